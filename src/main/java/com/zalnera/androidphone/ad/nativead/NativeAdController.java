/*
 * Base class for views that show a Module's native ads and report start and click monitoring for
 * one item. The send methods check the item with NativeAdChecker on the calling thread, then post
 * sendMonitor to ThreadPool. sendMonitor looks up the AdInfo and hands it to AdTracker.
 * confirmClick shows an external-resource confirmation and sends the click monitor from the dialog
 * listener.
 */
package com.zalnera.androidphone.ad.nativead;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.HashMap;
import java.util.HashSet;

public abstract class NativeAdController {


	
	/**
	 * activity and model must be set before any send method runs: the checker reads model, and the
	 * tracker uses activity as its Context.
	 */
	public Activity activity;
	public BaseModel model;
	
	private NativeAdChecker adChecker;
	
	protected HashSet<String> sentEvents = null;
	
	protected HashMap<String, String> extras = null;
	
	public void sendStartMonitor(int index) {
		if (adChecker.isAdItemClickable(model, index)) {
			// The casts hold because isAdItemClickable returns true only for a Module with a
			// DlistItem at this index.
			LogUtils.error("nativead: sendMonitor: start" + ((Module.DlistItem)((Module)model).list.get(index)).title);
			
			// The work is posted to ThreadPool because sendMonitor must not run on the UI thread.
			ThreadPool.add(new Runnable() {
				
				@Override
				public void run() {
					sendMonitor("start");
				}
			});
		}
	}
	
	/**
	 * 耗时方法，注意必须在非UI线程执行
	 */
	protected void sendMonitor(String event) {
		// A null AdInfo means no tracking at all, not even the MAC sender.
		final AdInfo adInfo = adChecker.getAdInfo(model);
		if (adInfo != null) {
			AdTracker.sendTracking(adInfo, activity, event, null, null);
		}
	}
	
	public void sendClickMonitor(final int position) {
		if (adChecker.isAdItemClickable(model, position)) {
			LogUtils.error("nativead: sendMonitor: click" + ((Module.DlistItem)((Module)model).list.get(position)).title);

			ThreadPool.add(new Runnable() {
				
				@Override
				public void run() {
					sendMonitor("click");
				}
			});
		}
	}
	
	public void confirmClick(final int position) {
		// 弹出提示
		AlertDialogHelper.showExternalResourceConfirm(activity, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// click事件监播
				sendClickMonitor(position);
			}
		}, null);
	}
}
