/*
 * A picture-text item whose content type is derived from the inherited ppType, and whose action
 * depends on that type. getContentType maps "1" and "3" to themselves, "2" to null and "8" to "6",
 * and returns any other value, null included, unchanged. getAction opens a cached atlas page when
 * the type is empty, builds a video link when the type is "10", and leaves every other type to the
 * supertype.
 */
package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelPPPicText extends InfoItemModelBaseContent {

    @Override
    public String getContentType() {
        String mContentType = getPpType();
        if ("1".equals(mContentType)) {
            mContentType = "1";
        } else if ("2".equals(mContentType)) {

            mContentType = null;
        } else if ("3".equals(mContentType)) {
            mContentType = "3";
        } else if ("8".equals(mContentType)) {
            mContentType = "6";
        }
        return mContentType;
    }

    @Override
    public NewsActionModel getAction() {
        NewsActionModel retItem;
        // An empty type covers ppType "2", a null ppType and an empty string. The atlas link uses
        // the content id and is built only while action is still null.
        if (TextUtils.isEmpty(getContentType())) {
            if (action == null) {
                UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
                builder.setBaseUrl("pptvsports://page/news/atlas/?").setImageId(getContentId()).setIsrm(getIsRm()).setAmv(getAmv());
                action = new NewsActionModel();
                action.target = "native";
                action.link = builder.build().buildUrl();
            }
            retItem = action;
        } else if ("10".equals(getContentType())) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            builder.setBaseUrl("pptvsports://page/news/video/?")
                    .setContentType(getContentType())
                    .setContentId(getContentId())
                    .setVid(getVedioId())
                    .setCollectionId(getCollectionId())
                    .setIsrm(getIsRm())
                    .setAmv(getAmv());
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
            retItem = action;
        } else {
            // Types "1", "3", "6" and any other unmapped value get the supertype's action.
            retItem = super.getAction();
        }
        return retItem;
    }
}
