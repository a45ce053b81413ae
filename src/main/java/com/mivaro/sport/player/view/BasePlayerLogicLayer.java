/*
 * Keeps the screen on while playback is active, and collects playback timing and error data into
 * the shared _VideoPlayerUtils instance before uploading it. attatchTo must run first: it stores
 * the player view and registers one PlayerStatusAdapter on it, and detachFrom removes that same
 * adapter. The isPlayFirstFrame flag is shared by the callbacks. It starts true and is cleared
 * when a first key frame arrives or when a nonzero play-info error is seen, so onError only
 * reports failures that happen before that point. startPlaySatistic reads cost figures from the
 * attached view and uploads them together with the view's video model.
 */
package com.mivaro.sport.player.view;

import android.content.Context;
import android.util.Log;

import com.zalnera.androidphone.sport.ui.videoplayer._VideoPlayerUtils;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.PlayerConfig;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;

/**
 * 播放逻辑层
 *
 */

public class BasePlayerLogicLayer implements IReusableVideoLayerView {

    private static final String TAG = "BasePlayerLogicLayer";
    /**
     * Created in attatchTo and kept so detachFrom can remove the exact instance that was added; it
     * stays null until attatchTo runs.
     */
    private PlayerStatusAdapter snPlayerStatusListener;
    /**
     * Set in attatchTo and read only by startPlaySatistic, which skips the upload while this is
     * null.
     */
    private SNVideoPlayerView mPlayerView;
    //播放首帧标志位
    private boolean isPlayFirstFrame = true;

    public BasePlayerLogicLayer(Context context) {

    }

    /**
     * 设置播放器是否保持屏幕常亮
     *
     * @param player
     * @param keepScreenOn
     */
    private void setKeepScreenOn(SNVideoPlayerView player, boolean keepScreenOn) {
        player.setKeepScreenOn(keepScreenOn);
    }

    @Override
    public void attatchTo(final SNVideoPlayerView playerView) {
        mPlayerView = playerView;
        // The callbacks use the captured playerView parameter, so screen-on changes go to the view
        // passed in this call.
        snPlayerStatusListener = new PlayerStatusAdapter() {

            @Override
            public void onError(int code, PPTVSdkError errorMessage, PPTVSdkError vitemsg) {
                super.onError(code, errorMessage, vitemsg);

                //首帧之前出错时上报
                if (errorMessage != null && vitemsg != null && code == 0 && isPlayFirstFrame) {
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setIsPlayError(1);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayErrorCode(errorMessage.errorCode);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayErrorMessage(errorMessage.errorMessage);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayErrorSource(ErrorSourceEnum.PLAYER_ERROR.val());

                    // The second error object fills the P2P fields in the same way the first fills
                    // the play-error fields.
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setP2pErrorCode(vitemsg.errorCode);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setP2pErrorMessage(vitemsg.errorMessage);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setP2pErrorSource(vitemsg.errorSource.P2P_ERROR.val());

                    // The upload comes after every error field is set, so the report carries them.
                    startPlaySatistic(PlayerConfig.context);
                }

            }


            @Override
            public void onStarted() {
                super.onStarted();
                // Start re-enables the view and turns keep-screen-on on; loading also turns it on,
                // while pause and stop turn it off.
                playerView.enable();
                setKeepScreenOn(playerView, true);
            }


            @Override
            public void onAdStarted() {
                super.onAdStarted();
                playerView.enable();
                // The getAd...Consuming calls run for their effect on the shared instance; nothing
                // is done with any returned value.
                _VideoPlayerUtils.getInstance(PlayerConfig.context).getAdStartConsuming();
                setKeepScreenOn(playerView, true);
            }

            @Override
            public void onAdFinished() {
                super.onAdFinished();
                _VideoPlayerUtils.getInstance(PlayerConfig.context).getAdFinishConsuming();

            }

            @Override
            public void onPlayInfoErrorCode(PPTVSdkError error, PPTVPlayInfo playInfo) {
                super.onPlayInfoErrorCode(error, playInfo);

                // Code 0 resets the stored error to an empty message with UNKNOWN source and does
                // not upload. Any other code is stored as a STREAMSDK_ERROR and uploaded straight
                // away.
                if (error.errorCode == 0) {
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setErrorCode(error.errorCode);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setErrorMessage("");
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setErrorSource(ErrorSourceEnum.UNKNOWN.val());

                } else {
                    // Clearing the flag keeps a later onError from filing a second pre-first-frame
                    // report.
                    isPlayFirstFrame = false;
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setErrorCode(error.errorCode);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setErrorMessage(error.errorMessage);
                    _VideoPlayerUtils.getInstance(PlayerConfig.context).setErrorSource(ErrorSourceEnum.STREAMSDK_ERROR.val());
                    startPlaySatistic(PlayerConfig.context);
                }

            }

            @Override
            public void onGetFirstKeyFrame(int frameType, int downloadSize, int downloadTime) {
                super.onGetFirstKeyFrame(frameType, downloadSize, downloadTime);
                // Cleared for every frame type, including types the switch below ignores.
                isPlayFirstFrame = false;

                switch (frameType) {
                    // Only type 2 records download size and time and triggers an upload; type 1
                    // only calls the ad first-show timing method.
                    case 2:
                        _VideoPlayerUtils.getInstance(PlayerConfig.context).getProgramFirstShowConsuming();
                        _VideoPlayerUtils.getInstance(PlayerConfig.context).setFirstFrameDownloadSize(downloadSize);
                        _VideoPlayerUtils.getInstance(PlayerConfig.context).setFirstFrameDownloadTime(downloadTime);

                        startPlaySatistic(PlayerConfig.context);

                        break;
                    case 1:
                        _VideoPlayerUtils.getInstance(PlayerConfig.context).getAdFirstShowConsuming();
                        break;
                    default:
                        break;
                }

            }


            @Override
            public void onLoading(boolean loadState) {
                super.onLoading(loadState);
                setKeepScreenOn(playerView, true);
                Log.d(TAG, "onLoading: ");
            }

            @Override
            public void onPaused() {
                super.onPaused();
                setKeepScreenOn(playerView, false);
            }

            @Override
            public void onStoped() {
                super.onStoped();
                setKeepScreenOn(playerView, false);
            }
        };

        playerView.addPlayerCallback(snPlayerStatusListener);
    }


    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        playerView.removePlayerCallback(snPlayerStatusListener);
    }

    /**
     * Nothing in this class sets the flag back to true, so callers use setPlayFirstFrame to re-arm
     * it for a new playback.
     */
    public boolean isPlayFirstFrame() {
        return isPlayFirstFrame;
    }

    public void setPlayFirstFrame(boolean playFirstFrame) {
        isPlayFirstFrame = playFirstFrame;
    }


    /**
     * The context argument is not read; every value goes through PlayerConfig.context. Any
     * exception is caught and printed, so a statistics failure does not propagate into the player
     * callback that called this.
     */
    public void startPlaySatistic(Context context) {

        try{

            // The view is null before attatchTo, and uploadPlayInfo needs the video model, so both
            // must be present.
            if (mPlayerView != null && mPlayerView.getVideoModel() != null) {

                LogUtils2.e(TAG,"startPlaySatistic not null");
                // getPPTVPlayCost() is called again for each cost field instead of once.
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setDownloadAdConsuming(mPlayerView.getPPTVPlayCost().downloadFristAdCost);
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setDownloadSpeed(mPlayerView.getDownLoadSpeed());
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayADType(mPlayerView.getPPTVPlayCost().playADType);
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setP2pFristKeyCost(mPlayerView.getPPTVPlayCost().p2pFristKeyCost);
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setRequestAdCost(mPlayerView.getPPTVPlayCost().requestAdCost);
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setStreamSdkCost(mPlayerView.getPPTVPlayCost().streamSdkCost);
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setVideoPlayCost(mPlayerView.getPPTVPlayCost().videoPlayCost);
                _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayFt(mPlayerView.getCurrentFt());

                _VideoPlayerUtils.getInstance(PlayerConfig.context).uploadPlayInfo(mPlayerView.getVideoModel());
            }else{
                LogUtils2.e(TAG,"startPlaySatistic ==  null");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
