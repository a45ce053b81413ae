package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.DownloadManagerService;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The download manager's running tab lists the unfinished downloads, and one chosen in edit mode is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingListTest {
    /**
     * Saved straight to the store; the service picks these rows up as tasks once it starts (see
     * the wait below).
     */
    private static void paused(Application app, long vid, String name) {
        DownloadInfo info = new DownloadInfo();
        info.mControl = 2;
        info.lastControl = 2;
        info.mMimeType = "video/mp4";
        info.mTitle = name;
        info.channelName = name;
        info.channelVid = vid;
        info.mFileName = app.getFilesDir() + "/" + vid + ".mp4";
        info.mTotalBytes = 1024;
        DownloadHelper.insertDownload(app, info);
    }

    /**
     * Names of all "video" tasks in the manager's order. A null task list counts as empty.
     */
    private static ArrayList<String> running(Application app) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<DownloadInfo> tasks = DownloadManager.getInstance(app).getAllTasks("video");
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            names.add(tasks.get(i).channelName);
        }
        return names;
    }

    @Test
    public void runningDownloadsAreListedAndOneIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        paused(app, 601L, "Harbour Lights");
        paused(app, 602L, "Mountain Pass");
        DownloadManagerService service = Robolectric.setupService(DownloadManagerService.class);
        // Binding to the service yields this instance's binder, so the manager connects without a
        // real bind.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadManagerService.class), service.onBind(null));
        // Getting the instance is what starts the manager's connection to the bound service.
        DownloadManager.getInstance(app);
        // The service takes up the saved tasks on its own thread.
        for (int i = 0; i < 100 && running(app).size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // Tab 1 is the running tab.
        Intent intent = new Intent(app, DownloadManageActivity.class).putExtra("extra_tab_to_show", 1);
        DownloadManageActivity activity = Robolectric.buildActivity(DownloadManageActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.download_list);
        assertTrue(running(app).containsAll(Arrays.asList("Harbour Lights", "Mountain Pass")));
        int before = list.getAdapter().getCount();
        // The list holds exactly the tasks, in the same order, so a task's index from running()
        // can be used as its list position below.
        assertEquals(running(app).size(), before);

        activity.findViewById(R.id.edit_btn).performClick();
        int first = running(app).indexOf("Harbour Lights");
        // In edit mode, a click marks the row for deletion instead of opening it.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        activity.findViewById(R.id.delete_button).performClick();

        // The task is removed and the adapter refreshes separately, so the loop waits for both, up
        // to 5 s.
        for (int i = 0; i < 100 && (running(app).contains("Harbour Lights") || list.getAdapter().getCount() == before); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(running(app).contains("Harbour Lights"));
        assertTrue(running(app).contains("Mountain Pass"));
        assertEquals(before - 1, list.getAdapter().getCount());
    }
}
