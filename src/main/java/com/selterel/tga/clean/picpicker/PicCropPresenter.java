/*
 * Presenter for the crop screen; it adds nothing to BasePresenter2 and only passes the injected
 * ActivityDeps on.
 */
package com.selterel.tga.clean.picpicker;

import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class PicCropPresenter extends BasePresenter2<PicCropView> {

    @Inject
    public PicCropPresenter(ActivityDeps deps) {
        super(deps);
    }
}
