/*
 * Listens for the start of a video download and, on Wi-Fi only, fetches the VAST ad set for that
 * video so its media files can be saved for offline playback. onReceive stores the video id,
 * duration and file name in fields. loadOfflineAd then bumps the static impression id and, on a
 * pool thread under a shared lock, either reuses cached ad info or starts a network fetch.
 * DownloadHandler drops replies whose impression id is not the current one and passes the rest to
 * downloadAdMaterials.
 */
package com.zalnera.androidphone.ad.vast.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.AdPlaylist;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ad.vast.VastAdLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DownloadVideoReceiver extends BroadcastReceiver {
	/**
	 * Incremented once per accepted broadcast; each message carries the value in arg1 so replies
	 * from older requests can be told apart.
	 */
	public static int adImpId;
	private Context context;
	private long vid;
	private int duration;
	private String fileName;
	private AdPlaylist materialDownloader;
	private final static Object LOCK = new Object();
	private VastAdLoader adLoader;
	/**
	 * Created with Handler's no-argument constructor, so it posts to the looper of the thread that
	 * constructs the receiver.
	 */
	private DownloadHandler handler = new DownloadHandler(this);

	private static class DownloadHandler extends Handler{
		/**
		 * Held weakly so queued messages do not keep the receiver alive; once the reference is
		 * cleared, handleMessage does nothing.
		 */
		private WeakReference<DownloadVideoReceiver> receiverRef = null;

		public DownloadHandler(DownloadVideoReceiver receiver) {
			this.receiverRef = new WeakReference<DownloadVideoReceiver>(
					receiver);
		}

		@Override
		public void handleMessage(Message msg) {
			if (this.receiverRef.get() == null || msg == null) {
				return;
			}
			DownloadVideoReceiver receiver = this.receiverRef.get();
			// Example: two broadcasts raise adImpId to 5; a late reply tagged 4 is logged and
			// dropped here.
			if (msg.arg1 != adImpId) {
				LogUtils.error("adlog: "
								+ "vast process handler get a callback is not current ad impression, current impId is "
								+ adImpId + ", callback id is " + msg.arg1);
				return;
			}
			switch (msg.what) {
				case 0: { // load success
					try {
						// The cache path in loadOfflineAd posts what 0 with an ArrayList of
						// VastAdInfo in obj; an object of the wrong type fails the cast, which is
						// caught below and only logged.
						ArrayList<VastAdInfo> infos = (ArrayList<VastAdInfo>) msg.obj;
						if (infos != null && infos.size() != 0) {
							LogUtils.info("adlog: DownloadVideoReceiver LOAD_SUCCESS:adImpId: "+adImpId+" SIZE: "+infos.size());
							receiver.downloadAdMaterials(infos);
						} else {
							LogUtils.info("adlog: DownloadVideoReceiver empty ads");
						}
					} catch (Exception e) {
						LogUtils.error("AdProcessHandler: " + e.getMessage());
					}
					break;
				}
				case -1: { // load fail
					LogUtils.info("adlog: DownloadVideoReceiver adinfo load fail");
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		this.context = context.getApplicationContext();
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if ("action.com.zalnera.android.dlvideo.start".equals(action)) {
			this.vid = intent.getLongExtra("vid",0);
			this.fileName = intent.getStringExtra("filename");
			this.duration = intent.getIntExtra("duration",0);
			// Rejects negative ids, a missing file name, and durations of 0 or 1 (a missing extra
			// reads as 0), so only durations of 2 or more go on.
			if (vid < 0 || duration <= 1 || TextUtils.isEmpty(fileName)) {
				LogUtils.info("adlog: DownloadVideoReceiver :vid || duration empty not dl offline ad");
				return;
			}
			LogUtils.info("adlog: DownloadVideoReceiver :vid " + vid+ " duration: " + duration +" filename: "+fileName);
			// Fetching and downloading happen only on Wi-Fi; any other network just logs.
			if (NetworkUtils.isWifiNetwork(context)) {
				loadOfflineAd();
			}else{
				LogUtils.info("adlog: DownloadVideoReceiver :network is mobile no load offline ad");
			}
		}
	}

	private void loadOfflineAd(){
		// Bumped on the caller's thread before the task is queued, so any reply for an earlier
		// request stops matching.
		adImpId++;
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				// The static lock makes fetches from successive broadcasts run one at a time, even
				// across receiver instances.
				synchronized (LOCK) {
					AdSlot adParam = new AdSlot("300001", "", vid+"", "", duration);
					adParam.showMode = 0;
					adParam.setCategory("105");
					adParam.deepLinkUrl = fileName;
					adLoader = new VastAdLoader(context, adParam,handler);
					LogUtils.debug("adlog: loadOfflineAd loadAd");
					OfflineAdCache vastAdCache = new OfflineAdCache();
					// Cached ad info for this file name is reused without a network call, and its
					// message carries the current adImpId just like a fetched result.
					ArrayList<VastAdInfo> infos = vastAdCache.getUsefulAdInfo(context, fileName, false);
					if (infos != null && infos.size() > 0) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = infos;
						msg.arg1 = adImpId;
						handler.sendMessage(msg);
						return;
					}
					// With no usable cache, the cached XML for this file is deleted before a fresh
					// fetch tagged with adImpId.
					vastAdCache.deleteXmlFile(context, fileName, true);
					LogUtils.debug("adlog: loadOfflineAd adParam.fileName-- "+ adParam.deepLinkUrl);
					adLoader.startVastFetch(adImpId,null);
				}
			}
		});
	}

	private void downloadAdMaterials(ArrayList<VastAdInfo> list){
		if (list == null) {
			return;
		}
		// AdPlaylist is used here only to test whether each ad's media URL is usable.
		materialDownloader = new AdPlaylist(list, context);
		for (int i = 0,size = list.size(); i < size; i++) {
			VastAdInfo vastAdInfo = list.get(i);
			if (vastAdInfo == null) {
				continue;
			}
			// Entries already stored locally are skipped, so a repeat broadcast for the same ads
			// downloads nothing new.
			if (AdUtils.hadLocalAdMaterial(context, vastAdInfo)) {
				continue;
			}
			LogUtils.debug("adlog: downloadAdMaterials--" + vastAdInfo.getId());
			// Ends the whole loop, not just this entry, if the loader was never set.
			if (materialDownloader == null || adLoader == null) {
				return;
			}
			if (materialDownloader.isAdUrlAvailable(vastAdInfo,null)) {
				adLoader.downloadVastMediaFile(adImpId,vastAdInfo,false,false);
			}
			// The backup ad gets the same check and download, whether or not the primary one was
			// downloaded.
			if (materialDownloader.isAdUrlAvailable(vastAdInfo.getBackupAd(), null)) {
				adLoader.downloadVastMediaFile(adImpId,vastAdInfo.getBackupAd(),false,false);
			}
		}
	}


}
