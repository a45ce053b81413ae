/*
 * Hosts one live room screen. It reads room and stream arguments, wires child fragments for video,
 * half-screen info, full-screen info, gift layer and task dialog, and drives a loading overlay
 * over a blurred cover image. initArgs fills streamsData, which initView then hands to the video
 * fragment. When updateRoomView receives a game id, matchRoomTemplate sets isAppLive and
 * isFullScreen, and switchVideo applies orientation and child visibility from them. reloadRoom
 * switches rooms in place: it resets the presenter, the video and the children, and writes the new
 * room id to the shared RoomModel singleton.
 */
package com.selviren.liveroom.module.live.pull.livebasic;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.full.RoomFullScreenInfoFragment;
import com.selviren.liveroom.module.live.common.giftlayer.GiftLayerFragment;
import com.selviren.liveroom.module.live.common.taskfrag.TaskDialogFragment;
import com.selviren.liveroom.module.live.pull.half.RoomHalfScreenInfoFragment;
import com.selviren.liveroom.module.live.pull.video.RoomVideoFragment;
import com.selviren.liveroom.record.RedPointHelper;
import com.selviren.liveroom.record.RoomGroupRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.utils.ImageLoader;
import com.selviren.liveroom.utils.StackBlurUtil;
import com.selviren.liveroom.view.DragHorizonTalFrame;

import java.util.List;

public class LiveBasicFragment extends BaseMvpFragment<LiveBasicPersenter> {
    /**
     * Status codes for setLoadingStatus: LOADING shows the spinner, LOADING_FAILED swaps the
     * spinner for the retry button, and LOADING_SUCCESS hides the whole overlay.
     */
    protected final static int LOADING = 1;
    protected final static int LOADING_FAILED = 2;
    protected final static int LOADING_SUCCESS = 3;

    private Button mRetryBtn; // loading重新加载
    private Button mVideoRetryBtn; // 视频 重试

    // 直播间信息frag
    private RoomFullScreenInfoFragment mFullScreenFrag; // 全屏直播播放页面
    private RoomHalfScreenInfoFragment mHalfScreenFrag; // 半屏直播信息页面
    private RoomVideoFragment mVideoFrag; // 视频frag
    public GiftLayerFragment mGiftLayerFrag; //弹幕 礼物
    // 是app直播还是h5 默认是app直播 同时记录当前app模式
    protected boolean isAppLive = true;
    private boolean isFullScreen = false;
    /**
     * Four entries in the order room id, stream type, stream id, cover URL; initArgs and
     * reloadRoom rebuild it, and the video fragment receives it.
     */
    protected String[] streamsData;
    private View mLoadingLayout; // 包含模糊背景、正在加载、加载失败
    private View mVideoRetryLayout; // 视频重试
    private View mLoadingImg; // 正在加载图片
    private View rootView;
    // 触摸相关～
    private float[] mTouchPoint = new float[2];
    private boolean isTouchSelected = false;
    // 模糊背景
    private ImageView mAboveBlurImg;
    private ImageView mBelowBlurImg;

    /**
     * Cover bitmap set by setVideoCoverBm or reloadRoom; while it is present and not recycled,
     * loadBlurBg shows it directly and skips downloading and blurring.
     */
    private Bitmap mVideoCoverBm;



    private TextView mNetWorkStatusText;

    protected int roomId;

    protected String videoCover;


    private OnLiveBasicFragListener mOnLiveBasicFragListener;

    protected BaseMvpFragment mTaskDialogFrag;


    /**
     * The task dialog is added under a fixed tag and hidden at once, so it exists but stays
     * invisible until showTaskDialog. commitAllowingStateLoss lets the transaction run even after
     * state is saved.
     */
    protected void addTaskFrag() {
        // 任务弹窗
        mTaskDialogFrag = new TaskDialogFragment();
        getChildFragmentManager().beginTransaction().add(R.id.frag_room_task, mTaskDialogFrag, "TaskDialogFragment").commitAllowingStateLoss();
        hideTaskDialog();
    }

    public int getRoomId() {
        return roomId;
    }



    @Override
    public View getRootView() {
        return rootView;
    }

    public interface OnLiveBasicFragListener{
        /**
         * @param isPlayMode true：为全屏播放；false：为半屏播放
         */
        void onPlayMode(boolean isPlayMode);
    }

    /**
     * Red point badges are refreshed and "refresh_more_redpoint" is broadcast even when no task
     * fragment exists. In full screen the listener is told play mode is full again, which undoes
     * the onPlayMode(false) sent by showTaskDialog.
     */
    public void hideTaskDialog() {
        if(RoomModel.getInstance().getRedPointHelper()!=null) {
            RoomModel.getInstance().getRedPointHelper().refreshRedPoint();
        }
        Event.dispatchCustomEvent("refresh_more_redpoint");
        if(mTaskDialogFrag != null){
            mTaskDialogFrag.hideTask();
            setFragmentVisible(mTaskDialogFrag, false);
            if(isFullScreen) mOnLiveBasicFragListener.onPlayMode(true);
        }
    }

    @Override
    protected void initArgs() {
        isAppLive = true;
        // Falls back to -1 when the arguments carry no room id.
        roomId = getArguments().getInt("roomId", -1);
        videoCover = getArguments().getString("videoCover");
        String streamId = getArguments().getString("streamId");
        String streamType = getArguments().getString("streamType");
        isFullScreen = getArguments().getBoolean("isFullScreen", false);

        // Same order as in reloadRoom: room id, stream type, stream id, cover.
        streamsData = new String[] {roomId + "", streamType, streamId, videoCover};
        // RoomModel is a shared singleton, so clearing it before setting the id drops any data
        // left from an earlier room.
        RoomModel.getInstance().clearData();
        RoomModel.getInstance().setRoomId(roomId);

        YoyoReport.reportPageStart();
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mRetryBtn,"retry");
        addOnClickListener(mVideoRetryBtn,"videoRetry");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before inflation because addTaskFrag, called from initView, reaches
        // hideTaskDialog, which reads this helper from RoomModel.
        RedPointHelper helper = new RedPointHelper(getContext());
        RoomModel.getInstance().setRedPointHelper(helper);
        View view = inflater.inflate(R.layout.frag_live_base, null);
        initView(view, savedInstanceState);
        rootView = view;
        return view;
    }

    protected void initView(View view, Bundle savedInstanceState) {
        mBelowBlurImg = (ImageView) view.findViewById(R.id.frag_live_basic_below_blur);
        mAboveBlurImg = (ImageView) view.findViewById(R.id.frag_live_basic_above_blur);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        mLoadingImg = view.findViewById(R.id.loading_view);
        mRetryBtn = (Button) view.findViewById(R.id.loading_retry);

        mVideoRetryLayout = view.findViewById(R.id.room_video_retry);
        mVideoRetryBtn = (Button) view.findViewById(R.id.video_retry);
        mNetWorkStatusText = (TextView) view.findViewById(R.id.network_status_tip);
        mVideoRetryLayout.setVisibility(View.GONE);
        mNetWorkStatusText.setVisibility(View.GONE);

        // The info and video fragments come from the layout and are looked up by id, while the
        // gift layer and task dialog are added in code below.
        mFullScreenFrag = (RoomFullScreenInfoFragment)
                getChildFragmentManager().findFragmentById(R.id.frag_room_info);
        mHalfScreenFrag = (RoomHalfScreenInfoFragment)
                getChildFragmentManager().findFragmentById(R.id.frag_room_half_screen_info);

        mVideoFrag = (RoomVideoFragment)
                getChildFragmentManager().findFragmentById(R.id.frag_video);
        // Relies on initArgs having filled streamsData before the view is built.
        mVideoFrag.setStreamData(streamsData);
        // The lower blur image is the backdrop behind the video. It shows on error or stop, and is
        // hidden only when an app-live stream loads, so for other streams it stays visible.
        mVideoFrag.setVideoCallback(new RoomVideoFragment.VideoCallback() {


            @Override
            public void onError() {
                mBelowBlurImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadSuccess(boolean isAppLive) {
                if (isAppLive) {
                    mBelowBlurImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStop() {
                mBelowBlurImg.setVisibility(View.VISIBLE);
            }
        });

        // The gift layer gets the full-screen flag as an argument at creation; later changes reach
        // it through setFullScreen in switchVideo.
        mGiftLayerFrag = new GiftLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFullScreen",isFullScreen);
        mGiftLayerFrag.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.room_gift_layer, mGiftLayerFrag, GiftLayerFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        addTaskFrag();
        // Starts in the loading state with the cover blur behind the spinner.
        setLoadingStatus(LOADING);
        loadBlurBg(videoCover);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Counts as hidden when no task fragment exists.
     */
    public boolean isUserTaskHide(){
        return mTaskDialogFrag != null ? mTaskDialogFrag.isHidden() : true;
    }

    //先取缓存的封面
    public void loadBlurBg(String coverUrl) {
        // A usable cached bitmap is shown unblurred on both images and no download happens. A null
        // or empty URL with no cache leaves both images unchanged.
        if (mVideoCoverBm != null && !mVideoCoverBm.isRecycled()) {
            mAboveBlurImg.setImageBitmap(mVideoCoverBm);
            mBelowBlurImg.setImageBitmap(mVideoCoverBm);
        }
        else if (!TextUtils.isEmpty(coverUrl)) {
            // On success only a BitmapDrawable in the first slot is used. It is blurred on a new
            // thread, off the UI thread, and posted back through runOnUiThread. This is skipped
            // when the fragment has no activity. Errors and other drawable types leave the images
            // as they were.
            ImageLoader.getInstance().loadImage(new ImageLoader.ImageLoaderCallback() {
                @Override
                public void onSuccess(final Drawable[] result) {
                    if (result[0] instanceof BitmapDrawable) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap blurBp = StackBlurUtil.doStackBlur(((BitmapDrawable) result[0]).getBitmap());
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (blurBp != null && !blurBp.isRecycled()) {
                                                mAboveBlurImg.setImageBitmap(blurBp);
                                                mBelowBlurImg.setImageBitmap(blurBp);
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                }

                @Override
                public void onError(String msg) {

                }
            }, coverUrl);
        }
    }

    /**
     * 匹配直播间模板，是竖屏还是横屏
     */
    public boolean matchRoomTemplate(String gameId) {
        // The same game id as stored returns true and leaves isAppLive and isFullScreen untouched.
        // Otherwise the new id is stored and isAppLive is set false before the jump strategy lists
        // are checked. With no config record, the method returns false with isAppLive false.
        String localGameId = RoomModel.getInstance().getGameId();
        boolean isMatch = false;
        if (localGameId.equals(gameId)) {
            isMatch = true;
        } else {
            isAppLive = false;
            RoomModel.getInstance().setGameId(gameId);
            if (ConfigModel.getInstance().getJumpStrategyRecord() != null) {
                List<Integer> hList = ConfigModel.getInstance().getJumpStrategyRecord().getData().getH();
                List<Integer> vList = ConfigModel.getInstance().getJumpStrategyRecord().getData().getV();

                // The H list is checked first, so an id in both lists is handled as H. For
                // example, 12 in H gives isAppLive false and returns true; 12 only in V gives
                // isAppLive true, isFullScreen true, and returns true; 12 in neither returns
                // false.
                for (int i : hList) {
                    // Config ids are integers, so each is turned into a string, for example 12 to
                    // "12", before it is compared with the gameId text.
                    if ((i + "").equals(gameId)) {
                        isAppLive = false;
                        isMatch = true;
                        return isMatch;
                    }
                }
                for (int i : vList) {
                    if ((i + "").equals(gameId)) {
                        isAppLive = true;
                        isFullScreen = true;//竖屏直播间默认是全屏直播间
                        isMatch = true;
                        return isMatch;
                    }
                }
            }
        }
        return isMatch;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the presenter reports going back when the fragment resumes, the whole host activity
        // is closed.
        if (presenter().isGoBack()) {
            getActivity().finish();
        }
    }

    // 滑动监听，记录是否为向左的水平滑动
    public boolean onTouch(MotionEvent ev) {
        // tan(π/12) is about 0.268, so a move counts as a leftward horizontal swipe only within 15
        // degrees of horizontal. For example, moving from (200,100) to (100,120) gives xDis 100
        // and yDis 20; the ratio 0.2 is below 0.268 and x fell, so it is selected. An xDis of zero
        // is rejected before the division.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (mTouchPoint[0] != 0 && mTouchPoint[1] != 0) {
                double xDis = Math.abs(ev.getX() - mTouchPoint[0]);
                double yDis = Math.abs(ev.getY() - mTouchPoint[1]);
                if (xDis != 0 && yDis / xDis < Math.tan(Math.PI / 12) && ev.getX() < mTouchPoint[0]) {
                    isTouchSelected = true;
                } else {
                    isTouchSelected = false;
                }
            }
            mTouchPoint[0] = ev.getX();
            mTouchPoint[1] = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isTouchSelected) {
            }
        }
        // The event is never consumed, so it passes on to other handlers.
        return false;
    }

    // 切换到另一个房间
    public void reloadRoom(RoomGroupRecord.RoomGroupStreams room, Bitmap videoCoverBm) {
        // Ignores null records and the room already shown; the int roomId is compared as a string
        // with the record's id.
        if (room == null || room.room == null || ("" + roomId).equals(room.room.id)) {
            return;
        }
        presenter().clearData();
        mVideoFrag.resetVideo();
        isAppLive = true;
        // Integer.parseInt throws NumberFormatException if the record's id is not numeric.
        roomId = Integer.parseInt(room.room.id);
        videoCover = room.snapshot;
        String streamId = room.room.stream_id;
        String streamType = room.room.stream_type;
        // Stored before loadBlurBg so a passed bitmap is shown at once instead of downloading the
        // snapshot; a null bitmap falls back to the download.
        mVideoCoverBm = videoCoverBm;
        streamsData = new String[] {roomId + "", streamType, streamId, videoCover};
        RoomModel.getInstance().setRoomId(roomId);

        loadBlurBg(videoCover);
        mHalfScreenFrag.reloadView();
        mFullScreenFrag.reloadView();
        // The overlay stays up while room info is requested, until updateRoomView sets
        // LOADING_SUCCESS.
        setLoadingStatus(LOADING);
        LiveApiServer.getRoomInfo(roomId);

        mVideoFrag.setStreamData(streamsData);

        if(mGiftLayerFrag!=null) mGiftLayerFrag.reloadView();
        YoyoReport.reportPageStart();
    }

    public void retryStartVideo() {
        mVideoRetryLayout.setVisibility(View.GONE);
        // Hides the retry overlay and hands the restart to the video fragment.
        mVideoFrag.setVideoStatus(3);
    }

    /**
     * Returns null until the fragment has a view; otherwise it enables dragging on the frame only
     * in full screen.
     */
    protected DragHorizonTalFrame setDragView(boolean fullscreen){
        DragHorizonTalFrame dragFrame = null;
        if(getView()!=null) {
            dragFrame = ((DragHorizonTalFrame) getView().findViewById(R.id.drag));
            dragFrame.setAble(fullscreen);
        }
        return dragFrame;
    }

    protected void setLoadingStatus(int status) {
        // The overlay is made visible first so the loading and failed states always show it; an
        // unknown status leaves it visible with its children unchanged.
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (LOADING == status) {
            mLoadingImg.setVisibility(View.VISIBLE);
            mRetryBtn.setVisibility(View.GONE);
        } else if (LOADING_FAILED == status) {
            mLoadingImg.setVisibility(View.GONE);
            mRetryBtn.setVisibility(View.VISIBLE);
        } else if (LOADING_SUCCESS == status) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    public void setOnLiveBasicFragListener(OnLiveBasicFragListener onLiveBasicFragListener) {
        mOnLiveBasicFragListener = onLiveBasicFragListener;
    }

    public void setVideoCoverBm(Bitmap videoCoverBm) {
        mVideoCoverBm = videoCoverBm;
    }

    // 显示日常和成长任务
    public void showTaskDialog() {
        // The task-new state is saved before the dialog shows. In full screen the listener gets
        // onPlayMode(false) while the dialog is open.
        YoyoExt.getInstance().getYoyoAgent().saveUserTaskNewState(getContext());
        if(mTaskDialogFrag != null){
            mTaskDialogFrag.putRoomType(1);
            setFragmentVisible(mTaskDialogFrag, true);
            if(isFullScreen) mOnLiveBasicFragListener.onPlayMode(false);
        }
    }

    // 视频全屏或非全屏切换
    protected void switchVideo(boolean fullscreen) {
        // Stored first so that later hide and show calls for the task dialog see the new mode.
        // Leaving full screen forces portrait; entering it keeps portrait when the SDK locks video
        // orientation, and otherwise follows the device.
        isFullScreen = fullscreen;
        if (!fullscreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if(SelteRelSdk.getInstance().isLockVideoOrientation()) {//全屏时设置方向跟随设备或保持竖屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        if (mOnLiveBasicFragListener != null) mOnLiveBasicFragListener.onPlayMode(fullscreen);

        mVideoFrag.switchVideo(fullscreen);
        setFragmentVisible(mHalfScreenFrag, !fullscreen);
        setFragmentVisible(mFullScreenFrag, fullscreen);
        mFullScreenFrag.changeHeartVisible(fullscreen);

        ViewGroup.LayoutParams lParams = mVideoRetryLayout.getLayoutParams();
        if (fullscreen) {
            // -1 equals MATCH_PARENT, so the retry overlay covers the whole screen in full screen
            // and the default video height otherwise.
            lParams.height = -1;
        } else {
            lParams.height = YoyoExt.getInstance().getVideoDefaultHeight();
        }
        mVideoRetryLayout.setLayoutParams(lParams);

        //弹幕礼物层设置全屏状态
        if(mGiftLayerFrag!=null) mGiftLayerFrag.setFullScreen(fullscreen);
        setDragView(fullscreen);
    }

    protected void updateFollow(boolean isFollow, boolean isHalfScreenOrFullScreen) {
        // Both info fragments get the status, so either mode shows it after a switch.
        mHalfScreenFrag.setFollowStatus(isFollow);
        mFullScreenFrag.setFollowStatus(isFollow);
    }

    // 判断房间模板 判断横竖屏
    public void updateRoomView(String gameId) {
        if (!matchRoomTemplate(gameId)) {
        }
        // matchRoomTemplate runs first because it sets isAppLive and isFullScreen, which then feed
        // the video fragment and switchVideo.
        setLoadingStatus(LOADING_SUCCESS);
        mVideoFrag.setIsAppLive(isAppLive);
        switchVideo(isFullScreen);

        setFragmentVisible(mVideoFrag, true);

        // The screen switch control is offered only for rooms that are not app live.
        mFullScreenFrag.showScreenSwitchView(!isAppLive);
        // A cached, unrecycled mVideoCoverBm still wins over this cover URL inside loadBlurBg.
        loadBlurBg(RoomModel.getInstance().getRoomInfoRecord().getCover());
    }
}
