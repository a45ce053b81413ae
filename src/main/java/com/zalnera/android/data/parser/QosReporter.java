package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The real-time online report of a playing video: a sample of what plays, how, and how it stalled
 * since the last one, sent to the online statistics server.
 */
public class QosReporter {

    private static final String URL = "http://online.stats.example/1.html";

    /**
     * One sample. The stall figures travel in the fields the end-of-play report fills:
     * streamCode (stall count), sdsType (total stall time), dataCenter (stalls since the last
     * sample) and dataSourceType (position moved since the last sample).
     */
    public static class QosParams {
        public String platform;
        public String ct;
        public String uuid;
        public String visitId;
        public String ci;
        public String cg;
        public String cn;
        public String catalog;
        public String playingTime;
        public String dac;
        public String playType;
        public String pv;
        public String deviceId;
        public String pfrom;
        public String liveTime;
        public String streamCode;
        public String sdsType;
        public String networkType;
        public String ip;
        public String loadTime;
        public String initLoadTime;
        public String dataCenter;
        public String dataSourceType;
        public String fileTypeV4;
        public String bandwidthTest;
        public String isp;
        public String channelSource;
        public String extra;
        public int cl;
        public int cma;
        public String cdt;
        public String channelId;
        public String sectionId;
        public String tag;

        /**
         * All 34 arguments are positional and most are Strings, so two swapped arguments still
         * compile. They must follow the field order.
         */
        public QosParams(String platform, String ct, String uuid, String visitId, String ci, String cg, String cn,
                String catalog, String playingTime, String dac, String playType, String pv, String deviceId,
                String pfrom, String liveTime, String streamCode, String sdsType, String networkType, String ip,
                String loadTime, String initLoadTime, String dataCenter, String dataSourceType, String fileTypeV4,
                String bandwidthTest, String isp, String channelSource, String extra, int cl, int cma, String cdt,
                String channelId, String sectionId, String tag) {
            this.platform = platform;
            this.ct = ct;
            this.uuid = uuid;
            this.visitId = visitId;
            this.ci = ci;
            this.cg = cg;
            this.cn = cn;
            this.catalog = catalog;
            this.playingTime = playingTime;
            this.dac = dac;
            this.playType = playType;
            this.pv = pv;
            this.deviceId = deviceId;
            this.pfrom = pfrom;
            this.liveTime = liveTime;
            this.streamCode = streamCode;
            this.sdsType = sdsType;
            this.networkType = networkType;
            this.ip = ip;
            this.loadTime = loadTime;
            this.initLoadTime = initLoadTime;
            this.dataCenter = dataCenter;
            this.dataSourceType = dataSourceType;
            this.fileTypeV4 = fileTypeV4;
            this.bandwidthTest = bandwidthTest;
            this.isp = isp;
            this.channelSource = channelSource;
            this.extra = extra;
            this.cl = cl;
            this.cma = cma;
            this.cdt = cdt;
            this.channelId = channelId;
            this.sectionId = sectionId;
            this.tag = tag;
        }
    }

    /** The sample's fields by name, leaving out those not set; null for no sample. */
    public static Map<String, String> buildParamMap(QosParams p) {
        if (p == null) {
            return null;
        }
        // Keys come out in the order they are put below.
        Map<String, String> map = new LinkedHashMap<String, String>();
        put(map, "plt", p.platform);
        put(map, "ct", p.ct);
        put(map, "uuid", p.uuid);
        put(map, "plid", p.visitId);
        put(map, "ci", p.ci);
        put(map, "cg", p.cg);
        put(map, "cn", p.cn);
        put(map, "catalog", p.catalog);
        put(map, "pt", p.playingTime);
        put(map, "dac", p.dac);
        put(map, "ps", p.playType);
        put(map, "pv", p.pv);
        put(map, "did", p.deviceId);
        put(map, "pfrom", p.pfrom);
        put(map, "lt", p.liveTime);
        // bc, bt, bcd and pd carry the stall figures that the QosParams note assigns to
        // streamCode, sdsType, dataCenter and dataSourceType.
        put(map, "bc", p.streamCode);
        put(map, "bt", p.sdsType);
        put(map, "nt", p.networkType);
        put(map, "ip", p.ip);
        put(map, "st", p.loadTime);
        put(map, "sf", p.initLoadTime);
        put(map, "bcd", p.dataCenter);
        put(map, "pd", p.dataSourceType);
        put(map, "ft", p.fileTypeV4);
        put(map, "bwt", p.bandwidthTest);
        put(map, "isp", p.isp);
        put(map, "s", p.channelSource);
        put(map, "ext", p.extra);
        // cl and cma are ints, so they are always sent, as "0" when never set. A String field left
        // null is dropped instead.
        put(map, "cl", String.valueOf(p.cl));
        put(map, "cma", String.valueOf(p.cma));
        put(map, "cdt", p.cdt);
        put(map, "vdid", p.channelId);
        put(map, "pgid", p.sectionId);
        put(map, "tag", p.tag);
        return map;
    }

    /**
     * Only null is skipped. An empty string is kept and sent as an empty parameter.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** Sends the sample; a failure is only logged. */
    public void report(QosParams params) {
        // A null sample sends nothing.
        Map<String, String> map = buildParamMap(params);
        if (map == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        try {
            // The answer is not read, so a refusal by the server goes unnoticed. Only an exception
            // reaches the log.
            HttpUtils.httpGets(URL, bundle);
        } catch (Exception e) {
            LogUtils.error("qos report: " + e);
        }
    }
}
