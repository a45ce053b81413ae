/*
 * Activity-scoped Dagger subcomponent, created without a module by
 * AppComponent2.mediaPlayerComponent(), that injects the @Inject members of the two media player
 * view types.
 */
package com.selterel.tga.clean.component;

import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerView;
import com.selterel.tga.clean.sportsroom.view.SportsLiveMediaPlayerView;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface MediaPlayerComponent extends BaseComponent{

    void inject(LiveMediaPlayerView playerView);

    void inject(SportsLiveMediaPlayerView playerView);

}
