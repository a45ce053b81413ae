/*
 * Draws one line of text and, when it is wider than the view, scrolls it left in a timed loop.
 * onDraw measures the text and moves it 2 px per frame by invalidating itself. The Handler
 * supplies the pauses: message 1 redraws after a 2 s hold at the start of a pass, and message 2
 * resets to the start 2 s after the end of the text has come into view, telling the listener the
 * pass count. setTextStr restarts the cycle, while stopRoll, hiding and a non-portrait orientation
 * drop pending messages.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.sports.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚动view
 */

public class MarqueeView extends View {

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Horizontal draw offset in pixels; it is 0 or negative as the text moves left.
     */
    private int scrollX;

    /**
     * Number of finished passes; text that fits sets it straight to 2.
     */
    private int rollCount = 0;
    //滚动次数
    private int rollTotalCount = 2;

    /**
     * True at the start of each pass, so the first frame holds for 2 s before scrolling begins.
     */
    private boolean firstRoll = true;

    public interface OnRollChangeListener {

        void onRollChanged(int rollCount);

    }

    private OnRollChangeListener rollListener;

    /**
     * Created with the looper of the thread that builds the view, so the delayed messages are
     * handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    invalidate();
                    break;
                case 2:
                    // The listener hears about a pass only once at least two have finished.
                    if (rollListener != null && rollCount >= 2) {
                        rollListener.onRollChanged(rollCount);
                    }
                    // Resetting firstRoll gives the next pass the 2 s hold again.
                    scrollX = 0;
                    firstRoll = true;
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    };

    private Rect textBounds;
    private int textWidth;
    private String text = "";
    private List<String> messages = new ArrayList<>();

    public MarqueeView(final Context context) {
        this(context, null);
    }

    public MarqueeView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_d66c04));
        // Text size is a raw 35 px, not scaled by density.
        paint.setTextSize(35);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void stopRoll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setTextStr(final String textStr) {
        this.scrollX = 0;
        this.rollCount = 0;
        this.firstRoll = true;

        // Prepends a space character as a leading gap and restarts the cycle from the left with no
        // passes counted.
        this.text = "　" + textStr;
        invalidate();
    }

    public void setOnRollChangeListener(final OnRollChangeListener listener) {
        rollListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Dropping pending messages cancels the scheduled hold or reset while the view is hidden.
        if (visibility == INVISIBLE || visibility == GONE) {
            handler.removeCallbacksAndMessages(null);
        }
        super.setVisibility(visibility);
    }

    public int getRollTotalCount() {
        return rollTotalCount;
    }

    public void setRollTotalCount(int count) {
        this.rollTotalCount = count;
    }

    public String getmText() {
        return text;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        // Turning back to portrait redraws and so resumes the cycle; any other orientation drops
        // the scheduled messages.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            invalidate();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The text is measured on every draw, so a new string takes effect on the next frame; 30
        // px is added to the width as trailing room.
        textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        textWidth = textBounds.right - textBounds.left + 30;

        // Centers the text's bounding height in the view, then raises it 5 px; example: height 60
        // and text height 26 give 60 - 17 - 5, which is 38.
        int baseLineY = viewHeight - (viewHeight - (textBounds.bottom - textBounds.top)) / 2 - 5;
        // Text that fits is drawn still, counts as two passes and notifies the listener on every
        // draw.
        if (textWidth <= viewWidth) {
            canvas.drawText(text, scrollX, baseLineY, paint);
            rollCount = 2;
            if (rollListener != null) {
                rollListener.onRollChanged(rollCount);
            }
            return;
        }

        int right = textWidth + scrollX;
        canvas.drawText(text, scrollX, baseLineY, paint);
        // Once the end of the text is more than 5 px inside the right edge, scrolling stops and
        // message 2 restarts the pass after 2 s. No invalidate is requested here, so the text
        // rests in the meantime.
        if (right < viewWidth - 5) {
            handler.sendEmptyMessageDelayed(2, 2000);
            rollCount++;
        } else {
            // Otherwise the text steps 2 px left. The first frame of a pass waits 2 s for message
            // 1, and later frames redraw at once, which keeps the loop going.
            scrollX -= 2;
            if (firstRoll) {
                firstRoll = false;
                handler.sendEmptyMessageDelayed(1, 2000);
            } else {
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int rawWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int wmode = MeasureSpec.getMode(widthMeasureSpec);

        final int rawHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int hmode = MeasureSpec.getMode(heightMeasureSpec);

        // Takes the spec sizes as given in every mode, so wrap_content fills the available space.
        viewWidth = rawWidth;
        viewHeight = rawHeight;

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
