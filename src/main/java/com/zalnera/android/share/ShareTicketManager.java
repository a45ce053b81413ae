/*
 * A process-wide singleton that holds the last share request (type, ShareParam, listener) and an
 * in-progress flag. useShareTicket stores the request and starts a ShareTicketTask against the
 * share-ticket endpoint. When that request succeeds, the task calls shareStored, which replays the
 * stored request through ShareHelper2. shareDirect stores the request and shares at once without
 * the ticket call. reportFirstShare reads the stored shareParam, so useShareTicket or shareDirect
 * must have run first. inProgress is set to true when a share starts and is cleared only through
 * setInProgress.
 */
package com.zalnera.android.share;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

public class ShareTicketManager {

	
	private ShareTicketTask ticketTask;
	private boolean inProgress;

	private ShareTicketManager() {
		this.inProgress = false;
	}

	/**
	 * Holder is loaded on the first getInstance call, and the JVM initializes it once, so every
	 * caller gets the same instance.
	 */
	private static class Holder {
		private static ShareTicketManager instance = new ShareTicketManager();
	}

	public static ShareTicketManager getInstance() {
		return Holder.instance;
	}

	ShareParam shareParam;

	ShareResultListener callback;
	
	int shareType;

	/**
	 * Uses the fields saved by the last useShareTicket or shareDirect call; shareParam is still
	 * null if neither has run.
	 */
	public void shareStored(Context context) {
		inProgress = true;
		ShareHelper2.shareWithReport(context, shareType, shareParam, callback, false);
	}

	public void useShareTicket(final Context context, int type,
			ShareParam param, ShareResultListener listener) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ChannelDetailToastUtil.showCustomToast(context, "网络不可用", 0, true);
			// Without a network, the stored request is left unchanged and no task starts.
			return;
		}
		this.shareType = type;
		this.shareParam = param;
		this.callback = listener;
		// The task holds only a weak reference, so a pending request does not keep an Activity
		// context alive.
		ticketTask = new ShareTicketTask(new WeakReference<Context>(context),
				AccountPreferences.getUsername(context),
				AccountPreferences.getLoginToken(context));

		HashMap<String, String> param0 = new HashMap<String, String>();
		HashMap<String, String> param1 = new HashMap<String, String>();
		param0.put("url", "http://api.share.example/shareTicket/useShareTicket");
		param1.put("channelId", shareParam.getVideoExtras().vid + "");
		// The nickname is URL-encoded here because ShareTicketTask appends parameter values to the
		// query string exactly as given.
		param1.put("nickname",
				URLEncoder.encode(AccountPreferences.getDisplayName(context)));
		ticketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param0, param1);
		// Clearing the field does not cancel the task; it keeps running and later calls back into
		// this singleton through getInstance.
		ticketTask = null;
	}

	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
	}

	public void reportFirstShare(Context context) {
		ticketTask = new ShareTicketTask(new WeakReference<Context>(context),
				AccountPreferences.getUsername(context),
				AccountPreferences.getLoginToken(context));
		HashMap<String, String> param0 = new HashMap<String, String>();
		HashMap<String, String> param1 = new HashMap<String, String>();
		param0.put("url", "http://api.share.example/shareTicket/updateAwardStatus");
		param1.put("channelId", shareParam.getVideoExtras().vid + "");
		param1.put("queryStr", "firstshare");
		ticketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param0, param1);
		ticketTask = null;
	}
	
	public void shareDirect(Context context, int type, ShareParam param, ShareResultListener listener) {
		inProgress = true;
		this.shareType = type;
		this.shareParam = param;
		this.callback = listener;
		ShareHelper2.shareWithReport(context, type, param, listener, false);
	}
	
	public boolean isInProgress() {
		return inProgress;
	}
}
