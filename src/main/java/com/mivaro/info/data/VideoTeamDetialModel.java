/*
 * Wraps a video's attribute bag as a PairItem. The getters return attribute strings, with an empty
 * string in place of null. getAction builds a native deep-link action on its first call and then
 * caches it.
 */
package com.mivaro.info.data;

import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class VideoTeamDetialModel implements PairItem {

    /**
     * Must be set before any getter is called, because each getter reads it directly.
     */
    public VideoTeaDetailDModel _attributes;

    public  VideoTeamDetialModel() {
    }

    NewsActionModel action;

    @Override
    public NewsActionModel getAction(String catalog, String recommendSource) {
        // The link is built only on the first call. Later calls return the cached object even when
        // catalog or recommendSource differ.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder urlParamsBuilder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            urlParamsBuilder.setBaseUrl("pptvsports://page/news/detail/?")
                    .setVid(catalog);

            // A fixed content type and recommendSource, as the collection id, are added to the
            // builder before the URL is built.
            urlParamsBuilder.setContentType("5");
            urlParamsBuilder.setCollectionId(recommendSource);
            action = new NewsActionModel();
            action.target = "native";
            action.link = urlParamsBuilder.build().buildUrl();
        }
        return action;
    }


    @Override
    public String getTime() {
        // Returns durationSecond when duration is non-null, and an empty string otherwise.
        return _attributes.duration == null ? "" : _attributes.durationSecond;
    }

    @Override
    public String getTitle() {
        return _attributes.title == null ? "" : _attributes.title;
    }

    @Override
    public String getUrl() {
        return _attributes.sloturl == null ? "" : _attributes.sloturl;
    }

    @Override
    public String getVid() {
        return _attributes.id == null ? "" : _attributes.id;
    }

}
