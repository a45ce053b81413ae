/*
 * Builds ImGetContactsUseCase for Dagger from three providers: the local IM store, the entity
 * mapper and the ImService. Each get() call asks every provider once, passes the results to the
 * constructor in that order, and then runs the members injector on the new instance. Nothing is
 * cached here, so any sharing comes from the providers' own scoping.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImGetContactsUseCaseFactory implements Factory<ImGetContactsUseCase> {
  private final MembersInjector<ImGetContactsUseCase> membersInjector;

  private final Provider<ImLocalStore> imStoreProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<ImService> userProvider;

  public ImGetContactsUseCaseFactory(
      MembersInjector<ImGetContactsUseCase> membersInjector,
      Provider<ImLocalStore> imStoreProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<ImService> userProvider) {
    // The null checks are assert statements and are skipped unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imStoreProvider != null;
    this.imStoreProvider = imStoreProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public ImGetContactsUseCase get() {
    // The argument order must match the ImGetContactsUseCase constructor: store, mapper, service.
    ImGetContactsUseCase instance =
        new ImGetContactsUseCase(
            imStoreProvider.get(), entityMapperProvider.get(), userProvider.get());
    // Injection after construction means injected members are not available inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImGetContactsUseCase> create(
      MembersInjector<ImGetContactsUseCase> membersInjector,
      Provider<ImLocalStore> imStoreProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<ImService> userProvider) {
    return new ImGetContactsUseCaseFactory(
        membersInjector, imStoreProvider, entityMapperProvider, userProvider);
  }
}
