/*
 * Dagger factory for LiveRoomListUseCase; each get() pulls a HomeService from the provider, passes
 * it to the constructor and applies member injection to the new object before handing it out.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveRoomListUseCase_Factory implements Factory<LiveRoomListUseCase> {
  public LiveRoomListUseCase_Factory(MembersInjector<LiveRoomListUseCase> membersInjector,
                                           Provider<HomeService> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LiveRoomListUseCase get() {
    LiveRoomListUseCase instance = new LiveRoomListUseCase(provider.get());
    // Member injection works on the object just built, so it has to come after the constructor
    // call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LiveRoomListUseCase> create(
          MembersInjector<LiveRoomListUseCase> membersInjector,
          Provider<HomeService> provider) {
    return new LiveRoomListUseCase_Factory(membersInjector, provider);
  }

  private final MembersInjector<LiveRoomListUseCase> membersInjector;
  private final Provider<HomeService> provider;
}
