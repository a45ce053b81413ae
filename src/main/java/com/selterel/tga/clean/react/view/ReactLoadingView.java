/*
 * Supplies the app's loading layout to React Native as RCTLoadingView; each instance is a fresh
 * inflation of R.layout.loading with a null parent and no props.
 */
package com.selterel.tga.clean.react.view;

import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selterel.tga.R;

public class ReactLoadingView extends SimpleViewManager<View> {
    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
//        ------ loading layout --------
        View loadingView = LayoutInflater.from(reactContext).inflate(R.layout.loading, null);
        return loadingView;
    }

    @Override
    public String getName() {
        return "RCTLoadingView";
    }
}
