/*
 * Registers the app's native modules and view managers with React Native. The ApiClient given to
 * the constructor goes only to ReactNetManager, and the other modules receive just the React
 * context. Each call to createNativeModules or createViewManagers builds new instances, and the
 * package declares no JavaScript modules.
 */
package com.selterel.tga.clean.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.tga.clean.react.module.ReactEventManager;
import com.selterel.tga.clean.react.module.ReactLogManager;
import com.selterel.tga.clean.react.module.ReactNavigatorManager;
import com.selterel.tga.clean.react.module.ReactNetManager;
import com.selterel.tga.clean.react.module.ReactTitleManager;
import com.selterel.tga.clean.react.module.ReactToastManager;
import com.selterel.tga.clean.react.module.ReactTransferManager;
import com.selterel.tga.clean.react.module.SubscribeActionModule;
import com.selterel.tga.clean.react.view.AndroidPickerDialogView;
import com.selterel.tga.clean.react.view.ReactErrorView;
import com.selterel.tga.clean.react.view.ReactImageView;
import com.selterel.tga.clean.react.view.ReactLevelView;
import com.selterel.tga.clean.react.view.ReactLoadingView;
import com.selterel.tga.clean.react.view.ReactNoDataView;
import com.selterel.tga.clean.react.view.ReactTextView;
import com.selterel.tga.clean.react.view.ReactTitleBarView;
import com.selterel.tga.clean.react.view.ptr.ReactPtrLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SelteRelReactPackage implements ReactPackage {
    /**
     * Kept so that every module list built later can hand the same client to ReactNetManager.
     */
    private ApiClient netClient;


    @Inject
    public SelteRelReactPackage(ApiClient netClient) {
        this.netClient = netClient;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list with new module objects is built on each call, and each module is bound to
        // the context passed in. No module is shared between two contexts.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactToastManager(reactContext));
        modules.add(new ReactLogManager(reactContext));
        modules.add(new ReactNetManager(reactContext, netClient));
        modules.add(new ReactNavigatorManager(reactContext));
        modules.add(new SubscribeActionModule(reactContext));
        modules.add(new ReactTransferManager(reactContext));
        modules.add(new ReactEventManager(reactContext));
        modules.add(new ReactTitleManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call returns new view manager objects. ReactPtrLayout is registered here and also
        // holds the static offset that ReactNativeActivity resets to -1 when a page is destroyed.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactLoadingView());
        viewManagers.add(new ReactPtrLayout());
        viewManagers.add(new ReactImageView());
        viewManagers.add(new ReactErrorView());
        viewManagers.add(new ReactLevelView());
        viewManagers.add(new ReactTextView());
        viewManagers.add(new ReactNoDataView());
        viewManagers.add(new AndroidPickerDialogView());
        viewManagers.add(new ReactTitleBarView());
        return viewManagers;
    }
}
