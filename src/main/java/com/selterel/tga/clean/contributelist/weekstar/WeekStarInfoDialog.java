/*
 * Shows a fixed informational dialog with no title, 280 dp wide and centred, that closes from a
 * single button. initView must run before initData, because initData attaches the click listener
 * to the button that initView finds.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.common.ScreenUtil2;

public class WeekStarInfoDialog extends BaseDialogFragment {
    TextView closeButton;
    @Override
    protected int getLayout() {
        return R.layout.dialog_week_star_info;
    }

    @Override
    protected void initData(Bundle args) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils reports as too fast are ignored.
                if (ClickUtils.isFastClick()) return;
                // dismissAllowingStateLoss avoids an exception when the tap arrives after the
                // host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        closeButton = (TextView) root.findViewById(R.id.tv_know);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null &&  getDialog().getWindow() != null){
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // The window attributes are changed only once the dialog and its window exist. The
            // height wraps the content, and the 280 dp width is converted to pixels for the
            // current screen density.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ScreenUtil2.dip2px(getContext(), 280.0F);
            params.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title style is set before super builds the dialog, so it applies to the created
        // window.
        setStyle(STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }
}
