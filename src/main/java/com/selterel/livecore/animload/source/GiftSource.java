/*
 * Turns a LoadModel into one AnimEntity for a single gift: model.data is either a Gifts object or
 * a gift name looked up in GiftCache, and model.type picks the cache subfolder, entity name and
 * archive fields. Firework and bless gifts with type 3 share the groupAnim folder under their
 * plain names.
 */
package com.selterel.livecore.animload.source;

import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.error.GiftConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftSource implements Source2<AnimEntity> {
    private LoadModel model;
    private List<String> groupGiftNames;

    public GiftSource(LoadModel model) {
        this.model = model;

        // If reading either constant array throws, the catch keeps whatever names were added
        // before.
        groupGiftNames = new ArrayList<>();
        try {
            groupGiftNames.addAll(Arrays.asList(GiftConstants.fireworkGifts));
            groupGiftNames.addAll(Arrays.asList(GiftConstants.blessGifts));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private AnimEntity toEntity(Gifts gifts, String basePath, int type) {
        if (gifts == null) {
            return null;
        }
        String name = null;
        String zipIcon = null;
        String url = null;
        // Example: non-group gift "Rose" with type 3 gets basePath + "/largeGift", name
        // "Rose_large" and consume-app icon fields; type 6 gets empty archive name and URL; other
        // types use background icon fields under /gift.
        switch (type) {
            case 3:
                if (groupGiftNames != null && groupGiftNames.contains(gifts.getName())) {
                    basePath += "/groupAnim";
                    name = gifts.getName();
                } else {
                    basePath += "/largeGift";
                    name = gifts.getName() + "_large";
                }
                zipIcon = gifts.getConsumeAppIcon();
                url = gifts.getConsumeAppIconUrl();
                break;
            case 6:
                basePath += "/magicGift";
                name = gifts.getName() + "_magic";
                zipIcon = "";
                url = "";
                break;
            default:
                basePath += "/gift";
                name = gifts.getName();
                zipIcon = gifts.getBackgroundAppIcon2();
                url = gifts.getBackgroundAppIcon2Url();
                break;
        }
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

    public AnimEntity buildEntity() {
        LoadModel model = getModel();
        if (model == null) {
            return null;
        }
        Gifts gift = null;
        // Any other data type, missing data, or a name GiftCache cannot find yields null, which
        // getData returns as is.
        if (model.data instanceof Gifts) {
            gift = (Gifts) model.data;
        } else if (model.data instanceof String) {
            String giftName = (String) model.data;
            gift = GiftCache.getInstance().getGiftByName(giftName);
        } else {
            return null;
        }
        if (gift == null) {
            return null;
        }
        return toEntity(gift, model.basePath, model.type);
    }

    @Override
    public AnimEntity getData() {
        return buildEntity();
    }
}
