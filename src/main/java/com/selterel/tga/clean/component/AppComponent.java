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
import com.selterel.tga.clean.yoyo.YoyoHelper;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;

import dagger.internal.MembersInjectors;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Application dependency graph: holds the providers and member injectors and wires the subcomponents.
 */
public final class AppComponent implements ApplicationComponent {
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
    private javax.inject.Provider<com.selterel.tga.clean.app.AppConfig> appConfigProvider;
    private javax.inject.Provider<PushMessageDb> pushMessageDbProvider;
    private javax.inject.Provider<UserCache> userCacheProvider;
    private javax.inject.Provider<UserCache> diskUserCacheProvider;
    private javax.inject.Provider<UserCache> backupUserCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> localUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> remoteUserDataSourceProvider;
    private javax.inject.Provider<UserTypeService> userTypeServiceProvider;
    private javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.CollectService> collectServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserRoomService> userRoomServiceProvider;
    private javax.inject.Provider<com.selterel.tga.clean.provider.ActionProvider> actionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.app.AvatarLoader> avatarLoaderProvider;
    private javax.inject.Provider<ReactNativeHost> reactNativeHostProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginManager> loginManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MessageTypeMapper> messageTypeMapperProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.RoomTaskUseCase> roomTaskUseCaseProvider;
    private javax.inject.Provider<SelteRelApi> selteRelApiProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserInfoService> userInfoServiceProvider;
    private javax.inject.Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;
    private javax.inject.Provider<AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.AppStateHolder> appStateHolderProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.MessageCenter> messageCenterProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.app.AppManager> appManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.yoyo.cache.CacheHelper> cacheHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.yoyo.YoyoManager> yoyoManagerProvider;
    private javax.inject.Provider<YoyoHelper> yoyoHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.yoyo.ChatFeature> chatFeatureProvider;
    private javax.inject.Provider<RoomJoinService> roomJoinServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.NotificationService> notificationServiceProvider;
    private javax.inject.Provider<Executor> executorProvider;
    private javax.inject.Provider<Map<Class<?>, String>> classMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.ParamsInterceptor> paramsInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.app.DataConfig> dataConfigProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.DomainConfig> domainConfigProvider;
    private javax.inject.Provider<EntityMapper> entityMapperProvider;
    private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImDataStore> imDataStoreProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ChatMessageHandler> chatMessageHandlerProvider;
    private javax.inject.Provider<com.selterel.tga.event.EventDispatcher> eventDispatcherProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api.ApiConfig> apiConfigProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.TokenInterceptor> tokenInterceptorProvider;
    private javax.inject.Provider<Set<okhttp3.s>> interceptorSetProvider;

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
            favoriteUseCaseMembersInjector = com.selterel.basedomain.biz.favorite.FavoriteUseCaseFactory.create(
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
                    AppComponent.this.appStateHolderProvider, AppComponent.this.actionProvider,
                    AppComponent.this.chatMessageHandlerProvider, AppComponent.this.appManagerProvider,
                    AppComponent.this.cacheHelperProvider, AppComponent.this.yoyoManagerProvider,
                    AppComponent.this.yoyoHelperProvider, AppComponent.this.chatFeatureProvider);
        }

        /**
         * Every call returns a new ChatInjectorImpl with its own provider chain, so objects from
         * one chat subcomponent are not shared with another.
         */
        @Override
        public com.selterel.tga.clean.e.subcomponent.InjectableSubcomponent newInjectableSubcomponent() {
            return new ChatInjectorImpl();
        }

        /**
         * Every call builds a new PlayerComponentImpl around the given module, so context-bound
         * providers such as the player view resolve against that module's context only.
         */
        @Override
        public com.selterel.tga.clean.e.subcomponent.SubcomponentInjector newSubcomponentInjector(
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
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MsgCommonHelper> msgCommonHelperProvider;
            private javax.inject.Provider<com.selterel.basedomain.common.message.MessageDataSource> localMessageDataSourceProvider;
            private javax.inject.Provider<com.selterel.basedomain.common.message.MessageDataSource> remoteMessageDataSourceProvider;
            private dagger.MembersInjector<com.selterel.basedata.repository.message.MessageDataSourceFactory> messageDataSourceFactoryMembersInjector;
            private javax.inject.Provider<com.selterel.basedata.repository.message.MessageDataSourceFactory> messageDataSourceFactoryProvider;
            private javax.inject.Provider<com.selterel.basedata.repository.message.MessageRepositoryImpl> messageRepositoryImplProvider;
            private javax.inject.Provider<com.selterel.basedomain.common.message.MessageRepository> messageRepositoryProvider;
            private javax.inject.Provider<VipDataUseCase> vipDataUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.vipconfig.VipConfigUseCase> vipConfigUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.parser.MessageParser> messageParserProvider;
            private javax.inject.Provider<com.selterel.tga.clean.yoyo.chat.YoyoMessageHandler> yoyoMessageHandlerProvider;
            private javax.inject.Provider<UserRoomGuardUseCase> userRoomGuardUseCaseProvider;
            private javax.inject.Provider<UserCollectUseCase> userCollectUseCaseProvider;
            private javax.inject.Provider<EncryptionMatrixUseCase> encryptionMatrixUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.EncryptedUserCollectUseCase> encryptedUserCollectUseCaseProvider;
            private javax.inject.Provider<UserVehicleInfoUseCase> userVehicleInfoUseCaseProvider;
            private javax.inject.Provider<UserRoomIdentityUseCase> userRoomIdentityUseCaseProvider;
            private javax.inject.Provider<JoinRoomsUseCase> joinRoomsUseCaseProvider;
            private javax.inject.Provider<NotificationUseCase> notificationUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.GroupMessageUseCase> groupMessageUseCaseProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.yoyo.chat.YoyoChatClient> yoyoChatClientMembersInjector;
            private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
            private final com.selterel.basedata.di.MessageModule messageModule = new com.selterel.basedata.di.MessageModule();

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
                msgCommonHelperProvider = com.selterel.basedomain.biz.msg.common.MsgCommonHelper_Factory.create(
                        AppComponent.this.userTypeServiceProvider, AppComponent.this.userInfoServiceProvider);
                // Local and remote data sources share the same msgCommonHelperProvider. Each get()
                // on it may still build a new helper, because the factory is not shown to be
                // scoped.
                localMessageDataSourceProvider = com.selterel.basedata.di.MessageModule_ProvideLocalDataSourceFactory.create(
                        messageModule, msgCommonHelperProvider, AppComponent.this.accountCacheProvider);
                remoteMessageDataSourceProvider = com.selterel.basedata.di.MessageModule_ProvideRemoteDataSourceFactory.create(
                        messageModule, msgCommonHelperProvider, AppComponent.this.dataEntityMapperProvider,
                        AppComponent.this.apiClientProvider);
                // The member injector is built first because MessageDataSourceFactory_Factory
                // applies it to every instance it creates, filling in the local and remote
                // sources.
                messageDataSourceFactoryMembersInjector = com.selterel.basedata.repository.message.MessageDataSourceFactory_MembersInjector.create(
                        localMessageDataSourceProvider, remoteMessageDataSourceProvider);
                messageDataSourceFactoryProvider = com.selterel.basedata.repository.message.MessageDataSourceFactory_Factory.create(
                        messageDataSourceFactoryMembersInjector);
                messageRepositoryImplProvider = com.selterel.basedata.repository.message.MessageRepositoryImpl_Factory.create(
                        MembersInjectors.noOp(), messageDataSourceFactoryProvider, AppComponent.this.apiClientProvider,
                        AppComponent.this.dataEntityMapperProvider, AppComponent.this.domainConfigProvider,
                        AppComponent.this.accountCacheProvider, AppComponent.this.headerInterceptorProvider);
                // The repository is exposed through the module's provider method, so callers
                // receive the MessageRepository interface backed by MessageRepositoryImpl.
                messageRepositoryProvider = com.selterel.basedata.di.MessageModule_ProvideMessageRepositoryFactory.create(
                        messageModule, messageRepositoryImplProvider);
                // VipDataUseCase feeds VipConfigUseCase, which MessageParser needs, so these two
                // lines must stay ahead of messageParserProvider.
                vipDataUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipDataUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.userInfoServiceProvider);
                vipConfigUseCaseProvider = com.selterel.basedomain.biz.vipconfig.VipConfigUseCaseFactory.create(
                        MembersInjectors.noOp(), vipDataUseCaseProvider);
                messageParserProvider = com.selterel.basedomain.biz.msg.parser.MessageParser_Factory.create(
                        AppComponent.this.accountCacheProvider, AppComponent.this.messageTypeMapperProvider,
                        AppComponent.this.domainConfigProvider, vipConfigUseCaseProvider,
                        AppComponent.this.entityMapperProvider, AppComponent.this.executorProvider);
                // ParamsMapper_Factory.create() takes no dependencies, so the handler gets its
                // params mapper without any provider from this component.
                yoyoMessageHandlerProvider = com.selterel.tga.clean.yoyo.chat.YoyoMessageHandler_Factory.create(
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
                notificationUseCaseProvider = com.selterel.basedomain.biz.notification.NotificationUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.notificationServiceProvider,
                        AppComponent.this.messageCenterProvider);
                // Group messages go through notificationUseCaseProvider, which is assigned on the
                // previous statement.
                groupMessageUseCaseProvider = com.selterel.basedomain.biz.group.GroupMessageUseCaseFactory.create(
                        MembersInjectors.noOp(), notificationUseCaseProvider);
                // The injector used by yoyoChatClient(). It needs the handler, join-rooms and
                // group-message providers, so it comes last in the chain it consumes.
                yoyoChatClientMembersInjector = com.selterel.tga.clean.yoyo.chat.YoyoChatClient_MembersInjector.create(
                        yoyoMessageHandlerProvider, joinRoomsUseCaseProvider, groupMessageUseCaseProvider);
                // The data-layer EntityMapper injector takes this domain EntityMapper injector as
                // its first argument and applies it for the inherited members. The domain injector
                // must therefore be assigned first.
                entityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
                        entityMapperMembersInjector, AppComponent.this.entityMapperProvider);
                imRepositoryImplMembersInjector = com.selterel.basedata.repository.im.ImRepositoryImpl_MembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.imConfigProvider);
            }

            /**
             * These injectors depend only on enclosing-component providers, so their order among
             * themselves does not matter.
             */
            private void initImProviders() {
                pushMessageDbMembersInjector = com.selterel.basedomain.biz.im.PushMessageDb_MembersInjector.create(
                        AppComponent.this.dbUtilsProvider);
                myMessageGroupUseCaseMembersInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.pushMessageDbProvider);
                userRepositoryMembersInjector = com.selterel.basedata.repository.UserRepositoryMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.liveServiceProvider);
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
                        AppComponent.this.loginManagerProvider);
                userCacheManagerMembersInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(
                        AppComponent.this.userCacheProvider, AppComponent.this.diskUserCacheProvider,
                        AppComponent.this.backupUserCacheProvider);
                userDataSourcesMembersInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(
                        AppComponent.this.localUserDataSourceProvider, AppComponent.this.remoteUserDataSourceProvider);
            }

            private void initLiveRoomUseCase() {
                favoriteUseCaseMembersInjector = com.selterel.basedomain.biz.favorite.FavoriteUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCaseProvider);
            }

            private void initSdkProviders() {
                subscribeUseCaseMembersInjector = com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.messageCenterProvider);
                selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.appConfigProvider,
                        AppComponent.this.serviceContextProvider, AppComponent.this.avatarLoaderProvider,
                        AppComponent.this.reactNativeHostProvider, AppComponent.this.selteRelApiProvider,
                        AppComponent.this.loginManagerProvider, AppComponent.this.deleteAllVhUseCaseProvider,
                        AppComponent.this.appStateHolderProvider, AppComponent.this.actionProvider,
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
            public void yoyoChatClient(com.selterel.tga.clean.yoyo.chat.YoyoChatClient client) {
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
            private javax.inject.Provider<com.selterel.basedomain.biz.logger.PlayerLogUseCase> playerLogUseCaseProvider;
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
            }

            private void initEntityScopeProviders() {
                // Built from this subcomponent's module, so each player subcomponent resolves its
                // own context.
                contextProvider = com.selterel.tga.clean.e.module.ContextModule_ProvideContextFactory.create(contextModule);
                localIpUseCaseProvider = com.selterel.basedomain.biz.LocalIpUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.networkServiceProvider, AppComponent.this.liveServiceProvider);
                errorLogUseCaseProvider = com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.playerLogServiceProvider);
                playerInfoLogUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerInfoLogUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.playerLogServiceProvider);
                // Uses the enclosing component's contextProvider, not this class's module-bound
                // one.
                playerReportSdkUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerReportSdkUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.playerLogServiceProvider,
                        AppComponent.this.contextProvider);
                playerLogSampeUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerLogSampeUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.serviceContextProvider);
                // Combines the five logging use cases assigned above, so it must follow all of
                // them. The player logger on the next line wraps it.
                playerLogUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerLogUseCaseFactory.create(
                        MembersInjectors.noOp(), localIpUseCaseProvider, errorLogUseCaseProvider,
                        playerInfoLogUseCaseProvider, playerReportSdkUseCaseProvider, playerLogSampeUseCaseProvider);
                playerLoggerProvider = com.selterel.tga.clean.liveroom.player.PlayerLogger_Factory.create(playerLogUseCaseProvider);
                getLiveUrlUseCaseProvider = GetLiveUrlUseCaseFactory.create(MembersInjectors.noOp(),
                        AppComponent.this.roomLiveServiceProvider, AppComponent.this.entityMapperProvider,
                        AppComponent.this.liveUrlServiceProvider, AppComponent.this.liveServiceProvider);
                liveUrlLoaderProvider = com.selterel.tga.clean.yoyo.player.LiveUrlLoader_Factory.create(
                        getLiveUrlUseCaseProvider, AppComponent.this.playerConfigProvider);
                orientationControllerProvider = com.selterel.tga.clean.yoyo.player.OrientationController_Factory.create(
                        contextProvider);
                // The presenter needs the context, logger, URL loader and orientation controller.
                // All four providers are assigned above within this method.
                playerPresenterProvider = com.selterel.tga.clean.yoyo.player.PlayerPresenter_Factory.create(contextProvider,
                        playerLoggerProvider, liveUrlLoaderProvider, orientationControllerProvider);
                // The view is produced by the module together with the presenter provider, so each
                // view from this subcomponent gets a presenter through this chain.
                playerViewProvider = com.selterel.tga.clean.yoyo.module.ContextModule_ProvidePlayerViewFactory.create(
                        contextModule, playerPresenterProvider);
                yoyoVideoViewMembersInjector = com.selterel.tga.clean.yoyo.YoyoVideoViewImpl_MembersInjector.create(
                        playerViewProvider, AppComponent.this.entityMapperProvider);
                // Same ordering rule as in the chat subcomponent: the domain EntityMapper injector
                // must exist before the data-layer injector that delegates to it.
                entityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
                        entityMapperMembersInjector, AppComponent.this.entityMapperProvider);
                imRepositoryImplMembersInjector = com.selterel.basedata.repository.im.ImRepositoryImpl_MembersInjector.create(
                        MembersInjectors.noOp(), AppComponent.this.imConfigProvider);
                pushMessageDbMembersInjector = com.selterel.basedomain.biz.im.PushMessageDb_MembersInjector.create(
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
                        MembersInjectors.noOp(), AppComponent.this.liveServiceProvider);
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.actionProvider,
                        AppComponent.this.loginManagerProvider);
                userCacheManagerMembersInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(
                        AppComponent.this.userCacheProvider, AppComponent.this.diskUserCacheProvider,
                        AppComponent.this.backupUserCacheProvider);
                userDataSourcesMembersInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(
                        AppComponent.this.localUserDataSourceProvider, AppComponent.this.remoteUserDataSourceProvider);
            }

            private void initUseCases() {
                favoriteUseCaseMembersInjector = com.selterel.basedomain.biz.favorite.FavoriteUseCaseFactory.create(
                        MembersInjectors.noOp(), AppComponent.this.getSelterelUidUseCaseProvider);
            }
        }
    }
}
