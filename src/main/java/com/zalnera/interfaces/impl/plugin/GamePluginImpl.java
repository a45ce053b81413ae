package com.zalnera.interfaces.impl.plugin;

import com.zalnera.interfaces.plugin.IGamePluginInterface;

/**
 * 游戏模块插件接口：
 * <ol>
 *     <li>登录（返回用户信息）</li>
 *     <li>播放</li>
 *     <li>分享</li>
 *     <li>位置获取</li>
 * </ol>
 */
public class GamePluginImpl extends PluginBaseImpl implements IGamePluginInterface {

    /**
     * All behaviour comes from PluginBaseImpl; this class only adds the IGamePluginInterface type.
     */
    public GamePluginImpl() {
    }
}
