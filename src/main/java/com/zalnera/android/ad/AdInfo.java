/*
 * Holds one ad for a position: its id fields, display style, duration, an Extended block with SDK
 * data, the creative materials and the tracking monitors. It is filled through setters and then
 * read for monitor URLs by event type, SDK fields with empty values turned into null, and a
 * validity check for one native position. Both lists start empty, but their setters accept null,
 * and the readers below check for null before using them.
 */
package com.zalnera.android.ad;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdInfo implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable across compatible class changes; changing
     * it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -2694455869801703084L;
    private String tid;
    private String time;// 广告时长
    private String close;
    private String style;
    private String posid;// 广告位ID
    private String stat;
    private Extended extended;
    private ArrayList<AdMaterial> materialList = new ArrayList<AdMaterial>();
    private ArrayList<AdMonitor> monitorList = new ArrayList<AdMonitor>();

    // 标记广告文件是否已经下载完成
    public boolean isFileDownSuc = false;

    public String getClose() {
        return close;
    }

    //获取开始/结束/点击监测链接列表
    public List<String> getCurrentAdTrackingList(String type) {
        // type must be non-null and one of start, end or click; any other value yields an empty
        // list. Each monitor adds at most one URL, in list order, skipping null monitors and empty
        // URLs. Example: monitors with start a, start b and an empty start give [a, b] for start.
        List<String> resultList = new ArrayList<String>();
        List<AdMonitor> list = getMonitorList();
        if (list != null && !list.isEmpty()) {
            for (AdMonitor adMonitor : list) {
                if (adMonitor != null) {
                    if (type.equals("start")
                            && !TextUtils.isEmpty(adMonitor.start)) {
                        resultList.add(adMonitor.start);
                    } else if (type.equals("end")
                            && !TextUtils.isEmpty(adMonitor.end)) {
                        resultList.add(adMonitor.end);
                    } else if (type.equals("click")
                            && !TextUtils.isEmpty(adMonitor.click)) {
                        resultList.add(adMonitor.click);
                    }
                }
            }

        }
        return resultList;
    }

    public Extended getExtended() {
        return extended;
    }

    public ArrayList<AdMaterial> getMaterialList() {
        return materialList;
    }

    public ArrayList<AdMonitor> getMonitorList() {
        return monitorList;
    }

    public String getPos() {
        return posid;
    }

    // SDK广告名称
    public String getSdkName() {
        // An empty SDKname comes back as null, so callers need only a null check; getSdkadid
        // treats SDKadid the same way.
        if (extended != null && !TextUtils.isEmpty(extended.SDKname)) {
            return extended.SDKname;
        } else {
            return null;
        }
    }

    // SDK广告ID
    public String getSdkadid() {
        if (extended != null && !TextUtils.isEmpty(extended.SDKadid)) {
            return extended.SDKadid;
        } else {
            return null;
        }
    }

    public String getStat() {
        return stat;
    }

    public String getStyle() {
        return style;
    }

    public String getTid() {
        return tid;
    }

    // 广告时长
    public String getTime() {
        return time;
    }

    public boolean nativeAdInvalid() {
        // Always false unless posid is 501015. For that position the ad is invalid when style is
        // empty, there is no first material, or style is dynamic_creative and the first material
        // has no dynamicCreative; later materials are never checked.
        return "501015".equals(posid) && (TextUtils.isEmpty(style) || materialList == null || materialList.size() <= 0
                || materialList.get(0) == null || ("dynamic_creative".equals(style) && materialList.get(0).dynamicCreative == null));
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setExtended(Extended extended) {
        this.extended = extended;
    }

    public void setMaterialList(ArrayList<AdMaterial> materialList) {
        this.materialList = materialList;
    }

    public void setMonitorsList(ArrayList<AdMonitor> monitorList) {
        this.monitorList = monitorList;
    }

    public void setPos(String posid) {
        this.posid = posid;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
