/*
 * Callbacks through which ExchangeXcoinPresenter reports exchange info, password-check and
 * exchange results, with each outcome of each request mapped to its own method.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.tga.clean.base.presenter.BaseView2;

interface ExchangeXcoinView extends BaseView2 {

    void onExchangeInfoLoaded(ExchangeCoinEntity data);

    void onExchangeFailed();

    void onExchangeError(int errCode, String errMsg);

    void onExchangeInfoFailed();

    void onPwdCheckPassed();

    void onCheckPwdFailed();

    void onNeedInputPwd();

    void onExchangeSuccess(ExchangeCoinEntity data);
}
