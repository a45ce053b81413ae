package com.selterel.tga.recharge;

import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.tga.clean.base.presenter.BaseView2;

/**
 * Callbacks from ExchangeXcoinPresenter; each is invoked only while the view is attached.
 */
interface ExchangeXcoinView extends BaseView2 {

    void bindCoinEntity(ExchangeCoinEntity data);

    void onExchangeError();

    /**
     * Carries the server error code and message, as opposed to onExchangeError.
     */
    void showExchangeError(int errCode, String errMsg);

    void onExchangeInfoError();

    void onPasswordStatusSuccess();

    void onPasswordStatusError();

    void onPasswordStatusFailure();

    void onExchangeSuccess(ExchangeCoinEntity data);
}
