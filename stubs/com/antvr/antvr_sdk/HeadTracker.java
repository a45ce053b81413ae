// Stand-in for the ANTVR head-tracking SDK, which no registry serves: only the members this program calls.
// The tracker is a device; this one reports a head that does not move (identity pose, zero angles).
package com.antvr.antvr_sdk;

import android.content.Context;
import android.opengl.Matrix;

public class HeadTracker {
    private final float[] pose = new float[16];

    public HeadTracker(Context context) {
        Matrix.setIdentityM(pose, 0);
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public float[] getPoseMatrix() {
        return pose.clone();
    }

    public float[] getAngles() {
        return new float[3];
    }
}
