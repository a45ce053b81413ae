/*
 * Bundles the account cache, a Context and four lifecycle sources (service, activity, fragment and
 * layout) into one holder. Use cases can take a single parameter and pick the pieces they need
 * through getters. Fields are set once in the constructor and have no setters. Nothing is checked
 * for null, so a getter returns null if the caller passed null.
 */
package com.selterel.tga.clean.d.usecase;

import android.content.Context;

import com.selterel.tga.clean.rx.lifecycle.LayoutLifecycle;
import com.selterel.tga.clean.rx.lifecycle.ServiceLifecycle;
import com.selterel.tga.data.cache.AccountCache;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class ActivityDeps {
    private AccountCache accountCache;
    private Context context;
    private ServiceLifecycle lifecycleHelper;

    private ActivityLifecycleProvider lifecycleProvider;

    private FragmentLifecycleProvider lifecycleEvents;

    private LayoutLifecycle lifecycleBinder;

    /**
     * The parameter order (cache, context, fragment, activity, layout, service) differs from the
     * field order, so match arguments by type when calling.
     */
    public ActivityDeps(AccountCache accountCache, Context context, FragmentLifecycleProvider lifecycleEvents, ActivityLifecycleProvider lifecycleProvider, LayoutLifecycle lifecycleBinder, ServiceLifecycle lifecycleHelper) {
        this.accountCache = accountCache;
        this.context = context;
        this.lifecycleHelper = lifecycleHelper;
        this.lifecycleProvider = lifecycleProvider;
        this.lifecycleEvents = lifecycleEvents;
        this.lifecycleBinder = lifecycleBinder;
    }

    public AccountCache getAccountCache() {
        return accountCache;
    }

    public ServiceLifecycle getLifecycleHelper() {
        return lifecycleHelper;
    }

    public ActivityLifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    public FragmentLifecycleProvider getLifecycleEvents() {
        return lifecycleEvents;
    }

    public LayoutLifecycle getLifecycleBinder() {
        return lifecycleBinder;
    }

    public Context getContext() {
        return context;
    }
}
