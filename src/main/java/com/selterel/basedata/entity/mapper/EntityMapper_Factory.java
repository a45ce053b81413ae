/*
 * Dagger factory for EntityMapper: each get call builds a new instance with an AccountCache taken
 * from the provider and then runs the members injector on it, so callers of get never share an
 * instance.
 */
package com.selterel.basedata.entity.mapper;

import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntityMapper_Factory implements Factory<EntityMapper> {
	private final MembersInjector<EntityMapper> membersInjector;
	private final Provider<AccountCache> accountCacheProvider;

	public EntityMapper_Factory(MembersInjector<EntityMapper> membersInjector,
			Provider<AccountCache> accountCacheProvider) {
		// These asserts run only when assertions are enabled; otherwise a null argument is stored
		// and fails when get dereferences it.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert accountCacheProvider != null;
		this.accountCacheProvider = accountCacheProvider;
	}

	@Override
	public EntityMapper get() {
		EntityMapper instance = new EntityMapper(accountCacheProvider.get());
		// Field injection has to follow construction because it works on the object the
		// constructor just returned.
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static Factory<EntityMapper> create(MembersInjector<EntityMapper> membersInjector,
			Provider<AccountCache> accountCacheProvider) {
		return new EntityMapper_Factory(membersInjector, accountCacheProvider);
	}
}
