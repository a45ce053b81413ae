package com.selviren.liveroom.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoTestHost;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.module.live.common.giftlayer.dragonredbag.DragonRedBagView;
import com.selviren.liveroom.record.DragRedResultRecord;
import com.selviren.liveroom.record.RedpacketRecord;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.serverapi.HostUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The drag red packets of the room: the queue's badge and the countdown to the head packet's
 * opening, a tap before and after it, and the draw's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private final YoyoTestHost.User user = new YoyoTestHost.User();
    private RelativeLayout panel;
    private DragonRedBagView view;
    private final List<RedpacketRecord> taps = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        YoyoTestHost.start(user);
        Application app = RuntimeEnvironment.getApplication();
        // The view finds its parts by id in the panel it is given, so the three children are built
        // by hand: an image for the packet, and text for the countdown and the badge.
        panel = new RelativeLayout(app);
        int[] ids = {R.id.img_red_packet, R.id.tv_time_down, R.id.tv_red_packet_num};
        for (int id : ids) {
            View child = id == R.id.img_red_packet ? new ImageView(app) : new TextView(app);
            child.setId(id);
            panel.addView(child);
        }
        view = new DragonRedBagView(app, panel);
        view.setClickListener(taps::add);
    }

    private static RedpacketRecord packet(long openAt) {
        // The open time uses the /Date(ms)/ form, in milliseconds since the epoch.
        return new Gson().fromJson("{\"redEnvelopeId\":9,\"open\":\"/Date(" + openAt + ")/\"}", RedpacketRecord.class);
    }

    private String text(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void queuedPacketsCountDownToTheHeadOnesOpening() {
        long now = System.currentTimeMillis();
        // The panel stays hidden until a packet arrives.
        assertEquals(View.GONE, panel.getVisibility());
        view.onNewRedpacket(packet(now + 60000));
        view.onNewRedpacket(packet(now + 120000));
        // Runs the UI updates the view posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, panel.getVisibility());
        // The badge counts the queued packets, padded with a space on each side.
        assertEquals(" 2 ", text(R.id.tv_red_packet_num));
        // The head packet opens in 60 s, so the countdown reads 01:00 or, a moment later, 00:5x.
        assertTrue(text(R.id.tv_time_down).matches("0[01]:[0-9]{2}"));

        panel.findViewById(R.id.img_red_packet).performClick();
        // A tap before the opening is still reported, marked as not yet clickable.
        assertFalse(taps.get(0).isMayClick());
    }

    @Test
    public void anOpenPacketIsTakenFromTheQueueWhenTapped() {
        // Opened a second ago, so the tap is clickable and takes the packet from the queue. The
        // empty queue then hides the panel.
        view.onNewRedpacket(packet(System.currentTimeMillis() - 1000));
        panel.findViewById(R.id.img_red_packet).performClick();

        assertTrue(taps.get(0).isMayClick());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theDrawTellsWhatThePacketGave() throws Exception {
        LocalHttpServer server = new LocalHttpServer();
        // Set before the call so the draw reaches the local server.
        HostUrls.EventApiPlu = server.url("/");
        List<Object> results = new ArrayList<>();
        Event events = new Event();
        events.mapEvent("room_drag_red_packet_result", (name, data) -> results.add(data));
        server.reply("/redenvelope/geedrawv2", 200, "{\"code\":0,\"data\":{\"content\":{\"name\":\"rose\",\"count\":3}}}");

        GiftApiServer.openDragRedpacket("9");
        YoyoTestHost.waitFor(() -> !results.isEmpty());
        // Cleaned up before the asserts, so a failing assert leaves no server or event mapping
        // behind.
        events.onDestroy();
        server.close();

        DragRedResultRecord record = (DragRedResultRecord) results.get(0);
        // Taken by the prefix /redenvelope. The draw sends the packet id as the id parameter.
        assertEquals("/redenvelope/geedrawv2?id=9", server.take("/redenvelope").path);
        assertEquals(0, record.getCode());
        assertEquals("rose", record.getContent().getName());
        assertEquals(3, record.getContent().getCount());
    }
}
