/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: a package lists the native modules and view managers a React context gets.
 */
package com.facebook.react;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<Class<? extends JavaScriptModule>> createJSModules();

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
