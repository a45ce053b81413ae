/*
 * Static holder for danmaku drawing settings, shared by the whole process. Values are 0 until the
 * setters run, and DanmuRenderer reads them only once, in its static initializer.
 */
package com.zalnera.androidphone.danmuv2.render3;

/**
 * 弹幕配置
 *
 */

public class DanmuConfig {

    private static float strokeWidth;

    private static float screenWidth;
    private static float screenHeight;

    public static float getStrokeWidth() {
        return strokeWidth;
    }

    public static void setStrokeWidth(float strokeWidth) {
        DanmuConfig.strokeWidth = strokeWidth;
    }

    /**
     * Calling this after DanmuRenderer has loaded does not move the FPS origin; setOrigin must be
     * called for that.
     */
    public static void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }
}
