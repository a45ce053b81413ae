package com.selterel.tga.clean.component;

import android.content.Context;
import com.selterel.basedata.repository.RoomDataRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedomain.biz.ActivityCenterUseCase;
import com.selterel.basedomain.biz.AddAdminUseCase;
import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.BlockUseCase_Factory;
import com.selterel.basedomain.biz.DeleteAdminUseCase;
import com.selterel.basedomain.biz.DeleteAdminUseCase_Factory;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase_Factory;
import com.selterel.basedomain.biz.EncryptionMatrixUseCase;
import com.selterel.basedomain.biz.GetHomeStreamUseCase;
import com.selterel.basedomain.biz.GetHomeStreamUseCase_Factory;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.GetYiZhanInfoUsecase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.UploadSexUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder;
import com.selterel.basedomain.biz.space.GetSignHostInfoUseCase;
import com.selterel.basedomain.biz.space.SignHostUseCase;
import com.selterel.basedomain.biz.space.SpaceUseCaseGroup;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.repository.ImRepository;
import com.selterel.basedomain.repository.SocialRepository;
import com.selterel.basedomain.repository.StreamRepository;
import com.selterel.basedomain.repository.UserCardRepository;
import com.selterel.basedomain.repository.YiZhanRepository;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.hometab.tabSub.TabSubFragment;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment;
import com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment;
import com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragment;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;

import dagger.internal.MembersInjectors;

import java.util.Map;
import java.util.Set;

/**
 * Generated application component that wires the application-wide providers
 * and hands them to the fragment-level injectors.
 */
public final class AppComponent implements IAppComponent {
    /**
     * Provider fields are filled during component construction and are read only through the
     * nested FragmentComponent and FragmentInjector, which refer to them as AppComponent.this
     * fields; a nested injector created before these are assigned would capture null providers.
     */
    private javax.inject.Provider<RoomDataRepository> roomDataRepositoryProvider;
    private javax.inject.Provider<YiZhanRepository> yiZhanRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImSessionManager> imSessionManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessageNotifier> imMessageNotifierProvider;
    /**
     * The members injector for ImRepositoryImpl is held separately from its provider because the
     * factory for the implementation takes the members injector as an argument; it has to be built
     * first.
     */
    private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplProvider;
    /**
     * Use cases depend on the ImRepository interface through this provider, not on
     * imRepositoryImplProvider, so the concrete class can change without touching the use-case
     * factories below.
     */
    private javax.inject.Provider<ImRepository> imRepositoryProvider;
    private javax.inject.Provider<ImGetContactsUseCase> imGetContactsUseCaseProvider;
    private javax.inject.Provider<SocialRepository> socialRepositoryProvider;
    private javax.inject.Provider<UserCardRepository> userCardRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.CommonRepository> commonRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.LiveRepository> liveRepositoryProvider;
    private javax.inject.Provider<StreamRepository> streamRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.state.AppStateHolder> appStateHolderProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider;
    private javax.inject.Provider<AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.utils.common.ScreenUtil2> viewHelperProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ActionHandler> actionHandlerProvider;
    private javax.inject.Provider<SubscribeUseCase> subscribeUseCaseProvider;
    /**
     * Map and Set providers such as this one, paramsMapProvider and interceptorsProvider hand out
     * collections assembled from several contributions; the order of entries in them should not be
     * relied on.
     */
    private javax.inject.Provider<Map<Class<?>, String>> classNameMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CacheInterceptor> cacheInterceptorProvider;
    private javax.inject.Provider<Map<String, String>> paramsMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.ParamsInterceptor> paramsInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<DbUtils> dbUtilsProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.DiskCache> diskCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.MemoryCache> memoryCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.CacheManager> cacheManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.cache.DataCache> dataCacheProvider;
    private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
    private javax.inject.Provider<EntityMapper> entityMapperProvider;
    private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImDataSource> imDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImMessageCache> imMessageCacheProvider;
    private javax.inject.Provider<com.selterel.tga.event.AppEventBus> appEventBusProvider;
    /**
     * The interceptor set feeds apiServiceFactoryProvider, so each interceptor provider has to be
     * assigned before this set is built, or the set would hold null providers.
     */
    private javax.inject.Provider<Set<okhttp3.Interceptor>> interceptorsProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api.ApiServiceFactory> apiServiceFactoryProvider;

    /**
     * Inner, non-static class: each instance reads the enclosing AppComponent's providers through
     * AppComponent.this, so it lives no longer than that component and shares its bindings.
     */
    private final class FragmentComponent implements IFragmentComponent {
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> provideDepsProvider;
        /**
         * This contextProvider shadows the outer AppComponent.contextProvider; code in this class
         * that writes contextProvider unqualified gets the fragment-level one, and the outer one
         * needs AppComponent.this.contextProvider.
         */
        private javax.inject.Provider<Context> contextProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgUseCase> commonMsgUseCaseProvider;
        /**
         * Two MsgRepository providers of the same type are kept; which one a consumer gets depends
         * only on which field its factory was handed, so changing them over changes the data
         * source silently.
         */
        private javax.inject.Provider<com.selterel.basedomain.repository.msg.MsgRepository> msgRepositoryProvider;
        private javax.inject.Provider<com.selterel.basedomain.repository.msg.MsgRepository> msgRepositoryProvider2;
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
        /**
         * The module field name and the module type do not match, here and in repositoryModule
         * below; go by the type when tracing where a binding comes from.
         */
        private final com.selterel.tga.clean.di.component.FragmentModule activityModule;
        private final com.selterel.basedata.di.MsgModule repositoryModule;

        /**
         * Inner to FragmentComponent, so it reaches both FragmentComponent.this and
         * AppComponent.this providers; each injector instance builds its own fresh chain of
         * use-case and presenter providers.
         */
        private final class FragmentInjector implements IFragmentInjector {
            private javax.inject.Provider<DeleteAdminUseCase> deleteAdminUseCaseProvider;
            private javax.inject.Provider<BlockUseCase> blockUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.im.ImFacadeUseCase> imFacadeUseCaseProvider;
            private javax.inject.Provider<UseCaseRequestRechargeOrder> useCaseRequestRechargeOrderProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgSendUseCase> commonMsgSendUseCaseProvider;
            private javax.inject.Provider<EncryptionMatrixUseCase> encryptionMatrixUseCaseProvider;
            private javax.inject.Provider<ActivityCenterUseCase> activityCenterUseCaseProvider;
            private dagger.MembersInjector<TaskResultDiaFragment> taskResultDiaFragmentInjector;
            private javax.inject.Provider<com.selterel.tga.clean.personal.activitcenter.ActivityCenterPresenter> activityCenterPresenterProvider;
            private dagger.MembersInjector<ActivityCenterFragment> activityCenterFragmentInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.subscribe.SubscribeListUseCase> subscribeListUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.subscribe.SubscribeLiveUseCase> subscribeLiveUseCaseProvider;
            private javax.inject.Provider<GetHomeStreamUseCase> getHomeStreamUseCaseProvider;
            private javax.inject.Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;
            private javax.inject.Provider<GetStreamInfoUseCase> getStreamInfoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.hometab.tabSub.TabSubPresenter> subscribeTabPresenterProvider;
            private dagger.MembersInjector<TabSubFragment> tabSubFragmentMembersInjector;
            private dagger.MembersInjector<com.selterel.tga.clean.liveroom.host.HostPresenter> hostPresenterMembersInjector;
            private javax.inject.Provider<GetYiZhanInfoUsecase> getYiZhanInfoUsecaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserInfoUseCase> userInfoUseCaseProvider;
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
            private FragmentInjector() {
                // The calls run in this order because later steps read providers assigned by
                // earlier ones. For example, initMessageBindings passes userCardUseCaseProvider,
                // blockUseCaseProvider and userInfoUseCaseProvider, all set in initHostBindings.
                // Moving a step ahead of the one it reads from hands factories null providers, and
                // that fails only later, when an instance is requested.
                initHostBindings();
                initMessageBindings();
                initLiveBindings();
                initSearchBindings();
                initUserspaceBindings();
                initUserBindings();
                initImBindings();
                initSdkBindings();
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
                activityCenterPresenterProvider = com.selterel.tga.clean.personal.activitcenter.ActivityCenterPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, activityCenterUseCaseProvider);
                activityCenterFragmentInjector = com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment_MembersInjector.create(MembersInjectors.noOp(), activityCenterPresenterProvider);
                subscribeListUseCaseProvider = com.selterel.basedomain.biz.subscribe.SubscribeListUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                subscribeLiveUseCaseProvider = com.selterel.basedomain.biz.subscribe.SubscribeLiveUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                getHomeStreamUseCaseProvider = GetHomeStreamUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                unSubscribeUseCaseProvider = com.selterel.basedomain.biz.UnSubscribeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.socialRepositoryProvider);
                getStreamInfoUseCaseProvider = com.selterel.basedomain.biz.GetStreamInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.streamRepositoryProvider);
                // The argument order must match the TabSubPresenter_Factory.create signature
                // exactly. Several arguments share a shape, for example subscribeUseCaseProvider
                // and unSubscribeUseCaseProvider, so getting the order wrong may still compile if
                // the types line up. The subscribe use case comes from the app level, while the
                // unsubscribe one is built per injector.
                subscribeTabPresenterProvider = com.selterel.tga.clean.hometab.tabSub.TabSubPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, subscribeListUseCaseProvider, subscribeLiveUseCaseProvider, getHomeStreamUseCaseProvider,
                        AppComponent.this.subscribeUseCaseProvider, unSubscribeUseCaseProvider, AppComponent.this.getRoomStatusUseCaseProvider, getStreamInfoUseCaseProvider);
                tabSubFragmentMembersInjector = com.selterel.tga.clean.hometab.tabSub.TabSubFragment_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appStateHolderProvider, AppComponent.this.accountCacheProvider, AppComponent.this.viewHelperProvider,
                        subscribeTabPresenterProvider);
                // This is the only factory here given a real members injector instead of
                // MembersInjectors.noOp(). HostPresenter has an app-state field injected after
                // construction, so hostPresenterMembersInjector has to be assigned before
                // hostPresenterProvider uses it.
                hostPresenterMembersInjector = com.selterel.tga.clean.liveroom.host.HostPresenter_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.appStateHolderProvider);
                getYiZhanInfoUsecaseProvider = com.selterel.basedomain.biz.GetYiZhanInfoUsecase_Factory.create(MembersInjectors.noOp(), AppComponent.this.yiZhanRepositoryProvider);
                // userInfoUseCaseProvider is shared. It goes into spaceUseCaseGroupProvider and
                // userCardUseCaseProvider here, and into imReportPresenterProvider in the message
                // step, so those consumers get their instances from one factory.
                userInfoUseCaseProvider = com.selterel.basedomain.biz.usercard.UserInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                getSignHostInfoUseCaseProvider = com.selterel.basedomain.biz.space.GetSignHostInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.socialRepositoryProvider);
                // The group bundles two use cases that must already be assigned above;
                // SpaceUseCaseGroup itself is fed into hostPresenterProvider two lines down.
                spaceUseCaseGroupProvider = com.selterel.basedomain.biz.space.SpaceUseCaseGroup_Factory.create(MembersInjectors.noOp(), userInfoUseCaseProvider, getSignHostInfoUseCaseProvider);
                signHostUseCaseProvider = com.selterel.basedomain.biz.space.SignHostUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.socialRepositoryProvider);
                hostPresenterProvider = com.selterel.tga.clean.liveroom.host.HostPresenter_Factory.create(hostPresenterMembersInjector, FragmentComponent.this.provideDepsProvider, getYiZhanInfoUsecaseProvider, spaceUseCaseGroupProvider, signHostUseCaseProvider);
                hostFragmentMembersInjector = com.selterel.tga.clean.liveroom.host.HostFragment_MembersInjector.create(MembersInjectors.noOp(), hostPresenterProvider);
                uploadSexUseCaseProvider = com.selterel.basedomain.biz.UploadSexUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                chooseSexPresenterProvider = com.selterel.tga.clean.personal.edit.sex.ChooseSexPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, uploadSexUseCaseProvider);
                chooseSexFragmentMembersInjector = com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment_MembersInjector.create(MembersInjectors.noOp(), chooseSexPresenterProvider);
                userRoomGuardUseCaseProvider = com.selterel.basedomain.biz.guard.UserRoomGuardUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                userTypeUseCaseProvider = com.selterel.basedomain.biz.usercard.UserTypeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userCardRepositoryProvider);
                // The user card use case combines three providers that must all be assigned first:
                // user info, room guard and user type. It is then consumed by
                // userCardPresenterProvider in initMessageBindings.
                userCardUseCaseProvider = com.selterel.basedomain.biz.usercard.UserCardUseCase_Factory.create(MembersInjectors.noOp(), userInfoUseCaseProvider, userRoomGuardUseCaseProvider, userTypeUseCaseProvider);
                addAdminUseCaseProvider = com.selterel.basedomain.biz.AddAdminUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The admin and block providers are assigned at the end of the host step even
                // though the user card and report presenters in initMessageBindings are what
                // consume them. Keep them in this step, or move them together with their
                // consumers, so that each is still set before it is read.
                deleteAdminUseCaseProvider = DeleteAdminUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                blockUseCaseProvider = BlockUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
            }

            private void initMessageBindings() {
                // This step reads providers set in initHostBindings: userCardUseCaseProvider,
                // unSubscribeUseCaseProvider, addAdminUseCaseProvider, deleteAdminUseCaseProvider,
                // blockUseCaseProvider and userInfoUseCaseProvider. That is why it has to run
                // second.
                deleteBlockedUserUseCaseProvider = DeleteBlockedUserUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                kickOutUseCaseProvider = com.selterel.basedomain.biz.KickOutUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The UserCardPresenter factory takes ten providers by position. Add and delete
                // admin, block and delete-blocked, and subscribe and unsubscribe are pairs with
                // similar shapes, so keep their order matched to the factory signature.
                userCardPresenterProvider = com.selterel.tga.clean.usercard.UserCardPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, userCardUseCaseProvider, unSubscribeUseCaseProvider, AppComponent.this.subscribeUseCaseProvider, addAdminUseCaseProvider, deleteAdminUseCaseProvider,
                        blockUseCaseProvider, deleteBlockedUserUseCaseProvider, kickOutUseCaseProvider);
                userCardFragmentInjector = com.selterel.tga.clean.usercard.UserCardFragment_MembersInjector.create(MembersInjectors.noOp(), userCardPresenterProvider, AppComponent.this.accountCacheProvider, AppComponent.this.appStateHolderProvider);
                searchRoomIdUseCaseProvider = com.selterel.basedomain.biz.SearchRoomIdUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.searchRepositoryProvider);
                // The message list, message state and app config providers come from the app
                // level, while the room-id search use case is built here; the same presenter
                // provider is reused by the detail dialog injector below.
                myMessagePresenterProvider = com.selterel.tga.clean.personal.message.MyMessagePresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, AppComponent.this.messageListUseCaseProvider, searchRoomIdUseCaseProvider,
                        AppComponent.this.messageStateUseCaseProvider, AppComponent.this.appConfigProvider);
                myMessageFragmentInjector = com.selterel.tga.clean.personal.message.MyMessageFragment_MembersInjector.create(MembersInjectors.noOp(), myMessagePresenterProvider);
                imSettingPresenterProvider = com.selterel.tga.clean.personal.im.ImSettingPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, AppComponent.this.commitIMSetUseCaseProvider, AppComponent.this.imSettingUseCaseProvider);
                imSettingFragmentInjector = com.selterel.tga.clean.personal.im.ImSettingFragment_MembersInjector.create(MembersInjectors.noOp(), imSettingPresenterProvider);
                // The detail dialog and the message fragment share myMessagePresenterProvider, so
                // both are served by the same factory; whether they get one instance or separate
                // ones depends on that factory's scoping.
                myMsgDetailDialogFragmentInjector = com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragment_MembersInjector.create(MembersInjectors.noOp(), myMessagePresenterProvider);
                imReportPresenterProvider = com.selterel.tga.clean.personal.im.ImReportPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, blockUseCaseProvider, userInfoUseCaseProvider, deleteBlockedUserUseCaseProvider);
                imReportDialogInjector = com.selterel.tga.clean.personal.im.ImReportDialog_MembersInjector.create(MembersInjectors.noOp(), imReportPresenterProvider);
                sendImMessageUseCaseProvider = com.selterel.basedomain.biz.im.SendImMessageUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.imMessageCacheProvider, AppComponent.this.imRepositoryProvider, AppComponent.this.entityMapperProvider);
                // This factory takes no members injector argument, unlike the ones around it. It
                // uses the fragment-level context (FragmentComponent.this.contextProvider), not
                // the app-level one.
                imSendErrorHandlerProvider = com.selterel.tga.clean.personal.im.ImSendErrorHandler_Factory.create(FragmentComponent.this.contextProvider, AppComponent.this.appStateHolderProvider);
                imUserDataUseCaseProvider = com.selterel.basedomain.biz.im.ImUserDataUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.imRepositoryProvider);
                imMsgUseCaseProvider = com.selterel.basedomain.biz.im.ImMsgUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.imRepositoryProvider);
                imOnlineUseCaseProvider = com.selterel.basedomain.biz.im.ImOnlineUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.imRepositoryProvider);
                // The facade combines the app-level contacts use case with three IM use cases
                // built just above. Those three must be assigned first, and the facade must be
                // assigned before imChatPresenterProvider uses it.
                imFacadeUseCaseProvider = com.selterel.basedomain.biz.im.ImFacadeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.imGetContactsUseCaseProvider, imUserDataUseCaseProvider, imMsgUseCaseProvider, imOnlineUseCaseProvider);
                versionUpdateUseCaseProvider = com.selterel.basedomain.biz.VersionUpdateUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.commonRepositoryProvider);
                // The chat presenter reads the send, contacts, error-handler, facade and
                // version-update providers. All of them are assigned above in this method, so this
                // line must stay after them.
                imChatPresenterProvider = com.selterel.tga.clean.personal.im.ImChatPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, sendImMessageUseCaseProvider, AppComponent.this.imGetContactsUseCaseProvider, imSendErrorHandlerProvider, imFacadeUseCaseProvider, versionUpdateUseCaseProvider);
                imChatFragmentInjector = com.selterel.tga.clean.personal.im.IMChatFragment_MembersInjector.create(MembersInjectors.noOp(), imChatPresenterProvider, AppComponent.this.appStateHolderProvider);
                getRankListUseCaseProvider = com.selterel.basedomain.biz.GetRankListUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.rankRepositoryProvider);
                sportRankListUseCaseProvider = com.selterel.basedomain.biz.sportroom.SportRankListUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The contribute-list tab gets both the general rank use case and the sport rank
                // use case; the presenter decides which to call, and both must already be
                // assigned.
                tabContributeListPresenterProvider = com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, getRankListUseCaseProvider, sportRankListUseCaseProvider);
                tabContributeListFragmentInjector = com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment_MembersInjector.create(MembersInjectors.noOp(), tabContributeListPresenterProvider, AppComponent.this.viewHelperProvider);
                contributeListPresenterProvider = com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider);
                contributeListFragmentInjector = com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment_MembersInjector.create(MembersInjectors.noOp(), contributeListPresenterProvider);
                getSportRankTopListUseCaseProvider = com.selterel.basedomain.biz.GetSportRankTopListUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                getSportRankTopListV2UseCaseProvider = com.selterel.basedomain.biz.sportroomv2.GetSportRankTopListV2UseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.liveRepositoryProvider);
                // The sport rank presenter takes both the original and the V2 top-list use cases;
                // both are built right above from liveRepositoryProvider.
                sportRankPresenterProvider = com.selterel.tga.clean.sportsroom.rank.SportRankPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, getSportRankTopListUseCaseProvider, getSportRankTopListV2UseCaseProvider);
                sportRankTabFragmentInjector = com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment_MembersInjector.create(MembersInjectors.noOp(), sportRankPresenterProvider);
                weekStarUseCaseProvider = com.selterel.basedomain.biz.ranklist.WeekStarUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.rankRepositoryProvider);
                weekStarPresenterProvider = com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter_Factory.create(MembersInjectors.noOp(), FragmentComponent.this.provideDepsProvider, weekStarUseCaseProvider);
            }
        }
    }
}
