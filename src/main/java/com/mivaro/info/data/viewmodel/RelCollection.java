package com.mivaro.info.data.viewmodel;

/**
 * One entry of an article's related reading: its content id, title and link.
 */
public class RelCollection {
    /**
     * Public fields, read and written directly; any may be null.
     */
    public String contentId;
    public String title;
    public String linkUrl;
}
