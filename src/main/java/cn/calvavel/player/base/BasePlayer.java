/*
 * Supplies shared behaviour for player engines. It keeps the current PlaySource, which is also
 * published through DataSourceHolder, along with start and pause timestamps, an error count and an
 * optional OrientationController. Events reach the page through the PlayerHandler created in the
 * constructor. start, pause and resume here only record times and toggle the orientation sensor;
 * the playback itself is left to subclasses. Errors, timeouts and reload requests are posted as
 * Messages rather than delivered directly, so listeners receive them on the handler's Looper
 * thread. release detaches the context, the pending reconnect and the orientation controller, and
 * must come last.
 */
package cn.calvavel.player.base;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import cn.calvavel.player.PluPlayer;
import cn.calvavel.player.source.DataSource;
import cn.calvavel.player.source.DataSourceHolder;
import cn.calvavel.player.source.PlaySource;
import cn.calvavel.player.util.DeviceUtil;
import cn.calvavel.player.util.OrientationController;

import java.lang.ref.WeakReference;

public abstract class BasePlayer implements PluPlayer {
    protected PluPlayer.Config mConfig;
    /**
     * Held weakly so the player does not keep a page's Context alive; getContext returns null once
     * release clears it or the Context is collected.
     */
    private WeakReference<Context> context;
    protected PlayerHandler mHandler;
    protected UiListener onTvkUiListener;
    /**
     * Both start overloads set this to true; nothing in this class clears it.
     */
    protected boolean isStart = false;
    protected String TAG = "PLU_PLAYER";
    /**
     * Reset by start, switchDataSource and resume.
     */
    protected long time_start = 0;
    /**
     * Set by pause and read by resume to measure how long playback stayed paused.
     */
    protected long time_pause = 0;
    private int mOrientation;

    /**
     * 加载视频超时时间
     */
    protected int timeOut;
    /**
     * 重试次数
     */
    protected int retryTimes;
    /**
     * switchDataSource resets this to zero.
     */
    protected int errorCount = 0;
    private DataSource mDataSource;
    protected boolean isLandscape = false;


    private OrientationController orientationControl;


    /**
     * The controller is built only once and only with a non-null context, so repeated calls do
     * nothing. A portrait-default device starts in mode 1 and a landscape-default device in mode
     * 0; any other device keeps the controller's own default.
     */
    protected void initOrientationEventListener(Context context) {
        if (orientationControl == null && context != null) {
            orientationControl = new OrientationController();
            orientationControl.init(context);
            orientationControl.setOrientationListener(onOrientationRotateListener);//设置回调监听
            if (DeviceUtil.isDefaultPortrait(context)) {
                orientationControl.setOrientationMode(1);//竖
            } else {
                if (DeviceUtil.isDefaultLandscape(context)) {
                    orientationControl.setOrientationMode(0);//横
                }
            }

            orientationControl.enable();
        }
    }

    protected void addListener() {

    }

    /**
     * This only disables the sensor and keeps the controller, so resume can enable it again.
     */
    protected void removeListener() {
        if (orientationControl != null) {
            orientationControl.disable();
        }
    }


    public Context getContext() {
        return context.get();
    }

    protected String errorMsg(int errorCode, int detailCode) {
        return "视频播放失败(" + errorCode + ", " + detailCode + ")";
    }

    /**
     * PlayerHandler is a Handler built with the no-argument constructor, so it binds to the
     * calling thread's Looper, and construction fails on a thread that has no Looper.
     */
    public BasePlayer(Context context) {
        this.context = new WeakReference<>(context);
        mHandler = new PlayerHandler(context, this);
    }


    /**
     * 播放开始
     */
    public void start() {
        isStart = true;
        time_start = System.currentTimeMillis();
    }

    /**
     * mOrientation is reset before validation. A null or empty path posts error 258 with a message
     * and returns without touching the current source or isStart. A null dataSource throws at
     * getSource.
     */
    public void start(PlaySource dataSource) {
        mOrientation = 0;
        String path = dataSource.getSource();
        //地址不为空
        if (path == null || path.equals("")) {
            Message message = Message.obtain();
            message.what = 258;//播放错误
            message.obj = "视频播放失败(播放地址错误)";
            mHandler.sendMessage(message);
            return;
        }
        time_start = System.currentTimeMillis();
        log(getClass().getSimpleName() + ":PLAY SOURCE[" + dataSource.toString() + "]" + Build.CPU_ABI);
        // Publishing the source globally lets the handler's reconnect (262) and replay (272) cases
        // restart this same source later.
        DataSourceHolder.setCurrent(dataSource);
        this.mDataSource = dataSource;
        isStart = true;

    }

    /**
     * Unlike start, this skips the path check and leaves isStart alone, but it does clear
     * errorCount so the new source starts with no errors counted.
     */
    public void switchDataSource(PlaySource dataSource) {
        DataSourceHolder.setCurrent(dataSource);
        this.mDataSource = dataSource;
        time_start = System.currentTimeMillis();
        errorCount = 0;

    }

    /**
     * 播放停止
     */
    @Override
    public void stop() {
        log("stop");

    }

    /**
     * 播放暂停
     */
    @Override
    public void pause() {
        log("pause");
        // The timestamp lets resume detect a long pause.
        time_pause = System.currentTimeMillis();
        if (orientationControl != null)
            orientationControl.disable();
    }

    @Override
    public void pause(boolean show) {
        pause();
    }

    /**
     * 重启
     */
    @Override
    public void resume() {
        time_start = System.currentTimeMillis();
        if (orientationControl != null)
            orientationControl.enable();
        // The limit is 1000 * 60 * 3 = 180000 ms. For example, resuming 200 s after pause gives t
        // = 200000, which exceeds the limit and posts 273, so the handler calls onPauseTimeout.
        if (time_pause != 0) {

            long t = (System.currentTimeMillis() - time_pause);
            log("resume pauseTime=" + t);
            if (t > 1000 * 60L * 3) {//超3分钟暂停
                if (mHandler != null)
                    mHandler.sendMessage(Message.obtain(mHandler, 273));//暂停超时
            }
        }

    }


    /**
     * 重置
     */
    @Override
    public void reset() {
        // This reapplies the globally held source through switchDataSource, which refreshes
        // time_start and clears errorCount; it does not restart playback itself.
        if (DataSourceHolder.getCurrent() != null) {
            switchDataSource(DataSourceHolder.getCurrent());
        }
    }

    /**
     * 重新获取视频
     */
    @Override
    public void reloadStreamInfo() {
        // The handler turns 513 into UiListener.onReloadStreamInfo.
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = 513;//重新获取视频
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void release() {
        context.clear();
        log("release");
        removeListener();
        if (mHandler != null) {
            // Dropping the queued reconnect stops the handler from calling start on this player
            // after release.
            mHandler.removeMessages(262);//取消重连
            mHandler.removeCallbacks(null);
        }
        // The listener is nulled on both sides so the controller holds no path back into the
        // released player.
        if (orientationControl != null) {
            orientationControl.release();
            onOrientationRotateListener = null;
            orientationControl.setOrientationListener((OrientationController.OrientationListener) null);
            orientationControl = null;
        }
    }

    @Override
    public void setTimeOut(int connectionTimeout, int soTimeout) {
        this.retryTimes = connectionTimeout;
        this.timeOut = soTimeout;
    }

    @Override
    public boolean isHard() {
        // Always reports hardware decoding, and setHard only logs, so the mode cannot be changed
        // in this class.
        return true;
    }

    @Override
    public boolean isLandscape() {
        return isLandscape;
    }

    @Override
    public void setDisplayOrientation(int orientation) {
        mOrientation = orientation;
        log("setDisplayOrientation=" + orientation);
    }

    @Override
    public void setFromHalfWindow(boolean mode) {

    }

    @Override
    public int getDisplayOrientation() {
        return mOrientation;
    }

    /**
     * Any value other than 0 or 1 falls back to portrait (1). With a controller, the mode read
     * back from it is returned; for example, 5 is applied as 1 and the controller's current mode
     * is returned. Without a controller, the argument is returned unchanged.
     */
    @Override
    public int setOrientationMode(int orientationMode) {
        if (orientationControl != null) {
            if (orientationMode == 1) {
                orientationControl.setOrientationMode(1);
            } else if (orientationMode == 0) {
                orientationControl.setOrientationMode(0);
            } else {
                //异常也为竖屏
                orientationControl.setOrientationMode(1);
            }
            orientationMode = getOrientationMode();
        }
        return orientationMode;
    }

    @Override
    public boolean isLockMode() {
        if (orientationControl != null)
            return orientationControl.isLockMode();
        else
            return false;

    }

    @Override
    public void setLockMode(boolean b) {
        if (orientationControl != null) {
            orientationControl.setLockMode(b);
        }

    }

    /**
     * Without a controller, the result is 0 when the device defaults to landscape and 1 otherwise,
     * which includes after release clears the context. With a controller, the controller's own
     * mode is returned.
     */
    @Override
    public int getOrientationMode() {
        if (orientationControl == null && context != null) {
            Context c = context.get();
            if (c != null) {
                if (DeviceUtil.isDefaultLandscape(c)) {
                    return 0;//横屏
                }
            }
        } else if (orientationControl != null) {
            return orientationControl.getOrientationMode();
        }
        return 1;//默认竖屏
    }


    /**
     * Bridges controller callbacks to this player: log lines go to log, screen changes go to the
     * UI listener when one is set, and raw rotation values are ignored.
     */
    OrientationController.OrientationListener onOrientationRotateListener = new OrientationController.OrientationListener() {
        @Override
        public void onLog(String message) {
            log(message);
        }

        @Override
        public void onScreenOrientationChanged(int screenOrientationMode, int currentOrientation) {
            if (onTvkUiListener != null)
                onTvkUiListener.onOrientationChanged(screenOrientationMode, currentOrientation);
        }


        @Override
        public void onOrientationRotate(int x, int y) {
        }

    };

    @Override
    public void setHard(boolean hard) {
        log("Hard=" + hard);

    }

    @Override
    public void setMirror(boolean mirror) {
        log("setMirror=" + mirror);
    }

    /*
     页面Listener回调
     */
    @Override
    public void setOnTvkUiListener(UiListener l) {
        // The listener is kept here for orientation callbacks and in the handler for message
        // callbacks. Until this is called, the handler drops every message.
        this.onTvkUiListener = l;
        if (mHandler != null)
            mHandler.setUiListener(onTvkUiListener);
    }

    protected void log(String message) {
        // Logging for all players is switched by the global DataSourceHolder.enabled flag.
        if (DataSourceHolder.enabled) {
            Log.v(TAG, message);
        }
    }

    @Override
    public DataSource getCurrentDataSource() {
        return mDataSource;
    }


}
