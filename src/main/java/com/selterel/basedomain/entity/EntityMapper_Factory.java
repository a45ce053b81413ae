/*
 * Supplies EntityMapper instances for dependency injection, creating a new one on each get call.
 */
package com.selterel.basedomain.entity;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EntityMapper_Factory implements Factory<EntityMapper> {
  private final MembersInjector<EntityMapper> membersInjector;

  public EntityMapper_Factory(MembersInjector<EntityMapper> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  /**
   * Builds through the empty constructor, then injects members so accountCache is set before the
   * instance is returned.
   */
  @Override
  public EntityMapper get() {  
    EntityMapper instance = new EntityMapper();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EntityMapper> create(MembersInjector<EntityMapper> membersInjector) {  
    return new EntityMapper_Factory(membersInjector);
  }
}
