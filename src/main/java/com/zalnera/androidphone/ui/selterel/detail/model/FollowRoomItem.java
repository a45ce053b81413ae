package com.zalnera.androidphone.ui.selterel.detail.model;

/**
 * A live room of an anchor the user follows, as the follow list gives it.
 */
public class FollowRoomItem {
    public int categoryId;
    public String categoryName;
    public int channelId;
    public int uid;
    public String nickname;
    public String name;
    public String avatar;
    /**
     * streamCid and followers are long, unlike the int ids, so values past 2,147,483,647 fit.
     */
    public long streamCid;
    public long followers;
    /** The anchor is live now. */
    public boolean broadcasting;
    /** The user still follows the anchor (false once unfollowed on this screen). */
    public boolean followed = true;
}
