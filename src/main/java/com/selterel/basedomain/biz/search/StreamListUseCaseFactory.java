/*
 * Dagger factory that builds a new StreamListUseCase on every get(). It passes the provider's
 * HomeService to the constructor and then runs the members injector on the instance. The static
 * create wires both dependencies into a factory.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.common.HomeService;

public final class StreamListUseCaseFactory implements dagger.internal.Factory<StreamListUseCase> {

	private final dagger.MembersInjector<StreamListUseCase> membersInjector;

	private final javax.inject.Provider<HomeService> repositoryProvider;

	public StreamListUseCaseFactory(dagger.MembersInjector<StreamListUseCase> membersInjector, javax.inject.Provider<HomeService> repositoryProvider) {
		// These checks run only when JVM assertions are enabled; otherwise a null argument is
		// stored and fails later in get().
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public StreamListUseCase get() {
		StreamListUseCase instance = new StreamListUseCase(repositoryProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static dagger.internal.Factory<StreamListUseCase> create(dagger.MembersInjector<StreamListUseCase> membersInjector,
															  javax.inject.Provider<HomeService> repositoryProvider) {
		return new StreamListUseCaseFactory(membersInjector, repositoryProvider);
	}
}
