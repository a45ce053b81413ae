/*
 * Sizes a panel to the stored soft keyboard height and controls its visibility around the keyboard
 * state. syncHeight posts a layout-params update and tells a listener the new height. setIsHide
 * makes the next measure pass collapse the panel to zero, and the setVisibility override refuses
 * to make it visible while the keyboard is flagged as showing.
 */
package com.zalnera.androidphone.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.androidphone.comment.keyboard.KeyboardUtils;

public class PanelLayout extends LinearLayout {

    public PanelLayout(Context context) {
        super(context);
        initLayout();
    }

    public PanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initLayout();
    }

    @TargetApi(11)
    public PanelLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initLayout();
    }

    public interface KeyboardHeightListener {
        void onHeightChanged(int height);
    }

    private boolean hidden = false;

    private boolean shown = true;

    private boolean keyboardShowing = false;

    private KeyboardHeightListener keyboardHeightListener;

    private void initLayout() {
        syncHeight();
    }

    public void syncHeight() {

        if (isInEditMode())
            return;

        // Nothing to do if the height already matches the keyboard height.
        if (getHeight() == KeyboardUtils.getKeyboardHeight(getContext()))
            return;

        // Posted so the update runs later on the UI thread, when the view may already have layout
        // params; if it has none, new match-parent params are created.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, KeyboardUtils.getKeyboardHeight(getContext()));
                } else {
                    params.height = KeyboardUtils.getKeyboardHeight(getContext());
                }
                setLayoutParams(params);
                if (keyboardHeightListener != null) {
                    keyboardHeightListener.onHeightChanged(params.height);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A pending hide becomes GONE plus a zero-by-zero measure, so the panel takes no space in
        // this pass.
        if (hidden) {
            setVisibility(View.GONE);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsHide(boolean hide) {
        this.hidden = hide;
    }

    public void setIsKeyboardShowing(boolean isKeyboardShowing) {
        keyboardShowing = isKeyboardShowing;
    }

    /**
     * Uses super.setVisibility to bypass the keyboard check in the override below.
     */
    public void setIsShow(boolean isShow) {
        this.shown = isShow;
        if (shown) {
            super.setVisibility(View.VISIBLE);
        }
    }

    public void setKeyboardHeightListener(KeyboardHeightListener listener) {
        keyboardHeightListener = listener;
    }

    @Override
    public void setVisibility(int vi) {
        // Any VISIBLE request clears the pending hide. The change itself is applied only if it
        // differs from the current visibility and is not a VISIBLE request while the keyboard
        // shows. Example: with the keyboard showing and the panel GONE, setVisibility(VISIBLE)
        // clears hidden but leaves the panel GONE.
        if (vi == View.VISIBLE) {
            hidden = false;
        }
        if (vi != getVisibility()) {
            if (!keyboardShowing || vi != View.VISIBLE) {
                super.setVisibility(vi);
            }
        }
    }
}
