/*
 * Dagger-style members injector for `BaseGuardPowerDialog`. It first runs the injector of the
 * `DaggerDialogFragment` parent on the instance, then sets the package-private `purchaseHelper`
 * field from a provider. `create` is the factory, and `injectMembers` is the untyped entry point
 * that casts and delegates to `injectFields`.
 */
package com.selterel.tga.clean.liveroom.dialog;

import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseGuardPowerDialog_MembersInjector implements MembersInjector {
    /**
     * Injects the members declared by the `DaggerDialogFragment` parent.
     */
    private final MembersInjector<DaggerDialogFragment<FragmentInjector>> parentInjector;
    /**
     * Source of the `AppNavigator` stored in `purchaseHelper`.
     */
    private final Provider<AppNavigator> presenterProvider;

    public BaseGuardPowerDialog_MembersInjector(MembersInjector<DaggerDialogFragment<FragmentInjector>> parentInjector, Provider<AppNavigator> presenterProvider) {
        // These asserts only run when the JVM has assertions enabled; without that, a null is
        // stored without complaint.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BaseGuardPowerDialog> create(MembersInjector<DaggerDialogFragment<FragmentInjector>> parentInjector, Provider<AppNavigator> presenterProvider) {
        return new BaseGuardPowerDialog_MembersInjector(parentInjector, presenterProvider);
    }

    public void injectFields(BaseGuardPowerDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent's members are injected before this class's own field.
        parentInjector.injectMembers(instance);
        // A new `get()` is made on every injection, so whether instances are shared depends on the
        // provider's scope.
        instance.purchaseHelper = presenterProvider.get();
    }

    @Override
    public void injectMembers(Object f) {
        // Passing any object that is not a `BaseGuardPowerDialog` ends in a `ClassCastException`
        // here.
        injectFields((BaseGuardPowerDialog) f);
    }
}
