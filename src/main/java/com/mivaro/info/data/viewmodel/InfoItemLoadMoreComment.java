/*
 * Carries the state of a load-more row for comments: a flag, plus the page number, content id and
 * content type to fetch with. Every value is stored and returned as given, with no checks.
 */
package com.mivaro.info.data.viewmodel;

public class InfoItemLoadMoreComment extends InfoItemModelBase {
    private boolean isLoadMore;
    /**
     * Kept as a String, and nothing here parses or increments it, so moving to the next page is up
     * to whoever sets it.
     */
    private String pageNo;
    private String contentId;
    private String contentType;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPageNo() {
        return pageNo;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
