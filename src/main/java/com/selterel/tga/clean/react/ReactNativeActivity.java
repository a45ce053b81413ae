/*
 * Hosts a React Native screen in an activity and renders the "SelteRelApp" component from the
 * SDK-wide ReactNativeHost, with initial props built by dataHelper from the page fields. initView
 * keeps a weak reference to the shared ReactInstanceManager, shows the loading view until a React
 * context is ready or the root view attaches, and sets up the title bar. Lifecycle, back, key,
 * intent and result callbacks go to the manager when the host has an instance. emitEvent,
 * emitEventWithUid and the title double-click send device events to JavaScript, and onDestroy
 * detaches this page and re-warms the host once no page of this class is left on the stack.
 */
package com.selterel.tga.clean.react;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.selterel.tga.R;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.react.view.ptr.ReactPtrLayout;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.views.TitleBarView;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.PrineRex;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PrineRex
public class ReactNativeActivity extends DaggerActiviy<ActivityInjector>
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private ReactRootView reactRootView;
    /**
     * Weak, so this activity does not keep the manager alive by itself, since the manager belongs
     * to the host that every instance of this activity shares. It is set in initView and repointed
     * in onDestroy after the host is cleared.
     */
    private WeakReference<ReactInstanceManager> reactInstanceManagerRef;
    private TitleBarView titleBarView;
    @Inject
    ReactUseCases useCases;
    @PrineRex
    String title;
    @PrineRex
    int type;
    @PrineRex
    GuardRoomInfo guardRoomInfo;
    @PrineRex
    int roomId;
    @PrineRex
    int tabPosition;
    @PrineRex
    boolean darkTitleBar;
    @Inject
    ReactPageParams dataHelper;
    @PrineRex
    boolean showTitleBar;
    private View loadingView;
    private PermissionListener permissionListener;
    private ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;


    @Override
    public void initComponent() {
        super.initComponent();
        // The component fills useCases and dataHelper, as ReactNativeActivity_MembersInjector
        // shows. The activity is then passed to InjectRegistry, which takes the @PrineRex-marked
        // fields.
        getSdkComponent().inject(this);
        InjectRegistry.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Sends eventName with a null payload to JavaScript listeners. If the manager has been
     * collected or no React context exists yet, the event is dropped, not queued.
     */
    public void emitEvent(String eventName) {
        if (reactInstanceManagerRef.get() == null) {
            return;
        }

        ReactContext reactContext = reactInstanceManagerRef.get().getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, null);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_react_native);
        reactRootView = (ReactRootView) findViewById(R.id.rv_main);
        loadingView = findViewById(R.id.loadingView);

        // A context may already be under way, for example one warmed up by an earlier onDestroy.
        // In that case the loading view is hidden at once, because a listener added afterwards may
        // never see that context report its initialization.
        reactInstanceManagerRef = new WeakReference<>(getReactNativeHost().getReactInstanceManager());
        if (reactInstanceManagerRef.get().hasStartedCreatingInitialContext()) {
            reactRootView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
        // This listener is added to the shared manager on every page and is removed from it in
        // onDestroy, so it does not outlive this activity.
        reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                reactRootView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        };
        reactInstanceManagerRef.get().addReactInstanceEventListener(reactInstanceEventListener);
        reactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
            @Override
            public void onAttachedToReactInstance(ReactRootView rootView) {
                reactRootView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
        // Zero or empty page values are skipped. For example, roomId 0 means setItemPage is never
        // called, and tabPosition 0 means setChildPage is never called.
        if (!ConnectivityUtils.isEmpty(guardRoomInfo)) {
            dataHelper.setGuardRoomInfo(guardRoomInfo);
        }
        if (roomId != 0) {
            dataHelper.setItemPage(roomId);
        }
        if (tabPosition != 0) {
            dataHelper.setChildPage(tabPosition);
        }

        // The module name must match the component that the JavaScript bundle registers. The
        // bundle from buildPageBundle(type) becomes that component's initial props.
        reactRootView.startReactApplication(reactInstanceManagerRef.get(),
                "SelteRelApp",
                dataHelper.buildPageBundle(type));
        titleBarView = (TitleBarView) findViewById(R.id.titleBar);

        if (!showTitleBar) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) reactRootView.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, titleBarView.getId());
            reactRootView.setLayoutParams(lp);
        }
        titleBarView.setCanDoubleClick(true);
        if (darkTitleBar) {
            titleBarView.setTileBarBackgroundColor(Color.WHITE);
        }

        if (!ConnectivityUtils.isEmpty(title)) {
            titleBarView.setTitleText(title);
        }
        titleBarView.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 15) {
                    EventReporter.reportExchangeBack();
                }
                finish();
            }
        });
    }

    /**
     * Works like emitEvent, but the payload is a map with one "uid" entry read from the account
     * cache held by useCases. The same checks for a missing manager or context apply.
     */
    public void emitEventWithUid(String eventName) {
        if (reactInstanceManagerRef.get() == null) {
            return;
        }

        ReactContext reactContext = reactInstanceManagerRef.get().getCurrentReactContext();
        if (reactContext != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("uid", useCases.getAccountCache().getUserAccount().getUid());
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, writableMap);
        }
    }

    public TitleBarView getTitleBarView() {
        return titleBarView;
    }

    public ReactUseCases getUseCases() {
        return useCases;
    }

    /**
     * React Native calls this when JavaScript leaves a back press unhandled. It calls
     * super.onBackPressed, not this.onBackPressed, because the override below would hand the press
     * straight back to the manager.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return type == 2 ? "uc_history" :
                type == 1 ? "MySubscribeActivity" :
                        type == 3 ? "recharge_details" :
                                type == 4 ? "VipActivity" :
                                        type == 15 ? "vchr_exchange" :
                                                super.getPageName();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forward below checks hasInstance first, so a callback never creates a manager just
        // to deliver an event.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactInstanceEventListener != null && reactInstanceManagerRef != null
                && reactInstanceManagerRef.get() != null) {
            reactInstanceManagerRef.get().removeReactInstanceEventListener(reactInstanceEventListener);
            reactInstanceEventListener = null;
        }
        if (reactRootView != null) {
            // Unmounting removes only this page's tree from the shared instance, which other open
            // pages may still use. The static pull-to-refresh offset is shared by all pages, so it
            // is reset to -1.
            reactRootView.unmountReactApplication();
            reactRootView = null;
            ReactPtrLayout.current_ptr_offset = -1;
        }
        // Once no other React page is open, reset the shared instance and warm up a new context.
        if (ActivityStack.hasActivityNamed(ReactNativeActivity.class.getSimpleName())) {
            Logger2.log("deal");
        } else {
            Logger2.log("clear");
            getReactNativeHost().clear();
            // After clear, getReactInstanceManager returns a new manager, so the reference is
            // moved to it. The start check avoids asking for a second background context when one
            // is already being created.
            reactInstanceManagerRef = new WeakReference<>(getReactNativeHost().getReactInstanceManager());
            if (!reactInstanceManagerRef.get().hasStartedCreatingInitialContext()) {
                reactInstanceManagerRef.get().createReactContextInBackground();
            }
        }
    }

    @Override
    public void onDoubleClickTitle() {
        super.onDoubleClickTitle();
        // The reference, the manager and the current context are checked in that order, so a
        // double tap before the context exists sends nothing.
        if (ConnectivityUtils.isEmpty(reactInstanceManagerRef)) {
            return;
        }
        if (ConnectivityUtils.isEmpty(reactInstanceManagerRef.get())) {
            return;
        }
        if (ConnectivityUtils.isEmpty(reactInstanceManagerRef.get().getCurrentReactContext())) {
            return;
        }
        reactInstanceManagerRef.get()
                .getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("double_click_title_event", null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance() && keyCode == KeyEvent.KEYCODE_MENU) {
            getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        // The listener is dropped only when it returns true. Otherwise it stays and also receives
        // later results.
        if (permissionListener != null &&
                permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getReactNativeHost().hasInstance()) {
            // The activity is passed both as host and as back-button handler, which is how
            // invokeDefaultOnBackPressed becomes the fallback for back presses that JavaScript
            // does not handle.
            getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabRefreshEvent(TabRefreshEvent event) {
        if (event.equals(String.valueOf(getInstanceId())) && event.isFinish()) {
            emitEvent("tab_refresh_event");
        }
    }

    protected ReactNativeHost getReactNativeHost() {
        return SelteRelSdk.getInstance().getReactNativeHost();
    }

    @TargetApi(23)
    @Override
    public void requestPermissions(final String[] permissions,
                                   final int requestCode,
                                   final PermissionListener listener) {
        // Only one pending listener is kept, so a second request replaces the first request's
        // listener before its result arrives.
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }
}
