/*
 * Wraps the module's picker method as a provider: each get call runs providePicker again, which
 * builds a new picker every time, and a null result is turned into an exception.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import com.selterel.tga.clean.picpicker.PicCropPicker;

import dagger.internal.Factory;

public final class AvatarModule_ProvidePickerFactory implements Factory<PicCropPicker> {
  private final AvatarModule module;

  public AvatarModule_ProvidePickerFactory(AvatarModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public PicCropPicker get() {
    PicCropPicker provided = module.providePicker();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PicCropPicker> create(AvatarModule module) {
    return new AvatarModule_ProvidePickerFactory(module);
  }
}
