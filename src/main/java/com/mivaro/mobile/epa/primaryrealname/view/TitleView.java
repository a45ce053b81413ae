package com.mivaro.mobile.epa.primaryrealname.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the real-name screens: back (or a text button) on the left, the title, and an
 * optional right button. Back goes to the activity's onBackPressed.
 */
public class TitleView extends LinearLayout {
    private final TextView leftButton;
    private final TextView titleText;
    private final TextView rightButton;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new TextView(context);
        leftButton.setText("<");
        leftButton.setPadding(24, 24, 24, 24);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        rightButton = new TextView(context);
        rightButton.setPadding(24, 24, 24, 24);
        // GONE takes no space, so the title widens into it until setRightButtonVisible(true).
        rightButton.setVisibility(GONE);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the room left between the buttons.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works only inside an Activity; in any other context the default button does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    public void showBackButton() {
        // This restores the arrow text but not the default back action if setLeftButton replaced
        // it.
        leftButton.setText("<");
        leftButton.setVisibility(VISIBLE);
    }

    public void setBackButtonVisible(boolean visible) {
        // INVISIBLE keeps the left button's width, so the title does not shift when back is
        // hidden.
        leftButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void hideBackView() {
        leftButton.setVisibility(INVISIBLE);
    }

    /** Turns the left button into a text button (or the back arrow when isBack) with its own action. */
    public void setLeftButton(boolean isBack, int textResId, OnClickListener listener) {
        if (isBack) {
            leftButton.setText("<");
        } else {
            leftButton.setText(textResId);
        }
        leftButton.setVisibility(VISIBLE);
        // Replaces the default back action even when isBack is true, and in that case textResId is
        // ignored.
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
