/*
 * Opens a yoyo live room and checks the face panel of the public chat input. Each case signs in,
 * stores the viewer's account in the account cache, and marks game 9 as a yoyo game in the SDK's
 * transient cache. It then serves the room status and the anchor's card, navigates to room 77, and
 * builds LiveRoomActivity from the intent the navigator started. Opening the chat adds the
 * ChatSendFragment tagged public_chat, whose face button shows the emoji grid. The first case taps
 * the first emoji in the grid; the second calls insertFace directly while text is selected
 * backwards.
 */
package com.selviren.liveroom.module.live.common.msgsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.TgaRig;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.clean.navigation.room.RoomNavigator;
import com.selterel.tga.clean.navigation.room.RoomParams;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoTestHost;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.module.live.pull.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** In a yoyo room, the chat input's face button opens the face panel with the emojis of assets/emoji; a tap puts one in the input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacePanelTest {

    @Test
    public void theFaceButtonOpensTheEmojisAndATapPutsOneInTheInput() throws Exception {
        YoyoTestHost.prepare();
        TgaRig.signIn();
        // the signed-in viewer's account (as the server's user info gives it)
        UserInfoBean viewer = new UserInfoBean();
        viewer.setUid("321");
        viewer.setUsername("Viewer");
        viewer.setSex(1);
        viewer.setGeocode(0);
        viewer.setNewGrade(1);
        // The account is stored before navigating, so the viewer's account is already in the cache
        // when the room starts.
        new AccountCacheImpl(RuntimeEnvironment.getApplication()).updateAccountInfo(viewer);
        try (LocalHttpServer server = TgaRig.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // The global setting 5002 names game 9 a yoyo game.
            SelteRelSdk.getInstance().getCache().storeTransient("cache_suipai_id_map", "9");
            server.reply("/liveapp/roomstatus", 200, "{\"roomId\":77,\"userId\":501,\"userName\":\"Anchor Mei\",\"logo\":\"\","
                    + "\"onlineCount\":12,\"broadcast\":{\"gameId\":9}}");
            server.reply("/user/getappusercardinfo", 200, "{\"code\":0,\"data\":{\"userId\":501,\"nickName\":\"Anchor Mei\"}}");
            RoomNavigator.navigate(new RoomParams.Builder().context(app).roomId("77").gameId("9").build());
            // Robolectric only records started activities, so the test waits for the navigator's
            // intent and builds the room from it.
            YoyoTestHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent started = shadowOf(app).getNextStartedActivity();
            LiveRoomActivity room = TgaRig.buildActivity(LiveRoomActivity.class, started).setup().get();
            // The online count 12 from roomstatus appearing in the room's text shows that the room
            // status has been applied.
            YoyoTestHost.waitFor(() -> TgaRig.shows(room.getWindow().getDecorView(), "12人观看"));

            room.findViewById(R.id.room_chat).performClick();
            // Idling lets the chat fragment be added, so findFragmentByTag can find it.
            shadowOf(Looper.getMainLooper()).idle();
            ChatSendFragment input = (ChatSendFragment) room.getSupportFragmentManager().findFragmentByTag("public_chat");
            View panel = input.getView().findViewById(R.id.msg_face_container);
            assertEquals(View.GONE, panel.getVisibility());

            input.getView().findViewById(R.id.msg_face).performClick();
            // The short idle lets any work the tap posted run before the panel is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(View.VISIBLE, panel.getVisibility());
            List<GridView> grids = new ArrayList<>();
            // The emoji grids sit inside a view pager, so a walk of its views gathers them; the
            // first grid is the first page.
            collect(input.getView().findViewById(R.id.face_viewpager), grids);
            GridView faces = grids.get(0);
            // the six emojis, then the delete cell
            assertEquals(7, faces.getAdapter().getCount());
            int[] drawables = new int[6];
            for (int i = 0; i < 6; i++) {
                ImageView face = faces.getAdapter().getView(i, null, faces).findViewById(R.id.item_img);
                // getCreatedFromResId gives the resource id the drawable was made from, which is
                // compared with ids looked up by name.
                drawables[i] = shadowOf(face.getDrawable()).getCreatedFromResId();
            }
            assertEquals(app.getResources().getIdentifier("live_em_1", "drawable", app.getPackageName()), drawables[0]);
            assertEquals(app.getResources().getIdentifier("live_em_6", "drawable", app.getPackageName()), drawables[5]);

            faces.performItemClick(null, 0, 0);
            EditText edit = input.getView().findViewById(R.id.msg_edit);
            // The input holds the emoji's code as text, and a single image span draws it.
            assertEquals("[em_1]", edit.getText().toString());
            assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        }
    }

    @Test
    public void aTappedEmojiReplacesTextSelectedBackwards() throws Exception {
        YoyoTestHost.prepare();
        TgaRig.signIn();
        UserInfoBean viewer = new UserInfoBean();
        viewer.setUid("321");
        viewer.setUsername("Viewer");
        viewer.setSex(1);
        viewer.setGeocode(0);
        viewer.setNewGrade(1);
        new AccountCacheImpl(RuntimeEnvironment.getApplication()).updateAccountInfo(viewer);
        try (LocalHttpServer server = TgaRig.start()) {
            Application app = RuntimeEnvironment.getApplication();
            SelteRelSdk.getInstance().getCache().storeTransient("cache_suipai_id_map", "9");
            server.reply("/liveapp/roomstatus", 200, "{\"roomId\":77,\"userId\":501,\"userName\":\"Anchor Mei\",\"logo\":\"\","
                    + "\"onlineCount\":12,\"broadcast\":{\"gameId\":9}}");
            server.reply("/user/getappusercardinfo", 200, "{\"code\":0,\"data\":{\"userId\":501,\"nickName\":\"Anchor Mei\"}}");
            RoomNavigator.navigate(new RoomParams.Builder().context(app).roomId("77").gameId("9").build());
            YoyoTestHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            LiveRoomActivity room = TgaRig.buildActivity(LiveRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            YoyoTestHost.waitFor(() -> TgaRig.shows(room.getWindow().getDecorView(), "12人观看"));
            room.findViewById(R.id.room_chat).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChatSendFragment input = (ChatSendFragment) room.getSupportFragmentManager().findFragmentByTag("public_chat");

            // "hello" with "ell" selected by dragging from its end back to its start, then the first emoji
            EditText edit = input.getView().findViewById(R.id.msg_edit);
            edit.setText("hello");
            // Start 4 and end 1 select backwards the characters at indices 1 to 3 of hello, e l l;
            // the insert must replace that range and keep h before the code and o after it.
            edit.setSelection(4, 1);
            // insertFace is called directly with the first emoji in EmojiTool's list.
            input.insertFace(EmojiTool.getInstance().getList(app).get(0));
            assertEquals("h[em_1]o", edit.getText().toString());
        }
    }

    /**
     * Walks the views depth-first and adds each GridView it meets in child order; it does not look
     * inside a GridView.
     */
    private static void collect(View view, List<GridView> grids) {
        if (view instanceof GridView) {
            grids.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), grids);
            }
        }
    }
}
