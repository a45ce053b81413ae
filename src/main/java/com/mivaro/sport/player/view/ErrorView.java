/*
 * Shows an error overlay on the video player when playback fails, when the network is still down
 * five seconds after buffering starts, or when network type 4 is reported during an ad. It hides
 * the overlay for play-info codes not treated as failures. attatchTo registers a
 * PlayerStatusAdapter whose callbacks pick a message string and, for most failures, a code line,
 * then call addErrorView. addErrorView moves this view to the top of the player's children and
 * disables the player. Retry hides the overlay and reloads; detachFrom hides the layout,
 * unregisters the adapter and removes the view.
 */
package com.mivaro.sport.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.util.NetworkUtils2;
import com.mivaro.sports.playerlogic.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Acts both as the overlay view itself and as the owner of the callback adapter it registers on
 * the player.
 */
public class ErrorView extends RelativeLayout implements IVideoLayerView {

    private TextView tvErrorHint;
    private ImageView ivBack;
    private TextView btnRetry;
    /**
     * Set in attatchTo; the retry click reloads through this reference.
     */
    private SNVideoPlayerView playerView;
    /**
     * Kept so detachFrom can unregister the same adapter instance.
     */
    private PlayerStatusAdapter playerStatusListener;
    private Context mContext;
    private LinearLayout llRetry;
    private TextView tvErrorCode;
    /**
     * The inner layout is toggled apart from this view's own visibility. addErrorView shows both,
     * while the hide paths hide only this layout and then remove the view.
     */
    private RelativeLayout errorviewLayout;
    private View mRootView;

    /**
     * Runs for every failure shown. It shows the inner layout, sets the message, puts the view
     * back on top, makes it visible and disables the player.
     */
    private void addErrorView(SNVideoPlayerView videoPlayerView, String errorText) {
        errorviewLayout.setVisibility(VISIBLE);
        // Removing first avoids Android's exception for adding a view that already has a parent.
        // It also lets repeated errors re-add the overlay as the last child, which draws on top.
        videoPlayerView.removeView(this);
        showErrorMsg(errorText);
        //index -1：添加到最后
        videoPlayerView.addView(this, -1);
        // Needed because the retry click sets this whole view to GONE without removing it.
        setVisibility(VISIBLE);
        setFeedBackBtnTopMargin();
        // The player stays disabled while the overlay is up; BasePlayerLogicLayer's onStarted
        // enables it again.
        videoPlayerView.disable();
    }

    private String getErrorCodeStr(int errorCode){
        // Wraps the code in a space and brackets; for example, 48100 gives " (48100)".
        return " (" + errorCode +")";
    }

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with attachToRoot true makes the layout a child of this view, so findViewById
        // on this view finds the widgets below.
        mRootView = LayoutInflater.from(context).inflate(R.layout.huawei_player_video_error_view,this, true);
        errorviewLayout = mRootView.findViewById(R.id.player_errorview_layout);
        // These widget ids come from a different R class than the layout used above.
        ivBack = (ImageView) findViewById(com.mivaro.sports.hw.player.R.id.iv_back);
        tvErrorHint = (TextView) findViewById(com.mivaro.sports.hw.player.R.id.tv_error_hint);
        llRetry = (LinearLayout) findViewById(com.mivaro.sports.hw.player.R.id.ll_retry);
        btnRetry = (TextView) findViewById(com.mivaro.sports.hw.player.R.id.btn_retry);
        tvErrorCode = (TextView) findViewById(com.mivaro.sports.hw.player.R.id.tv_error_code);

        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // getContext() is cast to Activity, so this view must be built with an Activity
                // context. When not in portrait, the tap rotates to portrait; in portrait it acts
                // as a back press.
                if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//转为竖屏
                } else {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        llRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view stays a child of the player; the next addErrorView makes it visible
                // again.
                setVisibility(GONE);
                try {
                    // Exceptions from reload are printed instead of propagated, so a failed retry
                    // does not crash the click.
                    playerView.reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void attatchTo(final SNVideoPlayerView videoPlayerView) {

        this.playerView = videoPlayerView;
        playerStatusListener = new PlayerStatusAdapter() {
            @Override
            public void onNetChanged(int netType) {
                super.onNetChanged(netType);

                // Returns early if attatchTo was given a null view.
                if(videoPlayerView == null){
                    return;
                }

                // Only netType 4 is acted on, and only while an ad is playing: the video is
                // stopped and the overlay shows the network message with no code line.
                switch (netType){
                    case 4:
                        //如果在播广告，则停掉
                        boolean adPlaying = videoPlayerView.getmVideoView().isAdPlaying();
                        if(adPlaying){
                            videoPlayerView.stopVideo(true);
                            addErrorView(videoPlayerView,"网络不给力，请稍后再试");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayInfoErrorCode(PPTVSdkError error, PPTVPlayInfo playInfo) {
                super.onPlayInfoErrorCode(error, playInfo);
                // Codes 0 and 38001, and the 483xx/58301 group, hide the overlay. Codes
                // 48210–48213 and 48400 show their own messages with no code line. Every other
                // code, including unlisted ones, shows the retry message plus the code.
                int  pptvErrorCode = Integer.valueOf(error.errorCode);

                switch (pptvErrorCode){
                    case 0://正常播放 或 直播前播放，停止
                        LogUtils2.logFile("BasePlayerPresenter_Player","正常播放 或 直播前播放，停止" + pptvErrorCode);
                        errorviewLayout.setVisibility(GONE);
                        // ErrorView.this is needed because a plain this inside the anonymous
                        // adapter refers to the adapter.
                        videoPlayerView.removeView(ErrorView.this);
                        break;
                    // 48301 has no break, so it falls through to the shared hiding branch with
                    // 48302 and the others.
                    case 48301:
                        //鉴权失败
                    case 48302:
                    case 48304:
                    case 48306:
                    case 48399:
                    case 58301:
                        LogUtils2.logFile("BasePlayerPresenter_Player","鉴权失败" + pptvErrorCode);
                        errorviewLayout.setVisibility(GONE);
                        videoPlayerView.removeView(ErrorView.this);
                        break;
                    case 38001:
                        LogUtils2.logFile("BasePlayerPresenter_Player","直播前播放，停止" + pptvErrorCode);
                        errorviewLayout.setVisibility(GONE);
                        videoPlayerView.removeView(ErrorView.this);
                        break;

                    case 48100://参数错误
                        LogUtils2.logFile("BasePlayerPresenter_Player","参数错误" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48200://频道不存在
                    case 48201:
                    case 48202:
                    case 48203:
                    case 48204:
                    case 48205:
                    case 48206:
                    case 48207:
                    case 48208:
                    case 48209:
                        LogUtils2.logFile("BasePlayerPresenter_Player","频道不存在" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48210://播放内容地域屏蔽
                    case 48211:
                    case 48212:
                    case 48213:
                        LogUtils2.logFile("BasePlayerPresenter_Player","地域屏蔽" + pptvErrorCode);
                        // tvErrorCode is not updated here, and nothing in this class hides it once
                        // shown, so a code from an earlier error stays visible.
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_48210));
                        break;

                    case 48400://不支持老版本需要升级
                        LogUtils2.logFile("BasePlayerPresenter_Player","不支持老版本需要升级" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_48400));
                        break;

                    case 48500://服务端异常
                        LogUtils2.logFile("BasePlayerPresenter_Player","服务端异常" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48601:
                        LogUtils2.logFile("BasePlayerPresenter_Player","点播调用jump获取dt失败" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48602:
                        LogUtils2.logFile("BasePlayerPresenter_Player","直播调用jump获取dt失败" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48603:
                        LogUtils2.logFile("BasePlayerPresenter_Player","点播、直播盗链" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48610://获取Drag信息失败
                        LogUtils2.logFile("BasePlayerPresenter_Player","获取Drag信息失败" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48801:
                        LogUtils2.logFile("BasePlayerPresenter_Player","调用drm center服务失败" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    case 48802:
                        LogUtils2.logFile("BasePlayerPresenter_Player","调用drm center返回内容异常" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;

                    default:
                        LogUtils2.logFile("BasePlayerPresenter_Player","errorcode未匹配" + pptvErrorCode);
                        addErrorView(videoPlayerView,mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                        setErrorCodeToTextView(pptvErrorCode);
                        break;
                }
            }


            @Override
            public void onError(int code, PPTVSdkError errorMessage, PPTVSdkError vitemsg) {
                super.onError(code, errorMessage, vitemsg);
                int errorCode = 0;
                if (errorMessage != null) {
                    errorCode = errorMessage.errorCode;
                }

                // A null vitemsg maps to -1, which can never match 51014.
                int playDetailErrorCode = vitemsg == null ? -1 : vitemsg.errorCode;

                // Checked before code, so 51014 takes priority even when code is 3; it shows its
                // own message and no code line.
                if (playDetailErrorCode == 51014) {

                    addErrorView(videoPlayerView, mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_51014));
                    return;
                }

                // Code 3 shows nothing. Any other value shows the retry message, and the code line
                // uses the int code rather than the SDK error's code; for example, code 5 shows
                // the prefix followed by 5.
                if (code != 3) {
                    addErrorView(videoPlayerView, mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_retry));
                    setErrorCodeToTextView(code);

                }
            }

            @Override
            public void onBufferStart() {
                super.onBufferStart();

                LogUtils2.logFile("VideoPlayerView_Player", "开始缓冲时, 延迟几秒检查下网络 MSG_CHECK_NET5");

                //延时5秒，如果还没网络，显示错误文案
                Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // Runs on the main thread five seconds after buffering starts. If the
                        // network is back by then, nothing happens, and each onBufferStart
                        // schedules its own independent timer.
                        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                            videoPlayerView.stopVideo(false);
                            addErrorView(videoPlayerView, mContext.getString(com.mivaro.sports.hw.player.R.string.play_error_code_no_net));
                            return;
                        }

                    }
                });

            }

        };




        videoPlayerView.addPlayerCallback(this.playerStatusListener);
    }

    private void setFeedBackBtnTopMargin() {
    }


    @Override
    public void detachFrom(SNVideoPlayerView videoPlayerView) {

        // The callback is removed before the view, so no late callback can re-add the overlay
        // after detaching.
        errorviewLayout.setVisibility(GONE);
        videoPlayerView.removePlayerCallback(this.playerStatusListener);
        videoPlayerView.removeView(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The back icon is hidden in portrait and shown otherwise, which matches the click
        // handler's rotate-to-portrait branch.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivBack.setVisibility(GONE);
        } else {
            ivBack.setVisibility(VISIBLE);
        }

        setFeedBackBtnTopMargin();
    }

    /**
     * addErrorView calls this to set the hint text; the error code line is set separately.
     */
    public void showErrorMsg(String errorMsg) {
        tvErrorHint.setText(errorMsg);
    }

    private void setErrorCodeToTextView(int errorCode){
        // Guards against the layout lacking the code TextView, in which case findViewById returned
        // null.
        if(tvErrorCode != null){
            tvErrorCode.setText("错误代码：" +errorCode);
            tvErrorCode.setVisibility(VISIBLE);
        }
    }
}
