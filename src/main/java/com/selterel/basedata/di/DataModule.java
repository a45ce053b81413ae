/*
 * Dagger module that wires the data layer into the application graph. Most providers take a
 * concrete repository that the graph builds elsewhere and return it under a domain service
 * interface, so callers depend only on the interface. A few build objects directly: the
 * API-to-host map, the interceptor set, the path-to-id map, an in-memory clock offset and a
 * message queue. Storage comes in from outside: the AppDataStore given to the constructor is
 * handed back as is, PrefsStore comes from its static singleton, and the two meet in CacheFacade,
 * which is bound as PreferenceStore and then feeds MsgTypeIndex. Every provider carries
 * @ApplicationScope, so the component with that scope keeps each first result and returns it to
 * later requests.
 */
package com.selterel.basedata.di;

import android.content.Context;

import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.cache.CacheFacade;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedata.net.api.ApiHosts;
import com.selterel.basedata.net.api.CdnMonitorApi;
import com.selterel.basedata.net.api.ChatRoomApi;
import com.selterel.basedata.net.api.ChatRoomService;
import com.selterel.basedata.net.api.ConfigApi;
import com.selterel.basedata.net.api.EmptyMarkerService;
import com.selterel.basedata.net.api.ExCoinService;
import com.selterel.basedata.net.api.HomeApi;
import com.selterel.basedata.net.api.HostMissionApi;
import com.selterel.basedata.net.api.HotWordApi;
import com.selterel.basedata.net.api.JobService;
import com.selterel.basedata.net.api.LiveRoomApi;
import com.selterel.basedata.net.api.LiveService;
import com.selterel.basedata.net.api.MissionApi;
import com.selterel.basedata.net.api.PayApi;
import com.selterel.basedata.net.api.PlaceholderApi;
import com.selterel.basedata.net.api.PlaceholderService;
import com.selterel.basedata.net.api.RankListApi;
import com.selterel.basedata.net.api.RelationshipService;
import com.selterel.basedata.net.api.ReplayService;
import com.selterel.basedata.net.api.ReservedApi;
import com.selterel.basedata.net.api.RoomApi;
import com.selterel.basedata.net.api.RoomReportApi;
import com.selterel.basedata.net.api.RoomSubscriptionService;
import com.selterel.basedata.net.api.PptvApi;
import com.selterel.basedata.net.api.SearchApi;
import com.selterel.basedata.net.api.SearchHotWordApi;
import com.selterel.basedata.net.api.SpareApi;
import com.selterel.basedata.net.api.SportApi;
import com.selterel.basedata.net.api.PptvStreamApi;
import com.selterel.basedata.net.api.StubApi;
import com.selterel.basedata.net.api.TaskApi;
import com.selterel.basedata.net.api.UserApi;
import com.selterel.basedata.net.interceptor.AccountHeaderInterceptor;
import com.selterel.basedata.net.interceptor.CacheInterceptor;
import com.selterel.basedata.net.interceptor.CookieJarInterceptor;
import com.selterel.basedata.net.interceptor.ErrorInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.net.interceptor.TraceInterceptor;
import com.selterel.basedata.repository.AnchorEarningRepositoryImpl;
import com.selterel.basedata.repository.BadgeRepositoryImpl;
import com.selterel.basedata.repository.FansGroupRepositoryImpl;
import com.selterel.basedata.repository.GiftRepositoryImpl;
import com.selterel.basedata.repository.AuthorityRepository;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.ContextRepository;
import com.selterel.basedata.repository.ExchangeRepository;
import com.selterel.basedata.repository.FollowRepository;
import com.selterel.basedata.repository.HomeRepository;
import com.selterel.basedata.repository.HostMissionRepository;
import com.selterel.basedata.repository.HotKeywordRepository;
import com.selterel.basedata.repository.PPStreamRepository;
import com.selterel.basedata.repository.HotWordRepository;
import com.selterel.basedata.repository.LivePlayUrlRepository;
import com.selterel.basedata.repository.LocalizedRepository;
import com.selterel.basedata.repository.MsgRepository;
import com.selterel.basedata.repository.MyPackageRepository;
import com.selterel.basedata.repository.NotificationRepositoryImpl;
import com.selterel.basedata.repository.PlayerLogRepository;
import com.selterel.basedata.repository.PlayerRepository;
import com.selterel.basedata.repository.RechargeRepository;
import com.selterel.basedata.repository.ReportRepositoryImpl;
import com.selterel.basedata.repository.RoomRepository;
import com.selterel.basedata.repository.SearchRepositoryImpl;
import com.selterel.basedata.repository.StarRepository;
import com.selterel.basedata.repository.SubscribedIdsRepository;
import com.selterel.basedata.repository.TaskRepository;
import com.selterel.basedata.repository.TaskRepository2;
import com.selterel.basedata.repository.TextRepository;
import com.selterel.basedata.repository.TextRepositoryImpl;
import com.selterel.basedata.repository.UserInfoRepository;
import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedata.repository.VipRepository;
import com.selterel.basedata.repository.im.ImChatRepository;
import com.selterel.basedata.repository.im.ImRepositoryImpl;
import com.selterel.basedata.repository.play.PlayUrlRepository;
import com.selterel.basedata.repository.user.SpecialUserRepository;
import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.common.AnchorEarningService;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.common.ExchangeService;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.common.HostMissionService;
import com.selterel.basedomain.common.HotWordService;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.OrderService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.basedomain.common.PlayerLogService;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.common.ReportService;
import com.selterel.basedomain.common.RoomActService;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.common.PPStreamService;
import com.selterel.basedomain.common.SearchHotService;
import com.selterel.basedomain.common.SearchService;
import com.selterel.basedomain.common.SendMsgService;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.ServiceMarker;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.common.StringListService;
import com.selterel.basedomain.common.StringQueryService;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.common.TextProcessor;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.common.UserTaskService;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.common.remote.RoomRemoteApi;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.repository.GiftRepository;
import com.selterel.basedomain.time.ServerTime;
import com.selterel.basedomain.time.ServerTimeManager;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.LzSdkInterceptor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;

@Module
public class DataModule {
    /**
     * Supplied by the code that creates the module and returned unchanged by provideCacheStore, so
     * the module never constructs an AppDataStore itself.
     */
    private AppDataStore store;

    public DataModule(AppDataStore store) {
        this.store = store;
    }

    /**
     * CacheFacade receives its AppDataStore through this binding, so the facade reads and writes
     * the same store the module was built with.
     */
    @ApplicationScope
    @Provides
    public AppDataStore provideCacheStore(@ContextLevel Context context) {
        return store;
    }


    /**
     * Built from the AccountCache that provideAccountCache takes from DataManager and from the
     * AccountEventHandler bound elsewhere in the graph.
     */
    @ApplicationScope
    @Provides
    public ApiService provideAccountApi(AccountCache accountCache, AccountEventHandler accountEventHandler) {
        return new ApiService(accountCache, accountEventHandler);
    }

    @ApplicationScope
    @Provides
    public PreferenceStore provideCacheFacade(CacheFacade facade) {
        return facade;
    }

    @ApplicationScope
    @Provides
    @Named("serverTimeManager")
    public ServerTime provideServerTime(ServerTimeManager manager) {
        return manager;
    }


    /**
     * Callers asking for the domain ImLocalStore receive the ImChatRepository instance.
     */
    @ApplicationScope
    @Provides
    public ImLocalStore provideImLocalStore(ImChatRepository imChatRepository) {
        return imChatRepository;
    }

    /**
     * Receives the CacheFacade bound above as its PreferenceStore.
     */
    @ApplicationScope
    @Provides
    public MsgTypeIndex provideMsgTypeIndex(PreferenceStore preferenceStore) {
        return new MsgTypeIndex(preferenceStore);
    }

    /**
     * 热词
     */
    @ApplicationScope
    @Provides
    public HotWordService provideDataRepository(HotWordRepository repository) {
        // From here through provideRoomActService, each binding provider returns its argument
        // unchanged. To change which repository implements a service, change only the parameter
        // type; the graph resolves the repository's own construction and dependencies. If a
        // repository class carries no scope of its own, injecting that class directly yields a
        // separate instance, while the interface bound here stays a single instance.
        return repository;
    }

    @ApplicationScope
    @Provides
    public RoomRankService provideRoomRankService(StarRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public SearchService provideSearchService(SearchRepositoryImpl repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public ReportService provideReportService(ReportRepositoryImpl repository) {
        return repository;
    }

    /**
     * UserTypeService is served by SpecialUserRepository from the repository.user package.
     */
    @ApplicationScope
    @Provides
    public UserTypeService provideUserTypeService(SpecialUserRepository repository) {
        return repository;
    }

    /**
     * StringQueryService and RawStringService below are backed by two distinct classes,
     * TextRepositoryImpl and TextRepository.
     */
    @ApplicationScope
    @Provides
    public StringQueryService provideStringQueryService(TextRepositoryImpl repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public AnchorEarningService provideAnchorEarningService(AnchorEarningRepositoryImpl repository) {
        return repository;
    }

    /**
     * RoomRemoteApi comes from the domain remote package and is backed by PlayUrlRepository from
     * repository.play.
     */
    @ApplicationScope
    @Provides
    public RoomRemoteApi provideRoomRemoteApi(PlayUrlRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public HomeService provideHomeService(HomeRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public HostMissionService provideHostMissionService(HostMissionRepository repository) {
        return repository;
    }

    /**
     * TaskService and UserTaskService below are backed by two distinct classes, TaskRepository and
     * TaskRepository2.
     */
    @ApplicationScope
    @Provides
    public TaskService provideTaskService(TaskRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public UserService provideUserService(UserRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public BackpackService provideBackpackService(MyPackageRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public UserTaskService provideUserTaskService(TaskRepository2 repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public RawStringService provideRawStringService(TextRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public SearchHotService provideSearchHotService(HotKeywordRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public PPStreamService providePPStreamService(PPStreamRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public LocalStorageService provideLocalStorageService(UserInfoRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public VipService provideVipService(VipRepository repository) {
        return repository;
    }

    /**
     * Interface and implementation names do not match here or in several bindings below, such as
     * ServiceMarker and ContextRepository or PlaybackService and AuthorityRepository; this module
     * is the only place that links them.
     */
    @ApplicationScope
    @Provides
    public ServiceContext provideServiceContext(BaseRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public TextProcessor provideTextProcessor(LocalizedRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public ExchangeService provideExchangeService(ExchangeRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public StringListService provideStringListService(SubscribedIdsRepository repository) {
        return repository;
    }

    /**
     * ImService here is the domain interface imported from basedomain.common; the network
     * ImService with the same simple name appears fully qualified in the host map.
     */
    @ApplicationScope
    @Provides
    public ImService provideImService(ImRepositoryImpl repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public PlaybackService providePlaybackService(AuthorityRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public PlayerLogService providePlayerLogService(PlayerLogRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public RoomLiveService provideRoomLiveService(LivePlayUrlRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public ServiceMarker provideServiceMarker(ContextRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public SocialService provideSocialService(FollowRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public SendMsgService provideSendMsgService(MsgRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public RoomJoinService provideRoomJoinService(RoomRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public OrderService provideOrderService(RechargeRepository repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public PlayerConfigService providePlayerConfigService(PlayerRepository repository) {
        return repository;
    }

    /**
     * GiftRepository is the domain interface, bound to the data-layer GiftRepositoryImpl.
     */
    @ApplicationScope
    @Provides
    public GiftRepository provideGiftRepository(GiftRepositoryImpl repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public FansGroupRepositoryImpl provideFansGroupRepository(FansGroupRepositoryImpl repository) {
        return repository;
    }

    @ApplicationScope
    @Provides
    public BadgeRepositoryImpl provideBadgeRepository(BadgeRepositoryImpl repository) {
        return repository;
    }

    /**
     * The time source the startup use cases read: the offset between the server's clock and this one,
     * kept in memory (zero until a server answer sets it).
     */
    @ApplicationScope
    @Provides
    public ServerTime provideTimeSource() {
        return new ServerTime() {
            private long servTimeDiff;

            @Override
            public long getServTimeDiff() {
                return servTimeDiff;
            }

            @Override
            public void setServTimeDiff(long servTimeDiff) {
                this.servTimeDiff = servTimeDiff;
            }
        };
    }

    /**
     * RoomActService is served by NotificationRepositoryImpl.
     */
    @ApplicationScope
    @Provides
    public RoomActService provideRoomActService(NotificationRepositoryImpl repository) {
        return repository;
    }

    /**
     * Service与baseurl映射表
     */
    @ApplicationScope
    @Provides
    public Map<Class<?>, String> provideServiceClassMap() {
        // The host strings are read from ApiHosts.HostUrls2 when this provider first runs, and the
        // result is scoped, so a later reassignment of a HostUrls2 field does not reach this map.
        Map<Class<?>, String> map = new HashMap<>();
        map.put(SpareApi.class, ApiHosts.HostUrls2.a4Host);
        map.put(PptvStreamApi.class, ApiHosts.HostUrls2.rootHost);
        // Fully qualified because the UserService and ImService imported from basedomain.common
        // are different types with the same simple names.
        map.put(com.selterel.basedata.net.api.UserService.class, ApiHosts.HostUrls2.loginHost);
        map.put(UserApi.class, ApiHosts.HostUrls2.userHost);
        map.put(SportApi.class, ApiHosts.HostUrls2.sportsHost);
        map.put(RoomSubscriptionService.class, ApiHosts.HostUrls2.feedHost);
        map.put(ReplayService.class, ApiHosts.HostUrls2.liveHost);
        map.put(ConfigApi.class, ApiHosts.HostUrls2.configHost);
        map.put(LiveService.class, ApiHosts.HostUrls2.liveStreamHost);
        map.put(TaskApi.class, ApiHosts.HostUrls2.taskHost);//任务
        map.put(EmptyMarkerService.class, ApiHosts.HostUrls2.giftHost);
        map.put(ChatRoomApi.class, ApiHosts.HostUrls2.mbtgaHost);
        map.put(RoomApi.class, ApiHosts.HostUrls2.roomCdnHost);
        map.put(RankListApi.class, ApiHosts.HostUrls2.rankHost);
        map.put(ChatRoomService.class, ApiHosts.HostUrls2.mbgoHost);
        map.put(JobService.class, ApiHosts.HostUrls2.logerHost);
        map.put(PlaceholderService.class, ApiHosts.HostUrls2.playerLogHost);
        map.put(PayApi.class, ApiHosts.HostUrls2.payHost);
        map.put(LiveRoomApi.class, ApiHosts.HostUrls2.starHost);
        map.put(StubApi.class, ApiHosts.HostUrls2.videoHost);
        map.put(HotWordApi.class, ApiHosts.HostUrls2.a2Host);
        map.put(SearchHotWordApi.class, ApiHosts.HostUrls2.starCdnHost);
        map.put(SearchApi.class, ApiHosts.HostUrls2.searchHost);
        // CdnMonitorApi shares starHost with LiveRoomApi, and PptvApi below shares rootHost with
        // PptvStreamApi, so each pair resolves to the same base URL.
        map.put(CdnMonitorApi.class, ApiHosts.HostUrls2.starHost);
        map.put(RoomReportApi.class, ApiHosts.HostUrls2.spamHost);
        // TaskApi was already put above with the same host; HashMap.put replaces the entry, so the
        // map still holds one TaskApi key mapped to taskHost, and the same holds for SearchApi
        // further down.
        map.put(TaskApi.class, ApiHosts.HostUrls2.taskHost);
        map.put(HomeApi.class, ApiHosts.HostUrls2.starkHost);
        map.put(ExCoinService.class, ApiHosts.HostUrls2.eventHost);
        map.put(ReservedApi.class, ApiHosts.HostUrls2.orionCollectUrl);
        map.put(com.selterel.basedata.net.api.ImService.class, ApiHosts.HostUrls2.imHost);
        map.put(RelationshipService.class, ApiHosts.HostUrls2.mserviceHost);
        map.put(MissionApi.class, ApiHosts.HostUrls2.taskBackupHost);
        map.put(HostMissionApi.class, ApiHosts.HostUrls2.taskAltHost);
        map.put(SearchApi.class, ApiHosts.HostUrls2.searchHost);
        map.put(PptvApi.class, ApiHosts.HostUrls2.rootHost);
        map.put(PlaceholderApi.class, ApiHosts.HostUrls2.orionHost);
        return map;
    }


    @ApplicationScope
    @Provides
    public Set<Interceptor> provideInterceptors(
            TraceInterceptor traceInterceptor,
            AccountHeaderInterceptor accountHeaderInterceptor,
            HeaderMapInterceptor headerMapInterceptor,
            ErrorInterceptor errorInterceptor,
            CookieJarInterceptor cookieJarInterceptor,
            CacheInterceptor cacheInterceptor,
            LzSdkInterceptor sdkInterceptor
    ) {

        // A HashSet does not keep insertion order, so a consumer iterating it cannot rely on the
        // order of the adds below; an instance equal to one already added is kept only once.
        Set<Interceptor> set = new HashSet<>();
        set.add(traceInterceptor);
        set.add(accountHeaderInterceptor);
        set.add(headerMapInterceptor);
        set.add(errorInterceptor);
        set.add(cookieJarInterceptor);
        set.add(cacheInterceptor);
        set.add(sdkInterceptor);


        return set;
    }


    @ApplicationScope
    @Provides
    public PrefsStore provideAccountPrefs(@ContextLevel Context context) {
        // Opens "plu_config" unless an earlier PrefsStore call already opened a file, in which
        // case that file is reused; this is the PrefsStore that CacheFacade receives.
        return PrefsStore.getInstance(context);
    }


    @ApplicationScope
    @Provides
    public Map<String, String> provideEidRequestMap() {
        // Maps a request path to an identifier string; only one path is listed, so HashMap.get
        // returns null for any other path.
        Map<String, String> map = new HashMap<>();
        map.put("/user/getCurrentUserInfo", "eid_request_xxxx");
        return map;
    }

    @ApplicationScope
    @Provides
    public AccountCache provideAccountCache() {
        // Takes the account cache from the DataManager singleton instead of building one, so the
        // graph holds whatever DataManager returns on the first request.
        return DataManager.instance().getAccountCache();
    }

    @ApplicationScope
    @Provides
    public MsgQueue provideMessageBus() {
        // The dispatcher runs every scheduled task on one background thread, so tasks execute one
        // at a time, in the order scheduled, and never on the caller's thread.
        return new MsgQueue(new MsgQueue.MsgDispatcher() {

            // Created together with the dispatcher; because the provider is scoped, the graph has
            // a single such thread for its MsgQueue.
            private Executor executor = Executors.newSingleThreadExecutor();

            @Override
            public void schedule(MsgQueue.DispatchTask task) {
                executor.execute(task);
            }
        });
    }


}
