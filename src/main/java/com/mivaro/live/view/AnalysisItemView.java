/*
 * Shows one statistic row: a subject label, the home and guest values as text, and two bars whose
 * widths split a fixed full width in proportion to the two values. The constructors inflate the
 * row layout and cache its views and that full width; bindScores then fills the text, picks which
 * bar gets the highlighted background and resizes both bars.
 */
package com.mivaro.live.view;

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

public class AnalysisItemView extends FrameLayout {

    private TextView mSubjectView;
    private TextView mHomePercentView;
    private TextView mGuestPercentView;

    private View mHomeBarView;
    private View mGuestBarView;

    /**
     * Read once from the bar container's layout params, so the layout must give that container a
     * fixed pixel width; a match_parent or wrap_content setting would be a negative constant here.
     */
    private int barFullWidth;

    public AnalysisItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AnalysisItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AnalysisItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_analysis, this, true);
        mSubjectView = (TextView) findViewById(R.id.subject_tv);
        mHomePercentView = (TextView) findViewById(R.id.home_percent_tv);
        mGuestPercentView = (TextView) findViewById(R.id.guest_percent_tv);

        mHomeBarView = findViewById(R.id.home_percent);
        mGuestBarView = findViewById(R.id.guest_percent);

        // 两侧比例条的最大宽度
        barFullWidth = findViewById(R.id.home_percent_layout).getLayoutParams().width;
    }

    public void bindScores(String subjectName, int homeScore, int guestScore) {
        mSubjectView.setText(subjectName);
        mHomePercentView.setText(String.valueOf(homeScore));
        mGuestPercentView.setText(String.valueOf(guestScore));

        // A tie highlights the home bar, since the test is >= rather than >.
        if (homeScore >= guestScore){
            mHomeBarView.setBackgroundResource(R.drawable.blue_corner_rect_bg);
            mGuestBarView.setBackgroundResource(R.drawable.graydc_corner_rect_bg);
        } else {
            mHomeBarView.setBackgroundResource(R.drawable.graydc_corner_rect_bg);
            mGuestBarView.setBackgroundResource(R.drawable.blue_corner_rect_bg);
        }

        ViewGroup.LayoutParams hlP = mHomeBarView.getLayoutParams();
        // Each bar gets the full width times its share of the total; with full width 200, home 3
        // and guest 1 the bars are 150 and 50. When both are zero the divisor becomes 1, so both
        // widths are 0 instead of a division by zero.
        hlP.width = barFullWidth * homeScore / (homeScore + guestScore == 0 ? 1 : homeScore + guestScore);
        mHomeBarView.setLayoutParams(hlP);
        ViewGroup.LayoutParams glP = mGuestBarView.getLayoutParams();
        glP.width = barFullWidth * guestScore / (homeScore + guestScore == 0 ? 1 : homeScore + guestScore);
        mGuestBarView.setLayoutParams(glP);
    }

}
