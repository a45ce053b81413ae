/*
 * Exposes navigation actions to React Native JavaScript under the module name
 * ReactNativeNavigator: login, closing the current screen, entering a live room, and opening user
 * cards, user spaces and the exchange list. The actions post their work to the UI thread and act
 * on the current activity, checking that it exists and usually that it is not finishing, because
 * it can change between the JavaScript call and the posted work. Room entry ends in quickAction.
 * That happens directly when a game id is given, or after a live-state query whose result arrives
 * in onLiveStateGetResult, with currentRoomId carrying the room between the two steps. The module
 * also listens to host lifecycle events.
 */
package com.selterel.tga.clean.react.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.selterel.accountauth.AccountComponent;
import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.entity.clean.CardNeedInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.react.ReactBundleLoader;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.navigation.room.RoomExtras;
import com.selterel.tga.clean.navigation.room.RoomNavigator;
import com.selterel.tga.clean.navigation.room.RoomParams;
import com.selterel.tga.clean.usercard.QtUserCardFragment;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

/**
 * 跟RN交互的跳转
 */
public class ReactNavigatorManager extends ReactContextBaseJavaModule implements LifecycleEventListener, LiveStateUseCase.OnLiveStateResultListener {

    /**
     * Event name emitted through emitEventWithUid from onHostResume when the current activity is a
     * ReactNativeActivity.
     */
    public static final String ACTION_RESUME="action_resume";

    private static final String KEY_GAME_ID = "gameId";
    /**
     * Keys read from the map passed to jumpRoomNoGameId; a null value for any of them makes that
     * call return early.
     */
    private static final String KEY_M_INDEX = "mIndex";
    private static final String KEY_TAG = "tag";
    private static final String KEY_ROOM_ID = "roomId";

    /**
     * Used by gotoLogin to open the login screen when the auto-login check reports no logged-in
     * user.
     */
    private AppNavigator navigator;
    /**
     * Room id handed from jumpRoomNoGameId to onLiveStateGetResult across the asynchronous
     * live-state query. It holds only the latest id, so if a second query starts before the first
     * result arrives, both results navigate to the newer room.
     */
    private String currentRoomId;

    public ReactNavigatorManager(ReactApplicationContext reactContext) {
        super(reactContext);
        navigator = new AppNavigator();
        // Registering here makes onHostResume, onHostPause and onHostDestroy run for this module's
        // context.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods through NativeModules under this name, so renaming it
        // breaks the JavaScript callers.
        return "ReactNativeNavigator";
    }

    @ReactMethod
    public void goMediaRoom(final String roomId){
        Logger2.debug("跳到视频....");
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 跳转到登录
     */
    @ReactMethod
    public void gotoLogin(final Callback callback) {

        // The auto-login check and the navigator both need an activity, so the work runs on the UI
        // thread and stops when no activity is shown or it is finishing.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !(getCurrentActivity().isFinishing())) {
                    SelteRelSdk.getInstance().goToCheckAutoLogin(new AutoLoginCheckUseCase.AutoLoginListener() {
                        @Override
                        public void onAutoLogin(boolean alreadyLogin) {
                            super.onAutoLogin(alreadyLogin);
                            // The check reports back asynchronously, so the activity is checked
                            // again before it is used.
                            if (getCurrentActivity() != null && !(getCurrentActivity().isFinishing())) {
                                if (alreadyLogin) {
                                    // When already logged in, user info is synced first, and the
                                    // callback fires only after the sync succeeds, passing the uid
                                    // as a string (uid 1024 gives "1024"). When not logged in, the
                                    // callback is never invoked and the login screen opens
                                    // instead.
                                    SelteRelSdk.getInstance().getApi().autoSyncUserInfo(new LoginSuccessAction.SampleAction() {

                                        @Override
                                        public int getErrorCode() {
                                            return -3;
                                        }

                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                            int uid = AccountComponent.getInstance().getAuthUserInfo().getLzUserInfo().getUid();
                                            Logger2.debug(uid + "-----uid");
                                            callback.invoke(uid + "");
                                        }
                                    });
                                } else {
                                    navigator.gotoLogin(getCurrentActivity(), false);
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 跳转到首页
     */
    @ReactMethod
    public void jumpMainIndex() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null) {
                    // Finishing the current activity is the whole action; nothing new is started.
                    getCurrentActivity().finish();
                }
            }
        });


    }

    /**
     * 跳转到直播间
     *
     * @param roomId 直播间id
     * @param gameId 游戏id
     * @param tag    用于统计打点的tag
     */

    @ReactMethod
    public void jumpRoom(String roomId, String gameId, String mIndex, String tag, String extra) {



        // Checked on the calling thread before posting: null ids, a fast repeated tap caught by
        // ClickThrottle, or no current activity each drop the call silently.
        if (roomId == null || gameId == null || ClickThrottle.isFastClick() || getCurrentActivity() == null) {
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
 

            @Override
            public void run() {
                // Rechecked on the UI thread because the activity may have finished after the work
                // was posted.
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                // Without a connection only the net_error toast is shown; no report is sent and no
                // room is opened.
                if (!RxNetUtil.with(getCurrentActivity()).isConnected()) {
                    ToastUtil2.showToast(getCurrentActivity().getString(R.string.net_error));
                    return;
                }
                // The report is sent before navigation, so it goes out even when quickAction does
                // nothing because the activity is not a ReactNativeActivity.
                dot(tag, roomId, mIndex);
                quickAction(gameId, roomId);
            }
        });

    }

    /**
     * 跳转到直播间
     * 没有gameId，跳转前先查询直播状态
     */

    @ReactMethod
    public void jumpRoomNoGameId(ReadableMap readableMap) {
        // The strings are read on the calling thread, and a null for any of the three ends the
        // call before the activity or the click throttle is consulted.
        final String roomId = readableMap.getString(KEY_ROOM_ID);
        final String mIndex = readableMap.getString(KEY_M_INDEX);
        final String tag = readableMap.getString(KEY_TAG);
        if (roomId == null || mIndex == null || tag == null) {
            return;
        }

        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        if (ClickThrottle.isFastClick()) {
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (!RxNetUtil.with(getCurrentActivity()).isConnected()) {
                    ToastUtil2.showToast(getCurrentActivity().getString(R.string.net_error));
                    return;
                }
                dot(tag, roomId, mIndex);
                // Only a ReactNativeActivity provides the use cases for the live-state query; for
                // other activities only the report is sent.
                if (getCurrentActivity() instanceof ReactNativeActivity) {
                    // This progress dialog stays up until onLiveStateGetResult dismisses it.
                    ToastUtil2.showProgress(getCurrentActivity(), "正在进入主播房间!", true);
                    ReactNativeActivity reactNativeActivity = (ReactNativeActivity) getCurrentActivity();
                    // Stored before execute so the room id is in place when the asynchronous
                    // result calls back into this module.
                    currentRoomId = roomId;
                    LiveStateUseCase liveStateUseCase = reactNativeActivity.getUseCases().getLiveStateUseCase();
                    LiveStateUseCase.LiveStateReq liveStateReq = new LiveStateUseCase.LiveStateReq(roomId);
                    // This module is the listener, so the result arrives in onLiveStateGetResult.
                    liveStateUseCase.execute(liveStateReq, ReactNavigatorManager.this);
                }
            }
        });


    }

    /**
     * 上报打点
     */
    private void dot(String tag, String roomId, String mIndex) {
        // Reports only when tag is exactly "watch_record"; for example, roomId "12" and mIndex "3"
        // give the payload "roomId:12,selectedindex:3,section:0". Empty or other tags are only
        // logged.
        Logger2.debug("tag:" + tag + "   roomId:" + roomId + "   mIndex:" + mIndex);
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("watch_record")) {
                EventReporter.report(EventReporter.Pages.WATCH_RECORD_ITEM, "roomId:" + roomId + ",selectedindex:" + mIndex + ",section:0");
            }
        }
    }

    /**
     * 跳转到兑换列表
     */

    @ReactMethod
    public void jumpToExchangeList() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !(getCurrentActivity().isFinishing())) {

                    // Starts a React activity through ReactBundleLoader with the gift_exchange
                    // string resource and fixed arguments.
                    ReactBundleLoader.startReactActivity(getCurrentActivity(), R.string.gift_exchange, 16, 0, true);
                }
            }
        });
    }

    /**
     * 打开用户卡片
     */
    @ReactMethod
    public void jumpToUserCard(final String userId, final String userName) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    // The userId string is parsed with NumberUtil.parseInt and then unboxed
                    // with intValue().
                    QtUserCardFragment.getInstance().withCardNeedInfo(new CardNeedInfo(NumberUtil.parseInt(userId).intValue(), userName, "",
                            false)).newFragment().showIfAllowed(getCurrentActivity());
                }
            }
        });
    }

    /**
     * 跳转到用户主页
     */
    @ReactMethod
    public void jumpUserSpace(final String userId) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !(getCurrentActivity().isFinishing())) {
                    // The user id string goes through NumberUtil.parseInt before the user space
                    // screen is started from the current activity.
                    QtUserSpaceActivity.getInstance().setUserId(NumberUtil.parseInt(userId).intValue()).startFromActivity(getCurrentActivity());
                }
            }
        });
    }


    @Override
    public void onHostResume() {
        // Runs on every host resume in this context; only a ReactNativeActivity receives
        // ACTION_RESUME, and other activities are ignored.
        if (getCurrentActivity() instanceof ReactNativeActivity) {
            ReactNativeActivity reactNativeActivity=(ReactNativeActivity) getCurrentActivity();
            reactNativeActivity.emitEventWithUid(ACTION_RESUME);
        }
    }

    @Override
    public void onHostPause() {
        
    }

    @Override
    public void onHostDestroy() {
        
    }

    /**
     * 跳转快捷进入房间
     *
     * @param roomId roomId
     */
    private void quickAction(String gameType, String roomId) {
        // Navigation needs a ReactNativeActivity for its instance id, so for any other activity,
        // or a finishing one, the call does nothing.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof ReactNativeActivity && !(getCurrentActivity().isFinishing())) {
            RoomExtras roomEventOrigin = new RoomExtras();
            ReactNativeActivity reactNativeActivity =  (ReactNativeActivity) getCurrentActivity();
            // The refresh event carries the activity's instance id as a string (id 7 gives "7")
            // inside the room extras.
            roomEventOrigin.setRefreshEvent(new TabRefreshEvent(""+reactNativeActivity.getInstanceId()));
            RoomNavigator.navigate(new RoomParams.Builder()
                    .context(getCurrentActivity())
                    .extras(roomEventOrigin)
                    .gameId(gameType)
                    .roomId(roomId)
                    .build());
        }
    }

    @Override
    public void onLiveStateGetResult(boolean isSuccess, int liveState) {
        // The progress dialog from jumpRoomNoGameId is dismissed first, whatever isSuccess says.
        // The live state, as a decimal string, then goes into quickAction's game id parameter,
        // together with the room saved in currentRoomId.
        ToastUtil2.dismissProgress();
        quickAction(liveState + "", currentRoomId);
    }
}
