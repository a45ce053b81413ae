/*
 * Collects channel data for one screen: channels with their videos, a flat list of tags, and tags
 * grouped by string key. Callers fill it through the add methods and read the same live lists back
 * through the getters.
 */
package com.zalnera.android.data.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelCollection {
    /**
     * One list per key. Each list is created the first time addTagForKey sees that key.
     */
    private final Map<String, List<ProgramInfo>> tagMap = new HashMap<>();
    private final ArrayList<ProgramInfo> tags = new ArrayList<>();
    private final ArrayList<ChannelDetailInfo> channels = new ArrayList<>();

    public ChannelCollection() {
    }

    /**
     * Returns the list stored under key "6", or null if no tag was ever added for that key.
     */
    public List<ProgramInfo> getDefaultTags() {
        return this.tagMap.get("6");
    }

    public void addChannel(@NonNull ChannelDetailInfo channel,
                           @NonNull ArrayList<Video> videos) {
        // A channel whose video list is empty is dropped without notice. Otherwise its count and
        // list are set from videos before it is stored.
        if (videos.size() > 0) {
            channel.setVideo_list_count(videos.size());
            channel.setVideoList(videos);

            channels.add(channel);
        }
    }

    public void addTag(ProgramInfo tag) {
        this.tags.add(tag);
    }

    /**
     * The first call for a key creates and stores a new list, and later calls append to that same
     * list. Duplicate tags are kept.
     */
    public void addTagForKey(String key, ProgramInfo tag) {
        List<ProgramInfo> list = null;

        if (!this.tagMap.containsKey(key)) {
            list = new ArrayList<>();
            tagMap.put(key, list);
        } else {
            list = tagMap.get(key);
        }
        if (null != list) {
            list.add(tag);
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this collection.
     */
    @NonNull
    public ArrayList<ChannelDetailInfo> getChannels() {
        return channels;
    }

    public ArrayList<ProgramInfo> getTags() {
        return tags;
    }

    public static class ProgramInfo {
        public String id;
        public String title;
        public String label;
        public String secondaryTitle;
        public String group;
        public String image;
        public long duration;

        public ProgramInfo() {
        }

        /**
         * Pads hyphens and turns both corner brackets into spaces, e.g. "A-B【C】" becomes "A - B C
         * ". A null or empty title gives "".
         */
        public String getDisplayTitle() {
            return TextUtils.isEmpty(this.title) ? "" : this.title.replaceAll
                    ("-", " - ").replaceAll("【", " ").replaceAll("】", " ");
        }
    }

    /**
     * Paging request values. The defaults are 12 items per page, offset 0, page 0 and a null sort.
     */
    public static class PageParams {
        public String sort;
        public int pageSize = 12;
        public int page;
        public int offset = 0;

        public PageParams() {
        }
    }
}
