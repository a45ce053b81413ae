package com.selviren.liveroom.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoTestHost;
import com.selviren.liveroom.module.live.common.taskfrag.TaskDialogFragment;
import com.selviren.liveroom.serverapi.HostUrls;
import com.selviren.liveroom.serverapi.TaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The room's task panel: the user's tasks from the task server, or its error line when they
 * cannot be had.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTaskTest {
    private LocalHttpServer server;
    private View panel;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        HostUrls.TaskUPlu = server.url("/");
        YoyoTestHost.start(new YoyoTestHost.User());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskDialogFragment tasks = new TaskDialogFragment();
        // commitNow builds the fragment's view at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tasks).commitNow();
        tasks.putRoomType(1);
        // Lets the work posted at creation and by putRoomType run before the panel is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        panel = tasks.getView().findViewById(R.id.yoyo_task);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Looks for a visible TextView with exactly this text. A hidden view hides its whole subtree,
     * so text under a GONE parent does not count.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void thePanelShowsTheUsersTasks() throws Exception {
        server.reply("/MissionV2/GetMissioninfo", 200, "{\"missionTabList\":[{\"id\":1,\"tabName\":\"daily\",\"type\":2}],"
                + "\"missionViewModelList\":[{\"id\":5,\"tabId\":1,\"title\":\"Watch 5 minutes\",\"currentStep\":2,\"finishStep\":5}]}");
        // The panel changes only after the transport's answer, so the test waits for the text to
        // appear.
        TaskServer.getUserTask(77);
        YoyoTestHost.waitFor(() -> shows(panel, "Watch 5 minutes"));

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(shows(panel, "Watch 5 minutes"));
        // With tasks shown, the error line stays hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.tv_task_panel_error).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorLine() throws Exception {
        // A 500 makes the transport report an HTTP error, which the panel shows as its error line
        // in place of the list.
        server.reply("/MissionV2/GetMissioninfo", 500, "");
        TaskServer.getUserTask(77);
        YoyoTestHost.waitFor(() -> panel.findViewById(R.id.tv_task_panel_error).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_task_panel_error).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.rv_task_panel).getVisibility());
    }
}
