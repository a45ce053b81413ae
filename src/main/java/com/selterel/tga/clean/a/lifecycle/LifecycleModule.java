/*
 * Registers the two lifecycle actions with the ActionProvider under the names activity_lifecycle
 * and fragment_lifecycle.
 */
package com.selterel.tga.clean.a.lifecycle;

import com.selterel.tga.core.ActionProvider;

public class LifecycleModule extends ActionProvider {
    @Override
    public void registerActions() {
        registerAction("activity_lifecycle",new ActivityLifecycleAction());
        registerAction("fragment_lifecycle",new FragmentLifecycleAction());
    }
}
