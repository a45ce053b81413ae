/*
 * Sends one gift through GiftApiServer to a local server and checks how the app handles each kind
 * of answer. The send_gift_ok listener and the overridden handleErrorEvent both add to results, so
 * the first entry is whichever outcome arrived. Each test queues the /chatroom/sendgiftv2 answer
 * before send, which blocks until that entry exists. The user's balance starts at 5.0, so a failed
 * send must leave 5.0, while a successful one takes the balance from the answer.
 */
package com.selviren.liveroom.serverapi;

import static org.junit.Assert.assertEquals;

import com.mivaro.statistics.LocalHttpServer;
import com.selviren.liveroom.YoyoTestHost;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.chat.record.bean.GiftChatRecord;
import com.selviren.liveroom.module.live.common.giftlayer.GiftLayerFragment;
import com.selviren.liveroom.record.SendGiftResultInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Sending a gift through the gift server's risk-checked answer: a send without balance is refused
 * and pays nothing; a send that goes through updates the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftSendTest {
    private LocalHttpServer server;
    /**
     * The same User object is handed to YoyoTestHost, so balance changes made by the send are
     * visible here.
     */
    private final YoyoTestHost.User user = new YoyoTestHost.User();
    /**
     * Holds success data and error events alike; each test casts the first entry to the type it
     * expects.
     */
    private final List<Object> results = new ArrayList<>();
    private Event events;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        HostUrls.GiftApi = server.url("/");
        YoyoTestHost.start(user);
        // The baseline that refused and failed sends must leave untouched.
        user.balance = 5.0;
        events = new Event() {
            @Override
            public void handleErrorEvent(ServerErrorEvent e) {
                results.add(e);
            }
        };
        events.mapEvent("send_gift_ok", (name, data) -> results.add(data));
    }

    @After
    public void tearDown() {
        events.onDestroy();
        server.close();
    }

    private void send(String costType) throws Exception {
        // Only the cost type varies between tests; the call returns before the answer is handled,
        // which is why send polls results.
        GiftApiServer.sendGift(77, "rose", "1", false, false, costType, 10.0, "2002", 1);
        YoyoTestHost.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void aSendWithoutBalanceIsRefusedAndPaysNothing() throws Exception {
        server.reply("/chatroom/sendgiftv2", 200, "{\"code\":100013,\"message\":\"no balance\",\"data\":{\"balance\":0}}");
        send("1");

        // Strips the query string, so only the path is compared.
        assertEquals("/chatroom/sendgiftv2", server.take("/chatroom/sendgiftv2").path.split("\\?")[0]);
        ServerErrorEvent error = (ServerErrorEvent) results.get(0);
        // The error carries the success event's name, and the server's code 100013 is reported as
        // -100001 with the server's message kept.
        assertEquals("send_gift_ok", error.getName());
        assertEquals(-100001, error.getCode());
        assertEquals("no balance", error.getMsg());
        // The answer's balance of 0 is not applied on refusal.
        assertEquals(5.0, user.balance, 0);
    }

    @Test
    public void aSendThatGoesThroughUpdatesTheBalance() throws Exception {
        server.reply("/chatroom/sendgiftv2", 200, "{\"code\":0,\"data\":{\"balance\":3.5,\"result\":1}}");
        send("1");

        SendGiftResultInfo info = (SendGiftResultInfo) results.get(0);
        assertEquals(3.5, user.balance, 0);
        // With cost type "1", the result's consume type is expected to be 1021.
        assertEquals(1021, info.getConsumeType());
    }

    @Test
    public void aSentGiftMissingFromTheLocalGiftConfigStillGetsItsChatLine() throws Exception {
        // The answer names the gift "lantern", which is not in any local gift config.
        server.reply("/chatroom/sendgiftv2", 200, "{\"code\":0,\"data\":{\"balance\":3.5,\"result\":1,"
                + "\"profiles\":{\"itemName\":\"lantern\",\"number\":1,\"combo\":1}}}");
        send("1");
        List<Object> lines = new ArrayList<>();
        // Registered after the send, so only the chat line is caught.
        events.mapEvent("action_chat_message_update", (name, data) -> lines.add(data));
        // The empty override keeps the fragment's own reaction out of the test, while the
        // presenter still builds the chat line.
        GiftLayerFragment layer = new GiftLayerFragment() {
            @Override
            public void sendGiftOK() {
            }
        };
        // Binds the presenter to the fragment; this must happen before sendGiftOk.
        layer.presenter().onCreate(layer);

        layer.presenter().sendGiftOk((SendGiftResultInfo) results.get(0));
        YoyoTestHost.waitFor(() -> !lines.isEmpty());
        // The gift name comes from the answer's profiles, not from a local config.
        assertEquals("lantern", ((GiftChatRecord) lines.get(0)).giftName);
    }

    @Test
    public void anAnswerThatIsNotJsonIsADataError() throws Exception {
        server.reply("/chatroom/sendgiftv2", 200, "<html>");
        send("1");
        // A 200 answer whose body is not JSON is reported as -1112.
        assertEquals(-1112, ((ServerErrorEvent) results.get(0)).getCode());
    }

    @Test
    public void aTransportErrorKeepsItsCode() throws Exception {
        server.reply("/chatroom/sendgiftv2", 502, "");
        send("1");
        // The HTTP status itself becomes the error code.
        assertEquals(502, ((ServerErrorEvent) results.get(0)).getCode());
        assertEquals(5.0, user.balance, 0);
    }
}
