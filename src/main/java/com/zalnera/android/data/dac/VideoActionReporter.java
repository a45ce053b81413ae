/*
 * Sends one action on a video for a logged-in user as a GET request to a remote endpoint. The
 * query is built from a Bundle of username, token, video fields and action, then sent on
 * ThreadPool. Nothing is sent for a null context or info, an empty action, or a logged-out user.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ThreadPool;

import java.net.URLDecoder;

public class VideoActionReporter {

	/**
	 * 上报video相关动作的api
	 * 
	 * @param context
	 * @param info    视频相关信息
	 * @param action  动作
	 */
	public void reportVideoAction(Context context, final ChannelInfo info, final String action){
		//动作信息是否有效
		if(info==null||context==null||TextUtils.isEmpty(action)) return;
		//创建参数bundle
		final Bundle bundle=new Bundle();
		
		// For a logged-out user the method returns without reporting anything.
		if (AccountPreferences.getLogin(context)) {
			//获取用户名token
			String token;
			bundle.putString("username",AccountPreferences.getUsername(context));
			try {
				// The stored token is URL-decoded before it goes into the query. If decoding
				// throws, the token is left out but the request is still sent.
				token=URLDecoder.decode(AccountPreferences.getLoginToken(context),"utf-8");
				bundle.putString("token", token);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			//获取视频信息
			bundle.putString("vid", String.valueOf(info.getVid()));
			// String.valueOf turns a null title or image into the text "null" rather than leaving
			// the key out.
			bundle.putString("title",String.valueOf(info.getTitle()));
			bundle.putString("pic", String.valueOf(info.getImgurl()));
			//获取动作信息
			bundle.putString("act", action);
			//设置url
			final StringBuffer url = new StringBuffer("https://connector.liao.example/vw/v1/video/act/add").append("?")
					.append(HttpUtils.generateQuery(bundle));
			//设置线程去发送请求
				ThreadPool.add(new Runnable() {
				@Override
				public void run() {
					// Runs on the pool thread, and the response is ignored.
					HttpUtils.httpGets(url.toString().trim(), null);
				}
			});
		}
	}
}
