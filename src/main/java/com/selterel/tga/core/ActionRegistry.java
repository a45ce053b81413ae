/*
 * Named table of Actions for one module. Subclasses fill it in registerActions, which the
 * constructor calls, and EventReporter looks actions up in it by name.
 */
package com.selterel.tga.core;

import com.selterel.tga.core.action.Action;

import java.util.HashMap;
import java.util.Map;

public abstract class ActionRegistry {

    private Map<String, Action> actions = new HashMap<String, Action>();

    public ActionRegistry() {
        registerActions();
    }

    public Action getAction(String name) {
        return actions.get(name);
    }

    public abstract void registerActions();

    public void registerAction(String name, Action action) {
        // Registering the same name again replaces the earlier action.
        actions.put(name, action);
    }

    public Map<String, Action> getActions() {
        return actions;
    }
}
