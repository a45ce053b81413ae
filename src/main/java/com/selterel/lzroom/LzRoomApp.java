/*
 * Runs application-level setup: after BaseApp's own init, registers PlayerProxyManager as the
 * class PlayerProxyFactory uses for player proxies and adds an ApiFactory provider to the
 * ServiceLocator.
 */
package com.selterel.lzroom;

import com.selterel.livearch.core.ServiceLocator;
import com.selterel.livecore.data.repository.factory.ApiFactory;
import com.selterel.lzroom.player.PlayerProxyManager;
import com.selterel.playproxy.PlayerProxyFactory;
import com.selterel.tga.core.BaseApp;

public class LzRoomApp extends BaseApp {
    @Override
    public void init() {
        super.init();
        PlayerProxyFactory.getInstance().setProxyClass(PlayerProxyManager.class);

        ServiceLocator.getInstance().addProvider(new ApiFactory());
    }
}
