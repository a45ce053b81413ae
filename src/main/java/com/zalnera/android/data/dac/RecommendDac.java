/*
 * Builds analytics reports about recommendation shows and clicks and sends each one as an HTTP GET
 * query string. Each factory method creates a DacEventBuilder and fills the shared device,
 * account, version and platform fields through fillCommonParams. It then adds the fields for its
 * own event and returns the DacEventData. Callers pass that object to sendBriefAsync or
 * sendFullAsync, which build and send the URL on a new thread. The user type code comes from a
 * static cache shared by all instances and refreshed from the cloud config at most every 10
 * seconds. Encoding and network failures are swallowed, so callers never get a result.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult.RecommendItem;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

public class RecommendDac {
	private Context context;
	
	public RecommendDac(Context context) {
		// Only the application context is kept, so a long-lived instance does not hold on to the
		// caller's Activity or Service.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * A plain holder for one event. Its fields are private, but the enclosing class reads them
	 * directly when it builds the query. A field left null is sent as an empty value.
	 */
	public static class DacEventData {
		private String puid, vip, uid, ut, sv, plt, act, jump, scene, chnCurId, chnCurTitle, chnAll, chnNum, chn, title, uuid, rk, algorithm, vsc, topicId;
	}
	
	/**
	 * Each setter overwrites one field of a single DacEventData created in the constructor, so
	 * calling a setter twice keeps only the last value.
	 */
	public static class DacEventBuilder {
		private DacEventData data;
		
		public DacEventBuilder() {
			data = new DacEventData();
		}
		
		/**
		 * Returns the builder's own instance rather than a copy, so setters called after this
		 * still change the returned object.
		 */
		public DacEventData getData(){
			return data;
		}
		
		/**
		 * 设备ID
		 * @param puid
		 */
		public void setPuid(String puid) {
			data.puid = puid;
		}

		/**
		 * 用户类型：0未登录，1登录，2会员
		 * @param vip
		 */
		public void setVip(String vip) {
			data.vip = vip;
		}
		
		/**
		 * 用户ID
		 * @param uid
		 */
		public void setUid(String uid) {
			data.uid = uid;
		}

		/**
		 * 用户类型码
		 * @param ut
		 */
		public void setUt(String ut) {
			data.ut = ut;
		}

		/**
		 * PPTV版本
		 * @param sv
		 */
		public void setSv(String sv) {
			data.sv = sv;
		}

		/**
		 * 平台码
		 * @param plt
		 */
		public void setPlt(String plt) {
			data.plt = plt;
		}

		/**
		 * 产品动作
		 * @param act
		 */
		public void setAct(String act) {
			data.act = act;
		}
		
		/**
		 * 来源
		 * @param jump
		 */
		public void setJump(String jump) {
			data.jump = jump;
		}

		/**
		 * 场景
		 * @param scene
		 */
		public void setScene(String scene) {
			data.scene = scene;
		}

		/**
		 * 当前频道ID
		 * @param chnCurId
		 */
		public void setChnCurId(String chnCurId) {
			data.chnCurId = chnCurId;
		}

		/**
		 * 当前频道标题
		 * @param chnCurTitle
		 */
		public void setChnCurTitle(String chnCurTitle) {
			data.chnCurTitle = chnCurTitle;
		}

		/**
		 * 推荐给用户的频道列表
		 * @param chnAll
		 */
		public void setChnAll(String chnAll) {
			data.chnAll = chnAll;
		}

		/**
		 * 推荐给用户的频道数
		 * @param chnNum
		 */
		public void setChnNum(String chnNum) {
			data.chnNum = chnNum;
		}

		/**
		 * 频道ID
		 * @param chn
		 */
		public void setChn(String chn) {
			data.chn = chn;
		}

		/**
		 * 频道标题
		 * @param title
		 */
		public void setTitle(String title) {
			data.title = title;
		}

		/**
		 * 推荐结果标识
		 * @param uuid
		 */
		public void setUuid(String uuid) {
			data.uuid = uuid;
		}

		/**
		 * 频道位置
		 * @param rk
		 */
		public void setRk(String rk) {
			data.rk = rk;
		}

		/**
		 * 推荐算法
		 * @param al
		 */
		public void setAlgorithm(String al) {
			data.algorithm = al;
		}
		
		/**
		 * vsc
		 * @param vsc
		 */
		public void setVsc(String vsc) {
			data.vsc  = vsc;
		}

		/**
		 * 专题ID
		 * @param topicid
		 */
		public void setTopicId(String topicid) {
			data.topicId  = topicid;
		}
	}
	
	/**
	 * 以逗号连接推荐结果中所有条目的ID
	 * **/
	private String joinItemIds(RecommendResult data) {
		String ids = "";
		// For items with ids 3, 7 and 9 this gives "3,7,9". A null result or a total of 0 gives
		// the empty string.
		if (data != null && data.getTotal() != 0) {
			StringBuilder sb = new StringBuilder();
			for (RecommendItem recommendItem : data.getItems()) {
				sb.append(recommendItem.getId())
						.append(",");
			}
			// Every id is followed by a comma, so the last character is always a trailing comma
			// and is removed here.
			sb.deleteCharAt(sb.length() - 1);
			ids = sb.toString();
		}
		return ids;
	}
	
	/**
	 * Fills the fields every event shares. The vip code follows the meanings documented on setVip,
	 * and callers may later overwrite any of these fields.
	 */
	private void fillCommonParams(DacEventBuilder builder) {
		builder.setPuid(DataCommon.getDeviceId(context));
		if (AccountPreferences.getLogin(context)) {
			if (AccountPreferences.isVip(context)) {
				builder.setVip("2");
			} else {
				builder.setVip("1");
			}
			// A logged-in user is identified by account username, while a logged-out user falls
			// back to the device ID in the branch below.
			builder.setUid(AccountPreferences.getUsername(context));
		} else {
			builder.setVip("0");
			// 未登录时用设备ID作为uid
			builder.setUid(DataCommon.getDeviceId(context));
		}

		// This can be "-1" when no cloud config has been loaded yet. sendRecommendRequest clamps
		// it before sending.
		builder.setUt(getCachedCode() + "");
		builder.setSv(DataCommon.getVersionName(context));
		builder.setPlt(getPlatformCode());

		// Default scene for every event. createChannelClickEvent replaces it only when given a
		// non-null scene, while createRecommendClickEvent and createIndexedShowEvent always
		// replace it.
		builder.setScene("4");
	}

	
	/**
	 * Blocking network call, run only from the two async senders. When isQuickHandler is true the
	 * query stops after uuid; otherwise the click fields are appended as well.
	 */
	private void sendRecommendRequest(DacEventData data, boolean isQuickHandler) {
		try {
			if (data != null) {
				StringBuilder sb = new StringBuilder("http://plt.data.example/frontendrec/1.html");
				sb.append("?");
				
				// An empty or null field still adds its key, for example "puid=&", so the server
				// always receives the same set of keys.
				sb.append("puid=" + (TextUtils.isEmpty(data.puid) ? "" : URLEncoder.encode(data.puid, "UTF-8")) + "&");
				sb.append("vip=" + (TextUtils.isEmpty(data.vip) ? "" : URLEncoder.encode(data.vip, "UTF-8")) + "&");
				sb.append("uid=" + (TextUtils.isEmpty(data.uid) ? "" : URLEncoder.encode(data.uid, "UTF-8")) + "&");
				int ut = ParseUtil.parseInt(data.ut, 1); // 取值限制在0到2之间
				// Clamps the user type to 0..2. For example, a cached code of -1 is sent as ut=0
				// and a code of 5 is sent as ut=2.
				ut = (ut > 2) ? 2 : (((ut < 0) ? 0 : ut));
				sb.append("ut=" + ut + "&");
				sb.append("sv=" + (TextUtils.isEmpty(data.sv) ? "" : URLEncoder.encode(data.sv, "UTF-8")) + "&");
				sb.append("plt=" + (TextUtils.isEmpty(data.plt) ? "" : URLEncoder.encode(data.plt, "UTF-8")) + "&");
				
				// 产品动作 clkd表示点击 show表示展现
				sb.append("act=" + (TextUtils.isEmpty(data.act) ? "" : URLEncoder.encode(data.act, "UTF-8")) + "&");
				sb.append("sc=" + (TextUtils.isEmpty(data.scene) ? "" : URLEncoder.encode(data.scene, "UTF-8"))  + "&");
				sb.append("chnCurID=" + (TextUtils.isEmpty(data.chnCurId) ? "" : URLEncoder.encode(data.chnCurId, "UTF-8")) + "&");
				sb.append("chnCurTitle=" + (TextUtils.isEmpty(data.chnCurTitle) ? "" : URLEncoder.encode(data.chnCurTitle, "UTF-8")) + "&");
				
				sb.append("uuid=" + (TextUtils.isEmpty(data.uuid) ? "" : URLEncoder.encode(data.uuid, "UTF-8")) + "&");
				// The brief form leaves out jump, chn, title, chnAll, chnNum, rk, al, vsc and
				// topicid.
				if(!isQuickHandler) {
	                sb.append("jump=" + (TextUtils.isEmpty(data.jump) ? "" : URLEncoder.encode(data.jump, "UTF-8")) + "&");

	                // 频道ID
	                sb.append("chn=" + (TextUtils.isEmpty(data.chn) ? "" : URLEncoder.encode(data.chn, "UTF-8")) + "&");

	                // 频道标题
	                sb.append("title=" + (TextUtils.isEmpty(data.title) ? "" : URLEncoder.encode(data.title, "UTF-8")) + "&");
	                // 所有的id
	                sb.append("chnAll=" + (TextUtils.isEmpty(data.chnAll) ? "" : URLEncoder.encode(data.chnAll, "UTF-8")) + "&");
	                // 所有的数量
	                sb.append("chnNum=" + (TextUtils.isEmpty(data.chnNum) ? "" : URLEncoder.encode(data.chnNum, "UTF-8")) + "&");
	                
	                // 第几个位置
	                sb.append("rk=" + (TextUtils.isEmpty(data.rk) ? "" : URLEncoder.encode(data.rk, "UTF-8")) + "&");
	                // 第几个算法
	                sb.append("al=" + (TextUtils.isEmpty(data.algorithm) ? "" : URLEncoder.encode(data.algorithm, "UTF-8")) + "&");
	                sb.append("vsc=" + (TextUtils.isEmpty(data.vsc) ? "" : URLEncoder.encode(data.vsc, "UTF-8")) + "&");
	                
	                // 节目 topicid
	                sb.append("topicid=" + (TextUtils.isEmpty(data.topicId) ? "" : URLEncoder.encode(data.topicId, "UTF-8")) + "&");
				}
				// Every parameter ends with "&", so this drops the last one.
				sb.deleteCharAt(sb.length() - 1);
				
				// The GET blocks this thread. Only the response data is logged, and any exception
				// from encoding or the request ends in the empty catch below.
				LogUtils.info("recommend dac response code->" + HttpUtils.httpGet(sb.toString(), null).getData());
			}
		} catch (Exception e) { 
			// do nothing
		}
	}
	
	/**
	 * Static, so the 10 second refresh window is shared by every RecommendDac instance. A value of
	 * 0 means no refresh has happened yet.
	 */
	private static long lastClockTime = 0;
	private static int cachedCode = -1;

	private int getCachedCode() {
		// refresh the cached user type at most every 10s
		if (lastClockTime == 0
				|| (SystemClock.elapsedRealtime() - lastClockTime) > 10 * 1000) {
			// The timestamp moves forward before the fetch. A null config is therefore not retried
			// until another 10 seconds pass. For example, if a refresh happens at 0 s, a call at 5
			// s reuses the cached value and a call at 11 s fetches again.
			lastClockTime = SystemClock.elapsedRealtime();

			WayConfig config = WayDataManager.getInstance(context)
					.getCloudWayGet();
			// With no config the previous code is kept, which is -1 if none has ever been loaded.
			if (config != null) {
				cachedCode = config.userType;
			}
		}
		return cachedCode;
	}
	
	/**
	 * 频道单点击事件
	 * @param cv 当前视频数据
	 * @param recommendResult
	 * @param clicked 点击的视频
	 * @param allchn
	 * @param qdpos
	 * @param scene
	 * @return
	 */
	public DacEventData createChannelClickEvent(ChannelInfo cv, RecommendResult recommendResult, RecommendItem clicked, String allchn, int qdpos, String scene) {
		// Delegates with no topicId, so topicid is sent empty.
		return createChannelClickEvent(cv, recommendResult, clicked, allchn, qdpos, scene, null);
	}
	
	/**
	 * 频道单点击事件
	 * @param cv 当前视频数据
	 * @param recommendResult
	 * @param clicked 点击的视频
	 * @param allchn
	 * @param qdpos
	 * @param scene
	 * @param topicId
	 * @return
	 */
	public DacEventData createChannelClickEvent(ChannelInfo cv, RecommendResult recommendResult, RecommendItem clicked, String allchn, int qdpos, String scene, String topicId) {
		DacEventBuilder builder = new DacEventBuilder();
		fillCommonParams(builder);
		
		// A null scene keeps the default set by fillCommonParams.
		if (scene != null)
			builder.setScene(scene);
		builder.setAct("clkd");
		builder.setJump("2");
		builder.setChn(String.valueOf(clicked.getId()));
		builder.setTitle(clicked.getTitle());
		
		// The channel id list is taken as the caller gives it, unlike createRecommendClickEvent,
		// which builds it from the result items.
		builder.setChnAll(allchn);
		builder.setChnNum(String.valueOf(recommendResult.getTotal()));
		builder.setChnCurId(String.valueOf(cv.getVid()));
		builder.setChnCurTitle(cv.getTitle());
		// The result's keyword serves as the recommendation identifier reported in uuid.
		builder.setUuid(recommendResult.getKeyword());
		// The position is sent as text, for example 3 becomes "3".
		builder.setRk(qdpos + "");
		builder.setAlgorithm(clicked.getAlgorithm());
		// The four-letter text "null" is a non-empty string, so it is sent as vsc=null instead of
		// an empty value.
		builder.setVsc("null");
		builder.setTopicId(topicId);
	    
		return builder.getData();
	}
	/**
	 * 推荐列表单点击事件
	 * @param recommendResult
	 * @param clicked
	 * @param qdpos
	 * @param sceneInt
	 * @return
	 */
	public DacEventData createRecommendClickEvent(RecommendResult recommendResult, RecommendItem clicked, int qdpos, int sceneInt) {
		DacEventBuilder builder = new DacEventBuilder();
		fillCommonParams(builder);
		
		builder.setAct("clkd");		
		builder.setJump("2");
		builder.setScene(sceneInt+"");
		builder.setChn(String.valueOf(clicked.getId()));
		builder.setTitle(clicked.getTitle());
		// Joined from the result items. An empty or null result sends chnAll empty.
		String allchn =  joinItemIds(recommendResult);
		builder.setChnAll(allchn);
		builder.setChnNum(String.valueOf(recommendResult.getTotal()));
		// Empty strings here send chnCurID and chnCurTitle as empty values.
		builder.setChnCurId("");
		builder.setChnCurTitle("");
		builder.setUuid(recommendResult.getKeyword());
		builder.setRk(qdpos+"");
		builder.setAlgorithm(clicked.getAlgorithm());
		builder.setVsc("null");
	    
		return builder.getData();
	}

	/**
	 * 各终端平台的码
	 * @return
	 */
	public String getPlatformCode() {
		// Any platform value not listed in the switch reports "unknown".
		String platformCode = "unknown";
		switch (DataCommon.platform) {
		case ANDROID_PHONE:
		case ANDROID3:
		case IPHONE3:
			platformCode = "aph";
			break;
		case ANDROID_PAD:
			platformCode = "apd";
			break;
		case ANDROID_TV:
		case ANDROID_TV3:
		case HONEY:
		case SILVERLIGHT:
			platformCode = "atv";
			break;
		case PPBOX:
			platformCode = "box";
			break;
		}
		
		return platformCode;
	}

	/**
	 * Sets only the common fields plus act, current channel and uuid, and keeps the default scene.
	 * The click-only fields stay null and go out empty if sent through sendFullAsync.
	 */
	public DacEventData createShowEvent(String chnCurId, String chnCurTitle, String uuid) {
		DacEventBuilder builder = new DacEventBuilder();
		fillCommonParams(builder);
		builder.setAct("show");
		builder.setChnCurId(chnCurId);// 当前播放视频.id
		builder.setChnCurTitle(chnCurTitle);// 当前播放视频.title
		builder.setUuid(uuid);// recommend.uuid
		return builder.getData();
	}
	
	public DacEventData createIndexedShowEvent(String chnCurId, String chnCurTitle, String uuid, int index) {
		DacEventBuilder builder = new DacEventBuilder();
		fillCommonParams(builder);
		builder.setAct("show");
		// The index is sent as the scene code, for example 2 becomes sc=2.
		builder.setScene(index + "");
		builder.setChnCurId(chnCurId);// 当前播放视频.id
		builder.setChnCurTitle(chnCurTitle);// 当前播放视频.title
		builder.setUuid(uuid);// recommend.uuid
		return builder.getData();
	}
	
	/**
	 * 极速版
	 */
	public void sendBriefAsync(final DacEventData data) {
		// Starts a new thread per event, so there is no ordering between reports and no result is
		// returned.
		new Thread() {
			@Override
			public void run() {
				sendRecommendRequest(data, true);
			}
		}.start();
	}
	
	/**
	 * 完全版
	 */
	public void sendFullAsync(final DacEventData data) {
		// Same as sendBriefAsync, but with the full parameter set.
		new Thread() {
			@Override
			public void run() {
				sendRecommendRequest(data, false);
			}
		}.start();
	}
}
