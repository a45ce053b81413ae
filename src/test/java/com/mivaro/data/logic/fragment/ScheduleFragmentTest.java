/*
 * Shows ScheduleFragment with parsed schedule answers and checks the round header, the match rows
 * and the previous/next round buttons. scheduleShown attaches the fragment, idles, hands a
 * ScheduleResult to resolveResultData and idles again. The round-switching tests then click a
 * button and feed a ScheduleByRoundResult as the answer for the newly chosen round.
 * StatisticsFacade.getConfig() runs first in every test.
 */
package com.mivaro.data.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.ScheduleByRoundResult;
import com.mivaro.data.entity.result.ScheduleResult;
import com.mivaro.newstatistics.StatisticsFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    @Before
    public void statisticsAsAtAppStart() {
        StatisticsFacade.getConfig();
    }

    /**
     * Two rounds, with r2 flagged isCurrentRound 1, and two matches. The header therefore shows
     * r2's name and the list holds one header plus two match rows.
     */
    private static final String SCHEDULE = "{\"retCode\":\"0\",\"data\":{"
            + "\"roundIdList\":[{\"stageRoundId\":\"r1\",\"stageRoundName\":\"第1轮\"},"
            + "{\"stageRoundId\":\"r2\",\"stageRoundName\":\"第2轮\",\"isCurrentRound\":1}],"
            + "\"schedulelist\":[{\"homeTeamName\":\"北京\",\"guestTeamName\":\"上海\",\"matchStatus\":2},"
            + "{\"homeTeamName\":\"广州\",\"guestTeamName\":\"山东\",\"matchStatus\":3}]}}";

    private ScheduleFragment scheduleShown() {
        return scheduleShown(SCHEDULE);
    }

    private ScheduleFragment scheduleShown(String schedule) {
        // The fragment's arguments are "1" and "9"; newInstance returns a Fragment, hence the
        // cast.
        ScheduleFragment fragment = (ScheduleFragment) ScheduleFragment.newInstance("1", "9");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first idle runs the work queued at attach time before the answer is handed in. The
        // second idle lays out the rows the answer produced.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.resolveResultData(new Gson().fromJson(schedule, ScheduleResult.class));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void scheduleShowsItsMatchesAndCurrentRound() {
        ScheduleFragment fragment = scheduleShown();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.general_rv);
        assertEquals(3, list.getAdapter().getItemCount()); // the round header and two matches
        assertEquals("第2轮", ((TextView) fragment.getView().findViewById(R.id.tv_round)).getText().toString());
        // Row 0 is the round header, so the first match row is child 1.
        assertEquals("北京", ((TextView) list.getChildAt(1).findViewById(R.id.tv_home_team)).getText().toString());
    }

    @Test
    public void previousRoundReplacesTheMatches() {
        ScheduleFragment fragment = scheduleShown();
        // The current round is r2, so "previous" moves to r1, and the answer fed next is taken as
        // r1's matches.
        fragment.getView().findViewById(R.id.tv_previous_round).performClick();

        fragment.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{\"list\":["
                + "{\"homeTeamName\":\"天津\",\"guestTeamName\":\"河南\",\"matchStatus\":2}]}}", ScheduleByRoundResult.class));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.general_rv);
        // One header plus one match: the new round's matches replace the old two instead of being
        // appended.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("第1轮", ((TextView) fragment.getView().findViewById(R.id.tv_round)).getText().toString());
        // r1 is the first round, so nothing precedes it and the previous button stops being
        // clickable.
        assertFalse(fragment.getView().findViewById(R.id.tv_previous_round).isClickable());
        assertEquals("天津", ((TextView) list.getChildAt(1).findViewById(R.id.tv_home_team)).getText().toString());
    }

    @Test
    public void nextRoundAfterARoundWithoutNameIsShown() {
        // r1 has no stageRoundName, r2 is current and r3 follows. The nameless earlier round must
        // not stop "next" from working.
        ScheduleFragment fragment = scheduleShown("{\"retCode\":\"0\",\"data\":{\"roundIdList\":["
                + "{\"stageRoundId\":\"r1\"},{\"stageRoundId\":\"r2\",\"stageRoundName\":\"第2轮\",\"isCurrentRound\":1},"
                + "{\"stageRoundId\":\"r3\",\"stageRoundName\":\"第3轮\"}],"
                + "\"schedulelist\":[{\"homeTeamName\":\"北京\",\"guestTeamName\":\"上海\",\"matchStatus\":2}]}}");
        assertTrue(fragment.getView().findViewById(R.id.tv_next_round).isClickable());
        fragment.getView().findViewById(R.id.tv_next_round).performClick();

        fragment.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{\"list\":["
                + "{\"homeTeamName\":\"天津\",\"guestTeamName\":\"河南\",\"matchStatus\":2}]}}", ScheduleByRoundResult.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("第3轮", ((TextView) fragment.getView().findViewById(R.id.tv_round)).getText().toString());
        // r3 is the last round, so after moving there the next button is no longer clickable.
        assertFalse(fragment.getView().findViewById(R.id.tv_next_round).isClickable());
    }
}
