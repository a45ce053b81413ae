package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The download manager's finished tab lists each finished download, and one chosen in edit mode is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedListTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private static void finished(Context context, long vid, String name) {
        DownloadInfo info = new DownloadInfo();
        info.mControl = 3;
        info.mMimeType = "video/mp4";
        info.mTitle = name;
        info.channelName = name;
        info.channelVid = vid;
        info.mFileName = context.getFilesDir() + "/" + vid + ".mp4";
        info.mTotalBytes = 1024;
        DownloadHelper.insertDownload(context, info);
    }

    private static int finishedRows(Context context) {
        Cursor c = DownloadDatabase.queryVideoCounts(context);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void finishedDownloadsAreListedAndOneIsDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        finished(context, 501L, "Harbour Lights");
        finished(context, 502L, "Mountain Pass");

        Intent intent = new Intent(context, DownloadManageActivity.class).putExtra("extra_tab_to_show", 0);
        DownloadManageActivity activity = Robolectric.buildActivity(DownloadManageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.download_list);
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.edit_btn).performClick();
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(0, null, list), 0, adapter.getItemId(0));
        activity.findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, finishedRows(context));
        assertEquals(1, list.getAdapter().getCount());
    }
}
