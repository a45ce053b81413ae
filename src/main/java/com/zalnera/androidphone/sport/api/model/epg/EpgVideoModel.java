/*
 * Serializable record of public string fields for one video; every value, including counts and
 * durations, stays a raw string and is never parsed.
 */
package com.zalnera.androidphone.sport.api.model.epg;

import java.io.Serializable;

public class EpgVideoModel implements Serializable {
    public String cataIds;
    public String cataName;
    public String id;
    public String createTime;
    public String pay;
    public String durationSecond;
    public String pv;
    public String title;
    public String vip;
    public String denyDownload;
    public String vt;
    public String sloturl;
}
