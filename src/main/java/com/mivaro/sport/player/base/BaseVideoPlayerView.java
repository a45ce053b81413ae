/*
 * Provides a FrameLayout base for video player views that tracks the network type and system
 * setting changes and passes them to overridable hooks. Every constructor builds a connectivity
 * BroadcastReceiver, which onAttachedToWindow registers and onDetachedFromWindow removes through
 * release(). On each real change the receiver updates networkType and calls onNetworkSwitched. A
 * ContentObserver on system settings, registered only when registerSettingsObserver is called,
 * passes the current volume from VolumeUtil to onNetworkTypeChanged. A flag set by enable and
 * disable is exposed to subclasses through isViewEnabled.
 */
package com.mivaro.sport.player.base;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.util.NetworkUtils2;
import com.mivaro.sport.player.util.OrientationSensor2;
import com.mivaro.sport.player.util.VolumeUtil;

public class BaseVideoPlayerView extends FrameLayout {

    protected String tag = BaseVideoPlayerView.class.getSimpleName();

    /**
     * Not assigned in this class; setMuted dereferences it, so a subclass must set it before that
     * call.
     */
    protected OrientationSensor2 controller;

    /**
     * Starts true; only enable and disable change it, and isViewEnabled reads it.
     */
    private boolean enabled = true;
    /** 当前网络类型：1 WIFI，2 移动网络，4 无网络，-1 未知 */
    public int networkType = -1;

    public BaseVideoPlayerView(Context context) {
        this(context, null);
    }

    public BaseVideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so the receiver exists for every construction path but
     * stays unregistered until the view is attached.
     */
    public BaseVideoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initReceiver(context);
    }

    /** 网络广播 */
    private BroadcastReceiver networkReceiver;
    protected void initReceiver(Context context){
        networkReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores the sticky intent replayed at registration, so networkType stays -1
                // until the first change after registering.
                if (!isInitialStickyBroadcast()) {
                    if (NetworkUtils2.isNetworkAvailable(context)) {
                        // The networkType checks drop a repeat broadcast for the current type:
                        // going from WIFI (1) to mobile sets 2 and calls onNetworkSwitched(2)
                        // once, and a second mobile broadcast does nothing. An available network
                        // that is neither mobile nor WIFI leaves networkType unchanged.
                        if (NetworkUtils2.isMobileNetwork(context)&&networkType!=2) {
                            LogUtils2.logFile("BaseVideoPlayerView_Player", "网络切换："+networkType + "切换到"+"2");
                            networkType= 2;
                            onNetworkSwitched(2);
                        } else if (NetworkUtils2.isWifiNetwork(context)&&networkType!=1) {
                            LogUtils2.logFile("BaseVideoPlayerView_Player", "网络切换："+networkType + "切换到"+"1");
                            networkType= 1;
                            onNetworkSwitched(1);
                        }
                    } else {
                        // This entry is written on every disconnected broadcast, even when
                        // networkType is already 4 and no callback follows.
                        LogUtils2.logFile("BaseVideoPlayerView_Player", "网络切换："+networkType + "切换到"+"4");
                        if (networkType != 4){
                            networkType=4;
                            onNetworkSwitched(4);
                        }
                    }
                }
            }
        };

    }

    public void setCover(ImageView ivCover){

    }

    /**
     * Guards release so unregisterReceiver is called only for a registered receiver; Android
     * throws IllegalArgumentException when asked to unregister one it does not hold.
     */
    boolean receiverRegistered;
    /** 注册广播 */
    public void registerNetworkReceiver(){
        receiverRegistered=true;
        getContext().registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }


    public void setMuted(boolean mute) {
        controller.setOrientationLocked(mute);
    }

    public void release(){
        unregisterSettingsObserver();
        if (receiverRegistered) {
            getContext().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    /** 网络状态切换回调
     *
     * @param type 1 WIFI，2 移动网络，4 无网络
     * */
    public void onNetworkSwitched(int type){
    }

    /** 启用视图 */
    public void enable() {
        enabled = true;
    }

    /** 系统设置变化回调
     *
     * @param densityType 当前音量
     * */
    protected void onNetworkTypeChanged(int densityType){
    }
    /** 关闭视图 */
    public void disable() {
        enabled = false;
    }
    /** 判断视图是否可用 */
    protected boolean isViewEnabled() {
        return enabled;
    }

    /** 系统设置变化监听实现 */
    private class SettingsObserver extends ContentObserver {
        Context context;
        SettingsObserver(Context context, Handler handler) {

            super(handler);

            this.context=context;

        }



        @Override

        public boolean deliverSelfNotifications() {

            return super.deliverSelfNotifications();

        }



        @Override

        public void onChange(boolean selfChange) {

            super.onChange(selfChange);

            // Fires for any change under Settings.System, not only volume, and each time passes
            // the volume read at that moment.
            onNetworkTypeChanged(VolumeUtil.getInstance(context).getCurrentVolume());

        }

    }

    private SettingsObserver settingsObserver;
    /**  注册音量监听者 */
    public void registerSettingsObserver() {

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and onChange then runs on that thread.
        settingsObserver = new SettingsObserver(getContext(), new Handler());

        if(getContext() != null) {

            // Passing true for notifyForDescendants makes changes to any individual system setting
            // URI reach the observer.
            getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,

                    true, settingsObserver);

        }

    }

    public void unregisterSettingsObserver(){
        if(getContext() != null) {
            ContentResolver contentResolver = getContext().getContentResolver();
            // settingsObserver is null until registerSettingsObserver runs, so release() skips the
            // unregister when no observer was ever registered.
            if (contentResolver != null && settingsObserver != null)
                contentResolver.unregisterContentObserver(settingsObserver);
        }
    }


    /**
     * 视图依附于窗口时的回调方法
     * */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered on every attach and removed in release() on detach, so the
        // pair must stay balanced; calling registerNetworkReceiver elsewhere while attached registers
        // the same receiver again.
        registerNetworkReceiver();
    }

    /**
     * 视图从窗口卸载时的回调方法
     * */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes both the observer and the receiver; a later attach registers the receiver again,
        // but the settings observer comes back only if registerSettingsObserver is called again.
        release();
    }
}
