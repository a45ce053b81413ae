/*
 * Five-star rating bar. Touch sets a rating from 1 to 5 based on the x position, full or empty
 * drawables are painted for each star, and the listener is told only when the value changes.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.R;

public class CustomRatingBar extends View {

    private float density;

    // 星星的间距
    private int starSpacing;

    // 星星的大小
    private int starSize;

    // 空白星星的图片
    private Drawable emptyDrawable;
    // 高亮
    private Drawable fullDrawable;

    // 当前的评分
    private int rating;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取设备的像素密度
        density = getResources().getDisplayMetrics().density;
        // 获取星星的间距
        starSpacing = (int) (18 * density);
        // 获取星星的大小
        starSize = (int) (30 * density);
        // 获取空白星星的图片
        emptyDrawable = getResources().getDrawable(R.drawable.detail_mark_empty);
        // 高亮
        fullDrawable = getResources().getDrawable(R.drawable.detail_mark_full);
        // 设置绘制的大小
        emptyDrawable.setBounds(0, 0, starSize, starSize);
        fullDrawable.setBounds(0, 0, starSize, starSize);
        setClickable(true);
    }
    /**
     * 获取当前的评分
     * @return 当前的评分
     */
    public int getRating() {
        return rating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getPaddingTop() > 0) {
            canvas.translate(0, getPaddingTop());
        }
        // Each star is drawn at the origin within its 0..starSize bounds, then the canvas shifts
        // right by one star plus one gap.
        for (int i = 0; i < 5; i++) {
            if (i < rating) {
                fullDrawable.draw(canvas);
            } else {
                emptyDrawable.draw(canvas);
            }
            canvas.translate(starSize + starSpacing, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 重新设置宽高
        setMeasuredDimension(starSpacing * 4 + starSize * 5, starSize + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 如果选中星星的话,更新评分
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int laseRating = rating;
        // Divides the width plus one trailing gap into five equal slots. With width 444 and
        // spacing 36, x=200 gives 1000/480=2, which becomes rating 3 after clamping and +1;
        // touches past either edge clamp to 1 or 5.
        rating = (int)((event.getX() * 5) / (getWidth() + starSpacing));
        rating = Math.min(4, rating);
        rating = Math.max(0, rating);
        rating += 1;
        // Every touch action, including moves, updates the rating, so dragging changes it, but the
        // listener only hears of real changes.
        if (laseRating != rating && listener != null) {
            listener.onRatingChanged(rating);
        }
        invalidate();
        return true;
    }

    private OnRatingChangeListener listener;

    //当改变rating时候，变更view
    public void setRating(int rating) {
    	// Sets the value without clamping and without notifying the listener.
    	this.rating = rating;
    	invalidate();
    }
    public void setOnRatingChange(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {

        public void onRatingChanged(int rating);

    }
}
