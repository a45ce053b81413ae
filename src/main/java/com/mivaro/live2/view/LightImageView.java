/*
 * Image view whose size ignores the parent's measure specs. Its width is the screen's shorter edge
 * and its height is the longer edge scaled by 847/667, both computed once at construction. Because
 * the edges are picked by length, the result is the same in portrait and landscape.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class LightImageView extends AppCompatImageView {
    private int screenWidth;
    private int screenHeight;
    private int viewWidth;
    private int viewHeight;

    public LightImageView(Context context) {
        this(context, null);
    }

    public LightImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
    }

    // 宽取屏幕短边，高由屏幕长边按 847:667 换算
    private void initSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int l = Math.max(screenWidth, screenHeight);
        int s = Math.min(screenWidth, screenHeight);
        // The multiplication runs before the division, so a 1920 long edge gives 1626240 / 667 =
        // 2438.
        viewHeight = l * 847 / 667;
        viewWidth = s;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size comes only from the precomputed values, so the drawable and layout
        // params do not affect it.
        setMeasuredDimension(viewWidth, viewHeight);
    }


}
