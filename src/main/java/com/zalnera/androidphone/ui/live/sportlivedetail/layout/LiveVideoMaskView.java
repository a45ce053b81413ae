/*
 * Full-screen mask over the live player that switches between a title, a vote layer and a pay
 * layer. The constructor inflates the base layout and hands two ViewStubs to BattleMaskLayer and
 * PayMaskLayer, which inflate only when first shown. Callers set the schedule, price info, pay
 * title and loaders, then call setStatus and setStyle. showSupport and showPay read those fields
 * when they run, so later changes appear only on the next setStyle. showLoading hides all three
 * until setStyle is called again.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailSportsContentFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.imageloader.AsyncImageView;

public class LiveVideoMaskView extends RelativeLayout {
    /**
     * PAY and PAY_XY are handled the same way here; PayMaskLayer decides about the outside-link
     * button from the schedule.
     */
    public enum Style {
        TITLE, SUPPORT, PAY, PAY_XY
    }

    private Context context;

    private TextView titleView;
    private CountdownTimerViewNew countdownTimer;
    private View timerTitleView;
    private View finishedView;
    private View loadingView;
    private AsyncImageView coverImage;

    private BattleMaskLayer supportLayer;
    private PayMaskLayer payLayer;

    private MatchSchedule competitionData;
    /**
     * Last status from setStatus. It is passed to the vote layer each time that layer is shown, so
     * the final score appears after the match.
     */
    private LiveSportsStatus sportsStatus;
    private LiveDetailSportsContentFragment.DetailLoader detailLoader;
    private DipLiveDetailModelV2.DipPriceInfo priceInfo;
    private String payTitle;

    public LiveVideoMaskView(Context context) {
        this(context, null);
    }

    public LiveVideoMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    /**
     * duration is in milliseconds and the timer takes seconds, so 90500 becomes 90. The timer runs
     * even when isAlarm is false, just hidden, and when it finishes it asks the detail loader, if
     * set, to retry.
     */
    private void showCountdown(long duration, boolean isAlarm) {
        timerTitleView.setVisibility(isAlarm ? View.VISIBLE : GONE);
        countdownTimer.setVisibility(isAlarm ? View.VISIBLE : GONE);
        countdownTimer.setCountdown(duration / 1000);
        countdownTimer.startCountdown();
        countdownTimer.setOnFinishedListener(new CountdownTimerViewNew.CountdownFinishedListener() {
            @Override
            public void onFinished() {
                if (detailLoader != null) {
                    detailLoader.onRetry();
                }
            }
        });
    }

    private void initViews() {
        inflate(context, R.layout.live_videomask, this);

        titleView = (TextView) findViewById(R.id.title);
        countdownTimer = (CountdownTimerViewNew) findViewById(R.id.countdowntimer);
        timerTitleView = findViewById(R.id.timer_title);
        finishedView = findViewById(R.id.finished);
        loadingView = findViewById(R.id.loading);
        coverImage = (AsyncImageView) findViewById(R.id.image);

        // Back button closes the hosting screen; the context must be an Activity for the cast to
        // work.
        findViewById(R.id.player_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        // Both layers only keep their stubs here; nothing is inflated until showSupport or showPay
        // runs.
        supportLayer = new BattleMaskLayer();
        supportLayer.setStub((ViewStub) findViewById(R.id.support_stub));

        payLayer = new PayMaskLayer();
        payLayer.setStub((ViewStub) findViewById(R.id.pay_stub));

        // A clickable view consumes the taps it receives, so they do not pass to views beneath the
        // mask.
        setClickable(true);
    }

    private void showFinished() {
        finishedView.setVisibility(View.VISIBLE);
    }

    private void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    private void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * The first show inflates the layer, which makes it visible. Later shows only unhide it. Data
     * and status are rebound every time.
     */
    private void showSupport() {
        if (!supportLayer.isInflated()) {
            supportLayer.inflate();
        } else {
            supportLayer.setVisibility(View.VISIBLE);
        }

        supportLayer.bindData(competitionData);
        supportLayer.onStatusChanged(sportsStatus);
    }

    private void hideSupport() {
        if (supportLayer.isInflated()) {
            supportLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Price info and title are set before bindData because bindData rebuilds the pay button from
     * the price info.
     */
    private void showPay() {
        if (!payLayer.isInflated()) {
            payLayer.inflate();
        } else {
            payLayer.setVisibility(View.VISIBLE);
        }

        payLayer.setPriceInfo(priceInfo);
        payLayer.setTitle(payTitle);
        payLayer.bindData(competitionData);
    }

    private void hidePay() {
        if (payLayer.isInflated()) {
            payLayer.setVisibility(View.GONE);
        }
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stopCountdown();
        }
    }

    /**
     * Hides every layer and the title; setStyle hides the loading view again.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        coverImage.setGifResource(R.raw.loading_gif_black, null);

        hidePay();
        hideSupport();
        hideTitle();
    }

    public void setCompetitionData(MatchSchedule competitionData) {
        this.competitionData = competitionData;
    }

    public void setDetailLoader(LiveDetailSportsContentFragment.DetailLoader detailLoader) {
        this.detailLoader = detailLoader;
    }

    public void setDipLoader(LiveDetailSportsContentFragment.DipLoader loader) {
        payLayer.setPayLoader(loader);
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public void setPriceInfo(DipLiveDetailModelV2.DipPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    /**
     * Needs setCompetitionData first, or nothing is shown before the match. After the match it
     * only reveals the finished view; the score itself comes from the vote layer.
     */
    public void setStatus(LiveSportsStatus status) {
        sportsStatus = status;

        if (sportsStatus == LiveSportsStatus.STATUS_BEFORE) {
            // no countdown for paid matches that open an external link
            if (competitionData != null && (competitionData.isPay != 1 || TextUtils.isEmpty(competitionData.outLink))) {
                // Example: startTime 10,000,000 and sortKey 9,400,000 give 600,000 ms, a
                // ten-minute countdown; zero or a negative difference shows none.
                long diff = competitionData.startTime - competitionData.sortKey;
                if (diff > 0) {
                    showCountdown(diff, competitionData.hasAlarm);
                }
            }
        } else if (sportsStatus == LiveSportsStatus.STATUS_AFTER) {
            showFinished();
        }
    }

    /**
     * Always clears the loading view first, then shows one layer and hides the other two.
     */
    public void setStyle(Style style) {
        loadingView.setVisibility(View.GONE);

        switch (style) {
            case TITLE:
                showTitle();
                hideSupport();
                hidePay();
                break;
            case SUPPORT:
                showSupport();
                hideTitle();
                hidePay();
                break;
            case PAY:
            case PAY_XY:
                showPay();
                hideTitle();
                hideSupport();
                break;
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
