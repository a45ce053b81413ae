/*
 * Turns touch drags over a media player area into seeking, music-stream volume changes and system
 * screen brightness changes, showing either a centered seek view or a volume/brightness overlay
 * with a SimpleProgressBar. Touch events pass through dispatchTouchEvent and onTouchEvent to a
 * GestureDetector. The first onScroll of each press picks a mode from the drag direction and start
 * position, and dispatchGesture routes every later scroll to the seek, volume or brightness
 * handler. These handlers share gestureMode, scrollDistance and the captured start volume and
 * brightness, which are cleared on ACTION_UP. After each release a handler message hides the
 * overlays five seconds later, unless a new handled press cancels it.
 */
package com.selterel.view.mediagesture;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class MediaGestureView extends RelativeLayout {

    /**
     * Current operation, 0 when none. It is changed through changeMode, so each handler can tell
     * when it is the first call of a new mode and set up its overlay.
     */
    private int gestureMode = 0;
    /**
     * Sum of onScroll distanceY since the press, positive when the finger moves up. Volume and
     * brightness both scale it by screenMinSize, and onTouchEvent clears it on release.
     */
    private float scrollDistance = 0.0F;
    /**
     * Value read when a drag first adjusts volume (or brightness, below). -1 means not yet read,
     * and both are reset on release, so each drag is relative to its own starting value.
     */
    private int startVolume = -1;
    private float startBrightness = -1;
    /**
     * 按下后是否还未处理第一次滑动
     */
    private boolean touching = false;
    /**
     * Amount added to forwardTime or backTime for each qualifying horizontal scroll event; the
     * time_scale_progress attribute can replace it.
     */
    private int timeScale = 10;
    /**
     * 快进的时间
     */
    private long forwardTime = 0L;
    private long backTime = 0L;

    private Handler handler;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private int maxVolume;

    private GestureDetector.OnGestureListener gestureCallback = new GestureDetector.SimpleOnGestureListener() {

        /**
         *
         * 触摸屏幕的时候调用
         */
        @Override
        public boolean onDown(MotionEvent ev) {
            touching = true;
            if (gestureListener != null) {
                gestureListener.onTouchDown();
            }
            // Returning true is required for GestureDetector to keep delivering the scroll events
            // of this press.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {
            return super.onFling(event1, event2, velocityX, velocityY);
        }

        /**
         * 长按触摸屏，超过一定时长，就会触发这个事件
         */
        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
        }

        /**
         * 移动
         * motionevent1 是touchdown，e2是最新的
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (e1 == null || e2 == null) {
                return false;
            }
            float start = e1.getX();
            float startY = e1.getY();
            float curY = e2.getRawY();
            int width = getWidth();

            int mode = gestureMode;
            // Only the first scroll of a press chooses a mode: a mostly horizontal move seeks,
            // otherwise the start x picks volume in the right two fifths and brightness in the
            // left two fifths. On a 1000 px wide view, a vertical drag starting at x 700 adjusts
            // volume and one at x 300 adjusts brightness. One at x 500 keeps gestureMode, which is
            // 0 after a release, so it does nothing. Later scrolls reuse gestureMode as the
            // handler set it.
            if (touching) {

                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    mode = MODE_SEEK_PROGRESS;
                } else if (start > width * 3.0 / 5) {
                    mode = MODE_ADJUST_VOLUME;
                } else if (start < width * 2.0 / 5) {
                    mode = MODE_ADJUST_BRIGHTNESS;
                }
            }

            scrollDistance = scrollDistance + distanceY;

            dispatchGesture(mode, distanceX);
            touching = false;

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 触摸屏幕，但是没有移动，猝然离开屏幕不算这个
         */
        @Override
        public void onShowPress(MotionEvent event) {
            super.onShowPress(event);
        }

        /**
         * 触摸屏幕时，刚刚离开的那一下
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Subclasses that report the tap as a progress tap get the overlays hidden and the
            // pending hide cancelled, instead of the tap hook and a new hide timer.
            if (!isProgressTap()) {
                onTapGesture();
            } else {
                resetGesture();
                removeHideMessage();
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * 默认显示5秒隐藏
     */
    private static final int MESSAGE_HIDE_PROGRESS = 0x3e8;
    private static final int MODE_ADJUST_BRIGHTNESS = 0x2;// 调节亮度
    private static final int MODE_ADJUST_VOLUME = 0x1;// 调节音量
    private static final int MODE_SEEK_PROGRESS = 0x3;
    /**
     * 手势扫描的反应区域
     */
    private int scrollThreshold;
    /**
     * Smaller display dimension in pixels, so a drag across it maps to a full volume or brightness
     * range in either orientation.
     */
    private int screenMinSize;

    private Drawable advanceDrawable;
    private Drawable backDrawable;
    private boolean volumeEnabled = true;
    private boolean brightnessEnabled = true;
    public MediaGestureView(Context context) {
        this(context, null);
    }

    public MediaGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaGestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Content is inflated before attributes are parsed, so the progress stub that
        // parseAttribute adds comes after the inflated children and draws above them.
        initView();
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MediaGestureView);
        // getIndexCount covers only attributes actually set, so unset ones keep the field
        // defaults.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = ta.getIndex(i);
            parseAttribute(context, attr, ta);
        }
        ta.recycle();
    }

    protected void parseAttribute(Context context, int attr, TypedArray ta) {
        if (attr == R.styleable.MediaGestureView_layout_progress) {
            addStubView(context, R.id.layout_progress, R.styleable.MediaGestureView_layout_progress, ta);
        } else if (attr == R.styleable.MediaGestureView_progress_advance) {
            advanceDrawable = ta.getDrawable(R.styleable.MediaGestureView_progress_advance);
        } else if (attr == R.styleable.MediaGestureView_progress_back) {
            backDrawable = ta.getDrawable(R.styleable.MediaGestureView_progress_back);
        } else if (attr == R.styleable.MediaGestureView_eable_volume) {
            volumeEnabled = ta.getBoolean(attr, volumeEnabled);
        } else if (attr == R.styleable.MediaGestureView_eable_brightness) {
            brightnessEnabled = ta.getBoolean(attr, brightnessEnabled);
        } else if (attr == R.styleable.MediaGestureView_time_scale_progress) {
            timeScale = ta.getInt(attr, this.timeScale);
        }
    }

    private void addStubView(Context context, int stubId, int attrId, TypedArray ta) {
        int resId = ta.getResourceId(attrId, 0);
        // The centered stub takes the layout_progress id so showProgressView can find and inflate
        // it on the first seek. With no resource nothing is added and seeking shows no view.
        if (resId != 0) {
            ViewStub stub = new ViewStub(context);
            stub.setLayoutResource(resId);
            stub.setId(stubId);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(stub, lp);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_media_gesture_content, this, true);
        operationLayout = (FrameLayout) findViewById(R.id.operation_volume_brightness);
        operationBg = (ImageView) findViewById(R.id.operation_bg);
        progressBar = (SimpleProgressBar) findViewById(R.id.media_simple_progressbar);
        handler = new ViewHandler(this);
        gestureDetector = new GestureDetector(getContext(), gestureCallback);

        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        scrollThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        DisplayMetrics mDisplayMetrics = getContext().getResources().getDisplayMetrics();
        int height = mDisplayMetrics.heightPixels;
        int width = mDisplayMetrics.widthPixels;
        if (width > height) {
            screenMinSize = height;
        } else {
            screenMinSize = width;
        }
    }

    private View progressView;

    private void hideProgressView() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }

    private void showProgressView() {
        // After inflation the stub leaves the hierarchy, so the inflated view is cached in
        // progressView and later calls only change its visibility.
        if (progressView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.layout_progress);
            if (stub == null) {
                return;
            }
            progressView = stub.inflate();
        }
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }
    }

    /**
     * 手势分发
     *
     * @param operationMode
     * @param scrollX
     */
    private void dispatchGesture(int operationMode, float scrollX) {
        switch (operationMode) {
            case MODE_SEEK_PROGRESS://快进/快退
                seekProgress(scrollX);
                break;
            case MODE_ADJUST_BRIGHTNESS://设置亮度
                if (brightnessEnabled) {
                    // Brightness mode is switched to manual first, because the level written is
                    // the manual brightness setting.
                    if (isAutoBrightness(getContext())) {
                        disableAutoBrightness(getContext());
                    }

                    if (startBrightness < 0) {
                        startBrightness = getBrightness(getContext()) / 255.0F;
                    }

                    // The level is the start fraction plus the drag over screenMinSize. A start
                    // value of 128 gives 0.502, and a 540 px upward drag on a 1080 px screen adds
                    // 0.5, giving 1.002, which setBrightnessLevel clamps to 1.
                    setBrightnessLevel(startBrightness + scrollDistance / screenMinSize);
                }

                break;
            case MODE_ADJUST_VOLUME:

                if (volumeEnabled) {
                    adjustVolume();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 快进和快退的相关显示与逻辑
     *
     * @param distance
     */
    private void seekProgress(float distance) {
        // Setup runs only on the call that switches into seek mode: it hides the volume/brightness
        // overlay and, when seeking is enabled, shows the seek view. The early return skips only
        // that first event.
        if (changeMode(MODE_SEEK_PROGRESS)) {
            operationLayout.setVisibility(GONE);
            if (!seekEnabled) {
                return;
            }
            showProgressView();
        }
        Drawable drawable = null;
        ImageView view = null;
        if (progressView != null) {
            view = (ImageView) progressView.findViewById(R.id.progress_img);
        }
        //快进
        if (distance >= dipToPx(getContext(), 2)) {
            drawable = backDrawable;
            backTime = 0L;
            forwardTime = forwardTime + timeScale;
        } else if (distance <= -dipToPx(getContext(), 2)) { // 快退
            drawable = advanceDrawable;
            forwardTime = 0L;
            backTime = backTime + timeScale;
        }

        if (view != null && drawable != null) {
            view.setImageDrawable(drawable);
        }
        if (gestureListener != null && progressView != null) {
            TextView progressText = (TextView) progressView.findViewById(R.id.progress_text);
            gestureListener.onSeekProgress(progressText, forwardTime, backTime);
        }
    }


    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5, truncated to 6.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 音量控制( 多媒体音量不影响通话和提示)
     */
    private void adjustVolume() {
        if (changeMode(MODE_ADJUST_VOLUME)) {
            hideProgressView();
            operationBg.setImageResource(R.drawable.mediagres_video_volumn_bg);
            operationLayout.setVisibility(VISIBLE);
        }

        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // Maps the drag linearly onto the stream range. With start 5 and maxVolume 15, a 360 px
        // upward drag on a 1080 px screen gives 5 + 5 = 10. The result is truncated and clamped to
        // 0..maxVolume.
        int temp = (int) (startVolume + (scrollDistance * 1.0F / screenMinSize * maxVolume));
        if (temp > maxVolume) {
            temp = maxVolume;
        } else if (temp < 0) {
            temp = 0;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, temp, 0);
        // On API 18 and later, if the volume read back is lower than requested, the set is
        // repeated with FLAG_SHOW_UI so the system volume panel appears.
        if (Build.VERSION.SDK_INT >= 18) {
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < temp) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, temp, AudioManager.FLAG_SHOW_UI);
            }
        }
        // The bar shows the volume actually read back, not the requested one.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        progressBar.setProgress(volume * 1.0F / maxVolume);
    }

    /**
     * Returns true only when the mode really changes; callers use this to run their one-time
     * overlay setup.
     */
    private boolean changeMode(int operation) {

        if (operation != gestureMode) {
            gestureMode = operation;
            return true;
        } else {
            return false;
        }
    }

    public void removeHideMessage() {
        handler.removeMessages(MESSAGE_HIDE_PROGRESS);
    }

    ImageView operationBg;
    FrameLayout operationLayout;
    SimpleProgressBar progressBar;

    private void setBrightnessLevel(float percent) {
        if (changeMode(MODE_ADJUST_BRIGHTNESS)) {
            hideProgressView();
            operationBg.setImageResource(R.drawable.mediagres_video_brightness_bg);
            operationLayout.setVisibility(VISIBLE);
            // On entry the bar is set with the unclamped value; the clamped value overwrites it
            // below.
            progressBar.setProgress(percent);
        }

        if (percent < 0) {
            percent = 0;
        }
        if (percent > 1) {
            percent = 1;
        }

        int brightness = (int) (percent * 255); //亮度范围是0-255
        setBrightness(getContext(), brightness);
        progressBar.setProgress(percent);
    }

    public void scheduleHide() {
        // Replaces any pending hide so only one is queued. After 5000 ms, handleHandlerMessage
        // calls resetGesture.
        removeHideMessage();
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_PROGRESS, 5000l);
    }

    /**
     * 每次点击屏幕，显示界面之后，重置隐藏定时器
     */
    public void resetHideTimer() {
        scheduleHide();
    }

    private void handleHandlerMessage(Message msg) {
        int what = msg.what;
        if (what == MESSAGE_HIDE_PROGRESS) {
            resetGesture();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs onTouchEvent first, so its release handling still sees the current
        // gestureMode before it is zeroed here. A handled press cancels the pending hide, and
        // every release schedules a new one.
        boolean result = super.dispatchTouchEvent(event);
        if (result && event.getAction() == MotionEvent.ACTION_DOWN) {
            removeHideMessage();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            gestureMode = 0;
            scheduleHide();
        }
        return result;
    }

    protected void onGestureStart() {

    }

    /**
     * Hook for subclasses. The base returns false, so every single tap goes through onTapGesture.
     */
    protected boolean isProgressTap() {
        return false;
    }

    /**
     * Holds the view weakly so a queued hide message does not keep the view alive; if the view is
     * gone, the message is dropped.
     */
    private static class ViewHandler extends Handler {
        private WeakReference<MediaGestureView> viewRef;

        public ViewHandler(MediaGestureView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MediaGestureView view = viewRef.get();
            if (view != null) {
                view.handleHandlerMessage(msg);
            }
        }
    }

    public static interface MediaGestureListener {
        /**
         * 按下
         */
        void onTouchDown();

        /**
         * @param timeTextView
         * @param forwardTime  大于0则向前快进
         * @param backTime     大于0则后退
         */
        void onSeekProgress(TextView timeTextView, long forwardTime, long backTime);

        void onSeekEnd();
    }


    private MediaGestureListener gestureListener;


    public static int getBrightness(Context context) {
        // Returns the raw setting, or 255 if it cannot be read.
        int nowBrightnessValue = 255;
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nowBrightnessValue;
    }

    //判断是否开启了亮度自动调整
    public static boolean isAutoBrightness(Context context) {
        return (getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    //获取亮度模式
    public static int getBrightnessMode(Context context) {
        // Defaults to 0, the manual mode value, when the setting cannot be read.
        int mode = 0;
        try {
            mode = android.provider.Settings.System.getInt(
                    context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {

        }
        return mode;
    }

    //关闭自动调整亮度
    public static void disableAutoBrightness(Context context) {
        try {
            android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the system setting and notifies observers of its URI. Writing needs the
     * WRITE_SETTINGS permission, and any exception is only printed.
     */
    public static void setBrightness(Context context, int value) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
            android.provider.Settings.System.putInt(resolver, "screen_brightness", value);
            resolver.notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean seekEnabled;

    public void setEableSeek(boolean seek) {
        this.seekEnabled = seek;
    }

    public void resetGesture() {
        // Setting gestureMode to 0 makes the next drag run its handler's overlay setup again.
        changeMode(0);
        hideProgressView();
        operationLayout.setVisibility(GONE);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release, clears the per-drag state. If the drag was a seek, it hides the seek view
        // and, when seeking is enabled, reports the end and then zeroes both time counters.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollDistance = 0L;
            startVolume = -1;
            startBrightness = -1;
            if (MODE_SEEK_PROGRESS == gestureMode) {
                hideProgressView();
                if (seekEnabled) {
                    if (gestureListener != null) {
                        gestureListener.onSeekEnd();
                    }
                    forwardTime = 0L;
                    backTime = 0L;
                }
            }
        }

        return gestureDetector.onTouchEvent(event);
    }

    public void setOnMediaGestureListener(MediaGestureView.MediaGestureListener listener) {
        gestureListener = listener;
    }


    /**
     * Runs the subclass hook and restarts the five-second hide timer.
     */
    public void onTapGesture() {
        onGestureStart();
        resetHideTimer();
    }
}
