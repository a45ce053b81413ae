/*
 * Single-line text view used as a scrolling bullet message with a left icon. applyStyle sets the
 * styled text and icon and stores the measured width in danmuWidth. startDanmu then slides the
 * view from the right screen edge until it is fully past the left edge at a constant speed in
 * px/s. A PayDanmuListener is notified at the start, at the end, and after a separate shorter
 * timeout. The context is held weakly, and callbacks do nothing once it is gone. setUserAvatar
 * replaces the left icon asynchronously with a loaded, scaled avatar or a placeholder.
 */
package com.selterel.tga.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.base.utils.ViewUtils;
import com.selterel.tga.R;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.lang.ref.WeakReference;

public class PayBandgeView extends TextView {

    /**
     * Callback contract for one startDanmu run: start and end carry the resultData passed to it,
     * while the timeout fires on its own timer, independent of the animation.
     */
    public interface PayDanmuListener {
        void onDanmuEnd(PayBandgeView v, Object resultData);

        void onDanmuStart(PayBandgeView v, Object resultData);

        void onDanmuTimeout();
    }

    private static final String TAG = PayBandgeView.class.getSimpleName();
    private WeakReference<Context> contextRef;
    private PayDanmuListener danmuListener;
    int iconSize;
    private Paint textPaint;
    /**
     * Reassigned in startDanmu, where it always ends up as the display width in pixels.
     */
    private int screenWidth;

    //弹幕的速度，单位为 px/s
    private int speed;
    //弹幕view的宽度，单位为px
    private int danmuWidth;

    /**
     * True from the start of startDanmu until the animation ends or is cancelled.
     */
    private boolean showing;


    public PayBandgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PayBandgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayBandgeView(Context context) {
        super(context);
        init(context);
    }

    public String truncate(String msg) {

        // Delegates to NumberUtil.truncate with a fixed limit of 9.
        return NumberUtil.truncate(msg, 9);
    }


    /**
     * Truncates the message and wraps a non-empty result in quotes.
     */
    public String truncateQuoted(String newMsg, int truncateLength, int preIndex) {
        // The limit passed on is 2 * max - min(preIndex, max). With max 9, preIndex 4 gives 14,
        // and preIndex 12 is clamped to 9 and gives 9.
        int max = truncateLength;
        int split = preIndex > max ? max : preIndex;
        int end = max - split + max;
        String newPreMsg = newMsg;
        newPreMsg = NumberUtil.truncate(newPreMsg, end);
        // Quotes are added only to a non-empty result, so an empty message stays empty.
        if (newPreMsg.length() > 0) {
            newPreMsg = "\"" + newPreMsg;
            newPreMsg = newPreMsg + "\"";
        }

        return newPreMsg;
    }


    protected void init(Context context) {
        // The weak reference lets later callbacks see that the context is gone and skip their
        // work.
        contextRef = new WeakReference<>(context);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(20);
        setPadding(0, 0, 0, 0);
        setTextSize(16);
        screenWidth = getResources().getDisplayMetrics().widthPixels;


        Context c;
        if ((c = contextRef.get()) != null) {
            iconSize = ScreenUtil2.dip2px(c, 25);
            // textPaint at 14 sp is used only to measure text width in startDanmu, not to draw.
            textPaint = new Paint();
            textPaint.setTextSize(ScreenUtil2.sp2px(c, 14));

        }
    }

    /**
     * 开始渲染弹幕
     */
    public void startDanmu(boolean isFullScreen, final Object resultData) {
        // This is set before the context check, so it stays true if the context is already gone
        // and nothing is animated.
        showing = true;

        Context c;
        if ((c = contextRef.get()) != null) {
            String text = getText().toString();
            float textWidth = textPaint.measureText(text);
            // totalWidth only feeds the log line below.
            int totalWidth = (int) (textWidth + ScreenUtil2.dip2px(c, 180));
            Logger2.debug("---- payDanmu text is " + text + "|width=" + totalWidth + "|mPayDanmuViewWidth=" + danmuWidth);
            // Speed is one eighth of a screen dimension per second. In full screen it is
            // recomputed from the width on every call; otherwise it is set once from the height
            // and then reused. For example, a 1080 px width gives 135 px/s.
            if (isFullScreen) {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                speed = screenWidth / 8;
            } else if (speed == 0) {
                screenWidth = getResources().getDisplayMetrics().heightPixels;
                speed = screenWidth / 8;
            }
            // Whichever branch ran, the travel distance below uses the display width.
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            Logger2.info("pay danmu send window width: " + screenWidth + ", speed: " + speed);

            if (TextUtils.isEmpty(text)) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
            // The animated values run from screenWidth to -danmuWidth, that is, from just off the
            // right edge to fully off the left edge.
            ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(this, "",
                    new float[]{screenWidth, -danmuWidth});
            // Duration is distance divided by speed, in ms: width 1080, danmuWidth 540 and speed
            // 135 give 1620 * 1000 / 135 = 12000 ms.
            long duration = (screenWidth + danmuWidth) * 1000 / speed;
            exitAnimator.setDuration(duration);
            exitAnimator.setInterpolator(new LinearInterpolator());
            exitAnimator.addListener(new Animator.AnimatorListener() {


                @Override
                public void onAnimationStart(Animator animation) {
                    if (contextRef.get() != null) {
                        if (danmuListener != null) {
                            danmuListener.onDanmuStart(PayBandgeView.this, resultData);
                        }
                    }
                }


                @Override
                public void onAnimationEnd(Animator animation) {
                    // On end the view is hidden, showing is cleared, and the listener is notified
                    // with resultData. The listeners are then removed so this animator reports
                    // only once.
                    if (contextRef.get() != null) {
                        showing = false;
                        setVisibility(View.INVISIBLE);
                        PayBandgeView.this.clearAnimation();
                        if (danmuListener != null) {
                            danmuListener.onDanmuEnd(PayBandgeView.this, resultData);
                        }
                        animation.removeAllListeners();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling resets visibility and state but does not notify the
                    // PayDanmuListener.
                    setVisibility(View.INVISIBLE);
                    showing = false;
                    PayBandgeView.this.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            exitAnimator.start();
            // midDelay is only logged; the timer below uses danmuWidth + 180 instead of + 60.
            int midDelay = (danmuWidth + 60) * 1000 / speed;
            Logger2.debug("" + midDelay);
            Logger2.info("" + midDelay);
            // The timeout fires (danmuWidth + 180) * 1000 / speed ms after the start, which is 720
            // * 1000 / 135 = 5333 ms in the example above. That is before the animation ends
            // whenever the screen is wider than 180 px.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contextRef.get() != null) {
                        if (danmuListener != null) {
                            Logger2.warn("------send postDelayed");
                            danmuListener.onDanmuTimeout();
                        }
                        removeCallbacks(this);
                    }
                }
            }, (danmuWidth + 180) * 1000 / speed);

        }
    }

    public void applyStyle(Integer[] messageTextStyleRes, int[] colors, int giftIcon, CharSequence... messagesText) {
        Context c;
        if ((c = contextRef.get()) != null) {
            int i = 0;
            // Each color resource id is converted in place to a color int, so the caller's array
            // is changed and must hold resource ids on entry.
            for (int color : colors) {
                colors[i++] = getResources().getColor(color);
            }
            setHeight(ScreenUtil2.dip2px(c, 25));
            setCompoundDrawablePadding(ScreenUtil2.dip2px(c, 5));
            CharSequence messageText = NumberUtil.buildStyledText(messageTextStyleRes, colors, messagesText);
            setText(messageText);
            setCompoundDrawablesWithIntrinsicBounds(giftIcon, 0, 0, 0);
            // danmuWidth is measured after the text and icon are set, and startDanmu relies on it,
            // so applyStyle must run before startDanmu.
            danmuWidth = ClipboardUtil.measureWidth(this);
            Logger2.debug("-----mPayDanmuWidth is " + danmuWidth);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setBackgroud(int resId) {
        ViewUtils.setBackground(this, getResources().getDrawable(resId));
    }

    public void setOnPayDanmuListener(PayDanmuListener listener) {
        this.danmuListener = listener;
    }

    public void setUserAvatar(String url) {

        // Snapshot of the current drawables. The avatar replaces only the left one and restores
        // the other three from this snapshot, even if they changed in the meantime.
        final Drawable[] drawables = this.getCompoundDrawables();

        // The target size is the yellow background's height minus 10 px; the image is decoded just
        // to read that height.
        final int size = BitmapFactory.decodeResource(getResources(), R.drawable.bg_special_msg_yellow).getHeight() - 10;
        if (TextUtils.isEmpty(url)) {
            // An empty url is replaced by a fixed non-URL string instead of being passed on empty.
            url = "notUrl";
        }
        ImageLoader2.fetchBitmap(url, null, new ImageLoader2.BitmapCallback(3, url) {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // post moves the drawable change onto the view's UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, the bundled placeholder image is shown at the same size.
                        Bitmap icon = BitmapUtil2.scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_pc1), size, size);
                        if (icon != null) {
                            BitmapDrawable damaged = new BitmapDrawable(getResources(), icon);
                            PayBandgeView.this.setCompoundDrawablesWithIntrinsicBounds(damaged, drawables[1], drawables[2], drawables[3]);
                        }
                    }
                });
            }

            @Override
            protected void onSafeResultImpl(final Bitmap bitmap) {
                // A null or recycled result also falls back to the placeholder.
                final Bitmap scaled = BitmapUtil2.scaleBitmap(bitmap == null || bitmap.isRecycled()
                        ? BitmapFactory.decodeResource(getResources(), R.drawable.img_pc1) : bitmap, size, size);
                if (scaled != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap icon = BitmapUtil2.getRoundBitmap(scaled, 0);
                            BitmapDrawable damaged = new BitmapDrawable(getResources(), icon);
                            PayBandgeView.this.setCompoundDrawablesWithIntrinsicBounds(damaged, drawables[1], drawables[2], drawables[3]);
                        }
                    });
                }
            }
        });
    }
}
