/*
 * A video-post item with content type "12", an async flag and a source circle. getAction builds a
 * native link to the video-post show route once and caches it. When contentId splits into exactly
 * two comma-separated parts, the link gains content type, live id, customer id, vid, isrm and amv.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 视频贴
 */
public class InfoItemModelVideoPost extends InfoItemModelBaseContent {

    /**
     * Starts false and is not consulted by getAction.
     */
    private boolean asyncFlag = false;
    private String fromCircle;

    public boolean isAsyncFlag() {
        return asyncFlag;
    }

    public void setAsyncFlag(boolean asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    public String getFromCircle() {
        return fromCircle;
    }

    public void setFromCircle(String fromCircle) {
        this.fromCircle = fromCircle;
    }

    @Override
    public String getContentType() {
        return "12";
    }

    @Override
    public NewsActionModel getAction() {
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder
                    .UrlParams.UrlParamsBuilder();
            builder.setBaseUrl("pptvsports://page/videopost/detail/show/?");
            String contentId = getContentId();
            // contentId 形如 "liveId,customerId"
            if (!TextUtils.isEmpty(contentId)) {
                // For example, "a,b" gives two parts and fills the parameters. "a" or "a,b,c"
                // gives another length and leaves only the base route. String.split drops trailing
                // empty strings, so "a," gives one part.
                String[] spliteStr = contentId.split(",");
                if (spliteStr.length == 2) {
                    String liveId = spliteStr[0];
                    String customerId = spliteStr[1];
                    builder
                            .setContentType(getContentType())
                            .setLiveId(liveId)
                            .setCustomerId(customerId)
                            .setVid(getVedioId())
                            .setIsrm(getIsRm())
                            .setAmv(getAmv());
                }
            }
            // The action is created and linked even when the id was empty or malformed, so the
            // method never returns null.
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }
}
