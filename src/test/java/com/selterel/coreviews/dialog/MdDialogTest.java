/*
 * Verifies that showing and then dismissing an anonymous MdDialog subclass goes through the
 * DialogController it was given, by recording each controller call into one shared string.
 */
package com.selterel.coreviews.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MdDialogTest {

    @Test
    public void aSubclassShowsItsDialogThroughItsController() {
        // Each recording method appends its own word, so the final string lists the calls in the
        // order they happened.
        final StringBuilder calls = new StringBuilder();
        DialogController controller = new DialogController() {
            public void onCreate() { calls.append("create "); }
            public void dismiss() { calls.append("dismiss"); }
            public boolean onTouchEvent(MotionEvent event) { return false; }
            public void setCancelable(boolean cancelable) { }
            public void setTitle(CharSequence title) { }
        };
        MdDialog dialog = new MdDialog(Robolectric.buildActivity(Activity.class).setup().get(), controller) { };
        dialog.show();
        dialog.dismiss();
        // show must have reached onCreate before dismiss reached dismiss; any extra, missing or
        // reordered call changes the string.
        assertEquals("create dismiss", calls.toString());
    }
}
