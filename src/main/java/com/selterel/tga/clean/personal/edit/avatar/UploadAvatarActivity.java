/*
 * Hosts the avatar upload as a full screen. It builds its component with a 160 by 160 crop picker
 * and wires the picker's chosen path to the presenter. Presenter callbacks become toasts, a
 * progress display or a finished activity. Activity results are passed back into the picker, which
 * reports a path through the callback set during injection.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.component.ActivityComponent;
import com.selterel.tga.clean.picpicker.PicCropPicker;

import javax.inject.Inject;

public class UploadAvatarActivity extends MvpActivity<AvatarSubcomponent, UploadAvatarPresenter> implements AvatarView {
    @Inject
    PicCropPicker picker;
    @Inject
    UploadAvatarPresenter presenter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @NonNull
    public AvatarSubcomponent buildComponent(@NonNull ActivityComponent parent) {
        // Crop the picked image to 160x160
        AvatarSubcomponent avatarSubcomponent = parent.avatarEditComponent(new AvatarModule(this, new int[]{160, 160}));
        // Injects this activity before returning, so the picker and presenter fields are filled by
        // the time createComponent hands the component back.
        avatarSubcomponent.injectActivity(this);
        return avatarSubcomponent;
    }

    @Override
    public void showError(String msg) {
        ToastUtil2.showToast(this, msg);
    }

    @Override
    public void onUploadStart() {
        ToastUtil2.showProgress(this, null, true);
    }

    @Override
    public void onUploadSuccess(String msg) {
        // The message is ignored; the caller learns of success only through RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @NonNull
    @Override
    public AvatarSubcomponent createComponent(@NonNull ActivityComponent parent) {
        return buildComponent(parent);
    }

    @Inject
    public void setupPicker() {
        picker.setCallback(new PicCropPicker.ImageCallback() {
            @Override
            public void onPathSelected(String path) {
                presenter.uploadAvatar(path);
            }
        });
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed on to the picker.
        picker.onActivityResult(requestCode, resultCode, data);
    }

    public UploadAvatarPresenter getPresenter() {
        return presenter;
    }
}
