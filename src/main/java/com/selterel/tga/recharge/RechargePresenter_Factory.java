/*
 * Supplies Dagger with a new RechargePresenter on every get call. It draws one value from each of
 * seven providers, passes them to the constructor in parameter order, and then applies the members
 * injector to the result. The providers are set once, by the constructor or create, and are shared
 * by all later get calls. The factory itself caches nothing.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.biz.recharge.GetRechargeUserInfoUseCase;
import com.selterel.basedomain.biz.recharge.GetUserInfoUseCase;
import com.selterel.basedomain.biz.recharge.UseCaseRequestLookPayResult;
import com.selterel.basedomain.biz.recharge.UseCaseRequestPayConfig;
import com.selterel.basedomain.biz.recharge.UseCaseRequestRechargeOrder;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargePresenter_Factory implements Factory<RechargePresenter> {
    /**
     * Applied after construction, for presenter members that are injected outside the constructor.
     */
    private final MembersInjector<RechargePresenter> membersInjector;
    /**
     * Despite its name, this provides the ActivityDeps given as the first constructor argument.
     */
    private final Provider<ActivityDeps> schedulerProvider;
    private final Provider<UseCaseRequestLookPayResult> lookPayResultUseCaseProvider;
    private final Provider<UseCaseRequestPayConfig> payConfigUseCaseProvider;
    private final Provider<UseCaseRequestRechargeOrder> rechargeOrderUseCaseProvider;
    private final Provider<GetUserInfoUseCase> userInfoUseCaseProvider;
    /**
     * Its value becomes oauthLoginUseCase, which loginOauth checks for null before use.
     */
    private final Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;
    /**
     * Its value becomes the use case behind loadRechargeUser.
     */
    private final Provider<GetRechargeUserInfoUseCase> rechargeUserInfoUseCaseProvider;


    public RechargePresenter_Factory(MembersInjector<RechargePresenter> membersInjector,
                                     Provider<ActivityDeps> schedulerProvider,
                                     Provider<UseCaseRequestLookPayResult> lookPayResultUseCaseProvider,
                                     Provider<UseCaseRequestPayConfig> payConfigUseCaseProvider,
                                     Provider<UseCaseRequestRechargeOrder> rechargeOrderUseCaseProvider,
                                     Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
                                     Provider<OauthLoginUseCase> oauthLoginUseCaseProvider,
                                     Provider<GetRechargeUserInfoUseCase> rechargeUserInfoUseCaseProvider) {
        // Each null check runs only with assertions enabled; without them, a null provider is
        // stored and first fails when get calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert lookPayResultUseCaseProvider != null;
        this.lookPayResultUseCaseProvider = lookPayResultUseCaseProvider;
        assert payConfigUseCaseProvider != null;
        this.payConfigUseCaseProvider = payConfigUseCaseProvider;
        assert rechargeOrderUseCaseProvider != null;
        this.rechargeOrderUseCaseProvider = rechargeOrderUseCaseProvider;
        assert userInfoUseCaseProvider != null;
        this.userInfoUseCaseProvider = userInfoUseCaseProvider;
        assert oauthLoginUseCaseProvider != null;
        this.oauthLoginUseCaseProvider = oauthLoginUseCaseProvider;
        assert rechargeUserInfoUseCaseProvider != null;
        this.rechargeUserInfoUseCaseProvider = rechargeUserInfoUseCaseProvider;

    }

    public static Factory<RechargePresenter> create(MembersInjector<RechargePresenter> membersInjector,
                                                    Provider<ActivityDeps> schedulerProvider,
                                                    Provider<UseCaseRequestLookPayResult> lookPayResultUseCaseProvider,
                                                    Provider<UseCaseRequestPayConfig> payConfigUseCaseProvider,
                                                    Provider<UseCaseRequestRechargeOrder> rechargeOrderUseCaseProvider,
                                                    Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
                                                    Provider<OauthLoginUseCase> oauthLoginUseCaseProvider,
                                                    Provider<GetRechargeUserInfoUseCase> rechargeUserInfoUseCaseProvider) {
        // Returns a new factory each time, and the argument order matches the constructor's.
        return new RechargePresenter_Factory(membersInjector, schedulerProvider,
                lookPayResultUseCaseProvider, payConfigUseCaseProvider,
                rechargeOrderUseCaseProvider, userInfoUseCaseProvider,
                oauthLoginUseCaseProvider, rechargeUserInfoUseCaseProvider);
    }


    @Override
    public RechargePresenter get() {
        // Java evaluates the seven provider calls left to right, in the same order as the
        // constructor parameters, so reordering the parameters of RechargePresenter requires
        // reordering these calls.
        RechargePresenter instance = new RechargePresenter(
                schedulerProvider.get(),
                lookPayResultUseCaseProvider.get(),
                payConfigUseCaseProvider.get(),
                rechargeOrderUseCaseProvider.get(),
                userInfoUseCaseProvider.get(),
                oauthLoginUseCaseProvider.get(),
                rechargeUserInfoUseCaseProvider.get());
        // Members injected here are not yet set while the constructor runs, so the constructor
        // must not depend on them.
        membersInjector.injectMembers(instance);
        // Each call returns a distinct presenter, so callers that need one shared instance must
        // hold on to it.
        return instance;
    }
}
