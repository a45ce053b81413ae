package com.mivaro.live.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A live match's detail answer shows its events on the before-match info page's timeline: a row
 * per event on the scoring team's side, the assist under the goal, and the end marker.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTimelineTest {

    @Test
    public void aLiveMatchsEventsShowOnItsTimeline() {
        // Four entries: a goal with an assist, a type 2 event, an event kind 9 the timeline does
        // not know, and event -1 marking the end.
        GetLiveDetialResult detail = new Gson().fromJson("{\"retCode\":\"0\",\"data\":{\"matchData\":{"
                + "\"matchEventData\":{\"showFlag\":\"1\",\"data\":{\"timeline\":["
                + "{\"event\":0,\"type\":\"1\",\"minute\":\"23'\",\"pname\":\"Wu Lei\",\"assistpname\":\"Zhang\"},"
                + "{\"event\":3,\"type\":\"2\",\"minute\":\"51'\",\"pname\":\"Li\"},"
                + "{\"event\":9,\"type\":\"1\",\"minute\":\"60'\",\"pname\":\"unknown kind\"},"
                + "{\"event\":-1}]}}}}}", GetLiveDetialResult.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoBeforeInfoView page = new VideoBeforeInfoView(activity);
        VideoModel live = new VideoModel();
        live.status = 1;

        page.bindData(live, detail);

        View timeline = page.findViewById(R.id.match_event_timeline);
        assertEquals(View.VISIBLE, timeline.getVisibility());
        ViewGroup rows = (ViewGroup) timeline.findViewById(R.id.event_layout);
        assertEquals("an unknown event kind and the end add no row", 2, rows.getChildCount());
        View goal = rows.getChildAt(0);
        assertEquals("23'", ((TextView) goal.findViewById(R.id.time)).getText().toString());
        ViewGroup homeSide = (ViewGroup) goal.findViewById(R.id.main_team_layout);
        // The first row, type 1, puts the scorer and then the assist on the home side.
        assertEquals(2, homeSide.getChildCount());
        assertEquals("Wu Lei", ((TextView) homeSide.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Zhang", ((TextView) homeSide.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // The type 2 row fills the guest side instead.
        ViewGroup guestSide = (ViewGroup) rows.getChildAt(1).findViewById(R.id.guest_team_layout);
        assertEquals("Li", ((TextView) guestSide.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The end entry shows the end marker rather than a row.
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.match_event_end).getVisibility());
    }
}
