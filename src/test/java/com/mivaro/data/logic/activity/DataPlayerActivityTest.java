package com.mivaro.data.logic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.newstatistics.StatisticsFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataPlayerActivityTest {

    @Before
    public void statisticsAsAtAppStart() {
        // The statistics config is fetched first, as at app start, before any activity is created.
        StatisticsFacade.getConfig();
    }

    @Test
    public void playerLeaderboardOpens() {
        RankListEntity ranks = new RankListEntity("1", "中超");
        ranks.list = new ArrayList<>();
        ranks.list.add(new RankListEntity.Rank("goals", "进球"));
        ranks.list.add(new RankListEntity.Rank("assists", "助攻"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataPlayerActivity.class)
                .putExtra("KEY_RANK_DATA", ranks);

        DataPlayerActivity activity = Robolectric.buildActivity(DataPlayerActivity.class, intent).setup().get();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Two Rank items give two tabs.
        assertEquals(2, tabs.getTabCount());
    }
}
