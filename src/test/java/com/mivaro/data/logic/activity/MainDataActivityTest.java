package com.mivaro.data.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.data.logic.fragment.DataFragment;
import com.mivaro.newstatistics.StatisticsFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDataActivityTest {

    private MainDataActivity activity;
    private DataFragment fragment;

    @Before
    public void openDataHome() {
        StatisticsFacade.getConfig();
        activity = Robolectric.buildActivity(MainDataActivity.class).setup().get();
        // The data home fragment lives in R.id.container.
        fragment = (DataFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void hand(String json) {
        // The answer is handed straight to the fragment, and the looper is idled so the tabs it
        // posts are built before the asserts.
        fragment.resolveResultData(new Gson().fromJson(json, MatchTabInfoListResult.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tabText(TabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tab_text)).getText().toString();
    }

    @Test
    public void dataHomeShowsOneTabPerCompetitionAndStaysOnBack() {
        hand("{\"retCode\":\"0\",\"data\":{\"list\":["
                + "{\"tabName\":\"中超\",\"tabMatchId\":8,\"tabSportItemId\":1},"
                + "{\"tabName\":\"英超\",\"tabMatchId\":9,\"tabSportItemId\":1,\"tabMatchMark\":\"新\"}]}}");

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("中超", tabText(tabs, 0));
        assertEquals("英超", tabText(tabs, 1));

        // Back on the data home must not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedTabListBuildsNoTabs() {
        // Any retCode other than "0" must leave the tab layout empty.
        hand("{\"retCode\":\"1\",\"Message\":\"维护中\"}");

        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }
}
