package com.zalnera.androidphone.ui.detail.model;

import java.io.Serializable;

/**
 * The book of a video (the novel it comes from), as the book loader reads it.
 */
public class BookInfo implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public String bookId;

    public String title;

    public String author;

    public String label;

    public String imgUrl;

    public String readUrl;

    public String detailUrl;
}
