/*
 * Fills EntityMapper's injected fields: it first delegates to the injector for the base
 * com.selterel.basedomain.entity.EntityMapper type, then sets domainMapper from its provider,
 * asking the provider again on every injection.
 */
package com.selterel.basedata.entity.mapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntityMapper_MembersInjector implements MembersInjector<EntityMapper> {
	private final MembersInjector<com.selterel.basedomain.entity.EntityMapper> supertypeInjector;
	private final Provider<com.selterel.basedomain.entity.EntityMapper> domainMapperProvider;

	public EntityMapper_MembersInjector(
			MembersInjector<com.selterel.basedomain.entity.EntityMapper> supertypeInjector,
			Provider<com.selterel.basedomain.entity.EntityMapper> domainMapperProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert domainMapperProvider != null;
		this.domainMapperProvider = domainMapperProvider;
	}

	@Override
	public void injectMembers(EntityMapper instance) {
		// A null target is rejected with an explicit NullPointerException before any provider or
		// supertype injector is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base-type members go first, so every superclass field is set before domainMapper is
		// assigned.
		supertypeInjector.injectMembers(instance);
		instance.domainMapper = domainMapperProvider.get();
	}

	public static MembersInjector<EntityMapper> create(
			MembersInjector<com.selterel.basedomain.entity.EntityMapper> supertypeInjector,
			Provider<com.selterel.basedomain.entity.EntityMapper> domainMapperProvider) {
		return new EntityMapper_MembersInjector(supertypeInjector, domainMapperProvider);
	}
}
