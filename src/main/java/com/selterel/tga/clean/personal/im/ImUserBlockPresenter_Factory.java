/*
 * Dagger factory for ImUserBlockPresenter. Each get() builds a new presenter from four providers
 * in constructor order and then runs the members injector. Because the presenter's constructor
 * reads the account cache, that base dependency must already be usable when get() is called.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImUserBlockPresenter_Factory implements Factory<ImUserBlockPresenter> {
  /**
   * Fills injectable members, including inherited ones, after construction.
   */
  private final MembersInjector<ImUserBlockPresenter> presenterMembersInjector;
  private final Provider<ActivityDeps> baseProvider;
  private final Provider<BlockUseCase> blockUseCaseProvider;
  private final Provider<UserCardUseCase> userCardUseCaseProvider;
  /**
   * Supplies the use case that unblockUser calls.
   */
  private final Provider<DeleteBlockedUserUseCase> deleteUseCaseProvider;

  public ImUserBlockPresenter_Factory(
      MembersInjector<ImUserBlockPresenter> presenterMembersInjector,
      Provider<ActivityDeps> baseProvider,
      Provider<BlockUseCase> blockUseCaseProvider,
      Provider<UserCardUseCase> userCardUseCaseProvider,
      Provider<DeleteBlockedUserUseCase> deleteUseCaseProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert blockUseCaseProvider != null;
    this.blockUseCaseProvider = blockUseCaseProvider;
    assert userCardUseCaseProvider != null;
    this.userCardUseCaseProvider = userCardUseCaseProvider;
    assert deleteUseCaseProvider != null;
    this.deleteUseCaseProvider = deleteUseCaseProvider;
  }

  @Override
  public ImUserBlockPresenter get() {
    ImUserBlockPresenter instance =
        new ImUserBlockPresenter(
            baseProvider.get(),
            blockUseCaseProvider.get(),
            userCardUseCaseProvider.get(),
            deleteUseCaseProvider.get());
    // Runs after the constructor, so the constructor cannot rely on members injected here.
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point taking the providers in constructor order.
   */
  public static Factory<ImUserBlockPresenter> create(
      MembersInjector<ImUserBlockPresenter> presenterMembersInjector,
      Provider<ActivityDeps> baseProvider,
      Provider<BlockUseCase> blockUseCaseProvider,
      Provider<UserCardUseCase> userCardUseCaseProvider,
      Provider<DeleteBlockedUserUseCase> deleteUseCaseProvider) {
    return new ImUserBlockPresenter_Factory(
        presenterMembersInjector,
        baseProvider,
        blockUseCaseProvider,
        userCardUseCaseProvider,
        deleteUseCaseProvider);
  }
}
