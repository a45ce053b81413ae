package com.zalnera.androidphone.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnera.androidphone.R;

/**
 * Plays a Lottie tab animation at a fixed square size, then restores a static tab icon with
 * wrap-content size.
 */
public class TabAnimationListener extends AnimatorListenerAdapter {
    private String tabName;
    private LottieAnimationView tabView;

    public TabAnimationListener(LottieAnimationView tabView, String tabName) {
        this.tabView = tabView;
        this.tabName = tabName;
        // Registers this object as the view's animator listener.
        tabView.addAnimatorListener(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Unknown tab names leave the current image unchanged.
        if("home".equals(tabName)){
            tabView.setImageResource(R.drawable.tab_home);
        }else if("sports".equals(tabName)){
            tabView.setImageResource(R.drawable.tab_live);
        }else if("vip".equals(tabName)){
            tabView.setImageResource(R.drawable.tab_vip);
        }else if("isliving".equals(tabName)){
            tabView.setImageResource(R.drawable.tab_isliving);
        }else if("user".equals(tabName)){
            tabView.setImageResource(R.drawable.tab_user);
        }
        tabView.cancelAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
        // Adding 0.5 before truncating rounds to the nearest pixel, so 47.6 gives 48.
        float dimens = (float) (tabView.getResources().getDimension(R.dimen.tab_item_height) + 0.5);
        lp.width = (int) dimens;
        lp.height = (int) dimens;
    }
}
