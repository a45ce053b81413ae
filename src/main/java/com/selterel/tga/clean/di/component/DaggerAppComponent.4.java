package com.selterel.tga.clean.di.component;

import android.content.Context;
import com.selterel.basedata.repository.ServerDataRepository;
import com.selterel.basedata.repository.RoomRepositoryImpl;
import com.selterel.basedata.repository.TaskRepositoryImpl;
import com.selterel.basedata.repository.AccountRepositoryImpl;
import com.selterel.basedata.repository.SubscribeRepositoryImpl;
import com.selterel.basedomain.biz.BindPhoneUseCase;
import com.selterel.basedomain.biz.CheckSubscribeUseCase;
import com.selterel.basedomain.biz.CheckVerCodeUseCase;
import com.selterel.basedomain.biz.DaySignUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.GetSuiPaiRankListUseCase;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCase;
import com.selterel.basedomain.biz.ReportUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SendVerCodeUseCase;
import com.selterel.basedomain.biz.SetAreaUseCase;
import com.selterel.basedomain.biz.SetNickNameUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.SignUseCase;
import com.selterel.basedomain.biz.SubscribeStateUseCase;
import com.selterel.basedomain.biz.SubscribeStateUseCase_Factory;
import com.selterel.basedomain.biz.CheckSubscribeUseCase_Factory;
import com.selterel.basedomain.biz.SubscribeListUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase_Factory;
import com.selterel.basedomain.biz.group.MsgRoomStatusUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.ImMessageUseCase;
import com.selterel.basedomain.biz.notification.NotificationUseCase;
import com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase;
import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCase;
import com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase;
import com.selterel.basedomain.biz.space.GetSignHostInfoUseCase;
import com.selterel.basedomain.biz.space.SignHostUseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.repository.SuiPaiRepository;
import com.selterel.basedomain.repository.LiveRepository;
import com.selterel.basedomain.repository.RoomRepository;
import com.selterel.basedomain.repository.SubscribeRepository;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.tga.clean.hometab.tabSub.TabSubActivity;
import com.selterel.tga.clean.liveroom.HeartReport_Factory;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.clean.personal.PersonalActivity;
import com.selterel.tga.clean.personal.edit.EditUserInfoActivity;
import com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity;
import com.selterel.tga.clean.personal.edit.bindmobile.BindPhoneNumActivity;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity;
import com.selterel.tga.clean.personal.edit.vercode.AbstractVerCodeActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivity;
import com.selterel.tga.clean.picpicker.PicCropActivity;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.search.SearchActivity;
import com.selterel.tga.clean.search.searchresult.SearchResultActivity;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity;
import com.selterel.tga.clean.userspace.UserSpaceActivity;
import com.selterel.tga.clean.userspace.relation.RelationshipActivity;
import com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.recharge.RechargeExchangeActivity;
import com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity;
import com.selterel.tga.recharge.WebViewActivity;
import com.selterel.tga.sdk.SelteRelApi_MembersInjector;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;

import dagger.internal.MembersInjectors;

import java.util.Map;

/**
 * App-wide dependency graph. The providers held here are shared by every nested component, which
 * reach them through DaggerAppComponent.this, so each one must be assigned before any nested
 * component is built.
 */
public final class DaggerAppComponent implements AppComponent {
    private javax.inject.Provider<LiveRepository> liveRepositoryProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.message.MessageRepositoryImpl> messageRepositoryMembersInjector;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessagePresenter> imMessagePresenterProvider;
    private javax.inject.Provider<SubscribeRepositoryImpl> subscribeRepositoryImplProvider;
    private javax.inject.Provider<RoomRepository> roomRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.cache.DiskCache> diskCacheProvider;
    private javax.inject.Provider<TaskRepositoryImpl> taskRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.DataRepository> dataRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.account.info.AccountInfo> accountInfoProvider;
    private javax.inject.Provider<com.selterel.basedomain.account.info.AccountStatus> accountStatusProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<AccountRepositoryImpl> accountRepositoryImplProvider;
    private javax.inject.Provider<SubscribeRepository> subscribeRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.appinfo.AppInfoUseCase> appInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.app.AppEnvironment> appEnvironmentProvider;
    private dagger.MembersInjector<ImMessageUseCase> imMessageUseCaseMembersInjector;
    private javax.inject.Provider<ImMessageUseCase> imMessageUseCaseProvider;
    private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
    private javax.inject.Provider<RoomRepositoryImpl> roomRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.GiftRepository> giftRepositoryProvider;
    private javax.inject.Provider<RoomModelUseCase> roomModelUseCaseProvider;
    private javax.inject.Provider<PersonalUseCase> personalUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.router.AppRouter> appRouterProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.MissionRepository> missionRepositoryProvider;
    private javax.inject.Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider;
    private javax.inject.Provider<SuiPaiRepository> suiPaiRepositoryProvider;
    private javax.inject.Provider<AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ProfileRepository> profileRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.UserTaskRepository> userTaskRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.MessageDispatcher> messageDispatcherProvider;
    private javax.inject.Provider<SubscribeUseCase> subscribeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.NotificationRepository> notificationRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ReportRepository> reportRepositoryProvider;
    /**
     * Map from a class to a string name, supplied as a single provider for the whole app.
     */
    private javax.inject.Provider<Map<Class<?>, String>> classNameMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CacheInterceptor> cacheInterceptorProvider;
    /**
     * String-to-string map, provided next to the network interceptors.
     */
    private javax.inject.Provider<Map<String, String>> headerMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.LogInterceptor> logInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.ParamsInterceptor> paramsInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.AppConfig> appConfigProvider;
    private javax.inject.Provider<EntityMapper> entityMapperProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImManager> imManagerProvider;

    /**
     * Per-activity graph. As a non-static inner class it reads the app-level providers directly
     * and adds activity-scoped ones, such as the activity context and the activity holder.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private javax.inject.Provider<Context> activityContextProvider;
        private javax.inject.Provider<com.selterel.tga.clean.di.holder.ActivityHolder> activityHolderProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMessageHandler> commonMessageHandlerProvider;
        /**
         * localDataSourceProvider and remoteDataSourceProvider have the same DataSource type, so
         * only the field name tells them apart. Swapping them still compiles.
         */
        private javax.inject.Provider<com.selterel.basedomain.repository.source.DataSource> localDataSourceProvider;
        private javax.inject.Provider<com.selterel.basedomain.repository.source.DataSource> remoteDataSourceProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginStateUseCase> loginStateUseCaseProvider;
        private dagger.MembersInjector<ImMessageUseCase> imMessageUseCaseInjector;
        private dagger.MembersInjector<ServerDataRepository> serverDataRepositoryMembersInjector;
        /**
         * The modules are final and supply the activity-level and data-level bindings for this
         * component's whole lifetime.
         */
        private final com.selterel.tga.clean.di.component.ActivityModule activityModule;
        private final com.selterel.basedata.module.DataModule dataModule;

        /**
         * Graph for the sports live room. It combines app-level providers, activity-level
         * providers and its own, and only reads providers that were set before its initializer
         * runs.
         */
        private final class SportsRoomComponentImpl implements com.selterel.tga.clean.sportsroom.SportsRoomComponent {
            private javax.inject.Provider<RecordPvUvUseCase> recordPvUvUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.GroupUseCase> groupUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.RoomMessageUseCase> roomMessageUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMessageUseCase> commonMessageUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.sportroom.SportRoomUseCase> sportRoomUseCaseProvider;
            private javax.inject.Provider<SendEmojiUseCase> sendEmojiUseCaseProvider;
            private javax.inject.Provider<MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider;
            private javax.inject.Provider<NotificationUseCase> notificationUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.GroupNotifyUseCase> groupNotifyUseCaseProvider;
            private javax.inject.Provider<ReportUseCase> reportUseCaseProvider;
            private javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider;
            private javax.inject.Provider<GetSuiPaiRankListUseCase> getSuiPaiRankListUseCaseProvider;
            private javax.inject.Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider;
            private javax.inject.Provider<SubscribeStateUseCase> subscribeStateUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMessagePresenter> sendMessagePresenterProvider;
            private javax.inject.Provider<MissionHostUseCase> missionHostUseCaseProvider;

            // Builds the use cases and presenters of the sports live room.
            private void initializePresenters() {
                // Every factory here captures the Provider objects it is given when create is
                // called. A provider field that is still unassigned at that point is captured as
                // null and fails only later, on get. For that reason each assignment must come
                // after every provider it reads.
                msgRoomStatusUseCaseProvider = com.selterel.basedomain.biz.group.MsgRoomStatusUseCase_Factory.create(MembersInjectors.noOp(), msgRoomRepositoryProvider);
                notificationUseCaseProvider = com.selterel.basedomain.biz.notification.NotificationUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.notificationRepositoryProvider, DaggerAppComponent.this.messageDispatcherProvider);
                // This must follow the notificationUseCaseProvider assignment above, because that
                // provider is captured here.
                groupNotifyUseCaseProvider = com.selterel.basedomain.biz.group.GroupNotifyUseCase_Factory.create(MembersInjectors.noOp(), notificationUseCaseProvider);
                reportUseCaseProvider = com.selterel.basedomain.biz.ReportUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.reportRepositoryProvider);
                userInfoUseCaseProvider = UserInfoUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.profileRepositoryProvider);
                getSuiPaiRankListUseCaseProvider = com.selterel.basedomain.biz.GetSuiPaiRankListUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.suiPaiRepositoryProvider);
                checkSubscribeUseCaseProvider = CheckSubscribeUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.subscribeRepositoryProvider);
                // This depends on checkSubscribeUseCaseProvider from the previous line, so the two
                // lines cannot swap places. It also mixes app-level, activity-level and local
                // providers.
                subscribeStateUseCaseProvider = SubscribeStateUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.subscribeUseCaseProvider, checkSubscribeUseCaseProvider, ActivityComponentImpl.this.loginStateUseCaseProvider, DaggerAppComponent.this.accountCacheProvider);
                // The presenter takes the activity context, not an application-wide one, so each
                // activity gets its own instance.
                sendMessagePresenterProvider = com.selterel.tga.clean.commonlive.sendmsg.SendMessagePresenter_Factory.create(ActivityComponentImpl.this.activityContextProvider, DaggerAppComponent.this.appRouterProvider, DaggerAppComponent.this.appConfigProvider, DaggerAppComponent.this.accountCacheProvider);
                missionHostUseCaseProvider = com.selterel.basedomain.biz.task.MissionHostUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.missionRepositoryProvider);
                userTaskDotUPluUserCaseProvider = com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.userTaskRepositoryProvider);
                // This reads userTaskDotUPluUserCaseProvider, set on the line above, and
                // commonMessageUseCaseProvider, which must already be assigned before this method
                // runs.
                commonLivePresenterProvider = com.selterel.tga.clean.commonlive.CommonLivePresenter_Factory.create(MembersInjectors.noOp(), ActivityComponentImpl.this.activityHolderProvider, DaggerAppComponent.this.liveRepositoryProvider, DaggerAppComponent.this.entityMapperProvider,
                        DaggerAppComponent.this.personalUseCaseProvider, userTaskDotUPluUserCaseProvider, DaggerAppComponent.this.messageDispatcherProvider, commonMessageUseCaseProvider, DaggerAppComponent.this.appRouterProvider);
                // This reads nearly every provider assigned above it, plus
                // commonLivePresenterProvider, so it has to stay after all of them. The argument
                // order must match the parameter order of the module factory. Several arguments
                // are providers of different use cases, so a mistake in the order can show up as a
                // type error or, for matching types, as a silent mix-up.
                livePresenterProvider = dagger.internal.c.a(com.selterel.tga.clean.sportsroom.SportsRoomModule_ProvideLivePresenterFactory.create(sportsRoomModule, ActivityComponentImpl.this.activityHolderProvider, groupUseCaseProvider, roomMessageUseCaseProvider, sportRoomUseCaseProvider, sendEmojiUseCaseProvider, msgRoomStatusUseCaseProvider, groupNotifyUseCaseProvider, reportUseCaseProvider, userInfoUseCaseProvider,
                        getSuiPaiRankListUseCaseProvider, subscribeStateUseCaseProvider, sendMessagePresenterProvider, HeartReport_Factory.create(), shareActionProvider, missionHostUseCaseProvider, DaggerAppComponent.this.missionReportShareUseCaseProvider, commonLivePresenterProvider));
                unSubscribeUseCaseProvider = com.selterel.basedomain.biz.UnSubscribeUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.subscribeRepositoryProvider);
                // This combines the subscribe and unsubscribe use cases. It must follow the
                // unSubscribeUseCaseProvider assignment on the line before.
                combinedSubUseCaseProvider = com.selterel.basedomain.biz.group.CombinedSubUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.subscribeUseCaseProvider, unSubscribeUseCaseProvider);
                // The presenter depends on livePresenterProvider and combinedSubUseCaseProvider,
                // so it is built after both.
                sportsRoomPresenterProvider = com.selterel.tga.clean.sportsroom.SportsRoomPresenter_Factory.create(sportsRoomPresenterMembersInjector, ActivityComponentImpl.this.activityHolderProvider, livePresenterProvider, combinedSubUseCaseProvider, liveRoomInfoProvider, DaggerAppComponent.this.roomModelUseCaseProvider);
                // The activity injector first runs baseLiveActivityMembersInjector, then sets the
                // presenter, so both must be ready before this line.
                sportsLiveRoomActivityMembersInjector = com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity_MembersInjector.create(baseLiveActivityMembersInjector, sportsRoomPresenterProvider);
                // Arguments go local first, then remote. Both are DataSource, so the order is the
                // only thing that keeps them apart.
                storeRepositoryMembersInjector = com.selterel.basedata.repository.store.StoreRepository_MembersInjector.create(ActivityComponentImpl.this.localDataSourceProvider, ActivityComponentImpl.this.remoteDataSourceProvider);
                entityMapperMembersInjector = EntityMapper_MembersInjector.create(DaggerAppComponent.this.accountCacheProvider);
                // The data-layer mapper injector wraps the domain-layer injector from the line
                // before, so domain-level fields are injected before data-level ones.
                dataEntityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperMembersInjector, DaggerAppComponent.this.entityMapperProvider);
                messageRepositoryImplMembersInjector = com.selterel.basedata.repository.message.MessageRepositoryImpl_MembersInjector.create(MembersInjectors.noOp(), DaggerAppComponent.this.imManagerProvider);
            }

            /**
             * Builds the members injectors for the IM classes and the user cache and data sources.
             * They read only app-level fields, so this method does not depend on the order of
             * initializePresenters.
             */
            private void initializeImInjectors() {
                imMessageInjector = com.selterel.basedomain.biz.im.ImMessageUseCase_MembersInjector.create(DaggerAppComponent.this.imDatabaseProvider);
                // This uses the app-level imMessageUseCaseProvider, so every message group use
                // case shares the app graph's message use case binding.
                myMessageGroupInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCase_MembersInjector.create(MembersInjectors.noOp(), DaggerAppComponent.this.imMessageUseCaseProvider);
                serverDataRepositoryInjector = com.selterel.basedata.repository.ServerDataRepository_MembersInjector.create(MembersInjectors.noOp(), DaggerAppComponent.this.dataRepositoryProvider);
                selteRelApiInjector = SelteRelApi_MembersInjector.create(DaggerAppComponent.this.appRouterProvider, DaggerAppComponent.this.loginManager);
                // The three caches are passed by position, in the order memory, disk, shared.
                // Reordering them changes which cache fills which field.
                userCacheInjector = com.selterel.basedata.repository.user.cache.UserCacheImpl_MembersInjector.create(DaggerAppComponent.this.memoryUserCache, DaggerAppComponent.this.diskUserCache, DaggerAppComponent.this.sharedUserCache);
                // Arguments go local first, then remote, matching the injector's parameter order.
                userDataSourceInjector = com.selterel.basedata.repository.user.datasource.UserDataSourceImpl_MembersInjector.create(DaggerAppComponent.this.userLocalDataSource, DaggerAppComponent.this.remoteUserDataSource);
            }

            private void initializeHomeInjector() {
                homeUseCaseInjector = com.selterel.basedomain.biz.home.HomeUseCase_MembersInjector.create(MembersInjectors.noOp(), DaggerAppComponent.this.homeDataProvider);
            }

            private void initializeSdkInjector() {
                // The dispatch use case wraps the app-wide messageDispatcherProvider, so messages
                // flow through one dispatcher shared by every activity.
                msgDispatchUseCaseProvider = com.selterel.basedomain.biz.MsgDispatchUseCase_Factory.create(MembersInjectors.noOp(), DaggerAppComponent.this.messageDispatcherProvider);
                // The argument list must follow the parameter order of
                // SelteRelSdk_MembersInjector.create exactly. Several of these providers may have
                // compatible types, so a reordering might still compile and inject the wrong
                // object.
                selteRelSdkInjector = SelteRelSdk_MembersInjector.create(DaggerAppComponent.this.appEnvironmentProvider, DaggerAppComponent.this.liveRepositoryProvider, DaggerAppComponent.this.userAccountProvider, DaggerAppComponent.this.userProfileProvider, DaggerAppComponent.this.giftConfigProvider,
                        DaggerAppComponent.this.loginManager, DaggerAppComponent.this.loginUseCaseProvider, DaggerAppComponent.this.logoutUseCaseProvider, DaggerAppComponent.this.appRouterProvider, DaggerAppComponent.this.roomInfoProvider, DaggerAppComponent.this.liveStreamProvider, DaggerAppComponent.this.playerProvider, DaggerAppComponent.this.shareProvider,
                        DaggerAppComponent.this.rechargeProvider, DaggerAppComponent.this.webViewProvider);
            }

            @Override
            public void inject(SportsLiveRoomActivity activity) {
                sportsLiveRoomActivityMembersInjector.injectMembers(activity);
            }
        }

        /**
         * Graph for ordinary pages such as live, subscription, search, personal, recharge and
         * user-space screens. It keeps a separate copy of many live-room providers, so instances
         * are not shared with the sports room graph.
         */
        private final class PageComponentImpl implements PageComponent {
            private javax.inject.Provider<SendEmojiUseCase> sendEmojiUseCaseProvider;
            private javax.inject.Provider<MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider;
            private javax.inject.Provider<NotificationUseCase> notificationUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.GroupNotifyUseCase> groupNotifyUseCaseProvider;
            private javax.inject.Provider<ReportUseCase> reportUseCaseProvider;
            private javax.inject.Provider<UserInfoUseCase> userInfoUseCaseProvider;
            private javax.inject.Provider<GetSuiPaiRankListUseCase> getSuiPaiRankListUseCaseProvider;
            private javax.inject.Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider;
            private javax.inject.Provider<SubscribeStateUseCase> subscribeStateUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMessagePresenter> sendMessagePresenterProvider;
            private javax.inject.Provider<MissionHostUseCase> missionHostUseCaseProvider;
            private javax.inject.Provider<UserTaskDotUPluUserCase> userTaskDotUPluUserCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.commonlive.CommonLivePresenter> commonLivePresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.liveroom.LivePresenter> livePresenterProvider;
            private dagger.MembersInjector<LiveActivity> liveActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.live.LiveStatusUseCase> liveStatusUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.live.LiveStreamUseCase> liveStreamUseCaseProvider;
            private javax.inject.Provider<SubscribeListUseCase> subscribeListUseCaseProvider;
            private javax.inject.Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;
            private javax.inject.Provider<GetStreamInfoUseCase> getStreamInfoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.hometab.tabSub.TabSubPresenter> tabSubPresenterProvider;
            private dagger.MembersInjector<TabSubActivity> tabSubActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.home.HomeInfoUseCase> homeInfoUseCaseProvider;
            private javax.inject.Provider<DaySignUseCase> daySignUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.SignInfoUseCase> signInfoUseCaseProvider;
            private javax.inject.Provider<SignUseCase> signUseCaseProvider;
            private dagger.MembersInjector<MyPackageDetailActivity> myPackageDetailActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.mypackage.MyPackageUseCase> myPackageUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.mypackage.MyPackagePresenter> myPackagePresenterProvider;
            private dagger.MembersInjector<MyPackageActivity> myPackageActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.recharge.RechargeExchangePresenter> rechargeExchangePresenterProvider;
            private dagger.MembersInjector<RechargeExchangeActivity> rechargeExchangeActivityMembersInjector;
            private javax.inject.Provider<ResetExchangePwdUseCase> resetExchangePwdUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.RechargeUseCase> rechargeUseCaseProvider;
            private javax.inject.Provider<ExchangeCoinVerifyCodeUseCase> exchangeCoinVerifyCodeUseCaseProvider;
            private dagger.MembersInjector<ResetExchangeXCoinPwdActivity> resetExchangeXCoinPwdActivityMembersInjector;
            private javax.inject.Provider<GetSearchAssociationalWordsUseCase> getSearchAssociationalWordsUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.SearchPresenter> searchPresenterProvider;
            private dagger.MembersInjector<SearchActivity> searchActivityMembersInjector;
            private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.SearchResultPresenter> searchResultPresenterMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchRoomUseCase> searchRoomUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchUserUseCase> searchUserUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchVideoUseCase> searchVideoUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.SearchResultPresenter> searchResultPresenterProvider;
            private dagger.MembersInjector<SearchResultActivity> searchResultActivityMembersInjector;
            private dagger.MembersInjector<RelationshipActivity> relationshipActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardUseCase> userCardUseCaseProvider;
            private javax.inject.Provider<GetSignHostInfoUseCase> getSignHostInfoUseCaseProvider;
            private javax.inject.Provider<SignHostUseCase> signHostUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.userspace.UserSpacePresenter> userSpacePresenterProvider;
            private dagger.MembersInjector<UserSpaceActivity> userSpaceActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.personal.PersonalPresenter> personalPresenterProvider;
            private dagger.MembersInjector<PersonalActivity> personalActivityMembersInjector;
            private javax.inject.Provider<GetPasswordStatusUseCase> getPasswordStatusUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.EditUserInfoPresenter> editUserInfoPresenterProvider;
            private dagger.MembersInjector<EditUserInfoActivity> editUserInfoActivityMembersInjector;
            private javax.inject.Provider<SetAreaUseCase> setAreaUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.area.ChooseAreaPresenter> chooseAreaPresenterProvider;
            private dagger.MembersInjector<ChooseAreaActivity> chooseAreaActivityMembersInjector;
            private javax.inject.Provider<SendVerCodeUseCase> sendVerCodeUseCaseProvider;
            private javax.inject.Provider<CheckVerCodeUseCase> checkVerCodeUseCaseProvider;
            private javax.inject.Provider<BindPhoneUseCase> bindPhoneUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.vercode.VerCodePresenter> verCodePresenterProvider;
            private dagger.MembersInjector<AbstractVerCodeActivity> abstractVerCodeActivityMembersInjector;
            private dagger.MembersInjector<BindPhoneNumActivity> bindPhoneNumActivityMembersInjector;
            private dagger.MembersInjector<WebViewActivity> webViewActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.react.ReactBridge> reactBridgeProvider;
            private javax.inject.Provider<com.selterel.tga.clean.react.ReactNativePresenter> reactNativePresenterProvider;
            private dagger.MembersInjector<ReactNativeActivity> reactNativeActivityMembersInjector;
            private javax.inject.Provider<SetNickNameUseCase> setNickNameUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.CheckNickNameUseCase> checkNickNameUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.edit.nickname.EditNickNamePresenter> editNickNamePresenterProvider;
            private dagger.MembersInjector<EditNickNameActivity> editNickNameActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.picpicker.PicCropPresenter> picCropPresenterProvider;
            private dagger.MembersInjector<PicCropActivity> picCropActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.mypackage.MyPackageDetailUseCase> myPackageDetailUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.mypackage.MyPackageDetailPresenter> myPackageDetailPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.usercard.UserCardPresenter> userCardPresenterProvider;
            private javax.inject.Provider<com.selterel.tga.clean.usertask.newhandtask.NewbieTaskPresenter> newbieTaskPresenterProvider;
            private dagger.MembersInjector<NewbieTaskActivity> newbieTaskActivityMembersInjector;
            private dagger.MembersInjector<com.selterel.basedata.repository.store.StoreRepository> storeRepositoryMembersInjector;
            private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
        }
    }
}
