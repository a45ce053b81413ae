/*
 * Builds EditNickNamePresenter instances for dependency injection. Each get call creates a new
 * presenter, passing the values from the three providers to the constructor in parameter order,
 * then lets the members injector fill its injected fields.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import com.selterel.basedomain.biz.NickNamePriceUseCase;
import com.selterel.basedomain.biz.SetNickNameUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EditNickNamePresenter_Factory implements Factory<EditNickNamePresenter> {
  private final MembersInjector<EditNickNamePresenter> membersInjector;
  
  private final Provider<ActivityDeps> contextProvider;
  
  private final Provider<SetNickNameUseCase> nickNameUseCaseProvider;
  
  private final Provider<NickNamePriceUseCase> userInfoUseCaseProvider;
  
  public EditNickNamePresenter_Factory(MembersInjector<EditNickNamePresenter> membersInjector, Provider<ActivityDeps> contextProvider, Provider<SetNickNameUseCase> nickNameUseCaseProvider, Provider<NickNamePriceUseCase> userInfoUseCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert nickNameUseCaseProvider != null;
    this.nickNameUseCaseProvider = nickNameUseCaseProvider;
    assert userInfoUseCaseProvider != null;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
  }
  
  /**
   * get delegates to createInstance, so two calls yield two separate presenters, each with its own
   * state such as price.
   */
  @Override
  public EditNickNamePresenter get() {
    return createInstance();
  }
  
  public static Factory<EditNickNamePresenter> create(MembersInjector<EditNickNamePresenter> membersInjector, Provider<ActivityDeps> contextProvider, Provider<SetNickNameUseCase> nickNameUseCaseProvider, Provider<NickNamePriceUseCase> userInfoUseCaseProvider) {
    return new EditNickNamePresenter_Factory(membersInjector, contextProvider, nickNameUseCaseProvider, userInfoUseCaseProvider);
  }
  
  /**
   * Injected fields are set only after the constructor returns, so the constructor can rely only
   * on its parameters.
   */
  public EditNickNamePresenter createInstance() {
    EditNickNamePresenter instance = new EditNickNamePresenter(this.contextProvider.get(), this.nickNameUseCaseProvider.get(), this.userInfoUseCaseProvider.get());
    this.membersInjector.injectMembers(instance);
    return instance;
  }
}
