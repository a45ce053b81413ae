/*
 * Holds a mutable, module-wide static flag that starts at 1 and is shared by every reader.
 */
package com.mivaro.sport.player.config;

/**
 * 模块内部配置文件
 */
public class PlayerConfig {

	public static int flag = 1;
}
