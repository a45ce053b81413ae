/*
 * Collects analytics events into an in-memory BizData and mirrors each category as a JSON list in
 * SharedPrefsCache. Events include activity, fragment and H5 page views, searches, registrations,
 * orders, custom events, voice files and launches. A Timer built in startLoopSend runs a TickTask
 * every second. sendBizData moves due categories into a fresh BizData and hands it to a task on
 * the single-thread executor, which ends in sendData. Batches that fail to send are stored in a
 * numbered wait queue in the cache and passed to a SendQueueTask on the first resume of a later
 * launch. The Handler created in the constructor runs events posted from public methods and
 * applies the server time from the SDK config; after that, timestamps use server time.
 */
package com.mivaro.sastatistics.tools;

import android.content.ComponentCallbacks;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.mivaro.sastatistics.entity.AppSetting;
import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.SysData;
import com.mivaro.sastatistics.h5parse.JSBridgeWebChromeClient;
import com.mivaro.sastatistics.http.BizDataEncoder;
import com.mivaro.sastatistics.http.HttpExecutor;
import com.mivaro.sastatistics.http.HttpParam;
import com.mivaro.sastatistics.http.SaHttpSender;
import com.mivaro.sastatistics.http.SendResultCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据收集管理器
 */
public final class StatisticsManager {

	/**
	 * 唯一实例, 单例模式
	 */
	private static StatisticsManager instance;
	/**
	 * SharedPreferences缓存实现
	 */
	SharedPrefsCache cache;
	/**
	 * 设备信息工具
	 */
	private DeviceInfo2 deviceInfo;
	/**
	 * 系统信息总节点
	 */
	SysData sysData;
	/**
	 * 业务信息总节点
	 */
	BizData bizData;
	/**
	 * 各业务发送策略 1:页面浏览 2:搜索 3:注册登录 4:购买事件 5:自定义事件 6:语音 7:启动事件
	 */
	private Map<Integer, BizData.Type> sendTypes;
	// 定时器相关
	private Timer timer;
	/**
	 * Replaced on every startLoopSend and cancelled together with the timer in stopLoopSend.
	 */
	private TimerTask timerTask;
	// 事件相关
	private List<BizData.CustomEventInfo> pendingCustomEvents; // 待保存的自定义事件
	/**
	 * An entry lives from onActivityResume until the matching onActivityPause removes it, so a
	 * pause with no prior resume for the same hashCode finds nothing and returns early.
	 */
	private LongSparseArray<BizData.PageInfo> activityPages; // Activity页面信息
																// key:hashCode
																// PageInfo
	private LongSparseArray<BizData.PageInfo> fragmentPages; // Fragment页面信息
																// key:hashCode
																// PageInfo
	/**
	 * 页面别名设置 key:activity或者fragment className alias:别名
	 */
	private Map<String, String> pageAliases;
	// 异步发送
	private MessageHandler handler;
	/**
	 * 发送结果回调接口
	 */
	SendResultCallback sendResultCallback;
	// 执行器
	private ExecutorService executor;
	/**
	 * 发送对象
	 */
	SaHttpSender httpClient;
	/**
	 * 定位
	 */
	private LocateParams locationWorker;
	/**
	 * 应用上下文
	 */
	private static Context appContext;

	/**
	 * Incremented once for each activity, fragment or H5 page opened, and reset to 0 by
	 * generateSessionId. Searches, orders, registrations and custom events copy the current value
	 * without incrementing it, so they carry the ordinal of the page they happened on within the
	 * session.
	 */
	private int sequenceNum = 0;

	/**
	 * Name of the last page opened; it becomes fromPageName of the next page, so resuming A and
	 * then B gives B.fromPageName = A.
	 */
	private String currentPageName = "";
	/**
	 * Next-page name given on the previous pause or by an H5 page-info map; it is written into
	 * newFromPageName of the next page recorded, chaining the declared navigation targets.
	 */
	private String lastNewPageName = "";
	/**
	 * Number of voice items held in memory before setVoiceFile forces a send; a non-zero
	 * totalSendItems in the SDK config overrides it.
	 */
	private int totalSendItems = 20;
	private int maxRetryTimes = 2;
	/**
	 * Never assigned in this class; while it stays null, requestAppSetting starts a
	 * FetchSettingTask whenever the network is up, and initSendPeriod uses its single period for
	 * every category.
	 */
	AppSetting appSetting;
	/**
	 * Empty marks the first resume of a launch. onAppResume then fetches settings, replays the
	 * wait queue and stamps this time, and resetSession empties it again on stop or end.
	 */
	private String appStartTime = "";

	/**
	 * Refreshed by every checkNetwork call and copied into sysData.network by getSysData, which is
	 * why checkNetwork runs before getSysData in sendData, onAppStop and onAppEnd.
	 */
	private String networkType = "";

	/**
	 * Passed to each BizData.Type.isSend during periodic sends; stopLoopSend resets it to 0.
	 */
	long lastSendTime;
	/**
	 * Set when the app stops. onAppResume starts a new session if more than 30000 ms have passed
	 * since then; for example, a stop at t and a resume at t+45 s give a new session id.
	 */
	private long lastBackgroundTime = 0; // 上次退出程序的时间
	/**
	 * Guards onAppResume so that session renewal and the restart of the send loop happen only on
	 * the first resume after a stop.
	 */
	boolean appVisible;

	// 发送策略
	int sendType = 1;
	/**
	 * 是否使用https发送 1使用0不使用
	 */
	private int httpsSwitch = 1;
	// 用户属性
	String appKey = "";
	/**
	 * Set by every setter that changes a system field; onAppStop re-serialises sysData into the
	 * cache only while this is true, and then clears it.
	 */
	boolean sysDataChanged = true;
	boolean sendEnabled = false;
	/**
	 * Non-empty while an H5 page opened through onPageInfo is still open. Every later page
	 * callback first closes that page with saveH5PageInfo, which empties this field again.
	 */
	private String currentUrl = "";

	/**
	 * Paired with currentUrl: message 10001 creates both together, and saveH5PageInfo clears both
	 * together.
	 */
	private BizData.PageInfo h5PageInfo = null;
	/**
	 * Read from the device only during the full build in getSysData; a non-empty channelOverride
	 * takes its place in sysData.
	 */
	private String downloadChannel = "";
	private String channelOverride = "";
	// 时间同步
	private boolean serverTimeSynced = false;
	/**
	 * Monotonic clock reading taken when the server time was applied. getTimeString passes it,
	 * together with serverTimeBase and the current elapsedRealtime, to
	 * TimeUtils2.formatServerTime.
	 */
	private long serverElapsedBase = 0L;
	/**
	 * Server time parsed as a long from the message 10005 string; getTimeString uses server time
	 * only when this is above 0 and the synced flag is also set.
	 */
	private long serverTimeBase = 0L;
	/**
	 * Wall-clock milliseconds at the moment of sync; paired with serverTimeBase to convert times
	 * taken before sync, such as page in/out times and appStartTime.
	 */
	private long localTimeAtSync = 0L;
	/**
	 * Registered for connectivity changes only while server time is not yet synced; it is given
	 * the handler.
	 */
	private NetBroadCastReciever networkReceiver;
	/**
	 * Tracks registration so that unregisterNetReceiver never unregisters twice. Because
	 * networkReceiver stays set after unregistering, startLoopSend registers a receiver at most
	 * once per instance.
	 */
	private boolean receiverRegistered = false;
	/**
	 * Set once adjustPageTimes has converted a non-empty list, so that later sends or getBizData
	 * calls do not convert the same pages a second time.
	 */
	private boolean pageTimesAdjusted = false;

	// 页面扩展属性
	private Map<String, String> globalExtend = new HashMap<String, String>();

	/**
	 * Builds all per-process state once. The seven BizData.Type entries keyed 1 to 7 must exist
	 * before setSendPeriods and sendBizData look them up with get. The handler is created here,
	 * and LocateParams receives it so location results come back as handler messages.
	 */
	private StatisticsManager(Context context) {
		appContext = context;
		this.cache = SharedPrefsCache.getInstance(context);
		this.cache.putWithoutCommit("", false);
		this.deviceInfo = DeviceInfo2.getInstance(context);
		this.sendTypes = new HashMap<Integer, BizData.Type>();
		this.sendTypes.put(1, new BizData.Type(1));
		this.sendTypes.put(2, new BizData.Type(2));
		this.sendTypes.put(3, new BizData.Type(3));
		this.sendTypes.put(4, new BizData.Type(4));
		this.sendTypes.put(5, new BizData.Type(5));
		this.sendTypes.put(6, new BizData.Type(6));
		this.sendTypes.put(7, new BizData.Type(7));
		this.sysData = new SysData();
		this.bizData = new BizData();
		this.pendingCustomEvents = new ArrayList<BizData.CustomEventInfo>();
		this.activityPages = new LongSparseArray<BizData.PageInfo>();
		this.fragmentPages = new LongSparseArray<BizData.PageInfo>();
		this.pageAliases = new HashMap<String, String>();
		this.handler = new MessageHandler();
		// A single thread runs queued send and fetch tasks one at a time, in the order they were
		// submitted.
		this.executor = Executors.newSingleThreadExecutor();
		this.httpClient = new SaHttpSender();
		this.locationWorker = new LocateParams(handler);
	}

	/**
	 * 获取服务类实例
	 * 
	 * @param context
	 *            应用上下文
	 * @return 实例
	 */
	public static StatisticsManager getInstance(Context context) {
		// Only the context passed on the first call is used; later calls return the same instance
		// and ignore their argument.
		if (instance == null) {
			instance = new StatisticsManager(context);
		}
		return instance;
	}

	/**
	 * Returns the canonical class name, or an empty string if that lookup throws. Anonymous and
	 * local classes have a null canonical name, and that null is returned as it is.
	 */
	private static String getClassName(Object o) {
		String str = "";
		try {
			str = o.getClass().getCanonicalName();
		} catch (Throwable e) {
			Logger2.exception(e.getMessage(), e);
		}
		return str;
	}

	/**
	 * Pairs names and values by index and pads the shorter array with empty strings; for example,
	 * names {a,b,c} and values {1,2} give a=1, b=2, c="". A repeated name keeps its last value.
	 * The current sequenceNum is added under one further key.
	 */
	private Map<String, String> buildDetailMap(String[] name, String[] value) {
		Map<String, String> detail = new HashMap();
		int size = name.length > value.length ? name.length : value.length;
		for (int i = 0; i < size; i++) {
			String _name = "";
			String _value = "";
			if (i < name.length) {
				_name = name[i];
			}
			if (i < value.length) {
				_value = value[i];
			}
			detail.put(_name, _value);
		}
		detail.put("", String.valueOf(sequenceNum));
		return detail;
	}

	/**
	 * Only positive arguments overwrite a period, so passing 0 keeps the current value. Launch
	 * type 7 gets no period here because sendBizData sends it only on a full flush.
	 */
	private void setSendPeriods(int page, int search, int register, int order,
			int customEvent, int voiceEvent) {
		if (page > 0) {
			sendTypes.get(1).period = page;
		}
		if (search > 0) {
			sendTypes.get(2).period = search;
		}
		if (register > 0) {
			sendTypes.get(3).period = register;
		}
		if (order > 0) {
			sendTypes.get(4).period = order;
		}
		if (customEvent > 0) {
			sendTypes.get(5).period = customEvent;
		}
		if (voiceEvent > 0) {
			sendTypes.get(6).period = voiceEvent;
		}
	}

	/**
	 * 应用配置检查回调
	 * 
	 * @param settings
	 *            应用配置
	 */
	void applySdkConfig(AppSetting.SdkConfig settings) {
		// A value of 0 counts as unset for both item counts, so such a config keeps the cached and
		// in-memory values.
		if (settings != null) {
			int tts = settings.totalSendItems;
			if (tts != 0) {
				cache.putWithoutCommit("totalSendItems", tts);
				totalSendItems = tts;
			}
			int vis = settings.voiceSendItems;
			if (vis != 0) {
				cache.putWithoutCommit("voiceSendItems", vis);
			}

			Logger2.info(""+settings.ip);
			cache.putWithoutCommit("",settings.ip);

			// One commit covers the item counts and the ip written just above.
			cache.commit();

			// The sync itself happens in message 10005, so the sync fields are written on the
			// handler's thread.
			String st = settings.serverTime;
			if (!TextUtils.isEmpty(st)) {
				Message msg = new Message();
				msg.what = 10005;
				msg.obj = st;
				handler.sendMessage(msg);
			}
		} else {
			// A null config clears the synced flag, so getTimeString falls back to local time.
			serverTimeSynced = false;
		}
	}

	/**
	 * Persists one batch as sysJson + "!@!" + bizJson under a numbered key and appends that key to
	 * the comma-separated wait_send_queue. The new number is the last key's suffix plus one; for
	 * example, the queue "send_id_3,send_id_4" gets send_id_5.
	 */
	private void saveQueueData(SysData sys, BizData biz) {
		Logger2.info("--start saveQueueData--");
		if (biz.isEmtpy()) {
			Logger2.info("--end saveQueueData bizData isEmtpy--");
			return;
		}
		String sysDataJson = GsonUtil.toJson(sys);
		String bizDataJson = GsonUtil.toJson(biz);
		if (TextUtils.isEmpty(sysDataJson)||TextUtils.isEmpty(bizDataJson)) {
			return;
		}

		String waitQueue = this.cache.get("wait_send_queue", "");
		StringBuffer buffer = new StringBuffer(200);
		buffer.append(sysDataJson).append("!@!").append(bizDataJson);
		String newData = buffer.toString();
		// An empty queue restarts the numbering at send_id_1.
		if (TextUtils.isEmpty(waitQueue)) {
			String Mark = "send_id_" + 1;
			this.cache.putWithoutCommit("wait_send_queue", Mark);
			this.cache.putWithoutCommit(Mark, newData);
			this.cache.commit();
		} else {
			Logger2.debug("--saveQueueData old queue--" + waitQueue);
			try {
				String[] markArray = waitQueue.split(",");
				String lastMark = markArray[(markArray.length - 1)];
				String[] lastmarks = lastMark.split("_");
				int index = Integer.parseInt(lastmarks[(lastmarks.length - 1)]);
				// With more than 50 keys, the oldest entry is removed as the new one is added, so
				// the queue grows to 51 keys and then stays at that size.
				if (markArray.length > 50) {
					// 队列超过上限时移除最早的一条
					String firstMark = markArray[0];
					String[] firstMarkArray = firstMark.split("_");
					int firstIndex = Integer.parseInt(firstMarkArray[(firstMarkArray.length - 1)]);
					firstMark = "send_id_" + String.valueOf(firstIndex);
					this.cache.removeKey(firstMark);
					waitQueue = waitQueue + "," + "send_id_"
							+ String.valueOf(index + 1);
					// Removing firstMark followed by a comma works because the queue holds more
					// than one key at this point, so the first key is always followed by a comma.
					waitQueue = waitQueue.replace(firstMark + ",", "");
					this.cache.putWithoutCommit("wait_send_queue", waitQueue);
					this.cache.putWithoutCommit("send_id_"
							+ String.valueOf(index + 1), newData);
					this.cache.commit();
				} else {
					waitQueue = waitQueue + "," + "send_id_"
							+ String.valueOf(index + 1);
					this.cache.putWithoutCommit("wait_send_queue", waitQueue);
					this.cache.putWithoutCommit("send_id_"
							+ String.valueOf(index + 1), newData);
					this.cache.commit();
				}
			} catch (Throwable e) {
				Logger2.exception(e.getMessage(), e);

				this.cache.removeKey("wait_send_queue");
			}
		}
		Logger2.info("--end saveQueueData--");
	}

	/**
	 * Reads a saved SysData JSON from the cache, or uses an empty SysData if there is none. It
	 * rebuilds BizData from the cached lists, queues both for a later launch, and then clears the
	 * cached lists and the in-memory data.
	 */
	final void saveExitDatas() {
		Logger2.info("saveExitDatas start ");
		SysData savedSysData = GsonUtil.fromJson(cache.get("", ""), SysData.class);
		saveQueueData(savedSysData == null ? new SysData() : savedSysData, BizDataEncoder.encode(getBizData()));
		clearCache();
		bizData.clearAllData();
		Logger2.info("saveExitDatas end ");
	}

	/**
	 * Buffers the event and schedules a single message 3 two seconds later, which moves the whole
	 * buffer into bizData and the cache. Events arriving within that window are therefore written
	 * together. The caller's map is changed in place.
	 */
	private void addCustomEvent(String eventName, Map<String, String> detail) {
		Logger2.info("CustomEvent map start");
		detail.put("", String.valueOf(sequenceNum));
		BizData.CustomEventInfo customEvent = new BizData.CustomEventInfo();
		customEvent.eventName = eventName;
		customEvent.eventDetail = detail;
		customEvent.time = getTimeString(serverTimeSynced);
		pendingCustomEvents.add(customEvent);
		if (!handler.hasMessages(3)) {
			handler.sendEmptyMessageDelayed(3, 2000);
		}
		Logger2.info("CustomEvent map end");
	}

	private BizData.CustomEventInfo buildCustomEventInfo(String eventName,
			String[] name, String[] value) {
		BizData.CustomEventInfo customEvent = new BizData.CustomEventInfo();
		customEvent.eventName = eventName;
		customEvent.eventDetail = buildDetailMap(name, value);
		customEvent.time = getTimeString(serverTimeSynced);
		return customEvent;
	}

	/**
	 * Uses server time only when the caller asks for it and a positive base exists; otherwise it
	 * formats the local wall clock.
	 */
	private String getTimeString(boolean synced) {
		String timeString = "";
		if (synced && serverTimeBase > 0) {
			long elapsedRealtime = SystemClock.elapsedRealtime();
			timeString = TimeUtils2.formatServerTime(serverTimeBase,
					serverElapsedBase,
					elapsedRealtime);
		} else {
			timeString = new SimpleDateFormat("").format(Calendar
					.getInstance().getTimeInMillis()).toString();
		}
		return timeString;
	}

	/**
	 * The voice period is passed as 0, so it keeps its current value.
	 */
	final void applyAppSetting(AppSetting setting) {
		AppSetting.AppConfig appConfig = setting.getAppConfig();
		if (appConfig != null) {
			setSendPeriods(appConfig.pagePeriod, appConfig.searchPeriod, appConfig.registerPeriod,
					appConfig.orderPeriod, appConfig.customPeriod, 0);
		}
		applySdkConfig(setting.getSdkConfig());
	}

	/**
	 * Added to memory and appended to the cached info_order list, which getBizData and
	 * saveExitDatas rebuild from.
	 */
	private void addOrderEvent(String orderNo, String programId,String viewtp) {
		Logger2.info("OrderEvent start");
		BizData.OrderInfo order = new BizData.OrderInfo();
		order.clientTime = getTimeString(serverTimeSynced);
		order.orderId = (orderNo == null ? "" : orderNo);
		order.sequenceNum = String.valueOf(sequenceNum);
		order.itemId = (programId == null ? "" : programId);
		order.viewtp = viewtp;

		bizData.orderInfos.add(order);
		cache.appendToList("info_order", order, BizData.OrderInfo.class);

		Logger2.info("OrderEvent end");
	}

	/**
	 * Converts the in/out times of pages recorded before sync (isNet false) using serverTimeBase
	 * and localTimeAtSync. It does this for the given list and for fragment pages that are still
	 * open, and clientTime follows the converted out time. An empty list converts nothing, not
	 * even open fragments, and leaves the flag unset.
	 */
	private void adjustPageTimes(List<BizData.PageInfo> pageInfos) {
		if (pageInfos.size() > 0) {
			pageTimesAdjusted = true;
			for (BizData.PageInfo pageInfo : pageInfos) {
				if (!pageInfo.isNet) {
					pageInfo.pageInTime = TimeUtils2.convertToServerTime(serverTimeBase, localTimeAtSync,
							pageInfo.pageInTime);
					pageInfo.pageOutTime = TimeUtils2.convertToServerTime(serverTimeBase,
							localTimeAtSync, pageInfo.pageOutTime);
					pageInfo.clientTime = pageInfo.pageOutTime;
				}
			}
			int fragmentCount = fragmentPages.size();
			for (int i = 0; i < fragmentCount; i++) {
				BizData.PageInfo pageInfo = fragmentPages.valueAt(i);
				if ((pageInfo != null) && (!pageInfo.isNet)) {
					pageInfo.pageInTime = TimeUtils2.convertToServerTime(serverTimeBase, localTimeAtSync,
							pageInfo.pageInTime);
					pageInfo.pageOutTime = TimeUtils2.convertToServerTime(serverTimeBase,
							localTimeAtSync, pageInfo.pageOutTime);
					pageInfo.clientTime = pageInfo.pageOutTime;
				}
			}
		}
	}

	/**
	 * Deletes each sent voice file that is still on disk; entries whose file is already gone are
	 * skipped.
	 */
	private static void cleanVoiceFiles(List<BizData.VoiceInfo> voiceInfos) {
		if (voiceInfos.isEmpty()) {
			Logger2.warn("voiceInfo isEmpty and don't clean VoicePath ");
		} else {
			for (BizData.VoiceInfo vis : voiceInfos) {
				File lastvf = new File(vis.absolutePath);
				if (lastvf.exists()) {
					lastvf.delete();
					Logger2.debug("clean voice path ：" + vis.absolutePath);
				}
			}
		}
	}

	/**
	 * sendType 1 is periodic, and each category goes only if its Type.isSend(lastSendTime) returns
	 * true. sendType 2 sends every category, including launches. sendType 3 also forces voice.
	 * Moved items are removed from memory and from the cache before the task runs, so a failed
	 * send depends on sendData queuing them again.
	 */
	private void sendBizData(int sendType) {
		if (!bizData.isEmtpy()) {
			Integer key;
			BizData.Type type;
			BizData postData = new BizData();
			for (Iterator iterator = sendTypes.keySet().iterator(); iterator
					.hasNext();) {
				key = (Integer) iterator.next();
				type = sendTypes.get(key);
				switch (key.intValue()) {
				case 1:
					if ((2 != sendType) && (!type.isSend(lastSendTime))) {
						continue;
					}
					// Page times recorded before server sync are converted just before the first
					// send after sync.
					if ((serverTimeSynced) && (!pageTimesAdjusted)) {
						adjustPageTimes(bizData.pageInfos);
					}
					postData.pageInfos.addAll(bizData.pageInfos);
					bizData.pageInfos.clear();
					// "page" holds the flattened copy written by rewritePageCache, so it is
					// removed together with info_page.
					cache.removeKey("info_page");
					cache.removeKey("page");
					break;
				case 2:
					if ((2 != sendType) && (!type.isSend(lastSendTime))) {
						continue;
					}
					postData.searchInfos.addAll(bizData.searchInfos);
					bizData.searchInfos.clear();
					cache.removeKey("info_search");
					break;
				case 3:
					if ((2 != sendType) && (!type.isSend(lastSendTime))) {
						continue;
					}
					postData.registerInfos.addAll(bizData.registerInfos);
					bizData.registerInfos.clear();
					cache.removeKey("info_register");
					break;
				case 4:
					if ((2 != sendType) && (!type.isSend(lastSendTime))) {
						continue;
					}
					postData.orderInfos.addAll(bizData.orderInfos);
					bizData.orderInfos.clear();
					cache.removeKey("info_order");
					break;
				case 5:
					if ((2 != sendType) && (!type.isSend(lastSendTime))) {
						continue;
					}
					postData.customEventInfos.addAll(bizData.customEventInfos);
					bizData.customEventInfos.clear();
					cache.removeKey("info_custom_event");
					break;
				case 6:
					if ((2 != sendType)  && (3 != sendType)&& (!type.isSend(lastSendTime))) {
						continue;
					}
					postData.voiceInfos.addAll(bizData.voiceInfos);
					bizData.voiceInfos.clear();
					cache.removeKey("info_voice");
					break;
				// Launch events are never sent periodically; only a full flush (2) carries them.
				case 7:
					if (2 == sendType) {
						postData.launchInfos.addAll(bizData.launchInfos);
						bizData.launchInfos.clear();
						cache.removeKey("info_launch");
					}
					break;
				}
			}
			// A tick on which no category is due builds an empty batch and starts no task.
			if (!postData.isEmtpy()) {
				Logger2.info("sendSABizData sendType is " + sendType);
				BizDataTask task = new BizDataTask(this, postData);
				Logger2.info("excuteSend");
				execute(task);
			}
		}
	}

	/**
	 * Closes the open H5 page. The out time uses server time only if the page was opened after
	 * sync, so in and out times share one clock. Callers check currentUrl first because h5PageInfo
	 * is null when no H5 page is open.
	 */
	private void saveH5PageInfo() {
		Logger2.info("activity---saveH5PageInfo---start--");
		h5PageInfo.clientTime = getTimeString(h5PageInfo.isNet);
		h5PageInfo.pageOutTime = h5PageInfo.clientTime;

		Logger2.error("saveH5PageInfo" + this.h5PageInfo.copyInfo());
		bizData.pageInfos.add(h5PageInfo);
		cache.appendToList("info_page", h5PageInfo, BizData.PageInfo.class);
		currentUrl = "";
		h5PageInfo = null;
		Logger2.info("activity---saveH5PageInfo---end--");
	}

	/**
	 * Rewrites "page" as each cached PageInfo.copyInfo() joined by "#@#"; for example, three pages
	 * give a#@#b#@#c. Unparseable JSON leaves "page" unchanged.
	 */
	private void rewritePageCache() {
		String pageInfos = cache.get("info_page", "");
		List<BizData.PageInfo> pages = GsonUtil.fromJsonList(pageInfos, BizData.PageInfo.class);
		if (null != pages) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < pages.size(); i++) {
				sb.append(pages.get(i).copyInfo());
				if (i != pages.size() - 1) {
					sb.append("#@#");
				}
			}
			cache.put("page", sb.toString());
		}
	}

	/**
	 * Starts a fetch only while no setting is held and the network is up. Message 110001 calls
	 * this again while server time is still unsynced.
	 */
	private void requestAppSetting() {
		if ((appSetting == null) && (checkNetwork())) {
			FetchSettingTask task = new FetchSettingTask(this);
			Logger2.info("");
			execute(task);
		}
	}

	/**
	 * Empty registrations are dropped without creating a record.
	 */
	private void addRegisterEvent(String registration) {
		Logger2.info("RegistrEvent start");
		if (!TextUtils.isEmpty(registration)) {
			BizData.RegisterInfo reginst = new BizData.RegisterInfo();
			reginst.clientTime = getTimeString(serverTimeSynced);
			reginst.registration = registration;
			reginst.sequenceNum = String.valueOf(sequenceNum);
			bizData.registerInfos.add(reginst);
			cache.appendToList("info_register", reginst,
					BizData.RegisterInfo.class);

			Logger2.info("RegistrEvent end");
		}
	}

	/**
	 * Removes every cached event list and the flattened page string. info_fragment_page is not in
	 * this list, so pages from paused fragments are kept.
	 */
	final void clearCache() {
		String[] keys = { "info_launch", "info_page", "page", "info_search",
				"info_register", "info_order", "info_custom_event",
				"info_voice" };
		for (String key : keys) {
			cache.removeKey(key);
		}
	}

	/**
	 * An empty end time means now. appStartTime is whatever the current launch stamped, which may
	 * be empty if no resume has run since resetSession.
	 */
	private void addLaunchEvent(String appEndTime) {
		Logger2.info("LaunchEvent start");
		BizData.LaunchInfo launch = new BizData.LaunchInfo();
		launch.appEndTime = (TextUtils.isEmpty(appEndTime) ? getTimeString(serverTimeSynced) : appEndTime);
		launch.clientTime = launch.appEndTime;
		launch.appStartTime = appStartTime;
		bizData.launchInfos.add(launch);
		cache.appendToList("info_launch", launch, BizData.LaunchInfo.class);
		Logger2.info("LaunchEvent end");
	}

	/**
	 * Compares the version stored in system Settings under the package name with the current
	 * version name, and writes the current one on first use or when the two differ. Any exception,
	 * such as a SecurityException when writing Settings, leaves the result empty.
	 */
	private String getUserType() {
		ContentResolver mContentResolver = null;
		String setName = null;
		String oldVersion = "";
		String currentVersion = "";
		String userVersion = "";
		try {
			mContentResolver = appContext.getContentResolver();
			setName = appContext.getPackageName();
			oldVersion = Settings.System.getString(mContentResolver, setName);
			currentVersion = deviceInfo.getVersionName();
			if (cache.get("", true)) {
				cache.put("", false);
				if (!TextUtils.isEmpty(oldVersion)) {
					if (oldVersion.equals(currentVersion)) {
						userVersion = "";
					} else {
						userVersion = "";
					}
				} else {
					userVersion = "";
				}
				Settings.System.putString(mContentResolver, setName, currentVersion);
			} else if (currentVersion.equals(oldVersion)) {
				userVersion = "-";
			} else {
				userVersion = "";
				Settings.System.putString(mContentResolver, setName, currentVersion);
			}
		} catch (Throwable th) {
			Logger2.error("user version throwable " + th.toString());
		}
		return userVersion;
	}

	/**
	 * Starts a new session by resetting sequenceNum and marking sysData for re-saving. The id
	 * hashes, with SaHttpSender.md5, the current millis followed by a random number and then
	 * visitorId. nextInt gives 0..899998, and adding 100000 gives 100000..999998.
	 */
	private String generateSessionId(String visitorId) {
		sequenceNum = 0;
		sysDataChanged = true;
		Random rand = new Random();
		int num = rand.nextInt(899999) + 99999 + 1;
		String pre = String.valueOf(num);
		String time = String.valueOf(System.currentTimeMillis());
		pre = time + pre;
		if (TextUtils.isEmpty(visitorId)) {
			visitorId = "";
		}
		pre = pre + visitorId;
		return SaHttpSender.md5(pre);
	}

	/**
	 * The first branch does the full device scan and writes each value to the cache; it runs only
	 * while a cached boolean flag is false. Every call then refreshes the fields that can change,
	 * from the cache and networkType. Values such as cpumodel, ram and imei are read from the
	 * device only when the cache lacks them.
	 */
	final SysData getSysData() {
		String appName;
		String appVersion;
		String operateSystem;
		String model;

		String visitor;

		String sessionId;
		String carrier;
		String screenResolution;
		String androidId;
		String userType;
		String clientTime;
		String cpumodel;
		String androidBrand;
		String mac;
		String ram;
		Map<String, String> extendMap;
		if (!this.cache.get("", false)) {
			appName = this.deviceInfo.getPackageName();
			this.cache.putWithoutCommit("packageName", appName);

			appVersion = this.deviceInfo.getVersionName();
			String cacheAppVersion = this.cache.get("versionName", "");
			if (!appVersion.equals(cacheAppVersion)) {
				this.cache.putWithoutCommit("previousVersionName",
						cacheAppVersion);
				this.cache.putWithoutCommit("versionName", appVersion);
			}

			operateSystem = DeviceInfo2.getSdkVersion();
			this.cache.putWithoutCommit("SDK", operateSystem);

			model = DeviceInfo2.getModel();
			this.cache.putWithoutCommit("model", model);

			visitor = this.deviceInfo.getDeviceId();
			this.cache.putWithoutCommit("deviceID", visitor);

			this.downloadChannel = this.deviceInfo.getChannel();

			// A full rebuild also starts a new session, which resets sequenceNum.
			sessionId = generateSessionId(visitor);
			this.cache.putWithoutCommit("sessionID", sessionId);

			carrier = this.deviceInfo.getProvidersName();
			this.cache.putWithoutCommit("providersName", carrier);

			screenResolution = this.deviceInfo.getResolution();
			this.cache.putWithoutCommit("resolution", screenResolution);

			androidId = this.deviceInfo.getAndroidId();
			this.cache.putWithoutCommit("Android_id", androidId);

			userType = getUserType();
			this.cache.putWithoutCommit("userType", userType);

			clientTime = this.cache.get("", "");
			if (TextUtils.isEmpty(clientTime)) {
				clientTime = getTimeString(serverTimeSynced);
				this.cache.putWithoutCommit("", clientTime);
			}
			cpumodel = this.cache.get("cpumodel", "");
			if (TextUtils.isEmpty(cpumodel)) {
				cpumodel = DeviceInfo2.getCpuModel();
				this.cache.putWithoutCommit("cpumodel", cpumodel);
			}
			androidBrand = this.cache.get("", "");
			if (TextUtils.isEmpty(androidBrand)) {
				androidBrand = DeviceInfo2.getAndroidBrand();
				this.cache.putWithoutCommit("", androidBrand);
			}
			ram = this.cache.get("ram", "");
			if (TextUtils.isEmpty(ram)) {
				ram = DeviceInfo2.getRam();
				this.cache.putWithoutCommit("ram", ram);
			}

			String androidModel = this.cache.get("", "");
			if (TextUtils.isEmpty(androidModel)) {
				androidModel = DeviceInfo2.getAndroidModel();
				this.cache.putWithoutCommit("", androidModel);
			}

			String imeiId = this.cache.get("imei_id", "");
			if (TextUtils.isEmpty(imeiId)) {
				imeiId = this.deviceInfo.getImei();
				this.cache.putWithoutCommit("imei_id", imeiId);
			}
			mac = this.cache.get("mac", "");
			if (TextUtils.isEmpty(mac)) {
				mac = DeviceInfo2.getMac();
				// The MAC is cached only when isMacValid approves it, so an unapproved MAC is
				// looked up again on the next full build.
				if (this.deviceInfo.isMacValid()) {
					this.cache.putWithoutCommit("mac", mac);
				}
			}
			this.cache.commit();
			sysData.appName = appName;
			sysData.appVersion = appVersion;
			sysData.operateSystem = operateSystem;
			sysData.model = model;
			sysData.visitorId = visitor;
			sysData.downloadChannel = downloadChannel;
			sysData.sessionId = sessionId;
			sysData.carrier = carrier;
			sysData.screenResolution = screenResolution;
			sysData.adId = androidId;
			sysData.reservedField3 = userType;

			extendMap = new HashMap<String, String>();
			extendMap.put("", clientTime);
			extendMap.put("", androidBrand);
			extendMap.put("cpumodel", cpumodel);
			extendMap.put("", androidModel);
			extendMap.put("ram", ram);
			extendMap.put("Android_id", androidId);
			extendMap.put("imei_id", imeiId);
			extendMap.put("appkey", appKey);
			extendMap.put("mac", mac);
			extendMap.put("", "3.0.15");

			this.cache.putWithoutCommit("",true);

			sysData.extend = extendMap;
		}
		// The fields below are refreshed on every call, whichever branch ran.
		sysData.clientType = this.cache.get("clientType", "android");
		sysData.downloadChannel = (TextUtils.isEmpty(channelOverride) ? downloadChannel : channelOverride);

		sysData.downloadIp = this.cache.get("", "");
		sysData.sessionId = this.cache.get("sessionID", "");
		sysData.locationCity = this.cache.get("city", "");
		sysData.loginType = this.cache.get("landType", "");

		sysData.loginUserName = this.cache.get("loginName", "");
		sysData.network = networkType;

		sysData.earlyVersion = this.cache.get("previousVersionName", "");
		sysData.location = this.cache.get("latitudeAlongitude", "");

		sysData.memberId = this.cache.get("memberID", "");
		sysData.locationProvince = this.cache.get("province",
				"");
		long timestamp = this.cache.get("", 0L);
		long now = System.currentTimeMillis();
		// The UTM parameter is dropped once more than 86400000 ms (one day) have passed since the
		// cached timestamp; for example, set at 10:00, it is still sent at 09:59 the next day but
		// not at 10:01.
		sysData.utmParameter = (now - timestamp > 86400000L ? "" : this.cache.get("utmParameter", ""));
		sysData.reservedField5 = "";
		return sysData;
	}

	/**
	 * Discards the in-memory lists and rebuilds them from the cached JSON. Page aliases are
	 * applied by plain text replacement on the whole page JSON, so every occurrence of a class
	 * name is renamed, not only the pageName fields.
	 */
	final BizData getBizData() {
		bizData.clearAllData();

		String launch = cache.get("info_launch", "");
		String search = cache.get("info_search", "");
		String page = cache.get("info_page", "");
		for (String key : pageAliases.keySet()) {
			if (page.contains(key)) {
				page = page.replace(key, pageAliases.get(key));
			}
		}
		String register = cache.get("info_register", "");
		String order = cache.get("info_order", "");
		String customEvent = cache.get("info_custom_event", "");
		String voiceEvent = cache.get("info_voice", "");
		List<BizData.LaunchInfo> launchInfos = GsonUtil.fromJsonList(launch, BizData.LaunchInfo.class);
		if (launchInfos != null) {
			bizData.launchInfos.addAll(launchInfos);
		}
		List<BizData.PageInfo> pageInfos = GsonUtil.fromJsonList(page, BizData.PageInfo.class);
		if (pageInfos != null) {
			if ((serverTimeSynced) && (!pageTimesAdjusted)) {
				adjustPageTimes(pageInfos);
			}
			bizData.pageInfos.addAll(pageInfos);
		}
		List<BizData.SearchInfo> searchInfos = GsonUtil.fromJsonList(search, BizData.SearchInfo.class);
		if (searchInfos != null) {
			bizData.searchInfos.addAll(searchInfos);
		}
		List<BizData.RegisterInfo> registerInfos = GsonUtil.fromJsonList(register, BizData.RegisterInfo.class);
		if (registerInfos != null) {
			bizData.registerInfos.addAll(registerInfos);
		}
		List<BizData.OrderInfo> orderInfos = GsonUtil.fromJsonList(order, BizData.OrderInfo.class);
		if (orderInfos != null) {
			bizData.orderInfos.addAll(orderInfos);
		}
		List<BizData.CustomEventInfo> customEventInfos = GsonUtil.fromJsonList(customEvent, BizData.CustomEventInfo.class);
		if (customEventInfos != null) {
			bizData.customEventInfos.addAll(customEventInfos);
		}
		List<BizData.VoiceInfo> voiceInfos = GsonUtil.fromJsonList(voiceEvent, BizData.VoiceInfo.class);
		if (voiceInfos != null) {
			bizData.voiceInfos.addAll(voiceInfos);
		}
		return bizData;
	}

	/**
	 * 发送全部缓存的业务数据
	 */
	final void flush() {
		// Mode 2 sends every category whatever its period.
		sendBizData(2);
	}

	/**
	 * 首次立即发送前：开启发送并刷新系统信息
	 */
	final void initSend() {
		// sysDataChanged makes the next onAppStop save system data again.
		sendEnabled = true;
		sysDataChanged = true;
	}

	/**
	 * 每个计时周期：发送到期的各类业务数据
	 */
	final void onTimerTick() {
		sendBizData(1);
	}

	/**
	 * 取到应用配置：不再等网络变化重试
	 */
	final void onSettingLoaded() {
		// Cancels any pending 110001 retry.
		handler.removeMessages(110001);
	}

	static void onVoiceInfosSent(List<BizData.VoiceInfo> voiceInfos) {
		cleanVoiceFiles(voiceInfos);
	}

	/**
	 * Drops pages that are still open, so a pause arriving after this finds no entry and records
	 * nothing.
	 */
	final void resetSession() {
		fragmentPages.clear();
		activityPages.clear();
		appStartTime = "";
		currentPageName = "";
	    lastNewPageName = "";
	}

	/**
	 * Reports a connection for any active network that is connected or connecting, and classifies
	 * it. Type 0 (mobile) is split by TelephonyManager subtype into the groups 1,2,4,7,11 /
	 * 3,5,6,8,9,10,12,14,15 / 13; type 1 is Wi-Fi; anything else is UNKNOWN. Exceptions, including
	 * SecurityException, return false with an empty type.
	 */
	final boolean checkNetwork() {
		boolean connected = false;
		networkType = "";
		try {
			ConnectivityManager cm = deviceInfo.getConnectivityManager();
			NetworkInfo actInfo = cm.getActiveNetworkInfo();
			if ((actInfo != null) && (actInfo.isConnectedOrConnecting())) {
				switch (actInfo.getType()) {
				case 0:
					switch (actInfo.getSubtype()) {
					case 1:
					case 2:
					case 4:
					case 7:
					case 11:
						networkType = "";
						connected = true;
						break;
					case 3:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 12:
					case 14:
					case 15:
						networkType = "";
						connected = true;
						break;
					case 13:
						networkType = "";
						connected = true;
						break;
					default:
						networkType = "UNKNOWN";
						connected = true;
					}
					break;
				case 1:
					networkType = "WIFI";
					connected = true;
					break;
				default:
					networkType = "UNKNOWN";
					connected = true;
				}
			}
		} catch (SecurityException ex) {
			Logger2.error("");
		} catch (Exception ex) {
			Logger2.error("");
		}
		return connected;
	}

	/**
	 * Always stops any earlier loop first, so repeated calls leave only one timer. The first tick
	 * fires after one second, and then every second.
	 */
	private void startLoopSend() {
		stopLoopSend();
		if ((!serverTimeSynced) && (!receiverRegistered) && (networkReceiver == null)) {
			receiverRegistered = true;
			networkReceiver = new NetBroadCastReciever(handler);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			appContext.registerReceiver(networkReceiver, filter);
		}
		Logger2.info("-startLoopSend->" + Thread.currentThread().getName());
		timer = new Timer();
		timerTask = new TickTask(this);
		timer.schedule(timerTask, 1000L, 1000L);
	}

	/**
	 * Also unregisters the network receiver and resets lastSendTime, so the next periodic check
	 * starts from 0.
	 */
	private void stopLoopSend() {
		Logger2.info("-stopLoopSend->" + Thread.currentThread().getName());
		unregisterNetReceiver();
		lastSendTime = 0L;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private void unregisterNetReceiver() {
		if ((receiverRegistered) && (networkReceiver != null)) {
			appContext.unregisterReceiver(networkReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Disables sending and queues a FlushTask on the executor. A time is stored only if the cache
	 * has none yet.
	 */
	public final void onAppStart() {
		sendEnabled = false;
		FlushTask task = new FlushTask(this);
		execute(task);
		if (TextUtils.isEmpty((String) cache.get("", ""))) {
			String time = getTimeString(serverTimeSynced);
			cache.putWithoutCommit("", time);
		}
	}

	public final void setSendType(int type) {
		sendType = type;
	}

	public final void onFragmentResume(ComponentCallbacks fragment,
			String pageName) {
		// Opens a fragment page keyed by the fragment's hashCode, closing any open H5 page first.
		// isNet records which clock the page started on, and the pause uses that same clock.
		Logger2.info("fragment---onResume---start--");
        if (!TextUtils.isEmpty(currentUrl)) {
            saveH5PageInfo();
        }
		BizData.PageInfo pageInfo = new BizData.PageInfo();
		if (TextUtils.isEmpty(pageName)) {
			pageName = getClassName(fragment);
		}
		pageInfo.pageName = pageName;
		pageInfo.fromPageName = currentPageName;
		currentPageName = pageName;

		pageInfo.isNet = serverTimeSynced;
		pageInfo.pageInTime = getTimeString(serverTimeSynced);

		sequenceNum += 1;
		pageInfo.sequenceNum = String.valueOf(sequenceNum);
		fragmentPages.put(fragment.hashCode(), pageInfo);
		
		Logger2.info("fragment---onResume---end--");
	}

	/**
	 * 碎片视图暂停
	 * 
	 * @param fragment
	 *            回调实例
	 * @param pageName
	 *            页面名称
	 * @param uri
	 *            AB测试参数
	 * @param nextpageName
	 *            下一页面名称
	 * @param url
	 *            URL
	 * @param extend
	 *            扩展参数
	 */
	public final void onFragmentPause(ComponentCallbacks fragment,
			String pageName, String uri, String nextpageName, String url,String viewtp,
			Map<String, String> extend) {
		Logger2.info("fragment---onPause---start--");
		if (!TextUtils.isEmpty(currentUrl)) {
            saveH5PageInfo();
        }

        // Nothing is open at all, for example after resetSession, so there is nothing to record.
        if (fragmentPages.size() <= 0) {
            Logger2.warn("fragment---onPause---end--size<1");
            return;
        }
		int hashcode = fragment.hashCode();
		BizData.PageInfo pageInfo = fragmentPages.get(hashcode);
		if (pageInfo == null) {
			Logger2.warn("fragment---onPause---end--PageInfo null");
			return;
		}

		if (!TextUtils.isEmpty(pageName)) {
			pageInfo.pageName = pageName;
			currentPageName = pageName;
		}

		// The out time uses the clock chosen at resume through isNet.
		pageInfo.clientTime = getTimeString(pageInfo.isNet);
		pageInfo.pageOutTime = pageInfo.clientTime;
		pageInfo.abTest = (uri == null ? "" : uri);
		pageInfo.newFromPageName = lastNewPageName;
		if(extend == null){
			extend = new HashMap<String, String>();
		}
		// globalExtend entries overwrite caller entries with the same key, and the caller's map is
		// changed in place.
		extend.putAll(globalExtend);
		pageInfo.extendPv= extend;
		lastNewPageName = ( nextpageName == null ? "" : nextpageName);
		pageInfo.newPageName = lastNewPageName;
		pageInfo.url = (url == null ? "":url);
		pageInfo.viewtp = viewtp;

		// Fragment pages wait in info_fragment_page rather than in bizData; the next
		// onActivityPause moves them into info_page.
		cache.appendToList("info_fragment_page", pageInfo, BizData.PageInfo.class);
		fragmentPages.remove(hashcode);
		Logger2.info("fragment---onPause---end--");
	}

	/**
	 * Activity视图起始
	 * 
	 * @param activity
	 *            Activity实例
	 * @param pageName
	 *            页面名称
	 */
	public final void onActivityResume(Context activity, String pageName) {
		// Opens an activity page the same way onFragmentResume opens a fragment page, keyed by the
		// activity's hashCode.
		Logger2.info("activity---onResume---start--");
        if (!TextUtils.isEmpty(currentUrl)) {
            saveH5PageInfo();
        }
		BizData.PageInfo pageInfo = new BizData.PageInfo();
		if (TextUtils.isEmpty(pageName)) {
			pageName = getClassName(activity);
		}
		pageInfo.pageName = pageName;
		pageInfo.fromPageName = currentPageName;
		currentPageName = pageName;
		pageInfo.isNet = serverTimeSynced;
		pageInfo.pageInTime = getTimeString(serverTimeSynced);

		sequenceNum += 1;
		pageInfo.sequenceNum = String.valueOf(sequenceNum);
		activityPages.put(activity.hashCode(), pageInfo);

		Logger2.info("activity---onResume---end--");
	}

	/**
	 * Activity视图暂停
	 * 
	 * @param activity
	 *            Activity实例
	 * @param pageName
	 *            页面名称
	 * @param uri
	 *            AB测试参数
	 * @param nextPageName
	 *            下页面名称
	 * @param url
	 *            页面URL
	 * @param extend 扩展参数
	 */
	public final void onActivityPause(Context activity, String pageName,
			String uri, String nextPageName, String url,String viewtp,
			Map<String, String> extend) {
		Logger2.info("activity---onPause---start--");
		if (!TextUtils.isEmpty(currentUrl)) {
            saveH5PageInfo();
        }
		if (activityPages.size() <= 0) {
			Logger2.warn("activity---onPause---end --size<1");
			return;
		}
		// Fragment pages paused while this activity was shown are read first, so they can be
		// renamed and then stored together with the activity.
		String activityJson = cache.get("info_fragment_page", "");
		int activityId = activity.hashCode();

		BizData.PageInfo pageInfo = activityPages.get(activityId);
		if (pageInfo == null) {
			Logger2.warn("activity---onPause---end --PageInfo null");
			return;
		}
		if (!TextUtils.isEmpty(pageName)) {
			// When fragment pages are waiting, the new name is applied by text replacement in
			// their JSON: the activity's class name is replaced if the page still had it, and the
			// previous page name is replaced otherwise. currentPageName changes only when no
			// fragments are waiting.
			if (TextUtils.isEmpty(activityJson)) {
				currentPageName = pageName;
			} else {
				String cName = getClassName(activity);
				if (TextUtils.equals(cName, pageInfo.pageName)) {
					activityJson = activityJson.replace(cName, pageName);
				} else {
					activityJson = activityJson.replace(pageInfo.pageName, pageName);
				}
			}
			pageInfo.pageName = pageName;
		}
		pageInfo.clientTime = getTimeString(pageInfo.isNet);
		pageInfo.pageOutTime = pageInfo.clientTime;
		pageInfo.abTest = (uri == null ? "" : uri);
		pageInfo.newFromPageName = lastNewPageName;

		lastNewPageName = (nextPageName == null ? "" :nextPageName);
		pageInfo.newPageName = lastNewPageName;
		if(extend == null){
			extend = new HashMap<String, String>();
		}
		extend.putAll(globalExtend);
		pageInfo.extendPv= extend;
		pageInfo.viewtp = viewtp;
		// Without a url, the activity's class name is recorded as the url.
		pageInfo.url = (TextUtils.isEmpty(url) ? getClassName(activity) : url);

		// Fragment pages are added before the activity page, so the stored order is the fragments
		// first and then their host activity.
		if (!TextUtils.isEmpty(activityJson)) {
			List<BizData.PageInfo> fragmentPageInfos = GsonUtil.fromJsonList(activityJson, BizData.PageInfo.class);
			if (fragmentPageInfos != null) {
				bizData.pageInfos.addAll(fragmentPageInfos);
				cache.appendAllToList("info_page", fragmentPageInfos, BizData.PageInfo.class);
			}
			cache.removeKey("info_fragment_page");
		}
		bizData.pageInfos.add(pageInfo);
		cache.appendToList("info_page", pageInfo, BizData.PageInfo.class);
		activityPages.remove(activityId);
		// Keeps the flattened "page" string in step with info_page after every activity pause.
		rewritePageCache();
		Logger2.info("activity---onPause---end--");
	}

	/**
	 * 用户行为记录
	 * 
	 * @param resultCallback
	 *            回调接口
	 * @param cpid
	 *            CPID
	 * @param eventName
	 *            事件名称
	 * @param attributeName
	 *            属性名
	 * @param attributeValue
	 *            属性值
	 */
	public final void sendCustomEvent(SendResultCallback resultCallback,
			String cpid, String eventName, String[] attributeName,
			String[] attributeValue) {
		// Sends the event at once in its own BizData through SendBizTask on the executor, without
		// going through bizData or the cache. The callback is kept in a shared field, so a later
		// call replaces it even while an earlier send is still pending.
		Logger2.info("CustomEvent start ,ids = " + cpid);

		BizData.CustomEventInfo customEvent = buildCustomEventInfo(eventName,
				attributeName, attributeValue);

		BizData bizData = new BizData();
		bizData.customEventInfos.add(customEvent);
		sendResultCallback = resultCallback;
		SendBizTask task = new SendBizTask(this, bizData, cpid);

		execute(task);
		Logger2.info("CustomEvent end");
	}

	/**
	 * Renames the file to its content hash plus the original extension; for example, rec.amr with
	 * hash h becomes h.amr. If h.amr already exists, the old file is left as it is and the
	 * existing one is recorded. Once totalSendItems voice items are in memory, sendType 3 sends
	 * voice whatever its period.
	 */
	public final void setVoiceFile(File vr, String voiceText) {
		if (vr == null) {
			Logger2.info("start setVoiceFile file == null");
			return;
		}
		Logger2.info("start setVoiceFile file path：" + vr.getAbsolutePath());
		if (!vr.exists()) {
			Logger2.warn("end setVoiceFile file is not exists ");
			return;
		}
		String fileMd5 = FileUtils2.getFileMd5(vr);
		String fileName = vr.getName();
		if (fileName.contains(".")) {
			// lastIndexOf picks the final extension, so a.b.amr keeps amr.
			String sf = vr.getName().substring(vr.getName().lastIndexOf(".") + 1);
			fileMd5 = fileMd5 + "." + sf;
		}
		String uriPath = vr.getParent();
		if (!fileName.equals(fileMd5)) {
			File oldFile = new File(uriPath + "/" + fileName);
			File newFile = new File(uriPath + "/" + fileMd5);
			if (oldFile.exists()) {
				if (newFile.exists()) {
					Logger2.info(fileMd5 + "");
				} else {
					oldFile.renameTo(newFile);
				}
			}
		} else {
			Logger2.info("新文件名和旧文件名相同...");
		}
		File fvf = new File(vr.getParent() + "/" + fileMd5);
		Logger2.info("newfile path:" + fvf.getAbsolutePath());
		if (!fvf.exists()) {
			Logger2.warn("end setVoiceFile newfile is not exists ");
			return;
		}
		String paht = fvf.getAbsolutePath();
		BizData.VoiceInfo vi = new BizData.VoiceInfo();
		vi.clientTime = getTimeString(serverTimeSynced);
		vi.voiceFilePath = fileMd5;
		vi.voiceText = (voiceText == null ? "" : voiceText);
		vi.absolutePath = paht;
		bizData.voiceInfos.add(vi);
		cache.appendToList("info_voice", vi, BizData.VoiceInfo.class);
		if (bizData.voiceInfos.size() >= totalSendItems) {
			sendBizData(3);
		}

		Logger2.info("end setVoiceFile");
	}

	public final void setChannel(String channel) {
		sysDataChanged = true;
		channelOverride = (channel == null) ? "" : channel;
	}

	public final void onRegister(String registration, String mode) {
		// An empty mode sends the event through the handler as message 10002; any other mode
		// records it directly on the calling thread.
		if (mode.equals("")) {
			Message msg = new Message();
			msg.what = 10002;
			msg.obj = registration;
			handler.sendMessage(msg);
		} else {
			addRegisterEvent(registration);
		}
	}

	public final void onOrder(String orderNo, String programId,String mode) {
		// Through the handler the order's view type is empty; on the direct path, mode becomes the
		// view type.
		if (mode.equals("")) {
			Message msg = new Message();
			msg.what = 10003;
			msg.obj = new String[] { orderNo, programId };
			handler.sendMessage(msg);
		} else {
			addOrderEvent(orderNo, programId, mode);
		}
	}

	public final void saveLocation(String province,
									String city, String district, String street,
			  						String latitude, String longitude) {
		String provinceName = (province == null ? "" : province);
		// For example, city A, district B and street C give "A*BC". Null city parts appear as the
		// text "null", and the location is stored as "latitude;longitude".
		String area = city + "*" + district + street;
		String location = latitude + ";" + longitude;
		sysDataChanged = true;
		cache.putWithoutCommit("city", area);
		cache.putWithoutCommit("province", provinceName);
		cache.putWithoutCommit("latitudeAlongitude", location);
		cache.commit();
	}

	public final void onSearch(String key, String result, String key1,
			String key2, String key3, String tgKey1, String tgKey2, String uri) {
		// Search records carry the current page's sequenceNum without incrementing it. tgKey1
		// fills tgSearchType and tgKey2 fills tgKeyWord.
		Logger2.info("SearchEvent start");
		BizData.SearchInfo info = new BizData.SearchInfo();
		info.clientTime = getTimeString(serverTimeSynced);
		info.searchWord = (key == null ? "" : key);
		info.searchResultNum =(result == null ? "" : result);
		info.searchType = (key1 == null ? "" : key1);
		info.zsSearchType = (key2 == null ? "" : key2);
		info.zsKeyWord = (key3 == null ? "" : key3);
		info.tgKeyWord = (tgKey2 == null ? "" : tgKey2);
		info.tgSearchType = (tgKey1 == null ? "" : tgKey1);
		info.sequenceNum = String.valueOf(sequenceNum);
		info.abTest = (uri == null ? "" : uri);

		bizData.searchInfos.add(info);
		cache.appendToList("info_search", info, BizData.SearchInfo.class);
		Logger2.info("SearchEvent end");
	}

	public final void onCustomEvent(String eventName,
			Map<String, String> detail, String mode) {
		// Null or empty detail maps are dropped before mode is checked.
		if ((detail == null) || (detail.size() <= 0)) {
			Logger2.info("CustomEvent map is null or blank");
			return;
		}
		if (mode.equals("")) {
			Message msg = new Message();
			msg.what = 10004;
			msg.obj = new Object[] { eventName, detail };
			handler.sendMessage(msg);
		} else {
			addCustomEvent(eventName, detail);
		}
	}

	public final void onCustomEventArrays(String eventName, String[] name,
			String[] value) {
		Logger2.info("CustomEvent strings start");
		Map<String, String> detail = buildDetailMap(name, value);
		addCustomEvent(eventName, detail);
		Logger2.info("CustomEvent strings end");
	}

	/**
	 * 页面相关信息存储
	 * 
	 * @param map
	 *            相关信息
	 */
	public final void onPageInfo(Map<String, String> map) {
		// Always goes through message 10001, so the H5 page switch runs on the handler's thread.
		Message msg = new Message();
		msg.what = 10001;
		msg.obj = map;
		handler.sendMessage(msg);
	}

	public final void startLocation(boolean isLocation) {
		// Runs the locator on a new thread; the handler processes the results as message 1
		// (success) or 2 (failure).
		if (isLocation) {
			LocateParams params = this.locationWorker;
			LocateThread thread = new LocateThread(params);
			thread.start();
		}
	}

	public final void setUtmParameter(String... parameter) {
		// Joins the parts with "*@*" and keeps a slot for each empty part; for example, ("a",
		// null, "c") gives "a*@**@*c". It also stores the current time, which getSysData uses for
		// the one-day expiry.
		if ((parameter == null) || (parameter.length == 0)) {
			Logger2.warn("UtmParameter is empty!");
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < parameter.length; i++) {
			if (!TextUtils.isEmpty(parameter[i])) {
				builder.append(parameter[i]);
			}
			if (i < parameter.length - 1) {
				builder.append("*@*");
			}
		}
		sysDataChanged = true;
		Logger2.info("UtmParameter is " + builder.toString());
		cache.putWithoutCommit("utmParameter", builder.toString());
		cache.putWithoutCommit("", System.currentTimeMillis());
		cache.commit();
	}

	
	/**
	 * Synchronized, so tasks on different threads send one at a time. The batch is encoded and
	 * system data refreshed, and the batch is posted only if checkNetwork reports a connection.
	 * Success deletes the sent voice files; a failure or no network queues the batch with the
	 * current sysData.
	 */
	protected final synchronized boolean sendData(BizData postData) {
		Logger2.verbose("sendData()");
		Logger2.info("sending data ...");
		Logger2.debug("prdorsit = " + sendType);
		HttpParam param = new HttpParam();
		param.bizData = BizDataEncoder.encode(postData);

		boolean isNet = checkNetwork();

		param.sysData = getSysData();

		param.https = isHttpsEnabled();
		// environment carries the value set by setSendType, not the mode given to sendBizData.
		param.environment = sendType;
		boolean sendResult = false;
		if (isNet) {
			sendResult = this.httpClient.send(param);
		}
		if (sendResult) {
			cleanVoiceFiles(postData.voiceInfos);
		} else {
			saveQueueData(sysData, postData);
		}
		return sendResult;
	}

	public final void onLogout() {
		Logger2.info("setLogout--G");
		cache.put("landType", "");
	}

	public final void setPageAlias(ComponentCallbacks context, String alias) {
		// getBizData uses the alias to replace the class name in the cached page JSON when it
		// rebuilds the data.
		if(!TextUtils.isEmpty(alias)){
			String name = getClassName(context);
			this.pageAliases.put(name, alias);
		}
	}
	
	public final void setPageAlias(Context context, String alias) {
		if(!TextUtils.isEmpty(alias)){
			String name = getClassName(context);
			this.pageAliases.put(name, alias);
		}
	}

	public final void setGlobalExtend(Map<String, String> extend) {
		// Replaces the map reference; each later pause merges it into the page's extend map with
		// putAll, so it must not be null.
		this.globalExtend = extend;
	}
	
	public final void setClientType(String clientType) {
		this.sysDataChanged = true;
		String temp = (clientType == null ? "" : clientType);
		this.cache.put("clientType", temp);
	}

	public final boolean reportError(String message, String defaultValue) {
		// Always returns true. Only messages whose default value
		// JSBridgeWebChromeClient.isStatisticsMessage accepts are parsed, by an H5ParseTask on the
		// HttpExecutor pool.
		Logger2.error("StatisticsService defaultValue = " + defaultValue);
		Logger2.error("StatisticsService message = " + message);
		if(JSBridgeWebChromeClient.isStatisticsMessage(defaultValue)){
			HttpExecutor.getInstance().getExecutor().execute(new H5ParseTask(this,message));
		}
		return true;
	}

	public final void setHttpsSwitch(int type) {
		Logger2.info("setHttpsSwitch--code:" + type);
		httpsSwitch = type;
	}

	public final boolean isHttpsEnabled() {
		// Any non-zero switch value means https.
		return httpsSwitch != 0;
	}

	public final void initSendPeriod(int period) {
		// Clamps the period into 1..120; 0, negative or larger values become 120, so 300 gives
		// 120. Positive per-category periods from the setting take precedence, and voice always
		// uses the clamped value. The send loop then restarts.
		period = (period > 0) && (period <= 120) ? period : 120;

		AppSetting.AppConfig config = null;

			if (appSetting != null) {
				config = appSetting.getAppConfig();
			}
			if (config != null) {
				int page = config.pagePeriod > 0 ? config.pagePeriod : period;
				int search = config.searchPeriod > 0 ? config.searchPeriod : period;
				int register = config.registerPeriod > 0 ? config.registerPeriod : period;
				int order = config.orderPeriod > 0 ? config.orderPeriod : period;
				int custom = config.customPeriod > 0 ? config.customPeriod : period;
				setSendPeriods(page, search, register, order, custom, period);
			} else {
				setSendPeriods(period, period, period, period, period, period);
			}

		startLoopSend();
	}

	public final void setAppKey(String key) {
		appKey = (TextUtils.isEmpty(key) ? "" : key);
	}

	public final void onAppStop() {
		// The order matters. System data is saved before the loop stops. The launch record is
		// added before the full flush, so it is sent with that flush. resetSession runs last.
		Logger2.info(" save sys  isUpdate = " + sysDataChanged);
		if (sysDataChanged) {
			sysDataChanged = false;
			checkNetwork();
			sysData = getSysData();
			String saveSysJson = GsonUtil.toJson(sysData);
			cache.put("", saveSysJson);
		}
		appVisible = false;
		lastBackgroundTime = System.currentTimeMillis();
		stopLoopSend();
		addLaunchEvent("");
		sendBizData(2);
		resetSession();
	}

	public final void setLoginName(String loginName) {
		sysDataChanged = true;
		String name = loginName == null ? "" : loginName;
		cache.putWithoutCommit("landType", "");
		cache.putWithoutCommit("loginName", name);
		cache.commit();
	}

	public final void onAppResume() {
		Logger2.info("commonOnResume ");
		// On the first resume after a stop, a gap of more than 30000 ms gives a new session id and
		// the send loop restarts. lastBackgroundTime starts at 0, so the first resume in a process
		// always gets a new id.
		if (!appVisible) {
			appVisible = true;
			Logger2.info("isAppVisible = " + appVisible);
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackgroundTime > 30000L) {
				String sessionId = generateSessionId(sysData.visitorId);
				cache.put("sessionID", sessionId);
			}
			startLoopSend();
		}
		Logger2.info("appStartTime = " + appStartTime);
		// On the first resume of a launch, this also requests settings and replays the wait queue,
		// then stamps appStartTime, so it does not run again until resetSession.
		if (TextUtils.isEmpty(appStartTime)) {
			requestAppSetting();
			Logger2.info("--start sendQueueData--");
			if (!checkNetwork()) {
				Logger2.warn("--end sendQueueData not Internet--");
			} else {
				String waitQueue = cache.get("wait_send_queue", "");
				if (TextUtils.isEmpty(waitQueue)) {
					Logger2.info("--end sendQueueData waitQueue isEmtpy--");
				} else {
					execute(new SendQueueTask(this, waitQueue));
					Logger2.info("--end sendQueueData--");
				}
			}
			appStartTime = getTimeString(serverTimeSynced);
		}
	}

	public final void setMemberId(String memberId) {
		sysDataChanged = true;
		String memberCode = memberId == null ? "" : memberId;
		cache.put("memberID", memberCode);
	}

	public final void onAppEnd(String stopTime) {
		// Records the end of the launch and stores system data plus all cached events in the wait
		// queue, then clears the cache and memory. Nothing is sent here; the queue is sent on the
		// first resume of a later launch.
		addLaunchEvent(stopTime);
		checkNetwork();
		this.sysData = getSysData();
		BizData bd = getBizData();
		saveQueueData(sysData, BizDataEncoder.encode(bd));
		clearCache();
		bizData.clearAllData();
		resetSession();
	}

	public final void setPreviousVersion(String version) {
		sysDataChanged = true;
		String previousVersion = version == null ? "" : version;
		cache.put("previousVersionName", previousVersion);
	}

	private void execute(Runnable runnable) {
		// Recreates the single-thread executor if it is missing or has been shut down.
		if ((executor == null) || (executor.isShutdown())) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(runnable);
	}

	/**
	 * 主线程消息处理
	 * </br><p>
	 *     1:定位成功</br>
	 *     2:定位失败</br>
	 *     3:添加自定义事件</br>
	 *     10001:h5页面信息</br>
	 *     10002:注册事件</br>
	 *     10003:商品订单</br>
	 *     10004:自定义事件</br>
	 *     10005:同步服务器时间</br>
	 *     110001:应用配置检查</br>
	 * </p>
	 */
	private final class MessageHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Messages come from public methods, the location worker and the network receiver; the
			// state they change is changed here on the handler's thread.
			switch (msg.what) {
				case 110001:
					// Retries fetching settings while server time is still unsynced.
					if (!serverTimeSynced) {
						requestAppSetting();
					}
					break;
				case 10001:
					Logger2.info("activity---onPageInfo---start--");
					Map<String, String> postMap = (Map<String, String>) msg.obj;
					if (!TextUtils.isEmpty(currentUrl)) {
						saveH5PageInfo();
					}
					// A map without a curl value closes the previous H5 page but opens no new one.
					String newUrl = postMap.get("curl");
					if (TextUtils.isEmpty(newUrl)) {
						return;
					}
					h5PageInfo = new BizData.PageInfo();
					currentUrl = newUrl;
					h5PageInfo.pageName = "";
					h5PageInfo.fromPageName = "";
					h5PageInfo.isNet = serverTimeSynced;
					h5PageInfo.pageInTime = getTimeString(serverTimeSynced);

					sequenceNum += 1;
					h5PageInfo.sequenceNum = String.valueOf(sequenceNum);
					h5PageInfo.abTest = "";
					h5PageInfo.newFromPageName = lastNewPageName;

					lastNewPageName = postMap.get("");
					h5PageInfo.newPageName = lastNewPageName;
					h5PageInfo.viewtp = "";
					h5PageInfo.url = currentUrl;
					Logger2.info("activity---onPageInfo---end--");
					break;
				case 10002:
					String thisuuid = (String) msg.obj;
					if (thisuuid != null) {
						addRegisterEvent(thisuuid);
					}
					break;
				case 10003:
					String[] orders = (String[]) msg.obj;
					if (orders.length > 1) {
						addOrderEvent(orders[0], orders[1],"");
					}
					break;
				case 10004:
					Object[] keyValue = (Object[]) msg.obj;
					if (keyValue.length > 1) {
						addCustomEvent((String) keyValue[0], (Map<String, String>) keyValue[1]);
					}
					break;
				case 10005:
					serverTimeSynced = true;
					// Elapsed and wall-clock readings are taken together with the server time, so
					// later conversions share one reference point. Long.valueOf throws on a
					// non-numeric string.
					serverElapsedBase = SystemClock.elapsedRealtime();
					serverTimeBase = Long.valueOf((String) msg.obj);
					localTimeAtSync = new Date().getTime();

					// Once time is synced, the connectivity receiver is no longer needed.
					unregisterNetReceiver();
					// An appStartTime stamped before sync is converted, so the launch start and
					// end use the same clock.
					if (!TextUtils.isEmpty(appStartTime)) {
						appStartTime = TimeUtils2.convertToServerTime(serverTimeBase,
								localTimeAtSync, appStartTime);
					}
					break;
				case 3:
					// Moves the batch buffered by addCustomEvent into memory and the cache
					// together.
					bizData.customEventInfos.addAll(pendingCustomEvents);
					cache.appendAllToList("info_custom_event", pendingCustomEvents, BizData.CustomEventInfo.class);
					pendingCustomEvents.clear();
					break;

				case 1:
					Logger2.debug("GET_LOCATION_SUCCESS");
					// Expects exactly three parts separated by "&", using the second as province
					// and the third as city; any other shape is ignored.
					String[] valueArray = ((String) msg.obj).split("&");
					if (valueArray.length == 3) {
						String areaCode = valueArray[1];
						String areaName = valueArray[2];
						Logger2.debug("province=" + areaCode + ", city=" + areaName);
						if (!TextUtils.isEmpty(areaName)) {
							cache.putWithoutCommit("city", areaName);
						}
						if (!TextUtils.isEmpty(areaCode)) {
							cache.putWithoutCommit("province", areaCode);
						}
						cache.putWithoutCommit("locationcode", "200");
						cache.commit();
					}
					break;
				case 2:
					String reason = (String) msg.obj;
					if (!TextUtils.isEmpty(reason)) {
						cache.put("locationcode", reason);
					}
					Logger2.debug("GET_LOCATION_FAIL");
					break;
			}
		}
	}
}
