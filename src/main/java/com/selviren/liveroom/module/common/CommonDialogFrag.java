/*
 * Shows a view handed in from outside as an untitled dialog. The dialog is centered, sized to its
 * content, shown over a lightly dimmed screen and closed by a touch outside it. setContentView has
 * to be called before the fragment builds its view, because onCreateView only returns the stored
 * view.
 */
package com.selviren.liveroom.module.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Describe ：普通的对话框
 */
public class CommonDialogFrag extends DialogFragment {
    private View contentView;

    /**
     * 设置自定义的view
     * */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is installed, which
        // is why it is done here and not in onResume.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        return contentView;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        super.onResume();
    }

    public void setContentView(View view){
        this.contentView = view;
    }

}
