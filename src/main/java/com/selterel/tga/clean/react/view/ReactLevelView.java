/*
 * Exposes LevelView to React Native as ReactPluLevelView. The levelType and levelNum setters store
 * values per view in weak maps, and onAfterUpdateTransaction combines them with the defaults and
 * calls setLevel once per update.
 */
package com.selterel.tga.clean.react.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.views.level.LevelView;

import java.util.Map;
import java.util.WeakHashMap;

public class ReactLevelView extends SimpleViewManager<LevelView> {

    /**
     * Default values, used for a LevelView until its own props are set.
     */
    private String levelType = "anchor";
    private int levelNum = 1;

    /**
     * Weak keys let an entry vanish once its view is no longer referenced elsewhere.
     */
    private final Map<LevelView, String> levelTypes = new WeakHashMap<>();
    private final Map<LevelView, Integer> levelNums = new WeakHashMap<>();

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
        levelTypes.put(levelView, levelType);
    }

    @ReactProp(name = "levelNum")
    public void setLevelNum(LevelView levelView, int levelNum) {
        levelNums.put(levelView, levelNum);
    }

    @Override
    protected void onAfterUpdateTransaction(LevelView view) {
        super.onAfterUpdateTransaction(view);
        // Example: a view that only received levelNum 5 gets setLevel("anchor", 5); a null type
        // stored on purpose is passed on as null, because containsKey is used instead of a null
        // check.
        String type = levelTypes.containsKey(view) ? levelTypes.get(view) : levelType;
        Integer num = levelNums.get(view);
        view.setLevel(type, num != null ? num : levelNum);
    }
}
