package com.selterel.tga.clean.di.component;

import android.content.Context;
import com.selterel.basedata.config.DataSettings;
import com.selterel.basedata.di.RepositoryModule;
import com.selterel.basedata.net.interceptor.HeaderInterceptor;
import com.selterel.basedata.repository.BaseDataRepository;
import com.selterel.basedata.repository.local.ChatRepositoryImpl;
import com.selterel.basedata.repository.user.UserDataRepository;
import com.selterel.basedata.repository.user.cache.MemoryUserCache;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector;
import com.selterel.basedata.repository.user.cache.UserCacheStore;
import com.selterel.basedata.repository.user.datasource.LocalUserDataSource;
import com.selterel.basedata.repository.user.datasource.RemoteUserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSourceFactory;
import com.selterel.basedata.repository.user.datasource.UserDataSourceFactory_MembersInjector;
import com.selterel.basedomain.app.AppEnvironment;
import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.ChallengeMissionInfoUseCase;
import com.selterel.basedomain.biz.ChallengeMissionInfoUseCase_Factory;
import com.selterel.basedomain.biz.FansListUseCase_Factory;
import com.selterel.basedomain.biz.FollowListUseCase_Factory;
import com.selterel.basedomain.biz.GlobalConfigUseCase;
import com.selterel.basedomain.biz.MsgHistoryUseCase_Factory;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.ProfileUseCase_Factory;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.UserSpaceInfoUseCase_Factory;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.basedomain.biz.im.ImReportUseCase;
import com.selterel.basedomain.biz.msg.MessageCenter;
import com.selterel.basedomain.biz.msg.common.MessageFilter;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper_Factory;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.task.TaskUseCase;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.biz.welcome.CheckHardSpeedUseCase;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.basedomain.repository.ChallengeRepository;
import com.selterel.basedomain.repository.CommonRepository;
import com.selterel.basedomain.repository.ConfigRepository;
import com.selterel.basedomain.repository.GiftRepository;
import com.selterel.basedomain.repository.LiveRoomRepository;
import com.selterel.basedomain.repository.MissionRepository;
import com.selterel.basedomain.repository.MsgRepository;
import com.selterel.basedomain.repository.PlaybackRepository;
import com.selterel.basedomain.repository.ProfileRepository;
import com.selterel.basedomain.repository.RechargeRepository;
import com.selterel.basedomain.repository.SendMsgRepository;
import com.selterel.basedomain.repository.StatisticsRepository;
import com.selterel.basedomain.repository.StreamRepository;
import com.selterel.basedata.repository.TaskRepository;
import com.selterel.basedomain.repository.UserRepository;
import com.selterel.basedomain.repository.UserSpaceRepository;
import com.selterel.basedomain.repository.UserTaskRepository;
import com.selterel.basedomain.repository.local.LocalMsgRepository;
import com.selterel.liveroom.LiveVerticalTabFragment;
import com.selterel.liveroom.LiveVerticalTabPresenter;
import com.selterel.tga.activity.WebViewFragment;
import com.selterel.tga.clean.base.AppConfig;
import com.selterel.tga.clean.challenges.ChallengeDialogFragment;
import com.selterel.tga.clean.challenges.ChallengePresenter;
import com.selterel.tga.clean.commonlive.CommonLivePresenter;
import com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment;
import com.selterel.tga.clean.di.common.PresenterHost;
import com.selterel.tga.clean.hometab.tabSub.TabSubFragment;
import com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.personal.im.ImReportDialog;
import com.selterel.tga.clean.personal.im.ImSettingFragment;
import com.selterel.tga.clean.usercard.UserCardManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;
import com.selterel.tga.sdk.views.UpgradeGiftDialogFragment_MembersInjector;
import com.selterel.tga.sdk.views.UpgradeGiftPresenter;
import com.selterel.tga.sdk.views.UpgradeGiftPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Generated Dagger component that wires the app's providers and members injectors.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<LiveRoomRepository> liveRoomRepositoryProvider;
    private Provider<PlaybackRepository> playbackRepositoryProvider;
    private Provider<GiftRepository> giftRepositoryProvider;
    private Provider<UserSpaceRepository> userSpaceRepositoryProvider;
    /**
     * First of three providers of the same type, UserCacheStore. The numeric suffixes only keep
     * the fields distinct, and the order in which they are passed to
     * UserCacheManager_MembersInjector is what matters.
     */
    private Provider<UserCacheStore> userCacheStoreProvider;
    private Provider<UserCacheStore> userCacheStoreProvider2;
    private Provider<MemoryUserCache> memoryUserCacheProvider;
    private Provider<UserCacheStore> userCacheStoreProvider3;
    private MembersInjector<UserCacheManager> userCacheManagerMembersInjector;
    private Provider<UserCacheManager> userCacheManagerProvider;
    private Provider<LocalUserDataSource> localUserDataSourceProvider;
    /**
     * Two UserDataSource providers share one type. userDataSourceProvider and
     * userDataSourceProvider2 are told apart only by their position when passed to
     * UserDataSourceFactory_MembersInjector.
     */
    private Provider<UserDataSource> userDataSourceProvider;
    private Provider<RemoteUserDataSource> remoteUserDataSourceProvider;
    private Provider<UserDataSource> userDataSourceProvider2;
    private MembersInjector<UserDataSourceFactory> userDataSourceFactoryMembersInjector;
    private Provider<UserDataSourceFactory> userDataSourceFactoryProvider;
    private Provider<UserDataRepository> userDataRepositoryProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
    private Provider<BaseDataRepository> baseDataRepositoryProvider;
    private Provider<ConfigRepository> configRepositoryProvider;
    private Provider<CheckHardSpeedUseCase> checkHardSpeedUseCaseProvider;
    private Provider<MissionRepository> missionRepositoryProvider;
    private Provider<GetIMSettingUseCase> getIMSettingUseCaseProvider;
    private Provider<ProfileRepository> profileRepositoryProvider;
    private Provider<PersonalUseCase> personalUseCaseProvider;
    private Provider<StatisticsRepository> statisticsRepositoryProvider;
    private Provider<AppNavigator> appNavigatorProvider;
    private Provider<AppConfig> appConfigProvider;
    private Provider<MessageFilter> messageFilterProvider;
    private Provider<GlobalConfigUseCase> globalConfigUseCaseProvider;
    private Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;
    private Provider<TaskRepository> taskRepositoryProvider;
    private Provider<TaskUseCase> taskUseCaseProvider;
    private Provider<CommonRepository> commonRepositoryProvider;
    private Provider<AccountCache> accountCacheProvider;
    private Provider<UserTaskRepository> userTaskRepositoryProvider;
    private Provider<ChallengeRepository> challengeRepositoryProvider;
    private Provider<RechargeRepository> rechargeRepositoryProvider;
    private Provider<MessageCenter> messageCenterProvider;
    private Provider<MsgRepository> msgRepositoryProvider;
    private Provider<StreamRepository> streamRepositoryProvider;
    /**
     * Shared executor passed to the message parser, so parsing work runs on whatever this single
     * binding supplies.
     */
    private Provider<Executor> executorProvider;
    private Provider<SendMsgRepository> sendMsgRepositoryProvider;
    /**
     * Maps a class to a string name and is exposed as a provider like every other binding in this
     * component.
     */
    private Provider<Map<Class<?>, String>> classNameMapProvider;
    private Provider<HeaderInterceptor> headerInterceptorProvider;
    private Provider<DataSettings> dataSettingsProvider;
    private Provider<AppEnvironment> appEnvironmentProvider;
    private Provider<EntityMapper> entityMapperProvider;

    /**
     * Activity-scoped subcomponent. It is an inner class, so it reads the outer component's
     * providers through DaggerAppComponent.this and shares their instances and scopes. It adds
     * only activity-level bindings such as the presenter host and the context.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private Provider<PresenterHost> presenterHostProvider;
        private Provider<Context> contextProvider;
        private Provider<LocalMsgRepository> localMsgRepositoryProvider;
        private MembersInjector<EntityMapper> entityMapperMembersInjector;
        private MembersInjector<ChatRepositoryImpl> chatRepositoryImplMembersInjector;
        private final RepositoryModule repositoryModule;

        /**
         * Fragment-scoped subcomponent nested inside the activity component. Every binding here
         * can draw on both enclosing components. Each initialize method must run before any inject
         * method is called, or the injector fields are still null.
         */
        private final class FragmentComponentImpl implements FragmentComponent {
            private Provider<BlockUseCase> blockUseCaseProvider;
            private MembersInjector<ImSettingFragment> imSettingFragmentMembersInjector;
            private MembersInjector<ImReportDialog> imReportDialogMembersInjector;
            private Provider<ImReportUseCase> imReportUseCaseProvider;
            private Provider<CommonLivePresenter> commonLivePresenterProvider;
            private Provider<SendMsgUseCase> sendMsgUseCaseProvider;
            private Provider<LiveVerticalTabPresenter> liveVerticalTabPresenterProvider;
            private Provider<UserCardManager> userCardManagerProvider;
            private MembersInjector<LiveVerticalTabFragment> liveVerticalTabFragmentMembersInjector;
            private Provider<ChallengeMissionInfoUseCase> challengeMissionInfoUseCaseProvider;
            private Provider<ChallengePresenter> challengePresenterProvider;
            private MembersInjector<ChallengeDialogFragment> challengeDialogFragmentMembersInjector;
            private Provider<UpgradeGiftPresenter> upgradeGiftPresenterProvider;

            // Live room, message, challenge, upgrade gift and recharge bindings.
            private void initializeLiveRoom() {
                // weekStarPresenterProvider is not assigned in this method, so it must be set
                // before initializeLiveRoom runs. Otherwise the injector captures a null provider.
                weekStarTabFragmentMembersInjector = com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment_MembersInjector.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.appNavigatorProvider, weekStarPresenterProvider);
                // The first argument of these factories is MembersInjectors.noOp(), the supertype
                // injector for a class whose supertypes need no field injection.
                liveStreamUseCaseProvider = com.selterel.basedomain.biz.LiveStreamUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.streamRepositoryProvider);
                // The message user info helper is shared by the common live presenter, the send
                // message use case and the vertical tab presenter. It must be created before all
                // three.
                msgUserInfoHelperProvider = com.selterel.basedomain.biz.msg.common.MsgUserInfoHelper_Factory.create(
                        DaggerAppComponent.this.userRepositoryProvider, DaggerAppComponent.this.commonRepositoryProvider);
                taskStatusUseCaseProvider = com.selterel.basedomain.biz.task.TaskStatusUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.taskRepositoryProvider);
                missionUseCaseProvider = com.selterel.basedomain.biz.MissionUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.missionRepositoryProvider);
                // Also a dependency of missionInfoUseCaseProvider below, so it must come before
                // that line.
                userSpaceInfoUseCaseProvider = UserSpaceInfoUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.userSpaceRepositoryProvider);
                // Depends on missionUseCaseProvider and userSpaceInfoUseCaseProvider, created just
                // above. Factories capture the provider references they receive when they are
                // created, so reordering these lines would hand this factory unassigned fields.
                missionInfoUseCaseProvider = com.selterel.basedomain.biz.MissionInfoUseCase_Factory.create(MembersInjectors.noOp(),
                        missionUseCaseProvider, userSpaceInfoUseCaseProvider);
                profileUseCaseProvider = ProfileUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.profileRepositoryProvider);
                msgHistoryUseCaseProvider = MsgHistoryUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.msgRepositoryProvider);
                // The widest use case in this method, with nine dependencies.
                // roomInfoUseCaseProvider is not assigned in this method, so it must already be
                // set before initializeLiveRoom runs. missionInfoUseCaseProvider,
                // profileUseCaseProvider and msgHistoryUseCaseProvider come from the lines above,
                // so this statement must stay after them.
                enterRoomUseCaseProvider = com.selterel.basedomain.biz.EnterRoomUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.msgRepositoryProvider, DaggerAppComponent.this.messageCenterProvider,
                        DaggerAppComponent.this.commonRepositoryProvider, DaggerAppComponent.this.updateSpecialUserUseCaseProvider,
                        roomInfoUseCaseProvider, missionInfoUseCaseProvider, DaggerAppComponent.this.taskUseCaseProvider,
                        profileUseCaseProvider, msgHistoryUseCaseProvider);
                vipDataUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.commonRepositoryProvider);
                // Chains onto vipDataUseCaseProvider from the previous statement, so the two must
                // keep this order.
                vipConfigUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipConfigUseCase_Factory.create(MembersInjectors.noOp(),
                        vipDataUseCaseProvider);
                // The message parser needs vipConfigUseCaseProvider, so the VIP data and VIP
                // config bindings above must be created before it. The executor passed in is the
                // app-level Executor binding.
                msgParserProvider = com.selterel.basedomain.biz.msg.parser.MsgParser_Factory.create(
                        DaggerAppComponent.this.accountCacheProvider, DaggerAppComponent.this.messageFilterProvider,
                        DaggerAppComponent.this.appEnvironmentProvider, vipConfigUseCaseProvider,
                        DaggerAppComponent.this.entityMapperProvider, DaggerAppComponent.this.executorProvider);
                // Mixes scopes. localMsgRepositoryProvider comes from the activity component, and
                // the others come from the app component or from this method.
                // ParamsMapper_Factory.create() takes no arguments because the mapper has no
                // dependencies. msgParserProvider must be created first.
                msgUseCaseProvider = com.selterel.basedomain.biz.msg.MsgUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.messageCenterProvider, ActivityComponentImpl.this.localMsgRepositoryProvider,
                        msgParserProvider, ParamsMapper_Factory.create(), DaggerAppComponent.this.updateSpecialUserUseCaseProvider,
                        DaggerAppComponent.this.liveRoomRepositoryProvider);
                sendEmojiUseCaseProvider = com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.msgRepositoryProvider, DaggerAppComponent.this.messageCenterProvider);
                // The send message helper uses the activity context provider, so it is wired here
                // rather than in the app component.
                sendMsgHelperProvider = com.selterel.tga.clean.commonlive.sendmsg.SendMsgHelper_Factory.create(
                        ActivityComponentImpl.this.contextProvider, DaggerAppComponent.this.appNavigatorProvider,
                        DaggerAppComponent.this.appEnvironmentProvider, DaggerAppComponent.this.accountCacheProvider);
                // Created only to feed commonLivePresenterProvider on the next statement.
                userTaskListUseCaseProvider = com.selterel.basedomain.biz.usertask.UserTaskListUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.userTaskRepositoryProvider);
                // Must be created before liveVerticalTabPresenterProvider, which takes this
                // provider as one of its arguments.
                commonLivePresenterProvider = com.selterel.tga.clean.commonlive.CommonLivePresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider,
                        DaggerAppComponent.this.liveRoomRepositoryProvider, DaggerAppComponent.this.entityMapperProvider,
                        DaggerAppComponent.this.personalUseCaseProvider, userTaskListUseCaseProvider,
                        DaggerAppComponent.this.messageCenterProvider, msgUserInfoHelperProvider,
                        DaggerAppComponent.this.appNavigatorProvider);
                // Must precede liveVerticalTabPresenterProvider, which takes it as its last
                // argument.
                sendMsgUseCaseProvider = com.selterel.basedomain.biz.sendmsg.SendMsgUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.sendMsgRepositoryProvider, msgUserInfoHelperProvider,
                        DaggerAppComponent.this.messageCenterProvider);
                // Collects twelve providers, several created earlier in this method. These are
                // commonLivePresenterProvider, sendMsgUseCaseProvider, enterRoomUseCaseProvider,
                // msgUseCaseProvider, sendEmojiUseCaseProvider, sendMsgHelperProvider,
                // taskStatusUseCaseProvider and liveStreamUseCaseProvider. They must all be
                // assigned before this line.
                liveVerticalTabPresenterProvider = com.selterel.liveroom.LiveVerticalTabPresenter_Factory.create(MembersInjectors.noOp(),
                        ActivityComponentImpl.this.presenterHostProvider, roomInfoUseCaseProvider, liveStreamUseCaseProvider,
                        DaggerAppComponent.this.messageCenterProvider, msgUserInfoHelperProvider, taskStatusUseCaseProvider,
                        enterRoomUseCaseProvider, msgUseCaseProvider, sendEmojiUseCaseProvider, sendMsgHelperProvider,
                        commonLivePresenterProvider, sendMsgUseCaseProvider);
                // The user card manager takes the activity context, so it cannot live in the
                // app-level component.
                userCardManagerProvider = com.selterel.tga.clean.usercard.UserCardManager_Factory.create(
                        ActivityComponentImpl.this.contextProvider, DaggerAppComponent.this.appNavigatorProvider,
                        DaggerAppComponent.this.accountCacheProvider);
                // Uses the live vertical tab presenter and the user card manager providers from
                // the two statements above. It is the injector used by
                // inject(LiveVerticalTabFragment).
                liveVerticalTabFragmentMembersInjector = com.selterel.liveroom.LiveVerticalTabFragment_MembersInjector.create(
                        MembersInjectors.noOp(), liveVerticalTabPresenterProvider, userCardManagerProvider,
                        DaggerAppComponent.this.appNavigatorProvider, DaggerAppComponent.this.accountCacheProvider);
                // The challenge use case reads only from challengeRepositoryProvider.
                challengeMissionInfoUseCaseProvider = ChallengeMissionInfoUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.challengeRepositoryProvider);
                challengePresenterProvider = com.selterel.tga.clean.challenges.ChallengePresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider,
                        challengeMissionInfoUseCaseProvider);
                // Built from challengePresenterProvider, which is built from
                // challengeMissionInfoUseCaseProvider. The order use case, presenter, injector
                // must be kept.
                challengeDialogFragmentMembersInjector = com.selterel.tga.clean.challenges.ChallengeDialogFragment_MembersInjector.create(
                        MembersInjectors.noOp(), challengePresenterProvider);
                upgradeGiftUseCaseProvider = com.selterel.basedomain.biz.UpgradeGiftUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.playbackRepositoryProvider, DaggerAppComponent.this.profileRepositoryProvider,
                        DaggerAppComponent.this.giftRepositoryProvider);
                // The upgrade gift presenter is built from the presenter host and the upgrade gift
                // use case created just above.
                upgradeGiftPresenterProvider = UpgradeGiftPresenter_Factory.create(MembersInjectors.noOp(),
                        ActivityComponentImpl.this.presenterHostProvider, upgradeGiftUseCaseProvider);
                // Same ordering rule: upgrade gift use case, then presenter, then fragment
                // injector.
                upgradeGiftDialogFragmentMembersInjector = UpgradeGiftDialogFragment_MembersInjector.create(
                        MembersInjectors.noOp(), upgradeGiftPresenterProvider);
                lookPayResultUseCaseProvider = com.selterel.basedomain.biz.recharge.UseCaseRequestLookPayResult_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.rechargeRepositoryProvider);
                payConfigUseCaseProvider = com.selterel.basedomain.biz.recharge.UseCaseRequestPayConfig_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.rechargeRepositoryProvider);
                rechargeOrderUseCaseProvider = com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.rechargeRepositoryProvider);
                userCoinUseCaseProvider = com.selterel.basedomain.biz.recharge.GetUserCoinUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.profileRepositoryProvider);
                rechargeUserInfoUseCaseProvider = com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.profileRepositoryProvider);
                // lookPayResult, payConfig and rechargeOrder all share the single
                // rechargeRepositoryProvider. userCoin and rechargeUserInfo read from
                // profileRepositoryProvider instead.
                rechargePresenterProvider = com.selterel.tga.recharge.RechargePresenter_Factory.create(MembersInjectors.noOp(),
                        ActivityComponentImpl.this.presenterHostProvider, lookPayResultUseCaseProvider, payConfigUseCaseProvider,
                        rechargeOrderUseCaseProvider, userCoinUseCaseProvider, DaggerAppComponent.this.oauthLoginUseCaseProvider,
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
                        MembersInjectors.noOp(), DaggerAppComponent.this.exchangeRepositoryProvider);
                exchangeListUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeListUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.exchangeRepositoryProvider);
                exchangeCoinUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeCoinUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.exchangeRepositoryProvider);
                // The presenter provider is stored in a holder rather than a plain field, so other
                // bindings can reach it through the holder. It must be assigned before the
                // exchange fragment injector on the next line is created, because that injector
                // captures the provider reference when it is created.
                exchangePresenterHolder.provider = com.selterel.tga.recharge.ExchangePresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, exchangeRateUseCaseProvider,
                        exchangeListUseCaseProvider, exchangeCoinUseCaseProvider);
                // Reads exchangePresenterHolder.provider, so it must stay after the assignment
                // above. Moving it earlier would make the injector capture the old value of the
                // holder.
                exchangeFragmentMembersInjector = com.selterel.tga.recharge.ExchangeFragment_MembersInjector.create(
                        MembersInjectors.noOp(), exchangePresenterHolder.provider);
                searchKeywordUseCaseProvider = com.selterel.basedomain.biz.search.SearchKeywordUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.searchRepositoryProvider);
                searchPresenterProvider = com.selterel.tga.clean.search.SearchPresenter_Factory.create(MembersInjectors.noOp(),
                        ActivityComponentImpl.this.presenterHostProvider, searchKeywordUseCaseProvider);
                // The search header injector also takes the app-level dbHelperProvider alongside
                // the search presenter.
                searchHeaderFragmentMembersInjector = com.selterel.tga.clean.search.SearchHeaderFragment_MembersInjector.create(
                        MembersInjectors.noOp(), searchPresenterProvider, DaggerAppComponent.this.dbHelperProvider);
                // Room search and host search both read from searchResultRepositoryProvider, while
                // keyword and recommend search each use their own repository.
                searchRoomUseCaseProvider = com.selterel.basedomain.biz.search.SearchRoomUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.searchResultRepositoryProvider);
                searchRoomPresenterProvider = com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomPresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, searchRoomUseCaseProvider);
                // The room search injector needs the image loader and navigator providers from the
                // app component besides its presenter.
                searchRoomFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragment_MembersInjector.create(
                        MembersInjectors.noOp(), searchRoomPresenterProvider, DaggerAppComponent.this.imageLoaderProvider,
                        DaggerAppComponent.this.appNavigatorProvider);
                searchRecommendUseCaseProvider = com.selterel.basedomain.biz.search.SearchRecommendUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.searchRecommendRepositoryProvider);
                searchRecPresenterProvider = com.selterel.tga.clean.search.searchresult.searchrec.SearchRecPresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, searchRecommendUseCaseProvider);
                searchRecFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchrec.SearchRecFragment_MembersInjector.create(
                        MembersInjectors.noOp(), searchRecPresenterProvider);
                searchHostUseCaseProvider = com.selterel.basedomain.biz.search.SearchHostUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.searchResultRepositoryProvider);
                searchHostPresenterProvider = com.selterel.tga.clean.search.searchresult.searchhost.SearchHostPresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, searchHostUseCaseProvider);
                searchHostFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragment_MembersInjector.create(
                        MembersInjectors.noOp(), searchHostPresenterProvider, DaggerAppComponent.this.imageLoaderProvider,
                        DaggerAppComponent.this.appNavigatorProvider);
                followListUseCaseProvider = FollowListUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.userSpaceRepositoryProvider);
                fansListUseCaseProvider = FansListUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.userSpaceRepositoryProvider);
                // subscribeUseCaseProvider comes from the app component. relationHelperProvider is
                // not assigned in this method and must already be set. The follow and fans list
                // use cases above must be created first.
                relationListPresenterProvider = com.selterel.tga.clean.userspace.relation.RelationListPresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, followListUseCaseProvider,
                        fansListUseCaseProvider, DaggerAppComponent.this.subscribeUseCaseProvider, relationHelperProvider);
                relationListFragmentMembersInjector = com.selterel.tga.clean.userspace.relation.RelationListFragment_MembersInjector.create(
                        MembersInjectors.noOp(), relationListPresenterProvider, DaggerAppComponent.this.appNavigatorProvider);
                playbackListUseCaseProvider = com.selterel.basedomain.biz.playback.PlaybackListUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.playbackRepositoryProvider);
                playbackInfoUseCaseProvider = com.selterel.basedomain.biz.playback.PlaybackInfoUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.playbackRepositoryProvider);
                playbackDeleteUseCaseProvider = com.selterel.basedomain.biz.playback.PlaybackDeleteUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.playbackRepositoryProvider);
                // The playback presenter takes the list, info and delete use cases, which all
                // share playbackRepositoryProvider. Those three must be assigned before this line.
                videoPlaybackPresenterProvider = com.selterel.tga.clean.userspace.playback.VideoPlaybackPresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, playbackListUseCaseProvider,
                        playbackInfoUseCaseProvider, playbackDeleteUseCaseProvider);
                videoPlaybackFragmentMembersInjector = com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment_MembersInjector.create(
                        MembersInjectors.noOp(), videoPlaybackPresenterProvider);
                // contributePresenterProvider is not assigned here, so it must be set before
                // initializeSearchAndUserSpace runs.
                contributeFragmentMembersInjector = com.selterel.tga.clean.userspace.contribute.ContributeFragment_MembersInjector.create(
                        MembersInjectors.noOp(), contributePresenterProvider);
            }

            // Loyal fans, guard power, user task and IM bindings.
            private void initializeUserTask() {
                loyalFansUseCaseProvider = com.selterel.basedomain.biz.LoyalFansUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.userSpaceRepositoryProvider);
                // Uses loyalFansUseCaseProvider from the line above, and its injector uses this
                // presenter provider. Keep the order use case, presenter, injector.
                loyalFansPresenterProvider = com.selterel.tga.clean.userspace.contribute.LoyalFansPresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, loyalFansUseCaseProvider);
                tabLoyalFansFragmentMembersInjector = com.selterel.tga.clean.userspace.contribute.TabLoyalFansFragment_MembersInjector.create(
                        MembersInjectors.noOp(), loyalFansPresenterProvider, DaggerAppComponent.this.imageLoaderProvider);
                // The guard power dialog needs only the navigator, so it has no presenter binding.
                baseGuardPowerDialogMembersInjector = com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog_MembersInjector.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.appNavigatorProvider);
                userTaskResultUseCaseProvider = com.selterel.basedomain.biz.usertask.UserTaskResultUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.userTaskRepositoryProvider);
                // Depends on the user task result use case just above, and the dialog injector
                // below depends on it.
                userTaskResultPresenterProvider = com.selterel.tga.clean.usertask.usertaskresult.UserTaskResultPresenter_Factory.create(
                        MembersInjectors.noOp(), ActivityComponentImpl.this.presenterHostProvider, userTaskResultUseCaseProvider);
                userTaskResultDialogFragmentMembersInjector = com.selterel.tga.clean.usertask.usertaskresult.UserTaskResultDialogFragment_MembersInjector.create(
                        MembersInjectors.noOp(), userTaskResultPresenterProvider);
                // The API repository uses activity-level apiServiceProvider and apiCacheProvider,
                // so it is wired below the activity component.
                apiRepositoryProvider = com.selterel.basedata.repository.remote.ApiRepositoryImpl_Factory.create(
                        ActivityComponentImpl.this.apiServiceProvider, ActivityComponentImpl.this.apiCacheProvider);
                // Supertype injector for the data-layer mapper on the next line. It has to exist
                // before that line runs.
                domainEntityMapperMembersInjector = EntityMapper_MembersInjector.create(DaggerAppComponent.this.accountCacheProvider);
                // The data-layer EntityMapper injector receives the domain EntityMapper injector
                // as its supertype injector. The account cache member of the domain class is
                // therefore injected before the data-layer members. The domain injector must be
                // created first.
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
                        domainEntityMapperMembersInjector, DaggerAppComponent.this.entityMapperProvider);
                // The IM data repository reads from the app-level imApiProvider.
                imDataRepositoryProvider = com.selterel.basedata.repository.local.ImDataRepository_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.imApiProvider);
                // The IM cache helper builds on the shared dbHelperProvider, the same database
                // helper the search header receives.
                imCacheHelperProvider = com.selterel.basedomain.biz.im.ImCacheHelper_Factory.create(
                        DaggerAppComponent.this.dbHelperProvider);
                imSessionUseCaseProvider = com.selterel.basedomain.biz.im.ImSessionUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.imRepositoryProvider);
            }

            // Gift config, API and user data bindings.
            private void initializeUserData() {
                giftConfigRepositoryProvider = com.selterel.basedata.repository.GiftConfigRepository_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.giftRepositoryProvider);
                // The SelteRelApi injector takes the navigator and the SDK config from the app
                // component.
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(DaggerAppComponent.this.appNavigatorProvider,
                        DaggerAppComponent.this.sdkConfigProvider);
                // The three UserCacheStore providers share one type, so only their position tells
                // them apart. Swapping the arguments would still compile but would wire the wrong
                // stores into UserCacheManager.
                userCacheMembersInjector = UserCacheManager_MembersInjector.create(DaggerAppComponent.this.userCacheStoreProvider,
                        DaggerAppComponent.this.userCacheStoreProvider2, DaggerAppComponent.this.userCacheStoreProvider3);
                // Both providers have type UserDataSource, so argument order alone decides which
                // one fills which member of UserDataSourceFactory.
                userDataSourceMembersInjector = UserDataSourceFactory_MembersInjector.create(
                        DaggerAppComponent.this.userDataSourceProvider, DaggerAppComponent.this.userDataSourceProvider2);
            }

            /**
             * Wires the app update use case to the app-level update repository.
             */
            private void initializeUpdate() {
                appUpdateUseCaseProvider = com.selterel.basedomain.biz.update.AppUpdateUseCase_Factory.create(
                        MembersInjectors.noOp(), DaggerAppComponent.this.updateRepositoryProvider);
            }

            // Message receiving and SDK entry point bindings.
            private void initializeSdk() {
                // Message receiving uses only the shared message center, so it sees the same
                // messages as the other use cases built on messageCenterProvider.
                msgReceiveUseCaseProvider = com.selterel.basedomain.biz.MsgReceiveUseCase_Factory.create(MembersInjectors.noOp(),
                        DaggerAppComponent.this.messageCenterProvider);
                // The SDK entry point injector receives fifteen app-level providers in a fixed
                // order. Since several are use cases with distinct types, a reorder usually fails
                // to compile, but the order must still match the injector's signature.
                selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(DaggerAppComponent.this.applicationProvider,
                        DaggerAppComponent.this.liveRoomRepositoryProvider, DaggerAppComponent.this.appConfigProvider,
                        DaggerAppComponent.this.userAccountProvider, DaggerAppComponent.this.loginUseCaseProvider,
                        DaggerAppComponent.this.sdkConfigProvider, DaggerAppComponent.this.selteRelApiProvider,
                        DaggerAppComponent.this.pluginManagerProvider, DaggerAppComponent.this.appNavigatorProvider,
                        DaggerAppComponent.this.imageLoaderConfigProvider, DaggerAppComponent.this.shareUseCaseProvider,
                        DaggerAppComponent.this.payUseCaseProvider, DaggerAppComponent.this.statisticsUseCaseProvider,
                        DaggerAppComponent.this.pushUseCaseProvider, DaggerAppComponent.this.reportUseCaseProvider);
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
        }
    }
}
