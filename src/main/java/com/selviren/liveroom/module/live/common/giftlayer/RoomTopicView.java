/*
 * A vertical widget that shows a topic advert image with an optional countdown strip below it,
 * driven by a RoomTopicListRecord. loadAdvert shows or hides the view from the record's advert,
 * reports the first display of each id, and wires the click to append the room id and call
 * advertEvent. Two named timer tasks drive it: "room_advert_second" refreshes the countdown text
 * every second. "room_advert_delay" fires at the advert's start or end to notify advertEvent and
 * reload the stored record. isCanVisibile gates every visibility change, and onScreenChanged
 * repositions the view for full screen and orientation.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomTopicListRecord;
import com.selviren.liveroom.report.YoyoReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位管理
 *
 */
public class RoomTopicView extends LinearLayout {

    /**
     * Countdown strip under the image, kept invisible until refreshEvent has a count to show.
     */
    TextView countView;
    SimpleDraweeView drawView;
    /**
     * Last record passed to loadAdvert. waitEvent reloads it and setCanVisibile reads its advert.
     */
    RoomTopicListRecord record;

    /**
     * Static, so it is shared by every instance in the process: each advert id triggers one
     * ad_show report until the process ends.
     */
    static final List<String> ids = new ArrayList<>();

    public RoomTopicView(@NonNull Context context) {
        super(context);
        initFrame();
    }

    public RoomTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFrame();
    }

    public RoomTopicView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFrame();
    }

    /**
     * Converts dp to pixels with the system display density, rounding to nearest. For example, 8dp
     * at density 3 gives 24.5, which truncates to 24.
     */
    static int dp2px(float dp) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

    /**
     * Rounded rectangle fill. The eight radii are the x and y radius of each of the four corners,
     * all 8dp.
     */
    Drawable getTextBg(int color) {
        GradientDrawable drawable = new GradientDrawable();
        float dp8 = dp2px(8);
        drawable.setCornerRadii(new float[]{dp8, dp8, dp8, dp8, dp8, dp8, dp8, dp8});
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Builds the children in code: a 62x52dp image scaled FIT_CENTER above a 62x16dp white-on-dark
     * count strip. The strip starts INVISIBLE so it keeps its space without showing.
     */
    void initFrame() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        setOrientation(LinearLayout.VERTICAL);

        drawView = new SimpleDraweeView(getContext());
        drawView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) (62f * dm.density + 0.5f);
        params.height = (int) (52f * dm.density + 0.5f);
        addView(drawView, params);

        countView = new TextView(getContext());
        // The size is computed in pixels and converted back to sp by dividing by scaledDensity. At
        // density and scaledDensity 2 this is 20.5px, giving 10.75sp.
        float textSize = 10f * dm.density + 0.5f;
        countView.setTextSize(textSize / dm.scaledDensity + 0.5f);
        countView.setTextColor(Color.WHITE);
        countView.setGravity(Gravity.CENTER);
        countView.setBackground(getTextBg(Color.parseColor("#333333")));
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) (62f * dm.density + 0.5f);
        params.height = (int) (16f * dm.density + 0.5f);
        addView(countView, params);

        countView.setVisibility(View.INVISIBLE);
    }

    /**
     * Defaults to false, so any setVisibility call yields INVISIBLE until setCanVisibile(true) or
     * release sets it.
     */
    boolean isCanVisibile;
    GiftEvent.OnClickAdvert advertEvent;

    /**
     * Stores the record, then either shows its advert and schedules its end, or hides the view
     * and, for an advert that is still waiting, schedules its start. A null record, or one without
     * an advert, only hides the view.
     */
    public void loadAdvert(RoomTopicListRecord record) {
        this.record = record;
        Advert advert = null;
        if (record != null) {
            advert = record.getAdvert();
        }
        if (advert != null && advert.isShow()) {
            setVisibility(View.VISIBLE);

            // Because ids is static, each id is reported once across all instances.
            if (!ids.contains(advert.getId())) {
                ids.add(advert.getId());
                YoyoReport.report(YoyoReport.YoyoSuipaiEvent.ad_show, "{\"adid\":\"" + advert.getId() + "\",\"target\":\"" + advert.getTargetUrl() + "\"}");
            }

            AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advert.getAdVertIcon()))
                    .setAutoPlayAnimations(true).build();
            drawView.setController(mDraweeController);
            // Copied into a final local so the click listener keeps the advert of this load.
            final Advert clickAdvert = advert;
            drawView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String targetUrl = clickAdvert.getTargetUrl();
                    if (TextUtils.isEmpty(targetUrl)) {
                        return;
                    }
                    YoyoReport.report(YoyoReport.YoyoSuipaiEvent.adid, "{\"adid\":\"" + clickAdvert.getId() + "\",\"target\":\"" + targetUrl + "\"}");
                    if (!TextUtils.isEmpty(targetUrl)) {
                        String param = "roomId=" + RoomModel.getInstance().getRoomId();
                        // Example: with room id 7, the target page?a=1 becomes page?a=1&roomId=7,
                        // and page becomes page?roomId=7.
                        if (targetUrl.contains("?")) {
                            if (targetUrl.endsWith("&")) {
                                targetUrl = targetUrl + param;
                            } else {
                                targetUrl = targetUrl + "&" + param;
                            }
                        } else {
                            if (targetUrl.endsWith("?")) {
                                targetUrl = targetUrl + param;
                            } else {
                                targetUrl = targetUrl + "?" + param;
                            }
                        }
                    }
                    if (advertEvent != null) {
                        advertEvent.onClickAdvert(clickAdvert.getName(), targetUrl);
                    }
                }
            });

            // With a countdown, refreshEvent updates the strip each second. Otherwise the strip is
            // hidden here.
            if (advert.isShowCountTime()) {
                refreshEvent(advert);
            } else {
                countView.setVisibility(View.INVISIBLE);
            }
            // The end delay is measured from the advert's server time. For example, end 60000 and
            // server time 50000 give a delay of 10500 once waitEvent adds 500.
            waitEvent(advert.getEndTime() - advert.getServerTime(), advert.isShowCountTime());
        } else {
            setVisibility(View.INVISIBLE);
            // Only a waiting advert schedules its start. An advert that is neither shown nor
            // waiting schedules nothing here.
            if (advert != null && advert.waiting()) {
                waitEvent(advert.getStartTime() - advert.getServerTime(), false);
            }
        }
    }

    /**
     * Needs MarginLayoutParams from the parent. Full-screen landscape uses 97.5dp top and 56dp
     * right, and full-screen portrait uses 160dp and 10dp. The normal layout sits 54dp below the
     * default video height with a 10dp right margin.
     */
    public void onScreenChanged(Configuration configuration, boolean isFullScreen) {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        if (isFullScreen) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.topMargin = dp2px(97.5f);
                params.rightMargin = dp2px(56);
            } else {
                params.topMargin = dp2px(160);
                params.rightMargin = dp2px(10);
            }
        } else {
            params.topMargin = dp2px(54) + YoyoExt.getInstance().getVideoDefaultHeight();
            params.rightMargin = dp2px(10);
        }
        setLayoutParams(params);
    }

    /**
     * Removing the key first keeps a single second task. It starts at once and repeats every 1000,
     * and each tick posts to the view so the text changes on the view's thread. Once the advert
     * stops showing or counting, the strip is hidden and the task is marked finished.
     */
    void refreshEvent(final Advert advert) {
        TimerManage.getInstance().removeTask("room_advert_second");
        TimerManage.getInstance().addTask("room_advert_second", new BaseTimerTask() {
            @Override
            protected void run() {
                completeOnce();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (advert != null && advert.isShowCountTime() && advert.isShow()) {
                            countView.setVisibility(View.VISIBLE);
                            countView.setText(advert.getCountTime());
                        } else {
                            countView.setVisibility(View.INVISIBLE);
                            setFinish(true);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Turns the gate back on before hiding, so the view ends up INVISIBLE rather than blocked. It
     * then cancels both timer keys, including the delay key RoomAdvertView also uses.
     */
    public void release() {
        isCanVisibile = true;
        setVisibility(View.INVISIBLE);
        TimerManage.getInstance().removeTask("room_advert_delay");
        TimerManage.getInstance().removeTask("room_advert_second");
    }


    public void setAdvertEvent(GiftEvent.OnClickAdvert advertEvent) {
        this.advertEvent = advertEvent;
    }

    /**
     * Recomputes from the stored record, so lifting the gate shows the view only when its advert
     * reports isShow.
     */
    public void setCanVisibile(boolean value) {
        isCanVisibile = value;
        setVisibility(record != null && record.getAdvert() != null && record.getAdvert().isShow() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the view keeps its layout space while blocked.
     */
    @Override
    public void setVisibility(int visibility) {
        if (isCanVisibile) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces any earlier delay task. When it fires, it marks itself finished and calls
     * onEndAdvert from the timer callback, then posts loadAdvert(record). The reload reads the
     * field when it runs, so it uses whatever record is stored at that moment.
     */
    void waitEvent(long start, final boolean needFresh) {
        TimerManage.getInstance().removeTask("room_advert_delay");
        TimerManage.getInstance().addTask("room_advert_delay", new BaseTimerTask() {
            @Override
            protected void run() {
                setFinish(true);
                if (advertEvent != null) {
                    advertEvent.onEndAdvert(needFresh);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadAdvert(record);
                    }
                });
            }
        }, start + 500, 1000);
    }
}
