/*
 * Provider that registers RefreshVehicleListAction under the name "refreshVehicleList" when
 * registerActions runs.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.core.ActionProvider;

/**
 * 刷新座驾列表路由
 *
 */
public class RefreshVehicleListProvider extends ActionProvider {

    @Override
    public void registerActions() {

        registerAction("refreshVehicleList", new RefreshVehicleListAction());
    }

}
