/*
 * Dagger factory that builds SelteRelApi objects from twenty-two dependency providers and one
 * members injector. The constructor, reached through create, asserts and stores each provider. get
 * then asks every provider for a value, passes the values positionally to SelteRelApi's
 * constructor and runs the members injector on the result before returning it. The class and all
 * its fields are final, so a factory's dependency set never changes after construction, and it
 * keeps no SelteRelApi of its own.
 */
package com.selterel.tga.sdk;

import com.selterel.basedomain.biz.ColumnsUseCase;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetSportRoomInfoUseCase;
import com.selterel.basedomain.biz.MergeTypeChangeUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.StringFetchUseCase;
import com.selterel.basedomain.biz.UpgradeWindowUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.follow.FollowListUseCase;
import com.selterel.basedomain.biz.follow.PPStreamListUseCase;
import com.selterel.basedomain.biz.group.GlobalUseCase;
import com.selterel.basedomain.biz.task.JoinTenthRoomUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.biz.userlogin.AccountInfoUseCase;
import com.selterel.basedomain.biz.userlogin.BalanceUseCase;
import com.selterel.basedomain.biz.userlogin.OauthInfoUseCase;
import com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase;
import com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.event.AccountEventHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SelteRelApi by constructor injection, then runs field injection through membersInjector.
 */
public final class SelteRelApi_Factory implements Factory<SelteRelApi> {
  /**
   * Sets navigator and checkAutoLoginUseCase only after the constructor has returned, so
   * SelteRelApi's constructor cannot depend on those two fields.
   */
  private final MembersInjector<SelteRelApi> membersInjector;

  /**
   * Each provider field supplies one SelteRelApi constructor argument, and the fields are declared
   * in the same order get passes them, so the field list, the parameter lists and the call in get
   * can be compared line by line.
   */
  private final Provider<GlobalUseCase> globalUseCaseProvider;

  /**
   * Holds an OauthInfoUseCase for the second argument.
   */
  private final Provider<OauthInfoUseCase> oauthInfoUseCaseProvider;

  private final Provider<FollowListUseCase> getFollowListUseCaseProvider;

  private final Provider<PPStreamListUseCase> getPPStreamListUseCaseProvider;

  private final Provider<GetSportRoomInfoUseCase> getSportRoomInfoUseCaseProvider;

  private final Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider;

  /**
   * Holds a StringFetchUseCase despite its name and feeds the seventh argument; go by the type,
   * not the name, when tracing what it supplies.
   */
  private final Provider<StringFetchUseCase> bannersUseCaseProvider;

  private final Provider<ColumnsUseCase> columnsUseCaseProvider;

  private final Provider<RoomModelUseCase> roomModelUseCaseProvider;

  /**
   * Holds an AccountEventHandler for the tenth argument.
   */
  private final Provider<AccountEventHandler> accountEventHandlerProvider;

  private final Provider<SyncUserInfoUseCase> syncUserInfoUseCaseProvider;

  /**
   * Holds an AccountInfoUseCase for the twelfth argument; the field name does not describe its
   * type.
   */
  private final Provider<AccountInfoUseCase> checkSyncPptvUseCaseProvider;

  private final Provider<BalanceUseCase> getBalanceUseCaseProvider;

  /**
   * Holds a RawStringService for the fourteenth argument.
   */
  private final Provider<RawStringService> aPISelteRelDataRepositoryProvider;

  private final Provider<GetViewHistoryDataUseCase> getViewHistoryDataUseCaseProvider;

  private final Provider<DelViewHistoryUseCase> delViewHistoryUseCaseProvider;

  /**
   * Holds a ViewHistoryManager, not a use case, and feeds the seventeenth argument right after the
   * two view-history use cases.
   */
  private final Provider<ViewHistoryManager> viewHistoryUseCaseProvider;

  private final Provider<UserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<JoinTenthRoomUseCase> joinTenthRoomUseCaseProvider;

  private final Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider;

  /**
   * Holds an UpgradeWindowUseCase for the twenty-first argument; the field is spelled
   * getUpGradeWindowUseCaseProvider, and the constructor, create and get must all use that exact
   * spelling.
   */
  private final Provider<UpgradeWindowUseCase> getUpGradeWindowUseCaseProvider;

  private final Provider<MergeTypeChangeUseCase> mergeTypeChangeUseCaseProvider;

  /**
   * Parameters mirror create exactly because create forwards its arguments in order; a new
   * dependency has to be added here, in create, as a field and in the call in get.
   */
  public SelteRelApi_Factory(
      MembersInjector<SelteRelApi> membersInjector,
      Provider<GlobalUseCase> globalUseCaseProvider,
      Provider<OauthInfoUseCase> oauthInfoUseCaseProvider,
      Provider<FollowListUseCase> getFollowListUseCaseProvider,
      Provider<PPStreamListUseCase> getPPStreamListUseCaseProvider,
      Provider<GetSportRoomInfoUseCase> getSportRoomInfoUseCaseProvider,
      Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider,
      Provider<StringFetchUseCase> bannersUseCaseProvider,
      Provider<ColumnsUseCase> columnsUseCaseProvider,
      Provider<RoomModelUseCase> roomModelUseCaseProvider,
      Provider<AccountEventHandler> accountEventHandlerProvider,
      Provider<SyncUserInfoUseCase> syncUserInfoUseCaseProvider,
      Provider<AccountInfoUseCase> checkSyncPptvUseCaseProvider,
      Provider<BalanceUseCase> getBalanceUseCaseProvider,
      Provider<RawStringService> aPISelteRelDataRepositoryProvider,
      Provider<GetViewHistoryDataUseCase> getViewHistoryDataUseCaseProvider,
      Provider<DelViewHistoryUseCase> delViewHistoryUseCaseProvider,
      Provider<ViewHistoryManager> viewHistoryUseCaseProvider,
      Provider<UserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<JoinTenthRoomUseCase> joinTenthRoomUseCaseProvider,
      Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider,
      Provider<UpgradeWindowUseCase> getUpGradeWindowUseCaseProvider,
      Provider<MergeTypeChangeUseCase> mergeTypeChangeUseCaseProvider) {
    // Java assertions are off unless enabled with -ea, so normally these checks do nothing and a
    // null provider is stored, failing with NullPointerException only when get first uses it; with
    // assertions on, a missing binding fails here at construction instead.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // The same assert-then-assign pair repeats for every provider in parameter order.
    assert globalUseCaseProvider != null;
    this.globalUseCaseProvider = globalUseCaseProvider;
    assert oauthInfoUseCaseProvider != null;
    this.oauthInfoUseCaseProvider = oauthInfoUseCaseProvider;
    assert getFollowListUseCaseProvider != null;
    this.getFollowListUseCaseProvider = getFollowListUseCaseProvider;
    assert getPPStreamListUseCaseProvider != null;
    this.getPPStreamListUseCaseProvider = getPPStreamListUseCaseProvider;
    assert getSportRoomInfoUseCaseProvider != null;
    this.getSportRoomInfoUseCaseProvider = getSportRoomInfoUseCaseProvider;
    assert getRoomStatusUseCaseProvider != null;
    this.getRoomStatusUseCaseProvider = getRoomStatusUseCaseProvider;
    assert bannersUseCaseProvider != null;
    this.bannersUseCaseProvider = bannersUseCaseProvider;
    assert columnsUseCaseProvider != null;
    this.columnsUseCaseProvider = columnsUseCaseProvider;
    assert roomModelUseCaseProvider != null;
    this.roomModelUseCaseProvider = roomModelUseCaseProvider;
    assert accountEventHandlerProvider != null;
    this.accountEventHandlerProvider = accountEventHandlerProvider;
    assert syncUserInfoUseCaseProvider != null;
    this.syncUserInfoUseCaseProvider = syncUserInfoUseCaseProvider;
    assert checkSyncPptvUseCaseProvider != null;
    this.checkSyncPptvUseCaseProvider = checkSyncPptvUseCaseProvider;
    assert getBalanceUseCaseProvider != null;
    this.getBalanceUseCaseProvider = getBalanceUseCaseProvider;
    assert aPISelteRelDataRepositoryProvider != null;
    this.aPISelteRelDataRepositoryProvider = aPISelteRelDataRepositoryProvider;
    assert getViewHistoryDataUseCaseProvider != null;
    this.getViewHistoryDataUseCaseProvider = getViewHistoryDataUseCaseProvider;
    assert delViewHistoryUseCaseProvider != null;
    this.delViewHistoryUseCaseProvider = delViewHistoryUseCaseProvider;
    assert viewHistoryUseCaseProvider != null;
    this.viewHistoryUseCaseProvider = viewHistoryUseCaseProvider;
    assert getUserInfoUseCaseProvider != null;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    assert joinTenthRoomUseCaseProvider != null;
    this.joinTenthRoomUseCaseProvider = joinTenthRoomUseCaseProvider;
    assert missionReportShareUseCaseProvider != null;
    this.missionReportShareUseCaseProvider = missionReportShareUseCaseProvider;
    assert getUpGradeWindowUseCaseProvider != null;
    this.getUpGradeWindowUseCaseProvider = getUpGradeWindowUseCaseProvider;
    assert mergeTypeChangeUseCaseProvider != null;
    // After this last assignment every final field is set, and none is assigned anywhere else.
    this.mergeTypeChangeUseCaseProvider = mergeTypeChangeUseCaseProvider;
  }

  /**
   * Provider calls run left to right in argument order; if one throws, the exception propagates,
   * values already produced by earlier providers are discarded and no SelteRelApi is returned.
   */
  @Override
  public SelteRelApi get() {
    // Each call pulls a value from every provider, so a new SelteRelApi is built every time.
    // Whether the dependencies are shared depends on each provider's scope.
    SelteRelApi instance =
        new SelteRelApi(
            globalUseCaseProvider.get(),
            oauthInfoUseCaseProvider.get(),
            getFollowListUseCaseProvider.get(),
            getPPStreamListUseCaseProvider.get(),
            getSportRoomInfoUseCaseProvider.get(),
            getRoomStatusUseCaseProvider.get(),
            bannersUseCaseProvider.get(),
            columnsUseCaseProvider.get(),
            roomModelUseCaseProvider.get(),
            accountEventHandlerProvider.get(),
            syncUserInfoUseCaseProvider.get(),
            checkSyncPptvUseCaseProvider.get(),
            getBalanceUseCaseProvider.get(),
            aPISelteRelDataRepositoryProvider.get(),
            getViewHistoryDataUseCaseProvider.get(),
            delViewHistoryUseCaseProvider.get(),
            viewHistoryUseCaseProvider.get(),
            getUserInfoUseCaseProvider.get(),
            joinTenthRoomUseCaseProvider.get(),
            missionReportShareUseCaseProvider.get(),
            getUpGradeWindowUseCaseProvider.get(),
            mergeTypeChangeUseCaseProvider.get());
    // Field injection runs on the fully constructed object; if the injector or one of its
    // providers throws, the new instance is dropped and never returned.
    membersInjector.injectMembers(instance);
    // The returned object has both its constructor arguments and its two injected fields set.
    return instance;
  }

  /**
   * Static entry point for obtaining the factory; it checks nothing itself and relies on the
   * constructor's asserts.
   */
  public static Factory<SelteRelApi> create(
      MembersInjector<SelteRelApi> membersInjector,
      Provider<GlobalUseCase> globalUseCaseProvider,
      Provider<OauthInfoUseCase> oauthInfoUseCaseProvider,
      Provider<FollowListUseCase> getFollowListUseCaseProvider,
      Provider<PPStreamListUseCase> getPPStreamListUseCaseProvider,
      Provider<GetSportRoomInfoUseCase> getSportRoomInfoUseCaseProvider,
      Provider<GetRoomStatusUseCase> getRoomStatusUseCaseProvider,
      Provider<StringFetchUseCase> bannersUseCaseProvider,
      Provider<ColumnsUseCase> columnsUseCaseProvider,
      Provider<RoomModelUseCase> roomModelUseCaseProvider,
      Provider<AccountEventHandler> accountEventHandlerProvider,
      Provider<SyncUserInfoUseCase> syncUserInfoUseCaseProvider,
      Provider<AccountInfoUseCase> checkSyncPptvUseCaseProvider,
      Provider<BalanceUseCase> getBalanceUseCaseProvider,
      Provider<RawStringService> aPISelteRelDataRepositoryProvider,
      Provider<GetViewHistoryDataUseCase> getViewHistoryDataUseCaseProvider,
      Provider<DelViewHistoryUseCase> delViewHistoryUseCaseProvider,
      Provider<ViewHistoryManager> viewHistoryUseCaseProvider,
      Provider<UserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<JoinTenthRoomUseCase> joinTenthRoomUseCaseProvider,
      Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider,
      Provider<UpgradeWindowUseCase> getUpGradeWindowUseCaseProvider,
      Provider<MergeTypeChangeUseCase> mergeTypeChangeUseCaseProvider) {
    // Each call returns a new factory that shares the given provider references; nothing is cached
    // between calls.
    return new SelteRelApi_Factory(
        membersInjector,
        globalUseCaseProvider,
        oauthInfoUseCaseProvider,
        getFollowListUseCaseProvider,
        getPPStreamListUseCaseProvider,
        getSportRoomInfoUseCaseProvider,
        getRoomStatusUseCaseProvider,
        bannersUseCaseProvider,
        columnsUseCaseProvider,
        roomModelUseCaseProvider,
        accountEventHandlerProvider,
        syncUserInfoUseCaseProvider,
        checkSyncPptvUseCaseProvider,
        getBalanceUseCaseProvider,
        aPISelteRelDataRepositoryProvider,
        getViewHistoryDataUseCaseProvider,
        delViewHistoryUseCaseProvider,
        viewHistoryUseCaseProvider,
        getUserInfoUseCaseProvider,
        joinTenthRoomUseCaseProvider,
        missionReportShareUseCaseProvider,
        getUpGradeWindowUseCaseProvider,
        mergeTypeChangeUseCaseProvider);
  }
}
