package com.selterel.gift.data.model;

/**
 * 礼物类型
 */
public interface GiftType {
    /**
     * 大礼物
     */
    int BIG_GIFT = 1;
    /**
     * LWF礼物
     */
    int LWF_GIFT = 2;

}
