/*
 * Puts ChatRoomFragment into a Robolectric FragmentActivity and hands it room-info results
 * directly. The first test starts a local ChatPushServer and points the chat settings at it. A
 * second BayeuxClient then publishes a chat message on the room's channel until its text appears
 * in the fragment's list. The second test checks that a room-info result without configList still
 * leads to the loading dialog closing. The helpers walk the view tree and build the published
 * message map.
 */
package com.mivaro.sports.chat.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.ChatRommFragmentData;
import com.mivaro.sports.chat.entity.result.GetRoomInfoResult;
import com.mivaro.sports.chat.provider.DefaultChatComponent;
import com.mivaro.sports.chat.server.ChatPushServer;

import org.cometd.client.BayeuxClient;
import org.cometd.websocket.client.WebSocketTransport;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomFragmentTest {

    /**
     * Local push server started by the relay test and closed in tearDown.
     */
    private ChatPushServer server;
    /**
     * A second client that acts as another user in the room, disconnected before the server
     * closes.
     */
    private BayeuxClient fan;

    @After
    public void tearDown() throws Exception {
        // The client is disconnected first, waiting up to 2000 ms, so it is not left talking to a
        // closed server; both checks skip tests that never created these objects.
        if (fan != null) {
            fan.disconnect(2000);
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void messageRelayedByTheServerShowsInTheRoom() throws Exception {
        // Port 0 lets the server take a free port, and getPort and getUrl then report the one
        // chosen.
        server = new ChatPushServer(0);
        // Both the system property and the static PUSH_URL are set before the fragment is created.
        System.setProperty("sports.chat.server", "ws://127.0.0.1:" + server.getPort() + "/");
        DefaultChatComponent.PUSH_URL = server.getUrl();

        ChatRommFragmentData data = new ChatRommFragmentData();
        data.groupId = "g1";
        data.sectionId = "s1";
        data.matchId = "m1";
        data.channels = new HashMap<>();
        // The fan below publishes on a channel built from groupId g1 and matchId m1, the same ids
        // this data gives the room.
        data.channels.put("2", "m1");
        ChatRoomFragment fragment = ChatRoomFragment.newInstance(data, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The room-info answer opens the live connection.
        fragment.resolveResultData(new Gson().fromJson(
                "{\"retCode\":\"0\",\"data\":{\"configList\":{\"chatRoomSwitch\":\"1\"}}}", GetRoomInfoResult.class));
        // general_rv is the list the relayed message must appear in.
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.general_rv);

        // The fan connects over WebSocket, with an empty option map and its own client factory.
        fan = new BayeuxClient(server.getUrl(), WebSocketTransport.create(new HashMap<String, Object>(), new WebSocketClientFactory()));
        fan.handshake();
        // Fails early if the handshake does not reach CONNECTED within 5 s.
        assertTrue(fan.waitFor(5000, BayeuxClient.State.CONNECTED));
        // Publishing is retried until the text shows, so a message sent before the fragment has
        // subscribed does not fail the test; the loop gives up after 8 s of wall-clock time.
        long end = System.currentTimeMillis() + 8000;
        while (!shows(list, "好球") && System.currentTimeMillis() < end) {
            fan.getChannel("/room/chat/g1/m1").publish(chat("fan02", "好球"));
            Thread.sleep(300);
            // Each round sleeps 300 ms of real time for network delivery, then runs the main
            // looper's tasks up to 1 s ahead, so posted UI updates reach the list.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }

        assertTrue("the relayed message is not in the room's list", shows(list, "好球"));
    }

    @Test
    public void firstRoomInfoWithoutConfigListIsHandled() throws Exception {
        ChatRommFragmentData data = new ChatRommFragmentData();
        data.groupId = "g1";
        data.matchId = "m1";
        data.channels = new HashMap<>();
        ChatRoomFragment fragment = ChatRoomFragment.newInstance(data, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // data is an empty object with no configList, which is the case under test.
        fragment.resolveResultData(new Gson().fromJson("{\"retCode\":\"0\",\"data\":{}}", GetRoomInfoResult.class));

        // The room goes on to ask for its history; its loading dialog closes when that answer (here
        // an error) comes, before the next test starts.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Polls every 50 ms, idling the main looper each time, until the dialog closes or 5 s
        // pass; a null dialog skips the wait.
        long end = System.currentTimeMillis() + 5000;
        while (loading != null && loading.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes when no dialog was shown or when the latest one has closed.
        assertFalse(loading != null && loading.isShowing());
    }

    /**
     * Depth-first search that returns true as soon as view or any descendant is a TextView whose
     * text contains text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    /**
     * Builds the published message as nested maps: sender carries username, nickname and role "1",
     * and chat.content carries type text and the given value.
     */
    private static Map<String, Object> chat(String username, String text) {
        Map<String, Object> sender = new HashMap<>();
        sender.put("username", username);
        sender.put("nickname", username);
        sender.put("role", "1");
        Map<String, Object> content = new HashMap<>();
        content.put("type", "text");
        content.put("value", text);
        Map<String, Object> chat = new HashMap<>();
        chat.put("content", content);
        Map<String, Object> msg = new HashMap<>();
        msg.put("sender", sender);
        msg.put("chat", chat);
        return msg;
    }
}
