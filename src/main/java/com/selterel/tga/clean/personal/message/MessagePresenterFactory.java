/*
 * Builds MessagePresenter instances: each get call goes through createPresenter, which takes one
 * value from each of the five providers and passes them to the presenter's constructor. It then
 * runs the members injector on the new object. The factory holds only the providers and the
 * injector it was built with and caches no presenter, so every call yields a new instance.
 */
package com.selterel.tga.clean.personal.message;

import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SearchRoomIdUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
    private final MembersInjector<MessagePresenter> membersInjector;
    private final Provider<ActivityDeps> depsProvider;
    private final Provider<MyMessageGroupUseCase> myMessageGroupUseCaseProvider;
    private final Provider<SearchRoomIdUseCase> searchRoomIdUseCaseProvider;
    private final Provider<RoomModelUseCase> roomModelUseCaseProvider;
    private final Provider<RoomLiveStatePresenter> roomLiveStatePresenterProvider;

    /**
     * The asserts reject null collaborators only when the JVM runs with assertions enabled. When
     * assertions are off, a null is stored here and only fails later, on the first get call.
     */
    public MessagePresenterFactory(MembersInjector<MessagePresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<MyMessageGroupUseCase> myMessageGroupUseCaseProvider, Provider<SearchRoomIdUseCase> searchRoomIdUseCaseProvider, Provider<RoomModelUseCase> roomModelUseCaseProvider, Provider<RoomLiveStatePresenter> roomLiveStatePresenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert depsProvider != null;
        this.depsProvider = depsProvider;
        assert myMessageGroupUseCaseProvider != null;
        this.myMessageGroupUseCaseProvider = myMessageGroupUseCaseProvider;
        assert searchRoomIdUseCaseProvider != null;
        this.searchRoomIdUseCaseProvider = searchRoomIdUseCaseProvider;
        assert roomModelUseCaseProvider != null;
        this.roomModelUseCaseProvider = roomModelUseCaseProvider;
        assert roomLiveStatePresenterProvider != null;
        this.roomLiveStatePresenterProvider = roomLiveStatePresenterProvider;
    }

    /**
     * Static entry point that just wraps the constructor and adds no checks of its own.
     */
    public static Factory<MessagePresenter> create(MembersInjector<MessagePresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<MyMessageGroupUseCase> myMessageGroupUseCaseProvider, Provider<SearchRoomIdUseCase> searchRoomIdUseCaseProvider, Provider<RoomModelUseCase> roomModelUseCaseProvider, Provider<RoomLiveStatePresenter> roomLiveStatePresenterProvider) {
        return new MessagePresenterFactory(membersInjector, depsProvider, myMessageGroupUseCaseProvider, searchRoomIdUseCaseProvider, roomModelUseCaseProvider, roomLiveStatePresenterProvider);
    }

    /**
     * Constructor injection comes first and member injection second, because the members injector
     * writes into an instance that must already exist.
     */
    public MessagePresenter createPresenter() {
        MessagePresenter instance = new MessagePresenter(depsProvider.get(), myMessageGroupUseCaseProvider.get(), searchRoomIdUseCaseProvider.get(), roomModelUseCaseProvider.get(), roomLiveStatePresenterProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Delegates to createPresenter, so callers using the Provider interface also get a new
     * presenter on each call rather than a shared one.
     */
    @Override
    public MessagePresenter get() {
        return createPresenter();
    }
}
