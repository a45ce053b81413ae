package com.ixraren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraren.measure.config.DownloadRecord;
import com.ixraren.measure.config.MeasureConfig;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private final List<Message> results = new ArrayList<Message>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original once handleMessage returns.
            results.add(Message.obtain(msg));
        }
    };

    @Test
    public void fileWithoutUrlIsReportedMissing() {
        // A file with an empty URL is reported without any network access.
        new DownloadTask(handler, new MeasureConfig.NodeFile("", "100", "x")).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(21, results.get(0).what);
        assertEquals(6, ((DownloadRecord) results.get(0).obj).errorCode);
    }

    @Test
    public void downloadFromThisMachineIsMeasured() throws Exception {
        // The task runs with a parsed config in place on the shared manager.
        MeasureSpeedManager.getInstance().strategy = MeasureConfig.parse(
                com.ixraren.measure.config.MeasureConfigTest.CONFIG);
        final ServerSocket server = new ServerSocket(0);
        Thread serving = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = server.accept();
                    // The request is read before answering, so the client does not get a reset
                    // while it is still sending.
                    socket.getInputStream().read(new byte[1024]);
                    OutputStream out = socket.getOutputStream();
                    // HTTP/1.0 with a Content-Length of 4096, plus closing the socket, marks the
                    // end of the body.
                    out.write("HTTP/1.0 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes());
                    out.write(new byte[4096]);
                    out.close();
                    socket.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        serving.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/speed.bin";

        // run() executes on the test thread, so the download is finished when it returns, and idle
        // then delivers the message.
        new DownloadTask(handler, new MeasureConfig.NodeFile(url, "4096", "local")).run();
        shadowOf(Looper.getMainLooper()).idle();
        server.close();

        assertEquals(4, results.get(0).what);
        DownloadRecord record = (DownloadRecord) results.get(0).obj;
        assertNotNull(record);
        assertEquals(0, record.errorCode);
        // 4096 bytes are reported as 4.0, i.e. 4096 / 1024.
        assertEquals(4.0f, record.downloadSize, 0f);
        assertEquals("127.0.0.1", record.connectIp);
        assertTrue(record.totalDuration >= 0f);
    }
}
