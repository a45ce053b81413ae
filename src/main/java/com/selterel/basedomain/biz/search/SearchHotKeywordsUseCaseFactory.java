/*
 * Creates a new SearchHotKeywordsUseCase on each get() call. It passes the SearchHotService from
 * the provider to the constructor, then runs the members injector on the result.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.common.SearchHotService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SearchHotKeywordsUseCaseFactory implements Factory {
    private final MembersInjector<SearchHotKeywordsUseCase> membersInjector;
    private final Provider<SearchHotService> provider;

    public SearchHotKeywordsUseCaseFactory(
            MembersInjector<SearchHotKeywordsUseCase> membersInjector, Provider<SearchHotService> provider) {
        // These checks run only with assertions enabled; otherwise a null argument fails later,
        // inside newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public SearchHotKeywordsUseCase newInstance() {
        // injectMembers needs an existing instance, so the constructor call must come first;
        // nothing is reused between calls.
        SearchHotKeywordsUseCase instance = new SearchHotKeywordsUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<SearchHotKeywordsUseCase> create(
            MembersInjector<SearchHotKeywordsUseCase> membersInjector, Provider<SearchHotService> provider) {
        return new SearchHotKeywordsUseCaseFactory(membersInjector, provider);
    }
}
