package com.geetest.gt3unbindsdk.Bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GtProgressDialogTest {

    @Test
    public void waitScreenShowsThenClosingThePageCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GtProgressDialog dialog = new GtProgressDialog(activity);
        final List<String> calls = new ArrayList<String>();
        // Callbacks are recorded in order, so the first one after closing can be checked.
        dialog.setListener(new GtProgressDialog.GtProgressListener() {
            public void onRetry() { calls.add("retry"); }
            public void onError(String errorCode, Boolean success) { calls.add("error " + errorCode); }
            public void onResult(boolean success, String result) { calls.add("result " + success); }
            public void onLoad() { calls.add("load"); }
            public void onCancel() { calls.add("cancel"); }
            public void onClose() { calls.add("close"); }
            public void onFinish() { calls.add("finish"); }
        });
        dialog.show();
        TextView title = (TextView) dialog.findViewById(com.geetest.sdk.R.id.gt3_wait_tv2);
        assertNotNull(title);
        // The wait screen is shown before any configuration.
        assertEquals(activity.getString(com.geetest.sdk.R.string.gt3_wait_title), title.getText().toString());

        // The bridge is looked up only after configure, where it is expected to be registered as
        // "JSInterface".
        dialog.configure(new GtConfig("gt1", "ch1", "", "[static.test]", "popup", "", 10000), 10000);
        Object bridge = shadowOf(dialog.webView).getJavascriptInterface("JSInterface");
        assertTrue(bridge instanceof GtProgressDialog.JsBridge);
        ((GtProgressDialog.JsBridge) bridge).gtClose();
        // gtClose takes effect only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel must be the first callback to arrive.
        assertEquals("cancel", calls.get(0));
        assertFalse(dialog.isShowing());
    }
}
