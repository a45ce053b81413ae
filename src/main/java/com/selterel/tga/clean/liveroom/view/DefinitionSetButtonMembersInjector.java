/*
 * Fills the injectable fields of a DefinitionSetButton. It first runs the injector for its
 * DaggerRelativeLayout base type and then sets the presenter field from the provider. The untyped
 * injectMembers entry point casts its argument to DefinitionSetButton, so any other type fails
 * there with ClassCastException.
 */
package com.selterel.tga.clean.liveroom.view;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DefinitionSetButtonMembersInjector
        implements MembersInjector {
    private final MembersInjector<DaggerRelativeLayout<ViewInjector, LiveMediaControllerView, DefinitionPresenter>>
            membersInjector;

    private final Provider<DefinitionPresenter> presenterProvider;

    public DefinitionSetButtonMembersInjector(
            MembersInjector<DaggerRelativeLayout<ViewInjector, LiveMediaControllerView, DefinitionPresenter>>
                    membersInjector,
            Provider<DefinitionPresenter> presenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DefinitionSetButton> create(
            MembersInjector<DaggerRelativeLayout<ViewInjector, LiveMediaControllerView, DefinitionPresenter>>
                    membersInjector,
            Provider<DefinitionPresenter> presenterProvider) {
        return new DefinitionSetButtonMembersInjector(membersInjector, presenterProvider);
    }

	/**
	 * Null is rejected before anything is injected. Base-type fields come first and the presenter
	 * field last, taking whatever the provider returns at call time.
	 */
	public void injectFields(DefinitionSetButton instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    @Override
	public void injectMembers(Object object) {
        // A null passes this cast unchanged and is then rejected by the explicit check in
        // injectFields.
        injectFields((DefinitionSetButton) object);
    }
}
