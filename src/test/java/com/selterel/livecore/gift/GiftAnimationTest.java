package com.selterel.livecore.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.mivaro.animation.LwfGLSurface;
import com.mivaro.statistics.LocalHttpServer;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.gift.giftdialog.GiftListFragment;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.commonlive.giftview.SuperGift;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A send from the room's gift panel: the server's acceptance becomes the room's own gift message,
 * which the room's animation layer plays on the LWF engine stand-in (after fetching the gift's
 * animation pack); a refused send shows its reason and plays nothing; a gift whose pack can't be
 * fetched passes its turn to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GiftAnimationTest {

    /**
     * Reads a private field by reflection. type must be the class that declares the field, which
     * may be a superclass of owner; a wrong type or name throws NoSuchFieldException.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The gift's animation pack: one .ani movie and its display config. */
    private static byte[] animationPack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Try-with-resources closes the zip, which writes its central directory; toByteArray
        // before the close would return an incomplete archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("rose.ani"));
            zip.write(new byte[]{'L', 'W', 'F', 0});
            zip.putNextEntry(new ZipEntry("config.txt"));
            zip.write("{\"tag\":\"lwf_next\"}".getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    @Test
    public void anAcceptedSendPlaysTheGiftsAnimationAndARefusedOneShowsItsReason() throws Exception {
        TgaRig.signIn();
        // Port 0 lets the system pick a free port, read back at packsUrl; a backlog of 0 takes the
        // system default.
        HttpServer packs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] pack = animationPack();
        // The handler runs on the HTTP server's threads while the test reads the list, so it needs
        // a thread-safe list.
        List<String> asked = new CopyOnWriteArrayList<>();
        packs.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // Every path but the rose's pack gets a 404 with no body (length -1), so the tulip's
            // fetch fails.
            if (!"/rose_lwf.zip".equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, pack.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack);
            }
        });
        packs.start();
        try (LocalHttpServer server = TgaRig.start()) {
            String packsUrl = "http://127.0.0.1:" + packs.getAddress().getPort() + "/";
            // Two gifts, each with its pack on the local pack server; only the rose's URL is
            // answered with a pack.
            server.reply("/item/getallitemsV2", 200, "{\"items\":[{\"id\":1,\"name\":\"rose\",\"type\":0,\"title\":\"Rose\","
                    + "\"consumeAppIcon\":\"rose_lwf\",\"consumeAppIconUrl\":\"" + packsUrl + "rose_lwf.zip\"},{\"id\":2,\"name\":\"tulip\","
                    + "\"type\":0,\"title\":\"Tulip\",\"consumeAppIcon\":\"tulip_lwf\",\"consumeAppIconUrl\":\"" + packsUrl + "tulip_lwf.zip\"}]}");
            // the sender's standing in the room, which the room's own gift message carries
            server.reply("/activity/getuserids", 200, "{\"result\":[],\"roomIds\":[]}");
            server.reply("/room/RoomManagerIds", 200, "[]");
            // The panel's one tab lists both gifts by name.
            server.reply("/item/getitemconfigsV2", 200, "[{\"id\":1,\"name\":\"room\",\"tabItems\":[{\"name\":\"Gifts\",\"items\":[\"rose\",\"tulip\"]}]}]");
            FragmentActivity room = TgaRig.buildActivity(FragmentActivity.class).setup().get();
            LwfGLSurfaceLayout layer = new LwfGLSurfaceLayout(room);
            room.setContentView(layer);
            PluGiftWindow window = new PluGiftWindow(room);
            // In place of the room screen (it doesn't open under the tests yet): as its showPollMsgAt(6),
            // the room's gift messages go to its animation layer.
            MsgQueue messages = (MsgQueue) field(window.getGiftPresenter(), window.getGiftPresenter().getClass(), "messageCenter");
            // Each gift message becomes a SuperGift event on the animation layer.
            MsgQueue.LocalMessageListener toLayer = message -> {
                layer.sendEvent(new SuperGift(message.getPollMsgBean()));
                return true;
            };
            messages.addListener(toLayer);
            LwfGLSurface surface = (LwfGLSurface) field(layer, LwfGLSurfaceLayout.class, "lwfGLSurface");
            // The surface's entries: their count is the number of animations playing.
            List<?> playing = (List<?>) field(surface, LwfGLSurface.class, "lwfEntries");
            try {
                GiftArgs.Companion.sendRoomInfo(room, "77", "", "host", null);
                window.refreshAndShowDialog();
                // Waits until the panel is open and shows Rose, that is, until the gift list has
                // loaded.
                assertTrue(TgaRig.idleUntil(() -> {
                    DialogFragment shown = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("tag_gift_dialog");
                    return shown != null && shown.getView() != null && TgaRig.shows(shown.getView(), "Rose");
                }));
                DialogFragment panel = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("tag_gift_dialog");
                GiftListFragment list = (GiftListFragment) panel.getChildFragmentManager().findFragmentByTag("GiftListFragment");
                // Every method returns null, so this fits only while the methods called return
                // void or a reference type; a primitive return would throw on unboxing.
                GiftSendCallback none = (GiftSendCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{GiftSendCallback.class}, (p, m, a) -> null);

                server.reply("/chatroom/sendgiftv2", 200, "{\"code\":100016,\"data\":{}}");
                list.getDialogCallback().sendGift(list.buildSendParam("rose", 1, true, false, false), GiftCache.getInstance().getGiftByName("rose"), none);
                String refused = room.getString(R.string.black_number);
                assertTrue(TgaRig.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
                // The refused send put nothing on the layer.
                assertEquals(0, playing.size());

                // This acceptance answers both sends that follow.
                server.reply("/chatroom/sendgiftv2", 200, "{\"code\":0,\"data\":{\"inventory\":3,\"profiles\":{\"itemName\":\"rose\",\"number\":1,\"combo\":1}}}");
                // the tulip's pack can't be fetched: its turn passes on to the rose
                list.getDialogCallback().sendGift(list.buildSendParam("tulip", 1, true, false, false), GiftCache.getInstance().getGiftByName("tulip"), none);
                // Waits for the tulip's pack request, so the rose's send comes after that fetch
                // has started.
                assertTrue(TgaRig.idleUntil(() -> asked.contains("/tulip_lwf.zip")));
                list.getDialogCallback().sendGift(list.buildSendParam("rose", 1, true, false, false), GiftCache.getInstance().getGiftByName("rose"), none);
                // Exactly one animation plays: the rose's.
                assertTrue(TgaRig.idleUntil(() -> playing.size() == 1));
            } finally {
                // The listener comes off the presenter's queue even if an assertion failed;
                // stop(0) shuts the pack server without delay.
                messages.removeListener(toLayer);
                packs.stop(0);
            }
        }
    }
}
