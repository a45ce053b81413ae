/*
 * Exposes a native title bar to React Native as the "ReactTitleBarView" component. Each instance
 * is inflated from a layout, and its title follows the "title" prop. A tap on its left control is
 * sent to JavaScript as a direct "onClickBack" event tagged with the view's React id.
 */
package com.selterel.tga.clean.react.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.SystemClock;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.tga.R;
import com.selterel.tga.clean.react.event.ClickBackEvent;
import com.selterel.views.TitleBarView;

import java.util.Map;

public class ReactTitleBarView extends SimpleViewManager<TitleBarView> {
    @Override
    public String getName() {
        return "ReactTitleBarView";
    }

    @Override
    protected TitleBarView createViewInstance(ThemedReactContext reactContext) {
        // Inflated with a null parent, so the layout's root is returned directly and must be a
        // TitleBarView or the cast fails.
        return (TitleBarView) LayoutInflater.from(reactContext).inflate(R.layout.react_title_barview,null);
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final TitleBarView view) {
        super.addEventEmitters(reactContext, view);
        view.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries this view's tag, so React routes it to the matching
                // component's handler.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new ClickBackEvent(view.getId(),SystemClock.nanoTime()));
            }
        });
    }

    @ReactProp(name = "title")
    public void setTitle(TitleBarView titleBarView, String title) {
        // A null or empty title leaves the text already shown, so clearing the prop does not blank
        // the bar.
        if(!TextUtils.isEmpty(title)) {
            titleBarView.setTitleText(title);
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the direct event "onClickBack" to the JavaScript prop of the same name.
        return MapBuilder.<String, Object>builder()
                .put("onClickBack", MapBuilder.of("registrationName", "onClickBack"))
                .build();
    }
}
