package com.selterel.tga.core;

/**
 * A BaseModule whose registration step is registerActions, where it adds its providers and
 * actions to the router.
 */
public class ModuleInitializer extends BaseModule {

    @Override
    public void register() {
        // Subclasses override registerActions rather than register.
        registerActions();
    }

    public void registerActions() {
    }
}
