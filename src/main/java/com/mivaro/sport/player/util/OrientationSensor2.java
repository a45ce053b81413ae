/*
 * Turns raw tilt angles from an OrientationEventListener into ActivityInfo screen-orientation
 * values and hands them to an OrientationListener. Nothing is handed on while the listener
 * disables auto-rotation, while the orientation is locked or suppressed, or while system
 * auto-rotate is off. A ContentObserver on the accelerometer-rotation setting keeps autoRotate
 * current. start() enables the sensor listener and registers the observer; stop() reverses both.
 * Small angle changes are filtered against the last accepted angle, and skipNextChange lets
 * callers swallow one mapped change.
 */
package com.mivaro.sport.player.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.mivaro.baseui.log.LogUtils2;

import java.lang.ref.WeakReference;

/**
 * 重力感应类
 */
public class OrientationSensor2 {

    private final Context appContext;//上下文
    private final OrientationEventListener orientationListener;//系统方向改变监听器
    private WeakReference<Context> contextRef;//弱引用上下文
    private OrientationListener listener;//方向改变监听接口
    private boolean orientationLocked;//方向锁定标志

    private boolean autoRotate = true;//系统自动旋转开关是否打开
    /**
     * While true, mapped angles are not reported, just as when the orientation is locked.
     */
    private boolean suppressed;
    /**
     * One-shot flag set by skipNextChange. It is consumed by the next angle that passes every
     * check and maps to an orientation, and that orientation is not reported.
     */
    private  boolean ignoreNextChange = false;
    /**
     * The last accepted raw angle in degrees, or -1 before the first reading. Each new reading is
     * compared with it for the 15-degree filter.
     */
    private int lastOrientation = -1;
    /**
     * Guards registration so that repeated start() or stop() calls register or unregister the
     * observer only once.
     */
    private boolean observing = false;
    private final ContentObserver rotationObserver;
    private final Uri rotationUri;

    /**
     * 构造
     *
     * @param context  上下文
     * @param listener 监听器
     */
    public OrientationSensor2(Context context, final OrientationListener listener) {
        this.listener = listener;
        contextRef = new WeakReference<>(context);
        appContext = context.getApplicationContext();//获取全局上下文
        rotationUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);//获取自动旋转设置的uri
        // new Handler() binds to the looper of the constructing thread, so the constructor must
        // run on a thread that has a Looper.
        rotationObserver = new ContentObserver(new Handler()) {//自动旋转设置变化监听器
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                //根据变化判断自动旋转开关标志
                updateAutoRotate();
            }
        };
        // Read once here so that autoRotate is correct before start() registers the observer.
        updateAutoRotate();//更新自动旋转标志
        orientationListener = new OrientationEventListener(contextRef.get()) {
            @Override
            public void onOrientationChanged(int orientation) {
                Context currentContext = contextRef.get();

                // Inside this anonymous class, listener is the captured constructor argument, not
                // the field. Clearing the field in unregisterObserver therefore does not change
                // this check.
                if (listener == null || !listener.isAutoRotateEnabled()) {
                    return;
                }

                //设置
                int threshold = 15;
                //过滤之内的角度 ，小于指定角度不做处理，减少或避免无节制旋转切换视频的操作。
                if (lastOrientation == -1 || Math.abs(orientation - lastOrientation) >= threshold) {
                    lastOrientation = orientation;
                } else {
                    return;
                }

                // -1 is OrientationEventListener's value for an unknown angle, such as when the
                // device lies flat.
                if (orientation != -1 && !orientationLocked && autoRotate && !suppressed) {
                    int screenOrientation;
                    // Angles 0 to 9 and 351 to 359 map to portrait. Within 10 to 350, only 81 to
                    // 99 (reverse landscape), 171 to 189 (portrait) and 261 to 279 (landscape)
                    // map; 95 gives reverse landscape, and 120 gives nothing.
                    if (orientation <= 350 && orientation >= 10) {
                        if (orientation > 80 && orientation < 100) {
                            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        } else if (orientation > 170 && orientation < 190) {
                            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        } else if (orientation > 260 && orientation < 280) {
                            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        } else {
                            //不在上述角度范围内时不处理
                            return;
                        }
                    } else {
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    if (ignoreNextChange) {
                        ignoreNextChange = false;
                    } else {
                        if (listener != null) {
                            listener.onScreenOrientationChanged(screenOrientation);
                        }
                    }
                }
            }
        };
    }

    /**
     * 注册监听器
     */
    private void registerObserver () {
        if (!observing) {
            observing = true;
            appContext.getContentResolver().registerContentObserver(rotationUri, false, rotationObserver);
        }
    }

    /**
     * 注销监听器
     */
    private void unregisterObserver () {
        if (observing) {
            observing = false;
            appContext.getContentResolver().unregisterContentObserver(rotationObserver);
            listener = null;
        }
    }

    /**
     * 更新自动旋转标志
     */
    private void updateAutoRotate () {
        try {
            // A setting value of 1 means auto-rotate is on. If the read throws, autoRotate keeps
            // its previous value, which is true at first.
            autoRotate = Settings.System.getInt(
                appContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION) == 1;
        }catch (Exception e){
            LogUtils2.log("df","OrientationSensor"+e);
        }

    }

    /**
     * 开始监听重力感应
     */
    public void start () {
        orientationListener.enable();
        registerObserver();
    }

    /**
     * 设置方向锁定
     *
     * @param orientationLocked 是否锁定方向
     */
     public void setOrientationLocked (boolean orientationLocked) {
        // While locked, angles are still tracked for the 15-degree filter, but no orientation is
        // reported.
        this.orientationLocked = orientationLocked;
    }

    /**
     * While suppressed (an ad plays over the video) the screen does not turn with the device.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * 结束监听重力感应
     *
     */
    public void stop () {
        orientationListener.disable();
        unregisterObserver();
    }

    /**
     * 跳过下次变化
     *
     */
    public void skipNextChange () {
        ignoreNextChange = true;
    }

    public interface OrientationListener {
        /**
         * 获取是否支持自动旋转
         */
        boolean isAutoRotateEnabled ();

        /**
         * 重力感应方向改变
         *
         * @param orientation 方向
         */
        void onScreenOrientationChanged (int orientation);
    }
}
