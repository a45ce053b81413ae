/*
 * Injects the fields of a RoomDetailPresenter after construction. Base-class members go in first
 * through the BasePresenter2 injector, then the EntityMapper is written into the package-visible
 * mapper field. create builds the injector from the same two arguments.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RoomDetailMembersInjector implements MembersInjector<RoomDetailPresenter> {
  private final MembersInjector<BasePresenter2<GetRoomStatusUseCase.ReqParams, RoomDetailPresenter.RoomDetailView>> membersInjector;

  private final Provider<EntityMapper> entityMapperProvider;

  public RoomDetailMembersInjector(
      MembersInjector<BasePresenter2<GetRoomStatusUseCase.ReqParams, RoomDetailPresenter.RoomDetailView>> membersInjector,
      Provider<EntityMapper> entityMapperProvider) {  
    // Java assertions, active only when enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public void injectMembers(RoomDetailPresenter instance) {  
    // Fails fast with a described NullPointerException rather than a bare one from the first field
    // access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // mapper is not among the presenter's constructor arguments, so it stays null until this line
    // runs.
    instance.mapper = entityMapperProvider.get();
  }

  public static MembersInjector<RoomDetailPresenter> create(
      MembersInjector<BasePresenter2<GetRoomStatusUseCase.ReqParams, RoomDetailPresenter.RoomDetailView>> membersInjector,
      Provider<EntityMapper> entityMapperProvider) {  
    return new RoomDetailMembersInjector(membersInjector, entityMapperProvider);
  }
}
