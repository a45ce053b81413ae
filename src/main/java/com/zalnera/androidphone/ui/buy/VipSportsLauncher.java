/*
 * Turns dialog-service requests into launches of SportsAssistActivity, which receives a DlistItem
 * whose link is an html5 page URL built from the stored account data. Each public method delegates
 * to one of three private builders: the VIP home page, the main live page keyed by section, or the
 * single-video page keyed by section or channel. The builders report failure only through
 * PayListener.onError. On success they store the listener in the static
 * SportsAssistActivity.vipBuyCallback just before startActivity, so that field holds the listener
 * from the latest launch.
 */
package com.zalnera.androidphone.ui.buy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.vip.SportsAssistActivity;
import com.mivaro.service.registry.api.DialogService;

import java.net.URLEncoder;

public class VipSportsLauncher implements DialogService{

	/**
	 * With a null activity the listener, if any, gets onError; with a null listener nothing
	 * happens at all, not even the launch.
	 */
	private void openVipHome(Activity activity, PayListener payListener) {
		if (activity == null) {
			if (payListener != null) {
				payListener.onError();
			}
			return;
		}
		if (payListener != null) {
			DlistItem item = new DlistItem();
			try {
				StringBuilder stringBuilder = new StringBuilder(
						"https://portal.example/vip/home.html");
				// Logged-out users get the bare page URL with no query string; logged-in users get
				// username, nickname, avatar and token, followed by whatever
				// DataCommon.addBipParam returns.
				if (AccountPreferences.getLogin(activity)) {
					String nickName = AccountPreferences.getNickName(activity);
					String username = URLEncoder.encode(AccountPreferences.getUsername(activity), "UTF-8");

					// The nickname falls back to the already encoded username when empty, so an
					// account with username "a b" and no nickname sends nickname=a+b.
					stringBuilder.append("?username=").append(username)
							.append("&nickname=")
							.append(TextUtils.isEmpty(nickName) ? username
									: URLEncoder.encode(nickName, "UTF-8"))
							.append("&avatar=")
							.append(URLEncoder.encode(AccountPreferences
									.getAvatarURL(activity), "UTF-8"))
							.append("&token=")
							.append(AccountPreferences.getLoginToken(activity))
							.append(DataCommon.addBipParam(activity));
				}
				item.link = stringBuilder.toString();
				item.target = "html5";
			} catch (Exception e) {
				LogUtils.error(e+"");
				payListener.onError();
				return;
			}
			SportsAssistActivity.vipBuyCallback = payListener;
			Intent intent = new Intent(activity, SportsAssistActivity.class);
			intent.putExtra("todo", 1);
			intent.putExtra(
					"module_dlistitem",
					item);
			activity.startActivity(intent);
		}
	}

	/**
	 * Unlike openVipHome, this builder refuses logged-out users with onError, and it appends
	 * username and token without URL encoding.
	 */
	private void openMainLive(Activity activity, final String sectionId,final String channelId, PayListener payListener, int type) {
		if (activity == null) {
			if (payListener != null) {
				payListener.onError();
			}
			return;
		}
		if (payListener != null) {
			if(AccountPreferences.getLogin(activity)){
				DlistItem item = new DlistItem();
				try {
					StringBuilder stringBuilder=new StringBuilder("https://portal.example/vip/openMainLive.html");
					stringBuilder.append("?username=").append(AccountPreferences.getUsername(activity))
					.append("&token=").append(AccountPreferences.getLoginToken(activity))
					.append(DataCommon.addBipParam(activity));
					// type picks the key: type 1 adds sectionId, type 2 adds channelId, and a null
					// id gives an empty value, so type 1 with sectionId 42 ends in &sectionId=42;
					// other types add neither.
					if(type==1){
						if(sectionId!=null){
							stringBuilder.append("&sectionId=").append(sectionId);
						}else{
							stringBuilder.append("&sectionId=").append("");
						}
					}else if(type==2){
						if(channelId!=null){
							stringBuilder.append("&channelId=").append(channelId);
						}else{
							stringBuilder.append("&channelId=").append("");
						}
					}
					item.link= stringBuilder.toString();
					item.target = "html5";
				} catch (Exception e) {
					LogUtils.error(e+"");
					payListener.onError();
					return;
				}
				SportsAssistActivity.vipBuyCallback = payListener;
				Intent intent = new Intent(activity, SportsAssistActivity.class);
				intent.putExtra("todo", 1);
				intent.putExtra(
						"module_dlistitem",
						item);
				activity.startActivity(intent);
			}else {
				payListener.onError();
			}
		}
	}
	
	/**
	 * Needs a logged-in user and at least one of sectionId and channelId, else onError.
	 */
	private void openSingleVideo(AppCompatActivity activity, final String sectionId,final String channelId,String name, PayListener payListener) {
		if (activity == null) {
			if (payListener != null) {
				payListener.onError();
			}
			return;
		}
		if (payListener != null) {
			if(AccountPreferences.getLogin(activity)){
				if(sectionId==null&&channelId==null){
					payListener.onError();
					return;
				}
				DlistItem item = new DlistItem();
				try {
					StringBuilder stringBuilder=new StringBuilder("https://portal.example/vip/single.html");				
					// When both ids are given only sectionId is used; the query holds just that
					// one id, without account data.
					if(sectionId != null){
						stringBuilder.append("?sectionid=").append(sectionId);
					}else if(channelId!=null){
						stringBuilder.append("?channelid=").append(channelId);
					}
					item.link= stringBuilder.toString();
					item.target = "html5";
				} catch (Exception e) {
					LogUtils.error(e+"");
					payListener.onError();
					return;
				}
				SportsAssistActivity.vipBuyCallback = payListener;
				Intent intent = new Intent(activity, SportsAssistActivity.class);
				intent.putExtra("todo", 2);
				intent.putExtra(
						"module_dlistitem",
						item);
				activity.startActivity(intent);
			}else {
				payListener.onError();
			}
		}
		
	}

	@Override
	public void showDialog(AppCompatActivity activity,
			PayListener payListener) {
		showConfirm(activity, payListener);
	}

	@Override
	public void showDialogWithTitle(AppCompatActivity activity, String sectionId,
			String name, PayListener payListener) {
		openSingleVideo(activity,sectionId,null, name, payListener);
	}

	@Override
	public void showDialogWithMessage(AppCompatActivity activity, String sectionId,
			PayListener payListener) {
		openMainLive(activity, sectionId, null, payListener,1);
	}
	
	@Override
	public void showConfirm(AppCompatActivity activity, PayListener payListener) {
		openVipHome(activity, payListener);
	}

	@Override
	public void showConfirmWithTitle(AppCompatActivity activity, 
			String channelId, String name, PayListener payListener) {
		openSingleVideo(activity,null,channelId, name, payListener);	
	}
}
