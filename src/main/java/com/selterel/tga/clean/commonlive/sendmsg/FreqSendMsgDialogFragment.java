/*
 * Dialog that SendMsgErrorHandler shows on a sending-frequency limit. It reuses the VIP dialog
 * layout without filling in any text, so its lines show what the layout itself defines. The window
 * spans the shorter screen side, sits at the bottom in portrait and is centered in landscape.
 * Every button simply dismisses it, and so does a configuration change.
 */
package com.selterel.tga.clean.commonlive.sendmsg;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.mivaro.data.res.R;

/**
 * 发送弹幕太快弹窗
 */
public class FreqSendMsgDialogFragment extends BaseDialogFragment {


    /**
     * The annotation names score_board_icon from com.mivaro.data.res.R. The binding class fills
     * this field from com.selterel.tga.R.id.img_close instead.
     */
    @BindView(R.id.score_board_icon)
    ImageView imgclose;

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.vip_send_msg_dlg;
    }

    /**
     * There is nothing to read here: the dialog is created without arguments.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = m.getDefaultDisplay().getWidth();
            int screenWhigt = m.getDefaultDisplay().getHeight();
            // 是否为纵向的
            boolean isVertical = screenWidth < screenWhigt;
            int dialogWidth = isVertical ? screenWidth : screenWhigt;

            WindowManager.LayoutParams p = window.getAttributes();
            // The dialog spans the full shorter side with no margin: a 1080x1920 portrait screen
            // gives a sheet 1080 pixels wide, anchored at the bottom.
            p.width = dialogWidth;
            p.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
            p.windowAnimations = isVertical ? com.selterel.tga.R.style.bottom_dialog_anim_style
                    : android.R.style.Animation_Dialog;
            window.setAttributes(p);
        }
    }

    /**
     * Confirm does nothing beyond what close and cancel do; all three only dismiss the dialog.
     */
    @OnClick({com.selterel.tga.R.id.img_close, com.selterel.tga.R.id.tv_cancel, com.selterel.tga.R.id.tv_confirm})
    public void onClick(View view) {
        if (view.getId() == com.selterel.tga.R.id.img_close || view.getId() == com.selterel.tga.R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
        else if (view.getId() == com.selterel.tga.R.id.tv_confirm) {
            dismissAllowingStateLoss();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is dismissed on rotation instead of being laid out again for the new
        // orientation.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.selterel.tga.R.style.MyDialog);
    }
}
