package com.mivaro.sports.modulepublic.face;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectActivityTest {

    @Test
    public void faceDetectScreenOpens() {
        // This passes when creating, starting and resuming the screen under Robolectric neither
        // throws nor finishes it.
        Activity activity = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();

        assertFalse(activity.isFinishing());
    }
}
