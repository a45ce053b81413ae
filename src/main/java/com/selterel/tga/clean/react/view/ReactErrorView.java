/*
 * Supplies the app's error layout to React Native as PluErrorView; each instance is a new
 * inflation of R.layout.error and takes no props.
 */
package com.selterel.tga.clean.react.view;

import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selterel.tga.R;

public class ReactErrorView extends SimpleViewManager<View> {
    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
//        ------ error layout --------
        View errorView = LayoutInflater.from(reactContext).inflate(R.layout.error, null);
        // Inflated with a null parent, so layout attributes on the XML root are ignored and React
        // Native sizes the view.
        return errorView;
    }

    @Override
    public String getName() {
        return "PluErrorView";
    }
}
