/*
 * Checks that a VideoFinishDialog shown with auto-dismiss is gone once its page returns to the
 * foreground. The page is sent to the background before the dialog closes itself. The dialog is
 * shown, the page is paused and stopped, and about four seconds of real time pass while the main
 * looper is idled. The page is then started and resumed, and the fragment tagged "finish" must be
 * absent.
 */
package com.selterel.comvideo.panel;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoFinishDialogTest {

    @Test
    public void autoPlayWhileInTheBackgroundClosesTheDialog() throws Exception {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        VideoFinishDialog.Companion.newInstance("next").showWithAutoDismiss(page.get().getSupportFragmentManager(), "finish");
        // Runs the queued show transaction, so the dialog is added before the page leaves the
        // foreground.
        shadowOf(Looper.getMainLooper()).idle();
        page.pause().stop();
        // 80 steps of 50 ms, about four seconds in all, running the main looper's queued work
        // after each step while the page is stopped.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        page.start().resume();
        // back in front, the page shows no finish dialog that its buttons can no longer close
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("finish"));
    }
}
