package com.zalnera.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.sdk.BipHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHandlerTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theFeedbackIdComesFromTheRedirectOfTheUpload() throws Exception {
        final String[] form = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/errorLog", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            form[0] = body.toString("UTF-8");
            exchange.getResponseHeaders().add("Location", FeedbackDetail.backUrl + "?stat=4711");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        FeedbackDetail detail = FeedbackDetail.getFeedbackDetail(context, FeedbackDetail.PFKW_REPORT, "stutter",
                "the video stops", "acct", "user", false);
        FeedbackHandler handler = new FeedbackHandler(detail, context);
        // the upload address is the handler's setting: pointed at this machine
        Field url = FeedbackHandler.class.getDeclaredField("errorLogUrl");
        url.setAccessible(true);
        url.set(handler, "http://127.0.0.1:" + server.getAddress().getPort() + "/api/errorLog");

        assertEquals(4711, handler.sendRequest());
        assertTrue(form[0], form[0].contains("message=the+video+stops"));
    }

    @Test
    public void anUploadWithoutExternalStorageKeepsItsLogsInTheCacheDir() {
        Context app = RuntimeEnvironment.getApplication();
        // no SD card: the external cache dir is missing
        Context noCard = new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        FeedBackManager.mFeedBackManager = null;
        BipHelper.s_logPath = null;
        try {
            FeedBackManager.getInstance(noCard).uploadFeedBack(FeedbackDetail.PFKW_REPORT, "acct", "user", false,
                    false, "", "stutter", "the video stops", null);
            assertEquals(app.getCacheDir().getAbsolutePath(), BipHelper.s_logPath);
        } finally {
            FeedBackManager.mFeedBackManager = null;
            BipHelper.s_logPath = null;
        }
    }
}
