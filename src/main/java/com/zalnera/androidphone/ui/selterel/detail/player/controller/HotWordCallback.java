/*
 * Host callbacks for the player's follow, gift, danmu and hot-word features; BasePlayerView calls
 * several from its button handlers and refreshAll.
 */
package com.zalnera.androidphone.ui.selterel.detail.player.controller;

import com.selterel.basedomain.entity.clean.HotWord;
import com.zalnera.androidphone.danmu.DanmuAPI;

import java.util.List;

public interface HotWordCallback {
	void onFollow();

	void onGift();

	void sendDanmu(String danmuText);

	boolean isDanmuEnabled();

	void setDanmuSwitch(DanmuAPI.DanmuSwitch danmuSwitch);

	String getText();

	void show();

	void hide();

	void onDanmuText();

	List<HotWord> getHotWords();

}
