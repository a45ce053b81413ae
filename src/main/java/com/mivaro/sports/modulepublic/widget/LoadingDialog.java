/*
 * Shows the loading layout as a dialog with a spinning circle icon and a title. The views are
 * looked up in onCreate, so startRotation and setLoadingText need the dialog to have been created
 * first. The dialog dismisses itself whenever its window loses focus.
 */
package com.mivaro.sports.modulepublic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class LoadingDialog extends Dialog {

    private ImageView refreshCircle;
    private TextView titleView;

    public LoadingDialog(Context context) {
        // Uses the module's loading dialog style unless a theme is passed.
        this(context, R.style.Circle_LoadingDialogStyle);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initViews() {
        refreshCircle = (ImageView) findViewById(R.id.iv_refresh_circle);
        titleView = (TextView) findViewById(R.id.tv_refresh_title);
        // The title is hidden here; setLoadingText changes only its text, not its visibility.
        titleView.setVisibility(View.GONE);
        titleView.setText("加载中...");
        startRotation();
    }

    /**
     * 开始图标转圈
     */
    public void startRotation() {
        // One full turn per second around the icon's center, linear so the speed stays constant,
        // repeating without end.
        RotateAnimation rAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim.setRepeatCount(Animation.INFINITE);
        rAnim.setDuration(1000);
        rAnim.setInterpolator(new LinearInterpolator());
        refreshCircle.startAnimation(rAnim);
    }

    /**
     * 设置提醒
     *
     * @param title
     */
    public void setLoadingText(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any loss of window focus, such as another window coming on top, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }
}
