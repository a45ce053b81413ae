package com.selterel.tga.clean.component;

import com.facebook.react.ReactNativeHost;
import com.selterel.basedata.repository.FollowRepository;
import com.selterel.basedata.repository.user.cache.SuperManagerCache;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedomain.biz.BindPhoneUseCase_Factory;
import com.selterel.basedomain.biz.CheckVerCodeUseCase_Factory;
import com.selterel.basedomain.biz.GetHotSearchUseCase;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase;
import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCase;
import com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.SearchService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.entity.EntityMapper_MembersInjector;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.hometab.tabSub.TabSubActivity;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.clean.personal.PersonalActivity;
import com.selterel.tga.clean.personal.edit.EditUserInfoActivity;
import com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity;
import com.selterel.tga.clean.personal.edit.bindmobile.BindPhoneNumActivity;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivity;
import com.selterel.tga.clean.picpicker.PicCropActivity;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.search.SearchActivity;
import com.selterel.tga.clean.search.searchresult.SearchResultActivity;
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

/**
 * Root dependency graph for the app. Each field holds one provider or members injector, and the
 * nested components read these fields directly through AppComponent.this. Several types have more
 * than one provider (UserCache three times, UserDataSource twice), so a binding is picked by
 * field, not by type.
 */
public final class AppComponent implements AppComponent2 {
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.CookieMatrixInterceptor> providesCookieMatrixInterceptorProvider;
    private javax.inject.Provider<FollowRepository> providesFollowRepositoryProvider;
    private javax.inject.Provider<SocialService> provideSocialServiceProvider;
    private javax.inject.Provider<UserCache> userCacheProvider;
    /**
     * A second UserCache binding, kept apart from userCacheProvider. Which one a consumer gets
     * depends on the field it is handed, so swapping them changes behaviour without any type
     * error.
     */
    private javax.inject.Provider<UserCache> userCacheProvider2;
    private javax.inject.Provider<SuperManagerCache> superManagerCacheProvider;
    /**
     * A third UserCache binding. All three are passed to UserCacheManager's injector in the order
     * userCacheProvider, userCacheProvider2, userCacheProvider3.
     */
    private javax.inject.Provider<UserCache> userCacheProvider3;
    private dagger.MembersInjector<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.cache.UserCacheManager> userCacheManagerProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.RemoteUserDataSource> remoteUserDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> userDataSourceProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.CacheUserDataSource> cacheUserDataSourceProvider;
    /**
     * Holds a UserDataSource, not a RemoteUserDataSource, despite its name. UserDataSources'
     * injector takes it as the second of its two UserDataSource arguments.
     */
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSource> remoteUserDataSourceProvider2;
    private dagger.MembersInjector<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesMembersInjector;
    private javax.inject.Provider<com.selterel.basedata.repository.user.datasource.UserDataSources> userDataSourcesProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.user.SpecialUserRepository> specialUserRepositoryProvider;
    private javax.inject.Provider<UserTypeService> getAccountInfoUseCaseProvider;
    private javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.repository.PlayerRepository> playerRepositoryProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.BackpackService> provideBackpackServiceProvider;
    private javax.inject.Provider<RoomModelUseCase> roomModelUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.UserService> provideUserServiceProvider;
    private javax.inject.Provider<PersonalUseCase> personalUseCaseProvider;
    private javax.inject.Provider<RoomLiveService> provideRoomLiveServiceProvider;
    private javax.inject.Provider<com.selterel.basedomain.config.ExternalConfig> provideExternalConfigProvider;
    private javax.inject.Provider<com.selterel.tga.clean.data.AppNavigator> provideAppNavigatorProvider;
    private javax.inject.Provider<com.selterel.tga.clean.react.SelteRelReactPackage> provideRouterProvider;
    private javax.inject.Provider<ReactNativeHost> provideMainReactPackageProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase> provideAutoLoginCheckUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.msg.common.MsgTypeIndex> addMsgIndexProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.GlobalSettingUseCase> globalSettingUseCaseProvider;
    private javax.inject.Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider;
    private javax.inject.Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;
    private javax.inject.Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedomain.biz.viewhistory.ViewHistoryManager> viewHistoryManagerProvider;
    private javax.inject.Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider;
    private javax.inject.Provider<AccountCache> accountCacheProvider;
    private javax.inject.Provider<com.selterel.basedomain.common.ExchangeService> provideExchangeServiceProvider;
    private javax.inject.Provider<com.selterel.utils.common.ScreenUtil2> screenUtilProvider;
    private javax.inject.Provider<SearchService> provideSearchProvider;
    private javax.inject.Provider<LiveStateUseCase> liveStateUseCaseProvider;
    private javax.inject.Provider<SubscribeUseCase> getSubscribeUseCaseProvider;
    private javax.inject.Provider<com.selterel.basedata.net.interceptor.TraceInterceptor> traceInterceptorProvider;
    private javax.inject.Provider<DbUtils> dbUtilsProvider;
    private javax.inject.Provider<com.selterel.basedata.net.api.ApiClient> apiClientProvider;

    /**
     * Child component that adds the presenter context and repository wiring on top of the root
     * graph. Its own providers are reached through SubComponentImpl.this.
     */
    private final class SubComponentImpl implements SubComponent {
        private javax.inject.Provider<com.selterel.tga.clean.di.context.PresenterContext> presenterContextProvider;
        private dagger.MembersInjector<com.selterel.basedata.repository.base.BaseDataRepository> baseDataRepositoryMembersInjector;
        private final com.selterel.basedata.di.RepositoryModule repositoryModule;

        /**
         * Innermost component for activity injection. Each inject overload runs the members
         * injector built for that exact activity class.
         */
        private final class ActivityComponentImpl implements ActivityComponent {
            private javax.inject.Provider<GetHotSearchUseCase> getHotSearchUseCaseProvider;
            private javax.inject.Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;
            private javax.inject.Provider<GetStreamInfoUseCase> getStreamInfoUseCaseProvider;
            private dagger.MembersInjector<MyPackageDetailActivity> myPackageDetailActivityMembersInjector;
            private javax.inject.Provider<com.selterel.basedomain.biz.mypackage.GetMyPackageUseCase> getMyPackageUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.personal.mypackage.MyPackagePresenter> myPackagePresenterProvider;
            private dagger.MembersInjector<MyPackageActivity> myPackageActivityMembersInjector;
            private javax.inject.Provider<com.selterel.tga.recharge.RechargeExchangePresenter> rechargeExchangePresenterProvider;
            private dagger.MembersInjector<RechargeExchangeActivity> rechargeExchangeActivityMembersInjector;
            private javax.inject.Provider<ResetExchangePwdUseCase> resetExchangePwdUseCaseProvider;
            private javax.inject.Provider<com.selterel.basedomain.biz.recharge.CheckExchangeCoinVerifyCodeUseCase> checkExchangeCoinVerifyCodeUseCaseProvider;
            private javax.inject.Provider<ExchangeCoinVerifyCodeUseCase> exchangeCoinVerifyCodeUseCaseProvider;
            private dagger.MembersInjector<ResetExchangeXCoinPwdActivity> resetExchangeXCoinPwdActivityMembersInjector;
            private javax.inject.Provider<GetSearchAssociationalWordsUseCase> getSearchAssociationalWordsUseCaseProvider;
            private javax.inject.Provider<com.selterel.tga.clean.search.SearchPresenter> searchPresenterProvider;
            private dagger.MembersInjector<SearchActivity> searchActivityMembersInjector;
            private dagger.MembersInjector<com.selterel.tga.clean.search.searchresult.SearchResultPresenter> searchResultPresenterMembersInjector;
            private javax.inject.Provider<GetPasswordStatusUseCase> getPasswordStatusUseCaseProvider;

            /**
             * First initialization step. Factories keep the provider references they are given at
             * creation, so every field passed here must already be assigned. A field that is still
             * null at this point stays null inside the factory.
             */
            private void initializeProfileAndSearch() {
                // The three verification use cases share the user service and must exist before
                // verCodePresenterProvider captures them.
                sendVerCodeUseCaseProvider = com.selterel.basedomain.biz.SendVerCodeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                checkVerCodeUseCaseProvider = CheckVerCodeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                bindPhoneUseCaseProvider = BindPhoneUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                verCodePresenterProvider = com.selterel.tga.clean.personal.edit.vercode.VerCodePresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, sendVerCodeUseCaseProvider, checkVerCodeUseCaseProvider, bindPhoneUseCaseProvider);
                abstractVerCodeActivityMembersInjector = com.selterel.tga.clean.personal.edit.vercode.AbstractVerCodeActivity_MembersInjector.create(MembersInjectors.noOp(), verCodePresenterProvider, AppComponent.this.provideAppNavigatorProvider);
                // BindPhoneNumActivity is injected through its base activity's injector.
                bindPhoneNumActivityMembersInjector = MembersInjectors.delegatingTo(abstractVerCodeActivityMembersInjector);
                webViewActivityMembersInjector = com.selterel.tga.recharge.WebViewActivity_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.apiClientProvider);
                reactNativePresenterProvider = com.selterel.tga.clean.react.ReactNativePresenter_Factory.create(AppComponent.this.roomModelUseCaseProvider, AppComponent.this.accountCacheProvider, AppComponent.this.viewHistoryManagerProvider, AppComponent.this.liveStateUseCaseProvider, AppComponent.this.deleteSingleVhUseCaseProvider,
                        AppComponent.this.deleteViewHistoryUseCaseProvider, AppComponent.this.deleteAllVhUseCaseProvider);
                reactAccountHelperProvider = com.selterel.tga.clean.react.ReactAccountHelper_Factory.create(AppComponent.this.accountCacheProvider);
                reactNativeActivityMembersInjector = com.selterel.tga.clean.react.ReactNativeActivity_MembersInjector.create(MembersInjectors.noOp(), reactNativePresenterProvider, reactAccountHelperProvider);
                checkNickNameUseCaseProvider = com.selterel.basedomain.biz.CheckNickNameUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                updateNickNameUseCaseProvider = com.selterel.basedomain.biz.UpdateNickNameUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                editNickNamePresenterProvider = com.selterel.tga.clean.personal.edit.nickname.EditNickNamePresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, checkNickNameUseCaseProvider, updateNickNameUseCaseProvider);
                editNickNameActivityMembersInjector = com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity_MembersInjector.create(MembersInjectors.noOp(), editNickNamePresenterProvider);
                picCropPresenterProvider = com.selterel.tga.clean.picpicker.PicCropPresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider);
                picCropActivityMembersInjector = com.selterel.tga.clean.picpicker.PicCropActivity_MembersInjector.create(MembersInjectors.noOp(), picCropPresenterProvider);
                getPackageDetailUseCaseProvider = com.selterel.basedomain.biz.mypackage.GetPackageDetailUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideBackpackServiceProvider);
                myPackageDetailPresenterProvider = com.selterel.tga.clean.personal.mypackage.MyPackageDetailPresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, getPackageDetailUseCaseProvider);
                myPackageDetailActivityMembersInjector = com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivity_MembersInjector.create(MembersInjectors.noOp(), myPackageDetailPresenterProvider);
                getMyPackageUseCaseProvider = com.selterel.basedomain.biz.mypackage.GetMyPackageUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideBackpackServiceProvider);
                myPackagePresenterProvider = com.selterel.tga.clean.personal.mypackage.MyPackagePresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, getMyPackageUseCaseProvider);
                myPackageActivityMembersInjector = com.selterel.tga.clean.personal.mypackage.MyPackageActivity_MembersInjector.create(MembersInjectors.noOp(), myPackagePresenterProvider);
                // getPasswordStatusUseCaseProvider is read here and is not assigned earlier in
                // this method.
                rechargeExchangePresenterProvider = com.selterel.tga.recharge.RechargeExchangePresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, getPasswordStatusUseCaseProvider);
                rechargeExchangeActivityMembersInjector = com.selterel.tga.recharge.RechargeExchangeActivity_MembersInjector.create(MembersInjectors.noOp(), rechargeExchangePresenterProvider);
                resetExchangePwdUseCaseProvider = com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                checkExchangeCoinVerifyCodeUseCaseProvider = com.selterel.basedomain.biz.recharge.CheckExchangeCoinVerifyCodeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                exchangeCoinVerifyCodeUseCaseProvider = com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideExchangeServiceProvider);
                // The presenter provider is stored on a holder, and the activity injector reads it
                // back from that holder. The holder's field must be set on this line before the
                // next line runs.
                resetExchangeXCoinPwdPresenterHolder.presenterProvider = com.selterel.tga.recharge.ResetExchangeXCoinPwdPresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, resetExchangePwdUseCaseProvider, checkExchangeCoinVerifyCodeUseCaseProvider, exchangeCoinVerifyCodeUseCaseProvider);
                resetExchangeXCoinPwdActivityMembersInjector = com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity_MembersInjector.create(MembersInjectors.noOp(), resetExchangeXCoinPwdPresenterHolder.presenterProvider);
                getSearchAssociationalWordsUseCaseProvider = com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
                // This presenter captures unSubscribeUseCaseProvider, getHotSearchUseCaseProvider
                // and getStreamInfoUseCaseProvider as they are at this moment. None of them is
                // assigned earlier in this method.
                searchPresenterProvider = com.selterel.tga.clean.search.SearchPresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, AppComponent.this.getSubscribeUseCaseProvider, unSubscribeUseCaseProvider, getSearchAssociationalWordsUseCaseProvider, getHotSearchUseCaseProvider,
                        AppComponent.this.getRoomStatusUseCaseProvider, getStreamInfoUseCaseProvider);
                searchActivityMembersInjector = com.selterel.tga.clean.search.SearchActivity_MembersInjector.create(MembersInjectors.noOp(), searchPresenterProvider, AppComponent.this.dbUtilsProvider, AppComponent.this.screenUtilProvider, AppComponent.this.accountCacheProvider,
                        AppComponent.this.provideAppNavigatorProvider);
                // Built here because initializeSearchResultAndUserSpace passes it into
                // SearchResultPresenter_Factory. That method must run after this one.
                searchResultPresenterMembersInjector = com.selterel.tga.clean.search.searchresult.SearchResultPresenter_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.dbUtilsProvider);
                // Created at the end of this step because the next step reads it. Moving it later
                // would leave the search result presenter with a null use case.
                searchRoomUseCaseProvider = com.selterel.basedomain.biz.search.SearchRoomUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
            }

            /**
             * Second initialization step. It depends on searchResultPresenterMembersInjector,
             * searchRoomUseCaseProvider and getSearchAssociationalWordsUseCaseProvider from
             * initializeProfileAndSearch, so the two must run in that order.
             */
            private void initializeSearchResultAndUserSpace() {
                searchUserUseCaseProvider = com.selterel.basedomain.biz.search.SearchUserUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideSearchProvider);
                searchVideoUseCaseProvider = com.selterel.basedomain.biz.search.SearchVideoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.videoServiceProvider);
                // Unlike most presenters here, this one gets a real members injector instead of
                // noOp(). Its fields (the DbUtils provider) are injected after construction.
                searchResultPresenterProvider = com.selterel.tga.clean.search.searchresult.SearchResultPresenter_Factory.create(searchResultPresenterMembersInjector, SubComponentImpl.this.presenterContextProvider, searchRoomUseCaseProvider, searchUserUseCaseProvider, searchVideoUseCaseProvider, getSearchAssociationalWordsUseCaseProvider);
                searchResultActivityMembersInjector = com.selterel.tga.clean.search.searchresult.SearchResultActivity_MembersInjector.create(MembersInjectors.noOp(), searchResultPresenterProvider, AppComponent.this.dbUtilsProvider);
                relationshipActivityMembersInjector = com.selterel.tga.clean.userspace.relation.RelationshipActivity_MembersInjector.create(MembersInjectors.noOp(), AppComponent.this.accountCacheProvider);
                getUserCardUseCaseProvider = com.selterel.basedomain.biz.usercard.GetUserCardUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideUserServiceProvider);
                getSignHostInfoUseCaseProvider = com.selterel.basedomain.biz.space.GetSignHostInfoUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideSocialServiceProvider);
                signHostUseCaseProvider = com.selterel.basedomain.biz.space.SignHostUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.provideSocialServiceProvider);
                // The subscribe use case comes from the root graph, while unsubscribe and
                // userRelation come from this component's fields. Both of those fields must be set
                // before this line.
                userSpacePresenterProvider = com.selterel.tga.clean.userspace.UserSpacePresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, getUserCardUseCaseProvider, getSignHostInfoUseCaseProvider, signHostUseCaseProvider, AppComponent.this.getSubscribeUseCaseProvider, unSubscribeUseCaseProvider,
                        userRelationUseCaseProvider);
                userSpaceActivityMembersInjector = com.selterel.tga.clean.userspace.UserSpaceActivity_MembersInjector.create(MembersInjectors.noOp(), userSpacePresenterProvider, AppComponent.this.provideAppNavigatorProvider);
                newbieTaskPresenterProvider = com.selterel.tga.clean.usertask.newhandtask.NewbieTaskPresenter_Factory.create(MembersInjectors.noOp(), SubComponentImpl.this.presenterContextProvider, newbieTaskUseCaseProvider);
                newbieTaskActivityMembersInjector = com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity_MembersInjector.create(MembersInjectors.noOp(), newbieTaskPresenterProvider);
                baseDataRepositoryInjector = com.selterel.basedata.repository.base.BaseDataRepository_MembersInjector.create(SubComponentImpl.this.dataContextProvider, SubComponentImpl.this.dataCacheProvider);
                // The domain-level EntityMapper injector is built first because the data-level
                // EntityMapper injector below takes it as its supertype injector.
                domainEntityMapperMembersInjector = EntityMapper_MembersInjector.create(AppComponent.this.accountCacheProvider);
                // This injector also runs the domain injector, so account cache injection happens
                // for data-layer mappers too.
                entityMapperMembersInjector = com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(domainEntityMapperMembersInjector, AppComponent.this.entityMapperConfigProvider);
                localDataRepositoryProvider = com.selterel.basedata.repository.local.LocalDataRepository_Factory.create(MembersInjectors.noOp(), AppComponent.this.localStorageProvider);
            }

            private void initializeImAndUserData() {
                pushMessageDbProvider = com.selterel.basedomain.biz.im.PushMessageDb_Factory.create(AppComponent.this.dbUtilsProvider);
                imMessageUseCaseProvider = com.selterel.basedomain.biz.im.ImMessageUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.imRepositoryProvider);
                messageRepositoryImplProvider = com.selterel.basedata.repository.MessageRepositoryImpl_Factory.create(MembersInjectors.noOp(), AppComponent.this.messageApiProvider);
                selteRelApiMembersInjector = SelteRelApi_MembersInjector.create(AppComponent.this.provideAppNavigatorProvider, AppComponent.this.provideAutoLoginCheckUseCaseProvider);
                // Argument order is positional: the three UserCache providers are interchangeable
                // by type, so reordering them silently rebinds UserCacheManager's fields.
                userCacheManagerInjector = com.selterel.basedata.repository.user.cache.UserCacheManager_MembersInjector.create(AppComponent.this.userCacheProvider, AppComponent.this.userCacheProvider2, AppComponent.this.userCacheProvider3);
                // Two UserDataSource providers are passed positionally. The first is the plain
                // user data source and the second is remoteUserDataSourceProvider2.
                userDataSourcesInjector = com.selterel.basedata.repository.user.datasource.UserDataSources_MembersInjector.create(AppComponent.this.userDataSourceProvider, AppComponent.this.remoteUserDataSourceProvider2);
            }

            private void initializeTaskUseCase() {
                userTaskUseCaseProvider = com.selterel.basedomain.biz.task.UserTaskUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.userTaskRepositoryProvider);
            }

            private void initializeSdk() {
                userStealthlyUseCaseProvider = com.selterel.basedomain.biz.UserStealthlyUseCase_Factory.create(MembersInjectors.noOp(), AppComponent.this.stealthlyRepositoryProvider);
                // A long positional argument list. Each provider must line up with the matching
                // injected field of SelteRelSdk, and neighbouring entries cannot be swapped without
                // rebinding fields.
                selteRelSdkMembersInjector = SelteRelSdk_MembersInjector.create(AppComponent.this.sdkContextProvider, AppComponent.this.sdkAccountProvider, AppComponent.this.sdkUserInfoProvider, AppComponent.this.provideMainReactPackageProvider, AppComponent.this.sdkRoomServiceProvider,
                        AppComponent.this.provideAutoLoginCheckUseCaseProvider, AppComponent.this.deleteAllVhUseCaseProvider, AppComponent.this.sdkImageLoaderProvider, AppComponent.this.provideAppNavigatorProvider, AppComponent.this.sdkShareProvider, AppComponent.this.sdkPayProvider, AppComponent.this.sdkPlayerProvider, AppComponent.this.sdkGiftProvider,
                        AppComponent.this.sdkMessageProvider, AppComponent.this.sdkLogProvider);
            }

            /**
             * This is com.selterel.tga.activity.WebViewActivity, a different class from
             * com.selterel.tga.recharge.WebViewActivity handled at the end. For this one, injection
             * does nothing.
             */
            @Override
            public void inject(com.selterel.tga.activity.WebViewActivity activity) {
                MembersInjectors.noOp().injectMembers(activity);
            }

            @Override
            public void inject(TabSubActivity activity) {
                tabSubActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(LiveActivity activity) {
                liveActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(PersonalActivity activity) {
                personalActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(EditUserInfoActivity activity) {
                editUserInfoActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(ChooseAreaActivity activity) {
                chooseAreaActivityMembersInjector.injectMembers(activity);
            }

            /**
             * Uses the injector that delegates to AbstractVerCodeActivity's injector. Only the
             * base class fields (the ver-code presenter and navigator) are filled.
             */
            @Override
            public void inject(BindPhoneNumActivity activity) {
                bindPhoneNumActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(EditNickNameActivity activity) {
                editNickNameActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(MyPackageActivity activity) {
                myPackageActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(MyPackageDetailActivity activity) {
                myPackageDetailActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(PicCropActivity activity) {
                picCropActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(ReactNativeActivity activity) {
                reactNativeActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(SearchActivity activity) {
                searchActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(SearchResultActivity activity) {
                searchResultActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(UserSpaceActivity activity) {
                userSpaceActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(RelationshipActivity activity) {
                relationshipActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(NewbieTaskActivity activity) {
                newbieTaskActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(RechargeExchangeActivity activity) {
                rechargeExchangeActivityMembersInjector.injectMembers(activity);
            }

            @Override
            public void inject(ResetExchangeXCoinPwdActivity activity) {
                resetExchangeXCoinPwdActivityMembersInjector.injectMembers(activity);
            }

            /**
             * The recharge WebViewActivity, whose injector supplies the ApiClient provider.
             */
            @Override
            public void inject(WebViewActivity activity) {
                webViewActivityMembersInjector.injectMembers(activity);
            }
        }
    }

    /**
     * Collects the modules before the graph is built. lzSdkMgrModule, apiModule and reactModule
     * are required. utilModule gets a default.
     */
    public static final class Builder {
        private com.selterel.tga.clean.di.component.AppModule lzSdkMgrModule;
        private com.selterel.basedata.di.DataModule apiModule;
        private com.selterel.basedata.di.UserCacheModule utilModule;
        private com.selterel.tga.clean.di.component.ReactModule reactModule;

        private Builder() {}

        /**
         * Setters reject null at once with a NullPointerException naming the argument, so a
         * missing module is reported at the call site instead of at build().
         */
        public Builder apiModule(com.selterel.basedata.di.DataModule apiModule) {
            if (apiModule == null) {
                throw new NullPointerException("apiModule");
            }
            this.apiModule = apiModule;
            return this;
        }

        public Builder lzSdkMgrModule(com.selterel.tga.clean.di.component.AppModule lzSdkMgrModule) {
            if (lzSdkMgrModule == null) {
                throw new NullPointerException("lzSdkMgrModule");
            }
            this.lzSdkMgrModule = lzSdkMgrModule;
            return this;
        }

        public Builder reactModule(com.selterel.tga.clean.di.component.ReactModule reactModule) {
            if (reactModule == null) {
                throw new NullPointerException("reactModule");
            }
            this.reactModule = reactModule;
            return this;
        }

        /**
         * Required modules are checked in this order: lzSdkMgrModule, then apiModule, then
         * reactModule. When several are missing, only the first one checked is named in the
         * exception.
         */
        public AppComponent2 build() {
            if (lzSdkMgrModule == null) {
                throw new IllegalStateException("lzSdkMgrModule must be set");
            }
            if (apiModule == null) {
                throw new IllegalStateException("apiModule must be set");
            }
            // utilModule has no setter here, so build() always creates a fresh UserCacheModule for
            // it.
            if (utilModule == null) {
                utilModule = new com.selterel.basedata.di.UserCacheModule();
            }
            if (reactModule == null) {
                throw new IllegalStateException("reactModule must be set");
            }
            // The modules are read off this builder by the component constructor, so a builder
            // should not be changed after build().
            return new AppComponent(this);
        }
    }
}
