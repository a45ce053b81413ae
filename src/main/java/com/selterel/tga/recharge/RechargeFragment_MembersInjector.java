/*
 * Injects a RechargeFragment for Dagger by running the MvpFragment-level injector first and then
 * setting rechargePresenter from the provider. The create method returns a new injector over the
 * two given dependencies.
 */
package com.selterel.tga.recharge;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeFragment_MembersInjector implements MembersInjector<RechargeFragment> {

    /**
     * Fills the members declared on MvpFragment, which injectMembers delegates before it touches
     * the fragment's own field.
     */
    private final MembersInjector<MvpFragment<FragmentInjector, RechargePresenter>> membersInjector;

    private final Provider<RechargePresenter> presenterProvider;

    public RechargeFragment_MembersInjector(
            MembersInjector<MvpFragment<FragmentInjector, RechargePresenter>> membersInjector,
            Provider<RechargePresenter> presenterProvider) {
        // Effective only with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RechargeFragment> create(
            MembersInjector<MvpFragment<FragmentInjector, RechargePresenter>> membersInjector,
            Provider<RechargePresenter> presenterProvider) {
        return new RechargeFragment_MembersInjector(membersInjector, presenterProvider);
    }

    @Override
    public void injectMembers(RechargeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Assigned last, after the superclass members, and taken from the provider on every call.
        instance.rechargePresenter = presenterProvider.get();
    }
}
