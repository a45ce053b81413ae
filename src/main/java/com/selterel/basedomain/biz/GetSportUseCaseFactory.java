/*
 * Produces NickNamePriceUseCase objects from a UserService provider. Each get call constructs a
 * new one and runs member injection on it before returning it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The class name differs from the type it builds: both get and create hand out
 * NickNamePriceUseCase.
 */
public final class GetSportUseCaseFactory implements Factory<NickNamePriceUseCase> {
  private final MembersInjector<NickNamePriceUseCase> membersInjector;
  
  private final Provider<UserService> commonRepository;
  
  public GetSportUseCaseFactory(MembersInjector<NickNamePriceUseCase> membersInjector, Provider<UserService> commonRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert commonRepository != null;
    this.commonRepository = commonRepository;
  }
  
  @Override
  public NickNamePriceUseCase get() {
    NickNamePriceUseCase instance = new NickNamePriceUseCase(commonRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<NickNamePriceUseCase> create(MembersInjector<NickNamePriceUseCase> membersInjector, Provider<UserService> commonRepository) {  
    return new GetSportUseCaseFactory(membersInjector, commonRepository);
  }
}
