/*
 * Builds a GiftListView2 with a tab strip and a pager, feeds it a single tab of nine blank gifts
 * and checks how many pages the portrait layout yields.
 */
package com.selterel.gift.giftlistview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.gift.data.model.Gifts;
import com.selterel.gift.data.model.TabGifts;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tga's gift pager lays a tab's gifts out in pages of four columns by two rows in portrait. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftListView2Test {

    @Test
    public void nineGiftsMakeTwoPortraitPages() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenUtil2.init(app);
        GiftListView2 pages = new GiftListView2(app);
        // The tab layout and the pager are both set before initPagesAdapter is called, and the
        // test keeps that order.
        pages.setTabLayout(new GiftStripPagerTabLayout(app));
        pages.setPager(new RecyclerViewPager(app));
        pages.initPagesAdapter();
        List<Gifts> gifts = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            gifts.add(new Gifts());
        }
        TabGifts tab = new TabGifts();
        tab.setName("hot");
        tab.setGifts(gifts);
        // Four columns by two rows gives eight gifts a page, so nine gifts fill one page and put
        // one gift on a second: 9 / 8 rounded up is 2. The first argument, true, is the portrait
        // case this test names.
        assertEquals(2, pages.layoutPages(true, Collections.singletonList(tab)).size());
    }
}
