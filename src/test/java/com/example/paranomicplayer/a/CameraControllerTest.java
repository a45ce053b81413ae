package com.example.paranomicplayer.a;

import static org.junit.Assert.assertArrayEquals;

import android.opengl.Matrix;

import com.example.paranomicplayer.e.b.Point3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    @Test
    public void stillHeadGivesThePlainProjection() {
        // A singleton, so anything set here carries over into later tests.
        CameraController camera = CameraController.getInstance();
        camera.setSdk(new SdkWrapper(RuntimeEnvironment.getApplication()));
        camera.initialize(new Point3(0f, 0f, 0f), 16f / 9f, 90f, 0.1f, 100f);
        camera.markPoseDirty();

        float[] projection = new float[16];
        // Expected: a plain perspective with the same 90 degree field of view, 16:9 aspect, near
        // 0.1 and far 100.
        Matrix.perspectiveM(projection, 0, 90f, 16f / 9f, 0.1f, 100f);
        // Zoom 1 leaves the model where it is and a still head turns nothing.
        assertArrayEquals(projection, camera.getMvpMatrix(true), 1e-5f);
        // With zoom 1 and a still head, both arguments give the same matrix.
        assertArrayEquals(projection, camera.getMvpMatrix(false), 1e-5f);
    }
}
