package com.selterel.tga.clean.sportsroom;

import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;

import dagger.internal.Factory;

public final class SportsRoomModuleProvideFactory implements Factory<SportRoomUseCase> {
    private final SportsRoomModule module;

    public SportsRoomModuleProvideFactory(SportsRoomModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<SportRoomUseCase> create(SportsRoomModule module) {
        return new SportsRoomModuleProvideFactory(module);
    }

    /**
     * Returns an instance of the given {@code @Provides} method. <p>
     * This method must not return null.
     *
     * @throws NullPointerException if the {@code @Provides} method returns null.
     */
    @Override
    public SportRoomUseCase get() {
        return provide();
    }

    public SportRoomUseCase provide() {
        // The module always returns its own field, which is set in the constructor.
        SportRoomUseCase provided = module.provideSportRoom();
        // A null from a @Provides method is rejected here rather than passed on to the caller.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
