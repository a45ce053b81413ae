package com.selterel.basedomain.biz.roominfo;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a RoomInfoUseCase from their providers.
 */
public final class RoomInfoUseCase_MembersInjector implements MembersInjector<RoomInfoUseCase> {
  private final MembersInjector<? super RoomInfoUseCase> supertypeInjector;
  private final Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;

  public RoomInfoUseCase_MembersInjector(MembersInjector<? super RoomInfoUseCase> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    // Asserted only with assertions enabled; a null otherwise fails in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert getSelterelUidUseCaseProvider != null;
    this.getSelterelUidUseCaseProvider = getSelterelUidUseCaseProvider;
  }

  @Override
  public void injectMembers(RoomInfoUseCase instance) {
    // Null is rejected here, before the supertype injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before this class's own.
    supertypeInjector.injectMembers(instance);
    // Asks the provider on every injection; whether instances are shared depends on that provider.
    instance.getSelterelUidUseCase = getSelterelUidUseCaseProvider.get();
  }

  public static MembersInjector<RoomInfoUseCase> create(MembersInjector<? super RoomInfoUseCase> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    return new RoomInfoUseCase_MembersInjector(supertypeInjector, getSelterelUidUseCaseProvider);
  }
}
