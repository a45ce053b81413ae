/*
 * Builds CombinedSportRoomV2UseCase instances for Dagger in two stages. First, the four use-case
 * providers supply the constructor arguments. Then a members injector fills the fields that are
 * set after construction. The factory holds only provider references and keeps no instance of its
 * own, so every get call yields a new object. create is a static shorthand for the constructor,
 * taking the same five arguments in the same order.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.sportroomv2.GetPkPointV2UseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase;
import com.selterel.basedomain.biz.sportroomv2.GetUserClubUseCase;
import com.selterel.basedomain.biz.sportroomv2.JoinSportRoomV2UseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CombinedSportRoomV2UseCaseFactory implements Factory<CombinedSportRoomV2UseCase> {
  /**
   * Runs only after the constructor has finished, so field injection always receives a fully built
   * object.
   */
  private final MembersInjector<CombinedSportRoomV2UseCase> membersInjector;

  private final Provider<GetSportRoomInfoV2UseCase> sportRoomInfoProvider;

  private final Provider<JoinSportRoomV2UseCase> joinSportRoomProvider;

  private final Provider<GetUserClubUseCase> userClubProvider;

  private final Provider<GetPkPointV2UseCase> pkPointProvider;

  public CombinedSportRoomV2UseCaseFactory(
      MembersInjector<CombinedSportRoomV2UseCase> membersInjector,
      Provider<GetSportRoomInfoV2UseCase> sportRoomInfoProvider,
      Provider<JoinSportRoomV2UseCase> joinSportRoomProvider,
      Provider<GetUserClubUseCase> userClubProvider,
      Provider<GetPkPointV2UseCase> pkPointProvider) {  
    // These checks are Java assertions and run only when the JVM enables assertions; otherwise a
    // null provider is stored and fails later with a NullPointerException when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert sportRoomInfoProvider != null;
    this.sportRoomInfoProvider = sportRoomInfoProvider;  
    assert joinSportRoomProvider != null;
    this.joinSportRoomProvider = joinSportRoomProvider;  
    assert userClubProvider != null;
    this.userClubProvider = userClubProvider;  
    assert pkPointProvider != null;
    this.pkPointProvider = pkPointProvider;
  }

  @Override
  public CombinedSportRoomV2UseCase get() {  
    // Each provider is asked once per get call, with arguments evaluated left to right. Whether
    // the provider returns a shared or a fresh use case is decided by the provider.
    CombinedSportRoomV2UseCase instance = new CombinedSportRoomV2UseCase(
        sportRoomInfoProvider.get(), joinSportRoomProvider.get(), userClubProvider.get(), pkPointProvider.get());
    // Field injection has to follow the constructor because the object does not exist before it;
    // the injected instance is the one returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CombinedSportRoomV2UseCase> create(
      MembersInjector<CombinedSportRoomV2UseCase> membersInjector,
      Provider<GetSportRoomInfoV2UseCase> sportRoomInfoProvider,
      Provider<JoinSportRoomV2UseCase> joinSportRoomProvider,
      Provider<GetUserClubUseCase> userClubProvider,
      Provider<GetPkPointV2UseCase> pkPointProvider) {  
    return new CombinedSportRoomV2UseCaseFactory(membersInjector, sportRoomInfoProvider, joinSportRoomProvider, userClubProvider, pkPointProvider);
  }
}
