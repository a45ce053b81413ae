package com.selterel.comvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.selterel.comvideo.play.danmaku.DanmakuMessage;
import com.selterel.comvideo.router.ComVideoModule;
import com.selterel.comvideo.video.ComVideoActivity;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.lzroom.debug.TestApp;
import com.selterel.player.ProxyPlayer;
import com.selterel.playproxy.PlayerProxyFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A recorded video's page: it plays the replay the server names and shows the replay's chat messages as danmaku. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ComVideoTest {

    private HttpServer server;
    /** answers by path prefix */
    private final Map<String, String> answers = new LinkedHashMap<>();
    /**
     * Read on the test thread while the server's thread appends.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    private void answer(HttpExchange exchange) throws java.io.IOException {
        // through the proxy the request names the whole address: keep its path and query
        java.net.URI uri = exchange.getRequestURI();
        // For example, "/livereplay/GetReplayForDisplay?videoId=12", the exact string asserted
        // below.
        String path = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        asked.add(path);
        String body = "{}";
        // Every matching prefix overwrites body, so the last match in insertion order wins. A path
        // no prefix matches, such as /v.mp4, gets "{}".
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (path.startsWith(e.getKey())) {
                body = e.getValue();
            }
        }
        // The length is in bytes, not chars: "好看" is 2 chars but 6 bytes in UTF-8.
        byte[] out = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the real one is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        String port = String.valueOf(server.getAddress().getPort());
        // Plain-HTTP requests go to this server as a proxy, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        // as the SDK's start does: the video module's providers and the rooms' player proxy
        ComVideoModule module = new ComVideoModule();
        module.attach(RuntimeEnvironment.getApplication());
        module.onStart();
        PlayerProxyFactory.getInstance().setProxyClass(ProxyPlayer.class);
        // videoUrl points back at this server, so the player's request also lands in answer.
        answers.put("/livereplay/GetReplayForDisplay", "{\"videoId\":12,\"roomId\":5,\"timeSpan\":600,"
                + "\"replayVideoStatus\":1,\"title\":\"回放\",\"videoUrl\":\"http://127.0.0.1:" + port + "/v.mp4\"}");
        answers.put("/chatroom/getchatsource", "{\"chatType\":-1}");
        // every window of the replay's chat holds one message
        answers.put("/chatroom/msgsv2/12/", "{\"data\":[{\"type\":\"chat\",\"content\":\"好看\",\"position\":0}]}");
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM don't send requests to a stopped proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void pagePlaysTheReplayAndShowsItsMessages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComVideoActivity.class)
                .putExtra("common_video_provider", "navigate_from_native")
                .putExtra("video_id", 12).putExtra("page_size", 10).putExtra("page_index", 1);
        ComVideoActivity page = Robolectric.buildActivity(ComVideoActivity.class, intent).setup().get();
        final List<String> shown = new ArrayList<>();
        DanmakuMessage.Companion.observe(page, new ResultCallback<DanmakuMessage>() {
            @Override
            public void run(DanmakuMessage message) {
                // Only notice-type danmaku are collected; their text sits in the bundle under the
                // text key.
                if (message != null && message.getType() == DanmakuMessage.Companion.getTypeNotice()) {
                    shown.add(message.getBundle().getString(DanmakuMessage.Companion.getTextKey()));
                }
            }
        });
        // Waits up to 200 × 50 ms = 10 s for the first message.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.contains("/livereplay/GetReplayForDisplay?videoId=12"));

        ViewGroup player = (ViewGroup) page.findViewById(R.id.playView);
        // the player engine put its video view into the page
        assertTrue(player.getChildCount() > 0);
        assertTrue(shown.contains("好看"));
    }
}
