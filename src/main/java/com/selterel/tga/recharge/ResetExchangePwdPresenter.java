/*
 * Runs the exchange password reset in three steps: send a verification code, exchange the typed
 * code for a token, then reset the password with the new value and that token. Each step runs a
 * use case with an asynchronous callback and forwards the outcome to ResetExchangePwdView only
 * while the view is attached. The token passed to showToken is what resetPassword expects, so the
 * calls are meant to happen in that order.
 */
package com.selterel.tga.recharge;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase;
import com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCase;
import com.selterel.basedomain.biz.recharge.SendVcodeUseCase;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

class ResetExchangePwdPresenter extends BasePresenter2<ResetExchangePwdView> {

    private ResetExchangePwdUseCase resetPwdUseCase;
    private ExchangeCoinVerifyCodeUseCase verifyCodeUseCase;
    private SendVcodeUseCase accountUseCase;

    @Inject
    public ResetExchangePwdPresenter(ActivityDeps activityDeps,
                                     ResetExchangePwdUseCase resetPwdUseCase,
                                     SendVcodeUseCase accountUseCase,
                                     ExchangeCoinVerifyCodeUseCase verifyCodeUseCase) {
        // The use cases go to the superclass and are also kept in fields for the calls below.
        super(activityDeps, resetPwdUseCase, accountUseCase, verifyCodeUseCase);
        this.resetPwdUseCase = resetPwdUseCase;
        this.accountUseCase = accountUseCase;
        this.verifyCodeUseCase = verifyCodeUseCase;
    }

    public void sendVerifyCode() {
        // The request uses a default BaseReqParameter, and any failure is shown as a network
        // error.
        accountUseCase.execute(new BaseReqParameter(), new SendVcodeUseCase.SendVcodeCallback() {
            @Override
            public void onSuccess(BaseBean<Object> bean, boolean isFromCache) {
                if (isViewAttached()) {
                    getView().onCodeSent();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isFromCache) {
                if (isViewAttached()) {
                    getView().showNetworkError();
                }
            }
        });
    }

    public void requestVerifyCode(String verifyCode) {
        ExchangeCoinVerifyCodeUseCase.ResetExchangePwdParam param =
                new ExchangeCoinVerifyCodeUseCase.ResetExchangePwdParam(verifyCode);
        verifyCodeUseCase.execute(param, new ExchangeCoinVerifyCodeUseCase.ExchangeCoinVerifyCodeCallback() {
            @Override
            public void onFailure(int responseCode, String msg, boolean isFromCache) {
                // A blank server message is replaced with the network_error string before it is
                // shown.
                if (TextUtils.isEmpty(msg)) {
                    msg = getContext().getString(R.string.network_error);
                }
                if (isViewAttached()) {
                    getView().showError(responseCode, msg);
                }
            }

            @Override
            public void onSuccess(BaseBean<ExCoinTokenEntity> bean, boolean isFromCache) {
                if (isViewAttached()) {
                    ExCoinTokenEntity data = bean.getData();
                    // A successful response with no data or an empty token is shown as an error
                    // with the response code; only a non-empty token reaches showToken.
                    if (data != null) {
                        if (TextUtils.isEmpty(data.getToken())){
                            getView().showError(bean.getCode(), getContext().getString(R.string.network_error));
                        } else {
                            getView().showToken(data.getToken());
                        }
                    } else {
                        getView().showError(bean.getCode(), getContext().getString(R.string.network_error));
                    }
                }
            }
        });
    }

    /**
     * Expects the token that requestVerifyCode delivered through showToken.
     */
    public void resetPassword(String newPwd, String token) {

        ResetExchangePwdUseCase.ResetExchangePwdParam resetPwdParam =
                new ResetExchangePwdUseCase.ResetExchangePwdParam(newPwd, token);
        resetPwdUseCase.execute(resetPwdParam, new ResetExchangePwdUseCase.ResetExchangePwdCallback() {
            @Override
            public void onSuccess(BaseBean<Object> bean, boolean isFromCache) {
                if (isViewAttached()) {
                    getView().showResetSuccess();
                }
            }

            @Override
            public void onError(Throwable e, boolean isFromCache) {
                // The error is logged even when the view is no longer attached.
                Logger2.log(e);
                if (isViewAttached()) {
                    getView().showResetFailed();
                }
            }
        });
    }


}
