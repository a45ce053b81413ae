package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;

import java.util.List;

/**
 * The player view a host lays out: the video view, the preroll ad view over it and the pause ad
 * image. Its calls go to the video view's manager.
 */
public class PPTVView extends FrameLayout implements PPTVViewListener {

    PPTVVideoView videoView;
    private PPTVADView adView;
    float adVolume = 1.0f;
    int adScaleType = 0;
    private final Handler handler = new ViewMessageHandler(this);

    public PPTVView(Context context) {
        this(context, null);
    }

    public PPTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new PPTVVideoView(context);
        // The video view is added first, so the ad view and the pause image draw above it.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private PPTVVideoViewManager manager() {
        return videoView.getmVideoViewManager();
    }

    /** Sets the player up; imageView shows the image ads. */
    public void initVideoView(Context context, ImageView imageView) {
        manager().initVideoView(context, imageView);
        // The ad views are built once; later calls only set the manager up again.
        if (adView == null) {
            adView = new PPTVADView(context, manager(), this, this);
            adView.setVisibility(View.GONE);
            addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView pauseAdImageView = new ImageView(context);
            pauseAdImageView.setVisibility(View.GONE);
            pauseAdImageView.setOnClickListener(new DetailClickListener(videoView));
            addView(pauseAdImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The holder gives the video view its ad views. Without it, neither the preroll ad nor
            // the pause ad plays.
            videoView.adViewHolder = new PPTVVideoView.AdViewHolder(adView, pauseAdImageView);
        }
    }

    public void unInitVideoView() {
        manager().unInitVideoView();
    }

    public boolean play(Context context, String param) throws Exception {
        return manager().play(context, param);
    }

    public boolean playUrl(Context context, String url, String param) throws Exception {
        return manager().playUrl(context, url, param);
    }

    public void pause(boolean isManual) {
        manager().pause(isManual);
    }

    public void resume() {
        manager().resume();
    }

    public void replay() {
        manager().replay();
    }

    public void stop(boolean isManual) {
        manager().stop(isManual);
    }

    public void seek(int pos) {
        manager().seek(pos);
    }

    public void changeFt(Integer ft) {
        manager().changeFt(ft);
    }

    public void changeScaleType(Integer type) {
        manager().changeScaleType(type);
    }

    public void setVolume(float volume) {
        manager().setVolume(volume);
    }

    public void setADVolume(float volume) {
        // The volume is kept even when no ad view exists yet.
        adVolume = volume;
        if (adView != null) {
            adView.setVolume(volume);
        }
    }

    public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
        manager().setOnPlayerStatusListener(listener);
    }

    public void stopPauseAD() {
        manager().stopPauseAD();
    }

    public void playAdDetail() {
        manager().playAdDetail();
    }

    public void skipAd() {
        if (adView != null) {
            adView.clickToSkip();
        }
    }

    public boolean isAdPlaying() {
        // A hidden ad view counts as not playing, whatever isAdPlaying says.
        return adView != null && adView.getVisibility() == View.VISIBLE && adView.isAdPlaying();
    }

    /** The ads are done: the ad view goes and the video plays. */
    @Override
    public void pleasePlayVideo() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        // The video start is sent as message 1 and runs later on the handler, after the ad view is
        // hidden.
        handler.sendEmptyMessage(1);
    }

    public void pleaseRequestAd() {
        if (adView != null) {
            adView.playPlayerAd();
        }
    }

    @Override
    public void onAdLast5Second() {
    }

    public long getAbsTime() {
        return manager().getAbsTime();
    }

    public long getRelTime() {
        return manager().getRelTime();
    }

    public long getBoxplayTimeOffset() {
        return manager().getBoxplayTimeOffset();
    }

    public long getSvrTime() {
        return manager().getSvrTime();
    }

    public Integer getCurrentFt() {
        return manager().getCurrentFt();
    }

    public List<Integer> getFtList() {
        return manager().getFtList();
    }

    public int getCurrentPosition() {
        return manager().getCurrentPosition();
    }

    public long getDuration() {
        return manager().getDuration();
    }

    public Integer getCurrentScaleType() {
        return manager().getCurrentScaleType();
    }

    public List<Integer> getScaleTypeList() {
        return manager().getScaleTypeList();
    }

    public int getDownLoadSpeed() {
        return manager().getDownLoadSpeed();
    }

    public PPTVPlayCost getPPTVPlayCost() {
        return manager().getPPTVPlayCost();
    }

    /** Whether a stop leaves the last picture on the view. */
    public void setKeepLastFrame(boolean keepLastFrame) {
        // The video view's stop reads this value.
        videoView.keepLastFrame = keepLastFrame;
    }

    public PPTVMediaInfo getPPTVMediaInfo() {
        return manager().getPPTVMediaInfo();
    }

    public int getPlayState() {
        return manager().getPlayState();
    }

    public int getPlayType() {
        return manager().getPlayType();
    }
}
