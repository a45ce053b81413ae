/*
 * Dagger factory for HostPresenter: each get call pulls one value from every constructor provider,
 * builds a new presenter, and then runs the members injector to fill field-injected members such
 * as loginNavigator. create is the static entry that wraps the five inputs.
 */
package com.selterel.tga.clean.liveroom.host;

import com.selterel.basedomain.biz.GetYiZhanInfoUsecase;
import com.selterel.basedomain.biz.space.SignHostUseCase;
import com.selterel.basedomain.biz.space.SpaceUseCaseGroup;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostPresenter_Factory implements Factory<HostPresenter> {
    /**
     * Applied after construction, so injected fields like loginNavigator are still null while the
     * HostPresenter constructor runs.
     */
    private final MembersInjector<HostPresenter> membersInjector;
    private final Provider<ActivityDeps> depsProvider;
    private final Provider<GetYiZhanInfoUsecase> yiZhanInfoUsecaseProvider;
    private final Provider<SpaceUseCaseGroup> spaceUseCaseGroupProvider;
    private final Provider<SignHostUseCase> signHostUseCaseProvider;

    public HostPresenter_Factory(MembersInjector<HostPresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<GetYiZhanInfoUsecase> yiZhanInfoUsecaseProvider, Provider<SpaceUseCaseGroup> spaceUseCaseGroupProvider, Provider<SignHostUseCase> signHostUseCaseProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
        // stored as is and fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert depsProvider != null;
        this.depsProvider = depsProvider;
        assert yiZhanInfoUsecaseProvider != null;
        this.yiZhanInfoUsecaseProvider = yiZhanInfoUsecaseProvider;
        assert spaceUseCaseGroupProvider != null;
        this.spaceUseCaseGroupProvider = spaceUseCaseGroupProvider;
        assert signHostUseCaseProvider != null;
        this.signHostUseCaseProvider = signHostUseCaseProvider;
    }

    @Override
    public HostPresenter get() {
        // Because the constructor registers with EventBus, each get call yields a presenter that
        // is already subscribed before its fields are injected.
        HostPresenter instance = new HostPresenter(this.depsProvider.get(), this.yiZhanInfoUsecaseProvider.get(), this.spaceUseCaseGroupProvider.get(), this.signHostUseCaseProvider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<HostPresenter> create(MembersInjector<HostPresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<GetYiZhanInfoUsecase> yiZhanInfoUsecaseProvider, Provider<SpaceUseCaseGroup> spaceUseCaseGroupProvider, Provider<SignHostUseCase> signHostUseCaseProvider) {
        return new HostPresenter_Factory(membersInjector, depsProvider, yiZhanInfoUsecaseProvider, spaceUseCaseGroupProvider, signHostUseCaseProvider);
    }
}
