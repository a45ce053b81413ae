package com.selterel.tga.clean.di.component;

import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.selterel.basedata.repository.TaskRepositoryImpl;
import com.selterel.basedata.repository.PersonalRepositoryImpl;
import com.selterel.basedata.repository.PushRepositoryImpl;
import com.selterel.basedata.repository.EmojiRepositoryImpl;
import com.selterel.basedata.repository.ColumnRepositoryImpl;
import com.selterel.basedata.repository.GameRepositoryImpl;
import com.selterel.basedata.repository.SettingRepositoryImpl;
import com.selterel.basedata.repository.CommonRepositoryImpl;
import com.selterel.basedata.repository.ImUserRepositoryImpl;
import com.selterel.basedata.repository.GiftRepositoryImpl;
import com.selterel.basedata.repository.GuardRepositoryImpl;
import com.selterel.basedata.repository.SportRoomRepositoryImpl;
import com.selterel.basedata.repository.AppInfoRepositoryImpl;
import com.selterel.basedata.repository.ConfigRepositoryImpl;
import com.selterel.basedata.repository.ExchangeRepositoryImpl;
import com.selterel.basedata.repository.StatisticsRepositoryImpl;
import com.selterel.basedata.repository.ActivityRepositoryImpl;
import com.selterel.basedata.repository.user.cache.LoginUserCache;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.ViewHistoryRepositoryImpl;
import com.selterel.basedata.repository.MessageRepositoryImpl;
import com.selterel.basedata.repository.AnchorRepositoryImpl;
import com.selterel.basedomain.biz.ColumnsUseCase;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetSportRoomInfoUseCase;
import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.MergeTypeChangeUseCase;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.UpdateSubCacheUseCase;
import com.selterel.basedomain.biz.SubscribeListUseCase;
import com.selterel.basedomain.biz.ClickReportUseCase;
import com.selterel.basedomain.biz.HomeStreamUseCase;
import com.selterel.basedomain.biz.group.GlobalUseCase;
import com.selterel.basedomain.biz.im.CommitIMSetUseCase;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.biz.im.ImMessageListUseCase;
import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.basedomain.biz.playerconfig.PlayerVideoConfigUseCase;
import com.selterel.basedomain.biz.playerconfig.SaveCurDefinitionUseCase;
import com.selterel.basedomain.biz.playerconfig.SaveRateLevelUseCase;
import com.selterel.basedomain.biz.playerconfig.TvkDefinitionUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase;
import com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase;
import com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCase;
import com.selterel.basedomain.biz.welcome.CheckHardSpeedUseCase;
import com.selterel.basedomain.repository.RoomStatusRepository;
import com.selterel.basedomain.repository.BannerRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedomain.repository.ViewHistoryRepository;
import com.selterel.basedomain.repository.ImUserRepository;
import com.selterel.basedomain.repository.SportRoomRepository;
import com.selterel.basedomain.repository.ImRepository;
import com.selterel.basedomain.repository.ConfigRepository;
import com.selterel.basedata.repository.ExchangeRepository;
import com.selterel.basedomain.repository.StatisticsRepository;
import com.selterel.basedomain.repository.AppInfoRepository;
import com.selterel.basedomain.repository.RankRepository;
import com.selterel.basedomain.repository.PlayerConfigRepository;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.action.GuardRoomAction;
import com.selterel.tga.clean.sdk.SdkNavigator;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelApi;
import com.selterel.tga.sdk.SelteRelSdk;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Implements AppComponent by holding one provider or members injector per binding it can supply.
 * All of these fields are assigned only inside the constructor's initialize steps. Until those
 * steps run, every field is null, so nothing may read them earlier.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * The repository appears twice: once as its concrete class and once as its interface. Callers
     * that ask for ImUserRepository go through the second field. Rebinding the interface to
     * another class means changing only that field's wiring.
     */
    private javax.inject.Provider<ImUserRepositoryImpl> imUserRepositoryImplProvider;
    private javax.inject.Provider<ImUserRepository> imUserRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessageConverter> imMessageConverterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImDataProvider> imDataProviderProvider;
    /**
     * Members injectors fill in injected fields of instances built elsewhere. Here that is
     * ImRepositoryImpl. The matching provider further down builds the instance and then hands it
     * to this injector.
     */
    private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplProvider;
    private javax.inject.Provider<ImRepository> imRepositoryProvider;
    private javax.inject.Provider<ImGetContactsUseCase> imGetContactsUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatController> imChatControllerProvider;
    private javax.inject.Provider<ConfigRepositoryImpl> configRepositoryImplProvider;
    private javax.inject.Provider<ConfigRepository> configRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.cache.ResponseCache> responseCacheProvider;
    private javax.inject.Provider<SettingRepositoryImpl> settingRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.SettingRepository> settingRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.local.LocalConfig> localConfigProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.local.LocalConfigManager> localConfigManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.CookieCache> cookieCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieJarInterceptor> cookieJarInterceptorProvider;
    private javax.inject.Provider<AppInfoRepositoryImpl> appInfoRepositoryImplProvider;
    private javax.inject.Provider<AppInfoRepository> appInfoRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.appinfo.AppInfoUseCase> appInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.app.AppConfigManager> appConfigManagerProvider;
    private dagger.MembersInjector<ImMessageListUseCase> imMessageListUseCaseMembersInjector;
    private javax.inject.Provider<ImMessageListUseCase> imMessageListUseCaseProvider;
    private dagger.MembersInjector<MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
    private javax.inject.Provider<PushRepositoryImpl> pushRepositoryImplProvider;
    /**
     * Three providers share the UserCache type: memory, disk and the combined userCacheProvider.
     * They can only be told apart by the field that holds them. Swapping one for another compiles
     * but changes which cache a consumer gets.
     */
    private javax.inject.Provider<UserCache> memoryUserCacheProvider;
    private javax.inject.Provider<UserCache> diskUserCacheProvider;
    private javax.inject.Provider<LoginUserCache> loginUserCacheProvider;
    private javax.inject.Provider<UserCache> userCacheProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.CacheUserDataSource> cacheUserDataSourceProvider;
    /**
     * localUserDataSourceProvider and networkUserDataSourceProvider both expose UserDataSource.
     * The field that is passed on is what decides which source a consumer receives, not the type.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> localUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.RemoteUserDataSource> remoteUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> networkUserDataSourceProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSourceFactory> userDataSourceFactoryMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSourceFactory> userDataSourceFactoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.UserRepositoryImpl> userRepositoryImplProvider;
    private javax.inject.Provider<UserRepository> userRepositoryProvider;
    private javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.PlayerConfigRepositoryImpl> playerConfigRepositoryImplProvider;
    private javax.inject.Provider<PlayerConfigRepository> playerConfigRepositoryProvider;
    private javax.inject.Provider<CheckHardSpeedUseCase> checkHardSpeedUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerAllConfigUseCase> playerAllConfigUseCaseProvider;
    private javax.inject.Provider<TvkDefinitionUseCase> tvkDefinitionUseCaseProvider;
    private javax.inject.Provider<PlayerUrlConfigUseCase> playerUrlConfigUseCaseProvider;
    private javax.inject.Provider<SaveRateLevelUseCase> saveRateLevelUseCaseProvider;
    private javax.inject.Provider<PlayerVideoConfigUseCase> playerVideoConfigUseCaseProvider;
    private javax.inject.Provider<SaveCurDefinitionUseCase> saveCurDefinitionUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerConfigManager> playerConfigManagerProvider;
    private javax.inject.Provider<UpdateSubCacheUseCase> updateSubCacheUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.PushRepository> pushRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImChatUseCase> imChatUseCaseProvider;
    private javax.inject.Provider<MessageRepositoryImpl> messageRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.MessageRepository> messageRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImSessionUseCase> imSessionUseCaseProvider;
    private javax.inject.Provider<MyMessageGroupUseCase> myMessageGroupUseCaseProvider;
    private javax.inject.Provider<RoomModelUseCase> roomModelUseCaseProvider;
    private javax.inject.Provider<CommitIMSetUseCase> commitIMSetUseCaseProvider;
    private javax.inject.Provider<GetIMSettingUseCase> getIMSettingUseCaseProvider;
    private dagger.MembersInjector<PersonalRepositoryImpl> personalRepositoryImplMembersInjector;
    private javax.inject.Provider<PersonalRepositoryImpl> personalRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.PersonalRepository> personalRepositoryProvider;
    private javax.inject.Provider<PersonalUseCase> personalUseCaseProvider;
    private javax.inject.Provider<StatisticsRepositoryImpl> statisticsRepositoryImplProvider;
    private javax.inject.Provider<StatisticsRepository> statisticsRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.statistics.StatisticsReporter> statisticsReporterProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ReportUseCase> reportUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.stat.StatHelper> statHelperProvider;
    private javax.inject.Provider<ClickReportUseCase> clickReportUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.app.AppStartManager> appStartManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.react.SelteRelReactPackage> selteRelReactPackageProvider;
    /**
     * React Native hosting is reached through this provider. The Context it depends on lives in
     * contextProvider, which is assigned in the initialize steps.
     */
    private javax.inject.Provider<ReactNativeHost> reactNativeHostProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginUseCase> loginUseCaseProvider;
    /**
     * SelteRelApi has a members injector as well as selteRelApiProvider. Instances built outside
     * this component get their fields only through this injector.
     */
    private dagger.MembersInjector<SelteRelApi> selteRelApiMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.CommonMsgHandler> commonMsgHandlerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.HostConfigUseCase> hostConfigUseCaseProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginStateUseCase> loginStateUseCaseProvider;
    private javax.inject.Provider<ViewHistoryRepositoryImpl> viewHistoryRepositoryImplProvider;
    private javax.inject.Provider<ViewHistoryRepository> viewHistoryRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider;
    private javax.inject.Provider<GetViewHistoryDataUseCase> getViewHistoryDataUseCaseProvider;
    private javax.inject.Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider;
    private javax.inject.Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;
    private javax.inject.Provider<DelViewHistoryUseCase> delViewHistoryUseCaseProvider;
    private javax.inject.Provider<SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider;
    private javax.inject.Provider<UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider;
    private javax.inject.Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistoryManager> viewHistoryManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserBalanceUseCase> userBalanceUseCaseProvider;
    private javax.inject.Provider<TaskRepositoryImpl> taskRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.TaskRepository> taskRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.TaskListUseCase> taskListUseCaseProvider;
    private javax.inject.Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ShareUseCase> shareUseCaseProvider;
    private javax.inject.Provider<MergeTypeChangeUseCase> mergeTypeChangeUseCaseProvider;
    private javax.inject.Provider<SelteRelApi> selteRelApiProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ShareAction> shareActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.LoginAction> loginActionProvider;
    private javax.inject.Provider<GuardRoomAction> guardRoomActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ItemPageAction> itemPageActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.VehicleMallAction> vehicleMallActionProvider;
    private javax.inject.Provider<SubscribeListUseCase> subscribeListUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.SubListCache> subListCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.VipConfigCache> vipConfigCacheProvider;
    private javax.inject.Provider<CommonRepositoryImpl> commonRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.CommonRepository> commonRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.common.CommonDataUseCase> commonDataUseCaseProvider;
    private javax.inject.Provider<GlobalUseCase> globalUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AutoLoginUseCase> autoLoginUseCaseProvider;
    private javax.inject.Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;
    private dagger.MembersInjector<com.selterel.basedomain.biz.live.LiveEntityUseCase> liveEntityUseCaseMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.live.LiveRepositoryImpl> liveRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.live.LiveRepository> liveRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.live.LiveEntityUseCase> liveEntityUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.live.FollowUseCase> followUseCaseProvider;
    private javax.inject.Provider<SportRoomRepositoryImpl> sportRoomRepositoryImplProvider;
    private javax.inject.Provider<SportRoomRepository> sportRoomRepositoryProvider;
    private javax.inject.Provider<GetSportRoomInfoUseCase> getSportRoomInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RoomStatusRepositoryImpl> roomStatusRepositoryImplProvider;
    private javax.inject.Provider<RoomStatusRepository> roomStatusRepositoryProvider;
    private javax.inject.Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider;
    private javax.inject.Provider<ColumnRepositoryImpl> columnRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ColumnRepository> columnRepositoryProvider;
    private javax.inject.Provider<HomeStreamUseCase> homeStreamUseCaseProvider;
    private javax.inject.Provider<ColumnsUseCase> columnsUseCaseProvider;
    private javax.inject.Provider<SyncUserInfoUseCase> syncUserInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AccountInfoUseCase> accountInfoUseCaseProvider;
    private javax.inject.Provider<AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.GuardRepository> guardRepositoryProvider;
    private javax.inject.Provider<EmojiRepositoryImpl> emojiRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.EmojiRepository> emojiRepositoryProvider;
    private javax.inject.Provider<com.selterel.report.DeviceInfo2> deviceInfoProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.BannerRepositoryImpl> bannerRepositoryImplProvider;
    private javax.inject.Provider<BannerRepository> bannerRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.scheduler.SchedulerProvider> schedulerProviderProvider;
    private javax.inject.Provider<AnchorRepositoryImpl> anchorRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.AnchorRepository> anchorRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.MedalRepositoryImpl> medalRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.MedalRepository> medalRepositoryProvider;
    private javax.inject.Provider<GameRepositoryImpl> gameRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.GameRepository> gameRepositoryProvider;
    private javax.inject.Provider<ActivityRepositoryImpl> activityRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ActivityRepository> activityRepositoryProvider;
    private javax.inject.Provider<ExchangeRepositoryImpl> exchangeRepositoryImplProvider;
    private javax.inject.Provider<ExchangeRepository> exchangeRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.ChatRepositoryImpl> chatRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.ChatRepository> chatRepositoryProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.AccountAction> accountActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.RouteAction> routeActionProvider;
    private javax.inject.Provider<LiveStateUseCase> liveStateUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.MsgQueue> msgQueueProvider;
    private dagger.MembersInjector<SubscribeUseCase> subscribeUseCaseMembersInjector;
    private javax.inject.Provider<SubscribeUseCase> subscribeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.app.AppStartUseCase> appStartUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomProxy> roomProxyProvider;
    private javax.inject.Provider<com.selterel.tga.clean.sdk.SdkAccountBridge> sdkAccountBridgeProvider;
    private javax.inject.Provider<SdkNavigator> sdkNavigatorProvider;
    private javax.inject.Provider<com.selterel.tga.clean.sdk.SdkInitializer> sdkInitializerProvider;
    /**
     * SelteRelSdk is injected only through this members injector; there is no provider field for
     * it. Code holding a SelteRelSdk instance must call the matching inject method to fill its
     * dependencies.
     */
    private dagger.MembersInjector<SelteRelSdk> selteRelSdkMembersInjector;
    private javax.inject.Provider<GiftRepositoryImpl> giftRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.GiftRepository> giftRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RankRepositoryImpl> rankRepositoryImplProvider;
    private javax.inject.Provider<RankRepository> rankRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.SearchRepositoryImpl> searchRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.SearchRepository> searchRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.BackpackRepositoryImpl> backpackRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.BackpackRepository> backpackRepositoryProvider;
    private javax.inject.Provider<Executor> executorProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.MissionRepositoryImpl> missionRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.MissionRepository> missionRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.VehicleRepositoryImpl> vehicleRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.repository.VehicleRepository> vehicleRepositoryProvider;
    private javax.inject.Provider<GuardRepositoryImpl> guardRepositoryImplProvider;
    /**
     * This map is keyed by Class objects. Two bindings for the same class would collide, so each
     * key must stay unique.
     */
    private javax.inject.Provider<Map<Class<?>, String>> classNameMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CommonHeaderInterceptor> commonHeaderInterceptorProvider;
    /**
     * The header map is wrapped by headerMapInterceptorProvider below. Changes to how the map is
     * supplied affect every request that passes through that interceptor.
     */
    private javax.inject.Provider<Map<String, String>> headerMapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderMapInterceptor> headerMapInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.AccountHeaderInterceptor> accountHeaderInterceptorProvider;
    private javax.inject.Provider<DbUtils> dbUtilsProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.MemoryCache> memoryCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.PreferenceCache> preferenceCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.storage.CacheStoreImpl> cacheStoreImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.storage.CacheStore> cacheStoreProvider;
    /**
     * There are two unrelated classes named EntityMapper, one in basedomain and one in basedata.
     * Each has its own injector and provider pair, and the field names keep them apart:
     * entityMapper for the domain one, dataEntityMapper for the data one.
     */
    private dagger.MembersInjector<EntityMapper> entityMapperMembersInjector;
    private javax.inject.Provider<EntityMapper> entityMapperProvider;
    private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.entity.mapper.EntityMapper> dataEntityMapperProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImDataSource> imDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImInitUseCase> imInitUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImManager> imManagerProvider;
    private javax.inject.Provider<com.selterel.tga.event.AccountEventHandlerImpl> accountEventHandlerImplProvider;
    private javax.inject.Provider<AccountEventHandler> accountEventHandlerProvider;
    private javax.inject.Provider<com.selterel.basedata.net.client.HttpClientConfig> httpClientConfigProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.TraceInterceptor> traceInterceptorProvider;
    /**
     * The element type here is written exactly as it is declared in okhttp3. This set collects the
     * request interceptors that apiClientProvider is built with.
     */
    private javax.inject.Provider<Set<okhttp3.s>> interceptorsProvider;
    private javax.inject.Provider<com.selterel.basedata.net.client.ApiClient> apiClientProvider;

    // Providers and members injectors are set up in several steps from the builder's modules.
    private DaggerAppComponent(Builder builder) {
        // The assert only runs when assertions are enabled on the runtime. Otherwise a null
        // builder passes this line and fails later, inside the first step that reads from it.
        assert builder != null;
        // The four steps run in a fixed order: core, then data, then domain, then features. A
        // provider field that a step reads is still null if it is only assigned in a later step.
        // Moving a binding between steps therefore needs the order of its dependencies kept
        // intact.
        initializeCore(builder);
        // Data-layer wiring such as repositories, caches and network clients is assigned here. It
        // comes after the core step and before anything in the domain layer that consumes these
        // repositories.
        initializeData(builder);
        // Use cases are wired here. They wrap repositories, so this step comes after the data
        // step.
        initializeDomain(builder);
        // Screen-facing actions, managers and members injectors come last, because they sit on top
        // of the use cases and repositories assigned before them.
        initializeFeatures(builder);
    }

    /**
     * This is the only way to obtain a component, since the constructor is private. Each call
     * returns a fresh Builder. Every component built from it holds its own set of providers, so
     * instances kept by one component are not shared with another.
     */
    public static Builder builder() {
        return new Builder();
    }
}
