package com.selterel.basedata.repository;

import com.selterel.basedomain.repository.GiftRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new GiftConfigRepository on each get(), then injecting its members.
 */
public final class GiftConfigRepository_Factory implements Factory<GiftConfigRepository> {
  private final MembersInjector<GiftConfigRepository> membersInjector;
  private final Provider<GiftRepository> giftRepositoryProvider;

  public GiftConfigRepository_Factory(MembersInjector<GiftConfigRepository> membersInjector, Provider<GiftRepository> giftRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert giftRepositoryProvider != null;
    this.giftRepositoryProvider = giftRepositoryProvider;
  }

  @Override
  public GiftConfigRepository get() {
    // Builds a fresh GiftConfigRepository on every get(), using whatever GiftRepository the
    // provider returns at that call.
    GiftConfigRepository instance = new GiftConfigRepository(giftRepositoryProvider.get());
    // Members are injected only after the constructor has returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point for the component; it only wraps the constructor.
   */
  public static Factory<GiftConfigRepository> create(MembersInjector<GiftConfigRepository> membersInjector, Provider<GiftRepository> giftRepositoryProvider) {
    return new GiftConfigRepository_Factory(membersInjector, giftRepositoryProvider);
  }
}
