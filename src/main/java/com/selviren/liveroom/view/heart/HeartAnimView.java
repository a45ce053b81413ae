package com.selviren.liveroom.view.heart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The room's hearts: each heart rises from the bottom middle to the top in a wave, growing and
 * fading. Hearts asked for at once go out one after another; it holds at most MAX_HEARTS.
 */
public class HeartAnimView extends View {
    private static final int MAX_HEARTS = 30;
    private static final long DURATION = 3000;
    private static final long INTERVAL = 150;
    private static final int[] COLORS = {0xFFFF5A7A, 0xFFFFB02E, 0xFF3FC1FF, 0xFF8A6CFF, 0xFF4CD964};

    private final List<float[]> mHearts = new ArrayList<>(); // start time, colour, wave phase
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Random mRandom = new Random();
    private int mPending;
    private long mLastStart;
    private boolean mPaused;
    private long mPausedAt;

    public HeartAnimView(Context context) {
        this(context, null);
    }

    public HeartAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether more hearts can be queued now.
     */
    public boolean isCanAddHeart() {
        // Counts queued hearts too, and refuses while paused.
        return !mPaused && mHearts.size() + mPending < MAX_HEARTS;
    }

    public void addHeartNow() {
        // Zero lets the interval check pass on the next draw.
        mLastStart = 0;
        addHearts(1);
    }

    public void addHearts(int count) {
        // Queued plus flying never exceeds MAX_HEARTS, and a negative count adds nothing: 25
        // flying, 3 queued, add 10 gives 5.
        mPending = Math.min(MAX_HEARTS - mHearts.size(), mPending + Math.max(0, count));
        postInvalidateOnAnimation();
    }

    public void pause() {
        if (!mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (mPaused) {
            // Shifts start times by the paused span so each heart goes on where it stopped.
            long paused = SystemClock.uptimeMillis() - mPausedAt;
            for (float[] heart : mHearts) {
                heart[0] += paused;
            }
            mPaused = false;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Drops the hearts in flight; those queued still go out.
     */
    public void resetDrawingState() {
        mHearts.clear();
        invalidate();
    }

    public void release() {
        mHearts.clear();
        mPending = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing nothing also ends the frame loop; resume restarts it.
        if (mPaused) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // At most one heart starts per frame and per 150 ms.
        if (mPending > 0 && now - mLastStart >= INTERVAL) {
            mHearts.add(new float[]{now, COLORS[mRandom.nextInt(COLORS.length)], mRandom.nextFloat() * 6.28f});
            mPending--;
            mLastStart = now;
        }
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) / 6f;
        Iterator<float[]> it = mHearts.iterator();
        while (it.hasNext()) {
            float[] heart = it.next();
            // Runs from 0 to 1 over the 3 s rise.
            float t = (now - heart[0]) / DURATION;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            // Grows from half to full size by t 0.125, that is 375 ms.
            float s = size * (0.5f + Math.min(t * 4f, 0.5f));
            // Sways up to a quarter of the width either side, from a random phase.
            float x = w / 2f + (float) Math.sin(heart[2] + t * 6f) * w / 4f;
            float y = h - size - t * (h - size);
            mPaint.setColor((int) heart[1]);
            // Set after setColor, which also sets alpha; t 0.5 gives 127.
            mPaint.setAlpha((int) (255 * (1f - t)));
            drawHeart(canvas, x, y, s);
        }
        // Frames are asked for only while hearts fly or wait.
        if (!mHearts.isEmpty() || mPending > 0) {
            postInvalidateOnAnimation();
        }
    }

    private void drawHeart(Canvas canvas, float cx, float cy, float s) {
        mPath.reset();
        // Starts at the point at the bottom; the two curves meet at the dip above the centre.
        mPath.moveTo(cx, cy + s / 2f);
        mPath.cubicTo(cx - s, cy - s / 6f, cx - s / 2f, cy - s, cx, cy - s / 3f);
        mPath.cubicTo(cx + s / 2f, cy - s, cx + s, cy - s / 6f, cx, cy + s / 2f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
