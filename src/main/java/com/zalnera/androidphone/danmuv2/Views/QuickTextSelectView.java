/*
 * Places a QuickTextView inside a horizontal scroller, which sits inside this vertical scroller.
 * The phrase grid can then scroll both ways when it is wider than the screen or taller than the
 * view. Text and listener calls are passed straight to the inner QuickTextView.
 */
package com.zalnera.androidphone.danmuv2.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalnera.android.util.DisplayUtil;

import java.util.ArrayList;

public class QuickTextSelectView extends ScrollView {

    private Context context;
    private QuickTextView textView;
    private HorizontalScrollView scrollView;

    public QuickTextSelectView(Context context) {
        this(context, null);
    }

    public QuickTextSelectView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public QuickTextSelectView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        context = ctx;
        // Filling the viewport makes short content still stretch to the view's height; the
        // vertical edges fade over 70 dp.
        setFillViewport(true);
        setWillNotDraw(false);
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(DisplayUtil.dip2px(context, 70.0));
        initViews();
    }

    /**
     * Runs from the constructor. A ScrollView accepts only one direct child, so calling this again
     * throws.
     */
    public void initViews() {
        scrollView = new HorizontalScrollView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(lp);
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView);
        textView = new QuickTextView(context);
        scrollView.addView(textView);
    }

    public void setQucikTextList(ArrayList<String> texts) {
        textView.setTexts(texts);
    }

    public void setSelectedListener(QuickTextView.OnTextSelectedListener listener) {
        textView.setSelectedListener(listener);
    }
}
