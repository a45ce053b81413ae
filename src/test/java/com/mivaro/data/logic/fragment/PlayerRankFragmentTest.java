/*
 * Attaches PlayerRankFragment to a bare FragmentActivity, starts its pull-to-refresh, and then
 * feeds it a parsed ranking answer through resolveResultData. It checks that the list holds the ad
 * header plus only the categories that have players, with the first category in its order.
 * StatisticsFacade.getConfig() runs before each test so the fragment finds its statistics setup.
 */
package com.mivaro.data.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.Gson;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankModel;
import com.mivaro.newstatistics.StatisticsFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerRankFragmentTest {

    @Before
    public void statisticsAsAtAppStart() {
        StatisticsFacade.getConfig();
    }

    @Test
    public void rankingsShowTheirFirstPage() {
        // newInstance returns a plain Fragment, hence the cast. The arguments are the id "9" and
        // the league name.
        PlayerRankFragment fragment = (PlayerRankFragment) PlayerRankFragment.newInstance("9", "中超");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches synchronously, so getView() is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // a pull starts the refresh, which asks for the rankings; the answer is handed in before the
        // looper can deliver the refused request from this machine
        ((PtrClassicFrameLayout) fragment.getView().findViewById(R.id.pull_lo)).autoRefresh(true);

        // Three categories arrive, and the third has an empty valueList. The expected count of 3
        // shows that an empty category adds no row.
        fragment.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{\"list\":["
                + "{\"itemCode\":\"goals\",\"itemName\":\"进球\",\"valueList\":[{\"rank\":\"1\",\"playerId\":\"p1\",\"playerName\":\"武磊\",\"rankData\":\"27\"}]},"
                + "{\"itemCode\":\"assists\",\"itemName\":\"助攻\",\"valueList\":[{\"rank\":\"1\",\"playerId\":\"p2\",\"playerName\":\"奥斯卡\",\"rankData\":\"12\"}]},"
                + "{\"itemCode\":\"saves\",\"itemName\":\"扑救\",\"valueList\":[]}]}}", PlayerRankModel.class));
        // Idling lets the adapter change be laid out, so getChildAt returns bound rows.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.general_rv);
        assertEquals(3, list.getAdapter().getItemCount()); // the ad header and the two categories with players
        // Child 0 is the ad header, so child 1 is the first category, and its label must be "进球".
        assertEquals("进球", ((TextView) list.getChildAt(1).findViewById(R.id.item_rank_type_label)).getText().toString());
    }
}
