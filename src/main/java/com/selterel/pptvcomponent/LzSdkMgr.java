/*
 * Static entry point of the SDK. initSdk stores the host's LzInterface and builds the app
 * identity: device, package id, via and version. It passes that identity, a shared network client,
 * the data store and the context to the event tracker, then initializes chat, screen, data, the
 * image loader and the QbSdk web core. Each request helper builds a request object, executes it
 * with the caller's callback and returns it so the caller keeps a handle; helpers that take a room
 * id return null for ids that are not positive. initApi fills the shared manager cache through
 * ApiInitializer, which calls setManagerCache.
 */
package com.selterel.pptvcomponent;

import android.content.Context;
import android.support.annotation.Nullable;

import com.selterel.accountauth.AccountComponent;
import com.selterel.base.EventTracker;
import com.selterel.basedomain.config.AppInfo2;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.Params;
import com.selterel.base.net.RawDataCallback;
import com.selterel.base.network.model.UrlEntryStoreImpl;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.lzroom.chat.ChatClientProvider;
import com.selterel.liveroom.model.GetLiveRoomInfoReq;
import com.selterel.liveroom.model.GetLiveStreamReq;
import com.selterel.liveroom.model.HotWordReq;
import com.selterel.liveroom.roommanager.RoomManagerCache;
import com.selterel.liveroom.share.ShareCallback;
import com.selterel.liveroom.share.ShareHelper;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.pptvcomponent.impl.NetworkImpl;
import com.selterel.pptvcomponent.model.PPstreamListReq;
import com.selterel.tga.data.DataManager;
import com.selterel.utils.log.Logger2;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.ref.WeakReference;

public class LzSdkMgr {

    public static final String VERSION = "4.4.2";

    /**
     * Set by initSdk; until then LzProvider returns null.
     */
    private static LzInterface lzInterface;

    /**
     * Created once by createNet and reused by every later call.
     */
    private static NetworkImpl netInterfaceImpl;

    /**
     * Public and mutable; filled through setManagerCache when ApiInitializer finishes loading
     * managers.
     */
    public static RoomManagerCache managerCache;

    private LzSdkMgr() {
    }


    public static LzInterface LzProvider() {
        return lzInterface;
    }

    /**
     * Room ids must be positive; with zero or a negative id the helpers skip the request entirely.
     */
    private static boolean checkRoomId(int roomId) {
        return roomId > 0;
    }

    /**
     * 初始化ImageloaderL
     */
    private static void createImageLoader(Context context) {
        // Only a weak reference is stored, so the loader does not keep the context alive.
        ImageLoader2.getInstance().setContext(new WeakReference<Context>(context));
    }

    /**
     * Lazy creation without locking; the URL entry store is attached once, when the client is
     * first created.
     */
    private static NetworkImpl createNet() {
        if (netInterfaceImpl == null) {
            UrlEntryStoreImpl
                    configAdapter = new UrlEntryStoreImpl();
            netInterfaceImpl = new NetworkImpl();
            netInterfaceImpl.setConfig(configAdapter);
        }
        return netInterfaceImpl;
    }

    /**
     * 获取当前的热词列表
     */
    public static BaseReq getHotWordList(HotWordReq.RespComCallback callback) {
        HotWordReq hotWordReq = new HotWordReq();
        hotWordReq.setParams(new Params());
        // The request is returned after execute so the caller holds a handle to the running
        // request.
        hotWordReq.execute(callback);
        return hotWordReq;
    }

    /**
     * 获取直播间的数据
     */
    @Nullable
    public static BaseReq getLiveRoomData(int roomId, GetLiveRoomInfoReq.LiveRoomCallback callback) {
        // Stays null when the room id is not positive, and the callback is then never invoked.
        GetLiveRoomInfoReq req = null;
        if (!checkRoomId(roomId)) {
            return req;
        }

        GetLiveRoomInfoReq.ReqParams params = new GetLiveRoomInfoReq.ReqParams(roomId);
        req = new GetLiveRoomInfoReq();
        req.setParams(params);
        req.execute(callback);
        return req;
    }

    @Nullable
    public static BaseReq getLiveStreamData(int roomId, RawDataCallback callback) {
        // Same rule as getLiveRoomData: a non-positive room id returns null without calling back.
        GetLiveStreamReq req = null;
        if (!checkRoomId(roomId)) {
            return req;
        }

        GetLiveStreamReq.GetLiveStreamParams params = new GetLiveStreamReq.GetLiveStreamParams();
        params.setRoomId(roomId);
        req = new GetLiveStreamReq();
        req.setParams(params);
        req.execute(callback);
        return req;
    }

    public static RoomManagerCache getManagerCache() {
        return managerCache;
    }

    public static void getShareUrl(int roomId, ShareCallback callback) {
        // Non-positive ids are dropped silently and the callback is not called.
        if (checkRoomId(roomId)) {
            ShareHelper.getInstance().generateShareUrl(roomId, callback);
        }
    }

    /**
     * 获取推流地址类型列表
     *
     * @param callback 推流地址信息
     */
    @Deprecated
    public static BaseReq getStreamTypeList(PPstreamListReq.ReqParams params, RawDataCallback callback) {
        PPstreamListReq request = new PPstreamListReq();
        // A null params argument falls back to a default ReqParams.
        request.setParams(params == null ? new PPstreamListReq.ReqParams() : params);
        request.execute(callback);
        return request;
    }

    /**
     * 初始化房管缓存
     */
    public static void initApi() {
        ApiInitializer.getInstance().init();
    }

    private static void initQbSdk(final Context context) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                Logger2.info("_____________________________onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                Logger2.info("_____________________________onViewInitFinished");
            }
        };

        // Any Throwable from preInit is swallowed, so a web core failure cannot abort initSdk.
        try {
            QbSdk.preInit(context, cb);
        } catch (Throwable e) {
            // 预初始化失败时忽略
        }
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(Context appContext, AppDataStore dataStore, LzInterface lzInterface, String token) {
        // Stored first, so LzProvider returns the host interface as soon as initialization begins.
        LzSdkMgr.lzInterface = lzInterface;
        AppConfig.AppInfo2.platformName = "9";
        // The token picks the platform values. A null or non-empty token keeps via 9 and package
        // id 10; an empty string switches to via 11 and package id 11.
        int deviceTypes = 10;
        if ("".equals(token)){
            deviceTypes = 11;
            AppConfig.AppInfo2.platformName = "11";
        }
        // The same number, 10 or 11, also becomes the retry limit in app state.
        AppConfig.AppState.maxRetries = deviceTypes;
        // Device is fixed at 4 and version comes from VERSION. When the tracker holds this app
        // info, NetworkImpl copies these four values into each request's parameters.
        AppInfo2 appInfo = new AppInfo2.Builder()
                .device("4")
                .packageId(String.valueOf(deviceTypes))
                .via(AppConfig.AppInfo2.platformName)
                .version(VERSION)
                .build();

        // createNet returns the shared NetworkImpl, so calling initSdk again reuses the same
        // client.
        EventTracker.Builder trackerBuilder = new EventTracker.Builder()
                .netInterface(createNet())
                .dataStore(dataStore)
                .appInfo(appInfo)
                .context(appContext);

        EventTracker.getInstance().init(trackerBuilder);
        ChatClientProvider.init(appContext,"","");

        ScreenUtil2.init(appContext);
        DataManager.init(appContext);
        createImageLoader(appContext);

        // Web core pre-initialization runs last, and its failures are ignored.
        initQbSdk(appContext);
    }

    public static boolean isLogin() {
        // Reads the login state from the account component on each call; nothing is cached here.
        return AccountComponent.getInstance().getAuthUserInfo().isLogin();
    }

    public static void setManagerCache(RoomManagerCache managerCache) {
        LzSdkMgr.managerCache = managerCache;
    }
}
