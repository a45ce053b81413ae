/*
 * Builds SendImMessageUseCase instances for Dagger. get() takes an ImLocalStore, an ImService and
 * an EntityMapper from its providers and passes them to the constructor in that order. It then
 * runs the members injector on the new object before returning it, and a fresh instance is created
 * on every call.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendImMessageUseCaseFactory implements Factory<SendImMessageUseCase> {
  private final MembersInjector<SendImMessageUseCase> membersInjector;

  private final Provider<ImLocalStore> imMessageServiceProvider;

  private final Provider<ImService> imRepositoryProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  /**
   * The asserts catch null arguments only with assertions enabled; otherwise a null provider fails
   * at the first get().
   */
  public SendImMessageUseCaseFactory(MembersInjector<SendImMessageUseCase> membersInjector, Provider<ImLocalStore> imMessageServiceProvider, Provider<ImService> imRepositoryProvider, Provider<EntityMapper> entityMapperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imMessageServiceProvider != null;
    this.imMessageServiceProvider = imMessageServiceProvider;
    assert imRepositoryProvider != null;
    this.imRepositoryProvider = imRepositoryProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public SendImMessageUseCase get() {
    // The argument order must match the constructor's parameter order: local store, then service,
    // then mapper.
    SendImMessageUseCase instance = new SendImMessageUseCase(imMessageServiceProvider.get(), imRepositoryProvider.get(), entityMapperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SendImMessageUseCase> create(MembersInjector<SendImMessageUseCase> membersInjector, Provider<ImLocalStore> imMessageServiceProvider, Provider<ImService> imRepositoryProvider, Provider<EntityMapper> entityMapperProvider) {
    return new SendImMessageUseCaseFactory(membersInjector, imMessageServiceProvider, imRepositoryProvider, entityMapperProvider);
  }
}
