/*
 * Fills the post-construction fields of a CombinedSportRoomV2UseCase in a fixed order. The parent
 * injector first handles the members declared for the BasePresenter2 base. This class then sets
 * roomState and accountCache from their providers. Finally it calls unsubscribeChildren on the
 * instance. create builds the injector from the same three arguments.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CombinedSportRoomV2UseCaseMembersInjector implements MembersInjector<CombinedSportRoomV2UseCase> {
  private final MembersInjector<BasePresenter2<CombinedSportRoomV2UseCase.ReqParams, CombinedSportRoomV2UseCase.SportRoomListener>> membersInjector;

  private final Provider<SportRoomUseCase> sportRoomProvider;

  private final Provider<AccountCache> accountCacheProvider;

  public CombinedSportRoomV2UseCaseMembersInjector(
      MembersInjector<BasePresenter2<CombinedSportRoomV2UseCase.ReqParams, CombinedSportRoomV2UseCase.SportRoomListener>> membersInjector,
      Provider<SportRoomUseCase> sportRoomProvider,
      Provider<AccountCache> accountCacheProvider) {  
    // Assertion checks only; when assertions are disabled, a null argument is stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert sportRoomProvider != null;
    this.sportRoomProvider = sportRoomProvider;  
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public void injectMembers(CombinedSportRoomV2UseCase instance) {  
    // A null target is rejected with an explicit exception before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the fields of this type are assigned.
    membersInjector.injectMembers(instance);
    instance.roomState = sportRoomProvider.get();
    instance.accountCache = accountCacheProvider.get();
    // Runs last, after every field above has been assigned.
    instance.unsubscribeChildren();
  }

  public static MembersInjector<CombinedSportRoomV2UseCase> create(
      MembersInjector<BasePresenter2<CombinedSportRoomV2UseCase.ReqParams, CombinedSportRoomV2UseCase.SportRoomListener>> membersInjector,
      Provider<SportRoomUseCase> sportRoomProvider,
      Provider<AccountCache> accountCacheProvider) {  
    return new CombinedSportRoomV2UseCaseMembersInjector(membersInjector, sportRoomProvider, accountCacheProvider);
  }
}
