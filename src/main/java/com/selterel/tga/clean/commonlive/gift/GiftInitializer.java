/*
 * setUp installs a provider on the AppConfig singleton. Its lookup wraps the gift that GiftCache
 * returns for a name, and its reset starts a gift prefetch. Lookups go through this provider only
 * after setUp has run.
 */
package com.selterel.tga.clean.commonlive.gift;

import com.selterel.basedomain.biz.config.AppConfig;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.CachedGiftsUseCase;

public class GiftInitializer {
    public static void setUp() {
        AppConfig.getInstance().setProvider(new AppConfig.AppConfigProvider() {
            @Override
            public AppConfig.AppConfigValues lookup(String token) {
                GiftCache giftCache = GiftCache.getInstance();
                Gifts gift = giftCache.getGiftByName(token);
                // Even when the cache has no gift for this token, a wrapper is returned; its
                // getters then give empty strings, zeros and false.
                return new GiftWrapper(gift);
            }

            @Override
            public void reset() {
                CachedGiftsUseCase.prefetch();
            }
        });
    }
}
