/*
 * Drives the coin-exchange screen by loading exchange info, checking the user's password status
 * and submitting an exchange, each through its own use case. Every request reports back through
 * one ExchangeXcoinView method per outcome. Each callback first checks isViewAttached, so a result
 * that arrives after the view has gone is dropped. The password check is the only one with shared
 * state: the isPasswordRequesting flag.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.recharge.ExchangeCoinUseCase;
import com.selterel.basedomain.biz.recharge.GetExchangeCoinUseCase;
import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

class ExchangeXcoinPresenter extends BasePresenter2<ExchangeXcoinView> {

    /**
     * True from the moment a password check starts until any of its three callbacks runs; while it
     * is true, further loadPasswordStatus calls return without a request.
     */
    private boolean isPasswordRequesting;
    private ExchangeCoinUseCase exchangeCoinUseCase;
    private GetPasswordStatusUseCase passwordStatusUseCase;
    private GetExchangeCoinUseCase exchangeInfoUseCase;

    @Inject
    public ExchangeXcoinPresenter(ActivityDeps deps,
                                  ExchangeCoinUseCase exchangeCoinUseCase,
                                  GetPasswordStatusUseCase passwordStatusUseCase,
                                  GetExchangeCoinUseCase exchangeInfoUseCase) {
        super(deps, exchangeCoinUseCase);
        this.exchangeCoinUseCase = exchangeCoinUseCase;
        this.passwordStatusUseCase = passwordStatusUseCase;
        this.exchangeInfoUseCase = exchangeInfoUseCase;
    }



    public void loadExchangeInfo() {
        // The request carries an empty BaseReqParameter; success hands the entity to the view, and
        // failure sends onExchangeInfoFailed with no details.
        exchangeInfoUseCase.execute(new BaseReqParameter(), new GetExchangeCoinUseCase.ExchangeCoinCallback() {
            @Override
            public void onSuccess(ExchangeCoinEntity data, boolean isCache) {
                if (isViewAttached()) {
                    getView().onExchangeInfoLoaded(data);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isCache) {
                if (isViewAttached()) {
                    getView().onExchangeInfoFailed();
                }
            }
        });
    }

    public void loadPasswordStatus(int userId) {
        // Example: two taps in a row send one request, because the second call sees the flag still
        // set and returns.
        if (isPasswordRequesting) {
            return;
        }
        isPasswordRequesting = true;
        GetPasswordStatusUseCase.GetPasswordStatusParam param = new GetPasswordStatusUseCase.GetPasswordStatusParam(userId);
        passwordStatusUseCase.execute(param, new GetPasswordStatusUseCase.GetPasswordStatusCallback() {
            @Override
            public void onSuccess(BaseBean<Object> data, boolean isCache) {
                // The flag is cleared before the view check, so a detached view does not leave
                // later checks blocked.
                isPasswordRequesting = false;
                if (isViewAttached()) {
                    getView().onPwdCheckPassed();
                }
            }

            @Override
            public void onError(Throwable e, boolean isCache) {
                isPasswordRequesting = false;
                if (isViewAttached()) {
                    getView().onCheckPwdFailed();
                }
            }

            @Override
            public void onFailure(boolean isNeedOauth, int errCode, String errMsg) {
                // Any failure here, whatever isNeedOauth or errCode hold, leads to onNeedInputPwd,
                // while thrown errors go to onCheckPwdFailed instead.
                isPasswordRequesting = false;
                if (isViewAttached()) {
                    getView().onNeedInputPwd();
                }
            }
        });
    }

    public void exchangeCoin(String password, long coinNum) {
        // There is no in-flight guard here, so each call starts its own request with the given
        // password and coin count.
        ExchangeCoinUseCase.ExchangeCoinParam param = new ExchangeCoinUseCase.ExchangeCoinParam(password, coinNum);
        exchangeCoinUseCase.execute(param, new ExchangeCoinUseCase.ExchangeCoinCallback() {
            @Override
            public void onSuccess(ExchangeCoinEntity data, boolean isCache) {
                if (isViewAttached()) {
                    getView().onExchangeSuccess(data);
                }
            }

            @Override
            public void onError(Throwable e, boolean isCache) {
                if (isViewAttached()) {
                    getView().onExchangeFailed();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, boolean isCache) {
                if (isViewAttached()) {
                    getView().onExchangeError(errCode, errMsg);
                }
            }
        });
    }
}
