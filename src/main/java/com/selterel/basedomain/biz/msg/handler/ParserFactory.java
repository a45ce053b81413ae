/*
 * Dagger factory that builds a MsgParserManager from six providers. Each get() delegates to
 * newInstance(), which pulls one value from every provider and passes them to the constructor in a
 * fixed order, so each call yields a new manager. create() is the static entry point that wraps
 * the providers.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParserFactory implements Factory<MsgParserManager> {
  private final Provider<AccountCache> accountCache;

  private final Provider<MsgTypeIndex> msgConfigProvider;

  private final Provider<PreferenceStore> appConfig;

  private final Provider<VipService> vipConfigProvider;

  private final Provider<EntityMapper> entityMapper;

  private final Provider<Executor> executor;

  public ParserFactory(Provider<AccountCache> accountCache,
      Provider<MsgTypeIndex> msgConfigProvider, Provider<PreferenceStore> appConfig,
      Provider<VipService> vipConfigProvider,
      Provider<EntityMapper> entityMapper,
      Provider<Executor> executor) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws NullPointerException once newInstance calls get() on it.
    assert accountCache != null;
    this.accountCache = accountCache;
    assert msgConfigProvider != null;
    this.msgConfigProvider = msgConfigProvider;
    assert appConfig != null;
    this.appConfig = appConfig;
    assert vipConfigProvider != null;
    this.vipConfigProvider = vipConfigProvider;
    assert entityMapper != null;
    this.entityMapper = entityMapper;
    assert executor != null;
    this.executor = executor;
  }

  @Override
  public MsgParserManager get() {
    return newInstance();
  }

  public static Factory<MsgParserManager> create(Provider<AccountCache> accountCache,
      Provider<MsgTypeIndex> msgConfigProvider,
      Provider<PreferenceStore> appConfig,
      Provider<VipService> vipConfigProvider,
      Provider<EntityMapper> entityMapper,
      Provider<Executor> executor) {
    return new ParserFactory(accountCache, msgConfigProvider, appConfig, vipConfigProvider,
        entityMapper, executor);
  }

  public MsgParserManager newInstance() {
    // Argument order must match the MsgParserManager constructor: account cache, type index,
    // preference store, VIP service, entity mapper, executor.
    return new MsgParserManager(accountCache.get(), msgConfigProvider.get(), appConfig.get(),
        vipConfigProvider.get(), entityMapper.get(), executor.get());
  }
}
