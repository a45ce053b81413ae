/*
 * Base dialog fragment for the live room that picks its window animation and size from the
 * inherited isLandscape flag. In portrait it is a bottom panel as wide as the screen and as tall
 * as the screen minus the status bar and the video area. In landscape it fills the screen, hides
 * the status bar and can add side padding. The same setup runs in onResume and after each
 * configuration change, so the window follows rotation.
 */
package com.selviren.liveroom.module.live;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.Util;

/**
 * Describe :继承自BaseMvpDialogFrag,区分横向竖屏的对话框
 */
public class BaseLandDialogFrag<P extends BaseMvpDialogFragPresenter> extends BaseMvpDialogFragment<BaseMvpDialogFragPresenter> {

    /**
     * When false, landscape leaves the view's padding as it was instead of adding 30 dp on each
     * side.
     */
    public boolean needChange = true;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, so it happens
        // while the view is created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (isLandscape) {
            getDialog().getWindow().setWindowAnimations(R.style.dialogAnimLandscape);
        } else {
            getDialog().getWindow().setWindowAnimations(R.style.roomGiftDialogAnim);
        }
        return null;
    }


    /**
     * 处理重载
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLandscape) {
            getDialog().getWindow().setWindowAnimations(R.style.dialogAnimLandscape);
        } else {
            getDialog().getWindow().setWindowAnimations(R.style.roomGiftDialogAnim);
        }
        // Reapplies size and padding, since the attributes set in onResume were chosen for the
        // previous orientation.
        showLand(isLandscape);
    }


    @Override
    protected void initEvents() {

    }

    @Override
    protected void initArgs() {
    }


    @Override
    public void onResume() {
        super.onResume();


        if (isLandscape) {
            getDialog().getWindow().setWindowAnimations(R.style.dialogAnimLandscape);
        } else {
            getDialog().getWindow().setWindowAnimations(R.style.roomGiftDialogAnim);
        }
        showLand(isLandscape);
    }

    public void showLand(boolean isLandscape) {
        if (isLandscape) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.FILL_PARENT;
            if (!isLandscape) {
                // Example: a screen height of 1920, a status bar of 60 and a default video height
                // of 540 give a panel 1320 high that sits below the video.
                params.height = Util.getScreenHeight(YoyoExt.getInstance().getApplicationContext()) -
                        Util.getStatusBarHeight(YoyoExt.getInstance().getApplicationContext()) - YoyoExt.getInstance().getVideoDefaultHeight();
                // Portrait clears the side padding that a landscape pass may have added.
                getView().setPadding(0,0,0,0);
            } else {
                params.height = LinearLayout.LayoutParams.FILL_PARENT;
                if(needChange)
                getView().setPadding(Util.dp2px(YoyoExt.getInstance().getApplicationContext(), 30), 0, Util.dp2px(YoyoExt.getInstance().getApplicationContext(), 30), 0);
            }
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3f;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }
}
