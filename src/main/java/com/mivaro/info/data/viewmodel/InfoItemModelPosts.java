/*
 * A post item with a content type that is always null, an async flag and a from-circle marker.
 * getAction builds a native post page link once. It splits the content id into a club id and a
 * post id and stores the result in the inherited action field.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

/**
 * 帖子信息
 */


public class InfoItemModelPosts extends InfoItemModelBaseContent {

    private boolean asyncFlag;
    private String fromCircle; //判断是否来自于俱乐部内页的列表  0表示不是 1 表示 是

    public String getFromCircle() {
        return fromCircle;
    }

    @Override
    public String getContentType() {
        return null;
    }

    public boolean isAsyncFlag() {
        return asyncFlag;
    }

    public void setAsyncFlag(boolean asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    public void setFromCircle(String fromCircle) {
        this.fromCircle = fromCircle;
    }

    @Override
    public NewsActionModel getAction() {
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            builder.setBaseUrl("pptvsports://page/post/show/?");
            String id = getContentId();
            if(id!=null){
                // The content id is expected as "club,post". For example, "7,42" gives club id "7"
                // and id "42". A null id, or any other number of parts such as "42" or "7,42,9",
                // leaves both ids unset, but the link is still built.
                String[] ids = id.split(",");
                if (ids.length == 2) {
                    builder.setClubId(ids[0]).setId(ids[1]);
                }
            }
            // amv and isrm are added whether or not the id was split.
            builder.setAmv(getAmv()).setIsrm(getIsRm());
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }
}
