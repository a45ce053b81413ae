/*
 * Singleton entry point that a host app configures and starts. The setters write static SdkConfig
 * flags or store host classes. initSdk builds a wrapped AbstractApplication: its initializeLogic
 * creates the dependency graph and injects this object, and its onCreate then uses the injected
 * fields to set an RxJava error handler, helper modules and the YoyoExt room library. After that,
 * the navigation methods open room or web screens, and the memory and configuration callbacks are
 * forwarded to the wrapped application. Any method that reads an injected field, such as getApi,
 * getCache, initApi or resetAuth, needs initComponent to have run first.
 */
package com.selterel.tga.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import cn.calvavel.player.common.PluPlayerFactory;
import cn.calvavel.player.common.PluPlayerManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.selterel.accountauth.AccountComponent;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.net.api.ApiHosts;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.link.RoomLinkUseCase;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.comvideo.router.ComVideoModule;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.imageload.ImageLoadModule;
import com.selterel.lzroom.LzRoomApp;
import com.selterel.pptvcomponent.LzInterface;
import com.selterel.pptvcomponent.LzSdkMgr;
import com.selterel.report.DeviceInfo2;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.action.AccountActionInit;
import com.selterel.tga.clean.bridge.AccountUserModel;
import com.selterel.tga.clean.bridge.EventReporter;
import com.selterel.tga.clean.bridge.RoomAgentImpl;
import com.selterel.tga.clean.bridge.RoomManagerInteraction;
import com.selterel.tga.clean.bridge.RoomProxy;
import com.selterel.tga.clean.bridge.YoyoVideoViewImpl;
import com.selterel.tga.clean.yoyo.chat.YoyoChatClient;
import com.selterel.tga.clean.e.http.RetrofitHttpManager;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.AppComponent;
import com.selterel.tga.clean.component.AppComponent2;
import com.selterel.tga.clean.di.component.AppModule;
import com.selterel.tga.clean.di.component.ReactModule;
import com.selterel.tga.clean.init.AppInitializer;
import com.selterel.tga.clean.init.ImSessionHandler;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.clean.react.ReactBundleLoader;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity;
import com.selterel.tga.core.AbstractApplication;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.sdk.callback.GetRoomStatusCallBack;
import com.selterel.tga.sdk.callback.IRoute;
import com.selterel.tga.sdk.callback.RoomModelCallback;
import com.selterel.tga.sdk.callback.ShareCallback;
import com.selterel.tga.sdk.datareport.DataReport;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.module.live.pull.LiveRoomActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import okhttp3.Dispatcher;

/**
 * Implementing ReactApplication lets React Native code obtain the injected ReactNativeHost from
 * this object through getReactNativeHost.
 */
public class SelteRelSdk implements ReactApplication {
    /**
     * Created lazily by getInstance under double-checked locking on the class object; the
     * constructor is private, so that is the only way to obtain one.
     */
    private static SelteRelSdk selteRelSdk;
    /**
     * Static, so getsSelteRelInterface and the LzInterface callbacks reach it without an instance;
     * it stays null until the wrapped application's onCreate assigns it.
     */
    private static SelteRelInterface sSelteRelInterface;

    static {
        // Runs once when the class is first loaded, so the host prefixes are rewritten even if
        // initSdk is never called.
        switchDevUrl();
    }

    private static void switchDevUrl() {
        // 此处切换到开发地址
        ApiHosts.DomainPrefix.testPrefix = ApiHosts.DomainPrefix.altPrefix3;

        // Together these lines make testPrefix and altPrefix1, 2, 4, 5 and 6 all equal altPrefix3,
        // which itself is left as it was.
        ApiHosts.DomainPrefix.altPrefix1 = ApiHosts.DomainPrefix.altPrefix3;
        ApiHosts.DomainPrefix.altPrefix2 = ApiHosts.DomainPrefix.altPrefix3;
        ApiHosts.DomainPrefix.altPrefix4 = ApiHosts.DomainPrefix.altPrefix3;
        ApiHosts.DomainPrefix.altPrefix5 = ApiHosts.DomainPrefix.altPrefix3;
        ApiHosts.DomainPrefix.testPrefix = ApiHosts.DomainPrefix.altPrefix3;
        ApiHosts.DomainPrefix.altPrefix6 = ApiHosts.DomainPrefix.altPrefix3;
    }

    @Inject
    AppInitializer appDelegate;
    @Inject
    ServiceContext dataRepository;
    @Inject
    ImSessionHandler eventDelegate;
    @Inject
    ReactNativeHost mReactNativeHost;
    @Inject
    SelteRelApi api;
    @Inject
    AutoLoginCheckUseCase checkAutoLoginUseCase;
    @Inject
    DeleteAllVhUseCase deleteAllVhUseCase;
    @Inject
    AccountActionInit selteRelAppLogic;
    @Inject
    AppNavigator navigator;
    @Inject
    IMConnectionManager imHelper;
    @Inject
    RoomLinkUseCase jumpAppUseGroup;
    @Inject
    RetrofitHttpManager yoyoServer;
    @Inject
    AccountUserModel yoyoUserModel;
    @Inject
    RoomManagerInteraction yoyoInteraction;
    @Inject
    RoomProxy proxy;
    /**
     * Wrapped application created by initSdk; null before that, which is why the lifecycle
     * forwarders check it.
     */
    AbstractApplication mdApp;
    /**
     * Assigned inside the wrapped onCreate, so getAppContext throws NullPointerException if called
     * before initSdk.
     */
    private Application app;

    private DataReport dataReport;
    private AuthErrorInterface errorInterface;
    /**
     * Weak, so holding the last gotoLiveRoom context does not keep that activity from being
     * collected.
     */
    private WeakReference<Context> activtyContext;
    /**
     * Graph built by initComponent; null before initSdk.
     */
    private AppComponent2 lzSdkMgrComponent;
    /**
     * The three class hooks are set only by the host through their setters and are returned as
     * they are, null if never set.
     */
    private Class<? extends IRoute> iRoute;
    private Class<? extends Activity> liveRoomClass;
    private Class<? extends ShareCallback> shareCallBackClass;

    private SelteRelSdk() {

    }

    public static SelteRelSdk getInstance() {
        if (selteRelSdk == null) {
            synchronized (SelteRelSdk.class) {
                if (selteRelSdk == null) {
                    selteRelSdk = new SelteRelSdk();
                }
            }
        }
        return selteRelSdk;
    }

    public static SelteRelInterface getsSelteRelInterface() {
        return sSelteRelInterface;
    }

    /**
     * Created on the first call, and the same object is returned afterwards.
     */
    public DataReport dataReport() {
        if (dataReport == null) {
            dataReport = new DataReport();
        }

        return dataReport;
    }

    public SelteRelApi getApi() {
        return api;
    }

    public Context getAppContext() {
        return app.getApplicationContext();
    }

    public PreferenceStore getCache() {
        return dataRepository.getDataCache();
    }

    public AuthErrorInterface getErrorInterface() {
        // Falls back to a CommonAuthError and keeps it, so later calls return the same object.
        if (errorInterface == null) {
            errorInterface = new AuthErrorInterface.CommonAuthError();
        }

        return errorInterface;
    }

    public RoomLinkUseCase getJumpAppUseGroup() {
        return jumpAppUseGroup;
    }

    /**
     * 获取直播间Activity
     *
     * @return LiveRoomActivity
     */
    public Class<? extends Activity> getLiveRoomClass() {
        return liveRoomClass;
    }

    public AppComponent2 getLzSdkMgrComponent() {
        return lzSdkMgrComponent;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public Class<? extends ShareCallback> getShareCallBackClass() {
        return shareCallBackClass;
    }

    public String getVersion() {
        return "1.6.3";
    }

    /**
     * 获取跳转类
     */
    public Class<? extends IRoute> getiRoute() {
        return iRoute;
    }

    /**
     * 获取美女格式
     *
     * @return string
     */
    public String beautyFormat() {
        return SdkConfig.beautyFormat;
    }

    public boolean canShowRNView() {
        return ReactBundleLoader.isSdkSupported();
    }

    public void goToCheckAutoLogin(final AutoLoginCheckUseCase.AutoLoginListener callback) {
        Logger2.d("goToCheckAutoLogin" + checkAutoLoginUseCase);
        // Runs the injected use case with a fresh, empty BaseReqParameter; its result is delivered
        // to callback.
        BaseReqParameter parameter = new BaseReqParameter();
        checkAutoLoginUseCase.execute(parameter, callback);
    }

    /**
     * 跳转到游戏直播间间
     *
     * @param context 上下文
     * @param roomId  房间号
     */
    public void gotoGameRoom(Context context, int roomId) {
        startLiveRoom(context, LiveActivity.class, roomId);
    }

    /**
     * Yoyo 跳转直播间
     *
     * @param context 上下文
     * @param roomId  房间
     */
    public void gotoLiveRoom(Context context, int roomId, int modelId) {
        // A null context does nothing. With modelId 0 or below, the room's status is fetched first
        // through getRoomStatus, as in gotoLiveRoom(ctx, 101, 0). With a positive id such as 3,
        // switchRoomModel asks for model 3 directly.
        if (context != null) {
            if (activtyContext != null) {
                // The previous reference is cleared before being replaced, so only the latest
                // context is tracked.
                activtyContext.clear();
            }
            activtyContext = new WeakReference<>(context);
            if (modelId <= 0) {
                // get() cannot return null here because the caller's context argument is still
                // strongly referenced during this call.
                this.getApi().getRoomStatus(roomId, new GetRoomStatusCallBack(roomId, activtyContext.get()));
            } else {
                this.switchRoomModel(activtyContext.get(), roomId, modelId);
            }
        }

    }

    /**
     * 跳转到竞技直播间
     *
     * @param context 上下文
     * @param roomId  房间号
     */
    public void gotoSportRoom(Context context, int roomId) {
        startLiveRoom(context, SportsLiveRoomActivity.class, roomId);
    }

    /**
     * 跳转外链
     *
     * @param context 上下文
     * @param url     链接
     */
    public void gotoWebActivity(Context context, String url, String activityTitle) {
        // The fully qualified core EventReporter is needed because the imported EventReporter is
        // the bridge class handed to YoyoExt. The request names the webview page and carries url
        // and activityTitle as parameters.
        com.selterel.tga.core.EventReporter.getInstance().route(context, new ActionRequest.Builder()
                .setTag("navigate_provider")
                .setName("page_webview")
                .putParam("url", url)
                .putParam("activityTitle", activityTitle)
                .build());
    }

    /**
     * 初始化api
     */
    public void initApi() {
        // Runs LzSdkMgr.initApi before loading global and gift data through the injected api,
        // which is only available after initSdk.
        LzSdkMgr.initApi();
        this.getApi().initlobalData();
        this.getApi().initLzcGift();
        //先连接一次即时通讯
        if (imHelper != null) {
            imHelper.connectIfLoggedIn();
        }
    }

    public void initComponent(Application application, AppDataStore appStore) {
        // ReactModule receives this object as well as the application, and DataModule wraps the
        // same AppDataStore that initSdk hands to LzSdkMgr.
        lzSdkMgrComponent = AppComponent.builder()
                .dataModule(new DataModule(appStore))
                .appModule(new AppModule(application))
                .reactModule(new ReactModule(application, SelteRelSdk.this))
                .build();
        // Fills every @Inject field; a second call builds a new graph and overwrites them all.
        lzSdkMgrComponent.inject(SelteRelSdk.this);
    }

    /**
     * 初始化sdk
     *
     * @param application        application
     * @param selteRelInterface   外部授权token接口
     * @param authErrorInterface 错误接口
     * @return instance
     */
    public SelteRelSdk initSdk(Application application, SelteRelInterface selteRelInterface,
                              AuthErrorInterface authErrorInterface) {
        // Logging is switched off at the start of each initSdk call, so setDebug(true) only sticks
        // when called afterwards.
        Logger2.debug = false;
        // One AppDataStore, taken from the application context, is shared by initComponent and
        // LzSdkMgr.initSdk.
        final AppDataStore aCache = AppDataStore.get(application.getApplicationContext());
        mdApp = new AbstractApplication(application) {
            @Override
            protected void initializeLogic() {
                // Must come first: selteRelAppLogic, registered next, is an injected field and is
                // null until this runs.
                initComponent(application, aCache);
                registerApplicationLogic(1000, selteRelAppLogic);
                registerApplicationLogic(1000, new LzRoomApp());
                registerApplicationLogic(1000, new ImageLoadModule());
                registerApplicationLogic(1000, new ComVideoModule());
            }

            @Override
            public void onCreate() {
                // Everything below uses injected fields such as appDelegate, dataRepository and
                // yoyoServer, so it relies on initializeLogic having built the graph before this
                // point.
                super.onCreate();

                // Replaces RxJava's global error handler, so errors RxJava cannot deliver to a
                // subscriber are only printed instead of reaching the thread's uncaught-exception
                // handler.
                RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

                String channel = DeviceInfo2.getUmengChannel(application);
                // A null or empty channel becomes "-1" before it is passed to LzSdkMgr and
                // compared below.
                if (TextUtils.isEmpty(channel)) {
                    channel = "-1";
                }

                // The callbacks read sSelteRelInterface on every call, so once it is assigned
                // below they forward to the host's implementation.
                LzSdkMgr.initSdk(application, aCache, new LzInterface() {
                    @Override
                    public String getCacheDirPath(String dirName) {
                        // sSelteRelInterface is only assigned further down, so calls made during
                        // LzSdkMgr.initSdk get the fallbacks "" and 0.
                        return sSelteRelInterface == null ? "" : sSelteRelInterface.getCacheDirPath(dirName);
                    }

                    @Override
                    public int getMoneyResId() {
                        return sSelteRelInterface == null ? 0 : sSelteRelInterface.getMoneyResId();
                    }

                    @Override
                    public String getMoneyType() {
                        return sSelteRelInterface == null ? "" : sSelteRelInterface.getMoneyType();
                    }
                }, channel);

                // From here getAppContext works; app is the same object as application for the
                // rest of this method.
                SelteRelSdk.this.app = application;
                sSelteRelInterface = selteRelInterface;
                DialogHelper.init(application);
                appDelegate.startInit(true);

                ScreenUtil2.init(application);
                AccountComponent.getInstance().saveAuthUserInfo(SelteRelSdk.this.dataRepository);
                CookieDataManager.getInstance().inject(SelteRelSdk.this.dataRepository);

                ScreenUtil2.init(SelteRelSdk.this.app);
                // A null authErrorInterface is replaced by a CommonAuthError, so after initSdk
                // getErrorInterface never needs its own fallback.
                SelteRelSdk.this.errorInterface = authErrorInterface;
                if (SelteRelSdk.this.errorInterface == null) {
                    SelteRelSdk.this.errorInterface = new AuthErrorInterface.CommonAuthError();
                }

                //渠道100008不显示logo
                if ("100008".equals(channel)) {
                    SdkConfig.isShowLzIcon = false;
                } else {
                    SdkConfig.isShowLzIcon = true;
                }

                // 初始化yoyo sdk
                new YoyoExt.SingleBuilder()
                        .setApplication(app)
                        .registerHttpManager(yoyoServer)
                        .setUserModel(yoyoUserModel)
                        .setChatClientCls(YoyoChatClient.class)
                        .setVideoViewCls(YoyoVideoViewImpl.class)
                        .setYoyoAgent(new RoomAgentImpl())
                        .setReport(new EventReporter())
                        .setProxy(proxy)
                        .setYoyoInteration(yoyoInteraction)
                        .build();
                // init runs on the instance once the builder above has been built with app and the
                // injected yoyo collaborators.
                YoyoExt.getInstance().init();
                // Reading SdkConfig.isShowFollow here means a setFollowVisible call made before
                // initSdk still reaches YoyoExt.
                YoyoExt.getInstance().setOpenFollow(SdkConfig.isShowFollow);

            }

            @Override
            public void onTrimMemory(int level) {
                super.onTrimMemory(level);
                // Both caches are cleared for every trim level; any exception is caught and
                // printed so it does not escape the memory callback.
                try {
                    BitmapUtil2.getInstance().clearCache(2);
                    ImageLoader2.clearCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTerminate() {
                super.onTerminate();
            }

            @Override
            public void onLowMemory() {
                super.onLowMemory();
                // Same cache clearing as onTrimMemory, with the same exception handling.
                try {
                    BitmapUtil2.getInstance().clearCache(2);
                    ImageLoader2.clearCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The wrapped application's onCreate is called directly here, so all setup above runs
        // synchronously inside initSdk, which then returns this for chaining.
        mdApp.onCreate();
        return this;
    }

    /**
     * 初始化sdk
     *
     * @param application      application
     * @param selteRelInterface 获取token接口
     * @return instance
     */
    public SelteRelSdk initSdk(Application application, SelteRelInterface selteRelInterface) {
        return initSdk(application, selteRelInterface, new AuthErrorInterface.CommonAuthError());
    }


    public boolean isHintNetwork() {
        return SdkConfig.isHintNetwork;
    }


    public boolean isLockVideoOrientation() {
        return SdkConfig.isLockVideoOrientation;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Each forwarder below is a no-op until initSdk has created mdApp.
        if (mdApp != null) {
            mdApp.onConfigurationChanged(newConfig);
        }
    }

    public void onLowMemory() {
        if (mdApp != null) {
            mdApp.onLowMemory();
        }
    }

    public void onTerminate() {
        if (mdApp != null) {
            mdApp.onTerminate();
        }
    }

    public void onTrimMemory(int level) {
        if (mdApp != null) {
            mdApp.onTrimMemory(level);
        }
    }

    /**
     * sdk数据退出清理
     */
    public void resetAuth() {
        // Removes the stored KEY_OAUTH_INFO entry and deletes all view history, passing null as
        // the callback; if the cache is null, neither step runs.
        PreferenceStore cache = dataRepository.getDataCache();
        if (cache != null) {
            cache.remove("KEY_OAUTH_INFO");
            if (deleteAllVhUseCase != null) {
                deleteAllVhUseCase.execute(new DeleteAllVhUseCase.DeleteAllVhReq(), null);
            }
        }
    }

    /**
     * 设置beautyFormat
     *
     * @param beautyFormat 为空时使用rtmp
     * @return this
     */
    public SelteRelSdk setBeautyFormat(String beautyFormat) {
        // Null or empty falls back to "rtmp": "" stores "rtmp", while "flv" is stored unchanged.
        SdkConfig.beautyFormat = TextUtils.isEmpty(beautyFormat) ? "rtmp" : beautyFormat;
        return this;
    }

    /**
     * 设置debug模式
     *
     * @param isDebug true-debug
     * @return this
     */
    public SelteRelSdk setDebug(boolean isDebug) {
        Logger2.debug = isDebug;
        return this;
    }

    /**
     * set dispatcher
     *
     * @param dispatcher dispatcher
     * @return this
     */
    public SelteRelSdk setDispatcher(Dispatcher dispatcher) {
        SdkConfig.dispatcher = dispatcher;
        return this;
    }

    public SelteRelSdk setFollowVisible(boolean isShowFollow) {
        SdkConfig.isShowFollow = isShowFollow;
        // Stored for initSdk to apply later, and pushed to YoyoExt right away when an instance
        // already exists.
        if (YoyoExt.getInstance() != null) {
            YoyoExt.getInstance().setOpenFollow(isShowFollow);
        }
        return this;
    }

    /**
     * 是否提醒网络
     *
     * @param isHintNetwork true-非wifi网是情况提醒
     * @return this
     */
    public SelteRelSdk setHintNetwork(boolean isHintNetwork) {
        SdkConfig.isHintNetwork = isHintNetwork;
        return this;
    }

    /**
     * 是否显示热门
     *
     * @param isShowHot true-显示
     * @return this
     */
    public SelteRelSdk setHotVisible(boolean isShowHot) {
        SdkConfig.isShowHot = isShowHot;
        return this;
    }

    /**
     * 设置直播间Activity
     *
     * @param liveRoomClass LiveRoomActivity
     */
    public void setLiveRoomClass(Class<? extends Activity> liveRoomClass) {
        // Returns void, unlike the other setters, so it cannot be chained.
        this.liveRoomClass = liveRoomClass;
    }

    public SelteRelSdk setLockVideoOrientation(boolean isLockVideoOrientation) {
        SdkConfig.isLockVideoOrientation = isLockVideoOrientation;
        return this;
    }

    public SelteRelSdk setPlayerFactory(PluPlayerFactory playerFactory) {
        // Sets PluPlayerManager's static factory directly; nothing is kept in SdkConfig.
        PluPlayerManager.setPlayerFactory(playerFactory);
        return this;
    }

    /**
     * 设置跳转类
     *
     * @param iRoute 跳转类
     * @return this
     */
    public SelteRelSdk setRoute(Class<? extends IRoute> iRoute) {
        this.iRoute = iRoute;
        return this;
    }


    public SelteRelSdk setShareCallBackClass(Class<? extends ShareCallback> clazz) {
        this.shareCallBackClass = clazz;
        return this;

    }

    /**
     * 是否展示灵珠相關信息
     *
     * @param isShowLzIcon false--不显示
     * @return this
     */
    public SelteRelSdk setShowLzIcon(boolean isShowLzIcon) {
        // initSdk rewrites this flag from the channel, so only a call made after initSdk lasts.
        SdkConfig.isShowLzIcon = isShowLzIcon;
        return this;

    }

    /**
     * 是否支持展示充值记录
     *
     * @param showRechargeDetails false--不支持
     * @return this
     */
    public SelteRelSdk setShowRechargeDetails(boolean showRechargeDetails) {
        SdkConfig.showRechargeDetails = showRechargeDetails;
        return this;

    }

    /**
     * 开启直播间
     *
     * @param context       上下文
     * @param roomId        房间Id
     * @param activityClass roomClass
     */
    public void startLiveRoom(Context context, Class activityClass, int roomId) {
        Intent intent = new Intent(context, activityClass);
        // The room id travels as the int extra "roomId".
        intent.putExtra("roomId", roomId);
        // Starting an activity from a non-activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // All three room activity types are handed to ActivityStack.finishActivity before
        // startActivity, so the new room starts after the old ones were asked to close, even when
        // it is the same class.
        ActivityStack.finishActivity(LiveActivity.class);
        ActivityStack.finishActivity(LiveRoomActivity.class);
        ActivityStack.finishActivity(SportsLiveRoomActivity.class);
        context.startActivity(intent);
    }

    /**
     * 切换房间模型
     *
     * @param context 上下文
     * @param roomId  roomId
     * @param modelId modelId
     */
    public void switchRoomModel(Context context, int roomId, int modelId) {

        // A null context is ignored; the model is fetched by modelId, and RoomModelCallback
        // receives roomId and the context.
        if (context != null) {
            this.getApi().getRoomModel(modelId, new RoomModelCallback(roomId, context));
        }
    }


}
