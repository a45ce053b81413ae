/*
 * Dagger factory that builds a new PlayerPresenter on each get() from four providers. Each call
 * asks the loader and orientation providers for an instance, so presenters share a loader or
 * controller only if those providers return the same object.
 */
package com.selterel.tga.clean.player;

import android.content.Context;

import com.selterel.tga.clean.liveroom.player.PlayerLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenterFactory implements Factory<PlayerPresenter> {

    private final Provider<Context> contextProvider;

    private final Provider<PlayerLogger> roomLoggerProvider;

    private final Provider<LiveUrlLoader> loaderProvider;

    private final Provider<OrientationController> orientationProvider;

    public PlayerPresenterFactory(
            Provider<Context> contextProvider,
            Provider<PlayerLogger> roomLoggerProvider,
            Provider<LiveUrlLoader> loaderProvider,
            Provider<OrientationController> orientationProvider) {
        // These asserts only run with JVM assertions enabled; otherwise a null provider fails at
        // get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert roomLoggerProvider != null;
        this.roomLoggerProvider = roomLoggerProvider;
        assert loaderProvider != null;
        this.loaderProvider = loaderProvider;
        assert orientationProvider != null;
        this.orientationProvider = orientationProvider;
    }

    public static Factory<PlayerPresenter> create(
            Provider<Context> contextProvider,
            Provider<PlayerLogger> roomLoggerProvider,
            Provider<LiveUrlLoader> loaderProvider,
            Provider<OrientationController> orientationProvider) {
        return new PlayerPresenterFactory(
                contextProvider, roomLoggerProvider, loaderProvider, orientationProvider);
    }


    /**
     * Arguments follow the constructor order: context, logger, loader, orientation controller.
     */
    @Override
    public PlayerPresenter get() {
        return new PlayerPresenter(
                contextProvider.get(),
                roomLoggerProvider.get(),
                loaderProvider.get(),
                orientationProvider.get());
    }
}
