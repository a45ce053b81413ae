/*
 * Inflates a header layout with an icon, a tip line and a time line, and updates them as pull
 * states arrive. The normal state shows the icon and the time with the pull hint. The ready and
 * finish states hide both. The refreshing state shows the icon, hides the time and starts an
 * endless spin. setRefreshTime turns the last refresh timestamp into relative text, and hide and
 * show toggle the whole view.
 */
package com.zalnera.androidphone.sport.ui.home.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.zalnera.androidphone.sport.R;

import java.util.Calendar;

/**
 * The pull-to-refresh header; each IHeaderCallBack callback sets the tip text and decides whether the icon and
 * the time are shown.
 */
public class ListViewRefreshHeader extends RelativeLayout implements IHeaderCallBack {
    private Context context;
    private RelativeLayout iconBg;
    private TextView tipText;
    private TextView timeText;
    private ImageView circleImage;

    public ListViewRefreshHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ListViewRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ListViewRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated unattached and then added, so the layout root's params are generated for this
        // RelativeLayout.
        View headerView = LayoutInflater.from(context).inflate(R.layout.listview_refresh_header, this, false);
        iconBg = (RelativeLayout) headerView.findViewById(R.id.list_refresh_icon_bg);
        tipText = (TextView) headerView.findViewById(R.id.list_refresh_tip_tv);
        timeText = (TextView) headerView.findViewById(R.id.list_refresh_time_tv);
        circleImage = (ImageView) headerView.findViewById(R.id.iv_refresh_circle);
        this.addView(headerView);
    }

    @Override
    public void hide() {
        // Hides the whole header view, not only its children; show() shows it again.
        this.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderMove(double offset, int offsetY, int deltaY) {
    }

    @Override
    public void onStateFinish(boolean success) {
        iconBg.setVisibility(View.GONE);
        tipText.setText(context.getString(R.string.list_refresh_finish));
        timeText.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateReady() {
        // Hides the icon that onStateNormal showed; the rotation only starts in onStateRefreshing.
        iconBg.setVisibility(View.GONE);
        tipText.setText(context.getString(R.string.list_refresh_downing));
        timeText.setVisibility(View.GONE);
    }

    @Override
    public void onStateNormal() {
        iconBg.setVisibility(View.VISIBLE);
        tipText.setText(context.getString(R.string.list_refresh_down));
        timeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        iconBg.setVisibility(View.VISIBLE);
        tipText.setText(context.getString(R.string.list_refresh_loading));
        timeText.setVisibility(View.GONE);
        startRotateAnimation();
    }

    public void startRotateAnimation() {
        // Rotates about the image centre, one turn per second, forever. Calling this again
        // replaces the running animation.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        circleImage.startAnimation(rotateAnimation);
    }

    @Override
    public int getHeaderHeight() {
        // Returns the last measured height, which is 0 before the first measure pass.
        return getMeasuredHeight();
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // Counts elapsed whole minutes, truncated. For example, 150000 ms ago gives 150000/1000/60
        // = 2. A timestamp in the future gives a negative count, which falls into the just-now
        // branch.
        int minute = (int) ((Calendar.getInstance().getTimeInMillis() - lastRefreshTime) / 1000 / 60);
        String text;
        Resources resources = getContext().getResources();
        // Picks the unit by size: under 1 minute, under 60 minutes, under 1440 minutes (one day),
        // and days otherwise.
        if (minute < 1) {
            text = resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_justnow);
        } else if (minute < 60) {
            text = com.andview.refreshview.utils.Utils.format(resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_minutes_ago), minute);
        } else if (minute < 24 * 60) {
            // Converts to whole hours, truncated: 125 minutes gives 125/60 = 2.
            text = com.andview.refreshview.utils.Utils.format(resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_hours_ago), minute / 60);
        } else {
            // Converts to whole days, truncated: 3000 minutes gives 3000/60 = 50, then 50/24 = 2.
            text = com.andview.refreshview.utils.Utils.format(resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_days_ago), minute / 60 / 24);
        }
        // Only sets the text. Of the callbacks here, only onStateNormal makes the time line
        // visible, so the text may stay hidden.
        timeText.setText(text);
    }
}
