package com.selterel.tga.clean.component;

import android.content.Context;
import com.selterel.basedata.di.MsgModule;
import com.selterel.basedata.di.MsgModuleCacheRepositoryFactory;
import com.selterel.basedata.di.MsgModuleNetRepositoryFactory;
import com.selterel.basedata.di.MsgModuleRepositoryFactory;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedata.net.interceptor.AccountHeaderInterceptor;
import com.selterel.basedata.net.interceptor.CookieJarInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.net.interceptor.TraceInterceptor;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.UserRepositoryMembersInjector;
import com.selterel.basedata.repository.cache.DefinitionCache;
import com.selterel.basedata.repository.im.ImChatRepository;
import com.selterel.basedata.repository.im.ImRepositoryImpl;
import com.selterel.basedata.repository.im.ImRepositoryMembersInjector;
import com.selterel.basedata.repository.message.MessageDataSourceFactory;
import com.selterel.basedata.repository.message.MessageDataSourceFactoryFactory;
import com.selterel.basedata.repository.message.MessageDataSourceFactoryMembersInjector;
import com.selterel.basedata.repository.message.PollMsgRepository;
import com.selterel.basedata.repository.message.PollMsgRepositoryFactory;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector;
import com.selterel.basedata.repository.user.datasource.UserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.cache.CacheFacade;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.ModifyAvatarUseCase;
import com.selterel.basedomain.biz.ModifyAvatarUseCaseFactory;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector;
import com.selterel.basedomain.biz.UpdateSubCacheUseCase;
import com.selterel.basedomain.biz.commondata.CommonDataUseCase;
import com.selterel.basedomain.biz.favorite.FavoriteUseCase;
import com.selterel.basedomain.biz.favorite.FavoriteUseCase_MembersInjector;
import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.im.PushMessageDbMembersInjector;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher_Factory;
import com.selterel.basedomain.biz.playerconfig.PlayerVideoConfigUseCase;
import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.biz.welcome.CheckHardSpeedUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.di.component.ActivityCacheFactory;
import com.selterel.tga.clean.di.component.ActivityContextFactory;
import com.selterel.tga.clean.di.component.ActivityModule;
import com.selterel.tga.clean.di.component.ActivityUserLoginFactory;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.liveroom.host.HostFragmentOld;
import com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule_ProvidePickerFactory;
import com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity_MembersInjector;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment_MembersInjector;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter_Factory;
import com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment;
import com.selterel.tga.clean.personal.im.IMChatFragment;
import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.clean.personal.im.ImChatController;
import com.selterel.tga.clean.personal.im.ImReportDialog;
import com.selterel.tga.clean.personal.im.ImSettingFragment;
import com.selterel.tga.clean.personal.message.MyMessageFragment;
import com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragment;
import com.selterel.tga.clean.picpicker.PicCropPicker;
import com.selterel.tga.clean.search.SearchHeaderFragment;
import com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragment;
import com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragment;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragment;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomComponent;
import com.selterel.tga.clean.sportsroom.SportsRoomModule;
import com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment;
import com.selterel.tga.clean.usercard.UserCardFragment;
import com.selterel.tga.clean.userspace.contribute.ContributeFragment;
import com.selterel.tga.clean.userspace.contribute.TabContributeFragment;
import com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment;
import com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment;
import com.selterel.tga.clean.userspace.relation.RelationFragment;
import com.selterel.tga.clean.userspace.relation.TabRelationListFragment;
import com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragment;
import com.selterel.tga.clean.view.roomtast.result.RoomRewardResultFragment;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.event.AccountEventHandlerImpl;
import com.selterel.tga.recharge.ExchangeXcoinFragment;
import com.selterel.tga.recharge.RechargeFragment;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;
import com.selterel.tga.sdk.views.UpgradeGiftDialogFragment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

// Part of the AppComponent class: the fragment and activity component wiring, with the
// providers and injectors they depend on. Members used here that are declared in the
// class's other parts: remoteUserDataSource, messageRepository, avatarLoader, reactNativeHost,
// loginManager, deleteAllVhUseCase, selteRelApi, getSelterelUidUseCase, uploadRepository,
// appStateHolder, messageProvider, commonUseCase, cacheHelper, appHelper, sdkSettings,
// chatFeature, appConfigProvider, sdkConfig, and the nested classes ActivityInjectorImpl
// and SportsLiveRoomSubcomponentImpl.
public final class AppComponent implements ApplicationComponent {
    private Provider<ImRepositoryImpl> basedataRepository;
    private Provider<ImChatController> imPresenter;
    private Provider<PlaybackService> configProvider;
    private Provider<DefinitionCache> cacheStore;
    private Provider<LocalStorageService> appConfig;
    private MembersInjector<PushMessageDb> groupMembers;
    private Provider<PushMessageDb> imGroupFactory;
    private Provider<UserCache> memoryUserCache;
    private Provider<UserCache> diskUserCache;
    private Provider<UserCache> sharedUserCache;
    private Provider<UserDataSource> userLocalDataSource;
    private MembersInjector<UserDataSources> lazyUserDataSource;
    private Provider<UserTypeService> accountInfoProvider;
    private Provider<CheckHardSpeedUseCase> checkHardSpeedUseCase;
    private Provider<PlayerVideoConfigUseCase> playerVideoConfigUseCase;
    private Provider<UpdateSubCacheUseCase> updateSubCacheUseCase;
    private Provider<RoomModelUseCase> roomModelUseCase;
    private Provider<AppNavigator> actionProvider;
    private Provider<Context> appContext;
    private Provider<VipService> accountRepository;
    private Provider<CommonDataUseCase> commonDataRepository;
    private Provider<FavoriteUseCase> favoriteProvider;
    private Provider<RawStringService> columnStore;
    private Provider<AccountCache> accountCache;
    private Provider<Map<Class<?>, String>> classNameMap;
    private Provider<TraceInterceptor> headerInterceptor;
    private Provider<Map<String, String>> headerMap;
    private Provider<AccountHeaderInterceptor> signInterceptor;
    private Provider<HeaderMapInterceptor> headerInterceptorProvider;
    private Provider<DbUtils> dbUtils;
    private Provider<AppDataStore> appDataStore;
    private Provider<PrefsStore> prefsStore;
    private Provider<CacheFacade> cacheFacade;
    private Provider<PreferenceStore> preferenceStore;
    private Provider<EntityMapper> entityMapperProvider;
    private MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembers;
    private Provider<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperProvider;
    private Provider<ImChatRepository> imChatRepository;
    private Provider<ImLocalStore> imLocalStore;
    private Provider<IMConnectionManager> chatMessageHandler;
    private Provider<AccountEventHandlerImpl> eventBus;
    private Provider<AccountEventHandler> accountEventHandler;
    private Provider<ApiService> apiService;
    private Provider<CookieJarInterceptor> httpInterceptor;
    /**
     * The set of OkHttp interceptors that is passed to the client built by apiClient.
     */
    private Provider<Set<okhttp3.s>> okHttpClients;
    private Provider<ApiClient> apiClient;

    /**
     * Fragment-level graph. It holds its own navigator provider, apart from the one in
     * ActivityComponentImpl.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
        private Provider<ActivityDeps> navigator;
        private MembersInjector<SelteRelApi> selteRelApiInjector;
        private MembersInjector<FavoriteUseCase> roomInfoInjector;

        private final class FragmentInjectorImpl implements FragmentInjector {
            private MembersInjector<UserCardFragment> userCardFragmentInjector;
            private MembersInjector<MyMessageFragment> myMessageFragmentInjector;
            private MembersInjector<ImSettingFragment> imSettingFragmentInjector;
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
        }
    }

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
                this.dataModule = new MsgModule();
                // The four init steps run in this order because later ones may read fields set by
                // earlier ones; initMessageProviders must come first because it sets appContext
                // and navigator.
                this.initMessageProviders();
                this.initUserInjectors();
                this.initFavoriteInjector();
                this.initSdkInjector();
            }
        }

        private void initMessageProviders() {
            // The context and navigator providers are wrapped by dagger.internal.c.a, so each
            // ActivityComponentImpl keeps one instance of them for its lifetime; the unwrapped
            // providers below create a new object on every get().
            this.appContext = dagger.internal.c.a(ActivityContextFactory.create(this.roomModule));
            // The navigator depends on the application-level accountCache, so AppComponent's
            // providers must already be built before any ActivityComponentImpl is constructed.
            this.navigator = dagger.internal.c.a(ActivityCacheFactory.create(this.roomModule, AppComponent.this.accountCache));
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
            this.userLoginHelper = dagger.internal.c.a(ActivityUserLoginFactory.create(this.roomModule, this.appContext, AppComponent.this.accountEventHandler, AppComponent.this.actionProvider));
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
            this.sdkMembers = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider, AppComponent.this.sdkConfig, AppComponent.this.avatarLoader, AppComponent.this.reactNativeHost, AppComponent.this.selteRelApi, AppComponent.this.loginManager, AppComponent.this.deleteAllVhUseCase, AppComponent.this.appStateHolder, AppComponent.this.actionProvider, AppComponent.this.chatMessageHandler, AppComponent.this.commonUseCase, AppComponent.this.cacheHelper, AppComponent.this.appHelper, AppComponent.this.sdkSettings, AppComponent.this.chatFeature);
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
                    this.initAvatarPresenters();
                    this.initAvatarUserInjectors();
                    this.initAvatarFavoriteInjector();
                    this.initAvatarSdkInjectors();
                }
            }

            private void initAvatarPresenters() {
                // The picker provider is unscoped, so each activity or fragment injection may
                // receive its own PicCropPicker.
                this.picPickerProvider = AvatarModule_ProvidePickerFactory.create(this.avatarModule);
                this.avatarUseCase = ModifyAvatarUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.uploadRepository, AppComponent.this.messageRepository);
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
        }
    }
}
