/*
 * Attribute bag for one team video item, with every value kept as a string. VideoTeamDetialModel
 * reads its id, title, sloturl, duration and durationSecond.
 */
package com.mivaro.info.data;

public class VideoTeaDetailDModel {
    public String id;
    public String duration;
    public String date;
    public String olt;
    public String title;
    public String sloturl;
    public String durationSecond;
    public String ftall;
    public String subtitle;
    public String vt;
    public String vip;
    public String pv;
    public String imgurl;
    public String pay;
    public String createTime;
    public String denyDownload;
}
