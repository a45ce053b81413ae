package com.selterel.tga.clean.component;

/**
 * The application graph behind AppComponent2: one provider or members injector per binding, built
 * from the modules handed to the Builder, with the activity, fragment, layout, popup, player and yoyo
 * subcomponents as inner classes that read the providers of the classes around them.
 */
public final class AppComponent implements AppComponent2 {
    private final com.selterel.tga.clean.di.component.AppModule appModule;
    private final com.selterel.basedata.di.DataModule dataModule;
    private final com.selterel.basedata.di.UserCacheModule userCacheModule;
    private final com.selterel.tga.clean.di.component.ReactModule reactModule;
    private final com.selterel.basedata.di.MsgModule msgModule;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> appNavigatorProvider;
    private javax.inject.Provider<com.selterel.tga.data.cache.AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.utils.common.ScreenUtil2> screenUtil2Provider;
    private javax.inject.Provider<android.content.Context> contextContextLevelProvider;
    private javax.inject.Provider<java.util.Map<Class<?>, String>> mapProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.TraceInterceptor> traceInterceptorProvider;
    private javax.inject.Provider<java.util.Map<String, String>> mapProvider2;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.AccountHeaderInterceptor> accountHeaderInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.HeaderMapInterceptor> headerMapInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.ErrorInterceptor> errorInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedomain.xutils.DbUtils> dbUtilsProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.AppDataStore> appDataStoreProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.PrefsStore> prefsStoreProvider;
    private javax.inject.Provider<com.selterel.basedata.cache.CacheFacade> cacheFacadeProvider;
    private javax.inject.Provider<com.selterel.basedomain.storage.PreferenceStore> preferenceStoreProvider;
    private dagger.MembersInjector<com.selterel.basedomain.entity.EntityMapper> entityMapperMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.entity.EntityMapper> entityMapperProvider;
    private dagger.MembersInjector<com.selterel.basedata.entity.mapper.EntityMapper> entityMapperMembersInjector2;
    private javax.inject.Provider<com.selterel.basedata.entity.mapper.EntityMapper> entityMapperProvider2;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImChatRepository> imChatRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImLocalStore> imLocalStoreProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.IMConnectionManager> iMConnectionManagerProvider;
    private javax.inject.Provider<com.selterel.tga.event.AccountEventHandlerImpl> accountEventHandlerImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.event.AccountEventHandler> accountEventHandlerProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api2.ApiService> apiServiceProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieJarInterceptor> cookieJarInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CacheInterceptor> cacheInterceptorProvider;
    private javax.inject.Provider<com.selterel.tga.sdk.LzSdkInterceptor> lzSdkInterceptorProvider;
    private javax.inject.Provider<java.util.Set<okhttp3.Interceptor>> setProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api2.ApiClient> apiClientProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.HomeRepository> homeRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.HomeService> homeServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.stream.SearchUseCase> searchUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.HomeStreamUseCase> homeStreamUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.MsgQueue> msgQueueProvider;
    private dagger.MembersInjector<com.selterel.basedomain.biz.SubscribeUseCase> subscribeUseCaseMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.SubListCache> subListCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieMatrixInterceptor> cookieMatrixInterceptorProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.FollowRepository> followRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.SocialService> socialServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.SubscribeUseCase> subscribeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UnSubscribeUseCase> unSubscribeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.StarRepository> starRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RoomRankService> roomRankServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetRoomStatusUseCase> getRoomStatusUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.cache.DefinitionCache> definitionCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.UserInfoRepository> userInfoRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.LocalStorageService> localStorageServiceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.LivePlayUrlRepository> livePlayUrlRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RoomLiveService> roomLiveServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetStreamInfoUseCase> getStreamInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.usercard.UserCardManager> userCardManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.commonlive.ChatBarrageManager> chatBarrageManagerProvider;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.base.BaseLiveActivity<com.selterel.tga.clean.component.ActivityInjector, com.selterel.tga.clean.liveroom.LiveRoomPresenter>> baseLiveActivityMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.LiveRoomPresenter> liveRoomPresenterMembersInjector;
    private dagger.MembersInjector<com.selterel.basedomain.biz.group.RoomDetailPresenter> roomDetailPresenterMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.LocalizedRepository> localizedRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.TextProcessor> textProcessorProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetLiveUrlUseCase> getLiveUrlUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RoomRepository> roomRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RoomJoinService> roomJoinServiceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.LegacyUserCache> legacyUserCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.VipConfigCache> vipConfigCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.VipRepository> vipRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.VipService> vipServiceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.RoomManagerCache> roomManagerCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCache> userCacheUserCacheQualifierProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.SpecialUserCache> specialUserCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCache> userCacheUserCacheQualifierProvider2;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.SuperManagerCache> superManagerCacheProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCache> userCacheUserCacheQualifierProvider3;
    private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.RemoteUserDataSource> remoteUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> userDataSourceSpecialUserDataSourceQualifierProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.CacheUserDataSource> cacheUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> userDataSourceSpecialUserDataSourceQualifierProvider2;
    private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.SpecialUserRepository> specialUserRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserTypeService> userTypeServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.UserRepository> userRepositoryMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.UserRepository> userRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserService> userServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.guard.UserRoomGuardUseCase> userRoomGuardUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.time.ServerTimeManager> serverTimeManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.time.ServerTime> serverTimeProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.MyPackageRepository> myPackageRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.BackpackService> backpackServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserCollectUseCase> userCollectUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.EncryptionMatrixUseCase> encryptionMatrixUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.EncryptedUserCollectUseCase> encryptedUserCollectUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.TaskRepository> taskRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.TaskService> taskServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.JoinTenthRoomUseCase> joinTenthRoomUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserVehicleInfoUseCase> userVehicleInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserRoomIdentityUseCase> userRoomIdentityUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.JoinRoomsUseCase> joinRoomsUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.NotificationRepositoryImpl> notificationRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RoomActService> roomActServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetRoomOnlineCountUseCase> getRoomOnlineCountUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.TextRepositoryImpl> textRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.StringQueryService> stringQueryServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.RecordPvUvUseCase> recordPvUvUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.BaseRepository> baseRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ServiceContext> serviceContextProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistoryManager> viewHistoryManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetSubInfoUseCase> getSubInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetRoomActUseCase> getRoomActUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase> getSportRoomInfoV2UseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.group.RoomDetailPresenter> roomDetailPresenterProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.PollMsgEnricher> pollMsgEnricherProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> userInfoViewNamedProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoView> userInfoViewNamedProvider2;
    private dagger.MembersInjector<com.selterel.basedata.repository.message.MessageDataSourceFactory> messageDataSourceFactoryMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.message.MessageDataSourceFactory> messageDataSourceFactoryProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.message.PollMsgRepository> pollMsgRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.contract.UserInfoContract> userInfoContractProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MsgTypeIndex> msgTypeIndexProvider;
    private javax.inject.Provider<java.util.concurrent.Executor> executorProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.handler.MsgParserManager> msgParserManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.entity.ParamsMapper> paramsMapperProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.HostMsgPresenter> hostMsgPresenterProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.MsgRepository> msgRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.SendMsgService> sendMsgServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider> pollMsgEnricherProviderProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.sendmsg.SendMsgUseCase> sendMsgUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase> sendEmojiUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.group.MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.group.NotificationUseCaseWrapper> notificationUseCaseWrapperProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.ReportRepositoryImpl> reportRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ReportService> reportServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ReportUseCase> reportUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.ExchangeRepository> exchangeRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ExchangeService> exchangeServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.DragonPeasUseCase> dragonPeasUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetSuiPaiRankListUseCase> getSuiPaiRankListUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.CheckSubscribeUseCase> checkSubscribeUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler> sendMsgErrorHandlerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.liveroom.LiveHeartbeat> liveHeartbeatProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.MissionHostUseCase> missionHostUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.MissionReportShareUseCase> missionReportShareUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.PersonalUseCase> personalUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.DaySignUseCase> daySignUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserMsgUseCase> userMsgUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserStealthlyUseCase> userStealthlyUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase> getPasswordStatusUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.SetAreaUseCase> setAreaUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.SendVerCodeUseCase> sendVerCodeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.CheckVerCodeUseCase> checkVerCodeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.BindPhoneUseCase> bindPhoneUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.SetNickNameUseCase> setNickNameUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.NickNamePriceUseCase> nickNamePriceUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.RoomModelUseCase> roomModelUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.LiveStateUseCase> liveStateUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase> deleteAllVhUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.react.ReactUseCases> reactUseCasesProvider;
    private javax.inject.Provider<com.selterel.tga.clean.react.ReactPageParams> reactPageParamsProvider;
    private dagger.MembersInjector<com.selterel.tga.clean.react.ReactNativeActivity> reactNativeActivityMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.search.SearchActivity> searchActivityMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.SearchResultPresenter> searchResultPresenterMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.SearchRepositoryImpl> searchRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.SearchService> searchServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchUseCase2> searchUseCase2Provider;
    private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchUseCase> searchUseCaseProvider2;
    private javax.inject.Provider<com.selterel.basedomain.biz.search.StreamListUseCase> streamListUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase> getSearchAssociationalWordsUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserCardUseCase> userCardUseCaseProvider;
    private dagger.MembersInjector<com.selterel.tga.clean.userspace.relation.RelationshipActivity> relationshipActivityMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCase> resetExchangePwdUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.SendVcodeUseCase> sendVcodeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase> exchangeCoinVerifyCodeUseCaseProvider;
    private dagger.MembersInjector<com.selterel.tga.recharge.WebViewActivity> webViewActivityMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetRankListUseCase> getRankListUseCaseProvider;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog> baseGuardPowerDialogMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.host.HostPresenter> hostPresenterMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetYiZhanInfoUsecase> getYiZhanInfoUsecaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ActivityCenterUseCase> activityCenterUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UploadSexUseCase> uploadSexUseCaseProvider;
    private dagger.MembersInjector<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.im.ImRepositoryImpl> imRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ImService> imServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.SendImMessageUseCase> sendImMessageUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImGetContactsUseCase> imGetContactsUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImSendErrorHandler> imSendErrorHandlerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImUserDataUseCase> imUserDataUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImMsgUseCase> imMsgUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImOnlineUseCase> imOnlineUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.ImFacadeUseCase> imFacadeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.VersionUpdateUseCase> versionUpdateUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.BlockUseCase> blockUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.DeleteBlockedUserUseCase> deleteBlockedUserUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.CommitIMSetUseCase> commitIMSetUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.GetIMSettingUseCase> getIMSettingUseCaseProvider;
    private dagger.MembersInjector<com.selterel.basedomain.biz.im.PushMessageDb> pushMessageDbMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.PushMessageDb> pushMessageDbProvider;
    private dagger.MembersInjector<com.selterel.basedomain.biz.im.MyMessageGroupUseCase> myMessageGroupUseCaseMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.InStationMessageUseCase> inStationMessageUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.PersonalMessageUseCase> personalMessageUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.im.MyMessageGroupUseCase> myMessageGroupUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.SearchRoomIdUseCase> searchRoomIdUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.g.RoomLiveStatePresenter> roomLiveStatePresenterProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.HotKeywordRepository> hotKeywordRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.SearchHotService> searchHotServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.search.SearchHotKeywordsUseCase> searchHotKeywordsUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetSportRankTopListUseCase> getSportRankTopListUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.sportroomv2.GetSportRankTopListV2UseCase> getSportRankTopListV2UseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.AddAdminUseCase> addAdminUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.DeleteAdminUseCase> deleteAdminUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.KickOutUseCase> kickOutUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.LoyalFansUseCase> loyalFansUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.AuthorityRepository> authorityRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.PlaybackService> playbackServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playback.UseCaseGetReplayListForDisplay> useCaseGetReplayListForDisplayProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playback.DeleteVideoPlaybackUserCase> deleteVideoPlaybackUserCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playback.StickRecommendVideoUseCase> stickRecommendVideoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.CheckStarsUserCase> checkStarsUserCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.CheckFansUseCase> checkFansUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.ExchangeCoinUseCase> exchangeCoinUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetExchangeCoinUseCase> getExchangeCoinUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.RechargeRepository> rechargeRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.OrderService> orderServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.UseCaseRequestLookPayResult> useCaseRequestLookPayResultProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.UseCaseRequestPayConfig> useCaseRequestPayConfigProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder> useCaseRequestRechargeOrderProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetUserInfoUseCase> getUserInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.OauthLoginUseCase> oauthLoginUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase> getRechargeUserInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UpgradeCheckUseCase> upgradeCheckUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.BitmapCacheUseCase> bitmapCacheUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.PlayerRepository> playerRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.PlayerConfigService> playerConfigServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerAllConfigUseCase> playerAllConfigUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.TvkDefinitionUseCase> tvkDefinitionUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase> playerUrlConfigUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.SaveRateLevelUseCase> saveRateLevelUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerVideoConfigUseCase> playerVideoConfigUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.SaveCurDefinitionUseCase> saveCurDefinitionUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.playerconfig.PlayerConfigManager> playerConfigManagerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.task.MissionOpenBoxUseCase> missionOpenBoxUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.LiveRoomListUseCase> liveRoomListUseCaseProvider;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.popwin.LiveRoomListPopupWindow> liveRoomListPopupWindowMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.popwin.PlayerSetPopupWindow> playerSetPopupWindowMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.HotWordRepository> hotWordRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.HotWordService> hotWordServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.HotWordUseCase> hotWordUseCaseProvider;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.popwin.HotPopupWindow> hotPopupWindowMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.ContextRepository> contextRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ServiceMarker> serviceMarkerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.LocalIpUseCase> localIpUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.PlayerLogRepository> playerLogRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.PlayerLogService> playerLogServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCase> livePlayerErrorLogUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.logger.PlayerInfoLogUseCase> playerInfoLogUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.logger.PlayerReportSdkUseCase> playerReportSdkUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.logger.PlayerLogSampeUseCase> playerLogSampeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.logger.PlayerLogger> playerLoggerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.liveroom.player.PlayerLogger> playerLoggerProvider2;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView> abstractLiveMediaPlayerViewMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.view.LiveMediaPlayerView> liveMediaPlayerViewMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.sportsroom.view.SportsLiveMediaPlayerView> sportsLiveMediaPlayerViewMembersInjector;
    private dagger.MembersInjector<com.selterel.tga.clean.liveroom.base.BaseLiveActivity<com.selterel.tga.clean.sportsroom.SportsLiveRoomComponent, com.selterel.tga.clean.sportsroom.SportsRoomPresenter>> baseLiveActivityMembersInjector2;
    private javax.inject.Provider<com.selterel.basedomain.biz.sportroomv2.GetUserClubUseCase> getUserClubUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.sportroomv2.GetPkPointV2UseCase> getPkPointV2UseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.group.CombinedSubUseCase> combinedSubUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.scheduler.SchedulerProvider> schedulerProviderProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ModifyAvatarUseCase> modifyAvatarUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.yoyo.chat.YoyoMessageHandler> yoyoMessageHandlerProvider;
    private dagger.MembersInjector<com.selterel.tga.clean.yoyo.chat.YoyoChatClient> yoyoChatClientMembersInjector;
    private javax.inject.Provider<com.selterel.tga.clean.player.LiveUrlLoader> liveUrlLoaderProvider;
    private javax.inject.Provider<com.selterel.tga.clean.player.OrientationController> orientationControllerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.player.PlayerPresenter> playerPresenterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessageConverter> imMessageConverterProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImDataProvider> imDataProviderProvider;
    private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatController> imChatControllerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.appinfo.AppInfoUseCase> appInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.init.AppInitializer> appInitializerProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.LogoutUseCase> logoutUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.StringUseCase> stringUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.init.ImSessionHandler> imSessionHandlerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.react.SelteRelReactPackage> selteRelReactPackageProvider;
    private javax.inject.Provider<com.facebook.react.ReactNativeHost> reactNativeHostProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase> autoLoginCheckUseCaseProvider;
    private dagger.MembersInjector<com.selterel.tga.sdk.SelteRelApi> selteRelApiMembersInjector;
    private javax.inject.Provider<com.selterel.basedomain.biz.GlobalSettingUseCase> globalSettingUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UpdateSubCacheUseCase> updateSubCacheUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.RoomListUseCase> roomListUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.group.GlobalUseCase> globalUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.SubscribedIdsRepository> subscribedIdsRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.StringListService> stringListServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GetSportRoomInfoUseCase> getSportRoomInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.TextRepository> textRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.RawStringService> rawStringServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.StringFetchUseCase> stringFetchUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.ColumnsUseCase> columnsUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase> syncUserInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AccountInfoUseCase> accountInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.AnchorEarningRepositoryImpl> anchorEarningRepositoryImplProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.AnchorEarningService> anchorEarningServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase> getViewHistoryDataUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase> delViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UserInfoUseCase> userInfoUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.UpgradeWindowUseCase> upgradeWindowUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.MergeTypeChangeUseCase> mergeTypeChangeUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.sdk.SelteRelApi> selteRelApiProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.LoginAction> loginActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.GuardRoomAction> guardRoomActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ShareAction> shareActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.ItemPageAction> itemPageActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.VehicleMallAction> vehicleMallActionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.RouteActionProvider> routeActionProviderProvider;
    private javax.inject.Provider<com.selterel.tga.clean.action.AccountActionInit> accountActionInitProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.link.RoomLinkUseCase> roomLinkUseCaseProvider;
    private javax.inject.Provider<com.selterel.tga.clean.e.http.RetrofitHttpManager> retrofitHttpManagerProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.AccountUserModel> accountUserModelProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomManagerInteraction> roomManagerInteractionProvider;
    private javax.inject.Provider<com.selterel.tga.clean.bridge.RoomProxy> roomProxyProvider;
    private dagger.MembersInjector<com.selterel.tga.sdk.SelteRelSdk> selteRelSdkMembersInjector;

    private AppComponent(Builder builder) {
        this.appModule = builder.appModule;
        this.dataModule = builder.dataModule;
        this.userCacheModule = builder.userCacheModule;
        this.reactModule = builder.reactModule;
        this.msgModule = builder.msgModule;
        initialize1();
        initialize2();
        initialize3();
        initialize4();
        initialize5();
        initialize6();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize1() {
        this.appNavigatorProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppLoginManagerFactory.create(appModule));
        this.accountCacheProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.tga.data.cache.AccountCache>) () -> dataModule.provideAccountCache());
        this.screenUtil2Provider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppInstanceFactory.create(appModule));
        this.contextContextLevelProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppContextFactory.create(appModule));
        this.mapProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<java.util.Map<Class<?>, String>>) () -> dataModule.provideServiceClassMap());
        this.traceInterceptorProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.net.interceptor.TraceInterceptor_Factory.create(dagger.internal.MembersInjectors.noOp(), contextContextLevelProvider));
        this.mapProvider2 = dagger.internal.DoubleCheck.provider((javax.inject.Provider<java.util.Map<String, String>>) () -> dataModule.provideEidRequestMap());
        this.accountHeaderInterceptorProvider = com.selterel.basedata.net.interceptor.AccountHeaderInterceptor_Factory.create(dagger.internal.MembersInjectors.noOp(), accountCacheProvider, mapProvider2);
        this.headerMapInterceptorProvider = com.selterel.basedata.net.interceptor.HeaderMapInterceptor_Factory.create(dagger.internal.MembersInjectors.noOp(), contextContextLevelProvider, accountCacheProvider, mapProvider2);
        this.errorInterceptorProvider = com.selterel.basedata.net.interceptor.ErrorInterceptor_Factory.create();
        this.dbUtilsProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppDbUtilsFactory.create(appModule));
        this.appDataStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedata.cache.AppDataStore>) () -> dataModule.provideCacheStore(contextContextLevelProvider.get()));
        this.prefsStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedata.cache.PrefsStore>) () -> dataModule.provideAccountPrefs(contextContextLevelProvider.get()));
        this.cacheFacadeProvider = com.selterel.basedata.cache.CacheFacadeFactory.create(appDataStoreProvider, prefsStoreProvider);
        this.preferenceStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.storage.PreferenceStore>) () -> dataModule.provideCacheFacade(cacheFacadeProvider.get()));
        this.entityMapperMembersInjector = com.selterel.basedomain.entity.EntityMapper_MembersInjector.create(accountCacheProvider);
        this.entityMapperProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedomain.entity.EntityMapper_Factory.create(entityMapperMembersInjector));
        this.entityMapperMembersInjector2 = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(entityMapperMembersInjector, entityMapperProvider);
        this.entityMapperProvider2 = dagger.internal.DoubleCheck.provider(com.selterel.basedata.entity.mapper.EntityMapper_Factory.create(entityMapperMembersInjector2, accountCacheProvider));
        this.imChatRepositoryProvider = com.selterel.basedata.repository.im.LocalRepositoryFactory.create(dbUtilsProvider, preferenceStoreProvider, entityMapperProvider2, accountCacheProvider);
        this.imLocalStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.biz.im.ImLocalStore>) () -> dataModule.provideImLocalStore(imChatRepositoryProvider.get()));
        this.iMConnectionManagerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.personal.im.IMConnectionManagerFactory.create(imLocalStoreProvider, accountCacheProvider));
        this.accountEventHandlerImplProvider = com.selterel.tga.event.AccountEventHandlerFactory.create(accountCacheProvider, iMConnectionManagerProvider);
        this.accountEventHandlerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppAccountEventHandlerFactory.create(appModule, accountEventHandlerImplProvider));
        this.apiServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedata.net.api2.ApiService>) () -> dataModule.provideAccountApi(accountCacheProvider.get(), accountEventHandlerProvider.get()));
        this.cookieJarInterceptorProvider = com.selterel.basedata.net.interceptor.CookieJarInterceptor_Factory.create(apiServiceProvider);
        this.cacheInterceptorProvider = com.selterel.basedata.net.interceptor.CacheInterceptor_Factory.create();
        this.lzSdkInterceptorProvider = com.selterel.tga.sdk.LzSdkInterceptor_Factory.create();
        this.setProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<java.util.Set<okhttp3.Interceptor>>) () -> dataModule.provideInterceptors(traceInterceptorProvider.get(), accountHeaderInterceptorProvider.get(), headerMapInterceptorProvider.get(), errorInterceptorProvider.get(), cookieJarInterceptorProvider.get(), cacheInterceptorProvider.get(), lzSdkInterceptorProvider.get()));
        this.apiClientProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.net.api2.ApiClientProviderFactory.create(contextContextLevelProvider, mapProvider, setProvider, apiServiceProvider));
        this.homeRepositoryProvider = com.selterel.basedata.repository.HomeRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.homeServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.HomeService>) () -> dataModule.provideHomeService(homeRepositoryProvider.get()));
        this.searchUseCaseProvider = com.selterel.basedomain.biz.stream.SearchUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.homeStreamUseCaseProvider = com.selterel.basedomain.biz.HomeStreamUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.msgQueueProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.biz.msg.MsgQueue>) () -> dataModule.provideMessageBus());
        this.subscribeUseCaseMembersInjector = com.selterel.basedomain.biz.SubscribeUseCaseMembersInjector.create(dagger.internal.MembersInjectors.noOp(), msgQueueProvider);
        this.subListCacheProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.cache.SubListCache_Factory.create(preferenceStoreProvider));
        this.cookieMatrixInterceptorProvider = com.selterel.basedata.net.interceptor.CookieMatrixInterceptor_Factory.create(accountCacheProvider);
        this.followRepositoryProvider = com.selterel.basedata.repository.FollowRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), subListCacheProvider, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, cookieMatrixInterceptorProvider);
        this.socialServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.SocialService>) () -> dataModule.provideSocialService(followRepositoryProvider.get()));
        this.subscribeUseCaseProvider = com.selterel.basedomain.biz.SubscribeUseCaseFactory.create(subscribeUseCaseMembersInjector, socialServiceProvider);
        this.unSubscribeUseCaseProvider = com.selterel.basedomain.biz.UnSubscribeUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider);
        this.starRepositoryProvider = () -> new com.selterel.basedata.repository.StarRepository(apiClientProvider.get(), entityMapperProvider2.get(), preferenceStoreProvider.get(), accountCacheProvider.get(), headerMapInterceptorProvider.get());
        this.roomRankServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.RoomRankService>) () -> dataModule.provideRoomRankService(starRepositoryProvider.get()));
        this.getRoomStatusUseCaseProvider = com.selterel.basedomain.biz.GetRoomStatusUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomRankServiceProvider, entityMapperProvider);
        this.definitionCacheProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.cache.DefinitionCache_Factory.create());
        this.userInfoRepositoryProvider = com.selterel.basedata.repository.UserInfoRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, definitionCacheProvider);
        this.localStorageServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.LocalStorageService>) () -> dataModule.provideLocalStorageService(userInfoRepositoryProvider.get()));
        this.livePlayUrlRepositoryProvider = com.selterel.basedata.repository.LivePlayUrlRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, localStorageServiceProvider);
        this.roomLiveServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.RoomLiveService>) () -> dataModule.provideRoomLiveService(livePlayUrlRepositoryProvider.get()));
        this.getStreamInfoUseCaseProvider = com.selterel.basedomain.biz.GetStreamInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomLiveServiceProvider);
        this.userCardManagerProvider = com.selterel.tga.clean.usercard.UserCardManagerFactory.create(contextContextLevelProvider, appNavigatorProvider, accountCacheProvider);
        this.chatBarrageManagerProvider = com.selterel.tga.clean.commonlive.ChatBarrageManager_Factory.create(contextContextLevelProvider);
        this.baseLiveActivityMembersInjector = com.selterel.tga.clean.liveroom.base.BaseLiveActivityInjector.create(dagger.internal.MembersInjectors.noOp(), userCardManagerProvider, appNavigatorProvider, chatBarrageManagerProvider, preferenceStoreProvider);
        this.liveRoomPresenterMembersInjector = com.selterel.tga.clean.liveroom.LivePresenterMembersInjector.create(dagger.internal.MembersInjectors.noOp());
        this.roomDetailPresenterMembersInjector = com.selterel.basedomain.biz.group.RoomDetailMembersInjector.create(dagger.internal.MembersInjectors.noOp(), entityMapperProvider);
        this.localizedRepositoryProvider = com.selterel.basedata.repository.LocalizedRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, contextContextLevelProvider);
        this.textProcessorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.TextProcessor>) () -> dataModule.provideTextProcessor(localizedRepositoryProvider.get()));
        this.getLiveUrlUseCaseProvider = com.selterel.basedomain.biz.GetLiveUrlUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomLiveServiceProvider, entityMapperProvider, textProcessorProvider, localStorageServiceProvider);
        this.roomRepositoryProvider = com.selterel.basedata.repository.RoomRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
    }

    private void initialize2() {
        this.roomJoinServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.RoomJoinService>) () -> dataModule.provideRoomJoinService(roomRepositoryProvider.get()));
        this.legacyUserCacheProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.cache.LegacyUserCache_Factory.create(preferenceStoreProvider, entityMapperProvider));
        this.vipConfigCacheProvider = com.selterel.basedata.repository.user.cache.VipConfigCache_Factory.create(preferenceStoreProvider, contextContextLevelProvider, apiClientProvider);
        this.vipRepositoryProvider = com.selterel.basedata.repository.VipRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, legacyUserCacheProvider, vipConfigCacheProvider);
        this.vipServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.VipService>) () -> dataModule.provideVipService(vipRepositoryProvider.get()));
        this.roomManagerCacheProvider = com.selterel.basedata.repository.user.cache.RoomManagerCache_Factory.create();
        this.userCacheUserCacheQualifierProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCache>) () -> userCacheModule.provideUserCache(roomManagerCacheProvider.get()));
        this.specialUserCacheProvider = com.selterel.basedata.repository.user.cache.SpecialUserCache_Factory.create();
        this.userCacheUserCacheQualifierProvider2 = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCache>) () -> userCacheModule.provideUserCache(specialUserCacheProvider.get()));
        this.superManagerCacheProvider = com.selterel.basedata.repository.user.cache.SuperManagerCache_Factory.create(preferenceStoreProvider);
        this.userCacheUserCacheQualifierProvider3 = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCache>) () -> userCacheModule.provideUserCache(superManagerCacheProvider.get()));
        this.userCacheManagerMembersInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(userCacheUserCacheQualifierProvider, userCacheUserCacheQualifierProvider2, userCacheUserCacheQualifierProvider3);
        this.userCacheManagerProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.cache.UserCacheManager_Factory.create(userCacheManagerMembersInjector));
        this.remoteUserDataSourceProvider = com.selterel.basedata.repository.user.datasource.RemoteUserDataSourceFactory.create(apiClientProvider, entityMapperProvider2, userCacheManagerProvider, preferenceStoreProvider);
        this.userDataSourceSpecialUserDataSourceQualifierProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource>) () -> userCacheModule.provideSpecialUserDataSource(remoteUserDataSourceProvider.get()));
        this.cacheUserDataSourceProvider = com.selterel.basedata.repository.user.datasource.CacheUserDataSourceFactory.create(userCacheManagerProvider);
        this.userDataSourceSpecialUserDataSourceQualifierProvider2 = dagger.internal.DoubleCheck.provider(com.selterel.basedata.di.UserDatasourceFactory.create(userCacheModule, cacheUserDataSourceProvider));
        this.userDataSourcesMembersInjector = com.selterel.basedata.repository.user.datasource.UserDataSourcesMembersInjector.create(userDataSourceSpecialUserDataSourceQualifierProvider, userDataSourceSpecialUserDataSourceQualifierProvider2);
        this.userDataSourcesProvider = dagger.internal.DoubleCheck.provider(com.selterel.basedata.repository.user.datasource.UserDataSourcesFactory.create(userDataSourcesMembersInjector));
        this.specialUserRepositoryProvider = com.selterel.basedata.repository.user.SpecialUserRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), userDataSourcesProvider, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.userTypeServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.UserTypeService>) () -> dataModule.provideUserTypeService(specialUserRepositoryProvider.get()));
        this.updateSpecialUserUseCaseProvider = com.selterel.basedomain.biz.UpdateSpecialUserUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userTypeServiceProvider);
        this.userRepositoryMembersInjector = com.selterel.basedata.repository.UserRepositoryMembersInjector.create(dagger.internal.MembersInjectors.noOp(), localStorageServiceProvider);
        this.userRepositoryProvider = com.selterel.basedata.repository.UserRepositoryFactory.create(userRepositoryMembersInjector, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.userServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.UserService>) () -> dataModule.provideUserService(userRepositoryProvider.get()));
        this.userRoomGuardUseCaseProvider = com.selterel.basedomain.biz.guard.UserRoomGuardUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.serverTimeManagerProvider = com.selterel.basedomain.time.ServerTimeManagerFactory.create(contextContextLevelProvider, accountCacheProvider, preferenceStoreProvider);
        this.serverTimeProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.time.ServerTime>) () -> dataModule.provideServerTime(serverTimeManagerProvider.get()));
        this.myPackageRepositoryProvider = com.selterel.basedata.repository.MyPackageRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), serverTimeProvider, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.backpackServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.BackpackService>) () -> dataModule.provideBackpackService(myPackageRepositoryProvider.get()));
        this.userCollectUseCaseProvider = com.selterel.basedomain.biz.UserCollectUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), backpackServiceProvider);
        this.encryptionMatrixUseCaseProvider = com.selterel.basedomain.biz.EncryptionMatrixUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider);
        this.encryptedUserCollectUseCaseProvider = com.selterel.basedomain.biz.EncryptedUserCollectUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userCollectUseCaseProvider, encryptionMatrixUseCaseProvider);
        this.taskRepositoryProvider = com.selterel.basedata.repository.TaskRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.taskServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.TaskService>) () -> dataModule.provideTaskService(taskRepositoryProvider.get()));
        this.joinTenthRoomUseCaseProvider = com.selterel.basedomain.biz.task.JoinTenthRoomUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), taskServiceProvider);
        this.userVehicleInfoUseCaseProvider = com.selterel.basedomain.biz.UserVehicleInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.userRoomIdentityUseCaseProvider = com.selterel.basedomain.biz.UserRoomIdentityUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomJoinServiceProvider);
        this.joinRoomsUseCaseProvider = com.selterel.basedomain.biz.JoinRoomsUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomJoinServiceProvider, msgQueueProvider, vipServiceProvider, updateSpecialUserUseCaseProvider, userRoomGuardUseCaseProvider, encryptedUserCollectUseCaseProvider, joinTenthRoomUseCaseProvider, userVehicleInfoUseCaseProvider, userRoomIdentityUseCaseProvider);
        this.notificationRepositoryImplProvider = com.selterel.basedata.repository.NotificationRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.roomActServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.RoomActService>) () -> dataModule.provideRoomActService(notificationRepositoryImplProvider.get()));
        this.getRoomOnlineCountUseCaseProvider = com.selterel.basedomain.biz.GetRoomOnlineCountUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomActServiceProvider);
        this.textRepositoryImplProvider = () -> new com.selterel.basedata.repository.TextRepositoryImpl(apiClientProvider.get(), entityMapperProvider2.get(), preferenceStoreProvider.get(), accountCacheProvider.get(), headerMapInterceptorProvider.get());
        this.stringQueryServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.StringQueryService>) () -> dataModule.provideStringQueryService(textRepositoryImplProvider.get()));
        this.recordPvUvUseCaseProvider = com.selterel.basedomain.biz.RecordPvUvUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), stringQueryServiceProvider);
        this.baseRepositoryProvider = com.selterel.basedata.repository.BaseRepositoryFactory.create(apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.serviceContextProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.ServiceContext>) () -> dataModule.provideServiceContext(baseRepositoryProvider.get()));
        this.loadViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.LoadViewHistoryUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider, dbUtilsProvider);
        this.saveViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.SaveViewHistoryUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider, dbUtilsProvider);
        this.uploadViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.UploadViewHistoryUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.deleteViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider, dbUtilsProvider);
        this.viewHistoryManagerProvider = com.selterel.basedomain.biz.viewhistory.ViewHistoryManagerFactory.create(dagger.internal.MembersInjectors.noOp(), loadViewHistoryUseCaseProvider, saveViewHistoryUseCaseProvider, uploadViewHistoryUseCaseProvider, deleteViewHistoryUseCaseProvider, accountCacheProvider);
        this.getSubInfoUseCaseProvider = com.selterel.basedomain.biz.GetSubInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider);
        this.getRoomActUseCaseProvider = com.selterel.basedomain.biz.GetRoomActUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomActServiceProvider);
        this.getSportRoomInfoV2UseCaseProvider = com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.roomDetailPresenterProvider = com.selterel.basedomain.biz.group.RoomDetailPresenterFactory.create(roomDetailPresenterMembersInjector, getRoomStatusUseCaseProvider, getLiveUrlUseCaseProvider, joinRoomsUseCaseProvider, getRoomOnlineCountUseCaseProvider, recordPvUvUseCaseProvider, viewHistoryManagerProvider, getSubInfoUseCaseProvider, getRoomActUseCaseProvider, getSportRoomInfoV2UseCaseProvider);
        this.pollMsgEnricherProvider = com.selterel.basedomain.biz.msg.common.PollMsgEnricher_Factory.create(userTypeServiceProvider, vipServiceProvider);
        this.userInfoViewNamedProvider = () -> msgModule.provideNetMsgRepository(pollMsgEnricherProvider.get(), entityMapperProvider2.get(), apiClientProvider.get());
        this.userInfoViewNamedProvider2 = com.selterel.basedata.di.MsgModuleNetRepositoryFactory.create(msgModule, pollMsgEnricherProvider, accountCacheProvider);
        this.messageDataSourceFactoryMembersInjector = com.selterel.basedata.repository.message.MessageDataSourceFactoryMembersInjector.create(userInfoViewNamedProvider, userInfoViewNamedProvider2);
    }

    private void initialize3() {
        this.messageDataSourceFactoryProvider = com.selterel.basedata.repository.message.MessageDataSourceFactoryFactory.create(messageDataSourceFactoryMembersInjector);
        this.pollMsgRepositoryProvider = com.selterel.basedata.repository.message.PollMsgRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), messageDataSourceFactoryProvider, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.userInfoContractProvider = com.selterel.basedata.di.MsgModuleRepositoryFactory.create(msgModule, pollMsgRepositoryProvider);
        this.msgTypeIndexProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MsgTypeIndex>) () -> dataModule.provideMsgTypeIndex(preferenceStoreProvider.get()));
        this.executorProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppExecutorFactory.create(appModule));
        this.msgParserManagerProvider = com.selterel.basedomain.biz.msg.handler.ParserFactory.create(accountCacheProvider, msgTypeIndexProvider, preferenceStoreProvider, null, entityMapperProvider, executorProvider);
        this.paramsMapperProvider = com.selterel.basedomain.biz.msg.entity.ParamsMapper_Factory.create();
        this.hostMsgPresenterProvider = com.selterel.basedomain.biz.msg.HostMsgPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), msgQueueProvider, userInfoContractProvider, msgParserManagerProvider, paramsMapperProvider, updateSpecialUserUseCaseProvider, serviceContextProvider);
        this.msgRepositoryProvider = com.selterel.basedata.repository.MsgRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.sendMsgServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.SendMsgService>) () -> dataModule.provideSendMsgService(msgRepositoryProvider.get()));
        this.pollMsgEnricherProviderProvider = com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory.create(userTypeServiceProvider, vipServiceProvider);
        this.sendMsgUseCaseProvider = com.selterel.basedomain.biz.sendmsg.SendMsgUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), sendMsgServiceProvider, pollMsgEnricherProviderProvider, msgQueueProvider);
        this.sendEmojiUseCaseProvider = com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), roomJoinServiceProvider, msgQueueProvider);
        this.msgRoomStatusUseCaseProvider = com.selterel.basedomain.biz.group.MsgRoomStatusUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), getLiveUrlUseCaseProvider);
        this.notificationUseCaseWrapperProvider = com.selterel.basedomain.biz.group.NotificationUseCaseWrapperFactory.create(dagger.internal.MembersInjectors.noOp(), null);
        this.reportRepositoryImplProvider = com.selterel.basedata.repository.ReportRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.reportServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.ReportService>) () -> dataModule.provideReportService(reportRepositoryImplProvider.get()));
        this.reportUseCaseProvider = com.selterel.basedomain.biz.ReportUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), reportServiceProvider);
        this.exchangeRepositoryProvider = com.selterel.basedata.repository.ExchangeRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.exchangeServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.ExchangeService>) () -> dataModule.provideExchangeService(exchangeRepositoryProvider.get()));
        this.dragonPeasUseCaseProvider = com.selterel.basedomain.biz.DragonPeasUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), exchangeServiceProvider);
        this.getSuiPaiRankListUseCaseProvider = com.selterel.basedomain.biz.GetSuiPaiRankListUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomRankServiceProvider);
        this.checkSubscribeUseCaseProvider = com.selterel.basedomain.biz.CheckSubscribeUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider);
        this.sendMsgErrorHandlerProvider = com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandlerFactory.create(contextContextLevelProvider, appNavigatorProvider, preferenceStoreProvider, accountCacheProvider);
        this.liveHeartbeatProvider = com.selterel.tga.clean.liveroom.HeartReport_Factory.create();
        this.missionHostUseCaseProvider = com.selterel.basedomain.biz.task.MissionHostUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), taskServiceProvider);
        this.missionReportShareUseCaseProvider = com.selterel.basedomain.biz.task.MissionReportShareUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), taskServiceProvider);
        this.personalUseCaseProvider = com.selterel.basedomain.biz.PersonalUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.daySignUseCaseProvider = com.selterel.basedomain.biz.DaySignUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), taskServiceProvider);
        this.userMsgUseCaseProvider = com.selterel.basedomain.biz.UserMsgUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.userStealthlyUseCaseProvider = com.selterel.basedomain.biz.UserStealthlyUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.getPasswordStatusUseCaseProvider = com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), exchangeServiceProvider);
        this.setAreaUseCaseProvider = com.selterel.basedomain.biz.SetAreaUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.sendVerCodeUseCaseProvider = com.selterel.basedomain.biz.SendVerCodeUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.checkVerCodeUseCaseProvider = com.selterel.basedomain.biz.CheckVerCodeUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.bindPhoneUseCaseProvider = com.selterel.basedomain.biz.BindPhoneUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.setNickNameUseCaseProvider = com.selterel.basedomain.biz.SetNickNameUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.nickNamePriceUseCaseProvider = com.selterel.basedomain.biz.GetSportUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.roomModelUseCaseProvider = com.selterel.basedomain.biz.RoomModelUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider);
        this.liveStateUseCaseProvider = com.selterel.basedomain.biz.LiveStateUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), roomLiveServiceProvider);
        this.deleteSingleVhUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider, dbUtilsProvider);
        this.deleteAllVhUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider, dbUtilsProvider);
        this.reactUseCasesProvider = com.selterel.tga.clean.react.ReactUseCasesFactory.create(roomModelUseCaseProvider, accountCacheProvider, viewHistoryManagerProvider, liveStateUseCaseProvider, deleteSingleVhUseCaseProvider, deleteViewHistoryUseCaseProvider, deleteAllVhUseCaseProvider);
        this.reactPageParamsProvider = com.selterel.tga.clean.react.ReactPageParams_Factory.create(accountCacheProvider);
        this.reactNativeActivityMembersInjector = com.selterel.tga.clean.react.ReactNativeActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), reactUseCasesProvider, reactPageParamsProvider);
        this.searchActivityMembersInjector = com.selterel.tga.clean.search.SearchActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), null, dbUtilsProvider, screenUtil2Provider, accountCacheProvider, appNavigatorProvider);
        this.searchResultPresenterMembersInjector = com.selterel.tga.clean.search.searchresult.SearchResultMembersInjector.create(dagger.internal.MembersInjectors.noOp(), dbUtilsProvider);
        this.searchRepositoryImplProvider = com.selterel.basedata.repository.SearchRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.searchServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.SearchService>) () -> dataModule.provideSearchService(searchRepositoryImplProvider.get()));
        this.searchUseCase2Provider = com.selterel.basedomain.biz.search.SearchUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), searchServiceProvider);
        this.searchUseCaseProvider2 = () -> new com.selterel.basedomain.biz.search.SearchUseCase(searchServiceProvider.get());
        this.streamListUseCaseProvider = com.selterel.basedomain.biz.search.StreamListUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.getSearchAssociationalWordsUseCaseProvider = com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), searchServiceProvider);
        this.userCardUseCaseProvider = com.selterel.basedomain.biz.usercard.UserCardUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.relationshipActivityMembersInjector = com.selterel.tga.clean.userspace.relation.RelationshipActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), accountCacheProvider);
        this.resetExchangePwdUseCaseProvider = com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), exchangeServiceProvider);
        this.sendVcodeUseCaseProvider = com.selterel.basedomain.biz.recharge.SendVcodeUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), exchangeServiceProvider);
        this.exchangeCoinVerifyCodeUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), exchangeServiceProvider);
        this.webViewActivityMembersInjector = com.selterel.tga.recharge.WebViewActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider);
        this.getRankListUseCaseProvider = com.selterel.basedomain.biz.GetRankListUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomRankServiceProvider);
    }

    private void initialize4() {
        this.baseGuardPowerDialogMembersInjector = com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider);
        this.hostPresenterMembersInjector = com.selterel.tga.clean.liveroom.host.HostPresenter_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider);
        this.getYiZhanInfoUsecaseProvider = com.selterel.basedomain.biz.GetYiZhanInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider);
        this.activityCenterUseCaseProvider = com.selterel.basedomain.biz.ActivityCenterUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.uploadSexUseCaseProvider = com.selterel.basedomain.biz.UploadSexUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.imRepositoryImplMembersInjector = com.selterel.basedata.repository.im.ImRepositoryMembersInjector.create(dagger.internal.MembersInjectors.noOp(), imLocalStoreProvider);
        this.imRepositoryImplProvider = com.selterel.basedata.repository.im.ImRepositoryFactory.create(imRepositoryImplMembersInjector, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.imServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.ImService>) () -> dataModule.provideImService(imRepositoryImplProvider.get()));
        this.sendImMessageUseCaseProvider = com.selterel.basedomain.biz.im.SendImMessageUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imLocalStoreProvider, imServiceProvider, entityMapperProvider);
        this.imGetContactsUseCaseProvider = com.selterel.basedomain.biz.im.ImGetContactsUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imLocalStoreProvider, entityMapperProvider, imServiceProvider);
        this.imSendErrorHandlerProvider = com.selterel.tga.clean.personal.im.ImSendErrorHandler_Factory.create(contextContextLevelProvider, appNavigatorProvider);
        this.imUserDataUseCaseProvider = com.selterel.basedomain.biz.im.ImUserDataUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imServiceProvider);
        this.imMsgUseCaseProvider = com.selterel.basedomain.biz.im.ImMsgUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imServiceProvider);
        this.imOnlineUseCaseProvider = com.selterel.basedomain.biz.im.ImOnlineUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imServiceProvider);
        this.imFacadeUseCaseProvider = com.selterel.basedomain.biz.im.ImFacadeUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imGetContactsUseCaseProvider, imUserDataUseCaseProvider, imMsgUseCaseProvider, imOnlineUseCaseProvider);
        this.versionUpdateUseCaseProvider = com.selterel.basedomain.biz.VersionUpdateUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.blockUseCaseProvider = com.selterel.basedomain.biz.BlockUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.deleteBlockedUserUseCaseProvider = com.selterel.basedomain.biz.DeleteBlockedUserUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.commitIMSetUseCaseProvider = com.selterel.basedomain.biz.im.CommitIMSetUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imServiceProvider);
        this.getIMSettingUseCaseProvider = com.selterel.basedomain.biz.im.GetIMSettingUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), imServiceProvider);
        this.pushMessageDbMembersInjector = com.selterel.basedomain.biz.im.PushMessageDbMembersInjector.create(dbUtilsProvider);
        this.pushMessageDbProvider = com.selterel.basedomain.biz.im.PushMessageDbFactory.create(pushMessageDbMembersInjector);
        this.myMessageGroupUseCaseMembersInjector = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseMembersInjector.create(dagger.internal.MembersInjectors.noOp(), pushMessageDbProvider);
        this.inStationMessageUseCaseProvider = com.selterel.basedomain.biz.im.InStationMessageUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), backpackServiceProvider);
        this.personalMessageUseCaseProvider = com.selterel.basedomain.biz.im.PersonalMessageUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.myMessageGroupUseCaseProvider = com.selterel.basedomain.biz.im.MyMessageGroupUseCaseFactory.create(myMessageGroupUseCaseMembersInjector, inStationMessageUseCaseProvider, personalMessageUseCaseProvider, preferenceStoreProvider);
        this.searchRoomIdUseCaseProvider = com.selterel.basedomain.biz.SearchRoomIdUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), roomActServiceProvider);
        this.roomLiveStatePresenterProvider = com.selterel.basedomain.g.RoomLiveStatePresenterFactory.create(dagger.internal.MembersInjectors.noOp(), roomLiveServiceProvider);
        this.hotKeywordRepositoryProvider = com.selterel.basedata.repository.HotKeywordRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.searchHotServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.SearchHotService>) () -> dataModule.provideSearchHotService(hotKeywordRepositoryProvider.get()));
        this.searchHotKeywordsUseCaseProvider = com.selterel.basedomain.biz.search.SearchHotKeywordsUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), searchHotServiceProvider);
        this.getSportRankTopListUseCaseProvider = com.selterel.basedomain.biz.GetSportRankTopListUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.getSportRankTopListV2UseCaseProvider = com.selterel.basedomain.biz.sportroomv2.GetSportRankTopListV2UseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.addAdminUseCaseProvider = com.selterel.basedomain.biz.AddAdminUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.deleteAdminUseCaseProvider = com.selterel.basedomain.biz.DeleteAdminUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.kickOutUseCaseProvider = com.selterel.basedomain.biz.KickOutUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.loyalFansUseCaseProvider = com.selterel.basedomain.biz.LoyalFansUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider);
        this.authorityRepositoryProvider = com.selterel.basedata.repository.AuthorityRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, contextContextLevelProvider);
        this.playbackServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.PlaybackService>) () -> dataModule.providePlaybackService(authorityRepositoryProvider.get()));
        this.useCaseGetReplayListForDisplayProvider = com.selterel.basedomain.biz.playback.UseCaseGetReplayListForDisplayFactory.create(dagger.internal.MembersInjectors.noOp(), playbackServiceProvider);
        this.deleteVideoPlaybackUserCaseProvider = com.selterel.basedomain.biz.playback.DeleteVideoPlaybackUserCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playbackServiceProvider);
        this.stickRecommendVideoUseCaseProvider = com.selterel.basedomain.biz.playback.StickRecommendVideoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playbackServiceProvider);
        this.checkStarsUserCaseProvider = com.selterel.basedomain.biz.CheckStarsUserCaseFactory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider);
        this.checkFansUseCaseProvider = com.selterel.basedomain.biz.CheckFansUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider);
        this.exchangeCoinUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeCoinUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), exchangeServiceProvider);
        this.getExchangeCoinUseCaseProvider = com.selterel.basedomain.biz.recharge.GetExchangeCoinUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), exchangeServiceProvider);
        this.rechargeRepositoryProvider = com.selterel.basedata.repository.RechargeRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.orderServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.OrderService>) () -> dataModule.provideOrderService(rechargeRepositoryProvider.get()));
        this.useCaseRequestLookPayResultProvider = com.selterel.basedomain.biz.recharge.LookPayResultUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), orderServiceProvider);
        this.useCaseRequestPayConfigProvider = com.selterel.basedomain.biz.recharge.PayConfigUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), orderServiceProvider);
        this.useCaseRequestRechargeOrderProvider = com.selterel.basedomain.biz.recharge.RechargeOrderUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), orderServiceProvider);
        this.getUserInfoUseCaseProvider = com.selterel.basedomain.biz.recharge.GetUserInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.oauthLoginUseCaseProvider = () -> new com.selterel.basedomain.biz.userlogin.OauthLoginUseCase(userServiceProvider.get(), localStorageServiceProvider.get(), accountEventHandlerProvider.get());
        this.getRechargeUserInfoUseCaseProvider = com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.upgradeCheckUseCaseProvider = com.selterel.basedomain.biz.UpgradeCheckUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playbackServiceProvider, userServiceProvider, localStorageServiceProvider);
        this.bitmapCacheUseCaseProvider = com.selterel.basedomain.biz.BitmapCacheUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider);
        this.playerRepositoryProvider = com.selterel.basedata.repository.PlayerRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, localStorageServiceProvider);
        this.playerConfigServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.PlayerConfigService>) () -> dataModule.providePlayerConfigService(playerRepositoryProvider.get()));
        this.playerAllConfigUseCaseProvider = com.selterel.basedomain.biz.playerconfig.PlayerAllConfigUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), playerConfigServiceProvider);
        this.tvkDefinitionUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.TvkDefinitionUseCase(localStorageServiceProvider.get(), playerConfigServiceProvider.get(), entityMapperProvider.get());
    }

    private void initialize5() {
        this.playerUrlConfigUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase(playerConfigServiceProvider.get(), localStorageServiceProvider.get());
        this.saveRateLevelUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.SaveRateLevelUseCase(localStorageServiceProvider.get());
        this.playerVideoConfigUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.PlayerVideoConfigUseCase(localStorageServiceProvider.get());
        this.saveCurDefinitionUseCaseProvider = () -> new com.selterel.basedomain.biz.playerconfig.SaveCurDefinitionUseCase(localStorageServiceProvider.get());
        this.playerConfigManagerProvider = () -> new com.selterel.basedomain.biz.playerconfig.PlayerConfigManager(null, playerAllConfigUseCaseProvider.get(), tvkDefinitionUseCaseProvider.get(), playerUrlConfigUseCaseProvider.get(), saveRateLevelUseCaseProvider.get(), playerVideoConfigUseCaseProvider.get(), saveCurDefinitionUseCaseProvider.get());
        this.missionOpenBoxUseCaseProvider = com.selterel.basedomain.biz.task.MissionOpenBoxUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), taskServiceProvider);
        this.liveRoomListUseCaseProvider = com.selterel.basedomain.biz.LiveRoomListUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.liveRoomListPopupWindowMembersInjector = com.selterel.tga.clean.liveroom.popwin.LiveRoomListPopupWindow_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), liveRoomListUseCaseProvider);
        this.playerSetPopupWindowMembersInjector = com.selterel.tga.clean.liveroom.popwin.PlayerSetPopupWindow_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), playerConfigManagerProvider);
        this.hotWordRepositoryProvider = com.selterel.basedata.repository.HotWordRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.hotWordServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.HotWordService>) () -> dataModule.provideDataRepository(hotWordRepositoryProvider.get()));
        this.hotWordUseCaseProvider = com.selterel.basedomain.biz.HotWordUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), hotWordServiceProvider);
        this.hotPopupWindowMembersInjector = com.selterel.tga.clean.liveroom.popwin.HotPopupWindow_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), hotWordUseCaseProvider);
        this.contextRepositoryProvider = com.selterel.basedata.repository.ConfigRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), contextContextLevelProvider, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.serviceMarkerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.ServiceMarker>) () -> dataModule.provideServiceMarker(contextRepositoryProvider.get()));
        this.localIpUseCaseProvider = com.selterel.basedomain.biz.LocalIpUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceMarkerProvider, localStorageServiceProvider);
        this.playerLogRepositoryProvider = com.selterel.basedata.repository.PlayerLogRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), contextContextLevelProvider, apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider, localStorageServiceProvider);
        this.playerLogServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.PlayerLogService>) () -> dataModule.providePlayerLogService(playerLogRepositoryProvider.get()));
        this.livePlayerErrorLogUseCaseProvider = com.selterel.basedomain.biz.logger.LivePlayerErrorLogUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playerLogServiceProvider);
        this.playerInfoLogUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerInfoLogUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playerLogServiceProvider);
        this.playerReportSdkUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerReportSdkUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playerLogServiceProvider, contextContextLevelProvider);
        this.playerLogSampeUseCaseProvider = com.selterel.basedomain.biz.logger.PlayerLogSampeUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider);
        this.playerLoggerProvider = com.selterel.basedomain.biz.logger.PlayerLoggerFactory.create(dagger.internal.MembersInjectors.noOp(), localIpUseCaseProvider, livePlayerErrorLogUseCaseProvider, playerInfoLogUseCaseProvider, playerReportSdkUseCaseProvider, playerLogSampeUseCaseProvider);
        this.playerLoggerProvider2 = com.selterel.tga.clean.liveroom.player.PlayerLoggerFactory.create(playerLoggerProvider);
        this.abstractLiveMediaPlayerViewMembersInjector = com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerViewInjector.create(dagger.internal.MembersInjectors.noOp(), playerLoggerProvider2, accountCacheProvider, playerConfigManagerProvider);
        this.liveMediaPlayerViewMembersInjector = dagger.internal.MembersInjectors.delegatingTo(abstractLiveMediaPlayerViewMembersInjector);
        this.sportsLiveMediaPlayerViewMembersInjector = dagger.internal.MembersInjectors.delegatingTo(abstractLiveMediaPlayerViewMembersInjector);
        this.baseLiveActivityMembersInjector2 = com.selterel.tga.clean.liveroom.base.BaseLiveActivityInjector.create(dagger.internal.MembersInjectors.noOp(), userCardManagerProvider, appNavigatorProvider, chatBarrageManagerProvider, preferenceStoreProvider);
        this.getUserClubUseCaseProvider = com.selterel.basedomain.biz.sportroomv2.GetUserClubUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.getPkPointV2UseCaseProvider = com.selterel.basedomain.biz.sportroomv2.GetPkPointV2UseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.combinedSubUseCaseProvider = com.selterel.basedomain.biz.group.CombinedSubUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), subscribeUseCaseProvider, unSubscribeUseCaseProvider);
        this.schedulerProviderProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.AppSchedulerFactory.create(appModule));
        this.modifyAvatarUseCaseProvider = com.selterel.basedomain.biz.ModifyAvatarUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), schedulerProviderProvider, userServiceProvider);
        this.yoyoMessageHandlerProvider = com.selterel.tga.clean.yoyo.chat.YoyoMessageHandlerFactory.create(dagger.internal.MembersInjectors.noOp(), msgQueueProvider, userInfoContractProvider, msgParserManagerProvider, paramsMapperProvider, updateSpecialUserUseCaseProvider, serviceContextProvider);
        this.yoyoChatClientMembersInjector = com.selterel.tga.clean.yoyo.chat.YoyoChatClientMembersInjector.create(yoyoMessageHandlerProvider, joinRoomsUseCaseProvider, null);
        this.liveUrlLoaderProvider = com.selterel.tga.clean.player.LiveUrlLoaderFactory.create(getLiveUrlUseCaseProvider, playerConfigManagerProvider);
        this.orientationControllerProvider = com.selterel.tga.clean.player.OrientationControllerFactory.create(contextContextLevelProvider);
        this.playerPresenterProvider = com.selterel.tga.clean.player.PlayerPresenterFactory.create(contextContextLevelProvider, playerLoggerProvider2, liveUrlLoaderProvider, orientationControllerProvider);
        this.imMessageConverterProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.tga.clean.personal.im.ImMessageConverter>) () -> new com.selterel.tga.clean.personal.im.ImMessageConverter());
        this.imDataProviderProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.personal.im.ImDataProviderFactory.create(imLocalStoreProvider, imMessageConverterProvider));
        this.imChatControllerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.personal.im.ImChatControllerFactory.create(imMessageConverterProvider, imDataProviderProvider, imLocalStoreProvider, imGetContactsUseCaseProvider));
        this.appInfoUseCaseProvider = com.selterel.basedomain.biz.appinfo.AppInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playbackServiceProvider, localStorageServiceProvider, serverTimeProvider, socialServiceProvider);
        this.appInitializerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.init.AppInitializerFactory.create(contextContextLevelProvider, accountCacheProvider, serviceContextProvider, imChatControllerProvider, appInfoUseCaseProvider));
        this.logoutUseCaseProvider = com.selterel.basedomain.biz.LogoutUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider);
        this.stringUseCaseProvider = com.selterel.basedomain.biz.StringUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.imSessionHandlerProvider = com.selterel.tga.clean.init.ImSessionHandlerFactory.create(contextContextLevelProvider, serviceContextProvider, myMessageGroupUseCaseProvider, roomModelUseCaseProvider, commitIMSetUseCaseProvider, getIMSettingUseCaseProvider, personalUseCaseProvider, apiServiceProvider, roomLiveStatePresenterProvider, accountEventHandlerProvider, logoutUseCaseProvider, appNavigatorProvider, stringUseCaseProvider);
        this.selteRelReactPackageProvider = com.selterel.tga.clean.react.SelteRelReactPackageFactory.create(apiClientProvider);
        this.reactNativeHostProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.ReactNativeHostFactory.create(reactModule, selteRelReactPackageProvider));
        this.autoLoginCheckUseCaseProvider = com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), localStorageServiceProvider);
        this.selteRelApiMembersInjector = com.selterel.tga.sdk.SelteRelApi_MembersInjector.create(appNavigatorProvider, autoLoginCheckUseCaseProvider);
        this.globalSettingUseCaseProvider = com.selterel.basedomain.biz.GlobalSettingUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider, msgTypeIndexProvider);
        this.updateSubCacheUseCaseProvider = com.selterel.basedomain.biz.UpdateSubCacheUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), socialServiceProvider, accountEventHandlerProvider);
        this.roomListUseCaseProvider = com.selterel.basedomain.biz.RoomListUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), homeServiceProvider);
        this.globalUseCaseProvider = com.selterel.basedomain.biz.group.GlobalUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), globalSettingUseCaseProvider, updateSpecialUserUseCaseProvider, playerConfigManagerProvider, updateSubCacheUseCaseProvider, roomListUseCaseProvider, null);
        this.subscribedIdsRepositoryProvider = com.selterel.basedata.repository.SubscribedIdsRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, subListCacheProvider, headerMapInterceptorProvider);
        this.stringListServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.StringListService>) () -> dataModule.provideStringListService(subscribedIdsRepositoryProvider.get()));
        this.getSportRoomInfoUseCaseProvider = com.selterel.basedomain.biz.GetSportRoomInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider, stringListServiceProvider);
        this.textRepositoryProvider = com.selterel.basedata.repository.TextRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.rawStringServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.RawStringService>) () -> dataModule.provideRawStringService(textRepositoryProvider.get()));
        this.stringFetchUseCaseProvider = com.selterel.basedomain.biz.StringFetchUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), rawStringServiceProvider);
    }

    private void initialize6() {
        this.columnsUseCaseProvider = com.selterel.basedomain.biz.ColumnsUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), rawStringServiceProvider);
        this.syncUserInfoUseCaseProvider = com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), localStorageServiceProvider);
        this.accountInfoUseCaseProvider = com.selterel.basedomain.biz.userlogin.AccountInfoUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), localStorageServiceProvider, accountEventHandlerProvider, userServiceProvider);
        this.anchorEarningRepositoryImplProvider = com.selterel.basedata.repository.AnchorEarningRepositoryFactory.create(dagger.internal.MembersInjectors.noOp(), apiClientProvider, entityMapperProvider2, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
        this.anchorEarningServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider<com.selterel.basedomain.common.AnchorEarningService>) () -> dataModule.provideAnchorEarningService(anchorEarningRepositoryImplProvider.get()));
        this.getViewHistoryDataUseCaseProvider = com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), localStorageServiceProvider, userServiceProvider, anchorEarningServiceProvider, loadViewHistoryUseCaseProvider, oauthLoginUseCaseProvider);
        this.delViewHistoryUseCaseProvider = com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), localStorageServiceProvider, oauthLoginUseCaseProvider, userServiceProvider, deleteSingleVhUseCaseProvider, deleteAllVhUseCaseProvider);
        this.userInfoUseCaseProvider = com.selterel.basedomain.biz.UserInfoUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider, localStorageServiceProvider);
        this.upgradeWindowUseCaseProvider = com.selterel.basedomain.biz.UpgradeWindowUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), playbackServiceProvider);
        this.mergeTypeChangeUseCaseProvider = com.selterel.basedomain.biz.MergeTypeChangeUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), localStorageServiceProvider);
        this.selteRelApiProvider = com.selterel.tga.sdk.SelteRelApi_Factory.create(selteRelApiMembersInjector, globalUseCaseProvider, null, null, null, getSportRoomInfoUseCaseProvider, getRoomStatusUseCaseProvider, stringFetchUseCaseProvider, columnsUseCaseProvider, roomModelUseCaseProvider, accountEventHandlerProvider, syncUserInfoUseCaseProvider, accountInfoUseCaseProvider, null, rawStringServiceProvider, getViewHistoryDataUseCaseProvider, delViewHistoryUseCaseProvider, viewHistoryManagerProvider, userInfoUseCaseProvider, joinTenthRoomUseCaseProvider, missionReportShareUseCaseProvider, upgradeWindowUseCaseProvider, mergeTypeChangeUseCaseProvider);
        this.loginActionProvider = com.selterel.tga.clean.action.LoginActionFactory.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider);
        this.guardRoomActionProvider = com.selterel.tga.clean.action.GuardRoomActionFactory.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider);
        this.shareActionProvider = com.selterel.tga.clean.action.ShareActionFactory.create(dagger.internal.MembersInjectors.noOp());
        this.itemPageActionProvider = com.selterel.tga.clean.action.ItemPageActionFactory.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider);
        this.vehicleMallActionProvider = com.selterel.tga.clean.action.VehicleMallActionFactory.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider);
        this.routeActionProviderProvider = com.selterel.tga.clean.action.RouteActionProviderFactory.create(dagger.internal.MembersInjectors.noOp(), loginActionProvider, guardRoomActionProvider, shareActionProvider, itemPageActionProvider, vehicleMallActionProvider);
        this.accountActionInitProvider = com.selterel.tga.clean.action.AccountActionInitFactory.create(dagger.internal.MembersInjectors.noOp(), routeActionProviderProvider, accountCacheProvider);
        this.roomLinkUseCaseProvider = com.selterel.basedomain.biz.link.RoomLinkUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), liveStateUseCaseProvider, subscribeUseCaseProvider);
        this.retrofitHttpManagerProvider = com.selterel.tga.clean.e.http.RetrofitHttpManager_Factory.create(apiClientProvider);
        this.accountUserModelProvider = com.selterel.tga.clean.bridge.AccountUserModelFactory.create(accountCacheProvider, serverTimeProvider);
        this.roomManagerInteractionProvider = com.selterel.tga.clean.bridge.RoomManagerInteractionFactory.create(userCacheManagerProvider);
        this.roomProxyProvider = com.selterel.tga.clean.bridge.ViewHistoryPresenterFactory.create(viewHistoryManagerProvider, preferenceStoreProvider, accountCacheProvider);
        this.selteRelSdkMembersInjector = com.selterel.tga.sdk.SelteRelSdk_MembersInjector.create(appInitializerProvider, serviceContextProvider, imSessionHandlerProvider, reactNativeHostProvider, selteRelApiProvider, autoLoginCheckUseCaseProvider, deleteAllVhUseCaseProvider, accountActionInitProvider, appNavigatorProvider, iMConnectionManagerProvider, roomLinkUseCaseProvider, retrofitHttpManagerProvider, accountUserModelProvider, roomManagerInteractionProvider, roomProxyProvider);
    }

    @Override
    public ActivityComponent plus(com.selterel.tga.clean.di.component.ActivityModule activityModule) {
        return new ActivityComponentImpl(activityModule);
    }

    @Override
    public LayoutComponent plus(com.selterel.tga.clean.di.component.LayoutModule layoutModule) {
        return new LiveRoomComponent(layoutModule);
    }

    @Override
    public PopupInjector plus(com.selterel.tga.clean.di.component.ActivityHostModule activityHostModule) {
        return new PopupWindowComponent(activityHostModule);
    }

    @Override
    public MediaPlayerComponent mediaPlayerComponent() {
        return new PlayerViewComponent();
    }

    @Override
    public FragmentComponent plus(com.selterel.tga.clean.di.component.FragmentModule fragmentModule) {
        return new FragmentComponentImpl(fragmentModule);
    }

    @Override
    public com.selterel.tga.clean.e.subcomponent.SubcomponentFactory yoyoComponent() {
        return new EntityScopeComponent();
    }

    @Override
    public void inject(com.selterel.tga.sdk.SelteRelSdk target) {
        selteRelSdkMembersInjector.injectMembers(target);
    }

    private final class ActivityComponentImpl implements ActivityComponent {
        private final com.selterel.tga.clean.di.component.ActivityModule activityModule;
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> activityDepsProvider;
        private javax.inject.Provider<com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter> subscribeTabPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.hometab.tabSub.TabSubActivity> tabSubActivityMembersInjector;
        private javax.inject.Provider<android.content.Context> contextContextLevelProvider2;
        private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginLauncher> loginLauncherProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.SubscribeObserverUseCase> subscribeObserverUseCaseProvider;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> giftSendPresenterProvider;
        private javax.inject.Provider<com.selterel.tga.clean.liveroom.LiveRoomPresenter> liveRoomPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.liveroom.LiveActivity> liveActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.PersonalPresenter> personalPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.PersonalActivity> personalActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.edit.EditUserInfoPresenter> editUserInfoPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.EditUserInfoActivity> editUserInfoActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.edit.area.ChooseAreaPresenter> chooseAreaPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity> chooseAreaActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.edit.vercode.VerCodePresenter> verCodePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.vercode.AbstractVerCodeActivity> abstractVerCodeActivityMembersInjector;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.bindmobile.BindPhoneNumActivity> bindPhoneNumActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.edit.nickname.EditNickNamePresenter> editNickNamePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity> editNickNameActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.mypackage.MyPackagePresenter> myPackagePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.mypackage.MyPackageActivity> myPackageActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.mypackage.MyPackageDetailPresenter> myPackageDetailPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivity> myPackageDetailActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.picpicker.PicCropPresenter> picCropPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.picpicker.PicCropActivity> picCropActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.SearchResultPresenter> searchResultPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.SearchResultActivity> searchResultActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.userspace.UserSpacePresenter> userSpacePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.UserSpaceActivity> userSpaceActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.usertask.newhandtask.NewbieTaskPresenter> newbieTaskPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity> newbieTaskActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.recharge.PasswordStatusPresenter> passwordStatusPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.recharge.RechargeExchangeActivity> rechargeExchangeActivityMembersInjector;
        private javax.inject.Provider<com.selterel.tga.recharge.ResetExchangePwdPresenter> resetExchangePwdPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity> resetExchangeXCoinPwdActivityMembersInjector;
        private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase> checkAndStartLoginUseCaseProvider;
        private javax.inject.Provider<com.selterel.basedomain.biz.sportroomv2.JoinSportRoomV2UseCase> joinSportRoomV2UseCaseProvider;
        private javax.inject.Provider<com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter> uploadAvatarPresenterProvider;

        private ActivityComponentImpl(com.selterel.tga.clean.di.component.ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException();
            }
            this.activityModule = activityModule;
            initialize();
        }

        private void initialize() {
            this.activityDepsProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.ActivityCacheFactory.create(activityModule, accountCacheProvider));
            this.subscribeTabPresenterProvider = com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, null, searchUseCaseProvider, homeStreamUseCaseProvider, subscribeUseCaseProvider, unSubscribeUseCaseProvider, getRoomStatusUseCaseProvider, getStreamInfoUseCaseProvider);
            this.tabSubActivityMembersInjector = com.selterel.tga.clean.hometab.tabSub.TabSubActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider, accountCacheProvider, screenUtil2Provider, subscribeTabPresenterProvider);
            this.contextContextLevelProvider2 = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.ActivityContextFactory.create(activityModule));
            this.loginLauncherProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.ActivityUserLoginFactory.create(activityModule, contextContextLevelProvider2, accountEventHandlerProvider, appNavigatorProvider));
            this.subscribeObserverUseCaseProvider = com.selterel.basedomain.biz.SubscribeObserverUseCaseFactory.create(dagger.internal.MembersInjectors.noOp(), subscribeUseCaseProvider, checkSubscribeUseCaseProvider, loginLauncherProvider, accountCacheProvider);
            this.giftSendPresenterProvider = com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, serviceContextProvider, entityMapperProvider, personalUseCaseProvider, null, msgQueueProvider, pollMsgEnricherProviderProvider, appNavigatorProvider);
            this.liveRoomPresenterProvider = com.selterel.tga.clean.liveroom.LivePresenterFactory.create(liveRoomPresenterMembersInjector, activityDepsProvider, roomDetailPresenterProvider, hostMsgPresenterProvider, sendMsgUseCaseProvider, sendEmojiUseCaseProvider, msgRoomStatusUseCaseProvider, notificationUseCaseWrapperProvider, reportUseCaseProvider, dragonPeasUseCaseProvider, getSuiPaiRankListUseCaseProvider, subscribeObserverUseCaseProvider, sendMsgErrorHandlerProvider, liveHeartbeatProvider, userRoomGuardUseCaseProvider, missionHostUseCaseProvider, missionReportShareUseCaseProvider, giftSendPresenterProvider);
            this.liveActivityMembersInjector = com.selterel.tga.clean.liveroom.LiveActivityMembersInjector.create(baseLiveActivityMembersInjector, liveRoomPresenterProvider);
            this.personalPresenterProvider = com.selterel.tga.clean.personal.PersonalPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, personalUseCaseProvider, null, daySignUseCaseProvider, userMsgUseCaseProvider, userStealthlyUseCaseProvider, null);
            this.personalActivityMembersInjector = com.selterel.tga.clean.personal.PersonalActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), personalPresenterProvider, accountCacheProvider, appNavigatorProvider);
            this.editUserInfoPresenterProvider = com.selterel.tga.clean.personal.edit.EditUserInfoPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, personalUseCaseProvider, getPasswordStatusUseCaseProvider);
            this.editUserInfoActivityMembersInjector = com.selterel.tga.clean.personal.edit.EditUserInfoActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider, editUserInfoPresenterProvider, apiServiceProvider);
            this.chooseAreaPresenterProvider = com.selterel.tga.clean.personal.edit.area.ChooseAreaPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, setAreaUseCaseProvider);
            this.chooseAreaActivityMembersInjector = com.selterel.tga.clean.personal.edit.area.ChooseAreaActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), chooseAreaPresenterProvider);
            this.verCodePresenterProvider = com.selterel.tga.clean.personal.edit.vercode.VerCodePresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, sendVerCodeUseCaseProvider, checkVerCodeUseCaseProvider, bindPhoneUseCaseProvider);
            this.abstractVerCodeActivityMembersInjector = com.selterel.tga.clean.personal.edit.vercode.AbstractVerCodeActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), verCodePresenterProvider, appNavigatorProvider);
            this.bindPhoneNumActivityMembersInjector = dagger.internal.MembersInjectors.delegatingTo(abstractVerCodeActivityMembersInjector);
            this.editNickNamePresenterProvider = com.selterel.tga.clean.personal.edit.nickname.EditNickNamePresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, setNickNameUseCaseProvider, nickNamePriceUseCaseProvider);
            this.editNickNameActivityMembersInjector = com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), editNickNamePresenterProvider);
            this.myPackagePresenterProvider = com.selterel.tga.clean.personal.mypackage.MyPackagePresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, null);
            this.myPackageActivityMembersInjector = com.selterel.tga.clean.personal.mypackage.MyPackageActivityInjector.create(dagger.internal.MembersInjectors.noOp(), myPackagePresenterProvider);
            this.myPackageDetailPresenterProvider = com.selterel.tga.clean.personal.mypackage.MyPackageDetailPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, null);
            this.myPackageDetailActivityMembersInjector = com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivityInjector.create(dagger.internal.MembersInjectors.noOp(), myPackageDetailPresenterProvider);
            this.picCropPresenterProvider = com.selterel.tga.clean.picpicker.PicCropPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider);
            this.picCropActivityMembersInjector = com.selterel.tga.clean.picpicker.PicCropActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), picCropPresenterProvider);
            this.searchResultPresenterProvider = com.selterel.tga.clean.search.searchresult.SearchResultPresenterFactory.create(searchResultPresenterMembersInjector, activityDepsProvider, searchUseCase2Provider, searchUseCaseProvider2, streamListUseCaseProvider, getSearchAssociationalWordsUseCaseProvider);
            this.searchResultActivityMembersInjector = com.selterel.tga.clean.search.searchresult.SearchResultActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), searchResultPresenterProvider, dbUtilsProvider);
            this.userSpacePresenterProvider = com.selterel.tga.clean.userspace.UserSpacePresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, userCardUseCaseProvider, null, null, subscribeUseCaseProvider, unSubscribeUseCaseProvider, userRoomGuardUseCaseProvider);
            this.userSpaceActivityMembersInjector = com.selterel.tga.clean.userspace.UserSpaceActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), userSpacePresenterProvider, appNavigatorProvider);
            this.newbieTaskPresenterProvider = com.selterel.tga.clean.usertask.newhandtask.NewbieTaskPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, null);
            this.newbieTaskActivityMembersInjector = com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), newbieTaskPresenterProvider);
            this.passwordStatusPresenterProvider = com.selterel.tga.recharge.PasswordStatusPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, getPasswordStatusUseCaseProvider);
            this.rechargeExchangeActivityMembersInjector = com.selterel.tga.recharge.RechargeExchangeActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), passwordStatusPresenterProvider);
            this.resetExchangePwdPresenterProvider = com.selterel.tga.recharge.ResetExchangePwdPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, resetExchangePwdUseCaseProvider, sendVcodeUseCaseProvider, exchangeCoinVerifyCodeUseCaseProvider);
            this.resetExchangeXCoinPwdActivityMembersInjector = com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), resetExchangePwdPresenterProvider);
            this.checkAndStartLoginUseCaseProvider = com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), serviceContextProvider, accountCacheProvider, loginLauncherProvider);
            this.joinSportRoomV2UseCaseProvider = com.selterel.basedomain.biz.sportroomv2.JoinSportRoomV2UseCase_Factory.create(dagger.internal.MembersInjectors.noOp(), userServiceProvider, getUserClubUseCaseProvider, checkAndStartLoginUseCaseProvider, msgQueueProvider);
            this.uploadAvatarPresenterProvider = com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider, modifyAvatarUseCaseProvider);
        }

        @Override
        public ActivityInjector activityInjector() {
            return new ActivityInjectorImpl();
        }

        @Override
        public com.selterel.tga.clean.sportsroom.SportsLiveRoomComponent sportsRoomComponent(com.selterel.tga.clean.sportsroom.SportsRoomModule sportsRoomModule) {
            return new SportsLiveRoomSubcomponentImpl(sportsRoomModule);
        }

        @Override
        public com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent avatarEditComponent(com.selterel.tga.clean.personal.edit.avatar.AvatarModule avatarModule) {
            return new AvatarSubcomponentImpl(avatarModule);
        }

        private final class ActivityInjectorImpl implements ActivityInjector {

            private ActivityInjectorImpl() {
            }

            @Override
            public void inject(com.selterel.tga.activity.WebViewActivity target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.activity.WebViewActivity>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.hometab.tabSub.TabSubActivity target) {
                tabSubActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.liveroom.LiveActivity target) {
                liveActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.PersonalActivity target) {
                personalActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.edit.EditUserInfoActivity target) {
                editUserInfoActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity target) {
                chooseAreaActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.edit.bindmobile.BindPhoneNumActivity target) {
                bindPhoneNumActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity target) {
                editNickNameActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.mypackage.MyPackageActivity target) {
                myPackageActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivity target) {
                myPackageDetailActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.picpicker.PicCropActivity target) {
                picCropActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.react.ReactNativeActivity target) {
                reactNativeActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.search.SearchActivity target) {
                searchActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.search.searchresult.SearchResultActivity target) {
                searchResultActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.UserSpaceActivity target) {
                userSpaceActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.relation.RelationshipActivity target) {
                relationshipActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity target) {
                newbieTaskActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.recharge.RechargeExchangeActivity target) {
                rechargeExchangeActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity target) {
                resetExchangeXCoinPwdActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.recharge.WebViewActivity target) {
                webViewActivityMembersInjector.injectMembers(target);
            }
        }

        private final class SportsLiveRoomSubcomponentImpl implements com.selterel.tga.clean.sportsroom.SportsLiveRoomComponent {
            private final com.selterel.tga.clean.sportsroom.SportsRoomModule sportsRoomModule;
            private javax.inject.Provider<com.selterel.basedomain.biz.sportroom.SportRoomUseCase> sportRoomUseCaseProvider;
            private dagger.MembersInjector<com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase> combinedSportRoomV2UseCaseMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase> combinedSportRoomV2UseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.sportsroom.presenter.SportRoomInteractor> sportRoomInteractorProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter> sportRoomPresenterMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter> sportRoomPresenterProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.sportsroom.SportsRoomPresenter> sportsRoomPresenterMembersInjector;
            private javax.inject.Provider<com.selterel.tga.clean.liveroom.LiveRoomPresenter> liveRoomPresenterProvider3;
            private javax.inject.Provider<com.selterel.tga.clean.sportsroom.SportsRoomPresenter> sportsRoomPresenterProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity> sportsLiveRoomActivityMembersInjector;

            private SportsLiveRoomSubcomponentImpl(com.selterel.tga.clean.sportsroom.SportsRoomModule sportsRoomModule) {
                if (sportsRoomModule == null) {
                    throw new NullPointerException();
                }
                this.sportsRoomModule = sportsRoomModule;
                initialize();
            }

            private void initialize() {
                this.sportRoomUseCaseProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.sportsroom.SportsRoomModuleProvideFactory.create(sportsRoomModule));
                this.combinedSportRoomV2UseCaseMembersInjector = com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCaseMembersInjector.create(dagger.internal.MembersInjectors.noOp(), sportRoomUseCaseProvider, accountCacheProvider);
                this.combinedSportRoomV2UseCaseProvider = com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCaseFactory.create(combinedSportRoomV2UseCaseMembersInjector, getSportRoomInfoV2UseCaseProvider, joinSportRoomV2UseCaseProvider, getUserClubUseCaseProvider, getPkPointV2UseCaseProvider);
                this.sportRoomInteractorProvider = com.selterel.tga.clean.sportsroom.presenter.SportRoomInteractor_Factory.create(sportRoomUseCaseProvider, combinedSportRoomV2UseCaseProvider);
                this.sportRoomPresenterMembersInjector = com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter_MembersInjector.create(sportRoomInteractorProvider);
                this.sportRoomPresenterProvider = com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter_Factory.create(sportRoomPresenterMembersInjector);
                this.sportsRoomPresenterMembersInjector = com.selterel.tga.clean.sportsroom.SportsRoomPresenter_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider, sportRoomPresenterProvider);
                this.liveRoomPresenterProvider3 = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.sportsroom.LiveRoomPresenterFactory.create(sportsRoomModule, activityDepsProvider, roomDetailPresenterProvider, hostMsgPresenterProvider, null, sendEmojiUseCaseProvider, msgRoomStatusUseCaseProvider, notificationUseCaseWrapperProvider, reportUseCaseProvider, dragonPeasUseCaseProvider, getSuiPaiRankListUseCaseProvider, subscribeObserverUseCaseProvider, sendMsgErrorHandlerProvider, liveHeartbeatProvider, userRoomGuardUseCaseProvider, missionHostUseCaseProvider, missionReportShareUseCaseProvider, giftSendPresenterProvider));
                this.sportsRoomPresenterProvider = com.selterel.tga.clean.sportsroom.SportsRoomPresenter_Factory.create(sportsRoomPresenterMembersInjector, activityDepsProvider, liveRoomPresenterProvider3, combinedSubUseCaseProvider, sportRoomUseCaseProvider, roomModelUseCaseProvider);
                this.sportsLiveRoomActivityMembersInjector = com.selterel.tga.clean.sportsroom.SportsLiveRoomMembersInjector.create(baseLiveActivityMembersInjector2, sportsRoomPresenterProvider);
            }

            @Override
            public void inject(com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity target) {
                sportsLiveRoomActivityMembersInjector.injectMembers(target);
            }
        }

        private final class AvatarSubcomponentImpl implements com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent {
            private final com.selterel.tga.clean.personal.edit.avatar.AvatarModule avatarModule;
            private javax.inject.Provider<com.selterel.tga.clean.picpicker.PicCropPicker> picCropPickerProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity> uploadAvatarActivityMembersInjector;
            private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment> uploadAvatarFragmentMembersInjector;

            private AvatarSubcomponentImpl(com.selterel.tga.clean.personal.edit.avatar.AvatarModule avatarModule) {
                if (avatarModule == null) {
                    throw new NullPointerException();
                }
                this.avatarModule = avatarModule;
                initialize();
            }

            private void initialize() {
                this.picCropPickerProvider = com.selterel.tga.clean.personal.edit.avatar.AvatarModule_ProvidePickerFactory.create(avatarModule);
                this.uploadAvatarActivityMembersInjector = com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), picCropPickerProvider, uploadAvatarPresenterProvider);
                this.uploadAvatarFragmentMembersInjector = com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), picCropPickerProvider, uploadAvatarPresenterProvider);
            }

            @Override
            public void injectActivity(com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity target) {
                uploadAvatarActivityMembersInjector.injectMembers(target);
            }

            @Override
            public void injectFragment(com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment target) {
                uploadAvatarFragmentMembersInjector.injectMembers(target);
            }
        }
    }

    private final class FragmentComponentImpl implements FragmentComponent {
        private final com.selterel.tga.clean.di.component.FragmentModule fragmentModule;
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> activityDepsProvider2;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> giftSendPresenterProvider2;
        private javax.inject.Provider<com.selterel.liveroom.LiveRoomPresenter> liveRoomPresenterProvider2;
        private dagger.MembersInjector<com.selterel.liveroom.LiveVerticalTabFragment> liveVerticalTabFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListPresenter> contributeListPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment> contributeListFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.contributelist.tabcontribute.ContributeListPresenter> contributeListPresenterProvider2;
        private dagger.MembersInjector<com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment> tabContributeListFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter> weekStarPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment> weekStarTabFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter> subscribeTabPresenterProvider2;
        private dagger.MembersInjector<com.selterel.tga.clean.hometab.tabSub.TabSubFragment> tabSubFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.liveroom.host.HostPresenter> hostPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.liveroom.host.HostFragment> hostFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.activitcenter.ActivityCenterPresenter> activityCenterPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment> activityCenterFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.edit.sex.ChooseSexPresenter> chooseSexPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment> chooseSexFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImChatPresenter> imChatPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.im.IMChatFragment> iMChatFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImUserBlockPresenter> imUserBlockPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.im.ImReportDialog> imReportDialogMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.im.ImSettingPresenter> imSettingPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.im.ImSettingFragment> imSettingFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.message.MessagePresenter> messagePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.message.MyMessageFragment> myMessageFragmentMembersInjector;
        private dagger.MembersInjector<com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragment> myMsgDetailDialogFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.search.SearchPresenter> searchPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.search.SearchHeaderFragment> searchHeaderFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchhost.SearchHostPresenter> searchHostPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragment> searchHostFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchrec.SearchRePresenter> searchRePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragment> searchReFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomPresenter> searchRoomPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragment> searchRoomFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.sportsroom.rank.SportRankPresenter> sportRankPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment> sportRankTabFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.usercard.UserCardPresenter> userCardPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.usercard.UserCardFragment> userCardFragmentMembersInjector;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.contribute.TabContributeFragment> tabContributeFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.userspace.contribute.LoyalFansPresenter> loyalFansPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment> tabLoyalFansSubFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.userspace.playback.PlaybackPresenter> playbackPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment> videoPlaybackFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.userspace.relation.RelationPresenter> relationPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.userspace.relation.TabRelationListFragment> tabRelationListFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.usertask.usertaskresult.UserTaskResultPresenter> userTaskResultPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragment> taskResultDiaFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.recharge.ExchangeXcoinPresenter> exchangeXcoinPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.recharge.ExchangeXcoinFragment> exchangeXcoinFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.recharge.RechargePresenter> rechargePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.recharge.RechargeFragment> rechargeFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.sdk.views.UpgradeGiftPresenter> upgradeGiftPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.sdk.views.UpgradeGiftDialogFragment> upgradeGiftDialogFragmentMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter> uploadAvatarPresenterProvider2;

        private FragmentComponentImpl(com.selterel.tga.clean.di.component.FragmentModule fragmentModule) {
            if (fragmentModule == null) {
                throw new NullPointerException();
            }
            this.fragmentModule = fragmentModule;
            initialize();
        }

        private void initialize() {
            this.activityDepsProvider2 = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.FragmentCacheFactory.create(fragmentModule, accountCacheProvider));
            this.giftSendPresenterProvider2 = com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, serviceContextProvider, entityMapperProvider, personalUseCaseProvider, null, msgQueueProvider, pollMsgEnricherProviderProvider, appNavigatorProvider);
            this.liveRoomPresenterProvider2 = com.selterel.liveroom.LiveRoomPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, userRoomGuardUseCaseProvider, getRoomActUseCaseProvider, msgQueueProvider, pollMsgEnricherProviderProvider, missionHostUseCaseProvider, joinRoomsUseCaseProvider, hostMsgPresenterProvider, sendEmojiUseCaseProvider, sendMsgErrorHandlerProvider, giftSendPresenterProvider2, sendMsgUseCaseProvider);
            this.liveVerticalTabFragmentMembersInjector = com.selterel.liveroom.LiveVerticalTabFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), liveRoomPresenterProvider2, userCardManagerProvider, appNavigatorProvider, accountCacheProvider);
            this.contributeListPresenterProvider = com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2);
            this.contributeListFragmentMembersInjector = com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), contributeListPresenterProvider);
            this.contributeListPresenterProvider2 = com.selterel.tga.clean.contributelist.tabcontribute.ContributeListPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, getRankListUseCaseProvider, null);
            this.tabContributeListFragmentMembersInjector = com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), contributeListPresenterProvider2, screenUtil2Provider);
            this.weekStarPresenterProvider = com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, null);
            this.weekStarTabFragmentMembersInjector = com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider, weekStarPresenterProvider);
            this.subscribeTabPresenterProvider2 = com.selterel.tga.clean.hometab.tabSub.SubscribeTabPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, null, searchUseCaseProvider, homeStreamUseCaseProvider, subscribeUseCaseProvider, unSubscribeUseCaseProvider, getRoomStatusUseCaseProvider, getStreamInfoUseCaseProvider);
            this.tabSubFragmentMembersInjector = com.selterel.tga.clean.hometab.tabSub.TabSubFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), appNavigatorProvider, accountCacheProvider, screenUtil2Provider, subscribeTabPresenterProvider2);
            this.hostPresenterProvider = com.selterel.tga.clean.liveroom.host.HostPresenter_Factory.create(hostPresenterMembersInjector, activityDepsProvider2, getYiZhanInfoUsecaseProvider, null, null);
            this.hostFragmentMembersInjector = com.selterel.tga.clean.liveroom.host.HostFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), hostPresenterProvider);
            this.activityCenterPresenterProvider = com.selterel.tga.clean.personal.activitcenter.ActivityCenterPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, activityCenterUseCaseProvider);
            this.activityCenterFragmentMembersInjector = com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), activityCenterPresenterProvider);
            this.chooseSexPresenterProvider = com.selterel.tga.clean.personal.edit.sex.ChooseSexPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, uploadSexUseCaseProvider);
            this.chooseSexFragmentMembersInjector = com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), chooseSexPresenterProvider);
            this.imChatPresenterProvider = com.selterel.tga.clean.personal.im.ImChatPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, sendImMessageUseCaseProvider, imGetContactsUseCaseProvider, imSendErrorHandlerProvider, imFacadeUseCaseProvider, versionUpdateUseCaseProvider);
            this.iMChatFragmentMembersInjector = com.selterel.tga.clean.personal.im.IMChatFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), imChatPresenterProvider, appNavigatorProvider);
            this.imUserBlockPresenterProvider = com.selterel.tga.clean.personal.im.ImUserBlockPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, blockUseCaseProvider, userCardUseCaseProvider, deleteBlockedUserUseCaseProvider);
            this.imReportDialogMembersInjector = com.selterel.tga.clean.personal.im.ImReportDialog_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), imUserBlockPresenterProvider);
            this.imSettingPresenterProvider = com.selterel.tga.clean.personal.im.ImSettingPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, commitIMSetUseCaseProvider, getIMSettingUseCaseProvider);
            this.imSettingFragmentMembersInjector = com.selterel.tga.clean.personal.im.ImSettingFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), imSettingPresenterProvider);
            this.messagePresenterProvider = com.selterel.tga.clean.personal.message.MessagePresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, myMessageGroupUseCaseProvider, searchRoomIdUseCaseProvider, roomModelUseCaseProvider, roomLiveStatePresenterProvider);
            this.myMessageFragmentMembersInjector = com.selterel.tga.clean.personal.message.MyMessageFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), messagePresenterProvider);
            this.myMsgDetailDialogFragmentMembersInjector = com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragmentInjector.create(dagger.internal.MembersInjectors.noOp(), messagePresenterProvider);
            this.searchPresenterProvider = com.selterel.tga.clean.search.SearchPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, searchHotKeywordsUseCaseProvider);
            this.searchHeaderFragmentMembersInjector = com.selterel.tga.clean.search.SearchHeaderFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), searchPresenterProvider, dbUtilsProvider);
            this.searchHostPresenterProvider = com.selterel.tga.clean.search.searchresult.searchhost.SearchHostPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, searchUseCaseProvider2);
            this.searchHostFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), searchHostPresenterProvider, screenUtil2Provider, appNavigatorProvider);
            this.searchRePresenterProvider = com.selterel.tga.clean.search.searchresult.searchrec.SearchRePresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, streamListUseCaseProvider);
            this.searchReFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), searchRePresenterProvider);
            this.searchRoomPresenterProvider = com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, searchUseCase2Provider);
            this.searchRoomFragmentMembersInjector = com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragmentInjector.create(dagger.internal.MembersInjectors.noOp(), searchRoomPresenterProvider, screenUtil2Provider, appNavigatorProvider);
            this.sportRankPresenterProvider = com.selterel.tga.clean.sportsroom.rank.SportRankPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, getSportRankTopListUseCaseProvider, getSportRankTopListV2UseCaseProvider);
            this.sportRankTabFragmentMembersInjector = com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), sportRankPresenterProvider);
            this.userCardPresenterProvider = com.selterel.tga.clean.usercard.UserCardPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, com.selterel.basedomain.biz.usercard.UserCardPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), userCardUseCaseProvider, userRoomGuardUseCaseProvider, (javax.inject.Provider<com.selterel.basedomain.biz.usercard.UserTypeUseCase>) () -> new com.selterel.basedomain.biz.usercard.UserTypeUseCase(userTypeServiceProvider.get())), unSubscribeUseCaseProvider, subscribeUseCaseProvider, addAdminUseCaseProvider, deleteAdminUseCaseProvider, blockUseCaseProvider, deleteBlockedUserUseCaseProvider, kickOutUseCaseProvider);
            this.userCardFragmentMembersInjector = com.selterel.tga.clean.usercard.UserCardFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), userCardPresenterProvider, accountCacheProvider, appNavigatorProvider, serverTimeProvider);
            this.tabContributeFragmentMembersInjector = com.selterel.tga.clean.userspace.contribute.TabContributeFragmentInjector.create(dagger.internal.MembersInjectors.noOp(), contributeListPresenterProvider2);
            this.loyalFansPresenterProvider = com.selterel.tga.clean.userspace.contribute.LoyalFansPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, loyalFansUseCaseProvider);
            this.tabLoyalFansSubFragmentMembersInjector = com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragmentInjector.create(dagger.internal.MembersInjectors.noOp(), loyalFansPresenterProvider, screenUtil2Provider);
            this.playbackPresenterProvider = com.selterel.tga.clean.userspace.playback.PlaybackPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, useCaseGetReplayListForDisplayProvider, deleteVideoPlaybackUserCaseProvider, stickRecommendVideoUseCaseProvider);
            this.videoPlaybackFragmentMembersInjector = com.selterel.tga.clean.userspace.playback.VideoPlaybackFragmentInjector.create(dagger.internal.MembersInjectors.noOp(), playbackPresenterProvider);
            this.relationPresenterProvider = com.selterel.tga.clean.userspace.relation.RelationPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, checkStarsUserCaseProvider, checkFansUseCaseProvider, subscribeUseCaseProvider, unSubscribeUseCaseProvider);
            this.tabRelationListFragmentMembersInjector = com.selterel.tga.clean.userspace.relation.RelationListFragmentInjector.create(dagger.internal.MembersInjectors.noOp(), relationPresenterProvider, appNavigatorProvider);
            this.userTaskResultPresenterProvider = com.selterel.tga.clean.usertask.usertaskresult.UserTaskResultPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, null);
            this.taskResultDiaFragmentMembersInjector = com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), userTaskResultPresenterProvider);
            this.exchangeXcoinPresenterProvider = com.selterel.tga.recharge.ExchangeXcoinPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, exchangeCoinUseCaseProvider, getPasswordStatusUseCaseProvider, getExchangeCoinUseCaseProvider);
            this.exchangeXcoinFragmentMembersInjector = com.selterel.tga.recharge.ExchangeXcoinFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), exchangeXcoinPresenterProvider);
            this.rechargePresenterProvider = com.selterel.tga.recharge.RechargePresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, useCaseRequestLookPayResultProvider, useCaseRequestPayConfigProvider, useCaseRequestRechargeOrderProvider, getUserInfoUseCaseProvider, oauthLoginUseCaseProvider, getRechargeUserInfoUseCaseProvider);
            this.rechargeFragmentMembersInjector = com.selterel.tga.recharge.RechargeFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), rechargePresenterProvider);
            this.upgradeGiftPresenterProvider = com.selterel.tga.sdk.views.UpgradeGiftPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, upgradeCheckUseCaseProvider);
            this.upgradeGiftDialogFragmentMembersInjector = com.selterel.tga.sdk.views.UpgradeGiftDialogFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), upgradeGiftPresenterProvider);
            this.uploadAvatarPresenterProvider2 = com.selterel.tga.clean.personal.edit.avatar.UploadAvatarPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider2, modifyAvatarUseCaseProvider);
        }

        @Override
        public FragmentInjector chatComponent() {
            return new FragmentInjectorImpl();
        }

        @Override
        public com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent avatarEditComponent(com.selterel.tga.clean.personal.edit.avatar.AvatarModule avatarModule) {
            return new AvatarComponent(avatarModule);
        }

        private final class FragmentInjectorImpl implements FragmentInjector {

            private FragmentInjectorImpl() {
            }

            @Override
            public void inject(com.selterel.liveroom.LiveVerticalTabFragment target) {
                liveVerticalTabFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.activity.WebViewFragment target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.activity.WebViewFragment>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.challenges.ChallengeDialogFragment target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.clean.challenges.ChallengeDialogFragment>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment target) {
                contributeListFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment target) {
                tabContributeListFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment target) {
                weekStarTabFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.hometab.tabSub.TabSubFragment target) {
                tabSubFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.liveroom.dialog.BaseGuardPowerDialog target) {
                baseGuardPowerDialogMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.liveroom.host.HostFragment target) {
                hostFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.liveroom.host.HostFragmentOld target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.clean.liveroom.host.HostFragmentOld>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment target) {
                activityCenterFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment target) {
                chooseSexFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.im.IMChatFragment target) {
                iMChatFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.im.ImReportDialog target) {
                imReportDialogMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.im.ImSettingFragment target) {
                imSettingFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.message.MyMessageFragment target) {
                myMessageFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.personal.message.MyMsgDetailDialogFragment target) {
                myMsgDetailDialogFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.search.SearchHeaderFragment target) {
                searchHeaderFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragment target) {
                searchHostFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragment target) {
                searchReFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragment target) {
                searchRoomFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment target) {
                sportRankTabFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.usercard.UserCardFragment target) {
                userCardFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.contribute.ContributeFragment target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.clean.userspace.contribute.ContributeFragment>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.contribute.TabContributeFragment target) {
                tabContributeFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment target) {
                tabLoyalFansSubFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment target) {
                videoPlaybackFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.relation.RelationFragment target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.clean.userspace.relation.RelationFragment>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.userspace.relation.TabRelationListFragment target) {
                tabRelationListFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.usertask.usertaskresult.TaskResultDiaFragment target) {
                taskResultDiaFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.roomtast.result.RoomRewardResultFragment target) {
                dagger.internal.MembersInjectors.<com.selterel.tga.clean.view.roomtast.result.RoomRewardResultFragment>noOp().injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.recharge.ExchangeXcoinFragment target) {
                exchangeXcoinFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.recharge.RechargeFragment target) {
                rechargeFragmentMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.sdk.views.UpgradeGiftDialogFragment target) {
                upgradeGiftDialogFragmentMembersInjector.injectMembers(target);
            }
        }

        private final class AvatarComponent implements com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent {
            private final com.selterel.tga.clean.personal.edit.avatar.AvatarModule avatarModule;
            private javax.inject.Provider<com.selterel.tga.clean.picpicker.PicCropPicker> picCropPickerProvider2;
            private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity> uploadAvatarActivityMembersInjector2;
            private dagger.MembersInjector<com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment> uploadAvatarFragmentMembersInjector2;

            private AvatarComponent(com.selterel.tga.clean.personal.edit.avatar.AvatarModule avatarModule) {
                if (avatarModule == null) {
                    throw new NullPointerException();
                }
                this.avatarModule = avatarModule;
                initialize();
            }

            private void initialize() {
                this.picCropPickerProvider2 = com.selterel.tga.clean.personal.edit.avatar.AvatarModule_ProvidePickerFactory.create(avatarModule);
                this.uploadAvatarActivityMembersInjector2 = com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), picCropPickerProvider2, uploadAvatarPresenterProvider2);
                this.uploadAvatarFragmentMembersInjector2 = com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), picCropPickerProvider2, uploadAvatarPresenterProvider2);
            }

            @Override
            public void injectActivity(com.selterel.tga.clean.personal.edit.avatar.UploadAvatarActivity target) {
                uploadAvatarActivityMembersInjector2.injectMembers(target);
            }

            @Override
            public void injectFragment(com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment target) {
                uploadAvatarFragmentMembersInjector2.injectMembers(target);
            }
        }
    }

    private final class LiveRoomComponent implements LayoutComponent {
        private final com.selterel.tga.clean.di.component.LayoutModule layoutModule;
        private javax.inject.Provider<com.selterel.tga.clean.d.usecase.ActivityDeps> activityDepsProvider3;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.chatlist.ChatListPresenter> chatListPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.commonlive.chatlist.ChatListLayout> chatListLayoutMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.fireboxview.CountdownPresenter> countdownPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.commonlive.fireboxview.CountdownView> countdownViewMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> giftSendPresenterProvider3;
        private dagger.MembersInjector<com.selterel.tga.clean.commonlive.giftview.ComboGiftView> comboGiftViewMembersInjector;
        private dagger.MembersInjector<com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow> pluGiftWindowMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.commonlive.giftwindow.RoomTaskPresenter> roomTaskPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindow> roomTaskWindowMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.liveroom.view.DefinitionPresenter> definitionPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.liveroom.view.DefinitionSetButton> definitionSetButtonMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.view.inputview.InputViewPresenter> inputViewPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.view.inputview.InputView> inputViewMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter> lastWeekStarPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView> lastWeekStarViewMembersInjector;
        private javax.inject.Provider<android.content.Context> contextContextLevelProvider3;
        private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.LoginLauncher> loginLauncherProvider2;
        private javax.inject.Provider<com.selterel.basedomain.biz.task.MissionOpenBoxPresenter> missionOpenBoxPresenterProvider;
        private javax.inject.Provider<com.selterel.tga.clean.view.lwfview.LwfGiftPresenter> lwfGiftPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout> lwfGLSurfaceLayoutMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.base.presenter.PointPresenter> pointPresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.view.pointview.PointImLayout> pointImLayoutMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.view.roomtast.RoomTaskPresenter> roomTaskPresenterProvider2;
        private dagger.MembersInjector<com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView> roomTaskTipMsgViewMembersInjector;
        private javax.inject.Provider<com.selterel.tga.clean.view.subscribe.SubscribePresenter> subscribePresenterProvider;
        private dagger.MembersInjector<com.selterel.tga.clean.view.subscribe.SubscribeBtn> subscribeBtnMembersInjector;
        private dagger.MembersInjector<com.selterel.views.lastweekstarview.LastWeekStarView> lastWeekStarViewMembersInjector2;
        private javax.inject.Provider<com.selterel.tga.clean.view.roomtast.base.RoomGroupPresenter> roomGroupPresenterProvider;

        private LiveRoomComponent(com.selterel.tga.clean.di.component.LayoutModule layoutModule) {
            if (layoutModule == null) {
                throw new NullPointerException();
            }
            this.layoutModule = layoutModule;
            initialize();
        }

        private void initialize() {
            this.activityDepsProvider3 = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.LayoutCacheFactory.create(layoutModule, accountCacheProvider));
            this.chatListPresenterProvider = com.selterel.tga.clean.commonlive.chatlist.ChatListPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, bitmapCacheUseCaseProvider, null);
            this.chatListLayoutMembersInjector = com.selterel.tga.clean.commonlive.chatlist.ChatListLayoutMembersInjector.create(dagger.internal.MembersInjectors.noOp(), chatListPresenterProvider);
            this.countdownPresenterProvider = com.selterel.tga.clean.commonlive.fireboxview.CountdownPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3);
            this.countdownViewMembersInjector = com.selterel.tga.clean.commonlive.fireboxview.CountdownViewMembersInjector.create(dagger.internal.MembersInjectors.noOp(), countdownPresenterProvider);
            this.giftSendPresenterProvider3 = com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, serviceContextProvider, entityMapperProvider, personalUseCaseProvider, null, msgQueueProvider, pollMsgEnricherProviderProvider, appNavigatorProvider);
            this.comboGiftViewMembersInjector = com.selterel.tga.clean.commonlive.giftview.ComboGiftViewMembersInjector.create(dagger.internal.MembersInjectors.noOp(), giftSendPresenterProvider3);
            this.pluGiftWindowMembersInjector = com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindowMembersInjector.create(dagger.internal.MembersInjectors.noOp(), giftSendPresenterProvider3, appNavigatorProvider);
            this.roomTaskPresenterProvider = com.selterel.tga.clean.commonlive.giftwindow.GiftWindowPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, null);
            this.roomTaskWindowMembersInjector = com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindowMembersInjector.create(dagger.internal.MembersInjectors.noOp(), roomTaskPresenterProvider, appNavigatorProvider);
            this.definitionPresenterProvider = com.selterel.tga.clean.liveroom.view.DefinitionPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, playerConfigManagerProvider);
            this.definitionSetButtonMembersInjector = com.selterel.tga.clean.liveroom.view.DefinitionSetButtonMembersInjector.create(dagger.internal.MembersInjectors.noOp(), definitionPresenterProvider);
            this.inputViewPresenterProvider = com.selterel.tga.clean.view.inputview.InputViewPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3);
            this.inputViewMembersInjector = com.selterel.tga.clean.view.inputview.InputView_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), inputViewPresenterProvider);
            this.lastWeekStarPresenterProvider = com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, null, null);
            this.lastWeekStarViewMembersInjector = com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), lastWeekStarPresenterProvider);
            this.contextContextLevelProvider3 = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.LayoutContextFactory.create(layoutModule));
            this.loginLauncherProvider2 = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.di.component.LayoutUserLoginFactory.create(layoutModule, contextContextLevelProvider3, accountEventHandlerProvider, appNavigatorProvider));
            this.missionOpenBoxPresenterProvider = com.selterel.basedomain.biz.task.MissionOpenBoxPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), missionOpenBoxUseCaseProvider, loginLauncherProvider2, accountCacheProvider);
            this.lwfGiftPresenterProvider = com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, missionOpenBoxPresenterProvider);
            this.lwfGLSurfaceLayoutMembersInjector = com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), lwfGiftPresenterProvider);
            this.pointPresenterProvider = com.selterel.tga.clean.base.presenter.PointPresenter_Factory.create(activityDepsProvider3, accountCacheProvider);
            this.pointImLayoutMembersInjector = com.selterel.tga.clean.view.pointview.PointImLayout_MembersInjector.create(pointPresenterProvider);
            this.roomTaskPresenterProvider2 = com.selterel.tga.clean.view.roomtast.RoomTaskPresenter_Factory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, roomLiveStatePresenterProvider);
            this.roomTaskTipMsgViewMembersInjector = com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), roomTaskPresenterProvider2);
            this.subscribePresenterProvider = com.selterel.tga.clean.view.subscribe.SubscribePresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3, subscribeUseCaseProvider, unSubscribeUseCaseProvider);
            this.subscribeBtnMembersInjector = com.selterel.tga.clean.view.subscribe.SubscribeBtn_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), subscribePresenterProvider, appNavigatorProvider);
            this.lastWeekStarViewMembersInjector2 = com.selterel.views.lastweekstarview.LastWeekStarViewMembersInjector.create(dagger.internal.MembersInjectors.noOp(), lastWeekStarPresenterProvider);
            this.roomGroupPresenterProvider = com.selterel.tga.clean.view.roomtast.base.RoomGroupPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), activityDepsProvider3);
        }

        @Override
        public ViewInjector viewInjector() {
            return new LiveRoomViewInjector();
        }

        @Override
        public com.selterel.tga.clean.view.roomtast.base.RoomGroupComponent roomTaskComponent(com.selterel.tga.clean.view.roomtast.base.RoomGroupModule roomGroupModule) {
            return new RoomGroupComponentImpl(roomGroupModule);
        }

        private final class LiveRoomViewInjector implements ViewInjector {

            private LiveRoomViewInjector() {
            }

            @Override
            public void inject(com.selterel.tga.clean.commonlive.chatlist.ChatListLayout target) {
                chatListLayoutMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.commonlive.fireboxview.CountdownView target) {
                countdownViewMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.commonlive.giftview.ComboGiftView target) {
                comboGiftViewMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow target) {
                pluGiftWindowMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindow target) {
                roomTaskWindowMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.liveroom.view.DefinitionSetButton target) {
                definitionSetButtonMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.inputview.InputView target) {
                inputViewMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView target) {
                lastWeekStarViewMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout target) {
                lwfGLSurfaceLayoutMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.pointview.PointImLayout target) {
                pointImLayoutMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView target) {
                roomTaskTipMsgViewMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.subscribe.SubscribeBtn target) {
                subscribeBtnMembersInjector.injectMembers(target);
            }

            @Override
            public void inject(com.selterel.views.lastweekstarview.LastWeekStarView target) {
                lastWeekStarViewMembersInjector2.injectMembers(target);
            }
        }

        private final class RoomGroupComponentImpl implements com.selterel.tga.clean.view.roomtast.base.RoomGroupComponent {
            private final com.selterel.tga.clean.view.roomtast.base.RoomGroupModule roomGroupModule;
            private javax.inject.Provider<com.selterel.tga.clean.view.roomtast.base.RoomGroupView> roomGroupViewProvider;
            private javax.inject.Provider<com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView> roomTaskGuideViewProvider;
            private javax.inject.Provider<java.util.Map<Integer, com.selterel.tga.clean.view.roomtast.guide.GuideView>> mapProvider3;
            private javax.inject.Provider<com.selterel.tga.clean.view.roomtast.guide.GuideManager> guideManagerProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.view.roomtast.base.RoomGroupLayout> roomGroupLayoutMembersInjector;

            private RoomGroupComponentImpl(com.selterel.tga.clean.view.roomtast.base.RoomGroupModule roomGroupModule) {
                if (roomGroupModule == null) {
                    throw new NullPointerException();
                }
                this.roomGroupModule = roomGroupModule;
                initialize();
            }

            private void initialize() {
                this.roomGroupViewProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.view.roomtast.base.RoomGroupViewFactory.create(roomGroupModule));
                this.roomTaskGuideViewProvider = com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView_Factory.create(preferenceStoreProvider, roomGroupViewProvider);
                this.mapProvider3 = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.view.roomtast.base.RoomGroupMapFactory.create(roomGroupModule, roomTaskGuideViewProvider));
                this.guideManagerProvider = dagger.internal.DoubleCheck.provider(com.selterel.tga.clean.view.roomtast.guide.GuideManager_Factory.create(mapProvider3));
                this.roomGroupLayoutMembersInjector = com.selterel.tga.clean.view.roomtast.base.RoomGroupLayoutInjector.create(dagger.internal.MembersInjectors.noOp(), guideManagerProvider, roomGroupPresenterProvider);
            }

            @Override
            public void inject(com.selterel.tga.clean.view.roomtast.base.RoomGroupLayout target) {
                roomGroupLayoutMembersInjector.injectMembers(target);
            }
        }
    }

    private final class PopupWindowComponent implements PopupInjector {
        private final com.selterel.tga.clean.di.component.ActivityHostModule activityHostModule;

        private PopupWindowComponent(com.selterel.tga.clean.di.component.ActivityHostModule activityHostModule) {
            if (activityHostModule == null) {
                throw new NullPointerException();
            }
            this.activityHostModule = activityHostModule;
        }

        @Override
        public void inject(com.selterel.tga.clean.liveroom.popwin.LiveRoomListPopupWindow target) {
            liveRoomListPopupWindowMembersInjector.injectMembers(target);
        }

        @Override
        public void inject(com.selterel.tga.clean.liveroom.popwin.PlayerSetPopupWindow target) {
            playerSetPopupWindowMembersInjector.injectMembers(target);
        }

        @Override
        public void inject(com.selterel.tga.clean.liveroom.popwin.HotPopupWindow target) {
            hotPopupWindowMembersInjector.injectMembers(target);
        }

        @Override
        public void inject(com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow target) {
            dagger.internal.MembersInjectors.<com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow>noOp().injectMembers(target);
        }

        @Override
        public void inject(com.selterel.tga.clean.liveroom.webview.ActWebPopup target) {
            dagger.internal.MembersInjectors.<com.selterel.tga.clean.liveroom.webview.ActWebPopup>noOp().injectMembers(target);
        }
    }

    private final class PlayerViewComponent implements MediaPlayerComponent {

        private PlayerViewComponent() {
        }

        @Override
        public void inject(com.selterel.tga.clean.liveroom.view.LiveMediaPlayerView target) {
            liveMediaPlayerViewMembersInjector.injectMembers(target);
        }

        @Override
        public void inject(com.selterel.tga.clean.sportsroom.view.SportsLiveMediaPlayerView target) {
            sportsLiveMediaPlayerViewMembersInjector.injectMembers(target);
        }
    }

    private final class EntityScopeComponent implements com.selterel.tga.clean.e.subcomponent.SubcomponentFactory {

        private EntityScopeComponent() {
        }

        @Override
        public com.selterel.tga.clean.e.subcomponent.InjectableSubcomponent chatComponent() {
            return new ChatInjectorImpl();
        }

        @Override
        public com.selterel.tga.clean.e.subcomponent.SubcomponentInjector playerComponent(com.selterel.tga.clean.e.module.ContextModule contextModule) {
            return new PlayerComponentImpl(contextModule);
        }

        private final class ChatInjectorImpl implements com.selterel.tga.clean.e.subcomponent.InjectableSubcomponent {

            private ChatInjectorImpl() {
            }

            @Override
            public void inject(com.selterel.tga.clean.yoyo.chat.YoyoChatClient target) {
                yoyoChatClientMembersInjector.injectMembers(target);
            }
        }

        private final class PlayerComponentImpl implements com.selterel.tga.clean.e.subcomponent.SubcomponentInjector {
            private final com.selterel.tga.clean.e.module.ContextModule contextModule;
            private javax.inject.Provider<com.selterel.tga.clean.player.PlayerView> playerViewProvider;
            private dagger.MembersInjector<com.selterel.tga.clean.bridge.YoyoVideoViewImpl> yoyoVideoViewImplMembersInjector;

            private PlayerComponentImpl(com.selterel.tga.clean.e.module.ContextModule contextModule) {
                if (contextModule == null) {
                    throw new NullPointerException();
                }
                this.contextModule = contextModule;
                initialize();
            }

            private void initialize() {
                this.playerViewProvider = com.selterel.tga.clean.e.module.BindingModule_ProvideBindingFactory.create(contextModule, playerPresenterProvider);
                this.yoyoVideoViewImplMembersInjector = com.selterel.tga.clean.bridge.YoyoVideoViewMembersInjector.create(playerViewProvider, entityMapperProvider);
            }

            @Override
            public void inject(com.selterel.tga.clean.bridge.YoyoVideoViewImpl target) {
                yoyoVideoViewImplMembersInjector.injectMembers(target);
            }
        }
    }

    public static final class Builder {
        private com.selterel.tga.clean.di.component.AppModule appModule;
        private com.selterel.basedata.di.DataModule dataModule;
        private com.selterel.basedata.di.UserCacheModule userCacheModule;
        private com.selterel.tga.clean.di.component.ReactModule reactModule;
        private com.selterel.basedata.di.MsgModule msgModule;

        private Builder() {
        }

        public Builder appModule(com.selterel.tga.clean.di.component.AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }

        public Builder dataModule(com.selterel.basedata.di.DataModule dataModule) {
            if (dataModule == null) {
                throw new NullPointerException("dataModule");
            }
            this.dataModule = dataModule;
            return this;
        }

        public Builder userCacheModule(com.selterel.basedata.di.UserCacheModule userCacheModule) {
            if (userCacheModule == null) {
                throw new NullPointerException("userCacheModule");
            }
            this.userCacheModule = userCacheModule;
            return this;
        }

        public Builder reactModule(com.selterel.tga.clean.di.component.ReactModule reactModule) {
            if (reactModule == null) {
                throw new NullPointerException("reactModule");
            }
            this.reactModule = reactModule;
            return this;
        }

        public AppComponent2 build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            if (dataModule == null) {
                throw new IllegalStateException("dataModule must be set");
            }
            if (userCacheModule == null) {
                this.userCacheModule = new com.selterel.basedata.di.UserCacheModule();
            }
            if (reactModule == null) {
                throw new IllegalStateException("reactModule must be set");
            }
            if (msgModule == null) {
                this.msgModule = new com.selterel.basedata.di.MsgModule();
            }
            return new AppComponent(this);
        }
    }
}
