/*
 * Serializable room video entry for a list that mixes data rows and title rows. Constructors fix
 * the row kind, and every other field comes in through setters. Tags hold TagsBean objects, and
 * author, room, media and URL details sit side by side without any logic linking them.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.common.TagsBean;

import java.io.Serializable;
import java.util.List;

public class RoomVideoItem implements Serializable {

    /**
     * Row kinds: 0 for data, 1 for title; the value chosen at construction is kept in itemType.
     */
    public static final int ITEM_DATA = 0;
    public static final int ITEM_TITLE = 1;

    private String authorName;
    /**
     * Count held as an int, defaulting to 0 until set.
     */
    private int count;
    private String createTime;
    private int createUser;
    private String desc;
    /**
     * Flash and video URLs are stored together; nothing here chooses between them.
     */
    private String flashUrl;
    private int mediaId;
    private int mediaType;
    private int roomId;
    private String roomName;
    private int timeSpan;
    private String title;
    private String videoUrl;
    private String cover;
    /**
     * Domain string sits alongside the int room id; both are set independently and neither is
     * derived from the other.
     */
    private String domain;
    /**
     * Tag list holds the reference passed to setTags and stays null until that call.
     */
    private List<TagsBean> tags;
    /**
     * Row kind assigned only in the constructors; no setter changes it later.
     */
    private int itemType;

    /**
     * Delegates with ITEM_DATA, so every no-argument instance is a data row.
     */
    public RoomVideoItem() {
        this(ITEM_DATA);
    }

    /**
     * Accepts any int without checking it against ITEM_DATA or ITEM_TITLE.
     */
    public RoomVideoItem(int itemTypeEnum) {
        this.itemType = itemTypeEnum;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public String getDesc() {
        return desc;
    }

    public String getDomain() {
        return domain;
    }

    public String getFlashUrl() {
        return flashUrl;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFlashUrl(String flashUrl) {
        this.flashUrl = flashUrl;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Stores the given list directly, so later changes to that list by the caller show through
     * getTags.
     */
    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
