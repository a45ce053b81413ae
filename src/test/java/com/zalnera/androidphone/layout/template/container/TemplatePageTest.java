/*
 * Loads a channel page through TemplateContainerImpl from the local server rule's /module answer,
 * and records through Page the list view it binds and the modules it hands over. The first test
 * lays out every adapter row at a fixed width and gathers the texts of visible views to check what
 * each template shows. Other tests build single template views with TemplateViewFactory and call
 * setData and then fillData, as a list does when it reuses a row, to check that the second fill
 * shows the right content.
 */
package com.zalnera.androidphone.layout.template.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A channel page built from the page server's answer (here on 127.0.0.1) shows each template's items. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePageTest {

    /**
     * Four modules: a horizontal row of two, a vertical list of three with showcount "2", a topic
     * block of three and a set whose item holds a sublist.
     */
    private static final String PAGE = "{\"code\":200,\"msg\":\"ok\",\"page\":{\"id\":\"movie\",\"modules\":["
            + "{\"id\":\"m1\",\"tid\":\"t_horizontal_1\",\"data\":{\"title\":\"Picks\",\"dlist\":["
            + "{\"id\":\"1\",\"title\":\"Film A\",\"target\":\"native\",\"link\":\"pptv://page/player/halfscreen?vid=1\"},"
            + "{\"id\":\"2\",\"title\":\"Film B\",\"target\":\"native\",\"link\":\"pptv://page/player/halfscreen?vid=2\"}]}},"
            + "{\"id\":\"m2\",\"tid\":\"t_vertical_1\",\"data\":{\"title\":\"Series\",\"showcount\":\"2\",\"dlist\":["
            + "{\"id\":\"3\",\"title\":\"Drama\"},{\"id\":\"4\",\"title\":\"Comedy\"},{\"id\":\"5\",\"title\":\"Crime\"}]}},"
            + "{\"id\":\"m3\",\"tid\":\"t_topic_1\",\"data\":{\"title\":\"Topics\",\"dlist\":["
            + "{\"id\":\"6\",\"title\":\"Cover A\"},{\"id\":\"7\",\"title\":\"Cover B\"},{\"id\":\"8\",\"title\":\"Cell C\"}]}},"
            + "{\"id\":\"m4\",\"tid\":\"t_hset_2\",\"data\":{\"title\":\"Sets\",\"dlist\":["
            + "{\"id\":\"9\",\"title\":\"Set 1\",\"sublist\":[{\"id\":\"10\",\"title\":\"Part One\"}]}]}}]}}";

    /**
     * Each test registers its /module answer before the page is opened.
     */
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Stops at any view that is not VISIBLE, so items in gone or invisible subtrees are never
     * collected; a TextView's text is taken and its own children are not searched.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** What the page hands its host. */
    private static class Page extends TemplateCallback {
        PullToRefreshListView list;
        /**
         * Replaced, not added to, on each refresh, so it always holds the last module list handed
         * over.
         */
        final List<Module> shown = new ArrayList<Module>();
        /**
         * Set when onError is called, which happens after each answer, failed or not; open(false)
         * waits on it.
         */
        boolean answered;

        @Override
        public void bindListView(PullToRefreshListView view) {
            list = view;
        }

        @Override
        public void onError(String title) {
            answered = true; // told after each answer, with the page's title
        }

        @Override
        public void onDataRefreshed(ArrayList<Module> modules, boolean pull2Refresh) {
            shown.clear();
            shown.addAll(modules);
        }
    }

    private static Page open(boolean untilShown) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page();
        // The callback is set right after construction; the load is expected to report through it
        // once answered.
        new TemplateContainerImpl(activity, "pptv://page/cate/movie", 26).setCallback(page);
        // Up to 200 rounds, each advancing the main looper 100 ms and sleeping 50 ms so the
        // answer, read on another thread, can arrive.
        for (int i = 0; i < 200 && (untilShown ? page.shown.isEmpty() : !page.answered); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // One more idle runs callbacks posted after the wait condition came true.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return page;
    }

    @Test
    public void eachTemplateShowsItsItemsAndAShowCountLimitsThem() throws Exception {
        local.server.reply("/module", 200, PAGE);
        Page page = open(true);
        // All four modules are handed over.
        assertEquals(4, page.shown.size());

        ListAdapter adapter = page.list.getAdapter();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is created fresh, with no convertView; null rows are skipped.
            View row = adapter.getView(i, null, page.list);
            if (row != null) {
                // Width exactly 1080; a height spec of 0 is UNSPECIFIED with size 0, so the row
                // takes the height it needs.
                row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
                row.layout(0, 0, 1080, row.getMeasuredHeight()); // lays out the sets' item lists
                collectTexts(row, texts);
            }
        }
        assertTrue(texts.toString(), texts.contains("Film A") && texts.contains("Film B"));
        assertTrue(texts.toString(), texts.contains("Drama") && texts.contains("Comedy"));
        assertTrue(texts.toString(), texts.contains("Cover A") && texts.contains("Cell C") && texts.contains("Part One"));
        // "showcount":"2": the third series waits for the next group.
        assertFalse(texts.toString(), texts.contains("Crime"));
    }

    @Test
    public void aModuleWhoseDataFailsToLoadIsNotShown() throws Exception {
        // t_liverecom_1 loads its lives only on the live page, so on the movie page it fails.
        local.server.reply("/module", 200, "{\"code\":200,\"msg\":\"ok\",\"page\":{\"id\":\"movie\",\"modules\":["
                + "{\"id\":\"m1\",\"tid\":\"t_horizontal_1\",\"data\":{\"title\":\"Picks\",\"dlist\":["
                + "{\"id\":\"1\",\"title\":\"Film A\"},{\"id\":\"2\",\"title\":\"Film B\"}]}},"
                + "{\"id\":\"m2\",\"tid\":\"t_liverecom_1\",\"data\":{\"title\":\"Live\",\"dlist\":["
                + "{\"id\":\"3\",\"title\":\"Match\"}]}}]}}");
        Page page = open(true);
        // Only the horizontal module is handed over; the one whose data failed is dropped.
        assertEquals(1, page.shown.size());
        assertEquals("t_horizontal_1", page.shown.get(0).templateId);
    }

    @Test
    public void aFailedAnswerLeavesThePageEmpty() throws Exception {
        local.server.reply("/module", 500, "");
        Page page = open(false);
        // A failed answer still reaches onError.
        assertTrue(page.answered);
        assertTrue(page.shown.isEmpty());
        // No modules, and no adapter is ever set on the list.
        assertNull(page.list.getAdapter());
    }

    @Test
    public void aRefilledSetKeepsTheHeaderOfThePageShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Module module = new Module();
        module.title = "Sets";
        ArrayList<Module.DlistItem> sets = new ArrayList<Module.DlistItem>();
        for (String title : new String[] {"Set 1", "Set 2", "Set 3"}) {
            Module.DlistItem item = new Module.DlistItem();
            item.title = title;
            sets.add(item);
        }
        module.list = sets;
        BaseView view = TemplateViewFactory.createView(activity, "t_hset_2");
        view.setData(module);
        ((ViewPager) view.findViewById(R.id.h_set_2_header_viewpager)).setCurrentItem(2, false);
        view.fillData(module); // the page refills its rows
        // After the refill the header text still follows the pager's position, index 2, which is
        // "Set 3".
        assertEquals("Set 3", ((TextView) view.findViewById(R.id.h_set_2_header_tv)).getText().toString());
    }

    /**
     * Builds a module with one match, which is enough for t_recommend_3 to show a card.
     */
    private static Module matchModule(String title, boolean versus) {
        MatchInfoModel match = new MatchInfoModel();
        match.title = title;
        match.isVersus = versus;
        ArrayList<MatchInfoModel> matches = new ArrayList<MatchInfoModel>();
        matches.add(match);
        Module module = new Module();
        module.list = matches;
        return module;
    }

    @Test
    public void aVersusMatchShowsInACardReusedFromAnotherMatch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseView view = TemplateViewFactory.createView(activity, "t_recommend_3");
        view.setData(matchModule("Gala", false));
        // setData with a non-versus match comes first, so fillData has to show a versus match in a
        // view built for another kind.
        view.fillData(matchModule("Derby", true)); // the list view reuses the row
        List<String> texts = new ArrayList<String>();
        collectTexts(view, texts);
        // The versus match's title is among the visible texts.
        assertTrue(texts.toString(), texts.contains("Derby"));
    }
}
