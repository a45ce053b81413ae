package com.mivaro.data.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.data.R;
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

    @Test
    public void scheduleShowsItsMatchesAndCurrentRound() {
        ScheduleFragment fragment = (ScheduleFragment) ScheduleFragment.newInstance("1", "9");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{"
                + "\"roundIdList\":[{\"stageRoundId\":\"r1\",\"stageRoundName\":\"第1轮\"},"
                + "{\"stageRoundId\":\"r2\",\"stageRoundName\":\"第2轮\",\"isCurrentRound\":1}],"
                + "\"schedulelist\":[{\"homeTeamName\":\"北京\",\"guestTeamName\":\"上海\",\"matchStatus\":2},"
                + "{\"homeTeamName\":\"广州\",\"guestTeamName\":\"山东\",\"matchStatus\":3}]}}", ScheduleResult.class));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.general_rv);
        assertEquals(3, list.getAdapter().getItemCount()); // the round header and two matches
        assertEquals("第2轮", ((TextView) fragment.getView().findViewById(R.id.tv_round)).getText().toString());
        assertEquals("北京", ((TextView) list.getChildAt(1).findViewById(R.id.tv_home_team)).getText().toString());
    }
}
