package com.selterel.tga.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it and tells the listener; setChecked only sets the state.
 */
public class ToggleButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleButton view, boolean active);
    }

    private static final int COLOR_ON = 0xFF43A047;
    private static final int COLOR_OFF = 0xFFBDBDBD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Drawn in onDraw; every change calls invalidate.
     */
    private boolean checked;
    private OnCheckedChangeListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // This listener does the toggling; a later setOnClickListener call replaces it and taps
        // stop flipping the state.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                invalidate();
                if (listener != null) {
                    // Called after the state flips, so the listener reads the new value.
                    listener.onCheckedChanged(ToggleButton.this, checked);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call the listener, so a listener may call setChecked without looping.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 48x28dp unless the parent says otherwise: resolveSize keeps an exact size and caps at an
        // at-most one. At density 2 this gives 96x56px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height, so the track ends are semicircles.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(COLOR_THUMB);
        // The thumb centre sits one radius in from the right end when checked, from the left end
        // when not.
        float cx = checked ? getWidth() - radius : radius;
        // 0.8 of the track radius, leaving a rim of the track colour around the thumb.
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }
}
