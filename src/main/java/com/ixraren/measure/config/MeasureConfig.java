/*
 * Parses the measurement configuration JSON into timeouts, limits, two numeric maps and two groups
 * of download nodes, one for wifi and one for other access types. parse builds a fresh instance in
 * one pass and throws JSONException on any missing or mistyped field, so a caller gets either a
 * fully filled object or none. Afterwards getNodes and getTotalSize pick a group by access type,
 * and the system-idle getters read single keys, falling back to zero.
 */
package com.ixraren.measure.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeasureConfig {
    public static final String TAG = MeasureConfig.class.getSimpleName();

    public String configId;

    public long allowSilence;
    public double strategyPeriod;
    public long silentPeriod;
    public long silentTimer;
    public long connectTimeout;
    public long waitTimeout;

    public long downloadTimeout;
    public long activeTimeout;
    public long retryTimes;
    public long downloadSize;

    public Map<String, Long> speedMap = new HashMap<>();
    public Map<String, Long> systemIdleMap = new HashMap<>();
    public Map<String, NodeStats> wifiNodes = new HashMap<>();
    public Map<String, NodeStats> flowNodes = new HashMap<>();


    /**
     * Running totals over the node lists. wifiCount counts non-null file entries and wifiTotalSize
     * sums their file_size values, and the flow pair does the same for flow_download. Only parse
     * adds to them.
     */
    public int wifiCount=0;
    public int wifiTotalSize=0;
    public int flowCount=0;
    public int flowTotalSize = 0;
    public MeasureConfig(){

    }

    public static MeasureConfig parse(String jsonStr) throws JSONException {
        MeasureConfig cfg = new MeasureConfig();

        JSONObject jo = new JSONObject(jsonStr);
        cfg.configId = jo.getString("config_id");
        cfg.allowSilence = jo.getLong("allow_silence");
        cfg.strategyPeriod = jo.getDouble("strategy_period");
        cfg.silentPeriod = jo.getLong("silence_period");
        cfg.silentTimer = jo.getLong("silence_timer");
        cfg.connectTimeout = jo.getLong("connect_timeout");
        cfg.waitTimeout = jo.getLong("wait_timeout");
        cfg.downloadTimeout = jo.getLong("download_timeout");
        cfg.activeTimeout = jo.getLong("active_timeout");
        cfg.downloadSize = jo.getLong("download_size");
        cfg.retryTimes = jo.getLong("retry_times");

        JSONObject speedObj = jo.getJSONObject("speed");
        Iterator<String> keys = speedObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            cfg.speedMap.put(key, speedObj.getLong(key));
        }
        JSONObject systemIdle = jo.getJSONObject("system_idle");
        Iterator<String> sys_keys = systemIdle.keys();
        while (sys_keys.hasNext()) {
            String key = sys_keys.next();
            cfg.systemIdleMap.put(key, systemIdle.getLong(key));
        }

        // wifi_download is an array of nodes, and each node is an array of file objects. Example:
        // [[{size 100},{size 200}], null, [{size 50}]] gives node0 (total 300, two files) and
        // node2 (total 50). There is no node1, because null nodes are skipped but keep their
        // index. wifiCount ends at 3 and wifiTotalSize at 350.
        JSONArray wifiArr = jo.getJSONArray("wifi_download");
        for (int i = 0; i < wifiArr.length(); ++i) {
            if (wifiArr.isNull(i)) continue;
            JSONArray innerWifiArr = wifiArr.getJSONArray(i);
            NodeStats wifiFiles =new NodeStats();
            for (int j = 0; j < innerWifiArr.length(); ++j) {
                if (innerWifiArr.isNull(j)) continue;
                cfg.wifiCount++;
                // file_size is read as a number for the node and global sums, and again as text
                // for NodeFile. A value that getLong cannot read as a number aborts the whole
                // parse.
                JSONObject wifiFileObj = innerWifiArr.getJSONObject(j);
                //添加nodesize
                wifiFiles.totalSize += wifiFileObj.getLong("file_size");
                cfg.wifiTotalSize += wifiFileObj.getLong("file_size");
                // Appended in server order; null inner entries are skipped.
                wifiFiles.files.add(new NodeFile(wifiFileObj.getString("file_url"),
                        wifiFileObj.getString("file_size"),
                        wifiFileObj.getString("file_isp")));
            }
            // The key is "node" plus the outer index, so keys follow the server's node positions
            // rather than a dense count.
            cfg.wifiNodes.put("node"+i,wifiFiles);
        }

        // This uses the same structure and skipping rules as wifi_download. The global sum is
        // updated before the node sum here, which gives the same result.
        JSONArray flowArr = jo.getJSONArray("flow_download");
        for (int i = 0; i < flowArr.length(); ++i) {
            if (flowArr.isNull(i)) continue;
            JSONArray innerFlowArr = flowArr.getJSONArray(i);
            NodeStats flowFiles =new NodeStats();
            for (int j = 0; j < innerFlowArr.length(); ++j) {
                if (innerFlowArr.isNull(j)) continue;
                cfg.flowCount++;
                JSONObject flowFileObj = innerFlowArr.getJSONObject(j);
                cfg.flowTotalSize += flowFileObj.getLong("file_size");
                flowFiles.totalSize += flowFileObj.getLong("file_size");
                // Appended in server order, as in the wifi loop.
                flowFiles.files.add(new NodeFile(flowFileObj.getString("file_url"),
                        flowFileObj.getString("file_size"),
                        flowFileObj.getString("file_isp")));
            }
            cfg.flowNodes.put("node"+i,flowFiles);
        }


        return cfg;
    }
    
    /**
     * Files of one node in config order, with totalSize the sum of their file_size values as
     * filled by parse.
     */
    public static class NodeStats{
    	public long totalSize;
    	public List<NodeFile> files = new ArrayList<NodeFile>(); 
    }

    /**
     * One downloadable file as listed in the config, with its size kept as the text it arrived in.
     */
    public static class NodeFile {
        public String fileUrl;
        public String fileSize;
        public String fileIsp;

        public NodeFile() {
        }

        public NodeFile(String fileUrl, String fileSize, String fileIsp) {
            this.fileUrl = fileUrl;
            this.fileSize = fileSize;
            this.fileIsp = fileIsp;
        }

        @Override
        public String toString() {
            return "{" +
                    "file_url='" + fileUrl + '\'' +
                    ", file_size=" + fileSize +
                    ", file_isp='" + fileIsp + '\'' +
                    '}';
        }
    }

    /**
     * Returns the "system_cpu_usage" entry of system_idle, or 0 when parse did not see that key.
     * The other system-idle getters follow the same pattern with their own keys.
     */
    public Long getCpuUsage(){
        if(systemIdleMap!=null&&systemIdleMap.containsKey("system_cpu_usage"))
            return systemIdleMap.get("system_cpu_usage");
        return Long.valueOf(0);
    }

    /**
     * Returns null for a null map and an empty string for an empty one. Otherwise each entry
     * becomes "\n key=value", in HashMap iteration order.
     */
    public String mapToString(Map<String, Long> map) {
        String str = null;
        if (map == null) return str;
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            sb.append("\n " + key + "=" + map.get(key));
        }
        return sb.toString();
    }

    /**
     * Access type 1 selects the wifi nodes, and every other value, including 0, selects the flow
     * nodes. The field's own map is returned.
     */
    public Map<String,NodeStats> getNodes(int access_type){
        if(access_type==1)
            return wifiNodes;
        else
            return flowNodes;

    }
    public float getTotalSize(int access_type){
        if(access_type==1)
            return wifiTotalSize;
        else
            return flowTotalSize;
    }
    
    public Long getMemoryFree(){
        if(systemIdleMap!=null&&systemIdleMap.containsKey("system_memory_free"))
            return systemIdleMap.get("system_memory_free");
        return Long.valueOf(0);
    }
    
    public Long getSignalStrength(){
        if(systemIdleMap!=null&&systemIdleMap.containsKey("signal_strength"))
            return systemIdleMap.get("signal_strength");
        return Long.valueOf(0);
    }
    
    public long getPowerUsage(){
    	if(systemIdleMap!=null&&systemIdleMap.containsKey("power_usage"))
            return systemIdleMap.get("power_usage");
        return Long.valueOf(0);
    }
    
    public long getInternetSpeed(){
    	if(systemIdleMap!=null&&systemIdleMap.containsKey("internet_speed"))
            return systemIdleMap.get("internet_speed");
        return Long.valueOf(0);
    }

    @Override
    public String toString() {
        return ", strategy_period=" + strategyPeriod + "H,\n silent_period=" + silentPeriod + "m" +
                ",\n allow_silence=" + (allowSilence) +
                ",\n silent_timer=" + silentTimer + "s" +
                ",\n connect_timeout=" + connectTimeout + "s" +
                ",\n wait_timeout=" + waitTimeout + "s" +
                ",\n download_timeout=" + downloadTimeout + "" +
                ",\n active_timeout=" + activeTimeout +
                ",\n retry_times=" + retryTimes +
                ",\n download_size_line=" + downloadSize +"Kb"+
                ",\n speed:" + mapToString(speedMap) +
                ",\n system_idle:" + mapToString(systemIdleMap) + "\n ";
    }
}
