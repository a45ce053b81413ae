/*
 * Builds SportRoomInteractor instances for Dagger from a provider of the room use case and a
 * provider of the combined V2 use case; create is a static shortcut to the constructor.
 */
package com.selterel.tga.clean.sportsroom.presenter;

import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SportRoomInteractor_Factory implements Factory<SportRoomInteractor> {
  private final Provider<SportRoomUseCase> sportRoomUseCaseProvider;

  private final Provider<CombinedSportRoomV2UseCase> combinedUseCaseProvider;

  public SportRoomInteractor_Factory(
      Provider<SportRoomUseCase> sportRoomUseCaseProvider,
      Provider<CombinedSportRoomV2UseCase> combinedUseCaseProvider) {  
    // Java assert statements only run with assertions enabled; otherwise a null provider is stored
    // and fails later when get calls it.
    assert sportRoomUseCaseProvider != null;
    this.sportRoomUseCaseProvider = sportRoomUseCaseProvider;
    assert combinedUseCaseProvider != null;
    this.combinedUseCaseProvider = combinedUseCaseProvider;
  }

  @Override
  public SportRoomInteractor get() {  
    // Each get makes a new interactor and asks both providers for values again, so whether use
    // cases are shared is decided by the providers.
    return new SportRoomInteractor(sportRoomUseCaseProvider.get(), combinedUseCaseProvider.get());
  }

  public static Factory<SportRoomInteractor> create(
      Provider<SportRoomUseCase> sportRoomUseCaseProvider,
      Provider<CombinedSportRoomV2UseCase> combinedUseCaseProvider) {  
    return new SportRoomInteractor_Factory(sportRoomUseCaseProvider, combinedUseCaseProvider);
  }
}
