/*
 * Dagger members injector for SearchReFragment. It runs the base MvpListFragment injector first
 * and then sets presenter from its provider, so base fields are ready before the presenter. create
 * is the static entry that builds one instance. A null fragment throws NullPointerException.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchReFragmentMembersInjector implements MembersInjector<SearchReFragment> {
    private final MembersInjector<MvpListFragment<SuipaiStream, FragmentInjector, SearchRePresenter>>
            membersInjector;
    private final Provider<SearchRePresenter> presenterProvider;

    public SearchReFragmentMembersInjector(
            MembersInjector<MvpListFragment<SuipaiStream, FragmentInjector, SearchRePresenter>>
                    membersInjector,
            Provider<SearchRePresenter> presenterProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null argument
        // surfaces later as a NullPointerException in injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchReFragment> create(
            MembersInjector<MvpListFragment<SuipaiStream, FragmentInjector, SearchRePresenter>>
                    membersInjector,
            Provider<SearchRePresenter> presenterProvider) {
        return new SearchReFragmentMembersInjector(membersInjector, presenterProvider);
    }

    @Override
    public void injectMembers(SearchReFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Calls get() on every injection, so whether fragments share a presenter depends on how
        // the provider is scoped.
        instance.presenter = presenterProvider.get();
    }
}
