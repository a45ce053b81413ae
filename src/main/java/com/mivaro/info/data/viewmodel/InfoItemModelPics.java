/*
 * A picture album item: a picture count, a list of PicsItem entries that each hold a url and a gif
 * flag, and a content type that is always null. getAction builds a native atlas link once from the
 * content id plus isrm and amv. It stores the link in the inherited action field.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

import java.util.List;

public class InfoItemModelPics extends InfoItemModelBaseContent {
    /**
     * Set on its own; nothing here checks it against the size of picCollection.
     */
    private int picCount;
    List<PicsItem> picCollection;

    @Override
    public NewsActionModel getAction() {
        // Built on the first call only, so the content id must already be set.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new  UrlParamsHolder.UrlParams.UrlParamsBuilder();
            builder.setBaseUrl("pptvsports://page/news/atlas/?").setImageId(getContentId()).setImageId(getContentId()).setIsrm(getIsRm()).setAmv(getAmv());
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    @Override
    public String getContentType() {
        // Always null here, whereas the PP picture models derive their type from ppType.
        return null;
    }

    public List<PicsItem> getPicCollection() {
        return picCollection;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCollection(List<PicsItem> picCollection) {
        this.picCollection = picCollection;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }


    public static class PicsItem extends InfoItemModelBase{
        /**
         * 1 动图   0  静图
         */
        private int gifFlag;
        private String picUrl;

        public int getGifFlag() {
            return gifFlag;
        }
        public String getPicUrl() {
            return picUrl;
        }
        public void setGifFlag(int gifFlag) {
            this.gifFlag = gifFlag;
        }
        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }


}
