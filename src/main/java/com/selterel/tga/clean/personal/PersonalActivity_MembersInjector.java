/*
 * Fills the injectable fields of a PersonalActivity for Dagger. The supplied base injector first
 * sets the fields that the MvpActivity superclass owns. Three providers then supply the presenter,
 * the account cache and the navigator for the activity's own fields. The constructor and create
 * only store these four collaborators, and all of the work happens in injectMembers.
 */
package com.selterel.tga.clean.personal;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalActivity_MembersInjector implements MembersInjector<PersonalActivity> {
  private final MembersInjector<MvpActivity<ActivityInjector, PersonalPresenter>> baseInjector;

  private final Provider<PersonalPresenter> presenterProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<AppNavigator> useCaseExecutorProvider;

  public PersonalActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjector, PersonalPresenter>> baseInjector,
      Provider<PersonalPresenter> presenterProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<AppNavigator> useCaseExecutorProvider) {
    // Each assert checks its collaborator only when the JVM runs with assertions enabled.
    // Otherwise a null is stored as is, and the failure shows up only later, inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert useCaseExecutorProvider != null;
    this.useCaseExecutorProvider = useCaseExecutorProvider;
  }

  public static MembersInjector<PersonalActivity> create(
      MembersInjector<MvpActivity<ActivityInjector, PersonalPresenter>> baseInjector,
      Provider<PersonalPresenter> presenterProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<AppNavigator> useCaseExecutorProvider) {
    return new PersonalActivity_MembersInjector(
        baseInjector, presenterProvider, accountCacheProvider, useCaseExecutorProvider);
  }

  @Override
  public void injectMembers(PersonalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so the MvpActivity fields are set before any of the activity's
    // own fields below.
    baseInjector.injectMembers(instance);
    instance.personalPresenter = presenterProvider.get();
    instance.accountCache = accountCacheProvider.get();
    // The AppNavigator that this provider returns goes into the pageRouter field.
    instance.pageRouter = useCaseExecutorProvider.get();
  }
}
