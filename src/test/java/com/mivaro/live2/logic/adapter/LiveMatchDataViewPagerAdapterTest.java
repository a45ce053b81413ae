/*
 * Checks that LiveMatchDataViewPagerAdapter, given a list of page views and a matching list of
 * titles, adds the first page view to the ViewPager once the pager lays out.
 */
package com.mivaro.live2.logic.adapter;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchDataViewPagerAdapterTest {

    @Test
    public void thePagerShowsTheFirstDataPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // The first page is kept in a variable so its parent can be checked later; the second page
        // is not checked.
        View players = new TextView(activity);

        // The two lists line up by index: the view at each position goes with the title at the
        // same position.
        pager.setAdapter(new LiveMatchDataViewPagerAdapter(Arrays.asList(players, new TextView(activity)),
                Arrays.asList("球员", "技术统计")));
        // The pager creates its pages during layout, and that layout runs when the main looper is
        // idled.
        ShadowLooper.idleMainLooper();

        // assertSame checks identity, so the adapter must add the given view object itself to the
        // pager.
        assertSame(pager, players.getParent());
    }
}
