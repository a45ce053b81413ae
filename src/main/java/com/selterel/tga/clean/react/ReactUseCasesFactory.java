/*
 * Dagger factory that builds a new ReactUseCases on each get() call, taking one object from each
 * of its seven providers. The providers are set once, through the constructor or the static
 * create, and are read only inside get(). Whether those dependencies are shared between results or
 * fresh each time depends on the providers, not on this class.
 */
package com.selterel.tga.clean.react;

import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReactUseCasesFactory implements Factory<ReactUseCases> {
  private final Provider<RoomModelUseCase> roomModelUseCaseProvider;
  private final Provider<AccountCache> accountCacheProvider;
  private final Provider<ViewHistoryManager> viewHistoryUseCaseProvider;
  private final Provider<LiveStateUseCase> liveStateUseCaseProvider;
  private final Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider;
  private final Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;
  private final Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;

  public ReactUseCasesFactory(Provider<RoomModelUseCase> roomModelUseCaseProvider,
                           Provider<AccountCache> accountCacheProvider,
                           Provider<ViewHistoryManager> viewHistoryUseCaseProvider,
                           Provider<LiveStateUseCase> liveStateUseCaseProvider,
                           Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider,
                           Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider,
                           Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider) {  
    // Each assert rejects a null provider only when assertions are enabled at run time. With them
    // off, the null is kept and get() throws NullPointerException the first time it runs.
    assert roomModelUseCaseProvider != null;
    this.roomModelUseCaseProvider = roomModelUseCaseProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert viewHistoryUseCaseProvider != null;
    this.viewHistoryUseCaseProvider = viewHistoryUseCaseProvider;
    assert liveStateUseCaseProvider != null;
    this.liveStateUseCaseProvider = liveStateUseCaseProvider;
    assert deleteSingleVhUseCaseProvider != null;
    this.deleteSingleVhUseCaseProvider = deleteSingleVhUseCaseProvider;
    assert deleteViewHistoryUseCaseProvider != null;
    this.deleteViewHistoryUseCaseProvider = deleteViewHistoryUseCaseProvider;
    assert deleteAllVhUseCaseProvider != null;
    this.deleteAllVhUseCaseProvider = deleteAllVhUseCaseProvider;
  }

  @Override
  public ReactUseCases get() {  
    // The arguments follow the ReactUseCases constructor order: room model, account cache, view
    // history, live state, delete single, delete view history, delete all. Each provider has its
    // own type, so passing them in the wrong order would not compile.
    return new ReactUseCases(
        roomModelUseCaseProvider.get(), 
        accountCacheProvider.get(), 
        viewHistoryUseCaseProvider.get(), 
        liveStateUseCaseProvider.get(), 
        deleteSingleVhUseCaseProvider.get(), 
        deleteViewHistoryUseCaseProvider.get(), 
        deleteAllVhUseCaseProvider.get());
  }

  /**
   * Does the same as the constructor, but returns the Factory interface, so callers depend only on
   * get().
   */
  public static Factory<ReactUseCases> create(Provider<RoomModelUseCase> roomModelUseCaseProvider,
                           Provider<AccountCache> accountCacheProvider,
                           Provider<ViewHistoryManager> viewHistoryUseCaseProvider,
                           Provider<LiveStateUseCase> liveStateUseCaseProvider,
                           Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider,
                           Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider,
                           Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider) {  
    return new ReactUseCasesFactory(roomModelUseCaseProvider, accountCacheProvider, viewHistoryUseCaseProvider, liveStateUseCaseProvider, deleteSingleVhUseCaseProvider, deleteViewHistoryUseCaseProvider, deleteAllVhUseCaseProvider);
  }
}
