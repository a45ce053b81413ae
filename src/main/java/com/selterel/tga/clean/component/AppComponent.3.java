package com.selterel.tga.clean.component;

import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.selterel.basedata.net.interceptor.AccountHeaderInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.net.interceptor.TraceInterceptor;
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
import com.selterel.basedomain.biz.BitmapCacheUseCase;
import com.selterel.basedomain.biz.BitmapCacheUseCaseFactory;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.LocalIpUseCase;
import com.selterel.basedomain.biz.LocalIpUseCaseFactory;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCaseFactory;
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
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory;
import com.selterel.basedomain.biz.ranklist.LastWeekStarUseCase;
import com.selterel.basedomain.biz.ranklist.LastWeekStarUseCaseFactory;
import com.selterel.basedomain.biz.ranklist.RankListUseCase;
import com.selterel.basedomain.biz.ranklist.RankListUseCaseFactory;
import com.selterel.basedomain.biz.request.RequestUseCase;
import com.selterel.basedomain.biz.request.RequestUseCaseMembersInjector;
import com.selterel.basedomain.biz.task.MissionOpenBoxPresenter;
import com.selterel.basedomain.biz.task.MissionOpenBoxPresenterFactory;
import com.selterel.basedomain.biz.task.MissionOpenBoxUseCase;
import com.selterel.basedomain.biz.task.MissionOpenBoxUseCaseFactory;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCaseFactory;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.vipconfig.VipConfig;
import com.selterel.basedomain.biz.vipconfig.VipConfigFactory;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCaseFactory;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.action.AccountActionInit;
import com.selterel.tga.clean.init.AppInitializer;
import com.selterel.tga.clean.init.ImSessionHandler;
import com.selterel.tga.clean.bridge.AccountUserModel;
import com.selterel.tga.clean.bridge.RoomManagerInteraction;
import com.selterel.tga.clean.bridge.RoomProxy;
import com.selterel.tga.clean.e.http.RetrofitHttpManager;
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
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerViewInjector;
import com.selterel.tga.clean.liveroom.presenter.LiveMediaPlayerPresenter;
import com.selterel.tga.clean.liveroom.presenter.LiveMediaPlayerPresenterFactory;
import com.selterel.tga.clean.liveroom.view.DefinitionPresenter;
import com.selterel.tga.clean.liveroom.view.DefinitionPresenterFactory;
import com.selterel.tga.clean.liveroom.view.DefinitionSetButton;
import com.selterel.tga.clean.liveroom.view.DefinitionSetButtonMembersInjector;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerView;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.clean.view.inputview.InputView;
import com.selterel.tga.clean.view.inputview.InputViewPresenter;
import com.selterel.tga.clean.view.inputview.InputViewPresenter_Factory;
import com.selterel.tga.clean.view.inputview.InputView_MembersInjector;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout_MembersInjector;
import com.selterel.tga.clean.view.lwfview.LwfGiftPresenter;
import com.selterel.tga.clean.view.lwfview.LwfGiftPresenterFactory;
import com.selterel.tga.clean.view.pointview.PointImLayout;
import com.selterel.tga.clean.view.pointview.PointImLayout_MembersInjector;
import com.selterel.tga.clean.view.pointview.PointImPresenter;
import com.selterel.tga.clean.view.pointview.PointImPresenter_Factory;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView_MembersInjector;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipPresenter;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipPresenterFactory;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupLayout;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupLayoutInjector;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupMapFactory;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupModule;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupPresenter;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupPresenterFactory;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupView;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupViewFactory;
import com.selterel.tga.clean.view.roomtast.guide.GuideManager;
import com.selterel.tga.clean.view.roomtast.guide.GuideManager_Factory;
import com.selterel.tga.clean.view.roomtast.guide.GuideView;
import com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView;
import com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView_Factory;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;
import com.selterel.tga.clean.view.subscribe.SubscribeBtnPresenter;
import com.selterel.tga.clean.view.subscribe.SubscribeBtnPresenterFactory;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn_MembersInjector;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter;
import com.selterel.views.lastweekstarview.LastWeekStarPresenterFactory;
import com.selterel.views.lastweekstarview.LastWeekStarView;
import com.selterel.views.lastweekstarview.LastWeekStarViewMembersInjector;

import dagger.internal.MembersInjectors;

import java.util.Map;

// Dagger-generated application component: wires the providers and members injectors
// of the app and of its live-room subcomponents.
public final class AppComponent implements ApplicationComponent {
  private javax.inject.Provider<ServiceContext> sdkConfig;

  private javax.inject.Provider<LocalStorageService> appConfig;

  private javax.inject.Provider<AppInitializer> appConfigProvider;

  private javax.inject.Provider<PushMessageDb> imGroupFactory;

  private javax.inject.Provider<UserCache> memoryUserCache;

  private javax.inject.Provider<UserCache> diskUserCache;

  private javax.inject.Provider<UserCache> preferenceUserCache;

  private javax.inject.Provider<UserDataSource> userLocalDataSource;

  private javax.inject.Provider<UserDataSource> remoteUserDataSource;

  private javax.inject.Provider<AppNavigator> actionProvider;

  private javax.inject.Provider<ImSessionHandler> avatarLoader;

  private javax.inject.Provider<ReactNativeHost> reactNativeHost;

  private javax.inject.Provider<AutoLoginCheckUseCase> loginManager;

  private javax.inject.Provider<DeleteAllVhUseCase> deleteAllVhUseCase;

  private javax.inject.Provider<SelteRelApi> selteRelApi;

  private javax.inject.Provider<GetSelterelUidUseCase> getSelterelUidUseCase;

  private javax.inject.Provider<AccountCache> accountCache;

  private javax.inject.Provider<AccountActionInit> appStateHolder;

  private javax.inject.Provider<MsgQueue> messageProvider;

  private javax.inject.Provider<RoomLinkUseCase> roomLinkUseCase;

  private javax.inject.Provider<RetrofitHttpManager> cacheHelper;

  private javax.inject.Provider<AccountUserModel> accountUserModel;

  private javax.inject.Provider<RoomManagerInteraction> roomManagerInteraction;

  private javax.inject.Provider<RoomProxy> chatFeature;

  private javax.inject.Provider<Map<Class<?>, String>> classNameMap;

  private javax.inject.Provider<TraceInterceptor> headerInterceptor;

  private javax.inject.Provider<AccountHeaderInterceptor> signInterceptor;

  private javax.inject.Provider<HeaderMapInterceptor> headerInterceptorProvider;

  private javax.inject.Provider<DbUtils> dbUtils;

  private javax.inject.Provider<PreferenceStore> preferenceStore;

  private javax.inject.Provider<EntityMapper> entityMapperProvider;

  private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembers;

  private javax.inject.Provider<ImChatRepository> imChatRepository;

  private javax.inject.Provider<ImLocalStore> imLocalStore;

  private javax.inject.Provider<IMConnectionManager> chatMessageHandler;

  /**
   * Subcomponent scoped to a live room. It adds the room data, context and login launcher, and it
   * can read every AppComponent provider through AppComponent.this.
   */
  private final class LiveRoomComponent implements LayoutComponent {
    private javax.inject.Provider<ActivityDeps> roomDataProvider;

    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<LoginLauncher> userLoginProvider;

    private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> entityMapperMembers;

    private dagger.MembersInjector<ImRepositoryImpl> chatRepositoryProvider;

    private dagger.MembersInjector<PushMessageDb> imGroupMembers;

    private dagger.MembersInjector<SelteRelApi> apiMembers;

    private dagger.MembersInjector<UserCacheManager> userCacheMembers;

    private dagger.MembersInjector<UserDataSources> userDataSourceMembers;

    private dagger.MembersInjector<RequestUseCase> requestUseCaseMembers;

    private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembers;

    private dagger.MembersInjector<SelteRelSdk> sdkMembers;

    /**
     * Nested room-group subcomponent. Its providers combine the RoomGroupModule with the room data
     * from the enclosing LiveRoomComponent and with app-wide providers.
     */
    private final class RoomGroupComponent implements
        com.selterel.tga.clean.view.roomtast.base.RoomGroupComponent {
      private javax.inject.Provider<RoomGroupView> roomTaskBaseProvider;

      private javax.inject.Provider<RoomTaskGuideView> roomTaskAdapterProvider;

      private javax.inject.Provider<Map<Integer, GuideView>> roomTaskMapProvider;

      private javax.inject.Provider<GuideManager> roomTaskViewProvider;

      private javax.inject.Provider<RoomGroupPresenter> roomTaskBaseMembers;

      private dagger.MembersInjector<RoomGroupLayout> roomGroupMembers;

      private dagger.MembersInjector<EntityMapper> entityMapperMembers;

      private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMembers;

      private dagger.MembersInjector<ImRepositoryImpl> repositoryMembers;

      private dagger.MembersInjector<PushMessageDb> imGroupMembers;

      private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupMembers;

      private dagger.MembersInjector<UserRepository> msgRepoMembers;

      private dagger.MembersInjector<SelteRelApi> apiMembers;

      private dagger.MembersInjector<UserCacheManager> userCacheMembers;

      private dagger.MembersInjector<UserDataSources> userDataSourceMembers;

      private dagger.MembersInjector<RequestUseCase> requestUseCaseMembers;

      private dagger.MembersInjector<SubscribeUseCase> subscribeMembers;

      private dagger.MembersInjector<SelteRelSdk> sdkMembers;

      private final RoomGroupModule roomTaskModule;

      /**
       * Builds the room task chain: group view, then guide view, then the guide map, then the
       * guide manager, then the presenter, then the layout injector. Each step reads the provider
       * assigned before it.
       */
      private void initRoomTaskProviders() {

        // Wrapped in dagger.internal.c.a so the room group view is created once and shared.
        // Without the wrapper, the guide views and the guide manager could see different
        // instances.
        this.roomTaskBaseProvider = dagger.internal.c.a(
            RoomGroupViewFactory.create(roomTaskModule));

        // The guide view is not cached: each get builds a new one from the preference store and
        // the cached group view.
        this.roomTaskAdapterProvider = RoomTaskGuideView_Factory
            .create(AppComponent.this.preferenceStore, roomTaskBaseProvider);

        // The guide map is cached, so every guide manager lookup sees the same map built from one
        // set of guide views.
        this.roomTaskMapProvider = dagger.internal.c.a(
            RoomGroupMapFactory.create(roomTaskModule,
                roomTaskAdapterProvider));

        // The guide manager is cached too. The layout injector below always receives this one
        // instance.
        this.roomTaskViewProvider = dagger.internal.c.a(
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
        this.requestUseCaseMembers = RequestUseCaseMembersInjector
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

    private final class LiveRoomViewInjector implements ViewInjector {

      private dagger.MembersInjector<LwfGLSurfaceLayout> lwfSurfaceLayoutProvider;

      private javax.inject.Provider<InputViewPresenter> inputViewModelProvider;

      private dagger.MembersInjector<InputView> inputViewInjector;

      private javax.inject.Provider<DefinitionPresenter> definitionSetProvider;

      private dagger.MembersInjector<DefinitionSetButton> definitionSetButtonInjector;

      private javax.inject.Provider<LastWeekStarUseCase> lastWeekStarUseCase;

      private javax.inject.Provider<RankListUseCase> rankUseCaseProvider;

      private javax.inject.Provider<LastWeekStarPresenter> lastWeekStarViewProvider;

      private dagger.MembersInjector<LastWeekStarView> lastWeekStarViewInjector;

      private javax.inject.Provider<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter> lastWeekStarPresenterProvider;

      private dagger.MembersInjector<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView> lastWeekStarLayoutInjector;

      private javax.inject.Provider<CountdownPresenter> fireBoxProvider;

      private dagger.MembersInjector<CountdownView> countdownMembers;

      private javax.inject.Provider<RoomTaskTipPresenter> roomTaskTipMsgProvider;

      private dagger.MembersInjector<RoomTaskTipMsgView> roomTaskTipMembers;

      private javax.inject.Provider<PointImPresenter> pointViewProvider;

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

      private dagger.MembersInjector<RequestUseCase> requestUseCaseMembers;

      private dagger.MembersInjector<SubscribeUseCase> subscribeUseCase;

      private dagger.MembersInjector<SelteRelSdk> selteRelSdk;

      private javax.inject.Provider<UnSubscribeUseCase> unsubscribeUseCaseProvider;

      private javax.inject.Provider<SubscribeBtnPresenter> subscribeViewProvider;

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

      private javax.inject.Provider<LiveMediaPlayerPresenter> liveMediaPresenterProvider;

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
        initSubscribeAndGiftProviders();
        initRankAndViewProviders();
        initRepositories();
        initSubscription();
        initSdk();
      }

      /**
       * The subscribe, gift, player and chat wiring. userTaskDotProvider is assigned here and is
       * also read later by initRankAndViewProviders, so this method has to run before that one.
       */
      private void initSubscribeAndGiftProviders() {
        this.unsubscribeUseCaseProvider = UnSubscribeUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.appInfoProvider);

        this.subscribeViewProvider = SubscribeBtnPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            AppComponent.this.subscribeProvider, unsubscribeUseCaseProvider);

        this.subscribeBtnInjector = SubscribeBtn_MembersInjector.create(
            MembersInjectors.noOp(), subscribeViewProvider,
            AppComponent.this.actionProvider);

        // Built ahead of the gift presenter below and reused by the room task presenter. Both get
        // this same provider rather than each getting its own.
        this.userTaskDotProvider = UserTaskDotUPluUserCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.userTaskService);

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
            MembersInjectors.noOp(), AppComponent.this.loggerFeature, AppComponent.this.appContext);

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
        this.liveMediaPresenterProvider = LiveMediaPlayerPresenterFactory.create(loggerProvider);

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

        this.vipDataUseCase = VipDataUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.accountRepository);

        // VIP config is built on top of the VIP data use case, which reads account data. The chat
        // list presenter then consumes this config, so the three steps must keep this order.
        this.vipConfigProvider = VipConfigFactory.create(
            MembersInjectors.noOp(), vipDataUseCase);

        // The chat list presenter is fed the room data, the bitmap cache and the VIP config. All
        // three providers above must exist before this line runs.
        this.chatListProvider = ChatListPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            bitmapCacheUseCase, vipConfigProvider);

        this.chatListLayoutInjector = ChatListLayoutMembersInjector.create(
            MembersInjectors.noOp(), chatListProvider);

        this.missionOpenBoxUseCase = MissionOpenBoxUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.taskService);

        // The mission box presenter needs the room-scoped login launcher from LiveRoomComponent,
        // so it cannot be moved up into AppComponent without also moving that launcher.
        this.taskProvider = MissionOpenBoxPresenterFactory.create(
            MembersInjectors.noOp(), missionOpenBoxUseCase,
            LiveRoomComponent.this.userLoginProvider, AppComponent.this.accountCache);

        // The LWF gift presenter wraps the mission box presenter. The surface layout injector
        // below in turn wraps the LWF presenter, which gives a three-step chain.
        this.lwfViewProvider = LwfGiftPresenterFactory.create(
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
        // The last-week-star and rank list use cases both read roomRecordProvider. The two
        // presenters below receive both of them.
        this.lastWeekStarUseCase = LastWeekStarUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.roomRecordProvider);

        this.rankUseCaseProvider = RankListUseCaseFactory.create(
            MembersInjectors.noOp(), AppComponent.this.roomRecordProvider);

        // Two last-week-star presenter and view pairs are wired with identical dependencies. This
        // pair uses the classes from the com.selterel.views package.
        this.lastWeekStarViewProvider = LastWeekStarPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            lastWeekStarUseCase, rankUseCaseProvider);

        this.lastWeekStarViewInjector = LastWeekStarViewMembersInjector.create(
            MembersInjectors.noOp(), lastWeekStarViewProvider);

        // This second pair uses the com.selterel.tga.clean.view.lastweekstarview classes, which
        // share simple names with the imported ones and so have to be fully qualified.
        this.lastWeekStarPresenterProvider =
            com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenterFactory.create(
                MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
                lastWeekStarUseCase, rankUseCaseProvider);

        this.lastWeekStarLayoutInjector =
            com.selterel.tga.clean.view.lastweekstarview.LastWeekStarViewMembersInjector.create(
                MembersInjectors.noOp(), lastWeekStarPresenterProvider);

        this.fireBoxProvider = CountdownPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider);

        this.countdownMembers = CountdownViewMembersInjector.create(
            MembersInjectors.noOp(), fireBoxProvider);

        this.roomTaskTipMsgProvider = RoomTaskTipPresenterFactory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider,
            AppComponent.this.roomLiveStateProvider);

        this.roomTaskTipMembers = RoomTaskTipMsgView_MembersInjector.create(
            MembersInjectors.noOp(), roomTaskTipMsgProvider);

        this.pointViewProvider = PointImPresenter_Factory.create(
            MembersInjectors.noOp(), LiveRoomComponent.this.roomDataProvider);

        this.pointImLayoutInjector = PointImLayout_MembersInjector.create(
            MembersInjectors.noOp(), pointViewProvider);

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
    }
  }
}
