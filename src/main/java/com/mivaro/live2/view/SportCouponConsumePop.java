/*
 * Shows a full-screen popup that plays a frame animation and closes itself. The constructor sets
 * up the content and starts the animation. A Handler created on the constructing thread dismisses
 * the window after 2000 ms, so the popup must be built on a thread with a Looper, normally the
 * main thread.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalnera.androidphone.sport.R;

public class SportCouponConsumePop extends PopupWindow {
    private AnimationDrawable animationDrawable;

    public SportCouponConsumePop(final Activity context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.sport_coupon_consume_layout, null);
        ImageView animationCarton = (ImageView) contentView.findViewById(R.id.animation_view);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // The animation_view image must carry an AnimationDrawable as its source, or this cast
        // fails.
        animationDrawable = (AnimationDrawable) animationCarton.getDrawable();
        animationDrawable.start();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (null != animationDrawable && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                // The animation is stopped first if it is still running, then the window is
                // dismissed.
                dismiss();
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }
}
