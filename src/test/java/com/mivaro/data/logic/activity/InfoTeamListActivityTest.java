package com.mivaro.data.logic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.newstatistics.StatisticsFacade;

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
}
