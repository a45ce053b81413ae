/*
 * Exercises room chat in three ways: ChatSelfServer.joinroom against a local HTTP server set as
 * HostUrls.GiftApi, message delivery through ChatManage to a registered listener, and the chat
 * filters and parsers called one by one. setUp starts a fresh server and starts YoyoTestHost with
 * this case's user before every test, and tearDown closes the server. The join cases record
 * callback calls in arrival order and wait for them, so both the calls and their order are
 * checked. The filter and parser cases run synchronously.
 */
package com.selviren.liveroom.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.statistics.LocalHttpServer;
import com.selviren.liveroom.YoyoTestHost;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.builder.ChatMainBean;
import com.selviren.liveroom.chat.filter.ChatFilter;
import com.selviren.liveroom.chat.filter.PauseFilter;
import com.selviren.liveroom.chat.parse.impl.CarUserEnterParser;
import com.selviren.liveroom.chat.parse.impl.HeadLineParse;
import com.selviren.liveroom.chat.parse.impl.PublicChatParse;
import com.selviren.liveroom.chat.parse.impl.RoomStateChangeParser;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.bean.PublicChatRecord;
import com.selviren.liveroom.chat.server.ChatJoinCallBack;
import com.selviren.liveroom.record.GuardAndVehicleRecord;
import com.selviren.liveroom.record.JoinRoomRecord;
import com.selviren.liveroom.record.PrivateRoom;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.serverapi.HostUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Joining a room's chat through the room's own server call, and a received message going through
 * the chat filters before it is parsed and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJoinTest {
    private LocalHttpServer server;
    /**
     * This is the host's user; the filter case switches its login flag off partway through.
     */
    private final YoyoTestHost.User user = new YoyoTestHost.User();
    /**
     * Holds callback calls in arrival order as text, such as join or box 2 5.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Stays null unless joinRoom is called, which the kick case checks.
     */
    private JoinRoomRecord joined;

    private final ChatJoinCallBack callback = new ChatJoinCallBack() {
        @Override public void onGetUserIdentity(GuardAndVehicleRecord record) { }
        @Override public void joinRoom(JoinRoomRecord record) { joined = record; calls.add("join"); }
        @Override public void getPrivateRoom(PrivateRoom privateRoom) { }
        @Override public void onJoinTenthRoom() { }
        @Override public void onShowBoxCountDown(int curBoxId, int countDown) { calls.add("box " + curBoxId + " " + countDown); }
        @Override public void kickRoom(long until) { calls.add("kick " + until); }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        // The join call goes to this base address, so it is pointed at each case's fresh server.
        HostUrls.GiftApi = server.url("/");
        YoyoTestHost.start(user);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void joiningGivesTheRoomStateAndTheBoxCountdown() throws Exception {
        server.reply("/chatroom/joinroom", 200, "{\"online\":12,\"chattype\":\"socket\",\"servertime\":105,"
                + "\"mission\":{\"stage\":2,\"time\":100}}");
        ChatSelfServer.joinroom("77", callback);
        // Two calls are expected: the join, then the box countdown.
        YoyoTestHost.waitFor(() -> calls.size() == 2);

        assertEquals("/chatroom/joinroom?roomId=77", server.take("/chatroom/joinroom").path);
        assertEquals(12, joined.getOnline());
        // The countdown of 5 is the gap between servertime 105 and the mission time 100.
        assertEquals("[join, box 2 5]", calls.toString());
    }

    @Test
    public void aKickedUserDoesNotJoin() throws Exception {
        server.reply("/chatroom/joinroom", 200, "{\"kickedout\":1700000000}");
        ChatSelfServer.joinroom("77", callback);
        YoyoTestHost.waitFor(() -> !calls.isEmpty());

        // A kickedout value leads to kickRoom with that same value and no join.
        assertEquals("[kick 1700000000]", calls.toString());
        assertNull(joined);
    }

    @Test
    public void aReceivedMessageIsShownUnlessAFilterDropsIt() throws Exception {
        List<Object> shown = new ArrayList<>();
        Event chatList = new Event();
        chatList.mapEvent("action_chat_message_update", (name, record) -> shown.add(record));
        // Disconnecting first makes the connect below start with no earlier connection.
        ChatManage.getInstance().disconnect();
        ChatManage.getInstance().connect(null, null, null);
        // Chat messages go to a ChatMainBean registered under this type, and its records arrive at
        // the action_chat_message_update event mapped above.
        ChatManage.getInstance().addMessageListener("type_selterel_chat", new ChatMainBean(RuntimeEnvironment.getApplication()));

        String chat = "{\"type\":\"chat\",\"msg\":{\"user\":{\"uid\":\"%s\"},\"content\":\"%s\"}}";
        // The user's own message (shown when sent) is dropped by the chat filter; messages go in order.
        YoyoTestHost.Chat.received.onMessage(String.format(chat, "1001", "mine"));
        YoyoTestHost.Chat.received.onMessage(String.format(chat, "2002", "hello"));
        // Messages go in order, so by the time the first record is shown the own message has
        // already been handled, and the count checked below is final for both.
        YoyoTestHost.waitFor(() -> !shown.isEmpty());
        ChatManage.getInstance().disconnect();
        chatList.onDestroy();

        assertEquals(1, shown.size());
        assertEquals("hello", ((PublicChatRecord) shown.get(0)).msg);
    }

    @Test
    public void aMessageThatNoFilterDropsIsParsedForTheChat() {
        ChatFilter own = new ChatFilter();
        PauseFilter pause = new PauseFilter();
        String mine = "{\"type\":\"chat\",\"msg\":{\"user\":{\"uid\":\"1001\"}}}";
        String other = "{\"type\":\"chat\",\"msg\":{\"user\":{\"uid\":\"2002\"}}}";
        // onFilter returns true when it drops a message: the own uid 1001 is dropped and another
        // uid is not.
        assertTrue(own.onFilter(mine));
        assertFalse(own.onFilter(other));
        // Once the user is signed out, even uid 1001 is no longer treated as their own.
        user.login = false;
        assertFalse(own.onFilter(mine));

        // While paused, the pause filter drops every message; resuming lets them through again.
        pause.onPause();
        assertTrue(pause.onFilter(other));
        pause.onResume();
        assertFalse(pause.onFilter(other));

        List<ChatMessageRecord> shown = new ArrayList<>();
        PublicChatParse parse = new PublicChatParse();
        parse.setParseCallBack((type, record) -> shown.add(record));
        // The nickname's HTML entity is unescaped, so a&amp;b is shown as a&b.
        parse.parse("{\"msg\":{\"from\":{\"uid\":\"2002\",\"nickname\":\"a&amp;b\"},\"msg\":\"hello\"}}");
        // A message with neither sender nor text gives no record, which the count of one checks.
        parse.parse("{\"msg\":{}}");

        assertEquals(1, shown.size());
        PublicChatRecord record = (PublicChatRecord) shown.get(0);
        assertEquals("type_chat_public", record.chatType);
        assertEquals("hello", record.msg);
        assertEquals("a&b", record.from.getUsername());
    }

    @Test
    public void aHeadlineWithoutItsMessageIsDropped() {
        // A true result means the headline is dropped because it has no msg.
        assertTrue(new HeadLineParse().parse("{\"type\":\"headline\"}"));
    }

    @Test
    public void aRoomCloseWithoutMsgStillClosesTheRoom() {
        List<String> events = new ArrayList<>();
        RoomStateChangeParser parse = new RoomStateChangeParser();
        parse.setParseCallBack(new RoomStateChangeParser.RoomStateChangeListener() {
            @Override public void onClosed(long time) { events.add("closed " + time); }
            @Override public void onEnd(String playId, long time) { events.add("end " + playId + " " + time); }
            @Override public void onstart(String title, String gameIdName, String gameId, String playId, String privateRoomType) { }
        });
        // A roomClose with no msg still reports a close, with time 0; broadcastEnd's time arrives
        // as the string 42 and is read as a number.
        parse.parse("{\"type\":\"roomClose\"}");
        parse.parse("{\"type\":\"broadcastEnd\",\"msg\":{\"playId\":\"p1\",\"time\":\"42\"}}");

        assertEquals("[closed 0, end p1 42]", events.toString());
    }

    @Test
    public void aCarEntryWhoseUserHasNoAvatarShowsTheUsersName() {
        List<UserCarRecord> entered = new ArrayList<>();
        CarUserEnterParser parse = new CarUserEnterParser();
        parse.setParseCallBack(entered::add);
        parse.parse("{\"msg\":{\"name\":\"Car\",\"user\":{\"uid\":2002,\"username\":\"rider\"}}}");

        assertEquals(1, entered.size());
        // With no avatar, the head-line text starts with the user's name, followed by the fixed
        // wording and the car's name in brackets.
        assertEquals("rider购买了【Car】", entered.get(0).getHeadLineMsg().toString());
    }
}
