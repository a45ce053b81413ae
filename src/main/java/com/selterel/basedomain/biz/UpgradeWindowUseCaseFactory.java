/*
 * Creates UpgradeWindowUseCase instances from a PlaybackService provider. It constructs one per
 * get call and runs member injection on it before returning it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.PlaybackService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpgradeWindowUseCaseFactory implements Factory<UpgradeWindowUseCase> {
  private final MembersInjector<UpgradeWindowUseCase> membersInjector;
  
  private final Provider<PlaybackService> configRepository;
  
  public UpgradeWindowUseCaseFactory(MembersInjector<UpgradeWindowUseCase> membersInjector, Provider<PlaybackService> configRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert configRepository != null;
    this.configRepository = configRepository;
  }
  
  @Override
  public UpgradeWindowUseCase get() {
    // Every instance receives the provider's current PlaybackService. The shown flag lives in that
    // service's data cache, not in the use case, so separate instances see the same flag only when
    // they receive the same cache.
    UpgradeWindowUseCase instance = new UpgradeWindowUseCase(configRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<UpgradeWindowUseCase> create(MembersInjector<UpgradeWindowUseCase> membersInjector, Provider<PlaybackService> configRepository) {  
    return new UpgradeWindowUseCaseFactory(membersInjector, configRepository);
  }
}
