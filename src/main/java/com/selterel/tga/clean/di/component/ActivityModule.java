/*
 * Dagger module for activity-level bindings, built around one ActivityLifecycleProvider that must
 * also be a FragmentActivity. It supplies that activity as the @ContextLevel Context, a
 * LoginLauncher whose login() opens login through AppNavigator, and an ActivityDeps wrapping the
 * AccountCache. The Activity*Factory classes call these methods on each get().
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.cache.AccountCache;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private ActivityLifecycleProvider provider;

    public ActivityModule(ActivityLifecycleProvider provider) {
        this.provider = provider;
    }

    @ContextLevel
    @ActivityScope
    @Provides
    Context provideContext() {
        // Throws ClassCastException if the provider given to the constructor is not a
        // FragmentActivity; provideAccountPresenter makes the same cast.
        return (FragmentActivity) provider;
    }

    @ActivityScope
    @Provides
    public LoginLauncher provideUserLogin(@ContextLevel final Context context, AccountEventHandler handler, final AppNavigator navigator) {
        return new LoginLauncher(handler) {
            @Override
            public void login() {
                navigator.gotoLogin(context, false);
            }
        };
    }

    @ActivityScope
    @Provides
    ActivityDeps provideAccountPresenter(AccountCache cache) {
        return new ActivityDeps(cache, (FragmentActivity) provider, null, provider, null, null);
    }

}
