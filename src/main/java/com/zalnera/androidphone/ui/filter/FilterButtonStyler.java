/*
 * Gives radio buttons the fast-filter look: fixed height, equal weight, centered text sized from a
 * dimension, padding, and a background that switches when the checked state changes. styleGroup
 * applies styleButton to each child of a RadioGroup.
 */
package com.zalnera.androidphone.ui.filter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.androidphone.R;

/**
 * Applies the fast filter layout and checked background to radio buttons.
 */
public class FilterButtonStyler {
    private final Context context;

    public FilterButtonStyler(Context context) {
        this.context = context;
    }

    /**
     * Weight 1 with wrap-content width lets buttons in a horizontal LinearLayout share spare width
     * equally. The wrap-content height is then overwritten with a fixed dimension.
     */
    public void styleButton(final RadioButton button) {
        final int paddingSize = context.getResources().getDimensionPixelSize(R.dimen.template_filter_fast_tb_padding);
        final int itemMargin = context.getResources().getDimensionPixelSize(R.dimen.template_filter_fast_tb_item_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.template_fast_filter_height);
        layoutParams.weight = 1;
        button.setLayoutParams(layoutParams);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.template_filter_title));
        button.setGravity(Gravity.CENTER);
        button.setPadding(itemMargin, paddingSize, itemMargin, paddingSize);
        // Replaces any listener already set on the button. Checked shows title_bg, and unchecked
        // shows a transparent background.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.title_bg));
                } else {
                    buttonView.setBackgroundDrawable(context.getResources()
                            .getDrawable(android.R.color.transparent));
                }
            }
        });
    }

    public void styleGroup(RadioGroup radioGroup) {
        int childCount = radioGroup.getChildCount();
        for (int i =0; i<childCount;i++) {
            // Each child is cast to RadioButton, so the group must hold only RadioButtons or the
            // cast throws.
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            styleButton(radioButton);
        }
    }
}
