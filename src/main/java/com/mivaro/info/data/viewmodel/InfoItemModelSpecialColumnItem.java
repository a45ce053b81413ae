/*
 * One news entry under a column header, holding a long news id, an int news type and a cover image
 * URL. It only stores values the caller sets and defines no getAction override.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 专栏下面的新闻, 带title，图片
 */
public class InfoItemModelSpecialColumnItem extends InfoItemModelBase {

    private long newsId;

    private int newsType;

    private String cover;

    public String getCover() {
        return cover;
    }

    public long getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }
}
