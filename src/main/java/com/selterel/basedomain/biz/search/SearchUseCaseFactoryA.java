/*
 * Dagger factory that builds a new SearchUseCase on every get(). It passes the provider's
 * SearchService to the constructor and then runs the members injector on the finished instance.
 * The static create wires both dependencies into a factory.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.common.SearchService;

public final class SearchUseCaseFactoryA implements dagger.internal.Factory<SearchUseCase> {

	private final dagger.MembersInjector<SearchUseCase> membersInjector;

	private final javax.inject.Provider<SearchService> repositoryProvider;

	public SearchUseCaseFactoryA(dagger.MembersInjector<SearchUseCase> membersInjector, javax.inject.Provider<SearchService> repositoryProvider) {
		// These checks run only when JVM assertions are enabled; otherwise a null argument is
		// stored and fails later in get().
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public SearchUseCase get() {
		SearchUseCase instance = new SearchUseCase(repositoryProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static dagger.internal.Factory<SearchUseCase> create(dagger.MembersInjector<SearchUseCase> membersInjector,
														  javax.inject.Provider<SearchService> repositoryProvider) {
		return new SearchUseCaseFactoryA(membersInjector, repositoryProvider);
	}
}
