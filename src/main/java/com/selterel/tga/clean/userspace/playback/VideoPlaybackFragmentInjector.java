/*
 * Fills a VideoPlaybackFragment's injected fields. The base list-fragment injector handles the
 * fields inherited from MvpListFragment first. This class then sets the fragment's presenter from
 * its provider, so the presenter is assigned last. injectMembers casts its argument, so a target
 * of any other type throws ClassCastException.
 */
package com.selterel.tga.clean.userspace.playback;

import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoPlaybackFragmentInjector
    implements MembersInjector {
  private final MembersInjector<
          MvpListFragment<PlaybackEntity.PlaybackItemEntity, FragmentInjector, PlaybackPresenter>>
      membersInjector;

  private final Provider<PlaybackPresenter> presenterProvider;

  public VideoPlaybackFragmentInjector(
      MembersInjector<
              MvpListFragment<PlaybackEntity.PlaybackItemEntity, FragmentInjector, PlaybackPresenter>>
          membersInjector,
      Provider<PlaybackPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((VideoPlaybackFragment) instance);
  }

  public static MembersInjector<VideoPlaybackFragment> create(
      MembersInjector<
              MvpListFragment<PlaybackEntity.PlaybackItemEntity, FragmentInjector, PlaybackPresenter>>
          membersInjector,
      Provider<PlaybackPresenter> presenterProvider) {
    return new VideoPlaybackFragmentInjector(membersInjector, presenterProvider);
  }

  public void injectFragment(VideoPlaybackFragment instance) {
    // Null is rejected before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so fields declared up the class chain are set before this
    // class writes its own field.
    membersInjector.injectMembers(instance);
    // The fragment's createPresenter returns this field, so it must be set before the base class
    // asks for the presenter.
    instance.presenter = presenterProvider.get();
  }
}
