/*
 * Marker view type for the crop screen; declares nothing beyond BaseView2.
 */
package com.selterel.tga.clean.picpicker;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface PicCropView extends BaseView2 {
}
