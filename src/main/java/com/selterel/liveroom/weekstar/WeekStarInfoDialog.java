/*
 * Shows a fixed information dialog about the weekly star, closed by a single button. initView
 * finds the button and initData wires it, so initView must run first. onCreateDialog drops the
 * title bar, and onActivityCreated sizes the window to 280dp wide with wrapped height, centred.
 */
package com.selterel.liveroom.weekstar;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.common.ScreenUtil2;

public class WeekStarInfoDialog extends BaseDialogFragment {

    TextView knowView;

    @Override
    protected int getLayout() {
        return R.layout.dialog_week_star_info;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        knowView = (TextView) view.findViewById(R.id.tv_know);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, at the cost of that dismissal not being kept in the saved state.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // dip2px converts 280dp to pixels for the current screen density.
            lp.width = ScreenUtil2.dip2px(getContext(), 280.0F);
            lp.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must precede super.onCreateDialog, which builds the dialog with the current
        // style. Theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }
}
