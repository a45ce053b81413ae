/*
 * Detects WebP decoding by reading only the bounds of a bundled test drawable.
 * checkAndSaveWebpSupport runs that check on a new thread and stores the result as the
 * "webp_support" flag in the private "webp" preferences.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

public class WebpSupportUtils {
    public static boolean isWebpSupported(Context context) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), R.drawable.webp_check, opt);
            int width = opt.outWidth;
            int height = opt.outHeight;
            LogUtils.error("webp_width:" + width + ",height:" + height);
            // Support needs the decoder to report the test image as 1×1 and API level 14 or
            // higher; a failed decode leaves both sizes at -1, which gives false.
            return width == 1 && height == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return false;
    }

    public static void checkAndSaveWebpSupport(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences("webp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (isWebpSupported(context)) {
                    editor.putBoolean("webp_support", true);
                    LogUtils.error("webp:true");
                } else {
                    editor.putBoolean("webp_support", false);
                    LogUtils.error("webp:false");
                }
                // commit() writes synchronously, which is acceptable on this worker thread; the
                // flag is written for both outcomes.
                editor.commit();
            }
        }).start();
    }
}
