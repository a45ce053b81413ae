/*
 * Supplies the avatar screens with an image crop picker bound to the host activity, optionally set
 * to a fixed crop size.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import android.app.Activity;

import com.selterel.tga.clean.picpicker.PicCropPicker;

import dagger.Module;
import dagger.Provides;

@Module
public class AvatarModule {
    private Activity mActivity;
    // Crop size as {width, height}, or null to keep the picker's default
    private int[] imageSize;

    public AvatarModule(Activity activity, int[] imageSize) {
        mActivity = activity;
        this.imageSize = imageSize;
    }

    @Provides
    public PicCropPicker providePicker() {
        PicCropPicker picker = new PicCropPicker(mActivity);
        // Null leaves the picker's crop size alone; otherwise the array must hold at least two
        // entries, or the indexing below throws.
        if (imageSize != null){
            picker.setCropWidth(imageSize[0]);
            picker.setCropHeight(imageSize[1]);
        }
        return picker;
    }
}
