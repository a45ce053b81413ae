/*
 * A Dagger factory for SubscribeTabPresenter. It keeps one Provider per constructor argument, in
 * the same order as the constructor takes them. Each get builds a new presenter from fresh
 * provider values and then runs the members injector on it. create is a static entry point that
 * does the same as the constructor.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.HomeStreamUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.stream.SearchUseCase;
import com.selterel.basedomain.biz.stream.FollowStreamUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeTabPresenter_Factory implements Factory<SubscribeTabPresenter> {
  /**
   * Runs field and method injection on each instance after the constructor has run. Injected
   * fields are therefore still unset while the constructor body executes.
   */
  private final MembersInjector<SubscribeTabPresenter> membersInjector;
  private final Provider<ActivityDeps> activityDepsProvider;
  /**
   * Supplies the FollowStreamUseCase that the presenter receives as its second constructor
   * argument.
   */
  private final Provider<FollowStreamUseCase> streamListUseCaseProvider;
  private final Provider<SearchUseCase> searchUseCaseProvider;
  private final Provider<HomeStreamUseCase> homeStreamsUseCaseProvider;
  private final Provider<SubscribeUseCase> subscribeUseCaseProvider;
  private final Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;
  private final Provider<GetRoomStatusUseCase> roomStatusUseCaseProvider;
  private final Provider<GetStreamInfoUseCase> streamInfoUseCaseProvider;

  public SubscribeTabPresenter_Factory(
      MembersInjector<SubscribeTabPresenter> membersInjector,
      Provider<ActivityDeps> activityDepsProvider,
      Provider<FollowStreamUseCase> streamListUseCaseProvider,
      Provider<SearchUseCase> searchUseCaseProvider,
      Provider<HomeStreamUseCase> homeStreamsUseCaseProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider,
      Provider<GetRoomStatusUseCase> roomStatusUseCaseProvider,
      Provider<GetStreamInfoUseCase> streamInfoUseCaseProvider) {
    // These asserts run only when JVM assertions are enabled. Without them, a null provider is
    // stored and fails with a NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityDepsProvider != null;
    this.activityDepsProvider = activityDepsProvider;
    assert streamListUseCaseProvider != null;
    this.streamListUseCaseProvider = streamListUseCaseProvider;
    assert searchUseCaseProvider != null;
    this.searchUseCaseProvider = searchUseCaseProvider;
    assert homeStreamsUseCaseProvider != null;
    this.homeStreamsUseCaseProvider = homeStreamsUseCaseProvider;
    assert subscribeUseCaseProvider != null;
    this.subscribeUseCaseProvider = subscribeUseCaseProvider;
    assert unSubscribeUseCaseProvider != null;
    this.unSubscribeUseCaseProvider = unSubscribeUseCaseProvider;
    assert roomStatusUseCaseProvider != null;
    this.roomStatusUseCaseProvider = roomStatusUseCaseProvider;
    assert streamInfoUseCaseProvider != null;
    this.streamInfoUseCaseProvider = streamInfoUseCaseProvider;
  }

  @Override
  public SubscribeTabPresenter get() {
    // Every provider is asked once per get. Whether the same use case instance is reused across
    // calls depends on how each provider is scoped.
    SubscribeTabPresenter instance =
        new SubscribeTabPresenter(
            activityDepsProvider.get(),
            streamListUseCaseProvider.get(),
            searchUseCaseProvider.get(),
            homeStreamsUseCaseProvider.get(),
            subscribeUseCaseProvider.get(),
            unSubscribeUseCaseProvider.get(),
            roomStatusUseCaseProvider.get(),
            streamInfoUseCaseProvider.get());
    // Injection runs after construction, so anything the presenter receives through injected
    // members is available only once get returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Gives the same result as calling the constructor, and is offered as a static factory method
   * for the component.
   */
  public static Factory<SubscribeTabPresenter> create(
      MembersInjector<SubscribeTabPresenter> membersInjector,
      Provider<ActivityDeps> activityDepsProvider,
      Provider<FollowStreamUseCase> streamListUseCaseProvider,
      Provider<SearchUseCase> searchUseCaseProvider,
      Provider<HomeStreamUseCase> homeStreamsUseCaseProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider,
      Provider<GetRoomStatusUseCase> roomStatusUseCaseProvider,
      Provider<GetStreamInfoUseCase> streamInfoUseCaseProvider) {
    return new SubscribeTabPresenter_Factory(
        membersInjector,
        activityDepsProvider,
        streamListUseCaseProvider,
        searchUseCaseProvider,
        homeStreamsUseCaseProvider,
        subscribeUseCaseProvider,
        unSubscribeUseCaseProvider,
        roomStatusUseCaseProvider,
        streamInfoUseCaseProvider);
  }
}
