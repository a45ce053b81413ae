/*
 * Declares a single operation that returns an opened android.hardware.Camera.
 */
package com.zalnera.androidphone.ui.barcode.camera.open;

import android.hardware.Camera;

public interface CameraOpener {
    Camera open();
}
