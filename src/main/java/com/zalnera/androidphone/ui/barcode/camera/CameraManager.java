package com.zalnera.androidphone.ui.barcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.barcode.camera.open.CameraInterfaceProvider;

import java.io.IOException;

/**
 * The scanner's camera: opens it, shows its preview and hands one preview frame at a time to the
 * decoder as a message (obj the YUV bytes, arg1 the width, arg2 the height).
 */
public final class CameraManager {

    private Camera camera;
    private boolean previewing;

    /** False when the device has no camera or it can't be opened. */
    public synchronized boolean openDriver(SurfaceHolder holder) {
        try {
            // A repeated call reuses the already-open camera.
            if (camera == null) {
                camera = new CameraInterfaceProvider().build().open();
            }
            // open() may yield null, e.g. when the device has no camera.
            if (camera == null) {
                return false;
            }
            camera.setPreviewDisplay(holder);
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtils.error("open camera: " + e);
            // Releases a half-opened camera so a later attempt can open it again.
            closeDriver();
            return false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is cleared first, so no frame is delivered after the
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Sends the next preview frame to the handler as a message with the given what. */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        // Without a running preview the request is dropped and no message is sent.
        if (camera == null || !previewing) {
            return;
        }
        // One-shot: each call delivers at most one frame, so the decoder must ask again for the
        // next.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The size is read per frame so it matches the preview the bytes came from.
                Camera.Size size = camera.getParameters().getPreviewSize();
                if (data != null && size != null) {
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    /** The frame (already rotated by the decoder) as zxing reads it, the whole frame scanned. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Crop rectangle is the whole frame; false means the image is not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
