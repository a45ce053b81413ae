/*
 * Dagger module that holds the Context given at construction and exposes it under the ContextLevel
 * qualifier. It also binds PlayerView to the PlayerPresenter it receives.
 */
package com.selterel.tga.clean.e.module;

import android.content.Context;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.tga.clean.player.PlayerPresenter;
import com.selterel.tga.clean.player.PlayerView;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {
    private Context context;

    public ContextModule(Context context){
        this.context = context;
    }

    /**
     * Returns the same stored Context each time; the qualifier keeps this binding apart from any
     * other Context binding.
     */
    @ContextLevel
    @Provides
    public Context provideContext(){
        return context;
    }
    @Provides
    public PlayerView provideBinding(PlayerPresenter presenter){
        return presenter;
    }
}
