package com.selterel.tga.clean.react.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.tga.R;

/**
 * Empty-state view whose message can be set from JS.
 */
public class ReactNoDataView extends SimpleViewManager<View> {

    private String emptyText = "没有任何数据";
    /**
     * Holds only the latest created view; with several instances, text updates go to the newest
     * one.
     */
    private TextView tvErrorMsg;
    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
//        ------ empty layout --------
        View emptyView = LayoutInflater.from(reactContext).inflate(R.layout.list_empty, null);
        tvErrorMsg = (TextView) emptyView.findViewById(R.id.tvErrorMsg);


        return emptyView;
    }

    @Override
    public String getName() {
        return "RCTNoDataView";
    }

    @ReactProp(name = "emptyText")
    public void setEmptyText(View emptyView, String emptyText) {
        this.emptyText = emptyText;

    }

    @Override
    protected void onAfterUpdateTransaction(View view) {
        super.onAfterUpdateTransaction(view);
       // Sets the stored text, or the default if the prop was never set.
       tvErrorMsg.setText(emptyText);
    }
}
