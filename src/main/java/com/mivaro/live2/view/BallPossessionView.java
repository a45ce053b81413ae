/*
 * Shows two teams' ball possession as two text bars. Each bar's label is that team's percentage,
 * and each bar's width is that team's share of a fixed pixel width. Every constructor inflates the
 * layout, caches both labels and computes the bar width once; setPossession then sets text,
 * colours and widths from its two raw values.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

public class BallPossessionView  extends LinearLayout {

    private TextView mainTeamPercent;

    private TextView guestTeamPercent;

    /**
     * Pixels shared by both bars: display width minus dp_30. It is read once at construction, so
     * this instance ignores later display width changes.
     */
    private int barWidth;

    private Context context;

    public BallPossessionView(Context context) {
        super(context);

        this.context = context;

        initViews();
    }

    public BallPossessionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews();
    }

    public BallPossessionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_ball_possession, this, true);

        mainTeamPercent = (TextView) findViewById(R.id.mainTeamPercent);
        guestTeamPercent = (TextView) findViewById(R.id.guestTeamPercent);
        barWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_30);
    }

    public void setPossession(int mainTeam, int guestTeam) {
        // Integer division truncates, and a zero total is replaced by 1 so both zero gives 0%.
        // Example: 55 and 45 give 5500/100 = 55%.
        mainTeamPercent.setText((mainTeam * 100 / ((mainTeam + guestTeam) == 0 ? 1 : (mainTeam + guestTeam))) + "%");
        // The guest figure is 100 minus the main figure, so the labels always sum to 100: inputs 2
        // and 1 show 66% and 34%, and both zero shows 0% and 100%.
        guestTeamPercent.setText((100 - (mainTeam * 100 / ((mainTeam + guestTeam) == 0 ? 1 : (mainTeam + guestTeam)))) + "%");

        // A tie counts as the main team leading, so it gets the color_FF1D1D background.
        if (mainTeam >= guestTeam) {
            mainTeamPercent.setBackgroundColor(getResources().getColor(R.color.color_FF1D1D));
            guestTeamPercent.setBackgroundColor(getResources().getColor(R.color.color_FFA91B));
        } else {
            mainTeamPercent.setBackgroundColor(getResources().getColor(R.color.color_FFA91B));
            guestTeamPercent.setBackgroundColor(getResources().getColor(R.color.color_FF1D1D));
        }

        ViewGroup.LayoutParams mainTeamPercentParams = mainTeamPercent.getLayoutParams();
        // Each width is truncated separately, so inputs 1 and 2 with barWidth 1000 give 333 and
        // 666. setLayoutParams is needed so the new width is laid out.
        mainTeamPercentParams.width = barWidth * mainTeam / ( (mainTeam + guestTeam) == 0 ? 1 : (mainTeam + guestTeam));
        mainTeamPercent.setLayoutParams(mainTeamPercentParams);

        ViewGroup.LayoutParams guestTeamPercentParams = guestTeamPercent.getLayoutParams();
        guestTeamPercentParams.width = barWidth * guestTeam / ((mainTeam + guestTeam) == 0 ? 1 : (mainTeam + guestTeam));
        guestTeamPercent.setLayoutParams(guestTeamPercentParams);
    }

}
