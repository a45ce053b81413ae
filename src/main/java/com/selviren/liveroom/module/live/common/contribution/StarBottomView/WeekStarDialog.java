/*
 * A tip dialog with a single button that closes it, shown as a centered window 280dp wide on a
 * transparent background. initView inflates the layout and stores the button. The registration in
 * initEvents then needs that button, tagging it "close", and onClick matches that tag to dismiss
 * the dialog.
 */
package com.selviren.liveroom.module.live.common.contribution.StarBottomView;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseDialogFragment;
import com.selviren.liveroom.base.utils.Util;

public class WeekStarDialog extends BaseDialogFragment {

    private TextView tvKnow;

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initEvents() {
        addOnClickListener(tvKnow,"close");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_weekstar_tip,container,false);
        tvKnow = (TextView) view.findViewById(R.id.tv_know);
        return view;
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    protected void onClick(View view, String tag) {
        if("close".equals(tag))
        {
            // Dismissing allowing state loss avoids the exception a plain dismiss throws after the
            // host's state has been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super creates the dialog, so the created dialog has no title
        // bar.
        setStyle(STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a dialog or window there is nothing to size, so resizing is skipped.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Converts 280dp into pixels for the current screen density.
        params.width = Util.dp2px(getContext(), 280);
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }
}
