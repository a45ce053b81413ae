/*
 * Holds one video from a team video list and exposes it through PairItem. The title, URL and vid
 * getters turn null into an empty string. On its first call, getAction builds a native action
 * whose link is a detail-page URL carrying the vid and content type "4", then caches it in action.
 */
package com.mivaro.info.data.result;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.info.data.PairItem;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class VideoTeamBean implements PairItem {
    public String duration;
    public String durationSecond;
    public String sloturl;
    public String title;
    public String vid;
    protected NewsActionModel action;

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    @Override
    public String getUrl() {
        return sloturl == null ? "" : sloturl;
    }

    @Override
    public String getTime() {
        return duration == null ? "" : durationSecond;
    }

    @Override
    public String getVid() {
        return vid == null ? "" : vid;
    }

    @Override
    public NewsActionModel getAction(String channelid, String postition) {
        // Built only once, so changing vid afterwards does not change the cached link.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder urlParamsBuilder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            // The item's own vid goes into the vid parameter; channelid and postition are never read.
            urlParamsBuilder.setBaseUrl("pptvsports://page/news/detail/?").setVid(getVid());
            urlParamsBuilder.setContentType("4");
            action = new NewsActionModel();
            action.target = "native";
            action.link = urlParamsBuilder.build().buildUrl();
        }
        return action;
    }

}
