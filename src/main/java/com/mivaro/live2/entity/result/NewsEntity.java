/*
 * Holds one news feed entry on top of BaseNewsEntity. Every field is a raw String, counts and
 * flags such as isTripleImg included, and newsCovers holds a list of cover strings.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live2.entity.BaseNewsEntity;

import java.util.List;

public class NewsEntity extends BaseNewsEntity {

    public String newsTitle;
    public String newsType;
    public String isTripleImg;
    public List<String> newsCovers;
    public String cover;
    public String headPic;
    public String createTime;
    public String commentNum;
    public String authorName;
    public String authorId;
    public String vedioId;
    public String newsId;
    public String vedioDuration;
}
