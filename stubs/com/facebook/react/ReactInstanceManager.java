/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: the instance manager creates the React context (with its packages' native modules) and
 * forwards the host activity's lifecycle; with no script to handle it, a back press goes straight to
 * the activity's default handler.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Context appContext;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private ReactApplicationContext currentContext;
    private boolean startedCreating;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Context appContext, List<ReactPackage> packages, String jsBundleFile) {
        this.appContext = appContext;
        this.packages = packages;
        this.jsBundleFile = jsBundleFile;
    }

    public String getJSBundleFile() {
        return jsBundleFile;
    }

    public boolean hasStartedCreatingInitialContext() {
        return startedCreating;
    }

    /**
     * This runs at once on the calling thread and calls the listeners before it returns, where
     * React Native builds the context on a background thread and reports it later; a second call
     * is ignored here.
     */
    public void createReactContextInBackground() {
        if (startedCreating) {
            return;
        }
        startedCreating = true;
        ReactApplicationContext context = new ReactApplicationContext(appContext);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.addNativeModule(module);
            }
            reactPackage.createViewManagers(context);
        }
        currentContext = context;
        for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            listener.onReactContextInitialized(context);
        }
    }

    public ReactContext getCurrentReactContext() {
        return currentContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        if (currentContext != null) {
            currentContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        if (currentContext != null) {
            currentContext.onHostPause();
        }
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /**
     * Empty body in this stub, unlike React Native, which hands results to the context's
     * activity-event listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void showDevOptionsDialog() {
    }

    void destroy() {
        if (currentContext != null) {
            currentContext.onHostDestroy();
            currentContext = null;
        }
        startedCreating = false;
    }
}
