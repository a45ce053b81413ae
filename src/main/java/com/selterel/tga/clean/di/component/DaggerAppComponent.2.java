package com.selterel.tga.clean.di.component;

import com.selterel.basedata.repository.ColumnsDataRepository;
import com.selterel.basedata.repository.ContextRepositoryImpl_Factory;
import com.selterel.basedata.repository.RemoteViewHistoryDataRepository;
import com.selterel.basedata.repository.SportRoomDataRepository;
import com.selterel.basedata.repository.TaskDataRepository;
import com.selterel.basedata.repository.UserDataRepository;
import com.selterel.basedata.repository.UserSettingRepositoryImpl_Factory;
import com.selterel.basedomain.biz.ColumnsUseCase;
import com.selterel.basedomain.biz.ColumnsUseCase_Factory;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetSportRoomInfoUseCase;
import com.selterel.basedomain.biz.HomeColumnsUseCase;
import com.selterel.basedomain.biz.HomeColumnsUseCase_Factory;
import com.selterel.basedomain.biz.MergeTypeChangeUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.group.GlobalUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.PushMessageDb;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase;
import com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase_Factory;
import com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase;
import com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCase;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.repository.ConfigRepository;
import com.selterel.basedomain.repository.LocalViewHistoryRepository;
import com.selterel.basedomain.repository.NoticeRepository;
import com.selterel.basedomain.repository.RemoteViewHistoryRepository;
import com.selterel.basedomain.repository.RoomStatusRepository;
import com.selterel.basedomain.repository.SportRoomRepository;
import com.selterel.basedomain.repository.TimeRepository;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.action.ShareAction;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelApi_Factory;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SelteRelSdk_MembersInjector;

import dagger.internal.MembersInjectors;

/**
 * Root Dagger component. Each provider field is assigned once during setup, and later providers
 * capture earlier ones as constructor arguments. A field that is still null when a factory is
 * created stays null inside that factory, so assignment order across the init methods matters.
 */
public final class DaggerAppComponent implements AppComponent {
    private javax.inject.Provider<LocalViewHistoryRepository> localViewHistoryRepositoryProvider;
    private javax.inject.Provider<ConfigRepository> configRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.AccountRepository> accountRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.store.account.AccountStore> accountStoreProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerProvider;
    private javax.inject.Provider<TimeRepository> timeRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.base.AppContextHolder> appContextHolderProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserInfoCache> userInfoCacheProvider;
    private javax.inject.Provider<RoomModelUseCase> roomModelUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.UserRepository> userRepositoryProvider;
    private javax.inject.Provider<NoticeRepository> noticeRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.route.PageRouter> pageRouterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.base.AppState> appStateProvider;
    private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
    private javax.inject.Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.ThirdPartyLoginUseCase> thirdPartyLoginUseCaseProvider;
    private javax.inject.Provider<RemoteViewHistoryDataRepository> remoteViewHistoryDataRepositoryProvider;
    private javax.inject.Provider<RemoteViewHistoryRepository> remoteViewHistoryRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider;
    private javax.inject.Provider<GetViewHistoryDataUseCase> getViewHistoryDataUseCaseProvider;
    private javax.inject.Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider;
    private javax.inject.Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;
    private javax.inject.Provider<DelViewHistoryUseCase> delViewHistoryUseCaseProvider;
    private javax.inject.Provider<SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider;
    private javax.inject.Provider<UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider;
    private javax.inject.Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistorySyncUseCase> viewHistorySyncUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserInfoUseCase> userInfoUseCaseProvider;
    private javax.inject.Provider<TaskDataRepository> taskDataRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.TaskRepository> taskRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.MissionReportUseCase> missionReportUseCaseProvider;
    private javax.inject.Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ConfigUseCase> configUseCaseProvider;
    private javax.inject.Provider<MergeTypeChangeUseCase> mergeTypeChangeUseCaseProvider;
    private javax.inject.Provider<SelteRelApi> selteRelApiProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.LiveRoomAction> liveRoomActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.UserPageAction> userPageActionProvider;
    private javax.inject.Provider<ShareAction> shareActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ItemPageAction> itemPageActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.VehicleMallAction> vehicleMallActionProvider;
    private javax.inject.Provider<GlobalUseCase> globalUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginUseCase> loginUseCaseProvider;
    private javax.inject.Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.follow.FavoriteUseCase> favoriteUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.follow.FollowUseCase> followUseCaseProvider;
    private javax.inject.Provider<SportRoomDataRepository> sportRoomDataRepositoryProvider;
    private javax.inject.Provider<SportRoomRepository> sportRoomRepositoryProvider;
    private javax.inject.Provider<GetSportRoomInfoUseCase> getSportRoomInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RoomStatusDataRepository> roomStatusDataRepositoryProvider;
    private javax.inject.Provider<RoomStatusRepository> roomStatusRepositoryProvider;
    private javax.inject.Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider;
    private javax.inject.Provider<ColumnsDataRepository> columnsDataRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ColumnsRepository> columnsRepositoryProvider;
    private javax.inject.Provider<HomeColumnsUseCase> homeColumnsUseCaseProvider;
    private javax.inject.Provider<ColumnsUseCase> columnsUseCaseProvider;
    private javax.inject.Provider<SyncUserInfoUseCase> syncUserInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginStateUseCase> loginStateUseCaseProvider;
    private javax.inject.Provider<AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.RouteActionProvider> routeActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> appNavigatorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderMapInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<DbUtils> dbUtilsProvider;
    private javax.inject.Provider<com.selterel.basedomain.base.DataConfig> dataConfigProvider;
    private javax.inject.Provider<EntityMapper> entityMapperProvider;
    private javax.inject.Provider<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperProvider;
    private javax.inject.Provider<AccountEventHandler> accountEventHandlerProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api2.ApiClient> apiClientProvider;

    // Wires the room, column, login, view history and task use cases, then the SelteRelApi factory and page actions.
    private void initApiProviders(Builder builder) {
        // Reads apiClientProvider, dataEntityMapperProvider, dataConfigProvider,
        // accountCacheProvider, userCacheManagerProvider and headerInterceptorProvider. Each must
        // already be assigned before this method runs, or the factory keeps a null reference and
        // fails only when the repository is first requested.
        sportRoomDataRepositoryProvider = com.selterel.basedata.repository.SportRoomDataRepository_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, userCacheManagerProvider, headerInterceptorProvider);
        // The module factory receives the concrete repository provider built on the line above, so
        // these two lines must stay in this order. The same pairing repeats for room status,
        // columns, remote view history and task repositories below.
        sportRoomRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideSportRoomRepositoryFactory.create(builder.dataModule, sportRoomDataRepositoryProvider));
        // userRepositoryProvider is not set in this method, so it has to be assigned before this
        // method is called.
        getSportRoomInfoUseCaseProvider = com.selterel.basedomain.biz.GetSportRoomInfoUseCase_Factory.create(MembersInjectors.noOp(), userRepositoryProvider, sportRoomRepositoryProvider);
        roomStatusDataRepositoryProvider = com.selterel.basedata.repository.RoomStatusDataRepository_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        roomStatusRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideRoomStatusRepositoryFactory.create(builder.dataModule, roomStatusDataRepositoryProvider));
        getRoomStatusUseCaseProvider = com.selterel.basedomain.biz.GetRoomStatusUseCase_Factory.create(MembersInjectors.noOp(), roomStatusRepositoryProvider, entityMapperProvider);
        columnsDataRepositoryProvider = com.selterel.basedata.repository.ColumnsDataRepository_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        columnsRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideColumnsRepositoryFactory.create(builder.dataModule, columnsDataRepositoryProvider));
        // Home columns and columns use cases share the single columnsRepositoryProvider, so both
        // go through the same module provider rather than separate repository chains.
        homeColumnsUseCaseProvider = HomeColumnsUseCase_Factory.create(MembersInjectors.noOp(), columnsRepositoryProvider);
        columnsUseCaseProvider = ColumnsUseCase_Factory.create(MembersInjectors.noOp(), columnsRepositoryProvider);
        syncUserInfoUseCaseProvider = SyncUserInfoUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider);
        loginStateUseCaseProvider = com.selterel.basedomain.biz.userlogin.LoginStateUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider, accountEventHandlerProvider, userRepositoryProvider);
        oauthLoginUseCaseProvider = com.selterel.basedomain.biz.userlogin.OauthLoginUseCase_Factory.create(MembersInjectors.noOp(), userRepositoryProvider, accountRepositoryProvider, accountEventHandlerProvider);
        // getSelterelUidUseCaseProvider is not assigned in this method, so it must be set earlier.
        // oauthLoginUseCaseProvider, assigned just above, must precede this line.
        thirdPartyLoginUseCaseProvider = com.selterel.basedomain.biz.userlogin.ThirdPartyLoginUseCase_Factory.create(MembersInjectors.noOp(), userRepositoryProvider, getSelterelUidUseCaseProvider, oauthLoginUseCaseProvider);
        remoteViewHistoryDataRepositoryProvider = com.selterel.basedata.repository.RemoteViewHistoryDataRepository_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        remoteViewHistoryRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideRemoteViewHistoryRepositoryFactory.create(builder.dataModule, remoteViewHistoryDataRepositoryProvider));
        loadViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.LoadViewHistoryUseCase_Factory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        // Depends on loadViewHistoryUseCaseProvider and oauthLoginUseCaseProvider, both assigned
        // earlier in this method. Moving this line above either one would pass null.
        getViewHistoryDataUseCaseProvider = com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider, userRepositoryProvider, remoteViewHistoryRepositoryProvider, loadViewHistoryUseCaseProvider, oauthLoginUseCaseProvider);
        deleteSingleVhUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase_Factory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        deleteAllVhUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase_Factory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        // Composes the single-item and delete-all use cases, so those two assignments must come
        // first.
        delViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider, oauthLoginUseCaseProvider, userRepositoryProvider, deleteSingleVhUseCaseProvider, deleteAllVhUseCaseProvider);
        saveViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCase_Factory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        uploadViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCase_Factory.create(MembersInjectors.noOp(), userRepositoryProvider);
        deleteViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase_Factory.create(MembersInjectors.noOp(), localViewHistoryRepositoryProvider, dbUtilsProvider);
        // Combines the load, save, upload and delete view history use cases. All four are assigned
        // above and must stay above.
        viewHistorySyncUseCaseProvider = com.selterel.basedomain.biz.viewhistory.ViewHistorySyncUseCase_Factory.create(MembersInjectors.noOp(), loadViewHistoryUseCaseProvider, saveViewHistoryUseCaseProvider, uploadViewHistoryUseCaseProvider, deleteViewHistoryUseCaseProvider, accountCacheProvider);
        userInfoUseCaseProvider = com.selterel.basedomain.biz.UserInfoUseCase_Factory.create(MembersInjectors.noOp(), userRepositoryProvider, accountRepositoryProvider);
        taskDataRepositoryProvider = com.selterel.basedata.repository.TaskDataRepository_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        taskRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideTaskRepositoryFactory.create(builder.dataModule, taskDataRepositoryProvider));
        missionReportUseCaseProvider = com.selterel.basedomain.biz.task.MissionReportUseCase_Factory.create(MembersInjectors.noOp(), taskRepositoryProvider);
        missionReportShareUseCaseProvider = com.selterel.basedomain.biz.task.MissionReportShareUseCase_Factory.create(MembersInjectors.noOp(), taskRepositoryProvider);
        configUseCaseProvider = com.selterel.basedomain.biz.ConfigUseCase_Factory.create(MembersInjectors.noOp(), configRepositoryProvider);
        mergeTypeChangeUseCaseProvider = com.selterel.basedomain.biz.MergeTypeChangeUseCase_Factory.create(MembersInjectors.noOp(), accountRepositoryProvider);
        // Collects most use cases for the API facade. globalUseCaseProvider, loginUseCaseProvider,
        // favoriteUseCaseProvider, followUseCaseProvider, roomModelUseCaseProvider and
        // selteRelApiMembersInjector come from outside this method and must already be set. Every
        // other argument is assigned above in this method. The argument order follows the
        // factory's create signature, so adding a dependency means changing both.
        selteRelApiProvider = SelteRelApi_Factory.create(selteRelApiMembersInjector, globalUseCaseProvider, loginUseCaseProvider, favoriteUseCaseProvider, followUseCaseProvider, getSportRoomInfoUseCaseProvider, getRoomStatusUseCaseProvider, homeColumnsUseCaseProvider, columnsUseCaseProvider, roomModelUseCaseProvider, accountEventHandlerProvider, syncUserInfoUseCaseProvider, loginStateUseCaseProvider, thirdPartyLoginUseCaseProvider,
                columnsRepositoryProvider, getViewHistoryDataUseCaseProvider, delViewHistoryUseCaseProvider, viewHistorySyncUseCaseProvider, userInfoUseCaseProvider, missionReportUseCaseProvider, missionReportShareUseCaseProvider, configUseCaseProvider, mergeTypeChangeUseCaseProvider);
        // The page actions all share pageRouterProvider, which is not assigned here and must be
        // set before this method runs.
        liveRoomActionProvider = com.selterel.tga.clean.action.LiveRoomAction_Factory.create(MembersInjectors.noOp(), pageRouterProvider);
        userPageActionProvider = com.selterel.tga.clean.action.UserPageAction_Factory.create(MembersInjectors.noOp(), pageRouterProvider);
        shareActionProvider = com.selterel.tga.clean.action.ShareAction_Factory.create(MembersInjectors.noOp());
        itemPageActionProvider = com.selterel.tga.clean.action.ItemPageAction_Factory.create(MembersInjectors.noOp(), pageRouterProvider);
        vehicleMallActionProvider = com.selterel.tga.clean.action.VehicleMallAction_Factory.create(MembersInjectors.noOp(), pageRouterProvider);
        // Aggregates the five action providers assigned just above. Adding a new action needs a
        // new field, its assignment before this line, and an extra argument here.
        routeActionProvider = com.selterel.tga.clean.action.RouteActionProvider_Factory.create(MembersInjectors.noOp(), liveRoomActionProvider, userPageActionProvider, shareActionProvider, itemPageActionProvider, vehicleMallActionProvider);
        // Built last because it needs routeActionProvider. The SDK injector in initSdkProviders
        // consumes appNavigatorProvider, so this method has to run before initSdkProviders.
        appNavigatorProvider = com.selterel.tga.clean.action.AppNavigator_Factory.create(MembersInjectors.noOp(), routeActionProvider, accountCacheProvider);
    }

    // Wires the SelteRelSdk members injector and the scoped data repositories.
    private void initSdkProviders(Builder builder) {
        // noticeRepositoryProvider is not assigned in this method and must be set before it runs.
        noticeUseCaseProvider = com.selterel.basedomain.biz.NoticeUseCase_Factory.create(MembersInjectors.noOp(), noticeRepositoryProvider);
        // The module factory takes only the module itself, so this time source depends on nothing
        // else in the graph.
        timeSourceProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideTimeSourceFactory.create(builder.dataModule));
        timeUseCaseProvider = com.selterel.basedomain.biz.TimeUseCase_Factory.create(MembersInjectors.noOp(), timeSourceProvider);
        // TimeHandler's factory takes no members injector, unlike the use case factories around
        // it. Its dependencies are passed straight in: the time use case from the line above and
        // timeRepositoryProvider.
        timeHandlerProvider = com.selterel.basedomain.biz.TimeHandler_Factory.create(timeUseCaseProvider, timeRepositoryProvider);
        // Must follow both noticeUseCaseProvider and timeHandlerProvider, which are assigned just
        // above.
        startupUseCaseProvider = com.selterel.basedomain.biz.startup.StartupUseCase_Factory.create(MembersInjectors.noOp(), noticeUseCaseProvider, timeHandlerProvider);
        netConfigProvider = com.selterel.tga.clean.sdk.net.NetConfig_Factory.create(apiClientProvider);
        accountHelperProvider = com.selterel.tga.clean.sdk.AccountHelper_Factory.create(accountCacheProvider, accountStoreProvider);
        userInfoHelperProvider = com.selterel.tga.clean.sdk.UserInfoHelper_Factory.create(userInfoCacheProvider);
        viewHistoryHelperProvider = com.selterel.tga.clean.sdk.ViewHistoryHelper_Factory.create(viewHistorySyncUseCaseProvider, dataConfigProvider, accountCacheProvider);
        // Reads selteRelApiProvider, deleteAllVhUseCaseProvider, appNavigatorProvider and, through
        // viewHistoryHelperProvider, the view history sync use case, all from initApiProviders. It
        // also reads loginHandlerProvider, playerManagerProvider and eventManagerProvider, which
        // are set elsewhere. Every one of these must be assigned before this line, or
        // inject(SelteRelSdk) would hand the SDK null providers.
        selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(appContextHolderProvider, localViewHistoryRepositoryProvider, appStateProvider, loginHandlerProvider, selteRelApiProvider, playerManagerProvider, deleteAllVhUseCaseProvider, appNavigatorProvider, pageRouterProvider, eventManagerProvider, startupUseCaseProvider, netConfigProvider, accountHelperProvider, userInfoHelperProvider, viewHistoryHelperProvider);
        // Unlike its sibling repositories, the resource repository also takes contextProvider,
        // which must be assigned before this method.
        resourceRepositoryImplProvider = com.selterel.basedata.repository.ResourceRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider, contextProvider);
        resourceRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideResourceRepositoryFactory.create(builder.dataModule, resourceRepositoryImplProvider));
        giftRepositoryImplProvider = com.selterel.basedata.repository.GiftRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        giftRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideGiftRepositoryFactory.create(builder.dataModule, giftRepositoryImplProvider));
        roomRepositoryImplProvider = com.selterel.basedata.repository.RoomRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        roomRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideRoomRepositoryFactory.create(builder.dataModule, roomRepositoryImplProvider));
        fansGroupRepositoryImplProvider = com.selterel.basedata.repository.FansGroupRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        fansGroupRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideFansGroupRepositoryFactory.create(builder.dataModule, fansGroupRepositoryImplProvider));
        imageLoaderProvider = dagger.internal.c.a(com.selterel.tga.clean.di.module.AppModule_ProvideImageLoaderFactory.create(builder.appModule));
        badgeRepositoryImplProvider = com.selterel.basedata.repository.BadgeRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        badgeRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideBadgeRepositoryFactory.create(builder.dataModule, badgeRepositoryImplProvider));
        messageRepositoryImplProvider = com.selterel.basedata.repository.MessageRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        messageRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideMessageRepositoryFactory.create(builder.dataModule, messageRepositoryImplProvider));
        vipRepositoryImplProvider = com.selterel.basedata.repository.VipRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        vipRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideVipRepositoryFactory.create(builder.dataModule, vipRepositoryImplProvider));
        dailyTaskRepositoryImplProvider = com.selterel.basedata.repository.DailyTaskRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        dailyTaskRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideDailyTaskRepositoryFactory.create(builder.dataModule, dailyTaskRepositoryImplProvider));
        shareManagerProvider = dagger.internal.c.a(com.selterel.tga.clean.di.module.AppModule_ProvideShareManagerFactory.create(builder.appModule));
        searchRepositoryImplProvider = com.selterel.basedata.repository.SearchRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        searchRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideSearchRepositoryFactory.create(builder.dataModule, searchRepositoryImplProvider));
        downloadManagerProvider = dagger.internal.c.a(com.selterel.tga.clean.di.module.AppModule_ProvideDownloadManagerFactory.create(builder.appModule));
        passportRepositoryImplProvider = com.selterel.basedata.repository.PassportRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        passportRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvidePassportRepositoryFactory.create(builder.dataModule, passportRepositoryImplProvider));
        rechargeRepositoryImplProvider = com.selterel.basedata.repository.RechargeRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        rechargeRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideRechargeRepositoryFactory.create(builder.dataModule, rechargeRepositoryImplProvider));
        hotKeywordRepositoryImplProvider = com.selterel.basedata.repository.HotKeywordRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        hotKeywordRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideHotKeywordRepositoryFactory.create(builder.dataModule, hotKeywordRepositoryImplProvider));
        // Here contextProvider is passed first, ahead of the shared network arguments. Keep this
        // order, which differs from the resource repository, when editing the argument list.
        contextRepositoryImplProvider = ContextRepositoryImpl_Factory.create(MembersInjectors.noOp(), contextProvider, apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        contextRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideContextRepositoryFactory.create(builder.dataModule, contextRepositoryImplProvider));
        // The only repository here that also depends on accountRepositoryProvider, on top of the
        // shared network and context arguments.
        userSettingRepositoryImplProvider = UserSettingRepositoryImpl_Factory.create(MembersInjectors.noOp(), contextProvider, apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider, accountRepositoryProvider);
        userSettingRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideUserSettingRepositoryFactory.create(builder.dataModule, userSettingRepositoryImplProvider));
        hotWordRepositoryImplProvider = com.selterel.basedata.repository.HotWordRepositoryImpl_Factory.create(MembersInjectors.noOp(), apiClientProvider, dataEntityMapperProvider, dataConfigProvider, accountCacheProvider, headerInterceptorProvider);
        hotWordRepositoryProvider = dagger.internal.c.a(com.selterel.basedata.module.DataModule_ProvideHotWordRepositoryFactory.create(builder.dataModule, hotWordRepositoryImplProvider));
    }

    @Override
    public ActivityComponent activityComponent(com.selterel.tga.clean.di.component.ActivityModule activityModule) {
        // Returns a new subcomponent on every call, so bindings inside it are not shared between
        // two calls.
        return new ActivityComponentImpl(activityModule);
    }

    @Override
    public FragmentComponent fragmentComponent(com.selterel.tga.clean.di.component.FragmentModule fragmentModule) {
        return new FragmentComponentImpl(fragmentModule);
    }

    @Override
    public LayoutComponent layoutComponent(com.selterel.tga.clean.di.component.LayoutModule layoutModule) {
        return new LayoutComponentImpl(layoutModule);
    }

    @Override
    public PopupInjector popupComponent(com.selterel.tga.clean.di.component.ActivityHostModule activityHostModule) {
        return new PopupInjectorImpl(activityHostModule);
    }

    @Override
    public void inject(SelteRelSdk sdk) {
        // Requires initSdkProviders to have run. Before that, selteRelSdkMembersInjector is null
        // and this call throws NullPointerException.
        selteRelSdkMembersInjector.injectMembers(sdk);
    }

    @Override
    public MediaPlayerComponent mediaPlayerComponent() {
        return new MediaPlayerComponentImpl();
    }

    @Override
    public com.selterel.tga.clean.e.subcomponent.SubcomponentFactory appDependencies() {
        // Each call builds a new factory and reruns all of its injector setup.
        return new SubcomponentFactoryImpl();
    }

    /**
     * Inner class so that it can read the outer component's provider fields. Those fields must be
     * assigned before an instance is created, because the injectors capture their current values.
     */
    private final class SubcomponentFactoryImpl implements com.selterel.tga.clean.e.subcomponent.SubcomponentFactory {
        private dagger.MembersInjector<EntityMapper> entityMapperInjector;
        private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryInjector;
        private dagger.MembersInjector<PushMessageDb> pushMessageDbInjector;
        private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseInjector;
        private dagger.MembersInjector<UserDataRepository> userDataRepositoryInjector;
        private dagger.MembersInjector<SelteRelApi> selteRelApiInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserInfoCache> userInfoCacheInjector;
        private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSource> userDataSourceInjector;
        private dagger.MembersInjector<com.selterel.basedomain.biz.follow.FavoriteUseCase> favoriteUseCaseInjector;
        private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseInjector;
        private dagger.MembersInjector<SelteRelSdk> selteRelSdkInjector;

        /**
         * The init calls are separate steps. Mapper injectors come first, and later steps may
         * build on injectors created earlier.
         */
        private SubcomponentFactoryImpl() {
            initMapperInjectors();
            initApiInjectors();
            initUserInjectors();
            initSdkInjector();
        }

        private void initMapperInjectors() {
            entityMapperInjector = EntityMapper_MembersInjector.create(DaggerAppComponent.this.accountCacheProvider);
            // Takes entityMapperInjector as its supertype injector, so entityMapperInjector must
            // be created first. Otherwise the inherited members of the data-layer mapper would not
            // be injected.
            dataEntityMapperInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperInjector, DaggerAppComponent.this.entityMapperProvider);
            // imDataSourceProvider and messageGroupRepositoryProvider, used on the next lines, are
            // outer fields that must already be assigned when this factory is constructed.
            imRepositoryInjector = com.selterel.basedata.repository.im.ImRepositoryImpl_MembersInjector.create(MembersInjectors.noOp(), DaggerAppComponent.this.imDataSourceProvider);
            pushMessageDbInjector = com.selterel.basedomain.biz.im.PushMessageDb_MembersInjector.create(DaggerAppComponent.this.dbUtilsProvider);
            myMessageGroupUseCaseInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCase_MembersInjector.create(MembersInjectors.noOp(), DaggerAppComponent.this.messageGroupRepositoryProvider);
            userDataRepositoryInjector = com.selterel.basedata.repository.UserDataRepository_MembersInjector.create(MembersInjectors.noOp(), DaggerAppComponent.this.accountRepositoryProvider);
        }
    }
}
