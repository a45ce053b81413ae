/*
 * Starts InfoTeamListActivity with channel_name and match_id extras and checks two things: the
 * header shows the channel name, and a signed-in user still sees the team list when the
 * follow-state answer fails. Each test first calls StatisticsFacade.getConfig(), so the statistics
 * setup exists before the activity is built. Answers are handed straight to resolveResultData
 * instead of arriving over the network.
 */
package com.mivaro.data.logic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamListAttentionModel;
import com.mivaro.data.entity.InfoTeamListModel;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.sports.modulepublic.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoTeamListActivityTest {

    @Test
    public void teamListOpensUnderTheChannelName() {
        StatisticsFacade.getConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoTeamListActivity.class)
                .putExtra("channel_name", "英超").putExtra("match_id", "1");

        InfoTeamListActivity activity = Robolectric.buildActivity(InfoTeamListActivity.class, intent).setup().get();

        assertEquals("英超", ((TextView) activity.findViewById(R.id.match_name)).getText().toString());
    }

    @Test
    public void signedInTeamListIsShownWhenTheFollowStatesFail() {
        StatisticsFacade.getConfig();
        // A saved user makes this the signed-in case, in which the follow states come as a second
        // answer after the list.
        UserManager.saveUser("fan01", "tok", "球迷", null, null, null, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoTeamListActivity.class)
                .putExtra("channel_name", "英超").putExtra("match_id", "1");
        InfoTeamListActivity activity = Robolectric.buildActivity(InfoTeamListActivity.class, intent).setup().get();

        activity.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{\"list\":["
                + "{\"teamId\":\"26\",\"teamName\":\"曼联\",\"followerCount\":\"5\"},"
                + "{\"teamId\":\"27\",\"teamName\":\"切尔西\",\"followerCount\":\"3\"}]}}", InfoTeamListModel.class));
        // A retCode of "1" with empty data is the failing follow-state answer. It must leave the
        // list that was already built intact.
        activity.resolveResultData(new Gson().fromJson("{\"retCode\":\"1\",\"data\":{}}", InfoTeamListAttentionModel.class));

        // Two items, one for each team in the first answer; the failed follow states neither clear
        // nor duplicate them.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.general_rv)).getAdapter().getItemCount());
    }
}
