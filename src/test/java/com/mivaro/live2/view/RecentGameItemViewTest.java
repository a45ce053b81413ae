/*
 * Checks that RecentGameItemView hides itself for an entry with no match info. It also checks that
 * the same row shows itself again when rebound to an entry that has match info, so a reused row
 * does not stay hidden.
 */
package com.mivaro.live2.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.live.entity.LiveListResultEntity;
import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentGameItemViewTest {

    @Test
    public void aRowHiddenForAMatchWithoutInfoShowsTheNextMatch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecentGameItemView row = new RecentGameItemView(activity);
        Gson gson = new Gson();
        // An empty JSON object gives an entry with no match info set.
        row.bindData("20261220", gson.fromJson("{}", LiveListResultEntity.LiveListEntity.class));
        assertEquals(View.GONE, row.getVisibility());

        // The second bind uses a different date string on the same row. The entry has match m1,
        // with titles and scores for the home and guest teams.
        row.bindData("20261221", gson.fromJson("{\"matchInfo\":{\"matchId\":\"m1\",\"status\":\"2\","
                + "\"homeTeam\":{\"title\":\"北京\",\"score\":\"2\"},\"guestTeam\":{\"title\":\"上海\",\"score\":\"1\"}}}",
                LiveListResultEntity.LiveListEntity.class));

        assertEquals(View.VISIBLE, row.getVisibility());
        // host_name shows the home team's title.
        assertEquals("北京", ((TextView) row.findViewById(R.id.host_name)).getText().toString());
    }
}
