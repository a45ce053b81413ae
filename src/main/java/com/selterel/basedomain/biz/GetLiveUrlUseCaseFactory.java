/*
 * Builds GetLiveUrlUseCase objects from four providers and a members injector. The constructor, or
 * the static create method, stores the providers. Each get call then takes one value from every
 * provider and passes them to the use case constructor in a fixed order. Only after that does it
 * run member injection on the new object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.TextProcessor;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetLiveUrlUseCaseFactory implements Factory<GetLiveUrlUseCase> {
  private final MembersInjector<GetLiveUrlUseCase> membersInjector;
  
  private final Provider<RoomLiveService> streamRepository;
  
  private final Provider<EntityMapper> entityMapper;
  
  private final Provider<TextProcessor> liveRepository;
  
  private final Provider<LocalStorageService> userRepository;
  
  public GetLiveUrlUseCaseFactory(MembersInjector<GetLiveUrlUseCase> membersInjector, Provider<RoomLiveService> streamRepository, Provider<EntityMapper> entityMapper, Provider<TextProcessor> liveRepository, Provider<LocalStorageService> userRepository) {
    // Java assert runs only when assertions are enabled at run time. With them off, a null
    // provider is stored here and fails later, at the first get call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert streamRepository != null;
    this.streamRepository = streamRepository;
    assert entityMapper != null;
    this.entityMapper = entityMapper;
    assert liveRepository != null;
    this.liveRepository = liveRepository;
    assert userRepository != null;
    this.userRepository = userRepository;
  }
  
  @Override
  public GetLiveUrlUseCase get() {
    // The argument order must match the use case constructor: the RoomLiveService, EntityMapper,
    // TextProcessor and LocalStorageService values, in that order.
    GetLiveUrlUseCase instance = new GetLiveUrlUseCase(streamRepository.get(), entityMapper.get(), liveRepository.get(), userRepository.get());
    // Member injection runs after construction, so any injected members are still unset while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetLiveUrlUseCase> create(MembersInjector<GetLiveUrlUseCase> membersInjector, Provider<RoomLiveService> streamRepository, Provider<EntityMapper> entityMapper, Provider<TextProcessor> liveRepository, Provider<LocalStorageService> userRepository) {  
    return new GetLiveUrlUseCaseFactory(membersInjector, streamRepository, entityMapper, liveRepository, userRepository);
  }
}
