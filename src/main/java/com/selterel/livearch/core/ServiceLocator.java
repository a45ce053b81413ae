/*
 * Hands out model objects by type. getService asks the registered factories in the order they were
 * added and records the first answer for each type in a map. The singleton always starts with
 * DefaultServiceProvider, and addProvider appends further factories after it.
 */
package com.selterel.livearch.core;

import android.support.annotation.Nullable;

import com.selterel.livearch.presenter2.ModelFactory;
import com.selterel.livearch.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceLocator {

    private List<ModelFactory> providers;
    private Map<Class<? extends Presenter>, Presenter> services;
    private static ServiceLocator instance;

    private ServiceLocator() {
        providers = new ArrayList<>();
        services = new HashMap<>();
        addProvider(new DefaultServiceProvider());
    }

    public static final ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }

        return instance;
    }


    /**
     * Keeps the first value stored for a type, even a null one, and returns false without
     * overwriting on a repeat.
     */
    private boolean putService(Class<? extends Presenter> type, Presenter service) {
        if (services.containsKey(type)) {
            return false;
        }

        services.put(type, service);
        return true;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Presenter> T getService(Class<T> type) {

        Presenter result = services.get(type);

        // The stored entry is only a starting value: since a provider is always registered, this
        // loop replaces it with the first non-null factory result, or with null if no factory
        // answers.
        for (ModelFactory provider : providers) {
            if (provider == null) {
                continue;
            }

            result = provider.getModel(type);
            if (result != null) {
                break;
            }
        }

        putService(type, result);

        return (T) result;
    }


    public void addProvider(ModelFactory factory) {
        if (factory != null) {
            providers.add(factory);
        }
    }


}
