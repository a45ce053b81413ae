package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.MsgRepository;
import com.selterel.basedomain.common.SendMsgService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideSendMsgService(MsgRepository): the application graph binds the SendMsgService under its name.
 */
public final class DataModule_ProvideMessageRepositoryFactory implements Factory<SendMsgService> {
  private final DataModule module;
  private final Provider<MsgRepository> repositoryProvider;

  public DataModule_ProvideMessageRepositoryFactory(DataModule module, Provider<MsgRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendMsgService get() {
    // Each get() fetches a MsgRepository and calls provideSendMsgService again, so repeated calls
    // may yield different SendMsgService objects.
    SendMsgService provided = module.provideSendMsgService(repositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Each call returns a separate factory, and factories share no results.
   */
  public static Factory<SendMsgService> create(DataModule module, Provider<MsgRepository> repositoryProvider) {
    return new DataModule_ProvideMessageRepositoryFactory(module, repositoryProvider);
  }
}
