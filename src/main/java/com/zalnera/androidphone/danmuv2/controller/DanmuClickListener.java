package com.zalnera.androidphone.danmuv2.controller;

import com.zalnera.androidphone.danmuv2.render.DanmakuItem;

/**
 * 弹幕点击 监听器
 */
public interface DanmuClickListener {
	/**
	 * 点击事件 接口
	 */
	void onDanmuClick(DanmakuItem item, int x, int y);
}
