package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalnera.androidphone.ui.MainScreenTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;
import com.zalnera.androidphone.ui.MainFragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The sports tab of the main screen: the competitions of the server's answer become its tabs, and
 * the selected competition's matches show in its list under their date. The answers carry each id
 * under the empty key, the key the loaders read.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsTabTest {

    /**
     * Two competitions give two tabs, in this order.
     */
    private static final String COMPETITIONS = "{\"code\":\"0\",\"data\":["
            + "{\"\":\"c7\",\"name\":\"Harbour League\",\"icon\":\"\"},"
            + "{\"\":\"c8\",\"name\":\"Coast Cup\",\"icon\":\"\"}]}";

    /**
     * The exact text the failed tab and list views show; it is compared verbatim.
     */
    private static final String RETRY = "加载失败，点击重试";

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Before
    public void setUp() {
        // the tabs and schedules an earlier test stored are not this test's
        String folder = DirectoryManager.getRequestCache();
        // getRequestCache() may return null, and listFiles() returns null when the folder does not
        // exist.
        File[] cached = folder == null ? null : new File(folder).listFiles();
        for (int i = 0; cached != null && i < cached.length; i++) {
            // Only cached files with this prefix are removed; everything else in the cache stays.
            if (cached[i].getName().startsWith("_livetab")) {
                cached[i].delete();
            }
        }
    }

    /** Two matches of the Harbour League on 1 June 2030, 19:30 and 21:00. */
    private static String schedule() {
        Calendar day = Calendar.getInstance();
        // Local time. The second match starts 90 × 60000 ms = 90 minutes later, at 21:00.
        day.set(2030, Calendar.JUNE, 1, 19, 30, 0);
        long first = day.getTimeInMillis();
        return "{\"code\":\"0\",\"data\":[" + match("7001", "Port Rovers", "Mill Town", first) + ","
                + match("7002", "Dock United", "Bay Athletic", first + 90 * 60000L) + "]}";
    }

    /**
     * One match per entry. Start and end are epoch milliseconds sent as strings; each match lasts
     * 7200000 ms = 2 hours.
     */
    private static String match(String id, String host, String guest, long start) {
        return "{\"data\":{\"dlist\":[{\"\":\"" + id + "\",\"hostname\":\"" + host + "\",\"guestname\":\"" + guest
                + "\",\"isversus\":true,\"competitionname\":\"Harbour League\",\"starttime\":\"" + start
                + "\",\"endtime\":\"" + (start + 7200000L) + "\"}]}}";
    }

    private static MainFragmentActivity sportsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)
                .putExtra("extra_key_selected_tab", "sports");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        // Confirms the extra selected the sports tab before anything is waited on.
        assertEquals("sports", main.getCurrentTabTag());
        return main;
    }

    /** The page of the pager's selected tab (the one on screen), or null before it is laid out. */
    private static View currentPage(MainFragmentActivity main) {
        // The pager lays its pages side by side; the one on screen starts at the pager's scroll x.
        // A width of 0 means the page is not laid out yet.
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    /** The shown text views under view, in drawing order. */
    private static void shownTexts(View view, List<TextView> out) {
        // Views with zero height are left out, as they are not really on screen.
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The index of the first shown text that starts with text on the selected tab's page, or null. */
    private static Integer indexOnPage(MainFragmentActivity main, String text) {
        View page = currentPage(main);
        List<TextView> texts = new ArrayList<>();
        if (page != null) {
            shownTexts(page, texts);
        }
        for (int i = 0; i < texts.size(); i++) {
            // A prefix match, so a row whose text continues past the searched part still counts.
            if (texts.get(i).getText().toString().startsWith(text)) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void theCompetitionsAreTheTabsAndAMatchOfTheListOpensItsLiveDetail() throws Exception {
        // The replies are set before the activity starts, so its first loads get them.
        local.server.reply("/competition/v1/list", 200, COMPETITIONS);
        local.server.reply("/competitionschedule/v1/list", 200, schedule());
        MainFragmentActivity main = sportsTab();

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_content);
        assertNotNull("no competition tabs", waitFor(() -> tabs.getChildCount() == 2 ? tabs : null));
        assertEquals("Harbour League", ((TextView) tabs.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Coast Cup", ((TextView) tabs.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertNotNull("the first competition's matches were not asked for",
                local.server.take("/competitionschedule/v1/list?competitionid=c7"));

        // The first tab's list: the day, then each match with its teams and the competition's name.
        Integer host = waitFor(() -> indexOnPage(main, "Port Rovers"));
        assertNotNull("the list shows no match", host);
        Integer date = indexOnPage(main, "2030-06-01");
        assertNotNull("the list shows no date", date);
        // Checks the order: the date comes before the host, the host before the guest, and the
        // guest before the competition name.
        assertTrue(date < host);
        assertTrue(host < indexOnPage(main, "Mill Town"));
        assertTrue(indexOnPage(main, "Mill Town") < indexOnPage(main, "Harbour League"));
        assertTrue(host < indexOnPage(main, "Dock United"));
        assertNotNull(indexOnPage(main, "Bay Athletic"));

        // Tapping a match opens its live detail page, version 1, for the match's id.
        List<TextView> texts = new ArrayList<>();
        shownTexts(currentPage(main), texts);
        View row = texts.get(host);
        // Climbs from the text to the list's direct child, which is the row view
        // getPositionForView() needs.
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        ExpandableListView list = (ExpandableListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping the match opened nothing", started);
        assertEquals(LiveDetailActivity.class.getName(), started.getComponent().getClassName());
        // The match id "7001" arrives as a long extra.
        assertEquals(7001L, started.getLongExtra("competitionid", 0));
        assertEquals(1, started.getIntExtra("version", 0));
    }

    @Test
    public void aFailedAnswerShowsTheRetryTextAndTappingItLoadsAgain() throws Exception {
        // A 500 answer with an empty body makes the competition load fail.
        local.server.reply("/competition/v1/list", 500, "");
        MainFragmentActivity main = sportsTab();
        TextView tabsFailed = (TextView) main.findViewById(R.id.live_tabfail);
        assertNotNull("no retry text for the competitions", waitFor(() -> tabsFailed.isShown() ? tabsFailed : null));
        assertEquals(RETRY, tabsFailed.getText().toString());

        // The replies are changed before tapping, so the retry gets a good competition list but a
        // failing schedule.
        local.server.reply("/competition/v1/list", 200, COMPETITIONS);
        local.server.reply("/competitionschedule/v1/list", 500, "");
        tabsFailed.performClick();
        TextView listFailed = waitFor(() -> {
            View page = currentPage(main);
            View fail = page == null ? null : page.findViewById(R.id.live_itemfail);
            return fail != null && fail.isShown() ? (TextView) fail : null;
        });
        assertNotNull("no retry text for the matches", listFailed);
        assertEquals(RETRY, listFailed.getText().toString());
        // A failed schedule leaves the two competition tabs in place.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.tab_content)).getChildCount());

        // Now the schedule succeeds, so tapping the list's retry text shows the matches.
        local.server.reply("/competitionschedule/v1/list", 200, schedule());
        listFailed.performClick();
        assertNotNull("the retried list shows no match", waitFor(() -> indexOnPage(main, "Port Rovers")));
    }
}
