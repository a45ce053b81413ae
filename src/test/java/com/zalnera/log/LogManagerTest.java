package com.zalnera.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.statistics.LocalHttpServer;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalHttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        // reportUrl is static, so every upload in this class goes to this local server. It is set
        // before any upload can start.
        CrashReportHandler.reportUrl = server.url("/crashreport");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Makes the given network type the active, connected network. Uploads happen on Wi-Fi, and the
     * mobile case below sends nothing.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Writes one crash log whose single reason line is the text later searched for in the upload
     * body.
     */
    private File crashLog(File dir) throws Exception {
        File log = new File(dir, "crash1.log");
        FileWriter w = new FileWriter(log);
        w.write("reason=java.lang.NullPointerException\n");
        w.close();
        return log;
    }

    @Test
    public void aStoredCrashLogIsUploadedOnWifiAndThenRemoved() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        server.reply("/crashreport", 200, "{\"result\":true}");
        File dir = tmp.newFolder("crash");
        File log = crashLog(dir);

        // init starts the upload of the logs in dir. The upload finishes off the test thread,
        // which is why its end is awaited below.
        new LogManager().init(context, dir.getPath());

        LocalHttpServer.Received r = server.take("/crashreport");
        assertNotNull("no upload came", r);
        // The query must carry ver=1, issave=1 and platform=android, and the log must go as
        // multipart form data under its own file name.
        assertTrue(r.path, r.path.contains("ver=1") && r.path.contains("issave=1") && r.path.contains("platform=android"));
        assertTrue(r.contentType, r.contentType.startsWith("multipart/form-data"));
        assertTrue(r.text(), r.text().contains("filename=\"crash1.log\"")
                && r.text().contains("reason=java.lang.NullPointerException"));
        // Waits up to about 5 s (100 x 50 ms) until the log is deleted and sendThread is cleared,
        // both of which happen after the server replies.
        for (int i = 0; i < 100 && (log.exists() || LogManager.sendThread != null); i++) Thread.sleep(50);
        assertFalse(log.exists());
        assertNull(LogManager.sendThread);
    }

    @Test
    public void onAMobileNetworkNothingIsSentAndTheLogWaits() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        File log = crashLog(tmp.newFolder("crash"));

        // Fields are set by hand instead of calling init, so only sendCrashReportsToServer runs.
        LogManager manager = new LogManager();
        manager.context = context;
        manager.logDir = log.getParent();
        manager.sendCrashReportsToServer();

        // On a mobile network no send thread starts and the file is kept.
        assertNull(LogManager.sendThread);
        assertTrue(log.exists());
    }

    @Test
    public void anUploadTheServerRejectsReportsFailure() throws Exception {
        File log = crashLog(tmp.newFolder("crash"));

        // Both an HTTP 500 and a 200 whose JSON has result false count as failure, yet each
        // attempt still reaches the server.
        server.reply("/crashreport", 500, "");
        assertFalse(LogManager.sendCrashFile(context, log));
        assertNotNull(server.take("/crashreport"));
        server.reply("/crashreport", 200, "{\"result\":false,\"message\":\"refused\"}");
        assertFalse(LogManager.sendCrashFile(context, log));
        assertNotNull(server.take("/crashreport"));
    }
}
