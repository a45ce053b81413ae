package com.selterel.tga.clean.base.fragment;

/**
 * What a web page offers to share: the page's getShareInfo() answers it as JSON
 * {title, image, url}.
 */
public class WebShareInfo {
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
