/*
 * Registers this module's routes on the ActionRouter singleton when registerActions runs. It adds
 * two actions under the "AccountProvider" name and five providers, each under its own name. The
 * constructor only stores the injected RouteActionProvider and AccountCache, and registerActions
 * uses both of them.
 */
package com.selterel.tga.clean.action;

import com.selterel.basedata.support.GeetestCallback;
import com.selterel.geetest.GeetestRegistrar;
import com.selterel.tga.clean.a.lifecycle.LifecycleModule;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.ModuleInitializer;
import com.selterel.tga.core.lifecycle.LifecycleConstants;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;
import com.prinerex.andjump.api.QtInit;

import javax.inject.Inject;

@QtInit
public class AccountActionInit extends ModuleInitializer {
    private RouteActionProvider routeActionProvider;
    private AccountCache accountCache;

    @Inject
    public AccountActionInit(RouteActionProvider routeActionProvider, AccountCache accountCache) {
        this.routeActionProvider = routeActionProvider;
        this.accountCache = accountCache;
    }

    @Override
    public void registerActions() {
        // The superclass registration runs first, and the entries below are added after it.
        super.registerActions();
        Logger2.log("111111111");
        // The shared AccountCache goes to BindPhoneResultAction, so the phone number is read each
        // time that action executes, not now.
        ActionRouter.getInstance().registerAction("AccountProvider", "bind_phone_result_action", new BindPhoneResultAction(accountCache));
        ActionRouter.getInstance().registerAction("AccountProvider", "riskCallbackAction", new GeetestCallback());
        ActionRouter.getInstance().registerProvider("geetest_api", new GeetestRegistrar());
        // The routes of this injected provider were already registered by its own constructor.
        ActionRouter.getInstance().registerProvider("navigate_provider", routeActionProvider);
        ActionRouter.getInstance().registerProvider("loggercontract", new LoggerProvider());
        ActionRouter.getInstance().registerProvider(LifecycleConstants.LIFECYCLE, new LifecycleModule());
        ActionRouter.getInstance().registerProvider("refresh_live_data_provider", new RefreshVehicleListProvider());
    }
}
