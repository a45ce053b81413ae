/*
 * Builds PlayerLogger for Dagger. get() takes one LocalIpUseCase, LivePlayerErrorLogUseCase,
 * PlayerInfoLogUseCase, PlayerReportSdkUseCase and PlayerLogSampeUseCase from the providers and
 * passes them to the constructor in that order. It then runs the members injector on the new
 * logger. Every call builds a new logger and asks each provider again, so whether use cases are
 * shared between loggers depends on how those providers are bound.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.biz.LocalIpUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerLoggerFactory implements Factory<PlayerLogger> {
  private final MembersInjector<PlayerLogger> membersInjector;

  private final Provider<LocalIpUseCase> commonParamsProvider;

  private final Provider<LivePlayerErrorLogUseCase> errorLogUseCaseProvider;

  private final Provider<PlayerInfoLogUseCase> infoLogUseCaseProvider;

  private final Provider<PlayerReportSdkUseCase> reportUseCaseProvider;

  private final Provider<PlayerLogSampeUseCase> sampleUseCaseProvider;

  /**
   * The asserts reject null arguments only when the JVM has assertions enabled. With assertions
   * off, a null provider fails at the first get().
   */
  public PlayerLoggerFactory(MembersInjector<PlayerLogger> membersInjector, Provider<LocalIpUseCase> commonParamsProvider, Provider<LivePlayerErrorLogUseCase> errorLogUseCaseProvider, Provider<PlayerInfoLogUseCase> infoLogUseCaseProvider, Provider<PlayerReportSdkUseCase> reportUseCaseProvider, Provider<PlayerLogSampeUseCase> sampleUseCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert commonParamsProvider != null;
    this.commonParamsProvider = commonParamsProvider;
    assert errorLogUseCaseProvider != null;
    this.errorLogUseCaseProvider = errorLogUseCaseProvider;
    assert infoLogUseCaseProvider != null;
    this.infoLogUseCaseProvider = infoLogUseCaseProvider;
    assert reportUseCaseProvider != null;
    this.reportUseCaseProvider = reportUseCaseProvider;
    assert sampleUseCaseProvider != null;
    this.sampleUseCaseProvider = sampleUseCaseProvider;
  }

  @Override
  public PlayerLogger get() {
    // Constructor injection finishes before membersInjector runs, so PlayerLogger's constructor
    // sees only these five arguments.
    PlayerLogger instance = new PlayerLogger(commonParamsProvider.get(), errorLogUseCaseProvider.get(), infoLogUseCaseProvider.get(), reportUseCaseProvider.get(), sampleUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlayerLogger> create(MembersInjector<PlayerLogger> membersInjector, Provider<LocalIpUseCase> commonParamsProvider, Provider<LivePlayerErrorLogUseCase> errorLogUseCaseProvider, Provider<PlayerInfoLogUseCase> infoLogUseCaseProvider, Provider<PlayerReportSdkUseCase> reportUseCaseProvider, Provider<PlayerLogSampeUseCase> sampleUseCaseProvider) {
    return new PlayerLoggerFactory(membersInjector, commonParamsProvider, errorLogUseCaseProvider, infoLogUseCaseProvider, reportUseCaseProvider, sampleUseCaseProvider);
  }
}
