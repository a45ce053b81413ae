/*
 * Event describing a YiZhan state change, built through one of four constructors: by name alone,
 * by name with skipCheck, by name with visibility and skipCheck, or by selection with an entity.
 * Fields a constructor does not set keep their defaults: false for the booleans, and null for the
 * name and the entity. So an event from the last constructor returns a null name, and the
 * name-based ones return a null entity and false for getSelected.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.entity.YiZhanEntity;

public class YiZhanStateEvent {
    private String name;
    private boolean visible;
    private boolean selected;
    private YiZhanEntity yiZhan;

    private boolean skipCheck = false;

    public YiZhanStateEvent(String name){
        this.name = name;
    }

    public YiZhanStateEvent(String name, boolean skipCheck){
        this.name = name;
        this.skipCheck = skipCheck;
    }

    public YiZhanStateEvent(String name, boolean visible, boolean skipCheck){
        this.name = name;
        this.visible = visible;
        this.skipCheck = skipCheck;
    }

    public YiZhanStateEvent(boolean selected, YiZhanEntity yiZhan){
        this.selected = selected;
        this.yiZhan = yiZhan;
    }

    public String getName() {
        return name;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getSelected() {
        return selected;
    }

    public YiZhanEntity getYiZhan() {
        return yiZhan;
    }

    public boolean getSkipCheck() {
        return skipCheck;
    }
}
