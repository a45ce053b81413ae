/*
 * Builds ContributeListPresenter instances for Dagger. get() calls the constructor with a value
 * from each of the three providers, then runs the members injector on the new object. Constructor
 * arguments are therefore in place before any field or method injection. create is a static
 * shortcut for the constructor.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import com.selterel.basedomain.biz.GetRankListUseCase;
import com.selterel.basedomain.biz.sportroom.SportRankListUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContributeListPresenterFactory implements Factory<ContributeListPresenter> {

    private final MembersInjector<ContributeListPresenter> membersInjector;

    /**
     * Supplies the ActivityDeps passed as the presenter's first constructor argument.
     */
    private final Provider<ActivityDeps> dataRepositoryProvider;

    private final Provider<GetRankListUseCase> getRankListUseCaseProvider;

    private final Provider<SportRankListUseCase> sportRankListUseCaseProvider;

    public ContributeListPresenterFactory(
            MembersInjector<ContributeListPresenter> membersInjector,
            Provider<ActivityDeps> dataRepositoryProvider,
            Provider<GetRankListUseCase> getRankListUseCaseProvider,
            Provider<SportRankListUseCase> sportRankListUseCaseProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert getRankListUseCaseProvider != null;
        this.getRankListUseCaseProvider = getRankListUseCaseProvider;
        assert sportRankListUseCaseProvider != null;
        this.sportRankListUseCaseProvider = sportRankListUseCaseProvider;
    }

    public static Factory<ContributeListPresenter> create(
            MembersInjector<ContributeListPresenter> membersInjector,
            Provider<ActivityDeps> dataRepositoryProvider,
            Provider<GetRankListUseCase> getRankListUseCaseProvider,
            Provider<SportRankListUseCase> sportRankListUseCaseProvider) {
        return new ContributeListPresenterFactory(
                membersInjector, dataRepositoryProvider, getRankListUseCaseProvider, sportRankListUseCaseProvider);
    }

    @Override
    public ContributeListPresenter get() {
        // Each call to get() constructs a new presenter and asks every provider for a value again.
        ContributeListPresenter instance =
                new ContributeListPresenter(
                        dataRepositoryProvider.get(), getRankListUseCaseProvider.get(), sportRankListUseCaseProvider.get());
        // injectMembers runs after construction, so injected members are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
