/*
 * Hosts the P-money fragment as a logged-in user and checks paging of the purchase records. The
 * local server gives the same two-record page for every order request. The test waits for the
 * first page, sends the list's scroll listener a reach-the-end scroll followed by idle, and waits
 * for the second page to be added. Logging in must happen before the fragment is added, so that
 * its first request is made as that user.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/**
 * The P-money page's purchase records: the next page, loaded when the list is scrolled to its end,
 * follows the records already shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPMoneyFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** The records list once it shows count records, waiting up to 15 s; as it is then otherwise. */
    private static ListView records(FragmentActivity activity, int count) throws InterruptedException {
        // Polls for up to 15 s of real time, idling the looper and looking up the list each round
        // until its adapter holds count rows. When time runs out, it returns the list with
        // whatever count it has, and only a missing list fails here.
        long end = System.currentTimeMillis() + 15000;
        ListView list = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            list = (ListView) activity.findViewById(R.id.buied_films_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() == count) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(list);
        return list;
    }

    @Test
    public void theNextPageIsAddedAfterTheRecordsShown() throws Exception {
        // Each page the server answers holds two records, of 40 in all.
        local.server.reply("/order/list", 200, "{\"allcnt\":40,\"cnt\":2,\"orders\":["
                + "{\"id\":1,\"contentTitle\":\"Harbour Lights\",\"createTime\":\"2026-12-01 10:00:00\"},"
                + "{\"id\":2,\"contentTitle\":\"Night Ferry\",\"createTime\":\"2026-12-02 10:00:00\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // saveLogin is reached through reflection and made accessible, then invoked with a null
        // receiver as a static method. The four strings are the name twice, then "tk1" and "rt1",
        // which stores a login before the fragment loads.
        Method saveLogin = AccountPreferences.class.getDeclaredMethod("saveLogin", Context.class, String.class,
                String.class, String.class, String.class);
        saveLogin.setAccessible(true);
        saveLogin.invoke(null, activity, "harbour", "harbour", "tk1", "rt1");
        // commitNow attaches the fragment at once, so its first load starts before polling begins.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyPMoneyFragment()).commitNow();

        ListView list = records(activity, 2);
        assertEquals(2, list.getAdapter().getCount());
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // onScroll with first 0, 2 visible and 2 in all reports that the last row is on screen.
        // The following idle state is then the point where the next page is asked for.
        scroll.onScroll(list, 0, 2, 2);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        // The same two-record answer is served again; 2 + 2 = 4, and allcnt 40 shows that more
        // pages remain.
        assertEquals(4, records(activity, 4).getAdapter().getCount());
    }
}
