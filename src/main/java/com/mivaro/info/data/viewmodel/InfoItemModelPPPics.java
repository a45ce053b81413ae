/*
 * A multi-picture item that maps ppType like InfoItemModelPPPicText: "2" and null give an empty
 * type, and "8" becomes "6". An empty type opens the atlas page by content id and caches that
 * link. Every other type, "10" included, has no special branch and gets the supertype's action.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelPPPics extends InfoItemModelBaseContent {
    @Override
    public String getContentType() {
        String contentType = getPpType();
        if ("1".equals(contentType)) {
            contentType = "1";
        } else if ("2".equals(contentType)) {

            contentType = null;
        } else if ("3".equals(contentType)) {
            contentType = "3";
        } else if ("8".equals(contentType)) {
            contentType = "6";
        }
        return contentType;
    }

    @Override
    public NewsActionModel getAction() {
        NewsActionModel retItem;
        // Covers ppType "2", null and the empty string; the atlas action is built once and then
        // reused.
        if (TextUtils.isEmpty(getContentType())) {
            if (action == null) {
                UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
                builder.setBaseUrl("pptvsports://page/news/atlas/?").setImageId(getContentId()).setIsrm(getIsRm()).setAmv(getAmv());
                action = new NewsActionModel();
                action.target = "native";
                action.link = builder.build().buildUrl();
            }
            retItem = action;
        } else {
            retItem = super.getAction();
        }
        return retItem;
    }
}
