package com.zalnera.androidphone.utils;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A list loaded page by page (the P-money orders): scrolling to its end asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class ListLoadMoreHelperTest {

    @Test
    public void oneFlingToTheEndAsksForTheNextPageOnce() throws Exception {
        // 20 of 60 orders shown, 20 a page
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<>(Collections.nCopies(20, "order")));
        final List<Integer> pages = new ArrayList<>();
        ListLoadMoreHelper helper = new ListLoadMoreHelper(60, 20, adapter, null) {
            @Override
            protected String buildPageUrl(int page) {
                pages.add(page);
                return "page" + page;
            }

            @Override
            protected void onPageLoad(String url) {
            }
        };
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        helper.setListView(list);
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) field.get(list);

        // a fling to the last row goes through three scroll states before the page comes
        scroll.onScroll(list, 12, 8, 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        assertEquals(Collections.singletonList(2), pages);
    }
}
