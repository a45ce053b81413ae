package com.selterel.tga.clean.component;

import android.content.Context;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.SubscribedIdsRepository;
import com.selterel.basedomain.biz.EncryptionMatrixUseCase;
import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.GetRoomOnlineCountUseCase;
import com.selterel.basedomain.biz.GetSubInfoUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.UserCollectUseCase;
import com.selterel.basedomain.biz.UserRoomIdentityUseCase;
import com.selterel.basedomain.biz.UserVehicleInfoUseCase;
import com.selterel.basedomain.biz.UserRoomIdentityUseCaseFactory;
import com.selterel.basedomain.biz.UserStealthlyUseCaseFactory;
import com.selterel.basedomain.biz.UserVehicleInfoUseCaseFactory;
import com.selterel.basedomain.biz.SubscribeObserverUseCaseFactory;
import com.selterel.basedomain.biz.CheckSubscribeUseCaseFactory;
import com.selterel.basedomain.biz.HomeStreamUseCaseFactory;
import com.selterel.basedomain.biz.DaySignUseCaseFactory;
import com.selterel.basedomain.biz.EncryptionMatrixUseCaseFactory;
import com.selterel.basedomain.biz.DragonPeasUseCaseFactory;
import com.selterel.basedomain.biz.GetLiveUrlUseCaseFactory;
import com.selterel.basedomain.biz.group.GlobalUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper_Factory;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase;
import com.selterel.basedomain.biz.vipconfig.VipDataUseCase;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.liveroom.HeartReport_Factory;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;
import com.selterel.tga.clean.personal.edit.EditUserInfoActivity;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelSdk;

import dagger.internal.MembersInjectors;

import java.util.Map;
import java.util.Set;

// Dagger component that holds the application-wide bindings; the nested activity component
// and its injector build the per-activity presenters and use cases from them.
public final class AppComponent implements AppInjector {
    /**
     * Application wide bindings. The nested activity component reads these fields directly, so
     * they must be assigned before any ActivityComponentImpl is built.
     */
    private javax.inject.Provider<BaseRepository> baseRepositoryProvider;
    private javax.inject.Provider<ServiceContext> sdkConfig;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessagePresenter> imMessagePresenterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatPresenter> imChatPresenterProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.common.AppConfigService> appConfig;
    private javax.inject.Provider<SocialService> appInfoProvider;
    private dagger.MembersInjector<PushMessageDb> pushMessageDbMembersInjector;
    private javax.inject.Provider<UserTypeService> accountInfoProvider;
    private javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCase;
    private javax.inject.Provider<com.selterel.basedomain.common.ChannelService> channelRepository;
    private javax.inject.Provider<com.selterel.basedomain.common.UserService> messageRepository2;
    private javax.inject.Provider<RoomLiveService> dataStore;
    private javax.inject.Provider<com.selterel.tga.clean.router.ActionRouter> actionProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgRepository> commonMsgRepository;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<GlobalUseCase> globalUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginStateHandler> loginStateHandlerProvider;
    private javax.inject.Provider<GetSelterelUidUseCase> selterelUidUseCaseProvider;
    private dagger.MembersInjector<com.selterel.basedomain.biz.profile.UserProfileHelper> userProfileHelperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.local.LocalDataSource> localDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.account.AccountStore> accountStore;
    private javax.inject.Provider<com.selterel.basedomain.biz.profile.UserProfileHelper> userProfileHelperProvider;
    private javax.inject.Provider<SubscribedIdsRepository> subscribedIdsRepositoryProvider;
    private javax.inject.Provider<AccountCache> accountCache;
    private javax.inject.Provider<Map<Class<?>, String>> classNameMap;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CommonParamsInterceptor> commonParamsInterceptorProvider;
    private javax.inject.Provider<Map<String, String>> paramsMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieInterceptor> cookieInterceptorProvider;
    private javax.inject.Provider<DbUtils> dbUtilsProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.StorageManager> storageManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.FileStorage> fileStorageProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.PreferenceStorage> preferenceStorageProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.DomainConfig> domainConfigProvider;
    private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImRepository> imRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImSessionPresenter> imSessionPresenterProvider;
    private javax.inject.Provider<com.selterel.tga.event.AppEventBus> appEventBusProvider;
    private javax.inject.Provider<AccountEventHandler> accountEventHandlerProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.LogInterceptor> logInterceptorProvider;
    /**
     * The Set type suggests extensions contributed as a multibinding from several sources, with
     * order not guaranteed.
     */
    private javax.inject.Provider<Set<okhttp3.s>> okHttpExtensionsProvider;

    /**
     * Activity level component nested inside the application component. Its providers can read the
     * outer component's fields through AppComponent.this, and the outer ones must already be set
     * when this component is built. dataModule is final and fixed for the component's lifetime.
     */
    private final class ActivityComponentImpl implements com.selterel.tga.clean.component.ActivityComponent {
        private javax.inject.Provider<Context> appContext;
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> navigator;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgCache> commonMsgCacheProvider;
        private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> userInfoViewProvider;
        private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> scopedUserInfoViewProvider;
        private dagger.MembersInjector<com.selterel.basedata.repository.message.MsgRepositoryImpl> msgRepositoryInjector;
        private javax.inject.Provider<com.selterel.basedata.repository.message.MsgRepositoryImpl> msgRepositoryProvider;
        private javax.inject.Provider<com.selterel.basedata.repository.message.PollMsgRepository> pollMsgRepositoryProvider;
        private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoContract> accountInfoStore;
        private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.UserLoginLauncher> userLoginHelper;
        private dagger.MembersInjector<EntityMapper> entityMapperInjector;
        private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryInjector;
        private dagger.MembersInjector<PushMessageDb> pushMessageDbInjector;
        private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupInjector;
        private dagger.MembersInjector<UserRepository> userRepositoryInjector;
        private dagger.MembersInjector<SelteRelApi> selteRelApiInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.AccountDataCache> accountDataCacheInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserRemoteDataSource> userRemoteDataSourceInjector;
        private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;
        private dagger.MembersInjector<SelteRelSdk> selteRelSdkInjector;
        private final com.selterel.basedata.di.DataModule dataModule;

        /**
         * Builds the per-activity injectors. All wiring happens in the constructor, so every
         * provider field is assigned once the instance exists. Fields are not reassigned after
         * construction.
         */
        private final class ActivityInjectorImpl implements com.selterel.tga.clean.component.ActivityInjector {
            private dagger.MembersInjector<EditUserInfoActivity> editUserInfoMembers;
            private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembers;
            private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryMembers;
            private dagger.MembersInjector<PushMessageDb> pushMessageDbMembers;
            private dagger.MembersInjector<MyMessageGroupUseCase> msgGroupInjector;
            private dagger.MembersInjector<UserRepository> userRepositoryMembers;
            private dagger.MembersInjector<SelteRelApi> selteRelApiMembers;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.AccountDataCache> accountDataCacheMembers;
            private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserRemoteDataSource> userRemoteDataSourceMembers;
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
                initLiveComponents();
                // Must follow initLiveComponents: it reads roomDetailProvider, hostMsgProvider,
                // sendMsgUseCase, sendEmojiUseCase, msgRoomStatusUseCase, notificationWrapper,
                // reportUseCase, roomGuardUseCase and pollMsgEnricherProvider.
                initPersonalComponents();
                initialize3();
                initialize4();
                initialize5();
                initialize6();
                initialize7();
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
                this.liveUrlUseCase = GetLiveUrlUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.dataStore, AppComponent.this.entityMapperProvider, AppComponent.this.playUrlProvider, AppComponent.this.appConfig);
                this.roomGuardUseCase = com.selterel.basedomain.biz.guard.UserRoomGuardUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.collectUseCase = com.selterel.basedomain.biz.UserCollectUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.channelRepository);
                this.encryptionMatrixUseCase = EncryptionMatrixUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                // Wraps the plain collect use case and the encryption matrix use case. Both are
                // assigned on the lines just above, and this line must stay after them.
                this.encryptedCollectUseCase = com.selterel.basedomain.biz.EncryptedUserCollectUseCaseFactory.create(MembersInjectors.noOp(), this.collectUseCase, this.encryptionMatrixUseCase);
                this.vehicleInfoUseCase = UserVehicleInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.roomIdentityUseCase = UserRoomIdentityUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.sessionSource);
                // This has the widest fan-in in this method. It needs roomGuardUseCase,
                // encryptedCollectUseCase, vehicleInfoUseCase and roomIdentityUseCase from earlier
                // lines, so it must stay below all four.
                this.joinRoomsUseCase = com.selterel.basedomain.biz.JoinRoomsUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.sessionSource, AppComponent.this.messageProvider, AppComponent.this.accountRepository, AppComponent.this.updateSpecialUserUseCase,
                        this.roomGuardUseCase, this.encryptedCollectUseCase, AppComponent.this.missionUseCase, this.vehicleInfoUseCase, this.roomIdentityUseCase);
                this.roomOnlineCountUseCase = com.selterel.basedomain.biz.GetRoomOnlineCountUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.notificationProvider);
                this.recordPvUvUseCase = com.selterel.basedomain.biz.RecordPvUvUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.pvUvServiceProvider);
                this.subInfoUseCase = com.selterel.basedomain.biz.GetSubInfoUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                this.roomActUseCase = com.selterel.basedomain.biz.GetRoomActUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.notificationProvider);
                this.sportRoomInfoUseCase = com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                // Combines the room level use cases into one presenter provider. Every this.*
                // argument is assigned earlier in this method. The member injector comes from
                // roomDetailMembers, so field injection with entityMapperProvider still applies to
                // each instance built here.
                this.roomDetailProvider = com.selterel.basedomain.biz.group.RoomDetailPresenterFactory.create(this.roomDetailMembers, AppComponent.this.getRoomStatusUseCase, this.liveUrlUseCase, this.joinRoomsUseCase, this.roomOnlineCountUseCase, this.recordPvUvUseCase, AppComponent.this.viewHistoryCache, this.subInfoUseCase, this.roomActUseCase, this.sportRoomInfoUseCase);
                this.vipDataUseCase = com.selterel.basedomain.biz.vipconfig.VipDataUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.accountRepository);
                // VipConfig depends on vipDataUseCase from the previous line, and
                // msgParserProvider below depends on VipConfig. The three lines form a chain and
                // must keep this order.
                this.vipConfigProvider = com.selterel.basedomain.biz.vipconfig.VipConfig_Factory.create(MembersInjectors.noOp(), this.vipDataUseCase);
                this.msgParserProvider = com.selterel.basedomain.biz.msg.parser.MsgParserManager_Factory.create(AppComponent.this.accountCache, AppComponent.this.commonMsgRepository, AppComponent.this.domainConfigProvider, this.vipConfigProvider, AppComponent.this.entityMapperProvider,
                        AppComponent.this.executor);
                // ParamsMapper_Factory.create() is built inline, so the provider is not shared
                // with any other binding in this class. Message parsing goes through
                // msgParserProvider, which is assigned just above.
                this.hostMsgProvider = com.selterel.basedomain.biz.msg.HostMsgPresenter_Factory.create(MembersInjectors.noOp(), AppComponent.this.messageProvider, ActivityComponentImpl.this.accountInfoStore, this.msgParserProvider,
                        ParamsMapper_Factory.create(), AppComponent.this.updateSpecialUserUseCase, AppComponent.this.sdkConfig);
                // Shared by sendMsgUseCase here and by giftSendPresenter in
                // initPersonalComponents. This is one reason the live init has to run first.
                this.pollMsgEnricherProvider = com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory.create(AppComponent.this.accountInfoProvider, AppComponent.this.accountRepository);
                this.sendMsgUseCase = com.selterel.basedomain.biz.sendmsg.SendMsgUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sendMsgRepository, this.pollMsgEnricherProvider, AppComponent.this.messageProvider);
                this.sendEmojiUseCase = com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.sessionSource, AppComponent.this.messageProvider);
                // Reuses the room's live URL use case provider rather than creating a second one.
                this.msgRoomStatusUseCase = com.selterel.basedomain.biz.group.MsgRoomStatusUseCaseFactory.create(MembersInjectors.noOp(), this.liveUrlUseCase);
                this.notificationUseCase = com.selterel.basedomain.biz.notification.NotificationUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.notificationProvider, AppComponent.this.messageProvider);
                // Wraps notificationUseCase from the previous line, so the wrapper must come after
                // it.
                this.notificationWrapper = com.selterel.basedomain.biz.group.NotificationUseCaseWrapperFactory.create(MembersInjectors.noOp(), this.notificationUseCase);
                this.reportUseCase = com.selterel.basedomain.biz.ReportUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.reportServiceProvider);
            }

            /**
             * Wires the live room presenter and the subscribe tab, personal page, profile edit and
             * area picker screens. It reads providers set in initLiveComponents, so it must run
             * after that method. Inside this method, each presenter is created before the member
             * injector that receives it.
             */
            private void initPersonalComponents() {
                this.dragonPeasUseCase = DragonPeasUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.groupStatusProvider);
                this.suiPaiRankListUseCase = com.selterel.basedomain.biz.GetSuiPaiRankListUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.roomRecordProvider);
                this.checkSubscribeUseCase = CheckSubscribeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                // The subscribe observer depends on checkSubscribeUseCase from the line above and
                // on the activity level login launcher. A null login launcher provider here would
                // surface only when the observer is first built.
                this.subscribeObserverUseCase = SubscribeObserverUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.subscribeProvider,
                        this.checkSubscribeUseCase, ActivityComponentImpl.this.userLoginHelper, AppComponent.this.accountCache);
                this.sendMsgErrorHandler = com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandlerFactory.create(ActivityComponentImpl.this.appContext, AppComponent.this.actionProvider, AppComponent.this.domainConfigProvider, AppComponent.this.accountCache);
                this.missionHostUseCase = com.selterel.basedomain.biz.task.MissionHostUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.taskServiceProvider);
                this.userTaskDotUseCase = com.selterel.basedomain.biz.usertask.UserTaskDotUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userTaskServiceProvider);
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
                        this.sendMsgErrorHandler, HeartReport_Factory.create(), this.roomGuardUseCase, this.missionHostUseCase, AppComponent.this.missionReportShareProvider, this.giftSendPresenter);
                // Combines the base live activity injector from initLiveComponents with the
                // presenter built just above. Both must be assigned before this line.
                this.liveActivityInjector = com.selterel.tga.clean.liveroom.LiveActivityMembersInjector.create(this.liveActivityMembers, this.liveRoomPresenter);
                this.streamListUseCase = com.selterel.basedomain.biz.stream.StreamListUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                this.streamSearchUseCase = com.selterel.basedomain.biz.stream.StreamSearchUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                this.homeStreamUseCase = HomeStreamUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.homeServiceProvider);
                this.unSubscribeUseCase = com.selterel.basedomain.biz.UnSubscribeUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.appInfoProvider);
                this.streamInfoUseCase = com.selterel.basedomain.biz.GetStreamInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.dataStore);
                // The three stream use cases above all read homeServiceProvider.
                // getRoomStatusUseCase is the same application level provider that the room detail
                // presenter uses.
                this.subscribeTabPresenter = com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, this.streamListUseCase,
                        this.streamSearchUseCase, this.homeStreamUseCase, AppComponent.this.subscribeProvider, this.unSubscribeUseCase, AppComponent.this.getRoomStatusUseCase, this.streamInfoUseCase);
                // The presenter is created on the line above so that it can be passed in here. The
                // injector also sets the action router, account cache and util provider fields on
                // the activity.
                this.tabSubActivityInjector = com.selterel.tga.clean.hometab.tabSub.TabSubActivityMembersInjector.create(MembersInjectors.noOp(), AppComponent.this.actionProvider, AppComponent.this.accountCache, AppComponent.this.utilProvider,
                        this.subscribeTabPresenter);
                this.userProfileUseCase = com.selterel.basedomain.biz.profile.UserProfileUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.accountStore);
                this.daySignUseCase = DaySignUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.taskServiceProvider);
                this.userMsgUseCase = com.selterel.basedomain.biz.UserMsgUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.userStealthlyUseCase = UserStealthlyUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                // userTaskDotUseCase is the provider already created for giftSendPresenter, so
                // both presenters share that binding rather than creating their own.
                this.personalPresenter = com.selterel.tga.clean.personal.PersonalPresenter_Factory.create(MembersInjectors.noOp(),
                        ActivityComponentImpl.this.navigator, AppComponent.this.personalUseCase, this.userProfileUseCase, this.daySignUseCase, this.userMsgUseCase, this.userStealthlyUseCase, this.userTaskDotUseCase);
                // Needs personalPresenter from the previous statement. The account cache and
                // action router are application wide and come from the outer component.
                this.personalActivityInjector = com.selterel.tga.clean.personal.PersonalActivity_MembersInjector.create(MembersInjectors.noOp(),
                        this.personalPresenter, AppComponent.this.accountCache, AppComponent.this.actionProvider);
                this.passwordStatusUseCase = com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.groupStatusProvider);
                // The password status use case is built from groupStatusProvider, the same source
                // dragonPeasUseCase uses. It must be assigned on the line above.
                this.editUserInfoPresenter = com.selterel.tga.clean.personal.edit.EditUserInfoPresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, AppComponent.this.personalUseCase, this.passwordStatusUseCase);
                // Requires editUserInfoPresenter from the line above. networkProvider is
                // application wide.
                this.editUserInfoMembers = com.selterel.tga.clean.personal.edit.EditUserInfoActivity_MembersInjector.create(MembersInjectors.noOp(),
                        AppComponent.this.actionProvider, this.editUserInfoPresenter, AppComponent.this.networkProvider);
                this.setAreaUseCase = com.selterel.basedomain.biz.SetAreaUseCaseFactory.create(MembersInjectors.noOp(), AppComponent.this.messageRepository2);
                this.chooseAreaPresenter = com.selterel.tga.clean.personal.edit.area.ChooseAreaPresenterFactory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.navigator, this.setAreaUseCase);
                // Final link of the area picker chain: setAreaUseCase, then chooseAreaPresenter,
                // then this injector. Reordering the three lines would pass a null provider along
                // the chain.
                this.chooseAreaActivityInjector = com.selterel.tga.clean.personal.edit.area.ChooseAreaActivityMembersInjector.create(MembersInjectors.noOp(), this.chooseAreaPresenter);
            }
        }
    }
}
