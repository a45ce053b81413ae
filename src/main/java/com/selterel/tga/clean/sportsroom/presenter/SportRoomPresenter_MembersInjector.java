/*
 * Fills SportRoomPresenter's injected field: injectMembers takes an interactor from the provider
 * and writes it to the presenter's public interactor field.
 */
package com.selterel.tga.clean.sportsroom.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportRoomPresenter_MembersInjector implements MembersInjector<SportRoomPresenter> {
  private final Provider<SportRoomInteractor> interactorProvider;

  public SportRoomPresenter_MembersInjector(
      Provider<SportRoomInteractor> interactorProvider) {  
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<SportRoomPresenter> create(
      Provider<SportRoomInteractor> interactorProvider) {
    return new SportRoomPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(SportRoomPresenter instance) {
    // A null target fails at once with a NullPointerException instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Each call asks the provider again, so injecting the same presenter twice can replace its
    // interactor.
    instance.interactor = interactorProvider.get();
  }
}
