/*
 * Callbacks the presenter calls on the screen when a sex upload succeeds or fails.
 */
package com.selterel.tga.clean.personal.edit.sex;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface ChooseSexView extends BaseView2 {

    void onUploadSuccess();

    void onUploadFailure();
}
