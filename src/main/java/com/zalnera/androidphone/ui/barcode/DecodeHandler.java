/*
 * Decodes camera preview frames on the looper passed in, usually a dedicated decode thread. Each
 * decode message carries the frame bytes in obj, the width in arg1 and the height in arg2. The
 * frame is rotated a quarter turn, and a luminance source is cut out by the activity's camera
 * manager. Decoding uses one MultiFormatReader configured in the constructor. The outcome goes to
 * the activity's handler as decode_succeeded, with the Result, a JPEG thumbnail and a scale
 * factor, or as decode_failed.
 */
package com.zalnera.androidphone.ui.barcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

final class DecodeHandler extends Handler {

    private final MultiFormatReader reader;
    /**
     * Weak, so a queued frame does not keep a closed activity alive. Every use re-checks that it
     * is still present and not finishing.
     */
    private final WeakReference<BarcodeCaptureActivity> activityRef;

    /**
     * Builds the reader's hints once: a copy of baseHints, the formats to try, an optional
     * character set, and the result point callback.
     */
    DecodeHandler(Looper looper, BarcodeCaptureActivity captureActivity, Collection<BarcodeFormat> decodeFormats,
            Map<DecodeHintType, ?> baseHints, String characterSet, ResultPointCallback callback) {
        super(looper);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }

        // With no formats given, a fresh EnumSet filled from DecodeFormatManager.DEFAULT_FORMATS
        // is used. The caller's collection is not modified.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
            decodeFormats.addAll(DecodeFormatManager.DEFAULT_FORMATS);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activityRef = new WeakReference<BarcodeCaptureActivity>(captureActivity);
    }

    @Override
    public void handleMessage(Message message) {
      switch (message.what) {
        // Messages with any other what are ignored.
        case R.id.decode:
          decode((byte[]) message.obj, message.arg1, message.arg2);
          break;
      }
    }

    /**
     * Rotates the preview frame, decodes it and times how long it took. The same reader
     * is reused from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;
        // Rotates the luminance plane 90 degrees clockwise. Pixel (x, y) moves to row x, column
        // height-1-y of a frame that is height wide. Example: width 4, height 2, pixel (0,0) lands
        // at index 1. Only the first width*height bytes are written; the rest of the array stays
        // zero.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int tmp = width; // the rotated frame has width and height swapped
        width = height;
        height = tmp;
        // No decode and no reply happen once the activity is gone or finishing.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {

            // When no source can be built, rawResult stays null and a decode_failed message is
            // sent below.
            PlanarYUVLuminanceSource source = activityRef.get().getCameraManager().buildLuminanceSource(rotatedData, width, height);
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    // A ReaderException means no barcode was found in this frame and leaves
                    // rawResult null.
                    rawResult = reader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // continue
                } finally {
                    // Clears the reader's per-decode state, so the next frame starts fresh on the
                    // same reader.
                    reader.reset();
                }
            }
            // Checked again because decoding takes time and the activity may have closed
            // meanwhile.
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {

                // When the activity has no handler, the outcome is dropped and nothing is sent.
                Handler handler = activityRef.get().getHandler();
                if (rawResult != null) {
                    long end = System.currentTimeMillis();
                    LogUtils.debug("decode in " + (end - start) + " ms,");
                    if (handler != null) {
                        Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                        Bundle bundle = new Bundle();
                        bundleThumbnail(source, bundle);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                } else {
                    if (handler != null) {
                        Message message = Message.obtain(handler, R.id.decode_failed);
                        message.sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * Renders the source's thumbnail and stores it as a quality-50 JPEG under "barcode_bitmap". It
     * also stores the ratio of thumbnail width to source width. Example: a 120 px thumbnail of a
     * 480 px source gives 0.25. A source width of 0 is treated as 1 to avoid dividing by zero.
     */
    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        if (source != null) {
            int[] pixels = source.renderThumbnail();
            int width = source.getThumbnailWidth();
            int height = source.getThumbnailHeight();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bundle.putByteArray("barcode_bitmap", out.toByteArray());
            int tmp = source.getWidth();
            bundle.putFloat("barcode_scaled_factor",
                    (float) width / (tmp == 0 ? 1 : tmp));
        }
    }

}
