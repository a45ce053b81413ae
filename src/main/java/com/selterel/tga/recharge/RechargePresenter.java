/*
 * Runs the recharge screen's requests: user info, the price list for a token, creating an order,
 * querying a payment result for a uid, an OAuth login and a recharge user's details, each through
 * its own use case. Every method builds that use case's parameter, starts the use case, and
 * forwards each outcome to one RechargeView method. Where the view takes the isLocal or isCache
 * flag, that flag is passed on. All callbacks check isViewAttached first, so results that arrive
 * after the view is detached are dropped. The presenter holds no request state, so repeated calls
 * start repeated requests.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase;
import com.selterel.basedomain.biz.recharge.GetUserInfoUseCase;
import com.selterel.basedomain.biz.recharge.UseCaseRequestLookPayResult;
import com.selterel.basedomain.biz.recharge.UseCaseRequestPayConfig;
import com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.entity.clean.recharge.OrderEntity;
import com.selterel.basedomain.entity.clean.recharge.PriceInfoEntity;
import com.selterel.basedomain.entity.clean.recharge.RechargeUserEntity;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.log.Logger2;

import java.util.List;

import javax.inject.Inject;

public class RechargePresenter extends BasePresenter2<RechargeView> {

    private UseCaseRequestLookPayResult lookPayResultUseCase;
    private UseCaseRequestPayConfig payConfigUseCase;
    private UseCaseRequestRechargeOrder rechargeOrderUseCase;
    private GetUserInfoUseCase userInfoUseCase;
    /**
     * The only use case that is checked for null before use, in loginOauth.
     */
    private OauthLoginUseCase oauthLoginUseCase;
    private GetRechargeUserInfoUseCase rechargeUserInfoUseCase;

    @Inject
    public RechargePresenter(ActivityDeps schedulers,
                             UseCaseRequestLookPayResult lookPayResultUseCase,
                             UseCaseRequestPayConfig payConfigUseCase,
                             UseCaseRequestRechargeOrder rechargeOrderUseCase,
                             GetUserInfoUseCase userInfoUseCase,
                             OauthLoginUseCase oauthLoginUseCase,
                             GetRechargeUserInfoUseCase rechargeUserInfoUseCase) {
        // All six use cases go to the superclass as well as to the fields below.
        super(schedulers,
                lookPayResultUseCase,
                payConfigUseCase,
                rechargeOrderUseCase,
                userInfoUseCase,
                oauthLoginUseCase,
                rechargeUserInfoUseCase);
        this.lookPayResultUseCase = lookPayResultUseCase;
        this.payConfigUseCase = payConfigUseCase;
        this.rechargeOrderUseCase = rechargeOrderUseCase;
        this.userInfoUseCase = userInfoUseCase;
        this.oauthLoginUseCase = oauthLoginUseCase;
        this.rechargeUserInfoUseCase = rechargeUserInfoUseCase;
    }

    /**
     * Takes no input; the use case gets an empty BaseReqParameter.
     */
    public void loadUserInfo() {
        // The view gets both the bean and the isLocal flag, and on failure it gets the Throwable
        // as well.
        userInfoUseCase.execute(new BaseReqParameter(), new GetUserInfoUseCase.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean bean, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onUserInfoLoaded(bean, isLocal);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onUserInfoError(e, isLocal);
                }
            }
        });
    }

    /**
     * 查询支付结果
     */
    public void lookPayResult(int uid) {
        // The uid is wrapped as the use case's parameter; a Boolean result goes to onLookPayResult
        // and a thrown error goes to onLookPayError.
        UseCaseRequestLookPayResult.LookPayResultParm parm = new UseCaseRequestLookPayResult.LookPayResultParm(uid);
        lookPayResultUseCase.execute(parm, new UseCaseRequestLookPayResult.LookPayResultCallback() {
            @Override
            public void onSuccess(Boolean data, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onLookPayResult(data, isLocal);
                }
            }

            @Override
            public void onError(Throwable e, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onLookPayError(e, isLocal);
                }
            }
        });
    }

    /**
     * 获取充值相关信息
     *
     */

    public void loadPayConfig(String token) {
        // The token passed in is the only request input, and the view receives the same list
        // object that the use case hands to onSuccess.
        UseCaseRequestPayConfig.PayConfigParam param = new UseCaseRequestPayConfig.PayConfigParam(token);
        payConfigUseCase.execute(param, new UseCaseRequestPayConfig.PayConfigCallback() {
            @Override
            public void onSuccess(List<PriceInfoEntity> result, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onPriceListLoaded(result, isLocal);
                }
            }

            @Override
            public void onError(Throwable e, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onPayConfigError(e, isLocal);
                }
            }
        });
    }

    /**
     * 创建充值订单
     *
     */
    public void createRechargeOrder(boolean isAlisilver, int houseId, int money, int priceInfoId) {
        // The four arguments go to RechargeParam in the same order.
        UseCaseRequestRechargeOrder.RechargeParam rechargeParam = new UseCaseRequestRechargeOrder.RechargeParam(isAlisilver, houseId, money, priceInfoId);
        rechargeOrderUseCase.execute(rechargeParam, new UseCaseRequestRechargeOrder.RechargeOrderCallback() {
            @Override
            public void onSuccess(OrderEntity data, boolean isLocal) {

                if (isViewAttached()) {
                    // Only a successful order reaches onOrderSuccess, and thrown errors go to
                    // onRechargeOrderError with the isLocal flag.
                    getView().onOrderSuccess(data, isLocal);
                }
            }

            @Override
            public void onError(Throwable e, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onRechargeOrderError(e, isLocal);
                }
            }

            @Override
            public void onRejected(OrderEntity data, boolean isLocal) {
                if (isViewAttached()) {
                    getView().onOrderCreated(data, isLocal);
                }
            }
        });
    }


    public void loginOauth() {
        // With no OAuth use case present, the call does nothing and the view hears nothing.
        if (oauthLoginUseCase != null) {
            // Uses a fresh OauthLoginReq with no arguments, and success passes the UserInfoBean to
            // onLoginUserLoaded.
            oauthLoginUseCase.execute(new OauthLoginUseCase.OauthLoginReq(), new OauthLoginUseCase.OauthLoginCallback() {
                @Override
                public void onLoginSuccess(UserInfoBean userInfoBean) {
                    if (isViewAttached()) {
                        getView().onLoginUserLoaded(userInfoBean);
                    }
                }

                @Override
                public void onLoginError(Throwable e) {
                    if (isViewAttached()) {
                        getView().onLoginError(e);
                    }
                }
            });
        }
    }

    public void loadRechargeUser(String id) {
        // The id string is wrapped in the use case's Param, and the isCache flag is not passed to
        // the view in either outcome.
        rechargeUserInfoUseCase.execute(new GetRechargeUserInfoUseCase.Param(id), new GetRechargeUserInfoUseCase.GetRechargeUserInfoCallback() {
            @Override
            public void onSuccess(RechargeUserEntity data, boolean isCache) {
                if(isViewAttached()){
                    getView().onRechargeUserLoaded(data);
                }
            }

            @Override
            public void onError(Throwable e, boolean isCache) {
                // The error is logged only when a view is attached; when the view is detached,
                // nothing is logged or reported.
                if(isViewAttached()){
                    Logger2.error(e);
                    getView().onRechargeUserError();
                }
            }
        });
    }
}
