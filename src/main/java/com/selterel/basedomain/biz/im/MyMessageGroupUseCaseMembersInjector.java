/*
 * Fills the injected fields of a MyMessageGroupUseCase that already exists. injectMembers first
 * delegates to the injector for its BasePresenter2 supertype, then stores a PushMessageDb taken
 * from the provider in messageStore.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BasePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMessageGroupUseCaseMembersInjector implements MembersInjector<MyMessageGroupUseCase> {
  private final MembersInjector<BasePresenter2<MyMessageGroupUseCase.MyMessageParam, MyMessageGroupUseCase.MessageCallback>> membersInjector;

  private final Provider<PushMessageDb> pushMessageDbProvider;

  public MyMessageGroupUseCaseMembersInjector(MembersInjector<BasePresenter2<MyMessageGroupUseCase.MyMessageParam, MyMessageGroupUseCase.MessageCallback>> membersInjector, Provider<PushMessageDb> pushMessageDbProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert pushMessageDbProvider != null;
    this.pushMessageDbProvider = pushMessageDbProvider;
  }

  @Override
  public void injectMembers(MyMessageGroupUseCase instance) {
    // A null target fails fast with a NullPointerException instead of being silently skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first; this class's own field, messageStore, comes after.
    membersInjector.injectMembers(instance);
    instance.messageStore = pushMessageDbProvider.get()
;
  }

  public static MembersInjector<MyMessageGroupUseCase> create(MembersInjector<BasePresenter2<MyMessageGroupUseCase.MyMessageParam, MyMessageGroupUseCase.MessageCallback>> membersInjector, Provider<PushMessageDb> pushMessageDbProvider) {
    return new MyMessageGroupUseCaseMembersInjector(membersInjector, pushMessageDbProvider);
  }
}
