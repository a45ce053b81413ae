/*
 * Holds the home page response: splash adverts, carousel banners, channel streams, entry icons, a
 * list of user ids and an in-video advert. Each part has its own getter and setter.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.common.SliderIcon;
import com.selterel.basedomain.entity.clean.common.VideoAdverts;

import java.util.List;

/**
 * Description：首页接口返回的数据
 */

public class HomeTabData {

    /**
     * Read and written through getAdvert and setAdvert, whose names drop the plural.
     */
    private List<Advert> adverts;//开屏广告
    private List<Banner> banner;//轮播
    private List<HomeStream> items; //频道数据
    /**
     * Reached through getSliderIconses and setSliderIconses, not through accessors named after the
     * field.
     */
    private List<SliderIcon> sliderIcons; //首页入口
    /**
     * The only list of plain strings here; nothing in this class ties these ids to the items.
     */
    private List<String> userIds;
    private VideoAdverts videoAdverts;//视频中插广告

    public List<Advert> getAdvert() {
        return adverts;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public List<HomeStream> getItems() {
        return items;
    }

    public List<SliderIcon> getSliderIconses() {
        return sliderIcons;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public VideoAdverts getVideoAdverts() {
        return videoAdverts;
    }

    public void setAdvert(List<Advert> adverts) {
        this.adverts = adverts;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setItems(List<HomeStream> items) {
        this.items = items;
    }

    public void setSliderIconses(List<SliderIcon> sliderIcons) {
        this.sliderIcons = sliderIcons;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setVideoAdverts(VideoAdverts videoAdverts) {
        this.videoAdverts = videoAdverts;
    }
}
