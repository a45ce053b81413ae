/*
 * Dagger factory that builds a CountdownPresenter. get() first constructs it with the ActivityDeps
 * from the provider, then runs the members injector on it, so constructor injection comes before
 * field and method injection. Each get() call creates a new instance; create is the static entry
 * point for building the factory.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountdownPresenterFactory implements Factory<CountdownPresenter> {
    private final MembersInjector<CountdownPresenter> membersInjector;

    private final Provider<ActivityDeps> presenterProvider;

    public CountdownPresenterFactory(
            MembersInjector<CountdownPresenter> membersInjector,
            Provider<ActivityDeps> presenterProvider) {
        // These asserts only run when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public CountdownPresenter get() {
        CountdownPresenter instance = new CountdownPresenter(presenterProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CountdownPresenter> create(
            MembersInjector<CountdownPresenter> membersInjector,
            Provider<ActivityDeps> presenterProvider) {
        return new CountdownPresenterFactory(membersInjector, presenterProvider);
    }
}
