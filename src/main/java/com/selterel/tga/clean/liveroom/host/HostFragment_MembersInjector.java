/*
 * Dagger member injector for HostFragment: it first runs the injector for the MvpFragment
 * superclass fields, then assigns the fragment's presenter from the provider. create builds it
 * from those two inputs, and injectMembers is the untyped entry point that casts to HostFragment
 * before delegating.
 */
package com.selterel.tga.clean.liveroom.host;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostFragment_MembersInjector implements MembersInjector {
    private final MembersInjector<MvpFragment<FragmentInjector, HostPresenter>> membersInjector;
    private final Provider<HostPresenter> presenterProvider;

    public HostFragment_MembersInjector(MembersInjector<MvpFragment<FragmentInjector, HostPresenter>> membersInjector, Provider<HostPresenter> presenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HostFragment> create(MembersInjector<MvpFragment<FragmentInjector, HostPresenter>> membersInjector, Provider<HostPresenter> presenterProvider) {
        return new HostFragment_MembersInjector(membersInjector, presenterProvider);
    }

    /**
     * Superclass injection runs before the presenter is set, so base fields are in place first; a
     * null instance fails at once with NullPointerException.
     */
    public void injectFields(HostFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.membersInjector.injectMembers(instance);
        instance.presenter = this.presenterProvider.get();
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((HostFragment) instance);
    }
}
