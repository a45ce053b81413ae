/*
 * Fills an avatar fragment in three steps: base-class members first, then a picker and a presenter
 * from their providers, and last setupPicker, which needs both. Each call asks each provider once.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.picpicker.PicCropPicker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UploadAvatarFragment_MembersInjector
    implements MembersInjector<UploadAvatarFragment> {
  private final MembersInjector<MvpFragment<AvatarSubcomponent, UploadAvatarPresenter>>
      supertypeInjector;
  private final Provider<PicCropPicker> pickerProvider;
  private final Provider<UploadAvatarPresenter> presenterProvider;

  public UploadAvatarFragment_MembersInjector(
      MembersInjector<MvpFragment<AvatarSubcomponent, UploadAvatarPresenter>> supertypeInjector,
      Provider<PicCropPicker> pickerProvider,
      Provider<UploadAvatarPresenter> presenterProvider) {
    // Only checked when assertions are enabled; otherwise a null argument is stored and fails
    // later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert pickerProvider != null;
    this.pickerProvider = pickerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UploadAvatarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.picker = pickerProvider.get();
    instance.presenter = presenterProvider.get();
    // Kept last: setupPicker calls picker.setCallback with a callback that uses presenter, so
    // running it before the assignments would hit a null picker.
    instance.setupPicker();
  }

  public static MembersInjector<UploadAvatarFragment> create(
      MembersInjector<MvpFragment<AvatarSubcomponent, UploadAvatarPresenter>> supertypeInjector,
      Provider<PicCropPicker> pickerProvider,
      Provider<UploadAvatarPresenter> presenterProvider) {
    return new UploadAvatarFragment_MembersInjector(
        supertypeInjector, pickerProvider, presenterProvider);
  }
}
