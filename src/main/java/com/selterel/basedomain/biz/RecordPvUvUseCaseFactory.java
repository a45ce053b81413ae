/*
 * Produces a new RecordPvUvUseCase per get() from a single StringQueryService provider, then runs
 * the members injector on it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.StringQueryService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordPvUvUseCaseFactory implements Factory {
    private final MembersInjector<RecordPvUvUseCase> membersInjector;
    /**
     * Named useCaseProvider, but it yields the StringQueryService that the constructor takes.
     */
    private final Provider<StringQueryService> useCaseProvider;

    public RecordPvUvUseCaseFactory(MembersInjector<RecordPvUvUseCase> membersInjector, Provider<StringQueryService> useCaseProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    public static Factory<RecordPvUvUseCase> create(MembersInjector<RecordPvUvUseCase> membersInjector, Provider<StringQueryService> useCaseProvider) {
        return new RecordPvUvUseCaseFactory(membersInjector, useCaseProvider);
    }

    /**
     * One provider lookup per instance; the members injector runs last, so its fields are set
     * after construction.
     */
    public RecordPvUvUseCase createInstance() {
        RecordPvUvUseCase instance = new RecordPvUvUseCase(useCaseProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
