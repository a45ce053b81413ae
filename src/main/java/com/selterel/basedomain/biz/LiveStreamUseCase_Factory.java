package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomLiveService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new LiveStreamUseCase on each get(), then injecting its members.
 */
public final class LiveStreamUseCase_Factory implements Factory<LiveStreamUseCase> {
  private final MembersInjector<LiveStreamUseCase> membersInjector;
  private final Provider<RoomLiveService> roomLiveServiceProvider;

  public LiveStreamUseCase_Factory(MembersInjector<LiveStreamUseCase> membersInjector, Provider<RoomLiveService> roomLiveServiceProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider first shows up at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomLiveServiceProvider != null;
    this.roomLiveServiceProvider = roomLiveServiceProvider;
  }

  @Override
  public LiveStreamUseCase get() {
    // Each call builds a new instance and asks the provider once. Members are injected after the
    // constructor, so it cannot see them.
    LiveStreamUseCase instance = new LiveStreamUseCase(roomLiveServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LiveStreamUseCase> create(MembersInjector<LiveStreamUseCase> membersInjector, Provider<RoomLiveService> roomLiveServiceProvider) {
    return new LiveStreamUseCase_Factory(membersInjector, roomLiveServiceProvider);
  }
}
