/*
 * Chooses how a toast is shown and forwards every Toaster call to that choice. The first
 * construction in the process uses reflection on AppOpsManager to check whether the app may post
 * notifications, and caches the answer statically. When it may not and the context is an Activity,
 * a CustomToast drawn inside the Activity is used; otherwise a system toast is used.
 */
package com.zalnera.sdk.carrieroperator.view.toast;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;

import com.zalnera.sdk.carrieroperator.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** @pkg com.zalnera.sdk.carrieroperator.view.toast */
public class ToastDispatcher implements Toaster {
    /**
     * Holds -1 until first checked, then 1 when notifications are allowed or 0 when not; it is
     * never rechecked afterwards.
     */
    private static int sToastMode = -1;
    private Toaster delegate;

    public ToastDispatcher(Context context, View customView, int duration) {
        if (sToastMode == -1) {
            sToastMode = isNotificationAllowed(context) ? 1 : 0;
        }

        // 无通知权限时在 Activity 内部绘制提示
        if (context instanceof Activity && sToastMode == 0) {
            delegate = CustomToast.create(context, customView, duration);

            int width = ScreenUtils.getScreenWidth(context);
            int height = ScreenUtils.getScreenHeight(context);
            // Content width is five sixths of the shorter screen side, centred by equal side
            // margins: 1080x1920 gives 900 px wide with 90 px each side, and 1920x1080 gives 900
            // px wide with 510 px each side.
            int phoneWidth = width <= height ? width : height;
            // 内容宽度
            int contentWidth = phoneWidth * 5 / 6;
            float margin = ((float) width - contentWidth) / 2.0f;
            delegate.setMargin(margin, 0);
        } else {
            delegate = SystemToast.create(context, customView, duration);
        }
    }

    /**
     * 是否有通知权限
     *
     * @param context 上下文
     * @return 是否允许
     */
    private static boolean isNotificationAllowed(Context context) {
        // Below API 19, or when any reflective step throws, the answer falls back to allowed,
        // which selects the system toast.
        if (Build.VERSION.SDK_INT >= 19){
            try {
                AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appinfo = context.getApplicationInfo();
                String packageName = context.getApplicationContext().getPackageName();
                Class appOpsClazz = Class.forName(AppOpsManager.class.getName());
                Method m = appOpsClazz.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                Field opPost = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");
                // Reads the static op constant; the object passed to get is ignored for a static
                // field.
                int value = Integer.parseInt("" + opPost.get(Integer.class));
                return (Integer.parseInt("" + m.invoke(aom, value, appinfo.uid, packageName)) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public Toaster setMargin(float horizontalMarginPercentage, float verticalMarginPercentage) {
        delegate.setMargin(horizontalMarginPercentage, verticalMarginPercentage);
        return this;
    }

    @Override
    public Toaster setGravity(int gravity, int xOffset, int yOffset) {
        delegate.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public void show() {
        delegate.show();
    }
}
