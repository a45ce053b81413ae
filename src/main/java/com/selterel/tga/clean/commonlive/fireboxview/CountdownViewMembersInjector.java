/*
 * Dagger members injector for CountdownView. It first runs the injector for the
 * DaggerRelativeLayout supertype on the instance, then fills the package-visible presenter field
 * from the provider. Each injection asks the provider again, so whether views share a presenter
 * depends on how that provider is bound.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountdownViewMembersInjector implements MembersInjector<CountdownView> {
    private final MembersInjector<DaggerRelativeLayout<ViewInjector, CountdownPresenter.CountdownContractView, CountdownPresenter>>
            membersInjector;

    private final Provider<CountdownPresenter> presenterProvider;

    public CountdownViewMembersInjector(
            MembersInjector<DaggerRelativeLayout<ViewInjector, CountdownPresenter.CountdownContractView, CountdownPresenter>>
                    membersInjector,
            Provider<CountdownPresenter> presenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CountdownView instance) {
        // A null view is rejected with a NullPointerException before any injection runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // This runs after the supertype injection, so the presenter set here is the field's final
        // value.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<CountdownView> create(
            MembersInjector<DaggerRelativeLayout<ViewInjector, CountdownPresenter.CountdownContractView, CountdownPresenter>>
                    membersInjector,
            Provider<CountdownPresenter> presenterProvider) {
        return new CountdownViewMembersInjector(membersInjector, presenterProvider);
    }
}
