/*
 * Gives EventBus a precomputed table of handler methods for each subscriber class, so registering
 * these classes can skip reflective scanning. The static block fills one class-keyed map through
 * putIndex. Each entry is a SimpleSubscriberInfo holding, for each handler, its method name and
 * event type, plus a delivery thread, priority and sticky flag where they are given.
 * getSubscriberInfo answers EventBus lookups from that map and returns null for any class not
 * listed. The map is written only during class initialization, so every entry is in place before
 * the first lookup can run.
 */
package com.selterel.base;

import com.selterel.basedata.net.interceptor.RiskHandler;
import com.selterel.basedata.net.interceptor.RiskInterceptor;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.basedomain.entity.WeekStarDataEntity;
import com.selterel.basedomain.entity.clean.DeleteBlocked;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImSetEvent;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomGiftInfo;
import com.selterel.basedomain.entity.clean.ToastEvent;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportRoomInfo;
import com.selterel.basedomain.event.ActiveState;
import com.selterel.basedomain.event.LabelState;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.event.Marker;
import com.selterel.basedomain.event.OffsetHolder;
import com.selterel.basedomain.event.PositionHolder;
import com.selterel.basedomain.event.StringHolder;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.gift.GiftComponent;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.liveroom.ChatFragment;
import com.selterel.liveroom.LiveRoomPresenter;
import com.selterel.liveroom.LiveVerticalTabFragment;
import com.selterel.liveroom.model.ContributeChangeEvent;
import com.selterel.tga.activity.WebViewFragment;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.clean.base.fragment.BaseFragment;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;
import com.selterel.tga.clean.base.layout.BaseLinearLayout;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.base.presenter.PointPresenter;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftview.GiftBannerData;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindow;
import com.selterel.tga.clean.contributelist.RankItemWrapper;
import com.selterel.tga.clean.contributelist.HideRedIcon;
import com.selterel.tga.clean.contributelist.daytopthree.RankView;
import com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment;
import com.selterel.tga.clean.contributelist.fullscreencontribute.SportContributeListFragment;
import com.selterel.tga.clean.contributelist.halfscreencontribute.RankTabFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment;
import com.selterel.tga.clean.bridge.RoomProxy;
import com.selterel.tga.clean.event.BroadcastStatusEvent;
import com.selterel.tga.clean.event.ClockInEvent;
import com.selterel.tga.clean.event.EnableEvent;
import com.selterel.tga.clean.event.ForbidBarrageEvent;
import com.selterel.tga.clean.event.GiftListEvent;
import com.selterel.tga.clean.event.LiveEvent;
import com.selterel.tga.clean.event.MuteEvent;
import com.selterel.tga.clean.event.NoticeEvent;
import com.selterel.tga.clean.event.PauseEvent;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.event.TitleSubtitleEvent;
import com.selterel.tga.clean.event.FollowEvent;
import com.selterel.tga.clean.event.ShowEvent;
import com.selterel.tga.clean.event.ImUnreadEvent;
import com.selterel.tga.clean.event.ResetEvent;
import com.selterel.tga.clean.event.RankListEvent;
import com.selterel.tga.clean.event.ExitEvent;
import com.selterel.tga.clean.event.SenderInfoEvent;
import com.selterel.tga.clean.event.ResultEvent;
import com.selterel.tga.clean.event.ToggleState;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.tga.clean.event.PollMessageEvent;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.clean.event.RankRefreshEvent;
import com.selterel.tga.clean.init.ImSessionHandler;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;
import com.selterel.tga.clean.liveroom.chatlist.ChatListFragment;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.liveroom.host.HostFragmentOld;
import com.selterel.tga.clean.liveroom.host.HostHeadView;
import com.selterel.tga.clean.liveroom.host.HostPresenter;
import com.selterel.tga.clean.liveroom.view.BaseMediaControllerView;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerLargeBottomView;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerLargeControllerView;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerSmallControllerView;
import com.selterel.tga.clean.liveroom.webview.ActWebView;
import com.selterel.tga.clean.personal.PersonalActivity;
import com.selterel.tga.clean.personal.edit.EditUserInfoActivity;
import com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity;
import com.selterel.tga.clean.personal.im.IMChatFragment;
import com.selterel.tga.clean.personal.im.ImReportDialog;
import com.selterel.tga.clean.personal.message.MyMessageDialogFragment;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity;
import com.selterel.tga.clean.sportsroom.SportsRoomPresenter;
import com.selterel.tga.clean.sportsroom.view.SportsLiveMediaLargControllerView;
import com.selterel.tga.clean.sportsroom.view.SportsTeamPickerView;
import com.selterel.tga.clean.usercard.UserCardManager;
import com.selterel.tga.clean.userspace.UserSpaceActivity;
import com.selterel.tga.clean.userspace.UserSpacePresenter;
import com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment;
import com.selterel.tga.clean.userspace.playback.PlaybackVideoLoadEvent;
import com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment;
import com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity;
import com.selterel.tga.clean.view.hotGiftView.ChargeGiftView;
import com.selterel.tga.clean.view.inputview.GameBottomLiveView;
import com.selterel.tga.clean.view.roomtast.RoomTaskView;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupLayout;
import com.selterel.tga.clean.view.roomtast.base.RoomTaskEvent;
import com.selterel.tga.clean.view.share.ShareToggle;
import com.selterel.tga.event.EmptyEvent;
import com.selterel.tga.event.IntValueEvent;
import com.selterel.tga.event.StringEvent;
import com.selterel.tga.event.RefreshUnreadEvent;
import com.selterel.tga.event.UpdateUserSpaceEvent;
import com.selterel.tga.event.UserTaskEvent;
import com.selterel.tga.recharge.RechargeFragment;
import com.selterel.tga.recharge.LongValueHolder;
import com.selviren.liveroom.base.event.CustomEvent;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus index mapping each subscriber class to its subscriber methods.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object. Each class is listed once below, because a
     * second put for the same key would silently replace the first entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Only the static block writes this map, through putIndex. After class initialization it
        // is only read.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The two-argument SubscriberMethodInfo takes the library defaults: ThreadMode.POSTING,
        // priority 0 and not sticky. So addGift runs on whatever thread posted the GiftBannerData.
        // The second SimpleSubscriberInfo argument is the superclass-check flag, and it is true in
        // every entry here.
        putIndex(new SimpleSubscriberInfo(ComboGiftView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("addGift", GiftBannerData.class),
        }));

        // The three-argument form sets only the delivery thread. MAIN hands the RoomTaskEvent to
        // the Android main thread, and priority stays 0 and non-sticky.
        putIndex(new SimpleSubscriberInfo(RoomGroupLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRoomTaskEvent", RoomTaskEvent.class, ThreadMode.MAIN),
        }));

        // One class can handle several event types, each with its own thread mode. receiveMsg is
        // moved to the main thread, while setData runs on the thread that posted the
        // SportAgainstModel.
        putIndex(new SimpleSubscriberInfo(ChatListLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("receiveMsg", PollMsgBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("setData", SportAgainstModel.class),
        }));

        // This is the BaseActivity from com.selterel.tga.base. The clean-package BaseActivity is a
        // different key with its own entry further down, whose handler is noThing.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("doNothing", ResetEvent.class),
        }));

        // The five-argument form is name, event type, thread mode, priority 0 and sticky true. On
        // registration, RoomProxy at once receives the latest ImUnreadEvent sent with postSticky,
        // if there is one, and then each later post.
        putIndex(new SimpleSubscriberInfo(RoomProxy.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("imUnreadMessage", ImUnreadEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // onExchangeCoinSuccess receives the LongValueHolder on the main thread, whichever thread
        // posted it.
        putIndex(new SimpleSubscriberInfo(RechargeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onExchangeCoinSuccess", LongValueHolder.class, ThreadMode.MAIN),
        }));

        // A RoomActInfo post reaches this onGetActInfo and also
        // SportsRoomPresenter.onGetRoomActInfo, provided both are registered. Both run on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(SportsTeamPickerView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetActInfo", RoomActInfo.class),
        }));

        // The name onEventMainThread does not choose the thread. The ThreadMode.MAIN argument
        // does, so renaming the method here changes nothing about delivery.
        putIndex(new SimpleSubscriberInfo(VideoPlaybackFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // The entity class UserTaskDataList is registered as a subscriber. clearDataWhenLoginout
        // runs on the thread that posts the LoginEvent.
        putIndex(new SimpleSubscriberInfo(UserTaskDataList.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("clearDataWhenLoginout", LoginEvent.class),
        }));

        // Two handlers share the name onEventMainThread. EventBus resolves each one by name
        // together with event type, so the class must declare both methods with exactly these
        // parameter types.
        putIndex(new SimpleSubscriberInfo(WebViewFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", EmptyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Only updateLiveRoom is sticky, with POSTING given explicitly, so a LiveRoomInfo sent
        // with postSticky before HostFragment registers still reaches it. The other three handlers
        // see only posts made while the fragment is registered.
        putIndex(new SimpleSubscriberInfo(HostFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateLiveRoom", LiveRoomInfo.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("switchLiveRoomEvent", RefreshEvent.class),
                new SubscriberMethodInfo("onPlaybackVideoLoadEvent", PlaybackVideoLoadEvent.class),
                new SubscriberMethodInfo("onLoginSuccess", LoginEvent.class),
        }));

        // UserTaskEvent is handled here on the main thread. The views below that also handle it,
        // through setRedPoint, likewise use MAIN.
        putIndex(new SimpleSubscriberInfo(NewbieTaskActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("removeFinishEdTask", UserTaskEvent.class, ThreadMode.MAIN),
        }));

        // The same handler name, event type and thread appear in ChooseAreaActivity. So one
        // TitleSubtitleEvent post reaches both activities if both are registered.
        putIndex(new SimpleSubscriberInfo(EditUserInfoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetAreaSuccess", TitleSubtitleEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers are moved to the main thread, so they run there even when YiZhanStateEvent
        // or SenderInfoEvent is posted from a worker thread.
        putIndex(new SimpleSubscriberInfo(UserCardManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showFragmentDialog", YiZhanStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("showImDialog", SenderInfoEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers are main-thread and non-sticky, so a LoginEvent posted while
        // UserSpaceActivity is unregistered is not replayed to it later.
        putIndex(new SimpleSubscriberInfo(UserSpaceActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUpdateDataEvent", UpdateUserSpaceEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run on the posting thread. SubscribeEvent is also handled by
        // TabLoyalFansSubFragment, BaseLiveActivity and LiveMediaPlayerLargeControllerView.
        putIndex(new SimpleSubscriberInfo(SportsRoomPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetSubEvent", SubscribeEvent.class),
                new SubscriberMethodInfo("onGetRoomActInfo", RoomActInfo.class),
        }));

        // The same pair of handlers, with the same threads, is listed for PluGiftWindow. A
        // RoomItemReq post therefore calls sendGift on every registered one of the two.
        putIndex(new SimpleSubscriberInfo(GiftComponent.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("sendGift", RoomItemReq.class, ThreadMode.MAIN),
        }));

        // BaseRelativeLayout, BaseFrameLayout and BaseLinearLayout each map ResetEvent to a
        // handler named doNothing on the posting thread.
        putIndex(new SimpleSubscriberInfo(BaseRelativeLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("doNothing", ResetEvent.class),
        }));

        // This is the GiftComponent pair plus onDirectionEvent for FollowEvent, which runs on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(PluGiftWindow.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("sendGift", RoomItemReq.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDirectionEvent", FollowEvent.class),
        }));

        // setRedPoint is main-thread, while hideNewImage runs on the thread that posts the
        // MuteEvent.
        putIndex(new SimpleSubscriberInfo(LiveMediaPlayerLargeBottomView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setRedPoint", UserTaskEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("hideNewImage", MuteEvent.class),
        }));

        // This view lists the same setRedPoint and hideNewImage handlers as
        // LiveMediaPlayerLargeBottomView, plus onDirectionEvent. The order of entries in the array
        // does not set delivery order.
        putIndex(new SimpleSubscriberInfo(GameBottomLiveView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDirectionEvent", FollowEvent.class),
                new SubscriberMethodInfo("hideNewImage", MuteEvent.class),
                new SubscriberMethodInfo("setRedPoint", UserTaskEvent.class, ThreadMode.MAIN),
        }));

        // The only handler is a main-thread LoginEvent handler.
        putIndex(new SimpleSubscriberInfo(PersonalActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Four of the five handlers are sticky, so a newly registered PointPresenter at once gets
        // the last sticky RefreshUnreadEvent, ImUnreadEvent, Marker and PositionHolder. LoginEvent
        // is not sticky and arrives only on new posts.
        putIndex(new SimpleSubscriberInfo(PointPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRefreshLoadUnreadMSG", RefreshUnreadEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("imUnreadMessage", ImUnreadEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("switchShowPoint", Marker.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("showIMSetting", PositionHolder.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // refreshData runs on the posting thread. BaseLiveActivity handles RankRefreshEvent as
        // well.
        putIndex(new SimpleSubscriberInfo(RankView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refreshData", RankRefreshEvent.class),
        }));

        // This entry mirrors EditUserInfoActivity: onGetAreaSuccess receives TitleSubtitleEvent on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(ChooseAreaActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetAreaSuccess", TitleSubtitleEvent.class, ThreadMode.MAIN),
        }));

        // onTabRefreshEvent is the only handler, and it runs on the main thread.
        putIndex(new SimpleSubscriberInfo(ReactNativeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTabRefreshEvent", TabRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run on the posting thread. Unlike HostFragment's updateLiveRoom, this one
        // is not sticky.
        putIndex(new SimpleSubscriberInfo(WeekStarTabFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateLiveRoom", LiveRoomInfo.class),
                new SubscriberMethodInfo("wsUpdateDate", WeekStarDataEntity.class),
        }));

        // This is RoomTaskView from the view.roomtast package. A separate RoomTaskView in
        // view.roomtaskview is a different key, listed later.
        putIndex(new SimpleSubscriberInfo(RoomTaskView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setProgress", TaskProgressEvent.class, ThreadMode.MAIN),
        }));

        // updateClockIn is typed with com.selterel.tga.event.ClockInEvent, not the imported
        // com.selterel.tga.clean.event.ClockInEvent that HostPresenter takes. Posting one of the
        // two types does not reach handlers of the other.
        putIndex(new SimpleSubscriberInfo(TabLoyalFansSubFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateSubEvent", SubscribeEvent.class),
                new SubscriberMethodInfo("updateClockIn", com.selterel.tga.event.ClockInEvent.class),
        }));

        // This is the same ResetEvent doNothing entry as the other base layouts.
        putIndex(new SimpleSubscriberInfo(BaseFrameLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("doNothing", ResetEvent.class),
        }));

        // onGetLiveRoomInfo is moved to the main thread. switchLiveRoomEvent stays on the thread
        // that posts the RefreshEvent.
        putIndex(new SimpleSubscriberInfo(BaseMediaControllerView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetLiveRoomInfo", LiveRoomInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("switchLiveRoomEvent", RefreshEvent.class),
        }));

        // This is a fully qualified name, because the imported BaseActivity is the
        // com.selterel.tga.base class. Its handler name is noThing, not doNothing, and the class
        // must declare it under that exact name.
        putIndex(new SimpleSubscriberInfo(com.selterel.tga.clean.base.activity.BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("noThing", ResetEvent.class),
        }));

        // onGetRankData runs on the posting thread. RankTabFragment handles RankListEvent under
        // the same name.
        putIndex(new SimpleSubscriberInfo(ContributeListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetRankData", RankListEvent.class),
        }));

        // getOnlineCount takes StringEvent, the same as HostHeadView. All three handlers are
        // non-sticky and run on the posting thread.
        putIndex(new SimpleSubscriberInfo(HostFragmentOld.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateLiveRoom", LiveRoomInfo.class),
                new SubscriberMethodInfo("switchLiveRoomEvent", RefreshEvent.class),
                new SubscriberMethodInfo("getOnlineCount", StringEvent.class),
        }));

        // This takes the imported com.selterel.tga.clean.event.ClockInEvent. Both handlers run on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(HostPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventClockInSuccess", ClockInEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLoginSucc", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Registered under Event from the xcyo package, not a com.selterel class. Through the
        // superclass check, subclasses of Event that register get these two main-thread handlers.
        putIndex(new SimpleSubscriberInfo(Event.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCustomEvent", CustomEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onServerErrorEvent", ServerErrorEvent.class, ThreadMode.MAIN),
        }));

        // RiskInterceptor lists the same onGeetestPassed handler for LabelState, so one post
        // reaches both if both are registered.
        putIndex(new SimpleSubscriberInfo(RiskHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGeetestPassed", LabelState.class),
        }));

        // This is LiveRoomPresenter from com.selterel.liveroom. The
        // com.selterel.tga.clean.liveroom class of the same simple name is listed separately with
        // an identical handler.
        putIndex(new SimpleSubscriberInfo(LiveRoomPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onJoinPrivateEvent", CustomEvent.class, ThreadMode.MAIN),
        }));

        // Ten handlers are listed. finishActivity, onForceVertical and hideChargeGuardAndRefresh
        // run on the main thread, and the other seven run on the posting thread. None is sticky.
        putIndex(new SimpleSubscriberInfo(BaseLiveActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("hideRedIcon", HideRedIcon.class),
                new SubscriberMethodInfo("onContributeChange", RankItemWrapper.class),
                new SubscriberMethodInfo("showInputEvent", ResultEvent.class),
                new SubscriberMethodInfo("updateSubEvent", SubscribeEvent.class),
                new SubscriberMethodInfo("onLoginSuccess", LoginEvent.class),
                new SubscriberMethodInfo("onGetRoomTaskAction", IntValueEvent.class),
                new SubscriberMethodInfo("finishActivity", LiveEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onForceVertical", PauseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshRankData", RankRefreshEvent.class),
                new SubscriberMethodInfo("hideChargeGuardAndRefresh", NoticeEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run on the thread that posts the event.
        putIndex(new SimpleSubscriberInfo(AbstractLiveMediaPlayerView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetLiveRoomInfo", LiveRoomInfo.class),
                new SubscriberMethodInfo("onGetForbidBarrage", ForbidBarrageEvent.class),
        }));

        // Both handlers run on the main thread: the send result as an ImMessageBean, and the
        // connection state as a ShowEvent.
        putIndex(new SimpleSubscriberInfo(IMChatFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetSendMsgResult", ImMessageBean.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onImConnectState", ShowEvent.class, ThreadMode.MAIN),
        }));

        // All four handlers run on the posting thread. LiveRoomInfo and RefreshEvent are also
        // taken by HostFragment, RankTabFragment and others under the same method names.
        putIndex(new SimpleSubscriberInfo(ChatListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDirectionEvent", FollowEvent.class),
                new SubscriberMethodInfo("updateLiveRoom", LiveRoomInfo.class),
                new SubscriberMethodInfo("switchLiveRoomEvent", RefreshEvent.class),
                new SubscriberMethodInfo("showRoomTaskTipMsgView", TaskTipEvent.class),
        }));

        // Both handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(ImReportDialog.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showShutUp", ToastEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("showCancelBlock", DeleteBlocked.class, ThreadMode.MAIN),
        }));

        // This RoomTaskView from the roomtaskview package subscribes to UserTaskEvent. The
        // roomtast RoomTaskView above subscribes to TaskProgressEvent instead.
        putIndex(new SimpleSubscriberInfo(com.selterel.tga.clean.view.roomtaskview.RoomTaskView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setRedPoint", UserTaskEvent.class, ThreadMode.MAIN),
        }));

        // updateChargeGift runs on the thread that posts the GiftListEvent.
        putIndex(new SimpleSubscriberInfo(ChargeGiftView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateChargeGift", GiftListEvent.class),
        }));

        // This is the same TaskTipEvent handler name as ChatListFragment, run on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(ChatFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showRoomTaskTipMsgView", TaskTipEvent.class),
        }));

        // This is the same ResetEvent doNothing entry as the other base layouts.
        putIndex(new SimpleSubscriberInfo(BaseLinearLayout.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("doNothing", ResetEvent.class),
        }));

        // TaskProgressEvent is also handled by the roomtast RoomTaskView. Both run on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(SportsLiveRoomActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setRoomTaskProgress", TaskProgressEvent.class, ThreadMode.MAIN),
        }));

        // BACKGROUND runs loggerEvent and onLoginEvent on an EventBus background thread when they
        // are posted from the main thread, and otherwise on the posting thread. solveRiskEvent is
        // forced onto the main thread, and commitImSetting stays on the posting thread.
        putIndex(new SimpleSubscriberInfo(ImSessionHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("loggerEvent", LoggerReq.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("solveRiskEvent", OffsetHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("commitImSetting", ImSetEvent.class),
        }));

        // onGetSendGiftEvent takes ExitEvent and runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(SportContributeListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetSendGiftEvent", ExitEvent.class),
        }));

        // Both handlers run on the posting thread. BroadcastStatusEvent also reaches
        // TabContributeListFragment, where it is sticky.
        putIndex(new SimpleSubscriberInfo(HostHeadView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getOnlineCount", StringEvent.class),
                new SubscriberMethodInfo("subRoomStatus", BroadcastStatusEvent.class),
        }));

        // BaseFragment and BaseDialogFragment both map ResetEvent to a handler named noTing, a
        // third spelling, which must match the declared method.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("noTing", ResetEvent.class),
        }));

        // Both handlers run on the thread that posts the SportRoomInfo or RoomGiftInfo.
        putIndex(new SimpleSubscriberInfo(SportsLiveMediaLargControllerView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setData", SportRoomInfo.class),
                new SubscriberMethodInfo("onGetSportGiftInfo", RoomGiftInfo.class),
        }));

        // Three handlers run on the main thread and three on the posting thread. The same names as
        // in BaseLiveActivity, such as showInputEvent and onGetRoomTaskAction, are resolved
        // separately on this class.
        putIndex(new SimpleSubscriberInfo(LiveVerticalTabFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showInputEvent", ResultEvent.class),
                new SubscriberMethodInfo("onLoginSuccess", LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("hideChargeGuardAndRefresh", NoticeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("hideRedIcon", HideRedIcon.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("receiveContributeChange", ContributeChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetRoomTaskAction", IntValueEvent.class),
        }));

        // This is the same LabelState handler as RiskHandler, run on the posting thread.
        putIndex(new SimpleSubscriberInfo(RiskInterceptor.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGeetestPassed", LabelState.class),
        }));

        // This is a fully qualified name, which tells it apart from the imported
        // com.selterel.liveroom.LiveRoomPresenter key. The handler is identical.
        putIndex(new SimpleSubscriberInfo(com.selterel.tga.clean.liveroom.LiveRoomPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onJoinPrivateEvent", CustomEvent.class, ThreadMode.MAIN),
        }));

        // The only handler is a main-thread LoginEvent handler.
        putIndex(new SimpleSubscriberInfo(RoomTaskWindow.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // This handler is sticky, so on registration onDataSynEvent at once receives the last
        // BroadcastStatusEvent sent with postSticky, on the main thread.
        putIndex(new SimpleSubscriberInfo(TabContributeListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDataSynEvent", BroadcastStatusEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // This is the same noTing entry as BaseFragment.
        putIndex(new SimpleSubscriberInfo(BaseDialogFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("noTing", ResetEvent.class),
        }));

        // Only hideRedIcon is moved to the main thread. The LiveRoomInfo, RefreshEvent and
        // RankListEvent handlers run on the posting thread and are not sticky.
        putIndex(new SimpleSubscriberInfo(RankTabFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateLiveRoom", LiveRoomInfo.class),
                new SubscriberMethodInfo("hideRedIcon", HideRedIcon.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("switchLiveRoomEvent", RefreshEvent.class),
                new SubscriberMethodInfo("onGetRankData", RankListEvent.class),
        }));

        // Seven handlers are listed. Only showCountDown is moved to the main thread, and the rest
        // run on the thread that posts their event.
        putIndex(new SimpleSubscriberInfo(LiveMediaPlayerLargeControllerView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetOnlineCount", StringEvent.class),
                new SubscriberMethodInfo("onGetSubEvent", SubscribeEvent.class),
                new SubscriberMethodInfo("showTaskTipView", TaskTipEvent.class),
                new SubscriberMethodInfo("showCountDown", StringHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDirectionEvent", FollowEvent.class),
                new SubscriberMethodInfo("onSuperGiftEvent", PollMessageEvent.class),
                new SubscriberMethodInfo("kickOutRoom", EnableEvent.class),
        }));

        // This is a subset of the large controller view's handlers, with the same names and event
        // types.
        putIndex(new SimpleSubscriberInfo(LiveMediaPlayerSmallControllerView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onGetOnlineCount", StringEvent.class),
                new SubscriberMethodInfo("kickOutRoom", EnableEvent.class),
        }));

        // onGetShareResult and the LoginEvent handler run on the main thread. onBindPhone and
        // onRechargeSuccess run on the posting thread.
        putIndex(new SimpleSubscriberInfo(ActWebView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBindPhone", ToggleState.class),
                new SubscriberMethodInfo("onRechargeSuccess", ActiveState.class),
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onGetShareResult", ShareToggle.class, ThreadMode.MAIN),
        }));

        // imUnreadMessage is sticky, the same as in RoomProxy and PointPresenter, so a newly shown
        // dialog gets the last sticky ImUnreadEvent. All three handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(MyMessageDialogFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("imUnreadMessage", ImUnreadEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onIMSetingResult", ImSetEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run on the main thread. NoticeEvent reaches this presenter,
        // BaseLiveActivity and LiveVerticalTabFragment under the same handler name.
        putIndex(new SimpleSubscriberInfo(UserSpacePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("hideChargeGuardAndRefresh", NoticeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("loginSuccess", LoginEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Takes the key from the info itself, so the class passed to SimpleSubscriberInfo is always
     * the lookup key. A repeated class overwrites its earlier entry without warning.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this once it has been given the index, asking about each class it scans for a
     * subscriber.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This is an exact-class lookup. A subclass that is not listed gets null for its own class
        // here, even when its superclass has an entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A null result tells EventBus that this index does not know the class. EventBus then
        // finds that class's handlers without the index, by reflection.
        return info != null ? info : null;
    }
}
