/*
 * Flashes a randomly coloured heart. showRandomHeart picks one of seven heart drawables, sets it
 * as the image and runs a slide-in animation. The animation makes the view visible while it plays
 * and hides it when it ends. The drawables are loaded once in the constructor and reused on every
 * call.
 */
package com.zalnera.androidphone.danmuv2.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalnera.androidphone.R;

import java.util.Random;

public class DanmuZanLayout extends ImageView {

    private Drawable[] drawables;
    private Random random = new Random();

    public DanmuZanLayout(Context context) {
        this(context, null);
    }

    public DanmuZanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A transparent background means only the heart drawable is visible.
        this.setBackgroundColor(getResources().getColor(R.color.transparent));
        initDrawables();
    }

    private void initDrawables() {
        // The array size must stay equal to the bound passed to nextInt in showRandomHeart.
        drawables = new Drawable[7];
        Drawable d_1 = getResources().getDrawable(R.drawable.love_red);
        Drawable d_2 = getResources().getDrawable(R.drawable.love_little_blue);
        Drawable d_3 = getResources().getDrawable(R.drawable.love_blue);
        Drawable d_4 = getResources().getDrawable(R.drawable.love_green);
        Drawable d_5 = getResources().getDrawable(R.drawable.love_orange);
        Drawable d_6 = getResources().getDrawable(R.drawable.love_purple);
        Drawable d_7 = getResources().getDrawable(R.drawable.love_pink);
        drawables[0] = d_1;
        drawables[1] = d_2;
        drawables[2] = d_3;
        drawables[3] = d_4;
        drawables[4] = d_5;
        drawables[5] = d_6;
        drawables[6] = d_7;
    }

    public void playSlideIn() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_with_alpha);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible at the start and GONE at the end, so it only shows
                // while the animation plays and needs no other visibility handling.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    public void showRandomHeart() {
        // nextInt(7) yields 0 to 6, one index for each loaded drawable.
        Drawable d = drawables[random.nextInt(7)];
        setImageDrawable(d);
        playSlideIn();
    }
}
