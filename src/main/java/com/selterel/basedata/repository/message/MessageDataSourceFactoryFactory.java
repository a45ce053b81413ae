/*
 * Supplies MessageDataSourceFactory objects. get calls the empty constructor, then has the members
 * injector set both Lazy source fields, which stay null until that step. Each get gives a new
 * factory with its own Lazy wrappers.
 */
package com.selterel.basedata.repository.message;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MessageDataSourceFactoryFactory implements Factory<MessageDataSourceFactory> {
    private final MembersInjector<MessageDataSourceFactory> membersInjector;

    public MessageDataSourceFactoryFactory(MembersInjector<MessageDataSourceFactory> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<MessageDataSourceFactory> create(MembersInjector<MessageDataSourceFactory> membersInjector) {
        return new MessageDataSourceFactoryFactory(membersInjector);
    }

    @Override
    public MessageDataSourceFactory get() {
        MessageDataSourceFactory instance = new MessageDataSourceFactory();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
