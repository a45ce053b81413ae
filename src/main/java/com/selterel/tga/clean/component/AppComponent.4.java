package com.selterel.tga.clean.component;

import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.selterel.basedata.di.MsgModule;
import com.selterel.basedata.di.MsgModuleCacheRepositoryFactory;
import com.selterel.basedata.di.MsgModuleNetRepositoryFactory;
import com.selterel.basedata.di.MsgModuleRepositoryFactory;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.net.interceptor.AccountHeaderInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.net.interceptor.TraceInterceptor;
import com.selterel.basedata.repository.FollowRepository;
import com.selterel.basedata.repository.HomeRepository;
import com.selterel.basedata.repository.PlayerLogRepository;
import com.selterel.basedata.repository.UserInfoRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.UserRepository_MembersInjector;
import com.selterel.basedata.repository.im.ImChatRepository;
import com.selterel.basedata.repository.im.ImRepositoryImpl;
import com.selterel.basedata.repository.im.ImRepositoryImpl_MembersInjector;
import com.selterel.basedata.repository.message.MessageDataSourceFactory;
import com.selterel.basedata.repository.msg.MessageDataSourceFactory_Factory;
import com.selterel.basedata.repository.msg.MessageDataSourceFactory_MembersInjector;
import com.selterel.basedata.repository.message.PollMsgRepository;
import com.selterel.basedata.repository.msg.PollMsgRepository_Factory;
import com.selterel.basedata.repository.user.cache.SubListCache;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector;
import com.selterel.basedata.repository.user.datasource.UserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedata.repository.user.datasource.UserDataSources_MembersInjector;
import com.selterel.basedomain.scheduler.SchedulerProvider;
import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.DeleteAdminUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.KickOutUseCase;
import com.selterel.basedomain.biz.LocalIpUseCase;
import com.selterel.basedomain.biz.ModifyAvatarUseCase;
import com.selterel.basedomain.biz.ModifyAvatarUseCase_Factory;
import com.selterel.basedomain.biz.SearchRoomIdUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase_MembersInjector;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase_MembersInjector;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.im.PushMessageDb_MembersInjector;
import com.selterel.basedomain.biz.link.RoomLinkUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher_Factory;
import com.selterel.basedomain.biz.roominfo.RoomInfoUseCase;
import com.selterel.basedomain.biz.roominfo.RoomInfoUseCase_MembersInjector;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.action.AccountActionInit;
import com.selterel.tga.clean.bridge.AccountUserModel;
import com.selterel.tga.clean.bridge.RoomManagerInteraction;
import com.selterel.tga.clean.bridge.RoomProxy;
import com.selterel.tga.clean.bridge.cache.CacheHelper;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindow;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.di.component.FragmentCacheFactory;
import com.selterel.tga.clean.di.component.FragmentContextFactory;
import com.selterel.tga.clean.di.component.FragmentModule;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.init.AppInitializer;
import com.selterel.tga.clean.init.ImSessionHandler;
import com.selterel.tga.clean.liveroom.view.DefinitionSetButton;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule_ProvidePickerFactory;
import com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity_MembersInjector;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment_MembersInjector;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter_Factory;
import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.clean.personal.im.ImChatController;
import com.selterel.tga.clean.personal.im.ImMessageConverter;
import com.selterel.tga.clean.personal.im.ImSettingFragment;
import com.selterel.tga.clean.personal.im.ImSettingPresenter;
import com.selterel.tga.clean.personal.message.MessagePresenter;
import com.selterel.tga.clean.personal.message.MyMessageFragment;
import com.selterel.tga.clean.picpicker.PicCropPicker;
import com.selterel.tga.clean.usercard.UserCardFragment;
import com.selterel.tga.clean.usercard.UserCardPresenter;
import com.selterel.tga.clean.view.inputview.InputView;
import com.selterel.tga.clean.view.inputview.InputViewPresenter;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.selterel.tga.clean.view.pointview.PointImLayout;
import com.selterel.tga.clean.view.roomtast.RoomTaskPresenter;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;
import com.selterel.views.lastweekstarview.LastWeekStarView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.Map;

import javax.inject.Provider;

/**
 * Application-wide graph. Subcomponents reach these providers through AppComponent.this, so their
 * fields must be set before any subcomponent is created.
 */
public final class AppComponent implements ApplicationComponent {
  private Provider<PlayerLogRepository> playerLogRepository;
  private Provider<ServiceContext> sdkConfig;
  private Provider<ImChatController> imPresenter;
  private MembersInjector<ImRepositoryImpl> basedataRepositoryInjector;
  private Provider<ImMessageConverter> chatPresenter;
  private Provider<PlaybackService> playbackService;
  private Provider<UserInfoRepository> userInfoRepository;
  private Provider<LocalStorageService> appConfig;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<SubListCache> subListCache;
  private Provider<FollowRepository> followRepository;
  private Provider<AppInitializer> appConfigProvider;
  private MembersInjector<PushMessageDb> pushMessageDbInjector;
  private Provider<PushMessageDb> imGroupFactory;
  private MembersInjector<MyMessageGroupUseCase> myMessageGroupInjector;
  private Provider<HomeRepository> homeRepository;
  private Provider<UserCache> memoryUserCache;
  private Provider<UserCache> diskUserCache;
  /**
   * Three providers of the same UserCache type. They differ only by the field they fill and are
   * passed by position into UserCacheManager_MembersInjector.
   */
  private Provider<UserCache> fallbackUserCache;
  private Provider<UserDataSource> userLocalDataSource;
  private Provider<UserDataSource> remoteUserDataSource;
  private Provider<AppNavigator> actionProvider;
  private Provider<ImSessionHandler> avatarLoader;
  private Provider<ReactNativeHost> reactNativeHost;
  private Provider<AutoLoginCheckUseCase> loginManager;
  private Provider<DeleteAllVhUseCase> deleteAllVhUseCase;
  private Provider<SelteRelApi> selteRelApi;
  private Provider<GetSelterelUidUseCase> getSelterelUidUseCase;
  private Provider<AccountActionInit> appStateHolder;
  private Provider<MsgQueue> messageProvider;
  private Provider<RoomLinkUseCase> roomLinkUseCase;
  private Provider<CacheHelper> cacheHelper;
  private Provider<AccountUserModel> accountUserModel;
  private Provider<RoomManagerInteraction> roomManagerInteraction;
  private Provider<RoomProxy> chatFeature;
  /**
   * A map keyed by Class, paired with the header map below for building request headers. It is
   * kept as a provider so the map is read only when needed.
   */
  private Provider<Map<Class<?>, String>> classNameMap;
  private Provider<TraceInterceptor> headerInterceptor;
  private Provider<Map<String, String>> headerMap;
  private Provider<HeaderMapInterceptor> headerInterceptorProvider;
  private Provider<AccountHeaderInterceptor> signInterceptor;
  private Provider<DbUtils> dbUtils;
  private Provider<AppDataStore> appDataStore;
  private Provider<ImChatRepository> imChatRepository;
  private Provider<IMConnectionManager> chatMessageHandler;

  /**
   * A live-room scoped component. Its view injector serves the in-room views through the inject
   * methods below.
   */
  private final class LiveRoomComponent implements LayoutComponent {
    private Provider<Context> appContext;
    private MembersInjector<ImRepositoryImpl> chatRepositoryProvider;
    private MembersInjector<PushMessageDb> imGroupMembers;

    /**
     * Each inject method forwards to one MembersInjector field. A field that is never assigned
     * makes its inject method throw NullPointerException on first use.
     */
    private final class LiveRoomViewInjector implements ViewInjector {
      private MembersInjector<LwfGLSurfaceLayout> lwfSurfaceLayoutProvider;
      private Provider<InputViewPresenter> inputViewModelProvider;
      private MembersInjector<InputView> inputViewInjector;
      private MembersInjector<DefinitionSetButton> definitionSetButtonInjector;
      private MembersInjector<LastWeekStarView> lastWeekStarViewInjector;
      private MembersInjector<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView> lastWeekStarLayoutInjector;
      private MembersInjector<CountdownView> countdownMembers;
      private Provider<RoomTaskPresenter> roomTaskPresenterProvider;
      private MembersInjector<RoomTaskTipMsgView> roomTaskTipMembers;
      private MembersInjector<PointImLayout> pointImLayoutInjector;
      private MembersInjector<RoomTaskWindow> roomTaskWindowInjector;
      private MembersInjector<ImRepositoryImpl> chatRepositoryInjector;
      private MembersInjector<PushMessageDb> pushMessageDbMembers;
      private MembersInjector<MyMessageGroupUseCase> myMessageGroupMembers;
      private MembersInjector<UserRepository> userRepositoryMembers;
      private MembersInjector<SelteRelApi> apiMembers;
      private MembersInjector<UserCacheManager> userCacheMembers;
      private MembersInjector<UserDataSources> userDataSourceMembers;
      private MembersInjector<RoomInfoUseCase> requestUseCaseMembers;
      private MembersInjector<SubscribeUseCase> subscribeUseCase;
      private MembersInjector<SelteRelSdk> selteRelSdk;
      private MembersInjector<SubscribeBtn> subscribeBtnInjector;
      private MembersInjector<PluGiftWindow> pluGiftWindowInjector;
      private Provider<LocalIpUseCase> giftUseCase;
      private MembersInjector<ComboGiftView> comboGiftMembers;
      private MembersInjector<ChatListLayout> chatListLayoutInjector;

      /**
       * Builds injectors from application-level providers only, so it does not depend on the order
       * of the other init methods.
       */
      private void initRepositories() {
        pushMessageDbMembers = PushMessageDb_MembersInjector.create(AppComponent.this.dbUtils);
        myMessageGroupMembers = MyMessageGroupUseCase_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.imGroupFactory);
        userRepositoryMembers = UserRepository_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.appConfig);
        apiMembers = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider, AppComponent.this.loginManager);
        // The user caches are passed in the order memory, disk, fallback. All three have type
        // UserCache, so only their position tells them apart.
        userCacheMembers = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache,
            AppComponent.this.diskUserCache, AppComponent.this.fallbackUserCache);
        // The local source goes before the remote one. Both have type UserDataSource, so swapping
        // them still compiles.
        userDataSourceMembers = UserDataSources_MembersInjector.create(AppComponent.this.userLocalDataSource,
            AppComponent.this.remoteUserDataSource);
      }

      private void initSubscription() {
        requestUseCaseMembers = RoomInfoUseCase_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.getSelterelUidUseCase);
      }

      /**
       * The argument order must match the injector's parameter order, since several arguments are
       * providers of similar service types.
       */
      private void initSdk() {
        subscribeUseCase = SubscribeUseCase_MembersInjector.create(MembersInjectors.noOp(),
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
    }
  }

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
      initMessaging();
      initRepositories();
      initOther();
      initSdk();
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
          dagger.internal.c.a(FragmentCacheFactory.create(activityModule, AppComponent.this.accountCache));
      contextProvider = dagger.internal.c.a(FragmentContextFactory.create(activityModule));
      // One enricher provider is handed to both the cache-backed and the network-backed sources
      // below, so they enrich polled messages from the same room and user context.
      commonMessageProvider = PollMsgEnricher_Factory.create(AppComponent.this.roomContext, AppComponent.this.userContext);
      // Built on repositoryModule, which the constructor creates before this method runs. Calling
      // this method earlier would pass a null module to the factory.
      sendMessageProvider = MsgModuleCacheRepositoryFactory.create(repositoryModule, commonMessageProvider,
          AppComponent.this.accountCache);
      receiveMessageProvider = MsgModuleNetRepositoryFactory.create(repositoryModule, commonMessageProvider,
          AppComponent.this.netClient, AppComponent.this.netApiProvider);
      // The cache source goes in the first slot and the net source in the second. Both have type
      // UserInfoView, so swapping them still compiles but wires the two sources the wrong way
      // round.
      messageRepositoryInjector = MessageDataSourceFactory_MembersInjector.create(sendMessageProvider,
          receiveMessageProvider);
      // This provider depends on the members injector just above, so every factory it builds
      // arrives with both message sources already set.
      messageRepositoryProvider = MessageDataSourceFactory_Factory.create(messageRepositoryInjector);
      // The repository is given the data-source factory provider, not one instance, so each
      // repository it creates gets a new factory.
      messageDataSourceProvider = PollMsgRepository_Factory.create(MembersInjectors.noOp(), messageRepositoryProvider,
          AppComponent.this.netApiProvider, AppComponent.this.netClient, AppComponent.this.pollMsgConfig,
          AppComponent.this.accountCache, AppComponent.this.signInterceptor);
      messageMapperProvider = MsgModuleRepositoryFactory.create(repositoryModule, messageDataSourceProvider);
      entityMapperInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCache);
      // The data-layer mapper injector wraps the domain mapper injector, so injecting a data
      // mapper first fills the account-cache field it inherits. entityMapperInjector must be
      // assigned before this line.
      dataEntityMapperInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
          entityMapperInjector, AppComponent.this.entityMapperProvider);
      chatRepositoryInjector = ImRepositoryImpl_MembersInjector.create(MembersInjectors.noOp(),
          AppComponent.this.imDataProvider);
      imGroupUseCaseInjector = PushMessageDb_MembersInjector.create(AppComponent.this.dbUtils);
      myMessageGroupUseCaseInjector = MyMessageGroupUseCase_MembersInjector.create(MembersInjectors.noOp(),
          AppComponent.this.imGroupFactory);
    }

    private void initRepositories() {
      userRepositoryInjector = UserRepository_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appConfig);
      selteRelApiInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
          AppComponent.this.loginManager);
      userCacheInjector = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache,
          AppComponent.this.diskUserCache, AppComponent.this.fallbackUserCache);
      userDataSourceInjector = UserDataSources_MembersInjector.create(AppComponent.this.userLocalDataSource,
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
      subscribeUseCaseInjector = SubscribeUseCase_MembersInjector.create(MembersInjectors.noOp(),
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
    public FragmentInjector fragmentInjector() {
      return new FragmentInjectorImpl();
    }

    /**
     * Each call builds a new avatar component for the given module. It reads this component's
     * activityCenterInjector and message sources, so those fields must already be set, which the
     * constructor does.
     */
    @Override
    public AvatarSubcomponent avatarSubcomponent(AvatarModule avatarModule) {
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
        avatarUseCaseProvider = ModifyAvatarUseCase_Factory.create(MembersInjectors.noOp(),
            AppComponent.this.avatarUploader, AppComponent.this.userInfoService);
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
        avatarRepositoryInjector = MessageDataSourceFactory_MembersInjector.create(
            FragmentComponentImpl.this.sendMessageProvider, FragmentComponentImpl.this.receiveMessageProvider);
        entityMapperInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCache);
        dataEntityMapperInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
            entityMapperInjector, AppComponent.this.entityMapperProvider);
        chatRepositoryInjector = ImRepositoryImpl_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.imDataProvider);
      }

      private void initRepositories() {
        imGroupUseCaseInjector = PushMessageDb_MembersInjector.create(AppComponent.this.dbUtils);
        myMessageGroupUseCaseInjector = MyMessageGroupUseCase_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.imGroupFactory);
        userRepositoryInjector = UserRepository_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.appConfig);
        selteRelApiInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
            AppComponent.this.loginManager);
        userCacheInjector = UserCacheManager_MembersInjector.create(AppComponent.this.memoryUserCache,
            AppComponent.this.diskUserCache, AppComponent.this.fallbackUserCache);
        userDataSourceInjector = UserDataSources_MembersInjector.create(AppComponent.this.userLocalDataSource,
            AppComponent.this.remoteUserDataSource);
      }

      private void initRoomInfo() {
        roomInfoInjector = RoomInfoUseCase_MembersInjector.create(MembersInjectors.noOp(),
            AppComponent.this.getSelterelUidUseCase);
      }

      private void initSdk() {
        subscribeUseCaseInjector = SubscribeUseCase_MembersInjector.create(MembersInjectors.noOp(),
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
    }
  }
}
