package com.mivaro.data.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.result.TeamRankModel;
import com.mivaro.data.logic.activity.DataTeamActivity;
import com.mivaro.newstatistics.StatisticsFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The team leaderboard fragment: each statistic is listed with its ranked teams, and tapping a
 * statistic's label opens the full team leaderboard at that statistic.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamRankFragmentTest {

    /**
     * Two statistics. "goals" has two teams, and "cards" has an empty value list, so the tab count
     * below shows that a statistic without teams is still handed on.
     */
    private static final String BOARD = "{\"retCode\":\"0\",\"data\":{\"list\":["
            + "{\"itemCode\":\"goals\",\"itemName\":\"进球\",\"valueList\":["
            + "{\"rank\":\"1\",\"teamId\":\"10\",\"teamName\":\"上海上港\",\"statistic\":42},"
            + "{\"rank\":\"2\",\"teamId\":\"11\",\"teamName\":\"北京国安\",\"statistic\":38}]},"
            + "{\"itemCode\":\"cards\",\"itemName\":\"红牌\",\"valueList\":[]}]}}";

    private Fragment fragment;

    @Before
    public void showBoard() {
        StatisticsFacade.getConfig();
        fragment = TeamRankFragment.newInstance("8", "中超");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment right away, so its view exists before resolveResultData
        // fills it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((TeamRankFragment) fragment).resolveResultData(new Gson().fromJson(BOARD, TeamRankModel.class));
        // Runs any work posted to the main thread while the data was bound, before the view is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // A full measure and layout pass, so views filled in during layout, such as list rows,
        // exist before shows() searches for text.
        layout(fragment.getView());
    }

    @Test
    public void showsEachStatisticWithItsTeams() {
        assertTrue(shows(fragment.getView(), "进球"));
        assertTrue(shows(fragment.getView(), "上海上港"));
        assertTrue(shows(fragment.getView(), "北京国安"));
    }

    @Test
    public void labelOpensTheTeamLeaderboardAtThatStatistic() {
        TextView label = (TextView) fragment.getView().findViewById(R.id.item_rank_type_label);
        label.performClick();

        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(DataTeamActivity.class.getName(), next.getComponent().getClassName());
        RankListEntity ranks = next.getParcelableExtra("KEY_RANK_DATA");
        assertEquals("goals", ranks.selectRankId);
        // Every statistic is a tab there, also the ones with no teams yet.
        assertEquals(2, ranks.list.size());
    }

    /**
     * Exact specs fix a phone-sized 1080x1920 frame, so the result does not depend on any parent
     * size.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for text. isShown is false if the view or any ancestor is not visible, so
     * hidden text never counts as shown.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
