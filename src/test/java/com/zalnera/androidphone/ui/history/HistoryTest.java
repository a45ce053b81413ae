package com.zalnera.androidphone.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The history screen lists the videos watched on the device, and select all + delete clears them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * The episode's vid is the channel's vid plus one, so 1001 and 3003 give episodes 1002 and
     * 3004, and none of the four ids repeat. The play position is 30000 ms.
     */
    private static void watch(Context context, long vid, String title) throws Exception {
        ChannelInfo channel = new ChannelInfo();
        channel.setVid(vid);
        channel.setTitle(title);
        Video video = new Video();
        video.setVid(vid + 1);
        video.setTitle("1");
        new PlaybackHistory(context).savePlayRecord(channel, video, 30000L, null, 0, false, 0L, false);
    }

    /**
     * Only rows whose data is a PlaybackState are counted; any other row the adapter yields is
     * skipped.
     */
    private static List<String> listedTitles(ListView list) {
        List<String> titles = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof UsercenterItemModel.ItemData
                    && ((UsercenterItemModel.ItemData) item).data instanceof PlaybackState) {
                titles.add(((UsercenterItemModel.ItemData) item).name);
            }
        }
        return titles;
    }

    @Test
    public void watchedVideosAreListedAndClearedTogether() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database helper is a singleton that outlives a test: earlier tests' plays go first.
        for (PlaybackState earlier : new PlaybackHistory(context).getAllPlayRecords()) {
            new PlaybackHistory(context).removePlayRecord(earlier);
        }
        watch(context, 1001L, "Harbour Lights");
        watch(context, 3003L, "Mountain Pass");

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Lets the activity finish loading the records before the list is read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        List<String> titles = listedTitles(list);
        assertEquals(titles.toString(), 2, titles.size());
        // Matches on the joined list text, so a title with extra text around it still passes.
        assertTrue(titles.toString(), titles.toString().contains("Harbour Lights"));
        assertTrue(titles.toString(), titles.toString().contains("Mountain Pass"));

        // The steps follow a user's order: edit mode, then select all, then delete.
        activity.findViewById(R.id.edit_btn).performClick();
        activity.findViewById(R.id.select_all_button).performClick();
        activity.findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, listedTitles(list).size());
        // The store must be empty too, not just the list.
        assertEquals(0, new PlaybackHistory(context).getAllPlayRecords().size());
        // An empty history shows the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
    }
}
