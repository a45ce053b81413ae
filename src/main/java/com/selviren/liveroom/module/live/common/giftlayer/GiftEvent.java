/*
 * Groups gift-layer callback interfaces; OnClickAdvert reports advert clicks and an advert's end.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

/**
 * <p>描述：礼物有关的事件</p>
 */
public interface GiftEvent {
    interface OnClickAdvert{
        void onClickAdvert(String event, String description);

        void onEndAdvert(boolean isShow);
    }
}
