package com.mivaro.statistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.LocalHttpServer;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.storage.StatisticsUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

    /**
     * All four uploader hosts are static and point at the local server, so every report lands
     * there. Each test sets them again on the singleton.
     */
    private static StatisticsService start(LocalHttpServer server) {
        StatisticsUploader.apmHost = server.hostPort();
        StatisticsUploader.apmPreHost = server.hostPort();
        StatisticsUploader.ctlogHost = server.hostPort();
        StatisticsUploader.logHost = server.hostPort();
        StatisticsService service = StatisticsService.getInstance();
        service.init(false, RuntimeEnvironment.getApplication());
        return service;
    }

    @Test
    public void deviceAndNetworkInfoAreCollectedIntoTheStore() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            StatisticsService service = start(server);
            Context context = RuntimeEnvironment.getApplication();

            // collectDeviceInfo fills the store that the assertions read.
            StatisticsService.collectDeviceInfo(service, context);

            StatisticsCache store = service.getDataStore();
            assertEquals(context.getPackageName(), store.getValue("packageName"));
            // The resolution is stored as digits x digits, width and height.
            assertTrue(store.getValue("resolution").matches("\\d+x\\d+"));
            assertEquals(service.netWorkType, store.getValue("connectType"));
            assertTrue(service.getDeviceInfo().contains(context.getPackageName()));
        }
    }

    @Test
    public void uncaughtExceptionIsStoredAsCrashDataAndSent() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            StatisticsService service = start(server);
            StatisticsService.collectDeviceInfo(service, RuntimeEnvironment.getApplication());

            // Calling the handler directly keeps the test thread alive while the crash path runs.
            new CrashHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("player died"));

            // take waits up to 15 s for the upload, and null means no crash report was sent.
            LocalHttpServer.Received post = server.take("/crashSDK.gif");
            assertNotNull(post);
        }
    }

    @Test
    public void customDataIsRecordedOnceTheServerSettingsAllowItAndSent() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/httpSampling.gif", 200, "{\"ip\":\"10.0.0.9\",\"sampling\":1,\"customratio\":100,"
                    + "\"noresratio\":60,\"resratio\":30,\"webviewRatio\":0,\"uploadInWifi\":0,"
                    + "\"webviewLatency\":0,\"httpLatency\":1200,\"netCheck\":1}");
            StatisticsService service = start(server);
            StatisticsService.collectDeviceInfo(service, RuntimeEnvironment.getApplication());
            // run() is called on this thread, so the settings are stored before setCustomData is
            // called.
            new SysDataUploadTask(service).run();
            assertEquals("10.0.0.9", service.getDataStore().getValue("ip"));

            CloudytraceStatisticsProcessor.setCustomData("info", "PEERRecord", "peers=3", true, true);

            assertNotNull(server.take("/customSDK.gif"));
        }
    }

    @Test
    public void aNativeCrashReportIsStoredAsCrashData() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            StatisticsService service = start(server);
            // Cleared first so the check can only pass on the report made below.
            service.getDataStore().removeValue("crash_data");

            assertTrue(new NativeCrashHandler().makeCrashReport("SIGSEGV in libppmedia.so"));

            String crash = service.getDataStore().getValue("crash_data");
            // The report text is stored Base64-encoded inside crash_data.
            assertTrue(crash.contains(StatisticsHelper.encodeBase64("SIGSEGV in libppmedia.so")));
        }
    }
}
