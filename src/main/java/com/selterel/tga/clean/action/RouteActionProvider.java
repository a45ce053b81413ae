/*
 * Provider for navigation routes. The five injected actions, plus new GotoRoomAction,
 * UserCardAction and WebViewRouter objects, are registered under their route names.
 * registerActions is called from the constructor after every field is assigned, so each injected
 * action exists when it is registered.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.activity.WebViewRouter;
import com.selterel.tga.core.ActionProvider;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class RouteActionProvider extends ActionProvider {

    private LoginAction loginAction;
    private GuardRoomAction guardAction;
    private ShareAction shareAction;
    private ItemPageAction itemPageAction;
    VehicleMallAction vehicleAction;
    @Inject
    public RouteActionProvider(LoginAction loginAction,
                               GuardRoomAction guardAction,
                               ShareAction shareAction,
                               ItemPageAction itemPageAction,
                               VehicleMallAction vehicleAction) {
        this.loginAction = loginAction;
        this.guardAction = guardAction;
        this.shareAction = shareAction;
        this.itemPageAction = itemPageAction;
        this.vehicleAction = vehicleAction;
        // This call must stay after the assignments; placed earlier, it would register the fields
        // while they are still null.
        registerActions();
    }

    @Override
    public void registerActions() {
        Logger2.log("111111111");
        registerAction("gotoRoomAction", new GotoRoomAction());
        registerAction("gotoCardAction", new UserCardAction());
        registerAction("gotoBuyGuard", guardAction);
        registerAction("gotoLoginDialog", loginAction);
        registerAction("showShareViewAction", shareAction);
        registerAction("gotoBuyVip", itemPageAction);
        registerAction("gotoVehicleMall",vehicleAction);
        //page跳转路由
        registerAction("page_webview", new WebViewRouter());
    }
}
