/*
 * Checks a user's password status through GetPasswordStatusUseCase and reports the result to a
 * PasswordStatusView. It holds an isRequesting flag so that only one check runs at a time.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class PasswordStatusPresenter extends BasePresenter2<PasswordStatusView> {

    /**
     * Set when a check starts and cleared in every callback; while it is set, loadPasswordStatus
     * returns at once.
     */
    private boolean isRequesting;
    private GetPasswordStatusUseCase passwordStatusUseCase;

    @Inject
    public PasswordStatusPresenter(ActivityDeps deps, GetPasswordStatusUseCase passwordStatusUseCase) {
        super(deps, passwordStatusUseCase);
        this.passwordStatusUseCase = passwordStatusUseCase;
    }

    public void loadPasswordStatus(int userId) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        GetPasswordStatusUseCase.GetPasswordStatusParam param = new GetPasswordStatusUseCase.GetPasswordStatusParam(userId);
        passwordStatusUseCase.execute(param, new GetPasswordStatusUseCase.GetPasswordStatusCallback() {
            @Override
            public void onSuccess(BaseBean<Object> data, boolean isCache) {
                // Cleared before the view check, so a detached view can't leave the presenter
                // stuck.
                isRequesting = false;
                if(isViewAttached()){
                    getView().onPasswordStatusSuccess();
                }
            }

            @Override
            public void onError(Throwable e, boolean isCache) {
                // A thrown error only clears the flag; the view receives no call for this outcome.
                isRequesting = false;
            }

            @Override
            public void onFailure(boolean isNeedOauth, int errCode, String errMsg) {
                // A failure with a code reports onPasswordStatusError, whatever the error code.
                isRequesting = false;
                if(isViewAttached()){
                    getView().onPasswordStatusError();
                }
            }
        });
    }
}
