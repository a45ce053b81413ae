package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.entity.EntityMapper;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a RoomDetailPresenter from their providers.
 */
public final class RoomDetailPresenter_MembersInjector implements MembersInjector<RoomDetailPresenter> {
  private final MembersInjector<? super RoomDetailPresenter> supertypeInjector;
  private final Provider<EntityMapper> mapperProvider;

  public RoomDetailPresenter_MembersInjector(MembersInjector<? super RoomDetailPresenter> supertypeInjector, Provider<EntityMapper> mapperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public void injectMembers(RoomDetailPresenter instance) {
    // Fails at once with a clear message rather than further down.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields first, so inherited state is set before the presenter's own mapper.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection. Whether the mapper is shared depends on its scope.
    instance.mapper = mapperProvider.get();
  }

  public static MembersInjector<RoomDetailPresenter> create(MembersInjector<? super RoomDetailPresenter> supertypeInjector, Provider<EntityMapper> mapperProvider) {
    return new RoomDetailPresenter_MembersInjector(supertypeInjector, mapperProvider);
  }
}
