/*
 * Dagger factory that builds a new PlayerLogger on each get, with a reporter fetched from the
 * provider at that moment.
 */
package com.selterel.tga.clean.liveroom.player;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see PlayerLogger
 */
public final class PlayerLoggerFactory implements Factory<PlayerLogger> {
    private final Provider<com.selterel.basedomain.biz.logger.PlayerLogger> loggerProvider;

    public PlayerLoggerFactory(Provider<com.selterel.basedomain.biz.logger.PlayerLogger> loggerProvider) {
        // Only checked when Java assertions are enabled; otherwise a null provider fails later in
        // newInstance.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
    }

    public static Factory<PlayerLogger> create(Provider<com.selterel.basedomain.biz.logger.PlayerLogger> loggerProvider) {
        return new PlayerLoggerFactory( loggerProvider);
    }

    public PlayerLogger newInstance() {
        return new PlayerLogger( loggerProvider.get());
    }

    @Override
    public PlayerLogger get() {
        return newInstance();
    }
}
