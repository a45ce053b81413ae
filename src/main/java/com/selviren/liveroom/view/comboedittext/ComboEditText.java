/*
 * An EditText that draws a nine-patch progress bar which slides out to the left while a
 * ValueAnimator runs. It also draws a scaled mask bitmap at the left edge and an optional clear
 * icon whose tap empties the text. The animator's fraction is stored and read by onDraw, while its
 * listener reports the end of a combo through ComboListener. skipEnd makes sure a restart or
 * cancel reports that end at most once. Bitmaps are recycled on detach and decoded again on
 * attach, so drawing relies on that pairing.
 */
package com.selviren.liveroom.view.comboedittext;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.selterel.tga.R;

public class ComboEditText extends AppCompatEditText implements ValueAnimator.AnimatorUpdateListener {


    private static final String TAG = "ComboEditText";
    private static final int DEFAULT_DURATION = 1000;
    private static final int DEFAULT_CLIPPING = 0;
    private static final int CLEAR_DRAWABLE_MARGIN_RIGHT = 20;

    private ComboListener comboListener;
    private ValueAnimator animator;
    private NinePatch progressNp;
    private Bitmap progress;
    private Bitmap leftRoundMask;
    private Rect maskDstRect;

    private Rect bgSrcRect;
    private Rect bgDstRect;
    private Paint bgPaint;

    private boolean isInCombo;
    /**
     * Set when the next end callback must not notify the listener, then cleared once
     * onAnimationEnd has run.
     */
    private boolean skipEnd;
    private int bgResId;

    /**
     * Animation length in milliseconds, read from the comboDuring attribute with a default of
     * 1000.
     */
    private int during;
    private int clippingTop;
    private int clippingBottom;
    private int clippingLeft;
    private int clippingRight;
    /**
     * Starts at 1 so that, before any combo, onDraw places the bar fully left of the view, from
     * -width to 0, leaving it invisible.
     */
    private float fraction = 1.0f;
    private Drawable clearDrawable;
    private Rect clearViewDstRect;
    private boolean clearViewVisible = false;

    public ComboEditText(Context context) {
        super(context);
        init(null);
    }

    public ComboEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ComboEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ComboEditText, 0, 0);
        bgResId = typedArray.getResourceId(R.styleable.ComboEditText_comboProgressBg, R.mipmap.img_giftlj_progressbar);
        progress = BitmapFactory.decodeResource(getResources(), bgResId);
        progressNp = new NinePatch(progress, progress.getNinePatchChunk(), null);
        leftRoundMask = BitmapFactory.decodeResource(getResources(), R.mipmap.img_mask);
        during = typedArray.getInteger(R.styleable.ComboEditText_comboDuring, DEFAULT_DURATION);

        int clipping = typedArray.getInteger(R.styleable.ComboEditText_clipping, DEFAULT_CLIPPING);
        clippingLeft = clipping;
        clippingRight = clipping;
        clippingTop = clipping;
        clippingBottom = clipping;
        // per-side values override the uniform clipping
        clippingLeft = typedArray.getInteger(R.styleable.ComboEditText_clippingLeft, clipping);
        clippingRight = typedArray.getInteger(R.styleable.ComboEditText_clippingRight, clipping);
        clippingTop = typedArray.getInteger(R.styleable.ComboEditText_clippingTop, clipping);
        clippingBottom = typedArray.getInteger(R.styleable.ComboEditText_clippingBottom, clipping);

        bgDstRect = new Rect();
        bgSrcRect = new Rect(0, 0, progress.getWidth(), progress.getHeight());
        bgSrcRect.set(clippingLeft, clippingTop, bgSrcRect.right - clippingRight, bgSrcRect.bottom - clippingBottom);
        maskDstRect = new Rect();

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        // Only the animated fraction from 0 to 1 is read; the int value itself is never used.
        animator = ValueAnimator.ofInt(100);
        animator.setDuration(during);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ComboEditText.this.isInCombo = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!skipEnd) {
                    // comboListener is called without a null check, so setComboListener must run
                    // before any combo ends or is cancelled.
                    comboListener.onComboEnd();
                }
                skipEnd = false;
                ComboEditText.this.isInCombo = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel also calls onAnimationEnd afterwards. Setting skipEnd here
                // makes that follow-up skip the listener, so a plain cancel notifies exactly once
                // and then clears the flag.
                if (!skipEnd) {
                    comboListener.onComboEnd();
                }
                skipEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        clearViewDstRect = new Rect();
        clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
        animator.addUpdateListener(this);
        this.setLongClickable(false);
        // onCreateActionMode returns false, so the text selection action mode never starts;
        // together with setLongClickable(false) this blocks the copy and paste menu.
        this.setCustomSelectionActionModeCallback(new ActionMode.Callback(){
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });

    }

    public void comboCancel() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void comboEnd() {
        if (animator.isRunning()) {
            animator.end();
        }
    }

    public void comboStart() {
        // On a restart, skipEnd suppresses onComboEnd for both the cancel and the end callbacks,
        // so the listener hears nothing and the combo simply starts over.
        if (animator.isRunning()) {
            skipEnd = true;
            animator.cancel();
        }
        animator.start();
    }

    public boolean isInCombo() {
        return isInCombo;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fraction = animation.getAnimatedFraction();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progress.isRecycled()) {
            progress = BitmapFactory.decodeResource(getResources(), bgResId);
            progressNp = new NinePatch(progress, progress.getNinePatchChunk(), null);
        }
        if (leftRoundMask.isRecycled()) {
            leftRoundMask = BitmapFactory.decodeResource(getResources(), R.mipmap.img_mask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmaps are recycled here and decoded again in onAttachedToWindow.
        progress.recycle();
        leftRoundMask.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is shifted left by the elapsed share of the width. For example, with a width of
        // 400 and a fraction of 0.25, it is drawn from -100 to 300, and it slides fully out of
        // view when the fraction reaches 1.
        int width = (int) (getWidth() * fraction);
        bgDstRect.set(0 - width, 0, getWidth() - width, getHeight());
        progressNp.setPaint(bgPaint);
        progressNp.draw(canvas, bgDstRect);
        canvas.drawBitmap(leftRoundMask, null, maskDstRect, bgPaint);
        if(clearViewVisible) {
            clearDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bgDstRect.set(0, 0, w, h);
        // The mask is scaled to the view height while keeping its aspect ratio. A 30x60 bitmap in
        // a view 90 tall becomes 45x90, anchored at the top-left corner.
        bgSrcRect.set(bgSrcRect.right - w, 0, bgSrcRect.right, bgSrcRect.bottom);

        float scale = h * 1.0f / leftRoundMask.getHeight();
        int wordWidth = (int) (leftRoundMask.getWidth() * scale);
        int wordHeight = (int) (leftRoundMask.getHeight() * scale);
        maskDstRect.set(0, 0, wordWidth, wordHeight);

        // The icon sits 20 px from the right edge, centred vertically. For a 500x80 view with a
        // 48x48 icon, the bounds come out as (432, 16, 480, 64).
        int left = w - (clearDrawable.getIntrinsicWidth() + CLEAR_DRAWABLE_MARGIN_RIGHT);
        int top = (h - clearDrawable.getIntrinsicHeight())/2;
        int right = left + clearDrawable.getIntrinsicWidth();
        int bottom = top + clearDrawable.getIntrinsicHeight();
        clearViewDstRect.set(left, top, right, bottom);
        clearDrawable.setBounds(clearViewDstRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_UP){
            if(clearViewVisible){
                int x = (int)event.getX();
                int w = getWidth();
                // Only x is tested, strictly inside left and right, so a lift anywhere in that
                // column clears the text. The event still goes on to super afterwards.
                boolean shouldClear = (x > clearViewDstRect.left) && (x < w - CLEAR_DRAWABLE_MARGIN_RIGHT);
                if(shouldClear){
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible){
        clearViewVisible = visible;
        invalidate();
    }

    public void setComboListener(ComboListener comboListener) {
        this.comboListener = comboListener;
    }

    public void setDurationWithSecond(int during){
        // Converts seconds to the milliseconds that ValueAnimator expects, so 3 becomes 3000. The
        // during field is not updated.
        animator.setDuration(during * 1000);
    }

    public interface ComboListener{
        void onComboEnd();
    }
}
