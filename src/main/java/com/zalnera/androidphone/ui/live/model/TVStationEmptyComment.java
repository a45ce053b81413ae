/*
 * Placeholder item for an empty comment list; its public flag, true by default, toggles a hint.
 */
package com.zalnera.androidphone.ui.live.model;

/**
 * 空评论标记类
 */
public class TVStationEmptyComment extends TVStationBaseModel {
    private static final long serialVersionUID = 1L;
    public boolean showEmptyCommentHint= true;
}
