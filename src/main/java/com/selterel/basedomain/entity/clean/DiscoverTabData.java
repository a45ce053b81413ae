/*
 * Holds the discover page response, with helpers that treat its stream list as a single item.
 */
package com.selterel.basedomain.entity.clean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：发现页接口返回的对象
 */
public class DiscoverTabData {

    private List<Banner> banner;
    private List<Streams> items;
    private List<Streams> recommend;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<Streams> getItems() {
        return items;
    }

    public List<Streams> getRecommend() {
        return recommend;
    }

    /**
     * Returns the first stream, or null when items is null or empty.
     */
    public Streams getStreams() {
        if(items != null && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setRecommend(List<Streams> recommend) {
        this.recommend = recommend;
    }

    /**
     * Creates the list on first use and appends to it, so it adds into any list the list overload
     * stored. A bare null literal passed to setStreams does not compile, because both overloads
     * match.
     */
    public void setStreams(Streams streams) {
        if(items == null) {
            items = new ArrayList<>();
        }
        items.add(streams);
    }

    public void setStreams(List<Streams> items) {
        this.items = items;
    }
}
