/*
 * Pairs a search term with a long time value; the fields are public and are also reachable through
 * plain getters and setters.
 */
package com.mivaro.info.data.po;

public class SearchBean {

    // 搜索词
    public String content;
    // 搜索时间
    public long searchTime;

    public SearchBean() {
    }

    /**
     * No checks: a null content is stored as is.
     */
    public SearchBean(String content, long searchTime) {
        super();
        this.content = content;
        this.searchTime = searchTime;
    }

    public String getContent() {
        return content;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

}
