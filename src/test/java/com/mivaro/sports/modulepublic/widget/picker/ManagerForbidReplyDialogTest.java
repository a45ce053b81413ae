/*
 * Checks that ManagerForbidReplyDialog can be built on a plain Activity and reports showing after
 * show().
 */
package com.mivaro.sports.modulepublic.widget.picker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerForbidReplyDialogTest {

    @Test
    public void theForbidReplyDialogOpens() {
        // The activity is fully set up, so the dialog gets a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ManagerForbidReplyDialog dialog = new ManagerForbidReplyDialog(activity);
        dialog.show();

        assertTrue(dialog.isShowing());
    }
}
