/*
 * Supplies an AbstractLiveMediaPlayerView with its dependencies through Dagger's MembersInjector
 * contract. The constructor, or the static create factory, stores one injector for the
 * RelativeLayout supertype and three Providers. injectMembers routes to injectFields, which first
 * runs the supertype injector and then fills liveDataSource, accountCache and playerConfig from
 * the providers. A fresh get() is made on every injection, so whether instances are shared depends
 * on how each Provider is scoped.
 */
package com.selterel.tga.clean.liveroom.base;

import android.widget.RelativeLayout;

import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.tga.clean.liveroom.player.PlayerLogger;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractLiveMediaPlayerViewInjector implements MembersInjector<AbstractLiveMediaPlayerView> {
  private final MembersInjector<RelativeLayout> rootViewInjector;
  private final Provider<PlayerLogger> liveRoomProvider;
  private final Provider<AccountCache> accountCacheProvider;
  private final Provider<PlayerConfigManager> playerConfigProvider;

  public AbstractLiveMediaPlayerViewInjector(
      MembersInjector<RelativeLayout> rootViewInjector,
      Provider<PlayerLogger> liveRoomProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<PlayerConfigManager> playerConfigProvider) {
    // These assertions run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and later fails as a NullPointerException inside injectFields.
    assert rootViewInjector != null;
    this.rootViewInjector = rootViewInjector;
    assert liveRoomProvider != null;
    this.liveRoomProvider = liveRoomProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert playerConfigProvider != null;
    this.playerConfigProvider = playerConfigProvider;
  }

  public static MembersInjector<AbstractLiveMediaPlayerView> create(
      MembersInjector<RelativeLayout> rootViewInjector,
      Provider<PlayerLogger> liveRoomProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<PlayerConfigManager> playerConfigProvider) {
    return new AbstractLiveMediaPlayerViewInjector(rootViewInjector, liveRoomProvider, accountCacheProvider, playerConfigProvider);
  }

  @Override
  public void injectMembers(AbstractLiveMediaPlayerView instance) {
    injectFields(instance);
  }

  public void injectFields(AbstractLiveMediaPlayerView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go in first, so the three fields below are written last.
    rootViewInjector.injectMembers(instance);
    instance.liveDataSource = liveRoomProvider.get();
    instance.accountCache = accountCacheProvider.get();
    instance.playerConfig = playerConfigProvider.get();
  }
}
