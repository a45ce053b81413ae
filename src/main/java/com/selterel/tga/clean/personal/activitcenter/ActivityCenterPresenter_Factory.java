/*
 * Dagger factory that builds ActivityCenterPresenter. Each get() makes a new presenter from fresh
 * values of the two providers and then runs the members injector on it. This way constructor
 * arguments are in place before field injection. The null asserts only take effect when Java
 * assertions are enabled.
 */
package com.selterel.tga.clean.personal.activitcenter;

import com.selterel.basedomain.biz.ActivityCenterUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityCenterPresenter_Factory implements Factory<ActivityCenterPresenter> {
    private final MembersInjector<ActivityCenterPresenter> membersInjector;
    private final Provider<ActivityDeps> serviceProvider;
    private final Provider<ActivityCenterUseCase> useCaseProvider;

    public ActivityCenterPresenter_Factory(MembersInjector<ActivityCenterPresenter> membersInjector,
                                           Provider<ActivityDeps> serviceProvider, Provider<ActivityCenterUseCase> useCaseProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public ActivityCenterPresenter get() {
        return newInstance();
    }

    /**
     * Static entry point that does the same as the constructor and returns the factory as its
     * interface type.
     */
    public static Factory<ActivityCenterPresenter> create(
            MembersInjector<ActivityCenterPresenter> membersInjector,
            Provider<ActivityDeps> serviceProvider, Provider<ActivityCenterUseCase> useCaseProvider) {
        return new ActivityCenterPresenter_Factory(membersInjector, serviceProvider, useCaseProvider);
    }


    /**
     * Order matters: the constructor receives the service and use case, then injectMembers fills
     * any injected fields the constructor did not set.
     */
    public ActivityCenterPresenter newInstance() {
        ActivityCenterPresenter instance =
                new ActivityCenterPresenter(serviceProvider.get(), useCaseProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

}
