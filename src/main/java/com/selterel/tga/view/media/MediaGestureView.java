/*
 * Overlay view that turns vertical drags into music volume changes on its right third and screen
 * brightness changes on its left third, showing an icon and a SimpleProgressBar while a gesture
 * runs. Touches pass through onTouchEvent to a GestureDetector, whose onScroll picks the operation
 * from the down position, adds distanceY to accumulatedDelta and calls handleScroll. Each new
 * value is the one captured at gesture start plus accumulatedDelta as a share of screen height.
 * ACTION_UP resets this state, and dispatchTouchEvent schedules the panel to hide 5 seconds later
 * through a handler that holds the view weakly.
 */
package com.selterel.tga.view.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterel.utils.common.ScreenUtil2;
import com.mivaro.data.res.R;

import java.lang.ref.WeakReference;

public class MediaGestureView extends RelativeLayout {

    @BindView(com.selterel.tga.R.id.operation_volume_brightness)
    FrameLayout flVolumeBright;
    @BindView(com.selterel.tga.R.id.operation_bg)
    ImageView imgOpertaion;
    @BindView(com.selterel.tga.R.id.simple_progressbar)
    SimpleProgressBar simpleProgressBar;

    private Handler handler;
    //用于处理手势控制
    private GestureDetector gestureDetector;
    //滑动的最小距离
    private int scrollThreshold;
    /**
     * Screen height in pixels; a drag of this full length moves volume or brightness across their
     * whole range.
     */
    private int maxScrollDistance;
    //手机音量系统相关的
    private AudioManager audioManager;
    //当前手势操作: 0无, 1音量, 2亮度
    private int operation = 0;
    //滑动距离
    private float accumulatedDelta = 0;
    private int initialVolume = -1;//初始音量
    private float initialBrightness = -1;//初始亮度
    private int maxVolume;//音量总数
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector goes on to deliver scroll and tap
            // callbacks.
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A null start or current event ends handling of this move without changing any state.
            if (e1 == null || e2 == null) {
                return false;
            }

            float downX = e1.getX();
            float downY = e1.getY();

            float moveY = e2.getY();

            int width = getWidth();

            // Splits the width into thirds: width 900 gives bounds 300 and 600, so a down at x 700
            // selects volume, x 200 brightness, and x 450 neither.
            double center = width / 3.0;
            double rightDistance = width * 2 / 3.0;

            // Computed for the handler but brightness uses the accumulated distance, so this value
            // does not affect the outcome.
            float deltaPercent = 0.01f * ((downY - moveY) / scrollThreshold);


            // Once an operation is set it holds for the rest of the gesture, so drifting across
            // thirds does not switch it. Only this local copy is decided here; the field itself
            // changes later through updateOperation.
            int operation = MediaGestureView.this.operation;
            if (MediaGestureView.this.operation == 0) {
                if (downX > rightDistance) {
                    operation = 1;
                } else if (downX < center) {
                    operation = 2;
                }
            }

            // distanceY is the previous y minus the current y, so dragging up grows the total and
            // raises the value. It accumulates even while no operation is chosen.
            accumulatedDelta += distanceY;
            handleScroll(operation, deltaPercent);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // With the default isLocked a tap runs the show hook and restarts the hide timer. When
            // locked, it hides the panel at once and drops any pending hide.
            if (!isLocked()) {
                showOverlay();
                //视图可见状态
            } else {
                //视图隐藏状态
                hideOverlay();
                cancelHide();
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    public MediaGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(com.selterel.tga.R.layout.media_gesture_content, this, true);
        ButterKnife.bind(this);

        handler = new WeakHandler(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 12 dp in pixels, e.g. 36 px at density 3; it only scales deltaPercent.
        scrollThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        maxScrollDistance = ScreenUtil2.getInstance().getScreenHeight();
    }

    /**
     * 亮度的值改变
     *
     * @param brightness
     */
    private void setBrightness(float brightness) {
        // The icon and panel are set up only when the operation changes, so later moves in the
        // same gesture just update progress.
        if (updateOperation(2)) {
            imgOpertaion.setImageResource(com.selterel.tga.R.drawable.video_brightness_bg);
            flVolumeBright.setVisibility(View.VISIBLE);
            simpleProgressBar.setProgress(brightness);
        }

        // Clamped to 0..1, then written on a 0..255 scale, e.g. 0.5 becomes 127.
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 1) {
            brightness = 1;
        }

        ScreenUtil2.setScreenBrightness(getContext(), (int) (brightness * 255));
        simpleProgressBar.setProgress(brightness);
    }

    private void handleScroll(int operation, float deltaPercent) {
        switch (operation) {
            case 1:
                adjustVolume();
                break;
            case 2:
                if (ScreenUtil2.isAutoBrightness(getContext())) {
                    ScreenUtil2.stopAutoBrightness(getContext());
                }

                // The start brightness is read once per gesture; -1 marks it unread until
                // ACTION_UP resets it.
                if (initialBrightness < 0) {
                    initialBrightness = ScreenUtil2.getScreenBrightness(getContext()) / 255.0F;
                }

                // Adds the drag distance so far to the brightness at gesture start; e.g. a 96 px
                // drag on a 1920 px screen adds 0.05.
                setBrightness(accumulatedDelta / maxScrollDistance + initialBrightness);
                break;
            default:
                break;
        }
    }


    private void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case HIDE_ID:
                hideOverlay();
                break;
            default:
                break;
        }
    }


    static final int HIDE_ID = 1000;
    /**
     * Holds the view only weakly, so a pending hide message does not keep a detached view alive;
     * messages that arrive after the view is collected are dropped.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<MediaGestureView> viewRef;

        public WeakHandler(MediaGestureView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MediaGestureView view = viewRef.get();
            if (view != null) {
                view.onHandlerMessage(msg);
            }
        }
    }

    /**
     * Returns true only on a change, letting callers set up the panel once per operation;
     * hideOverlay passes 0 to clear it.
     */
    private boolean updateOperation(int operation) {
        if (operation != this.operation) {
            this.operation = operation;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 调节声音
     */
    private void adjustVolume() {
        if (updateOperation(1)) {
            imgOpertaion.setImageResource(com.selterel.tga.R.drawable.video_volumn_bg);
            flVolumeBright.setVisibility(View.VISIBLE);
        }

        if (initialVolume == -1) {//初始获取系统音量
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // Example: start volume 5, max 15, a 480 px upward drag on a 1920 px screen gives 5 + 0.25
        // × 15 = 8.75, truncated to 8, then clamped to 0..max.
        int index = (int) (initialVolume + (accumulatedDelta * 1f / maxScrollDistance) * maxVolume);
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }

        //变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        //音量未生效时再次设置
        if (Build.VERSION.SDK_INT >= 18) {
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < index) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.ADJUST_RAISE);
            }
        }
        // Progress shows the volume the system reports after the writes, which can differ from
        // index.
        int i = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        simpleProgressBar.setProgress(i * 1f / maxVolume);
    }

    /**
     * 隐藏
     */
    public void hideOverlay() {
        updateOperation(0);
        flVolumeBright.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, so children and onTouchEvent see the event before the timer changes. A
        // pending hide is cancelled only when the down was consumed. On every up the operation is
        // cleared, but the panel stays until the scheduled hide fires.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        if (dispatchTouchEvent && ev.getAction() == MotionEvent.ACTION_DOWN) {
            cancelHide();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            operation = 0;
            scheduleHide();
        }
        return dispatchTouchEvent;

    }

    /**
     * 显示视图回调方法，子类可复写
     */
    protected void onShowOverlay() {

    }

    /**
     * 是否锁屏可以使用手势操作，子类复写confirm
     *
     * @return
     */
    protected boolean isLocked() {
        return false;
    }

    public void showOverlay() {
        onShowOverlay();
        resetHideTimer();
    }

    public void cancelHide() {
        handler.removeMessages(HIDE_ID);
    }

    /**
     * Removing first keeps at most one pending hide, so each call restarts the 5 second delay.
     */
    public void scheduleHide() {
        cancelHide();
        handler.sendEmptyMessageDelayed(HIDE_ID, 5000);
    }

    public void resetHideTimer() {
        scheduleHide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clearing initialBrightness as well makes the next gesture read fresh system volume and
        // brightness.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //重置accumulatedDelta 和 initialVolume
            accumulatedDelta = 0;
            initialVolume = -1;
            initialBrightness = -1;
        }
        return gestureDetector.onTouchEvent(event);
    }

}
