/*
 * Assembles GlobalUseCase for Dagger. Six providers feed the constructor: global settings,
 * special-user update, player config, sub-cache update, room list, and a ViewHistoryManager held
 * as playerDataProvider. The members injector then sets any injected fields on the new object.
 * Apart from these final references the factory holds no state, so repeated get calls each produce
 * a new GlobalUseCase. create mirrors the constructor and returns the factory typed as Factory.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.GlobalSettingUseCase;
import com.selterel.basedomain.biz.RoomListUseCase;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.UpdateSubCacheUseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GlobalUseCaseFactory implements Factory<GlobalUseCase> {
  private final MembersInjector<GlobalUseCase> membersInjector;

  private final Provider<GlobalSettingUseCase> globalSettingProvider;

  private final Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider;

  private final Provider<PlayerConfigManager> playerConfigProvider;

  private final Provider<UpdateSubCacheUseCase> updateSubCacheProvider;

  private final Provider<RoomListUseCase> roomListProvider;

  /**
   * Supplies the ViewHistoryManager, which is the sixth and last constructor argument.
   */
  private final Provider<ViewHistoryManager> playerDataProvider;

  public GlobalUseCaseFactory(
      MembersInjector<GlobalUseCase> membersInjector,
      Provider<GlobalSettingUseCase> globalSettingProvider,
      Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider,
      Provider<PlayerConfigManager> playerConfigProvider,
      Provider<UpdateSubCacheUseCase> updateSubCacheProvider,
      Provider<RoomListUseCase> roomListProvider,
      Provider<ViewHistoryManager> playerDataProvider) {  
    // Assertion checks that throw AssertionError only when assertions are enabled; otherwise they
    // are skipped and a null provider is kept.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert globalSettingProvider != null;
    this.globalSettingProvider = globalSettingProvider;  
    assert updateSpecialUserProvider != null;
    this.updateSpecialUserProvider = updateSpecialUserProvider;  
    assert playerConfigProvider != null;
    this.playerConfigProvider = playerConfigProvider;  
    assert updateSubCacheProvider != null;
    this.updateSubCacheProvider = updateSubCacheProvider;  
    assert roomListProvider != null;
    this.roomListProvider = roomListProvider;  
    assert playerDataProvider != null;
    this.playerDataProvider = playerDataProvider;
  }

  @Override
  public GlobalUseCase get() {  
    // Each of the six providers is queried exactly once per get call, left to right in the order
    // listed.
    GlobalUseCase instance = new GlobalUseCase(
        globalSettingProvider.get(), updateSpecialUserProvider.get(), playerConfigProvider.get(), updateSubCacheProvider.get(), roomListProvider.get(), playerDataProvider.get());
    // Runs the members injector on the constructed object before returning it, so callers never
    // receive it without its injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GlobalUseCase> create(
      MembersInjector<GlobalUseCase> membersInjector,
      Provider<GlobalSettingUseCase> globalSettingProvider,
      Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider,
      Provider<PlayerConfigManager> playerConfigProvider,
      Provider<UpdateSubCacheUseCase> updateSubCacheProvider,
      Provider<RoomListUseCase> roomListProvider,
      Provider<ViewHistoryManager> playerDataProvider) {  
    return new GlobalUseCaseFactory(membersInjector, globalSettingProvider, updateSpecialUserProvider, playerConfigProvider, updateSubCacheProvider, roomListProvider, playerDataProvider);
  }
}
