/*
 * Runs a started service that fetches recommendation navigation data on a background thread,
 * caches it, stores a subtitle and score per item, prefetches images, then refreshes the
 * home-screen widget. Control flows from onStartCommand through handleIntent into
 * RecommendFetchThread, which calls requestWidgetUpdate to post to a main-thread handler that
 * redraws the widget. The fetch thread schedules the next run with an alarm and stops the service,
 * and onDestroy clears updateThread so the next start can create a new thread. The syncLock
 * monitor guards the check and creation of updateThread, and lastRefreshTime is static so refresh
 * debouncing spans service instances in the same process.
 */
package com.zalnera.androidphone.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.CacheDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;

import java.util.ArrayList;

public class NewsService extends Service {

	public static final String ACTION_REFRESH = "com.zalnera.ACTION_REFRESH";
	public static final String ACTION_UPDATE_ALL = "com.zalnera.UPDATE_ALL";
	public static final String ACTION_CHANGE_TYPE = "com.zalnera.ACTION_CHANGE_TYPE";

	/**
	 * Static, so creation of the fetch thread is serialized across every instance in the process.
	 */
	private static Object syncLock = new Object();

	private RecommendFetchThread updateThread;
	private static long lastRefreshTime;

	private void handleIntent(Intent intent) {
		if (intent != null) {
			if (!NetworkUtils.isNetworkAvailable(NewsService.this)) {
				LogUtils.error("network error");
				ToastUtil.showShortMsg(NewsService.this, R.string.network_error);
				return;
			}
			if (ACTION_REFRESH.equals(intent.getAction())) {
				// Debounces refreshes, for example last accepted at 10000 ms and now 11500 ms
				// gives 1500, under 2000, so the intent is dropped.
				if (SystemClock.elapsedRealtime() - lastRefreshTime < 2000) {
					return;
				}
				WidgetPrefs.setCurrentPage(getApplicationContext(), 0);
				WidgetPrefs.setCurrentNav(getApplicationContext(), 0);
				lastRefreshTime = SystemClock.elapsedRealtime();
			}

			synchronized (syncLock) {
				// While a fetch thread exists, later intents start nothing, because updateThread
				// is reset only in onDestroy.
				if (updateThread == null) {
					if (ACTION_REFRESH.equals(intent.getAction())) {
						WidgetNew.refreshWidget(getApplicationContext());
					}
					updateThread = new RecommendFetchThread(NewsService.this);
					updateThread.start();
				}
			}
		}
	}

	private class RecommendFetchThread extends Thread {

		Context context;

		public RecommendFetchThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			if (context == null) {
				return;
			}
			// On this path no alarm is set, so no further update is scheduled.
			if (!NetworkUtils.isNetworkAvailable(context) || DataCommon.IS_ENABLE_NET_WARNING) {
				LogUtils.error("network error");
				stopSelf();
				return;
			}

			// 请求出错时一分钟后重试
			long freshTime = 60 * 1000;
			// freshTime stays at one minute only when an exception escapes before the six-hour
			// assignment; an empty nav list still reaches that assignment.
			try {
				String mac=DataCommon.platform.toString();
				String last=CacheDatabase.getWayValue(context);
				ArrayList<RecommendNav> navs = DataService.get(context).getCmsRecommendNavs(mac, last);
				if (navs != null && !navs.isEmpty()) {
					new CacheDatabase(context).saveRecommend(navs,mac,last);
					
					// Delayed by one second and coalesced, so cached data shows before the slower
					// detail and image steps finish.
					requestWidgetUpdate(false); // 先更新一次，拿到了数据，赶紧见人

					// Produces a trailing-comma list, for example two items give "a,b," with count
					// 2.
					StringBuffer sb = new StringBuffer();
					int count = 0;
					for (RecommendNav nav : navs) {
						if (nav.recommendList != null && nav.recommendList.size() > 0) {
							for (ChannelInfo item : nav.recommendList) {
								sb.append(item.getVid()).append(",");
								count++;
							}
						}
					}
					if (count > 0) {
						Bundle map = new Bundle();
						map.putString("ids", sb.toString());
						map.putString("virtual", "1");
						map.putString("c", count + "");
						map.putString("s", "1");
						try {
							ChannelPage result = DataService.get(getApplicationContext()).getList(map);
							// Old scores and subtitles are cleared only when the list request
							// returns items, so earlier values stay otherwise.
							if (result != null && result.getResult() != null && result.getResult().size() > 0) {
								WidgetPrefs.clearScores(getApplicationContext());
								WidgetPrefs.clearSubtitles(getApplicationContext());
							}
							for (ChannelInfo item : result.getResult()) {
								String subtitle = "";
								// The special type ids get an area and year line plus either the
								// catalog or, when present, the actors.
								if (AppIdUtil.isSpecialAppId(ParseUtil.parseInt(item.getType()))) {
									if (TextUtils.isEmpty(item.getAct())) {
										subtitle = String.format("地区：%s        年代：%s\n类型：%s", item.getArea(), item.getYear(),
												item.getCatalog());
									} else {
										subtitle = String.format("地区：%s         年代：%s\n演员：%s", item.getArea(), item.getYear(),
												item.getAct());
									}
								} else {
									// 显示类型和地区
									subtitle = String.format("类型：%s\n地区：%s", item.getCatalog(), item.getArea());
								}
								WidgetPrefs.saveSubtitle(getApplicationContext(), item.getVid(), subtitle);
								// The score is stored as the mark followed by the "分" suffix.
								WidgetPrefs.saveScore(getApplicationContext(), item.getVid(), item.getMark() + "分");
							}
						} catch (Exception e) {
						}
					}

					prefetchImages(navs); // 预取图片
					// Runs after images are cached and replaces any pending delayed refresh with
					// an immediate one.
					requestWidgetUpdate(true);
					WidgetPrefs.setUpdateTime(context, System.currentTimeMillis());
				}
				// Six hours is 21,600,000 ms.
				freshTime = 6 * 3600 * 1000;
			} catch (Exception e) {
			}

			// After boot the interval becomes two hours, even after an error, and the flag is
			// cleared so only the first run after boot uses it.
			if (WidgetPrefs.isBootCompleted(context)) {
				freshTime = 2 * 3600 * 1000;
				WidgetPrefs.setBootCompleted(context, false);
			}

			Intent intent = new Intent(ACTION_UPDATE_ALL);
			intent.setClass(context, NewsService.class);
			PendingIntent pending = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Cancelling first leaves one pending alarm; ELAPSED_REALTIME does not wake a sleeping
			// device.
			manager.cancel(pending);
			manager.set(AlarmManager.ELAPSED_REALTIME, freshTime + SystemClock.elapsedRealtime(), pending);
			// Stopping leads to onDestroy, which clears updateThread.
			stopSelf();
		}
	}

	/**
	 * Needs network and mounted external storage, trims the cache first, downloads only uncached
	 * images, and abandons the remaining items once the network drops.
	 */
	private void prefetchImages(ArrayList<RecommendNav> navs) {
		if (navs == null || !NetworkUtils.isNetworkAvailable(NewsService.this)
				|| !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		WidgetImageCache.trimImageCache();
		for (RecommendNav nav : navs) {
			if (nav.recommendList != null) {
				for (ChannelInfo item : nav.recommendList) {
					if (item == null || TextUtils.isEmpty(item.getImgurl())) {
						continue;
					}
					if (NetworkUtils.isNetworkAvailable(NewsService.this)) {
						if (WidgetImageCache.getCachedImageUri(item.getImgurl(), getApplicationContext()) == null) {
							WidgetImageCache.saveImage(item.getImgurl(),
									WidgetImageCache.fetchImageStream(item.getImgurl()), getApplicationContext());
						}
					} else {
						return;
					}
				}
			}
		}
	}

	/**
	 * An immediate request drops any queued message and posts now; a deferred one posts after one
	 * second only if none is queued.
	 */
	protected void requestWidgetUpdate(boolean immediate) {
		if (immediate) {
			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
			handler.sendEmptyMessage(0);
		} else {
			if (!handler.hasMessages(0)) {
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	/**
	 * Bound to the thread that builds the service, normally the main thread, so the widget is
	 * redrawn there rather than on the fetch thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			WidgetNew.refreshContent(NewsService.this);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.error("onStartCommand");
		handleIntent(intent);
		// Stops at once when handleIntent started no thread, such as with a null intent, no
		// network or a debounced refresh.
		if (updateThread == null) {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		updateThread = null;
		LogUtils.error("---widget service destoryed---");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
