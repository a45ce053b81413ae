/*
 * Supplies GetSportRoomInfoUseCase instances built from a UserService provider and a
 * StringListService provider. Each get call reads one value from each and passes them to the
 * constructor in that order. Only then does it run member injection on the new instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.StringListService;
import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetSportRoomInfoUseCaseFactory implements Factory<GetSportRoomInfoUseCase> {
  private final MembersInjector<GetSportRoomInfoUseCase> membersInjector;
  
  private final Provider<UserService> commonRepository;
  
  private final Provider<StringListService> sportRoomRepository;
  
  public GetSportRoomInfoUseCaseFactory(MembersInjector<GetSportRoomInfoUseCase> membersInjector, Provider<UserService> commonRepository, Provider<StringListService> sportRoomRepository) {
    // The assertions guard against null only when enabled at run time. The fields are final, so
    // this constructor is the only place they are set.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert commonRepository != null;
    this.commonRepository = commonRepository;
    assert sportRoomRepository != null;
    this.sportRoomRepository = sportRoomRepository;
  }
  
  @Override
  public GetSportRoomInfoUseCase get() {
    GetSportRoomInfoUseCase instance = new GetSportRoomInfoUseCase(commonRepository.get(), sportRoomRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  /**
   * Equivalent to calling the constructor, with the result typed as the Factory interface.
   */
  public static Factory<GetSportRoomInfoUseCase> create(MembersInjector<GetSportRoomInfoUseCase> membersInjector, Provider<UserService> commonRepository, Provider<StringListService> sportRoomRepository) {  
    return new GetSportRoomInfoUseCaseFactory(membersInjector, commonRepository, sportRoomRepository);
  }
}
