/*
 * Dagger factory for ViewHistoryManager. Each get() asks five providers for the load, save, upload
 * and delete use cases plus the AccountCache, constructs the manager from them in that order, then
 * applies member injection. create is a static shortcut that hands its arguments to the
 * constructor unchanged.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewHistoryManagerFactory implements Factory<ViewHistoryManager> {
  private final MembersInjector<ViewHistoryManager> membersInjector;

  /**
   * Each use-case provider may build a new use case on every get(), so one manager can bring
   * several fresh use-case objects with it.
   */
  private final Provider<LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider;

  private final Provider<SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider;

  private final Provider<UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider;

  private final Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider;

  /**
   * Supplies the AccountCache whose isLogin result decides which branch recordViewHistory takes.
   */
  private final Provider<AccountCache> accountCacheProvider;

  public ViewHistoryManagerFactory(
      MembersInjector<ViewHistoryManager> membersInjector,
      Provider<LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider,
      Provider<SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider,
      Provider<UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider,
      Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider,
      Provider<AccountCache> accountCacheProvider) {
    // Provider null checks are asserts, active only when the JVM runs with assertions enabled;
    // otherwise a null reaches get() and fails there.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert loadViewHistoryUseCaseProvider != null;
    this.loadViewHistoryUseCaseProvider = loadViewHistoryUseCaseProvider;
    assert saveViewHistoryUseCaseProvider != null;
    this.saveViewHistoryUseCaseProvider = saveViewHistoryUseCaseProvider;
    assert uploadViewHistoryUseCaseProvider != null;
    this.uploadViewHistoryUseCaseProvider = uploadViewHistoryUseCaseProvider;
    assert deleteViewHistoryUseCaseProvider != null;
    this.deleteViewHistoryUseCaseProvider = deleteViewHistoryUseCaseProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public ViewHistoryManager get() {
    // Argument order follows ViewHistoryManager's constructor, which also passes the load use case
    // on to BasePresenter2.
    ViewHistoryManager instance = new ViewHistoryManager(
        loadViewHistoryUseCaseProvider.get(),
        saveViewHistoryUseCaseProvider.get(),
        uploadViewHistoryUseCaseProvider.get(),
        deleteViewHistoryUseCaseProvider.get(),
        accountCacheProvider.get());
    // Member injection runs last, so it acts on a fully constructed manager.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ViewHistoryManager> create(
      MembersInjector<ViewHistoryManager> membersInjector,
      Provider<LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider,
      Provider<SaveViewHistoryUseCase> saveViewHistoryUseCaseProvider,
      Provider<UploadViewHistoryUseCase> uploadViewHistoryUseCaseProvider,
      Provider<DeleteViewHistoryUseCase> deleteViewHistoryUseCaseProvider,
      Provider<AccountCache> accountCacheProvider) {
    return new ViewHistoryManagerFactory(
        membersInjector,
        loadViewHistoryUseCaseProvider,
        saveViewHistoryUseCaseProvider,
        uploadViewHistoryUseCaseProvider,
        deleteViewHistoryUseCaseProvider,
        accountCacheProvider);
  }
}
