/*
 * Dagger factory that builds a new SearchRePresenter on every get() from the ActivityDeps and
 * StreamListUseCase providers. It then runs the presenter's members injector, so constructor
 * arguments are set before any injected fields. The constructor's null checks are asserts, active
 * only when assertions are enabled.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import com.selterel.basedomain.biz.search.StreamListUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRePresenterFactory
        implements Factory<SearchRePresenter> {
    private final MembersInjector<SearchRePresenter> membersInjector;
    private final Provider<ActivityDeps> repositoryProvider;
    private final Provider<StreamListUseCase> searchUseCaseProvider;

    public SearchRePresenterFactory(
            MembersInjector<SearchRePresenter> membersInjector,
            Provider<ActivityDeps> repositoryProvider,
            Provider<StreamListUseCase> searchUseCaseProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert searchUseCaseProvider != null;
        this.searchUseCaseProvider = searchUseCaseProvider;
    }

    public static Factory<SearchRePresenter> create(
            MembersInjector<SearchRePresenter> membersInjector,
            Provider<ActivityDeps> repositoryProvider,
            Provider<StreamListUseCase> searchUseCaseProvider) {
        return new SearchRePresenterFactory(membersInjector, repositoryProvider, searchUseCaseProvider);
    }

    @Override
    public SearchRePresenter get() {
        // No caching happens here: each call returns a distinct presenter, and any sharing comes
        // from how the component wraps this factory.
        return newPresenter();
    }

    public SearchRePresenter newPresenter() {
        SearchRePresenter instance =
                new SearchRePresenter(repositoryProvider.get(), searchUseCaseProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
