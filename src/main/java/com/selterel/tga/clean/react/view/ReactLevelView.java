package com.selterel.tga.clean.react.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.views.level.LevelView;

/**
 * Level badge view for JS.
 */
public class ReactLevelView extends SimpleViewManager<LevelView> {

    /**
     * These values are fields of the manager, not of each view, so all LevelViews made by one
     * manager share the last props set.
     */
    private String levelType = "anchor";
    private int levelNum = 1;

    @Override
    protected LevelView createViewInstance(ThemedReactContext reactContext) {
        return new LevelView(reactContext);
    }

    @Override
    public String getName() {
        return "ReactPluLevelView";
    }

    @ReactProp(name = "levelType")
    public void setLevelType(LevelView levelView, String levelType) {
        this.levelType = levelType;
    }

    @ReactProp(name = "levelNum")
    public void setLevelNum(LevelView levelView, int levelNum) {
        this.levelNum = levelNum;
    }

    /**
     * Applies type and number together after a batch, so setting only one prop still redraws using
     * the other's stored value.
     */
    @Override
    protected void onAfterUpdateTransaction(LevelView view) {
        super.onAfterUpdateTransaction(view);
        view.setLevel(levelType, levelNum);
    }
}
