/*
 * Callbacks through which RechargePresenter reports each request's outcome, covering login, user
 * info, payment result, price list, order and recharge user, each with its own success and error
 * methods.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.entity.clean.recharge.OrderEntity;
import com.selterel.basedomain.entity.clean.recharge.PriceInfoEntity;
import com.selterel.basedomain.entity.clean.recharge.RechargeUserEntity;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.data.entity.UserInfoBean;

import java.util.List;

public interface RechargeView extends BaseView2 {
    void onLoginUserLoaded(UserInfoBean bean);

    void onLoginError(Throwable e);

    void onUserInfoLoaded(UserInfoBean bean, boolean isLocalData);

    void onUserInfoError(Throwable e, boolean isLocal);

    void onLookPayError(Throwable e, boolean isLocal);

    void onPayConfigError(Throwable e, boolean isLocal);

    void onLookPayResult(Boolean rechargeResult, boolean isLocal);

    void onPriceListLoaded(List<PriceInfoEntity> priceList, boolean isLocal);

    void onRechargeOrderError(Throwable e, boolean isLocal);

    void onOrderSuccess(OrderEntity bean, boolean isLocal);

    /**
     * Called with the entity of an order that the use case rejected, not for a successful one.
     */
    void onOrderCreated(OrderEntity bean, boolean isLocal);

    /**
     * Receives no isLocal flag, unlike most other callbacks here.
     */
    void onRechargeUserLoaded(RechargeUserEntity entity);

    void onRechargeUserError();
}
