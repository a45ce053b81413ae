/*
 * Checks that PayHelper.payViaService, once bound to the remote pay service, returns the answer
 * that service delivers through its callback. Robolectric's shadow application hands
 * UnpaidPayService to any bindService call for the named component, and AppContextHolder is given
 * an activity before paying. payViaService blocks, so it runs on its own thread while the test
 * thread idles the main looper, which lets the binding callbacks posted there run.
 */
package com.renbenix.sdk.payhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.os.RemoteException;

import com.renbenix.android.IRemoteServiceCallback;
import com.renbenix.android.IRenbeNix;
import com.renbenix.sdk.app.PayResultStatus;
import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.model.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayHelperServiceTest {

    /** The wallet's pay service: it answers every order unpaid, a moment after it is asked. */
    private static class UnpaidPayService extends IRenbeNix.Stub {
        /**
         * Set by registerCallback. pay needs it set before it is called, or the answering thread
         * throws on null.
         */
        IRemoteServiceCallback callback;

        @Override
        public String pay(String message) {
            // pay returns null at once and answers 300 ms later from another thread through
            // payEnd. The helper therefore has to wait for the callback rather than use pay's
            // return value.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        // This JSON resultStatus is the one the test expects to map to the fail
                        // code.
                        callback.payEnd(false, "{\"resultStatus\":\"1002\",\"result\":\"unpaid\"}");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }).start();
            return null;
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
        }
    }

    /**
     * Unlike the pay screen tests' helpers, this loop has no cap, so a payViaService that never
     * returns hangs the test.
     */
    private static String payViaServiceOffMainThread() throws InterruptedException {
        final String[] out = new String[1];
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                out[0] = PayHelper.getInstance().payViaService("appId=app1&total=1");
            }
        });
        payThread.start();
        while (payThread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            payThread.join(25);
        }
        return out[0];
    }

    @Test
    public void remoteServiceAnswerIsThePayResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.mivaro.mobile.epa", "com.renbenix.android.MspService"), new UnpaidPayService());

        // The returned string is parsed as JSON into a map and wrapped in a PayResult, so the
        // service's resultStatus field becomes the result's status.
        PayResult result = new PayResult(PackageUtils2.parseJsonToMap(payViaServiceOffMainThread()));

        assertEquals(PayResultStatus.REQ_FAIL_CODE.getText(), result.getResultStatus());
    }
}
