package com.selterel.tga.clean.component;

import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.net.interceptor.AccountHeaderInterceptor;
import com.selterel.basedata.net.interceptor.CookieMatrixInterceptor;
import com.selterel.basedata.net.interceptor.TraceInterceptor;
import com.selterel.basedata.repository.AuthorityRepository;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.FollowRepository;
import com.selterel.basedata.repository.MyPackageRepository;
import com.selterel.basedata.repository.SubscribedIdsRepository;
import com.selterel.basedata.repository.UserInfoRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.cache.CacheStore;
import com.selterel.basedata.repository.im.ImChatRepositoryImpl;
import com.selterel.basedata.repository.im.ImRepositoryImpl;
import com.selterel.basedata.repository.message.MessageDataSourceFactory;
import com.selterel.basedata.repository.user.cache.UserCacheFactory;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedomain.biz.CheckSubscribeUseCase;
import com.selterel.basedomain.biz.DragonPeasUseCase;
import com.selterel.basedomain.biz.EncryptedUserCollectUseCase;
import com.selterel.basedomain.biz.EncryptedUserCollectUseCase_Factory;
import com.selterel.basedomain.biz.EncryptionMatrixUseCase;
import com.selterel.basedomain.biz.EncryptionMatrixUseCase_Factory;
import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.GetLiveUrlUseCase_Factory;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.GetRoomActUseCase_Factory;
import com.selterel.basedomain.biz.GetRoomOnlineCountUseCase;
import com.selterel.basedomain.biz.GetRoomOnlineCountUseCase_Factory;
import com.selterel.basedomain.biz.GetSubInfoUseCase;
import com.selterel.basedomain.biz.GetSubInfoUseCase_Factory;
import com.selterel.basedomain.biz.GetSuiPaiRankListUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase_Factory;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCase_Factory;
import com.selterel.basedomain.biz.ReportUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SubscribeObserverUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase_MembersInjector;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.UploadAvatarUseCase;
import com.selterel.basedomain.biz.UserCollectUseCase;
import com.selterel.basedomain.biz.UserCollectUseCase_Factory;
import com.selterel.basedomain.biz.UserRoomIdentityUseCase;
import com.selterel.basedomain.biz.UserRoomIdentityUseCase_Factory;
import com.selterel.basedomain.biz.UserVehicleInfoUseCase;
import com.selterel.basedomain.biz.UserVehicleInfoUseCase_Factory;
import com.selterel.basedomain.biz.appinfo.AppInfoUseCase;
import com.selterel.basedomain.biz.event.UidEventHandler;
import com.selterel.basedomain.biz.event.UidEventHandler_MembersInjector;
import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase;
import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase_Factory;
import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase_MembersInjector;
import com.selterel.basedomain.biz.group.CombinedSubUseCase;
import com.selterel.basedomain.biz.group.MsgRoomStatusUseCase;
import com.selterel.basedomain.biz.group.NotificationUseCaseWrapper;
import com.selterel.basedomain.biz.group.RoomDetailPresenter;
import com.selterel.basedomain.biz.group.RoomDetailPresenter_Factory;
import com.selterel.basedomain.biz.group.RoomDetailPresenter_MembersInjector;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase_Factory;
import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.link.RoomLinkUseCase;
import com.selterel.basedomain.biz.msg.HostMsgPresenter;
import com.selterel.basedomain.biz.msg.HostMsgPresenter_Factory;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper_Factory;
import com.selterel.basedomain.biz.msg.poll.PollMsgParserProvider;
import com.selterel.basedomain.biz.msg.poll.PollMsgParserProvider_Factory;
import com.selterel.basedomain.biz.notification.NotificationUseCase;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase;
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
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase;
import com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase_Factory;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.vipconfig.VipConfig;
import com.selterel.basedomain.biz.vipconfig.VipConfig_Factory;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.common.chat.MsgChatPresenter;
import com.selterel.basedomain.time.ServerTime;
import com.selterel.basedomain.time.ServerTimeManager;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.action.AccountActionInit;
import com.selterel.tga.clean.init.AppInitializer;
import com.selterel.tga.clean.init.ImSessionHandler;
import com.selterel.tga.clean.bridge.AccountUserModel;
import com.selterel.tga.clean.bridge.RoomManagerInteraction;
import com.selterel.tga.clean.bridge.RoomProxy;
import com.selterel.tga.clean.e.http.RetrofitHttpManager;
import com.selterel.tga.clean.commonlive.ChatBarrageManager;
import com.selterel.tga.clean.commonlive.ChatBarrageManager_Factory;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.liveroom.LiveRoomPresenter;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity_MembersInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarComponent;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment;
import com.selterel.tga.clean.personal.im.ChatMessageHandler;
import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.clean.personal.im.ImPresenter;
import com.selterel.tga.clean.personal.im.PrivateCardPresenter;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivityComponent;
import com.selterel.tga.clean.sportsroom.SportsRoomModule;
import com.selterel.tga.clean.sportsroom.SportsRoomModule_ProvideSportRoomUseCaseFactory;
import com.selterel.tga.clean.sportsroom.SportsRoomPresenter;
import com.selterel.tga.clean.sportsroom.SportsRoomPresenter_MembersInjector;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomInteractor;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomInteractor_Factory;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter_Factory;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter_MembersInjector;
import com.selterel.tga.clean.usercard.UserCardPresenter;
import com.selterel.tga.clean.usercard.UserCardPresenter_Factory;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.Map;

import javax.inject.Provider;

// Providers referenced below but not declared in this file are set up in the other parts of this component.
public final class AppComponent implements AppComponent2 {
  /**
   * The fields of the outer component are shared by every nested subcomponent through
   * AppComponent.this. Each one must be assigned before a nested component's initializer passes it
   * to a factory. A factory receives the field's value at that moment, so a field still null then
   * stays null inside that factory.
   */
  private Provider<BaseRepository> roomRepository;

  private Provider<ServiceContext> sdkConfig;

  private Provider<ChatMessageHandler> chatPresenter;

  private Provider<PrivateCardPresenter> personalImHandler;

  private MembersInjector<ImRepositoryImpl> basedataRepositoryInjector;

  private Provider<ImRepositoryImpl> basedataRepository;

  private Provider<ImService> contactsCacheHelper;

  private Provider<ImGetContactsUseCase> getContactsUseCase;

  private Provider<ImPresenter> imPresenter;

  private Provider<AuthorityRepository> authorityRepository;

  private Provider<PlaybackService> configProvider;

  private Provider<CacheStore> cacheStore;

  private Provider<UserInfoRepository> userInfoRepository;

  private Provider<LocalStorageService> appConfig;

  private Provider<ServerTimeManager> serverTimeManager;

  private Provider<ServerTime> serverTime;

  private Provider<UserCacheFactory> userCache;

  private Provider<CookieMatrixInterceptor> cookieMatrixInterceptor;

  private Provider<FollowRepository> apiProvider;

  private Provider<SocialService> appInfoProvider;

  private Provider<AppInfoUseCase> appInfoUseCase;

  private Provider<AppInitializer> appConfigProvider;

  private MembersInjector<PushMessageDb> groupMembers;

  private Provider<PushMessageDb> imGroupFactory;

  private MembersInjector<MyMessageGroupUseCase> myMessageGroupInjector;

  private Provider<MyPackageRepository> myPackageRepository;

  private Provider<BackpackService> channelRepository;

  private Provider<RoomModelUseCase> roomModelUseCase;

  private Provider<PersonalUseCase> personalUseCase;

  private Provider<RoomLiveService> dataStore;

  private Provider<RoomLiveStatePresenter> roomLiveStatePresenter;

  private Provider<AppNavigator> actionProvider;

  private Provider<ImSessionHandler> avatarLoader;

  private Provider<ReactNativeHost> reactNativeHost;

  private Provider<AutoLoginCheckUseCase> loginManager;

  private Provider<DeleteAllVhUseCase> deleteAllVhUseCase;

  private Provider<SelteRelApi> selteRelApi;

  private Provider<GetSelterelUidUseCase> getSelterelUidUseCase;

  private Provider<SubscribedIdsRepository> bannerRepository;

  private Provider<AccountCache> accountCache;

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

  private Provider<ImChatRepositoryImpl> imChatRepository;

  private Provider<IMConnectionManager> chatMessageHandler;

  /**
   * Activity-scoped bindings that sit between the application component and the per-screen
   * subcomponents. The nested classes read its appContext and other providers through
   * ActivityComponentImpl.this, so those must be set before a nested component is built.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<Context> appContext;

    private Provider<ActivityDeps> navigator;

    private Provider<MsgChatPresenter> cacheProvider;

    private MembersInjector<EntityMapper> entityMapperMembers;

    private MembersInjector<MyMessageGroupUseCase> msgGroupInjector;

    private MembersInjector<UserRepository> entityMapperInjector;

    private MembersInjector<SelteRelApi> apiInjector;

    /**
     * Held as final so that the activity-level providers built from it keep referring to the same
     * module instance for the whole life of this component.
     */
    private final DataModule dataModule;

    /**
     * Subcomponent for the avatar upload screens. It only adds injectors on top of bindings
     * already held by the enclosing components.
     */
    private final class UploadAvatarComponentImpl implements UploadAvatarComponent {
      private Provider<UploadAvatarUseCase> uploadAvatarUseCase;

      private MembersInjector<UploadAvatarActivity> uploadAvatarActivityInjector;

      private MembersInjector<UploadAvatarFragment> uploadAvatarFragmentInjector;

      private MembersInjector<EntityMapper> entityMapperInjector;

      private MembersInjector<UidEventHandler> uidEventHandlerInjector;

      private MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;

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
        subscribeUseCaseInjector = SubscribeUseCase_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.messageProvider);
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
      public void inject(UploadAvatarActivity activity) {
        uploadAvatarActivityInjector.injectMembers(activity);
      }

      /**
       * Same rule as the activity overload: the fragment injector field must be assigned before
       * the first inject call.
       */
      @Override
      public void inject(UploadAvatarFragment fragment) {
        uploadAvatarFragmentInjector.injectMembers(fragment);
      }
    }

    /**
     * Subcomponent for the sports live room screen. Its providers are built in a fixed order
     * inside the initializer methods, and each later provider captures the earlier ones.
     */
    private final class SportsLiveRoomSubcomponentImpl implements SportsLiveRoomActivityComponent {
      private Provider<GetRoomOnlineCountUseCase> getRoomOnlineCountUseCase;

      private Provider<RecordPvUvUseCase> recordPvUvUseCase;

      private Provider<GetSubInfoUseCase> getSubInfoUseCase;

      private Provider<GetRoomActUseCase> getRoomActUseCase;

      private Provider<RoomDetailPresenter> roomDetailPresenter;

      private Provider<VipDataUseCase> vipDataUseCase;

      private Provider<VipConfig> vipConfig;

      private Provider<PollMsgParserProvider> pollMsgParserProvider;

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
      private MembersInjector<BaseLiveActivity<SportsLiveRoomActivityComponent, SportsRoomPresenter>> baseLiveInjector;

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
        initialize();
        initialize2();
        initialize3();
        initialize4();
        initialize5();
      }

      /**
       * Assignment order inside this method is a dependency order: every provider is assigned
       * before the first factory that takes it. For example, userClub and loginCheck come before
       * joinSportRoom, and joinSportRoom and pkPoint come before combinedSportRoom.
       */
      private void initialize() {
        this.userCardPresenter = UserCardPresenter_Factory.create(ActivityComponentImpl.this.appContext, AppComponent.this.actionProvider, AppComponent.this.accountCache);
        // commonLiveHelper must be set before baseLiveInjector, which captures it on the next
        // line.
        this.commonLiveHelper = ChatBarrageManager_Factory.create(ActivityComponentImpl.this.appContext);
        this.baseLiveInjector = BaseLiveActivity_MembersInjector.create(MembersInjectors.noOp(), userCardPresenter, AppComponent.this.actionProvider, commonLiveHelper, AppComponent.this.napiManager);
        // This provider is the module-backed source that sportRoomFetcher and sportRoomMsgUseCase
        // both receive. Replacing it with a fresh factory call at each use site would give those
        // consumers separate provider objects.
        this.sportRoomRepository = dagger.internal.c.a(SportsRoomModule_ProvideSportRoomUseCaseFactory.create(module));
        // This injector is created ahead of combinedSportRoom because
        // CombinedSportRoomV2UseCase_Factory.create takes it as its first argument.
        this.combinedSportRoomInjector = CombinedSportRoomV2UseCase_MembersInjector.create(MembersInjectors.noOp(), sportRoomRepository, AppComponent.this.accountCache);
        this.sportRoomInfo = GetSportRoomInfoV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomDataService);
        this.userClub = GetUserClubUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomDataService);
        this.loginCheck = CheckAndStartLoginUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sdkConfig, AppComponent.this.accountCache, ActivityComponentImpl.this.userLoginHelper);
        // Depends on userClub and loginCheck from the two lines above. Moving this line earlier
        // would capture nulls.
        this.joinSportRoom = JoinSportRoomV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomDataService, userClub, loginCheck,
            AppComponent.this.messageProvider);
        this.pkPoint = GetPkPointV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomDataService);
        // Combines the four sport room V2 use cases. All of them, together with its injector, are
        // assigned above this line.
        this.combinedSportRoom = CombinedSportRoomV2UseCase_Factory.create(combinedSportRoomInjector, sportRoomInfo, joinSportRoom, userClub, pkPoint);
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
        this.liveUrl = GetLiveUrlUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.dataStore, AppComponent.this.entityMapperProvider, AppComponent.this.liveStreamService, AppComponent.this.appConfig);
        this.roomGuard = UserRoomGuardUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomDataService);
        this.userCollect = UserCollectUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.channelRepository);
        this.encryptionMatrix = EncryptionMatrixUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
        // Wraps userCollect with encryptionMatrix, so both are created on the preceding lines.
        this.encryptedUserCollect = EncryptedUserCollectUseCase_Factory.create(MembersInjectors.noOp(), userCollect, encryptionMatrix);
        this.userVehicle = UserVehicleInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomDataService);
        this.roomIdentity = UserRoomIdentityUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sessionSource);
        // joinRooms needs roomGuard, encryptedUserCollect, userVehicle and roomIdentity from this
        // subcomponent, so it is placed after all four.
        this.joinRooms = JoinRoomsUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sessionSource, AppComponent.this.messageProvider, AppComponent.this.accountRepository, AppComponent.this.updateSpecialUserUseCase,
            roomGuard, encryptedUserCollect, AppComponent.this.missionUseCase, userVehicle, roomIdentity);
        this.getRoomOnlineCountUseCase = GetRoomOnlineCountUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.notificationProvider);
        this.recordPvUvUseCase = RecordPvUvUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.pvUvService);
        this.getSubInfoUseCase = GetSubInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
        this.getRoomActUseCase = GetRoomActUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.notificationProvider);
        // This is the widest consumer in the method. liveUrl, joinRooms, the online count, PV/UV,
        // sub info and room act providers, and sportRoomInfo must all be assigned above it.
        this.roomDetailPresenter = RoomDetailPresenter_Factory.create(groupInjector, AppComponent.this.getRoomStatusUseCase, liveUrl, joinRooms, getRoomOnlineCountUseCase,
            recordPvUvUseCase, AppComponent.this.viewHistoryCache, getSubInfoUseCase, getRoomActUseCase, sportRoomInfo);
        this.vipDataUseCase = VipDataUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.accountRepository);
        // vipConfig reads vipDataUseCase, which is assigned on the previous line.
        this.vipConfig = VipConfig_Factory.create(MembersInjectors.noOp(), vipDataUseCase);
        // The parser takes vipConfig, so it comes after the VIP providers. The remaining arguments
        // come from the outer component.
        this.pollMsgParserProvider = PollMsgParserProvider_Factory.create(AppComponent.this.accountCache, AppComponent.this.commonMsgRepository, AppComponent.this.napiManager, vipConfig,
            AppComponent.this.entityMapperProvider, AppComponent.this.executor);
        // ParamsMapper_Factory.create() is called inline, so this presenter receives its own
        // mapper factory instead of a field shared with other bindings.
        this.hostMsgPresenter = HostMsgPresenter_Factory.create(MembersInjectors.noOp(), AppComponent.this.messageProvider, ActivityComponentImpl.this.msgDataProvider, pollMsgParserProvider,
            ParamsMapper_Factory.create(), AppComponent.this.updateSpecialUserUseCase, AppComponent.this.sdkConfig);
        this.pollMsgEnricherProvider = PollMsgEnricherProvider_Factory.create(AppComponent.this.accountInfoProvider, AppComponent.this.accountRepository);
        // Needs pollMsgEnricherProvider from the line above and the same sportRoomRepository used
        // by sportRoomFetcher.
        this.sportRoomMsgUseCase = SportRoomMsgUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sendMsgRepository, pollMsgEnricherProvider,
            AppComponent.this.messageProvider, sportRoomRepository);
        this.sendEmojiUseCase = SendEmojiUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sessionSource, AppComponent.this.messageProvider);
      }
    }
  }
}
