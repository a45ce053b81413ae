/*
 * Checks the newbie task page, the grouped-task list it fills, and the check-in button on a host's
 * space, against a local HTTP server from TgaRig. UserTaskDataList keeps process-wide state: the
 * sInstance field reached by reflection, the static lists, and the instance's newbieTask. Each
 * task case saves that state, clears or changes it, and puts the saved values back in a finally
 * block whatever the outcome. The page cases serve a fixed mission answer and wait for a mission
 * or the empty view; the check-in case waits for the host's card before tapping.
 */
package com.selterel.tga.clean.usertask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.mivaro.statistics.LocalHttpServer;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.clean.userspace.UserSpaceActivity;
import com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The task page lists the newbie tab's missions; check-in on a host's space needs a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TasksAndCheckInTest {

    @Test
    public void theTaskPageListsTheNewbieMissions() throws Exception {
        // The grouped tasks are process-wide (an earlier room may have loaded its own): the page starts without them, as in a new process.
        Field shared = UserTaskDataList.class.getDeclaredField("sInstance");
        // setAccessible lets the reflective read and writes below reach the field whatever its
        // visibility.
        shared.setAccessible(true);
        Object sharedBefore = shared.get(null);
        // Both values are kept so the finally block can give later tests the state they had
        // before.
        UserTaskDataList.UserTaskData[] listsBefore = UserTaskDataList.lists;
        // Clearing both makes the page request its groups and build them from the served answer
        // instead of reusing old ones.
        shared.set(null, null);
        UserTaskDataList.lists = null;
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/MissionV2/GetMissioninfo", 200, "{\"missionTabList\":[{\"id\":1,\"tabName\":\"new\",\"type\":1,\"tabIndex\":0}],"
                    + "\"missionViewModelList\":[{\"id\":5,\"title\":\"Watch a room\",\"tabId\":1,\"missionIndex\":1,"
                    + "\"currentStep\":0,\"finishStep\":1,\"rewardItemTitle\":\"gift\"}]}");

            Activity tasks = TgaRig.buildActivity(NewbieTaskActivity.class).setup().get();

            assertNotNull(TgaRig.request(server, "/MissionV2/GetMissioninfo", ""));
            // The mission title is looked for anywhere in the window, so the check holds whichever
            // view lists it.
            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(tasks.getWindow().getDecorView(), "Watch a room")));
        } finally {
            shared.set(null, sharedBefore);
            UserTaskDataList.lists = listsBefore;
        }
    }

    @Test
    public void aNewbieTabWithNoMissionsLeftShowsTheAllDoneView() throws Exception {
        Field shared = UserTaskDataList.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        Object sharedBefore = shared.get(null);
        UserTaskDataList.UserTaskData[] listsBefore = UserTaskDataList.lists;
        shared.set(null, null);
        UserTaskDataList.lists = null;
        try (LocalHttpServer server = TgaRig.start()) {
            // every newbie mission done, only a daily one left
            server.reply("/MissionV2/GetMissioninfo", 200, "{\"missionTabList\":[{\"id\":1,\"tabName\":\"new\",\"type\":1,\"tabIndex\":0},"
                    + "{\"id\":2,\"tabName\":\"daily\",\"type\":2,\"tabIndex\":1}],"
                    + "\"missionViewModelList\":[{\"id\":6,\"title\":\"Send a gift\",\"tabId\":2,\"missionIndex\":1,\"finishStep\":1}]}");

            Activity tasks = TgaRig.buildActivity(NewbieTaskActivity.class).setup().get();

            // The newbie tab, type 1, has no missions because the only mission belongs to tab 2,
            // so the empty icon must become visible.
            assertTrue(TgaRig.idleUntil(() -> tasks.findViewById(R.id.empty_icon).isShown()));
        } finally {
            shared.set(null, sharedBefore);
            UserTaskDataList.lists = listsBefore;
        }
    }

    @Test
    public void aRefreshWithNoTabsAfterAnEmptyNewbieTabLeavesNoTabs() {
        // Unlike the page cases, this one works on the shared instance directly, so it saves
        // newbieTask as well as lists.
        UserTaskDataList tasks = UserTaskDataList.getInstance();
        UserTaskDataList.UserTaskData[] listsBefore = UserTaskDataList.lists;
        UserTaskDataList.UserTaskData newbieBefore = tasks.newbieTask;
        try {
            // First an answer with a newbie tab and no missions, then one with no tabs at all;
            // isHaveData must then be false, so nothing from the first answer survives the second.
            tasks.setData(new Gson().fromJson("{\"missionTabList\":[{\"id\":1,\"type\":1}],\"missionViewModelList\":[]}", UserTaskBean.class));
            tasks.setData(new Gson().fromJson("{\"missionTabList\":[],\"missionViewModelList\":[]}", UserTaskBean.class));
            assertFalse(tasks.isHaveData());
        } finally {
            UserTaskDataList.lists = listsBefore;
            tasks.newbieTask = newbieBefore;
        }
    }

    @Test
    public void checkInWithoutASignedInUserSendsNoCheckIn() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/user/getappusercardinfo", 200, "{\"code\":0,\"data\":{\"roomId\":12,\"isCertified\":true,"
                    + "\"user\":{\"uid\":4321,\"username\":\"Host\"}}}");
            Activity space = TgaRig.buildActivity(UserSpaceActivity.class,
                    QtUserSpaceActivity.getInstance().setUserId(4321).buildIntent(RuntimeEnvironment.getApplication())).setup().get();
            assertNotNull(TgaRig.request(server, "/user/getappusercardinfo", "4321"));
            // Waiting for the host's name means the card has loaded before the button is tapped.
            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(space.getWindow().getDecorView(), "Host")));

            space.findViewById(R.id.clockInBtn).performClick();

            // the space asks for the check-in state (/relationship/checkininfo); no check-in itself is sent
            assertNull(TgaRig.request(server, "/relationship/checkin?", ""));
        }
    }
}
