/*
 * One video in a mixed set: its duration, a pay mark, a video id, a slot url, the owning set id
 * and a flag for the custom-album case. getAction builds a native detail link once and caches it.
 * The flag chooses between content type "4" with no collection id and content type "5" with
 * vedioSetId as the collection id. vedioSetId is filled by setItemList in
 * InfoItemModelMipVideoSGrid and InfoItemModelMipVideoSWrapper.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelMipVideoSWrapperItem extends InfoItemModelBase {
    private long duration;
    private String pay;
    private String vedioId;
    private String sloturl;
    private String vedioSetId;
    /**
     * Defaults to false, so the album branch is taken unless setmWonderfulFlag(true) runs first.
     */
    private boolean mWonderfulFlag = false;

    @Override
    public NewsActionModel getAction() {
        // The flag and the set id are read only on the first call; later changes do not alter the
        // cached action.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            builder.setBaseUrl("pptvsports://page/news/detail/?")
                    .setVid(vedioId)
                    .setAmv(getAmv())
                    .setIsrm(getIsRm());
            // Example: with the flag false and vedioSetId "12", the link gets content type "5" and
            // collection id "12". With the flag true, it gets "4" and no collection id at all.
            if (ismWonderfulFlag()) {
                builder.setContentType("4");
            } else {
                builder.setContentType("5");
                builder.setCollectionId(vedioSetId);
            }
            action = new NewsActionModel();
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public long getDuration() {
        return duration;
    }

    public String getPay() {
        return pay;
    }

    public String getSloturl() {
        return sloturl;
    }

    public String getVedioId() {
        return vedioId;
    }

    public String getVedioSetId() {
        return vedioSetId;
    }

    public boolean ismWonderfulFlag() {
        return mWonderfulFlag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    public void setVedioId(String vedioId) {
        this.vedioId = vedioId;
    }

    public void setVedioSetId(String vedioSetId) {
        this.vedioSetId = vedioSetId;
    }

    public void setmWonderfulFlag(boolean mWonderfulFlag) {
        this.mWonderfulFlag = mWonderfulFlag;
    }
}
