/*
 * Dagger module for layout-level bindings, built from a LayoutLifecycle and a Context supplied by
 * the caller rather than cast from a lifecycle provider. It exposes the stored Context, a
 * LoginLauncher that opens login through AppNavigator, and an ActivityDeps carrying the
 * LayoutLifecycle.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;

import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.LayoutScope;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.rx.lifecycle.LayoutLifecycle;
import com.selterel.tga.data.cache.AccountCache;

import dagger.Module;
import dagger.Provides;

@Module
public class LayoutModule {

    private LayoutLifecycle lifecycleProvider;
    private Context context;

    public LayoutModule(LayoutLifecycle lifecycleProvider, Context context) {
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
    }

    @ContextLevel
    @LayoutScope
    @Provides
    Context provideContext() {
        return context;
    }

    @LayoutScope
    @Provides
    public LoginLauncher provideUserLogin(@ContextLevel final Context context, AccountEventHandler handler, final AppNavigator navigator) {
        return new LoginLauncher(handler) {
            @Override
            public void login() {
                navigator.gotoLogin(context, false);
            }
        };
    }

    @LayoutScope
    @Provides
    ActivityDeps provideAccountPresenter(AccountCache cache) {
        return new ActivityDeps(cache, context, null, null, lifecycleProvider, null);
    }

}
