/*
 * Wraps an SNVideoView in a player view that decides how each play request starts, keeps a list of
 * overlay layers, and forwards status to registered listeners. play caches the model and then
 * takes one of two paths. On a mobile network without auto-play, it routes through CarrierHelper's
 * confirmation, and the listener built in initCarrierSdkLogicHelper later re-enters doRealPlay or
 * switches the bitrate. Otherwise it goes straight to doRealPlay, which builds the request
 * parameters and calls the video view. playWithLayers rebuilds the layer list, attaches a
 * controller and ad layer, and hands the model to a new BasePlayerPresenter with this view as its
 * callback. resume, pause, onNetworkSwitched and the delayed keyguard check share viewStatus,
 * manualPause and needReplay to decide whether to resume, restart or wait, and initReceiver sets
 * the context, carrier helper and auto-play flag that those paths read.
 */
package com.mivaro.sport.player.base;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sport.ui.videoplayer._VideoPlayerUtils;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.sport.player.AdVideoPlayerView;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.BasePlayerPresenter;
import com.mivaro.sport.player.PlayerConfig;
import com.mivaro.sport.player.PlayerContracts;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.carrier.CarrierChoiceViewBuilder;
import com.mivaro.sport.player.carrier.CarrierHelper;
import com.mivaro.sport.player.controller.BaseVideoPlayerController;
import com.mivaro.sport.player.controller.DefaultVodPlayerController;
import com.mivaro.sport.player.controller.PlayerControllerFactory;
import com.mivaro.sport.player.controller.util.BitrateChooseUtil;
import com.mivaro.sport.player.controller.widget.VideoPlayCompleteLayerView;
import com.mivaro.sport.player.manager.SmartVideoPlayerManager;
import com.mivaro.sport.player.util.NetworkUtils2;
import com.mivaro.sport.player.util.OrientationSensor2;
import com.mivaro.sport.player.util.VideoStatUtil;
import com.mivaro.sport.player.view.BasePlayerLogicLayer;
import com.mivaro.sport.player.view.ErrorView;
import com.mivaro.sport.player.view.IReusableVideoLayerView;
import com.mivaro.sport.player.view.IVideoLayerView;
import com.mivaro.sport.player.view.PlayerBufferLoadingView;
import com.mivaro.sport.player.view.PlayerLoadingView;
import com.mivaro.sport.player.view.VideoPlayNetView;
import com.mivaro.sports.hw.player.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's PlayerCallback and as the orientation sensor's listener, so play,
 * loading, network and rotation events all arrive here.
 */
public class SNVideoPlayerView extends BaseVideoPlayerView implements PlayerContracts.PlayerCallback<BasePlayerPresenter, BaseVideoModel>, OrientationSensor2.OrientationListener {

    /**
     * Set by initReceiver, not by the constructors, and passed to the network checks, the video
     * view's cover setup and the play-time utilities.
     */
    public Context context;
    protected SNVideoView videoView;
    protected ViewGroup rootView;
    private Class<? extends IVideoLayerView> netLayerClass = VideoPlayNetView.class;
    private MultiPlayerStatusListener playerListener;
    private Class<? extends IVideoLayerView> controllerClass = DefaultVodPlayerController.class;
    /**
     * Ordered list of overlay layers without duplicates. Reusable layers stay in it across plays
     * so createLayer can hand them back instead of building new instances.
     */
    private List<IVideoLayerView> layerViews = new ArrayList<>();
    /**
     * True after a user pause. A later resume that is not by the user leaves playback paused while
     * this holds.
     */
    protected boolean manualPause = false;
    private CarrierHelper carrierLogicHelper;
    protected boolean foreground = true;
    public boolean shortPlayerView = false;
    /**
     * Starts as portrait and is overwritten from each configuration change; getOrientation reports
     * it.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Last model given to play, doRealPlay or playWithLayers. restartPlay, reload, changeFt and
     * the carrier callback replay or read it.
     */
    private BaseVideoModel videoModel;
    /**
     * A new presenter is created on each playWithLayers call; seekFromLive reuses the latest one.
     */
    private BasePlayerPresenter playTask;
    /**
     * pause sets 0 and resume sets 1. The delayed resume check and the immediate restart in
     * onNetworkSwitched act only while it is 1.
     */
    private int viewStatus = 1;// 0: 暂时的，1：页面显示中
    /**
     * Carrier choice overlay added by onChoice. It is removed before a new one is built, when play
     * parameters arrive, and by reload or resumeAfterCarrier.
     */
    private View choiceView;
    /**
     * When true, playback on a mobile network skips carrier confirmation in play, changeFt and
     * onNetworkSwitched.
     */
    private boolean isAutoPlayWhen4G;

    private View.OnClickListener clickListener;

    /**
     * Whether the last carrier confirmation reported a buying user. Direct play clears it, and it
     * goes into the play statistics.
     */
    private boolean carrierBuyUser = false;

    /**
     * Set when the network turns mobile while the view is hidden or in the background. The next
     * successful resume then restarts play instead of resuming.
     */
    private boolean needReplay = false;

    public SNVideoPlayerView(Context context) {
        this(context, null);
    }

    public SNVideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here; initView inflates the layout and wires the status
     * listener.
     */
    public SNVideoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * For a reusable layer class whose exact class is already listed, returns that instance.
     * Otherwise builds one through a public constructor taking only a Context and registers it.
     * Any reflection failure is printed and yields null, and the layer is not attached here.
     */
    public IVideoLayerView createLayer(Class<? extends IVideoLayerView> clazz) {
        try {
            IVideoLayerView videoPlayerView;
            if (IReusableVideoLayerView.class.isAssignableFrom(clazz)) {
                IVideoLayerView layer = findLayer(clazz);
                if (layer != null) {
                    videoPlayerView = layer;
                    addLayer(videoPlayerView);
                    return videoPlayerView;
                }
            }
            videoPlayerView = clazz
                    .getConstructor(new Class[]{Context.class}).newInstance(new Object[]{getContext()});
            addLayer(videoPlayerView);
            return videoPlayerView;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InstantiationException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
        return null;
    }

    /**
     * Detaches and drops every layer of BaseVideoPlayerController or a subtype, then asks the
     * factory for a controller that fits the model. If the factory returns null, the view is left
     * without a controller.
     */
    public void attachController(final BaseVideoModel vodModel) {
        removeLayers(BaseVideoPlayerController.class);
        IVideoLayerView controller = PlayerControllerFactory.getInstance().createController(getContext(), vodModel);
        if (controller != null) {
            addLayer(controller);
            controller.attatchTo(SNVideoPlayerView.this);
        }
    }

    /**
     * A user resume clears the manual-pause flag first, so it overrides an earlier user pause; a
     * system resume keeps the flag. Example: the user paused, then the activity resumes with
     * isByUser false, so manualPause stays true and playback stays paused.
     */
    public void resume(boolean isByUser) {
        viewStatus = 1; // 当前状态为显示中
        LogUtils2.info(tag, "onResume, force: " + isByUser);
        // Only logged; resume carries on even when the view is not in a window.
        if (!isAttached()) {
            LogUtils2.info(tag, "onResume but not attach");
        }
        // While the keyguard restricts input, playback is not resumed now; a recheck is scheduled
        // instead.
        boolean flag = ((KeyguardManager) this.getContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        LogUtils2.info(tag, "onResume, inKeyguardRestrictedInputMode flag: " + flag + ", mManualPause : " + manualPause);
        if (flag) { // 锁屏状态下延迟检查是否恢复
            delayCheckOnResume();
        }
        if (isByUser) {
            setManualPause(false);
        }

        if (isManualPause() || flag) { // 手动暂停或锁屏时不恢复播放
            return;
        }

        LogUtils2.info(tag, "resume");
        // 切到移动网络后待重新起播的，重新起播
        if (needReplay) {
            needReplay = false;
            restartPlay();
        } else {
            videoView.resume();
        }

        // Listeners hear of the resume only when playback actually resumed or restarted, not on
        // the early return.
        notifyPlayerResume();
        // 复原手动暂停标记
        manualPause = false;
    }

    // 延迟一秒后再检查是否恢复播放
    private void delayCheckOnResume() {
        // The Handler binds to the calling thread's looper, so the recheck is posted only from the
        // main thread; called from any other thread, nothing is scheduled.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs one second later and re-reads viewStatus, manualPause and the keyguard, so a
            // pause or relock in the meantime cancels the resume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.info(tag, "delayCheckOnresume onResume, snVideoViewCurrentStatus : " + viewStatus);
                    // 锁屏判断
                    boolean flag = ((KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                    LogUtils2.info(tag, "delayCheckOnresume onResume inKeyguardRestrictedInputMode : " + flag + ", mManualPause : " + manualPause);
                    // 当前页面显示中，非手动暂停，且未锁屏
                    if (viewStatus == 1 && !manualPause && !flag) {
                        LogUtils2.info(tag, "delayCheckOnresume resume！");
                        // 切到移动网络后待重新起播的，重新起播
                        if (needReplay) {
                            needReplay = false;
                            restartPlay();
                        } else {
                            videoView.resume();
                        }

                        notifyPlayerResume();
                        // 复原手动暂停标记
                        manualPause = false;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Inflates the layout into this view and routes all status events of the video view through
     * one MultiPlayerStatusListener, which fans them out to callbacks added later.
     */
    protected void initView(Context context) {
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sn_video_player_view, this);
        videoView = rootView.findViewById(R.id.SNvideoPlayerView);
        playerListener = new MultiPlayerStatusListener();
        videoView.setOnPlayerStatusListener(playerListener);
    }

    /**
     * Picks a bitrate from the list the video view reports. A result of -1 or lower leaves the
     * model untouched; otherwise it is stored as the ft entry, creating extraParams on first use.
     * For example, a choice of 2 stores "2".
     */
    public void appendFtParam(BaseVideoModel videoModel) {
        int ft = BitrateChooseUtil.chooseBitrate(getContext(), videoView.getFtList());
        if (ft > -1) {
            if (videoModel.extraParams == null) {
                videoModel.extraParams = new HashMap<>();
            }
            videoModel.extraParams.put("ft", String.valueOf(ft));
        }
        LogUtils2.info("VideoPlayerView", "ft:" + ft);
    }

    /**
     * On a mobile network without auto-play, playback is deferred: the carrier helper runs a
     * session confirmation, and its onPlayParams callback later calls doRealPlay with the
     * parameters it returns. Otherwise play starts at once with no extra parameters and the
     * buying-user flag cleared.
     */
    @Override
    public void play(final BaseVideoModel model) throws Exception {
        // 缓存模型，切流时使用
        this.videoModel = model;
        // 记录播放开始时间
        _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayStartTime(System.currentTimeMillis());

        LogUtils2.info(tag, "doPlay: isAutoPlayWhen4G : " + isAutoPlayWhen4G);
        // 判断是否为4G环境
        if (NetworkUtils2.isMobileNetwork(context) && !isAutoPlayWhen4G) {
            // 直播回看起播时复原标记，并传给免流确认
            boolean isSeekFromLive = false;// 是否是直播回看起播
            // The seek-from-live flag is consumed here, so a later play of the same model is not
            // treated as a seek; its value only goes into the confirmation.
            if (model.isLive && model.isSeekFromLive) { // 是直播 且是从回看起播
                model.isSeekFromLive = false; // 复原标签
                isSeekFromLive = true;
            }
            // 执行免流起播流程
            LogUtils2.info(tag, "play: 4G 执行 免流起播流程");
            _VideoPlayerUtils.getInstance(context).setCarrierApiStart(System.nanoTime());
            _VideoPlayerUtils.getInstance(context).setCarrierThrough("1");
            // The bitrate offered is the automatic choice from the video view's current list,
            // which the confirmation may replace.
            carrierLogicHelper.confirm(getContext(), ConfirmType.SESSION, carrierLogicHelper.getBitStreams(), BitrateChooseUtil.chooseBitrate(getContext(), videoView.getFtList()), false, model.isLive, isSeekFromLive);
        } else {
            // 执行原有起播流程
            carrierBuyUser = false;
            LogUtils2.info(tag, "play: 执行原有流程");
            doRealPlay(model, (HashMap) null);
        }
    }

    @Override
    public void initReceiver(Context context) {
        super.initReceiver(context);
        this.context = context;

        // The sensor reports rotations back through onScreenOrientationChanged and
        // isAutoRotateEnabled on this view.
        controller = new OrientationSensor2(context, this);
        controller.start();
        initCarrierSdkLogicHelper(context);
        // 判断4G下是否自动播放
        DeviceInfoService deviceInfoService = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
        // Taken from the device-info service's isRooted result, and false when no such service is
        // registered.
        isAutoPlayWhen4G = deviceInfoService == null ? false : deviceInfoService.isRooted();
        disable();
    }

    /**
     * Stops the current video, tells listeners a new play starts, and replays the cached model
     * through play, so the mobile-network check and carrier confirmation run again. Exceptions are
     * printed and dropped.
     */
    private void restartPlay() {
        try {
            stopVideo(true);
            notifyInitPlay();
            play(videoModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts playback either from the model's direct URL or from a play string the model builds.
     * Only the play-string branch carries the request parameters and sends play statistics; the
     * URL branch builds its string with null.
     */
    private void doRealPlay(BaseVideoModel model, HashMap<String, String> realRequestParams) throws Exception {

        // A null map becomes a fresh one. A map from the carrier callback is filled in place, so
        // its ft entry and the ad flag go out together.
        realRequestParams = null == realRequestParams ? new HashMap<String, String>() : realRequestParams;

        // checkIsPlayAd is evaluated here and again on the next line, giving "1"/"0" for the
        // request and 1/0 for the utilities.
        realRequestParams.put("isNeedPlayAd", checkIsPlayAd() ? "1" : "0");
        // _VideoPlayerUtils记录是否需要广告
        _VideoPlayerUtils.getInstance(PlayerConfig.context).setIsNeedPlayAd(checkIsPlayAd() ? 1 : 0);

        // On Wi-Fi, the automatic bitrate is written into the cached model's extraParams before
        // the play string is built.
        if (NetworkUtils2.isWifiNetwork(context)) {
            appendFtParam(videoModel); // 添加ft视频码率
        }
        if (!TextUtils.isEmpty(model.playUrl)) { // 播放url
            _VideoPlayerUtils.getInstance(PlayerConfig.context).setSdkConsumingStartTime(System.currentTimeMillis());
            // 记录播放地址
            _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayUrl(model.playUrl);
            videoView.playUrl(getContext(), model.playUrl, model.genPlayStr(null));
        } else { // playStr
            // 去除空格
            if (!TextUtils.isEmpty(model.sectionId)) {
                model.sectionId = model.sectionId.trim();
            }
            if (!TextUtils.isEmpty(model.channelId)) {
                model.channelId = model.channelId.trim();
            }
            if (!TextUtils.isEmpty(model.videoId)) {
                model.videoId = model.videoId.trim();
            }
            // 记录SDK耗时的起始时间
            _VideoPlayerUtils.getInstance(PlayerConfig.context).setSdkConsumingStartTime(System.currentTimeMillis());
            videoView.play(getContext(), model.genPlayStr(realRequestParams));
            // 播放数据统计
            VideoStatUtil.sendPlayStatWithParams(realRequestParams, model, carrierBuyUser);
        }
        this.videoModel = model;
    }

    public void playWithLayers(BaseVideoModel model, IVideoLayerView... layerViews) throws Exception {
        if (model == null) {
            return;
        }
        // The logic layer held by SmartVideoPlayerManager is flagged before the layers are
        // rebuilt, and only when the manager has one.
        BasePlayerLogicLayer logicLayer = SmartVideoPlayerManager.getInstance().getLayer(BasePlayerLogicLayer.class);
        if (logicLayer != null) {
            logicLayer.setPlayFirstFrame(true);
        }
        LogUtils2.debug(tag, "new play" + model.getPlayId());
        // Clears the previous play's non-reusable layers so the createLayer calls below reuse or
        // build a single instance of each built-in layer.
        detachNonReusableLayers();
        playerListener.logListenerCount();
        LogUtils2.log("layer num", "" + this.layerViews.size());
        createLayer(BasePlayerLogicLayer.class);
        createLayer(ErrorView.class);
        createLayer(PlayerLoadingView.class);
        createLayer(VideoPlayNetView.class);
        createLayer(VideoPlayCompleteLayerView.class);
        createLayer(PlayerBufferLoadingView.class);
        // Layers passed by the caller are appended after the built-in ones; addLayer ignores any
        // already listed.
        for (IVideoLayerView layerView : layerViews) {
            addLayer(layerView);
        }
        // Layers are attached here only if the view is already in a window.
        if (isAttached()) {
            attachAllLayers();
        }
        // The controller and the ad layer attach themselves even when the view is not yet in a
        // window.
        attachController(model);
        IVideoLayerView adLayer = createLayer(AdVideoPlayerView.class);
        adLayer.attatchTo(SNVideoPlayerView.this);
        // 重置广告状态（如果当前是下一个视频，否则不用重置）
        if (!isSameVideo(videoModel, model)) {
            // Reached only when the previous model, not yet replaced below, names a different
            // video. Replays of the same video therefore keep the ad-played flag.
            LogUtils2.debug(tag, "doPlay: 不是同一个视频， 重置广告是否已经播放的标志");
            AdVideoPlayerView adLayerView = (AdVideoPlayerView) findLayer(AdVideoPlayerView.class);
            if (adLayerView != null) {
                adLayerView.resetAdState();
            }
        }
        videoModel = model;

        notifyInitPlay();
        // The presenter gets this view as its callback; seekFromLive needs this presenter to
        // exist.
        this.playTask = new BasePlayerPresenter<>(this, null);
        this.playTask.play(model);
    }

    /**
     * Ignores null callbacks, and does nothing after destroy has cleared the status listener.
     */
    public void addPlayerCallback(PlayerStatusAdapter playerListener) {
        if (playerListener == null) {
            return;
        }
        if (this.playerListener == null) {
            return;
        }
        this.playerListener.addListener(playerListener);
    }

    /**
     * Presence is checked with contains, so adding the same layer twice keeps one entry; adding
     * does not attach it.
     */
    public void addLayer(IVideoLayerView iVideoLayerView) {
        if (!layerViews.contains(iVideoLayerView)) {
            layerViews.add(iVideoLayerView);
        }
    }

    /**
     * Hands the cover image to the video view together with the context set by initReceiver.
     */
    @Override
    public void setCover(ImageView imageView) {
        super.setCover(imageView);
        videoView.initVideoView(context, imageView);
    }

    /**
     * Has no effect until a model has been cached.
     */
    public void setStartTime(String startTime) {
        if (null != videoModel) {
            videoModel.startTime = startTime;
        }
    }

    /**
     * Merges the given parameters into the cached model's extraParams, marks it as a seek from
     * live, and replays it through the presenter from the last playWithLayers.
     */
    public void seekFromLive(HashMap<String, String> params) throws Exception {
        notifyInitPlay();
        if (getVideoModel().extraParams == null) {
            getVideoModel().extraParams = new HashMap<>();
        }
        getVideoModel().extraParams.putAll(params);
        getVideoModel().isSeekFromLive = true;
        playTask.play(getVideoModel());
    }

    /**
     * The visible flag goes straight to stopVideo, so showing loading stops the video with true.
     */
    @Override
    public void setLoading(boolean visible) {
        stopVideo(visible);
    }

    /**
     * Auto-rotation follows the base class's enabled state.
     */
    @Override
    public boolean isAutoRotateEnabled() {
        return isViewEnabled();
    }

    /**
     * The context must be an Activity. The requested orientation is set only when it differs from
     * the current request, avoiding a redundant call.
     */
    @Override
    public void onScreenOrientationChanged(int orientation) {
        Activity activity = (Activity) getContext();
        if (orientation != activity.getRequestedOrientation()) {
            activity.setRequestedOrientation(orientation);
        }
    }

    @Override
    public void onNetworkError(int netType) {
        notifyNetChanged(netType);
    }

    /**
     * Delegates directly to the video view.
     */
    public void setVolume(int vol) {
        videoView.setVolume(vol);
    }

    /**
     * Mirrors addPlayerCallback: null input or a destroyed listener makes it a no-op.
     */
    public void removePlayerCallback(PlayerStatusAdapter playerListener) {
        if (playerListener == null) {
            return;
        }
        if (this.playerListener == null) {
            return;
        }
        this.playerListener.removeListener(playerListener);
    }

    public void removeLayers(Class<? extends IVideoLayerView> iVideoPlayerViewClass) {
        // A layer whose class equals the given one, or is a subtype of it, is detached and dropped
        // through the iterator, which keeps the walk valid while entries are removed.
        Iterator it = layerViews.iterator();
        while (it.hasNext()) {
            IVideoLayerView temp = (IVideoLayerView) it.next();
            if (IReusableVideoLayerView.class.isAssignableFrom(iVideoPlayerViewClass
                    .getClass())) {
                if (temp.getClass().equals(iVideoPlayerViewClass)) {
                    temp.detachFrom(this);
                } else if (iVideoPlayerViewClass.isAssignableFrom(temp.getClass())) {
                    temp.detachFrom(this);
                }
            } else if (temp.getClass().equals(iVideoPlayerViewClass)) {
                temp.detachFrom(this);
                it.remove();
            } else if (iVideoPlayerViewClass.isAssignableFrom(temp.getClass())) {
                temp.detachFrom(this);
                it.remove();
            }
        }
    }

    /**
     * Matches the exact runtime class only, so a subclass of the requested type is not found.
     * Returns null when nothing matches.
     */
    public IVideoLayerView findLayer(Class<? extends IVideoLayerView> iVideoPlayerViewClass) {
        IVideoLayerView temp;
        for (Iterator it = layerViews.iterator(); it.hasNext(); ) {
            temp = (IVideoLayerView) it.next();
            if (temp.getClass().equals(iVideoPlayerViewClass)) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Listeners are told of the new network type first.
     */
    @Override
    public void onNetworkSwitched(final int newNetType) {
        super.onNetworkSwitched(newNetType);
        onNetworkError(newNetType);
        // Type 2, logged as mobile, without auto-play forces a restart so the carrier confirmation
        // runs again. Any other type clears a pending replay.
        if (newNetType == 2 && !isAutoPlayWhen4G) {// 不能免流
            LogUtils2.debug(tag, "onNetStatusChange: NET_STATE_MOBILE");
            // Restarts at once only if the view is in the foreground and shown; otherwise the
            // restart waits for the next resume through needReplay.
            if (isForeground() && viewStatus == 1) {// 前台显示中则立即重新起播
                restartPlay();
            } else {
                needReplay = true;
            }
        } else {
            needReplay = false;
        }
    }

    public void setViewOnClickListener(OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    /**
     * 通知视图点击事件
     *
     * @param view 被点击的视图
     */
    public void notifyViewClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Creates the carrier helper and its listener. This listener is how a confirmed mobile-network
     * play reaches doRealPlay or a bitrate switch on the video view.
     */
    private void initCarrierSdkLogicHelper(Context context) {
        LogUtils2.debug(tag, "initCarrierSdkLogicHelper: ");
        carrierLogicHelper = new CarrierHelper(context);
        carrierLogicHelper.setListener(new CarrierHelper.CarrierListener() {

            @Override
            public void onContinue(ConfirmStatus buyStatus, Context context) {
                if (null != carrierLogicHelper) {
                    // The continue toast is only shown while the helper still exists, and it is
                    // told whether the view is in the foreground.
                    carrierLogicHelper.showContinueToast(buyStatus, context, isForeground());
                }
            }

            @Override
            public void onLoading() {
                LogUtils2.debug("CarrierSDKLogicHelper", "initCarrierSdkLogicHelper.showLoading: ");
            }

            @Override
            public void onLoaded() {
                LogUtils2.debug("CarrierSDKLogicHelper", "initCarrierSdkLogicHelper.stopLoading: ");
            }

            // Replaces any choice overlay already shown with a new one that fills this view. Its
            // back button forwards to the activity's back press when the context is an Activity,
            // with errors printed.
            @Override
            public void onChoice(ConfirmChoiceStatus choiceStatus) {
                LogUtils2.debug("CarrierSDKLogicHelper", "initCarrierSdkLogicHelper.showChoicesDialog: ");
                if (choiceView != null && choiceView.getParent() != null) {
                    ((ViewGroup) choiceView.getParent()).removeView(choiceView);
                    choiceView = null;
                }

                choiceView = CarrierChoiceViewBuilder.build(getContext(), choiceStatus, choiceStatus.carrierIcon,
                        choiceStatus.carrierType, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils2.debug("CarrierSDKLogicHelper", "choiceView backBtn click");
                                try {
                                    Context context = getContext();
                                    if (context instanceof Activity) {
                                        ((Activity) context).onBackPressed();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(choiceView, lp);
            }

            // The user's confirmation removes the choice overlay and records whether a buying user
            // is playing. A stream switch changes the bitrate on the running video and saves it as
            // the user's choice; otherwise the cached model is played with the returned
            // parameters.
            @Override
            public void onPlayParams(HashMap<String, String> params, boolean isBuyStream, boolean isSwitchStream,
                                     int selectedFt, boolean isBuyCarrier, int carrierIconResId) {
                LogUtils2.debug("CarrierSDKLogicHelper", "initCarrierSdkLogicHelper.doConfirmContinue: " +
                        "isFromClickBtn : " + isBuyStream + ", isSwitchStream : " + isSwitchStream + ", readPlayFt : " + selectedFt + ", isBuyCarrier : " + isBuyCarrier +
                        ", carrierIconResId : " + carrierIconResId);
                if (choiceView != null && choiceView.getParent() != null) {
                    ((ViewGroup) choiceView.getParent()).removeView(choiceView);
                    choiceView = null;
                }

                carrierBuyUser = isBuyCarrier;

                // 判断是否是切流量起播
                if (isSwitchStream) {// 是切流起播，直接调用切流方法
                    LogUtils2.info("CarrierSDKLogicHelper", "mVideoView.changeFt(readPlayFt)");
                    videoView.changeFt(selectedFt);
                    BitrateChooseUtil.saveUserBitrate(getContext(), selectedFt);
                    VideoStatUtil.sendPlayStat(getVideoModel(), getVideoModel().isLive, isBuyCarrier ? "1" : "0", "" + selectedFt);

                } else {
                    // An ft already in the parameters wins. For example, parameters without ft and
                    // selectedFt 3 become ft=3. A null map is passed on, and doRealPlay replaces
                    // it with an empty one.
                    if (params != null && !params.containsKey("ft")) {// 如果所带参数当中没有选择码率，则使用回调给出的码率
                        params.put("ft", "" + selectedFt);
                    }
                    LogUtils2.info("CarrierSDKLogicHelper", "doRealPlay with carrier params");
                    try {
                        // 执行原有起播代码
                        doRealPlay(videoModel, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(tag, "doConfirmContinue: Exception");
                    }

                }
                // Listeners are told in both branches, including after a failed doRealPlay.
                SNVideoPlayerView.this.notifyCarrierPlayByBuyUser(isBuyCarrier, carrierIconResId);
            }
        });
    }

    /** An ad started over the video: the screen keeps its orientation until it stops. */
    public void notifyAdStarted() {
        // The controller is inherited from the base class and was set to the orientation sensor by
        // initReceiver; before that, this call does nothing.
        if (controller != null) {
            controller.setSuppressed(true);
        }
    }

    /**
     * Lets the orientation controller act again once the ad stops.
     */
    public void notifyAdStopped() {
        if (controller != null) {
            controller.setSuppressed(false);
        }
    }

    /**
     * Each notify helper below forwards to the status listener and does nothing after destroy has
     * cleared it.
     */
    private void notifyCarrierPlayByBuyUser(boolean isBuyCarrier, int carrierIconResId) {
        if (playerListener != null) {
            playerListener.onCarrierPlayByAlreadyBuyUser(isBuyCarrier, carrierIconResId);
        }
    }

    private void notifySystemVolumeChanged(int volume) {
        if (playerListener != null) {
            playerListener.onSystemVolumeChanged(volume);
        }

    }

    private void notifyNetChanged(int newNetType) {
        if (playerListener != null) {
            playerListener.onNetChanged(newNetType);
        }
    }

    private void notifyPlayerResume() {
        if (playerListener != null) {
            playerListener.snVideoPlayerViewOnResume();
        }
    }

    private void notifyInitPlay() {
        if (playerListener != null) {
            playerListener.onInitPlay();
        }
    }


    @Override
    protected void onNetworkTypeChanged(int netType) {
        super.onNetworkTypeChanged(netType);
        notifySystemVolumeChanged(netType);
    }

    /**
     * Marks the view hidden and keeps any earlier manual pause, so a system pause after a user
     * pause still leaves manualPause true.
     */
    public void pause(boolean isByUser) {
        viewStatus = 0; // 当前状态为非显示状态
        LogUtils2.info(tag, "onPause");
        setManualPause(isByUser || isManualPause());
        videoView.pause(false);
    }

    /**
     * The seek position is also recorded in the play-time utilities.
     */
    public void seek(int seekPos) {
        videoView.seek(seekPos);
        _VideoPlayerUtils.getInstance(PlayerConfig.context).setSeekTime(seekPos);
    }

    public void setNavigationBarVisible(boolean visible) {
        LogUtils2.debug(tag, "handleNavigationStatus show : " + visible);
        // Hidden mode uses sticky immersive fullscreen: a swipe shows the system bars briefly,
        // then they hide again.
        if (visible) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {

            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Mirrors play. On a mobile network without auto-play, the change goes through a bit-stream
     * confirmation, and onPlayParams applies it. Otherwise the video view switches at once, the
     * bitrate is saved as the user's choice, and a stat is sent with buy flag "0". A model must
     * already be cached.
     */
    public void changeFt(int newFt) {
        notifyInitPlay();
        LogUtils2.info(tag, "changeFt: isAutoPlayWhen4G : " + isAutoPlayWhen4G);
        // 记录播放开始时间
        _VideoPlayerUtils.getInstance(PlayerConfig.context).setPlayStartTime(System.currentTimeMillis());
        // 判断是否为4G环境
        if (NetworkUtils2.isMobileNetwork(context) && !isAutoPlayWhen4G) { // 4G不免流的情况下走码率确认
            LogUtils2.info(tag, "onFtChanged, 4G 需要走码率确认 doCarrierSessionOrBitStreamCofirm");
            carrierLogicHelper.confirm(getContext(), ConfirmType.BIT_STREAM, carrierLogicHelper.getBitStreams(), newFt, true, videoModel.isLive, false);
        } else {
            // 执行原播放器调用代码
            LogUtils2.info(tag, "onFtChanged, WIFI 执行原有流程 mVideoView.changeFt(ft)");
            _VideoPlayerUtils.getInstance(PlayerConfig.context).setSdkConsumingStartTime(System.currentTimeMillis());
            videoView.changeFt(newFt);
            BitrateChooseUtil.saveUserBitrate(getContext(), newFt);
            VideoStatUtil.sendPlayStat(getVideoModel(), getVideoModel().isLive, "0", "" + newFt);
        }
    }

    public void setLiveStatus(int liveStatus) {

    }

    public void pausePlayer(boolean b) {
        videoView.pause(b);
    }

    public void setScaleType(int now) {
        videoView.changeScaleType(now);
    }

    public void stopVideo(boolean stop) {
        videoView.stop(stop);
    }

    public void setVideoArea(boolean show) {

    }

    public int getCurrentFt() {
        return videoView.getCurrentFt();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDownLoadSpeed() {
        return videoView.getDownLoadSpeed();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public List<Integer> getFtList() {
        return videoView.getFtList();
    }

    public int getOrientation() {
        return orientation;
    }

    public PPTVMediaInfo getPPTVMediaInfo() {
        return videoView.getPPTVMediaInfo();
    }

    public PPTVPlayCost getPPTVPlayCost() {
        return videoView.getPPTVPlayCost();
    }

    /**
     * Returns an empty string before any model is cached.
     */
    public String getPlayId() {
        return videoModel != null ? videoModel.getPlayId() : "";
    }

    public int getPlayState() {
        return videoView.getPlayState();
    }

    public BaseVideoModel getVideoModel() {
        return this.videoModel;
    }

    public SNVideoView getmVideoView() {
        return this.videoView;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isManualPause() {
        return manualPause;
    }

    /**
     * Detaches every layer but keeps it listed, unlike removeAllLayers.
     */
    public void detachAllLayers() {
        for (IVideoLayerView layer : layerViews) {
            layer.detachFrom(this);
        }
    }

    public void attachAllLayers() {
        for (IVideoLayerView layer : layerViews) {
            layer.attatchTo(this);
        }
    }

    /**
     * Removes a showing choice overlay and releases the carrier helper, but only if that overlay
     * is attached. It then replays the cached model through play, so the network check and
     * confirmation run again.
     */
    public void reload() throws Exception {
        if (choiceView != null && choiceView.getParent() != null) {
            ((ViewGroup) choiceView.getParent()).removeView(choiceView);
            choiceView = null;
            if (carrierLogicHelper != null) {
                carrierLogicHelper.release();
            }
        }
        notifyInitPlay();
        play(videoModel);
    }

    /**
     * Unlike reload, this resumes the existing video without replaying it and clears the manual
     * pause.
     */
    public void resumeAfterCarrier() {
        if (choiceView != null && choiceView.getParent() != null) {
            ((ViewGroup) choiceView.getParent()).removeView(choiceView);
            choiceView = null;
            if (carrierLogicHelper != null) {
                carrierLogicHelper.release();
            }
        }
        videoView.resume();
        manualPause = false;
    }

    /**
     * Detaches and drops all layers, removes child views and releases the video view. Nulling
     * playerListener turns later notify, add and remove calls into no-ops.
     */
    public void destroy() {
        removeAllLayers();
        removeAllViews();
        videoView.unInitVideoView();
        if (playerListener != null) {
            releaseListener();
            playerListener = null;
        }
    }

    /**
     * Every layer is detached, but only non-reusable ones leave the list, so the next
     * playWithLayers can reuse the others through createLayer.
     */
    private void detachNonReusableLayers() {
        Iterator<IVideoLayerView> iterator = layerViews.iterator();
        while (iterator.hasNext()) {
            IVideoLayerView layerView = iterator.next();
            layerView.detachFrom(this);
            if (!IReusableVideoLayerView.class.isAssignableFrom(layerView
                    .getClass())) {
                iterator.remove();
            }
        }
    }

    private void removeAllLayers() {
        Iterator<IVideoLayerView> iterator = layerViews.iterator();
        while (iterator.hasNext()) {
            IVideoLayerView layerView = iterator.next();
            layerView.detachFrom(this);
            iterator.remove();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils2.debug(tag, "onAttachedToWindow " + (videoModel != null ? videoModel.getPlayId() : ""));
        super.onAttachedToWindow();
    }

    /**
     * Stores the new orientation. The navigation bar follows the resource configuration: shown in
     * portrait, hidden in any other orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.orientation = newConfig.orientation;
        Configuration config = getContext().getResources().getConfiguration();
        LogUtils2.debug(tag, "onConfigurationChanged: config.orientation : " + (config.orientation == Configuration.ORIENTATION_PORTRAIT ? "ORIENTATION_PORTRAIT" : "ORIENTATION_LANDSCAPE"));
        // 切换回竖屏时强制显示
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setNavigationBarVisible(true);
        } else {
            setNavigationBarVisible(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils2.debug(tag, "onDetachedFromWindow " + (videoModel != null ? videoModel.getPlayId() : ""));
        super.onDetachedFromWindow();
        // The carrier helper is released whenever the view leaves a window, but the field still
        // points to it for later use.
        if (carrierLogicHelper != null) {
            carrierLogicHelper.release();
        }
    }

    /**
     * This throws a NullPointerException if called after destroy has set playerListener to null.
     */
    public void releaseListener() {
        playerListener.clearListeners();
    }

    /**
     * 判断是否是同一个视频（直播的sectionId相等 或者是点播的videoId相等）
     *
     * @param first
     * @param second
     * @return
     */
    private boolean isSameVideo(BaseVideoModel first, BaseVideoModel second) {
        // The first model's isLive decides which id is compared, and a null on either side counts
        // as a different video.
        if (first == null || second == null) {
            return false;
        }
        boolean sameLiveVideo = first.isLive ? TextUtils.equals(first.sectionId, second.sectionId) : TextUtils.equals(first.videoId, second.videoId);
        return sameLiveVideo;
    }

    public void skipAd() {
        videoView.skipAd();
    }

    /**
     * 判断当前是否是正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        // Any state outside the five listed values counts as playing, and a running ad counts as
        // playing whatever the state.
        int playState = videoView.getPlayState();
        boolean adPlaying = videoView.isAdPlaying();
        LogUtils2.error(tag, "playState : " + playState + ", adplaying: " + adPlaying);
        return (playState != 5 && playState != 10 && playState != -1 && playState != 0 && playState != 13) || adPlaying;
    }

    /**
     * 判断当前是否播放完成
     *
     * @return
     */
    public boolean isCompleted() {
        return videoView.getPlayState() == 8;
    }

    public void setIsForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setIsShortPlayerView(boolean isShortPlayerView) {
        this.shortPlayerView = isShortPlayerView;
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        videoView.setKeepLastFrame(keepLastFrame);
    }

    public void setManualPause(boolean manualPause) {
        this.manualPause = manualPause;
    }

    public boolean isAttached() {
        // isAttachedToWindow exists from API 19; older versions fall back to checking for a window
        // token.
        if (Build.VERSION.SDK_INT >= 19) {
            return isAttachedToWindow();
        }
        return getWindowToken() != null;
    }

    /**
     * 是否需要播放广告
     * true ：非vip用户，且广告未进行过播放
     * false：vip用户，或广告已播放过
     */
    @NonNull
    private boolean checkIsPlayAd() {

        // Without a DeviceInfoService, the user is treated as non-VIP.
        DeviceInfoService deviceInfoService = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
        boolean isVip = deviceInfoService != null && "1".equals(deviceInfoService.getModel());
        LogUtils2.debug(tag, "checkIsPlayAd: isVip : " + isVip);
        boolean isPlayAd = !isVip;

        // For a non-VIP user, the ad layer's completion decides. With no ad layer in the list, the
        // ad is still requested.
        if (isPlayAd) {//非vip用户，查看广告状态
            AdVideoPlayerView adVideoPlayerView = (AdVideoPlayerView) findLayer(AdVideoPlayerView.class);
            if (adVideoPlayerView != null) {
                isPlayAd = !adVideoPlayerView.isAdCompleted();

                if (!isPlayAd) {
                    LogUtils2.debug(tag, "doRealPlay: 该视频广告已经播放过，此次play不播放广告");
                }
            }
        }
        return isPlayAd;
    }
}
