/*
 * Exposes PickerLayout to React Native as AndroidPickerLayout: every view instance is a fresh
 * PickerLayout, and the selectedYearMonthTitle prop is forwarded unchanged to it.
 */
package com.selterel.tga.clean.react.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class AndroidPickerDialogView extends SimpleViewManager<PickerLayout> {
    @Override
    protected PickerLayout createViewInstance(ThemedReactContext reactContext) {
        return new PickerLayout(reactContext);
    }

    @Override
    public String getName() {
        return "AndroidPickerLayout";
    }

    /**
     * React Native calls this whenever the prop changes, including with null when the prop is
     * removed.
     */
    @ReactProp(name = "selectedYearMonthTitle")
    public void setSelectedYearMonth(PickerLayout pickerLayout, String selectedYearMonth){
        pickerLayout.setmSelectedYearMonthTitle(selectedYearMonth);
    }
}
