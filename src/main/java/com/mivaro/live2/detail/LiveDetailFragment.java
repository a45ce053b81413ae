/*
 * Hosts a live or match detail page: it reads the video model from the arguments, fetches detail
 * data through the repository, and uses the live flag to choose among a pre-live or post-live
 * status view, live playback, a replay list or external links. Results go into the activity-scoped
 * LiveDetailViewModel, so the child LiveInfoFragment and the overlays read the same section, pay
 * and group-buy state. Goods, pay-validity and group-order responses are merged into
 * sectionPayList and groupEntities, which decide whether the pay overlay appears. A TimerHandler
 * drives repeating ticks and race-info polling. Every Rx subscription is collected in disposables,
 * and onDestroy cancels them and clears the handler.
 */
package com.mivaro.live2.detail;

import com.zalnera.androidphone.sport.AppContextHolder;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.api.model.epg.EpgVideoModel;
import com.zalnera.androidphone.sport.ui.live.callback.LiveTaskCallback;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoPlayerParams;
import com.zalnera.androidphone.sport.ui.videoplayer._VideoPlayerUtils;
import com.zalnera.androidphone.sport.utils.share.ShareUrlHelper;
import com.zalnera.androidphone.sport.widget.AspectFillView;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.MessageSender;
import com.mivaro.service.registry.api.PageNavigator;

import com.mivaro.live.player.PlayErrorHandler;
import com.mivaro.live.player.VideoLayerHelper;
import com.mivaro.support.util.LiveDetailTracker;
import com.mivaro.live.entity.Commentatorable;
import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live.entity.MatchActionEntity;
import com.mivaro.live.entity.RePlaySectionEntity;
import com.mivaro.live.entity.RealData;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live.view.LiveNoDataView;
import com.mivaro.live2.bridge.H5JsBridge;
import com.mivaro.live2.entity.BatchGetGoodsEntity;
import com.mivaro.live2.entity.GoodsListEntity;
import com.mivaro.live2.entity.GroupBookOrderListEntity;
import com.mivaro.live2.entity.GroupEntity;
import com.mivaro.live2.entity.ListValidEntity;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.LiveMatchOverviewEntityResult;
import com.mivaro.live2.entity.PropertyListEntity;
import com.mivaro.live2.entity.SectionPayEntity;
import com.mivaro.live2.entity.UsersInfo;
import com.mivaro.live2.entity.ValidCallBackEntity;
import com.mivaro.live2.entity.param.GetNewRaceInfoParam;
import com.mivaro.live2.entity.result.GetNewRaceInfoResult;
import com.mivaro.live2.entity.result.GrabCancelRedBagBean;
import com.mivaro.live2.entity.result.GrabRedBagBean;
import com.mivaro.live2.entity.result.LiveDetailEntityResult;
import com.mivaro.live2.entity.result.PushGuessBean;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.live2.realm.MatchRealmStore;
import com.mivaro.live2.view.LiveProgramHeaderView;
import com.mivaro.live2.view.NewMatchAgainstView;
import com.mivaro.live2.view.NewMixedVideoPlayerStatusView;
import com.mivaro.live2.view.VideoLivingNoPrivilegeView;
import com.mivaro.live2.view.VideoOutLinkSwitchView;
import com.mivaro.live2.view.WebViewPlayView;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.bean.PlayerRePlaySectionEntity;
import com.mivaro.sport.player.controller.LivePlayerController;
import com.mivaro.sport.player.controller.VodPlayerController;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sport.player.manager.SmartVideoPlayerManager;
import com.mivaro.sport.player.playlist.PlaylistManager;
import com.mivaro.sport.player.util.OrientationSensor2;
import com.mivaro.sport.player.util.VideoStatUtil;
import com.mivaro.sport.player.view.BasePlayerLogicLayer;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.comment.entity.ShareEntity;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityTracker;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.NetworkStatusUtil;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveDetailFragment extends BaseFragment {

    /**
     * Static, so every instance shares it and other classes can read it; handleActivityInfo
     * overwrites it with the section's match id each time detail data arrives, so the page that
     * loaded last decides its value.
     */
    public static String matchId = "";

    /**
     * The message code TimerHandler checks first; its branch does nothing, so posting this code
     * has no effect.
     */
    private static int REFRESH_MESSAGE_WHAT = 100;
    /**
     * 播放器的容器
     */
    private FrameLayout playContainer;
    /**
     * 互动区 LiveInfoFragment
     */
    private LiveInfoFragment liveInfoFragment;

    /**
     * Taken in initView; initInteractiveFragment uses it to place LiveInfoFragment into the
     * interactive container.
     */
    private FragmentManager childFragmentManager;

    /**
     * Created in onCreate. Every network load in this class goes through it, and each subscription
     * hands its Disposable to disposables.
     */
    private com.mivaro.live2.logic.cache.LiveRequestRepository repository;

    private AspectFillView aspectFillView; //全屏内容容器
    private View interactiveContainer;
    private RelativeLayout activityContainer;
    //最上面的容器设置
    private LinearLayout rootGroup;
    /**
     * 播放状态容器
     */
    private ViewGroup playStatusContainer;
    /**
     * 网络异常View
     */
    private LiveNoDataView noDataView;

    /**
     * Attaches the player into playContainer. playVideoModel and playSection skip playback when it
     * is null, and both reset canPlayByPlayCheck before attaching, so the next reportPlayError
     * decides that flag afresh.
     */
    private VideoLayerHelper playerLauncher;

    //播放视频信息
    private VideoModel videoModel;
    //播放状态框 （未开始、已结束）
    private NewMixedVideoPlayerStatusView playerStatusView;
    /**
     * Holds the program header or against view that was built last. requestRaceInfo and
     * dispatchVisibilityChanged update that instance, and both fields stay null until a detail
     * load builds them.
     */
    private LiveProgramHeaderView programHeaderView;
    private NewMatchAgainstView matchAgainstView;

    /**
     * The detail delivered by loadLiveDetail or loadMatchDetail, read back from the view model.
     * Many methods dereference it and its sectionInfo, so they rely on a detail load having
     * finished.
     */
    private LiveDetailEntity liveDetailEntity;

    private long pageEnterTime = 0L;
    /**
     * Each request's onSubscribe adds its Disposable here. The list is never cleared; onDestroy
     * disposes whatever is still active.
     */
    private List<Disposable> disposables = new ArrayList<>();
    //请求里面所有支付信息的专辑
    private List<SectionPayEntity> sectionPayList = new ArrayList<>();
    /**
     * Group-buy offers built by handleGoodsList, one for each goods entry that has both a group
     * start time and an end time. queryGroupBookOrders attaches matching orders and publishes the
     * list. Each goods response appends entries, and nothing removes them.
     */
    private List<GroupEntity> groupEntities = new ArrayList<>();
    private int selectedTabPosition = -1;

    /**
     * Chooses the loading path in playAndFetchDetail: 2 loads by section id and 1 loads by match
     * id. initData sets it from extraLiveType with 2 as the default, so the initial 0 never
     * reaches that choice.
     */
    private int liveType = 0;
    /**
     * Set by updateLiveStateFromEntity to 0 before the live, 1 during it and 2 after it. It keeps
     * its previous value when the entity's status matches none of these. The first pass of
     * handleActivityInfo starts the activity timer only when it is 1.
     */
    private int liveStatusValue = -1;
    private boolean isReview = false;
    private boolean isLandscape = false;
    private boolean isSwitching = false;
    /**
     * Set by reportPlayError: true when the last error code was in the privilege range.
     * switchCommentary then replays a section even if it is already the playing id.
     */
    private boolean isPrivilegeDenied;
    boolean needsRefresh = false;
    /**
     * Starts non-null and is updated in place by setVideoPlayerParam.
     */
    private VideoPlayerParams playerParams = new VideoPlayerParams();
    /**
     * Updated in onConfigurationChanged. The back button in playerStatusListener uses it to tell
     * portrait from landscape.
     */
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    private String extraSectionId = "";
    private String pushId = "";
    private String showGid = "";
    private String goldGuessMatchId = "";
    private String supportMatchId = "";
    private String guessMatchId = "";
    private String extraMatchId = "";
    private String extraLiveId = "";
    private String extraChannelId = "";
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    private TimerHandler timerHandler = new TimerHandler();
    /**
     * Delay between 1002 ticks, in seconds. handleActivityInfo recomputes it from gift or guess
     * activity data; for example, a requestMinute of 3 makes each tick wait 3 * 1000 = 3000 ms.
     */
    private int requestIntervalSeconds = 10;// 请求接口间隔时间/s
    private long lastRequestTime = 0;
    private long lastSwitchTime = -1;
    private GrabCancelRedBagBean cancelRedBagBean = null;
    private GrabRedBagBean redBagBean = null;
    private boolean autoStartLive = false;
    /**
     * Returned to OrientationSensor2 through isAutoRotateEnabled. handleVisibility and the
     * animation case of handleVideoOutLink set it to true. showOutLinkSwitch sets it to false,
     * which turns off sensor-driven rotation while the switch view is shown.
     */
    private boolean allowOrientationChange = false;


    // --外链--
    private OrientationSensor2 orientationHelper;
    /**
     * Set to true when handleVisibility builds the full-screen web player. Both onLazyLoad
     * variants start or stop orientationHelper only while it is set, and onDestroy clears it.
     */
    private boolean inFullscreenMode;

    /**
     * event: 横竖屏
     *
     * @param configuration
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The shared player manager is told about the new orientation first; the state updated
        // below only affects this fragment's status view.
        SmartVideoPlayerManager.getInstance().onConfigurationChanged(configuration.orientation);
        screenOrientation = configuration.orientation;
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                // Landscape hides the status view's exit control and portrait shows it again; any
                // other orientation value changes neither the flag nor the view.
                isLandscape = true;
                if (playerStatusView != null) {
                    playerStatusView.setExitVisible(false);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                isLandscape = false;
                if (playerStatusView != null) {
                    playerStatusView.setExitVisible(true);
                }
                break;
        }
    }

    // --外链--
    private VideoOutLinkSwitchView outLinkSwitchView;
    /**
     * Built by setupWebViewPlayer inside a playerStatusView. Animation links load into it and
     * resetWebView blanks it. The two-argument onLazyLoad resumes it, the no-argument onLazyLoad
     * pauses it and onDestroy destroys it.
     */
    private WebViewPlayView webViewPlayer;
    /**
     * Given to every web player. Both callbacks are empty, so page-loaded and page-error events
     * change nothing here.
     */
    private H5JsBridge.H5Callback h5JsCallback = new H5JsBridge.H5Callback() {

        @Override
        public void onPageError() {
        }

        @Override
        public void onPageLoaded() {
        }
    };


    // 相关视频专辑
    private List<BaseVideoModel> relatedVideoModels = new ArrayList<>();


    // 逐帧专辑列表
    private List<Commentatorable> commentatorList = new ArrayList<>();
    /**
     * 播放状态点击事件监听器
     */
    private NewMixedVideoPlayerStatusView.OnStatusClickListener playerStatusListener = new NewMixedVideoPlayerStatusView
            .OnStatusClickListener() {
        @Override
        public void onStatusClick(View v) {
            // In portrait, back closes the host activity. In landscape it only acts while the
            // full-screen web player and its sensor exist: the sensor is told to skip its next
            // change, then the activity is forced to portrait.
            if (v.getId() == R.id.iv_back) {
                LiveDetailTracker.trackEvent(hostContext, "20000266");
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().finish();
                } else {
                    if (inFullscreenMode && orientationHelper != null) {
                        orientationHelper.skipNextChange();
                        if (getActivity() != null) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
            } else if (v.getId() == R.id.iv_share) {
                LiveDetailTracker.trackEvent(hostContext, "20000263");
                shareLiveDetail();
            } else if (v.getId() == R.id.tv_exit_play) {
                //退出播放
                try {
                    // Exit from the web player: the link switch view returns (during a live only),
                    // rotation sensing stops, the page is blanked and the selected out link is set
                    // to null. With null, handleVideoOutLink and the observer in loadMatchDetail
                    // do nothing further.
                    showOutLinkSwitch();// 详情页外链切换按钮
                    disableOrientationSensor();
                    resetWebView();
                    getLiveDetailViewModel().getVideoOutLinkMutableLiveData().setValue(null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };

    float touchStartX = 0;
    float touchStartY = 0;
    /**
     * Given to the pay overlay, so its share button uses the same tracking event and share path as
     * the status view's share icon.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LiveDetailTracker.trackEvent(hostContext, "20000263");
            shareLiveDetail();
        }
    };

    /**
     * Set to the host activity in onCreate. It is used for tracking, toasts, the race-info request
     * context and starting external-link intents.
     */
    private Context hostContext;

    /**
     * True only after reportPlayError sees code 0 on a path that records the check. While it is
     * true, showNoPrivilegeView builds no overlay, and every new attach resets it to false.
     */
    private boolean canPlayByPlayCheck = false;

    /**
     * Passed to the player helper on every attach. The player calls it back to report play errors
     * and to ask whether and how the pay overlay is shown.
     */
    private PlayErrorHandler playInfoCallback = new PlayErrorHandler() {

        @Override
        public boolean isErrorShown() {
            // During a live (flag 1), a logged-in user gets true unless the current section has an
            // entry in sectionPayList marked invalid; a guest gets false. For any other flag it
            // returns true.
            if (SafeParser.parseInt(liveFlag) == 1) {
                boolean isUseInnerPayView = true;
                if (UserManager.isLoggedIn()) {
                    LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                    isUseInnerPayView = !isSectionPayRequired(liveDetailViewModel.getValidEntityMutable(), getCurrentSectionId());
                } else {
                    isUseInnerPayView = false;
                }
                LogUtils2.info("LiveDetailFragment", "isUseInnerPayView: " + isUseInnerPayView);
                return isUseInnerPayView;
            }
            return true;
        }

        @Override
        public void showErrorDialog() {
            // Routes to showNoPrivilegeView, which still applies its own live-status and
            // play-check guards, so the overlay may not appear.
            LogUtils2.info("LiveDetailFragment", "showNoPrivilegeView: ");
            LogUtil2.logInfo("ljp", "   showPageVideoLivingNoPrivilege  鉴权未通过 显示自己的付费浮层！！！！！！！！！！！ ");
            showNoPrivilegeView();

        }

        @Override
        public void reportPlayError(boolean isLive, String commentatorId, int errorCode, int liveStatus) {
            LogUtils2.info("LiveDetailFragment", "onPlayInfoErrorCode: errorCode : " + errorCode + ", " +
                    "liveStatus : " + liveStatus + ", isLive : " + isLive);
            LogUtil2.logInfo("ljp", "    onPlayInfoResult: " + errorCode);
            // Stored so that showNoPrivilegeView treats a live status of 1 as live even when
            // liveFlag differs.
            LiveDetailFragment.this.liveStatusCode = liveStatus;
            // The privilege range is any code from 48300 to 48399, or exactly 420. For example,
            // 48302 and 420 take this branch, while 48400 and 500 do not. This branch clears the
            // commentator id; the other branch sets it to the reported one. Both branches publish
            // sectionPayList and refresh the info fragment's cate content.
            if ((errorCode >= 48300 || errorCode == 420) && errorCode <= 48399) {

                LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                liveDetailViewModel.getCommentorId().setValue("");
                liveDetailViewModel.getSectionPayList().setValue(sectionPayList);
                if (liveInfoFragment != null) {
                    liveInfoFragment.refreshCateContent();
                }
                isPrivilegeDenied = true;
            } else {
                LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                liveDetailViewModel.getCommentorId().setValue(commentatorId);
                liveDetailViewModel.getSectionPayList().setValue(sectionPayList);
                if (liveInfoFragment != null) {
                    liveInfoFragment.refreshCateContent();
                }
                isPrivilegeDenied = false;
            }
            // The play-check result is recorded only when the status is not 0 and the stream is
            // not a live one with status 2. For example, isLive with status 2, or any stream with
            // status 0, leaves canPlayByPlayCheck as it was.
            if ((!isLive || liveStatus != 2) && liveStatus != 0) {
                switch (errorCode) {
                    // Code 0 removes a visible overlay and sets the flag that stops
                    // showNoPrivilegeView from building a new one.
                    case 0:
                        if (noPrivilegeView != null && noPrivilegeView.isShown()) {
                            noPrivilegeView.removeFromParent();
                            noPrivilegeView = null;
                        }
                        canPlayByPlayCheck = true;
                        break;
                    // These listed codes clear the flag but keep an existing overlay. Any other
                    // code also clears the flag and removes a visible overlay.
                    case 48301:
                    case 48302:
                    case 48303:
                    case 48304:
                    case 48306:
                    case 48399:
                        canPlayByPlayCheck = false;
                        break;
                    default:
                        canPlayByPlayCheck = false;
                        if (noPrivilegeView != null && noPrivilegeView.isShown()) {
                            noPrivilegeView.removeFromParent();
                            noPrivilegeView = null;
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_player_detail;
    }

    @Override
    protected void initView(View mainView) {
        activityContainer = (RelativeLayout) mainView.findViewById(R.id.activity_video_player_detail);
        rootGroup = (LinearLayout) mainView.findViewById(R.id.root_group);
        childFragmentManager = getChildFragmentManager();
        playContainer = (FrameLayout) mainView.findViewById(R.id.video_play_container);
        aspectFillView = (AspectFillView) mainView.findViewById(R.id.player_aspect_view); //全屏内容容器
        interactiveContainer = mainView.findViewById(R.id.video_interactive_container);
        playStatusContainer = (ViewGroup) mainView.findViewById(R.id.video_play_status);
        // 无网络数据
        noDataView = (LiveNoDataView) mainView.findViewById(R.id.live_no_data_view);
        // Retrying from the no-data view reloads only when a network is connected; otherwise the
        // tap does nothing.
        noDataView.setErrorInfo(new LiveTaskCallback() {
            @Override
            public void onComplete() {
                if (NetworkTypeUtil.isNetworkConnected(getActivity())) {
                    playAndFetchDetail();
                }
            }
        });

        // With no connection when the views are built, the no-data view shows at once.
        if (!NetworkTypeUtil.isNetworkConnected(getActivity())) {
            showNoDataView();
        }
    }

    /**
     * Counterpart of the no-argument onLazyLoad. This one rebinds the player manager to the
     * activity, resumes the web view and, in full-screen web mode, restarts rotation sensing; the
     * other pauses and stops the same parts.
     */
    @Override
    protected void onLazyLoad(boolean refresh, boolean init) {
        super.onLazyLoad(refresh, init);
        attachPlayerActivity();
        if (webViewPlayer != null) {
            webViewPlayer.resume();
        }
        if (inFullscreenMode && orientationHelper != null) {
            orientationHelper.start();
        }
    }

    /**
     * Asks the repository which paid sections the user holds, passing the comma-joined ids from
     * getPaySectionIds, and merges the answer into sectionPayList before publishing it. Both the
     * id list and the failure fallback read liveDetailEntity.sectionInfo, so a detail load must
     * have finished first.
     */
    private void loadPayValidity() {
        repository.getValidList(UserManager.getNickname(), UserManager.getUserToken(), getPaySectionIds())
                .subscribe(new io.reactivex.Observer<ListValidEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ListValidEntity entity) {
                        onValidList(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure every pay section is marked as not checked. An empty list is
                        // seeded with one entry per paid live; otherwise the existing entries get
                        // isValidRequestSuccess false. This path does not publish to the view
                        // model.
                        if (sectionPayList == null || sectionPayList.size() <= 0) {
                            for (int i = 0; i < liveDetailEntity.sectionInfo.getLives().size(); i++) {
                                if (liveDetailEntity.sectionInfo.getLives().get(i).isPay()) {
                                    SectionPayEntity sectionPayEntity = new SectionPayEntity();
                                    sectionPayEntity.sectionId = liveDetailEntity.sectionInfo.getLives().get(i).sectionId;
                                    sectionPayEntity.isValidRequestSuccess = false;
                                    sectionPayList.add(sectionPayEntity);
                                }
                            }
                        } else {
                            for (int i = 0; i < sectionPayList.size(); i++) {
                                sectionPayList.get(i).isValidRequestSuccess = false;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onValidList(ListValidEntity validEntity) {
                        // Only errorcode "0" counts as success. Any other code, or a null entity,
                        // falls through to the same not-checked marking that onError applies.
                        if (validEntity != null && "0".equals(validEntity.errorcode)) {
                            if (validEntity.content != null) {
                                // If the list already has entries, for example from an earlier
                                // goods response, the answer is matched by sectionId and merged in
                                // place. Sections missing from the list are skipped.
                                if (sectionPayList != null && sectionPayList.size() > 0) {
                                    for (int i = 0; i < validEntity.content.size(); i++) {
                                        for (int j = 0; j < sectionPayList.size(); j++) {

                                            if (validEntity.content.get(i).sectionId.equals(sectionPayList.get(j).sectionId)) {
                                                sectionPayList.get(j).isValid = validEntity.content.get(i).valid;
                                                // When a section has several packages, the latest
                                                // expiry wins: each validTime string is parsed to
                                                // epoch millis and compared, and the string of the
                                                // largest one is kept.
                                                if (validEntity.content.get(i).validPackages != null && validEntity.content.get(i).validPackages.size() > 0) {
                                                    long validTimeLong = 0;
                                                    for (int k = 0; k < validEntity.content.get(i).validPackages.size(); k++) {
                                                        if (DateUtil.parseDateAuto(validEntity.content.get(i).validPackages.get(k).validTime).getTime() > validTimeLong) {
                                                            validTimeLong = DateUtil.parseDateAuto(validEntity.content.get(i).validPackages.get(k).validTime).getTime();
                                                            sectionPayList.get(j).validTime = validEntity.content.get(i).validPackages.get(k).validTime;
                                                        }
                                                    }

                                                }


                                            }

                                        }
                                    }
                                } else {
                                    // With an empty list, each returned section becomes a new
                                    // entry, so the list follows the response order.
                                    for (int i = 0; i < validEntity.content.size(); i++) {
                                        SectionPayEntity sectionPayEntity = new SectionPayEntity();
                                        sectionPayEntity.isValid = validEntity.content.get(i).valid;
                                        sectionPayEntity.sectionId = validEntity.content.get(i).sectionId;
                                        if (validEntity.content.get(i).validPackages != null && validEntity.content.get(i).validPackages.size() > 0) {
                                            long validTimeLong = 0;
                                            for (int j = 0; j < validEntity.content.get(i).validPackages.size(); j++) {

                                                if (DateUtil.parseDateAuto(validEntity.content.get(i).validPackages.get(j).validTime).getTime() > validTimeLong) {
                                                    validTimeLong = DateUtil.parseDateAuto(validEntity.content.get(i).validPackages.get(j).validTime).getTime();
                                                    sectionPayEntity.validTime = validEntity.content.get(i).validPackages.get(j).validTime;
                                                }

                                            }
                                        }
                                        sectionPayList.add(sectionPayEntity);

                                    }
                                }
                            }
                        } else {
                            if (sectionPayList == null || sectionPayList.size() <= 0) {
                                for (int i = 0; i < liveDetailEntity.sectionInfo.getLives().size(); i++) {
                                    if (liveDetailEntity.sectionInfo.getLives().get(i).isPay()) {
                                        SectionPayEntity sectionPayEntity = new SectionPayEntity();
                                        sectionPayEntity.sectionId = liveDetailEntity.sectionInfo.getLives().get(i).sectionId;
                                        sectionPayEntity.isValidRequestSuccess = false;
                                        sectionPayList.add(sectionPayEntity);
                                    }
                                }
                            } else {
                                for (int i = 0; i < sectionPayList.size(); i++) {
                                    sectionPayList.get(i).isValidRequestSuccess = false;
                                }
                            }
                        }

                        // Published even when the response failed, so observers can receive null
                        // or an error entity. Then, if the playing section has an entry marked
                        // invalid, the pay overlay is requested.
                        LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                        liveDetailViewModel.getValidEntityMutable().setValue(validEntity);
                        liveDetailViewModel.getSectionPayList().setValue(sectionPayList);
                        if (isSectionPayRequired(liveDetailViewModel.getValidEntityMutable(), getCurrentSectionId())) {
                            LogUtils2.warn("LiveDetailFragment", "  showPageVideoLivingNoPrivilege" + "  currentSectionId : " + getCurrentSectionId() + ", " +
                                    "CurrentSectionIsNeedPay!!!!");
                            showNoPrivilegeView();
                        }

                    }
                });
    }

    /**
     * 获取当前播放的sectionId，播放器中没有时取页面传入的videoModel
     */
    private String getCurrentSectionId() {
        // The player's current id comes first and the page's videoModel is the fallback, so after
        // a commentary switch the newly playing section is the one checked.
        String sectionId = SmartVideoPlayerManager.getInstance().getPlayId();
        if (TextUtils.isEmpty(sectionId)) {
            if (videoModel == null) {
                sectionId = null;
            } else {
                sectionId = videoModel.sectionId;
            }
        }
        return sectionId;
    }

    /**
     * Builds a comma-separated list of paid section ids. For lives A (paid), B (free) and C
     * (paid): index 0 gives "A," because more lives follow, B is skipped, and C is last, giving
     * "A,C". Returns "" when sectionInfo or its lives are null.
     */
    private String getPaySectionIds() {
        String ids = "";
        if (liveDetailEntity.sectionInfo != null && liveDetailEntity.sectionInfo.getLives() != null) {
            for (int i = 0; i < liveDetailEntity.sectionInfo.getLives().size(); i++) {
                if (liveDetailEntity.sectionInfo.getLives().get(i).isPay()) {
                    if (i == 0) {
                        ids = liveDetailEntity.sectionInfo.getLives().get(i).sectionId;
                        if (liveDetailEntity.sectionInfo.getLives().size() > 1) {
                            ids += ",";
                        }
                    } else if (i == liveDetailEntity.sectionInfo.getLives().size() - 1) {
                        ids += liveDetailEntity.sectionInfo.getLives().get(i).sectionId;
                    } else {
                        ids += liveDetailEntity.sectionInfo.getLives().get(i).sectionId + ",";
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Empty hook, called at the end of a successful loadLiveDetail pass, just before
     * onPlaybackReady.
     */
    private void onDataLoaded() {

    }

    private void onPlaybackReady() {
    }

    /**
     * 商品请求成功
     */
    private void onGoodsLoaded() {

    }


    /**
     * Scoped to the host activity, so every caller using the same activity shares one instance and
     * its LiveData.
     */
    private LiveDetailViewModel getLiveDetailViewModel() {
        return ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
    }

    // 创建videoModel
    private VideoModel createVideoModel(LiveEntity entity, String title) {
        // Builds a live VideoModel from one live entry, or returns null for a null entry. isPay is
        // true when pay is "1" or vipPay is 1, so a vip-only section counts as paid. serviceTime
        // is the server clock at build time, stored as a string.
        VideoModel videoModel = null;
        if (entity != null) {
            videoModel = new VideoModel();
            videoModel.isLive = true;
            videoModel.title = title;
            videoModel.sectionId = entity.sectionId;
            videoModel.channelId = entity.getCid();
            videoModel.serviceTime = ServerTime.getInstance().getCurrentServerTime() + "";
            videoModel.startTime = entity.startTime;
            videoModel.endTime = entity.endTime;
            videoModel.outlink = entity.outlink;
            videoModel.isXinying = (1 == entity.vipPay);
            videoModel.isPay = entity.pay.equals("1") || videoModel.isXinying;
            videoModel.cp = entity.cp;
        }
        return videoModel;
    }

    // 根据sectionId在专辑信息中查找对应的直播
    private LiveEntity findLiveEntity(String sectionId, SectionInfoBean sectionInfo) {
        // Linear search by exact sectionId; returns the first match, or null when none matches.
        for (LiveEntity entity : sectionInfo.lives) {
            if (sectionId.equals(entity.sectionId)) {
                return entity;
            }
        }
        return null;
    }


    /**
     * The bundle becomes the fragment's arguments, which initViews passes to initData. It must
     * carry extraVideoModel as a VideoModel or as its JSON string, otherwise the activity is
     * closed.
     */
    public static LiveDetailFragment newInstance(Bundle bundle) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Minimal live model for the commentary playlist: only sectionId, isLive and startTime are
     * set.
     */
    private BaseVideoModel createBaseVideoModel(LiveEntity entity) {
        BaseVideoModel videoModel = null;
        videoModel = new BaseVideoModel();
        videoModel.sectionId = entity.sectionId;
        videoModel.isLive = true;
        videoModel.startTime = entity.startTime;
        return videoModel;
    }

    //过滤逐帧专辑数据
    private List<Commentatorable> filterCommentators(LiveDetailEntity liveDetailEntity, String sectionIdParam) {
        // Keeps only the lives that name a commentator, in their original order, and marks as
        // selected the one whose id equals the given section id. Selection flags on the other
        // entries are left as they were, whereas switchCommentary resets them.
        List<Commentatorable> commentatorables = new ArrayList<>();
        if (liveDetailEntity != null) {
            for (LiveEntity entity : liveDetailEntity.sectionInfo.getLives()) {
                if (!TextUtils.isEmpty(entity.getCommentator())) {
                    if (TextUtils.equals(entity.getId(), sectionIdParam)) {
                        entity.setSelect(true); // 当前播放专辑高亮
                    }
                    commentatorables.add(entity);
                }
            }
        }
        return commentatorables;
    }

    /**
     * 比赛状态View （未开始、已结束）
     *
     * @param liveStatus
     */
    private void setupPlayerStatusView(int liveStatus) {
        // Only creates and configures the view. Callers add it to a container themselves, as
        // loadLiveDetail does for flags 0 and 2.
        playerStatusView = new NewMixedVideoPlayerStatusView(getContext());
        playerStatusView.setStatus(liveStatus, playerStatusListener);
    }

    //外链
    private void setupWebViewPlayer(ViewGroup parentViews) {
        // Wraps a new WebView player in a new playerStatusView, which replaces the field's
        // previous view, and adds it full size to the given parent. The status shown comes from
        // liveFlag, so liveFlag is expected to be set already.
        webViewPlayer = new WebViewPlayView(getContext());
        webViewPlayer.setH5JsCallback(h5JsCallback);
        ViewGroup.LayoutParams wm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerStatusView = new NewMixedVideoPlayerStatusView(getContext());
        playerStatusView.addWebView(webViewPlayer, wm);
        playerStatusView.setStatus(SafeParser.parseInt(liveFlag), playerStatusListener);
        parentViews.addView(playerStatusView, wm);
    }


    private void onMatchAction(MatchActionEntity entity) {
    }


    /**
     * Performs one poll of live race data from the URL in the given RealData. On a "0" result
     * while the activity is still alive, it schedules the next poll, merges base info, statistics
     * and timeline into the cached detail, and during a live refreshes the views that depend on
     * them.
     */
    private void requestRaceInfo(RealData info) {
        GetNewRaceInfoParam param = new GetNewRaceInfoParam();
        param.reqUrl = info.requestUrl;
        new RequestManager(new ICallBackData() {
            @Override
            public Context getContext() {
                return hostContext;
            }

            @Override
            public void resolveResultData(IResult result) {
                // instanceof is false for null, so that check also covers a null result. A failed,
                // foreign or non-"0" result returns before the next 1004 is scheduled, so the
                // polling chain stops there.
                if (result == null || !(result instanceof GetNewRaceInfoResult)) {
                    return;
                }
                GetNewRaceInfoResult raceInfo = (GetNewRaceInfoResult) result;
                if (raceInfo == null
                        || !"0".equals(raceInfo.retCode)
                        || getActivity() == null
                        || getActivity().isFinishing()) {
                    return;
                }

                // Any queued 1004 is removed first, so only one poll stays pending. The delay is
                // requestSecond in seconds; for example, "15" gives 15000 ms, and 9999 is passed
                // to the parser as its fallback value.
                timerHandler.removeMessages(1004);
                Message message = timerHandler.obtainMessage(1004, info);
                timerHandler.sendMessageDelayed(message, (SafeParser.parseInt(info.requestSecond, 9999) * 1000));
                onMatchAction(raceInfo.data);
                if (liveDetailEntity != null) {
                    if (liveDetailEntity.matchData != null && liveDetailEntity.matchData.matchEventData != null &&
                            liveDetailEntity.matchData.matchEventData.data != null && raceInfo.data != null) {
                        // Each part is replaced only when the response carries it, so a partial
                        // response keeps the older parts.
                        if (raceInfo.data.baseinfo != null) {
                            liveDetailEntity.matchData.matchEventData.data.baseinfo = raceInfo.data.baseinfo;
                        }
                        if (raceInfo.data.statistics2 != null) {
                            liveDetailEntity.matchData.matchEventData.data.statistics2 = raceInfo.data.statistics2;
                        }
                        if (raceInfo.data.timeline != null) {
                            liveDetailEntity.matchData.matchEventData.data.timeline = raceInfo.data.timeline;
                        }
                    }

                    if (liveDetailEntity.sectionInfo != null && raceInfo.data != null && raceInfo.data.baseinfo != null) {
                        liveDetailEntity.sectionInfo.updateRealTimeProperty(raceInfo.data.baseinfo);
                    }
                }


                // The cate refreshes run only when getCateFragment returns a fragment; the overlay
                // text and the against view are updated regardless.
                if (SafeParser.parseInt(liveFlag) == 1) {
                    if (getCateFragment() != null) {
                        getCateFragment().refreshStatistics();
                        getCateFragment().refreshTimeline();
                        getCateFragment().refreshAgainst();
                    }


                    // The overlay text is the period string and the play-time string joined by one
                    // space, and it is set only while an overlay exists.
                    if (noPrivilegeView != null) {
                        if (raceInfo != null && raceInfo.data != null && raceInfo.data.baseinfo != null) {
                            String periodFormatString = raceInfo.data.baseinfo.getPeriodFormatString();
                            periodFormatString += " ";
                            periodFormatString += raceInfo.data.baseinfo.getPlayTimeFormatString();
                            noPrivilegeView.setInfoText(periodFormatString);
                        }
                    }
                    //开场界面刷新
                    if (matchAgainstView != null) {
                        matchAgainstView.setSectionInfo(liveDetailEntity.sectionInfo);
                    }
                }

            }

            @Override
            public void onRequestError(VolleyError errorCode) {
                if (getCateFragment() != null) {

                }
            }
        }, false).request(param, true);
    }

    /**
     * Dispatches a chosen out link by its videoSourceType. Types 1, 2 and 5 open the address
     * through an ACTION_VIEW intent, 4 plays an animation page in this page's web player, and 3
     * sends the address through the registered MessageSender. Null links and empty addresses are
     * ignored, and unknown types are only logged.
     */
    private void handleVideoOutLink(SectionInfoBean.VideoOutLink videoOutLink) {
        if (videoOutLink != null && !TextUtils.isEmpty(videoOutLink.linkAddress)) {
            String linkAddress = videoOutLink.linkAddress;

            switch (videoOutLink.videoSourceType) {
                case "1":
                case "2":
                case "5":
                    LogUtils2.info("LiveDetailFragment", "handleVideoOutLinkClicked: target : " + "outlink");
                    openExternalLink(linkAddress);
                    disableOrientationSensor();
                    resetWebView();
                    break;
                case "4": //动画直播
                    LogUtils2.info("LiveDetailFragment", "handleVideoOutLinkClicked: \u52a8\u753b\u76f4\u64ad");
                    // The web player and sensor are created on first use only; later animation
                    // links reuse them.
                    if (webViewPlayer == null) {
                        handleVisibility(true); //打开全屏
                    }

                    if (outLinkSwitchView != null) {
                        outLinkSwitchView.removeFromParent();
                    }
                    loadWebUrl(linkAddress);
                    // Rotation sensing is started and allowed for the animation page, while the
                    // other link types stop sensing and blank the web view.
                    enableOrientationSensor(); // 开启屏幕旋转
                    allowOrientationChange = true; //允许旋转
                    break;
                case "3":
                    LogUtils2.info("LiveDetailFragment", "handleVideoOutLinkClicked: target : " + "innerlink");
                    MessageSender messageSender = ServiceRegistry.getInstance().getService(MessageSender.class);
                    if (messageSender != null) {
                        messageSender.send(linkAddress);
                    }
                    disableOrientationSensor();
                    resetWebView();
                    break;
                default:
                    LogUtils2.info("LiveDetailFragment", "外链类型 " + videoOutLink.videoSourceType);
                    break;
            }
        }

    }

    /**
     * Merges a goods response into sectionPayList (price, original price and coupon settings) and
     * builds one GroupEntity per goods entry. Goods are matched to pay entries and to lives
     * through rightsNo, which is compared with section ids.
     */
    private void handleGoodsList(BatchGetGoodsEntity batchGetGoodsEntity) {
        if (batchGetGoodsEntity != null && "0".equals(batchGetGoodsEntity.code)) {
            if (batchGetGoodsEntity.data != null && batchGetGoodsEntity.data.goodsList != null) {
                for (int i = 0; i < batchGetGoodsEntity.data.goodsList.size(); i++) {
                    GoodsListEntity goodsListEntity = batchGetGoodsEntity.data.goodsList.get(i);
                    SectionPayEntity sectionPayEntity = null;
                    if (sectionPayList != null && sectionPayList.size() > 0) {
                        for (int j = 0; j < sectionPayList.size(); j++) {
                            // The first pay entry whose sectionId equals rightsNo is reused; a
                            // goods entry with no match gets a new pay entry appended.
                            if (sectionPayList.get(j).sectionId.equals(goodsListEntity.rightsNo)) {
                                sectionPayEntity = sectionPayList.get(j);
                                break;
                            }
                        }
                    }
                    if (sectionPayEntity == null) {
                        sectionPayEntity = new SectionPayEntity();
                        sectionPayList.add(sectionPayEntity);
                    }
                    GroupEntity groupEntity = new GroupEntity();
                    sectionPayEntity.sectionId = goodsListEntity.rightsNo;
                    sectionPayEntity.price = SafeParser.parseDouble(goodsListEntity.price);
                    sectionPayEntity.originPrice = SafeParser.parseDouble(goodsListEntity.originPrice);
                    groupEntity.originalPrice = SafeParser.parseDouble(goodsListEntity.originPrice);
                    groupEntity.sectionId = goodsListEntity.rightsNo;
                    if (liveDetailEntity != null && liveDetailEntity.sectionInfo != null && liveDetailEntity.sectionInfo.lives != null) {
                        for (int z = 0; z < liveDetailEntity.sectionInfo.lives.size(); z++) {
                            LiveEntity liveEntity = liveDetailEntity.sectionInfo.lives.get(z);
                            if (groupEntity.sectionId.equals(liveEntity.sectionId)) {
                                groupEntity.sectionBeginTime = liveEntity.startTime;
                                // Commentator names are joined with "/": names X, Y and Z give
                                // "X/Y/Z", and a single name gives just "X". A live without
                                // commentators gets a fixed default text.
                                if (liveEntity.commentatorList != null && liveEntity.commentatorList.size() > 0) {
                                    for (int k = 0; k < liveEntity.commentatorList.size(); k++) {
                                        if (k == 0) {
                                            groupEntity.commtorDesc = liveEntity.commentatorList.get(k).name;
                                            if (liveEntity.commentatorList.size() != 1) {
                                                groupEntity.commtorDesc += "/";
                                            }
                                        } else if (k != liveEntity.commentatorList.size() - 1) {
                                            groupEntity.commtorDesc = groupEntity.commtorDesc + liveEntity.commentatorList.get(k).name + "/";
                                        } else {
                                            groupEntity.commtorDesc = groupEntity.commtorDesc + liveEntity.commentatorList.get(k).name;

                                        }
                                    }
                                } else {
                                    groupEntity.commtorDesc = "PP体育解说";
                                }
                            }
                        }
                    }

                    if (goodsListEntity.propertyList != null) {
                        List<PropertyListEntity> propertyListEntities = goodsListEntity.propertyList;
                        for (int j = 0; j < propertyListEntities.size(); j++) {
                            switch (propertyListEntities.get(j).propertyNo) {
                                // 抵用券金额
                                case "PROPM":
                                    sectionPayEntity.couponsNumber = propertyListEntities.get(j).propertyValue;
                                    break;
                                // 是否使用抵用券
                                case "PROPL":
                                    sectionPayEntity.isUseCoupons = propertyListEntities.get(j).propertyValue;
                                    break;
                                // 参团人数
                                case "PROPH":
                                    groupEntity.groupNumber = propertyListEntities.get(j).propertyValue;
                                    break;
                                // 团购价
                                case "PROPI":
                                    groupEntity.groupPrice = propertyListEntities.get(j).propertyValue;
                                    break;
                                // 拼团开始时间
                                case "PROPJ":
                                    groupEntity.groupBeginTime = propertyListEntities.get(j).propertyValue;
                                    break;
                                // 拼团结束时间
                                case "PROPK":
                                    groupEntity.groupEndTime = propertyListEntities.get(j).propertyValue;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Offers missing either group time are not added to groupEntities, but their
                    // price and coupon data stay in sectionPayList.
                    if (!TextUtils.isEmpty(groupEntity.groupBeginTime) && !TextUtils.isEmpty(groupEntity.groupEndTime)) {

                        groupEntities.add(groupEntity);
                    }
                }

            }
            onGoodsLoaded();
        }
        // These steps run whatever the goods response was: a logged-in user's group orders are
        // queried from liveDetailEntity's lives, and sectionPayList is published in every case.
        if (UserManager.isLoggedIn()) {
            queryGroupBookOrders(liveDetailEntity.sectionInfo.lives);
        }
        LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(LiveDetailViewModel.class);
        liveDetailViewModel.getSectionPayList().setValue(sectionPayList);
    }


    //【请求详情接口success成功后，更新活动状态】
    private void updateLiveStateFromEntity(LiveDetailEntity entity) {

        // Type "1" reads liveFlag and type "2" reads matchStatus; both map "0", "1" and "2" to 0,
        // 1 and 2. Any other type or value leaves liveStatusValue unchanged; for example,
        // matchStatus "3" keeps the previous value.
        if ("1".equals(entity.type)) {
            if ("0".equals(entity.liveFlag)) {
                liveStatusValue = 0; //直播前
            } else if ("1".equals(entity.liveFlag)) {
                liveStatusValue = 1; //直播中
            } else if ("2".equals(entity.liveFlag)) {
                liveStatusValue = 2; //直播后
            }
        } else if ("2".equals(entity.type)) {
            if ("0".equals(entity.matchStatus)) {
                liveStatusValue = 0; //直播前
            } else if ("1".equals(entity.matchStatus)) {
                liveStatusValue = 1; //直播中
            } else if ("2".equals(entity.matchStatus)) {
                liveStatusValue = 2; //直播后
            }
        }


    }

    /**
     * Builds a status view containing a match against view, adds it full size to
     * playStatusContainer and shows the container. Each call adds another view to the container.
     */
    private void showMatchStatusView(LiveDetailEntity entity, int liveStatus) {
        playerStatusView = new NewMixedVideoPlayerStatusView(getContext());
        playerStatusView.setStatus(liveStatus, playerStatusListener);
        ViewGroup.LayoutParams wm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerStatusView.addContent(createMatchAgainstView(entity, liveStatus), wm);
        playStatusContainer.addView(playerStatusView, wm);
        playStatusContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reacts to a login or pay callback. login_type 3 rechecks pay validity and plays the section
     * named in the callback; login_type 0 refreshes the group orders.
     */
    private void handleLoginCategory(ValidCallBackEntity callBackEntity) {
        if (callBackEntity != null) {
            if (callBackEntity.login_type == 3) {
                loadPayValidity();
                if (!TextUtils.isEmpty(callBackEntity.sectionId)) {
                    BaseVideoModel videoModel = null;
                    try {
                        // The commentary playlist is searched first so an existing model, with its
                        // start time, is reused. Otherwise a bare live model is built from the
                        // section id.
                        PlaylistManager playLists = AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR).getVideoList();
                        if (playLists != null) {
                            videoModel = playLists.findByPlayId(callBackEntity.sectionId);
                        }


                        if (videoModel == null) {
                            videoModel = new BaseVideoModel();
                            videoModel.isLive = true;
                            videoModel.sectionId = callBackEntity.sectionId;
                        }
                        playVideoModel(videoModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (callBackEntity.login_type == 0) {
                queryGroupBookOrders(liveDetailEntity.sectionInfo.getLives());
            }
            // The unconditional call below runs whether or not isLogin is set, including for a
            // null callback, so the login views always receive true.
            if (callBackEntity.isLogin) {
                dispatchVisibilityChanged(true);
            }

        }
        dispatchVisibilityChanged(true);
    }


    /**
     * @param videoModel：播放
     */
    private void playVideoModel(BaseVideoModel videoModel) {
        // Resetting canPlayByPlayCheck before attaching makes the overlay decision depend only on
        // the next reportPlayError for this model.
        if (playerLauncher != null) {
            canPlayByPlayCheck = false;
            playerLauncher.attach(playContainer, videoModel, playInfoCallback);
        }
    }

    /**
     * 比赛详情概况
     */
    private void loadMatchOverview(String matchId, String infoId, String status) {
        // The overview result is stored in the view model and LiveInfoFragment redraws its cate
        // content. Errors are ignored, so the previous overview stays in place.
        repository.getMatchOverview(
                matchId, infoId, status
        ).subscribe(new io.reactivex.Observer<LiveMatchOverviewEntityResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LiveMatchOverviewEntityResult result) {
                onOverviewResult(result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void onOverviewResult(LiveMatchOverviewEntityResult result) {
                LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                liveDetailViewModel.getLiveMatchOverviewEntity().setValue(result.data);
                //刷新cate内容
                if (liveInfoFragment != null) {
                    liveInfoFragment.refreshCate();
                }


            }
        });
    }

    /**
     * Requests goods for the paid lives, with one "CATEB" category per id. For lives A (paid) and
     * B (paid), sections become "A,B" and categories "CATEB,CATEB". Returns early for an empty
     * list or when no live is paid. The response goes through handleGoodsList before the raw
     * entity is published.
     */
    private void loadGoods(List<LiveEntity> lives) {
        String categorys = "";
        String sections = "";
        if (lives == null || lives.size() == 0) {
            return;
        }
        for (int i = 0; i < lives.size(); i++) {
            if (lives.get(i).isPay()) {
                if (i == 0) {
                    sections = lives.get(i).sectionId;
                    categorys += "CATEB";
                    if (lives.size() > 1) {
                        sections += ",";
                        categorys += ",";
                    }
                } else if (i == lives.size() - 1) {
                    sections += lives.get(i).sectionId;
                    categorys += "CATEB";
                } else {
                    sections += lives.get(i).sectionId + ",";
                    categorys += "CATEB,";
                }
            }
        }

        if (TextUtils.isEmpty(sections)) {
            return;
        }
        repository.getBatchGetGoods(sections, categorys).subscribe(new io.reactivex.Observer<BatchGetGoodsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BatchGetGoodsEntity batchGetGoodsEntity) {
                onGoodsResult(batchGetGoodsEntity);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void onGoodsResult(BatchGetGoodsEntity batchGetGoodsEntity) {

                handleGoodsList(batchGetGoodsEntity);
                LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(LiveDetailViewModel.class);
                liveDetailViewModel.getBatchGetGoodsEntity().setValue(batchGetGoodsEntity);

            }
        });
    }

    //初始化相关专辑
    private void initRelativeAlbum(List<BaseVideoModel> videoModels, List<RePlaySectionEntity> replaySectionEntities) {
        // Installs the replay list as the RELATIVE album, sets its sections from the same entities
        // and starts the first item. An empty list changes nothing and plays nothing.
        if (!videoModels.isEmpty()) {
            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).setVideoList(new PlaylistManager(videoModels));
            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().setSections(convertToPlayerReplaySections(replaySectionEntities));
            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).getVideoList().setCurrentIndex(0); //当前播放的下标
            playVideoModel(videoModels.get(0));
        }
    }

    /**
     * Passes the flag to the pay overlay and to the against view, whichever of them exist.
     */
    private void dispatchVisibilityChanged(boolean loginVisibility) {
        if (noPrivilegeView != null) {
            noPrivilegeView.hideGoLogin(loginVisibility);
        }
        if (matchAgainstView != null) {
            matchAgainstView.setLoginVisible(loginVisibility);
        }
    }


    //根据专辑id播放
    private void playSection(boolean isLive, String sectionId, String title, String startTime) {
        // A live target is addressed by sectionId and a non-live one by videoId; the same string
        // goes into whichever field applies.
        BaseVideoModel videoModel = null;
        videoModel = new BaseVideoModel();
        if (isLive) {
            videoModel.sectionId = sectionId;
        } else {
            videoModel.videoId = sectionId;
        }
        videoModel.isLive = isLive;
        videoModel.startTime = startTime;
        videoModel.title = title;
        if (playerLauncher != null) {
            canPlayByPlayCheck = false;
            playerLauncher.attach(playContainer, videoModel, playInfoCallback);
        }
    }

    /**
     * True when sectionPayList holds an entry for the section with isValid false. The LiveData
     * argument only has to be non-null; its value is not read. A null sectionId or an empty list
     * gives false.
     */
    private boolean isSectionPayRequired(MutableLiveData<ListValidEntity> mutableLiveData, String sectionId) {
        boolean isNeedToPay = false;
        if (mutableLiveData != null) {
            for (int i = 0; i < sectionPayList.size(); i++) {
                SectionPayEntity sectionPayEntity = sectionPayList.get(i);
                if (sectionPayEntity != null && sectionPayEntity.sectionId.equals(sectionId) && !sectionPayEntity.isValid) {
                    return true;
                }
            }
        }
        return isNeedToPay;
    }

    @NonNull
    private View createMatchAgainstView(LiveDetailEntity entity, int liveStatus) {
        // Also stores the new view in matchAgainstView, so later race-info polls and login changes
        // update the view created last.
        matchAgainstView = new NewMatchAgainstView(getContext());
        if (entity.matchSupportData != null) {
            matchAgainstView.setMatchSupportView(entity.matchSupportData);
        }
        matchAgainstView.bindLiveDetail(entity, videoModel, liveStatus);
        matchAgainstView.setBackgroundColor(getResources().getColor(R.color.transparent));
        return matchAgainstView;
    }

    /**
     * Reads the page arguments, then starts loading. extraVideoModel may be a VideoModel or its
     * JSON string; anything else closes the activity and returns. extra_select_tab_position
     * defaults to -1, from_review to false and extraLiveType to 2.
     */
    private void initData(Bundle arguments) {
        LogUtils2.info("LiveDetailFragment", "initData: ");
        showLoading();
        Serializable vModel = arguments.getSerializable("extraVideoModel");
        selectedTabPosition = arguments.getInt("extra_select_tab_position", -1);

        if (vModel instanceof VideoModel) {
            videoModel = (VideoModel) vModel;
        } else if (vModel instanceof String) {
            Gson gson = new Gson();
            videoModel = gson.fromJson(String.valueOf(vModel), VideoModel.class);
        } else {
            ((Activity) getContext()).finish();
            return;
        }
        if (autoStartLive && videoModel != null) {
            playSection(true, videoModel.sectionId, "", null);
        }
        arguments.getString("extraVideoSource");
        isReview = arguments.getBoolean("from_review", false);
        liveType = arguments.getInt("extraLiveType", 2);
        // Server time is synced again before loading, because the later live-window check reads
        // ServerTime.
        repository.syncServerTime();
        playAndFetchDetail();
    }

    /**
     * Reads activity settings from the detail: the guess ids from the gold-guess URL, the static
     * matchId and the support match id. It then starts the 1002 tick loop when a gift or
     * gold-guess activity applies, and schedules the first race-info poll.
     */
    private void handleActivityInfo(LiveDetailEntity entity) {
        if (entity != null) {
            if (entity.actGoldGuessData != null && entity.actGoldGuessData.showFlag.equals("1") && entity.actGoldGuessData.data != null) {
                // The match id comes from the guess URL's query; for example, a URL ending in
                // ?matchId=123 gives "123". showGid and pushId then come from the locally stored
                // push record for that id, or "" when there is none.
                guessMatchId = Uri.parse(entity.actGoldGuessData.data.goldGuessUrl).getQueryParameter("matchId");
                showGid = getShowGid(guessMatchId);
                pushId = getPushId(guessMatchId);
            }
            if (entity.sectionInfo != null) {
                matchId = "" + entity.sectionInfo.matchId;
            }

            if (entity.matchSupportData != null) {
                supportMatchId = entity.matchSupportData.matchId;
            }

            // First pass, using the entity argument. While live, a shown gift activity sets the
            // interval to requestMinute (10 when it is 0); otherwise a shown gold guess uses
            // rollingSeconds (10 when missing or empty). Either way, queued ticks are removed and
            // a tick is sent at once.
            if (entity != null && liveStatusValue == 1) {
                if (entity.actGiftData != null && "1".equals(entity.actGiftData.showFlag)) {
                    requestIntervalSeconds = entity.actGiftData.requestMinute != 0 ? entity.actGiftData.requestMinute : 10;
                    timerHandler.removeMessages(1002);
                    timerHandler.sendEmptyMessage(1002);
                } else if (entity.actGoldGuessData != null && "1".equals(entity.actGoldGuessData.showFlag)) {
                    if (entity.actGoldGuessData.data != null) {
                        requestIntervalSeconds = !TextUtils.isEmpty(entity.actGoldGuessData.data.rollingSeconds) ? SafeParser.parseInt(entity.actGoldGuessData.data.rollingSeconds) : 10;
                    } else {
                        requestIntervalSeconds = 10;
                    }

                    timerHandler.removeMessages(1002);
                    timerHandler.sendEmptyMessage(1002);
                }
            }
            // Second pass, using the field. It can override the interval set above; for example, a
            // gift requestMinute of 0 now gives 5, not 10. Both callers assign the field from the
            // same entity before calling, so both passes read the same data.
            if (liveDetailEntity != null && liveDetailEntity.actGiftData != null) {
                requestIntervalSeconds = liveDetailEntity.actGiftData.requestMinute == 0 ? 5 : liveDetailEntity.actGiftData.requestMinute;
                if ("1".equals(liveDetailEntity.actGiftData.showFlag) && SafeParser.parseInt(liveFlag) == 1) {
                    // Removing before sending keeps a single tick chain, even when several
                    // branches fire in one call.
                    timerHandler.removeMessages(1002);
                    timerHandler.sendEmptyMessage(1002);
                } else if (liveDetailEntity.actGoldGuessData != null && SafeParser.parseInt(liveFlag) == 1) {
                    // Reads actGoldGuessData.data only when it is present.
                    if (liveDetailEntity.actGoldGuessData.data != null && !TextUtils.isEmpty(liveDetailEntity.actGoldGuessData.data.rollingSeconds)) {
                        requestIntervalSeconds = SafeParser.parseInt(liveDetailEntity.actGoldGuessData.data.rollingSeconds);
                    }
                    if ("1".equals(liveDetailEntity.actGoldGuessData.showFlag)) {
                        timerHandler.removeMessages(1002);
                        timerHandler.sendEmptyMessage(1002);
                    }
                }
            } else if (liveDetailEntity != null && liveDetailEntity.actGoldGuessData != null && "1".equals(liveDetailEntity.actGoldGuessData.showFlag)) {
                timerHandler.removeMessages(1002);
                timerHandler.sendEmptyMessage(1002);
            }
            // The first race-info poll runs 2 s after load. realData is also kept on the handler,
            // so a 1004 message without an object can reuse it.
            final RealData info = entity != null && entity.matchData != null ? entity.matchData.realData : null;
            if (info != null && "1".equals(info.showFlag)) {
                timerHandler.setRealData(info);
                Message message = timerHandler.obtainMessage(1004, info);
                timerHandler.sendMessageDelayed(message, 2000L);
            }
        }
    }

    /**
     * Sends the user's name, token and one CATEB right for every live (paid or not) as JSON. Each
     * returned order is attached to the group entries with the same section id, and then
     * groupEntities is published. Errors leave the last published list as it was.
     */
    private void queryGroupBookOrders(List<LiveEntity> lives) {
        UsersInfo usersInfo = new UsersInfo();
        List<UsersInfo.RightsBean> rightsBeans = new ArrayList<>();
        usersInfo.setToken(UserManager.getUserToken());
        usersInfo.setUserName(UserManager.getNickname());
        for (int i = 0; i < lives.size(); i++) {
            UsersInfo.RightsBean rightsBean = new UsersInfo.RightsBean();
            rightsBean.setRightCategory("CATEB");
            rightsBean.setRightNo(lives.get(i).sectionId);
            rightsBeans.add(rightsBean);
        }
        Gson gson = new Gson();
        usersInfo.setRights(rightsBeans);
        repository.getGroupBookOrderList(
                gson.toJson(usersInfo).toString()
        ).subscribe(new io.reactivex.Observer<GroupBookOrderListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(GroupBookOrderListEntity groupBookOrderListEntity) {
                onGroupBookOrders(groupBookOrderListEntity);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            private void onGroupBookOrders(GroupBookOrderListEntity groupBookOrderListEntity) {
                if (groupBookOrderListEntity != null && groupBookOrderListEntity.data != null) {
                    for (int i = 0; i < groupBookOrderListEntity.data.size(); i++) {
                        if (groupEntities != null && groupEntities.size() > 0) {
                            for (int j = 0; j < groupEntities.size(); j++) {
                                // Every matching group entry gets the order, and a later order for
                                // the same section overwrites an earlier one.
                                if (groupEntities.get(j).sectionId.equals(groupBookOrderListEntity.data.get(i).rightsNo)) {
                                    groupEntities.get(j).orderListEntity = groupBookOrderListEntity.data.get(i);
                                }
                            }
                        }
                    }
                }
                LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                liveDetailViewModel.getGroupBookOrderListEntity().setValue(groupEntities);
            }
        });
    }

    /**
     * Used instead of the against view when the section has no team info. Category clicks go to
     * LiveInfoFragment, if it already exists.
     */
    private View createProgramHeaderView(LiveDetailEntity liveDetailEntity, int liveStatus) {
        programHeaderView = new LiveProgramHeaderView(getContext());
        programHeaderView.bindData(liveDetailEntity, liveStatus);
        if (liveInfoFragment != null) {
            programHeaderView.setLiveCateClickListener(liveInfoFragment);
        }
        return programHeaderView;
    }


    /**
     * {@link RePlaySectionEntity} => {@link VideoModel}
     */
    private List<BaseVideoModel> convertToVideoModels(List<RePlaySectionEntity> results) {
        // Maps each replay entry to an auto-playing, auto-advancing VOD model whose channel id
        // also serves as its video id, with status 2 and the slot URL kept in an EPG model. Null
        // or empty input gives an empty list, never null.
        List<BaseVideoModel> models = null;
        if (hasReplayList(results)) {
            models = new ArrayList<>();
            VideoModel model;
            for (RePlaySectionEntity entity : results) {
                model = new VideoModel();
                model.channelId = entity.channel_id;
                model.videoId = entity.channel_id;
                model.isAutoNext = true;
                model.isLive = false;
                model.isPay = entity.pay.equals("1");
                model.autoPlay = true;
                model.title = entity.title;
                model.status = 2;
                model.epgModel = new EpgVideoModel();
                model.epgModel.sloturl = entity.sloturl;
                models.add(model);
            }
        } else {
            models = new ArrayList<>();
        }
        return models;
    }


    /**
     * Enters full-screen web mode: builds the web player inside aspectFillView, sets the exit
     * button as requested with sharing off, and starts a new orientation sensor. The sensor
     * applies orientations only while allowOrientationChange is true. Each call creates a new web
     * player and a new sensor.
     */
    private void handleVisibility(boolean showExit) {
        setupWebViewPlayer(aspectFillView);

        playerStatusView.setExitEnabled(showExit);
        playerStatusView.setExitVisible(showExit);
        playerStatusView.setupShare(false);//设置分享按钮是否可用
        try {
            inFullscreenMode = true;
            allowOrientationChange = true;
            orientationHelper = new OrientationSensor2(getActivity(), new OrientationSensor2.OrientationListener() {
                @Override
                public boolean isAutoRotateEnabled() {
                    return allowOrientationChange;
                }

                @Override
                public void onScreenOrientationChanged(int orientation) {
                    Activity activity = (Activity) getContext();
                    // setRequestedOrientation is skipped when that orientation is already
                    // requested.
                    if (orientation != activity.getRequestedOrientation()) {
                        activity.setRequestedOrientation(orientation);
                    }
                }
            });

            orientationHelper.start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads detail by section id (liveType 2) and builds the whole page from the result.
     */
    private void loadLiveDetail(String sectionId) {
        repository.getLiveDetail(
                sectionId
        ).subscribe(new io.reactivex.Observer<LiveDetailEntityResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LiveDetailEntityResult result) {
                onLiveDetailResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // The player utility records 18006 when this load fails, 18005 when no section
                // info comes back, and 0 on success.
                _VideoPlayerUtils.getInstance(AppContextHolder.context).setLiveChannelErrorCode(18006);
                showNoDataView();
                hideLoading();

            }

            @Override
            public void onComplete() {
                // On completion the no-data view and the loading state are hidden; onError hides
                // loading but shows the no-data view.
                hideNoDataView();
                hideLoading();
            }

            private void onLiveDetailResult(LiveDetailEntityResult result
            ) {
                try {
                    _VideoPlayerUtils.getInstance(AppContextHolder.context).getIfEndConsuming();
                    LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                    // The view model keeps the entity, and liveDetailEntity is read back from it,
                    // so both refer to whatever getLiveDetailEntity returns.
                    liveDetailViewModel.setLiveDetailEntity(result.data);
                    liveDetailEntity = liveDetailViewModel.getLiveDetailEntity();
                    liveFlag = liveDetailEntity.liveFlag;

                    //返回直播专辑为空则以错误信息告示用户并关闭页面。
                    if (liveDetailEntity.sectionInfo == null) {
                        _VideoPlayerUtils.getInstance(AppContextHolder.context).setLiveChannelErrorCode(18005);
                        LogUtils2.info("LiveDetailFragment", "getLiveDetailData.onNext: " + result.retCode + " : " + result.retMsg);
                        SmartVideoPlayerManager.getInstance().stopLiveFrame();
                        Toast.makeText(hostContext, result.retCode + " : " + result.retMsg, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        return;
                    }
                    String sdspMatchId_ = liveDetailEntity.sectionInfo.sdspMatchId;
                    String id_ = liveDetailEntity.sectionInfo.id;
                    _VideoPlayerUtils.getInstance(AppContextHolder.context).setLiveChannelErrorCode(0);
                    // loadGoods and loadPayValidity both write sectionPayList. Whichever answers
                    // first creates the entries, and the other merges into them by section id.
                    loadMatchOverview(sdspMatchId_, id_, liveFlag);
                    loadGoods(liveDetailEntity.sectionInfo.lives);
                    loadPayValidity(); //接口请求判断用户的所有套餐包信息
                    // The interactive fragment is created before the views below, so the program
                    // header can link to liveInfoFragment.
                    initInteractiveFragment();
                    updateLiveStateFromEntity(liveDetailEntity);
                    handleActivityInfo(liveDetailEntity);
                    if (liveStatusValue == 0) {

                    }
                    // The static statistics fields in VideoStatUtil are set to this page's match
                    // id and parsed flag.
                    VideoStatUtil.pageId = sdspMatchId_;
                    VideoStatUtil.pageState = SafeParser.parseInt(liveFlag);

                    //解说专辑改变---播放对应的专辑
                    liveDetailViewModel.addCommentorObserver(new Observer<String>() {
                        @Override
                        public void onChanged(@Nullable String commentatorId) {
                            try {
                                if (!TextUtils.isEmpty(commentatorId)) {
                                    //切换逐帧专辑
                                    switchCommentary(commentatorId);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    //登录状态改变监听
                    liveDetailViewModel.addLoginCategoryObserver(new Observer<ValidCallBackEntity>() {
                        @Override
                        public void onChanged(@Nullable ValidCallBackEntity callBackEntity) {
                            if (callBackEntity != null) {
                                try {
                                    handleLoginCategory(callBackEntity);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    //直播前
                    if (SafeParser.parseInt(liveFlag) == 0) {
                        // Before the live, any live frame is stopped and a status view with
                        // sharing on shows either the against view (with team info) or the program
                        // header.
                        SmartVideoPlayerManager.getInstance().stopLiveFrame();
                        setupPlayerStatusView(0);
                        if (liveDetailEntity.sectionInfo != null) {
                            if (liveDetailEntity.sectionInfo.teamInfo != null) {
                                ViewGroup.LayoutParams wm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                playerStatusView.addContent(createMatchAgainstView(liveDetailEntity, 0), wm);
                                playStatusContainer.addView(playerStatusView, wm);
                                playStatusContainer.setVisibility(View.VISIBLE);
                                playerStatusView.setupShare(true);
                            } else {
                                ViewGroup.LayoutParams wm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                playerStatusView.addContent(createProgramHeaderView(liveDetailEntity, 0), wm);
                                playStatusContainer.addView(playerStatusView, wm);
                                playStatusContainer.setVisibility(View.VISIBLE);
                                playerStatusView.setupShare(true);
                            }
                        }
                    } else if (SafeParser.parseInt(liveFlag) == 2) {// 直播后
                        // After the live, the status view is shown only when there is no replay
                        // list. With replays, the album below plays instead and this view is never
                        // added to the container.
                        setupPlayerStatusView(2);
                        if (liveDetailEntity.sectionInfo != null && ListUtils.isEmpty(liveDetailEntity.sectionInfo.channelAfter)) {
                            if (liveDetailEntity.sectionInfo.teamInfo != null) {
                                ViewGroup.LayoutParams wm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                playerStatusView.addContent(createMatchAgainstView(liveDetailEntity, 2), wm);
                                playerStatusView.setBackgroundResource(R.drawable.player_default_bg);
                                playerStatusView.getContentContainer().setBackgroundResource(R.color.transparent);
                                playerStatusView.getTopBar().setBackgroundResource(R.color.transparent);
                                playStatusContainer.addView(playerStatusView, wm);
                                playStatusContainer.setVisibility(View.VISIBLE);

                                playerStatusView.setupShare(false);
                            } else {
                                ViewGroup.LayoutParams wm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                playerStatusView.addContent(createProgramHeaderView(liveDetailEntity, 2), wm);
                                playerStatusView.setBackgroundResource(R.drawable.player_default_bg);
                                playerStatusView.getContentContainer().setBackgroundResource(R.color.transparent);
                                playerStatusView.getTopBar().setBackgroundResource(R.color.transparent);
                                playStatusContainer.addView(playerStatusView, wm);
                                playStatusContainer.setVisibility(View.VISIBLE);
                                playerStatusView.setupShare(false);
                            }
                        }
                    }
                    // Before and during the live, the commentator list is rebuilt with the page's
                    // section highlighted; switchCommentary later reuses this list.
                    if (SafeParser.parseInt(liveFlag) == 0 || SafeParser.parseInt(liveFlag) == 1) {

                        //更新逐帧数据
                        commentatorList = filterCommentators(liveDetailViewModel.getLiveDetailEntity(), videoModel.sectionId);

                    }
                    if (SafeParser.parseInt(liveFlag) == 2) {
                        // When replays exist they become the RELATIVE album and the first one
                        // starts; otherwise the player container is hidden.
                        if ((liveDetailViewModel.getLiveDetailEntity()).sectionInfo.channelAfter != null && (liveDetailViewModel.getLiveDetailEntity()).sectionInfo.channelAfter.size() > 0) {
                            relatedVideoModels = convertToVideoModels((liveDetailViewModel.getLiveDetailEntity()).sectionInfo.channelAfter);
                            initRelativeAlbum(relatedVideoModels, (liveDetailViewModel.getLiveDetailEntity()).sectionInfo.channelAfter);
                        } else {
                            if (playContainer != null) {
                                playContainer.setVisibility(View.GONE);
                            }
                        }
                    } else if (SafeParser.parseInt(liveFlag) == 1) {
                        // During the live, the start time comes from the live whose sectionId
                        // equals sectionInfo.id, and it is copied into videoModel.
                        SectionInfoBean sectionInfo = (liveDetailViewModel.getLiveDetailEntity()).sectionInfo;
                        LiveEntity liveEntity = findLiveEntity(liveDetailEntity.sectionInfo.id, sectionInfo);
                        String startTime = liveEntity.startTime;
                        videoModel.startTime = startTime;
                        if (!autoStartLive && videoModel != null) {
                            if (!TextUtils.isEmpty(videoModel.sectionId)) {
                                videoModel.isLive = true;
                            } else if (!TextUtils.isEmpty(videoModel.channelId)) {
                                videoModel.isLive = false;
                            }

                            // Playback starts only when server time is strictly between the first
                            // live's start and end. For example, with start 20:00 and end 22:00,
                            // server time 21:00 plays, while 19:59 or exactly 22:00 goes to the
                            // pay-overlay path.
                            if (result.data != null && result.data.sectionInfo != null && result.data.sectionInfo.getLives().size() > 0) {
                                //判断当前时间是否在直播时间内
                                boolean isFirstGoPlay = ServerTime.getInstance().getCurrentServerTime() > DateUtil.parseDateAuto(result.data.sectionInfo.getLives().get(0).startTime).getTime()
                                        && ServerTime.getInstance().getCurrentServerTime() < DateUtil.parseDateAuto(result.data.sectionInfo.getLives().get(0).endTime).getTime();
                                if (isFirstGoPlay) {
                                    playSection(videoModel.isLive, videoModel.sectionId, liveDetailEntity.sectionInfo.title, startTime);
                                    SmartVideoPlayerManager.getInstance().setCurrentTag(startTime);
                                    updateStartTimeInPlayer(startTime);
                                } else {
                                    LogUtil2.logInfo("ljp", "   showPageVideoLivingNoPrivilege  isFirstGoPlay!!!!");
                                    showNoPrivilegeView();
                                }
                            }
                        }
                        // 配置解说专辑
                        initCommentaryAlbum((ArrayList<LiveEntity>) (liveDetailViewModel.getLiveDetailEntity()).sectionInfo.lives);

                    }
                    onDataLoaded();
                    onPlaybackReady();

                } catch (Exception e) {
                    // Any exception while handling the result is printed and swallowed, so the
                    // page may stay partly built.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the COMMENDATOR album from every live, one minimal model each, starts it at index 0
     * and attaches the converted live entities. handleLoginCategory later looks models up in this
     * playlist by play id. The added observer only logs index changes.
     */
    private void initCommentaryAlbum(ArrayList<LiveEntity> lives) {
        if (lives == null || lives.size() == 0) {
            return;
        }

        List<BaseVideoModel> videoModels = new ArrayList<>();
        if (videoModels.size() == 0) {
            for (LiveEntity entity : lives) {
                BaseVideoModel videoModel = createBaseVideoModel(entity);
                videoModels.add(videoModel);
            }
        }
        if (videoModels.size() > 0) {
            AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR).setVideoList(new PlaylistManager(videoModels));
            AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR).getVideoList().setCurrentIndex(0);
            AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR).getVideoList().setLiveEntities((ArrayList<com.mivaro.sport.player.bean.LiveEntity>) convertToPlayerLiveEntities(lives));
            AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR).getVideoList().addObserver(new PlaylistManager.PlaylistObserver() {
                @Override
                public void onIndexChanged(int index) {
                    LogUtils2.info("LiveDetailFragment", "initAlbumManagerForCommentary update: ");
                }
            });
        }


    }

    /**
     * Starts an ACTION_VIEW intent for the address from hostContext. If no app can handle it,
     * startActivity throws ActivityNotFoundException.
     */
    private void openExternalLink(String outlink) {
        Uri uri = Uri.parse(outlink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        hostContext.startActivity(intent);
    }


    /**
     * 详情页外链切换按钮
     */
    private void showOutLinkSwitch() {
        // Acts only during a live (flag 1). The switch view is created once and reattached on top
        // of aspectFillView with the current out links, and sensor rotation is disallowed while it
        // is shown.
        if (1 != SafeParser.parseInt(liveFlag)) {
            return;
        }
        if (outLinkSwitchView == null) {
            outLinkSwitchView = new VideoOutLinkSwitchView(getContext());
        }
        outLinkSwitchView.removeFromParent();
        outLinkSwitchView.attachTo(aspectFillView);
        outLinkSwitchView.setData(LiveDetailFragment.this.liveInfoFragment, liveDetailEntity.sectionInfo.outLinks);
        allowOrientationChange = false;
    }

    /**
     * 屏幕旋转 开启
     */
    private void enableOrientationSensor() {
        if (orientationHelper != null) {
            orientationHelper.start();
        }
    }

    /**
     * 屏幕旋转 停止
     */
    private void disableOrientationSensor() {
        if (orientationHelper != null) {
            orientationHelper.stop();
        }
    }


    /**
     * When the activity is finishing, the player manager is torn down and the activity leaves the
     * tracker. If a first frame was shown, a cancel flag is set and play statistics are sent.
     * Otherwise the player is only paused.
     */
    private void pausePlayer() {
        LogUtils2.info("LiveDetailFragment", "pauseVideoPlayerView: ");
        if (getActivity().isFinishing()) {
            LogUtils2.info("LiveDetailFragment", "pauseVideoPlayerView: getActivity().isFinishing");
            SmartVideoPlayerManager.getInstance().onActivityDestroy();
            ActivityTracker.popActivity(getActivity());
            BasePlayerLogicLayer controller = SmartVideoPlayerManager.getInstance().getLayer(BasePlayerLogicLayer.class);
            if (controller != null && controller.isPlayFirstFrame()) {
                _VideoPlayerUtils.getInstance(AppContextHolder.context).setPlayCancel(1);
                controller.startPlaySatistic(AppContextHolder.context);
            }
        } else {
            LogUtils2.info("LiveDetailFragment", "pauseVideoPlayerView: simple pause");
            SmartVideoPlayerManager.getInstance().onActivityPause();
        }
    }

    private void attachPlayerActivity() {
        // The host is cast to AppCompatActivity, so the page must live in one.
        SmartVideoPlayerManager.getInstance().onActivityResume((AppCompatActivity) getActivity());
    }

    /**
     * Creates LiveInfoFragment only once and places it in the interactive container, so later
     * detail loads find it set and skip it. In review mode it receives the visibility flag before
     * the transaction commits.
     */
    private void initInteractiveFragment() {

        if (liveInfoFragment == null) {
            String interactiveTag = LiveInfoFragment.class.getSimpleName();
            liveInfoFragment = LiveInfoFragment.newInstance();
            liveInfoFragment.setInfoListener(new LiveInfoFragment.OnInfoListener() {
            });

            if (isReview) {
                liveInfoFragment.dispatchVisibilityChanged(true);
            }
            childFragmentManager.beginTransaction()
                    .replace(R.id.video_interactive_container, liveInfoFragment, interactiveTag)
                    .commit();
        }
    }

    /**
     * Unlocks the controller layer that matches the playing model, live or VOD.
     * onBackPressedSupport calls it before forcing portrait.
     */
    private void unlockController() {
        BaseVideoModel activeItem = SmartVideoPlayerManager.getInstance().getVideoModel();
        if (activeItem != null) {
            if (activeItem.isLive) {
                LivePlayerController controller =
                        SmartVideoPlayerManager.getInstance().getLayer(LivePlayerController.class);
                if (controller != null) {
                    controller.setLocked(false);
                }
            } else {
                VodPlayerController controller =
                        SmartVideoPlayerManager.getInstance().getLayer(VodPlayerController.class);
                if (controller != null) {
                    controller.setLocked(false);
                }
            }
        }
    }


    /**
     * 付费浮层
     */
    private VideoLivingNoPrivilegeView noPrivilegeView;
    /**
     * Live status from the last reportPlayError; showNoPrivilegeView treats 1 as live.
     */
    private int liveStatusCode;
    /**
     * Status string from the detail: liveFlag for section loads and matchStatus for match loads.
     * Most branches parse it with SafeParser.parseInt and compare the result with 0, 1 or 2.
     */
    private String liveFlag;


    /**
     * Shows the pay overlay at most once: only when the page is live (by status code or flag), no
     * overlay exists yet and the last play check did not allow playback. The overlay gets the pay
     * list and the lives of the section.
     */
    private void showNoPrivilegeView() {
        if (1 == liveStatusCode || 1 == SafeParser.parseInt(liveFlag)) {
            LogUtils2.info("LiveDetailFragment", "showPageVideoLivingNoPrivilege: isCanPlayByPlayCheck : " + canPlayByPlayCheck);
            if (noPrivilegeView == null && !canPlayByPlayCheck) {
                noPrivilegeView = new VideoLivingNoPrivilegeView(getContext());
                noPrivilegeView.attachTo(aspectFillView);
                noPrivilegeView.setShareClickCallback(shareClickListener);
                noPrivilegeView.setData(liveInfoFragment, sectionPayList, liveDetailEntity.sectionInfo.getLives());
            }
        }
    }


    /**
     * 将webview页面置白
     */
    private void resetWebView() {
        // Loading about:blank replaces the page while keeping the WebView; the check avoids
        // reloading a page that is already blank.
        if (webViewPlayer != null && !TextUtils.equals("about:blank", webViewPlayer.getUrl())) {
            webViewPlayer.loadUrl("about:blank");
        }
    }


    /**
     * 获取pushid
     */
    public String getPushId(String guessMatchId) {
        // Looks up the stored push record for the guess match id and returns its pushId, or ""
        // when none is stored; getShowGid reads the same record.
        String pushId = "";
        PushGuessBean pushGuessBean = MatchRealmStore.findPushBean(guessMatchId);
        if (pushGuessBean != null) {
            pushId = pushGuessBean.pushId;
        }
        return pushId;
    }


    /**
     * 获取showgid
     */
    public String getShowGid(String guessMatchId) {
        // Same lookup as getPushId, returning showGid, or "" when no record is stored.
        String showGid = "";
        PushGuessBean pushGuessBean = MatchRealmStore.findPushBean(guessMatchId);
        if (pushGuessBean != null) {
            showGid = pushGuessBean.showGid;
        }
        return showGid;
    }


    @Override
    protected void initViews() {
        // Starts data loading from the arguments; the no-argument initData below is empty.
        initData(getArguments());

    }

    @Override
    protected void initData() {

    }

    /**
     * Both helpers need VideoPlayerDetailActivity as host: showLoading calls its initTopBar and
     * hideLoading calls its checkClipboard.
     */
    private void showLoading() {
        ((VideoPlayerDetailActivity) getActivity()).initTopBar();
    }

    private void hideLoading() {
        ((VideoPlayerDetailActivity) getActivity()).checkClipboard();
    }

    /**
     * 播放并请求详情数据
     */
    private void playAndFetchDetail() {
        // Records the play start time, then loads by section id for liveType 2 or by match id for
        // liveType 1; any other type loads nothing. A null videoModel only shows a toast. The
        // no-data view's retry also calls this.
        LogUtils2.info("LiveDetailFragment", "playAndGetDetail: ");
        _VideoPlayerUtils.getInstance(AppContextHolder.context).setPlayStartTime(System.currentTimeMillis());
        if (videoModel != null) {
            _VideoPlayerUtils.getInstance(AppContextHolder.context).setIfStatrConsuming();
            if (2 == liveType) {
                loadLiveDetail(videoModel.sectionId);
            } else if (1 == liveType) {// --比赛--
                loadMatchDetail(videoModel.matchId);
            }

        } else {
            ToastUtils2.showToast("VideoModel is empty");
        }
    }

    /**
     * --比赛--加载比赛详情
     */
    private void loadMatchDetail(String matchId) {
        // Loads detail by match id (liveType 1). Unlike loadLiveDetail, it silently ignores
        // non-"0" results and takes its status from matchStatus.
        repository.getLiveDetailWithId(
                matchId
        ).subscribe(new io.reactivex.Observer<LiveDetailEntityResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LiveDetailEntityResult result) {
                onMatchDetailResult(result);
            }

            @Override
            public void onError(Throwable e) {
                showNoDataView();
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideNoDataView();
                hideLoading();

            }

            private void onMatchDetailResult(LiveDetailEntityResult result) {
                _VideoPlayerUtils.getInstance(AppContextHolder.context).getIfEndConsuming();
                if (result == null || !"0".equals(result.retCode)) {
                    return;
                }
                LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
                liveDetailViewModel.setLiveDetailEntity(result.data);
                LiveDetailEntity liveDetailEntity1 = liveDetailViewModel.getLiveDetailEntity();
                liveDetailEntity = liveDetailEntity1;
                liveFlag = liveDetailEntity1.matchStatus;//matchStatus与liveFlag同步

                String sdspMatchId_ = liveDetailEntity1.sectionInfo.sdspMatchId;
                String id_ = liveDetailEntity1.sectionInfo.id;
                loadMatchOverview(sdspMatchId_, id_, liveFlag);

                initInteractiveFragment(); //如果互动 聊天fragment没有创建出来，就创建出来

                updateLiveStateFromEntity(liveDetailEntity1);
                handleActivityInfo(liveDetailEntity1); // 标记活动信息

                if (liveStatusValue == 0) {
                }

                // A live match of type 2 chooses its player from the out links. One animation link
                // plays in the web view and is marked as the selected link, one link of another
                // kind or several links show the switch view, and no links show the score status
                // view.
                if ("2".equals(liveDetailEntity1.type) && SafeParser.parseInt(liveFlag) == 1) {
                    List<SectionInfoBean.VideoOutLink> outLinks = liveDetailEntity1.sectionInfo.outLinks;
                    if (outLinks != null && outLinks.size() == 1) {
                        Log.d("LiveDetailFragment", "getMatchDetailData onNext: \u52a8\u753b\u76f4\u64ad linkAddress : " + outLinks.get(0).linkAddress);
                        if (outLinks.get(0).isAnimationLiveType()) { //动画直播
                            handleVisibility(false);
                            loadWebUrl(outLinks.get(0).linkAddress);
                            // 标记外链
                            liveDetailViewModel.getVideoOutLinkMutableLiveData().setValue(outLinks.get(0));
                        } else {
                            showOutLinkSwitch(); // 只有一个外链 且为外链类型时
                        }
                    } else if (!ListUtils.isEmpty(outLinks) && outLinks.size() > 1) {
                        showOutLinkSwitch(); // 大于1时，会进行外链切换
                    } else {
                        LogUtils2.info("LiveDetailFragment", "getMatchDetailData onNext: \u6bd4\u5206\u76f4\u64ad");
                        showMatchStatusView(liveDetailEntity1, SafeParser.parseInt(liveFlag));
                        playerStatusView.setupShare(false);
                    }

                    if (!ListUtils.isEmpty(outLinks)) {
                        // observeForever has no lifecycle owner, so this observer stays active
                        // until it is removed. Each link chosen later passes through
                        // handleVideoOutLink, and non-animation links bring the switch view back.
                        liveDetailViewModel.getVideoOutLinkMutableLiveData().observeForever(new Observer<SectionInfoBean.VideoOutLink>() {
                            @Override
                            public void onChanged(@Nullable SectionInfoBean.VideoOutLink videoOutLink) {
                                handleVideoOutLink(videoOutLink);
                                if (videoOutLink != null && !videoOutLink.isAnimationLiveType()) {
                                    showOutLinkSwitch();
                                }
                            }
                        });
                    }
                } else if ("2".equals(liveDetailEntity1.type) && SafeParser.parseInt(liveFlag) == 0 || SafeParser.parseInt(liveFlag) == 2) {
                    showMatchStatusView(liveDetailEntity1, SafeParser.parseInt(liveFlag));
                    playerStatusView.setupShare(false);
                }
            }
        });
    }


    private boolean hasReplayList(List<RePlaySectionEntity> results) {
        return results != null
                && results.size() != 0;
    }

    /**
     * {@link RePlaySectionEntity} => {@link PlayerRePlaySectionEntity}
     */
    private List<PlayerRePlaySectionEntity> convertToPlayerReplaySections(List<RePlaySectionEntity> results) {
        // Field-by-field copy into the player module's replay type, keeping the input order.
        List<PlayerRePlaySectionEntity> models = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            RePlaySectionEntity entity = results.get(i);
            PlayerRePlaySectionEntity model = new PlayerRePlaySectionEntity();
            model.channel_id = entity.channel_id;
            model.clientlink = entity.clientlink;
            model.icon = entity.icon;
            model.pay = entity.pay;
            model.props = entity.props;
            model.sloturl = entity.sloturl;
            model.title = entity.title;
            model.weblink = entity.weblink;
            models.add(model);
        }
        return models;
    }

    /**
     * Empty URLs are skipped. webViewPlayer must already exist, which is why both callers run
     * handleVisibility first when it is missing.
     */
    private void loadWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webViewPlayer.loadUrl(url);
        }
    }

    /**
     * {@link LiveEntity} => {@link com.mivaro.sport.player.bean.LiveEntity}
     */
    private List<com.mivaro.sport.player.bean.LiveEntity> convertToPlayerLiveEntities(List<LiveEntity> results) {
        // Copies every live into the player module's LiveEntity, including a new list of
        // commentator names and avatars. A live without commentators keeps the target's default
        // commentatorList.
        List<com.mivaro.sport.player.bean.LiveEntity> models = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            LiveEntity entity = results.get(i);
            com.mivaro.sport.player.bean.LiveEntity model = new com.mivaro.sport.player.bean.LiveEntity();
            model.sectionId = entity.sectionId;
            model.cid = entity.cid;
            model.commentator = entity.commentator;
            if (entity.commentatorList != null && entity.commentatorList.size() > 0) {
                List<com.mivaro.sport.player.bean.LiveEntity.Commentator> commentatorList = new ArrayList<>();
                for (int j = 0; j < entity.commentatorList.size(); j++) {
                    LiveEntity.Commentator commentator = entity.commentatorList.get(j);
                    com.mivaro.sport.player.bean.LiveEntity.Commentator commentator1 = new com.mivaro.sport.player.bean.LiveEntity.Commentator();
                    commentator1.avatar = commentator.avatar;
                    commentator1.name = commentator.name;
                    commentatorList.add(commentator1);
                }
                model.commentatorList = commentatorList;
            }
            model.endTime = entity.endTime;
            model.startTime = entity.startTime;
            model.vipPay = entity.vipPay;
            model.afterCid = entity.afterCid;
            model.beforeCid = entity.beforeCid;
            model.outlink = entity.outlink;
            model.cp = entity.cp;
            model.icon = entity.icon;
            model.pay = entity.pay;
            models.add(model);
        }
        return models;
    }


    /**
     * Counterpart of the two-argument onLazyLoad: pauses or tears down the player, pauses the web
     * view and stops rotation sensing. It then reports a page-start statistic named by status and
     * ending in the section id (type 1) or match id (type 2); for example, a type 1 live in
     * progress with id 42 reports the "直播中" name followed by "-42".
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        pausePlayer();
        if (webViewPlayer != null) {
            webViewPlayer.pause();
        }
        if (inFullscreenMode && orientationHelper != null) {
            orientationHelper.stop();
        }
        if (liveDetailEntity != null) {
            if (TextUtils.equals(liveDetailEntity.type, "1")) {
                String status = liveDetailEntity.liveFlag;
                if (TextUtils.equals(status, "0")) {
                    StatisticsUtils.trackPageStart("直播模块-直播详情页-直播前-" + liveDetailEntity.sectionInfo.id, getActivity());

                } else if (TextUtils.equals(status, "1")) {
                    StatisticsUtils.trackPageStart("直播模块-直播详情页-直播中-" + liveDetailEntity.sectionInfo.id, getActivity());

                } else if (TextUtils.equals(status, "2")) {
                    StatisticsUtils.trackPageStart("直播模块-直播详情页-直播后-" + liveDetailEntity.sectionInfo.id, getActivity());

                }
            } else if (TextUtils.equals(liveDetailEntity.type, "2")) {
                String matchStatus = liveDetailEntity.matchStatus;
                if (TextUtils.equals(matchStatus, "0")) {
                    StatisticsUtils.trackPageStart("直播模块-直播详情页-直播前-" + liveDetailEntity.sectionInfo.sdspMatchId, getActivity());

                } else if (TextUtils.equals(matchStatus, "1")) {
                    StatisticsUtils.trackPageStart("直播模块-直播详情页-直播中-" + liveDetailEntity.sectionInfo.sdspMatchId, getActivity());

                } else if (TextUtils.equals(matchStatus, "2")) {
                    StatisticsUtils.trackPageStart("直播模块-直播详情页-直播后-" + liveDetailEntity.sectionInfo.sdspMatchId, getActivity());

                }

            }
        }
    }

    /**
     * RxBus event delivered on the main thread. The type string is not read, and sharing runs as
     * if the share button had been tapped.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("tag_share_click_livedetail_fragment"),
    })
    public void doShareFromClick(String type) {
        //分享：全屏和非全屏状态的分享按钮回调
        shareLiveDetail();
    }


    public AspectFillView getAspectFillView() {
        return this.aspectFillView;
    }

    public void showNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null, so every caller's null check skips the cate refreshes.
     */
    public LiveCateFragment getCateFragment() {
        return null;
    }

    /**
     * Shares the section title (or "" when there is none) with a URL built from the page's
     * videoModel, through the registered PageNavigator. shareParams is null here, so the title
     * stays the section title for every status.
     */
    public void shareLiveDetail() {
        if (liveDetailEntity == null) {
            LogUtils2.info("LiveDetailFragment", "doShare: mLiveDetailEntity is null");
            return;
        }

        String title = "";
        if (liveDetailEntity.sectionInfo != null) {
            title = !TextUtils.isEmpty(liveDetailEntity.sectionInfo.title) ? liveDetailEntity.sectionInfo.title : "";
        }

        ShareEntity entity = new ShareEntity();
        VideoPlayerParams shareParams = null;
        if (SafeParser.parseInt(liveFlag) == 2) {

            if (shareParams != null && !TextUtils.isEmpty(shareParams.shareTitle)) {
                title = shareParams.shareTitle;
            }
        } else if (SafeParser.parseInt(liveFlag) == 1) {
            if (shareParams != null && !TextUtils.isEmpty(shareParams.shareTitle)) {
                title = getString(R.string.now_live) + shareParams.shareTitle;
            }
        } else {
            if (SafeParser.parseInt(liveFlag) == 0) {
                if (shareParams != null &&
                        !TextUtils.isEmpty(shareParams.shareTitle)) {
                    title = shareParams.shareTitle;
                }
            }
        }
        entity.title = title;
        entity.url = ShareUrlHelper.buildShareUrl(videoModel);

        PageNavigator pageNavigator = ServiceRegistry.getInstance().getService(PageNavigator.class);
        if (pageNavigator != null) {
            pageNavigator.navigate(getActivity(),
                    entity.title, entity.icon, entity.url, entity.title,
                    new PageNavigator.ShareListener() {
                        @Override
                        public void onLaunch() {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    /**
     * 获取承载当前页面的 FragmentActivity
     *
     * @return
     */
    public FragmentActivity getFragmentActivity() {
        // Uses getContext cast to FragmentActivity and falls back to getActivity when there is no
        // context. A context that is not a FragmentActivity makes the cast throw
        // ClassCastException.
        FragmentActivity fragmentActivity;
        if (getContext() != null) {
            fragmentActivity = (FragmentActivity) getContext();
            if (fragmentActivity == null) {
                Toast.makeText(getContext(), "getContext() fragmentActivity is null!!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            fragmentActivity = getActivity();
        }

        return fragmentActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils2.info("LiveDetailFragment", "onAttach: ");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Delivered on the main thread after a pay or login flow returns. On Wi-Fi or mobile data it
     * refreshes group orders and pay validity and, during or after the live, re-attaches the model
     * currently in the player. The paySectionId argument is not read.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("tag_onbackpaymentorlogin")})
    public void onBackPayMentOrLogin(String paySectionId) {

        if (getActivity() != null && (com.mivaro.sport.player.controller.util.NetworkTypeUtil.isWifi(getActivity()) || com.mivaro.sport.player.controller.util.NetworkTypeUtil.isMobile(getActivity()))) {
            queryGroupBookOrders(liveDetailEntity.sectionInfo.getLives());
            loadPayValidity();
            if (1 == SafeParser.parseInt(liveFlag) || 2 == SafeParser.parseInt(liveFlag)) {
                BaseVideoModel temp = SmartVideoPlayerManager.getInstance().getVideoModel();
                playVideoModel(temp);
            }
        }

    }

    private void updateStartTimeInPlayer(String startTime) {
        LogUtils2.info("LiveDetailFragment", "updateLiveStartTimeIntoPlayer: startTime : " + startTime);
        // Passes the live start time to the live controller layer, if one is attached.
        LivePlayerController controller = SmartVideoPlayerManager.getInstance().getLayer(LivePlayerController.class);
        if (controller != null) {
            controller.initLiveStartTime(startTime);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (screenOrientation != Configuration.ORIENTATION_PORTRAIT) {
        }

        // Back first leaves any non-portrait requested orientation: it unlocks the controller,
        // forces portrait and consumes the press. Only in portrait is the press passed on.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            unlockController();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the player helper and repository, binds the player manager to the host (which
        // must be an AppCompatActivity), registers for RxBus events and syncs server time.
        // onDestroy undoes the RxBus registration.
        ActivityTracker.pushActivity(getActivity());
        playerLauncher = new VideoLayerHelper();
        SmartVideoPlayerManager.getInstance().bindActivity((AppCompatActivity) getActivity());
        RxBus.get().register(this);
        repository = new com.mivaro.live2.logic.cache.LiveRequestRepository();
        repository.syncServerTime();
        hostContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils2.debug("LiveDetailFragment", "onCreateView: ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.info("LiveDetailFragment", "onDestroy: ");
        // Cancels every request still running so callbacks cannot touch the fragment after
        // destruction, and removes the timer handler's pending messages.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        timerHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        if (webViewPlayer != null) {
            webViewPlayer.destroyWebView();
        }
        inFullscreenMode = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the RELATIVE album when the view goes away, so a later page does not inherit this
        // page's replays; the COMMENDATOR album is left as it is.
        AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).clearList();
    }

    @Override
    public void onDetach() {
        LogUtils2.info("LiveDetailFragment", "onDetach: ");
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("tag_livedetail_switch_video_by_id")})
    public void playById(String sectionId) {
        List<BaseVideoModel> videoModels = relatedVideoModels;
        // Matches on videoId, which convertToVideoModels sets to the replay channel id; an empty
        // list or an empty id skips the search.
        if (videoModels.size() != 0 && !TextUtils.isEmpty(sectionId)) {

            BaseVideoModel modelTarget = null;
            for (BaseVideoModel model : videoModels) {
                if (TextUtils.equals(model.videoId, sectionId)) {
                    modelTarget = model;
                    break;
                }
            }
        }
    }

    /**
     * Uses the same tag as playById; the parameter type separates the two handlers. Only the index
     * listener and the video ids are copied into the existing params, and the incoming object's
     * other fields are dropped.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("tag_livedetail_switch_video_by_id")})
    public void setVideoPlayerParam(VideoPlayerParams params) {
        if (playerParams == null) {
            playerParams = params;
        } else {
            playerParams.onPlayIndexListener = params.onPlayIndexListener;
            playerParams.videoIds = params.videoIds;
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("tag_livedetail_switch_commentary_by_id")})
    public void switchCommentary(String sectionId) {
        // Proceeds when the id differs from the playing one, or when the last play error was a
        // privilege denial, so the same section can be retried. An empty id returns at once.
        if (!TextUtils.isEmpty(sectionId)) {
            if (!sectionId.equals(SmartVideoPlayerManager.getInstance().getPlayId()) || isPrivilegeDenied) { // 不是正在播放的专辑
            } else {
                return;
            }
        } else {
            return;
        }
        // Looks the section up in the view model's detail and returns when the lives list is empty
        // or no live has this sectionId.
        LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of(getFragmentActivity()).get(LiveDetailViewModel.class);
        List<LiveEntity> lives = (liveDetailViewModel.getLiveDetailEntity()).sectionInfo.lives;
        if (lives.size() == 0 || TextUtils.isEmpty(sectionId)) {
            return;
        }
        LiveEntity sectionTarget = null;
        for (LiveEntity model : lives) {
            if (TextUtils.equals(model.sectionId, sectionId)) { //模型找到对应专辑
                sectionTarget = model;
                break;
            }
        }
        if (sectionTarget == null) {
            return;
        }

        // The VideoModel only carries the selection flags; just sectionId and startTime reach the
        // player, through the BaseVideoModel built below.
        VideoModel videoModel = createVideoModel(sectionTarget, liveDetailViewModel.getLiveDetailEntity().sectionInfo.title);
        videoModel.commentatorables = commentatorList; // 更新逐帧列表数据
        // Unlike filterCommentators, this pass also clears the flag on every other entry, so only
        // entries whose id equals sectionId stay selected.
        for (int i = 0; i < videoModel.commentatorables.size(); i++) {
            if (!TextUtils.isEmpty(videoModel.commentatorables.get(i).getCommentator())) {
                if (TextUtils.equals(videoModel.commentatorables.get(i).getId(), sectionId)) {
                    videoModel.commentatorables.get(i).setSelect(true); // 当前播放专辑高亮
                } else {
                    videoModel.commentatorables.get(i).setSelect(false);
                }
            }
        }
        BaseVideoModel videoModel1 = new BaseVideoModel();
        videoModel1.isLive = true;
        videoModel1.sectionId = videoModel.sectionId;
        videoModel1.startTime = videoModel.startTime;

        playVideoModel(videoModel1);
    }


    /**
     * Message codes: 1002 is a self-repeating tick, 1004 runs a race-info poll, and 100 and 1003
     * do nothing. realData holds the last poll target, so a 1004 without an object can repeat it.
     */
    private class TimerHandler extends Handler {

        private RealData realData;

        public void setRealData(RealData realData) {
            this.realData = realData;
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == REFRESH_MESSAGE_WHAT) {//100

            } else if (msg.what == 1002) {
                // Message 1002 only re-sends itself every requestIntervalSeconds. The interval is
                // read on each tick, so changes apply on the next cycle. onDestroy removes it.
                sendEmptyMessageDelayed(1002, requestIntervalSeconds * 1000);
            } else if (msg.what == 1003) {
            } else if (msg.what == 1004) {
                // A 1004 that carries an object also replaces the stored target, so later messages
                // without an object poll the newest URL.
                if (msg.obj == null) {
                    if (realData != null) {
                        requestRaceInfo(realData);
                    }
                } else {
                    realData = (RealData) msg.obj;
                    requestRaceInfo((RealData) msg.obj);
                }
            }
        }
    }
}
