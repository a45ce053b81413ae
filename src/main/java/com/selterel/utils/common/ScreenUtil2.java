package com.selterel.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes, unit conversions and brightness. The shared instance is set up once by
 * {@link #init(Context)} when the SDK starts; the static forms work from any context.
 */
public class ScreenUtil2 {

    /**
     * volatile makes a thread calling getInstance see the instance that init finished building.
     */
    private static volatile ScreenUtil2 instance;

    private final Context context;

    public ScreenUtil2(Context context) {
        // Holding the application context keeps the shared instance from keeping an activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        if (context != null) {
            // A later init replaces the instance; a null context leaves the old one.
            instance = new ScreenUtil2(context);
        }
    }

    /** The instance set up by init, null before. */
    public static ScreenUtil2 getInstance() {
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The short and long sides stay the same across rotation, unlike width and height.
     */
    public int getScreenShortSide() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public int getScreenLongSide() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public int dip2px(float dp) {
        return dip2px(context, dp);
    }

    public int sp2px(float sp) {
        return sp2px(context, sp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest, e.g. 3dp at density 1.5 is
        // 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** For Kotlin callers, which pass whole dp without widening them to float. */
    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sizes follow the system text size.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, undefined included, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isAutoBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /** Switches the system to manual brightness; without the right to write settings nothing changes. */
    public static void stopAutoBrightness(Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (RuntimeException ignored) {
        }
    }

    /** The system brightness, 0 to 255. */
    public static int getScreenBrightness(Context context) {
        // 255 is returned when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** Sets the brightness (0 to 255) of the activity's window. */
    public static void setScreenBrightness(Context context, int brightness) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped, then mapped to 0..1, e.g. 128 gives about 0.50. Only this window changes, not
        // the system setting.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
