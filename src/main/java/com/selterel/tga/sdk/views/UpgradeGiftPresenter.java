/*
 * Sends a claim request from the dialog to UpgradeCheckUseCase and passes the integer result back
 * to the attached view.
 */
package com.selterel.tga.sdk.views;

import com.selterel.basedomain.biz.UpgradeCheckUseCase;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class UpgradeGiftPresenter extends BasePresenter2<UpgradeGiftView> {

    private UpgradeCheckUseCase receiveUpGradeUseCase;

    @Inject
    public UpgradeGiftPresenter(ActivityDeps presenterProvide, UpgradeCheckUseCase receiveUpGradeUseCase) {
        super(presenterProvide, receiveUpGradeUseCase);
        // Stored here as well as passed to the base class, so receiveUpGrade can call it directly.
        this.receiveUpGradeUseCase = receiveUpGradeUseCase;
    }

    public void receiveUpGrade() {
        // Runs with null parameters; a result that arrives after the view detaches is dropped.
        receiveUpGradeUseCase.execute(null, new UpgradeCheckUseCase.UpgradeCheckCallback() {
            @Override
            public void onReceiveUpGrade(int resultCode) {
                if (isViewAttached()) {
                    getView().onReceiveUpGrade(resultCode);
                }
            }
        });
    }
}
