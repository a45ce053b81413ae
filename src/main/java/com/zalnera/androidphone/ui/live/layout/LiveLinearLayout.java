/*
 * Draws a highlight drawable behind one child tab of a LinearLayout, before the children are
 * drawn. The highlight sits either on the text view of a selected child (setTabIndex) or on an
 * explicit rectangle (setCoverRect). Bounds for a selected child are computed lazily in
 * dispatchDraw, because child positions are known once drawing happens.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

public class LiveLinearLayout extends LinearLayout {
    /**
     * 需要添加的背景
     */
    private Drawable cycleBackground;
    /**
     * 选中标签的区域
     */
    private Rect coverRect;
    /**
     * 选中的标签
     */
    private View coverView;
    
    public LiveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cycleBackground = getResources().getDrawable(R.drawable.blue_cyclebg);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Runs once per selection: coverRect stays non-null afterwards, so later draws reuse the
        // bounds until setTabIndex or setCoverRect clears it.
        if (coverView != null && coverRect == null) {
            coverRect = new Rect();
            coverView.getHitRect(coverRect);
            View textView = coverView.findViewById(R.id.text);
            if (textView != null) {
                Rect hitRect = new Rect();
                textView.getHitRect(hitRect);
                // The text view's hit rect is relative to its tab, so adding the tab's left and
                // top moves it into this layout's coordinates. For example, a tab at left 200 with
                // its text at left 10 gives a highlight left of 210.
                hitRect.left += coverRect.left;
                hitRect.top += coverRect.top;
                hitRect.bottom += coverRect.top;
                hitRect.right += coverRect.left;
                cycleBackground.setBounds(hitRect);
            }
        }
        // Drawn before super.dispatchDraw so the children paint over the highlight.
        cycleBackground.draw(canvas);
        super.dispatchDraw(canvas);
    }

    public void setCoverRect(Rect r) {
        coverView = null;
        // Clearing coverView stops dispatchDraw from recomputing bounds, so the explicit rectangle
        // stays in use.
        coverRect = null;
        cycleBackground.setBounds(r);
        invalidate();
    }

    public void setTabIndex(int i) {
        // Out-of-range indexes are ignored, which leaves the previous highlight in place.
        if (i >= 0 && getChildCount() > i) {
            coverRect = null;
            coverView = getChildAt(i);
            invalidate();
        }
    }
}
