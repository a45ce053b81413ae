/*
 * Dagger members injector for IMChatFragment. injectMembers first lets the parent MvpFragment
 * injector fill the inherited fields. It then assigns presenter and roomLauncher directly onto the
 * fragment from two providers. create and the constructor only store the three collaborators, so
 * every injectMembers call asks the providers for values again.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IMChatFragmentMembersInjector implements MembersInjector<IMChatFragment> {
  private final MembersInjector<MvpFragment<FragmentInjector, ImChatPresenter>> parentInjector;

  private final Provider<ImChatPresenter> presenterProvider;

  private final Provider<AppNavigator> sessionProvider;

  public IMChatFragmentMembersInjector(
      MembersInjector<MvpFragment<FragmentInjector, ImChatPresenter>> parentInjector,
      Provider<ImChatPresenter> presenterProvider,
      Provider<AppNavigator> sessionProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise a null
    // provider fails later, on the first injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<IMChatFragment> create(
      MembersInjector<MvpFragment<FragmentInjector, ImChatPresenter>> parentInjector,
      Provider<ImChatPresenter> presenterProvider,
      Provider<AppNavigator> sessionProvider) {
    return new IMChatFragmentMembersInjector(parentInjector, presenterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(IMChatFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields go in first, so anything the superclass injects is already set when the
    // fragment's own fields are assigned.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.roomLauncher = sessionProvider.get();
  }
}
