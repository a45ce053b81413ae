/*
 * Fills a ChatListLayout's injected fields: the parent injector handles the inherited base-class
 * members first, then the presenter field gets a fresh value from its provider. The constructor
 * asserts that both collaborators are non-null, which Java checks only when assertions are
 * enabled, and injectMembers rejects a null target with a NullPointerException.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListLayoutMembersInjector implements MembersInjector<ChatListLayout> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjector, ChatListView2, ChatListPresenter>> parentInjector;
  private final Provider<ChatListPresenter> presenterProvider;

  public ChatListLayoutMembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjector, ChatListView2, ChatListPresenter>>
          parentInjector,
      Provider<ChatListPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatListLayout> create(
      MembersInjector<DaggerRelativeLayout<ViewInjector, ChatListView2, ChatListPresenter>>
          parentInjector,
      Provider<ChatListPresenter> presenterProvider) {
    return new ChatListLayoutMembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ChatListLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected first, and only then is the presenter assigned.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
