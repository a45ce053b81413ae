/*
 * Chooses one toast implementation at construction and forwards every Toaster call to it. Whether
 * notifications are allowed is checked once and cached in a static field shared by all instances.
 * While forceCustom is true, any Activity context gets a PPToast and any other context gets a
 * SystemToast, whatever that check returns.
 */
package com.zalnera.android.toast;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastMessage implements Toaster {

    private Toaster delegate;
    // -1 = not checked yet, 1 = notifications allowed, 0 = not allowed
    private static int notificationState = -1;
    
    /**
     * While this is true the notification check does not affect the choice of toast.
     */
    private static boolean forceCustom = true;

    /**
     * Empty text and duration -1, which PPToast treats as the shorter 2000 ms display.
     */
    public ToastMessage(Context context) {
        this(context, "", -1);
    }

    private ToastMessage(Context context, CharSequence text, int duration) {
        // Cached for the whole process, so a later change to the notification setting is not seen
        // by new instances.
        if (notificationState == -1) {
            notificationState = areNotificationsEnabled(context) ? 1 : 0;
        }
        if (context instanceof Activity && (notificationState == 0 || forceCustom)) {
            delegate = PPToast.makeText(context, text, duration);
        } else {
            LogUtils.error("jdoe toast context is  => " + context);
            delegate = SystemToast.create(context, text, duration);
        }
    }

    public static ToastMessage makeText(Context context, CharSequence text, int duration) {
        return new ToastMessage(context, text, duration);
    }

    /**
     * Reads the post-notification app-op through reflection. The result stays true below API 19
     * and whenever any reflective step throws.
     */
    private static boolean areNotificationsEnabled(Context context) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();

                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument passed to get() is ignored; the value is
                // converted to int through its string form.
                int value = Integer.parseInt("" + opPostNotificationValue.get(Integer.class));
                // Notifications count as allowed only when the app-op mode equals MODE_ALLOWED.
                ret = Integer.parseInt("" + checkOpNoThrowMethod.invoke(appOps, value, appInfo.uid, pkg)) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public Toaster setMargin(float x, float y) {
        return applyMargin(x, y);
    }

    @Override
    public Toaster setGravity(int gravity, int i, int yOffset) {
        return applyGravity(gravity, i, yOffset);
    }

    @Override
    public Toaster setDuration(long duration) {
        return applyDuration(duration);
    }

    @Override
    public Toaster setView(View view) {
        return applyView(view);
    }

    @Override
    public void show() {
        delegate.show();
    }

    public ToastMessage applyMargin(float x, float y) {
        delegate.setMargin(x, y);
        return this;
    }

    public ToastMessage applyGravity(int gravity, int offsetX, int offsetY) {
        delegate.setGravity(gravity, offsetX, offsetY);
        return this;
    }

    public ToastMessage applyDuration(long value) {
        delegate.setDuration(value);
        return this;
    }

    public ToastMessage applyView(View value) {
        delegate.setView(value);
        return this;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    /**
     * Lets callers tell whether messages go through the platform toast rather than the in-window
     * view.
     */
    public boolean isSystemToast() {
        return delegate instanceof SystemToast;
    }
}
