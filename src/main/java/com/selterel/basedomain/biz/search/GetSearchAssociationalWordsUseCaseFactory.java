/*
 * Builds a new GetSearchAssociationalWordsUseCase each time get() is called. The SearchService
 * comes from the provider, then the members injector completes the instance.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.common.SearchService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GetSearchAssociationalWordsUseCaseFactory implements Factory {
    private final MembersInjector<GetSearchAssociationalWordsUseCase> membersInjector;
    private final Provider<SearchService> provider;

    public GetSearchAssociationalWordsUseCaseFactory(
            MembersInjector<GetSearchAssociationalWordsUseCase> membersInjector, Provider<SearchService> provider) {
        // These asserts take effect only when the JVM has assertions enabled; without them a null
        // argument fails later, in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public GetSearchAssociationalWordsUseCase newInstance() {
        // The constructor must run before injectMembers, which operates on the built instance;
        // successive calls never share one.
        GetSearchAssociationalWordsUseCase instance = new GetSearchAssociationalWordsUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<GetSearchAssociationalWordsUseCase> create(
            MembersInjector<GetSearchAssociationalWordsUseCase> membersInjector, Provider<SearchService> provider) {
        return new GetSearchAssociationalWordsUseCaseFactory(membersInjector, provider);
    }
}
