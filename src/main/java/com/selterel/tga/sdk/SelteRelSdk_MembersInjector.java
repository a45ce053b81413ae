/*
 * Assigns SelteRelSdk's fifteen @Inject fields from Dagger Provider objects. create, or the
 * constructor, takes one provider per field and asserts each is non-null; injectMembers then calls
 * get() on every provider and writes the result into the matching field. Java assert statements
 * run only when assertions are enabled, so by default a null provider is not caught here and
 * instead fails with NullPointerException inside injectMembers.
 */
package com.selterel.tga.sdk;

import com.facebook.react.ReactNativeHost;
import com.selterel.basedomain.biz.link.RoomLinkUseCase;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.tga.clean.action.AccountActionInit;
import com.selterel.tga.clean.bridge.AccountUserModel;
import com.selterel.tga.clean.bridge.RoomManagerInteraction;
import com.selterel.tga.clean.bridge.RoomProxy;
import com.selterel.tga.clean.e.http.RetrofitHttpManager;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.init.AppInitializer;
import com.selterel.tga.clean.init.ImSessionHandler;
import com.selterel.tga.clean.personal.im.IMConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the providers, so one injector can serve several instances; every injectMembers call
 * asks each provider again, and whether that yields a new object depends on the provider.
 */
public final class SelteRelSdk_MembersInjector implements MembersInjector<SelteRelSdk> {
  /**
   * Each provider field is final and set once by the constructor.
   */
  private final Provider<AppInitializer> appDelegateProvider;

  private final Provider<ServiceContext> dataRepositoryProvider;

  private final Provider<ImSessionHandler> eventDelegateProvider;

  private final Provider<ReactNativeHost> mReactNativeHostProvider;

  private final Provider<SelteRelApi> apiProvider;

  private final Provider<AutoLoginCheckUseCase> checkAutoLoginUseCaseProvider;

  private final Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;

  private final Provider<AccountActionInit> selteRelAppLogicProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<IMConnectionManager> imHelperProvider;

  private final Provider<RoomLinkUseCase> jumpAppUseGroupProvider;

  private final Provider<RetrofitHttpManager> yoyoServerProvider;

  private final Provider<AccountUserModel> yoyoUserModelProvider;

  private final Provider<RoomManagerInteraction> yoyoInteractionProvider;

  private final Provider<RoomProxy> proxyProvider;

  /**
   * All fifteen parameter types differ, so passing providers in the wrong order fails to compile
   * rather than injecting the wrong object.
   */
  public SelteRelSdk_MembersInjector(Provider<AppInitializer> appDelegateProvider,
      Provider<ServiceContext> dataRepositoryProvider,
      Provider<ImSessionHandler> eventDelegateProvider,
      Provider<ReactNativeHost> mReactNativeHostProvider,
      Provider<SelteRelApi> apiProvider,
      Provider<AutoLoginCheckUseCase> checkAutoLoginUseCaseProvider,
      Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider,
      Provider<AccountActionInit> selteRelAppLogicProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IMConnectionManager> imHelperProvider,
      Provider<RoomLinkUseCase> jumpAppUseGroupProvider,
      Provider<RetrofitHttpManager> yoyoServerProvider,
      Provider<AccountUserModel> yoyoUserModelProvider,
      Provider<RoomManagerInteraction> yoyoInteractionProvider,
      Provider<RoomProxy> proxyProvider) {
    // With assertions enabled, a null provider fails here with AssertionError at construction time
    // instead of later.
    assert appDelegateProvider != null;
    this.appDelegateProvider = appDelegateProvider;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert eventDelegateProvider != null;
    this.eventDelegateProvider = eventDelegateProvider;
    assert mReactNativeHostProvider != null;
    this.mReactNativeHostProvider = mReactNativeHostProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert checkAutoLoginUseCaseProvider != null;
    this.checkAutoLoginUseCaseProvider = checkAutoLoginUseCaseProvider;
    assert deleteAllVhUseCaseProvider != null;
    this.deleteAllVhUseCaseProvider = deleteAllVhUseCaseProvider;
    assert selteRelAppLogicProvider != null;
    this.selteRelAppLogicProvider = selteRelAppLogicProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert imHelperProvider != null;
    this.imHelperProvider = imHelperProvider;
    assert jumpAppUseGroupProvider != null;
    this.jumpAppUseGroupProvider = jumpAppUseGroupProvider;
    assert yoyoServerProvider != null;
    this.yoyoServerProvider = yoyoServerProvider;
    assert yoyoUserModelProvider != null;
    this.yoyoUserModelProvider = yoyoUserModelProvider;
    assert yoyoInteractionProvider != null;
    this.yoyoInteractionProvider = yoyoInteractionProvider;
    assert proxyProvider != null;
    this.proxyProvider = proxyProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<SelteRelSdk> create(
      Provider<AppInitializer> appDelegateProvider,
      Provider<ServiceContext> dataRepositoryProvider,
      Provider<ImSessionHandler> eventDelegateProvider,
      Provider<ReactNativeHost> mReactNativeHostProvider,
      Provider<SelteRelApi> apiProvider,
      Provider<AutoLoginCheckUseCase> checkAutoLoginUseCaseProvider,
      Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider,
      Provider<AccountActionInit> selteRelAppLogicProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<IMConnectionManager> imHelperProvider,
      Provider<RoomLinkUseCase> jumpAppUseGroupProvider,
      Provider<RetrofitHttpManager> yoyoServerProvider,
      Provider<AccountUserModel> yoyoUserModelProvider,
      Provider<RoomManagerInteraction> yoyoInteractionProvider,
      Provider<RoomProxy> proxyProvider) {
    return new SelteRelSdk_MembersInjector(
        appDelegateProvider,
        dataRepositoryProvider,
        eventDelegateProvider,
        mReactNativeHostProvider,
        apiProvider,
        checkAutoLoginUseCaseProvider,
        deleteAllVhUseCaseProvider,
        selteRelAppLogicProvider,
        navigatorProvider,
        imHelperProvider,
        jumpAppUseGroupProvider,
        yoyoServerProvider,
        yoyoUserModelProvider,
        yoyoInteractionProvider,
        proxyProvider);
  }

  @Override
  public void injectMembers(SelteRelSdk instance) {
      // The null check comes before any get(), so no provider is invoked for a null target.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The field order here matches the declaration order in SelteRelSdk. A provider that throws
      // leaves the earlier fields already set.
      instance.appDelegate = appDelegateProvider.get();
      // getCache and resetAuth read this ServiceContext, and onCreate hands it to AccountComponent
      // and CookieDataManager.
      instance.dataRepository = dataRepositoryProvider.get();
      instance.eventDelegate = eventDelegateProvider.get();
      // getReactNativeHost returns this value to React Native.
      instance.mReactNativeHost = mReactNativeHostProvider.get();
      // getApi returns this; gotoLiveRoom, switchRoomModel and initApi all call through it.
      instance.api = apiProvider.get();
      // goToCheckAutoLogin executes this use case.
      instance.checkAutoLoginUseCase = checkAutoLoginUseCaseProvider.get();
      // resetAuth skips history deletion when this is null.
      instance.deleteAllVhUseCase = deleteAllVhUseCaseProvider.get();
      // initializeLogic registers whatever object this assigns, right after injection.
      instance.selteRelAppLogic = selteRelAppLogicProvider.get();
      instance.navigator = navigatorProvider.get();
      // initApi checks this one for null before connecting.
      instance.imHelper = imHelperProvider.get();
      // getJumpAppUseGroup returns this value as is.
      instance.jumpAppUseGroup = jumpAppUseGroupProvider.get();
      // This and the three fields below are passed to the YoyoExt builder in onCreate.
      instance.yoyoServer = yoyoServerProvider.get();
      instance.yoyoUserModel = yoyoUserModelProvider.get();
      instance.yoyoInteraction = yoyoInteractionProvider.get();
      instance.proxy = proxyProvider.get();
  }
}
