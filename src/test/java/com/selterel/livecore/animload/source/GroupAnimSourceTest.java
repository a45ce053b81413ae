/*
 * Fills GiftCache with one gift per bless gift name, then asks a GroupAnimSource built on a
 * birthday-cake model for its data and checks that it holds one entry per bless gift.
 */
package com.selterel.livecore.animload.source;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.SparseArray;

import com.selterel.livecore.animload.entity.BirthCakeBean;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.error.GiftConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/** A birthday cake's source builds an animation entity for each cached bless gift. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupAnimSourceTest {

    @Test
    public void cakeModelGivesTheBlessGiftEntities() {
        SparseArray<Gifts> gifts = new SparseArray<>();
        HashMap<String, Integer> ids = new HashMap<>();
        // Each bless name maps to id i + 1 and each id to a gift, so the ids start at 1; with
        // three names, for example, the ids are 1, 2 and 3 and the cache holds three gifts.
        for (int i = 0; i < GiftConstants.blessGifts.length; i++) {
            gifts.put(i + 1, new Gifts());
            ids.put(GiftConstants.blessGifts[i], i + 1);
        }
        // The cache is loaded before the source is constructed so that the source sees these
        // gifts.
        GiftCache.getInstance().setData("v1", gifts, ids);
        LoadModel model = new LoadModel();
        model.data = new BirthCakeBean();
        model.basePath = "/cache";
        // The result is cast to a raw List because only its size is checked; the expected size
        // equals the number of bless names.
        assertEquals(GiftConstants.blessGifts.length, ((List<?>) new GroupAnimSource(model).getData()).size());
    }
}
