package com.selterel.tga.clean.component;

import android.content.Context;
import com.facebook.react.ReactNativeHost;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedomain.biz.EncryptionMatrixUseCase;
import com.selterel.basedomain.biz.EncryptionMatrixUseCaseFactory;
import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.GetLiveUrlUseCaseFactory;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.UserCollectUseCase;
import com.selterel.basedomain.biz.UserRoomIdentityUseCase;
import com.selterel.basedomain.biz.UserRoomIdentityUseCaseFactory;
import com.selterel.basedomain.biz.UserVehicleInfoUseCase;
import com.selterel.basedomain.biz.UserVehicleInfoUseCaseFactory;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.logger.PlayerInfoLogUseCase;
import com.selterel.basedomain.biz.logger.PlayerLogSampeUseCase;
import com.selterel.basedomain.biz.logger.PlayerReportSdkUseCase;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper_Factory;
import com.selterel.basedomain.biz.notification.NotificationUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;
import dagger.internal.MembersInjectors;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import com.selterel.basedata.net.interceptor.AccountHeaderInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.net.interceptor.TraceInterceptor;
import com.selterel.basedata.repository.UserRepositoryMembersInjector;
import com.selterel.basedata.repository.im.ImChatRepository;
import com.selterel.basedata.repository.im.ImRepositoryImpl;
import com.selterel.basedata.repository.im.ImRepositoryMembersInjector;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector;
import com.selterel.basedata.repository.user.datasource.UserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.HotWordUseCase;
import com.selterel.basedomain.biz.HotWordUseCaseFactory;
import com.selterel.basedomain.biz.LiveRoomListUseCase;
import com.selterel.basedomain.biz.LiveRoomListUseCase_Factory;
import com.selterel.basedomain.biz.LocalIpUseCase;
import com.selterel.basedomain.biz.LocalIpUseCaseFactory;
import com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector;
import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector;
import com.selterel.basedomain.biz.im.PushMessageDbMembersInjector;
import com.selterel.basedomain.biz.link.RoomLinkUseCase;
import com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCase;
import com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCaseFactory;
import com.selterel.basedomain.biz.logger.PlayerInfoLogUseCaseFactory;
import com.selterel.basedomain.biz.logger.PlayerLogSampeUseCaseFactory;
import com.selterel.basedomain.biz.logger.PlayerLogger;
import com.selterel.basedomain.biz.logger.PlayerLoggerFactory;
import com.selterel.basedomain.biz.logger.PlayerReportSdkUseCaseFactory;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.biz.uid.UidUseCase;
import com.selterel.basedomain.biz.uid.UidUseCaseFactory;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.common.HotWordService;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlayerLogService;
import com.selterel.basedomain.common.ServiceMarker;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.action.AccountActionInit;
import com.selterel.tga.clean.bridge.AccountUserModel;
import com.selterel.tga.clean.bridge.RoomManagerInteraction;
import com.selterel.tga.clean.bridge.RoomProxy;
import com.selterel.tga.clean.bridge.YoyoVideoViewImpl;
import com.selterel.tga.clean.e.http.RetrofitHttpManager;
import com.selterel.tga.clean.e.subcomponent.SubcomponentFactory;
import com.selterel.tga.clean.e.subcomponent.SubcomponentInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.di.component.ActivityHostModule;
import com.selterel.tga.clean.di.component.LayoutCacheFactory;
import com.selterel.tga.clean.di.component.LayoutContextFactory;
import com.selterel.tga.clean.di.component.LayoutModule;
import com.selterel.tga.clean.di.component.LayoutUserLoginFactory;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.init.AppInitializer;
import com.selterel.tga.clean.init.ImSessionHandler;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerViewInjector;
import com.selterel.tga.clean.liveroom.popwin.HotPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.HotPopupWindow_MembersInjector;
import com.selterel.tga.clean.liveroom.popwin.LiveRoomListPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.LiveRoomListPopupWindow_MembersInjector;
import com.selterel.tga.clean.liveroom.popwin.PlayerSetPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.PlayerSetPopupWindow_MembersInjector;
import com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerView;
import com.selterel.tga.clean.liveroom.webview.ActWebPopup;
import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.clean.sportsroom.view.SportsLiveMediaPlayerView;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupComponent;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupLayout;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupModule;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupPresenter;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupView;
import com.selterel.tga.clean.view.roomtast.guide.GuideManager;
import com.selterel.tga.clean.view.roomtast.guide.GuideView;
import com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView;
import com.selterel.tga.event.AccountEventHandlerImpl;
import dagger.MembersInjector;
import javax.inject.Provider;
import com.selterel.basedomain.biz.BitmapCacheUseCase;
import com.selterel.basedomain.biz.BitmapCacheUseCaseFactory;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCaseFactory;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory;
import com.selterel.basedomain.biz.ranklist.LastWeekStarUseCase;
import com.selterel.basedomain.biz.ranklist.LastWeekStarUseCaseFactory;
import com.selterel.basedomain.biz.ranklist.LuckyGiftUseCase;
import com.selterel.basedomain.biz.ranklist.LuckyGiftUseCaseFactory;
import com.selterel.basedomain.biz.uid.UidUseCase;
import com.selterel.basedomain.biz.uid.UidUseCaseFactory;
import com.selterel.basedomain.biz.task.MissionOpenBoxPresenter;
import com.selterel.basedomain.biz.task.MissionOpenBoxPresenterFactory;
import com.selterel.basedomain.biz.task.MissionOpenBoxUseCase;
import com.selterel.basedomain.biz.task.MissionOpenBoxUseCaseFactory;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase_Factory;
import com.selterel.basedomain.biz.vipconfig.VipConfig;
import com.selterel.basedomain.biz.vipconfig.VipConfig_Factory;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayoutMembersInjector;
import com.selterel.tga.clean.commonlive.chatlist.ChatListPresenter;
import com.selterel.tga.clean.commonlive.chatlist.ChatListPresenterFactory;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownPresenter;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownPresenterFactory;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownViewMembersInjector;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftViewMembersInjector;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindowMembersInjector;
import com.selterel.tga.clean.commonlive.giftwindow.RoomTaskPresenter;
import com.selterel.tga.clean.commonlive.giftwindow.RoomTaskPresenterFactory;
import com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindow;
import com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindowMembersInjector;
import com.selterel.tga.clean.liveroom.view.DefinitionPresenter;
import com.selterel.tga.clean.liveroom.view.DefinitionPresenterFactory;
import com.selterel.tga.clean.liveroom.view.DefinitionSetButton;
import com.selterel.tga.clean.liveroom.view.DefinitionSetButtonMembersInjector;
import com.selterel.tga.clean.view.inputview.InputView;
import com.selterel.tga.clean.view.inputview.InputViewPresenter;
import com.selterel.tga.clean.view.inputview.InputViewPresenter_Factory;
import com.selterel.tga.clean.view.inputview.InputView_MembersInjector;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout_MembersInjector;
import com.selterel.tga.clean.view.lwfview.LwfGiftPresenter;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout_Factory;
import com.selterel.tga.clean.view.pointview.PointImLayout;
import com.selterel.tga.clean.view.pointview.PointImLayout_MembersInjector;
import com.selterel.tga.clean.base.presenter.PointPresenter;
import com.selterel.tga.clean.base.presenter.PointPresenter_Factory;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView_MembersInjector;
import com.selterel.tga.clean.view.roomtast.RoomTaskPresenter_Factory;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupLayoutInjector;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupMapFactory;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupPresenterFactory;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupViewFactory;
import com.selterel.tga.clean.view.roomtast.guide.GuideManager_Factory;
import com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView_Factory;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;
import com.selterel.tga.clean.view.subscribe.SubscribePresenter;
import com.selterel.tga.clean.view.subscribe.SubscribePresenterFactory;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn_MembersInjector;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter_Factory;
import com.selterel.views.lastweekstarview.LastWeekStarView;
import com.selterel.views.lastweekstarview.LastWeekStarViewMembersInjector;
import com.selterel.basedata.di.MsgModule;
import com.selterel.basedata.di.MsgModuleCacheRepositoryFactory;
import com.selterel.basedata.di.MsgModuleNetRepositoryFactory;
import com.selterel.basedata.di.MsgModuleRepositoryFactory;
import com.selterel.basedata.repository.FollowRepository;
import com.selterel.basedata.repository.HomeRepository;
import com.selterel.basedata.repository.PlayerLogRepository;
import com.selterel.basedata.repository.UserInfoRepository;
import com.selterel.basedata.repository.UserRepositoryMembersInjector;
import com.selterel.basedata.repository.im.ImRepositoryMembersInjector;
import com.selterel.basedata.repository.message.MessageDataSourceFactory;
import com.selterel.basedata.repository.message.MessageDataSourceFactoryFactory;
import com.selterel.basedata.repository.message.MessageDataSourceFactoryMembersInjector;
import com.selterel.basedata.repository.message.PollMsgRepository;
import com.selterel.basedata.repository.message.PollMsgRepositoryFactory;
import com.selterel.basedata.repository.user.cache.SubListCache;
import com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector;
import com.selterel.basedomain.scheduler.SchedulerProvider;
import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.DeleteAdminUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.KickOutUseCase;
import com.selterel.basedomain.biz.ModifyAvatarUseCase;
import com.selterel.basedomain.biz.ModifyAvatarUseCaseFactory;
import com.selterel.basedomain.biz.SearchRoomIdUseCase;
import com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector;
import com.selterel.basedomain.biz.im.PushMessageDbMembersInjector;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher_Factory;
import com.selterel.basedomain.biz.roominfo.RoomInfoUseCase;
import com.selterel.basedomain.biz.roominfo.RoomInfoUseCase_MembersInjector;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.tga.clean.di.component.FragmentCacheFactory;
import com.selterel.tga.clean.di.component.FragmentContextFactory;
import com.selterel.tga.clean.di.component.FragmentModule;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule_ProvidePickerFactory;
import com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity_MembersInjector;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment_MembersInjector;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter_Factory;
import com.selterel.tga.clean.personal.im.ImChatController;
import com.selterel.tga.clean.personal.im.ImMessageConverter;
import com.selterel.tga.clean.personal.im.ImSettingFragment;
import com.selterel.tga.clean.personal.im.ImSettingPresenter;
import com.selterel.tga.clean.personal.message.MessagePresenter;
import com.selterel.tga.clean.personal.message.MyMessageFragment;
import com.selterel.tga.clean.picpicker.PicCropPicker;
import com.selterel.tga.clean.usercard.UserCardFragment;
import com.selterel.tga.clean.usercard.UserCardPresenter;
import com.selterel.basedata.repository.MyPackageRepository;
import com.selterel.basedata.repository.SubscribedIdsRepository;
import com.selterel.basedata.repository.user.cache.SuperManagerCache;
import com.selterel.basedata.repository.AnchorEarningRepositoryImpl;
import com.selterel.basedomain.biz.ActivityCenterUseCase;
import com.selterel.basedomain.biz.ChallengeMissionInfoUseCase;
import com.selterel.basedomain.biz.CheckFansUseCase;
import com.selterel.basedomain.biz.CheckStarsUserCase;
import com.selterel.basedomain.biz.GetRankListUseCase;
import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.GetSportRankTopListUseCase;
import com.selterel.basedomain.biz.LoyalFansUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.UpdateSubCacheUseCase;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.basedomain.biz.im.ImMsgUseCase;
import com.selterel.basedomain.biz.im.ImOnlineUseCase;
import com.selterel.basedomain.biz.im.ImUserDataUseCase;
import com.selterel.basedomain.biz.im.SendImMessageUseCase;
import com.selterel.basedomain.biz.playback.DeleteVideoPlaybackUserCase;
import com.selterel.basedomain.biz.playback.StickRecommendVideoUseCase;
import com.selterel.basedomain.biz.playback.UseCaseGetReplayListForDisplay;
import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.basedomain.biz.playerconfig.PlayerVideoConfigUseCase;
import com.selterel.basedomain.biz.playerconfig.SaveCurDefinitionUseCase;
import com.selterel.basedomain.biz.playerconfig.TvkDefinitionUseCase;
import com.selterel.basedomain.biz.ranklist.WeekStarUseCase;
import com.selterel.basedomain.biz.recharge.ExchangeCoinUseCase;
import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase;
import com.selterel.basedomain.biz.recharge.UseCaseRequestLookPayResult;
import com.selterel.basedomain.biz.recharge.UseCaseRequestPayConfig;
import com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.sportroom.SportRankListUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRankTopListV2UseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.biz.usertask.UserTaskGetResultUseCase;
import com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase;
import com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCase;
import com.selterel.basedomain.biz.welcome.CheckHardSpeedUseCase;
import com.selterel.basedomain.common.AnchorEarningService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.liveroom.LiveVerticalTabFragment;
import com.selterel.tga.clean.challenges.ChallengeDialogFragment;
import com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment;
import com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog;
import com.selterel.tga.clean.personal.im.IMChatFragment;
import com.selterel.tga.clean.personal.im.ImReportDialog;
import com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragment;
import com.selterel.tga.clean.search.SearchHeaderFragment;
import com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragment;
import com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragment;
import com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragment;
import com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment;
import com.selterel.tga.clean.userspace.contribute.TabContributeFragment;
import com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment;
import com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment;
import com.selterel.tga.clean.userspace.relation.TabRelationListFragment;
import com.selterel.tga.recharge.ExchangeXcoinFragment;
import com.selterel.tga.recharge.RechargeFragment;
import com.selterel.tga.sdk.views.UpgradeGiftDialogFragment;
import com.selterel.tga.sdk.views.UpgradeGiftPresenter;
import com.selterel.basedata.repository.RoomDataRepository;
import com.selterel.basedomain.biz.AddAdminUseCase;
import com.selterel.basedomain.biz.BlockUseCaseFactory;
import com.selterel.basedomain.biz.DeleteAdminUseCaseFactory;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCaseFactory;
import com.selterel.basedomain.biz.HomeStreamUseCase;
import com.selterel.basedomain.biz.HomeStreamUseCaseFactory;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.GetYiZhanInfoUsecase;
import com.selterel.basedomain.biz.UploadSexUseCase;
import com.selterel.basedomain.biz.space.GetSignHostInfoUseCase;
import com.selterel.basedomain.biz.space.SignHostUseCase;
import com.selterel.basedomain.biz.space.SpaceUseCaseGroup;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.tga.clean.hometab.tabSub.TabSubFragment;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment;
import com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment;
import com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragment;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ApiService;
import com.selterel.basedata.net.interceptor.CookieJarInterceptor;
import com.selterel.basedata.repository.cache.DefinitionCache;
import com.selterel.basedata.repository.message.MessageDataSourceFactoryFactory;
import com.selterel.basedata.repository.message.MessageDataSourceFactoryMembersInjector;
import com.selterel.basedata.repository.message.PollMsgRepositoryFactory;
import com.selterel.basedata.cache.CacheFacade;
import com.selterel.basedomain.biz.ModifyAvatarUseCaseFactory;
import com.selterel.basedomain.biz.commondata.CommonDataUseCase;
import com.selterel.basedomain.biz.favorite.FavoriteUseCase;
import com.selterel.basedomain.biz.favorite.FavoriteUseCase_MembersInjector;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.common.VipService;
import com.selterel.tga.clean.di.component.ActivityCacheFactory;
import com.selterel.tga.clean.di.component.ActivityContextFactory;
import com.selterel.tga.clean.di.component.ActivityModule;
import com.selterel.tga.clean.di.component.ActivityUserLoginFactory;
import com.selterel.tga.clean.liveroom.host.HostFragmentOld;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomComponent;
import com.selterel.tga.clean.sportsroom.SportsRoomModule;
import com.selterel.tga.clean.userspace.contribute.ContributeFragment;
import com.selterel.tga.clean.userspace.relation.RelationFragment;
import com.selterel.tga.clean.view.roomtast.result.RoomRewardResultFragment;
import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.net.interceptor.CookieMatrixInterceptor;
import com.selterel.basedata.repository.AuthorityRepository;
import com.selterel.basedata.repository.im.ImChatRepository;
import com.selterel.basedata.repository.user.cache.UserCacheFactory;
import com.selterel.basedomain.biz.CheckSubscribeUseCase;
import com.selterel.basedomain.biz.DragonPeasUseCase;
import com.selterel.basedomain.biz.EncryptedUserCollectUseCase;
import com.selterel.basedomain.biz.EncryptedUserCollectUseCaseFactory;
import com.selterel.basedomain.biz.EncryptionMatrixUseCaseFactory;
import com.selterel.basedomain.biz.GetLiveUrlUseCaseFactory;
import com.selterel.basedomain.biz.GetRoomActUseCaseFactory;
import com.selterel.basedomain.biz.GetRoomOnlineCountUseCase;
import com.selterel.basedomain.biz.GetRoomOnlineCountUseCaseFactory;
import com.selterel.basedomain.biz.GetSubInfoUseCase;
import com.selterel.basedomain.biz.GetSubInfoUseCaseFactory;
import com.selterel.basedomain.biz.GetSuiPaiRankListUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCaseFactory;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCaseFactory;
import com.selterel.basedomain.biz.ReportUseCase;
import com.selterel.basedomain.biz.SubscribeObserverUseCase;
import com.selterel.basedomain.biz.UploadAvatarUseCase;
import com.selterel.basedomain.biz.UserCollectUseCaseFactory;
import com.selterel.basedomain.biz.UserRoomIdentityUseCaseFactory;
import com.selterel.basedomain.biz.UserVehicleInfoUseCaseFactory;
import com.selterel.basedomain.biz.appinfo.AppInfoUseCase;
import com.selterel.basedomain.biz.event.UidEventHandler;
import com.selterel.basedomain.biz.event.UidEventHandler_MembersInjector;
import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase;
import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCaseFactory;
import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCaseMembersInjector;
import com.selterel.basedomain.biz.group.CombinedSubUseCase;
import com.selterel.basedomain.biz.group.MsgRoomStatusUseCase;
import com.selterel.basedomain.biz.group.NotificationUseCaseWrapper;
import com.selterel.basedomain.biz.group.RoomDetailPresenter;
import com.selterel.basedomain.biz.group.RoomDetailPresenterFactory;
import com.selterel.basedomain.biz.group.RoomDetailPresenter_MembersInjector;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCaseFactory;
import com.selterel.basedomain.biz.msg.HostMsgPresenter;
import com.selterel.basedomain.biz.msg.HostMsgPresenterFactory;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.biz.msg.handler.ParserFactory;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase_Factory;
import com.selterel.basedomain.biz.sportroom.SportRoomMsgUseCase;
import com.selterel.basedomain.biz.sportroom.SportRoomMsgUseCase_Factory;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetPkPointV2UseCase;
import com.selterel.basedomain.biz.sportroomv2.GetPkPointV2UseCase_Factory;
import com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase_Factory;
import com.selterel.basedomain.biz.sportroomv2.GetUserClubUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetUserClubUseCase_Factory;
import com.selterel.basedomain.biz.sportroomv2.JoinSportRoomV2UseCase;
import com.selterel.basedomain.biz.sportroomv2.JoinSportRoomV2UseCase_Factory;
import com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase;
import com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase_Factory;
import com.selterel.basedomain.biz.vipconfig.VipConfig_Factory;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.time.ServerTime;
import com.selterel.basedomain.time.ServerTimeManager;
import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.tga.clean.commonlive.ChatBarrageManager;
import com.selterel.tga.clean.commonlive.ChatBarrageManager_Factory;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.liveroom.LiveRoomPresenter;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivityInjector;
import com.selterel.tga.clean.personal.im.ImPresenter;
import com.selterel.tga.clean.personal.im.PrivateCardPresenter;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomComponent;
import com.selterel.tga.clean.sportsroom.SportsRoomModuleProvideFactory;
import com.selterel.tga.clean.sportsroom.SportsRoomPresenter;
import com.selterel.tga.clean.sportsroom.SportsRoomPresenter_MembersInjector;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomInteractor;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomInteractor_Factory;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter_Factory;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter_MembersInjector;
import com.selterel.tga.clean.usercard.UserCardPresenterFactory;
import com.selterel.basedomain.biz.UserStealthlyUseCaseFactory;
import com.selterel.basedomain.biz.SubscribeObserverUseCaseFactory;
import com.selterel.basedomain.biz.CheckSubscribeUseCaseFactory;
import com.selterel.basedomain.biz.HomeStreamUseCaseFactory;
import com.selterel.basedomain.biz.DaySignUseCaseFactory;
import com.selterel.basedomain.biz.DragonPeasUseCaseFactory;
import com.selterel.basedomain.biz.group.GlobalUseCase;
import com.selterel.tga.clean.liveroom.HeartReport_Factory;
import com.selterel.tga.clean.personal.edit.EditUserInfoActivity;
import com.selterel.basedomain.biz.BindPhoneUseCaseFactory;
import com.selterel.basedomain.biz.CheckVerCodeUseCaseFactory;
import com.selterel.basedomain.biz.GetHotSearchUseCase;
import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase;
import com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCase;
import com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase;
import com.selterel.basedomain.common.SearchService;
import com.selterel.tga.clean.hometab.tabSub.TabSubActivity;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.clean.personal.PersonalActivity;
import com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity;
import com.selterel.tga.clean.personal.edit.bindmobile.BindPhoneNumActivity;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivity;
import com.selterel.tga.clean.picpicker.PicCropActivity;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.search.SearchActivity;
import com.selterel.tga.clean.search.searchresult.SearchResultActivity;
import com.selterel.tga.clean.userspace.UserSpaceActivity;
import com.selterel.tga.clean.userspace.relation.RelationshipActivity;
import com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity;
import com.selterel.tga.recharge.RechargeExchangeActivity;
import com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity;
import com.selterel.tga.recharge.WebViewActivity;
import com.selterel.basedata.repository.TaskRepository;
import com.selterel.basedata.repository.PersonalRepositoryImpl;
import com.selterel.basedata.repository.PushRepositoryImpl;
import com.selterel.basedata.repository.EmojiRepositoryImpl;
import com.selterel.basedata.repository.ColumnRepositoryImpl;
import com.selterel.basedata.repository.GameRepositoryImpl;
import com.selterel.basedata.repository.SettingRepositoryImpl;
import com.selterel.basedata.repository.CommonRepositoryImpl;
import com.selterel.basedata.repository.ImUserRepositoryImpl;
import com.selterel.basedata.repository.GiftRepositoryImpl;
import com.selterel.basedata.repository.GuardRepositoryImpl;
import com.selterel.basedata.repository.SportRoomRepositoryImpl;
import com.selterel.basedata.repository.AppInfoRepositoryImpl;
import com.selterel.basedata.repository.ConfigRepositoryImpl;
import com.selterel.basedata.repository.ExchangeRepository;
import com.selterel.basedata.repository.StatisticsRepositoryImpl;
import com.selterel.basedata.repository.ActivityRepositoryImpl;
import com.selterel.basedata.repository.user.cache.LoginUserCache;
import com.selterel.basedata.repository.ViewHistoryRepositoryImpl;
import com.selterel.basedata.repository.AnchorRepositoryImpl;
import com.selterel.basedomain.biz.ColumnsUseCase;
import com.selterel.basedomain.biz.GetSportRoomInfoUseCase;
import com.selterel.basedomain.biz.MergeTypeChangeUseCase;
import com.selterel.basedomain.biz.search.StreamListUseCase;
import com.selterel.basedomain.biz.ClickReportUseCase;
import com.selterel.basedomain.biz.HomeStreamUseCase;
import com.selterel.basedomain.biz.im.CommitIMSetUseCase;
import com.selterel.basedomain.biz.im.ImMessageListUseCase;
import com.selterel.basedomain.biz.playerconfig.SaveRateLevelUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.repository.BannerRepository;
import com.selterel.basedomain.repository.ViewHistoryRepository;
import com.selterel.basedomain.repository.ImUserRepository;
import com.selterel.basedomain.common.StringListService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedata.repository.ExchangeRepository;
import com.selterel.basedomain.repository.StatisticsRepository;
import com.selterel.basedomain.repository.AppInfoRepository;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.repository.PlayerConfigRepository;
import com.selterel.tga.clean.action.GuardRoomAction;
import com.selterel.tga.clean.sdk.SdkNavigator;
import com.selterel.basedata.repository.TextRepository;
import com.selterel.basedata.repository.ConfigRepositoryFactory;
import com.selterel.basedata.repository.AnchorEarningRepositoryImpl;
import com.selterel.basedata.repository.SubscribedIdsRepository;
import com.selterel.basedata.repository.TaskRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.PlayerLogRepositoryFactory;
import com.selterel.basedomain.biz.ColumnsUseCaseFactory;
import com.selterel.basedomain.biz.StringFetchUseCase;
import com.selterel.basedomain.biz.StringFetchUseCaseFactory;
import com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase_Factory;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.repository.NoticeRepository;
import com.selterel.basedomain.common.AnchorEarningService;
import com.selterel.basedomain.repository.TimeRepository;
import com.selterel.tga.clean.action.ShareAction;
import com.selterel.tga.sdk.SelteRelApi_Factory;
import com.selterel.basedata.config.DataSettings;
import com.selterel.basedata.di.MsgModule;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.local.ChatRepositoryImpl;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.datasource.RemoteUserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector;
import com.selterel.tga.clean.init.AppInitializer;
import com.selterel.basedomain.biz.ChallengeMissionInfoUseCaseFactory;
import com.selterel.basedomain.biz.CheckFansUseCaseFactory;
import com.selterel.basedomain.biz.CheckStarsUserCaseFactory;
import com.selterel.basedomain.biz.GlobalConfigUseCase;
import com.selterel.basedomain.biz.MsgHistoryUseCase_Factory;
import com.selterel.basedomain.biz.PersonalUseCase_Factory;
import com.selterel.basedomain.biz.UserSpaceInfoUseCase_Factory;
import com.selterel.basedomain.biz.im.ImReportUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.biz.task.TaskUseCase;
import com.selterel.basedomain.common.HostMissionService;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.repository.GiftRepository;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.common.OrderService;
import com.selterel.basedomain.common.SendMsgService;
import com.selterel.basedata.repository.TaskRepository;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.common.UserTaskService;
import com.selterel.basedomain.repository.local.LocalMsgRepository;
import com.selterel.tga.activity.WebViewFragment;
import com.selterel.tga.clean.challenges.ChallengePresenter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.usercard.UserCardManager;
import com.selterel.tga.sdk.views.UpgradeGiftDialogFragment_MembersInjector;
import com.selterel.tga.sdk.views.UpgradeGiftPresenter_Factory;
import com.selterel.basedata.repository.ServerDataRepository;
import com.selterel.basedata.repository.RoomRepository;
import com.selterel.basedata.repository.AccountRepositoryImpl;
import com.selterel.basedata.repository.SubscribeRepositoryImpl;
import com.selterel.basedomain.biz.BindPhoneUseCase;
import com.selterel.basedomain.biz.CheckVerCodeUseCase;
import com.selterel.basedomain.biz.DaySignUseCase;
import com.selterel.basedomain.biz.SendVerCodeUseCase;
import com.selterel.basedomain.biz.SetAreaUseCase;
import com.selterel.basedomain.biz.SetNickNameUseCase;
import com.selterel.basedomain.biz.SignUseCase;
import com.selterel.basedomain.biz.SubscribeObserverUseCase;
import com.selterel.basedomain.biz.SubscribeObserverUseCaseFactory;
import com.selterel.basedomain.biz.CheckSubscribeUseCaseFactory;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.UserInfoUseCaseFactory;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.tga.clean.personal.edit.vercode.AbstractVerCodeActivity;


/**
 * Application dependency graph: holds the providers and member injectors and wires the subcomponents.
 */
public final class AppComponent implements AppComponent2 {
    // Bindings the subcomponents' wiring needs (depdecl.py).
    private javax.inject.Provider<com.selterel.basedomain.biz.KickOutUseCase> kickOutUseCaseDep;
    // Bindings the subcomponents' wiring needs (depdecl.py).
    private javax.inject.Provider<com.selterel.basedomain.biz.DeleteBlockedUserUseCase> deleteBlockedUserUseCaseDep;
    // Bindings the subcomponents' wiring needs (depdecl.py).
    private javax.inject.Provider<com.selterel.basedomain.biz.BlockUseCase> blockUseCaseDep;
    // Bindings the subcomponents' wiring needs (depdecl.py).
    private javax.inject.Provider<com.selterel.basedomain.biz.DeleteAdminUseCase> deleteAdminUseCaseDep;
    // Bindings the subcomponents' wiring needs (depdecl.py).
    private javax.inject.Provider<com.selterel.basedomain.biz.AddAdminUseCase> addAdminUseCaseDep;
    // Bindings the subcomponents' wiring needs (depdecl.py).
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.entity.ParamsMapper> paramsMapperDep;
    private javax.inject.Provider<com.selterel.basedomain.biz.EncryptedUserCollectUseCase> encryptedUserCollectUseCaseDep;
    private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardUseCase> userCardUseCaseDep;
    private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardPresenter> userCardPresenterDep;
    private javax.inject.Provider<com.selterel.basedata.net.api2.ApiService> apiServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.StringQueryService> pvUvService;
    // Bindings handed on under the type their consumers take (argfix.py).
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.OauthInfoUseCase> oauthInfoUseCaseBinding;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.LegacyUserCache> legacyUserCacheBinding;
    private javax.inject.Provider<com.selterel.basedomain.biz.NoticeUseCase> noticeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.time.ServerTime> timeSourceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.TimeUseCase> timeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.TimeHandler> timeHandlerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.startup.StartupUseCase> startupUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.e.http.RetrofitHttpManager> netConfigProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.AccountUserModel> accountHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomManagerInteraction> userInfoHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomProxy> viewHistoryHelperProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.LocalizedRepository> resourceRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.TextProcessor> resourceRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.FansGroupRepositoryImpl> fansGroupRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.FansGroupRepositoryImpl> fansGroupRepositoryProvider;
    private javax.inject.Provider<com.selterel.utils.common.ScreenUtil2> imageLoaderProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.BadgeRepositoryImpl> badgeRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.BadgeRepositoryImpl> badgeRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.VipRepository> vipRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.VipService> vipRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.TaskRepository2> dailyTaskRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserTaskService> dailyTaskRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.di.module.AppModule_ProvideShareManager> shareManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.di.module.AppModule_ProvideDownloadManager> downloadManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.HostMissionRepository> passportRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.HostMissionService> passportRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RechargeRepository> rechargeRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.HotKeywordRepository> hotKeywordRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.SearchHotService> hotKeywordRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.ContextRepository> contextRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ServiceMarker> contextRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.PlayerLogRepository> userSettingRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.PlayerLogService> userSettingRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.HotWordRepository> hotWordRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.HotWordService> hotWordRepositoryProvider;
    private javax.inject.Provider<BaseRepository> baseRepositoryProvider;
    private javax.inject.Provider<ServiceContext> serviceContextProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImPresenter> imPresenterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImHelper> imHelperProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplProvider;
    private javax.inject.Provider<ImService> imServiceProvider;
    private javax.inject.Provider<ImGetContactsUseCase> imGetContactsUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImContactsPresenter> imContactsPresenterProvider;
    private javax.inject.Provider<SocialService> socialServiceProvider;
    private javax.inject.Provider<com.selterel.tga.clean.init.AppInitializer> appConfigProvider;
    private javax.inject.Provider<PushMessageDb> pushMessageDbProvider;
    private javax.inject.Provider<UserCache> userCacheProvider;
    private javax.inject.Provider<UserCache> diskUserCacheProvider;
    private javax.inject.Provider<UserCache> backupUserCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> localUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> remoteUserDataSourceProvider;
    private javax.inject.Provider<UserTypeService> userTypeServiceProvider;
    private javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.BackpackService> collectServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserService> userRoomServiceProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> actionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.init.ImSessionHandler> avatarLoaderProvider;
    private javax.inject.Provider<ReactNativeHost> reactNativeHostProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase> loginManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MsgTypeIndex> messageTypeMapperProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.JoinTenthRoomUseCase> roomTaskUseCaseProvider;
    private javax.inject.Provider<SelteRelApi> selteRelApiProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.VipService> userInfoServiceProvider;
    private javax.inject.Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;
    private javax.inject.Provider<AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> appStateHolderProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.MsgQueue> messageCenterProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.link.RoomLinkUseCase> appManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.e.http.RetrofitHttpManager> cacheHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.AccountUserModel> yoyoManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomManagerInteraction> yoyoHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomProxy> chatFeatureProvider;
    private javax.inject.Provider<RoomJoinService> roomJoinServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RoomActService> notificationServiceProvider;
    private javax.inject.Provider<Executor> executorProvider;
    private javax.inject.Provider<Map<Class<?>, String>> classMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.ParamsInterceptor> paramsInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderMapInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedomain.storage.PreferenceStore> dataConfigProvider;
    private javax.inject.Provider<com.selterel.basedomain.storage.PreferenceStore> domainConfigProvider;
    private javax.inject.Provider<EntityMapper> entityMapperProvider;
    private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImDataStore> imDataStoreProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.IMConnectionManager> chatMessageHandlerProvider;
    private javax.inject.Provider<com.selterel.tga.event.EventDispatcher> eventDispatcherProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api.ApiConfig> apiConfigProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.TokenInterceptor> tokenInterceptorProvider;
    private javax.inject.Provider<Set<okhttp3.Interceptor>> interceptorSetProvider;

    /**
     * Builds the member injectors for entity-scoped types and hands out the chat and player
     * subcomponents. Inner classes read the enclosing component's providers through
     * AppComponent.this, so those providers must be assigned before any subcomponent is created.
     */
    private final class EntityScopeComponent implements com.selterel.tga.clean.e.subcomponent.SubcomponentFactory {
        private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
        private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
        private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesMembersInjector;
        private dagger.MembersInjector<com.selterel.basedomain.biz.favorite.FavoriteUseCase> favoriteUseCaseMembersInjector;
        private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembersInjector;
        private dagger.MembersInjector<SelteRelSdk> selteRelSdkMembersInjector;

        /**
         * Each factory below captures the provider objects at the moment create() runs, so an
         * AppComponent provider still unassigned here would be captured as null and fail later
         * when the injector runs.
         */
        private void initRepositories() {
            selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
                    AppComponent.this.loginManagerProvider);
            userCacheManagerMembersInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(
                    AppComponent.this.userCacheProvider, AppComponent.this.diskUserCacheProvider,
                    AppComponent.this.backupUserCacheProvider);
            userDataSourcesMembersInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(
                    AppComponent.this.localUserDataSourceProvider, AppComponent.this.remoteUserDataSourceProvider);
            // The no-op injector means nothing is field-injected into the created use case; its
            // only dependency comes through the factory argument.
            favoriteUseCaseMembersInjector = com.selterel.basedomain.biz.favorite.FavoriteUseCase_MembersInjector.create(
                    MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCaseProvider);
        }

        /**
         * Intentionally empty. PlayerComponentImpl calls it at the end of its constructor, so
         * anything added here runs once per player subcomponent.
         */
        private void initPlaceholder() {}

        /**
         * Must run after selteRelApiProvider, chatMessageHandlerProvider and the other outer
         * providers listed here are set, since SelteRelSdk's injector keeps the provider references
         * it receives.
         */
        private void initSdk() {
            subscribeUseCaseMembersInjector = com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector.create(
                    MembersInjectors.noOp(), AppComponent.this.messageCenterProvider);
            selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider,
                    AppComponent.this.serviceContextProvider, AppComponent.this.avatarLoaderProvider,
                    AppComponent.this.reactNativeHostProvider, AppComponent.this.selteRelApiProvider,
                    AppComponent.this.loginManagerProvider, AppComponent.this.deleteAllVhUseCaseProvider,
                    appStateHolder, AppComponent.this.actionProvider,
                    AppComponent.this.chatMessageHandlerProvider, AppComponent.this.appManagerProvider,
                    AppComponent.this.cacheHelperProvider, AppComponent.this.yoyoManagerProvider,
                    AppComponent.this.yoyoHelperProvider, AppComponent.this.chatFeatureProvider);
        }

        /**
         * Every call returns a new ChatInjectorImpl with its own provider chain, so objects from
         * one chat subcomponent are not shared with another.
         */
        @Override
        public com.selterel.tga.clean.e.subcomponent.InjectableSubcomponent chatComponent() {
            return new ChatInjectorImpl();
        }

        /**
         * Every call builds a new PlayerComponentImpl around the given module, so context-bound
         * providers such as the player view resolve against that module's context only.
         */
        @Override
        public com.selterel.tga.clean.e.subcomponent.SubcomponentInjector playerComponent(
                com.selterel.tga.clean.e.module.ContextModule module) {
            return new PlayerComponentImpl(module);
        }

        /**
         * Subcomponent that injects YoyoChatClient. It rebuilds the message, VIP, room-join and
         * notification use-case chain locally instead of reusing providers from the enclosing
         * classes.
         */
        private final class ChatInjectorImpl implements com.selterel.tga.clean.e.subcomponent.InjectableSubcomponent {
            private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
            private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
            private dagger.MembersInjector<UserRepository> userRepositoryMembersInjector;
            private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesMembersInjector;
            private dagger.MembersInjector<com.selterel.basedomain.biz.favorite.FavoriteUseCase> favoriteUseCaseMembersInjector;
            private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembersInjector;
            private dagger.MembersInjector<SelteRelSdk> selteRelSdkMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.PollMsgEnricher> msgCommonHelperProvider;
            private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> localMessageDataSourceProvider;
            private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> remoteMessageDataSourceProvider;
            private dagger.MembersInjector<com.selterel.basedata.repository.message.MessageDataSourceFactory> messageDataSourceFactoryMembersInjector;
            private javax.inject.Provider<com.selterel.basedata.repository.message.MessageDataSourceFactory> messageDataSourceFactoryProvider;
            private javax.inject.Provider<com.selterel.basedata.repository.message.PollMsgRepository> messageRepositoryImplProvider;
            private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoContract> messageRepositoryProvider;
            private javax.inject.Provider<VipDataUseCase> vipDataUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.vipconfig.VipConfigUseCase> vipConfigUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.handler.MsgParserManager> messageParserProvider;
            private javax.inject.Provider<com.selterel.tga.clean.yoyo.chat.YoyoMessageHandler> yoyoMessageHandlerProvider;
            private javax.inject.Provider<UserRoomGuardUseCase> userRoomGuardUseCaseProvider;
            private javax.inject.Provider<UserCollectUseCase> userCollectUseCaseProvider;
            private javax.inject.Provider<EncryptionMatrixUseCase> encryptionMatrixUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.EncryptedUserCollectUseCase> encryptedUserCollectUseCaseProvider;
            private javax.inject.Provider<UserVehicleInfoUseCase> userVehicleInfoUseCaseProvider;
            private javax.inject.Provider<UserRoomIdentityUseCase> userRoomIdentityUseCaseProvider;
            private javax.inject.Provider<JoinRoomsUseCase> joinRoomsUseCaseProvider;
            private javax.inject.Provider<NotificationUseCase> notificationUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.NotificationUseCaseWrapper> groupMessageUseCaseProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.yoyo.chat.YoyoChatClient> yoyoChatClientMembersInjector;
            private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
            private final com.selterel.basedata.di.MsgModule messageModule = new com.selterel.basedata.di.MsgModule();

            /**
             * The order of these steps matters only where a later step reads a field set by an
             * earlier one. initMessageAndVipUseCases builds the whole chain yoyoChatClient depends
             * on, so it must complete before the first injection.
             */
            private ChatInjectorImpl() {
                initMessageAndVipUseCases();
                initImProviders();
                initLiveRoomUseCase();
                initSdkProviders();
                initNothing();
            }

            /**
             * Providers are created leaf first. Each create() call receives provider objects, not
             * values, so a provider passed before its field is assigned would be captured as null.
             * For example, msgCommonHelperProvider must exist before both message data sources,
             * and those before the data-source factory.
             */
            private void initMessageAndVipUseCases() {
                msgCommonHelperProvider = com.selterel.basedomain.biz.msg.common.PollMsgEnricher_Factory.create(
                        AppComponent.this.userTypeServiceProvider, AppComponent.this.userInfoServiceProvider);
                // Local and remote data sources share the same msgCommonHelperProvider. Each get()
                // on it may still build a new helper, because the factory is not shown to be
                // scoped.
                localMessageDataSourceProvider = com.selterel.basedata.di.MsgModuleCacheRepositoryFactory.create(
                        messageModule, msgCommonHelperProvider, AppComponent.this.accountCacheProvider);
                remoteMessageDataSourceProvider = com.selterel.basedata.di.MsgModuleNetRepositoryFactory.create(
                        messageModule, msgCommonHelperProvider, AppComponent.this.dataEntityMapperProvider,
                        AppComponent.this.apiClientProvider);
                // The member injector is built first because MessageDataSourceFactoryFactory
                // applies it to every instance it creates, filling in the local and remote
                // sources.
                messageDataSourceFactoryMembersInjector = com.selterel.basedata.repository.message.MessageDataSourceFactoryMembersInjector.create(
                        localMessageDataSourceProvider, remoteMessageDataSourceProvider);
                messageDataSourceFactoryProvider = com.selterel.basedata.repository.message.MessageDataSourceFactoryFactory.create(
                        messageDataSourceFactoryMembersInjector);
                messageRepositoryImplProvider = com.selterel.basedata.repository.message.PollMsgRepositoryFactory.create(
                        MembersInjectors.noOp(), messageDataSourceFactoryProvider, AppComponent.this.apiClientProvider,
                        AppComponent.this.dataEntityMapperProvider, AppComponent.this.domainConfigProvider,
                        AppComponent.this.accountCacheProvider, AppComponent.this.headerInterceptorProvider);
                // The repository is exposed through the module's provider method, so callers
                // receive the MessageRepository interface backed by com.selterel.basedata.repository.MsgRepository.
                messageRepositoryProvider = com.selterel.basedata.di.MsgModuleRepositoryFactory.create(
                        messageModule, messageRepositoryImplProvider);
                // VipDataUseCase feeds VipConfigUseCase, which MessageParser needs, so these two
                // lines must stay ahead of messageParserProvider.
                vipDataUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.userInfoServiceProvider);
                vipConfigUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipConfigUseCase_Factory.create(
                        MembersInjectors.noOp(), vipDataUseCaseProvider);
                messageParserProvider = com.selterel.basedomain.biz.msg.handler.ParserFactory.create(
                        AppComponent.this.accountCacheProvider, AppComponent.this.messageTypeMapperProvider,
                        AppComponent.this.domainConfigProvider, vipRepositoryProvider,
                        AppComponent.this.entityMapperProvider, AppComponent.this.executorProvider);
                // ParamsMapper_Factory.create() takes no dependencies, so the handler gets its
                // params mapper without any provider from this component.
                yoyoMessageHandlerProvider = com.selterel.tga.clean.yoyo.chat.YoyoMessageHandlerFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.messageCenterProvider, messageRepositoryProvider,
                        messageParserProvider, ParamsMapper_Factory.create(),
                        AppComponent.this.updateSpecialUserUseCaseProvider, AppComponent.this.serviceContextProvider);
                userRoomGuardUseCaseProvider = com.selterel.basedomain.biz.guard.UserRoomGuardUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
                userCollectUseCaseProvider = com.selterel.basedomain.biz.UserCollectUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.collectServiceProvider);
                encryptionMatrixUseCaseProvider = EncryptionMatrixUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.socialServiceProvider);
                // Depends on both the plain collect use case and the encryption matrix use case,
                // so both providers above must already be assigned.
                encryptedUserCollectUseCaseProvider = com.selterel.basedomain.biz.EncryptedUserCollectUseCaseFactory.create(
                        MembersInjectors.noOp(), userCollectUseCaseProvider, encryptionMatrixUseCaseProvider);
                userVehicleInfoUseCaseProvider = UserVehicleInfoUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.userRoomServiceProvider);
                userRoomIdentityUseCaseProvider = UserRoomIdentityUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.roomJoinServiceProvider);
                // Aggregates nine dependencies, four of them built just above: guard, encrypted
                // collect, vehicle info and room identity. Moving this line earlier would capture
                // nulls for those.
                joinRoomsUseCaseProvider = com.selterel.basedomain.biz.JoinRoomsUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.roomJoinServiceProvider,
                        AppComponent.this.messageCenterProvider, AppComponent.this.userInfoServiceProvider,
                        AppComponent.this.updateSpecialUserUseCaseProvider, userRoomGuardUseCaseProvider,
                        encryptedUserCollectUseCaseProvider, AppComponent.this.roomTaskUseCaseProvider,
                        userVehicleInfoUseCaseProvider, userRoomIdentityUseCaseProvider);
                notificationUseCaseProvider = com.selterel.basedomain.biz.notification.NotificationUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.notificationServiceProvider,
                        AppComponent.this.messageCenterProvider);
                // Group messages go through notificationUseCaseProvider, which is assigned on the
                // previous statement.
                groupMessageUseCaseProvider = com.selterel.basedomain.biz.group.NotificationUseCaseWrapperFactory.create(
                        MembersInjectors.noOp(), notificationUseCaseProvider);
                // The injector used by yoyoChatClient(). It needs the handler, join-rooms and
                // group-message providers, so it comes last in the chain it consumes.
                yoyoChatClientMembersInjector = com.selterel.tga.clean.yoyo.chat.YoyoChatClientMembersInjector.create(
                        yoyoMessageHandlerProvider, joinRoomsUseCaseProvider, groupMessageUseCaseProvider);
                // The data-layer EntityMapper injector takes this domain EntityMapper injector as
                // its first argument and applies it for the inherited members. The domain injector
                // must therefore be assigned first.
                entityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
                        entityMapperMembersInjector, AppComponent.this.entityMapperProvider);
                imRepositoryImplMembersInjector = com.selterel.basedata.repository.im.ImRepositoryMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.imLocalStore);
            }

            /**
             * These injectors depend only on enclosing-component providers, so their order among
             * themselves does not matter.
             */
            private void initImProviders() {
                pushMessageDbMembersInjector = com.selterel.basedomain.biz.im.PushMessageDbMembersInjector.create(
                        AppComponent.this.dbUtilsProvider);
                myMessageGroupUseCaseMembersInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.pushMessageDbProvider);
                userRepositoryMembersInjector = com.selterel.basedata.repository.UserRepositoryMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.appConfig);
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
                        AppComponent.this.loginManagerProvider);
                userCacheManagerMembersInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(
                        AppComponent.this.userCacheProvider, AppComponent.this.diskUserCacheProvider,
                        AppComponent.this.backupUserCacheProvider);
                userDataSourcesMembersInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(
                        AppComponent.this.localUserDataSourceProvider, AppComponent.this.remoteUserDataSourceProvider);
            }

            private void initLiveRoomUseCase() {
                favoriteUseCaseMembersInjector = com.selterel.basedomain.biz.favorite.FavoriteUseCase_MembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCaseProvider);
            }

            private void initSdkProviders() {
                subscribeUseCaseMembersInjector = com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.messageCenterProvider);
                selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider,
                        AppComponent.this.serviceContextProvider, AppComponent.this.avatarLoaderProvider,
                        AppComponent.this.reactNativeHostProvider, AppComponent.this.selteRelApiProvider,
                        AppComponent.this.loginManagerProvider, AppComponent.this.deleteAllVhUseCaseProvider,
                        appStateHolder, AppComponent.this.actionProvider,
                        AppComponent.this.chatMessageHandlerProvider, AppComponent.this.appManagerProvider,
                        AppComponent.this.cacheHelperProvider, AppComponent.this.yoyoManagerProvider,
                        AppComponent.this.yoyoHelperProvider, AppComponent.this.chatFeatureProvider);
            }

            private void initNothing() {}

            /**
             * Fills the client's injected members with the handler, the join-rooms use case and
             * the group-message use case. It uses the injector built in the constructor, so it is
             * valid only after construction.
             */
            @Override
            public void inject(com.selterel.tga.clean.yoyo.chat.YoyoChatClient client) {
                yoyoChatClientMembersInjector.injectMembers(client);
            }
        }

        /**
         * Player subcomponent created per ContextModule. It builds the logging, live-URL,
         * orientation and presenter chain that feeds the player view and YoyoVideoViewImpl
         * injection.
         */
        private final class PlayerComponentImpl implements com.selterel.tga.clean.e.subcomponent.SubcomponentInjector {
            private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembersInjector;
            private dagger.MembersInjector<SelteRelSdk> selteRelSdkMembersInjector;
            /**
             * This field shadows AppComponent.this.contextProvider. Unqualified uses in this class
             * get the module's context, while AppComponent.this.contextProvider gets the
             * application graph's context.
             */
            private javax.inject.Provider<Context> contextProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.LocalIpUseCase> localIpUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCase> errorLogUseCaseProvider;
            private javax.inject.Provider<PlayerInfoLogUseCase> playerInfoLogUseCaseProvider;
            private javax.inject.Provider<PlayerReportSdkUseCase> playerReportSdkUseCaseProvider;
            private javax.inject.Provider<PlayerLogSampeUseCase> playerLogSampeUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.logger.PlayerLogger> playerLogUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.liveroom.player.PlayerLogger> playerLoggerProvider;
            private javax.inject.Provider<GetLiveUrlUseCase> getLiveUrlUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.player.LiveUrlLoader> liveUrlLoaderProvider;
            private javax.inject.Provider<com.selterel.tga.clean.player.OrientationController> orientationControllerProvider;
            private javax.inject.Provider<com.selterel.tga.clean.player.PlayerPresenter> playerPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.player.PlayerView> playerViewProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.bridge.YoyoVideoViewImpl> yoyoVideoViewMembersInjector;
            private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
            private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
            private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
            private dagger.MembersInjector<UserRepository> userRepositoryMembersInjector;
            private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesMembersInjector;
            private dagger.MembersInjector<com.selterel.basedomain.biz.favorite.FavoriteUseCase> favoriteUseCaseMembersInjector;
            private final com.selterel.tga.clean.e.module.ContextModule contextModule;

            /**
             * A null module is rejected here, at construction, rather than failing later inside a
             * provider's get().
             */
            private PlayerComponentImpl(com.selterel.tga.clean.e.module.ContextModule contextModule) {
                if (contextModule == null) {
                    throw new NullPointerException();
                }
                this.contextModule = contextModule;
                // initEntityScopeProviders must run first, since it assigns contextProvider from
                // contextModule and the rest of the player chain reads it.
                initEntityScopeProviders();
                initRepositories();
                initUseCases();
                // runs the enclosing component's (empty) placeholder step
                initPlaceholder();
                initSdkInjector();
                initRemaining();
            }

            private void initEntityScopeProviders() {
                // Built from this subcomponent's module, so each player subcomponent resolves its
                // own context.
                contextProvider = com.selterel.tga.clean.e.module.ContextModule_ProvideContextFactory.create(contextModule);
                localIpUseCaseProvider = com.selterel.basedomain.biz.LocalIpUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.contextRepositoryProvider, AppComponent.this.appConfig);
                errorLogUseCaseProvider = com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.userSettingRepositoryProvider);
                playerInfoLogUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerInfoLogUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.userSettingRepositoryProvider);
                // Uses the enclosing component's contextProvider, not this class's module-bound
                // one.
                playerReportSdkUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerReportSdkUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.userSettingRepositoryProvider,
                        PlayerComponentImpl.this.contextProvider);
                playerLogSampeUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerLogSampeUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.serviceContextProvider);
                // Combines the five logging use cases assigned above, so it must follow all of
                // them. The player logger on the next line wraps it.
                playerLogUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerLoggerFactory.create(
                        MembersInjectors.noOp(), localIpUseCaseProvider, errorLogUseCaseProvider,
                        playerInfoLogUseCaseProvider, playerReportSdkUseCaseProvider, playerLogSampeUseCaseProvider);
                playerLoggerProvider = com.selterel.tga.clean.liveroom.player.PlayerLoggerFactory.create(playerLogUseCaseProvider);
                getLiveUrlUseCaseProvider = GetLiveUrlUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.roomLiveServiceProvider, AppComponent.this.entityMapperProvider,
                        AppComponent.this.resourceRepositoryProvider, AppComponent.this.appConfig);
                liveUrlLoaderProvider = com.selterel.tga.clean.player.LiveUrlLoaderFactory.create(
                        getLiveUrlUseCaseProvider, AppComponent.this.playerConfig);
                orientationControllerProvider = com.selterel.tga.clean.player.OrientationControllerFactory.create(
                        contextProvider);
                // The presenter needs the context, logger, URL loader and orientation controller.
                // All four providers are assigned above within this method.
                playerPresenterProvider = com.selterel.tga.clean.player.PlayerPresenterFactory.create(contextProvider,
                        playerLoggerProvider, liveUrlLoaderProvider, orientationControllerProvider);
                // The view is produced by the module together with the presenter provider, so each
                // view from this subcomponent gets a presenter through this chain.
                playerViewProvider = com.selterel.tga.clean.e.module.BindingModule_ProvideBindingFactory.create(
                        contextModule, playerPresenterProvider);
                yoyoVideoViewMembersInjector = com.selterel.tga.clean.bridge.YoyoVideoViewMembersInjector.create(
                        playerViewProvider, AppComponent.this.entityMapperProvider);
                // Same ordering rule as in the chat subcomponent: the domain EntityMapper injector
                // must exist before the data-layer injector that delegates to it.
                entityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
                        entityMapperMembersInjector, AppComponent.this.entityMapperProvider);
                imRepositoryImplMembersInjector = com.selterel.basedata.repository.im.ImRepositoryMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.imLocalStore);
                pushMessageDbMembersInjector = com.selterel.basedomain.biz.im.PushMessageDbMembersInjector.create(
                        AppComponent.this.dbUtilsProvider);
                myMessageGroupUseCaseMembersInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.pushMessageDbProvider);
            }

            /**
             * Mirrors the repository injectors in the enclosing class and in ChatInjectorImpl.
             * Each class keeps its own copies built from the same outer providers.
             */
            private void initRepositories() {
                userRepositoryMembersInjector = com.selterel.basedata.repository.UserRepositoryMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.appConfig);
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
                        AppComponent.this.loginManagerProvider);
                userCacheManagerMembersInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(
                        AppComponent.this.userCacheProvider, AppComponent.this.diskUserCacheProvider,
                        AppComponent.this.backupUserCacheProvider);
                userDataSourcesMembersInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(
                        AppComponent.this.localUserDataSourceProvider, AppComponent.this.remoteUserDataSourceProvider);
            }

            private void initUseCases() {
                favoriteUseCaseMembersInjector = com.selterel.basedomain.biz.favorite.FavoriteUseCase_MembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCaseProvider);
            }
            private MembersInjector<SubscribeUseCase> subscribeLazy;

            private MembersInjector<SelteRelSdk> sdkLazy;

            private Provider<PlayerLogger> playerLogger;

            private MembersInjector<YoyoVideoViewImpl> yoyoVideoViewLazy;

            private void initSdkInjector() {
                // The subscribe injector is set before the SDK injector, matching the order used
                // in the other components.
                this.subscribeLazy = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(), messageProvider);
                // The argument order must match the SelteRelSdk injector calls in the other
                // components.
                this.sdkLazy = SelteRelSdk_MembersInjector.create(appConfigProvider, sdkConfig, avatarLoader, reactNativeHost, selteRelApi, loginManager, deleteAllVhUseCase, appStateHolder, actionProvider, chatMessageHandler, roomLinkUseCase, cacheHelper, accountUserModel, roomManagerInteraction, chatFeature);
            }

            @Override
            public void inject(YoyoVideoViewImpl yoyoVideoView) {
                yoyoVideoViewLazy.injectMembers(yoyoVideoView);
            }

            // Bindings of this subcomponent that no piece assigns.
            private void initRemaining() {
                subscribeUseCaseMembersInjector = subscribeLazy;
                selteRelSdkMembersInjector = sdkLazy;
                playerLogger = playerLogUseCaseProvider;
                yoyoVideoViewLazy = yoyoVideoViewMembersInjector;
            }
        }
        private MembersInjector<UserCacheManager> userCacheLazy;
        private dagger.MembersInjector<EntityMapper> entityMapperInjector;
        private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryInjector;
        private dagger.MembersInjector<PushMessageDb> pushMessageDbInjector;
        private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseInjector;
        private dagger.MembersInjector<UserRepository> userDataRepositoryInjector;
        private dagger.MembersInjector<SelteRelApi> selteRelApiInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserInfoCache> userInfoCacheInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSource> userDataSourceInjector;
        private dagger.MembersInjector<com.selterel.basedomain.biz.follow.FollowListUseCase> favoriteUseCaseInjector;
        private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;
        private dagger.MembersInjector<SelteRelSdk> selteRelSdkInjector;

        /**
         * The init calls are separate steps. Mapper injectors come first, and later steps may
         * build on injectors created earlier.
         */
        private EntityScopeComponent() {
            initMapperInjectors();
            initRepositories();
            initPlaceholder();
            initSdk();
            initRemaining();
        }

        private void initMapperInjectors() {
            entityMapperInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
            // Takes entityMapperInjector as its supertype injector, so entityMapperInjector must
            // be created first. Otherwise the inherited members of the data-layer mapper would not
            // be injected.
            dataEntityMapperInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperInjector, AppComponent.this.entityMapperProvider);
            // imDataSourceProvider and pushMessageDbProvider, used on the next lines, are
            // outer fields that must already be assigned when this factory is constructed.
            imRepositoryInjector = com.selterel.basedata.repository.im.ImRepositoryMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.imDataSourceProvider);
            pushMessageDbInjector = com.selterel.basedomain.biz.im.PushMessageDbMembersInjector.create(AppComponent.this.dbUtilsProvider);
            myMessageGroupUseCaseInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.pushMessageDbProvider);
            userDataRepositoryInjector = com.selterel.basedata.repository.UserRepositoryMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.accountRepositoryProvider);
        }

        // Bindings of this subcomponent that no piece assigns.
        private void initRemaining() {
            dataEntityMapperMembersInjector = dataEntityMapperInjector;
            imRepositoryImplMembersInjector = imRepositoryInjector;
            pushMessageDbMembersInjector = pushMessageDbInjector;
            userCacheLazy = userCacheManagerMembersInjector;
            selteRelApiInjector = selteRelApiMembersInjector;
            subscribeUseCaseInjector = subscribeUseCaseMembersInjector;
            selteRelSdkInjector = selteRelSdkMembersInjector;
        }
    }
    private Provider<BaseRepository> roomRepository;

    private Provider<ServiceContext> sdkConfig;

    private Provider<LocalStorageService> appConfig;

    private Provider<PushMessageDb> imGroupFactory;

    private Provider<UserCache> primaryUserCache;

    private Provider<UserCache> diskUserCache;

    private Provider<UserCache> secondaryUserCache;

    private Provider<UserDataSource> userLocalDataSource;

    private Provider<UserDataSource> remoteUserDataSource;

    private Provider<PlayerConfigManager> playerConfig;

    private Provider<HomeService> homeServiceProvider;

    private Provider<ImSessionHandler> avatarLoader;

    private Provider<ReactNativeHost> reactNativeHost;

    private Provider<AutoLoginCheckUseCase> loginManager;

    private Provider<Context> appContext;

    private Provider<DeleteAllVhUseCase> deleteAllVhUseCase;

    private Provider<SelteRelApi> selteRelApi;

    private Provider<GetSelterelUidUseCase> getSelterelUidUseCase;

    private Provider<AccountCache> accountCache;

    private Provider<ServiceMarker> eventFeature;

    private Provider<PlayerLogService> loggerFeature;

    private Provider<HotWordService> hotWordServiceProvider;

    private Provider<AccountActionInit> appStateHolder;

    private Provider<MsgQueue> messageProvider;

    private Provider<RoomLinkUseCase> roomLinkUseCase;

    private Provider<RetrofitHttpManager> cacheHelper;

    private Provider<AccountUserModel> accountUserModel;

    private Provider<RoomManagerInteraction> roomManagerInteraction;

    private Provider<RoomProxy> chatFeature;

    private Provider<Map<Class<?>, String>> classNameMap;

    private Provider<TraceInterceptor> headerInterceptor;

    private Provider<Map<String, String>> headerMap;

    private Provider<AccountHeaderInterceptor> signInterceptor;

    private Provider<DbUtils> dbUtils;

    private Provider<AppDataStore> appDataStore;

    private Provider<PrefsStore> prefsStore;

    private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembers;

    private Provider<ImChatRepository> imChatRepository;

    private Provider<ImLocalStore> imLocalStore;

    private Provider<IMConnectionManager> chatMessageHandler;

    private Provider<AccountEventHandlerImpl> eventBus;

    private Provider<AccountEventHandler> accountEventHandler;

    private final class LiveRoomComponent implements LayoutComponent {
        private Provider<ActivityDeps> roomDataProvider;

        private Provider<Context> appContext;

        private Provider<LoginLauncher> userLoginProvider;

        private MembersInjector<EntityMapper> entityMapperLazy;

        private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> entityMapperMembers;

        private MembersInjector<ImRepositoryImpl> chatRepositoryProvider;

        private MembersInjector<PushMessageDb> imGroupMembers;

        private MembersInjector<MyMessageGroupUseCase> myMessageGroupMembers;

        private MembersInjector<UserRepository> userRepositoryMembers;

        private MembersInjector<SelteRelApi> apiMembers;

        private MembersInjector<UserCacheManager> userCacheMembers;

        private MembersInjector<UserDataSources> userDataSourceMembers;

        private MembersInjector<UidUseCase> uidUseCaseMembers;

        private MembersInjector<SubscribeUseCase> requestUseCaseMembers;

        private MembersInjector<SelteRelSdk> subscribeUseCaseMembers;

        private final LayoutModule layoutModule;

        /**
         * Every injector built here reads the outer component's provider fields as they stand at
         * this moment, so the outer graph must be fully initialized before a LiveRoomComponent is
         * created; a provider still null then stays null in this component.
         */
        private LiveRoomComponent(LayoutModule layoutModule) {
            // A null module is rejected at once, so layoutModule is never null in the init methods
            // below.
            if (layoutModule == null) {
                throw new NullPointerException();
            }
            this.layoutModule = layoutModule;
            // The order of these calls matters: each group may read fields set by an earlier
            // group, and the SDK injectors come last.
            initDataDependencies();
            initApiDependencies();
            initNoDependencies();
            initSdkDependencies();
            initRemaining();
        }

        private void initDataDependencies() {
            // The layout cache binding is built from the module together with the outer
            // accountCache provider.
            this.roomDataProvider = dagger.internal.DoubleCheck.provider(LayoutCacheFactory.create(layoutModule, accountCache));
            // This field hides the outer appContext, so from here on appContext in this class
            // means the layout context from layoutModule.
            this.appContext = dagger.internal.DoubleCheck.provider(LayoutContextFactory.create(layoutModule));
            // This line must stay after the one above, because it reads the layout appContext
            // field; moved earlier, it would receive null.
            this.userLoginProvider = dagger.internal.DoubleCheck.provider(LayoutUserLoginFactory.create(layoutModule, appContext, accountEventHandler, actionProvider));
            // The entity mapper injector depends only on accountCache.
            this.entityMapperLazy = EntityMapper_MembersInjector.create(accountCache);
            // This line must follow the one above, because the data-layer mapper injector wraps
            // entityMapperLazy, which would otherwise still be null.
            this.entityMapperMembers = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperLazy, entityMapperProvider);
            // The noOp argument means no supertype members are injected; only the imLocalStore
            // binding is applied.
            this.chatRepositoryProvider = ImRepositoryMembersInjector.create(MembersInjectors.noOp(), imLocalStore);
            this.imGroupMembers = PushMessageDbMembersInjector.create(dbUtils);
            // The message group use case takes its group source from the outer imGroupFactory
            // provider, which has the type PushMessageDb.
            this.myMessageGroupMembers = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), imGroupFactory);
            this.userRepositoryMembers = UserRepositoryMembersInjector.create(MembersInjectors.noOp(), appConfig);
        }

        private void initApiDependencies() {
            // The API injector uses the same navigator and auto-login providers that the SDK
            // injector below receives.
            this.apiMembers = SelteRelApi_MembersInjector.create(actionProvider, loginManager);
            // The three user caches are passed in a fixed order: primary, disk, secondary.
            // Swapping two of them would silently change which cache fills which slot, since all
            // three share the type UserCache.
            this.userCacheMembers = UserCacheManager_MembersInjector.create(primaryUserCache, diskUserCache, secondaryUserCache);
            // The local source comes before the remote one; both have the type UserDataSource, so
            // the compiler cannot catch a swap.
            this.userDataSourceMembers = UserDataSourcesMembersInjector.create(userLocalDataSource, remoteUserDataSource);
            this.uidUseCaseMembers = UidUseCaseFactory.create(MembersInjectors.noOp(), getSelterelUidUseCase);
        }

        // This group has no bindings.
        private void initNoDependencies() {
        }

        private void initSdkDependencies() {
            // The SubscribeUseCase injector uses only the outer message queue provider.
            this.requestUseCaseMembers = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(), messageProvider);
            // The fifteen providers are positional, and several share types with other arguments
            // of this call. Keep this order matched to SelteRelSdk_MembersInjector.create and to
            // the identical calls in the other components.
            this.subscribeUseCaseMembers = SelteRelSdk_MembersInjector.create(appConfigProvider, sdkConfig, avatarLoader, reactNativeHost, selteRelApi, loginManager, deleteAllVhUseCase, appStateHolder, actionProvider, chatMessageHandler, roomLinkUseCase, cacheHelper, accountUserModel, roomManagerInteraction, chatFeature);
        }

        @Override
        public ViewInjector viewInjector() {
            // A new view injector is returned on each call; nothing is cached here.
            return new LiveRoomViewInjector();
        }

        @Override
        public RoomGroupComponent roomTaskComponent(RoomGroupModule roomGroupModule) {
            // Each call builds a fresh room group component for the given module; a null module
            // throws in its constructor.
            return new RoomGroupComponentImpl(roomGroupModule);
        }

        /**
         * A room group component nested inside the live room component; it can read both this
         * component's fields and the outer graph's fields.
         */
        private final class RoomGroupComponentImpl implements RoomGroupComponent {
            private Provider<RoomGroupView> roomTaskBaseProvider;

            private Provider<RoomTaskGuideView> roomTaskAdapterProvider;

            private Provider<Map<Integer, GuideView>> roomTaskMapProvider;

            private Provider<GuideManager> roomTaskViewProvider;

            private Provider<RoomGroupPresenter> roomTaskBaseMembers;

            private MembersInjector<RoomGroupLayout> roomGroupMembers;

            private MembersInjector<EntityMapper> entityMapperMembers;

            private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMembers;

            private MembersInjector<ImRepositoryImpl> repositoryMembers;

            private MembersInjector<PushMessageDb> imGroupMembers;

            private MembersInjector<MyMessageGroupUseCase> myMessageGroupMembers;

            private MembersInjector<UserRepository> msgRepoMembers;

            private MembersInjector<SelteRelApi> apiMembers;

            private MembersInjector<UserCacheManager> userCacheMembers;

            private MembersInjector<UserDataSources> userDataSourceMembers;

            private MembersInjector<UidUseCase> requestUseCaseMembers;

            private MembersInjector<SubscribeUseCase> subscribeMembers;

            private MembersInjector<SelteRelSdk> sdkMembers;

            private final RoomGroupModule roomTaskModule;

            private RoomGroupComponentImpl(RoomGroupModule roomTaskModule) {
                // A null module is rejected before any provider is built.
                if (roomTaskModule == null) {
                    throw new NullPointerException();
                }
                this.roomTaskModule = roomTaskModule;
                // The order of these calls mirrors the enclosing component: task providers first
                // and SDK injectors last, so later groups can rely on earlier fields.
                initRoomTaskProviders();
                initRepositoryProviders();
                initRequestUseCases();
                initSdkProviders();
            }

      /**
       * Builds the room task chain: group view, then guide view, then the guide map, then the
       * guide manager, then the presenter, then the layout injector. Each step reads the provider
       * assigned before it.
       */
      private void initRoomTaskProviders() {

        // Wrapped in dagger.internal.c.a so the room group view is created once and shared.
        // Without the wrapper, the guide views and the guide manager could see different
        // instances.
        this.roomTaskBaseProvider = dagger.internal.DoubleCheck.provider(
            RoomGroupViewFactory.create(roomTaskModule));

        // The guide view is not cached: each get builds a new one from the preference store and
        // the cached group view.
        this.roomTaskAdapterProvider = RoomTaskGuideView_Factory
            .create(AppComponent.this.preferenceStore, roomTaskBaseProvider);

        // The guide map is cached, so every guide manager lookup sees the same map built from one
        // set of guide views.
        this.roomTaskMapProvider = dagger.internal.DoubleCheck.provider(
            RoomGroupMapFactory.create(roomTaskModule,
                roomTaskAdapterProvider));

        // The guide manager is cached too. The layout injector below always receives this one
        // instance.
        this.roomTaskViewProvider = dagger.internal.DoubleCheck.provider(
            GuideManager_Factory.create(roomTaskMapProvider));

        // The presenter is not cached, so each injected layout receives its own presenter over the
        // shared room data.
        this.roomTaskBaseMembers = RoomGroupPresenterFactory
            .create(MembersInjectors.noOp(),
                LiveRoomComponent.this.roomDataProvider);

        // Only the guide manager and the presenter are injected into the layout. The other
        // injectors assigned in this class are never used by inject.
        this.roomGroupMembers = RoomGroupLayoutInjector.create(MembersInjectors.noOp(),
            roomTaskViewProvider, roomTaskBaseMembers);

        this.entityMapperMembers = EntityMapper_MembersInjector
            .create(AppComponent.this.accountCache);

        // The data-layer mapper injector wraps the base one above, so entityMapperMembers must be
        // assigned before this line.
        this.dataEntityMembers = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector
            .create(entityMapperMembers, AppComponent.this.entityMapperProvider);

        this.repositoryMembers = ImRepositoryMembersInjector
            .create(MembersInjectors.noOp(),
                AppComponent.this.imLocalStore);

        this.imGroupMembers = PushMessageDbMembersInjector.create(AppComponent.this.dbUtils);

        this.myMessageGroupMembers = MyMessageGroupUseCaseMembersInjector
            .create(MembersInjectors.noOp(),
                AppComponent.this.imGroupFactory);
      }

      private void initRepositoryProviders() {
        this.msgRepoMembers = UserRepositoryMembersInjector
            .create(MembersInjectors.noOp(),
                AppComponent.this.appConfig);

        this.apiMembers = SelteRelApi_MembersInjector
            .create(AppComponent.this.actionProvider, AppComponent.this.loginManager);

        // The three user caches are passed in the order memory, disk, preference. The injector
        // binds them by position, so swapping two of them would inject the wrong cache into a
        // field of the same type.
        this.userCacheMembers = UserCacheManager_MembersInjector
            .create(AppComponent.this.memoryUserCache, AppComponent.this.diskUserCache,
                AppComponent.this.preferenceUserCache);

        // Local before remote. Both have type UserDataSource, so their order is the only thing
        // that tells them apart.
        this.userDataSourceMembers = UserDataSourcesMembersInjector
            .create(AppComponent.this.userLocalDataSource, AppComponent.this.remoteUserDataSource);
      }

      private void initRequestUseCases() {
        this.requestUseCaseMembers = UidUseCaseFactory
            .create(MembersInjectors.noOp(),
                AppComponent.this.getSelterelUidUseCase);
      }

      private void initSdkProviders() {
        this.subscribeMembers = SubscribeUseCaseMembersInjector
            .create(MembersInjectors.noOp(), AppComponent.this.messageProvider);

        // Fifteen providers are passed positionally to the SDK injector, and several share a base
        // type. Their order must match the injector's declared parameter order exactly.
        this.sdkMembers = SelteRelSdk_MembersInjector
            .create(AppComponent.this.appConfigProvider, AppComponent.this.sdkConfig,
                AppComponent.this.avatarLoader, AppComponent.this.reactNativeHost,
                AppComponent.this.selteRelApi, AppComponent.this.loginManager,
                AppComponent.this.deleteAllVhUseCase, AppComponent.this.appStateHolder,
                AppComponent.this.actionProvider, AppComponent.this.chatMessageHandler,
                AppComponent.this.roomLinkUseCase, AppComponent.this.cacheHelper,
                AppComponent.this.accountUserModel, AppComponent.this.roomManagerInteraction,
                AppComponent.this.chatFeature);
      }

      /**
       * Only this inject entry point is exposed. Injection uses the guide manager and presenter
       * chain built in initRoomTaskProviders, which must have run beforehand.
       */
      @Override
      public void inject(RoomGroupLayout layout) {
        roomGroupMembers.injectMembers(layout);
      }
        }

    private javax.inject.Provider<Context> contextProvider;

    private dagger.MembersInjector<SelteRelSdk> sdkMembers;

    private final class LiveRoomViewInjector implements ViewInjector {

      private dagger.MembersInjector<LwfGLSurfaceLayout> lwfSurfaceLayoutProvider;

      private javax.inject.Provider<InputViewPresenter> inputViewModelProvider;

      private dagger.MembersInjector<InputView> inputViewInjector;

      private javax.inject.Provider<DefinitionPresenter> definitionSetProvider;

      private dagger.MembersInjector<DefinitionSetButton> definitionSetButtonInjector;

      private javax.inject.Provider<LastWeekStarUseCase> lastWeekStarUseCase;

      private javax.inject.Provider<LuckyGiftUseCase> rankUseCaseProvider;

      private javax.inject.Provider<LastWeekStarPresenter> lastWeekStarViewProvider;

      private dagger.MembersInjector<LastWeekStarView> lastWeekStarViewInjector;

      private javax.inject.Provider<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter> lastWeekStarPresenterProvider;

      private dagger.MembersInjector<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView> lastWeekStarLayoutInjector;

      private javax.inject.Provider<CountdownPresenter> fireBoxProvider;

      private dagger.MembersInjector<CountdownView> countdownMembers;

      private javax.inject.Provider<com.selterel.tga.clean.view.roomtast.RoomTaskPresenter> roomTaskTipMsgProvider;

      private dagger.MembersInjector<RoomTaskTipMsgView> roomTaskTipMembers;

      private javax.inject.Provider<PointPresenter> pointViewProvider;

      private dagger.MembersInjector<PointImLayout> pointImLayoutInjector;

      private javax.inject.Provider<RoomTaskPresenter> roomTaskPresenterProvider;

      private dagger.MembersInjector<RoomTaskWindow> roomTaskWindowInjector;

      private dagger.MembersInjector<EntityMapper> entityMapperMembers;

      private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembers;

      private dagger.MembersInjector<ImRepositoryImpl> chatRepositoryMember;

      private dagger.MembersInjector<PushMessageDb> imGroupMembers;

      private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupMembers;

      private dagger.MembersInjector<UserRepository> msgRepoMembers;

      private dagger.MembersInjector<SelteRelApi> apiMembers;

      private dagger.MembersInjector<UserCacheManager> userCacheMembers;

      private dagger.MembersInjector<UserDataSources> userDataSourceMembers;

      private dagger.MembersInjector<UidUseCase> requestUseCaseMembers;

      private dagger.MembersInjector<SubscribeUseCase> subscribeUseCase;

      private dagger.MembersInjector<SelteRelSdk> selteRelSdk;

      private javax.inject.Provider<UnSubscribeUseCase> unsubscribeUseCaseProvider;

      private javax.inject.Provider<SubscribePresenter> subscribeViewProvider;

      private dagger.MembersInjector<SubscribeBtn> subscribeBtnInjector;

      private javax.inject.Provider<UserTaskDotUPluUserCase> userTaskDotProvider;

      private javax.inject.Provider<PollMsgEnricherProvider> msgCommonProvider;

      private javax.inject.Provider<GiftSendPresenter> commonLiveProvider;

      private dagger.MembersInjector<PluGiftWindow> pluGiftWindowInjector;

      private javax.inject.Provider<LocalIpUseCase> giftUseCase;

      private javax.inject.Provider<LivePlayerErrorLogUseCase> logUseCaseProvider;

      private javax.inject.Provider<PlayerInfoLogUseCase> playerInfoLogUseCase;

      private javax.inject.Provider<PlayerReportSdkUseCase> playerReportUseCase;

      private javax.inject.Provider<PlayerLogSampeUseCase> playerLogSampleUseCase;

      private javax.inject.Provider<PlayerLogger> loggerProvider;

      private javax.inject.Provider<com.selterel.tga.clean.liveroom.player.PlayerLogger> liveMediaPresenterProvider;

      private dagger.MembersInjector<AbstractLiveMediaPlayerView> liveMediaPlayerMembers;

      private dagger.MembersInjector<LiveMediaPlayerView> liveMediaViewMembers;

      private dagger.MembersInjector<ComboGiftView> comboGiftMembers;

      private javax.inject.Provider<BitmapCacheUseCase> bitmapCacheUseCase;

      private javax.inject.Provider<VipDataUseCase> vipDataUseCase;

      private javax.inject.Provider<VipConfig> vipConfigProvider;

      private javax.inject.Provider<ChatListPresenter> chatListProvider;

      private dagger.MembersInjector<ChatListLayout> chatListLayoutInjector;

      private javax.inject.Provider<MissionOpenBoxUseCase> missionOpenBoxUseCase;

      private javax.inject.Provider<MissionOpenBoxPresenter> taskProvider;

      private javax.inject.Provider<LwfGiftPresenter> lwfViewProvider;

      /**
       * Build order matters: each init method reads providers assigned by the ones before it, so a
       * provider field used before its init step runs is still null and gets captured as null by
       * the factory.
       */
      private LiveRoomViewInjector() {
        initBeforeSteps();
        initSubscribeAndGiftProviders();
        initRankAndViewProviders();
        initRepositories();
        initSubscription();
        initSdk();
          initRemaining();
      }

      /**
       * The subscribe, gift, player and chat wiring. userTaskDotProvider is assigned here and is
       * also read later by initRankAndViewProviders, so this method has to run before that one.
       */
      private void initSubscribeAndGiftProviders() {
        this.unsubscribeUseCaseProvider = UnSubscribeUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.appInfoProvider);

        this.subscribeViewProvider = SubscribePresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            AppComponent.this.subscribeUseCaseProvider, unsubscribeUseCaseProvider);

        this.subscribeBtnInjector = SubscribeBtn_MembersInjector.create(
            MembersInjectors.noOp(), subscribeViewProvider,
            AppComponent.this.actionProvider);

        // Built ahead of the gift presenter below and reused by the room task presenter. Both get
        // this same provider rather than each getting its own.
        this.userTaskDotProvider = UserTaskDotUPluUserCase_Factory.create(
            MembersInjectors.noOp(), AppComponent.this.userTaskRepositoryProvider);

        this.msgCommonProvider = PollMsgEnricherProvider_Factory.create(
            AppComponent.this.accountInfoProvider, AppComponent.this.accountRepository);

        // The gift send presenter takes nine providers in a fixed positional order. Any change to
        // the presenter's injected constructor has to be matched exactly in this argument list.
        this.commonLiveProvider = GiftSendPresenter_Factory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            AppComponent.this.sdkConfig, AppComponent.this.entityMapperProvider,
            AppComponent.this.personalUseCase, userTaskDotProvider,
            AppComponent.this.messageProvider, msgCommonProvider, AppComponent.this.actionProvider);

        // The gift window and the combo gift view both draw their presenter from
        // commonLiveProvider. That provider is not wrapped in dagger.internal.c.a here, so each
        // injection may get a separate presenter.
        this.pluGiftWindowInjector = PluGiftWindowMembersInjector.create(
            MembersInjectors.noOp(), commonLiveProvider, AppComponent.this.actionProvider);

        // Named giftUseCase, but it holds the LocalIpUseCase. The player logger below consumes it
        // as its first dependency.
        this.giftUseCase = LocalIpUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.eventFeature, AppComponent.this.appConfig);

        // The error log, info log and report use cases all share AppComponent's loggerFeature.
        // Only the report use case also takes the app context.
        this.logUseCaseProvider = LivePlayerErrorLogUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.loggerFeature);

        this.playerInfoLogUseCase = PlayerInfoLogUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.loggerFeature);

        this.playerReportUseCase = PlayerReportSdkUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.loggerFeature, LiveRoomComponent.this.appContext);

        this.playerLogSampleUseCase = PlayerLogSampeUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.sdkConfig);

        // The logger combines the five use cases assembled just above. They are passed
        // positionally in the order the player logger factory declares them, so all five must
        // already be assigned.
        this.loggerProvider = PlayerLoggerFactory.create(
            MembersInjectors.noOp(), giftUseCase,
            logUseCaseProvider, playerInfoLogUseCase,
            playerReportUseCase, playerLogSampleUseCase);

        // The media player presenter depends only on the logger. Building the logger first is why
        // it comes right after the five log use cases.
        this.liveMediaPresenterProvider = com.selterel.tga.clean.liveroom.player.PlayerLoggerFactory.create(loggerProvider);

        // Injects the abstract player view's presenter, account cache and player config. Any
        // concrete player view that has no injected fields of its own can reuse this injector.
        this.liveMediaPlayerMembers = AbstractLiveMediaPlayerViewInjector.create(
            MembersInjectors.noOp(),
            liveMediaPresenterProvider, AppComponent.this.accountCache, AppComponent.this.playerConfig);

        // LiveMediaPlayerView declares no injected members of its own, so its injector only
        // forwards to the abstract parent's injector. Adding an @Inject field to that subclass
        // would need a generated injector in place of this delegation.
        this.liveMediaViewMembers = MembersInjectors.delegatingTo(liveMediaPlayerMembers);

        this.comboGiftMembers = ComboGiftViewMembersInjector.create(
            MembersInjectors.noOp(), commonLiveProvider);

        this.bitmapCacheUseCase = BitmapCacheUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.sdkConfig);

        this.vipDataUseCase = VipDataUseCase_Factory.create(
            MembersInjectors.noOp(), AppComponent.this.accountRepository);

        // VIP config is built on top of the VIP data use case, which reads account data. The chat
        // list presenter then consumes this config, so the three steps must keep this order.
        this.vipConfigProvider = VipConfig_Factory.create(
            MembersInjectors.noOp(), vipDataUseCase);

        // The chat list presenter is fed the room data, the bitmap cache and the VIP config. All
        // three providers above must exist before this line runs.
        this.chatListProvider = ChatListPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            bitmapCacheUseCase, vipRepositoryProvider);

        this.chatListLayoutInjector = ChatListLayoutMembersInjector.create(
            MembersInjectors.noOp(), chatListProvider);

        this.missionOpenBoxUseCase = MissionOpenBoxUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.missionRepositoryProvider);

        // The mission box presenter needs the room-scoped login launcher from LiveRoomComponent,
        // so it cannot be moved up into AppComponent without also moving that launcher.
        this.taskProvider = MissionOpenBoxPresenterFactory.create(
            MembersInjectors.noOp(), missionOpenBoxUseCase,
            LiveRoomComponent.this.userLoginProvider, AppComponent.this.accountCache);

        // The LWF gift presenter wraps the mission box presenter. The surface layout injector
        // below in turn wraps the LWF presenter, which gives a three-step chain.
        this.lwfViewProvider = LwfGLSurfaceLayout_Factory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider, taskProvider);

        this.lwfSurfaceLayoutProvider = LwfGLSurfaceLayout_MembersInjector.create(
            MembersInjectors.noOp(), lwfViewProvider);

        this.inputViewModelProvider = InputViewPresenter_Factory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider);

        this.inputViewInjector = InputView_MembersInjector.create(
            MembersInjectors.noOp(), inputViewModelProvider);

        // The definition presenter shares AppComponent's playerConfig with the player view
        // injector above. Both therefore read the same player settings source.
        this.definitionSetProvider = DefinitionPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            AppComponent.this.playerConfig);

        this.definitionSetButtonInjector = DefinitionSetButtonMembersInjector.create(
            MembersInjectors.noOp(), definitionSetProvider);
      }

      /**
       * Rank, last-week-star, countdown, task tip, point IM and room task wiring, plus the entity
       * mapper and IM repository injectors.
       */
      private void initRankAndViewProviders() {
        // The last-week-star and rank list use cases both read roomStatusRepositoryProvider. The two
        // presenters below receive both of them.
        this.lastWeekStarUseCase = LastWeekStarUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.roomStatusRepositoryProvider);

        this.rankUseCaseProvider = LuckyGiftUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.roomStatusRepositoryProvider);

        // Two last-week-star presenter and view pairs are wired with identical dependencies. This
        // pair uses the classes from the com.selterel.views package.
        this.lastWeekStarViewProvider = LastWeekStarPresenter_Factory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            lastWeekStarUseCase, rankUseCaseProvider);

        this.lastWeekStarViewInjector = LastWeekStarViewMembersInjector.create(
            MembersInjectors.noOp(), lastWeekStarViewProvider);

        // This second pair uses the com.selterel.tga.clean.view.lastweekstarview classes, which
        // share simple names with the imported ones and so have to be fully qualified.
        this.lastWeekStarPresenterProvider =
            com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter_Factory.create(
                MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
                lastWeekStarUseCase, rankUseCaseProvider);

        this.lastWeekStarLayoutInjector =
            com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView_MembersInjector.create(
                MembersInjectors.noOp(), lastWeekStarPresenterProvider);

        this.fireBoxProvider = CountdownPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider);

        this.countdownMembers = CountdownViewMembersInjector.create(
            MembersInjectors.noOp(), fireBoxProvider);

        this.roomTaskTipMsgProvider = RoomTaskPresenter_Factory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            AppComponent.this.roomLiveStatePresenter);

        this.roomTaskTipMembers = RoomTaskTipMsgView_MembersInjector.create(
            MembersInjectors.noOp(), roomTaskTipMsgProvider);

        this.pointViewProvider = PointPresenter_Factory.create(
            LiveRoomComponent.this.roomDataProvider, AppComponent.this.accountCacheProvider);

        this.pointImLayoutInjector = PointImLayout_MembersInjector.create(pointViewProvider);

        // Reads userTaskDotProvider, which initSubscribeAndGiftProviders assigns. If this method
        // ran first, the factory would receive null.
        this.roomTaskPresenterProvider = RoomTaskPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider, userTaskDotProvider);

        this.roomTaskWindowInjector = RoomTaskWindowMembersInjector.create(
            MembersInjectors.noOp(), roomTaskPresenterProvider,
            AppComponent.this.actionProvider);

        // The base entity mapper injector only needs the account cache. It is built before the
        // data-layer mapper injector, which wraps it as its supertype injector.
        this.entityMapperMembers = EntityMapper_MembersInjector
            .create(AppComponent.this.accountCache);

        // The data-layer EntityMapper subclass injector first runs the base injector above and
        // then adds the entity mapper provider. That is why entityMapperMembers must be assigned
        // first.
        this.dataEntityMapperMembers = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector
            .create(entityMapperMembers, AppComponent.this.entityMapperProvider);

        // The IM repository has no injectable supertype members, hence the no-op. Its own field
        // receives the IM local store.
        this.chatRepositoryMember = ImRepositoryMembersInjector
            .create(MembersInjectors.noOp(),
                AppComponent.this.imLocalStore);
      }
      private MembersInjector<ImRepositoryImpl> chatRepositoryInjector;
      private MembersInjector<PushMessageDb> pushMessageDbMembers;
      private MembersInjector<UserRepository> userRepositoryMembers;
      private MembersInjector<RoomInfoUseCase> roomInfoUseCaseMembers;

      /**
       * Builds injectors from application-level providers only, so it does not depend on the order
       * of the other init methods.
       */
      private void initRepositories() {
        pushMessageDbMembers = PushMessageDbMembersInjector.create(AppComponent.this.dbUtils);
        myMessageGroupMembers = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.imGroupFactory);
        userRepositoryMembers = UserRepositoryMembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.appConfig);
        apiMembers = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider, AppComponent.this.loginManager);
        // The user caches are passed in the order memory, disk, fallback. All three have type
        // UserCache, so only their position tells them apart.
        userCacheMembers = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache,
            AppComponent.this.diskUserCache, AppComponent.this.fallbackUserCache);
        // The local source goes before the remote one. Both have type UserDataSource, so swapping
        // them still compiles.
        userDataSourceMembers = UserDataSourcesMembersInjector.create(AppComponent.this.userLocalDataSource,
            AppComponent.this.remoteUserDataSource);
      }

      private void initSubscription() {
        roomInfoUseCaseMembers = RoomInfoUseCase_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.getSelterelUidUseCase);
      }

      /**
       * The argument order must match the injector's parameter order, since several arguments are
       * providers of similar service types.
       */
      private void initSdk() {
        subscribeUseCase = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.messageProvider);
        selteRelSdk = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider, AppComponent.this.sdkConfig,
            AppComponent.this.avatarLoader, AppComponent.this.reactNativeHost, AppComponent.this.selteRelApi,
            AppComponent.this.loginManager, AppComponent.this.deleteAllVhUseCase, AppComponent.this.appStateHolder,
            AppComponent.this.actionProvider, AppComponent.this.chatMessageHandler, AppComponent.this.roomLinkUseCase,
            AppComponent.this.cacheHelper, AppComponent.this.accountUserModel, AppComponent.this.roomManagerInteraction,
            AppComponent.this.chatFeature);
      }

      @Override
      public void inject(ChatListLayout layout) {
        chatListLayoutInjector.injectMembers(layout);
      }

      @Override
      public void inject(CountdownView view) {
        countdownMembers.injectMembers(view);
      }

      @Override
      public void inject(ComboGiftView view) {
        comboGiftMembers.injectMembers(view);
      }

      @Override
      public void inject(PluGiftWindow window) {
        pluGiftWindowInjector.injectMembers(window);
      }

      @Override
      public void inject(RoomTaskWindow window) {
        roomTaskWindowInjector.injectMembers(window);
      }

      @Override
      public void inject(DefinitionSetButton button) {
        definitionSetButtonInjector.injectMembers(button);
      }

      @Override
      public void inject(InputView view) {
        inputViewInjector.injectMembers(view);
      }

      @Override
      public void inject(com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView view) {
        lastWeekStarLayoutInjector.injectMembers(view);
      }

      @Override
      public void inject(LwfGLSurfaceLayout layout) {
        lwfSurfaceLayoutProvider.injectMembers(layout);
      }

      @Override
      public void inject(PointImLayout layout) {
        pointImLayoutInjector.injectMembers(layout);
      }

      @Override
      public void inject(RoomTaskTipMsgView view) {
        roomTaskTipMembers.injectMembers(view);
      }

      @Override
      public void inject(SubscribeBtn btn) {
        subscribeBtnInjector.injectMembers(btn);
      }

      @Override
      public void inject(LastWeekStarView view) {
        lastWeekStarViewInjector.injectMembers(view);
      }

        // Bindings of this subcomponent that no piece assigns and that read none of its steps' fields.
        private void initBeforeSteps() {
            requestUseCaseMembers = LiveRoomComponent.this.uidUseCaseMembers;
        }

        // Bindings of this subcomponent that no piece assigns.
        private void initRemaining() {
            imGroupMembers = pushMessageDbMembers;
            msgRepoMembers = userRepositoryMembers;
            chatRepositoryInjector = chatRepositoryMember;
        }
    }


        // Bindings of this subcomponent that no piece assigns.
        private void initRemaining() {
            contextProvider = appContext;
            sdkMembers = subscribeUseCaseMembers;
        }
    }

    /**
     * The media player component. It has no module and takes every binding from the outer graph,
     * so it too must be created only after the outer providers are set.
     */
    private final class PlayerViewComponent implements MediaPlayerComponent {
        private Provider<LocalIpUseCase> commonParams;

        private Provider<LivePlayerErrorLogUseCase> errorLogUseCase;

        private Provider<PlayerInfoLogUseCase> infoLogUseCase;

        private Provider<PlayerReportSdkUseCase> reportUseCase;

        private Provider<PlayerLogSampeUseCase> sampleUseCase;

        private Provider<PlayerLogger> playerLogger;

        private Provider<com.selterel.tga.clean.liveroom.player.PlayerLogger> roomPlayerLogger;

        private MembersInjector<AbstractLiveMediaPlayerView> playerViewLazy;

        private MembersInjector<LiveMediaPlayerView> liveMediaViewLazy;

        private MembersInjector<SportsLiveMediaPlayerView> sportsMediaViewLazy;

        private MembersInjector<EntityMapper> entityMapperLazy;

        private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperLazy;

        private MembersInjector<ImRepositoryImpl> imRepositoryLazy;

        private MembersInjector<PushMessageDb> pushMessageDbLazy;

        private MembersInjector<MyMessageGroupUseCase> myMessageGroupLazy;

        private MembersInjector<UserRepository> userRepositoryLazy;

        private MembersInjector<SelteRelApi> selteRelApiLazy;

        private MembersInjector<UserCacheManager> userCacheLazy;

        private MembersInjector<UserDataSources> userDataSourceLazy;

        private MembersInjector<UidUseCase> uidUseCaseLazy;

        private MembersInjector<SubscribeUseCase> subscribeUseCaseLazy;

        private MembersInjector<SelteRelSdk> sdkLazy;

        /**
         * Use cases must be built before the logger and view injectors that wrap them; the calls
         * below keep that order.
         */
        private PlayerViewComponent() {
            initPlayerUseCases();
            initPlayerRepositories();
            initPlayerSubscriptions();
            initPlayerSdk();
        }

        private void initPlayerUseCases() {
            // Local IP resolution depends on the event feature and the app config providers.
            this.commonParams = LocalIpUseCaseFactory.create(MembersInjectors.noOp(), eventFeature, appConfig);
            this.errorLogUseCase = LivePlayerErrorLogUseCaseFactory.create(MembersInjectors.noOp(), loggerFeature);
            this.infoLogUseCase = PlayerInfoLogUseCaseFactory.create(MembersInjectors.noOp(), loggerFeature);
            // This class declares no appContext field, so this reads the outer application
            // appContext, not the layout context used by the live room component.
            this.reportUseCase = PlayerReportSdkUseCaseFactory.create(MembersInjectors.noOp(), loggerFeature, appContext);
            this.sampleUseCase = PlayerLogSampeUseCaseFactory.create(MembersInjectors.noOp(), sdkConfig);
            // The five logging use cases above must already be assigned here, or the logger
            // factory would capture null providers.
            this.playerLogger = PlayerLoggerFactory.create(MembersInjectors.noOp(), commonParams, errorLogUseCase, infoLogUseCase, reportUseCase, sampleUseCase);
            // This adapts the domain PlayerLogger into the live room's own PlayerLogger type,
            // which has the same simple name but lives in a different package.
            this.roomPlayerLogger = com.selterel.tga.clean.liveroom.player.PlayerLoggerFactory.create(playerLogger);
            // The base player view injector needs the room logger, so this line must stay after
            // roomPlayerLogger is set.
            this.playerViewLazy = AbstractLiveMediaPlayerViewInjector.create(MembersInjectors.noOp(), roomPlayerLogger, accountCache, playerConfig);
            // Both concrete player views reuse the base view's injector. Only members declared on
            // AbstractLiveMediaPlayerView are filled in; a field injected in a subclass would be
            // left unset.
            this.liveMediaViewLazy = MembersInjectors.delegatingTo(playerViewLazy);
            this.sportsMediaViewLazy = MembersInjectors.delegatingTo(playerViewLazy);
            this.entityMapperLazy = EntityMapper_MembersInjector.create(accountCache);
            // This line depends on entityMapperLazy from the line above.
            this.dataEntityMapperLazy = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperLazy, entityMapperProvider);
            this.imRepositoryLazy = ImRepositoryMembersInjector.create(MembersInjectors.noOp(), imLocalStore);
            this.pushMessageDbLazy = PushMessageDbMembersInjector.create(dbUtils);
            this.myMessageGroupLazy = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), imGroupFactory);
        }

        private void initPlayerRepositories() {
            this.userRepositoryLazy = UserRepositoryMembersInjector.create(MembersInjectors.noOp(), appConfig);
            this.selteRelApiLazy = SelteRelApi_MembersInjector.create(actionProvider, loginManager);
            this.userCacheLazy = UserCacheManager_MembersInjector.create(primaryUserCache, diskUserCache, secondaryUserCache);
            this.userDataSourceLazy = UserDataSourcesMembersInjector.create(userLocalDataSource, remoteUserDataSource);
        }

        private void initPlayerSubscriptions() {
            this.uidUseCaseLazy = UidUseCaseFactory.create(MembersInjectors.noOp(), getSelterelUidUseCase);
        }

        private void initPlayerSdk() {
            this.subscribeUseCaseLazy = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(), messageProvider);
            this.sdkLazy = SelteRelSdk_MembersInjector.create(appConfigProvider, sdkConfig, avatarLoader, reactNativeHost, selteRelApi, loginManager, deleteAllVhUseCase, appStateHolder, actionProvider, chatMessageHandler, roomLinkUseCase, cacheHelper, accountUserModel, roomManagerInteraction, chatFeature);
        }

        @Override
        public void inject(LiveMediaPlayerView liveMediaPlayerView) {
            // The injection is done by the shared base injector (see liveMediaViewLazy).
            liveMediaViewLazy.injectMembers(liveMediaPlayerView);
        }

        @Override
        public void inject(SportsLiveMediaPlayerView sportsLiveMediaPlayerView) {
            // The sports view uses the same base injector as the regular live view.
            sportsMediaViewLazy.injectMembers(sportsLiveMediaPlayerView);
        }
    }

    /**
     * The popup window component. Each popup type has its own injector, and some popup types have
     * no bindings at all.
     */
    private final class PopupWindowComponent implements PopupInjector {
        private Provider<HotWordUseCase> hotWordUseCase;

        private MembersInjector<HotPopupWindow> hotPopupWindowLazy;

        private Provider<LiveRoomListUseCase> liveRoomListUseCase;

        private MembersInjector<LiveRoomListPopupWindow> liveRoomListPopupWindowLazy;

        private MembersInjector<PlayerSetPopupWindow> playerSetPopupWindowLazy;

        private MembersInjector<EntityMapper> entityMapperLazy;

        private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperLazy;

        private MembersInjector<ImRepositoryImpl> imRepositoryLazy;

        private MembersInjector<PushMessageDb> pushMessageDbLazy;

        private MembersInjector<MyMessageGroupUseCase> myMessageGroupLazy;

        private MembersInjector<UserRepository> userRepositoryLazy;

        private MembersInjector<SelteRelApi> selteRelApiLazy;

        private MembersInjector<UserCacheManager> userCacheLazy;

        private MembersInjector<UserDataSources> userDataSourceLazy;

        private MembersInjector<UidUseCase> uidUseCaseLazy;

        private MembersInjector<SubscribeUseCase> subscribeUseCaseLazy;

        private MembersInjector<SelteRelSdk> sdkLazy;

        private final ActivityHostModule activityHostModule;

        private PopupWindowComponent(ActivityHostModule activityHostModule) {
            // A null host module is rejected at construction.
            if (activityHostModule == null) {
                throw new NullPointerException();
            }
            this.activityHostModule = activityHostModule;
            // The use cases are created before the popup injectors that take them, inside
            // initPopupUseCases.
            initPopupUseCases();
            initPopupRepositories();
            initPopupSubscriptions();
            initPopupSdk();
        }

        private void initPopupUseCases() {
            this.hotWordUseCase = HotWordUseCaseFactory.create(MembersInjectors.noOp(), hotWordServiceProvider);
            // This line must follow hotWordUseCase above, because the injector captures that
            // provider.
            this.hotPopupWindowLazy = HotPopupWindow_MembersInjector.create(MembersInjectors.noOp(), hotWordUseCase);
            this.liveRoomListUseCase = LiveRoomListUseCase_Factory.create(MembersInjectors.noOp(), homeServiceProvider);
            // This line must follow liveRoomListUseCase above for the same reason.
            this.liveRoomListPopupWindowLazy = LiveRoomListPopupWindow_MembersInjector.create(MembersInjectors.noOp(), liveRoomListUseCase);
            // The player settings popup takes the shared playerConfig provider directly, with no
            // use case in between.
            this.playerSetPopupWindowLazy = PlayerSetPopupWindow_MembersInjector.create(MembersInjectors.noOp(), playerConfig);
            this.entityMapperLazy = EntityMapper_MembersInjector.create(accountCache);
            // This line depends on entityMapperLazy from the line above.
            this.dataEntityMapperLazy = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperLazy, entityMapperProvider);
            this.imRepositoryLazy = ImRepositoryMembersInjector.create(MembersInjectors.noOp(), imLocalStore);
            this.pushMessageDbLazy = PushMessageDbMembersInjector.create(dbUtils);
            this.myMessageGroupLazy = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), imGroupFactory);
        }

        private void initPopupRepositories() {
            this.userRepositoryLazy = UserRepositoryMembersInjector.create(MembersInjectors.noOp(), appConfig);
            this.selteRelApiLazy = SelteRelApi_MembersInjector.create(actionProvider, loginManager);
            // The cache order is primary, disk, secondary, matching the other components.
            this.userCacheLazy = UserCacheManager_MembersInjector.create(primaryUserCache, diskUserCache, secondaryUserCache);
            this.userDataSourceLazy = UserDataSourcesMembersInjector.create(userLocalDataSource, remoteUserDataSource);
        }

        private void initPopupSubscriptions() {
            this.uidUseCaseLazy = UidUseCaseFactory.create(MembersInjectors.noOp(), getSelterelUidUseCase);
        }

        private void initPopupSdk() {
            this.subscribeUseCaseLazy = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(), messageProvider);
            // The argument order must match the other SelteRelSdk injector calls exactly.
            this.sdkLazy = SelteRelSdk_MembersInjector.create(appConfigProvider, sdkConfig, avatarLoader, reactNativeHost, selteRelApi, loginManager, deleteAllVhUseCase, appStateHolder, actionProvider, chatMessageHandler, roomLinkUseCase, cacheHelper, accountUserModel, roomManagerInteraction, chatFeature);
        }

        @Override
        public void inject(LiveRoomListPopupWindow liveRoomListPopupWindow) {
            liveRoomListPopupWindowLazy.injectMembers(liveRoomListPopupWindow);
        }

        @Override
        public void inject(PlayerSetPopupWindow playerSetPopupWindow) {
            playerSetPopupWindowLazy.injectMembers(playerSetPopupWindow);
        }

        @Override
        public void inject(HotPopupWindow hotPopupWindow) {
            hotPopupWindowLazy.injectMembers(hotPopupWindow);
        }

        @Override
        public void inject(PureSelectPopupWindow pureSelectPopup) {
            // This popup has no injectable members. The call exists only so the method satisfies
            // the interface, and it leaves the window unchanged.
            MembersInjectors.noOp().injectMembers(pureSelectPopup);
        }

        @Override
        public void inject(ActWebPopup actWebPopup) {
            // Like the pure select popup, this web popup receives no injected members.
            MembersInjectors.noOp().injectMembers(actWebPopup);
        }
    }

  private javax.inject.Provider<UserCache> memoryUserCache;

  private javax.inject.Provider<UserCache> preferenceUserCache;

  private javax.inject.Provider<PreferenceStore> preferenceStore;
  private Provider<PlayerLogRepository> playerLogRepository;
  private Provider<ImChatController> imPresenter;
  private MembersInjector<ImRepositoryImpl> basedataRepositoryInjector;
  private Provider<ImMessageConverter> chatPresenter;
  private Provider<PlaybackService> playbackService;
  private Provider<UserInfoRepository> userInfoRepository;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<SubListCache> subListCache;
  private Provider<FollowRepository> followRepository;
  private MembersInjector<PushMessageDb> pushMessageDbInjector;
  private MembersInjector<MyMessageGroupUseCase> myMessageGroupInjector;
  private Provider<HomeRepository> homeRepository;
  /**
   * Three providers of the same UserCache type. They differ only by the field they fill and are
   * passed by position into UserCacheManager_MembersInjector.
   */
  private Provider<UserCache> fallbackUserCache;

  private final class FragmentComponentImpl implements FragmentComponent {
    private Provider<ActivityDeps> activityCenterInjector;
    private Provider<Context> contextProvider;
    private Provider<PollMsgEnricher> commonMessageProvider;
    private Provider<UserInfoView> sendMessageProvider;
    private Provider<UserInfoView> receiveMessageProvider;
    private MembersInjector<MessageDataSourceFactory> messageRepositoryInjector;
    private Provider<MessageDataSourceFactory> messageRepositoryProvider;
    private Provider<PollMsgRepository> messageDataSourceProvider;
    private Provider<UserInfoContract> messageMapperProvider;
    private MembersInjector<EntityMapper> entityMapperInjector;
    private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperInjector;
    private MembersInjector<ImRepositoryImpl> chatRepositoryInjector;
    private MembersInjector<PushMessageDb> imGroupUseCaseInjector;
    private MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseInjector;
    private MembersInjector<UserRepository> userRepositoryInjector;
    private MembersInjector<SelteRelApi> selteRelApiInjector;
    private MembersInjector<UserCacheManager> userCacheInjector;
    private MembersInjector<UserDataSources> userDataSourceInjector;
    private MembersInjector<RoomInfoUseCase> roomInfoInjector;
    private MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;
    private MembersInjector<SelteRelSdk> selteRelSdkInjector;
    private final FragmentModule activityModule;
    private final MsgModule repositoryModule;

    /**
     * A null module is refused here, before any provider is built, so the failure shows at
     * component creation and not on a later injection. The MsgModule is made here rather than
     * passed in, so every FragmentComponentImpl has its own module instance.
     */
    private FragmentComponentImpl(FragmentModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException();
      }
      this.activityModule = activityModule;
      repositoryModule = new MsgModule();
      // The init calls must stay in this order. initSdk and the avatar subcomponent read fields
      // that earlier stages set, and a stage run too early would capture null providers.
      initBeforeSteps();
      initMessaging();
      initRepositories();
      initOther();
      initSdk();
        initRemaining();
    }

    /**
     * Order matters inside this method: each provider built here is passed into the next, so a
     * field must be assigned before any later line reads it. The message chain runs enricher, then
     * the cache and net sources, then the data-source factory, then the repository, then the
     * contract provider.
     */
    private void initMessaging() {
      // Wrapped with dagger.internal.c.a, like contextProvider below, so it can keep one instance
      // for this component instead of building a new one on each get(). The avatar presenter reads
      // this same field, so all avatar screens opened from one fragment component share that
      // instance.
      activityCenterInjector =
          dagger.internal.DoubleCheck.provider(FragmentCacheFactory.create(activityModule, AppComponent.this.accountCache));
      contextProvider = dagger.internal.DoubleCheck.provider(FragmentContextFactory.create(activityModule));
      // One enricher provider is handed to both the cache-backed and the network-backed sources
      // below, so they enrich polled messages from the same room and user context.
      commonMessageProvider = PollMsgEnricher_Factory.create(AppComponent.this.userTypeServiceProvider, AppComponent.this.userInfoServiceProvider);
      // Built on repositoryModule, which the constructor creates before this method runs. Calling
      // this method earlier would pass a null module to the factory.
      sendMessageProvider = MsgModuleCacheRepositoryFactory.create(repositoryModule, commonMessageProvider,
          AppComponent.this.accountCache);
      receiveMessageProvider = MsgModuleNetRepositoryFactory.create(repositoryModule, commonMessageProvider,
          AppComponent.this.dataEntityMapperProvider, AppComponent.this.apiClient);
      // The cache source goes in the first slot and the net source in the second. Both have type
      // UserInfoView, so swapping them still compiles but wires the two sources the wrong way
      // round.
      messageRepositoryInjector = MessageDataSourceFactoryMembersInjector.create(sendMessageProvider,
          receiveMessageProvider);
      // This provider depends on the members injector just above, so every factory it builds
      // arrives with both message sources already set.
      messageRepositoryProvider = MessageDataSourceFactoryFactory.create(messageRepositoryInjector);
      // The repository is given the data-source factory provider, not one instance, so each
      // repository it creates gets a new factory.
      messageDataSourceProvider = PollMsgRepositoryFactory.create(MembersInjectors.noOp(), messageRepositoryProvider,
          AppComponent.this.apiClient, AppComponent.this.dataEntityMapperProvider, AppComponent.this.preferenceStore,
          AppComponent.this.accountCache, headerInterceptorProvider);
      messageMapperProvider = MsgModuleRepositoryFactory.create(repositoryModule, messageDataSourceProvider);
      entityMapperInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCache);
      // The data-layer mapper injector wraps the domain mapper injector, so injecting a data
      // mapper first fills the account-cache field it inherits. entityMapperInjector must be
      // assigned before this line.
      dataEntityMapperInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
          entityMapperInjector, AppComponent.this.entityMapperProvider);
      chatRepositoryInjector = ImRepositoryMembersInjector.create(MembersInjectors.noOp(),
          AppComponent.this.imDataSourceProvider);
      imGroupUseCaseInjector = PushMessageDbMembersInjector.create(AppComponent.this.dbUtils);
      myMessageGroupUseCaseInjector = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(),
          AppComponent.this.imGroupFactory);
    }

    private void initRepositories() {
      userRepositoryInjector = UserRepositoryMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appConfig);
      selteRelApiInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
          AppComponent.this.loginManager);
      userCacheInjector = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache,
          AppComponent.this.diskUserCache, AppComponent.this.fallbackUserCache);
      userDataSourceInjector = UserDataSourcesMembersInjector.create(AppComponent.this.userLocalDataSource,
          AppComponent.this.remoteUserDataSource);
      roomInfoInjector = RoomInfoUseCase_MembersInjector.create(MembersInjectors.noOp(),
          AppComponent.this.getSelterelUidUseCase);
    }

    // This stage has no bindings to set up.
    private void initOther() {}

    /**
     * Gives the same 15 providers, in the same order, as the live-room injector's initSdk.
     * SelteRelSdk_MembersInjector matches arguments by position, and several of them share a type,
     * so the order must not be changed.
     */
    private void initSdk() {
      subscribeUseCaseInjector = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(),
          AppComponent.this.messageProvider);
      selteRelSdkInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider,
          AppComponent.this.sdkConfig, AppComponent.this.avatarLoader, AppComponent.this.reactNativeHost,
          AppComponent.this.selteRelApi, AppComponent.this.loginManager, AppComponent.this.deleteAllVhUseCase,
          AppComponent.this.appStateHolder, AppComponent.this.actionProvider, AppComponent.this.chatMessageHandler,
          AppComponent.this.roomLinkUseCase, AppComponent.this.cacheHelper, AppComponent.this.accountUserModel,
          AppComponent.this.roomManagerInteraction, AppComponent.this.chatFeature);
    }

    /**
     * Each call returns a new FragmentInjectorImpl, so its providers are never shared between two
     * callers.
     */
    @Override
    public FragmentInjector chatComponent() {
      return new FragmentInjectorImpl();
    }

    /**
     * Each call builds a new avatar component for the given module. It reads this component's
     * activityCenterInjector and message sources, so those fields must already be set, which the
     * constructor does.
     */
    @Override
    public AvatarSubcomponent avatarEditComponent(AvatarModule avatarModule) {
      return new AvatarComponent(avatarModule);
    }

    /**
     * Scoped under one fragment component. The avatar activity and fragment injected here share
     * the picker and presenter providers built in initAvatar.
     */
    private final class AvatarComponent implements AvatarSubcomponent {
      private Provider<PicCropPicker> picPickerProvider;
      private Provider<ModifyAvatarUseCase> avatarUseCaseProvider;
      private Provider<UploadAvatarPresenter> avatarPresenterProvider;
      private MembersInjector<UploadAvatarActivity> uploadAvatarActivityInjector;
      private MembersInjector<UploadAvatarFragment> uploadAvatarFragmentInjector;
      private MembersInjector<MessageDataSourceFactory> avatarRepositoryInjector;
      private MembersInjector<EntityMapper> entityMapperInjector;
      private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperInjector;
      private MembersInjector<ImRepositoryImpl> chatRepositoryInjector;
      private MembersInjector<PushMessageDb> imGroupUseCaseInjector;
      private MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseInjector;
      private MembersInjector<UserRepository> userRepositoryInjector;
      private MembersInjector<SelteRelApi> selteRelApiInjector;
      private MembersInjector<UserCacheManager> userCacheInjector;
      private MembersInjector<UserDataSources> userDataSourceInjector;
      private MembersInjector<RoomInfoUseCase> roomInfoInjector;
      private MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;
      private MembersInjector<SelteRelSdk> selteRelSdkInjector;
      private final AvatarModule avatarModule;

      /**
       * A null AvatarModule fails here, before the picker factory would take it.
       */
      private AvatarComponent(AvatarModule avatarModule) {
        if (avatarModule == null) {
          throw new NullPointerException();
        }
        this.avatarModule = avatarModule;
        // initAvatar must run first, because the two upload injectors it builds are the only ones
        // this component's inject methods use.
        initAvatar();
        initRepositories();
        initRoomInfo();
        initSdk();
      }

      private void initAvatar() {
        // The picker comes from the module instance passed to this subcomponent, so two avatar
        // subcomponents can supply different pickers.
        picPickerProvider = AvatarModule_ProvidePickerFactory.create(avatarModule);
        avatarUseCaseProvider = ModifyAvatarUseCaseFactory.create(MembersInjectors.noOp(),
            AppComponent.this.schedulerProvider, AppComponent.this.userRoomServiceProvider);
        // Uses the parent's activity-scoped dependency, so the presenter sees the same
        // ActivityDeps instance as the rest of the fragment component.
        avatarPresenterProvider = UploadAvatarPresenter_Factory.create(MembersInjectors.noOp(),
            FragmentComponentImpl.this.activityCenterInjector, avatarUseCaseProvider);
        // The activity and the fragment get the same picker and presenter providers. Whether they
        // share an instance depends on those providers, which are not scoped here.
        uploadAvatarActivityInjector = UploadAvatarActivity_MembersInjector.create(MembersInjectors.noOp(),
            picPickerProvider, avatarPresenterProvider);
        uploadAvatarFragmentInjector = UploadAvatarFragment_MembersInjector.create(MembersInjectors.noOp(),
            picPickerProvider, avatarPresenterProvider);
        // Reuses the parent's cache and net sources, in the same cache-then-net order as the
        // parent uses.
        avatarRepositoryInjector = MessageDataSourceFactoryMembersInjector.create(
            FragmentComponentImpl.this.sendMessageProvider, FragmentComponentImpl.this.receiveMessageProvider);
        entityMapperInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCache);
        dataEntityMapperInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
            entityMapperInjector, AppComponent.this.entityMapperProvider);
        chatRepositoryInjector = ImRepositoryMembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.imDataSourceProvider);
      }

      private void initRepositories() {
        imGroupUseCaseInjector = PushMessageDbMembersInjector.create(AppComponent.this.dbUtils);
        myMessageGroupUseCaseInjector = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.imGroupFactory);
        userRepositoryInjector = UserRepositoryMembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.appConfig);
        selteRelApiInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
            AppComponent.this.loginManager);
        userCacheInjector = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache,
            AppComponent.this.diskUserCache, AppComponent.this.fallbackUserCache);
        userDataSourceInjector = UserDataSourcesMembersInjector.create(AppComponent.this.userLocalDataSource,
            AppComponent.this.remoteUserDataSource);
      }

      private void initRoomInfo() {
        roomInfoInjector = RoomInfoUseCase_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.getSelterelUidUseCase);
      }

      private void initSdk() {
        subscribeUseCaseInjector = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.messageProvider);
        selteRelSdkInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider,
            AppComponent.this.sdkConfig, AppComponent.this.avatarLoader, AppComponent.this.reactNativeHost,
            AppComponent.this.selteRelApi, AppComponent.this.loginManager, AppComponent.this.deleteAllVhUseCase,
            AppComponent.this.appStateHolder, AppComponent.this.actionProvider, AppComponent.this.chatMessageHandler,
            AppComponent.this.roomLinkUseCase, AppComponent.this.cacheHelper, AppComponent.this.accountUserModel,
            AppComponent.this.roomManagerInteraction, AppComponent.this.chatFeature);
      }

      @Override
      public void injectActivity(UploadAvatarActivity activity) {
        uploadAvatarActivityInjector.injectMembers(activity);
      }

      @Override
      public void injectFragment(UploadAvatarFragment fragment) {
        uploadAvatarFragmentInjector.injectMembers(fragment);
      }
    }

    /**
     * Each instance is created fresh by fragmentInjector(). Its fields are not set in the code
     * here.
     */
    private final class FragmentInjectorImpl implements FragmentInjector {
        // Bindings handed on under the type their consumers take (argfix.py).
        private javax.inject.Provider<com.selterel.basedomain.biz.stream.SearchUseCase> searchUseCaseBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardPresenter> userCardPresenterBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.HostMsgPresenter> hostMsgPresenterBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetExchangeCoinUseCase> getExchangeCoinUseCaseBinding;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragment> myMsgDetailDialogFragmentInjector;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.im.ImReportDialog> imReportDialogInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.VersionUpdateUseCase> versionUpdateUseCaseProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.im.IMChatFragment> imChatFragmentInjector;
        private dagger.MembersInjector<com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment> tabContributeListFragmentInjector;
        private dagger.MembersInjector<com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment> contributeListFragmentInjector;
        private javax.inject.Provider<com.selterel.tga.clean.sportsroom.rank.SportRankPresenter> sportRankPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment> sportRankTabFragmentInjector;
        private javax.inject.Provider<com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter> weekStarPresenterProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.GetRoomActUseCase> liveStreamUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider> msgUserInfoHelperProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.task.TaskStatusUseCase> taskStatusUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.MissionUseCase> missionUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.UserSpaceInfoUseCase> userSpaceInfoUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.MissionInfoUseCase> missionInfoUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.PersonalUseCase> profileUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.MsgHistoryUseCase> msgHistoryUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.EnterRoomUseCase> enterRoomUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.handler.MsgParserManager> msgParserProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.MsgUseCase> msgUseCaseProvider;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler> sendMsgHelperProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase> userTaskListUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.recharge.UseCaseRequestLookPayResult> lookPayResultUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.recharge.UseCaseRequestPayConfig> payConfigUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder> rechargeOrderUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetUserInfoUseCase> userCoinUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase> rechargeUserInfoUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.recharge.ExchangeListUseCase> exchangeListUseCaseProvider;
        private javax.inject.Provider exchangePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.recharge.ExchangeXcoinFragment> exchangeFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchHotKeywordsUseCase> searchKeywordUseCaseProvider;
        private javax.inject.Provider<com.selterel.tga.clean.search.SearchPresenter> searchPresenterProvider;
        private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchrec.SearchRePresenter> searchRecPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragment> searchRecFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.CheckStarsUserCase> followListUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.CheckFansUseCase> fansListUseCaseProvider;
        private javax.inject.Provider<com.selterel.tga.clean.userspace.relation.RelationPresenter> relationListPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.relation.TabRelationListFragment> relationListFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.playback.UseCaseGetReplayListForDisplay> playbackListUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.playback.PlaybackInfoUseCase> playbackInfoUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.playback.DeleteVideoPlaybackUserCase> playbackDeleteUseCaseProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.contribute.ContributeFragment> contributeFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.userspace.contribute.LoyalFansPresenter> loyalFansPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment> tabLoyalFansFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.usertask.UserTaskGetResultUseCase> userTaskResultUseCaseProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragment> userTaskResultDialogFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.basedata.repository.remote.ApiRepositoryImpl> apiRepositoryProvider;
        private dagger.MembersInjector<com.selterel.basedomain.entity.EntityMapper> domainEntityMapperMembersInjector;
        private javax.inject.Provider<com.selterel.basedata.repository.local.ImDataRepository> imDataRepositoryProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.im.ImCacheHelper> imCacheHelperProvider;
        private javax.inject.Provider<com.selterel.basedata.repository.GiftConfigRepository> giftConfigRepositoryProvider;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourceMembersInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.VersionUpdateUseCase> appUpdateUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.MsgReceiveUseCase> msgReceiveUseCaseProvider;
      private Provider<DeleteAdminUseCase> deleteAdminUseCase;
      private Provider<BlockUseCase> blockUseCase;
      private Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCaseProvider;
      private Provider<KickOutUseCase> kickOutUseCaseProvider;
      private Provider<UserCardPresenter> userCardPresenterProvider;
      private MembersInjector<UserCardFragment> userCardFragmentInjector;
      private Provider<SearchRoomIdUseCase> searchRoomIdUseCaseProvider;
      private Provider<MessagePresenter> myMessagePresenterProvider;
      private MembersInjector<MyMessageFragment> myMessageFragmentInjector;
      private Provider<ImSettingPresenter> imSettingPresenterProvider;
      private MembersInjector<ImSettingFragment> imSettingFragmentInjector;
            /**
             * Most presenters here are provided and then passed on through the members injector of
             * their fragment or dialog. Some dialogs have only an injector and no presenter
             * provider of their own.
             */
            private dagger.MembersInjector<MyMsgDetailDialogFragment> myMsgDetailDialogFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImUserBlockPresenter> imReportPresenterProvider;
            private dagger.MembersInjector<ImReportDialog> imReportDialogMembersInjector;
            /**
             * The IM use cases that follow are also declared at fragment level. Each fragment
             * component therefore has its own providers for them.
             */
            private javax.inject.Provider<SendImMessageUseCase> sendImMessageUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImSendErrorHandler> imSendErrorHandlerProvider;
            private javax.inject.Provider<ImUserDataUseCase> imUserDataUseCaseProvider;
            private javax.inject.Provider<ImMsgUseCase> imMsgUseCaseProvider;
            private javax.inject.Provider<ImOnlineUseCase> imOnlineUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.im.ImReadStateUseCase> imReadStateUseCaseProvider;
            /**
             * UserInfoUseCase is provided at fragment level, separately from the app-level
             * UserInfoService.
             */
            private javax.inject.Provider<com.selterel.basedomain.biz.UserInfoUseCase> userInfoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatPresenter> imChatPresenterProvider;
            private dagger.MembersInjector<IMChatFragment> imChatFragmentMembersInjector;
            private javax.inject.Provider<GetRankListUseCase> getRankListUseCaseProvider;
            private javax.inject.Provider<SportRankListUseCase> sportRankListUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.contributelist.tabcontribute.ContributeListPresenter> tabContributeListPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> commonLivePresenterProvider;
            private javax.inject.Provider<SendMsgUseCase> sendMsgUseCaseProvider;
            private javax.inject.Provider<com.selterel.liveroom.LiveRoomPresenter> liveVerticalTabPresenterProvider;
            private dagger.MembersInjector<LiveVerticalTabFragment> liveVerticalTabFragmentMembersInjector;
            private javax.inject.Provider<ChallengeMissionInfoUseCase> challengeMissionInfoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.challenges.ChallengePresenter> challengeDialogPresenterProvider;
            private dagger.MembersInjector<ChallengeDialogFragment> challengeDialogFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.UpgradeCheckUseCase> upgradeGiftUseCaseProvider;
            private javax.inject.Provider<UpgradeGiftPresenter> upgradeGiftPresenterProvider;
            private dagger.MembersInjector<UpgradeGiftDialogFragment> upgradeGiftDialogFragmentMembersInjector;
            /**
             * The recharge use cases grouped here are listed before the recharge presenter and the
             * recharge fragment injector.
             */
            private javax.inject.Provider<UseCaseRequestLookPayResult> useCaseRequestLookPayResultProvider;
            private javax.inject.Provider<UseCaseRequestPayConfig> useCaseRequestPayConfigProvider;
            private javax.inject.Provider<UseCaseRequestRechargeOrder> useCaseRequestRechargeOrderProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.RechargePayUseCase> rechargePayUseCaseProvider;
            private javax.inject.Provider<GetRechargeUserInfoUseCase> getRechargeUserInfoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.recharge.RechargePresenter> rechargePresenterProvider;
            private dagger.MembersInjector<RechargeFragment> rechargeFragmentMembersInjector;
            /**
             * The exchange-coin, password-status and exchange-rate use cases are declared just
             * before the ExchangeXcoinFragment injector, but no matching presenter provider is
             * declared.
             */
            private javax.inject.Provider<ExchangeCoinUseCase> exchangeCoinUseCaseProvider;
            private javax.inject.Provider<GetPasswordStatusUseCase> getPasswordStatusUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.ExchangeRateUseCase> exchangeRateUseCaseProvider;
            private dagger.MembersInjector<ExchangeXcoinFragment> exchangeXcoinFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchHistoryUseCase> searchHistoryUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.SearchPresenter> searchHeaderPresenterProvider;
            private dagger.MembersInjector<SearchHeaderFragment> searchHeaderFragmentMembersInjector;
            private dagger.MembersInjector<TabContributeListFragment> tabContributeListFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListPresenter> contributeListPresenterProvider;
            private dagger.MembersInjector<ContributeListFragment> contributeListFragmentMembersInjector;
            /**
             * Version 1 and version 2 of the sport rank top-list use case are separate types, each
             * with its own provider.
             */
            private javax.inject.Provider<GetSportRankTopListUseCase> getSportRankTopListUseCaseProvider;
            private javax.inject.Provider<GetSportRankTopListV2UseCase> getSportRankTopListV2UseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.sportsroom.rank.SportRankPresenter> sportRankTabPresenterProvider;
            private dagger.MembersInjector<SportRankTabFragment> sportRankTabFragmentMembersInjector;
            private javax.inject.Provider<WeekStarUseCase> weekStarUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter> weekStarTabPresenterProvider;
            private dagger.MembersInjector<WeekStarTabFragment> weekStarTabFragmentMembersInjector;
            private javax.inject.Provider<GetRoomActUseCase> getRoomActUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.RoomMsgUseCase> roomMsgUseCaseProvider;
            private javax.inject.Provider<MissionHostUseCase> missionHostUseCaseProvider;
            private javax.inject.Provider<UserCollectUseCase> userCollectUseCaseProvider;
            private javax.inject.Provider<EncryptionMatrixUseCase> encryptionMatrixUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.RoomInfoUseCase> roomInfoUseCaseProvider;
            private javax.inject.Provider<UserVehicleInfoUseCase> userVehicleInfoUseCaseProvider;
            private javax.inject.Provider<UserRoomIdentityUseCase> userRoomIdentityUseCaseProvider;
            private javax.inject.Provider<JoinRoomsUseCase> joinRoomsUseCaseProvider;
            private javax.inject.Provider<VipDataUseCase> vipDataUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.vipconfig.VipConfigUseCase> vipConfigUseCaseProvider;
            /**
             * The message parser and room message manager providers sit next to the room and
             * message use cases.
             */
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.handler.MsgParserManager> msgParserManagerProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.RoomMsgManager> roomMsgManagerProvider;
            private javax.inject.Provider<SendEmojiUseCase> sendEmojiUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler> sendMsgPresenterProvider;
            private javax.inject.Provider<UserTaskDotUPluUserCase> userTaskDotUPluUserCaseProvider;
            private javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider;
            /**
             * BaseRepository and BaseUseCase have their own injectors. They fill the fields
             * declared on those base types.
             */
            private dagger.MembersInjector<com.selterel.basedata.repository.base.BaseDataRepository> baseDataRepositoryMembersInjector;
            /**
             * Two different classes share the simple name EntityMapper. The imported one is from
             * basedomain.entity, and the one in basedata.entity.mapper is written with its full
             * name. Importing both would not compile.
             */
            private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.api.ApiRepository> apiRepositoryMembersInjector;
            /**
             * The names of this field and of the following ones up to
             * userDataSourceFactoryMembersInjector match fields of AppComponent. Inside
             * FragmentComponentImpl each name refers to this inner field and hides the outer one,
             * so reaching the outer field needs AppComponent.this.
             */
            private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
            private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
            private dagger.MembersInjector<UserRepository> userRepositoryMembersInjector;
            /**
             * SelteRelApi and SelteRelSdk are filled only through members injectors. Their instances
             * come from outside this component.
             */
            private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourceFactoryMembersInjector;
            private dagger.MembersInjector<com.selterel.basedomain.biz.base.BaseUseCase> baseUseCaseMembersInjector;
            private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembersInjector;
            private dagger.MembersInjector<SelteRelSdk> selteRelSdkMembersInjector;
            /**
             * The search use cases, presenters and fragment injectors are grouped from here on,
             * for room, recommend and host results.
             */
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchUseCase2> searchRoomUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomPresenter> searchRoomPresenterProvider;
            private dagger.MembersInjector<SearchRoomFragment> searchRoomFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchRecommendUseCase> searchRecommendUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchrec.SearchRePresenter> searchRePresenterProvider;
            private dagger.MembersInjector<SearchReFragment> searchReFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchUseCase> searchHostUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchhost.SearchHostPresenter> searchHostPresenterProvider;
            private dagger.MembersInjector<SearchHostFragment> searchHostFragmentMembersInjector;
            /**
             * The stars check and fans check are separate use cases. Both are declared just before
             * the relation-list presenter.
             */
            private javax.inject.Provider<CheckStarsUserCase> checkStarsUserCaseProvider;
            private javax.inject.Provider<CheckFansUseCase> checkFansUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.relation.RelationPresenter> tabRelationListPresenterProvider;
            private dagger.MembersInjector<TabRelationListFragment> tabRelationListFragmentMembersInjector;
            private javax.inject.Provider<UseCaseGetReplayListForDisplay> useCaseGetReplayListForDisplayProvider;
            private javax.inject.Provider<DeleteVideoPlaybackUserCase> deleteVideoPlaybackUserCaseProvider;
            private javax.inject.Provider<StickRecommendVideoUseCase> stickRecommendVideoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.playback.PlaybackPresenter> videoPlaybackPresenterProvider;
            private dagger.MembersInjector<VideoPlaybackFragment> videoPlaybackFragmentMembersInjector;
            private dagger.MembersInjector<TabContributeFragment> tabContributeFragmentMembersInjector;
            private javax.inject.Provider<LoyalFansUseCase> loyalFansUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.contribute.LoyalFansPresenter> tabLoyalFansSubPresenterProvider;
            private dagger.MembersInjector<TabLoyalFansSubFragment> tabLoyalFansSubFragmentMembersInjector;
            /**
             * BaseGuardPowerDialog has only a members injector, with no presenter provider next to
             * it.
             */
            private dagger.MembersInjector<BaseGuardPowerDialog> baseGuardPowerDialogMembersInjector;
            /**
             * The user-task result presenter is the last provider declared. No fragment injector
             * is declared for it.
             */
            private javax.inject.Provider<UserTaskGetResultUseCase> userTaskGetResultUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.usertask.usertaskresult.UserTaskResultPresenter> userTaskResultPresenterProvider;
            private javax.inject.Provider<DeleteAdminUseCase> deleteAdminUseCaseProvider;
            private javax.inject.Provider<BlockUseCase> blockUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.im.ImFacadeUseCase> imFacadeUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgSendUseCase> commonMsgSendUseCaseProvider;
            private dagger.MembersInjector<TaskResultDiaFragment> taskResultDiaFragmentInjector;
            private javax.inject.Provider<com.selterel.tga.clean.personal.activitcenter.ActivityCenterPresenter> activityCenterPresenterProvider;
            private dagger.MembersInjector<ActivityCenterFragment> activityCenterFragmentInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.StreamListUseCase> subscribeListUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.stream.FollowStreamUseCase> subscribeLiveUseCaseProvider;
            private javax.inject.Provider<HomeStreamUseCase> getHomeStreamUseCaseProvider;
            private javax.inject.Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;
            private javax.inject.Provider<GetStreamInfoUseCase> getStreamInfoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter> subscribeTabPresenterProvider;
            private dagger.MembersInjector<TabSubFragment> tabSubFragmentMembersInjector;
            private dagger.MembersInjector<com.selterel.tga.clean.liveroom.host.HostPresenter> hostPresenterMembersInjector;
            private javax.inject.Provider<GetYiZhanInfoUsecase> getYiZhanInfoUsecaseProvider;
            private javax.inject.Provider<GetSignHostInfoUseCase> getSignHostInfoUseCaseProvider;
            private javax.inject.Provider<SpaceUseCaseGroup> spaceUseCaseGroupProvider;
            private javax.inject.Provider<SignHostUseCase> signHostUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.liveroom.host.HostPresenter> hostPresenterProvider;
            private dagger.MembersInjector<HostFragment> hostFragmentMembersInjector;
            private javax.inject.Provider<UploadSexUseCase> uploadSexUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.sex.ChooseSexPresenter> chooseSexPresenterProvider;
            private dagger.MembersInjector<ChooseSexFragment> chooseSexFragmentMembersInjector;
            private javax.inject.Provider<UserRoomGuardUseCase> userRoomGuardUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserTypeUseCase> userTypeUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardUseCase> userCardUseCaseProvider;
            private javax.inject.Provider<AddAdminUseCase> addAdminUseCaseProvider;
            /**
             * The recharge module is created per FragmentInjector rather than passed in, so every
             * injector gets its own instance and any state it holds is not shared across
             * injectors.
             */
            private final com.selterel.tga.recharge.RechargeModule rechargeModule = new com.selterel.tga.recharge.RechargeModule();

            // Bindings are set up in several steps, in dependency order.
            private FragmentInjectorImpl() {
                // The calls run in this order because later steps read providers assigned by
                // earlier ones. For example, initMessageBindings passes userCardUseCaseProvider,
                // blockUseCaseProvider and userInfoUseCaseProvider, all set in initHostBindings.
                // Moving a step ahead of the one it reads from hands factories null providers, and
                // that fails only later, when an instance is requested.
                initBeforeSteps();
                initHostBindings();
                initMessageBindings();
                initializeLiveRoom();
                initializeSearchAndUserSpace();
                initializeUserTask();
                initializeUserData();
                initializeUpdate();
                initializeSdk();
                initRemaining();
            }

            /**
             * Assignments inside this method follow the same rule: a provider must be assigned
             * before any later factory call takes it as an argument, because each create call
             * captures the field's current value, not the field itself.
             */
            private void initHostBindings() {
                activityCenterUseCaseProvider = com.selterel.basedomain.biz.ActivityCenterUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                // Presenters get the fragment-scoped provideDepsProvider plus the use cases built
                // just above; ActivityCenterPresenter depends on activityCenterUseCaseProvider, so
                // that one comes first.
                activityCenterPresenterProvider = com.selterel.tga.clean.personal.activitcenter.ActivityCenterPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, activityCenterUseCaseProvider);
                activityCenterFragmentInjector = com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment_MembersInjector.create(MembersInjectors.noOp(), activityCenterPresenterProvider);
                subscribeListUseCaseProvider = com.selterel.basedomain.biz.search.StreamListUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                subscribeLiveUseCaseProvider = com.selterel.basedomain.biz.stream.FollowStreamUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                getHomeStreamUseCaseProvider = HomeStreamUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                unSubscribeUseCaseProvider = com.selterel.basedomain.biz.UnSubscribeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.socialRepositoryProvider);
                getStreamInfoUseCaseProvider = com.selterel.basedomain.biz.GetStreamInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.streamRepositoryProvider);
                // The argument order must match the TabSubPresenter_Factory.create signature
                // exactly. Several arguments share a shape, for example subscribeUseCaseProvider
                // and unSubscribeUseCaseProvider, so getting the order wrong may still compile if
                // the types line up. The subscribe use case comes from the app level, while the
                // unsubscribe one is built per injector.
                subscribeTabPresenterProvider = com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, subscribeLiveUseCaseProvider, searchUseCaseBinding, getHomeStreamUseCaseProvider,
                        AppComponent.this.subscribeUseCaseProvider, unSubscribeUseCaseProvider, AppComponent.this.getRoomStatusUseCaseProvider, getStreamInfoUseCaseProvider);
                tabSubFragmentMembersInjector = com.selterel.tga.clean.hometab.tabSub.TabSubFragmentMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appStateHolderProvider, AppComponent.this.accountCacheProvider, AppComponent.this.viewHelperProvider,
                        subscribeTabPresenterProvider);
                // This is the only factory here given a real members injector instead of
                // MembersInjectors.noOp(). HostPresenter has an app-state field injected after
                // construction, so hostPresenterMembersInjector has to be assigned before
                // hostPresenterProvider uses it.
                hostPresenterMembersInjector = com.selterel.tga.clean.liveroom.host.HostPresenter_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appStateHolderProvider);
                getYiZhanInfoUsecaseProvider = com.selterel.basedomain.biz.GetYiZhanInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.yiZhanRepositoryProvider);
                // userInfoUseCaseProvider is shared. It goes into spaceUseCaseGroupProvider and
                // userCardUseCaseProvider here, and into imReportPresenterProvider in the message
                // step, so those consumers get their instances from one factory.
                userInfoUseCaseProvider = com.selterel.basedomain.biz.UserInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider, appConfig);
                getSignHostInfoUseCaseProvider = com.selterel.basedomain.biz.space.GetSignHostInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.socialRepositoryProvider);
                // The user card use case combines three providers that must all be assigned first:
                // user info, room guard and user type. It is then consumed by
                // userCardPresenterProvider in initMessageBindings.
                userCardUseCaseProvider = com.selterel.basedomain.biz.usercard.UserCardUseCaseFactory.create(MembersInjectors.noOp(), userRoomServiceProvider);
                // The group bundles two use cases that must already be assigned above;
                // SpaceUseCaseGroup itself is fed into hostPresenterProvider two lines down.
                spaceUseCaseGroupProvider = com.selterel.basedomain.biz.space.SpaceUseCaseGroup_Factory.create(MembersInjectors.noOp(), userCardUseCaseProvider, getSignHostInfoUseCaseProvider);
                signHostUseCaseProvider = com.selterel.basedomain.biz.space.SignHostUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.socialRepositoryProvider);
                hostPresenterProvider = com.selterel.tga.clean.liveroom.host.HostPresenter_Factory.create(hostPresenterMembersInjector, FragmentComponentImpl.this.provideDepsProvider, getYiZhanInfoUsecaseProvider, spaceUseCaseGroupProvider, signHostUseCaseProvider);
                hostFragmentMembersInjector = com.selterel.tga.clean.liveroom.host.HostFragment_MembersInjector.create(MembersInjectors.noOp(), hostPresenterProvider);
                uploadSexUseCaseProvider = com.selterel.basedomain.biz.UploadSexUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                chooseSexPresenterProvider = com.selterel.tga.clean.personal.edit.sex.ChooseSexPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, uploadSexUseCaseProvider);
                chooseSexFragmentMembersInjector = com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment_MembersInjector.create(MembersInjectors.noOp(), chooseSexPresenterProvider);
                userRoomGuardUseCaseProvider = com.selterel.basedomain.biz.guard.UserRoomGuardUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                joinRoomsUseCaseProvider = com.selterel.basedomain.biz.JoinRoomsUseCaseFactory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.msgRepositoryProvider, AppComponent.this.messageCenterProvider, AppComponent.this.vipRepositoryProvider, AppComponent.this.updateSpecialUserUseCaseProvider, userRoomGuardUseCaseProvider, AppComponent.this.encryptedUserCollectUseCaseDep, AppComponent.this.roomTaskUseCaseProvider, userVehicleInfoUseCaseProvider, userRoomIdentityUseCaseProvider);
                userTypeUseCaseProvider = com.selterel.basedomain.biz.usercard.UserTypeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.userCardRepositoryProvider);
                addAdminUseCaseProvider = com.selterel.basedomain.biz.AddAdminUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The admin and block providers are assigned at the end of the host step even
                // though the user card and report presenters in initMessageBindings are what
                // consume them. Keep them in this step, or move them together with their
                // consumers, so that each is still set before it is read.
                deleteAdminUseCaseProvider = DeleteAdminUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                blockUseCaseProvider = BlockUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
            }

            private void initMessageBindings() {
                // This step reads providers set in initHostBindings: userCardUseCaseProvider,
                // unSubscribeUseCaseProvider, addAdminUseCaseProvider, deleteAdminUseCaseProvider,
                // blockUseCaseProvider and userInfoUseCaseProvider. That is why it has to run
                // second.
                deleteBlockedUserUseCaseProvider = DeleteBlockedUserUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                kickOutUseCaseProvider = com.selterel.basedomain.biz.KickOutUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The UserCardPresenter factory takes ten providers by position. Add and delete
                // admin, block and delete-blocked, and subscribe and unsubscribe are pairs with
                // similar shapes, so keep their order matched to the factory signature.
                userCardPresenterProvider = com.selterel.tga.clean.usercard.UserCardPresenterFactory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, userCardPresenterBinding, unSubscribeUseCaseProvider, AppComponent.this.subscribeUseCaseProvider, addAdminUseCaseProvider, deleteAdminUseCaseProvider,
                        blockUseCaseProvider, deleteBlockedUserUseCaseProvider, kickOutUseCaseProvider);
                userCardFragmentInjector = com.selterel.tga.clean.usercard.UserCardFragment_MembersInjector.create(MembersInjectors.noOp(), userCardPresenterProvider, AppComponent.this.accountCacheProvider, AppComponent.this.appStateHolderProvider, timeSourceProvider);
                searchRoomIdUseCaseProvider = com.selterel.basedomain.biz.SearchRoomIdUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.searchRepositoryProvider);
                // The message list, message state and app config providers come from the app
                // level, while the room-id search use case is built here; the same presenter
                // provider is reused by the detail dialog injector below.
                myMessagePresenterProvider = com.selterel.tga.clean.personal.message.MessagePresenterFactory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, AppComponent.this.myMessageGroupUseCaseProvider, searchRoomIdUseCaseProvider,
                        AppComponent.this.roomModelUseCaseProvider, roomLiveStatePresenter);
                myMessageFragmentInjector = com.selterel.tga.clean.personal.message.MyMessageFragment_MembersInjector.create(MembersInjectors.noOp(), myMessagePresenterProvider);
                imSettingPresenterProvider = com.selterel.tga.clean.personal.im.ImSettingPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, AppComponent.this.commitIMSetUseCaseProvider, AppComponent.this.getIMSettingUseCaseProvider);
                imSettingFragmentInjector = com.selterel.tga.clean.personal.im.ImSettingFragment_MembersInjector.create(MembersInjectors.noOp(), imSettingPresenterProvider);
                // The detail dialog and the message fragment share myMessagePresenterProvider, so
                // both are served by the same factory; whether they get one instance or separate
                // ones depends on that factory's scoping.
                myMsgDetailDialogFragmentInjector = com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragmentInjector.create(MembersInjectors.noOp(), myMessagePresenterProvider);
                imReportPresenterProvider = com.selterel.tga.clean.personal.im.ImUserBlockPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, blockUseCaseProvider, userCardUseCaseProvider, deleteBlockedUserUseCaseProvider);
                imReportDialogInjector = com.selterel.tga.clean.personal.im.ImReportDialog_MembersInjector.create(MembersInjectors.noOp(), imReportPresenterProvider);
                sendImMessageUseCaseProvider = com.selterel.basedomain.biz.im.SendImMessageUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.imMessageCacheProvider, AppComponent.this.imRepositoryProvider, AppComponent.this.entityMapperProvider);
                // This factory takes no members injector argument, unlike the ones around it. It
                // uses the fragment-level context (FragmentComponentImpl.this.contextProvider), not
                // the app-level one.
                imSendErrorHandlerProvider = com.selterel.tga.clean.personal.im.ImSendErrorHandler_Factory.create(FragmentComponentImpl.this.contextProvider, AppComponent.this.appStateHolderProvider);
                imUserDataUseCaseProvider = com.selterel.basedomain.biz.im.ImUserDataUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.imRepositoryProvider);
                imMsgUseCaseProvider = com.selterel.basedomain.biz.im.ImMsgUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.imRepositoryProvider);
                imOnlineUseCaseProvider = com.selterel.basedomain.biz.im.ImOnlineUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.imRepositoryProvider);
                // The facade combines the app-level contacts use case with three IM use cases
                // built just above. Those three must be assigned first, and the facade must be
                // assigned before imChatPresenterProvider uses it.
                imFacadeUseCaseProvider = com.selterel.basedomain.biz.im.ImFacadeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.imGetContactsUseCaseProvider, imUserDataUseCaseProvider, imMsgUseCaseProvider, imOnlineUseCaseProvider);
                versionUpdateUseCaseProvider = com.selterel.basedomain.biz.VersionUpdateUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                // The chat presenter reads the send, contacts, error-handler, facade and
                // version-update providers. All of them are assigned above in this method, so this
                // line must stay after them.
                imChatPresenterProvider = com.selterel.tga.clean.personal.im.ImChatPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, sendImMessageUseCaseProvider, AppComponent.this.imGetContactsUseCaseProvider, imSendErrorHandlerProvider, imFacadeUseCaseProvider, versionUpdateUseCaseProvider);
                imChatFragmentInjector = com.selterel.tga.clean.personal.im.IMChatFragmentMembersInjector.create(MembersInjectors.noOp(), imChatPresenterProvider, AppComponent.this.appStateHolderProvider);
                getRankListUseCaseProvider = com.selterel.basedomain.biz.GetRankListUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.rankRepositoryProvider);
                sportRankListUseCaseProvider = com.selterel.basedomain.biz.sportroom.SportRankListUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The contribute-list tab gets both the general rank use case and the sport rank
                // use case; the presenter decides which to call, and both must already be
                // assigned.
                tabContributeListPresenterProvider = com.selterel.tga.clean.contributelist.tabcontribute.ContributeListPresenterFactory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, getRankListUseCaseProvider, sportRankListUseCaseProvider);
                tabContributeListFragmentInjector = com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragmentMembersInjector.create(MembersInjectors.noOp(), tabContributeListPresenterProvider, AppComponent.this.viewHelperProvider);
                contributeListPresenterProvider = com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider);
                contributeListFragmentInjector = com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment_MembersInjector.create(MembersInjectors.noOp(), contributeListPresenterProvider);
                getSportRankTopListUseCaseProvider = com.selterel.basedomain.biz.GetSportRankTopListUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                getSportRankTopListV2UseCaseProvider = com.selterel.basedomain.biz.sportroomv2.GetSportRankTopListV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The sport rank presenter takes both the original and the V2 top-list use cases;
                // both are built right above from liveRepositoryProvider.
                sportRankPresenterProvider = com.selterel.tga.clean.sportsroom.rank.SportRankPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, getSportRankTopListUseCaseProvider, getSportRankTopListV2UseCaseProvider);
                sportRankTabFragmentInjector = com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment_MembersInjector.create(MembersInjectors.noOp(), sportRankPresenterProvider);
                weekStarUseCaseProvider = com.selterel.basedomain.biz.ranklist.WeekStarUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.rankRepositoryProvider);
                weekStarPresenterProvider = com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.provideDepsProvider, weekStarUseCaseProvider);
            }
            private MembersInjector<MyMsgDetailDialogFragment> lazyMyMsgDetailDialog;
            private MembersInjector<ImReportDialog> imReportInjector;
            private MembersInjector<IMChatFragment> lazyImChatFragment;
            private MembersInjector<UpgradeGiftDialogFragment> lazyUpgradeGiftDialog;
            private MembersInjector<RechargeFragment> lazyRechargeFragment;
            private MembersInjector<ExchangeXcoinFragment> lazyExchangeXcoinFragment;
            private MembersInjector<SearchHeaderFragment> lazySearchHeaderFragment;
            private MembersInjector<SportRankTabFragment> lazySportRankTab;
            private MembersInjector<SearchRoomFragment> lazySearchRoom;
            private MembersInjector<SearchReFragment> lazySearchRec;
            private MembersInjector<SearchHostFragment> lazySearchHost;
            private MembersInjector<TabRelationListFragment> lazyTabRelationList;
            private MembersInjector<VideoPlaybackFragment> lazyVideoPlayback;
            private MembersInjector<TabContributeFragment> lazyTabContribute;
            private MembersInjector<TabLoyalFansSubFragment> lazyTabLoyalFansSub;
            private MembersInjector<TaskResultDiaFragment> taskResultDialogInjector;
            private MembersInjector<ActivityCenterFragment> activityCenterInjector;
            private MembersInjector<HostFragment> hostFragmentInjector;
            private MembersInjector<ChooseSexFragment> chooseSexFragmentInjector;

            @Override
            public void inject(HostFragment fragment) {
                // Every inject method forwards to a members injector field; that field must be set
                // before this method is called, or the call throws NullPointerException.
                hostFragmentInjector.injectMembers(fragment);
            }

            @Override
            public void inject(HostFragmentOld old) {
                // HostFragmentOld has nothing to inject, so the no-op injector leaves the object
                // unchanged; the method stays only so the interface is satisfied.
                MembersInjectors.noOp().injectMembers(old);
            }

            @Override
            public void inject(ActivityCenterFragment fragment) {
                activityCenterInjector.injectMembers(fragment);
            }

            @Override
            public void inject(ChooseSexFragment fragment) {
                chooseSexFragmentInjector.injectMembers(fragment);
            }

            @Override
            public void inject(IMChatFragment fragment) {
                lazyImChatFragment.injectMembers(fragment);
            }

            @Override
            public void inject(ImReportDialog dialog) {
                imReportInjector.injectMembers(dialog);
            }

            @Override
            public void inject(ImSettingFragment fragment) {
                imSettingFragmentInjector.injectMembers(fragment);
            }

            @Override
            public void inject(MyMessageFragment fragment) {
                myMessageFragmentInjector.injectMembers(fragment);
            }

            @Override
            public void inject(MyMsgDetailDialogFragment fragment) {
                lazyMyMsgDetailDialog.injectMembers(fragment);
            }

            @Override
            public void inject(SearchHeaderFragment fragment) {
                lazySearchHeaderFragment.injectMembers(fragment);
            }

            @Override
            public void inject(SearchHostFragment fragment) {
                lazySearchHost.injectMembers(fragment);
            }

            @Override
            public void inject(SearchReFragment fragment) {
                lazySearchRec.injectMembers(fragment);
            }

            @Override
            public void inject(SearchResultFragment fragment) {
                // SearchResultFragment has no injected members here, so the no-op injector is
                // used.
                MembersInjectors.noOp().injectMembers(fragment);
            }

            @Override
            public void inject(SearchRoomFragment fragment) {
                lazySearchRoom.injectMembers(fragment);
            }

            @Override
            public void inject(SportRankTabFragment fragment) {
                lazySportRankTab.injectMembers(fragment);
            }

            @Override
            public void inject(UserCardFragment fragment) {
                userCardFragmentInjector.injectMembers(fragment);
            }

            @Override
            public void inject(ContributeFragment fragment) {
                // ContributeFragment gets no injection; it uses the no-op injector.
                MembersInjectors.noOp().injectMembers(fragment);
            }

            @Override
            public void inject(TabContributeFragment fragment) {
                lazyTabContribute.injectMembers(fragment);
            }

            @Override
            public void inject(TabLoyalFansSubFragment fragment) {
                lazyTabLoyalFansSub.injectMembers(fragment);
            }

            @Override
            public void inject(VideoPlaybackFragment fragment) {
                lazyVideoPlayback.injectMembers(fragment);
            }

            @Override
            public void inject(RelationFragment fragment) {
                // RelationFragment likewise takes the no-op injector.
                MembersInjectors.noOp().injectMembers(fragment);
            }

            @Override
            public void inject(TabRelationListFragment fragment) {
                lazyTabRelationList.injectMembers(fragment);
            }

            @Override
            public void inject(TaskResultDiaFragment fragment) {
                taskResultDialogInjector.injectMembers(fragment);
            }

            @Override
            public void inject(RoomRewardResultFragment fragment) {
                // RoomRewardResultFragment has no injected members here.
                MembersInjectors.noOp().injectMembers(fragment);
            }

            @Override
            public void inject(ExchangeXcoinFragment fragment) {
                lazyExchangeXcoinFragment.injectMembers(fragment);
            }

            @Override
            public void inject(RechargeFragment fragment) {
                lazyRechargeFragment.injectMembers(fragment);
            }

            @Override
            public void inject(UpgradeGiftDialogFragment fragment) {
                lazyUpgradeGiftDialog.injectMembers(fragment);
            }
            private MembersInjector<ImSettingFragment> imSettingFragmentMembersInjector;
            private Provider<ImReportUseCase> imReportUseCaseProvider;
            private Provider<UserCardManager> userCardManagerProvider;
            private Provider<ChallengePresenter> challengePresenterProvider;

            // Live room, message, challenge, upgrade gift and recharge bindings.
            private void initializeLiveRoom() {
                // weekStarPresenterProvider is not assigned in this method, so it must be set
                // before initializeLiveRoom runs. Otherwise the injector captures a null provider.
                weekStarTabFragmentMembersInjector = com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment_MembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.appNavigatorProvider, weekStarPresenterProvider);
                // The first argument of these factories is MembersInjectors.noOp(), the supertype
                // injector for a class whose supertypes need no field injection.
                liveStreamUseCaseProvider = com.selterel.basedomain.biz.GetRoomActUseCaseFactory.create(MembersInjectors.noOp(),
                        searchRepositoryProvider);
                // The message user info helper is shared by the common live presenter, the send
                // message use case and the vertical tab presenter. It must be created before all
                // three.
                msgUserInfoHelperProvider = com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory.create(
                        userTypeServiceProvider, vipRepositoryProvider);
                taskStatusUseCaseProvider = com.selterel.basedomain.biz.task.TaskStatusUseCase_Factory.create(MembersInjectors.noOp(),
                        missionRepositoryProvider);
                missionUseCaseProvider = com.selterel.basedomain.biz.MissionUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.missionRepositoryProvider);
                // Also a dependency of missionInfoUseCaseProvider below, so it must come before
                // that line.
                userSpaceInfoUseCaseProvider = UserSpaceInfoUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.userSpaceRepositoryProvider);
                // Depends on missionUseCaseProvider and userSpaceInfoUseCaseProvider, created just
                // above. Factories capture the provider references they receive when they are
                // created, so reordering these lines would hand this factory unassigned fields.
                missionInfoUseCaseProvider = com.selterel.basedomain.biz.MissionInfoUseCase_Factory.create(MembersInjectors.noOp(),
                        missionUseCaseProvider, userSpaceInfoUseCaseProvider);
                profileUseCaseProvider = PersonalUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.profileRepositoryProvider);
                msgHistoryUseCaseProvider = MsgHistoryUseCase_Factory.create(MembersInjectors.noOp(),
                        FragmentComponentImpl.this.msgRepositoryProvider);
                // The widest use case in this method, with nine dependencies.
                // roomInfoUseCaseProvider is not assigned in this method, so it must already be
                // set before initializeLiveRoom runs. missionInfoUseCaseProvider,
                // profileUseCaseProvider and msgHistoryUseCaseProvider come from the lines above,
                // so this statement must stay after them.
                enterRoomUseCaseProvider = com.selterel.basedomain.biz.EnterRoomUseCase_Factory.create(MembersInjectors.noOp(),
                        FragmentComponentImpl.this.msgRepositoryProvider, AppComponent.this.messageCenterProvider,
                        AppComponent.this.commonRepositoryProvider, AppComponent.this.updateSpecialUserUseCaseProvider,
                        roomInfoUseCaseProvider, missionInfoUseCaseProvider, AppComponent.this.taskUseCaseProvider,
                        profileUseCaseProvider, msgHistoryUseCaseProvider);
                vipDataUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory.create(MembersInjectors.noOp(),
                        vipRepositoryProvider);
                // Chains onto vipDataUseCaseProvider from the previous statement, so the two must
                // keep this order.
                vipConfigUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipConfigUseCase_Factory.create(MembersInjectors.noOp(),
                        vipDataUseCaseProvider);
                // The message parser needs vipConfigUseCaseProvider, so the VIP data and VIP
                // config bindings above must be created before it. The executor passed in is the
                // app-level Executor binding.
                msgParserProvider = com.selterel.basedomain.biz.msg.handler.ParserFactory.create(
                        AppComponent.this.accountCacheProvider, AppComponent.this.messageFilterProvider,
                        dataConfigProvider, vipRepositoryProvider,
                        AppComponent.this.entityMapperProvider, AppComponent.this.executorProvider);
                hostMsgPresenterBinding = com.selterel.basedomain.biz.msg.HostMsgPresenterFactory.create(MembersInjectors.noOp(), AppComponent.this.messageCenterProvider, FragmentComponentImpl.this.messageMapperProvider, msgParserProvider, AppComponent.this.paramsMapperDep, AppComponent.this.updateSpecialUserUseCaseProvider, AppComponent.this.serviceContextProvider);
                // Mixes scopes. localMsgRepositoryProvider comes from the activity component, and
                // the others come from the app component or from this method.
                // ParamsMapper_Factory.create() takes no arguments because the mapper has no
                // dependencies. msgParserProvider must be created first.
                msgUseCaseProvider = com.selterel.basedomain.biz.msg.MsgUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.messageCenterProvider, FragmentComponentImpl.this.localMsgRepositoryProvider,
                        msgParserProvider, ParamsMapper_Factory.create(), AppComponent.this.updateSpecialUserUseCaseProvider,
                        AppComponent.this.liveRoomRepositoryProvider);
                sendEmojiUseCaseProvider = com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase_Factory.create(MembersInjectors.noOp(),
                        FragmentComponentImpl.this.msgRepositoryProvider, AppComponent.this.messageCenterProvider);
                // The send message helper uses the activity context provider, so it is wired here
                // rather than in the app component.
                sendMsgHelperProvider = com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandlerFactory.create(
                        FragmentComponentImpl.this.contextProvider, AppComponent.this.appNavigatorProvider,
                        dataConfigProvider, AppComponent.this.accountCacheProvider);
                // Created only to feed commonLivePresenterProvider on the next statement.
                userTaskListUseCaseProvider = com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.userTaskRepositoryProvider);
                // Must be created before liveVerticalTabPresenterProvider, which takes this
                // provider as one of its arguments.
                commonLivePresenterProvider = com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider,
                        AppComponent.this.liveRoomRepositoryProvider, AppComponent.this.entityMapperProvider,
                        AppComponent.this.personalUseCaseProvider, userTaskListUseCaseProvider,
                        AppComponent.this.messageCenterProvider, msgUserInfoHelperProvider,
                        AppComponent.this.appNavigatorProvider);
                // Must precede liveVerticalTabPresenterProvider, which takes it as its last
                // argument.
                sendMsgUseCaseProvider = com.selterel.basedomain.biz.sendmsg.SendMsgUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.sendMsgRepositoryProvider, msgUserInfoHelperProvider,
                        AppComponent.this.messageCenterProvider);
                // Collects twelve providers, several created earlier in this method. These are
                // commonLivePresenterProvider, sendMsgUseCaseProvider, enterRoomUseCaseProvider,
                // msgUseCaseProvider, sendEmojiUseCaseProvider, sendMsgHelperProvider,
                // taskStatusUseCaseProvider and liveStreamUseCaseProvider. They must all be
                // assigned before this line.
                liveVerticalTabPresenterProvider = com.selterel.liveroom.LiveRoomPresenterFactory.create(MembersInjectors.noOp(),
                        FragmentComponentImpl.this.presenterHostProvider, userRoomGuardUseCaseProvider, liveStreamUseCaseProvider,
                        AppComponent.this.messageCenterProvider, msgUserInfoHelperProvider, missionHostUseCaseProvider,
                        joinRoomsUseCaseProvider, hostMsgPresenterBinding, sendEmojiUseCaseProvider, sendMsgHelperProvider,
                        commonLivePresenterProvider, sendMsgUseCaseProvider);
                // The user card manager takes the activity context, so it cannot live in the
                // app-level component.
                userCardManagerProvider = com.selterel.tga.clean.usercard.UserCardManagerFactory.create(
                        FragmentComponentImpl.this.contextProvider, AppComponent.this.appNavigatorProvider,
                        AppComponent.this.accountCacheProvider);
                // Uses the live vertical tab presenter and the user card manager providers from
                // the two statements above. It is the injector used by
                // inject(LiveVerticalTabFragment).
                liveVerticalTabFragmentMembersInjector = com.selterel.liveroom.LiveVerticalTabFragment_MembersInjector.create(
                        MembersInjectors.noOp(), liveVerticalTabPresenterProvider, userCardManagerProvider,
                        AppComponent.this.appNavigatorProvider, AppComponent.this.accountCacheProvider);
                // The challenge use case reads only from challengeRepositoryProvider.
                challengeMissionInfoUseCaseProvider = ChallengeMissionInfoUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.challengeRepositoryProvider);
                challengePresenterProvider = com.selterel.tga.clean.challenges.ChallengePresenter_Factory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider,
                        challengeMissionInfoUseCaseProvider);
                // Built from challengePresenterProvider, which is built from
                // challengeMissionInfoUseCaseProvider. The order use case, presenter, injector
                // must be kept.
                challengeDialogFragmentMembersInjector = com.selterel.tga.clean.challenges.ChallengeDialogFragment_MembersInjector.create(
                        MembersInjectors.noOp(), challengePresenterProvider);
                upgradeGiftUseCaseProvider = com.selterel.basedomain.biz.UpgradeCheckUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.playbackRepositoryProvider, AppComponent.this.profileRepositoryProvider,
                        appConfig);
                // The upgrade gift presenter is built from the presenter host and the upgrade gift
                // use case created just above.
                upgradeGiftPresenterProvider = UpgradeGiftPresenter_Factory.create(MembersInjectors.noOp(),
                        FragmentComponentImpl.this.presenterHostProvider, upgradeGiftUseCaseProvider);
                // Same ordering rule: upgrade gift use case, then presenter, then fragment
                // injector.
                upgradeGiftDialogFragmentMembersInjector = UpgradeGiftDialogFragment_MembersInjector.create(
                        MembersInjectors.noOp(), upgradeGiftPresenterProvider);
                lookPayResultUseCaseProvider = com.selterel.basedomain.biz.recharge.UseCaseRequestLookPayResult_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.rechargeRepositoryProvider);
                payConfigUseCaseProvider = com.selterel.basedomain.biz.recharge.UseCaseRequestPayConfig_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.rechargeRepositoryProvider);
                rechargeOrderUseCaseProvider = com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.rechargeRepositoryProvider);
                userCoinUseCaseProvider = com.selterel.basedomain.biz.recharge.GetUserInfoUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.profileRepositoryProvider);
                rechargeUserInfoUseCaseProvider = com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.profileRepositoryProvider);
                // lookPayResult, payConfig and rechargeOrder all share the single
                // rechargeRepositoryProvider. userCoin and rechargeUserInfo read from
                // profileRepositoryProvider instead.
                rechargePresenterProvider = com.selterel.tga.recharge.RechargePresenter_Factory.create(MembersInjectors.noOp(),
                        FragmentComponentImpl.this.presenterHostProvider, lookPayResultUseCaseProvider, payConfigUseCaseProvider,
                        rechargeOrderUseCaseProvider, userCoinUseCaseProvider, AppComponent.this.oauthLoginUseCaseProvider,
                        rechargeUserInfoUseCaseProvider);
                // The recharge presenter takes five recharge use cases created just above, plus
                // the app-level OAuth login use case. All of them must be assigned before this
                // injector is built.
                rechargeFragmentMembersInjector = com.selterel.tga.recharge.RechargeFragment_MembersInjector.create(
                        MembersInjectors.noOp(), rechargePresenterProvider);
            }

            // Exchange, search and user space bindings.
            private void initializeSearchAndUserSpace() {
                // The three exchange use cases share exchangeRepositoryProvider and must all exist
                // before the exchange presenter is built.
                exchangeRateUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeRateUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.exchangeRepositoryProvider);
                exchangeListUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeListUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.exchangeRepositoryProvider);
                exchangeCoinUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeCoinUseCase_Factory.create(
                        MembersInjectors.noOp(), provideExchangeServiceProvider);
                // The presenter provider is stored in a holder rather than a plain field, so other
                // bindings can reach it through the holder. It must be assigned before the
                // exchange fragment injector on the next line is created, because that injector
                // captures the provider reference when it is created.
                exchangePresenterProvider = com.selterel.tga.recharge.ExchangeXcoinPresenter_Factory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, exchangeCoinUseCaseProvider,
                        getPasswordStatusUseCaseProvider, getExchangeCoinUseCaseBinding);
                // Reads exchangePresenterProvider, so it must stay after the assignment
                // above. Moving it earlier would make the injector capture the old value of the
                // holder.
                exchangeFragmentMembersInjector = com.selterel.tga.recharge.ExchangeXcoinFragment_MembersInjector.create(
                        MembersInjectors.noOp(), exchangePresenterProvider);
                searchKeywordUseCaseProvider = com.selterel.basedomain.biz.search.SearchHotKeywordsUseCaseFactory.create(
                        MembersInjectors.noOp(), hotKeywordRepositoryProvider);
                searchPresenterProvider = com.selterel.tga.clean.search.SearchPresenterFactory.create(MembersInjectors.noOp(),
                        FragmentComponentImpl.this.presenterHostProvider, searchKeywordUseCaseProvider);
                // The search header injector also takes the app-level dbUtils alongside
                // the search presenter.
                searchHeaderFragmentMembersInjector = com.selterel.tga.clean.search.SearchHeaderFragmentMembersInjector.create(
                        MembersInjectors.noOp(), searchPresenterProvider, AppComponent.this.dbUtils);
                // Room search and host search both read from provideSearchProvider, while
                // keyword and recommend search each use their own repository.
                searchRoomUseCaseProvider = com.selterel.basedomain.biz.search.SearchUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
                searchRoomPresenterProvider = com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomPresenterFactory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, searchRoomUseCaseProvider);
                // The room search injector needs the image loader and navigator providers from the
                // app component besides its presenter.
                searchRoomFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragmentInjector.create(
                        MembersInjectors.noOp(), searchRoomPresenterProvider, AppComponent.this.imageLoaderProvider,
                        AppComponent.this.appNavigatorProvider);
                searchRecommendUseCaseProvider = com.selterel.basedomain.biz.search.SearchRecommendUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
                searchRecPresenterProvider = com.selterel.tga.clean.search.searchresult.searchrec.SearchRePresenterFactory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, subscribeListUseCaseProvider);
                searchRecFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragmentMembersInjector.create(
                        MembersInjectors.noOp(), searchRecPresenterProvider);
                searchHostUseCaseProvider = com.selterel.basedomain.biz.search.SearchUseCaseFactoryA.create(
                        MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
                searchHostPresenterProvider = com.selterel.tga.clean.search.searchresult.searchhost.SearchHostPresenterFactory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, searchHostUseCaseProvider);
                searchHostFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragmentMembersInjector.create(
                        MembersInjectors.noOp(), searchHostPresenterProvider, AppComponent.this.imageLoaderProvider,
                        AppComponent.this.appNavigatorProvider);
                followListUseCaseProvider = CheckStarsUserCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.userSpaceRepositoryProvider);
                fansListUseCaseProvider = CheckFansUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.userSpaceRepositoryProvider);
                // subscribeUseCaseProvider comes from the app component. unSubscribeUseCaseProvider is
                // not assigned in this method and must already be set. The follow and fans list
                // use cases above must be created first.
                relationListPresenterProvider = com.selterel.tga.clean.userspace.relation.RelationPresenter_Factory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, followListUseCaseProvider,
                        fansListUseCaseProvider, AppComponent.this.subscribeUseCaseProvider, unSubscribeUseCaseProvider);
                relationListFragmentMembersInjector = com.selterel.tga.clean.userspace.relation.RelationListFragmentInjector.create(
                        MembersInjectors.noOp(), relationListPresenterProvider, AppComponent.this.appNavigatorProvider);
                playbackListUseCaseProvider = com.selterel.basedomain.biz.playback.UseCaseGetReplayListForDisplayFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.playbackRepositoryProvider);
                playbackInfoUseCaseProvider = com.selterel.basedomain.biz.playback.PlaybackInfoUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.playbackRepositoryProvider);
                playbackDeleteUseCaseProvider = com.selterel.basedomain.biz.playback.DeleteVideoPlaybackUserCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.playbackRepositoryProvider);
                // The playback presenter takes the list, info and delete use cases, which all
                // share playbackRepositoryProvider. Those three must be assigned before this line.
                videoPlaybackPresenterProvider = com.selterel.tga.clean.userspace.playback.PlaybackPresenter_Factory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, playbackListUseCaseProvider,
                        playbackDeleteUseCaseProvider, stickRecommendVideoUseCaseProvider);
                videoPlaybackFragmentMembersInjector = com.selterel.tga.clean.userspace.playback.VideoPlaybackFragmentInjector.create(
                        MembersInjectors.noOp(), videoPlaybackPresenterProvider);
                // contributePresenterProvider is not assigned here, so it must be set before
                // initializeSearchAndUserSpace runs.
                contributeFragmentMembersInjector = MembersInjectors.noOp();
            }

            // Loyal fans, guard power, user task and IM bindings.
            private void initializeUserTask() {
                loyalFansUseCaseProvider = com.selterel.basedomain.biz.LoyalFansUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.userSpaceRepositoryProvider);
                // Uses loyalFansUseCaseProvider from the line above, and its injector uses this
                // presenter provider. Keep the order use case, presenter, injector.
                loyalFansPresenterProvider = com.selterel.tga.clean.userspace.contribute.LoyalFansPresenter_Factory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, loyalFansUseCaseProvider);
                tabLoyalFansFragmentMembersInjector = com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragmentInjector.create(
                        MembersInjectors.noOp(), loyalFansPresenterProvider, AppComponent.this.imageLoaderProvider);
                // The guard power dialog needs only the navigator, so it has no presenter binding.
                baseGuardPowerDialogMembersInjector = com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog_MembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.appNavigatorProvider);
                userTaskResultUseCaseProvider = com.selterel.basedomain.biz.usertask.UserTaskResultUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.userTaskRepositoryProvider);
                // Depends on the user task result use case just above, and the dialog injector
                // below depends on it.
                userTaskResultPresenterProvider = com.selterel.tga.clean.usertask.usertaskresult.UserTaskResultPresenterFactory.create(
                        MembersInjectors.noOp(), FragmentComponentImpl.this.presenterHostProvider, userTaskResultUseCaseProvider);
                userTaskResultDialogFragmentMembersInjector = com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragmentMembersInjector.create(
                        MembersInjectors.noOp(), userTaskResultPresenterProvider);
                // The API repository uses activity-level apiServiceProvider and responseCacheProvider,
                // so it is wired below the activity component.
                apiRepositoryProvider = com.selterel.basedata.repository.remote.ApiRepositoryImpl_Factory.create(
                        AppComponent.this.apiServiceProvider, AppComponent.this.responseCacheProvider);
                // Supertype injector for the data-layer mapper on the next line. It has to exist
                // before that line runs.
                domainEntityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                // The data-layer EntityMapper injector receives the domain EntityMapper injector
                // as its supertype injector. The account cache member of the domain class is
                // therefore injected before the data-layer members. The domain injector must be
                // created first.
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
                        domainEntityMapperMembersInjector, AppComponent.this.entityMapperProvider);
                // The IM data repository reads from the app-level imServiceProvider.
                imDataRepositoryProvider = com.selterel.basedata.repository.local.ImDataRepository_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.imServiceProvider);
                // The IM cache helper builds on the shared dbUtils, the same database
                // helper the search header receives.
                imCacheHelperProvider = com.selterel.basedomain.biz.im.ImCacheHelper_Factory.create(
                        AppComponent.this.dbUtils);
                imSessionUseCaseProvider = com.selterel.basedomain.biz.im.ImSessionUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.imRepositoryProvider);
            }

            // Gift config, API and user data bindings.
            private void initializeUserData() {
                giftConfigRepositoryProvider = com.selterel.basedata.repository.GiftConfigRepository_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.giftRepositoryProvider);
                // The SelteRelApi injector takes the navigator and the SDK config from the app
                // component.
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.appNavigatorProvider,
                        AppComponent.this.loginManager);
                // The three UserCache providers share one type, so only their position tells
                // them apart. Swapping the arguments would still compile but would wire the wrong
                // stores into UserCacheManager.
                userCacheMembersInjector = UserCacheManager_MembersInjector.create(AppComponent.this.userCacheStoreProvider,
                        AppComponent.this.userCacheStoreProvider2, AppComponent.this.userCacheStoreProvider3);
                // Both providers have type UserDataSource, so argument order alone decides which
                // one fills which member of UserDataSources.
                userDataSourceMembersInjector = UserDataSourcesMembersInjector.create(
                        AppComponent.this.userDataSourceProvider, AppComponent.this.userDataSourceProvider2);
            }

            /**
             * Wires the app update use case to the app-level update repository.
             */
            private void initializeUpdate() {
                appUpdateUseCaseProvider = com.selterel.basedomain.biz.VersionUpdateUseCase_Factory.create(
                        MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
            }

            // Message receiving and SDK entry point bindings.
            private void initializeSdk() {
                // Message receiving uses only the shared message center, so it sees the same
                // messages as the other use cases built on messageCenterProvider.
                msgReceiveUseCaseProvider = com.selterel.basedomain.biz.MsgReceiveUseCase_Factory.create(MembersInjectors.noOp(),
                        AppComponent.this.messageCenterProvider);
                // The SDK entry point injector receives fifteen app-level providers in a fixed
                // order. Since several are use cases with distinct types, a reorder usually fails
                // to compile, but the order must still match the injector's signature.
                selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appEnvironmentProvider,
                        AppComponent.this.liveRoomRepositoryProvider, appStateProvider,
                        AppComponent.this.reactNativeHostProvider, AppComponent.this.loginUseCaseProvider,
                        AppComponent.this.loginManager, deleteAllVhUseCaseProvider,
                        AppComponent.this.appStateHolder, AppComponent.this.appNavigatorProvider,
                        AppComponent.this.chatMessageHandler, AppComponent.this.shareUseCaseProvider,
                        AppComponent.this.netConfigProvider, AppComponent.this.accountHelperProvider,
                        AppComponent.this.userInfoHelperProvider, roomProxyProvider);
            }

            /**
             * Each inject method delegates to an injector built in one of the initialize methods.
             * Calling one before initialization throws a NullPointerException.
             */
            @Override
            public void inject(LiveVerticalTabFragment fragment) {
                liveVerticalTabFragmentMembersInjector.injectMembers(fragment);
            }

            @Override
            public void inject(WebViewFragment fragment) {
                // WebViewFragment has no members to inject.
                MembersInjectors.noOp().injectMembers(fragment);
            }

            @Override
            public void inject(ChallengeDialogFragment fragment) {
                challengeDialogFragmentMembersInjector.injectMembers(fragment);
            }

            /**
             * contributeListFragmentMembersInjector is not assigned in any initialize method here,
             * so it must be set elsewhere before this runs.
             */
            @Override
            public void inject(ContributeListFragment fragment) {
                contributeListFragmentMembersInjector.injectMembers(fragment);
            }

            /**
             * Same precondition as above: tabContributeListFragmentMembersInjector must be
             * assigned before this is called.
             */
            @Override
            public void inject(TabContributeListFragment fragment) {
                tabContributeListFragmentMembersInjector.injectMembers(fragment);
            }

            @Override
            public void inject(WeekStarTabFragment fragment) {
                weekStarTabFragmentMembersInjector.injectMembers(fragment);
            }

            /**
             * tabSubFragmentMembersInjector is not assigned by the initialize methods here and
             * must be set before first use.
             */
            @Override
            public void inject(TabSubFragment fragment) {
                tabSubFragmentMembersInjector.injectMembers(fragment);
            }

            /**
             * Injects only the navigator into the dialog, using the injector built in
             * initializeUserTask.
             */
            @Override
            public void inject(BaseGuardPowerDialog dialog) {
                baseGuardPowerDialogMembersInjector.injectMembers(dialog);
            }

        // Bindings of this subcomponent that no piece assigns and that read none of its steps' fields.
        private void initBeforeSteps() {
            searchUseCaseBinding = com.selterel.basedomain.biz.stream.SearchUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
            userCardPresenterBinding = AppComponent.this.userCardPresenterDep;
            getExchangeCoinUseCaseBinding = com.selterel.basedomain.biz.recharge.GetExchangeCoinUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
            getPasswordStatusUseCaseProvider = com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
            missionHostUseCaseProvider = com.selterel.basedomain.biz.task.MissionHostUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.missionRepositoryProvider);
            userCollectUseCaseProvider = AppComponent.this.userCollectUseCaseBinding2;
            encryptionMatrixUseCaseProvider = AppComponent.this.encryptionMatrixUseCaseBinding2;
            userVehicleInfoUseCaseProvider = com.selterel.basedomain.biz.UserVehicleInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
            userRoomIdentityUseCaseProvider = com.selterel.basedomain.biz.UserRoomIdentityUseCaseFactory.create(MembersInjectors.noOp(), FragmentComponentImpl.this.msgRepositoryProvider);
            baseDataRepositoryMembersInjector = com.selterel.basedata.repository.base.BaseDataRepository_MembersInjector.create(AppComponent.this.serviceContextProvider, AppComponent.this.dataCacheProvider);
            pushMessageDbMembersInjector = FragmentComponentImpl.this.imGroupUseCaseInjector;
            myMessageGroupUseCaseMembersInjector = FragmentComponentImpl.this.myMessageGroupUseCaseInjector;
            userRepositoryMembersInjector = FragmentComponentImpl.this.userRepositoryInjector;
            subscribeUseCaseMembersInjector = FragmentComponentImpl.this.subscribeUseCaseInjector;
            stickRecommendVideoUseCaseProvider = com.selterel.basedomain.biz.playback.StickRecommendVideoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.playbackService);
        }

        // Bindings of this subcomponent that no piece assigns.
        private void initRemaining() {
            deleteAdminUseCase = deleteAdminUseCaseProvider;
            blockUseCase = blockUseCaseProvider;
            myMsgDetailDialogFragmentMembersInjector = myMsgDetailDialogFragmentInjector;
            imReportDialogMembersInjector = imReportDialogInjector;
            imChatFragmentMembersInjector = imChatFragmentInjector;
            challengeDialogPresenterProvider = challengePresenterProvider;
            useCaseRequestLookPayResultProvider = lookPayResultUseCaseProvider;
            useCaseRequestPayConfigProvider = payConfigUseCaseProvider;
            useCaseRequestRechargeOrderProvider = rechargeOrderUseCaseProvider;
            getRechargeUserInfoUseCaseProvider = rechargeUserInfoUseCaseProvider;
            exchangeXcoinFragmentMembersInjector = exchangeFragmentMembersInjector;
            searchHeaderPresenterProvider = searchPresenterProvider;
            tabContributeListFragmentMembersInjector = tabContributeListFragmentInjector;
            contributeListFragmentMembersInjector = contributeListFragmentInjector;
            sportRankTabPresenterProvider = sportRankPresenterProvider;
            sportRankTabFragmentMembersInjector = sportRankTabFragmentInjector;
            weekStarTabPresenterProvider = weekStarPresenterProvider;
            getRoomActUseCaseProvider = liveStreamUseCaseProvider;
            msgParserManagerProvider = msgParserProvider;
            sendMsgPresenterProvider = sendMsgHelperProvider;
            userTaskDotUPluUserCaseProvider = userTaskListUseCaseProvider;
            entityMapperMembersInjector = domainEntityMapperMembersInjector;
            userCacheManagerMembersInjector = userCacheMembersInjector;
            userDataSourceFactoryMembersInjector = userDataSourceMembersInjector;
            searchRePresenterProvider = searchRecPresenterProvider;
            searchReFragmentMembersInjector = searchRecFragmentMembersInjector;
            checkStarsUserCaseProvider = followListUseCaseProvider;
            checkFansUseCaseProvider = fansListUseCaseProvider;
            tabRelationListPresenterProvider = relationListPresenterProvider;
            tabRelationListFragmentMembersInjector = relationListFragmentMembersInjector;
            useCaseGetReplayListForDisplayProvider = playbackListUseCaseProvider;
            deleteVideoPlaybackUserCaseProvider = playbackDeleteUseCaseProvider;
            tabContributeFragmentMembersInjector = com.selterel.tga.clean.userspace.contribute.TabContributeFragmentInjector.create(MembersInjectors.noOp(), tabContributeListPresenterProvider);
            tabLoyalFansSubPresenterProvider = loyalFansPresenterProvider;
            tabLoyalFansSubFragmentMembersInjector = tabLoyalFansFragmentMembersInjector;
            userTaskGetResultUseCaseProvider = userTaskResultUseCaseProvider;
            taskResultDiaFragmentInjector = userTaskResultDialogFragmentMembersInjector;
            lazyMyMsgDetailDialog = myMsgDetailDialogFragmentInjector;
            imReportInjector = imReportDialogInjector;
            lazyImChatFragment = imChatFragmentInjector;
            lazyUpgradeGiftDialog = upgradeGiftDialogFragmentMembersInjector;
            lazyRechargeFragment = rechargeFragmentMembersInjector;
            lazyExchangeXcoinFragment = exchangeFragmentMembersInjector;
            lazySearchHeaderFragment = searchHeaderFragmentMembersInjector;
            lazySportRankTab = sportRankTabFragmentInjector;
            lazySearchRoom = searchRoomFragmentMembersInjector;
            lazySearchRec = searchRecFragmentMembersInjector;
            lazySearchHost = searchHostFragmentMembersInjector;
            lazyTabRelationList = relationListFragmentMembersInjector;
            lazyVideoPlayback = videoPlaybackFragmentMembersInjector;
            lazyTabContribute = com.selterel.tga.clean.userspace.contribute.TabContributeFragmentInjector.create(MembersInjectors.noOp(), tabContributeListPresenterProvider);
            lazyTabLoyalFansSub = tabLoyalFansFragmentMembersInjector;
            taskResultDialogInjector = userTaskResultDialogFragmentMembersInjector;
            activityCenterInjector = activityCenterFragmentInjector;
            hostFragmentInjector = hostFragmentMembersInjector;
            chooseSexFragmentInjector = chooseSexFragmentMembersInjector;
            imSettingFragmentMembersInjector = imSettingFragmentInjector;
        }
    }
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> provideDepsProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgUseCase> commonMsgUseCaseProvider;
        /**
         * Two RoomJoinService providers of the same type are kept; which one a consumer gets depends
         * only on which field its factory was handed, so changing them over changes the data
         * source silently.
         */
        private javax.inject.Provider<com.selterel.basedomain.common.RoomJoinService> msgRepositoryProvider;
        private javax.inject.Provider<com.selterel.basedomain.common.RoomJoinService> msgRepositoryProvider2;
        private dagger.MembersInjector<com.selterel.basedata.repository.msg.MsgRepositoryImpl> msgRepositoryImplMembersInjector;
        private javax.inject.Provider<com.selterel.basedata.repository.msg.MsgRepositoryImpl> msgRepositoryImplProvider;
        private javax.inject.Provider<com.selterel.basedata.repository.msg.MsgDataSource> msgDataSourceProvider;
        private javax.inject.Provider<com.selterel.basedomain.repository.msg.MsgConfigRepository> msgConfigRepositoryProvider;
        private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryMembersInjector;
        private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
        private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
        private dagger.MembersInjector<UserRepository> userRepositoryMembersInjector;
        private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesMembersInjector;
        private dagger.MembersInjector<com.selterel.basedomain.biz.room.RoomInfoUseCase> roomInfoUseCaseMembersInjector;
        private Provider<ActivityDeps> navigator;
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> presenterHostProvider;
        private Provider<LocalMsgRepository> localMsgRepositoryProvider;
        private MembersInjector<ChatRepositoryImpl> chatRepositoryImplMembersInjector;

      // Bindings of this subcomponent that no piece assigns and that read none of its steps' fields.
      private void initBeforeSteps() {
          msgRepositoryProvider = AppComponent.this.roomJoinServiceProvider;
          msgRepositoryProvider2 = AppComponent.this.roomJoinServiceProvider;
      }

      // Bindings of this subcomponent that no piece assigns.
      private void initRemaining() {
          provideDepsProvider = activityCenterInjector;
          entityMapperMembersInjector = entityMapperInjector;
          dataEntityMapperMembersInjector = dataEntityMapperInjector;
          imRepositoryMembersInjector = chatRepositoryInjector;
          pushMessageDbMembersInjector = imGroupUseCaseInjector;
          myMessageGroupUseCaseMembersInjector = myMessageGroupUseCaseInjector;
          userRepositoryMembersInjector = userRepositoryInjector;
          selteRelApiMembersInjector = selteRelApiInjector;
          userCacheManagerMembersInjector = userCacheInjector;
          userDataSourcesMembersInjector = userDataSourceInjector;
          navigator = activityCenterInjector;
          presenterHostProvider = activityCenterInjector;
      }
  }

    /**
     * Each field is either a javax.inject.Provider, which hands out an instance on each get(), or
     * a dagger.MembersInjector, which fills the injected fields of an instance created elsewhere.
     * Whether get() returns a shared or a fresh instance depends on how the binding is scoped, so
     * callers should not assume one or the other.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.cache.DataCache> dataCacheProvider;
    private javax.inject.Provider<UserInfoRepository> userInfoRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.data.account.AccountStorage> accountStorageProvider;
    private javax.inject.Provider<com.selterel.basedomain.data.account.AccountManager> accountManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserInfoCache> userInfoCacheProvider;
    /**
     * FollowRepository and SocialService are declared as separate providers. Changing the
     * repository type also means checking every provider that depends on it.
     */
    private javax.inject.Provider<FollowRepository> followRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.appinfo.AppInfoUseCase> appInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.common.AppInfoHelper> appInfoHelperProvider;
    /**
     * PushMessageDb has both a members injector and a provider. The injector is for instances
     * built outside this component, and the provider is for instances the component builds. Keep
     * the two consistent when the class's injected fields change.
     */
    private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
    /**
     * Only a members injector is declared here for MyMessageGroupUseCase, while its provider is
     * further down. The injector fills fields on an instance that already exists and does not
     * create one.
     */
    private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
    private javax.inject.Provider<MyPackageRepository> myPackageRepositoryProvider;
    /**
     * Three providers share the type UserCache: primary, secondary and local. The type alone
     * cannot tell them apart, so only the field name decides which cache a consumer gets. Swapping
     * two of them compiles cleanly but connects the wrong cache.
     */
    private javax.inject.Provider<UserCache> primaryUserCacheProvider;
    private javax.inject.Provider<UserCache> secondaryUserCacheProvider;
    /**
     * SuperManagerCache has its own type, so it cannot be confused with the UserCache providers
     * around it.
     */
    private javax.inject.Provider<SuperManagerCache> superManagerCacheProvider;
    private javax.inject.Provider<UserCache> localUserCacheProvider;
    /**
     * UserCacheManager has both an injector and a provider, like PushMessageDb. Its cache fields
     * are filled through the injector.
     */
    private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.RemoteUserDataSource> userApiDataSourceProvider;
    /**
     * The concrete UserCacheDataSource is provided separately from the UserDataSource-typed cached
     * source that uses it.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.CacheUserDataSource> userCacheDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> cachedUserDataSourceProvider;
    /**
     * UserDataSources gets an injector as well as a provider. The factory therefore receives
     * its sources through field injection.
     */
    private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourceFactoryMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourceFactoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.UserRepositoryImpl> userDataRepositoryImplProvider;
    /**
     * The concrete PlayerConfigRepositoryImpl is held separately from PlayerConfigService. The
     * player configuration use cases below draw on that service.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.PlayerConfigRepositoryImpl> playerConfigRepositoryImplProvider;
    private javax.inject.Provider<PlayerConfigService> playerConfigServiceProvider;
    private javax.inject.Provider<CheckHardSpeedUseCase> checkHardSpeedUseCaseProvider;
    /**
     * The definition, URL, video and current-definition use cases that follow all sit in the
     * player-configuration group.
     */
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.DefinitionConfigUseCase> definitionConfigUseCaseProvider;
    private javax.inject.Provider<TvkDefinitionUseCase> tvkDefinitionUseCaseProvider;
    private javax.inject.Provider<PlayerUrlConfigUseCase> playerUrlConfigUseCaseProvider;
    private javax.inject.Provider<PlayerVideoConfigUseCase> playerVideoConfigUseCaseProvider;
    private javax.inject.Provider<SaveCurDefinitionUseCase> saveCurDefinitionUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.GetCurDefinitionUseCase> getCurDefinitionUseCaseProvider;
    private javax.inject.Provider<UpdateSubCacheUseCase> updateSubCacheUseCaseProvider;
    /**
     * MessageService is listed just before the IM conversation and message-group use cases.
     */
    private javax.inject.Provider<com.selterel.basedomain.service.MessageService> messageServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImConversationUseCase> imConversationUseCaseProvider;
    private javax.inject.Provider<MyMessageGroupUseCase> myMessageGroupUseCaseProvider;
    private javax.inject.Provider<RoomModelUseCase> roomModelUseCaseProvider;
    private javax.inject.Provider<GetIMSettingUseCase> getIMSettingUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.service.ConfigService> configServiceProvider;
    private javax.inject.Provider<RoomLiveService> roomLiveServiceProvider;
    private javax.inject.Provider<com.selterel.tga.clean.common.AppStateHelper> appStateHelperProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgHandler> commonMsgHandlerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.RoomStatusUseCase> roomStatusUseCaseProvider;
    private javax.inject.Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.sdk.SelteRelApi> loginUseCaseProvider;
    /**
     * The concrete AnchorEarningRepositoryImpl is held separately from AnchorEarningService.
     */
    private javax.inject.Provider<AnchorEarningRepositoryImpl> anchorEarningRepositoryImplProvider;
    private javax.inject.Provider<AnchorEarningService> anchorEarningServiceProvider;
    /**
     * The view-history use cases are grouped from here on: cache, get, delete single, delete all,
     * delete, save, upload and sync.
     */
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistoryCacheUseCase> viewHistoryCacheUseCaseProvider;
    private javax.inject.Provider<GetViewHistoryDataUseCase> getViewHistoryDataUseCaseProvider;
    private javax.inject.Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider;
    private javax.inject.Provider<DelViewHistoryUseCase> delViewHistoryUseCaseProvider;
    private javax.inject.Provider<SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider;
    private javax.inject.Provider<UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider;
    private javax.inject.Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistoryManager> syncViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.device.DeviceInfoUseCase> deviceInfoUseCaseProvider;
    private javax.inject.Provider<SubscribedIdsRepository> subscribedIdsRepositoryProvider;
    /**
     * Provider fields are filled during component construction and are read only through the
     * nested FragmentComponent and FragmentInjector, which refer to them as AppComponent.this
     * fields; a nested injector created before these are assigned would capture null providers.
     */
    private javax.inject.Provider<RoomDataRepository> roomDataRepositoryProvider;
    private javax.inject.Provider<ServiceContext> yiZhanRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImSessionManager> imSessionManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessageNotifier> imMessageNotifierProvider;
    /**
     * Use cases depend on the ImService interface through this provider, not on
     * imRepositoryImplProvider, so the concrete class can change without touching the use-case
     * factories below.
     */
    private javax.inject.Provider<ImService> imRepositoryProvider;
    private javax.inject.Provider<SocialService> socialRepositoryProvider;
    private javax.inject.Provider<UserTypeService> userCardRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.HomeService> commonRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserService> liveRepositoryProvider;
    private javax.inject.Provider<RoomLiveService> streamRepositoryProvider;
    private javax.inject.Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider;
    private javax.inject.Provider<com.selterel.utils.common.ScreenUtil2> viewHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.RouteActionProvider> actionHandlerProvider;
    private javax.inject.Provider<SubscribeUseCase> subscribeUseCaseProvider;
    /**
     * Map and Set providers such as this one, paramsMapProvider and interceptorsProvider hand out
     * collections assembled from several contributions; the order of entries in them should not be
     * relied on.
     */
    private javax.inject.Provider<Map<Class<?>, String>> classNameMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CacheInterceptor> cacheInterceptorProvider;
    private javax.inject.Provider<Map<String, String>> paramsMapProvider;
    private javax.inject.Provider<DbUtils> dbUtilsProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.DiskCache> diskCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.MemoryCache> memoryCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.CacheManager> cacheManagerProvider;
    private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImLocalStore> imDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImLocalStore> imMessageCacheProvider;
    private javax.inject.Provider<com.selterel.tga.event.AppEventBus> appEventBusProvider;
    /**
     * The interceptor set feeds apiServiceFactoryProvider, so each interceptor provider has to be
     * assigned before this set is built, or the set would hold null providers.
     */
    private javax.inject.Provider<Set<okhttp3.Interceptor>> interceptorsProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api.ApiServiceFactory> apiServiceFactoryProvider;
    private Provider<ImRepositoryImpl> basedataRepository;
    private Provider<PlaybackService> configProvider;
    private Provider<DefinitionCache> cacheStore;
    private MembersInjector<PushMessageDb> groupMembers;
    private Provider<UserCache> sharedUserCache;
    private MembersInjector<UserDataSources> lazyUserDataSource;
    private Provider<UserTypeService> accountInfoProvider;
    private Provider<CheckHardSpeedUseCase> checkHardSpeedUseCase;
    private Provider<PlayerVideoConfigUseCase> playerVideoConfigUseCase;
    private Provider<UpdateSubCacheUseCase> updateSubCacheUseCase;
    private Provider<RoomModelUseCase> roomModelUseCase;
    private Provider<VipService> accountRepository;
    private Provider<CommonDataUseCase> commonDataRepository;
    private Provider<FavoriteUseCase> favoriteProvider;
    private Provider<RawStringService> columnStore;
    private Provider<CacheFacade> cacheFacade;
    private Provider<ApiService> apiService;
    private Provider<CookieJarInterceptor> httpInterceptor;
    /**
     * The set of OkHttp interceptors that is passed to the client built by apiClient.
     */
    private Provider<Set<okhttp3.Interceptor>> okHttpClients;
    private Provider<ApiClient> apiClient;

    private final class ActivityComponentImpl implements ActivityComponent {
        private Provider<Context> appContext;
        private Provider<ActivityDeps> navigator;
        private Provider<PollMsgEnricher> commonMsgProvider;
        private Provider<UserInfoView> cacheProvider;
        private Provider<UserInfoView> loginRepoProvider;
        private MembersInjector<MessageDataSourceFactory> messageSourceFactoryMembers;
        private Provider<MessageDataSourceFactory> messageSourceFactory;
        private Provider<PollMsgRepository> pollMsgRepository;
        private Provider<UserInfoContract> accountInfoStore;
        private Provider<LoginLauncher> userLoginHelper;
        private MembersInjector<EntityMapper> entityMapperMembers;
        private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> entityMapperDataMembers;
        private MembersInjector<ImRepositoryImpl> imRepositoryMembers;
        private MembersInjector<PushMessageDb> groupMsgMembers;
        private MembersInjector<MyMessageGroupUseCase> msgGroupInjector;
        private MembersInjector<UserRepository> entityMapperInjector;
        private MembersInjector<SelteRelApi> apiInjector;
        private MembersInjector<UserCacheManager> userCacheManagerMembers;
        private MembersInjector<UserDataSources> userDataSourcesMembers;
        private MembersInjector<FavoriteUseCase> favoriteUseCaseMembers;
        private MembersInjector<SubscribeUseCase> subscribeMembers;
        private MembersInjector<SelteRelSdk> sdkMembers;
        private final ActivityModule roomModule;
        private final MsgModule dataModule;

        /**
         * Builds one activity-scoped graph. A null module is rejected at once, before any provider
         * exists, so a half-built component is never left behind.
         */
        private ActivityComponentImpl(ActivityModule roomModule) {
            if (roomModule == null) {
                throw new NullPointerException();
            } else {
                this.roomModule = roomModule;
                this.activityModule = roomModule;
                this.dataModule = new MsgModule();
                // The four init steps run in this order because later ones may read fields set by
                // earlier ones; initMessageProviders must come first because it sets appContext
                // and navigator.
                initBeforeSteps();
                this.initMessageProviders();
                this.initUserInjectors();
                this.initFavoriteInjector();
                this.initSdkInjector();
            }
            initRemaining();
        }

        private void initMessageProviders() {
            // The context and navigator providers are wrapped by dagger.internal.c.a, so each
            // ActivityComponentImpl keeps one instance of them for its lifetime; the unwrapped
            // providers below create a new object on every get().
            this.appContext = dagger.internal.DoubleCheck.provider(ActivityContextFactory.create(this.roomModule));
            // The navigator depends on the application-level accountCache, so AppComponent's
            // providers must already be built before any ActivityComponentImpl is constructed.
            this.navigator = dagger.internal.DoubleCheck.provider(ActivityCacheFactory.create(this.roomModule, AppComponent.this.accountCache));
            // PollMsgEnricher is shared by both message repositories below, so it has to be
            // created before cacheProvider and loginRepoProvider.
            this.commonMsgProvider = PollMsgEnricher_Factory.create(AppComponent.this.accountInfoProvider, AppComponent.this.accountRepository);
            // Both UserInfoView bindings come from the same MsgModule instance created in the
            // constructor, which is why dataModule must be assigned before initMessageProviders
            // runs.
            this.cacheProvider = MsgModuleCacheRepositoryFactory.create(this.dataModule, this.commonMsgProvider, AppComponent.this.accountCache);
            this.loginRepoProvider = MsgModuleNetRepositoryFactory.create(this.dataModule, this.commonMsgProvider, AppComponent.this.dataEntityMapperProvider, AppComponent.this.apiClient);
            // The members injector takes the cache and network sources in that order; swapping the
            // two arguments would compile, since both are Provider<UserInfoView>, yet would inject
            // the wrong source into each field.
            this.messageSourceFactoryMembers = MessageDataSourceFactoryMembersInjector.create(this.cacheProvider, this.loginRepoProvider);
            this.messageSourceFactory = MessageDataSourceFactoryFactory.create(this.messageSourceFactoryMembers);
            // The repository is built after messageSourceFactory because it takes that provider as
            // an argument; reordering these assignments would pass a null provider.
            this.pollMsgRepository = PollMsgRepositoryFactory.create(MembersInjectors.noOp(), this.messageSourceFactory, AppComponent.this.apiClient, AppComponent.this.dataEntityMapperProvider, AppComponent.this.preferenceStore, AppComponent.this.accountCache, AppComponent.this.headerInterceptorProvider);
            // accountInfoStore is the last link of the message chain: enricher, then cache and
            // network sources, then source factory, then poll repository, then this contract.
            this.accountInfoStore = MsgModuleRepositoryFactory.create(this.dataModule, this.pollMsgRepository);
            // The login helper is scoped per activity like appContext, and it reads
            // this.appContext, so appContext must be assigned first.
            this.userLoginHelper = dagger.internal.DoubleCheck.provider(ActivityUserLoginFactory.create(this.roomModule, this.appContext, AppComponent.this.accountEventHandler, AppComponent.this.actionProvider));
            this.entityMapperMembers = EntityMapper_MembersInjector.create(AppComponent.this.accountCache);
            // The data-layer EntityMapper injector wraps the domain one created just above; it
            // injects the domain-level members first and then its own.
            this.entityMapperDataMembers = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(this.entityMapperMembers, AppComponent.this.entityMapperProvider);
            this.imRepositoryMembers = ImRepositoryMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.imLocalStore);
            this.groupMsgMembers = PushMessageDbMembersInjector.create(AppComponent.this.dbUtils);
            this.msgGroupInjector = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.imGroupFactory);
        }

        private void initUserInjectors() {
            // UserRepository gets no superclass members, which is why it uses noOp, and only the
            // application-wide appConfig store is injected.
            this.entityMapperInjector = UserRepositoryMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appConfig);
            this.apiInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider, AppComponent.this.loginManager);
            // The three user caches are passed in a fixed order: memory, then disk, then shared.
            // Each is a Provider<UserCache>, so a wrong order still compiles and fails only at run
            // time.
            this.userCacheManagerMembers = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache, AppComponent.this.diskUserCache, AppComponent.this.sharedUserCache);
            this.userDataSourcesMembers = UserDataSourcesMembersInjector.create(AppComponent.this.userLocalDataSource, AppComponent.this.remoteUserDataSource);
        }

        private void initFavoriteInjector() {
            this.favoriteUseCaseMembers = FavoriteUseCase_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCase);
        }

        private void initSdkInjector() {
            this.subscribeMembers = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.messageProvider);
            // The argument order must match the SelteRelSdk injector's parameter list exactly. Most
            // of these are application-level fields declared in the other parts of this class.
            this.sdkMembers = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider, AppComponent.this.sdkConfig, AppComponent.this.avatarLoader, AppComponent.this.reactNativeHost, AppComponent.this.selteRelApi, AppComponent.this.loginManager, AppComponent.this.deleteAllVhUseCase, AppComponent.this.appStateHolder, AppComponent.this.actionProvider, AppComponent.this.chatMessageHandler, AppComponent.this.roomLinkUseCase, AppComponent.this.cacheHelper, AppComponent.this.accountHelperProvider, AppComponent.this.userInfoHelperProvider, AppComponent.this.chatFeature);
        }

        @Override
        public ActivityInjector activityInjector() {
            // A new injector is returned on each call; nothing here caches it.
            return new ActivityInjectorImpl();
        }

        @Override
        public AvatarSubcomponent avatarEditComponent(AvatarModule avatarModule) {
            // Each call builds a fresh avatar subgraph that shares this activity's navigator and
            // message sources.
            return new AvatarSubcomponentImpl(avatarModule);
        }

        @Override
        public SportsLiveRoomComponent sportsRoomComponent(SportsRoomModule module) {
            // Like the avatar subcomponent, a new sports-room subgraph is created on every call.
            return new SportsLiveRoomSubcomponentImpl(module);
        }

        /**
         * A subgraph for avatar editing. It rebuilds several members injectors that already exist
         * in the parent, so it does not depend on the parent's copies.
         */
        private final class AvatarSubcomponentImpl implements AvatarSubcomponent {
            private Provider<PicCropPicker> picPickerProvider;
            private Provider<ModifyAvatarUseCase> avatarUseCase;
            private Provider<UploadAvatarPresenter> avatarPresenterProvider;
            private MembersInjector<UploadAvatarActivity> avatarActivityInjector;
            private MembersInjector<UploadAvatarFragment> avatarFragmentInjector;
            private MembersInjector<MessageDataSourceFactory> messageSourceMembers;
            private MembersInjector<EntityMapper> mapperInjector;
            private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> entityMapperDataMembers;
            private MembersInjector<ImRepositoryImpl> imRepositoryMembers;
            private MembersInjector<PushMessageDb> groupMsgMembers;
            private MembersInjector<MyMessageGroupUseCase> msgGroupUseCaseMembers;
            private MembersInjector<UserRepository> userRepositoryMembers;
            private MembersInjector<SelteRelApi> apiMembers;
            private MembersInjector<UserCacheManager> userCacheMembers;
            private MembersInjector<UserDataSources> userDataSourcesMembers;
            private MembersInjector<FavoriteUseCase> eventHelperInjector;
            private MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;
            private MembersInjector<SelteRelSdk> sdkInjector;
            private final AvatarModule avatarModule;

            /**
             * A null AvatarModule is rejected before any provider is built.
             */
            private AvatarSubcomponentImpl(AvatarModule module) {
                if (module == null) {
                    throw new NullPointerException();
                } else {
                    this.avatarModule = module;
                    initBeforeSteps();
                    this.initAvatarPresenters();
                    this.initAvatarUserInjectors();
                    this.initialize3();
                    this.initialize4();
                }
                initRemaining();
            }

            private void initAvatarPresenters() {
                // The picker provider is unscoped, so each activity or fragment injection may
                // receive its own PicCropPicker.
                this.picPickerProvider = AvatarModule_ProvidePickerFactory.create(this.avatarModule);
                this.avatarUseCase = ModifyAvatarUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.schedulerProvider, AppComponent.this.messageRepository2);
                // The presenter uses the enclosing activity's navigator, so it follows the
                // lifetime of that activity component.
                this.avatarPresenterProvider = UploadAvatarPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, this.avatarUseCase);
                // The activity and fragment injectors share the same picker and presenter
                // providers, but these providers are unscoped, so the activity and the fragment do
                // not get the same instance.
                this.avatarActivityInjector = UploadAvatarActivity_MembersInjector.create(MembersInjectors.noOp(), this.picPickerProvider, this.avatarPresenterProvider);
                this.avatarFragmentInjector = UploadAvatarFragment_MembersInjector.create(MembersInjectors.noOp(), this.picPickerProvider, this.avatarPresenterProvider);
                // This reuses the parent's cache and network message sources instead of creating
                // new ones.
                this.messageSourceMembers = MessageDataSourceFactoryMembersInjector.create(ActivityComponentImpl.this.cacheProvider, ActivityComponentImpl.this.loginRepoProvider);
                this.mapperInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCache);
                this.entityMapperDataMembers = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(this.mapperInjector, AppComponent.this.entityMapperProvider);
                this.imRepositoryMembers = ImRepositoryMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.imLocalStore);
            }

            private void initAvatarUserInjectors() {
                this.groupMsgMembers = PushMessageDbMembersInjector.create(AppComponent.this.dbUtils);
                this.msgGroupUseCaseMembers = MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.imGroupFactory);
                this.userRepositoryMembers = UserRepositoryMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appConfig);
                this.apiMembers = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider, AppComponent.this.loginManager);
                this.userCacheMembers = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache, AppComponent.this.diskUserCache, AppComponent.this.sharedUserCache);
                this.userDataSourcesMembers = UserDataSourcesMembersInjector.create(AppComponent.this.userLocalDataSource, AppComponent.this.remoteUserDataSource);
            }
      private Provider<UploadAvatarUseCase> uploadAvatarUseCase;

      private MembersInjector<UploadAvatarActivity> uploadAvatarActivityInjector;

      private MembersInjector<UploadAvatarFragment> uploadAvatarFragmentInjector;

      private MembersInjector<EntityMapper> entityMapperInjector;

      private MembersInjector<UidEventHandler> uidEventHandlerInjector;

      private MembersInjector<SelteRelSdk> selteRelSdkInjector;

      /**
       * Wires the uid handler to the outer getSelterelUidUseCase provider. That field has to be set
       * before this runs, or the injector captures null.
       */
      private void initialize3() {
        // MembersInjectors.noOp() stands for the supertype's injection step, so nothing beyond the
        // listed provider is injected into the superclass part.
        uidEventHandlerInjector = UidEventHandler_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCase);
      }

      /**
       * Builds injectors that depend only on outer-component providers. These fields are read at
       * this moment, so every one listed must already be assigned.
       */
      private void initialize4() {
        subscribeUseCaseInjector = SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.messageProvider);
        // The argument order must match the parameter order of SelteRelSdk_MembersInjector.create
        // exactly. Several arguments share compatible Provider types, so swapping two of them
        // could still compile and inject the wrong dependency.
        selteRelSdkInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider, AppComponent.this.sdkConfig,
            AppComponent.this.avatarLoader, AppComponent.this.reactNativeHost, AppComponent.this.selteRelApi,
            AppComponent.this.loginManager, AppComponent.this.deleteAllVhUseCase, AppComponent.this.appStateHolder,
            AppComponent.this.actionProvider, AppComponent.this.chatMessageHandler, AppComponent.this.roomLinkUseCase,
            AppComponent.this.cacheHelper, AppComponent.this.accountUserModel, AppComponent.this.roomManagerInteraction,
            AppComponent.this.chatFeature);
      }

      /**
       * Delegates to an injector field. Calling this before that field is assigned throws a
       * NullPointerException.
       */
      @Override
      public void injectActivity(UploadAvatarActivity activity) {
        uploadAvatarActivityInjector.injectMembers(activity);
      }

      /**
       * Same rule as the activity overload: the fragment injector field must be assigned before
       * the first inject call.
       */
      @Override
      public void injectFragment(UploadAvatarFragment fragment) {
        uploadAvatarFragmentInjector.injectMembers(fragment);
      }

            // Bindings of this subcomponent that no piece assigns and that read none of its steps' fields.
            private void initBeforeSteps() {
                eventHelperInjector = ActivityComponentImpl.this.favoriteUseCaseMembers;
            }

            // Bindings of this subcomponent that no piece assigns.
            private void initRemaining() {
                sdkInjector = selteRelSdkInjector;
                uploadAvatarActivityInjector = avatarActivityInjector;
                uploadAvatarFragmentInjector = avatarFragmentInjector;
                entityMapperInjector = mapperInjector;
            }
        }

    /**
     * Subcomponent for the sports live room screen. Its providers are built in a fixed order
     * inside the initializer methods, and each later provider captures the earlier ones.
     */
    private final class SportsLiveRoomSubcomponentImpl implements SportsLiveRoomComponent {
        // Bindings handed on under the type their consumers take (argfix.py).
        private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardPresenter> userCardPresenterBinding2;
        private javax.inject.Provider<com.selterel.basedomain.biz.AddAdminUseCase> addAdminUseCaseBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.DeleteAdminUseCase> deleteAdminUseCaseBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.BlockUseCase> blockUseCaseBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.DeleteBlockedUserUseCase> deleteBlockedUserUseCaseBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.KickOutUseCase> kickOutUseCaseBinding;
        private javax.inject.Provider<com.selterel.tga.clean.usercard.UserCardManager> userCardManagerBinding;
        private javax.inject.Provider<com.selterel.basedata.repository.local.LocalDataSource> localDataSourceBinding;
        private javax.inject.Provider<com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase> userTaskDotUPluUserCaseProvider;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> commonLivePresenterProvider;
        private javax.inject.Provider<com.selterel.tga.clean.liveroom.LiveRoomPresenter> livePresenterProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.UnSubscribeUseCase> unSubscribeUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.group.CombinedSubUseCase> combinedSubUseCaseProvider;
        private javax.inject.Provider<com.selterel.tga.clean.sportsroom.SportsRoomPresenter> sportsRoomPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity> sportsLiveRoomActivityMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.store.StoreRepository> storeRepositoryMembersInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.message.MessageRepositoryImpl> messageRepositoryImplMembersInjector;
        private dagger.MembersInjector<com.selterel.basedomain.biz.im.PushMessageDb> imMessageInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.ServerDataRepository> serverDataRepositoryInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourceInjector;
        private dagger.MembersInjector<com.selterel.basedomain.biz.home.HomeUseCase> homeUseCaseInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.MsgDispatchUseCase> msgDispatchUseCaseProvider;
      private Provider<GetRoomOnlineCountUseCase> getRoomOnlineCountUseCase;

      private Provider<RecordPvUvUseCase> recordPvUvUseCase;

      private Provider<GetSubInfoUseCase> getSubInfoUseCase;

      private Provider<GetRoomActUseCase> getRoomActUseCase;

      private Provider<RoomDetailPresenter> roomDetailPresenter;

      private Provider<VipDataUseCase> vipDataUseCase;

      private Provider<VipConfig> vipConfig;

      private Provider<MsgParserManager> pollMsgParserProvider;

      private Provider<HostMsgPresenter> hostMsgPresenter;

      private Provider<PollMsgEnricherProvider> pollMsgEnricherProvider;

      private Provider<SportRoomMsgUseCase> sportRoomMsgUseCase;

      private Provider<SendEmojiUseCase> sendEmojiUseCase;

      private Provider<MsgRoomStatusUseCase> msgRoomStatusUseCase;

      private Provider<NotificationUseCase> notificationUseCase;

      private Provider<NotificationUseCaseWrapper> notificationUseCaseWrapper;

      private Provider<ReportUseCase> reportUseCase;

      private Provider<DragonPeasUseCase> dragonPeasUseCase;

      private Provider<GetSuiPaiRankListUseCase> getSuiPaiRankListUseCase;

      private Provider<CheckSubscribeUseCase> checkSubscribeUseCase;

      private Provider<SubscribeObserverUseCase> subscribeObserverUseCase;

      private Provider<SendMsgErrorHandler> sendMsgErrorHandler;

      private Provider<MissionHostUseCase> missionHostUseCase;

      private Provider<UserTaskDotUPluUserCase> userTaskDotUseCase;

      private Provider<GiftSendPresenter> giftSendPresenter;

      private Provider<LiveRoomPresenter> liveRoomPresenter;

      private Provider<UnSubscribeUseCase> unSubscribeUseCase;

      private Provider<CombinedSubUseCase> combinedSubUseCase;

      private Provider<SportsRoomPresenter> sportsRoomPresenter;

      private MembersInjector<SportsLiveRoomActivity> sportsLiveRoomActivityInjector;

      private MembersInjector<MessageDataSourceFactory> messageDataSourceFactoryInjector;

      private MembersInjector<EntityMapper> entityMapperInjector;

      private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperInjector;

      private MembersInjector<ImRepositoryImpl> imRepositoryInjector;

      private MembersInjector<PushMessageDb> pushMessageDbInjector;

      private MembersInjector<MyMessageGroupUseCase> myMessageGroupInjector;

      private MembersInjector<UserRepository> userRepositoryInjector;

      private MembersInjector<SelteRelApi> selteRelApiInjector;

      private MembersInjector<UserCacheManager> userCacheManagerInjector;

      private MembersInjector<UserDataSources> userDataSourcesInjector;

      private MembersInjector<UidEventHandler> uidEventHandlerInjector;

      private MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;

      private MembersInjector<SelteRelSdk> selteRelSdkInjector;

      private Provider<UserCardPresenter> userCardPresenter;

      private Provider<ChatBarrageManager> commonLiveHelper;

      /**
       * Typed to the exact BaseLiveActivity parameters of this screen so that the injector can be
       * used for SportsLiveRoomActivity's base-class members.
       */
      private MembersInjector<BaseLiveActivity<SportsLiveRoomComponent, SportsRoomPresenter>> baseLiveInjector;

      /**
       * Shared by combinedSportRoomInjector, sportRoomFetcher and sportRoomMsgUseCase. All three
       * must receive this same provider object, so it is assigned before any of them.
       */
      private Provider<SportRoomUseCase> sportRoomRepository;

      private MembersInjector<CombinedSportRoomV2UseCase> combinedSportRoomInjector;

      private Provider<GetSportRoomInfoV2UseCase> sportRoomInfo;

      private Provider<GetUserClubUseCase> userClub;

      private Provider<CheckAndStartLoginUseCase> loginCheck;

      private Provider<JoinSportRoomV2UseCase> joinSportRoom;

      private Provider<GetPkPointV2UseCase> pkPoint;

      private Provider<CombinedSportRoomV2UseCase> combinedSportRoom;

      private Provider<SportRoomInteractor> sportRoomFetcher;

      private MembersInjector<SportRoomPresenter> sportRoomMapperInjector;

      private Provider<SportRoomPresenter> sportRoomMapper;

      private MembersInjector<SportsRoomPresenter> sportRoomInjector;

      private MembersInjector<RoomDetailPresenter> groupInjector;

      private Provider<GetLiveUrlUseCase> liveUrl;

      private Provider<UserRoomGuardUseCase> roomGuard;

      private Provider<UserCollectUseCase> userCollect;

      private Provider<EncryptionMatrixUseCase> encryptionMatrix;

      private Provider<EncryptedUserCollectUseCase> encryptedUserCollect;

      private Provider<UserVehicleInfoUseCase> userVehicle;

      private Provider<UserRoomIdentityUseCase> roomIdentity;

      private Provider<JoinRoomsUseCase> joinRooms;

      /**
       * Kept only so the module-backed provider for the sport room use case can be created. It is
       * fixed for the lifetime of this subcomponent.
       */
      private final SportsRoomModule module;

      /**
       * Builds the whole object graph of the screen eagerly in the constructor, so a missing outer
       * provider shows up when the subcomponent is created rather than when injection happens.
       */
      private SportsLiveRoomSubcomponentImpl(SportsRoomModule module) {
        // A null module is rejected before any field is touched, so no half-built subcomponent can
        // exist.
        if (module == null) {
          throw new NullPointerException();
        }
        this.module = module;
        // The initializers must run in this order. Later ones read providers assigned by earlier
        // ones, and a reordering would hand null providers to factories without any error at
        // construction time.
        initBeforeSteps();
        initialize();
        initializePresenters();
        initializeImInjectors();
        initializeHomeInjector();
        initializeSdkInjector();
          initRemaining();
      }

      /**
       * Assignment order inside this method is a dependency order: every provider is assigned
       * before the first factory that takes it. For example, userClub and loginCheck come before
       * joinSportRoom, and joinSportRoom and pkPoint come before combinedSportRoom.
       */
      private void initialize() {
        this.userCardPresenter = UserCardPresenterFactory.create(MembersInjectors.noOp(), navigator, userCardPresenterBinding2, unSubscribeUseCaseProvider, subscribeUseCaseProvider, addAdminUseCaseBinding, deleteAdminUseCaseBinding, blockUseCaseBinding, deleteBlockedUserUseCaseBinding, kickOutUseCaseBinding);
        // commonLiveHelper must be set before baseLiveInjector, which captures it on the next
        // line.
        this.commonLiveHelper = ChatBarrageManager_Factory.create(ActivityComponentImpl.this.appContext);
        this.baseLiveInjector = BaseLiveActivityInjector.create(MembersInjectors.noOp(), userCardManagerBinding, AppComponent.this.actionProvider, commonLiveHelper, AppComponent.this.dataConfigProvider);
        // This provider is the module-backed source that sportRoomFetcher and sportRoomMsgUseCase
        // both receive. Replacing it with a fresh factory call at each use site would give those
        // consumers separate provider objects.
        this.sportRoomRepository = dagger.internal.DoubleCheck.provider(SportsRoomModuleProvideFactory.create(module));
        // This injector is created ahead of combinedSportRoom because
        // CombinedSportRoomV2UseCaseFactory.create takes it as its first argument.
        this.combinedSportRoomInjector = CombinedSportRoomV2UseCaseMembersInjector.create(MembersInjectors.noOp(), sportRoomRepository, AppComponent.this.accountCache);
        this.sportRoomInfo = GetSportRoomInfoV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
        this.userClub = GetUserClubUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
        this.loginCheck = CheckAndStartLoginUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sdkConfig, AppComponent.this.accountCache, ActivityComponentImpl.this.userLoginHelper);
        // Depends on userClub and loginCheck from the two lines above. Moving this line earlier
        // would capture nulls.
        this.joinSportRoom = JoinSportRoomV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider, userClub, loginCheck,
            AppComponent.this.messageProvider);
        this.pkPoint = GetPkPointV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
        // Combines the four sport room V2 use cases. All of them, together with its injector, are
        // assigned above this line.
        this.combinedSportRoom = CombinedSportRoomV2UseCaseFactory.create(combinedSportRoomInjector, sportRoomInfo, joinSportRoom, userClub, pkPoint);
        // The fetcher takes both the module-backed repository and the combined use case, so both
        // must already exist here.
        this.sportRoomFetcher = SportRoomInteractor_Factory.create(sportRoomRepository, combinedSportRoom);
        // The presenter chain runs fetcher, then mapper injector, then mapper, then
        // sportRoomInjector. Each step needs the previous one, so these four lines keep this
        // order.
        this.sportRoomMapperInjector = SportRoomPresenter_MembersInjector.create(sportRoomFetcher);
        this.sportRoomMapper = SportRoomPresenter_Factory.create(sportRoomMapperInjector);
        this.sportRoomInjector = SportsRoomPresenter_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.actionProvider, sportRoomMapper);
        // groupInjector has to be ready before roomDetailPresenter is built further down, because
        // it is passed there as the first argument.
        this.groupInjector = RoomDetailPresenter_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.entityMapperProvider);
        this.liveUrl = GetLiveUrlUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.dataStore, AppComponent.this.entityMapperProvider, AppComponent.this.resourceRepositoryProvider, AppComponent.this.appConfig);
        this.roomGuard = UserRoomGuardUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
        this.userCollect = UserCollectUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.channelRepository);
        this.encryptionMatrix = EncryptionMatrixUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
        // Wraps userCollect with encryptionMatrix, so both are created on the preceding lines.
        this.encryptedUserCollect = EncryptedUserCollectUseCaseFactory.create(MembersInjectors.noOp(), userCollect, encryptionMatrix);
        this.userVehicle = UserVehicleInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
        this.roomIdentity = UserRoomIdentityUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.roomJoinServiceProvider);
        // joinRooms needs roomGuard, encryptedUserCollect, userVehicle and roomIdentity from this
        // subcomponent, so it is placed after all four.
        this.joinRooms = JoinRoomsUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.roomJoinServiceProvider, AppComponent.this.messageProvider, AppComponent.this.accountRepository, AppComponent.this.updateSpecialUserUseCase,
            roomGuard, encryptedUserCollect, AppComponent.this.missionReportUseCaseProvider, userVehicle, roomIdentity);
        this.getRoomOnlineCountUseCase = GetRoomOnlineCountUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.notificationServiceProvider);
        this.recordPvUvUseCase = RecordPvUvUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.pvUvService);
        this.getSubInfoUseCase = GetSubInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
        this.getRoomActUseCase = GetRoomActUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.notificationServiceProvider);
        // This is the widest consumer in the method. liveUrl, joinRooms, the online count, PV/UV,
        // sub info and room act providers, and sportRoomInfo must all be assigned above it.
        this.roomDetailPresenter = RoomDetailPresenterFactory.create(groupInjector, AppComponent.this.getRoomStatusUseCaseProvider, liveUrl, joinRooms, getRoomOnlineCountUseCase,
            recordPvUvUseCase, AppComponent.this.viewHistoryManagerProvider, getSubInfoUseCase, getRoomActUseCase, sportRoomInfo);
        groupUseCaseProvider = roomDetailPresenter;
        this.vipDataUseCase = VipDataUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.accountRepository);
        // vipConfig reads vipDataUseCase, which is assigned on the previous line.
        this.vipConfig = VipConfig_Factory.create(MembersInjectors.noOp(), vipDataUseCase);
        // The parser takes vipConfig, so it comes after the VIP providers. The remaining arguments
        // come from the outer component.
        this.pollMsgParserProvider = ParserFactory.create(AppComponent.this.accountCache, AppComponent.this.commonMsgRepository, AppComponent.this.dataConfigProvider, vipRepositoryProvider,
            AppComponent.this.entityMapperProvider, AppComponent.this.executorProvider);
        // ParamsMapper_Factory.create() is called inline, so this presenter receives its own
        // mapper factory instead of a field shared with other bindings.
        this.hostMsgPresenter = HostMsgPresenterFactory.create(MembersInjectors.noOp(), AppComponent.this.messageProvider, AppComponent.this.messageRepositoryProvider, pollMsgParserProvider,
            ParamsMapper_Factory.create(), AppComponent.this.updateSpecialUserUseCase, AppComponent.this.sdkConfig);
        roomMessageUseCaseProvider = hostMsgPresenter;
        this.pollMsgEnricherProvider = PollMsgEnricherProvider_Factory.create(AppComponent.this.accountInfoProvider, AppComponent.this.accountRepository);
        commonMessageUseCaseProvider = pollMsgEnricherProvider;
        // Needs pollMsgEnricherProvider from the line above and the same sportRoomRepository used
        // by sportRoomFetcher.
        this.sportRoomMsgUseCase = SportRoomMsgUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sendMsgRepositoryProvider, pollMsgEnricherProvider,
            AppComponent.this.messageProvider, sportRoomRepository);
        this.sendEmojiUseCase = SendEmojiUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomJoinServiceProvider, AppComponent.this.messageProvider);
        sendEmojiUseCaseProvider = sendEmojiUseCase;
      }
            private javax.inject.Provider<RecordPvUvUseCase> recordPvUvUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.RoomDetailPresenter> groupUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.HostMsgPresenter> roomMessageUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider> commonMessageUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.sportroom.SportRoomUseCase> sportRoomUseCaseProvider;
            private javax.inject.Provider<SendEmojiUseCase> sendEmojiUseCaseProvider;
            private javax.inject.Provider<MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider;
            private javax.inject.Provider<NotificationUseCase> notificationUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.NotificationUseCaseWrapper> groupNotifyUseCaseProvider;
            private javax.inject.Provider<ReportUseCase> reportUseCaseProvider;
            private javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider;
            private javax.inject.Provider<GetSuiPaiRankListUseCase> getSuiPaiRankListUseCaseProvider;
            private javax.inject.Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider;
            private javax.inject.Provider<SubscribeObserverUseCase> subscribeStateUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler> sendMessagePresenterProvider;
            private javax.inject.Provider<MissionHostUseCase> missionHostUseCaseProvider;

            // Builds the use cases and presenters of the sports live room.
            private void initializePresenters() {
                // Every factory here captures the Provider objects it is given when create is
                // called. A provider field that is still unassigned at that point is captured as
                // null and fails only later, on get. For that reason each assignment must come
                // after every provider it reads.
                msgRoomStatusUseCaseProvider = com.selterel.basedomain.biz.group.MsgRoomStatusUseCaseFactory.create(MembersInjectors.noOp(), liveUrl);
                notificationUseCaseProvider = com.selterel.basedomain.biz.notification.NotificationUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.notificationRepositoryProvider, AppComponent.this.messageDispatcherProvider);
                // This must follow the notificationUseCaseProvider assignment above, because that
                // provider is captured here.
                groupNotifyUseCaseProvider = com.selterel.basedomain.biz.group.NotificationUseCaseWrapperFactory.create(MembersInjectors.noOp(), notificationUseCaseProvider);
                reportUseCaseProvider = com.selterel.basedomain.biz.ReportUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.reportRepositoryProvider);
                userInfoUseCaseProvider = UserInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.profileRepositoryProvider, appConfig);
                getSuiPaiRankListUseCaseProvider = com.selterel.basedomain.biz.GetSuiPaiRankListUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.suiPaiRepositoryProvider);
                checkSubscribeUseCaseProvider = CheckSubscribeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.subscribeRepositoryProvider);
                // This depends on checkSubscribeUseCaseProvider from the previous line, so the two
                // lines cannot swap places. It also mixes app-level, activity-level and local
                // providers.
                subscribeStateUseCaseProvider = SubscribeObserverUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.subscribeUseCaseProvider, checkSubscribeUseCaseProvider, userLoginHelper, AppComponent.this.accountCacheProvider);
                // The presenter takes the activity context, not an application-wide one, so each
                // activity gets its own instance.
                sendMessagePresenterProvider = com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandlerFactory.create(ActivityComponentImpl.this.activityContextProvider, AppComponent.this.appRouterProvider, dataConfigProvider, AppComponent.this.accountCacheProvider);
                missionHostUseCaseProvider = com.selterel.basedomain.biz.task.MissionHostUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.missionRepositoryProvider);
                userTaskDotUPluUserCaseProvider = com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userTaskRepositoryProvider);
                // This reads userTaskDotUPluUserCaseProvider, set on the line above, and
                // commonMessageUseCaseProvider, which must already be assigned before this method
                // runs.
                commonLivePresenterProvider = com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.activityHolderProvider, liveRoomRepositoryProvider, AppComponent.this.entityMapperProvider,
                        AppComponent.this.personalUseCaseProvider, userTaskDotUPluUserCaseProvider, AppComponent.this.messageDispatcherProvider, commonMessageUseCaseProvider, AppComponent.this.appRouterProvider);
                // This reads nearly every provider assigned above it, plus
                // commonLivePresenterProvider, so it has to stay after all of them. The argument
                // order must match the parameter order of the module factory. Several arguments
                // are providers of different use cases, so a mistake in the order can show up as a
                // type error or, for matching types, as a silent mix-up.
                livePresenterProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.sportsroom.LiveRoomPresenterFactory.create(module, ActivityComponentImpl.this.activityHolderProvider, groupUseCaseProvider, roomMessageUseCaseProvider, sportRoomMsgUseCase, sendEmojiUseCaseProvider, msgRoomStatusUseCaseProvider, groupNotifyUseCaseProvider, reportUseCaseProvider, dragonPeasUseCase,
                        getSuiPaiRankListUseCaseProvider, subscribeStateUseCaseProvider, sendMessagePresenterProvider, HeartReport_Factory.create(), roomGuard, missionHostUseCaseProvider, AppComponent.this.missionReportShareUseCaseProvider, commonLivePresenterProvider));
                unSubscribeUseCaseProvider = com.selterel.basedomain.biz.UnSubscribeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.subscribeRepositoryProvider);
                // This combines the subscribe and unsubscribe use cases. It must follow the
                // unSubscribeUseCaseProvider assignment on the line before.
                combinedSubUseCaseProvider = com.selterel.basedomain.biz.group.CombinedSubUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.subscribeUseCaseProvider, unSubscribeUseCaseProvider);
                // The presenter depends on livePresenterProvider and combinedSubUseCaseProvider,
                // so it is built after both.
                sportsRoomPresenterProvider = com.selterel.tga.clean.sportsroom.SportsRoomPresenter_Factory.create(sportRoomInjector, ActivityComponentImpl.this.activityHolderProvider, livePresenterProvider, combinedSubUseCaseProvider, sportRoomRepository, AppComponent.this.roomModelUseCaseProvider);
                // The activity injector first runs baseLiveInjector, then sets the
                // presenter, so both must be ready before this line.
                sportsLiveRoomActivityMembersInjector = com.selterel.tga.clean.sportsroom.SportsLiveRoomMembersInjector.create(baseLiveInjector, sportsRoomPresenterProvider);
                // Arguments go local first, then remote. Both are DataSource, so the order is the
                // only thing that keeps them apart.
                storeRepositoryMembersInjector = com.selterel.basedata.repository.store.StoreRepository_MembersInjector.create(localDataSourceBinding, ActivityComponentImpl.this.remoteDataSourceProvider);
                entityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                // The data-layer mapper injector wraps the domain-layer injector from the line
                // before, so domain-level fields are injected before data-level ones.
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperMembersInjector, AppComponent.this.entityMapperProvider);
                messageRepositoryImplMembersInjector = com.selterel.basedata.repository.message.MessageRepositoryImpl_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.imManagerProvider);
            }

            /**
             * Builds the members injectors for the IM classes and the user cache and data sources.
             * They read only app-level fields, so this method does not depend on the order of
             * initializePresenters.
             */
            private void initializeImInjectors() {
                imMessageInjector = com.selterel.basedomain.biz.im.PushMessageDbMembersInjector.create(AppComponent.this.dbUtils);
                // This uses the app-level imMessageUseCaseProvider, so every message group use
                // case shares the app graph's message use case binding.
                myMessageGroupInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.imMessageUseCaseProvider);
                serverDataRepositoryInjector = com.selterel.basedata.repository.ServerDataRepository_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.dataRepositoryProvider);
                selteRelApiInjector = SelteRelApi_MembersInjector.create(AppComponent.this.appRouterProvider, AppComponent.this.loginManager);
                // The three caches are passed by position, in the order memory, disk, shared.
                // Reordering them changes which cache fills which field.
                userCacheInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache, AppComponent.this.diskUserCache, AppComponent.this.sharedUserCache);
                // Arguments go local first, then remote, matching the injector's parameter order.
                userDataSourceInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(AppComponent.this.userLocalDataSource, AppComponent.this.remoteUserDataSource);
            }

            private void initializeHomeInjector() {
                homeUseCaseInjector = com.selterel.basedomain.biz.home.HomeUseCase_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
            }

            private void initializeSdkInjector() {
                // The dispatch use case wraps the app-wide messageDispatcherProvider, so messages
                // flow through one dispatcher shared by every activity.
                msgDispatchUseCaseProvider = com.selterel.basedomain.biz.MsgDispatchUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.messageDispatcherProvider);
                // The argument list must follow the parameter order of
                // SelteRelSdk_MembersInjector.create exactly. Several of these providers may have
                // compatible types, so a reordering might still compile and inject the wrong
                // object.
                selteRelSdkInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appEnvironmentProvider, liveRoomRepositoryProvider, AppComponent.this.avatarLoader, AppComponent.this.reactNativeHostProvider, AppComponent.this.selteRelApiProvider,
                        AppComponent.this.loginManager, deleteAllVhUseCaseProvider, AppComponent.this.appStateHolder, AppComponent.this.appRouterProvider, AppComponent.this.chatMessageHandler, AppComponent.this.roomLinkUseCase, AppComponent.this.netConfigProvider, AppComponent.this.accountHelperProvider,
                        AppComponent.this.roomManagerInteraction, AppComponent.this.viewHistoryHelperProvider);
            }

            @Override
            public void inject(SportsLiveRoomActivity activity) {
                sportsLiveRoomActivityMembersInjector.injectMembers(activity);
            }

        // Bindings of this subcomponent that no piece assigns and that read none of its steps' fields.
        private void initBeforeSteps() {
            userCardPresenterBinding2 = AppComponent.this.userCardPresenterDep;
            addAdminUseCaseBinding = AppComponent.this.addAdminUseCaseDep;
            deleteAdminUseCaseBinding = AppComponent.this.deleteAdminUseCaseDep;
            blockUseCaseBinding = AppComponent.this.blockUseCaseDep;
            deleteBlockedUserUseCaseBinding = AppComponent.this.deleteBlockedUserUseCaseDep;
            kickOutUseCaseBinding = AppComponent.this.kickOutUseCaseDep;
            userCardManagerBinding = com.selterel.tga.clean.usercard.UserCardManagerFactory.create(ActivityComponentImpl.this.appContext, AppComponent.this.actionProvider, AppComponent.this.accountCacheProvider);
            localDataSourceBinding = AppComponent.this.localDataSourceProvider;
            dragonPeasUseCase = com.selterel.basedomain.biz.DragonPeasUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
            messageDataSourceFactoryInjector = ActivityComponentImpl.this.messageSourceFactoryMembers;
            entityMapperInjector = ActivityComponentImpl.this.entityMapperMembers;
            dataEntityMapperInjector = ActivityComponentImpl.this.entityMapperDataMembers;
            imRepositoryInjector = ActivityComponentImpl.this.imRepositoryMembers;
            userRepositoryInjector = ActivityComponentImpl.this.entityMapperInjector;
            uidEventHandlerInjector = com.selterel.basedomain.biz.event.UidEventHandler_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCaseProvider);
            subscribeUseCaseInjector = ActivityComponentImpl.this.subscribeMembers;
        }

        // Bindings of this subcomponent that no piece assigns.
        private void initRemaining() {
            msgRoomStatusUseCase = msgRoomStatusUseCaseProvider;
            notificationUseCase = notificationUseCaseProvider;
            notificationUseCaseWrapper = groupNotifyUseCaseProvider;
            reportUseCase = reportUseCaseProvider;
            getSuiPaiRankListUseCase = getSuiPaiRankListUseCaseProvider;
            checkSubscribeUseCase = checkSubscribeUseCaseProvider;
            subscribeObserverUseCase = subscribeStateUseCaseProvider;
            sendMsgErrorHandler = sendMessagePresenterProvider;
            missionHostUseCase = missionHostUseCaseProvider;
            userTaskDotUseCase = userTaskDotUPluUserCaseProvider;
            giftSendPresenter = commonLivePresenterProvider;
            liveRoomPresenter = livePresenterProvider;
            unSubscribeUseCase = unSubscribeUseCaseProvider;
            combinedSubUseCase = combinedSubUseCaseProvider;
            sportsRoomPresenter = sportsRoomPresenterProvider;
            sportsLiveRoomActivityInjector = sportsLiveRoomActivityMembersInjector;
            pushMessageDbInjector = imMessageInjector;
            userCacheManagerInjector = userCacheInjector;
            userDataSourcesInjector = userDataSourceInjector;
            recordPvUvUseCaseProvider = recordPvUvUseCase;
            sportRoomUseCaseProvider = sportRoomRepository;
        }
    }
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgCache> commonMsgCacheProvider;
        private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> userInfoViewProvider;
        private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> scopedUserInfoViewProvider;
        private dagger.MembersInjector<com.selterel.basedata.repository.RoomRepository> msgRepositoryInjector;
        private javax.inject.Provider<com.selterel.basedata.repository.RoomRepository> msgRepositoryProvider;
        private javax.inject.Provider<com.selterel.basedata.repository.message.PollMsgRepository> pollMsgRepositoryProvider;
        private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryInjector;
        private dagger.MembersInjector<PushMessageDb> pushMessageDbInjector;
        private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupInjector;
        private dagger.MembersInjector<UserRepository> userRepositoryInjector;
        private dagger.MembersInjector<SelteRelApi> selteRelApiInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.AccountDataCache> accountDataCacheInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.RemoteUserDataSource> userRemoteDataSourceInjector;
        private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;
        private dagger.MembersInjector<SelteRelSdk> selteRelSdkInjector;

        /**
         * Builds the per-activity injectors. All wiring happens in the constructor, so every
         * provider field is assigned once the instance exists. Fields are not reassigned after
         * construction.
         */
        private final class ActivityInjectorImpl implements com.selterel.tga.clean.component.ActivityInjector {
            // Bindings handed on under the type their consumers take (argfix.py).
            private javax.inject.Provider<com.selterel.basedomain.biz.stream.FollowStreamUseCase> followStreamUseCaseBinding;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.SendVcodeUseCase> sendVcodeUseCaseBinding;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchHotKeywordsUseCase> searchHotKeywordsUseCaseBinding;
            private javax.inject.Provider<com.selterel.tga.clean.search.SearchPresenter2> searchPresenter2Binding;
            private javax.inject.Provider<com.selterel.tga.clean.usercard.UserCardManager> userCardManagerProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase> sendEmojiUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.MsgRoomStatusUseCase> msgRoomStatusUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.notification.NotificationUseCase> notificationUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.NotificationUseCaseWrapper> notificationWrapper;
            private javax.inject.Provider<com.selterel.basedomain.biz.ReportUseCase> reportUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.DragonPeasUseCase> dragonPeasUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.GetSuiPaiRankListUseCase> suiPaiRankListUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.CheckSubscribeUseCase> checkSubscribeUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.SubscribeObserverUseCase> subscribeObserverUseCase;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler> sendMsgErrorHandler;
            private javax.inject.Provider<com.selterel.basedomain.biz.task.MissionHostUseCase> missionHostUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase> userTaskDotUseCase;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> giftSendPresenter;
            private javax.inject.Provider<com.selterel.tga.clean.liveroom.LiveRoomPresenter> liveRoomPresenter;
            private dagger.MembersInjector<com.selterel.tga.clean.liveroom.LiveActivity> liveActivityInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.StreamListUseCase> streamListUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.stream.SearchUseCase> streamSearchUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.HomeStreamUseCase> homeStreamUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.UnSubscribeUseCase> unSubscribeUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.GetStreamInfoUseCase> streamInfoUseCase;
            private javax.inject.Provider<com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter> subscribeTabPresenter;
            private dagger.MembersInjector<com.selterel.tga.clean.hometab.tabSub.TabSubActivity> tabSubActivityInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.profile.UserProfileUseCase> userProfileUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.DaySignUseCase> daySignUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.UserMsgUseCase> userMsgUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.UserStealthlyUseCase> userStealthlyUseCase;
            private javax.inject.Provider<com.selterel.tga.clean.personal.PersonalPresenter> personalPresenter;
            private dagger.MembersInjector<com.selterel.tga.clean.personal.PersonalActivity> personalActivityInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase> passwordStatusUseCase;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.EditUserInfoPresenter> editUserInfoPresenter;
            private javax.inject.Provider<com.selterel.basedomain.biz.SetAreaUseCase> setAreaUseCase;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.area.ChooseAreaPresenter> chooseAreaPresenter;
            private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity> chooseAreaActivityInjector;
            private javax.inject.Provider<com.selterel.tga.clean.react.ReactPageParams> reactAccountHelperProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.NickNamePriceUseCase> updateNickNameUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.mypackage.MyPackageDetailUseCase> getPackageDetailUseCaseProvider;
            private javax.inject.Provider resetExchangeXCoinPwdPresenterProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardUseCase> getUserCardUseCaseProvider;
            private dagger.MembersInjector<com.selterel.basedata.repository.base.BaseDataRepository> baseDataRepositoryInjector;
            private dagger.MembersInjector<com.selterel.basedomain.entity.EntityMapper> domainEntityMapperMembersInjector;
            private javax.inject.Provider<com.selterel.basedata.repository.local.LocalDataRepository> localDataRepositoryProvider;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.task.UserTaskUseCase> userTaskUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.UserStealthlyUseCase> userStealthlyUseCaseProvider;
            private dagger.MembersInjector<EditUserInfoActivity> editUserInfoMembers;
            private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembers;
            private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryMembers;
            private dagger.MembersInjector<PushMessageDb> pushMessageDbMembers;
            private dagger.MembersInjector<MyMessageGroupUseCase> msgGroupInjector;
            private dagger.MembersInjector<UserRepository> userRepositoryMembers;
            private dagger.MembersInjector<SelteRelApi> selteRelApiMembers;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.AccountDataCache> accountDataCacheMembers;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.RemoteUserDataSource> userRemoteDataSourceMembers;
            private dagger.MembersInjector<com.selterel.basedomain.biz.profile.UserProfileHelper> userProfileHelperMembers;
            private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembers;
            private dagger.MembersInjector<SelteRelSdk> sdkMembers;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.ChatBarrageManager> chatBarrageManagerProvider;
            private dagger.MembersInjector<BaseLiveActivity<com.selterel.tga.clean.component.ActivityInjector, com.selterel.tga.clean.liveroom.LiveRoomPresenter>> liveActivityMembers;
            private dagger.MembersInjector<com.selterel.tga.clean.liveroom.LiveRoomPresenter> liveRoomMembers;
            private dagger.MembersInjector<com.selterel.basedomain.biz.group.RoomDetailPresenter> roomDetailMembers;
            private javax.inject.Provider<GetLiveUrlUseCase> liveUrlUseCase;
            private javax.inject.Provider<UserRoomGuardUseCase> roomGuardUseCase;
            private javax.inject.Provider<UserCollectUseCase> collectUseCase;
            private javax.inject.Provider<EncryptionMatrixUseCase> encryptionMatrixUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.EncryptedUserCollectUseCase> encryptedCollectUseCase;
            private javax.inject.Provider<UserVehicleInfoUseCase> vehicleInfoUseCase;
            private javax.inject.Provider<UserRoomIdentityUseCase> roomIdentityUseCase;
            private javax.inject.Provider<JoinRoomsUseCase> joinRoomsUseCase;
            private javax.inject.Provider<GetRoomOnlineCountUseCase> roomOnlineCountUseCase;
            private javax.inject.Provider<RecordPvUvUseCase> recordPvUvUseCase;
            private javax.inject.Provider<GetSubInfoUseCase> subInfoUseCase;
            private javax.inject.Provider<GetRoomActUseCase> roomActUseCase;
            private javax.inject.Provider<GetSportRoomInfoV2UseCase> sportRoomInfoUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.RoomDetailPresenter> roomDetailProvider;
            private javax.inject.Provider<VipDataUseCase> vipDataUseCase;
            private javax.inject.Provider<com.selterel.basedomain.biz.vipconfig.VipConfig> vipConfigProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.handler.MsgParserManager> msgParserProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.HostMsgPresenter> hostMsgProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider> pollMsgEnricherProvider;
            private javax.inject.Provider<SendMsgUseCase> sendMsgUseCase;
            /**
             * This is created directly rather than through a provider, so each injector instance
             * owns one helper that is not shared with other injectors.
             */
            private final com.selterel.tga.recharge.RechargePresenterProvider rechargeHelper = new com.selterel.tga.recharge.RechargePresenterProvider();

            /**
             * Each init step reads provider fields assigned by the steps before it, so the call
             * order is a dependency order. initPersonalComponents builds the live room presenter
             * from fields that initLiveComponents sets, so swapping these two calls would hand
             * null providers to those factories.
             */
            private ActivityInjectorImpl() {
                // Runs first because later steps read the live room use cases and presenters it
                // assigns.
                initBeforeSteps();
                initLiveComponents();
                // Must follow initLiveComponents: it reads roomDetailProvider, hostMsgProvider,
                // sendMsgUseCase, sendEmojiUseCase, msgRoomStatusUseCase, notificationWrapper,
                // reportUseCase, roomGuardUseCase and pollMsgEnricherProvider.
                initPersonalComponents();
                initializeProfileAndSearch();
                initializeSearchResultAndUserSpace();
                initializeImAndUserData();
                initializeTaskUseCase();
                initializeSdk();
                initRemaining();
            }

            /**
             * Wires the providers and member injectors behind the live room screen. Each create
             * call stores the provider references it is given at that moment, so every provider
             * passed in must already be assigned. Later lines in this method rely on fields set by
             * earlier lines. Activity scoped inputs come from ActivityComponentImpl.this, and
             * application wide ones from AppComponent.this.
             */
            private void initLiveComponents() {
                this.userCardManagerProvider = com.selterel.tga.clean.usercard.UserCardManagerFactory.create(ActivityComponentImpl.this.appContext, AppComponent.this.actionProvider, AppComponent.this.accountCache);
                this.chatBarrageManagerProvider = com.selterel.tga.clean.commonlive.ChatBarrageManager_Factory.create(ActivityComponentImpl.this.appContext);
                // MembersInjectors.noOp() stands for a supertype with nothing to inject, so only
                // the listed providers are injected into the activity's own fields. The user card
                // and chat barrage providers are assigned on the two lines above, and this line
                // depends on that.
                this.liveActivityMembers = com.selterel.tga.clean.liveroom.base.BaseLiveActivityInjector.create(MembersInjectors.noOp(), this.userCardManagerProvider, AppComponent.this.actionProvider, this.chatBarrageManagerProvider, AppComponent.this.domainConfigProvider);
                // The presenter receives no field injection beyond the no-op supertype. Its
                // dependencies arrive through the constructor factory in initPersonalComponents.
                this.liveRoomMembers = com.selterel.tga.clean.liveroom.LivePresenterMembersInjector.create(MembersInjectors.noOp());
                this.roomDetailMembers = com.selterel.basedomain.biz.group.RoomDetailMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.entityMapperProvider);
                // The same liveUrlUseCase provider feeds both roomDetailProvider and
                // msgRoomStatusUseCase further down, so it must be assigned before either of them.
                this.liveUrlUseCase = GetLiveUrlUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.dataStore, AppComponent.this.entityMapperProvider, AppComponent.this.resourceRepositoryProvider, AppComponent.this.appConfig);
                this.roomGuardUseCase = com.selterel.basedomain.biz.guard.UserRoomGuardUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.collectUseCase = com.selterel.basedomain.biz.UserCollectUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.channelRepository);
                this.encryptionMatrixUseCase = EncryptionMatrixUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                // Wraps the plain collect use case and the encryption matrix use case. Both are
                // assigned on the lines just above, and this line must stay after them.
                this.encryptedCollectUseCase = com.selterel.basedomain.biz.EncryptedUserCollectUseCaseFactory.create(MembersInjectors.noOp(), this.collectUseCase, this.encryptionMatrixUseCase);
                this.vehicleInfoUseCase = UserVehicleInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.roomIdentityUseCase = UserRoomIdentityUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.roomJoinServiceProvider);
                // This has the widest fan-in in this method. It needs roomGuardUseCase,
                // encryptedCollectUseCase, vehicleInfoUseCase and roomIdentityUseCase from earlier
                // lines, so it must stay below all four.
                this.joinRoomsUseCase = com.selterel.basedomain.biz.JoinRoomsUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.roomJoinServiceProvider, AppComponent.this.messageProvider, AppComponent.this.accountRepository, AppComponent.this.updateSpecialUserUseCase,
                        this.roomGuardUseCase, this.encryptedCollectUseCase, AppComponent.this.missionReportUseCaseProvider, this.vehicleInfoUseCase, this.roomIdentityUseCase);
                this.roomOnlineCountUseCase = com.selterel.basedomain.biz.GetRoomOnlineCountUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.notificationServiceProvider);
                this.recordPvUvUseCase = com.selterel.basedomain.biz.RecordPvUvUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.pvUvService);
                this.subInfoUseCase = com.selterel.basedomain.biz.GetSubInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                this.roomActUseCase = com.selterel.basedomain.biz.GetRoomActUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.notificationServiceProvider);
                this.sportRoomInfoUseCase = com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                // Combines the room level use cases into one presenter provider. Every this.*
                // argument is assigned earlier in this method. The member injector comes from
                // roomDetailMembers, so field injection with entityMapperProvider still applies to
                // each instance built here.
                this.roomDetailProvider = com.selterel.basedomain.biz.group.RoomDetailPresenterFactory.create(this.roomDetailMembers, AppComponent.this.getRoomStatusUseCaseProvider, this.liveUrlUseCase, this.joinRoomsUseCase, this.roomOnlineCountUseCase, this.recordPvUvUseCase, AppComponent.this.viewHistoryManagerProvider, this.subInfoUseCase, this.roomActUseCase, this.sportRoomInfoUseCase);
                this.vipDataUseCase = com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.accountRepository);
                // VipConfig depends on vipDataUseCase from the previous line, and
                // msgParserProvider below depends on VipConfig. The three lines form a chain and
                // must keep this order.
                this.vipConfigProvider = com.selterel.basedomain.biz.vipconfig.VipConfig_Factory.create(MembersInjectors.noOp(), this.vipDataUseCase);
                this.msgParserProvider = com.selterel.basedomain.biz.msg.handler.ParserFactory.create(AppComponent.this.accountCache, AppComponent.this.commonMsgRepository, AppComponent.this.domainConfigProvider, vipRepositoryProvider, AppComponent.this.entityMapperProvider,
                        AppComponent.this.executorProvider);
                // ParamsMapper_Factory.create() is built inline, so the provider is not shared
                // with any other binding in this class. Message parsing goes through
                // msgParserProvider, which is assigned just above.
                this.hostMsgProvider = com.selterel.basedomain.biz.msg.HostMsgPresenterFactory.create(MembersInjectors.noOp(), AppComponent.this.messageProvider, ActivityComponentImpl.this.accountInfoStore, this.msgParserProvider,
                        ParamsMapper_Factory.create(), AppComponent.this.updateSpecialUserUseCase, AppComponent.this.sdkConfig);
                // Shared by sendMsgUseCase here and by giftSendPresenter in
                // initPersonalComponents. This is one reason the live init has to run first.
                this.pollMsgEnricherProvider = com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory.create(AppComponent.this.accountInfoProvider, AppComponent.this.accountRepository);
                this.sendMsgUseCase = com.selterel.basedomain.biz.sendmsg.SendMsgUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sendMsgRepositoryProvider, this.pollMsgEnricherProvider, AppComponent.this.messageProvider);
                this.sendEmojiUseCase = com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomJoinServiceProvider, AppComponent.this.messageProvider);
                // Reuses the room's live URL use case provider rather than creating a second one.
                this.msgRoomStatusUseCase = com.selterel.basedomain.biz.group.MsgRoomStatusUseCaseFactory.create(MembersInjectors.noOp(), this.liveUrlUseCase);
                this.notificationUseCase = com.selterel.basedomain.biz.notification.NotificationUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.notificationServiceProvider, AppComponent.this.messageProvider);
                // Wraps notificationUseCase from the previous line, so the wrapper must come after
                // it.
                this.notificationWrapper = com.selterel.basedomain.biz.group.NotificationUseCaseWrapperFactory.create(MembersInjectors.noOp(), this.notificationUseCase);
                this.reportUseCase = com.selterel.basedomain.biz.ReportUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.reportRepositoryProvider);
            }

            /**
             * Wires the live room presenter and the subscribe tab, personal page, profile edit and
             * area picker screens. It reads providers set in initLiveComponents, so it must run
             * after that method. Inside this method, each presenter is created before the member
             * injector that receives it.
             */
            private void initPersonalComponents() {
                this.dragonPeasUseCase = DragonPeasUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                this.suiPaiRankListUseCase = com.selterel.basedomain.biz.GetSuiPaiRankListUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.roomStatusRepositoryProvider);
                this.checkSubscribeUseCase = CheckSubscribeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                // The subscribe observer depends on checkSubscribeUseCase from the line above and
                // on the activity level login launcher. A null login launcher provider here would
                // surface only when the observer is first built.
                this.subscribeObserverUseCase = SubscribeObserverUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.subscribeUseCaseProvider,
                        this.checkSubscribeUseCase, ActivityComponentImpl.this.userLoginHelper, AppComponent.this.accountCache);
                this.sendMsgErrorHandler = com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandlerFactory.create(ActivityComponentImpl.this.appContext, AppComponent.this.actionProvider, AppComponent.this.domainConfigProvider, AppComponent.this.accountCache);
                this.missionHostUseCase = com.selterel.basedomain.biz.task.MissionHostUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.missionRepositoryProvider);
                this.userTaskDotUseCase = com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userTaskRepositoryProvider);
                // Shares pollMsgEnricherProvider with sendMsgUseCase, so gift and chat messages go
                // through the same enricher binding. userTaskDotUseCase must be assigned above
                // this line.
                this.giftSendPresenter = com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, AppComponent.this.sdkConfig, AppComponent.this.entityMapperProvider, AppComponent.this.personalUseCase,
                        this.userTaskDotUseCase, AppComponent.this.messageProvider, this.pollMsgEnricherProvider, AppComponent.this.actionProvider);
                // This is the widest fan-in in the class. Eighteen arguments mix providers from
                // initLiveComponents, from earlier in this method and from the application
                // component. HeartReport_Factory.create() is built inline, so the heart report
                // binding is not shared. The argument order has to match the factory's parameter
                // list exactly, because several arguments are providers with similar roles.
                this.liveRoomPresenter = com.selterel.tga.clean.liveroom.LivePresenterFactory.create(this.liveRoomMembers, ActivityComponentImpl.this.navigator, this.roomDetailProvider, this.hostMsgProvider,
                        this.sendMsgUseCase, this.sendEmojiUseCase, this.msgRoomStatusUseCase, this.notificationWrapper, this.reportUseCase, this.dragonPeasUseCase, this.suiPaiRankListUseCase, this.subscribeObserverUseCase,
                        this.sendMsgErrorHandler, HeartReport_Factory.create(), this.roomGuardUseCase, this.missionHostUseCase, AppComponent.this.missionReportShareUseCaseProvider, this.giftSendPresenter);
                // Combines the base live activity injector from initLiveComponents with the
                // presenter built just above. Both must be assigned before this line.
                this.liveActivityInjector = com.selterel.tga.clean.liveroom.LiveActivityMembersInjector.create(this.liveActivityMembers, this.liveRoomPresenter);
                this.streamListUseCase = com.selterel.basedomain.biz.search.StreamListUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                this.streamSearchUseCase = com.selterel.basedomain.biz.stream.SearchUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                this.homeStreamUseCase = HomeStreamUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                this.unSubscribeUseCase = com.selterel.basedomain.biz.UnSubscribeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                unSubscribeUseCaseProvider = unSubscribeUseCase;
                this.streamInfoUseCase = com.selterel.basedomain.biz.GetStreamInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.dataStore);
                // The three stream use cases above all read homeServiceProvider.
                // getRoomStatusUseCaseProvider is the same application level provider that the room detail
                // presenter uses.
                this.subscribeTabPresenter = com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, followStreamUseCaseBinding,
                        this.streamSearchUseCase, this.homeStreamUseCase, AppComponent.this.subscribeUseCaseProvider, this.unSubscribeUseCase, AppComponent.this.getRoomStatusUseCaseProvider, this.streamInfoUseCase);
                // The presenter is created on the line above so that it can be passed in here. The
                // injector also sets the action router, account cache and util provider fields on
                // the activity.
                this.tabSubActivityInjector = com.selterel.tga.clean.hometab.tabSub.TabSubActivityMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.actionProvider, AppComponent.this.accountCache, AppComponent.this.imageLoaderProvider,
                        this.subscribeTabPresenter);
                this.userProfileUseCase = com.selterel.basedomain.biz.profile.UserProfileUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.accountStore);
                this.daySignUseCase = DaySignUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.missionRepositoryProvider);
                this.userMsgUseCase = com.selterel.basedomain.biz.UserMsgUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.userStealthlyUseCase = UserStealthlyUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                // userTaskDotUseCase is the provider already created for giftSendPresenter, so
                // both presenters share that binding rather than creating their own.
                this.personalPresenter = com.selterel.tga.clean.personal.PersonalPresenter_Factory.create(MembersInjectors.noOp(),
                        ActivityComponentImpl.this.navigator, AppComponent.this.personalUseCase, favoriteUseCaseProvider, this.daySignUseCase, this.userMsgUseCase, this.userStealthlyUseCase, this.userTaskDotUseCase);
                // Needs personalPresenter from the previous statement. The account cache and
                // action router are application wide and come from the outer component.
                this.personalActivityInjector = com.selterel.tga.clean.personal.PersonalActivity_MembersInjector.create(MembersInjectors.noOp(),
                        this.personalPresenter, AppComponent.this.accountCache, AppComponent.this.actionProvider);
                this.passwordStatusUseCase = com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                getPasswordStatusUseCaseProvider = passwordStatusUseCase;
                // The password status use case is built from provideExchangeServiceProvider, the same source
                // dragonPeasUseCase uses. It must be assigned on the line above.
                this.editUserInfoPresenter = com.selterel.tga.clean.personal.edit.EditUserInfoPresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, AppComponent.this.personalUseCase, this.passwordStatusUseCase);
                // Requires editUserInfoPresenter from the line above. apiServiceProvider is
                // application wide.
                this.editUserInfoMembers = com.selterel.tga.clean.personal.edit.EditUserInfoActivity_MembersInjector.create(MembersInjectors.noOp(),
                        AppComponent.this.actionProvider, this.editUserInfoPresenter, AppComponent.this.apiServiceProvider);
                this.setAreaUseCase = com.selterel.basedomain.biz.SetAreaUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.chooseAreaPresenter = com.selterel.tga.clean.personal.edit.area.ChooseAreaPresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, this.setAreaUseCase);
                // Final link of the area picker chain: setAreaUseCase, then chooseAreaPresenter,
                // then this injector. Reordering the three lines would pass a null provider along
                // the chain.
                this.chooseAreaActivityInjector = com.selterel.tga.clean.personal.edit.area.ChooseAreaActivityMembersInjector.create(MembersInjectors.noOp(), this.chooseAreaPresenter);
            }
            private javax.inject.Provider<GetHotSearchUseCase> getHotSearchUseCaseProvider;
            private javax.inject.Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;
            private javax.inject.Provider<GetStreamInfoUseCase> getStreamInfoUseCaseProvider;
            private dagger.MembersInjector<MyPackageDetailActivity> myPackageDetailActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.mypackage.MyPackageUseCase> getMyPackageUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.mypackage.MyPackagePresenter> myPackagePresenterProvider;
            private dagger.MembersInjector<MyPackageActivity> myPackageActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.recharge.PasswordStatusPresenter> rechargeExchangePresenterProvider;
            private dagger.MembersInjector<RechargeExchangeActivity> rechargeExchangeActivityMembersInjector;
            private javax.inject.Provider<ResetExchangePwdUseCase> resetExchangePwdUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.CheckExchangeCoinVerifyCodeUseCase> checkExchangeCoinVerifyCodeUseCaseProvider;
            private javax.inject.Provider<ExchangeCoinVerifyCodeUseCase> exchangeCoinVerifyCodeUseCaseProvider;
            private dagger.MembersInjector<ResetExchangeXCoinPwdActivity> resetExchangeXCoinPwdActivityMembersInjector;
            private javax.inject.Provider<GetSearchAssociationalWordsUseCase> getSearchAssociationalWordsUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.SearchPresenter> searchPresenterProvider;
            private dagger.MembersInjector<SearchActivity> searchActivityMembersInjector;
            private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.SearchResultPresenter> searchResultPresenterMembersInjector;
            private javax.inject.Provider<GetPasswordStatusUseCase> getPasswordStatusUseCaseProvider;

            /**
             * First initialization step. Factories keep the provider references they are given at
             * creation, so every field passed here must already be assigned. A field that is still
             * null at this point stays null inside the factory.
             */
            private void initializeProfileAndSearch() {
                // The three verification use cases share the user service and must exist before
                // verCodePresenterProvider captures them.
                sendVerCodeUseCaseProvider = com.selterel.basedomain.biz.SendVerCodeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                checkVerCodeUseCaseProvider = CheckVerCodeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                bindPhoneUseCaseProvider = BindPhoneUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                verCodePresenterProvider = com.selterel.tga.clean.personal.edit.vercode.VerCodePresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, sendVerCodeUseCaseProvider, checkVerCodeUseCaseProvider, bindPhoneUseCaseProvider);
                abstractVerCodeActivityMembersInjector = com.selterel.tga.clean.personal.edit.vercode.AbstractVerCodeActivity_MembersInjector.create(MembersInjectors.noOp(), verCodePresenterProvider, AppComponent.this.provideAppNavigatorProvider);
                // BindPhoneNumActivity is injected through its base activity's injector.
                bindPhoneNumActivityMembersInjector = MembersInjectors.delegatingTo(abstractVerCodeActivityMembersInjector);
                webViewActivityMembersInjector = com.selterel.tga.recharge.WebViewActivity_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.apiClientProvider);
                reactNativePresenterProvider = com.selterel.tga.clean.react.ReactUseCasesFactory.create(AppComponent.this.roomModelUseCaseProvider, AppComponent.this.accountCacheProvider, AppComponent.this.viewHistoryManagerProvider, AppComponent.this.liveStateUseCaseProvider, AppComponent.this.deleteSingleVhUseCaseProvider,
                        AppComponent.this.deleteViewHistoryUseCaseProvider, AppComponent.this.deleteAllVhUseCaseProvider);
                reactAccountHelperProvider = com.selterel.tga.clean.react.ReactPageParams_Factory.create(AppComponent.this.accountCacheProvider);
                reactNativeActivityMembersInjector = com.selterel.tga.clean.react.ReactNativeActivity_MembersInjector.create(MembersInjectors.noOp(), reactNativePresenterProvider, reactAccountHelperProvider);
                checkNickNameUseCaseProvider = com.selterel.basedomain.biz.SetNickNameUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                updateNickNameUseCaseProvider = com.selterel.basedomain.biz.GetSportUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                editNickNamePresenterProvider = com.selterel.tga.clean.personal.edit.nickname.EditNickNamePresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, checkNickNameUseCaseProvider, updateNickNameUseCaseProvider);
                editNickNameActivityMembersInjector = com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity_MembersInjector.create(MembersInjectors.noOp(), editNickNamePresenterProvider);
                picCropPresenterProvider = com.selterel.tga.clean.picpicker.PicCropPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider);
                picCropActivityMembersInjector = com.selterel.tga.clean.picpicker.PicCropActivity_MembersInjector.create(MembersInjectors.noOp(), picCropPresenterProvider);
                getPackageDetailUseCaseProvider = com.selterel.basedomain.biz.mypackage.GetPackageDetailUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideBackpackServiceProvider);
                myPackageDetailPresenterProvider = com.selterel.tga.clean.personal.mypackage.MyPackageDetailPresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, getPackageDetailUseCaseProvider);
                myPackageDetailActivityMembersInjector = com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivityInjector.create(MembersInjectors.noOp(), myPackageDetailPresenterProvider);
                getMyPackageUseCaseProvider = com.selterel.basedomain.biz.mypackage.GetMyPackageUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideBackpackServiceProvider);
                myPackagePresenterProvider = com.selterel.tga.clean.personal.mypackage.MyPackagePresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, getMyPackageUseCaseProvider);
                myPackageActivityMembersInjector = com.selterel.tga.clean.personal.mypackage.MyPackageActivityInjector.create(MembersInjectors.noOp(), myPackagePresenterProvider);
                // getPasswordStatusUseCaseProvider is read here and is not assigned earlier in
                // this method.
                rechargeExchangePresenterProvider = com.selterel.tga.recharge.PasswordStatusPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, getPasswordStatusUseCaseProvider);
                rechargeExchangeActivityMembersInjector = com.selterel.tga.recharge.RechargeExchangeActivity_MembersInjector.create(MembersInjectors.noOp(), rechargeExchangePresenterProvider);
                resetExchangePwdUseCaseProvider = com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                checkExchangeCoinVerifyCodeUseCaseProvider = com.selterel.basedomain.biz.recharge.CheckExchangeCoinVerifyCodeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                exchangeCoinVerifyCodeUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                // The presenter provider is stored on a holder, and the activity injector reads it
                // back from that holder. The holder's field must be set on this line before the
                // next line runs.
                resetExchangeXCoinPwdPresenterProvider = com.selterel.tga.recharge.ResetExchangePwdPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, resetExchangePwdUseCaseProvider, sendVcodeUseCaseBinding, exchangeCoinVerifyCodeUseCaseProvider);
                resetExchangeXCoinPwdActivityMembersInjector = com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity_MembersInjector.create(MembersInjectors.noOp(), resetExchangeXCoinPwdPresenterProvider);
                getSearchAssociationalWordsUseCaseProvider = com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
                // This presenter captures unSubscribeUseCaseProvider, getHotSearchUseCaseProvider
                // and getStreamInfoUseCaseProvider as they are at this moment. None of them is
                // assigned earlier in this method.
                searchPresenterProvider = com.selterel.tga.clean.search.SearchPresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, searchHotKeywordsUseCaseBinding);
                searchActivityMembersInjector = com.selterel.tga.clean.search.SearchActivityMembersInjector.create(MembersInjectors.noOp(), searchPresenter2Binding, AppComponent.this.dbUtilsProvider, AppComponent.this.screenUtilProvider, AppComponent.this.accountCacheProvider,
                        AppComponent.this.provideAppNavigatorProvider);
                // Built here because initializeSearchResultAndUserSpace passes it into
                // SearchResultPresenter_Factory. That method must run after this one.
                searchResultPresenterMembersInjector = com.selterel.tga.clean.search.searchresult.SearchResultMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.dbUtilsProvider);
                // Created at the end of this step because the next step reads it. Moving it later
                // would leave the search result presenter with a null use case.
                searchRoomUseCaseProvider = com.selterel.basedomain.biz.search.SearchUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
            }

            /**
             * Second initialization step. It depends on searchResultPresenterMembersInjector,
             * searchRoomUseCaseProvider and getSearchAssociationalWordsUseCaseProvider from
             * initializeProfileAndSearch, so the two must run in that order.
             */
            private void initializeSearchResultAndUserSpace() {
                searchUserUseCaseProvider = com.selterel.basedomain.biz.search.SearchUseCaseFactoryA.create(MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
                searchVideoUseCaseProvider = com.selterel.basedomain.biz.search.StreamListUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                // Unlike most presenters here, this one gets a real members injector instead of
                // noOp(). Its fields (the DbUtils provider) are injected after construction.
                searchResultPresenterProvider = com.selterel.tga.clean.search.searchresult.SearchResultPresenterFactory.create(searchResultPresenterMembersInjector, ActivityComponentImpl.this.presenterContextProvider, searchRoomUseCaseProvider, searchUserUseCaseProvider, searchVideoUseCaseProvider, getSearchAssociationalWordsUseCaseProvider);
                searchResultActivityMembersInjector = com.selterel.tga.clean.search.searchresult.SearchResultActivityMembersInjector.create(MembersInjectors.noOp(), searchResultPresenterProvider, AppComponent.this.dbUtilsProvider);
                relationshipActivityMembersInjector = com.selterel.tga.clean.userspace.relation.RelationshipActivity_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.accountCacheProvider);
                getUserCardUseCaseProvider = com.selterel.basedomain.biz.usercard.UserCardUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                getSignHostInfoUseCaseProvider = com.selterel.basedomain.biz.space.GetSignHostInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideSocialServiceProvider);
                signHostUseCaseProvider = com.selterel.basedomain.biz.space.SignHostUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideSocialServiceProvider);
                // The subscribe use case comes from the root graph, while unsubscribe and
                // userRelation come from this component's fields. Both of those fields must be set
                // before this line.
                userSpacePresenterProvider = com.selterel.tga.clean.userspace.UserSpacePresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, getUserCardUseCaseProvider, getSignHostInfoUseCaseProvider, signHostUseCaseProvider, AppComponent.this.getSubscribeUseCaseProvider, unSubscribeUseCaseProvider,
                        roomGuardUseCase);
                userSpaceActivityMembersInjector = com.selterel.tga.clean.userspace.UserSpaceActivityMembersInjector.create(MembersInjectors.noOp(), userSpacePresenterProvider, AppComponent.this.provideAppNavigatorProvider);
                newbieTaskPresenterProvider = com.selterel.tga.clean.usertask.newhandtask.NewbieTaskPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.presenterContextProvider, userTaskDotUseCase);
                newbieTaskActivityMembersInjector = com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity_MembersInjector.create(MembersInjectors.noOp(), newbieTaskPresenterProvider);
                baseDataRepositoryInjector = com.selterel.basedata.repository.base.BaseDataRepository_MembersInjector.create(AppComponent.this.serviceContextProvider, AppComponent.this.dataCacheProvider);
                // The domain-level EntityMapper injector is built first because the data-level
                // EntityMapper injector below takes it as its supertype injector.
                domainEntityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                // This injector also runs the domain injector, so account cache injection happens
                // for data-layer mappers too.
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(domainEntityMapperMembersInjector, AppComponent.this.entityMapperProvider);
                localDataRepositoryProvider = com.selterel.basedata.repository.local.LocalDataRepository_Factory.create(MembersInjectors.noOp(), AppComponent.this.appConfig);
            }

            private void initializeImAndUserData() {
                pushMessageDbProvider = com.selterel.basedomain.biz.im.PushMessageDbFactory.create(pushMessageDbMembersInjector);
                imMessageUseCaseProvider = com.selterel.basedomain.biz.im.PushMessageDbFactory.create(MembersInjectors.noOp());
                messageRepositoryImplProvider = com.selterel.basedata.repository.MsgRepositoryFactory.create(MembersInjectors.noOp(), AppComponent.this.apiClient, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.provideAppNavigatorProvider, AppComponent.this.provideAutoLoginCheckUseCaseProvider);
                // Argument order is positional: the three UserCache providers are interchangeable
                // by type, so reordering them silently rebinds UserCacheManager's fields.
                userCacheManagerInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(AppComponent.this.userCacheProvider, AppComponent.this.userCacheProvider2, AppComponent.this.userCacheProvider3);
                // Two UserDataSource providers are passed positionally. The first is the plain
                // user data source and the second is remoteUserDataSourceProvider2.
                userDataSourcesInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(AppComponent.this.userDataSourceProvider, AppComponent.this.remoteUserDataSourceProvider2);
            }

            private void initializeTaskUseCase() {
                userTaskUseCaseProvider = com.selterel.basedomain.biz.task.UserTaskUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userTaskRepositoryProvider);
            }

            private void initializeSdk() {
                userStealthlyUseCaseProvider = com.selterel.basedomain.biz.UserStealthlyUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider);
                // A long positional argument list. Each provider must line up with the matching
                // injected field of SelteRelSdk, and neighbouring entries cannot be swapped without
                // rebinding fields.
                selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appEnvironmentProvider, AppComponent.this.sdkConfig, AppComponent.this.avatarLoader, AppComponent.this.provideMainReactPackageProvider, AppComponent.this.selteRelApiProvider,
                        AppComponent.this.provideAutoLoginCheckUseCaseProvider, AppComponent.this.deleteAllVhUseCaseProvider, AppComponent.this.appStateHolder, AppComponent.this.provideAppNavigatorProvider, AppComponent.this.chatMessageHandler, AppComponent.this.roomLinkUseCase, AppComponent.this.netConfigProvider, AppComponent.this.accountHelperProvider,
                        AppComponent.this.userInfoHelperProvider, AppComponent.this.viewHistoryHelperProvider);
            }

            /**
             * This is com.selterel.tga.activity.WebViewActivity, a different class from
             * com.selterel.tga.recharge.WebViewActivity handled at the end. For this one, injection
             * does nothing.
             */
            @Override
            public void inject(com.selterel.tga.activity.WebViewActivity activity) {
                MembersInjectors.noOp().injectMembers(activity);
            }

            @Override
            public void inject(TabSubActivity activity) {
                tabSubActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(LiveActivity activity) {
                liveActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(PersonalActivity activity) {
                personalActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(EditUserInfoActivity activity) {
                editUserInfoActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(ChooseAreaActivity activity) {
                chooseAreaActivityMembersInjector.injectMembers(activity);
            }

            /**
             * Uses the injector that delegates to AbstractVerCodeActivity's injector. Only the
             * base class fields (the ver-code presenter and navigator) are filled.
             */
            @Override
            public void inject(BindPhoneNumActivity activity) {
                bindPhoneNumActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(EditNickNameActivity activity) {
                editNickNameActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(MyPackageActivity activity) {
                myPackageActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(MyPackageDetailActivity activity) {
                myPackageDetailActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(PicCropActivity activity) {
                picCropActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(ReactNativeActivity activity) {
                reactNativeActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(SearchActivity activity) {
                searchActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(SearchResultActivity activity) {
                searchResultActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(UserSpaceActivity activity) {
                userSpaceActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(RelationshipActivity activity) {
                relationshipActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(NewbieTaskActivity activity) {
                newbieTaskActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(RechargeExchangeActivity activity) {
                rechargeExchangeActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(ResetExchangeXCoinPwdActivity activity) {
                resetExchangeXCoinPwdActivityMembersInjector.injectMembers(activity);
            }

            /**
             * The recharge WebViewActivity, whose injector supplies the ApiClient provider.
             */
            @Override
            public void inject(WebViewActivity activity) {
                webViewActivityMembersInjector.injectMembers(activity);
            }
            private javax.inject.Provider<SendEmojiUseCase> sendEmojiUseCaseProvider;
            private javax.inject.Provider<MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider;
            private javax.inject.Provider<NotificationUseCase> notificationUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.NotificationUseCaseWrapper> groupNotifyUseCaseProvider;
            private javax.inject.Provider<ReportUseCase> reportUseCaseProvider;
            private javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider;
            private javax.inject.Provider<GetSuiPaiRankListUseCase> getSuiPaiRankListUseCaseProvider;
            private javax.inject.Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider;
            private javax.inject.Provider<SubscribeObserverUseCase> subscribeStateUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler> sendMessagePresenterProvider;
            private javax.inject.Provider<MissionHostUseCase> missionHostUseCaseProvider;
            private javax.inject.Provider<UserTaskDotUPluUserCase> userTaskDotUPluUserCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> commonLivePresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.liveroom.LiveRoomPresenter> livePresenterProvider;
            private dagger.MembersInjector<LiveActivity> liveActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.live.LiveStatusUseCase> liveStatusUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.live.LiveStreamUseCase> liveStreamUseCaseProvider;
            private javax.inject.Provider<StreamListUseCase> subscribeListUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.hometab.tabSub.TabSubPresenter> tabSubPresenterProvider;
            private dagger.MembersInjector<TabSubActivity> tabSubActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.home.HomeInfoUseCase> homeInfoUseCaseProvider;
            private javax.inject.Provider<DaySignUseCase> daySignUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.SignInfoUseCase> signInfoUseCaseProvider;
            private javax.inject.Provider<SignUseCase> signUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.mypackage.MyPackageUseCase> myPackageUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.RechargeUseCase> rechargeUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchUseCase2> searchRoomUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchUseCase> searchUserUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.StreamListUseCase> searchVideoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.SearchResultPresenter> searchResultPresenterProvider;
            private dagger.MembersInjector<SearchResultActivity> searchResultActivityMembersInjector;
            private dagger.MembersInjector<RelationshipActivity> relationshipActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardUseCase> userCardUseCaseProvider;
            private javax.inject.Provider<GetSignHostInfoUseCase> getSignHostInfoUseCaseProvider;
            private javax.inject.Provider<SignHostUseCase> signHostUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.UserSpacePresenter> userSpacePresenterProvider;
            private dagger.MembersInjector<UserSpaceActivity> userSpaceActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.personal.PersonalPresenter> personalPresenterProvider;
            private dagger.MembersInjector<PersonalActivity> personalActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.EditUserInfoPresenter> editUserInfoPresenterProvider;
            private dagger.MembersInjector<EditUserInfoActivity> editUserInfoActivityMembersInjector;
            private javax.inject.Provider<SetAreaUseCase> setAreaUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.area.ChooseAreaPresenter> chooseAreaPresenterProvider;
            private dagger.MembersInjector<ChooseAreaActivity> chooseAreaActivityMembersInjector;
            private javax.inject.Provider<SendVerCodeUseCase> sendVerCodeUseCaseProvider;
            private javax.inject.Provider<CheckVerCodeUseCase> checkVerCodeUseCaseProvider;
            private javax.inject.Provider<BindPhoneUseCase> bindPhoneUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.vercode.VerCodePresenter> verCodePresenterProvider;
            private dagger.MembersInjector<AbstractVerCodeActivity> abstractVerCodeActivityMembersInjector;
            private dagger.MembersInjector<BindPhoneNumActivity> bindPhoneNumActivityMembersInjector;
            private dagger.MembersInjector<WebViewActivity> webViewActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.react.ReactPageParams> reactBridgeProvider;
            private javax.inject.Provider<com.selterel.tga.clean.react.ReactUseCases> reactNativePresenterProvider;
            private dagger.MembersInjector<ReactNativeActivity> reactNativeActivityMembersInjector;
            private javax.inject.Provider<SetNickNameUseCase> setNickNameUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.SetNickNameUseCase> checkNickNameUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.nickname.EditNickNamePresenter> editNickNamePresenterProvider;
            private dagger.MembersInjector<EditNickNameActivity> editNickNameActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.picpicker.PicCropPresenter> picCropPresenterProvider;
            private dagger.MembersInjector<PicCropActivity> picCropActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.mypackage.MyPackageDetailUseCase> myPackageDetailUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.mypackage.MyPackageDetailPresenter> myPackageDetailPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.usercard.UserCardPresenter> userCardPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.usertask.newhandtask.NewbieTaskPresenter> newbieTaskPresenterProvider;
            private dagger.MembersInjector<NewbieTaskActivity> newbieTaskActivityMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.store.StoreRepository> storeRepositoryMembersInjector;
            private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;

            // Bindings of this subcomponent that no piece assigns and that read none of its steps' fields.
            private void initBeforeSteps() {
                followStreamUseCaseBinding = com.selterel.basedomain.biz.stream.FollowStreamUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                sendVcodeUseCaseBinding = com.selterel.basedomain.biz.recharge.SendVcodeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                searchHotKeywordsUseCaseBinding = com.selterel.basedomain.biz.search.SearchHotKeywordsUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.hotKeywordRepositoryProvider);
                searchPresenter2Binding = () -> new com.selterel.tga.clean.search.SearchPresenter2(ActivityComponentImpl.this.navigator.get(), AppComponent.this.subscribeUseCaseProvider.get(), unSubscribeUseCase.get(), getSearchAssociationalWordsUseCaseProvider.get(), homeStreamUseCase.get(), AppComponent.this.getRoomStatusUseCaseProvider.get(), streamInfoUseCase.get());
                dataEntityMapperMembers = ActivityComponentImpl.this.entityMapperDataMembers;
                imRepositoryMembers = ActivityComponentImpl.this.imRepositoryInjector;
                pushMessageDbMembers = ActivityComponentImpl.this.groupMsgMembers;
                msgGroupInjector = ActivityComponentImpl.this.myMessageGroupInjector;
                userRepositoryMembers = ActivityComponentImpl.this.entityMapperInjector;
                selteRelApiMembers = ActivityComponentImpl.this.apiInjector;
                accountDataCacheMembers = ActivityComponentImpl.this.accountDataCacheInjector;
                userRemoteDataSourceMembers = ActivityComponentImpl.this.userRemoteDataSourceInjector;
                userProfileHelperMembers = AppComponent.this.userProfileHelperMembersInjector;
                subscribeUseCaseMembers = ActivityComponentImpl.this.subscribeMembers;
                sdkMembers = ActivityComponentImpl.this.selteRelSdkInjector;
                userInfoUseCaseProvider = com.selterel.basedomain.biz.UserInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.userRoomServiceProvider, AppComponent.this.appConfig);
                storeRepositoryMembersInjector = com.selterel.basedata.repository.store.StoreRepository_MembersInjector.create(AppComponent.this.localDataSourceProvider, ActivityComponentImpl.this.localDataSourceProvider);
            }

            // Bindings of this subcomponent that no piece assigns.
            private void initRemaining() {
                getStreamInfoUseCaseProvider = streamInfoUseCase;
                sendEmojiUseCaseProvider = sendEmojiUseCase;
                msgRoomStatusUseCaseProvider = msgRoomStatusUseCase;
                notificationUseCaseProvider = notificationUseCase;
                groupNotifyUseCaseProvider = notificationWrapper;
                reportUseCaseProvider = reportUseCase;
                getSuiPaiRankListUseCaseProvider = suiPaiRankListUseCase;
                checkSubscribeUseCaseProvider = checkSubscribeUseCase;
                subscribeStateUseCaseProvider = subscribeObserverUseCase;
                sendMessagePresenterProvider = sendMsgErrorHandler;
                missionHostUseCaseProvider = missionHostUseCase;
                userTaskDotUPluUserCaseProvider = userTaskDotUseCase;
                commonLivePresenterProvider = giftSendPresenter;
                livePresenterProvider = liveRoomPresenter;
                liveActivityMembersInjector = liveActivityInjector;
                subscribeListUseCaseProvider = streamListUseCase;
                tabSubActivityMembersInjector = tabSubActivityInjector;
                daySignUseCaseProvider = daySignUseCase;
                myPackageUseCaseProvider = getMyPackageUseCaseProvider;
                userCardUseCaseProvider = getUserCardUseCaseProvider;
                personalPresenterProvider = personalPresenter;
                personalActivityMembersInjector = personalActivityInjector;
                editUserInfoPresenterProvider = editUserInfoPresenter;
                editUserInfoActivityMembersInjector = editUserInfoMembers;
                setAreaUseCaseProvider = setAreaUseCase;
                chooseAreaPresenterProvider = chooseAreaPresenter;
                chooseAreaActivityMembersInjector = chooseAreaActivityInjector;
                reactBridgeProvider = reactAccountHelperProvider;
                setNickNameUseCaseProvider = checkNickNameUseCaseProvider;
                myPackageDetailUseCaseProvider = getPackageDetailUseCaseProvider;
                userCardPresenterProvider = com.selterel.tga.clean.usercard.UserCardPresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, AppComponent.this.userCardPresenterDep, unSubscribeUseCase, AppComponent.this.subscribeUseCaseProvider, AppComponent.this.addAdminUseCaseDep, AppComponent.this.deleteAdminUseCaseDep, AppComponent.this.blockUseCaseDep, AppComponent.this.deleteBlockedUserUseCaseDep, AppComponent.this.kickOutUseCaseDep);
                entityMapperMembersInjector = domainEntityMapperMembersInjector;
            }
        }
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> presenterContextProvider;
        private dagger.MembersInjector<com.selterel.basedata.repository.base.BaseDataRepository> baseDataRepositoryMembersInjector;
        private final com.selterel.basedata.di.MsgModule repositoryModule = new com.selterel.basedata.di.MsgModule();
        private javax.inject.Provider<Context> activityContextProvider;
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> activityHolderProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMessageHandler> commonMessageHandlerProvider;
        /**
         * localDataSourceProvider and remoteDataSourceProvider have the same DataSource type, so
         * only the field name tells them apart. Swapping them still compiles.
         */
        private javax.inject.Provider<com.selterel.basedomain.repository.source.DataSource> localDataSourceProvider;
        private javax.inject.Provider<com.selterel.basedomain.repository.source.DataSource> remoteDataSourceProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AccountInfoUseCase> loginStateUseCaseProvider;
        private dagger.MembersInjector<PushMessageDb> imMessageUseCaseInjector;
        private dagger.MembersInjector<ServerDataRepository> serverDataRepositoryMembersInjector;
        /**
         * The modules are final and supply the activity-level and data-level bindings for this
         * component's whole lifetime.
         */
        private final com.selterel.tga.clean.di.component.ActivityModule activityModule;

        // Bindings of this subcomponent that no piece assigns and that read none of its steps' fields.
        private void initBeforeSteps() {
            msgRepositoryProvider = AppComponent.this.roomRepositoryImplProvider;
            baseDataRepositoryMembersInjector = com.selterel.basedata.repository.base.BaseDataRepository_MembersInjector.create(AppComponent.this.serviceContextProvider, AppComponent.this.dataCacheProvider);
            loginStateUseCaseProvider = AppComponent.this.accountInfoUseCaseProvider;
            serverDataRepositoryMembersInjector = com.selterel.basedata.repository.ServerDataRepository_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.dataRepositoryProvider);
        }

        // Bindings of this subcomponent that no piece assigns.
        private void initRemaining() {
            userInfoViewProvider = cacheProvider;
            scopedUserInfoViewProvider = cacheProvider;
            pollMsgRepositoryProvider = pollMsgRepository;
            dataEntityMapperInjector = entityMapperDataMembers;
            imRepositoryInjector = imRepositoryMembers;
            pushMessageDbInjector = groupMsgMembers;
            myMessageGroupInjector = msgGroupInjector;
            userRepositoryInjector = entityMapperInjector;
            selteRelApiInjector = apiInjector;
            subscribeUseCaseInjector = subscribeMembers;
            selteRelSdkInjector = sdkMembers;
            presenterContextProvider = navigator;
            activityContextProvider = appContext;
            activityHolderProvider = navigator;
            imMessageUseCaseInjector = groupMsgMembers;
        }
    }

  private Provider<PrivateCardPresenter> personalImHandler;

  private Provider<ImService> contactsCacheHelper;

  private Provider<ImGetContactsUseCase> getContactsUseCase;

  private Provider<AuthorityRepository> authorityRepository;

  private Provider<ServerTimeManager> serverTimeManager;

  private Provider<ServerTime> serverTime;

  private Provider<UserCacheFactory> userCache;

  private Provider<CookieMatrixInterceptor> cookieMatrixInterceptor;

  private Provider<FollowRepository> apiProvider;

  private Provider<SocialService> appInfoProvider;

  private Provider<AppInfoUseCase> appInfoUseCase;

  private Provider<MyPackageRepository> myPackageRepository;

  private Provider<BackpackService> channelRepository;

  private Provider<PersonalUseCase> personalUseCase;

  private Provider<RoomLiveService> dataStore;

  private Provider<RoomLiveStatePresenter> roomLiveStatePresenter;

  private Provider<SubscribedIdsRepository> bannerRepository;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessagePresenter> imMessagePresenterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatPresenter> imChatPresenterProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryMembersInjector;
    private javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCase;
    private javax.inject.Provider<com.selterel.basedomain.common.UserService> messageRepository2;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MsgTypeIndex> commonMsgRepository;
    private javax.inject.Provider<GlobalUseCase> globalUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginStateHandler> loginStateHandlerProvider;
    private javax.inject.Provider<GetSelterelUidUseCase> selterelUidUseCaseProvider;
    private dagger.MembersInjector<com.selterel.basedomain.biz.profile.UserProfileHelper> userProfileHelperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.local.LocalDataSource> localDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.account.AccountStore> accountStore;
    private javax.inject.Provider<com.selterel.basedomain.biz.profile.UserProfileHelper> userProfileHelperProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CommonParamsInterceptor> commonParamsInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieInterceptor> cookieInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.StorageManager> storageManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.FileStorage> fileStorageProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.PreferenceStorage> preferenceStorageProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImSessionPresenter> imSessionPresenterProvider;
    private javax.inject.Provider<AccountEventHandler> accountEventHandlerProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.LogInterceptor> logInterceptorProvider;
    /**
     * The Set type suggests extensions contributed as a multibinding from several sources, with
     * order not guaranteed.
     */
    private javax.inject.Provider<Set<okhttp3.Interceptor>> okHttpExtensionsProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieMatrixInterceptor> providesCookieMatrixInterceptorProvider;
    private javax.inject.Provider<FollowRepository> providesFollowRepositoryProvider;
    private javax.inject.Provider<SocialService> provideSocialServiceProvider;
    /**
     * A second UserCache binding, kept apart from userCacheProvider. Which one a consumer gets
     * depends on the field it is handed, so swapping them changes behaviour without any type
     * error.
     */
    private javax.inject.Provider<UserCache> userCacheProvider2;
    /**
     * A third UserCache binding. All three are passed to UserCacheManager's injector in the order
     * userCacheProvider, userCacheProvider2, userCacheProvider3.
     */
    private javax.inject.Provider<UserCache> userCacheProvider3;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> userDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.CacheUserDataSource> cacheUserDataSourceProvider;
    /**
     * Holds a UserDataSource, not a RemoteUserDataSource, despite its name. UserDataSources'
     * injector takes it as the second of its two UserDataSource arguments.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> remoteUserDataSourceProvider2;
    private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.SpecialUserRepository> specialUserRepositoryProvider;
    private javax.inject.Provider<UserTypeService> getAccountInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.PlayerRepository> playerRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.BackpackService> provideBackpackServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserService> provideUserServiceProvider;
    private javax.inject.Provider<PersonalUseCase> personalUseCaseProvider;
    private javax.inject.Provider<RoomLiveService> provideRoomLiveServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.ExternalConfig> provideExternalConfigProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> provideAppNavigatorProvider;
    private javax.inject.Provider<com.selterel.tga.clean.react.SelteRelReactPackage> provideRouterProvider;
    private javax.inject.Provider<ReactNativeHost> provideMainReactPackageProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase> provideAutoLoginCheckUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MsgTypeIndex> addMsgIndexProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GlobalSettingUseCase> globalSettingUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistoryManager> viewHistoryManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ExchangeService> provideExchangeServiceProvider;
    private javax.inject.Provider<com.selterel.utils.common.ScreenUtil2> screenUtilProvider;
    private javax.inject.Provider<SearchService> provideSearchProvider;
    private javax.inject.Provider<LiveStateUseCase> liveStateUseCaseProvider;
    private javax.inject.Provider<SubscribeUseCase> getSubscribeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.TraceInterceptor> traceInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api2.ApiClient> apiClientProvider;

    /**
     * Collects the modules before the graph is built. lzSdkMgrModule, apiModule and reactModule
     * are required. utilModule gets a default.
     */
    public static final class Builder {
        private com.selterel.tga.clean.di.component.AppModule appModule;
        private com.selterel.basedata.di.DataModule dataModule;
        private com.selterel.basedata.di.UserCacheModule utilModule;
        private com.selterel.tga.clean.di.component.ReactModule reactModule;

        private Builder() {}

        /**
         * Setters reject null at once with a NullPointerException naming the argument, so a
         * missing module is reported at the call site instead of at build().
         */
        public Builder dataModule(com.selterel.basedata.di.DataModule dataModule) {
            if (dataModule == null) {
                throw new NullPointerException("dataModule");
            }
            this.dataModule = dataModule;
            return this;
        }

        public Builder appModule(com.selterel.tga.clean.di.component.AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }

        public Builder reactModule(com.selterel.tga.clean.di.component.ReactModule reactModule) {
            if (reactModule == null) {
                throw new NullPointerException("reactModule");
            }
            this.reactModule = reactModule;
            return this;
        }

        /**
         * Required modules are checked in this order: appModule, then dataModule, then
         * reactModule. When several are missing, only the first one checked is named in the
         * exception.
         */
        public AppComponent2 build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            if (dataModule == null) {
                throw new IllegalStateException("dataModule must be set");
            }
            // utilModule has no setter here, so build() always creates a fresh UserCacheModule for
            // it.
            if (utilModule == null) {
                utilModule = new com.selterel.basedata.di.UserCacheModule();
            }
            if (reactModule == null) {
                throw new IllegalStateException("reactModule must be set");
            }
            // The modules are read off this builder by the component constructor, so a builder
            // should not be changed after build().
            return new AppComponent(this);
        }
    }
    /**
     * The repository appears twice: once as its concrete class and once as its interface. Callers
     * that ask for ImUserRepository go through the second field. Rebinding the interface to
     * another class means changing only that field's wiring.
     */
    private javax.inject.Provider<ImUserRepositoryImpl> imUserRepositoryImplProvider;
    private javax.inject.Provider<ImUserRepository> imUserRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessageConverter> imMessageConverterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImDataProvider> imDataProviderProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatController> imChatControllerProvider;
    private javax.inject.Provider<ConfigRepositoryImpl> configRepositoryImplProvider;
    private javax.inject.Provider<PlaybackService> configRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.cache.ResponseCache> responseCacheProvider;
    private javax.inject.Provider<SettingRepositoryImpl> settingRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.SettingRepository> settingRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.local.LocalConfig> localConfigProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.local.LocalConfigManager> localConfigManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.CookieCache> cookieCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieJarInterceptor> cookieJarInterceptorProvider;
    private javax.inject.Provider<AppInfoRepositoryImpl> appInfoRepositoryImplProvider;
    private javax.inject.Provider<AppInfoRepository> appInfoRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.app.AppConfigManager> appConfigManagerProvider;
    private dagger.MembersInjector<ImMessageListUseCase> imMessageListUseCaseMembersInjector;
    private javax.inject.Provider<ImMessageListUseCase> imMessageListUseCaseProvider;
    private javax.inject.Provider<PushRepositoryImpl> pushRepositoryImplProvider;
    /**
     * Three providers share the UserCache type: memory, disk and the combined userCacheProvider.
     * They can only be told apart by the field that holds them. Swapping one for another compiles
     * but changes which cache a consumer gets.
     */
    private javax.inject.Provider<UserCache> memoryUserCacheProvider;
    private javax.inject.Provider<LoginUserCache> loginUserCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> networkUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.UserRepositoryImpl> userRepositoryImplProvider;
    private javax.inject.Provider<UserRepository> userRepositoryProvider;
    private javax.inject.Provider<PlayerConfigRepository> playerConfigRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerAllConfigUseCase> playerAllConfigUseCaseProvider;
    private javax.inject.Provider<SaveRateLevelUseCase> saveRateLevelUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerConfigManager> playerConfigManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.PushRepository> pushRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImChatUseCase> imChatUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.MsgRepository> messageRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoContract> messageRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImSessionUseCase> imSessionUseCaseProvider;
    private javax.inject.Provider<CommitIMSetUseCase> commitIMSetUseCaseProvider;
    private dagger.MembersInjector<PersonalRepositoryImpl> personalRepositoryImplMembersInjector;
    private javax.inject.Provider<PersonalRepositoryImpl> personalRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.PersonalRepository> personalRepositoryProvider;
    private javax.inject.Provider<StatisticsRepositoryImpl> statisticsRepositoryImplProvider;
    private javax.inject.Provider<StatisticsRepository> statisticsRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.statistics.StatisticsReporter> statisticsReporterProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ReportUseCase> reportUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.report.EventReporter> statHelperProvider;
    private javax.inject.Provider<ClickReportUseCase> clickReportUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.app.AppStartManager> appStartManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.react.SelteRelReactPackage> selteRelReactPackageProvider;
    /**
     * SelteRelApi has a members injector as well as selteRelApiProvider. Instances built outside
     * this component get their fields only through this injector.
     */
    private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.HostConfigUseCase> hostConfigUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AccountInfoUseCase> loginStateUseCaseProvider;
    private javax.inject.Provider<ViewHistoryRepositoryImpl> viewHistoryRepositoryImplProvider;
    private javax.inject.Provider<ViewHistoryRepository> viewHistoryRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.BalanceUseCase> userBalanceUseCaseProvider;
    private javax.inject.Provider<TaskRepository> taskRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.TaskRepository> taskRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.TaskListUseCase> taskListUseCaseProvider;
    private javax.inject.Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.link.RoomLinkUseCase> shareUseCaseProvider;
    private javax.inject.Provider<MergeTypeChangeUseCase> mergeTypeChangeUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ShareAction> shareActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.LoginAction> loginActionProvider;
    private javax.inject.Provider<GuardRoomAction> guardRoomActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ItemPageAction> itemPageActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.VehicleMallAction> vehicleMallActionProvider;
    private javax.inject.Provider<StreamListUseCase> subscribeListUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.SubListCache> subListCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.VipConfigCache> vipConfigCacheProvider;
    private javax.inject.Provider<CommonRepositoryImpl> commonRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.common.CommonDataUseCase> commonDataUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AutoLoginUseCase> autoLoginUseCaseProvider;
    private dagger.MembersInjector<com.selterel.basedomain.biz.live.LiveEntityUseCase> liveEntityUseCaseMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.live.LiveRepositoryImpl> liveRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.live.LiveEntityUseCase> liveEntityUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.follow.PPStreamListUseCase> followUseCaseProvider;
    private javax.inject.Provider<SportRoomRepositoryImpl> sportRoomRepositoryImplProvider;
    private javax.inject.Provider<StringListService> sportRoomRepositoryProvider;
    private javax.inject.Provider<GetSportRoomInfoUseCase> getSportRoomInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RoomStatusRepositoryImpl> roomStatusRepositoryImplProvider;
    private javax.inject.Provider<RoomRankService> roomStatusRepositoryProvider;
    private javax.inject.Provider<ColumnRepositoryImpl> columnRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ColumnRepository> columnRepositoryProvider;
    private javax.inject.Provider<HomeStreamUseCase> homeStreamUseCaseProvider;
    private javax.inject.Provider<ColumnsUseCase> columnsUseCaseProvider;
    private javax.inject.Provider<SyncUserInfoUseCase> syncUserInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AccountInfoUseCase> accountInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.GuardRepository> guardRepositoryProvider;
    private javax.inject.Provider<EmojiRepositoryImpl> emojiRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.EmojiRepository> emojiRepositoryProvider;
    private javax.inject.Provider<com.selterel.report.DeviceInfo2> deviceInfoProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.BannerRepositoryImpl> bannerRepositoryImplProvider;
    private javax.inject.Provider<BannerRepository> bannerRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.scheduler.SchedulerProvider> schedulerProviderProvider;
    private javax.inject.Provider<AnchorRepositoryImpl> anchorRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.AnchorRepository> anchorRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.MedalRepositoryImpl> medalRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.MedalRepository> medalRepositoryProvider;
    private javax.inject.Provider<GameRepositoryImpl> gameRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.GameRepository> gameRepositoryProvider;
    private javax.inject.Provider<ActivityRepositoryImpl> activityRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ActivityRepository> activityRepositoryProvider;
    private javax.inject.Provider<ExchangeRepository> exchangeRepositoryImplProvider;
    private javax.inject.Provider<ExchangeRepository> exchangeRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.ChatRepositoryImpl> chatRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ChatRepository> chatRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.AccountActionInit> accountActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.RouteActionProvider> routeActionProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.MsgQueue> msgQueueProvider;
    private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.app.AppStartUseCase> appStartUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomProxy> roomProxyProvider;
    private javax.inject.Provider<com.selterel.tga.clean.sdk.SdkAccountBridge> sdkAccountBridgeProvider;
    private javax.inject.Provider<SdkNavigator> sdkNavigatorProvider;
    private javax.inject.Provider<com.selterel.tga.clean.sdk.SdkInitializer> sdkInitializerProvider;
    /**
     * SelteRelSdk is injected only through this members injector; there is no provider field for
     * it. Code holding a SelteRelSdk instance must call the matching inject method to fill its
     * dependencies.
     */
    private dagger.MembersInjector<SelteRelSdk> selteRelSdkMembersInjector;
    private javax.inject.Provider<GiftRepositoryImpl> giftRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.GiftRepository> giftRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RankRepositoryImpl> rankRepositoryImplProvider;
    private javax.inject.Provider<RoomRankService> rankRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.SearchRepositoryImpl> searchRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RoomActService> searchRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.BackpackRepositoryImpl> backpackRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.BackpackRepository> backpackRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.MissionRepositoryImpl> missionRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.TaskService> missionRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.VehicleRepositoryImpl> vehicleRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.VehicleRepository> vehicleRepositoryProvider;
    private javax.inject.Provider<GuardRepositoryImpl> guardRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CommonHeaderInterceptor> commonHeaderInterceptorProvider;
    /**
     * The header map is wrapped by headerMapInterceptorProvider below. Changes to how the map is
     * supplied affect every request that passes through that interceptor.
     */
    private javax.inject.Provider<Map<String, String>> headerMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderMapInterceptor> headerMapInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.AccountHeaderInterceptor> accountHeaderInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.PreferenceCache> preferenceCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.CacheStoreImpl> cacheStoreImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.storage.CacheStore> cacheStoreProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImInitUseCase> imInitUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatController> imManagerProvider;
    private javax.inject.Provider<com.selterel.tga.event.AccountEventHandlerImpl> accountEventHandlerImplProvider;
    private javax.inject.Provider<com.selterel.basedata.net.client.HttpClientConfig> httpClientConfigProvider;

    // Providers and members injectors are set up in several steps from the builder's modules.
    private AppComponent(Builder builder) {
        // The assert only runs when assertions are enabled on the runtime. Otherwise a null
        // builder passes this line and fails later, inside the first step that reads from it.
        assert builder != null;
        // The four steps run in a fixed order: core, then data, then domain, then features. A
        // provider field that a step reads is still null if it is only assigned in a later step.
        // Moving a binding between steps therefore needs the order of its dependencies kept
        // intact.
        initializeCore(builder);
        // Data-layer wiring such as repositories, caches and network clients is assigned here. It
        // comes after the core step and before anything in the domain layer that consumes these
        // repositories.
        initializeData(builder);
        // Use cases are wired here. They wrap repositories, so this step comes after the data
        // step.
        initializeDomain(builder);
        // Screen-facing actions, managers and members injectors come last, because they sit on top
        // of the use cases and repositories assigned before them.
        initializeFeatures(builder);
    }

    /**
     * This is the only way to obtain a component, since the constructor is private. Each call
     * returns a fresh Builder. Every component built from it holds its own set of providers, so
     * instances kept by one component are not shared with another.
     */
    public static Builder builder() {
        return new Builder();
    }
    private javax.inject.Provider<ServiceContext> localViewHistoryRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.LocalStorageService> accountRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.store.account.AccountStore> accountStoreProvider;
    private javax.inject.Provider<TimeRepository> timeRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.init.AppInitializer> appContextHolderProvider;
    private javax.inject.Provider<NoticeRepository> noticeRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> pageRouterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.init.ImSessionHandler> appStateProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.ThirdPartyLoginUseCase> thirdPartyLoginUseCaseProvider;
    private javax.inject.Provider<AnchorEarningRepositoryImpl> remoteViewHistoryDataRepositoryProvider;
    private javax.inject.Provider<AnchorEarningService> remoteViewHistoryRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistoryManager> viewHistorySyncUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserInfoUseCase> userInfoUseCaseProvider;
    private javax.inject.Provider<TaskRepository> taskDataRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.JoinTenthRoomUseCase> missionReportUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UpgradeWindowUseCase> configUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.LoginAction> liveRoomActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.GuardRoomAction> userPageActionProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.follow.FollowListUseCase> favoriteUseCaseProvider;
    private javax.inject.Provider<SubscribedIdsRepository> sportRoomDataRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.StarRepository> roomStatusDataRepositoryProvider;
    private javax.inject.Provider<TextRepository> columnsDataRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RawStringService> columnsRepositoryProvider;
    private javax.inject.Provider<StringFetchUseCase> homeColumnsUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> appNavigatorProvider;

    // Wires the room, column, login, view history and task use cases, then the SelteRelApi factory and page actions.
    private void initApiProviders(Builder builder) {
        // Reads apiClientProvider, dataEntityMapperProvider, dataConfigProvider,
        // accountCacheProvider, userCacheManagerProvider and headerInterceptorProvider. Each must
        // already be assigned before this method runs, or the factory keeps a null reference and
        // fails only when the repository is first requested.
        sportRoomDataRepositoryProvider = com.selterel.basedata.repository.SubscribedIdsRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, subListCache, headerInterceptorProvider);
        // The module factory receives the concrete repository provider built on the line above, so
        // these two lines must stay in this order. The same pairing repeats for room status,
        // columns, remote view history and task repositories below.
        sportRoomRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideSportRoomRepositoryFactory.create(builder.dataModule, sportRoomDataRepositoryProvider));
        // userRepositoryProvider is not set in this method, so it has to be assigned before this
        // method is called.
        getSportRoomInfoUseCaseProvider = com.selterel.basedomain.biz.GetSportRoomInfoUseCaseFactory.create(MembersInjectors.noOp(), userRoomServiceProvider, sportRoomRepositoryProvider);
        roomStatusDataRepositoryProvider = com.selterel.basedata.repository.RoomRepositoryFactory2.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        roomStatusRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideRoomStatusRepositoryFactory.create(builder.dataModule, roomStatusDataRepositoryProvider));
        getRoomStatusUseCaseProvider = com.selterel.basedomain.biz.GetRoomStatusUseCaseFactory.create(MembersInjectors.noOp(), roomStatusRepositoryProvider, entityMapperProvider);
        columnsDataRepositoryProvider = com.selterel.basedata.repository.TextRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        columnsRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideColumnsRepositoryFactory.create(builder.dataModule, columnsDataRepositoryProvider));
        // Home columns and columns use cases share the single columnsRepositoryProvider, so both
        // go through the same module provider rather than separate repository chains.
        homeColumnsUseCaseProvider = StringFetchUseCaseFactory.create(MembersInjectors.noOp(), columnsRepositoryProvider);
        columnsUseCaseProvider = ColumnsUseCaseFactory.create(MembersInjectors.noOp(), columnsRepositoryProvider);
        syncUserInfoUseCaseProvider = SyncUserInfoUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider);
        loginStateUseCaseProvider = com.selterel.basedomain.biz.userlogin.AccountInfoUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider, accountEventHandlerProvider, userRoomServiceProvider);
        oauthLoginUseCaseProvider = com.selterel.basedomain.biz.userlogin.OauthLoginUseCase_Factory.create(MembersInjectors.noOp(), userRepositoryProvider, accountRepositoryProvider, accountEventHandlerProvider);
        // getSelterelUidUseCaseProvider is not assigned in this method, so it must be set earlier.
        // oauthLoginUseCaseProvider, assigned just above, must precede this line.
        thirdPartyLoginUseCaseProvider = com.selterel.basedomain.biz.userlogin.ThirdPartyLoginUseCase_Factory.create(MembersInjectors.noOp(), userRepositoryProvider, getSelterelUidUseCaseProvider, oauthLoginUseCaseProvider);
        remoteViewHistoryDataRepositoryProvider = com.selterel.basedata.repository.AnchorEarningRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        remoteViewHistoryRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideRemoteViewHistoryRepositoryFactory.create(builder.dataModule, remoteViewHistoryDataRepositoryProvider));
        loadViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.LoadViewHistoryUseCaseFactory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        // Depends on loadViewHistoryUseCaseProvider and oauthLoginUseCaseProvider, both assigned
        // earlier in this method. Moving this line above either one would pass null.
        getViewHistoryDataUseCaseProvider = com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCaseFactory.create(MembersInjectors.noOp(), accountRepositoryProvider, userRoomServiceProvider, remoteViewHistoryRepositoryProvider, loadViewHistoryUseCaseProvider, oauthLoginUseCaseProvider);
        deleteSingleVhUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCaseFactory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        deleteAllVhUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCaseFactory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        // Composes the single-item and delete-all use cases, so those two assignments must come
        // first.
        delViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCaseFactory.create(MembersInjectors.noOp(), accountRepositoryProvider, oauthLoginUseCaseProvider, userRoomServiceProvider, deleteSingleVhUseCaseProvider, deleteAllVhUseCaseProvider);
        saveViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCaseFactory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        uploadViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCaseFactory.create(MembersInjectors.noOp(), userRoomServiceProvider);
        deleteViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCaseFactory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        // Combines the load, save, upload and delete view history use cases. All four are assigned
        // above and must stay above.
        viewHistorySyncUseCaseProvider = com.selterel.basedomain.biz.viewhistory.ViewHistoryManagerFactory.create(MembersInjectors.noOp(), loadViewHistoryUseCaseProvider, saveViewHistoryUseCaseProvider, uploadViewHistoryUseCaseProvider, deleteViewHistoryUseCaseProvider, accountCacheProvider);
        userInfoUseCaseProvider = com.selterel.basedomain.biz.UserInfoUseCaseFactory.create(MembersInjectors.noOp(), userRoomServiceProvider, accountRepositoryProvider);
        taskDataRepositoryProvider = com.selterel.basedata.repository.TaskRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        taskRepositoryProvider = taskDataRepositoryProvider;
        missionReportUseCaseProvider = com.selterel.basedomain.biz.task.JoinTenthRoomUseCaseFactory.create(MembersInjectors.noOp(), missionRepositoryProvider);
        missionReportShareUseCaseProvider = com.selterel.basedomain.biz.task.MissionReportShareUseCaseFactory.create(MembersInjectors.noOp(), missionRepositoryProvider);
        configUseCaseProvider = com.selterel.basedomain.biz.UpgradeWindowUseCaseFactory.create(MembersInjectors.noOp(), configRepositoryProvider);
        mergeTypeChangeUseCaseProvider = com.selterel.basedomain.biz.MergeTypeChangeUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider);
        // Collects most use cases for the API facade. globalUseCaseProvider, loginUseCaseProvider,
        // favoriteUseCaseProvider, followUseCaseProvider, roomModelUseCaseProvider and
        // selteRelApiMembersInjector come from outside this method and must already be set. Every
        // other argument is assigned above in this method. The argument order follows the
        // factory's create signature, so adding a dependency means changing both.
        selteRelApiProvider = SelteRelApi_Factory.create(selteRelApiMembersInjector, globalUseCaseProvider, oauthInfoUseCaseBinding, favoriteUseCaseProvider, followUseCaseProvider, getSportRoomInfoUseCaseProvider, getRoomStatusUseCaseProvider, homeColumnsUseCaseProvider, columnsUseCaseProvider, roomModelUseCaseProvider, accountEventHandlerProvider, syncUserInfoUseCaseProvider, loginStateUseCaseProvider, userBalanceUseCaseProvider,
                columnsRepositoryProvider, getViewHistoryDataUseCaseProvider, delViewHistoryUseCaseProvider, viewHistorySyncUseCaseProvider, userInfoUseCaseProvider, missionReportUseCaseProvider, missionReportShareUseCaseProvider, configUseCaseProvider, mergeTypeChangeUseCaseProvider);
        // The page actions all share pageRouterProvider, which is not assigned here and must be
        // set before this method runs.
        liveRoomActionProvider = com.selterel.tga.clean.action.LoginActionFactory.create(MembersInjectors.noOp(), pageRouterProvider);
        userPageActionProvider = com.selterel.tga.clean.action.GuardRoomActionFactory.create(MembersInjectors.noOp(), pageRouterProvider);
        shareActionProvider = com.selterel.tga.clean.action.ShareActionFactory.create(MembersInjectors.noOp());
        itemPageActionProvider = com.selterel.tga.clean.action.ItemPageActionFactory.create(MembersInjectors.noOp(), pageRouterProvider);
        vehicleMallActionProvider = com.selterel.tga.clean.action.VehicleMallActionFactory.create(MembersInjectors.noOp(), pageRouterProvider);
        // Aggregates the five action providers assigned just above. Adding a new action needs a
        // new field, its assignment before this line, and an extra argument here.
        routeActionProvider = com.selterel.tga.clean.action.RouteActionProviderFactory.create(MembersInjectors.noOp(), liveRoomActionProvider, userPageActionProvider, shareActionProvider, itemPageActionProvider, vehicleMallActionProvider);
        // Built last because it needs routeActionProvider. The SDK injector in initSdkProviders
        // consumes appNavigatorProvider, so this method has to run before initSdkProviders.
        appNavigatorProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppLoginManagerFactory.create(builder.appModule));
    }

    // Wires the SelteRelSdk members injector and the scoped data repositories.
    private void initSdkProviders(Builder builder) {
        // noticeRepositoryProvider is not assigned in this method and must be set before it runs.
        noticeUseCaseProvider = com.selterel.basedomain.biz.NoticeUseCase_Factory.create(MembersInjectors.noOp(), noticeRepositoryProvider);
        // The module factory takes only the module itself, so this time source depends on nothing
        // else in the graph.
        timeSourceProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideTimeSourceFactory.create(builder.dataModule));
        timeUseCaseProvider = com.selterel.basedomain.biz.TimeUseCase_Factory.create(MembersInjectors.noOp(), timeSourceProvider);
        // TimeHandler's factory takes no members injector, unlike the use case factories around
        // it. Its dependencies are passed straight in: the time use case from the line above and
        // timeRepositoryProvider.
        timeHandlerProvider = com.selterel.basedomain.biz.TimeHandler_Factory.create(timeUseCaseProvider, timeRepositoryProvider);
        // Must follow both noticeUseCaseProvider and timeHandlerProvider, which are assigned just
        // above.
        startupUseCaseProvider = com.selterel.basedomain.biz.startup.StartupUseCase_Factory.create(MembersInjectors.noOp(), noticeUseCaseProvider, timeHandlerProvider);
        netConfigProvider = com.selterel.tga.clean.e.http.RetrofitHttpManager_Factory.create(apiClientProvider);
        accountHelperProvider = com.selterel.tga.clean.bridge.AccountUserModelFactory.create(accountCacheProvider, timeSourceProvider);
        userInfoHelperProvider = com.selterel.tga.clean.bridge.RoomManagerInteractionFactory.create(userCacheManagerProvider);
        viewHistoryHelperProvider = com.selterel.tga.clean.bridge.ViewHistoryPresenterFactory.create(viewHistorySyncUseCaseProvider, dataConfigProvider, accountCacheProvider);
        // Reads selteRelApiProvider, deleteAllVhUseCaseProvider, appNavigatorProvider and, through
        // viewHistoryHelperProvider, the view history sync use case, all from initApiProviders. It
        // also reads reactNativeHostProvider, provideAutoLoginCheckUseCaseProvider and chatMessageHandler, which
        // are set elsewhere. Every one of these must be assigned before this line, or
        // inject(SelteRelSdk) would hand the SDK null providers.
        selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(appContextHolderProvider, localViewHistoryRepositoryProvider, appStateProvider, reactNativeHostProvider, selteRelApiProvider, provideAutoLoginCheckUseCaseProvider, deleteAllVhUseCaseProvider, appStateHolder, pageRouterProvider, chatMessageHandler, shareUseCaseProvider, netConfigProvider, accountHelperProvider, userInfoHelperProvider, viewHistoryHelperProvider);
        // Unlike its sibling repositories, the resource repository also takes contextProvider,
        // which must be assigned before this method.
        resourceRepositoryImplProvider = com.selterel.basedata.repository.LocalizedRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider, contextProvider);
        resourceRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideResourceRepositoryFactory.create(builder.dataModule, resourceRepositoryImplProvider));
        giftRepositoryImplProvider = com.selterel.basedata.repository.GiftRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        giftRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideGiftRepositoryFactory.create(builder.dataModule, giftRepositoryImplProvider));
        roomRepositoryImplProvider = com.selterel.basedata.repository.RoomRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        roomRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideRoomRepositoryFactory.create(builder.dataModule, roomRepositoryImplProvider));
        fansGroupRepositoryImplProvider = com.selterel.basedata.repository.FansGroupRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        fansGroupRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideFansGroupRepositoryFactory.create(builder.dataModule, fansGroupRepositoryImplProvider));
        imageLoaderProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppInstanceFactory.create(builder.appModule));
        badgeRepositoryImplProvider = com.selterel.basedata.repository.BadgeRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        badgeRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideBadgeRepositoryFactory.create(builder.dataModule, badgeRepositoryImplProvider));
        messageRepositoryImplProvider = com.selterel.basedata.repository.MsgRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        messageRepositoryProvider = MsgModuleRepositoryFactory.create(new MsgModule(), PollMsgRepositoryFactory.create(MembersInjectors.noOp(), MessageDataSourceFactoryFactory.create(MessageDataSourceFactoryMembersInjector.create(MsgModuleCacheRepositoryFactory.create(new MsgModule(), PollMsgEnricher_Factory.create(accountInfoProvider, accountRepository), accountCache), MsgModuleNetRepositoryFactory.create(new MsgModule(), PollMsgEnricher_Factory.create(accountInfoProvider, accountRepository), dataEntityMapperProvider, apiClient))), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider));
        vipRepositoryImplProvider = com.selterel.basedata.repository.VipRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider, legacyUserCacheBinding, vipConfigCacheProvider);
        vipRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideVipRepositoryFactory.create(builder.dataModule, vipRepositoryImplProvider));
        dailyTaskRepositoryImplProvider = com.selterel.basedata.repository.TaskRepositoryFactory2.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        dailyTaskRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideDailyTaskRepositoryFactory.create(builder.dataModule, dailyTaskRepositoryImplProvider));
        shareManagerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.module.AppModule_ProvideShareManagerFactory.create(builder.appModule));
        searchRepositoryImplProvider = com.selterel.basedata.repository.SearchRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        searchRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideRoomActService(com.selterel.basedata.repository.NotificationRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider).get()));
        downloadManagerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.module.AppModule_ProvideDownloadManagerFactory.create(builder.appModule));
        passportRepositoryImplProvider = com.selterel.basedata.repository.PassportRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        passportRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvidePassportRepositoryFactory.create(builder.dataModule, passportRepositoryImplProvider));
        rechargeRepositoryImplProvider = com.selterel.basedata.repository.RechargeRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        rechargeRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideRechargeRepositoryFactory.create(builder.dataModule, rechargeRepositoryImplProvider));
        hotKeywordRepositoryImplProvider = com.selterel.basedata.repository.HotKeywordRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        hotKeywordRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideHotKeywordRepositoryFactory.create(builder.dataModule, hotKeywordRepositoryImplProvider));
        // Here contextProvider is passed first, ahead of the shared network arguments. Keep this
        // order, which differs from the resource repository, when editing the argument list.
        contextRepositoryImplProvider = ConfigRepositoryFactory.create(MembersInjectors.noOp(), contextProvider, apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        contextRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideContextRepositoryFactory.create(builder.dataModule, contextRepositoryImplProvider));
        // The only repository here that also depends on accountRepositoryProvider, on top of the
        // shared network and context arguments.
        userSettingRepositoryImplProvider = PlayerLogRepositoryFactory.create(MembersInjectors.noOp(), contextProvider, apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider, accountRepositoryProvider);
        userSettingRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideUserSettingRepositoryFactory.create(builder.dataModule, userSettingRepositoryImplProvider));
        hotWordRepositoryImplProvider = com.selterel.basedata.repository.HotWordRepositoryFactory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        hotWordRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideHotWordRepositoryFactory.create(builder.dataModule, hotWordRepositoryImplProvider));
    }

    @Override
    public ActivityComponent plus(com.selterel.tga.clean.di.component.ActivityModule activityModule) {
        // Returns a new subcomponent on every call, so bindings inside it are not shared between
        // two calls.
        return new ActivityComponentImpl(activityModule);
    }

    @Override
    public FragmentComponent plus(com.selterel.tga.clean.di.component.FragmentModule fragmentModule) {
        return new FragmentComponentImpl(fragmentModule);
    }

    @Override
    public LayoutComponent plus(com.selterel.tga.clean.di.component.LayoutModule layoutModule) {
        return new LiveRoomComponent(layoutModule);
    }

    @Override
    public PopupInjector plus(com.selterel.tga.clean.di.component.ActivityHostModule activityHostModule) {
        return new PopupWindowComponent(activityHostModule);
    }

    @Override
    public void inject(SelteRelSdk sdk) {
        // Requires initSdkProviders to have run. Before that, selteRelSdkMembersInjector is null
        // and this call throws NullPointerException.
        selteRelSdkMembersInjector.injectMembers(sdk);
    }

    @Override
    public MediaPlayerComponent mediaPlayerComponent() {
        return new PlayerViewComponent();
    }

    @Override
    public com.selterel.tga.clean.e.subcomponent.SubcomponentFactory yoyoComponent() {
        // Each call builds a new factory and reruns all of its injector setup.
        return new EntityScopeComponent();
    }
    private Provider<ServiceContext> liveRoomRepositoryProvider;
    private Provider<PlaybackService> playbackRepositoryProvider;
    private Provider<SocialService> userSpaceRepositoryProvider;
    /**
     * First of three providers of the same type, UserCache. The numeric suffixes only keep
     * the fields distinct, and the order in which they are passed to
     * UserCacheManager_MembersInjector is what matters.
     */
    private Provider<UserCache> userCacheStoreProvider;
    private Provider<UserCache> userCacheStoreProvider2;
    private Provider<UserCache> userCacheStoreProvider3;
    private Provider<UserDataSource> userDataSourceProvider2;
    private Provider<UserRepository> userDataRepositoryProvider;
    private Provider<BaseRepository> baseDataRepositoryProvider;
    private Provider<UserService> profileRepositoryProvider;
    private Provider<MsgTypeIndex> messageFilterProvider;
    private Provider<GlobalConfigUseCase> globalConfigUseCaseProvider;
    private Provider<TaskUseCase> taskUseCaseProvider;
    private Provider<UserTaskService> userTaskRepositoryProvider;
    private Provider<HostMissionService> challengeRepositoryProvider;
    private Provider<OrderService> rechargeRepositoryProvider;
    private Provider<RoomJoinService> msgRepositoryProvider;
    private Provider<SendMsgService> sendMsgRepositoryProvider;
    private Provider<DataSettings> dataSettingsProvider;
    private Provider<AppInitializer> appEnvironmentProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.message.PollMsgRepository> messageRepositoryMembersInjector;
    private javax.inject.Provider<SubscribeRepositoryImpl> subscribeRepositoryImplProvider;
    private javax.inject.Provider<RoomJoinService> roomRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.DataRepository> dataRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.account.info.AccountStatus> accountStatusProvider;
    private javax.inject.Provider<AccountRepositoryImpl> accountRepositoryImplProvider;
    private javax.inject.Provider<SocialService> subscribeRepositoryProvider;
    private dagger.MembersInjector<PushMessageDb> imMessageUseCaseMembersInjector;
    private javax.inject.Provider<PushMessageDb> imMessageUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RoomRepository> roomRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> appRouterProvider;
    private javax.inject.Provider<RoomRankService> suiPaiRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.MsgQueue> messageDispatcherProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RoomActService> notificationRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ReportService> reportRepositoryProvider;

    // Bindings that the root wiring reads and no piece names.
    private javax.inject.Provider<com.selterel.basedomain.biz.UserCollectUseCase> userCollectUseCaseBinding2;
    private javax.inject.Provider<com.selterel.basedomain.biz.EncryptionMatrixUseCase> encryptionMatrixUseCaseBinding2;
    private javax.inject.Provider<com.selterel.basedomain.biz.guard.UserRoomGuardUseCase> userRoomGuardUseCaseBinding;
    private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserTypeUseCase> userTypeUseCaseBinding;
    private javax.inject.Provider<com.selterel.basedata.repository.TextRepositoryImpl> textRepositoryImplBinding;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.RoomManagerCache> roomManagerCacheBinding;
    private javax.inject.Provider<com.selterel.basedomain.biz.LogoutUseCase> logoutUseCaseBinding;
    private javax.inject.Provider<com.selterel.basedomain.biz.StringUseCase> stringUseCaseBinding;
    private javax.inject.Provider<java.util.Map<String,String>> mapBinding;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.InStationMessageUseCase> inStationMessageUseCaseBinding;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.PersonalMessageUseCase> personalMessageUseCaseBinding;
    private javax.inject.Provider<com.selterel.basedata.repository.LivePlayUrlRepository> livePlayUrlRepositoryBinding;
    private javax.inject.Provider<java.util.Map<Class<?>,String>> mapBinding2;
    private javax.inject.Provider<java.util.Set<okhttp3.Interceptor>> setBinding;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.ErrorInterceptor> errorInterceptorBinding;
    private javax.inject.Provider<com.selterel.tga.sdk.LzSdkInterceptor> lzSdkInterceptorBinding;
    private javax.inject.Provider<com.selterel.basedomain.biz.RoomListUseCase> roomListUseCaseBinding;
    private javax.inject.Provider<com.selterel.basedomain.common.PPStreamService> pPStreamServiceBinding;
    private javax.inject.Provider<com.selterel.basedata.repository.PPStreamRepository> pPStreamRepositoryBinding;
    private javax.inject.Provider<com.selterel.basedata.repository.ReportRepositoryImpl> reportRepositoryImplBinding;

    // Root wiring: the app, react and data modules' own bindings.
    private void initializeCore(Builder builder) {
        contextProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppContextFactory.create(builder.appModule));
        dbUtils = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppDbUtilsFactory.create(builder.appModule));
        executorProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppExecutorFactory.create(builder.appModule));
        schedulerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppSchedulerFactory.create(builder.appModule));
    }

    // Root wiring: the repositories, caches and network clients.
    private void initializeData(Builder builder) {
        cacheInterceptorProvider = com.selterel.basedata.net.interceptor.CacheInterceptor_Factory.create();
        errorInterceptorBinding = com.selterel.basedata.net.interceptor.ErrorInterceptor_Factory.create();
        roomManagerCacheBinding = com.selterel.basedata.repository.user.cache.RoomManagerCache_Factory.create();
        userCacheProvider = dagger.internal.DoubleCheck.provider(() -> builder.utilModule.provideUserCache(roomManagerCacheBinding.get()));
        diskUserCache = userCacheProvider;
        userCacheManagerMembersInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(
                dagger.internal.DoubleCheck.provider(() -> builder.utilModule.provideUserCache(com.selterel.basedata.repository.user.cache.SpecialUserCache_Factory.create().get())),
                diskUserCache,
                dagger.internal.DoubleCheck.provider(() -> builder.utilModule.provideUserCache(new com.selterel.basedata.repository.user.cache.SuperManagerCache(preferenceStore.get()))));
        userCacheManagerProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.cache.UserCacheManager_Factory.create(userCacheManagerMembersInjector));
        cacheStore = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.cache.DefinitionCache_Factory.create());
        diskUserCacheProvider = userCacheProvider;
        backupUserCacheProvider = userCacheProvider;
        primaryUserCache = userCacheProvider;
        secondaryUserCache = userCacheProvider;
        memoryUserCache = userCacheProvider;
        preferenceUserCache = userCacheProvider;
        playerLogRepository = () -> userSettingRepositoryImplProvider.get();
        fallbackUserCache = userCacheProvider;
        primaryUserCacheProvider = userCacheProvider;
        secondaryUserCacheProvider = userCacheProvider;
        localUserCacheProvider = userCacheProvider;
        userCacheDataSourceProvider = com.selterel.basedata.repository.user.datasource.CacheUserDataSourceFactory.create(userCacheManagerProvider);
        anchorEarningRepositoryImplProvider = () -> remoteViewHistoryDataRepositoryProvider.get();
        subscribedIdsRepositoryProvider = () -> sportRoomDataRepositoryProvider.get();
        sharedUserCache = userCacheProvider;
        bannerRepository = subscribedIdsRepositoryProvider;
        userCacheProvider2 = userCacheProvider;
        userCacheProvider3 = userCacheProvider;
        cacheUserDataSourceProvider = userCacheDataSourceProvider;
        memoryUserCacheProvider = userCacheProvider;
        taskRepositoryImplProvider = () -> taskRepositoryProvider.get();
        userCacheStoreProvider = userCacheProvider;
        userCacheStoreProvider2 = userCacheProvider;
        userCacheStoreProvider3 = userCacheProvider;
    }

    // Root wiring: the use cases.
    private void initializeDomain(Builder builder) {
        paramsMapperDep = com.selterel.basedomain.biz.msg.entity.ParamsMapper_Factory.create();
        pushMessageDbInjector = com.selterel.basedomain.biz.im.PushMessageDbMembersInjector.create(dbUtils);
        pushMessageDbProvider = com.selterel.basedomain.biz.im.PushMessageDbFactory.create(pushMessageDbInjector);
        imGroupFactory = pushMessageDbProvider;
        myMessageGroupInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector.create(MembersInjectors.noOp(), imGroupFactory);
        roomTaskUseCaseProvider = () -> missionReportUseCaseProvider.get();
        userInfoServiceProvider = () -> vipRepositoryProvider.get();
        messageCenterProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideMessageBus());
        messageProvider = messageCenterProvider;
        subscribeUseCaseMembersInjector = com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector.create(MembersInjectors.noOp(), messageProvider);
        roomJoinServiceProvider = () -> roomRepositoryProvider.get();
        notificationServiceProvider = () -> searchRepositoryProvider.get();
        deleteAllVhUseCase = () -> deleteAllVhUseCaseProvider.get();
        eventFeature = () -> contextRepositoryProvider.get();
        loggerFeature = () -> userSettingRepositoryProvider.get();
        hotWordServiceProvider = () -> hotWordRepositoryProvider.get();
        pushMessageDbMembersInjector = pushMessageDbInjector;
        myMessageGroupUseCaseMembersInjector = myMessageGroupInjector;
        anchorEarningServiceProvider = () -> remoteViewHistoryRepositoryProvider.get();
        syncViewHistoryUseCaseProvider = () -> viewHistorySyncUseCaseProvider.get();
        dbUtilsProvider = dbUtils;
        groupMembers = pushMessageDbInjector;
        accountRepository = () -> vipRepositoryProvider.get();
        columnStore = () -> columnsRepositoryProvider.get();
        serverTime = () -> timeSourceProvider.get();
        viewHistoryManagerProvider = syncViewHistoryUseCaseProvider;
        provideSearchProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideSearchRepositoryFactory.create(builder.dataModule, () -> searchRepositoryImplProvider.get()));
        accountInfoUseCaseProvider = () -> loginStateUseCaseProvider.get();
        schedulerProviderProvider = schedulerProvider;
        msgQueueProvider = messageCenterProvider;
        rankRepositoryProvider = () -> roomStatusRepositoryProvider.get();
        missionRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideTaskRepositoryFactory.create(builder.dataModule, () -> taskRepositoryProvider.get()));
        userTaskRepositoryProvider = () -> dailyTaskRepositoryProvider.get();
        challengeRepositoryProvider = () -> passportRepositoryProvider.get();
        msgRepositoryProvider = roomJoinServiceProvider;
        sendMsgRepositoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.module.DataModule_ProvideMessageRepositoryFactory.create(builder.dataModule, () -> messageRepositoryImplProvider.get()));
        imMessageUseCaseMembersInjector = pushMessageDbInjector;
        imMessageUseCaseProvider = pushMessageDbProvider;
        suiPaiRepositoryProvider = () -> roomStatusRepositoryProvider.get();
        messageDispatcherProvider = messageCenterProvider;
        notificationRepositoryProvider = notificationServiceProvider;
    }

    // Root wiring: the navigators, presenters and injectors; then the pieces' API and SDK providers.
    private void initializeFeatures(Builder builder) {
        accountCacheProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideAccountCache());
        accountCache = accountCacheProvider;
        appContext = contextProvider;
        appDataStore = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideCacheStore(appContext.get()));
        prefsStore = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideAccountPrefs(appContext.get()));
        cacheFacade = com.selterel.basedata.cache.CacheFacadeFactory.create(appDataStore, prefsStore);
        dataConfigProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideCacheFacade(cacheFacade.get()));
        entityMapperMembersInjector = com.selterel.basedomain.entity.EntityMapper_MembersInjector.create(accountCache);
        entityMapperProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedomain.entity.EntityMapper_Factory.create(entityMapperMembersInjector));
        dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(MembersInjectors.noOp(), entityMapperProvider);
        dataEntityMapperProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.entity.mapper.EntityMapper_Factory.create(dataEntityMapperMembersInjector, accountCache));
        imChatRepository = com.selterel.basedata.repository.im.LocalRepositoryFactory.create(dbUtils, dataConfigProvider, dataEntityMapperProvider, accountCache);
        imLocalStore = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideImLocalStore(imChatRepository.get()));
        chatMessageHandlerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.personal.im.IMConnectionManagerFactory.create(imLocalStore, accountCacheProvider));
        chatMessageHandler = chatMessageHandlerProvider;
        eventBus = com.selterel.tga.event.AccountEventHandlerFactory.create(accountCache, chatMessageHandler);
        accountEventHandler = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppAccountEventHandlerFactory.create(builder.appModule, eventBus));
        apiServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideAccountApi(accountCache.get(), accountEventHandler.get()));
        mapBinding2 = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideServiceClassMap());
        headerInterceptor = dagger.internal.DoubleCheck.provider(com.selterel.basedata.net.interceptor.TraceInterceptor_Factory.create(MembersInjectors.noOp(), appContext));
        mapBinding = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideEidRequestMap());
        headerInterceptorProvider = com.selterel.basedata.net.interceptor.HeaderMapInterceptor_Factory.create(MembersInjectors.noOp(), contextProvider, accountCacheProvider, mapBinding);
        httpInterceptor = com.selterel.basedata.net.interceptor.CookieJarInterceptor_Factory.create(apiServiceProvider);
        lzSdkInterceptorBinding = com.selterel.tga.sdk.LzSdkInterceptor_Factory.create();
        signInterceptor = com.selterel.basedata.net.interceptor.AccountHeaderInterceptor_Factory.create(MembersInjectors.noOp(), accountCache, mapBinding);
        setBinding = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideInterceptors(headerInterceptor.get(), signInterceptor.get(), headerInterceptorProvider.get(), errorInterceptorBinding.get(), httpInterceptor.get(), cacheInterceptorProvider.get(), lzSdkInterceptorBinding.get()));
        apiClient = dagger.internal.DoubleCheck.provider(com.selterel.basedata.net.api2.ApiClientProviderFactory.create(appContext, mapBinding2, setBinding, apiServiceProvider));
        preferenceStore = dataConfigProvider;
        userRepositoryProvider = com.selterel.basedata.repository.UserRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        userRoomServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideUserService(userRepositoryProvider.get()));
        messageRepository2 = userRoomServiceProvider;
        kickOutUseCaseDep = com.selterel.basedomain.biz.KickOutUseCaseFactory.create(MembersInjectors.noOp(), messageRepository2);
        deleteBlockedUserUseCaseDep = com.selterel.basedomain.biz.DeleteBlockedUserUseCaseFactory.create(MembersInjectors.noOp(), messageRepository2);
        blockUseCaseDep = com.selterel.basedomain.biz.BlockUseCaseFactory.create(MembersInjectors.noOp(), messageRepository2);
        deleteAdminUseCaseDep = com.selterel.basedomain.biz.DeleteAdminUseCaseFactory.create(MembersInjectors.noOp(), messageRepository2);
        addAdminUseCaseDep = com.selterel.basedomain.biz.AddAdminUseCase_Factory.create(MembersInjectors.noOp(), messageRepository2);
        myPackageRepositoryProvider = com.selterel.basedata.repository.MyPackageRepositoryFactory.create(MembersInjectors.noOp(), () -> timeSourceProvider.get(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        myPackageRepository = myPackageRepositoryProvider;
        collectServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideBackpackService(myPackageRepository.get()));
        channelRepository = collectServiceProvider;
        userCollectUseCaseBinding2 = com.selterel.basedomain.biz.UserCollectUseCaseFactory.create(MembersInjectors.noOp(), channelRepository);
        cookieMatrixInterceptor = com.selterel.basedata.net.interceptor.CookieMatrixInterceptor_Factory.create(accountCache);
        subListCache = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.cache.SubListCache_Factory.create(preferenceStore));
        followRepository = com.selterel.basedata.repository.FollowRepositoryFactory.create(MembersInjectors.noOp(), subListCache, apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider, cookieMatrixInterceptor);
        apiProvider = followRepository;
        socialServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideSocialService(apiProvider.get()));
        appInfoProvider = socialServiceProvider;
        encryptionMatrixUseCaseBinding2 = com.selterel.basedomain.biz.EncryptionMatrixUseCaseFactory.create(MembersInjectors.noOp(), appInfoProvider);
        encryptedUserCollectUseCaseDep = com.selterel.basedomain.biz.EncryptedUserCollectUseCaseFactory.create(MembersInjectors.noOp(), userCollectUseCaseBinding2, encryptionMatrixUseCaseBinding2);
        userCardUseCaseDep = com.selterel.basedomain.biz.usercard.UserCardUseCaseFactory.create(MembersInjectors.noOp(), messageRepository2);
        userRoomGuardUseCaseBinding = com.selterel.basedomain.biz.guard.UserRoomGuardUseCaseFactory.create(MembersInjectors.noOp(), messageRepository2);
        userApiDataSourceProvider = com.selterel.basedata.repository.user.datasource.RemoteUserDataSourceFactory.create(apiClient, dataEntityMapperProvider, userCacheManagerProvider, preferenceStore);
        localUserDataSourceProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.di.UserDatasourceFactory.create(builder.utilModule, userApiDataSourceProvider));
        userLocalDataSource = localUserDataSourceProvider;
        userDataSourceFactoryMembersInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(userLocalDataSource,
                dagger.internal.DoubleCheck.provider(() -> builder.utilModule.provideSpecialUserDataSource(userCacheDataSourceProvider.get())));
        userDataSourceFactoryProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.datasource.UserDataSourcesFactory.create(userDataSourceFactoryMembersInjector));
        userDataSourcesProvider = userDataSourceFactoryProvider;
        specialUserRepositoryProvider = com.selterel.basedata.repository.user.SpecialUserRepositoryFactory.create(MembersInjectors.noOp(), userDataSourcesProvider, apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        userTypeServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideUserTypeService(specialUserRepositoryProvider.get()));
        accountInfoProvider = userTypeServiceProvider;
        userTypeUseCaseBinding = com.selterel.basedomain.biz.usercard.UserTypeUseCaseFactory.create(MembersInjectors.noOp(), accountInfoProvider);
        userCardPresenterDep = com.selterel.basedomain.biz.usercard.UserCardPresenterFactory.create(MembersInjectors.noOp(), userCardUseCaseDep, userRoomGuardUseCaseBinding, userTypeUseCaseBinding);
        textRepositoryImplBinding = () -> new com.selterel.basedata.repository.TextRepositoryImpl(apiClient.get(), dataEntityMapperProvider.get(), preferenceStore.get(), accountCache.get(), headerInterceptorProvider.get());
        pvUvService = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideStringQueryService(textRepositoryImplBinding.get()));
        userInfoRepository = com.selterel.basedata.repository.UserInfoRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider, cacheStore);
        appConfig = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideLocalStorageService(userInfoRepository.get()));
        oauthInfoUseCaseBinding = () -> new com.selterel.basedomain.biz.userlogin.OauthInfoUseCase(messageRepository2.get(), appConfig.get(), accountEventHandler.get());
        legacyUserCacheBinding = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.cache.LegacyUserCache_Factory.create(preferenceStore, entityMapperProvider));
        baseRepositoryProvider = com.selterel.basedata.repository.BaseRepositoryFactory.create(apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        serviceContextProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideServiceContext(baseRepositoryProvider.get()));
        imRepositoryImplMembersInjector = com.selterel.basedata.repository.im.ImRepositoryMembersInjector.create(MembersInjectors.noOp(), imLocalStore);
        imRepositoryImplProvider = com.selterel.basedata.repository.im.ImRepositoryFactory.create(imRepositoryImplMembersInjector, apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        imServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideImService(imRepositoryImplProvider.get()));
        imGetContactsUseCaseProvider = com.selterel.basedomain.biz.im.ImGetContactsUseCaseFactory.create(MembersInjectors.noOp(), imLocalStore, entityMapperProvider, imServiceProvider);
        authorityRepository = com.selterel.basedata.repository.AuthorityRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider, appContext);
        playbackService = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.providePlaybackService(authorityRepository.get()));
        appInfoUseCaseProvider = com.selterel.basedomain.biz.appinfo.AppInfoUseCaseFactory.create(MembersInjectors.noOp(), playbackService, appConfig, () -> timeSourceProvider.get(), socialServiceProvider);
        appInfoUseCase = appInfoUseCaseProvider;
        chatPresenter = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.personal.im.IMEntityMapper_Factory.create());
        imDataProviderProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.personal.im.ImDataProviderFactory.create(imLocalStore, chatPresenter));
        imPresenter = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.personal.im.ImChatControllerFactory.create(chatPresenter, imDataProviderProvider, imLocalStore, imGetContactsUseCaseProvider));
        appConfigProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.init.AppInitializerFactory.create(appContext, accountCache, serviceContextProvider, imPresenter, appInfoUseCase));
        remoteUserDataSourceProvider = localUserDataSourceProvider;
        updateSpecialUserUseCaseProvider = com.selterel.basedomain.biz.UpdateSpecialUserUseCaseFactory.create(MembersInjectors.noOp(), userTypeServiceProvider);
        actionProvider = () -> appNavigatorProvider.get();
        logoutUseCaseBinding = com.selterel.basedomain.biz.LogoutUseCase_Factory.create(MembersInjectors.noOp(), userRoomServiceProvider);
        homeRepository = com.selterel.basedata.repository.HomeRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        homeServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideHomeService(homeRepository.get()));
        stringUseCaseBinding = com.selterel.basedomain.biz.StringUseCaseFactory.create(MembersInjectors.noOp(), homeServiceProvider);
        commitIMSetUseCaseProvider = com.selterel.basedomain.biz.im.CommitIMSetUseCaseFactory.create(MembersInjectors.noOp(), imServiceProvider);
        getIMSettingUseCaseProvider = com.selterel.basedomain.biz.im.GetIMSettingUseCaseFactory.create(MembersInjectors.noOp(), imServiceProvider);
        inStationMessageUseCaseBinding = com.selterel.basedomain.biz.im.InStationMessageUseCaseFactory.create(MembersInjectors.noOp(), collectServiceProvider);
        personalMessageUseCaseBinding = com.selterel.basedomain.biz.im.PersonalMessageUseCaseFactory.create(MembersInjectors.noOp(), homeServiceProvider);
        myMessageGroupUseCaseProvider = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseFactory.create(myMessageGroupInjector, inStationMessageUseCaseBinding, personalMessageUseCaseBinding, preferenceStore);
        liveRepositoryProvider = userRoomServiceProvider;
        personalUseCase = com.selterel.basedomain.biz.PersonalUseCase_Factory.create(MembersInjectors.noOp(), liveRepositoryProvider);
        livePlayUrlRepositoryBinding = com.selterel.basedata.repository.LivePlayUrlRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider, appConfig);
        roomLiveServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideRoomLiveService(livePlayUrlRepositoryBinding.get()));
        dataStore = roomLiveServiceProvider;
        roomLiveStatePresenter = com.selterel.basedomain.g.RoomLiveStatePresenterFactory.create(MembersInjectors.noOp(), dataStore);
        sdkConfig = serviceContextProvider;
        roomModelUseCaseProvider = com.selterel.basedomain.biz.RoomModelUseCaseFactory.create(MembersInjectors.noOp(), sdkConfig);
        roomModelUseCase = roomModelUseCaseProvider;
        avatarLoaderProvider = com.selterel.tga.clean.init.ImSessionHandlerFactory.create(appContext, serviceContextProvider, myMessageGroupUseCaseProvider, roomModelUseCase, commitIMSetUseCaseProvider, getIMSettingUseCaseProvider, personalUseCase, apiServiceProvider, roomLiveStatePresenter, accountEventHandler, logoutUseCaseBinding, actionProvider, stringUseCaseBinding);
        provideRouterProvider = com.selterel.tga.clean.react.SelteRelReactPackageFactory.create(apiClient);
        reactNativeHostProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.ReactNativeHostFactory.create(builder.reactModule, provideRouterProvider));
        loginManagerProvider = com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase_Factory.create(MembersInjectors.noOp(), appConfig);
        messageTypeMapperProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideMsgTypeIndex(preferenceStore.get()));
        getSelterelUidUseCaseProvider = com.selterel.basedomain.biz.GetSelterelUidUseCaseFactory.create(MembersInjectors.noOp(), userRoomServiceProvider, appConfig);
        appStateHolderProvider = actionProvider;
        liveStateUseCaseProvider = com.selterel.basedomain.biz.LiveStateUseCase_Factory.create(MembersInjectors.noOp(), dataStore);
        subscribeUseCaseProvider = com.selterel.basedomain.biz.SubscribeUseCaseFactory.create(subscribeUseCaseMembersInjector, socialServiceProvider);
        appManagerProvider = com.selterel.basedomain.biz.link.RoomLinkUseCaseFactory.create(MembersInjectors.noOp(), liveStateUseCaseProvider, subscribeUseCaseProvider);
        cacheHelperProvider = () -> netConfigProvider.get();
        yoyoManagerProvider = () -> accountHelperProvider.get();
        yoyoHelperProvider = () -> userInfoHelperProvider.get();
        chatFeatureProvider = () -> viewHistoryHelperProvider.get();
        domainConfigProvider = dataConfigProvider;
        roomRepository = baseRepositoryProvider;
        remoteUserDataSource = localUserDataSourceProvider;
        playerRepositoryProvider = com.selterel.basedata.repository.PlayerRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider, appConfig);
        playerConfigServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.providePlayerConfigService(playerRepositoryProvider.get()));
        checkHardSpeedUseCaseProvider = () -> new com.selterel.basedomain.biz.welcome.CheckHardSpeedUseCase(playerConfigServiceProvider.get());
        checkHardSpeedUseCase = checkHardSpeedUseCaseProvider;
        playerAllConfigUseCaseProvider = com.selterel.basedomain.biz.playerconfig.PlayerAllConfigUseCase_Factory.create(MembersInjectors.noOp(), playerConfigServiceProvider);
        playerUrlConfigUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase(playerConfigServiceProvider.get(), appConfig.get());
        playerVideoConfigUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.PlayerVideoConfigUseCase(appConfig.get());
        playerVideoConfigUseCase = playerVideoConfigUseCaseProvider;
        saveCurDefinitionUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.SaveCurDefinitionUseCase(appConfig.get());
        saveRateLevelUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.SaveRateLevelUseCase(appConfig.get());
        tvkDefinitionUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.TvkDefinitionUseCase(appConfig.get(), playerConfigServiceProvider.get(), entityMapperProvider.get());
        playerConfig = () -> new com.selterel.basedomain.biz.playerconfig.PlayerConfigManager(checkHardSpeedUseCase.get(), playerAllConfigUseCaseProvider.get(), tvkDefinitionUseCaseProvider.get(), playerUrlConfigUseCaseProvider.get(), saveRateLevelUseCaseProvider.get(), playerVideoConfigUseCase.get(), saveCurDefinitionUseCaseProvider.get());
        avatarLoader = avatarLoaderProvider;
        reactNativeHost = reactNativeHostProvider;
        loginManager = loginManagerProvider;
        selteRelApi = () -> selteRelApiProvider.get();
        getSelterelUidUseCase = getSelterelUidUseCaseProvider;
        appStateHolder = com.selterel.tga.clean.action.AccountActionInitFactory.create(MembersInjectors.noOp(), () -> routeActionProvider.get(), accountCache);
        roomLinkUseCase = appManagerProvider;
        cacheHelper = () -> netConfigProvider.get();
        accountUserModel = () -> accountHelperProvider.get();
        roomManagerInteraction = () -> userInfoHelperProvider.get();
        chatFeature = () -> viewHistoryHelperProvider.get();
        dataEntityMapperMembers = dataEntityMapperMembersInjector;
        basedataRepositoryInjector = imRepositoryImplMembersInjector;
        userInfoRepositoryProvider = userInfoRepository;
        followRepositoryProvider = followRepository;
        superManagerCacheProvider = com.selterel.basedata.repository.user.cache.SuperManagerCache_Factory.create(preferenceStore);
        cachedUserDataSourceProvider = localUserDataSourceProvider;
        updateSubCacheUseCaseProvider = com.selterel.basedomain.biz.UpdateSubCacheUseCaseFactory.create(MembersInjectors.noOp(), socialServiceProvider, accountEventHandler);
        loginUseCaseProvider = () -> selteRelApiProvider.get();
        yiZhanRepositoryProvider = serviceContextProvider;
        imRepositoryProvider = imServiceProvider;
        socialRepositoryProvider = socialServiceProvider;
        userCardRepositoryProvider = userTypeServiceProvider;
        commonRepositoryProvider = homeServiceProvider;
        streamRepositoryProvider = roomLiveServiceProvider;
        viewHelperProvider = () -> imageLoaderProvider.get();
        actionHandlerProvider = () -> routeActionProvider.get();
        imDataSourceProvider = imLocalStore;
        imMessageCacheProvider = imLocalStore;
        basedataRepository = imRepositoryImplProvider;
        configProvider = playbackService;
        lazyUserDataSource = userDataSourceFactoryMembersInjector;
        updateSubCacheUseCase = updateSubCacheUseCaseProvider;
        contactsCacheHelper = imServiceProvider;
        getContactsUseCase = imGetContactsUseCaseProvider;
        serverTimeManager = com.selterel.basedomain.time.ServerTimeManagerFactory.create(appContext, accountCache, preferenceStore);
        imRepositoryMembersInjector = imRepositoryImplMembersInjector;
        updateSpecialUserUseCase = updateSpecialUserUseCaseProvider;
        commonMsgRepository = messageTypeMapperProvider;
        roomListUseCaseBinding = com.selterel.basedomain.biz.RoomListUseCaseFactory.create(MembersInjectors.noOp(), homeServiceProvider);
        globalSettingUseCaseProvider = com.selterel.basedomain.biz.GlobalSettingUseCaseFactory.create(MembersInjectors.noOp(), homeServiceProvider, commonMsgRepository);
        globalUseCaseProvider = com.selterel.basedomain.biz.group.GlobalUseCaseFactory.create(MembersInjectors.noOp(), globalSettingUseCaseProvider, updateSpecialUserUseCase, playerConfig, updateSubCacheUseCase, roomListUseCaseBinding, syncViewHistoryUseCaseProvider);
        selterelUidUseCaseProvider = getSelterelUidUseCaseProvider;
        accountEventHandlerProvider = accountEventHandler;
        providesCookieMatrixInterceptorProvider = cookieMatrixInterceptor;
        providesFollowRepositoryProvider = followRepository;
        provideSocialServiceProvider = socialServiceProvider;
        userDataSourceProvider = localUserDataSourceProvider;
        remoteUserDataSourceProvider2 = localUserDataSourceProvider;
        userDataSourcesMembersInjector = userDataSourceFactoryMembersInjector;
        getAccountInfoUseCaseProvider = userTypeServiceProvider;
        provideBackpackServiceProvider = collectServiceProvider;
        provideUserServiceProvider = userRoomServiceProvider;
        personalUseCaseProvider = personalUseCase;
        provideRoomLiveServiceProvider = roomLiveServiceProvider;
        provideAppNavigatorProvider = actionProvider;
        provideMainReactPackageProvider = reactNativeHostProvider;
        provideAutoLoginCheckUseCaseProvider = loginManagerProvider;
        addMsgIndexProvider = messageTypeMapperProvider;
        exchangeRepositoryImplProvider = com.selterel.basedata.repository.ExchangeRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        exchangeRepositoryProvider = exchangeRepositoryImplProvider;
        provideExchangeServiceProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideExchangeService(exchangeRepositoryProvider.get()));
        screenUtilProvider = () -> imageLoaderProvider.get();
        getSubscribeUseCaseProvider = subscribeUseCaseProvider;
        traceInterceptorProvider = headerInterceptor;
        apiClientProvider = apiClient;
        imMessageConverterProvider = chatPresenter;
        imChatControllerProvider = imPresenter;
        configRepositoryProvider = playbackService;
        cookieJarInterceptorProvider = httpInterceptor;
        networkUserDataSourceProvider = localUserDataSourceProvider;
        playerConfigManagerProvider = playerConfig;
        imSessionUseCaseProvider = com.selterel.basedomain.biz.im.ImSessionUseCase_Factory.create(MembersInjectors.noOp(), imServiceProvider);
        reportRepositoryImplBinding = com.selterel.basedata.repository.ReportRepositoryFactory.create(MembersInjectors.noOp(), apiClient, dataEntityMapperProvider, preferenceStore, accountCache, headerInterceptorProvider);
        reportRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.provideReportService(reportRepositoryImplBinding.get()));
        reportUseCaseProvider = com.selterel.basedomain.biz.ReportUseCaseFactory.create(MembersInjectors.noOp(), reportRepositoryProvider);
        selteRelReactPackageProvider = provideRouterProvider;
        selteRelApiMembersInjector = com.selterel.tga.sdk.SelteRelApi_MembersInjector.create(actionProvider, loginManager);
        userBalanceUseCaseProvider = () -> new com.selterel.basedomain.biz.userlogin.BalanceUseCase(messageRepository2.get());
        shareUseCaseProvider = appManagerProvider;
        loginActionProvider = () -> liveRoomActionProvider.get();
        guardRoomActionProvider = () -> userPageActionProvider.get();
        subscribeListUseCaseProvider = com.selterel.basedomain.biz.search.StreamListUseCaseFactory.create(MembersInjectors.noOp(), homeServiceProvider);
        subListCacheProvider = subListCache;
        vipConfigCacheProvider = com.selterel.basedata.repository.user.cache.VipConfigCache_Factory.create(preferenceStore, appContext, apiClient);
        pPStreamRepositoryBinding = () -> new com.selterel.basedata.repository.PPStreamRepository(apiClient.get(), dataEntityMapperProvider.get(), preferenceStore.get(), accountCache.get(), headerInterceptorProvider.get());
        pPStreamServiceBinding = dagger.internal.DoubleCheck.provider(() -> builder.dataModule.providePPStreamService(pPStreamRepositoryBinding.get()));
        followUseCaseProvider = () -> new com.selterel.basedomain.biz.follow.PPStreamListUseCase(pPStreamServiceBinding.get());
        homeStreamUseCaseProvider = com.selterel.basedomain.biz.HomeStreamUseCaseFactory.create(MembersInjectors.noOp(), homeServiceProvider);
        accountActionProvider = appStateHolder;
        roomProxyProvider = () -> viewHistoryHelperProvider.get();
        headerMapInterceptorProvider = headerInterceptorProvider;
        accountHeaderInterceptorProvider = signInterceptor;
        imManagerProvider = imPresenter;
        accountEventHandlerImplProvider = eventBus;
        localViewHistoryRepositoryProvider = serviceContextProvider;
        accountRepositoryProvider = appConfig;
        appContextHolderProvider = appConfigProvider;
        pageRouterProvider = actionProvider;
        appStateProvider = avatarLoaderProvider;
        favoriteUseCaseProvider = () -> new com.selterel.basedomain.biz.follow.FollowListUseCase(pPStreamServiceBinding.get());
        liveRoomRepositoryProvider = serviceContextProvider;
        playbackRepositoryProvider = playbackService;
        userSpaceRepositoryProvider = socialServiceProvider;
        userDataSourceProvider2 = localUserDataSourceProvider;
        userDataRepositoryProvider = userRepositoryProvider;
        baseDataRepositoryProvider = baseRepositoryProvider;
        profileRepositoryProvider = userRoomServiceProvider;
        messageFilterProvider = messageTypeMapperProvider;
        appEnvironmentProvider = appConfigProvider;
        subscribeRepositoryProvider = socialServiceProvider;
        appRouterProvider = actionProvider;
        initApiProviders(builder);
        initSdkProviders(builder);
    }
}
