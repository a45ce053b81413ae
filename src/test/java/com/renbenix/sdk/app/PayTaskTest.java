/*
 * Drives PayTask.pay under Robolectric. An order without an appId is refused on the calling
 * thread. Any other order makes pay wait for the pay screens, so the tests run pay on a thread of
 * its own and work the started screens from the test thread. awaitStartedActivity catches each
 * intent a screen starts, and awaitResult idles the main looper until the pay thread ends, then
 * reads the answer that thread wrote into a one-element array. The last two tests build the pay
 * screens straight from intents that carry an orderInfo extra, to check how the return URL is read
 * and that each screen lays out.
 */
package com.renbenix.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renbenix.sdk.model.PayResult;
import com.renbenix.sdk.payhelper.PayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTaskTest {

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), for the next intent the activity
     * started. Idling the main looper between tries lets startActivity calls posted there run.
     * Returns null if nothing was started in time.
     */
    private static Intent awaitStartedActivity(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Idles the main looper on every turn, so that what the screens post to the main thread runs
     * while pay waits. Stops after 200 joins of 25 ms, and returns out[0], which is still null if
     * the pay thread never finished.
     */
    private static PayResult awaitResult(Thread payThread, PayResult[] out) throws InterruptedException {
        for (int i = 0; i < 200 && payThread.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            payThread.join(25);
        }
        return out[0];
    }

    @Test
    public void orderWithoutAppIdIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Called directly on the test thread. Without an appId, pay must answer with the cancel
        // code without waiting for any screen, or this test would hang.
        PayResult result = new PayTask(activity).pay("returnUrl=https://shop.test/done", false);

        assertEquals(PayResultStatus.REQ_CANCEL_CODE.getText(), result.getResultStatus());
    }

    @Test
    public void leavingTheModeSelectScreenCancelsThePayment() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PayResult[] out = new PayResult[1];
        // pay blocks until a screen reports back, so it runs here and leaves its answer in out for
        // awaitResult.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                out[0] = new PayTask(activity).pay("appId=app1&returnUrl=https://shop.test/done", false);
            }
        });
        payThread.start();

        Intent modeIntent = awaitStartedActivity(activity);
        assertNotNull(modeIntent);
        assertEquals(PayModeSelectActivity.class.getName(), modeIntent.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the mode-select screen is
        // built from the captured intent. Pressing back on it must end the waiting pay with the
        // cancel code.
        PayModeSelectActivity modeSelect = Robolectric.buildActivity(PayModeSelectActivity.class, modeIntent).setup().get();
        modeSelect.onBackPressed();

        PayResult result = awaitResult(payThread, out);
        assertNotNull(result);
        assertEquals(PayResultStatus.REQ_CANCEL_CODE.getText(), result.getResultStatus());
    }

    @Test
    public void cashierPageErrorEndsTheWapPaymentUnpaid() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PayResult[] out = new PayResult[1];
        final String order = "appId=app1&returnUrl=https://shop.test/done";
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                out[0] = new PayTask(activity).pay(order, false);
            }
        });
        payThread.start();

        Intent modeIntent = awaitStartedActivity(activity);
        PayModeSelectActivity modeSelect = Robolectric.buildActivity(PayModeSelectActivity.class, modeIntent).setup().get();
        // what the web-pay button does, less its statistics request to the cashier's server
        PayHelper.getInstance().notifyWapFlow();
        // startH5Pay launches the web screen from modeSelect, so the next started intent is looked
        // for on modeSelect, not on the first activity.
        PayHelper.getInstance().startH5Pay(modeSelect, order);

        Intent h5Intent = awaitStartedActivity(modeSelect);
        assertEquals(H5PayActivity.class.getName(), h5Intent.getComponent().getClassName());
        H5PayActivity h5 = Robolectric.buildActivity(H5PayActivity.class, h5Intent).setup().get();
        // A cashier URL whose path query is error, handed to the web client as a navigation. It
        // must finish the web screen and end pay with the fail code rather than the cancel code.
        h5.webViewClient.shouldOverrideUrlLoading(h5.webView, "https://cashier.test/epps-pwg/pay.htm?path=error");

        assertTrue(h5.isFinishing());
        PayResult result = awaitResult(payThread, out);
        assertNotNull(result);
        assertEquals(PayResultStatus.REQ_FAIL_CODE.getText(), result.getResultStatus());
    }

    @Test
    public void aReturnUrlWithAQueryIsKeptWhole() {
        // The PayTask is built only for what its constructor does; the object itself is thrown
        // away.
        new PayTask(Robolectric.buildActivity(Activity.class).setup().get());
        // The returnUrl value holds its own ? and =, and the screen must keep it whole rather than
        // cut it at either one.
        Intent intent = new Intent().putExtra("orderInfo", "appId=app1&returnUrl=https://shop.test/done?order=7");
        assertEquals("https://shop.test/done?order=7",
                Robolectric.buildActivity(H5PayActivity.class, intent).setup().get().returnUrl);
    }

    @Test
    public void payScreensOpen() {
        // An empty returnUrl is enough for every screen to build its views. Only the web-pay
        // button, the web view and the callback activity's creation are checked.
        Intent intent = new Intent().putExtra("orderInfo", "appId=app1&returnUrl=");
        assertNotNull(Robolectric.buildActivity(PayModeSelectActivity.class, intent).setup().get()
                .findViewById(com.renbenix.sdk.R.id.btn_wap));
        assertNotNull(Robolectric.buildActivity(H5PayActivity.class, intent).setup().get().webView);
        assertNotNull(Robolectric.buildActivity(TransparentCallBackActivity.class).setup().get());
    }
}
