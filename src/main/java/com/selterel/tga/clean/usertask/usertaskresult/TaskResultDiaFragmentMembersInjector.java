/*
 * Injects a TaskResultDiaFragment by first running the injector for its MvpDialogFragment
 * superclass, then filling the fragment's presenter field from the presenter provider. The
 * constructor and create only store these two collaborators; injectMembers does the work on each
 * call.
 */
package com.selterel.tga.clean.usertask.usertaskresult;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaskResultDiaFragmentMembersInjector implements MembersInjector<TaskResultDiaFragment> {
    private final MembersInjector<MvpDialogFragment<FragmentInjector, UserTaskResultPresenter>> membersInjector;

    private final Provider<UserTaskResultPresenter> presenterProvider;

    public TaskResultDiaFragmentMembersInjector(
            MembersInjector<MvpDialogFragment<FragmentInjector, UserTaskResultPresenter>> membersInjector,
            Provider<UserTaskResultPresenter> presenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TaskResultDiaFragment> create(
            MembersInjector<MvpDialogFragment<FragmentInjector, UserTaskResultPresenter>> membersInjector,
            Provider<UserTaskResultPresenter> presenterProvider) {
        return new TaskResultDiaFragmentMembersInjector(membersInjector, presenterProvider);
    }

    @Override
    public void injectMembers(TaskResultDiaFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are filled in before the subclass's own field, following the class
        // hierarchy from parent to child.
        membersInjector.injectMembers(instance);
        // Takes a value from the provider on every injection; whether each fragment gets a new
        // presenter depends on how that provider is scoped.
        instance.presenter = presenterProvider.get();
    }
}
