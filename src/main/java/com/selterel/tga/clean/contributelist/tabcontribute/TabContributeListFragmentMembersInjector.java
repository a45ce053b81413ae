/*
 * Injects TabContributeListFragment's members for Dagger. It first delegates to the injector of
 * the MvpListFragment base, then sets presenter and dimenUtil from their providers. A null
 * fragment is rejected with a NullPointerException before any injection.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.utils.common.ScreenUtil2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabContributeListFragmentMembersInjector implements MembersInjector<TabContributeListFragment> {

    private final MembersInjector<MvpListFragment<RankItem, FragmentInjector, ContributeListPresenter>> membersInjector;

    private final Provider<ContributeListPresenter> presenterProvider;

    private final Provider<ScreenUtil2> dimenUtilProvider;

    public TabContributeListFragmentMembersInjector(
            MembersInjector<MvpListFragment<RankItem, FragmentInjector, ContributeListPresenter>> membersInjector,
            Provider<ContributeListPresenter> presenterProvider,
            Provider<ScreenUtil2> dimenUtilProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later, in injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dimenUtilProvider != null;
        this.dimenUtilProvider = dimenUtilProvider;
    }

    public static MembersInjector<TabContributeListFragment> create(
            MembersInjector<MvpListFragment<RankItem, FragmentInjector, ContributeListPresenter>> membersInjector,
            Provider<ContributeListPresenter> presenterProvider,
            Provider<ScreenUtil2> dimenUtilProvider) {
        return new TabContributeListFragmentMembersInjector(
                membersInjector, presenterProvider, dimenUtilProvider);
    }

    @Override
    public void injectMembers(TabContributeListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected first, so they are in place before the subclass fields.
        membersInjector.injectMembers(instance);
        // Each injectMembers call asks the providers again rather than reusing an earlier instance
        // here.
        instance.presenter = presenterProvider.get();
        instance.dimenUtil = dimenUtilProvider.get();
    }
}
