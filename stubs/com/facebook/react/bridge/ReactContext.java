/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: the context of a running page: it holds the native modules and the host activity and tells
 * the lifecycle listeners; script modules it hands out drop their calls, since no script runs.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final List<LifecycleEventListener> lifecycleListeners = new ArrayList<>();
    private final Map<Class<?>, NativeModule> nativeModules = new HashMap<>();
    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * A listener added after resume is not called at once, unlike React Native.
     */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.add(listener);
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getClass(), module);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        NativeModule module = nativeModules.get(moduleInterface);
        if (module == null) {
            try {
                module = moduleInterface.getConstructor(ReactApplicationContext.class)
                        .newInstance(this instanceof ReactApplicationContext ? this : new ReactApplicationContext(this));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No native module " + moduleInterface.getName(), e);
            }
            nativeModules.put(moduleInterface, module);
        }
        return (T) module;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }
}
