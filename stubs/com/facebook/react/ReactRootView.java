/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: the root view a page mounts into; starting an application creates the context if needed and
 * tells the listener that the view is attached.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public interface ReactRootViewEventListener {
        void onAttachedToReactInstance(ReactRootView rootView);
    }

    private ReactRootViewEventListener eventListener;
    private ReactInstanceManager reactInstanceManager;
    private String moduleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(ReactRootViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.moduleName = moduleName;
        this.appProperties = initialProperties;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        // Told at once here, unlike React Native, which waits for the context to be ready.
        if (eventListener != null) {
            eventListener.onAttachedToReactInstance(this);
        }
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
        appProperties = null;
        removeAllViews();
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
