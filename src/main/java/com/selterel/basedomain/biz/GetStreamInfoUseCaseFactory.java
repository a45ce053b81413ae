/*
 * Creates GetStreamInfoUseCase instances from a RoomLiveService provider. It constructs one per
 * get call and applies member injection to it afterwards.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomLiveService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetStreamInfoUseCaseFactory implements Factory<GetStreamInfoUseCase> {
  private final MembersInjector<GetStreamInfoUseCase> membersInjector;
  
  /**
   * Queried on every get call rather than once, so each use case receives whatever the provider
   * returns at that moment.
   */
  private final Provider<RoomLiveService> streamRepository;
  
  public GetStreamInfoUseCaseFactory(MembersInjector<GetStreamInfoUseCase> membersInjector, Provider<RoomLiveService> streamRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert streamRepository != null;
    this.streamRepository = streamRepository;
  }
  
  @Override
  public GetStreamInfoUseCase get() {
    GetStreamInfoUseCase instance = new GetStreamInfoUseCase(streamRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetStreamInfoUseCase> create(MembersInjector<GetStreamInfoUseCase> membersInjector, Provider<RoomLiveService> streamRepository) {  
    return new GetStreamInfoUseCaseFactory(membersInjector, streamRepository);
  }
}
