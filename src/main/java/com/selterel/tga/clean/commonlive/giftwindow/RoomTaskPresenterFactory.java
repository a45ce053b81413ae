/*
 * Dagger Factory that builds a new RoomTaskPresenter on each get(). It takes an ActivityDeps and a
 * UserTaskDotUPluUserCase from their providers for the constructor, then runs the members injector
 * on the finished object.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomTaskPresenterFactory implements Factory<RoomTaskPresenter> {
    private final MembersInjector<RoomTaskPresenter> membersInjector;

    private final Provider<ActivityDeps> dataRepoProvider;

    private final Provider<UserTaskDotUPluUserCase> useCaseProvider;

    public RoomTaskPresenterFactory(
            MembersInjector<RoomTaskPresenter> membersInjector,
            Provider<ActivityDeps> dataRepoProvider,
            Provider<UserTaskDotUPluUserCase> useCaseProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise a null provider
        // fails later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepoProvider != null;
        this.dataRepoProvider = dataRepoProvider;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public RoomTaskPresenter get() {
        RoomTaskPresenter instance =
                new RoomTaskPresenter(dataRepoProvider.get(), useCaseProvider.get());
        // Member injection runs after construction, so the presenter's constructor cannot rely on
        // any injected field.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RoomTaskPresenter> create(
            MembersInjector<RoomTaskPresenter> membersInjector,
            Provider<ActivityDeps> dataRepoProvider,
            Provider<UserTaskDotUPluUserCase> useCaseProvider) {
        return new RoomTaskPresenterFactory(membersInjector, dataRepoProvider, useCaseProvider);
    }
}
