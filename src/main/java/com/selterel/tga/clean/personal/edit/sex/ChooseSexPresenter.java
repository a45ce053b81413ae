/*
 * Uploads a sex value through UploadSexUseCase, with itself as the callback, and relays the result
 * to the attached ChooseSexView. It also writes a value into the inherited mAccountCache.
 */
package com.selterel.tga.clean.personal.edit.sex;

import com.selterel.basedomain.biz.UploadSexUseCase;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class ChooseSexPresenter extends BasePresenter2<ChooseSexView> implements
        UploadSexUseCase.UploadSexCallback {
    private UploadSexUseCase uploadSexUseCase;

    @Inject
    public ChooseSexPresenter(ActivityDeps deps, UploadSexUseCase uploadSexUseCase) {
        super(deps, uploadSexUseCase);
        this.uploadSexUseCase = uploadSexUseCase;
    }

    @Override
    public void onSuccess() {

        // Results that arrive while no view is attached are dropped, and the same holds in
        // onFailure.
        if (isViewAttached()) {
            getView().onUploadSuccess();
        }
    }

    public void uploadSex(int sex) {
        uploadSexUseCase.execute(new UploadSexUseCase.UploadSexReq(sex), this);
    }

    @Override
    public void onFailure() {

        if (isViewAttached()) {
            getView().onUploadFailure();
        }
    }

    public void saveSexToCache(int sex) {
        mAccountCache.updateSex(sex);
    }
}
