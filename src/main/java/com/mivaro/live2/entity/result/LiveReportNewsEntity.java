/*
 * News report item that extends LiveReportBaseEntity. Every field is a String, including counts
 * and flags such as commentNum and isTripleImg, so callers must parse them.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live2.entity.LiveReportBaseEntity;

public class LiveReportNewsEntity extends LiveReportBaseEntity {

    public String newsId;
    public String newsTitle;
    public String authorName;
    public String createTime;
    public String newsType;
    public String newsCovers;
    public String isTripleImg;
    public String commentNum;
    public String vedioDuration;
    public String headPic;
    public String vedioId;
}
