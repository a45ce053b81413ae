/*
 * Stores and reads back play records and favourites through PlaybackHistory, CollectionSyncManager
 * and SyncDao on Robolectric's application database. The first test builds one channel (vid 300)
 * with one episode (vid 301), saves a play position and checks it per channel and per episode. It
 * then adds and removes the channel as a favourite, keyed by its vid as text. The second test
 * checks that a server sync for one user removes only that user's row when two users share an item
 * id.
 */
package com.zalnera.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.data.sync.CollectionSyncManager;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The play history and the favourites as the player and the detail page keep them, in the app's
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFavoritesTest {

    @Test
    public void aPlayedEpisodeAndAFavouriteAreStoredAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChannelDetailInfo channel = new ChannelDetailInfo();
        channel.setVid(300);
        channel.setTitle("A Show");
        Video episode = new Video();
        episode.setVid(301);
        episode.setTitle("Episode 1");
        channel.setVideoList(new ArrayList<Video>(Collections.singletonList(episode)));

        PlaybackHistory history = new PlaybackHistory(context);
        // Nothing has been saved yet, so the episode reads as unplayed.
        assertFalse(PlaybackHistory.isVideoPlayed(context, 300, 301));
        // Saves a position of 95000 with empty, zero and false for the remaining arguments.
        history.savePlayRecord(channel, episode, 95000, "", 0, false);
        ArrayList<PlaybackState> records = history.getRecordsByChannel(300);
        assertEquals(1, records.size());
        assertEquals(95000, records.get(0).getPosition());
        assertTrue(PlaybackHistory.isVideoPlayed(context, 300, 301));
        // Episode 302 was never saved, so only the exact pair 300 and 301 counts as played.
        assertFalse(PlaybackHistory.isVideoPlayed(context, 300, 302));

        CollectionSyncManager favourites = CollectionSyncManager.getInstance(context);
        assertFalse(favourites.isFavorite("300"));
        // Added with episode 301; the lookups below use only the channel's id "300".
        favourites.addFavorite(channel, 301);
        assertTrue(favourites.isFavorite("300"));
        // The favourite's name is the channel's title.
        assertEquals("A Show", favourites.getFavorites().get(0).name);
        favourites.removeFavorite("300");
        assertFalse(favourites.isFavorite("300"));
    }

    @Test
    public void aServerListForOneAccountLeavesAnotherAccountsFavouriteAlone() {
        SyncDao dao = SyncDao.getInstance(RuntimeEnvironment.getApplication());
        // Both users get a row with the same id 700, type and time.
        for (String user : new String[]{"alice", "bob"}) {
            SyncItem item = new SyncItem();
            item.user = user;
            item.type = "Favorites";
            item.id = "700";
            item.name = "Shared Show";
            item.modifyTime = 1000L;
            dao.upsertRecord(item, true, false);
        }
        // alice's favourites on the server no longer hold 700; bob's still do
        dao.syncFromServer("alice", "Favorites", new ArrayList<SyncItem>());
        assertEquals(0, dao.getFavorites("alice").size());
        // Bob's row survives, so the sync is limited to the named user.
        assertEquals(1, dao.getFavorites("bob").size());
    }
}
