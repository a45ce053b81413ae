package com.mivaro.data.logic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerDataModel;
import com.mivaro.newstatistics.StatisticsFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playerPageShowsTheExtrasThenThePlayersData() {
        StatisticsFacade.getConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("player_id", "77").putExtra("contenttype", "2")
                .putExtra("player_name", "武磊").putExtra("player_num", "7");

        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        // Before any answer, the name comes from the player_name extra.
        assertEquals("武磊", text(activity, R.id.player_name_a));
        // The three tabs exist before the player's data arrives.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        // The answer overrides the extras: the name is replaced, and playerNum 9 arrives against
        // the extra's 7.
        activity.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{\"playerId\":77,"
                + "\"playerName\":\"武磊 Wu\",\"playerNum\":\"9\",\"position\":\"前锋\",\"teamName\":\"西班牙人\"}}",
                InfoPlayerDataModel.class));
        assertEquals("武磊 Wu", text(activity, R.id.player_name_a));
        // The team and position texts carry the team_fu_hao string as a prefix.
        assertEquals(activity.getString(R.string.team_fu_hao) + "西班牙人", text(activity, R.id.team_name_a));
        assertEquals(activity.getString(R.string.team_fu_hao) + "前锋", text(activity, R.id.position));
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
