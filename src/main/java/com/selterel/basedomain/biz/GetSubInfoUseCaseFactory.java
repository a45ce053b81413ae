/*
 * Builds GetSubInfoUseCase objects from a SocialService provider. get constructs each one, then
 * passes it to the members injector before returning it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetSubInfoUseCaseFactory implements Factory<GetSubInfoUseCase> {
  private final MembersInjector<GetSubInfoUseCase> membersInjector;
  
  private final Provider<SocialService> subRepository;
  
  public GetSubInfoUseCaseFactory(MembersInjector<GetSubInfoUseCase> membersInjector, Provider<SocialService> subRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert subRepository != null;
    this.subRepository = subRepository;
  }
  
  @Override
  public GetSubInfoUseCase get() {
    // A new use case is created on every call, and this factory caches nothing.
    GetSubInfoUseCase instance = new GetSubInfoUseCase(subRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetSubInfoUseCase> create(MembersInjector<GetSubInfoUseCase> membersInjector, Provider<SocialService> subRepository) {  
    return new GetSubInfoUseCaseFactory(membersInjector, subRepository);
  }
}
