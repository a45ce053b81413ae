/*
 * Exercises GetRoomItemConfigs against a local server whose address is written into the static
 * ApiUrls.Hosts fields, and checks the layout of ComboView's count buttons. send sets a reply,
 * fires sendGift, and polls the main looper until one of the two callbacks has set sent or failed.
 * Both fields are cleared at the start of every send, so the three answers in the first test are
 * judged one at a time. The other tests check that a failing room-config request still posts event
 * 3, and that five preset counts place 188 on button id_4.
 */
package com.selterel.livecore.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.livearch.core.ApiUrls;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.livecore.gift.sendwindow.CircleProgressBar;
import com.selterel.livecore.gift.sendwindow.ComboView;
import com.selterel.lzroom.debug.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A gift send from the panel's view model: the server's answer decides whether the send succeeds
 * (its result handed on to play the gift) or fails with the reason the panel shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GiftSendTest {

    private LocalHttpServer server;
    private SendResult sent;
    private SendException failed;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        // giftApi is a static field, so every later send in the JVM goes to this server until
        // another test overwrites it.
        ApiUrls.Hosts.giftApi = server.url("/");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void send(String answer) throws InterruptedException {
        server.reply("/chatroom/sendgiftv2", 200, answer);
        // Clearing both fields makes the loop below wait for this send's answer rather than seeing
        // the previous one.
        sent = null;
        failed = null;
        new GetRoomItemConfigs().sendGift(new RoomItemReq("12", "rose", 1, false, null, null, null, null, null, "android"),
                new GiftSendCallback() {
                    @Override
                    public void addComboByIOThread(int combo) {
                    }

                    @Override
                    public void onSendGiftFail(SendException exception) {
                        failed = exception;
                    }

                    @Override
                    public void onSendSuccess(RoomItemReq item, SendResult result) {
                        sent = result;
                    }
                });
        // Up to 100 rounds of 50 ms, about five seconds. If neither callback fires, send returns
        // with both fields null and the assertions after it fail.
        for (int i = 0; i < 100 && sent == null && failed == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void acceptedSendIsHandedOnAndRefusedSendGivesItsReason() throws Exception {
        send("{\"code\":0,\"data\":{\"inventory\":3,\"profiles\":{\"itemName\":\"rose\",\"number\":1,\"combo\":1}}}");
        assertNull(failed);
        assertNotNull(sent);
        assertEquals(1, sent.getResult());
        assertEquals("rose", sent.getProfiles().getItemName());
        // The recorded request must name the item rose as its type query parameter.
        assertTrue(server.take("/chatroom/sendgiftv2").path.contains("type=rose"));

        // 100016: refused, no result to play; the panel shows failure kind 2
        send("{\"code\":100016,\"data\":{}}");
        assertNull(sent);
        assertEquals(2, failed.getCode());

        // accepted code but no profiles: not a send either
        send("{\"code\":0,\"data\":{\"inventory\":3}}");
        assertNull(sent);
        // A reply with code 0 but no profiles must fail with kind 4 and give no result.
        assertEquals(4, failed.getCode());
    }

    @Test
    public void aFailedRoomConfigStillPostsTheRoomGifts() throws Exception {
        // configApi is a second static host field, pointed at the same server; a 500 with an empty
        // body makes the config request fail.
        ApiUrls.Hosts.configApi = server.url("/");
        server.reply("/item/getitemconfigsV2", 500, "");
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GetRoomItemConfigs configs = new GetRoomItemConfigs();
        List<Integer> posted = new ArrayList<>();
        // Only each event's type is kept. The observer is registered against the room activity.
        configs.observeEvents(room, args -> posted.add(args.getType()));
        configs.loadRoomGifts("12");
        // isLoadFinished ends the wait early; otherwise it waits up to about five seconds.
        for (int i = 0; i < 100 && !configs.isLoadFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the room's gifts event (3) is posted, though empty, so its listeners are not left waiting
        assertTrue(posted.contains(3));
    }

    @Test
    public void fiveCountsWithoutCustomInputFillTheComboButtons() {
        ComboView combo = new ComboView(Robolectric.buildActivity(Activity.class).setup().get());
        Gifts gift = new Gifts();
        List<Gifts.Options> options = new ArrayList<>();
        for (int num : new int[]{10, 66, 99, 188, 520}) {
            options.add(new Gifts.Options(num, null, false));
        }
        gift.setOptionses(options);
        // Of the counts 10, 66, 99, 188 and 520, 188 is the fourth, and the assertion pins it on
        // button id_4.
        combo.showGift(gift);
        // no "+" button: the counts take the last four buttons
        assertEquals("188", ((CircleProgressBar) combo.findViewById(com.selterel.livecore.R.id.id_4)).getText());
    }
}
