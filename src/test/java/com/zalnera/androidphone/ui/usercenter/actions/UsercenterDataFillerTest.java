package com.zalnera.androidphone.ui.usercenter.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The user tab's history row for a logged-out user: the plays kept on the device, newest first,
 * each labelled by the day it was watched; a tapped one plays again.
 */
@RunWith(RobolectricTestRunner.class)
public class UsercenterDataFillerTest {

    @Test
    public void aLoggedOutUserSeesTheLocalPlaysLabelledByDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database helper is a singleton that outlives a test: earlier tests' plays go first.
        for (PlaybackState earlier : new PlaybackHistory(context).getAllPlayRecords()) {
            new PlaybackHistory(context).removePlayRecord(earlier);
        }
        ChannelInfo channel = new ChannelInfo();
        channel.setVid(1001L);
        channel.setTitle("Harbour Lights");
        Video video = new Video();
        video.setVid(2002L);
        video.setTitle("1");
        // A duration of 0 makes the table stamp the record with the time it is saved.
        new PlaybackHistory(context).savePlayRecord(channel, video, 30000L, null, 0, false, 0L, false);

        ArrayList<UsercenterItemModel.ItemData> items = UsercenterDataFiller.getHistoryItems(context, 10);

        assertEquals(1, items.size());
        UsercenterItemModel.ItemData item = items.get(0);
        assertEquals(105, item.type);
        assertTrue(item.name, item.name.startsWith("Harbour Lights"));
        assertEquals(context.getString(R.string.history_today), item.tag);
        assertSame(PlaybackState.class, item.data.getClass());

        // Tapped, the history row plays the record again through its channel's detail page.
        UsercenterItemRouter.dispatch(item, context);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), started.getComponent().getClassName());
    }
}
