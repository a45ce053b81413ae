/*
 * Animates a stack of bitmaps that climb the view along curved paths. A repeating ValueAnimator
 * advances every live BombTransition on each update, releases and drops those whose ratio reaches
 * 1, and invalidates so onDraw can paint each bitmap at its path position with its current scale
 * and alpha. Items join the live list at once through the add methods, or through intervalQueue,
 * which a second repeating animator drains one item per cycle. Transitions read the view's width
 * and height when they are created. onSizeChanged clears the live list, so items added before the
 * first layout are dropped.
 */
package com.selviren.liveroom.view.hitnums;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

public class BombNumberView extends View {

    private ValueAnimator animator;
    /**
     * Live items that are advanced and drawn. Its copy-on-write iterators never throw
     * ConcurrentModificationException, and the remove calls inside the for-each loops in release
     * depend on that.
     */
    private CopyOnWriteArrayList<BombTransition> mNumberList;
    private ValueAnimator intervalAnimator;//按间隔依次加入数字
    /**
     * Items waiting to enter mNumberList, oldest first, one per intervalAnimator cycle.
     */
    private CopyOnWriteArrayList<BombTransition> intervalQueue;
    private Paint paint;

    public BombNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BombNumberView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mNumberList = new CopyOnWriteArrayList<>();
        animator = ValueAnimator.ofFloat(0.0f, 1f);
        paint = new Paint();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (int i = 0; i < mNumberList.size(); i++) {
                    BombTransition t = mNumberList.get(i);
                    // A finished item has its bitmap released and is removed in the same tick, so
                    // onDraw does not see it again.
                    if (t.ratio >= 1) {
                        t.release();
                        mNumberList.remove(t);
                    } else {
                        // Step multiplier: older items, at lower indices, get larger values, so
                        // they clear out faster as new ones arrive. With 3 items, index 0 gets
                        // 3/1+1 = 4, index 1 gets 3/2+1 = 2.5, and the newest is forced to 1
                        // below.
                        float l = (mNumberList.size() / (i + 1f)) + 1;
                        if (i == mNumberList.size() - 1) {
                            l = 1;
                        }
                        t.updateAnimRatio(l);
                    }
                }
                invalidate();
            }
        });
        // Because it repeats forever, DURING only sets the cycle length. Progress comes from each
        // transition's own ratio, not from the animated value.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(BombTransition.DURING);

        intervalQueue = new CopyOnWriteArrayList<>();
        intervalAnimator = ValueAnimator.ofFloat(0.0f, 1f);
        intervalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        intervalAnimator.setDuration(BombTransition.DEFAULT_INTERVAL);
        intervalAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starting the animator moves the head of the queue into the live list at once;
                // later items follow on each repeat.
                if (intervalQueue.size() > 0) {
                    BombTransition transition = intervalQueue.remove(0);
                    // The dequeued item's interval becomes the animator's duration, which spaces
                    // the next hand-off.
                    intervalAnimator.setDuration(transition.getInterval());
                    mNumberList.add(transition);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (intervalQueue.size() == 0) {
                    // Once the queue is drained the animator stops, so isStarted is false and the
                    // next queued add starts it again.
                    intervalAnimator.cancel();
                } else {
                    BombTransition transition = intervalQueue.remove(0);
                    intervalAnimator.setDuration(transition.getInterval());
                    mNumberList.add(transition);
                }
            }
        });
    }

    /**
     * The item is live at once, but it only moves while the main animator runs.
     */
    public void addBombNum(int num) {
        BombTransition t = BombTransition.createTransition(getContext(), getWidth(),
                getHeight(), num);
        mNumberList.add(t);
    }

    public void addComboNum(int num) {
        BombTransition t = BombTransition.createComboTransition(getContext(), getWidth(),
                getHeight(), num);
        mNumberList.add(t);
    }

    public void addTimes(String times, String vs) {
        mNumberList.add(BombTransition.createTimesTransition(getContext(), getWidth(), getHeight(),
                times, vs));
    }

    public void addTimesWithInterval(String times, String vs) {
        BombTransition transition = BombTransition.createTimesTransition(getContext(), getWidth(), getHeight(),
                times, vs);
        // Half the default SPEED: at multiplier 1 an item needs 200 steps instead of 100 to reach
        // the end.
        transition.setSpeed(0.005f);
        intervalQueue.add(transition);
        if (!intervalAnimator.isStarted()) {
            intervalAnimator.start();
        }
    }

    public void addTimesWithInterval(String times, String vs, int delta) {
        BombTransition transition = BombTransition.createTimesTransition(getContext(), getWidth(), getHeight(),
                times, vs);
        // Alpha now falls from 0.9 to 0.2 between ratio 0.07 and 0.9 instead of 0.3, so the text
        // stays visible longer.
        transition.setAlphaSteps(0.07f, 0.9f);
        transition.setSpeed(0.005f);
        // delta becomes the interval animator's duration, so it is in milliseconds.
        transition.setInterval(delta);
        intervalQueue.add(transition);
        if (!intervalAnimator.isStarted()) {
            intervalAnimator.start();
        }
    }

    /**
     * Counts live items only; queued ones are not included.
     */
    public long getTotalBombNum() {
        return mNumberList.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mNumberList.size(); i++) {
            BombTransition t = mNumberList.get(i);
            // The first item without a usable bitmap ends this frame's drawing, and items after it
            // are not drawn either.
            if (t.bitmap == null || t.bitmap.isRecycled()) {
                break;
            }
            // The matrix holds the path position. The pre-calls then scale about the bitmap's
            // centre: a 100x50 bitmap at scale 1.2 extends 10 px past each side and 5 px past the
            // top and bottom.
            Matrix matrix = t.getMatrix();
            matrix.preTranslate(t.width / 2, t.height / 2);
            matrix.preScale(t.scale, t.scale);
            matrix.preTranslate(-t.width / 2,
                    -t.height / 2);
            paint.setStyle(Paint.Style.STROKE);
            // Maps alpha from 0..1 onto 0..255; 0.5 gives 127 after truncation.
            paint.setAlpha((int) (t.alpha * 255));
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(t.bitmap, matrix, paint);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Positions were computed for the old size, so live items are cleared. Apart from resume,
        // this is the only place the main animator is started.
        mNumberList.clear();
        animator.cancel();
        animator.start();
    }

    public void pause() {
        // release empties intervalQueue, so a later resume restarts only the main animator.
        release();
        animator.cancel();
        intervalAnimator.cancel();
    }

    public void release() {
        // Cancelling first stops intervalAnimator callbacks from moving items while bitmaps are
        // being released; the main animator keeps ticking over the empty list.
        intervalAnimator.cancel();
        for (BombTransition t : mNumberList) {
            t.release();
            mNumberList.remove(t);
        }
        mNumberList.clear();

        for (BombTransition t : intervalQueue) {
            t.release();
            intervalQueue.remove(t);
        }
        intervalQueue.clear();
    }

    public void resume() {
        animator.start();
        if (intervalQueue.size() > 0) {
            intervalAnimator.start();
        }
    }
}
