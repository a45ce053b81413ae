/*
 * Animates combo numbers as sprites that fly up and fade out. addBomb creates a BombSprite
 * anchored to this view's width and height. An endlessly repeating ValueAnimator acts as the frame
 * clock: it advances every sprite and requests a redraw, while onDraw paints each sprite's bitmap
 * through its path matrix with its scale and alpha. Finished sprites are recycled and dropped on
 * the next tick; the clock runs after startAnimation or any size change, and release stops it.
 */
package com.selterel.livecore.gift.sendwindow.hitnums;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数字爆炸特效
 */

public class BombNumberView extends View {

    /**
     * Copy-on-write, so removals during the animator's loop don't break reads; clearBombs can
     * remove while iterating because the iterator walks a snapshot.
     */
    private CopyOnWriteArrayList<BombSprite> bombs;
    private ValueAnimator animator;
    private Paint paint;

    public BombNumberView(Context context) {
        super(context);
        initAnimation();
    }

    public BombNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    private void initAnimation() {
        bombs = new CopyOnWriteArrayList<>();
        // Motion comes from each update counting as one step, not from the animated value, so
        // sprite speed follows the frame rate.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        paint = new Paint();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                for (int i = 0; i < bombs.size(); i++) {
                    BombSprite bomb = bombs.get(i);
                    if (bomb.progress >= 1f) {
                        bomb.recycle();
                        bombs.remove(bomb);
                        continue;
                    }
                    // Earlier-added sprites get larger multipliers so they clear out as new ones
                    // arrive; e.g. with three sprites, i=0 gets 3/1+1=4, i=1 gets 3/2+1=2.5 and
                    // the newest gets 1.
                    float progress = bombs.size() / (i + 1f)+1f;
                    if(i==bombs.size()-1){
                        progress = 1f;
                    }
                    bomb.advance(progress);
                }
                invalidate();
            }
        });
        // Repeating forever keeps updates flowing; the 10 s duration only sets the cycle length.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10000);
    }

    public void startAnimation(){
        animator.start();
    }


    public void addBomb(int num) {
        // Needs the view laid out: its width and height become the sprite's x and y anchor for the
        // path.
        bombs.add(BombSprite.create(getContext(), getWidth(), getHeight(), num));
    }

    public void release() {
        clearBombs();
        animator.cancel();
    }

    public void clearBombs() {
        for (BombSprite bomb :
                bombs) {
            bomb.recycle();
            bombs.remove(bomb);
        }
        bombs.clear();
    }

    public long getTotalBombNum(){
        return bombs.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < bombs.size(); i++) {
            BombSprite bomb = bombs.get(i);
            // A sprite without a live bitmap ends drawing for the rest of this frame.
            if (bomb.bitmap == null || bomb.bitmap.isRecycled()) {
                break;
            }
            // The path matrix places the sprite; the scale is then applied about a point three
            // quarters across and halfway down the bitmap.
            Matrix matrix = bomb.getMatrix();
            matrix.preTranslate(bomb.width*3/4, bomb.height / 2);
            matrix.preScale(bomb.scale, bomb.scale);
            matrix.preTranslate(-bomb.width*3/4, -bomb.height / 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha((int) (bomb.alpha * 255));
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bomb.bitmap, matrix, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sprites were built for the old size, so they are dropped and the clock restarted.
        bombs.clear();
        animator.cancel();
        animator.start();
    }

}
