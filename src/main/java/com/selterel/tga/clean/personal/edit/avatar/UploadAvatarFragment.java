/*
 * Offers the avatar upload as a panel with camera, album and cancel choices, and reports the
 * outcome to a host through Listener instead of finishing anything itself. Clicks start the
 * picker, and the picker's chosen path goes to the presenter through the callback set during
 * injection. Presenter callbacks then hide the choices, show or dismiss progress, toast messages
 * and notify the listener.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.component.FragmentComponent;
import com.selterel.tga.clean.picpicker.PicCropPicker;
import com.zalnera.androidphone.R;

import javax.inject.Inject;

public class UploadAvatarFragment extends MvpFragment<AvatarSubcomponent, UploadAvatarPresenter> implements AvatarView {
    @BindView(com.selterel.tga.R.id.ll_selection)
    LinearLayout llSelection;
    @Inject
    PicCropPicker picker;
    @Inject
    UploadAvatarPresenter presenter;

    /**
     * Optional: every use checks for null, so with no listener set, outcomes are only shown as
     * toasts.
     */
    private Listener listener;

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_uploadavatar;
    }

    @Override
    protected void initData() {

    }

    @Override
    public AvatarSubcomponent initComponent(@NonNull FragmentComponent parent) {
        return buildComponent(parent);
    }

    public AvatarSubcomponent buildComponent(@NonNull FragmentComponent parent) {
        // Crop the picked image to 160x160
        AvatarSubcomponent avatarSubcomponent = parent.avatarEditComponent(new AvatarModule(getActivity(), new int[]{160, 160}));
        avatarSubcomponent.injectFragment(this);
        return avatarSubcomponent;
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    public void showError(String msg) {
        // Progress shown by onUploadStart is dismissed before the error toast; the selection panel
        // stays hidden.
        ToastUtil2.dismissProgress();
        ToastUtil2.showToast(getActivity(), msg);
        if (listener != null) listener.onFailure();
    }

    @Override
    public void onUploadStart() {
        // The choice panel stays hidden for the rest of the upload, and no code here shows it
        // again.
        llSelection.setVisibility(View.GONE);
        ToastUtil2.showProgress(getActivity(), null, false);
    }

    @Override
    public void onUploadSuccess(String msg) {
        ToastUtil2.dismissProgress();
        // The presenter passes the server's error log here, so an empty log gives a success with
        // no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showToast(getActivity(), msg);
        }
        if (listener != null) listener.onSuccess();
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

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public UploadAvatarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({com.selterel.tga.R.id.llView, com.selterel.tga.R.id.tv_camera, com.selterel.tga.R.id.tv_album, com.selterel.tga.R.id.tv_cancel})
    public void onClick(View v) {
        // Camera and album open the picker; cancel and the llView area only tell the listener,
        // without touching the picker.
        switch (v.getId()) {
            case com.selterel.tga.R.id.tv_camera:
                picker.takePhoto();
                break;
            case com.selterel.tga.R.id.tv_album:
                picker.pickImage();
                break;
            case com.selterel.tga.R.id.tv_cancel:
            case com.selterel.tga.R.id.llView:
                if (listener != null) listener.onCancel();
                break;
        }
    }

    public interface Listener {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    public interface PickerAction {
        void onPicked();
    }
}
