/*
 * Dagger members injector for ComboGiftView. injectMembers first hands the instance to the
 * injector of its DaggerFrameLayout superclass, then assigns the presenter field from the
 * provider, so superclass members are filled before the subclass field. Both collaborators come in
 * through the constructor or the static create factory and are kept in final fields.
 */
package com.selterel.tga.clean.commonlive.giftview;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComboGiftViewMembersInjector implements MembersInjector<ComboGiftView> {
    private final MembersInjector<DaggerFrameLayout<com.selterel.tga.clean.component.ViewInjector, com.selterel.tga.clean.commonlive.GiftSendPresenter.UserTaskView, com.selterel.tga.clean.commonlive.GiftSendPresenter>> superMembersInjector;
    private final Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> presenterProvider;

    public ComboGiftViewMembersInjector(MembersInjector<DaggerFrameLayout<com.selterel.tga.clean.component.ViewInjector, com.selterel.tga.clean.commonlive.GiftSendPresenter.UserTaskView, com.selterel.tga.clean.commonlive.GiftSendPresenter>> superMembersInjector, Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> presenterProvider) {
        assert superMembersInjector != null;
        this.superMembersInjector = superMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ComboGiftView> create(MembersInjector<DaggerFrameLayout<com.selterel.tga.clean.component.ViewInjector, com.selterel.tga.clean.commonlive.GiftSendPresenter.UserTaskView, com.selterel.tga.clean.commonlive.GiftSendPresenter>> superMembersInjector, Provider<com.selterel.tga.clean.commonlive.GiftSendPresenter> presenterProvider) {
        return new ComboGiftViewMembersInjector(superMembersInjector, presenterProvider);
    }

    @Override
    public void injectMembers(ComboGiftView instance) {
        // A null target fails fast with NullPointerException and never reaches either injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Superclass members go first, matching the order of the class hierarchy.
            this.superMembersInjector.injectMembers(instance);
            // The provider is asked on every call, so whether each view gets its own
            // GiftSendPresenter depends on how that provider is scoped.
            instance.presenter = this.presenterProvider.get();
        }
    }
}
