/*
 * Dagger module for fragment-level bindings around a FragmentLifecycleProvider that must also be a
 * support Fragment; both methods cast it and read its current activity.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.FragmentScope;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.cache.AccountCache;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private FragmentLifecycleProvider provider;

    public FragmentModule(FragmentLifecycleProvider provider) {
        this.provider = provider;
    }

    @ContextLevel
    @FragmentScope
    @Provides
    Context provideContext() {
        return ((Fragment) provider).getActivity();
    }

    @FragmentScope
    @Provides
    ActivityDeps provideAccountPresenter(AccountCache cache) {
        // The provider fills the third constructor slot here, while ActivityModule passes null
        // there and puts its provider fourth; the activity is read at call time and may be null
        // before attach.
        return new ActivityDeps(cache, ((Fragment) provider).getActivity(), provider, null, null, null);
    }

}
