/*
 * Dagger factory for ShareAction. Each get() builds a new instance with the no-argument
 * constructor and then runs the members injector on it, so field injection happens after
 * construction. The null check on the injector is a plain assert, so it only runs when assertions
 * are enabled.
 */
package com.selterel.tga.clean.action;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ShareActionFactory implements Factory<ShareAction> {
  private final MembersInjector<ShareAction> membersInjector;

  public ShareActionFactory(MembersInjector<ShareAction> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ShareAction get() {
    return createInstance();
  }

  public static Factory<ShareAction> create(MembersInjector<ShareAction> membersInjector) {
    return new ShareActionFactory(membersInjector);
  }

  public ShareAction createInstance() {
    ShareAction request = new ShareAction();
    membersInjector.injectMembers(request);
    return request;
  }

}
