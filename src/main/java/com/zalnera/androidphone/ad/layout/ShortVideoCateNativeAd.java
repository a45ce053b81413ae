/*
 * Renders a native short-video ad card: a cover image with optional title and play icon, a player
 * container sized from the screen width, and a detail text that opens the ad's link. Playback is
 * delegated to a PlayerEventAdapter stored by fillData. playVideo passes it the material's video
 * URL together with this view's playerListener, and stopAd, pauseAd and startAd call its onStart
 * and onEnd hooks. The views are looked up once into a ViewHolder2 kept as this view's tag, and
 * the methods that use them re-read the tag and return early when it is missing. Tracking events
 * "start", "click" and "end" go through AdTracker with the inherited touch points.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.callback.PlayerEventAdapter;
import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.nativead.AdTracker;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.player.BaseMediaPlayer;

public class ShortVideoCateNativeAd extends PageAdView {

    /**
     * Set only by fillData; the click handler and playerListener read this field rather than the
     * fillData argument, so they act on the most recently filled ad.
     */
    private AdInfo adInfo;

    private View rootView;

    /**
     * Read only inside fillData, so setShow(true) must come before fillData for the "start"
     * tracking event to be sent.
     */
    private boolean show = false;
    private boolean top = false;

    /**
     * A non-Activity context is only logged; the inherited activity field is then not assigned
     * here.
     */
    public ShortVideoCateNativeAd(Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            LogUtils.error("adlog: context must be activity");
        }
        startDownloadIfAvailable();
        // Runs after the views are inflated and the holder is tagged.
        resetAd();
    }

    private void startDownloadIfAvailable() {
        // Passing this as the root attaches the inflated layout to this view, so rootView is this
        // view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.short_video_list_item_ad, this);
        ViewHolder2 viewHolder = new ViewHolder2();
        viewHolder.viewDetailText = (TextView) rootView.findViewById(R.id.tv_view_detail);
        viewHolder.coverImage = (AsyncImageView) rootView.findViewById(R.id.image);
        viewHolder.playerContainer = (ViewGroup) rootView.findViewById(R.id.container_player);
        viewHolder.topText = (TextView) rootView.findViewById(R.id.tv_top);
        viewHolder.coverTitle = (TextView) rootView.findViewById(R.id.cover_title);
        viewHolder.coverPlayIcon = (ImageView) rootView.findViewById(R.id.cover_play_icon);
        viewHolder.coverLayout = (ViewGroup) rootView.findViewById(R.id.layout_cover);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.media_detail_listview_padding);
        // Cover and player share a box as wide as the screen minus padding on both sides, with
        // height 0.56 of that width; for example a 1080 px screen with 24 px padding gives width
        // 1032 and height (int) 577.92 = 577.
        int width = DisplayUtil.realScreenWidthPx(context) - padding * 2;
        int height = (int) (width * 0.56f);

        viewHolder.coverImage.getLayoutParams().width = width;
        viewHolder.coverImage.getLayoutParams().height = height;

        viewHolder.playerContainer.getLayoutParams().width = width;
        viewHolder.playerContainer.getLayoutParams().height = height;

        // The holder lives in the view tag; showCover, fillData, getPlayerContainer and setTop all
        // depend on it being set here.
        setTag(viewHolder);
    }

    /**
     * Returns the card to its cover state with the player hidden; used after stopAd, playback
     * completion and playback errors.
     */
    private void showCover() {
        ViewHolder2 vh = (ViewHolder2) getTag();
        if (vh == null) {
            LogUtils.error("adlog template must addView before fillData");
            return;
        }

        vh.coverPlayIcon.setVisibility(View.VISIBLE);
        vh.coverLayout.setVisibility(View.VISIBLE);
        vh.playerContainer.setVisibility(View.GONE);
        vh.coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the ad has a non-null first material; every use of material index 0 outside
     * fillData is guarded by this check.
     */
    private boolean hasMaterial() {
        return adInfo != null && adInfo.getMaterialList() != null
                && adInfo.getMaterialList().size() > 0 && adInfo.getMaterialList().get(0) != null;
    }

    /**
     * The listener and ad are stored before any early return, so playVideo and the click handler
     * see them even when nothing is drawn.
     */
    public void fillData(final AdInfo adInfo, PlayerEventAdapter adListener) {
        this.adListener = adListener;
        this.adInfo = adInfo;


        ViewHolder2 vh = (ViewHolder2) getTag();
        if (vh == null) {
            LogUtils.error("adlog template must addView before fillData");
            return;
        }

        if (!hasMaterial()) {
            return;
        }

        // Both a cover image URL and a video URL are required; if either is empty the method logs
        // and returns with the card left unchanged.
        if (adInfo == null || adInfo.getMaterialList().get(0) == null
                || TextUtils.isEmpty(adInfo.getMaterialList().get(0).img)
                || TextUtils.isEmpty(adInfo.getMaterialList().get(0).video)) {
            LogUtils.error("adlog short video ad must has ad material");
            return;
        }

        vh.coverImage.setImageUrl(adInfo.getMaterialList().get(0).img, -1);

        vh.coverImage.setVisibility(View.VISIBLE);
        vh.coverPlayIcon.setVisibility(View.VISIBLE);
        // Tapping the play icon goes through playVideo, which first hands the video to the
        // listener.
        vh.coverPlayIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(false);
            }
        });

        // The title is shown only for non-empty material text and hidden otherwise, so a reused
        // card does not keep an old title.
        if (adInfo != null && adInfo.getMaterialList().get(0) != null
                && !TextUtils.isEmpty(adInfo.getMaterialList().get(0).text)) {
            vh.coverTitle.setVisibility(View.VISIBLE);
            vh.coverTitle.setText(adInfo.getMaterialList().get(0).text);
        } else {
            vh.coverTitle.setVisibility(View.GONE);
        }

        // Re-checks the material at tap time, opens the deep link or link via showPageAd, pauses
        // playback, then sends the "click" tracking event.
        vh.viewDetailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasMaterial()) {
                    AdMaterial adMaterial = ShortVideoCateNativeAd.this.adInfo.getMaterialList().get(0);
                    String link = adMaterial.getLink();
                    String deepLink = adMaterial.getDeepLink();
                    showPageAd(deepLink,link, true);
                    pauseAd();
                    AdTracker.sendTracking(ShortVideoCateNativeAd.this.adInfo, context, "click", downPoint, upPoint);
                }
            }
        });

        if (show) {
            AdTracker.sendTracking(this.adInfo, context, "start", downPoint, upPoint);
        }
    }

    @Override
    protected boolean showAd() {
        return super.showAd();
    }

    @Override
    protected void onAdClick() {

    }

    @Override
    protected void onAdShown() {

    }

    /**
     * super.startAd calls the base implementation directly, skipping this class's startAd
     * override; its result is returned whether or not the listener was called.
     */
    public boolean playVideo(boolean autoPlay) {
        if (adListener != null) {
            if (hasMaterial()) {
                adListener.onResult(adInfo.getMaterialList().get(0).video, playerListener);
            }
        }

        return super.startAd(autoPlay);
    }

    @Override
    protected void onAdFinished() {

    }

    @Override
    protected void onAdStopped() {

    }

    /**
     * The argument is not used; the listener's onStart hook is called and the cover restored, and
     * the result is true.
     */
    @Override
    public boolean stopAd(int videtoContinueAfter) {
        if (adListener != null) {
            adListener.onStart();
        }

        showCover();

        return true;
    }

    /**
     * Exposed through getOuterAdPlayerListener and passed to the adapter by playVideo; completion
     * restores the cover and sends "end" tracking, and an error restores the cover and returns
     * true, while onInfo returns false.
     */
    private PlayerListenerAdapter playerListener = new PlayerListenerAdapter() {
        @Override
        public void onCompletion(BaseMediaPlayer baseMediaPlayer) {
            showCover();
            AdTracker.sendTracking(adInfo, context, "end", downPoint, upPoint);
        }

        @Override
        public void onPrepared(BaseMediaPlayer baseMediaPlayer) {
        }

        @Override
        public boolean onInfo(BaseMediaPlayer baseMediaPlayer, int what, int extra) {
            return false;
        }

        @Override
        public boolean onError(BaseMediaPlayer baseMediaPlayer, int what, int extra) {
            showCover();
            return true;
        }
    };

    /**
     * Calls the listener's onEnd hook only when a listener and a material are present; returns
     * true in every case.
     */
    @Override
    protected boolean startAd(boolean showOnly) {
        if (adListener != null && hasMaterial()) {
            adListener.onEnd();
        }
        return true;
    }

    @Override
    protected int getAdTotalLoop() {
        return 0;
    }

    public PlayerListenerAdapter getOuterAdPlayerListener() {
        return playerListener;
    }

    private class ViewHolder2 {
        TextView viewDetailText;
        AsyncImageView coverImage;
        ViewGroup playerContainer;
        TextView topText;
        TextView coverTitle;
        ImageView coverPlayIcon;
        ViewGroup coverLayout;
    }

    /**
     * Returns null when the holder tag is missing, so callers must check before adding a player to
     * it.
     */
    public ViewGroup getPlayerContainer() {
        ViewHolder2 vh = (ViewHolder2) getTag();
        if (vh == null) {
            LogUtils.error("adlog template must addView before fillData");
            return null;
        }

        return vh.playerContainer;
    }

    /**
     * The listener's onStart hook runs before the base pause, and the base result is returned.
     */
    @Override
    protected boolean pauseAd() {
        if (adListener != null) {
            adListener.onStart();
        }

        return super.pauseAd();
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * The top label is toggled and top stored only when the holder exists; otherwise the call only
     * logs.
     */
    public void setTop(boolean top) {

        ViewHolder2 vh = (ViewHolder2) getTag();


        if (vh == null) {
            LogUtils.error("adlog template must addView before fillData");
            return ;
        } else {
            this.top = top;
            if (top) {
                vh.topText.setVisibility(VISIBLE);
            } else {
                vh.topText.setVisibility(GONE);
            }
        }
    }
}
