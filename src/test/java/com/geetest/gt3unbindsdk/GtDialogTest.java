package com.geetest.gt3unbindsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GtDialogTest {

    /** Records the dialog's callbacks. */
    static class Calls implements GtDialog.GtDialogListener {
        final List<String> calls = new ArrayList<String>();

        public void onRetry() { calls.add("retry"); }
        public void onError(String errorCode, Boolean success) { calls.add("error " + errorCode + " " + success); }
        public void onResult(boolean success, String result) { calls.add("result " + success + " " + result); }
        public void onLoad() { calls.add("load"); }
        public void onCancel() { calls.add("cancel"); }
        public void onClose() { calls.add("close"); }
    }

    /**
     * The page reaches the dialog through the interface named "JSInterface" on its WebView.
     */
    private static GtDialog.JsBridge bridgeOf(GtDialog dialog, GT3GtWebView webView) {
        return (GtDialog.JsBridge) shadowOf(webView).getJavascriptInterface("JSInterface");
    }

    @Test
    public void readyPageShowsTheDialogAndAFailedCheckIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GtDialog dialog = new GtDialog(activity, "gt1", "ch1", "", "[static.test]", "popup", "", "zh-cn", 0, 10000);
        Calls calls = new Calls();
        dialog.setListener(calls);
        // Read by field name, so renaming the field breaks this test.
        GT3GtWebView webView = org.robolectric.util.ReflectionHelpers.getField(dialog, "webView");
        GtDialog.JsBridge bridge = bridgeOf(dialog, webView);

        // show() is never called in this test; gtReady alone must bring the dialog up.
        bridge.gtReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // Status "0" gives result false with the raw JSON passed through, and the dialog stays
        // open.
        bridge.gtCallBack("0", "{\"geetest_challenge\":\"ch1\"}", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals("result false {\"geetest_challenge\":\"ch1\"}", calls.calls.get(calls.calls.size() - 1));
    }

    @Test
    public void errorTwentyOneAsksForARetryAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GtDialog dialog = new GtDialog(activity, "gt1", "ch1", "api.test", "[]", "popup", "", "zh-cn", 0, 10000);
        Calls calls = new Calls();
        dialog.setListener(calls);
        dialog.show();
        GT3GtWebView webView = org.robolectric.util.ReflectionHelpers.getField(dialog, "webView");

        // "e21" must reach onError as "21" with success false, followed by onRetry.
        bridgeOf(dialog, webView).gt3Error("{\"error_code\":\"e21\",\"user_error\":\"again\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // The order matters: error first, then retry, then the dialog closes.
        assertEquals("error 21 false", calls.calls.get(0));
        assertEquals("retry", calls.calls.get(1));
        assertFalse(dialog.isShowing());
    }
}
