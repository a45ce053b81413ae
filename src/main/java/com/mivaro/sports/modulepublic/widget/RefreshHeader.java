/*
 * Shows a pull-to-refresh header and drives it from the PtrUIHandler callbacks of a cptr
 * PtrFrameLayout. onUIReset, onUIRefreshPrepare, onUIRefreshBegin and onUIRefreshComplete each set
 * the tip text and show or hide the icon block and the time line. onUIPositionChange rewrites the
 * tip when the pull crosses the refresh offset. The lastUpdateTime field ties the cycle together:
 * onUIRefreshComplete writes it, and the next onUIRefreshPrepare passes it through
 * formatLastUpdate to show a relative time such as minutes or hours ago.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.R;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.chanven.lib.cptr.indicator.PtrIndicator;

import java.util.Calendar;

/**
 * Description: 刷新头部空间
 */

public class RefreshHeader extends RelativeLayout implements PtrUIHandler {
    private Context context;
    private RelativeLayout iconBg;
    private TextView tipText;
    private TextView timeText;
    /**
     * Holds -1 until onUIRefreshComplete has run once, so the header shows an empty time string before the first
     * refresh finishes.
     */
    private long lastUpdateTime = -1;
    private ImageView circleImage;
    private RelativeLayout headerBg;

    public RefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Turns a stored epoch-millisecond time into a relative string. It takes whole minutes since
     * that time and picks a bucket: under 1, under 60, under 1440, or more. For example, 150
     * minutes gives the hours string with 150/60 = 2, and 3000 minutes gives the days string with
     * 3000/60/24 = 2. A time ahead of the clock gives negative minutes, which fall into the "just
     * now" bucket.
     */
    private String formatLastUpdate(long lastUpdateTime) {
        if (lastUpdateTime == -1)
            return "";
        long cur = Calendar.getInstance().getTimeInMillis();
        // Integer division truncates, so 59.9 elapsed seconds still counts as 0 minutes.
        int mins = (int) ((cur - lastUpdateTime) / 1000 / 60);
        Resources res = this.getContext().getResources();
        String format;
        if (mins < 1) {
            format = res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_justnow);
        } else if (mins < 60) {
            format = res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_minutes_ago);
            format = com.andview.refreshview.utils.Utils.format(format, mins);
        } else if (mins < 60 * 24) {
            format = res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_hours_ago);
            format = com.andview.refreshview.utils.Utils.format(format, mins / 60);
        } else {
            format = res.getString(com.andview.refreshview.R.string.xrefreshview_refresh_days_ago);
            format = com.andview.refreshview.utils.Utils.format(format, mins / 60 / 24);
        }
        return format;
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout; the findViewById calls only work after this inflate.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(com.mivaro.sports.modulepublic.R.layout.listview_refresh_header_circle, this, true);
        headerBg = (RelativeLayout) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_bg);
        iconBg = (RelativeLayout) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_icon_bg);
        timeText = (TextView) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_time_tv);
        tipText = (TextView) findViewById(com.mivaro.sports.modulepublic.R.id.list_refresh_tip_tv);
        circleImage = (ImageView) findViewById(com.mivaro.sports.modulepublic.R.id.iv_refresh_circle);
        headerBg.setBackgroundColor(context.getResources().getColor(com.mivaro.sports.modulepublic.R.color.circle_common_f2));
    }

    /**
     * Starts an endless spin (repeat count -1) about the image centre, one turn per 1000 ms. Each
     * call builds a new animation that replaces the one running on circleImage.
     */
    public void startRotation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(1000);
        circleImage.startAnimation(rotateAnimation);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        iconBg.setVisibility(GONE);
        tipText.setText(context.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_downing));
        timeText.setVisibility(GONE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Reacts only when the position crosses the refresh offset between the last and current
        // frame, not on every move.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = indicator.getCurrentPosY();
        final int lastPos = indicator.getLastPosY();
        // Moving from at or past the offset back below it restores the pull hint, but only while
        // the finger is down and status equals 2.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                tipText.setText("下拉刷新...");
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                // Skips the release hint when frame.isPullToRefresh() is true.
                if (!frame.isPullToRefresh())
                    tipText.setText("释放刷新...");
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        // The relative time is computed when the pull starts, so it reflects the time elapsed up
        // to this moment.
        String lastUpdateTime = formatLastUpdate(this.lastUpdateTime);
        iconBg.setVisibility(View.VISIBLE);
        tipText.setText(context.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_downing));
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(lastUpdateTime);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        iconBg.setVisibility(View.VISIBLE);
        tipText.setText(context.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_loading));
        timeText.setVisibility(GONE);
        // The spin is started again on every onUIRefreshBegin call.
        startRotation();

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        iconBg.setVisibility(GONE);
        tipText.setText(context.getString(com.mivaro.sports.modulepublic.R.string.circle_list_refresh_finish));
        timeText.setVisibility(GONE);
        // Recorded only on onUIRefreshComplete, so a refresh that never reaches it leaves the earlier time in place.
        this.lastUpdateTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Takes a resolved colour value, not a resource id, and replaces the colour set in initView.
     */
    public void setHeadBackground(@ColorInt int colorId) {
        headerBg.setBackgroundColor(colorId);
    }

}
