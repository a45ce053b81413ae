/*
 * Application entry that, in initializeLogic, clears the Logger2 debug flag, initializes
 * ScreenUtil2, points the player proxy factory at PlayerProxyManager, then registers the
 * image-loading module and the room module, both with the value 1000.
 */
package com.selterel.lzroom.debug;

import com.selterel.imageload.ImageLoadModule;
import com.selterel.lzroom.LzRoomApp;
import com.selterel.lzroom.player.PlayerProxyManager;
import com.selterel.playproxy.PlayerProxyFactory;
import com.selterel.tga.core.MdApplication;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

public class App extends MdApplication {
    @Override
    protected void initializeLogic() {
        Logger2.debug = false;
        ScreenUtil2.init(this);

        //播放器proxy工厂模式
        PlayerProxyFactory.getInstance()
                .setProxyClass(PlayerProxyManager.class);

        registerApplicationLogic(1000, new ImageLoadModule());

        registerApplicationLogic(1000, new LzRoomApp());//模块
    }

}
