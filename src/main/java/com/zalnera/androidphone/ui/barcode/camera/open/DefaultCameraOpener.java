/*
 * Opens a camera by calling Camera.open() with no arguments and returns what it gives back.
 */
package com.zalnera.androidphone.ui.barcode.camera.open;

import android.hardware.Camera;

final class DefaultCameraOpener implements CameraOpener {
    DefaultCameraOpener() {
    }

    @Override
    public Camera open() {
        return Camera.open();
    }
}
