/*
 * Dialog fragment showing loyal fans information, closed by its tv_know button. It has no title,
 * sits centered, takes its width from a dimension resource and wraps its content in height.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.zalnera.selterel.R;

public class LoyalInfoDialog extends BaseDialogFragment {
    @BindView(com.selterel.tga.R.id.tv_know)
    TextView tvKnow;

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.dialog_loyal_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss raises after the
                // host's state is saved.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only after the dialog is created, hence the null checks before sizing
        // it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = getResources().getDimensionPixelOffset(com.selterel.tga.R.dimen.float_loyal_info_width);
            layoutParams.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super creates the dialog to take effect; theme 0 leaves the
        // theme choice to DialogFragment.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }
}
