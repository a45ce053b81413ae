/*
 * Builds a GiftListPanel with a pager, fills one tab with 24 gifts and then with 8, and checks the
 * pager adapter's item count afterwards.
 */
package com.selterel.livecore.gift.giftlist;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.TabGifts;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A tab whose gifts shrink keeps only the pages that its gifts fill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftListPanelTest {

    /**
     * Returns a list of count blank gifts, since only the count matters to the paging.
     */
    private static List<Gifts> gifts(int count) {
        List<Gifts> gifts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            gifts.add(new Gifts());
        }
        return gifts;
    }

    @Test
    public void threePagesShrunkToOneDropBothTrailingPages() {
        Application app = RuntimeEnvironment.getApplication();
        GiftListPanel panel = new GiftListPanel(app);
        // bindPager hands back the pager, and the test keeps it to read the adapter count later.
        RecyclerViewPager pager = panel.bindPager(new RecyclerViewPager(app));
        panel.initAdapter();
        TabGifts tab = new TabGifts();
        panel.updateTabPages(true, tab, gifts(24));
        // At eight gifts a page, 24 gifts fill three pages and 8 fill one, so two trailing pages
        // have to go.
        panel.updateTabPages(true, tab, gifts(8));
        // A count of 1 means both extra pages were removed, not just the last one.
        assertEquals(1, pager.getAdapter().getItemCount());
    }
}
