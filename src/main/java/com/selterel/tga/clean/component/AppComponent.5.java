package com.selterel.tga.clean.component;

import android.content.Context;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.MyPackageRepository;
import com.selterel.basedata.repository.UserInfoRepository;
import com.selterel.basedata.repository.SubscribedIdsRepository;
import com.selterel.basedata.repository.FollowRepository;
import com.selterel.basedata.repository.user.cache.SuperManagerCache;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.AnchorEarningRepositoryImpl;
import com.selterel.basedomain.biz.ActivityCenterUseCase;
import com.selterel.basedomain.biz.ChallengeMissionInfoUseCase;
import com.selterel.basedomain.biz.CheckFansUseCase;
import com.selterel.basedomain.biz.CheckStarsUserCase;
import com.selterel.basedomain.biz.EncryptionMatrixUseCase;
import com.selterel.basedomain.biz.GetRankListUseCase;
import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.GetSportRankTopListUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.LoyalFansUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.UpdateSubCacheUseCase;
import com.selterel.basedomain.biz.UserCollectUseCase;
import com.selterel.basedomain.biz.UserRoomIdentityUseCase;
import com.selterel.basedomain.biz.UserVehicleInfoUseCase;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.basedomain.biz.im.ImMsgUseCase;
import com.selterel.basedomain.biz.im.ImOnlineUseCase;
import com.selterel.basedomain.biz.im.ImUserDataUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.SendImMessageUseCase;
import com.selterel.basedomain.biz.im.PushMessageDb;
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
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.biz.usertask.UserTaskGetResultUseCase;
import com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase;
import com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCase;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase;
import com.selterel.basedomain.biz.welcome.CheckHardSpeedUseCase;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.AnchorEarningService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.basedomain.entity.EntityMapper;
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
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.views.UpgradeGiftDialogFragment;
import com.selterel.tga.sdk.views.UpgradeGiftPresenter;

/*
 * App-level dependency component. It holds the providers and members injectors
 * for repositories, caches, use cases and presenters, plus the nested activity
 * component and its fragment component.
 */
public final class AppComponent implements ApplicationComponent {

    /**
     * Each field is either a javax.inject.Provider, which hands out an instance on each get(), or
     * a dagger.MembersInjector, which fills the injected fields of an instance created elsewhere.
     * Whether get() returns a shared or a fresh instance depends on how the binding is scoped, so
     * callers should not assume one or the other.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.cache.DataCache> dataCacheProvider;
    private javax.inject.Provider<UserInfoRepository> userInfoRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.service.UserInfoService> userInfoServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.data.account.AccountStorage> accountStorageProvider;
    private javax.inject.Provider<com.selterel.basedomain.data.account.AccountManager> accountManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserInfoCache> userInfoCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderInterceptor> headerInterceptorProvider;
    /**
     * FollowRepository and SocialService are declared as separate providers. Changing the
     * repository type also means checking every provider that depends on it.
     */
    private javax.inject.Provider<FollowRepository> followRepositoryProvider;
    private javax.inject.Provider<SocialService> socialServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.appinfo.AppInfoUseCase> appInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.common.AppInfoHelper> appInfoHelperProvider;
    /**
     * PushMessageDb has both a members injector and a provider. The injector is for instances
     * built outside this component, and the provider is for instances the component builds. Keep
     * the two consistent when the class's injected fields change.
     */
    private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
    private javax.inject.Provider<PushMessageDb> pushMessageDbProvider;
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
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserApiDataSource> userApiDataSourceProvider;
    /**
     * Both the remote and the cached data source are typed as UserDataSource. As with the caches,
     * only the field name distinguishes them, and swapping them still compiles.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> remoteUserDataSourceProvider;
    /**
     * The concrete UserCacheDataSource is provided separately from the UserDataSource-typed cached
     * source that uses it.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserCacheDataSource> userCacheDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> cachedUserDataSourceProvider;
    /**
     * UserDataSourceFactory gets an injector as well as a provider. The factory therefore receives
     * its sources through field injection.
     */
    private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSourceFactory> userDataSourceFactoryMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSourceFactory> userDataSourceFactoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.UserDataRepositoryImpl> userDataRepositoryImplProvider;
    /**
     * UserTypeService sits beside the user repository providers. Its binding is separate from
     * them.
     */
    private javax.inject.Provider<UserTypeService> userTypeServiceProvider;
    private javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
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
    /**
     * The application-wide Context is provided here. Anything kept at app level should take this
     * Context rather than one from an activity.
     */
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginUseCase> loginUseCaseProvider;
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
    private javax.inject.Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;
    private javax.inject.Provider<DelViewHistoryUseCase> delViewHistoryUseCaseProvider;
    private javax.inject.Provider<SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider;
    private javax.inject.Provider<UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider;
    private javax.inject.Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.SyncViewHistoryUseCase> syncViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.device.DeviceInfoUseCase> deviceInfoUseCaseProvider;
    private javax.inject.Provider<SubscribedIdsRepository> subscribedIdsRepositoryProvider;

    /**
     * This is a non-static inner class, so it can reach every provider of the enclosing
     * AppComponent. Each instance is tied to one AppComponent. The final activityModule is set
     * once and cannot be replaced afterwards.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private final com.selterel.tga.clean.di.module.ActivityModule activityModule;

        /**
         * This class is nested inside the activity component, so it can reach both the
         * activity-level state and the app-level providers. A fragment component cannot exist
         * without an enclosing activity component.
         */
        private final class FragmentComponentImpl implements FragmentComponent {
            /**
             * Most presenters here are provided and then passed on through the members injector of
             * their fragment or dialog. Some dialogs have only an injector and no presenter
             * provider of their own.
             */
            private dagger.MembersInjector<MyMsgDetailDialogFragment> myMsgDetailDialogFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImReportPresenter> imReportPresenterProvider;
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
            private javax.inject.Provider<com.selterel.tga.clean.personal.im.IMChatPresenter> imChatPresenterProvider;
            private dagger.MembersInjector<IMChatFragment> imChatFragmentMembersInjector;
            private javax.inject.Provider<GetRankListUseCase> getRankListUseCaseProvider;
            private javax.inject.Provider<SportRankListUseCase> sportRankListUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListPresenter> tabContributeListPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.CommonLivePresenter> commonLivePresenterProvider;
            private javax.inject.Provider<SendMsgUseCase> sendMsgUseCaseProvider;
            private javax.inject.Provider<com.selterel.liveroom.LiveVerticalTabPresenter> liveVerticalTabPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.usercard.UserCardPresenter> userCardPresenterProvider;
            private dagger.MembersInjector<LiveVerticalTabFragment> liveVerticalTabFragmentMembersInjector;
            private javax.inject.Provider<ChallengeMissionInfoUseCase> challengeMissionInfoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.challenges.ChallengeDialogPresenter> challengeDialogPresenterProvider;
            private dagger.MembersInjector<ChallengeDialogFragment> challengeDialogFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.UpgradeGiftUseCase> upgradeGiftUseCaseProvider;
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
            private javax.inject.Provider<com.selterel.tga.clean.search.SearchHeaderPresenter> searchHeaderPresenterProvider;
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
            private javax.inject.Provider<com.selterel.tga.clean.sportsroom.rank.SportRankTabPresenter> sportRankTabPresenterProvider;
            private dagger.MembersInjector<SportRankTabFragment> sportRankTabFragmentMembersInjector;
            private javax.inject.Provider<WeekStarUseCase> weekStarUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.contributelist.weekstar.WeekStarTabPresenter> weekStarTabPresenterProvider;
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
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMsgPresenter> sendMsgPresenterProvider;
            private javax.inject.Provider<UserTaskDotUPluUserCase> userTaskDotUPluUserCaseProvider;
            private javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider;
            /**
             * BaseDataRepository and BaseUseCase have their own injectors. They fill the fields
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
            private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSourceFactory> userDataSourceFactoryMembersInjector;
            private dagger.MembersInjector<com.selterel.basedomain.biz.base.BaseUseCase> baseUseCaseMembersInjector;
            private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembersInjector;
            private dagger.MembersInjector<SelteRelSdk> selteRelSdkMembersInjector;
            /**
             * The search use cases, presenters and fragment injectors are grouped from here on,
             * for room, recommend and host results.
             */
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchRoomUseCase> searchRoomUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomPresenter> searchRoomPresenterProvider;
            private dagger.MembersInjector<SearchRoomFragment> searchRoomFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchRecommendUseCase> searchRecommendUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchrec.SearchRePresenter> searchRePresenterProvider;
            private dagger.MembersInjector<SearchReFragment> searchReFragmentMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchHostUseCase> searchHostUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchhost.SearchHostPresenter> searchHostPresenterProvider;
            private dagger.MembersInjector<SearchHostFragment> searchHostFragmentMembersInjector;
            /**
             * The stars check and fans check are separate use cases. Both are declared just before
             * the relation-list presenter.
             */
            private javax.inject.Provider<CheckStarsUserCase> checkStarsUserCaseProvider;
            private javax.inject.Provider<CheckFansUseCase> checkFansUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.relation.TabRelationListPresenter> tabRelationListPresenterProvider;
            private dagger.MembersInjector<TabRelationListFragment> tabRelationListFragmentMembersInjector;
            private javax.inject.Provider<UseCaseGetReplayListForDisplay> useCaseGetReplayListForDisplayProvider;
            private javax.inject.Provider<DeleteVideoPlaybackUserCase> deleteVideoPlaybackUserCaseProvider;
            private javax.inject.Provider<StickRecommendVideoUseCase> stickRecommendVideoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.playback.VideoPlaybackPresenter> videoPlaybackPresenterProvider;
            private dagger.MembersInjector<VideoPlaybackFragment> videoPlaybackFragmentMembersInjector;
            private dagger.MembersInjector<TabContributeFragment> tabContributeFragmentMembersInjector;
            private javax.inject.Provider<LoyalFansUseCase> loyalFansUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubPresenter> tabLoyalFansSubPresenterProvider;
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
        }
    }
}
