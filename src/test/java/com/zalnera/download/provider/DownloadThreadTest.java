package com.zalnera.download.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.download.extend.IDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {

    private static final byte[] BODY = "0123456789abcdefghij".getBytes();
    private HttpServer server;
    private final List<String> ranges = new ArrayList<String>();

    private String serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, BODY.length - from);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void resumesFromTheBytesAlreadyDownloaded() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/video.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BODY, 0, 8);
        }
        DownloadInfo info = new DownloadInfo();
        info.mId = 7;
        info.mUri = serve();
        info.mFileName = file.getAbsolutePath();
        final List<Integer> events = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add(msg.what);
            }
        };

        DownloadThread thread = new DownloadThread(RuntimeEnvironment.getApplication(), info, handler);
        thread.start();
        thread.join(10000);
        ShadowLooper.idleMainLooper();

        assertEquals("bytes=8-", ranges.get(0));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(Integer.valueOf(IDownloadListener.SUCESS), events.get(events.size() - 1));
        assertEquals(3, info.mControl);
    }
}
