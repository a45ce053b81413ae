package com.zalnera.android.data.model.pair;

/**
 * The query of a cover list: its category, navigation id, text length and the picture size
 * wanted (a size of 0 or less asks for the default), with the sort order.
 */
public class CoverRequest {
    private final int category;
    private final int navId;
    private final int contentLength;
    private final int imgWidth;
    private final int imgHeight;

    /**
     * Not part of the constructor, and 0 when the caller leaves it unset.
     */
    public int sortType;

    public CoverRequest(int category, int navId, int contentLength, int imgWidth, int imgHeight) {
        this.category = category;
        this.navId = navId;
        this.contentLength = contentLength;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public int getCategory() {
        return category;
    }

    public int getNavId() {
        return navId;
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }
}
