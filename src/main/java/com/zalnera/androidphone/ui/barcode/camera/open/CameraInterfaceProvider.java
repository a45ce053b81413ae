/*
 * Supplies a CameraOpener through PlatformImplementationProvider, using DefaultCameraOpener as the
 * fallback and registering one further implementation class by name under the number 9.
 */
package com.zalnera.androidphone.ui.barcode.camera.open;

import com.zalnera.androidphone.ui.barcode.common.PlatformImplementationProvider;

public final class CameraInterfaceProvider extends PlatformImplementationProvider<CameraOpener> {
    public CameraInterfaceProvider() {
        super(CameraOpener.class, new DefaultCameraOpener());
        addImplementationClass(9, "com.google.zxing.client.android.camera.open.GingerbreadOpenCameraInterface");
    }
}
