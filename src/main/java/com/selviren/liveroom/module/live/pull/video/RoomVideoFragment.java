/*
 * Hosts a pluggable player view, created by reflection from the class YoyoExt supplies, and drives
 * it through a small status machine in setVideoStatus. That method swaps the loading, rest and
 * offline overlays and calls reload, restart or stop on the player. The player's listener feeds
 * errors, completion and size changes back into setVideoStatus and switchVideo. switchVideo sizes
 * the video area for full-screen or embedded mode from the last reported video size and ends by
 * applying a rotation. onPause and onResume use the videoPause flag and two timestamps to decide
 * whether to pause, resume or restart the stream, and VideoCallback reports success, error and
 * stop to the host.
 */
package com.selviren.liveroom.module.live.pull.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.tga.R;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.BaseActivity;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.protocol.YoyoVideoView;

public class RoomVideoFragment extends BaseMvpFragment<RoomVideoFragPresenter> {

    /**
     * Status codes for setVideoStatus. LOADING, PAUSE, REST and LOADING_FAILED are ignored when
     * equal to the stored videoStatus. PLAYING is never stored, and the remaining codes rerun
     * their case on every call.
     */
    public final static int VIDEO_REST = 1;
    public final static int VIDEO_LOADING = 2;
    public final static int VIDEO_RETRY_LOADING = 3;
    public final static int VIDEO_PLAYING = 4;
    public final static int VIDEO_PAUSE = 5;
    public final static int VIDEO_LOADING_FAILED = 6;
    public final static int OFFLINE_VIDEO_LOADING = 7;  //点播
    public static final int VIDEO_STREAM_SWITCH = 8;  //视频流切换

    private static String TAG = "RoomVideoFragment";
    private YoyoVideoView mVideoView;
    private int videoMaxHeight, videoMaxWidth;
    /**
     * The default 4:3 size is used by switchVideo until onSizeChanged reports the real size, and
     * resetVideo restores it.
     */
    private int videoHeight = 3, videoWidth = 4;
    private boolean fullScreen = false;
    private boolean isAppLive = false;
    /**
     * Set only for app-live video that is wider than tall; it adds 90 degrees in
     * setVideoRotationDegree.
     */
    private boolean horizontalVideo = false;
    private View mVideoLayout, mLoadingLayout, mRestLayout,
            mOfflineVideoLayout; //offline for video;
    /**
     * Passed to VideoCallback.onLoadSuccess; decided once in initVideoView from the video layout's
     * last child.
     */
    private boolean isSurfaceView = false;
    /**
     * The last requested lock, reapplied to the player by onResume.
     */
    private boolean locked = true;
    private VideoCallback mCallback;
    private String streams[];

    /**
     * Both hold TimeUtil.getCurrTime values, with -1 meaning unset since the last reset. onResume
     * acts only when both are set.
     */
    private long lastPlayTime = -1;
    private long lastPauseTime = -1;

    /**
     * True only after VIDEO_PAUSE, and every loading case clears it. While it is true, onPause and
     * onResume leave the player alone.
     */
    private boolean videoPause = false;
    /**
     * -1 matches no status, so the first setVideoStatus call after creation or resetVideo is never
     * skipped as a duplicate.
     */
    private int videoStatus = -1;

    private int videoDefaultHeight;

    private boolean shotScreen;


    /* 旋转视频*/
    private void setVideoRotationDegree() {
        // Only app-live video follows the display rotation, mapped to the opposite angle
        // (ROTATION_90 gives 270, ROTATION_270 gives 90). Horizontal video adds 90, so ROTATION_90
        // with horizontalVideo yields 360. The angle is captured in a final local and applied 100
        // ms later via a post on mVideoLayout.
        if (mVideoView != null) {
            int degree = 0;
            if (isAppLive) {
                degree = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                switch (degree) {
                    case Surface.ROTATION_0:
                        degree = 0;
                        break;
                    case Surface.ROTATION_90:
                        degree = 270;
                        break;
                    case Surface.ROTATION_180:
                        degree = 180;
                        break;
                    case Surface.ROTATION_270:
                        degree = 90;
                        break;
                }
            }
            if (horizontalVideo) {
                degree = degree + 90;
            }
            final int rotationDegree = degree;
            mVideoLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoView.setRotateDegree(rotationDegree);
                }
            }, 100);
        }
    }

    public YoyoVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * If YoyoExt supplies no class, mVideoView stays null and every other method's null check
     * leaves playback off while the overlays still change. Any exception from creating or
     * initialising the player is printed and swallowed.
     */
    public void initVideoView() {
        Class videoViewCls = YoyoExt.getInstance().getVideoViewCls();
        try {
            if (videoViewCls != null) {
                mVideoView = (YoyoVideoView) videoViewCls.newInstance();
                mVideoView.initView(getContext(), (ViewGroup) mVideoLayout);
                mVideoView.setListener(new YoyoVideoView.Listener() {
                    @Override
                    public void onError(int code) {
                        // Codes -1 and -2 become a load failure, 1 becomes rest, and all other
                        // codes are ignored.
                        switch (code) {
                            case -1:
                            case -2:
                                setVideoStatus(VIDEO_LOADING_FAILED);
                                break;
                            case 1:
                                setVideoStatus(VIDEO_REST);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCompletion() {
                        setVideoStatus(VIDEO_REST);

                    }

                    // Stores the real size, marks app-live landscape-shaped video as horizontal,
                    // and redoes the layout. This size report is what moves the fragment to
                    // VIDEO_PLAYING.
                    @Override
                    public void onSizeChanged(int displayWidth, int displayHeight) {
                        videoWidth = displayWidth;
                        videoHeight = displayHeight;
                        if (isAppLive && videoWidth > videoHeight) {
                            horizontalVideo = true;
                        }
                        switchVideo(fullScreen);
                        setVideoStatus(RoomVideoFragment.VIDEO_PLAYING);
                    }
                });
                // Initial layout uses the 4:3 default, since no size has been reported yet.
                switchVideo(fullScreen);


                // Assumes the player added its view last. With an empty layout, getChildAt(-1)
                // returns null and isSurfaceView ends up false.
                int childCount = ((ViewGroup) mVideoLayout).getChildCount();
                View lastView = ((ViewGroup) mVideoLayout).getChildAt(childCount - 1);
                if (lastView instanceof SurfaceView) {
                    isSurfaceView = true;
                } else {
                    isSurfaceView = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_room_video, null);
        mVideoLayout = view.findViewById(R.id.video_layout);
        mLoadingLayout = view.findViewById(R.id.video_loading);
        mRestLayout = view.findViewById(R.id.video_rest);
        mOfflineVideoLayout = view.findViewById(R.id.video_offline_layout);
        // The offline overlay starts hidden; setVideoStatus hides it again on every status.
        mOfflineVideoLayout.setVisibility(View.GONE);
        // This must be read before initVideoView, because initVideoView calls switchVideo, which
        // uses it as the embedded height.
        videoDefaultHeight = YoyoExt.getInstance().getVideoDefaultHeight();
        initVideoView();
        return view;
    }


    public boolean isPlaying() {
        if (mVideoView != null) {
            return mVideoView.isPlaying();
        }
        return false;
    }

    public void lockOrientation(boolean lock) {
        locked = lock;
        if (getVideoView() != null) {
            getVideoView().lockScreenOrientation(lock);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width and height swap with orientation, so the full-screen sizes must be
        // recomputed.
        switchVideo(fullScreen);
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Skipped when the user already paused the video. Otherwise the pause time is
            // recorded, the player is paused and orientation is locked.
            if (!videoPause) {
                lastPauseTime = TimeUtil.getCurrTime();
                mVideoView.pause();
                mVideoView.lockScreenOrientation(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.e(TAG, "onResume");
        if (mVideoView != null) {
            String url;
            // Acts only after a lifecycle pause of a stream started since the last reset, and not
            // when the user paused. The player is resumed, and it is also restarted on its current
            // url when the room is live and the pause came within 10 TimeUtil units of the play
            // start. For example, play at 100 and pause at 105 gives 5 and a restart, while a
            // pause at 200 gives 100 and only a resume.
            if (!videoPause && lastPauseTime != -1 && lastPlayTime != -1) {
                mVideoView.resume();
                url = mVideoView.getCurrentPlayPath();
                if (lastPauseTime - lastPlayTime <= 10
                        && RoomModel.getInstance().isLive()
                        && !TextUtils.isEmpty(url)) {
                    Logger2.e(TAG, "onResume,url=" + url);
                    lastPlayTime = TimeUtil.getCurrTime();
                    mVideoView.start(url);
                }
                mVideoView.lockScreenOrientation(locked);
            }
        }
    }

    /**
     * Stops the player and restores the initial size, flags and timestamps, so the next status
     * always applies. The layout params object is edited in place.
     */
    public void resetVideo() {
        if (mVideoView != null) {
            mVideoView.stop();
        }
        videoWidth = 4;
        videoHeight = 3;
        horizontalVideo = false;
        videoStatus = -1;
        lastPlayTime = -1;
        lastPauseTime = -1;
        videoPause = false;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
        layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
    }

    /**
     * horizontalVideo is recomputed from the stored size. The videoWidth > 10 check means only a
     * real reported size counts: the 4x3 default never qualifies, while 1280x720 does.
     */
    public void setIsAppLive(boolean isAppLive) {
        this.isAppLive = isAppLive;
        horizontalVideo = false;
        if (mVideoView != null) {
            mVideoView.setFromHalfWindow(!isAppLive);
        }
        if (videoWidth > 10 && isAppLive && videoWidth > videoHeight) {
            horizontalVideo = true;
        }
    }

    /**
     * If the status is already LOADING, setVideoStatus returns early, so the new array is only
     * stored and not reloaded until a later loading status.
     */
    public void setStreamData(String[] streams) {
        this.streams = streams;
        setVideoStatus(VIDEO_LOADING);//加载中状态
    }

    public void setVideo() {
        // This reads the room info record's live flag, not RoomModel.isLive, and does nothing when
        // the record is live.
        if(!RoomModel.getInstance().getRoomInfoRecord().isLive()){
            setVideoStatus(RoomVideoFragment.VIDEO_REST);//休息中状态
        }
    }

    public void setVideoCallback(VideoCallback callback) {
        mCallback = callback;
    }

    public void setVideoStatus(int status) {
        if (status != VIDEO_PLAYING) {
            if (VIDEO_LOADING == status || VIDEO_PAUSE == status
                    || VIDEO_REST == status || VIDEO_LOADING_FAILED == status) {
                if (this.videoStatus == status) {
                    return;
                }
            }
            this.videoStatus = status;
        }
        // Every overlay is hidden first, so each case shows at most its own overlay.
        mLoadingLayout.setVisibility(View.GONE);
        mRestLayout.setVisibility(View.GONE);
        mOfflineVideoLayout.setVisibility(View.GONE);
        switch (status) {
            // Reloads the whole stored stream array, just like VIDEO_LOADING, and shows the
            // loading overlay.
            case OFFLINE_VIDEO_LOADING:
                Logger2.e(TAG, "录像播放中:");
                Logger2.e(TAG, "主播直播中:");
                videoPause = false;
                mLoadingLayout.setVisibility(View.VISIBLE);
                lastPlayTime = TimeUtil.getCurrTime();
                if (mVideoView != null) {
                    mVideoView.reload(streams);
                }
                break;
            case VIDEO_STREAM_SWITCH:
                Logger2.e(TAG, "视频流切换:");
                videoPause = false;
                mLoadingLayout.setVisibility(View.VISIBLE);
                lastPlayTime = TimeUtil.getCurrTime();
                if (mVideoView != null) {
                    mVideoView.restart();
                }
            case VIDEO_RETRY_LOADING:
                Logger2.e(TAG, "直播重新加载:");
                videoPause = false;
                mLoadingLayout.setVisibility(View.VISIBLE);
                lastPlayTime = TimeUtil.getCurrTime();
                if (mVideoView != null) {
                    mVideoView.restart();
                }
                break;
            // Clears the user pause, stamps the play start used by onResume, and reloads the
            // stored streams.
            case VIDEO_LOADING:
                Logger2.e(TAG, "主播直播中:");
                videoPause = false;
                mLoadingLayout.setVisibility(View.VISIBLE);
                lastPlayTime = TimeUtil.getCurrTime();
                if (mVideoView != null) {
                    mVideoView.reload(streams);
                }
                break;
            // Shows the rest overlay, stops the player and tells the host playback stopped.
            case VIDEO_REST://休息中状态
                Logger2.e(TAG, "主播休息中");
                mRestLayout.setVisibility(View.VISIBLE);
                stopVideo();
                if (mCallback != null) {
                    mCallback.onStop();
                }
                break;
            // No overlay is shown. Only the callback fires, with the SurfaceView flag from
            // initVideoView.
            case VIDEO_PLAYING: //开始播放状态
                Logger2.e(TAG, "直播加载成功");
                if (mCallback != null) {
                    mCallback.onLoadSuccess(isSurfaceView);
                }
                break;
            // Stops the player rather than pausing it, and shows no overlay; videoPause is what
            // makes onPause and onResume skip the player.
            case VIDEO_PAUSE:
                Logger2.e(TAG, "选择关闭视频");
                videoPause = true;
                stopVideo();
                break;
            // The host is told of the error before the rest overlay is shown and the player
            // stopped.
            case VIDEO_LOADING_FAILED: //加载失败
                Logger2.e(TAG, "直播加载失败");
                if (mCallback != null) {
                    mCallback.onError();
                }
                mRestLayout.setVisibility(View.VISIBLE);
                stopVideo();
                break;
        }
    }

    public void stopVideo() {
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    /**
     * Full screen fills the available area, which is the whole screen in landscape and the screen
     * minus the status bar otherwise. App live simply matches the parent; other video is scaled to
     * cover the area and centred by negative margins. The aspect ratios are compared by
     * cross-multiplying. For a 1920x1080 area and 4:3 video, 1920*3 = 5760 > 4*1080 = 4320, so the
     * height becomes 1920*3/4 = 1440 and topMargin becomes -(1440-1080)/2 = -180.
     */
    public void switchVideo(boolean full) {
        fullScreen = full;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
        // System window insets are ignored only in full screen.
        setFitsSystemWindows(getRootView(), !full);
        if (full) {
            lockOrientation(false);
            if (isLandscape) {
                videoMaxHeight = Util.getScreenHeight(getContext());
                videoMaxWidth = Util.getScreenWidth(getContext());
            } else {
                videoMaxHeight = Util.getScreenHeight(getContext()) - Util.getStatusBarHeight(getContext());
                videoMaxWidth = Util.getScreenWidth(getContext());
            }

            if (isAppLive) {
                layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
            } else if (videoMaxWidth * videoHeight > videoWidth * videoMaxHeight) {
                layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
                layoutParams.height = videoMaxWidth * videoHeight / videoWidth;
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = -(layoutParams.height - videoMaxHeight) / 2;
            } else {
                layoutParams.width = videoMaxHeight * videoWidth / videoHeight;
                layoutParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = -(layoutParams.width - videoMaxWidth) / 2;
            }
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setStatusBarTintColor(0);
            }
        } else {
            // Embedded mode locks orientation and uses the fixed default height from YoyoExt.
            lockOrientation(true);
            layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
            layoutParams.height = videoDefaultHeight;
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setStatusBarTintColor(0xFF303135);
            }
        }

        mVideoLayout.setLayoutParams(layoutParams);

        // This runs after both branches, so the SDK flag overrides the unlock that full screen
        // requested.
        if (SelteRelSdk.getInstance().isLockVideoOrientation()) {
            lockOrientation(true);
        }

        // The offline overlay sits 86 dp from the top in full screen and 58 dp when embedded.
        ViewGroup.MarginLayoutParams mll = (ViewGroup.MarginLayoutParams) mOfflineVideoLayout.getLayoutParams();
        if (full) {
            mll.topMargin = Util.dp2px(getContext(), 86f);
        } else {
            mll.topMargin = Util.dp2px(getContext(), 58f);
        }
        mOfflineVideoLayout.setLayoutParams(mll);

        // Rotation is applied last, so it uses the isAppLive and horizontalVideo values current
        // after any size change.
        setVideoRotationDegree();
    }

    /**
     * onLoadSuccess is called from VIDEO_PLAYING, onError from VIDEO_LOADING_FAILED and onStop
     * from VIDEO_REST.
     */
    public interface VideoCallback {
        void onLoadSuccess(boolean isSurfaceView);//直播加载成功回调

        void onError(); //直播加载错误回调

        void onStop(); //直播停止回调
    }
}
