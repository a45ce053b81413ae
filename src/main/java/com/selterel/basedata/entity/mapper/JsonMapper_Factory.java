/*
 * Stateless enum singleton factory: create returns INSTANCE, and each get builds a new JsonMapper.
 */
package com.selterel.basedata.entity.mapper;

import dagger.internal.Factory;

public enum JsonMapper_Factory implements Factory<JsonMapper> {
	INSTANCE;

	@Override
	public JsonMapper get() {
		return new JsonMapper();
	}

	public static Factory<JsonMapper> create() {
		return INSTANCE;
	}
}
