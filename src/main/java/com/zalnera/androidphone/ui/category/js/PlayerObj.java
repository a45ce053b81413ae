/*
 * Turns play requests into screen launches on the activity's UI thread. The numeric play overloads
 * end in one method, which branches on the live flag set at construction. When the flag is false
 * it opens channel details for the video id. When it is true it opens live details with the player
 * shown. The string overload instead sends a browsable view intent for the link.
 */
package com.zalnera.androidphone.ui.category.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;

public class PlayerObj{
	public static final String PLAYER_OBJ_0 = "player_obj";
	private String halfOrFull;
	private boolean live;
	private Activity act;
	private String detail;

	/**
	 * Defaults live to false, so play opens channel details.
	 */
	public PlayerObj(Activity act) {
		this(act, false);
	}
	
	public PlayerObj(Activity act, boolean live){
		this.act = act;
		this.live = live;
	}
	
	public void play(final int vid, final int pid, final String halfOrFullDecode, 
			final String detailDecode, final String src, final String title){
		// Posts the launch to the UI thread, so play can be called from any thread.
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				LogUtils.error("webview player-> live:"+live+",vid:"+vid);
				//如果是非直播界面
				if(!live) {
					ChannelInfo info = new ChannelInfo(vid); 
					// A pid of zero or less leaves the site id unset.
					if(pid > 0)
						info.setSiteid(pid);
					ChannelDetailLauncher.Builder builder = new ChannelDetailLauncher.Builder(act);
					builder.withViewFrom(11);
					if(null != src){
						builder.withRuLink(src);
					}
					if (null != title) {
						builder.withZt(title);
					}
					builder.withChannel(info);
					builder.build().start();
				} else {
					LiveList.LiveVideo video = new LiveList.LiveVideo();
					video.setVid(vid);
					LiveDetailLauncher.Builder builder = new LiveDetailLauncher.Builder(act);
					builder.withVideo(video).withViewFrom(11)
							.withShowPlayer(1);
					if(null != src){
						builder.withRuLink(src);
					}
					if (null != title) {
						builder.withZt(title);
					}
					builder.build().start();
				}
			}
		});
	}
	
	public void play(final int vid, final String halfOrFullDecode, final String detailDecode){
		// Zero pid and null source and title mean none of them is set.
		play(vid, 0, halfOrFullDecode, detailDecode, null, null);
	}
	
	public void play(final String playlink){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(playlink));  
				it.addCategory(Intent.CATEGORY_BROWSABLE);
				// With no component, the target is resolved from the action, category and URI.
				it.setComponent(null);
				act.startActivity(it);  
			}
		});
	}
}
