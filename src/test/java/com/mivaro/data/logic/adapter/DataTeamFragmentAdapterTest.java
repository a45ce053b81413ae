/*
 * Puts a DataTeamFragmentAdapter with two fragments and two titles into a ViewPager. It checks
 * that the first fragment is added and that page 1 reports the second title.
 */
package com.mivaro.data.logic.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataTeamFragmentAdapterTest {

    @Test
    public void aPagerShowsTheFirstTeamPageAndEachPagesTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager gets a generated id so that it can serve as a container for fragments added by
        // id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment first = new Fragment();

        // The empty braces make an anonymous subclass of the adapter.
        pager.setAdapter(new DataTeamFragmentAdapter(activity.getSupportFragmentManager(),
                Arrays.asList(first, new Fragment()), Arrays.asList("积分榜", "赛程")) {
        });
        // Idling the main looper lets the pending fragment transaction commit before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(first.isAdded());
        assertEquals("赛程", pager.getAdapter().getPageTitle(1));
    }
}
