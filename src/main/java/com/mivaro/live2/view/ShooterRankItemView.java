/*
 * Draws one statistic row: a subject label, the home and guest values as text, and two bars whose
 * widths split a fixed maximum in proportion to the two values. initView inflates the layout and
 * computes that maximum once from the screen width. bindData can then be called any number of
 * times; each call rewrites the texts, bar colors and bar widths from its arguments.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;

public class ShooterRankItemView extends FrameLayout {
    private TextView subjectView;
    private TextView homePercentView;
    private TextView guestPercentView;

    private View homeBarView;
    private View guestBarView;

    /**
     * Pixel width a bar gets when its side holds the whole total. It is fixed at construction from
     * the screen width, not from this view's measured size.
     */
    private int barMaxWidth;

    public ShooterRankItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public ShooterRankItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShooterRankItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        LayoutInflater.from(context).inflate(R.layout.new_item_shooter_rank_subject, this, true);
        subjectView = (TextView) findViewById(R.id.subject_tv);
        homePercentView = (TextView) findViewById(R.id.home_percent_tv);
        guestPercentView = (TextView) findViewById(R.id.guest_percent_tv);

        homeBarView = findViewById(R.id.home_percent);
        guestBarView = findViewById(R.id.guest_percent);


        findViewById(R.id.home_percent_layout);


        // Half of the screen width after taking 30dp off. For example, a 1080 px screen at density
        // 3 loses 90 px, giving (1080 - 90) / 2 = 495.
        barMaxWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30.0F))/2;

    }


    public void bindData(String subject, int homeValue, int guestValue){

        subjectView.setText(subject);

        homePercentView.setText(String.valueOf(homeValue));
        guestPercentView.setText(String.valueOf(guestValue));

        // A tie takes the first color pair, the same as a home lead.
        if (homeValue >= guestValue) {
            homeBarView.setBackgroundResource(R.color.color_fa4646);
            guestBarView.setBackgroundResource(R.color.color_fd4e2ee);
        } else {
            homeBarView.setBackgroundResource(R.color.color_f2cece);
            guestBarView.setBackgroundResource(R.color.color_69adec);
        }

        ViewGroup.LayoutParams homeFrameLayoutParams = homeBarView.getLayoutParams();

        // a zero total is replaced by 1 to avoid dividing by zero
        int homePercentW = homeValue + guestValue == 0 ? 1 : (homeValue + guestValue);
        // Multiplying before dividing keeps integer precision: with 495, home 9 and guest 5 the
        // width is 495 * 9 / 14 = 318 after truncation. A zero total gives width 0 to both bars.
        homeFrameLayoutParams.width = barMaxWidth * homeValue / homePercentW;

        homeBarView.setLayoutParams(homeFrameLayoutParams);

        ViewGroup.LayoutParams guestFrameLayoutParams = guestBarView.getLayoutParams();

        // Guest bar for the same example: 495 * 5 / 14 = 176, so truncation can leave the two bars
        // together a pixel short of 495.
        guestFrameLayoutParams.width = barMaxWidth * guestValue / (homeValue + guestValue == 0 ? 1 : (homeValue + guestValue));
        guestBarView.setLayoutParams(guestFrameLayoutParams);
    }
}
