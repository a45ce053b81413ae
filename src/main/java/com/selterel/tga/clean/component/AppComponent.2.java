package com.selterel.tga.clean.component;

import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.selterel.basedata.net.interceptor.AccountHeaderInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.net.interceptor.TraceInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.UserRepositoryMembersInjector;
import com.selterel.basedata.repository.im.ImChatRepository;
import com.selterel.basedata.repository.im.ImRepositoryImpl;
import com.selterel.basedata.repository.im.ImRepositoryMembersInjector;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector;
import com.selterel.basedata.repository.user.datasource.UserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.HotWordUseCase;
import com.selterel.basedomain.biz.HotWordUseCaseFactory;
import com.selterel.basedomain.biz.LiveRoomListUseCase;
import com.selterel.basedomain.biz.LiveRoomListUseCase_Factory;
import com.selterel.basedomain.biz.LocalIpUseCase;
import com.selterel.basedomain.biz.LocalIpUseCaseFactory;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector;
import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.im.PushMessageDbMembersInjector;
import com.selterel.basedomain.biz.link.RoomLinkUseCase;
import com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCase;
import com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCaseFactory;
import com.selterel.basedomain.biz.logger.PlayerInfoLogUseCase;
import com.selterel.basedomain.biz.logger.PlayerInfoLogUseCaseFactory;
import com.selterel.basedomain.biz.logger.PlayerLogSampeUseCase;
import com.selterel.basedomain.biz.logger.PlayerLogSampeUseCaseFactory;
import com.selterel.basedomain.biz.logger.PlayerLogger;
import com.selterel.basedomain.biz.logger.PlayerLoggerFactory;
import com.selterel.basedomain.biz.logger.PlayerReportSdkUseCase;
import com.selterel.basedomain.biz.logger.PlayerReportSdkUseCaseFactory;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.biz.uid.UidUseCase;
import com.selterel.basedomain.biz.uid.UidUseCaseFactory;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.common.HotWordService;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlayerLogService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.ServiceMarker;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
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
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.event.AccountEventHandlerImpl;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.Map;

import javax.inject.Provider;

/**
 * Application dependency graph; the nested components build their injectors from the providers held here.
 */
public final class AppComponent implements ApplicationComponent {
    private Provider<BaseRepository> roomRepository;

    private Provider<ServiceContext> sdkConfig;

    private Provider<LocalStorageService> appConfig;

    private Provider<AppInitializer> appConfigProvider;

    private Provider<PushMessageDb> imGroupFactory;

    private Provider<UserCache> primaryUserCache;

    private Provider<UserCache> diskUserCache;

    private Provider<UserCache> secondaryUserCache;

    private Provider<UserDataSource> userLocalDataSource;

    private Provider<UserDataSource> remoteUserDataSource;

    private Provider<PlayerConfigManager> playerConfig;

    private Provider<HomeService> homeServiceProvider;

    private Provider<AppNavigator> actionProvider;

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

    private Provider<HeaderMapInterceptor> headerInterceptorProvider;

    private Provider<DbUtils> dbUtils;

    private Provider<AppDataStore> appDataStore;

    private Provider<PrefsStore> prefsStore;

    private Provider<EntityMapper> entityMapperProvider;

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
        }

        private void initDataDependencies() {
            // The layout cache binding is built from the module together with the outer
            // accountCache provider.
            this.roomDataProvider = dagger.internal.c.a(LayoutCacheFactory.create(layoutModule, accountCache));
            // This field hides the outer appContext, so from here on appContext in this class
            // means the layout context from layoutModule.
            this.appContext = dagger.internal.c.a(LayoutContextFactory.create(layoutModule));
            // This line must stay after the one above, because it reads the layout appContext
            // field; moved earlier, it would receive null.
            this.userLoginProvider = dagger.internal.c.a(LayoutUserLoginFactory.create(layoutModule, appContext, accountEventHandler, actionProvider));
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

    /**
     * This factory holds its own user cache injector, built from the same three outer cache
     * providers.
     */
    private final class EntityScopeComponent implements SubcomponentFactory {
        private MembersInjector<UserCacheManager> userCacheLazy;

        /**
         * The player subcomponent can read the outer graph's providers directly, because it is an
         * inner class.
         */
        private final class PlayerComponentImpl implements SubcomponentInjector {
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
        }

    }

}
