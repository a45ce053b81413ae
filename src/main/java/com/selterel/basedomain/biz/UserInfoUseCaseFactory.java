/*
 * Builds UserInfoUseCase objects from a UserService provider and a LocalStorageService provider.
 * Each get call reads both, constructs the use case, and then runs member injection on it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserInfoUseCaseFactory implements Factory<UserInfoUseCase> {
  private final MembersInjector<UserInfoUseCase> membersInjector;
  
  private final Provider<UserService> commonRepository;
  
  private final Provider<LocalStorageService> userRepository;
  
  public UserInfoUseCaseFactory(MembersInjector<UserInfoUseCase> membersInjector, Provider<UserService> commonRepository, Provider<LocalStorageService> userRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert commonRepository != null;
    this.commonRepository = commonRepository;
    assert userRepository != null;
    this.userRepository = userRepository;
  }
  
  @Override
  public UserInfoUseCase get() {
    // The UserService goes first and the LocalStorageService second, matching the constructor,
    // which passes the storage service to BaseUseCase.
    UserInfoUseCase instance = new UserInfoUseCase(commonRepository.get(), userRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<UserInfoUseCase> create(MembersInjector<UserInfoUseCase> membersInjector, Provider<UserService> commonRepository, Provider<LocalStorageService> userRepository) {  
    return new UserInfoUseCaseFactory(membersInjector, commonRepository, userRepository);
  }
}
