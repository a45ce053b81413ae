/*
 * Supplies the app's empty-list layout to React Native as RCTNoDataView, filling its tvErrorMsg
 * text with a default message that the emptyText prop can replace per view.
 */
package com.selterel.tga.clean.react.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.tga.R;

public class ReactNoDataView extends SimpleViewManager<View> {

    /**
     * Only read when a view is created; setEmptyText changes the view's text, never this field, so
     * every new view starts with this default.
     */
    private String emptyText = "没有任何数据";
    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
//        ------ empty layout --------
        View emptyView = LayoutInflater.from(reactContext).inflate(R.layout.list_empty, null);
        ((TextView) emptyView.findViewById(R.id.tvErrorMsg)).setText(emptyText);


        return emptyView;
    }

    @Override
    public String getName() {
        return "RCTNoDataView";
    }

    @ReactProp(name = "emptyText")
    public void setEmptyText(View emptyView, String emptyText) {
        ((TextView) emptyView.findViewById(R.id.tvErrorMsg)).setText(emptyText);

    }
}
