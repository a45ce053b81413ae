package com.selterel.tga.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Click throttling, and the banner bitmaps of the big gift animations.
 */
public class ClickUtils {

    private static final long FAST_CLICK_MS = 500L;
    private static final long FAST_DOUBLE_CLICK_MS = 800L;
    /**
     * Static, so a click anywhere in the app throttles isFastClick everywhere.
     */
    private static long lastClickTime;
    /**
     * Kept apart from lastClickTime so the two checks do not affect each other.
     */
    private static long lastDoubleClickTime;

    /**
     * True when the last click was less than 500 ms ago; the click is then to be dropped.
     */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_MS);
    }

    public static synchronized boolean isFastClick(long intervalMs) {
        // elapsedRealtime does not jump when the user changes the wall clock.
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first click is never fast.
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        // Only accepted clicks move the time. With 500 ms and taps at 0, 300 and 600 ms, the taps
        // at 0 and 600 pass and the tap at 300 is dropped.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastDoubleClickTime != 0 && now - lastDoubleClickTime < FAST_DOUBLE_CLICK_MS;
        if (!fast) {
            lastDoubleClickTime = now;
        }
        return fast;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // A null context gives false.
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * The time since startTime (from System.currentTimeMillis), as "123ms".
     */
    public static String formatElapsed(long startTime) {
        // For example, startTime 1000 and a current time of 1123 give "123ms".
        return (System.currentTimeMillis() - startTime) + "ms";
    }

    /**
     * The background with "userName giftText" written across it; a stealthy sender shows as
     * "神秘人".
     */
    public static Bitmap createGiftTextBitmap(Context context, String userName, String giftText, int fontSize,
                                              Bitmap background, boolean stealthy) {
        // The name and the gift text are joined with a space.
        return drawText(background, null, (stealthy ? "神秘人" : userName) + " " + giftText, fontSize);
    }

    /**
     * The background with the user's level badge and "userName giftText".
     */
    public static Bitmap createLevelUpBitmap(Context context, String userName, String giftText, int grade, int fontSize,
                                             Bitmap background, Bitmap levelBitmap) {
        // Here the name and the text are joined with no space between.
        return drawText(background, levelBitmap, userName + giftText, fontSize);
    }

    private static Bitmap drawText(Bitmap background, Bitmap badge, String text, int fontSize) {
        // A Canvas needs a mutable bitmap, so drawing goes on a copy and the background stays
        // unchanged.
        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(fontSize);
        // Drawing starts one font size from the left edge. With fontSize 30 and a badge 40 px
        // wide, the text starts at 30 + 40 + 15 = 85.
        float x = fontSize;
        if (badge != null) {
            canvas.drawBitmap(badge, x, (bitmap.getHeight() - badge.getHeight()) / 2f, null);
            x += badge.getWidth() + fontSize / 2f;
        }
        // ascent is negative, so this centres the text's ascent-to-descent box. With height 100,
        // ascent -28 and descent 7, y = (100 + 28 - 7) / 2 = 60.5.
        float y = (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2f;
        canvas.drawText(text, x, y, paint);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to path, making its folder if needed.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // Throws only when the folder is absent and cannot be made.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even if compress throws; an error from close itself reaches the
            // caller.
            out.close();
        }
    }
}
