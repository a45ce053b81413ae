/*
 * Holds the state of a load-more row for videos: a load-more flag, plus the page number, content
 * id and content type used for the next fetch. All values pass through unchanged.
 */
package com.mivaro.info.data.viewmodel;

public class InfoItemLoadMoreVideo extends InfoItemModelBase {
    private boolean isLoadMore;
    /**
     * A String rather than a number, and never advanced here, so every page change needs a new
     * setPageNo call.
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
