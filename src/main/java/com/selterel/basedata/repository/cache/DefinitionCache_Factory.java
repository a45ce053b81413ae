/*
 * A Dagger factory held as a single enum constant; each get builds a fresh DefinitionCache.
 */
package com.selterel.basedata.repository.cache;

public enum DefinitionCache_Factory implements dagger.internal.Factory<DefinitionCache> {
    INSTANCE;
    public static dagger.internal.Factory<DefinitionCache> create() {
        return INSTANCE;
    }

    @Override
    public DefinitionCache get() {
        return new DefinitionCache();
    }
}
