/*
 * Builds, as getData, a list of entities for every bless gift GiftCache knows, each under
 * basePath/groupAnim with its plain name and consume-app icon and URL, the folder GiftSource also
 * uses for these gifts. The BirthCakeBean only gates the build; getCakeBean hands it back.
 */
package com.selterel.livecore.animload.source;

import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.BirthCakeBean;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.error.GiftConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds entities for the bless gifts of a birthday-cake animation.
 */
public class GroupAnimSource implements Source2 {
    private LoadModel model;

    public GroupAnimSource(LoadModel model) {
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

    public List<AnimEntity> buildGroupEntities() {
        LoadModel model = getModel();
        List<AnimEntity> entities;
        // Throws rather than returning null when the model is missing or holds other data; gifts
        // absent from GiftCache are skipped, so the list can be empty.
        if (model != null && model.data instanceof BirthCakeBean) {
            entities = new ArrayList<>();
            for (String name : GiftConstants.blessGifts) {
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
     * Unchecked cast: needs a non-null model whose data is a BirthCakeBean.
     */
    public BirthCakeBean getCakeBean() {
        return (BirthCakeBean) model.data;
    }

    @Override
    public Object getData() {
        return buildGroupEntities();
    }
}
