package com.mivaro.data.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerCaResult;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoPlayerCapabilityFragmentTest {

    @Before
    public void statisticsAsAtAppStart() {
        StatisticsFacade.getConfig();
    }

    private static InfoPlayerCapabilityFragment open() {
        InfoPlayerCapabilityFragment fragment = new InfoPlayerCapabilityFragment();
        Bundle args = new Bundle();
        // The fragment reads player_id from its arguments, so the arguments are set before it is
        // added.
        args.putString("player_id", "1001");
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the view exist by the time open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void abilityPageShowsTheParsedIndexRadarFeetAndSimilarPlayers() {
        InfoPlayerCapabilityFragment fragment = open();

        // One ability object holds six item values, the index "85", the preferred and weak foot,
        // and one similar player.
        fragment.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{\"ability\":{"
                + "\"item1\":80,\"item2\":70,\"item3\":60,\"item4\":75,\"item5\":65,\"item6\":90,"
                + "\"playerId\":1001,\"position\":1,\"instatsIndex\":\"85\",\"habitualFeet\":2,\"weakFoot\":3,"
                + "\"similarPlayer\":[{\"playerId\":7,\"playerName\":\"张三\",\"teamName\":\"山东\"}]}}}",
                InfoPlayerCaResult.class));
        // The list is filled through the looper, so it is idled before reading the adapter.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.general_rv);
        // A single ability answer yields four adapter items.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView index = (TextView) list.findViewById(R.id.player_value_ca);
        // The index string appears exactly as received.
        assertEquals("85", index.getText().toString());
    }

    @Test
    public void answerWithoutAbilityShowsTheLoadFailedView() {
        InfoPlayerCapabilityFragment fragment = open();

        // retCode "0" with no ability is still treated as a failure.
        fragment.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{}}", InfoPlayerCaResult.class));
        shadowOf(Looper.getMainLooper()).idle();

        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) fragment.getView().findViewById(R.id.pull_lo);
        // The failure is shown by swapping the pull frame's content view for a NoDataView.
        assertTrue(frame.getContentView() instanceof NoDataView);
    }
}
