package com.mivaro.data.logic.fragment;

import static com.mivaro.data.logic.fragment.TeamRankFragmentTest.layout;
import static com.mivaro.data.logic.fragment.TeamRankFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.MatchScoreResult;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardFragmentTest {

    /**
     * Held as a plain Fragment because newInstance returns that type; hand casts it.
     */
    private Fragment fragment;

    @Before
    public void openBoard() {
        StatisticsFacade.getConfig();
        // The third argument is null here.
        fragment = ScoreBoardFragment.newInstance(8, "中超", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the view exist before the first hand call.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void hand(String json) {
        ((ScoreBoardFragment) fragment).resolveResultData(new Gson().fromJson(json, MatchScoreResult.class));
        shadowOf(Looper.getMainLooper()).idle();
        // layout runs after the looper is idle, so it sees the rows the answer just filled in.
        layout(fragment.getView());
    }

    @Test
    public void showsTheLeagueTableAndItsColourLegend() {
        // The first row carries a rank colour that matches the legend entry, plus a movement. The
        // second row leaves those fields out and must still show.
        hand("{\"retCode\":\"0\",\"data\":{\"isActual\":1,\"stages\":[{"
                + "\"stage\":{\"stageName\":\"联赛\",\"colorDescs\":[{\"colorDesc\":\"亚冠资格\",\"color\":\"#3B7BF6\"}]},"
                + "\"data\":{\"ranks1\":["
                + "{\"rank\":1,\"teamId\":10,\"teamName\":\"上海上港\",\"matchNum\":30,\"winNum\":21,\"score\":69,\"ranksColor\":\"#3B7BF6\",\"rankStatus\":1,\"rankMoveNum\":2},"
                + "{\"rank\":2,\"teamId\":11,\"teamName\":\"北京国安\",\"matchNum\":30,\"winNum\":20,\"score\":65}]}}]}}");

        assertTrue(shows(fragment.getView(), "上海上港"));
        assertTrue(shows(fragment.getView(), "北京国安"));
        assertTrue(shows(fragment.getView(), "69"));
        assertTrue(shows(fragment.getView(), "亚冠资格"));
    }

    @Test
    public void twoLeggedTieIsOneCardWithTheAggregateOnTop() {
        // A two-legged stage: the rows with roundNumber 1 and 2 are the legs, and the totalFlag
        // row with matchId 0 is the aggregate.
        hand("{\"retCode\":\"0\",\"data\":{\"stages\":[{"
                + "\"stage\":{\"stageName\":\"淘汰赛\",\"stageRoundType\":2},"
                + "\"data\":{\"ranks3\":[{\"ranks3Round\":["
                + "{\"matchId\":1,\"homeTeamName\":\"恒大\",\"guestTeamName\":\"鹿岛\",\"homeTeamScore\":3,\"guestTeamScore\":2,\"matchStatus\":2,\"roundNumber\":1},"
                + "{\"matchId\":2,\"homeTeamName\":\"鹿岛\",\"guestTeamName\":\"恒大\",\"homeTeamScore\":1,\"guestTeamScore\":1,\"matchStatus\":2,\"roundNumber\":2},"
                + "{\"matchId\":0,\"homeTeamName\":\"恒大\",\"guestTeamName\":\"鹿岛\",\"homeTeamScore\":4,\"guestTeamScore\":3,\"matchStatus\":2,\"totalFlag\":1}"
                + "]}]}}]}}");

        assertTrue(shows(fragment.getView(), "淘汰赛"));
        // The aggregate score shows under the "总比分" label, and both leg scores still show below
        // it.
        assertTrue(shows(fragment.getView(), "4 - 3"));
        assertTrue(shows(fragment.getView(), "总比分"));
        assertTrue(shows(fragment.getView(), "3 - 2"));
        assertTrue(shows(fragment.getView(), "1 - 1"));
        // The aggregate is no match of its own.
        assertFalse(shows(fragment.getView(), "已结束"));
    }

    @Test
    public void refusedAnswerShowsTheRetryViewOverTheList() {
        // retCode "1" is a refused answer.
        hand("{\"retCode\":\"1\"}");

        ViewGroup frame = (ViewGroup) fragment.getView().findViewById(R.id.pull_lo);
        // The retry view is added as the last child of the pull frame, so it draws over the list,
        // and the list stays empty.
        ViewGroup last = (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(last instanceof NoDataView);
        assertEquals(0, ((android.support.v7.widget.RecyclerView) fragment.getView().findViewById(R.id.general_rv))
                .getAdapter().getItemCount());
    }
}
