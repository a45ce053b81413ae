package com.selterel.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterel.tga.R;

/**
 * A short tip shown in a popup at the top of the screen; a touch outside closes it.
 */
public class TipPopup extends PopupWindow {

    private final TextView contentView;

    public TipPopup(Context context) {
        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // popup wraps its content.
        super(LayoutInflater.from(context).inflate(R.layout.popup_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = (TextView) getContentView().findViewById(R.id.tip_content);
        // Lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void show(View parent) {
        // Centred across the parent's window, 80 dp down from its top.
        showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                DensityUtil.dp2px(parent.getContext(), 80));
    }
}
