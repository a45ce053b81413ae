/*
 * Wraps a list of banner items and a recommend flag, and pushes the channel down to each item
 * present when the channel is set.
 */
package com.mivaro.info.data.viewmodel;

import java.util.List;

/**
 * BANNER
 */
public class InfoItemModelBanner extends InfoItemModelBase {
    private boolean isRecommend;
    private List<InfoItemModelBannerItem> itemModelBanners;

    @Override
    public InfoItemModelBase.ChannelModel getChannelModel() {
        return channelModel;
    }

    public List<InfoItemModelBannerItem> getItemModelBanners() {
        return itemModelBanners;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    @Override
    public void setChannelModel(InfoItemModelBase.ChannelModel channelModel) {
        this.channelModel = channelModel;
        // Only items already in the list get the channel. A list passed to setItemModelBanners
        // afterwards keeps whatever channel its items had, so set the list before the channel. A
        // null list is skipped.
        if (itemModelBanners != null) {
            for (InfoItemModelBannerItem itemModelBannerItem : itemModelBanners) {
                itemModelBannerItem.setChannelModel(channelModel);
            }
        }
    }

    public void setItemModelBanners(List<InfoItemModelBannerItem> itemModelBanners) {
        this.itemModelBanners = itemModelBanners;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
