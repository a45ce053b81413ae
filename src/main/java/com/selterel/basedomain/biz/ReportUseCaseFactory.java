/*
 * Builds a new ReportUseCase on every get() call from the ReportService provider, followed by
 * member injection.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.ReportService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportUseCaseFactory implements Factory {
    private final MembersInjector<ReportUseCase> membersInjector;
    private final Provider<ReportService> repositoryProvider;

    public ReportUseCaseFactory(MembersInjector<ReportUseCase> membersInjector, Provider<ReportService> repositoryProvider) {
        // These checks stop null wiring only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<ReportUseCase> create(MembersInjector<ReportUseCase> membersInjector, Provider<ReportService> repositoryProvider) {
        return new ReportUseCaseFactory(membersInjector, repositoryProvider);
    }

    /**
     * Nothing is cached: two get() calls give two separate ReportUseCase objects, each with its
     * own provider lookup.
     */
    public ReportUseCase createInstance() {
        ReportUseCase instance = new ReportUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
