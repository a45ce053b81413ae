/*
 * Fills an EditNickNameActivity's injected fields: the parent EditActivity's members first, then
 * the presenter field from its provider. A null activity is rejected with NullPointerException
 * before anything is injected.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import com.selterel.tga.clean.personal.edit.EditActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditNickNameActivity_MembersInjector implements MembersInjector<EditNickNameActivity> {
  private final MembersInjector<EditActivity<EditNickNamePresenter>> parentMembersInjector;
  
  private final Provider<EditNickNamePresenter> presenterProvider;
  
  public EditNickNameActivity_MembersInjector(MembersInjector<EditActivity<EditNickNamePresenter>> parentMembersInjector, Provider<EditNickNamePresenter> presenterProvider) {
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    // These asserts only run when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<EditNickNameActivity> create(MembersInjector<EditActivity<EditNickNamePresenter>> parentMembersInjector, Provider<EditNickNamePresenter> presenterProvider) {
    return new EditNickNameActivity_MembersInjector(parentMembersInjector, presenterProvider);
  }
  
  @Override
  public void injectMembers(EditNickNameActivity instance) {
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    this.parentMembersInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether the activity gets a new or a shared
    // presenter depends on how that provider is scoped.
    instance.presenter = this.presenterProvider.get();
  }
}
