/*
 * Dagger factory that builds the cache-backed UserInfoView. The constructor only stores the module
 * and providers. Each get() pulls a PollMsgEnricher and an AccountCache from them and passes both
 * to MsgModule.provideCacheMsgRepository.
 */
package com.selterel.basedata.di;

import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgModuleCacheRepositoryFactory implements Factory<UserInfoView> {
  private final MsgModule module;

  private final Provider<PollMsgEnricher> msgProvider;

  private final Provider<AccountCache> cacheProvider;

  public MsgModuleCacheRepositoryFactory(
      MsgModule module,
      Provider<PollMsgEnricher> msgProvider,
      Provider<AccountCache> cacheProvider) {
    // These are assert checks, so they run only when assertions are enabled; otherwise a null is
    // stored and fails later in get().
    assert module != null;
    this.module = module;
    assert msgProvider != null;
    this.msgProvider = msgProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public UserInfoView get() {
    UserInfoView provided = module.provideCacheMsgRepository(msgProvider.get(), cacheProvider.get());
    // Enforces that a non-@Nullable @Provides method never returns null, so a null becomes an
    // immediate NullPointerException instead of reaching an injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that only calls the constructor.
   */
  public static Factory<UserInfoView> create(
      MsgModule module,
      Provider<PollMsgEnricher> msgProvider,
      Provider<AccountCache> cacheProvider) {
    return new MsgModuleCacheRepositoryFactory(module, msgProvider, cacheProvider);
  }
}
