/*
 * Runs an avatar upload for an attached view: it signals the start, passes the file path to the
 * modify-avatar use case, and maps the response or error onto the view's callbacks. Detaching the
 * view also unsubscribes the use case.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import android.text.TextUtils;

import com.selterel.basedomain.biz.ModifyAvatarUseCase;
import com.selterel.basedomain.entity.ModifyAvatarRsp;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class UploadAvatarPresenter extends BasePresenter2<AvatarView> {
    private ModifyAvatarUseCase useCase;

    @Inject
    public UploadAvatarPresenter(ActivityDeps deps, ModifyAvatarUseCase useCase) {
        super(deps);
        this.useCase = useCase;
    }

    public void uploadAvatar(String path) {
        // With no attached view nothing happens, not even an error report.
        if (!isViewAttached()) return;
        getView().onUploadStart();
        useCase.modifyAvatar(path, new SafeSubscriber<ModifyAvatarRsp>(getView()) {
            @Override
            public void onSafeNext(ModifyAvatarRsp rsp) {
                super.onSafeNext(rsp);
                // A display message from the server is shown as an error, whatever the status
                if (!TextUtils.isEmpty(rsp.getDisplayMessage())) {
                    UploadAvatarPresenter.this.getView().showError(rsp.getDisplayMessage());
                } else if (rsp.getStatus() > 0) {
                    UploadAvatarPresenter.this.getView().onUploadSuccess(rsp.getError_log());
                } else {
                    UploadAvatarPresenter.this.getView().showError(rsp.getError_log());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure shows the same fixed message rather than the throwable's text.
                UploadAvatarPresenter.this.getView().showError("上传失败");
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        useCase.unsubscribe();
    }
}
