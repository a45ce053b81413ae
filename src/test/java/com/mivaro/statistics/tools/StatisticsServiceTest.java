package com.mivaro.statistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.statistics.LocalHttpServer;
import com.mivaro.statistics.storage.StatisticsUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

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

            StatisticsService.collectDeviceInfo(service, context);

            StatisticsCache store = service.getDataStore();
            assertEquals(context.getPackageName(), store.getValue("packageName"));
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

            new CrashHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("player died"));

            LocalHttpServer.Received post = server.take("/crashSDK.gif");
            assertNotNull(post);
        }
    }
}
