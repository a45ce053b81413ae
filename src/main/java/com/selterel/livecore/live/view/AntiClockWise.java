package com.selterel.livecore.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown: the seconds left inside a ring that runs down anticlockwise, one step a second;
 * at zero the listener is told once.
 */
public class AntiClockWise extends View {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private OnTimeCompleteListener listener;
    private long total;
    private long left;

    /**
     * Each run counts one second off, redraws, and reschedules itself while time is left. The run
     * that reaches zero tells the listener and posts nothing more, so the listener hears once.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            invalidate();
            if (left > 0) {
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onTimeComplete();
            }
        }
    };

    public AntiClockWise(Context context) {
        this(context, null);
    }

    public AntiClockWise(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    public void startCountDown(long seconds) {
        // Clear any pending tick first. Otherwise a restart would leave two ticks running, and the
        // count would drop two a second.
        removeCallbacks(tick);
        // A negative count is treated as zero, and zero calls the listener at once, inside this
        // call.
        total = Math.max(seconds, 0);
        left = total;
        invalidate();
        if (left > 0) {
            postDelayed(tick, 1000);
        } else if (listener != null) {
            listener.onTimeComplete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stop ticking when the view leaves the window. Reattaching does not resume the count;
        // only startCountDown posts a tick.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the ring's stroke inside the view's bounds.
        float inset = ringPaint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc is the fraction of time left, e.g. total 10 and left 4 give 144 degrees. A total
        // of 0 draws no arc.
        float sweep = total > 0 ? 360f * left / total : 0;
        // The arc starts at -90, the top of the ring, and the negative sweep draws it
        // anticlockwise.
        canvas.drawArc(ring, -90, -sweep, false, ringPaint);
        // This is the baseline that centres the digits vertically; ascent is negative and descent
        // positive.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(left), getWidth() / 2f, y, textPaint);
    }
}
