/*
 * Dagger factory that builds a new SearchUseCase2 on every get(). It takes a SearchService from
 * the provider and passes it to the constructor, and only after that does it run the members
 * injector on the instance. The static create wires both dependencies into a factory.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.common.SearchService;

public final class SearchUseCaseFactory implements dagger.internal.Factory<SearchUseCase2> {

	private final dagger.MembersInjector<SearchUseCase2> membersInjector;

	private final javax.inject.Provider<SearchService> repositoryProvider;

	public SearchUseCaseFactory(dagger.MembersInjector<SearchUseCase2> membersInjector, javax.inject.Provider<SearchService> repositoryProvider) {
		// These checks run only when JVM assertions are enabled; otherwise a null argument is
		// stored and fails later in get().
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public SearchUseCase2 get() {
		SearchUseCase2 instance = new SearchUseCase2(repositoryProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static dagger.internal.Factory<SearchUseCase2> create(dagger.MembersInjector<SearchUseCase2> membersInjector,
														   javax.inject.Provider<SearchService> repositoryProvider) {
		return new SearchUseCaseFactory(membersInjector, repositoryProvider);
	}
}
