/*
 * Factory that builds a new DefinitionPresenter on every get(). It takes the current values from
 * the two providers, calls the constructor, then runs the members injector on the new instance.
 * Nothing is cached, so each call returns a separate presenter with its own field injection.
 */
package com.selterel.tga.clean.liveroom.view;

import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefinitionPresenterFactory implements Factory<DefinitionPresenter> {
    private final MembersInjector<DefinitionPresenter> membersInjector;

    private final Provider<ActivityDeps> dataSourceProvider;

    private final Provider<PlayerConfigManager> playerConfigProvider;

    public DefinitionPresenterFactory(MembersInjector<DefinitionPresenter> membersInjector,
                                      Provider<ActivityDeps> dataSourceProvider, Provider<PlayerConfigManager> playerConfigProvider) {
        // These checks run only when JVM assertions are enabled; otherwise the arguments are
        // stored as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert playerConfigProvider != null;
        this.playerConfigProvider = playerConfigProvider;
    }

    public static Factory<DefinitionPresenter> create(
            MembersInjector<DefinitionPresenter> membersInjector,
            Provider<ActivityDeps> dataSourceProvider, Provider<PlayerConfigManager> playerConfigProvider) {
        return new DefinitionPresenterFactory(
                membersInjector, dataSourceProvider, playerConfigProvider);
    }

    /**
     * Constructor injection has to come first because injectMembers works on an existing instance;
     * providers are read at build time, not when the factory is created.
     */
    public DefinitionPresenter newPresenter() {
        DefinitionPresenter instance =
                new DefinitionPresenter(dataSourceProvider.get(), playerConfigProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public DefinitionPresenter get() {
        // Delegates so that get() and newPresenter() share one build path.
        return newPresenter();
    }
}
