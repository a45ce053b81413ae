/*
 * Keeps one shared in-memory copy of the gift list, indexed two ways: by numeric id in a
 * SparseArray, and by name through a map from name to id. setData installs both tables together,
 * and the two getters look gifts up in them. A name lookup that misses calls
 * CachedGiftsUseCase.prefetch to fetch the data again.
 */
package com.selterel.livecore.data.cache;

import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.CachedGiftsUseCase;
import com.selterel.tga.data.DataCache;

import java.util.HashMap;

public class GiftCache {

    private static GiftCache mInstance;

    private SparseArray<Gifts> gifts;

    private HashMap<String, Integer> giftIds;

    private String propertyCache;

    private GiftCache() {

    }

    public static GiftCache getInstance() {
        if (mInstance == null) {
            synchronized (GiftCache.class) {
                if (mInstance == null) {
                    mInstance = new GiftCache();
                }
            }
        }
        return mInstance;
    }


    /***
     * 根据礼物id，从内存获取详细信息
     * @param giftId 礼物id
     */
    public Gifts getGift(int giftId) {
        if (gifts == null || gifts.size() == 0) return null;
        // A missing id returns a fresh empty Gifts instead of null; null comes back only while the
        // cache is empty or unset.
        return gifts.get(giftId, new Gifts());
    }

    /***
     * 根据礼物名称，从内存获取详细信息
     * @param giftName 礼物名称
     */
    public Gifts getGiftByName(String giftName) {
        Gifts gift = null;
        // On a miss this returns null after starting a refetch, so a later call may find the gift.
        if (gifts == null || gifts.size() == 0 || giftIds == null || !giftIds.containsKey(giftName)) {
            // 缓存中没有时重新拉取礼物数据
            CachedGiftsUseCase.prefetch();
        } else {
            Integer id = giftIds.get(giftName);
            gift = id == null ? null : gifts.get(id, new Gifts());
        }
        return gift;
    }


    public void setData(String propertyCache, SparseArray<Gifts> gifts,
                        HashMap<String, Integer> giftIds) {
        try {
            // A null table or an empty propertyCache leaves the previous tables in place.
            if (gifts == null || giftIds == null || TextUtils.isEmpty(propertyCache))
                return;
            this.gifts = gifts;
            this.giftIds = giftIds;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public SparseArray<Gifts> getGifts() {
        return gifts;
    }

    public String getPropertyCache() {
        return propertyCache == null ? DataCache.instance().getSpCache().getString(
                "key_property_cache", "") : propertyCache;
    }


}
