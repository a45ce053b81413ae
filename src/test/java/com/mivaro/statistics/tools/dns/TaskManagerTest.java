package com.mivaro.statistics.tools.dns;

import static org.junit.Assert.assertTrue;

import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.tools.SNInstrumentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @Test
    public void aFailedConnectionIsDiagnosedThenQueuedForUpload() throws Exception {
        try (LocalDnsServer dns = new LocalDnsServer("127.0.0.1").start()) {
            SocketExceptionData error = new SocketExceptionData();
            error.setRequestUrl("cdn.example.test:8080");
            error.setExceptionCode("ECONNREFUSED");
            TaskManager.getInstance().setContext(RuntimeEnvironment.getApplication());

            // addTask only accepts the error. Diagnosis and queuing happen in the background, so
            // the result is polled for up to 15 s.
            assertTrue(TaskManager.getInstance().addTask(error));

            long end = System.currentTimeMillis() + 15000;
            boolean queued = false;
            while (!queued && System.currentTimeMillis() < end) {
                // Hold the list's lock while iterating, since the worker may add to it meanwhile.
                synchronized (SNInstrumentation.mSocketList) {
                    for (BaseDataBean bean : SNInstrumentation.mSocketList) {
                        // Identity check: the queued bean must be this very object, now with its
                        // DNS and ping fields filled.
                        queued |= bean == error;
                    }
                }
                Thread.sleep(100);
            }
            assertTrue(queued);
            assertTrue(error.getDnsValue().contains("cdn.example.test"));
            assertTrue(error.getDnsValue().contains("127.0.0.1"));
            assertTrue(error.getPingValue().startsWith("127.0.0.1"));
        }
    }
}
