/*
 * Previews three sample danmu lines whose opacity, overlap, vertical position and text size
 * reflect the current settings. Each setter changes the inflated views directly. setPosition uses
 * the height stored by setHeight, so setHeight must be called first.
 */
package com.zalnera.androidphone.danmuv2.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class DanmuExpView extends RelativeLayout {

    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    private RelativeLayout root;

    /**
     * Height in pixels used by setPosition. It is 0 until setHeight is called, which makes the
     * position 0 shift a no-op.
     */
    private int height;

    public DanmuExpView(Context context) {
        this(context, null);
    }

    public DanmuExpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuExpView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.danmu_settings_exp, this);
        root = (RelativeLayout) findViewById(R.id.danmu_exp_root);
        firstText = (TextView) findViewById(R.id.danmu_1);
        secondText = (TextView) findViewById(R.id.danmu_2);
        thirdText = (TextView) findViewById(R.id.danmu_3);
    }

    public void setDanmuAlpha(float alpha) {
        // Alpha is applied to the inner root, so all three lines fade together.
        root.setAlpha(alpha);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOverlap(boolean isOverlapped) {
        // A new LayoutParams replaces firstText's old rules, so switching modes never leaves both
        // rules in place.
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isOverlapped) {
            // Overlapped means firstText's bottom lines up with thirdText's bottom, so the two are
            // drawn on the same line.
            lp.addRule(ALIGN_BOTTOM, thirdText.getId());
            firstText.setLayoutParams(lp);
        } else {
            lp.addRule(ALIGN_PARENT_TOP);
            firstText.setLayoutParams(lp);
        }
    }

    public void setPosition(int position) {
        switch (position) {
            case 0:
                // Position 0 moves the first and third lines down by half the stored height; for
                // example, 200 px gives 100 px, and integer division drops an odd pixel. Any other
                // value leaves the lines as they are.
                firstText.setTranslationY(height / 2);
                thirdText.setTranslationY(height / 2);
                break;
            case 1:
                firstText.setTranslationY(0);
                thirdText.setTranslationY(0);
                break;
        }
    }

    public void setSize(int size) {
        // Only 18 and 22 are mapped, to 10 sp and 13 sp for all three lines; any other size keeps
        // the current text size.
        switch (size) {
            case 18:
                firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                break;
            case 22:
                firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                break;
        }
    }
}
