/*
 * Works like GroupAnimSource for the firework gift names: when model.data is an android.util.Pair,
 * getData lists entities for each firework gift GiftCache knows, under basePath/groupAnim with
 * plain names and consume-app icon fields. The Pair only gates the build and is returned by
 * getPair.
 */
package com.selterel.livecore.animload.source;

import android.util.Pair;

import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.error.GiftConstants;

import java.util.ArrayList;
import java.util.List;

public class PairSource implements Source2 {
    private LoadModel model;

    public PairSource(LoadModel model) {
        this.model = model;
    }

    private AnimEntity toEntity(Gifts gifts, String basePath) {
        if (gifts == null) {
            return null;
        }
        String name = gifts.getName();
        String zipIcon = gifts.getConsumeAppIcon();
        String url = gifts.getConsumeAppIconUrl();
        return new AnimEntity(zipIcon,
                url,
                name,
                gifts.getItemSortedIndex(),
                basePath, true);
    }

    @Override
    public LoadModel getModel() {
        return model;
    }

    public List<AnimEntity> buildEntities() {
        LoadModel model = getModel();
        List<AnimEntity> entities;
        // A null model or non-Pair data throws; unknown names are skipped.
        if (model != null && model.data instanceof Pair) {
            entities = new ArrayList<>();
            for (String name : GiftConstants.fireworkGifts) {
                Gifts giftByName = GiftCache.getInstance().getGiftByName(name);
                if (giftByName != null) {
                    entities.add(toEntity(giftByName, model.basePath + "/groupAnim"));
                }
            }
        } else {
            throw new RuntimeException("model null or not instanceof BirthCakeBean..");
        }
        return entities;
    }

    /**
     * Unchecked cast: callers must know the Pair holds an Integer and a String, else reading its
     * fields throws ClassCastException.
     */
    public Pair<Integer, String> getPair() {
        return (Pair<Integer, String>) model.data;
    }

    @Override
    public Object getData() {
        return buildEntities();
    }
}
