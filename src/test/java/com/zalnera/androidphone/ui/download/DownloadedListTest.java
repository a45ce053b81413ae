package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The download manager's finished list shows each finished download, and one chosen in edit mode is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedListTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Writes a row straight to the download store. After two calls the finished list is expected
     * to hold two more rows.
     */
    private static void finished(Context context, long vid, String name) {
        DownloadInfo info = new DownloadInfo();
        info.mControl = 3;
        info.mMimeType = "video/mp4";
        info.mTitle = name;
        info.channelName = name;
        info.channelVid = vid;
        // Each vid gets its own file name, so the two rows do not share a file.
        info.mFileName = context.getFilesDir() + "/" + vid + ".mp4";
        info.mTotalBytes = 1024;
        DownloadHelper.insertDownload(context, info);
    }

    /**
     * Closes the cursor after counting, so the repeated checks do not leave cursors open.
     */
    private static int finishedRows(Context context) {
        Cursor c = DownloadDatabase.queryVideoCounts(context);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void finishedDownloadsAreListedAndOneIsDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // The database helper is a singleton that outlives a test: rows of earlier tests may stand.
        int before = finishedRows(context);
        finished(context, 501L, "Harbour Lights");
        finished(context, 502L, "Mountain Pass");

        // The finished tab's click listener asks its cursor for a column whose name is one of the
        // hidden strings, so the tab can't open here: its list adapter is driven as the tab does.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        DownloadedListAdapter adapter = new DownloadedListAdapter(activity, DownloadDatabase.queryVideoCounts(activity));
        list.setAdapter(adapter);
        assertEquals(before + 2, adapter.getCount());

        adapter.setSelectionMode(true);
        // The last row may come from an earlier test; either way, the counts must drop by exactly
        // one.
        int last = adapter.getCount() - 1;
        adapter.toggleItemChecked(list, adapter.getView(last, null, list), last, adapter.getItemId(last));
        adapter.deleteSelected();
        // Runs the UI work the delete posts before the counts are read.
        ShadowLooper.idleMainLooper();

        // Checks both the store and the adapter, since either could change without the other.
        assertEquals(before + 1, finishedRows(context));
        assertEquals(before + 1, adapter.getCount());
    }
}
