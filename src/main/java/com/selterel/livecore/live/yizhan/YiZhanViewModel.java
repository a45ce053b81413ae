package com.selterel.livecore.live.yizhan;

import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.livearch.viewmodel.BaseViewModel;
import com.selterel.livecore.domain.model.YiZhanModel;
import com.selterel.tga.data.DataCache;

import java.util.List;
import java.util.Map;

/**
 * The special room styling (yizhan) of a user: the first entry in use among the user's entries
 * that the app keeps in the memory cache under "key_yi_zhan_tag"; null when there is none.
 */
public class YiZhanViewModel extends BaseViewModel<YiZhanModel> {

    /**
     * The cache value is assumed to be Map<String, List<YiZhanEntity>>. Another type stored under
     * the key throws ClassCastException when it is read.
     */
    @SuppressWarnings("unchecked")
    public void loadYiZhan(String userId) {
        YiZhanModel model = null;
        Object cache = DataCache.instance().getMemoryCache().get("key_yi_zhan_tag");
        if (cache instanceof Map) {
            List<YiZhanEntity> entities = ((Map<String, List<YiZhanEntity>>) cache).get(userId);
            if (entities != null) {
                for (YiZhanEntity entity : entities) {
                    // Null entries are skipped, and the first entry in use wins, so list order
                    // decides.
                    if (entity != null && entity.isUse()) {
                        model = toModel(entity);
                        break;
                    }
                }
            }
        }
        // This is called every time, with null included, so observers drop the previous styling
        // when none is found.
        setValue(model);
    }

    private YiZhanModel toModel(YiZhanEntity entity) {
        YiZhanModel model = new YiZhanModel();
        model.setUse(entity.getUse());
        model.setTargetUrl(entity.getTargetUrl());
        model.setRankIcon(entity.getRankIcon());
        model.setLiveHeadIcon(entity.getLiveHeadIcon());
        model.setLiveBg(entity.getLiveBg());
        model.setLiveSeason(entity.getLiveSeason());
        model.setSpHeadBgColor(entity.getSpHeadBgColor());
        model.setSpHeadIcon(entity.getSpHeadIcon());
        model.setCardBg(entity.getCardBg());
        model.setCardHeadIcon(entity.getCardHeadIcon());
        model.setCardSeason(entity.getCardSeason());
        return model;
    }
}
