/*
 * Builds ad-server request URLs from an AdSlot together with device, location and account data,
 * fetches ad policies, VAST ad lists, mid-roll policies and page ads over HTTP, and turns the
 * responses into model objects. The usual VAST path starts with fetchAdPolicy, which may check DNS
 * and apply a sampling ratio. requestVastAds then appends the policy string to the VAST query and
 * parses the XML. resolveWrapper fetches third-party wrapper tags and fires notice URLs, and
 * fillAdInfo flattens each ad and its backup into playable fields. Policy XML is cached on disk
 * for up to a day, and most network or parse failures are logged and end as null or empty results
 * instead of exceptions.
 */
package com.zalnera.android.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.ad.vast.AdPolicyParser;
import com.zalnera.android.ad.vast.MidrollPolicyParser;
import com.zalnera.android.ad.vast.VastMediaFileSelector;
import com.zalnera.android.ad.vast.VastParser;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.android.ad.vast.model.MidrollPolicy;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Wrapper;
import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.UtmStorage;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.DnsTest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequester {

	private static final String TAG = AdRequester.class.getSimpleName();
	/**
	 * Template log passed in by the caller. It is never sent itself. A copy is made with clone and
	 * cast to AdErrorLog whenever a request returns a status outside 200-299, so every error
	 * report starts from the same base fields. When it is null, error reporting is skipped.
	 */
	private BaseBipLog bipLog;
	
	private final int retryLimit = 5;
	private Context context;

	private AdRequester(Context context, BaseBipLog bipLog) {
		// Only the application context is kept, so the requester does not hold on to the Context
		// object it was given. A null context stays null and is handed as-is to the device, cookie
		// and preference lookups that follow.
		this.context = context != null ? context.getApplicationContext() : null;
		this.bipLog = bipLog;
	}

	/**
	 * Only way to get an instance. Each call builds a new requester with no shared state, so a
	 * fresh bipLog template can be given per playback.
	 */
	public static AdRequester create(Context context, BaseBipLog bipLog) {
		return new AdRequester(context, bipLog);
	}
	
	/**
	 * Builds a fresh error or play log for sendNoticeUrl. The aduid is the cookie stored for the
	 * VAST delivery URL, and the vvid comes from the slot title when a slot is given. The
	 * platform, position, OS version, app version, maker and city code are filled the same way for
	 * every call.
	 */
	private BaseBipLog buildBipLog(AdSlot adslot, boolean isErrorLog) {
		BaseBipLog tmpLog = null;
		if(isErrorLog) {
			tmpLog = new AdErrorLog();
		} else {
			tmpLog = new AdPlayLog();
		}
		String url = "http://#de.adserver.example/ikandelivery/vast/3.0draft/";
		tmpLog.setAdUid(CookieUtils.getCookieByKey(context, url, "aduid"));
		if (adslot != null) {
			tmpLog.setVvid(adslot.getTitle());
		}
		tmpLog.setPlatform("aph");
		tmpLog.setPositionId("300001");
		tmpLog.setOsv(Build.VERSION.RELEASE);
		tmpLog.setVer(DeviceInfo.getAppVersionName(context));
		tmpLog.setMake(Build.MANUFACTURER);
		tmpLog.setAreaCode(AdLocation.getinstance().getCityCode());
		return tmpLog;
	}

	/**
	 * Reads the whole file as UTF-8 and returns its contents. Used by requestAdPolicy to reuse a
	 * cached policy response. IOException from opening or reading propagates to the caller after
	 * both readers are closed.
	 */
	public static String readFileText(File file) throws IOException {
		String line = "";
		String content = "";
		InputStreamReader isr = null;
		BufferedReader bufferedReader = null;
		try {
			 isr = new InputStreamReader(new FileInputStream(file),  
			                    "UTF-8");  
			 bufferedReader = new BufferedReader(isr);  
			// readLine strips line terminators and they are not added back, so a multi-line file
			// comes back as one joined line. An empty file yields an empty string.
			while ((line = bufferedReader.readLine()) != null)
				content += line;

			return content;
		} finally {
			if(null != bufferedReader) {
				bufferedReader.close();
			}
			
			if(null != isr) {
				isr.close();
			}
		}
	}
	
	
	/**
	 * Each macro name, already escaped for regex use by the parser, is used as a case-insensitive
	 * regular expression and replaced by its value taken literally; a macro without a value is
	 * skipped. Macros are applied in list order, and later ones see the output of earlier ones.
	 * The URL list is changed in place.
	 */
	private void replaceMacros(ArrayList<Macro> macroList, List<String> urlList){
		if(macroList == null || urlList == null)
			return;
		int size = macroList.size();
		for(int i=0; i<size; i++) {
			if(macroList.get(i).value == null)
				continue;
			int size2 = urlList.size();
			for(int j=0; j<size2; j++) {
		        // The (?i) prefix makes the match case-insensitive, and quoteReplacement keeps '$'
		        // and '\' in the value literal. For example, a macro named CB with value 42 turns
		        // "x?c=cb" into "x?c=42".
		        urlList.set(j, urlList.get(j).replaceAll("(?i)" + macroList.get(i).name,
		        		Matcher.quoteReplacement(macroList.get(i).value)));
			}
		}
	}

	/**
	 * Overwrites the file with the text as UTF-8. Empty text or a null file leaves the disk
	 * untouched, and downloadPolicy relies on this so an empty body never replaces a cached
	 * policy.
	 */
	private void writeFileText(String text, File file)
			throws IOException {
		if (TextUtils.isEmpty(text) || file == null)
			return;
		BufferedWriter bufferedWriter = null;
		OutputStreamWriter osw = null;
		try {
		     osw = new OutputStreamWriter(new FileOutputStream(file),  
		                                 "UTF-8");  
		    bufferedWriter = new BufferedWriter(osw);  
			bufferedWriter.write(text);
		} finally {
			// Closing the BufferedWriter flushes the text into the stream before the underlying
			// OutputStreamWriter is closed. Without this close the buffered text could be lost.
			if (null != bufferedWriter) {
				bufferedWriter.close();
			}
			if(null != osw) {
				osw.close();
			}
		}

	}
	
	/**
	 * Applies the macros to each click-tracking URL in place. Each URL is wrapped in a one-element
	 * list so replaceMacros can be reused, and the rewritten string is then written back into the
	 * same item. Null items are skipped.
	 */
	private void replaceClickTrackingMacros(ArrayList<Macro> macroList, List<ClickTracking> list) {
		if(macroList == null || list == null)
			return;
		int size = list.size();
		for(int i=0; i<size; i++) {
			ClickTracking item = list.get(i);
			if(item != null) {
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(item.getClickTrackingUrl());
				replaceMacros(macroList, urls);
				item.setClickTrackingUrl(urls.get(0));
			}
		}
	}

	/**
	 * Parses the page-ad response, a JSON array of ad objects, into AdInfo objects with their
	 * materials and monitor. An empty array gives an empty list, and an array entry that is not an
	 * object is skipped. A JSONException from the top-level array or from getJSONObject on a
	 * material entry leaves the method, and requestPageAds catches it.
	 */
	private ArrayList<AdInfo> parseAdInfos(String data) throws JSONException {
		ArrayList<AdInfo> list = new ArrayList<AdInfo>();
		JSONArray jsonArray = new JSONArray(data);
		if (jsonArray.length() <= 0) {
			return list;
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			if (json == null) {
				continue;
			}
			AdInfo adInfo = new AdInfo();
			// Header fields are parsed inside their own try, so a failure here is only logged. The
			// ad still goes on to have its materials and monitor parsed and is added to the list.
			try {
				adInfo.setClose(json.optString("close"));
				JSONObject extendedJson = json.optJSONObject("extended");

				// Extended is always attached, even when the "extended" object is missing. Each of
				// its fields is set only when the JSON value is non-empty, so otherwise the
				// Extended default stays.
				Extended extended = new Extended();
				if (extendedJson != null) {
					String SDKname = extendedJson.optString("SDKname");
					if (!TextUtils.isEmpty(SDKname))
						extended.SDKname = SDKname;
					String SDKadid = extendedJson.optString("SDKadid");
					if (!TextUtils.isEmpty(SDKadid))
						extended.SDKadid = SDKadid;

					String webviewtype = extendedJson.optString("webviewtype");
					if (!TextUtils.isEmpty(webviewtype))
						extended.webviewType = webviewtype;

					String SDKmonitor = extendedJson.optString("SDKmonitor");
					if (!TextUtils.isEmpty(SDKmonitor))
						extended.SDKmonitor = SDKmonitor;

					String kvPosition = extendedJson.optString("kv_postion");
					if (!TextUtils.isEmpty(kvPosition))
						extended.kvPos = kvPosition;
				}

				adInfo.setExtended(extended);
				adInfo.setPos(json.optString("posid"));
				adInfo.setTid(json.optString("tid"));
				adInfo.setStat(json.optString("stat"));
				adInfo.setTime(json.optString("time"));
				adInfo.setStyle(json.optString("style"));
			} catch (Exception e1) {
				LogUtils.error(e1.toString(), e1);
			}
			JSONArray materialArray = json.optJSONArray("material");
			if (materialArray != null && materialArray.length() > 0) {
				for (int j = 0; j < materialArray.length(); j++) {
					JSONObject materialObj = materialArray.getJSONObject(j);
					if (materialObj == null)
						continue;
					AdMaterial material = new AdMaterial();
					material.action = materialObj.optString("action");
					material.taskId = materialObj.optString("taskid");
					material.msgId = materialObj.optString("messageid");
					material.style = materialObj.optInt("notifystyle");
					material.title = materialObj.optString("title");
					material.text = materialObj.optString("text");
					material.logo = materialObj.optString("logo");
					material.bannerUrl = materialObj.optString("banner");
					material.adUrl = materialObj.optString("url");
					material.feedbackAction = materialObj.optString("feedback_action");
					material.setHtmlStr(materialObj.optString("htmlStr"));
					
					material.setSrc(materialObj.optString("src"));
					material.setLink(materialObj.optString("link"));
					// Width and height arrive as strings and are converted by ParseUtil.parseInt
					// rather than optInt.
					material.setWidth(ParseUtil.parseInt(materialObj.optString("width")));
					material.setHeight(ParseUtil.parseInt(materialObj.optString("height")));
					material.setExpire(materialObj.optString("expire"));
					material.setDirection(materialObj.optString("direction"));
					material.img = materialObj.optString("img");
					material.video = materialObj.optString("video");
					material.setDeepLink(materialObj.optString("deeplink"));

					// The dynamic creative is all-or-nothing. Any missing object, array or
					// required string makes a get* call throw, and so do the explicit empty checks
					// below. The catch then sets dynamicCreative back to null, so a half-built
					// creative is never kept.
					try {
						material.dynamicCreative = new DynamicCreative();
						JSONObject dynamicCreativeObj = materialObj
								.getJSONObject("dynamicCreative");

						material.dynamicCreative.title = dynamicCreativeObj
								.optString("title");

						JSONObject dcLogoObj = dynamicCreativeObj.getJSONObject("logo");
						if (dcLogoObj != null) {
							material.dynamicCreative.style = new DynamicCreative.DynamicStyle();
							material.dynamicCreative.style.link = dcLogoObj.optString("clkurl");
							material.dynamicCreative.style.deepLink = dcLogoObj
									.optString("dplurl");
							material.dynamicCreative.style.imageUrl = dcLogoObj
									.getString("url");
							material.dynamicCreative.style.width = dcLogoObj.optString("w");
							material.dynamicCreative.style.height = dcLogoObj.optString("h");
							if (TextUtils.isEmpty(material.dynamicCreative.style.imageUrl)) {
								LogUtils.error("adlog parser dynamic creative throw new Exception: logo.url");
								throw new Exception();
							}
						}

						JSONObject dcBgImageObj = dynamicCreativeObj
								.getJSONObject("bgimage");
						if (dcBgImageObj != null) {
							material.dynamicCreative.adSpec = new DynamicCreative.DynamicResource();
							material.dynamicCreative.adSpec.imageUrl = dcBgImageObj
									.getString("url");
							if (TextUtils.isEmpty(material.dynamicCreative.adSpec.imageUrl)) {
								LogUtils.error("adlog parser dynamic creative throw new Exception: bgImage.url");
								throw new Exception();
							}
							material.dynamicCreative.adSpec.width = dcBgImageObj.optString("w");
							material.dynamicCreative.adSpec.height = dcBgImageObj.optString("h");
						}

						JSONArray dcTempletArray = dynamicCreativeObj.getJSONArray("templet");
						material.dynamicCreative.groups = new ArrayList<DynamicCreative.CreativeGroup>();
						// Each "templet" entry becomes one CreativeGroup, named by its templetid.
						// Its "merchandise" entries become DynamicItems in array order, with
						// "sequence" stored as their index.
						for (int k = 0; k < dcTempletArray.length(); k++) {
							DynamicCreative.CreativeGroup s = new DynamicCreative.CreativeGroup();
							JSONObject creativeObj = dcTempletArray.optJSONObject(k);
							s.groupName = creativeObj.optString("templetid");
							JSONArray dcMerchandiseArray = creativeObj
									.getJSONArray("merchandise");
							s.items = new ArrayList<DynamicCreative.DynamicItem>();
							for (int m = 0; m < dcMerchandiseArray.length(); m++) {
								DynamicCreative.DynamicItem dcMerchandiseObj = new DynamicCreative.DynamicItem();
								JSONObject dItemObj = dcMerchandiseArray.getJSONObject(m);
								dcMerchandiseObj.colorHex = dItemObj
										.getString("clkurl");
								dcMerchandiseObj.fontFamily = dItemObj.optString("dplurl");
								dcMerchandiseObj.titleText = dItemObj
										.getString("name");
								dcMerchandiseObj.index = dItemObj
										.optInt("sequence");
								dcMerchandiseObj.imageUrl = dItemObj
										.getString("ncolor");
								dcMerchandiseObj.labelText = dItemObj
										.getString("pcolor");
								dcMerchandiseObj.iconUrl = dItemObj
										.getString("url");
								dcMerchandiseObj.actionUrl = dItemObj
										.getString("price");
								// An item missing any of the six required strings makes the whole
								// dynamic creative fail, not just that item, because the exception
								// escapes both loops.
								if (TextUtils.isEmpty(dcMerchandiseObj.colorHex)
										|| TextUtils.isEmpty(dcMerchandiseObj.titleText)
										|| TextUtils.isEmpty(dcMerchandiseObj.actionUrl)
										|| TextUtils.isEmpty(dcMerchandiseObj.imageUrl)
										|| TextUtils.isEmpty(dcMerchandiseObj.labelText)
										|| TextUtils.isEmpty(dcMerchandiseObj.iconUrl)) {
									LogUtils.error("adlog parser dynamic creative merchandise throw new Exception: ");
									throw new Exception();
								}
								s.items.add(dcMerchandiseObj);
							}
							material.dynamicCreative.groups.add(s);
						}

					} catch (Exception e) {
						material.dynamicCreative = null;
						LogUtils.error("adlog parser dynamic creative exception: " + e.getMessage());
					}

					// Material mode is chosen in this order. A non-empty htmlStr on one of the
					// four listed position ids gives modeNative. Otherwise a non-empty src is
					// tested with the AdUtils checks in turn, and the first one that matches sets
					// the mode. If none match, mtrMode keeps its default.
					if (!TextUtils.isEmpty(material.getHtmlStr())
							&& ("500175".equals(adInfo.getPos())
									|| "501006".equals(adInfo.getPos())
									|| "501017".equals(adInfo.getPos())
									|| "500040".equals(adInfo.getPos()))) {
						material.mtrMode = AdMaterial.MaterialMode.modeNative;
					} else if(!TextUtils.isEmpty(material.getSrc())) {
						String url = material.getSrc();
						if(AdUtils.isValidImgUrl(url)) {
							material.mtrMode = AdMaterial.MaterialMode.modeImage;
						} else if(AdUtils.isValidHtmlUrl(url)) {
							material.mtrMode = AdMaterial.MaterialMode.modeVideo;
						} else if(AdUtils.isValidMp4File(url)) {
							material.mtrMode = AdMaterial.MaterialMode.modeText;
						}
					}
					adInfo.getMaterialList().add(material);
				}
			}

			// Only one monitor object is read per ad, so the monitor list gets at most one entry
			// here. A failure is logged and does not drop the ad.
			try {
				JSONObject monitorObj = json.optJSONObject("monitor");
				if (monitorObj != null) {
					AdMonitor adMonitor = new AdMonitor();
					adMonitor.click = monitorObj.optString("click");
					adMonitor.end = monitorObj.optString("end");
					adMonitor.start = monitorObj.optString("start");
					adInfo.getMonitorList().add(adMonitor);
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			list.add(adInfo);
		}
		return list;
	}

	/**
	 * Same approach as replaceClickTrackingMacros, but for the tracking URLs of VAST tracking
	 * events. The list is changed in place, and null entries are skipped.
	 */
	private void replaceTrackingEventMacros(ArrayList<Macro> macroList,
			List<TrackingEvent> list) {
		if (macroList == null || list == null)
			return;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			TrackingEvent item = list.get(i);
			if (item != null) {
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(item.getTracking());
				replaceMacros(macroList, urls);
				item.setTracking(urls.get(0));
			}
		}
	}

	// --------------------------------vast start--------------------------------------
	public AdPolicy fetchAdPolicy(final AdSlot slot) {
		AdPolicy adPolicy = null;
		boolean canLoad = true;

		String url = "http://#de.adserver.example/ikandelivery/vast/3.0draft/";

		// Only slots marked available run the DNS check on the delivery host. If it fails, canLoad
		// is false, no policy is requested, and null is returned.
		if (slot.available) {
			Uri uri = Uri.parse(url);
			canLoad = new DnsTest().testDNS(uri.getHost());
		}

		if (canLoad) {
			// request ad policy
			LogUtils.info("adlog: adParam :" + slot.getDuration() + "---" + slot.getStartTime() + "---" + slot.available);

			try {
				adPolicy = requestAdPolicy(slot.getPosId(), slot.getDuration(), slot.getStartTime(), slot.available);
			} catch (Exception e) {
				LogUtils.error("request vast ad policy error");
			}

			if (adPolicy != null) {
				String policyStr = adPolicy.policy;
				LogUtils.info("adlog: policy :" + policyStr);

				// A missing policy string, or one equal to the parser's default strategy, is
				// treated the same as having no policy.
				if (policyStr == null || policyStr.equals(AdPolicyParser.defaultStrategy)) {
					adPolicy = null;
				} else {
					// For available slots the ratio works as a sampling rate. A ratio of 0 or less
					// always drops the policy, and 1 or more always keeps it. With a ratio of 0.3,
					// Math.random() above 0.3 drops it, so about 70% of calls return null.
					if (slot.available) {
						if (adPolicy.ratio <= 0) {
							adPolicy = null;
						} else if (adPolicy.ratio < 1 && Math.random() > adPolicy.ratio) {
							adPolicy = null;
						} else {
							LogUtils.debug("~~has local ad~~~");
						}
					}
				}
			}
		}
		return adPolicy;
	}

	/**
	 * Fetches and parses the policy for one position. posId must not be null. The download URL
	 * does not depend on posId, vlen or btime, so every position shares one cached file, and
	 * AdPolicyParser picks out the entry that fits the given arguments.
	 */
	public AdPolicy requestAdPolicy(String posId, long vlen, long btime, boolean local) throws IOException {
		LogUtils.info("adlog: getAdPolicy---local: " + local);
		
		// This position id gets a policy built locally with the parser's default query, and no
		// network or disk access happens.
		if (posId.equals("300003")) {
			AdPolicy adPolicy = new AdPolicy();
			adPolicy.policy = AdPolicyParser.defaultQuery;
			return adPolicy;
		}
		StringBuffer url = new StringBuffer("http://#de.adserver.example/policy/v1.0/app?");
		url.append("format=xml");
		url.append("&platform=aph");
		url.append("&channel=" + DataService.getReleaseChannel());
		
		LogUtils.info("adlog: policy url: " + url);

		// The cache directory is created on first use. mkdirs failing is not checked, and any
		// write error then surfaces from downloadPolicy as a null result.
		File dir = new File(DirectoryManager.VAST_AD_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The cache file name is the MD5 of the full policy URL, so a change in release channel
		// creates a new file instead of reusing the old one.
		File file = new File(DirectoryManager.VAST_AD_DIR
				+ MD5.MD5_32(url.toString()));
		String data = null;
		// The cache is reused only when the file exists and TimeUtil reports it is no older than
		// one day. Otherwise a fresh download replaces it. A read failure here throws IOException
		// to the caller.
		if (file.exists() && !TimeUtil.longerThanOneDay(file.lastModified())) {
			data = readFileText(file);
		} else {
			data = downloadPolicy(url.toString(), file);
		}

		if (data == null) {
			return null;
		}

		AdPolicyParser parser = new AdPolicyParser(vlen, btime, posId, data,
				local);
		return parser.parsePolicy();
	}

	/**
	 * Plain GET with the app user agent, the HTTP cache disabled, and 5-second connect, write and
	 * read timeouts. Any exception is logged and gives null, so callers must treat null as a
	 * failed request.
	 */
	public BaseLocalModel httpGet(String url) {
		BaseLocalModel localModule = null;
		try {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("user-agent", NetworkUtils.USER_AGENT);

			localModule = HttpUtils.doHttp(
					(new OkHttpWrapperClient.Builder()).url(url)
							.header(headers).enableCache(false)
							.connectTimeout(5000L).writeTimeout(5000L)
							.readTimeout(5000L).get().build());
		} catch (Exception e) {
			LogUtils.error("doAdHttpGetRequest: " + e.getMessage());
		}
		return localModule;
	}

	/**
	 * Builds the IP-service page URL from the platform tag, the device id and a fixed app version.
	 * No request is made here.
	 */
	public String getIpServiceUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append("http://#ads.adservice.example/ipservice/mobile/service.html#");
		sb.append("plt=aph");
		sb.append("&did=" + DataCommon.getDeviceId(context));
		sb.append("&appver=5.5.3");
		return sb.toString();
	}

	/**
	 * Downloads the policy body and, when it is non-empty, writes it to saveFile as the new cache.
	 * Returns the body, or null when the body is empty or anything throws, including a failed file
	 * write after a good download.
	 */
	public String downloadPolicy(String url, File saveFile) throws IOException {
		String content = "";
		try {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("user-agent", NetworkUtils.USER_AGENT);
			BaseLocalModel localModel = HttpUtils.doHttp((new OkHttpWrapperClient.Builder()).url(url).header(headers).get().build());
			if (localModel != null) {
				content = localModel.getData();
				// A non-2xx status is reported but does not discard the body. Whatever the server
				// returned is still cached and parsed.
				if (localModel.getErrorCode() >= 300 || localModel.getErrorCode() < 200) {
					if (bipLog != null) {
						try {
							// The cast assumes bipLog is an AdErrorLog. If it is not, the
							// ClassCastException is caught here, and only the report is lost.
							AdErrorLog errLog = (AdErrorLog) bipLog.clone();
							errLog.setErrorType(AdErrorEnum.REQ_POLICY_FAIL.val());
							errLog.setCnt(0);
							errLog.setReqUrl(url);
							errLog.setRspCode("" + localModel.getErrorCode());
							errLog.sendLog();
						} catch (Exception e) {
							LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());
						}
					}
				}
			}
			if (TextUtils.isEmpty(content)) {
				content = null;
			} else {
				writeFileText(content, saveFile);
			}
		} catch (Exception e) {
			LogUtils.error("adlog adPolicy from server: " + e.getMessage());
			return null;
		}

		return content;
	}

	/**
	 * Requests the VAST ad list for a slot and returns the playable ads, with ignored ads removed
	 * and play indexes renumbered. Returns null when parsing produced no list. adParam must not be
	 * null, while a null adPolicy just omits the policy part of the query.
	 */
	public ArrayList<VastAdInfo> requestVastAds(String posId, AdSlot adParam, AdPolicy adPolicy) {
		String policyStr = null;
		if (adPolicy != null) {
			policyStr = adPolicy.policy;
		}
		String url = "http://#de.adserver.example/ikandelivery/vast/3.0draft/";

		StringBuffer buffer = new StringBuffer(url);
		buffer.append("?");
		buffer.append("pos=" + posId);
		buffer.append("&vvid=" + adParam.getTitle());
		buffer.append("&clid=" + adParam.getLinkUrl());
		// The channel id comes from packageName when it is set and from the image URL field
		// otherwise.
		buffer.append("&chid=" + (TextUtils.isEmpty(adParam.packageName)? adParam.getImageUrl() : adParam.packageName));
		if (!TextUtils.isEmpty(adParam.label)) {
			buffer.append("&sectionid=" + adParam.label);
		}
		buffer.append("&sid=" + adParam.getImageUrl());
		if (!TextUtils.isEmpty(adParam.getCallbackUrl())) {
			buffer.append("&ctype=" + adParam.getCallbackUrl());
		}
		buffer.append("&live=" + adParam.getPosition());
		// Slots built by AdSlotBuilder add their own query string, which is appended as-is and
		// must start with its own '&'.
		if (adParam instanceof AdSlotBuilder) {
			buffer.append(((AdSlotBuilder) adParam).buildQuery());
		}
		
		// The policy string is appended raw after '&', so it must already be in query form.
		if (!TextUtils.isEmpty(policyStr)) {
			buffer.append("&" + policyStr);
		}

		buffer.append("&platform=32");
		buffer.append("&latitude=" + AdLocation.getinstance().getLatitude());
		buffer.append("&longitude=" + AdLocation.getinstance().getLongitude());
		buffer.append("&accuracy=" + AdLocation.getinstance().getAccuracy());

		ArrayList<VastAdInfo> vastAds = null;
		try {
			// Only this group of values is URL-encoded. If the encoding fails, the rest of the
			// group is skipped and the request still goes out with the parameters added so far.
			try {
				buffer.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				buffer.append("&mod=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
				buffer.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
				// A non-empty clickUrl on the slot is sent as the o parameter without encoding.
				// Otherwise the encoded release channel is used.
				buffer.append("&o=" + (TextUtils.isEmpty(adParam.clickUrl) ? URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8") : adParam.clickUrl));
				buffer.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				buffer.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
				buffer.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
				buffer.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error("encode vast url params error:" + e.toString());
			}
			buffer.append("&osver=" + Build.VERSION.RELEASE);

			buffer.append("&dnt=0");
			buffer.append("&did=" + DeviceInfo.getIMEI(context));
			// The UUID lookup is optional. Any failure silently leaves userUnique out of the URL.
			try{
				UUIDDatabaseHelper helper = UUIDDatabaseHelper.getInstance(context);
				String uuid = helper.getUUID();
				buffer.append("&userUnique=" + uuid);
			} catch (Exception e) {}
			if (!TextUtils.isEmpty(UtmStorage.getUtm(context))) {
				buffer.append("&utm=" + UtmStorage.getUtm(context));
			}
			
			buffer.append("&carrier=" + DeviceInfo.getISP(context));
			

			buffer.append("&os=android");
			buffer.append("&osv=" + Build.VERSION.RELEASE);
			buffer.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
			buffer.append("&devicetype=1");
			buffer.append("&mac=" + NetworkUtils.getMacAddressPure(context));

			buffer.append("&js=1");
			buffer.append("&flashver=");
			buffer.append("&vlen=" + adParam.getDuration());
			if (AccountPreferences.getLogin(context)) {
				buffer.append("&username=" + URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
			}

			buffer.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));
			
			// The mid-roll index parameter is added only for this one position id.
			if("300008".equals(adParam.getPosId())) {
				buffer.append("&mrindex=" + adParam.priority);
			}

			String urlStr = buffer.toString();
			LogUtils.info("adlog: ad url:" + urlStr);
			BaseLocalModel localModule = httpGet(urlStr);
			String data = "";
			if (localModule != null) {
				if (localModule.getData() != null) {
					data = localModule.getData();
				}
				
				// A status of 0 is logged separately before reporting. Either way, the body, if
				// present, still goes on to the parser below.
				if (localModule.getErrorCode() < 200 || localModule.getErrorCode() >= 300) {
					if(bipLog != null){
						if (localModule.getErrorCode() == 0) {
							LogUtils.error("adlog: request vast http status code is 0 happened, vast url : " + urlStr);
						}
						try {
							AdErrorLog errLog = (AdErrorLog) bipLog.clone();
							errLog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
							errLog.setCnt(0);
							errLog.setReqUrl(urlStr);
							errLog.setRspCode("" + localModule.getErrorCode());
							errLog.sendLog();
						}catch(CloneNotSupportedException e) {
							LogUtils.error("clone error log obj fails");
						}
					}
				}
			}
			
			// For special ads the raw VAST XML is also saved to the offline cache, keyed by the
			// slot's deepLinkUrl. An empty body is not saved.
			if(adParam.isSpecialAd()) {
				if (!TextUtils.isEmpty(data)) {
					new OfflineAdCache().saveXmlFile(adParam.deepLinkUrl, data);
				}
			}

			// An exception anywhere above, including in the parser, leaves vastAds null, and the
			// method then returns null.
			VastParser parser = new VastParser(data);
			vastAds = parser.parse();
		} catch (Exception e1) {
			LogUtils.debug(e1.toString());
		}

		if (vastAds != null) {
			// Backup ads come only from the first ad's first extension, and the same backup list
			// is shared by every ad in the response.
			List<VastAdInfo> backupAdList = getBackupAds(vastAds);
			for (int c=0; c < vastAds.size(); c++) {
				VastAdInfo temp = vastAds.get(c);
				LogUtils.debug("adlog: " + temp.getId());
				//special ad need not resolve wrapper
				if(!adParam.isSpecialAd()) {
					resolveWrapper(temp, adParam);
					// Wrappers are not resolved for special ads. Otherwise each ad is resolved,
					// and for c > 0 the backup at the same index is resolved too. Index 0's backup
					// is not resolved here, but resolveWrapper on the ad recurses into its first
					// backup ad, which is usually that same ad.
					if (c > 0 && backupAdList != null && c < backupAdList.size()) {
						resolveWrapper(backupAdList.get(c), adParam);
					}
				}
				// fillAdInfo sets playIndex to c here. The loop below overwrites it after ignored
				// ads are removed.
				fillAdInfo(temp, backupAdList, c, false);
			}

			// Ads whose creative extension set ignoreAdvert to anything other than 0 are dropped.
			ArrayList<VastAdInfo> tmpVastAd = new ArrayList<VastAdInfo>();
			for (int c=0; c < vastAds.size(); c++) {
				VastAdInfo temp = vastAds.get(c);
				if(temp.ignoreAdvert == 0) {
					tmpVastAd.add(temp);
				}
			}
			
			// Play indexes are renumbered to stay contiguous, and each backup gets the same index
			// as its main ad. For example, with three ads where the middle one is ignored, the
			// remaining two get indexes 0 and 1.
			for(int i=0; i<tmpVastAd.size(); i++) {
				VastAdInfo tmpVastAdInfo = tmpVastAd.get(i);
				tmpVastAdInfo.playIndex = i;
				if(null != tmpVastAdInfo.getBackupAd()) {
					tmpVastAdInfo.getBackupAd().playIndex = i;
				}
			}
			return tmpVastAd;
		}
		return null;
	}
	
	/**
	 * Returns the backup ads from the first extension of the first ad, using the inline or the
	 * wrapper part according to that ad's order. Gives an empty list when the input is null or
	 * empty, when the needed part has no extensions, or when the order is neither value.
	 */
	public List<VastAdInfo> getBackupAds(ArrayList<VastAdInfo> vastAds) {
		List<VastAdInfo> backupAdList = new ArrayList<VastAdInfo>();
		if (null != vastAds && !vastAds.isEmpty()) {
			VastAdInfo head = vastAds.get(0);
			if (head.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST) {
				if (head.getInLine() == null || head.getInLine().getExtensions() == null || head.getInLine().getExtensions().isEmpty()) {
					return backupAdList;
				}
				
				backupAdList = head.getInLine().getExtensions().get(0).getBackupAdList();
			} else if (head.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST) {
				if (head.getWrapper() == null || head.getWrapper().getExtensions() == null || head.getWrapper().getExtensions().isEmpty()) {
					return backupAdList;
				}
				backupAdList = head.getWrapper().getExtensions().get(0).getBackupAdList();
			}
		}
		return backupAdList;
	}

	/**
	 * Fires one notice URL through AdMonitorSender together with the SDK monitor string of the
	 * wrapper's first creative extension. Nothing is sent when the parent or slot is null. Callers
	 * wrap this in try because the wrapper chain is read without checks.
	 */
	protected void sendNoticeUrl(AdSlot adParam, String noticeUrl, VastAdInfo parent) {
		if(parent == null || adParam == null) {
			return;
		}
		BaseBipLog tmpLog = null;
		// Only this position id gets an error log attached to the notice. For other positions the
		// sender receives null.
		if(adParam.getPosId().equals("300001")) {
			tmpLog = buildBipLog(adParam, true);
		}
		LogUtils.info("adlog: send no return url : " + noticeUrl);
		CreativeExtension ce = parent.getWrapper().getCreatives()
		.get(0).getLinear().getCreativeExtensions().get(0);
		String adSdkMonitor = (ce == null)?"":ce.getSdkMonitor();
		AdMonitorSender.sendMonitors(context, tmpLog, noticeUrl, adSdkMonitor, false);
	}
	
	/**
	 * Resolves a wrapper ad by downloading its VAST tag and keeping the first parsed ad as the
	 * third-party ad info. Based on that outcome it fires the matching notice URL, then recurses
	 * into the first backup ad. Inline ads only recurse into their first backup, so a chain of
	 * backups is resolved depth-first.
	 */
	public void resolveWrapper(VastAdInfo temp, AdSlot adParam) {
		Wrapper wrapper = temp.getWrapper();
		if (wrapper != null) {

			String vastAdTagUri = wrapper.getVastAdTagUri();
			
			String data = "";
			// httpGet returns null on any failure. In that case data stays empty and the parse
			// below finds no ads.
			BaseLocalModel localModule = httpGet(vastAdTagUri);
			if(localModule != null) {
				if(localModule.getData() != null) {
					data = localModule.getData();
				}
				if(localModule.getErrorCode() < 200 || localModule.getErrorCode() >= 300){
					if(bipLog != null) {
						try {
							AdErrorLog errLog = (AdErrorLog) bipLog.clone();
							errLog.setErrorType(AdErrorEnum.REQ_THIRD_VAST_FAIL.val());
							errLog.setCnt(0);
							errLog.setReqUrl(vastAdTagUri);
							errLog.setRspCode(""+localModule.getErrorCode());
							errLog.sendLog();
						}catch(Exception e) {
							LogUtils.error("clone error log obj fails");
						}
					}
				}
			}
			
			ArrayList<VastAdInfo> ads = new VastParser(data).parse();
			if (ads != null && !ads.isEmpty()) {
				temp.setThirdAdInfo(ads.get(0));
			}
			
			// An empty response or no parsed ads, for a non-empty tag URI, fires the no-ad-return
			// notice from the wrapper's first creative extension.
			if ( (TextUtils.isEmpty(data) || (ads == null || ads.size() == 0)) && !TextUtils.isEmpty(vastAdTagUri)) {
				try {
					sendNoticeUrl(adParam, (temp.getWrapper()
							.getCreatives().get(0)).getLinear().getCreativeExtensions()
							.get(0).getNoAdReturnNoticeUrl(), temp);
				}catch(Exception e) {
					LogUtils.info("adlog: send no return url error : " + e.getMessage());
				}
			}

			try {
				// On success the wrapper-fill notice is sent. On every other outcome, including an
				// empty tag URI, the backup notice URL is checked instead.
				if(!TextUtils.isEmpty(vastAdTagUri) && !(TextUtils.isEmpty(data) || (ads == null || ads.size() == 0))){
					sendNoticeUrl(adParam, (temp.getWrapper()
							.getCreatives().get(0)).getLinear().getCreativeExtensions()
							.get(0).getWrapperFillNoticeUrl(), temp);
				}else {
					String wrapperUrl = (temp.getWrapper()
							.getCreatives().get(0)).getLinear().getCreativeExtensions()
							.get(0).getWrapperBackupNoticeUrl();
					URI u = new URI(wrapperUrl);
					LogUtils.error("uri--query: " + u.getQuery());
					if(u != null) {
						String query = u.getQuery();
						if(!TextUtils.isEmpty(query)) {
							// The backup notice is sent only when its query holds a parameter
							// exactly equal to existBackupAd=1, ignoring case. For example,
							// "a=1&existBackupAd=1" sends it, while "existBackupAd=0" or a missing
							// query sends nothing. A URI that fails to parse is logged by the
							// catch below.
							String[] params = query.split("&");

							if(params != null) {
								for(int i=params.length-1; i>=0; i--) {
									if(params[i].equalsIgnoreCase("existBackupAd=1")) {
										sendNoticeUrl(adParam, wrapperUrl, temp);
										break;
									}
								}

							}
						}
					}
				}
			}catch(Exception e) {
				LogUtils.info("adlog: send wrapper url error : " + e.getMessage());
			}
			
			// Only the first backup of the first extension is followed. Deeper backups are reached
			// through the recursion.
			List<Extension> backupExensions = wrapper.getExtensions();

			if (backupExensions != null && !backupExensions.isEmpty()) {
				List<VastAdInfo> backupList = backupExensions.get(0).getBackupAdList();
				if (backupList != null && !backupList.isEmpty()) {
					VastAdInfo backupAd = backupList.get(0);
					LogUtils.debug("adlog: " + backupAd.getId());
					resolveWrapper(backupAd, adParam);
				}
			}
		} else {
			InLine inline = temp.getInLine();
			if (inline != null) {
				List<Extension> backupExensions = inline.getExtensions();
				if (backupExensions != null && !backupExensions.isEmpty()) {
					List<VastAdInfo> backupList = backupExensions.get(0).getBackupAdList();
					if (backupList != null && !backupList.isEmpty()) {
						VastAdInfo backupAd = backupList.get(0);
						LogUtils.debug("adlog: " + backupAd.getId());
						resolveWrapper(backupAd, adParam);
					}
				}
			}
		}
	}

	/**
	 * Flattens a parsed VAST ad into its playable fields: impressions, tracking, clicks, media
	 * file, duration, skip offset, play mode and creative-extension flags. It then attaches the
	 * backup ad at adPlayIndex, filled in the same way. The lists are added to, so calling it
	 * twice on the same ad duplicates entries. Any exception is logged and leaves the ad partly
	 * filled.
	 */
	public void fillAdInfo(VastAdInfo vastAdInfo, List<VastAdInfo> backupList, int adPlayIndex, boolean isBackupAd) {
		VastAdInfo backupAd = null;
		int skipOffset = 0;
		int duration = 0;
		MediaFile mediaFile = null;

		vastAdInfo.playIndex = adPlayIndex;
		vastAdInfo.isbackup = isBackupAd;
		try {
			if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST) {
				if (vastAdInfo.getInLine() != null) {
					List<String> impressions = vastAdInfo.getInLine().getImpressions();
					if (impressions != null && !impressions.isEmpty()) {
						vastAdInfo.impressions.addAll(impressions);
					}

					List<Creative> creatives = vastAdInfo.getInLine().getCreatives();
					if (creatives != null && !creatives.isEmpty()) {
						// Every inline creative is visited. A later linear with media files
						// replaces the media file and duration chosen earlier, and a later
						// creative extension overwrites the flags set by an earlier one.
						for (Creative creative : creatives) {
							Linear linear = creative.getLinear();
							if (linear != null) {
								if (linear.getMediaFiles() != null && !linear.getMediaFiles().isEmpty()) {
									// VastMediaFileSelector picks one media file per linear and is
									// given the stored context.
									mediaFile = VastMediaFileSelector.chooseMediaFile(linear.getMediaFiles(),
											context);

									if (linear.getDuration() != null) {
										duration = TimeUtil.getSeconds(linear.getDuration());
									}
									if (linear.getTrackingEvents() != null) {
										vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
									}
									if (linear.getClickTrackings() != null) {
										vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
									}
									if (linear.getVideoClicks() != null) {
										vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
									}

									if (linear.getCreativeExtensions() != null
											&& !linear.getCreativeExtensions().isEmpty()) {
										CreativeExtension creativeExtension = linear.getCreativeExtensions().get(0);
										if (linear.getSkipOffset() != null) {
											skipOffset = TimeUtil.getSeconds(linear.getSkipOffset());
										}
										vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
										vastAdInfo.mute = creativeExtension.getMute();
										vastAdInfo.owner = creativeExtension.getOwner();
										vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
										vastAdInfo.isOral = creativeExtension.isOraAd();
										vastAdInfo.adUi = creativeExtension.getUi();
										vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
										vastAdInfo.macros = creativeExtension.getMacros();
										vastAdInfo.endDate = creativeExtension.getEndDate();
										vastAdInfo.deepLink = creativeExtension.getDeepLink();
									}
								}
							}
							if (creative.getCompanion() != null)
								vastAdInfo.setCompanion(creative.getCompanion());
						}
					}
					// A backup is attached only to non-backup, non-oral ads that have an entry at
					// the same index. Because isBackupAd is true on the recursive call, a backup
					// never gets its own backup.
					if (backupList != null && adPlayIndex < backupList.size() && !isBackupAd && !vastAdInfo.isOral) {
						backupAd = backupList.get(adPlayIndex);
					}
				}
			} else if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST) {
				if (vastAdInfo.getWrapper() != null) {
					List<String> impressions = vastAdInfo.getWrapper().getImpressions();
					if (impressions != null && !impressions.isEmpty()) {
						vastAdInfo.impressions.addAll(impressions);
					}

					List<Creative> creatives = vastAdInfo.getWrapper().getCreatives();
					if (creatives != null && !creatives.isEmpty()) {
						// For wrapper ads only the first creative is used for tracking and
						// extension data. The media file and duration come from the resolved
						// third-party ad below.
						Creative creative = creatives.get(0);
						Linear linear = creative.getLinear();
						if (linear != null) {
							vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
							if (linear.getClickTrackings() != null) vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
							if (linear.getVideoClicks() != null) vastAdInfo.videoClicks.addAll(linear.getVideoClicks());

							if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
								CreativeExtension creativeExtension = linear.getCreativeExtensions().get(0);
								if (linear.getSkipOffset() != null) {
									skipOffset = TimeUtil.getSeconds(linear.getSkipOffset());
								}
								vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
								vastAdInfo.mute = creativeExtension.getMute();
								vastAdInfo.owner = creativeExtension.getOwner();
								vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
								vastAdInfo.isOral = creativeExtension.isOraAd();
								vastAdInfo.adUi = creativeExtension.getUi();
								vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
								vastAdInfo.macros = creativeExtension.getMacros();
								vastAdInfo.endDate = creativeExtension.getEndDate();
								vastAdInfo.deepLink = creativeExtension.getDeepLink();
							}

						}
					}

					// The third-party ad is set by resolveWrapper. Its impressions, tracking
					// events and click trackings get the wrapper's macros substituted before being
					// merged. Video clicks are merged unchanged.
					VastAdInfo t = vastAdInfo.getThirdAdInfo();
					if (t != null && t.getInLine() != null) {
						List<String> impressions1 = t.getInLine().getImpressions();
						if (impressions1 != null && !impressions1.isEmpty()) {
							replaceMacros(vastAdInfo.macros, impressions1);
							vastAdInfo.impressions.addAll(impressions1);
						}

						List<Creative> creatives1 = t.getInLine().getCreatives();
						if (creatives1 != null && !creatives1.isEmpty()) {
							Creative creative1 = creatives1.get(0);
							Linear linear1 = creative1.getLinear();
							if (linear1 != null && linear1.getMediaFiles() != null && !linear1.getMediaFiles().isEmpty()) {
								mediaFile = VastMediaFileSelector.chooseMediaFile(linear1.getMediaFiles(),
										context);

								if (linear1.getDuration() != null) {
									duration = TimeUtil.getSeconds(linear1.getDuration());
								}
								// Macro substitution rewrites the third-party ad's own tracking
								// objects in place, so they are merged already rewritten.
								replaceTrackingEventMacros(vastAdInfo.macros, linear1.getTrackingEvents());
								vastAdInfo.trackingEvents.addAll(linear1.getTrackingEvents());
								replaceClickTrackingMacros(vastAdInfo.macros, linear1.getClickTrackings());
								vastAdInfo.clickTrackings.addAll(linear1.getClickTrackings());
								vastAdInfo.videoClicks.addAll(linear1.getVideoClicks());
							}
						}
					}

					if (backupList != null && adPlayIndex < backupList.size() && !isBackupAd && !vastAdInfo.isOral) {
						backupAd = backupList.get(adPlayIndex);
					}
				}
			}

			// A skip offset longer than the ad falls back to 5 seconds. For example, a skip of 10
			// s with a duration of 8 s gives 5. With no duration known, any positive skip also
			// becomes 5.
			if (skipOffset > duration) {
				skipOffset = 5;
			}

			vastAdInfo.setSkipOffset(skipOffset);

			// Duration and play mode are set only when a media file was chosen. Image and video
			// need a valid URL and a matching MIME type, and anything else is UNKNOW.
			if (mediaFile != null) {
				vastAdInfo.currentMediaFile = mediaFile;

				vastAdInfo.duration = duration;

				if (mediaFile != null && mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isImgAd(mediaFile.getType())) {
					vastAdInfo.playMode = VastAdInfo.PlayMode.IMAGE;
				} else if (mediaFile != null && mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isVideoAd(mediaFile.getType())) {
					vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
				} else {
					vastAdInfo.playMode = VastAdInfo.PlayMode.UNKNOW;
				}
			}

			// The backup is filled first, so that both durations are known. A zero duration on
			// either ad becomes 15 seconds, and the backup is then capped to the main ad's length.
			// For example, main 0 and backup 30 both end at 15.
			if (backupAd != null) {
				fillAdInfo(backupAd, backupList, adPlayIndex, true);
				if (vastAdInfo.duration == 0)
					vastAdInfo.duration = 15;
				if (backupAd.duration == 0)
					backupAd.duration = 15;
				backupAd.duration = vastAdInfo.duration > backupAd.duration ? backupAd.duration : vastAdInfo.duration;
				vastAdInfo.setBackupAd(backupAd);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Fetches and parses the mid-roll policy for a stream id. An empty sid, an empty body or any
	 * exception gives null. A non-2xx status is reported through the error log but the body is
	 * still parsed.
	 */
	public MidrollPolicy requestMidrollPolicy(String sid) {
		MidrollPolicy midrollPolicy = null;
		if (!TextUtils.isEmpty(sid)) {
			try {
				StringBuilder sb = new StringBuilder("http://#de.adserver.example/policy/v1.0/midroll?");
				sb.append("platform=32");
				sb.append("&o=").append(DataService.getReleaseChannel());
				sb.append("&sid=").append(sid);

				String url = sb.toString();
				LogUtils.info("adlog: middle roll policy url: " + url);

				Map<String, String> headers = new HashMap<String, String>();
				headers.put("user-agent", NetworkUtils.USER_AGENT);
				BaseLocalModel localModel = HttpUtils
						.doHttp((new OkHttpWrapperClient.Builder()).url(url).header(headers).get().build());

				String data = null;
				if (localModel != null) {
					data = localModel.getData();
					if ((localModel.getErrorCode() >= 300 || localModel.getErrorCode() < 200) && bipLog != null) {
						try {
							AdErrorLog errLog = (AdErrorLog) bipLog.clone();
							errLog.setErrorType(AdErrorEnum.REQ_POLICY_FAIL.val());
							errLog.setCnt(0);
							errLog.setReqUrl(url);
							errLog.setRspCode("" + localModel.getErrorCode());
							errLog.sendLog();
						} catch (Exception e) {
							LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());
						}
					}
				}

				if (TextUtils.isEmpty(data)) {
					data = null;
				} else {
					LogUtils.info("adlog midRoll policy: " + data);
					midrollPolicy = MidrollPolicyParser.parseMidrollPolicy(data);
				}
			} catch (Exception e) {
				LogUtils.error("adlog  midRoll policy:" + e.getMessage());
			}

		}

		return midrollPolicy;
	}
	
	/**
	 * Requests page ads for a slot and parses the JSON reply. A null position id returns an empty
	 * list without any request. The result may be empty, or null when the response carries an
	 * unlisted exception type, so callers must handle both.
	 */
	public ArrayList<AdInfo> requestPageAds(AdSlot slot) {
		ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
        StringBuffer sb = new StringBuffer("http://#de.adserver.example/ikandelivery/ipadad");
        sb.append("?");
        if(slot.getPosId() != null)
        {
            sb.append("pos=" + slot.getPosId());
            if(slot.getImageUrl() != null)
            {
                sb.append("&chid=" + slot.getImageUrl());
            }
			if (!TextUtils.isEmpty(slot.label)) {
				sb.append("&sectionid="+slot.label);
			}
            if(slot.getLinkUrl() != null)
            {
                sb.append("&clid=" + slot.getLinkUrl());
            }

            if(slot.getVersion() != null)
            {
                sb.append("&skeyword=" + slot.getVersion());
            }
            if(slot.packageName != null)
            {
                sb.append("&sid=" + slot.packageName);
            }

            // Unlike requestVastAds, the username and title here are appended without URL
            // encoding. Only the device and channel group below is encoded.
            sb.append("&dnt="+0);
            sb.append("&did="+DeviceInfo.getIMEI(context));
            sb.append("&carrier=" + DeviceInfo.getISP(context));
            sb.append("&platform=32");
            try {
                sb.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
                sb.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
                sb.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
                sb.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
                sb.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
                sb.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
            }catch (Exception e) {
				LogUtils.error(e.toString());
            }
            sb.append("&os=android");
            sb.append("&osv="+ Build.VERSION.RELEASE);
            sb.append("&connectiontype="+ NetworkUtils.getConnectionType(context));
            sb.append("&devicetype=1");
            sb.append("&mac="+NetworkUtils.getMacAddressPure(context));
            sb.append("&js=1");
            sb.append("&flashver=");
            if(AccountPreferences.getLogin(context)) {
                sb.append("&username=" + AccountPreferences.getUsername(context));
            }

            sb.append("&resolution="+ DeviceInfo.getDisplayHeight(context)+"x"+ DeviceInfo.getDisplayWidth(context));
			if (!TextUtils.isEmpty(UtmStorage.getUtm(context))) {
    			sb.append("&utm=" + UtmStorage.getUtm(context));
    		}
			
			if(!TextUtils.isEmpty(slot.extra)) {
				sb.append("&msg=" + slot.extra);
			}
			
			if(!TextUtils.isEmpty(slot.getTitle())) {
				sb.append("&title=" + slot.getTitle());
			}
			sb.append("&count=" + slot.getIndex());
			if(!TextUtils.isEmpty(slot.getPageName())) {
				sb.append("&style=" + slot.getPageName());
			}
			
			try {
				String url = sb.toString();
				LogUtils.info("adlog: request page ad url: " + url);
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("user-agent", NetworkUtils.USER_AGENT);
				BaseLocalModel localModel = HttpUtils
						.doHttp((new OkHttpWrapperClient.Builder()).url(url).header(headers).enableCache(false).get().build());
				// Parsing happens before the exception type is checked, so a body returned
				// together with an exception type is still parsed.
				if(localModel != null && localModel.getData() != null) {
					adInfos = parseAdInfos(localModel.getData());
				}
				// Exception type -1 means no error. Types 0, 4 and 2 are logged and thrown into
				// the catch below, which keeps whatever list was already parsed. Any other type
				// replaces the result with null.
				if (localModel != null && localModel.getExpType() != -1) {
					int type = localModel.getExpType();
					switch (type) {
					case 0:
						Log.i(TAG, "ConnectTimeoutException"); 
						throw new Exception();
					case 4:
						Log.i(TAG, "SocketTimeoutException"); 
						throw new Exception();
					case 2:
						Log.i(TAG, "Exception"); 
						throw new Exception();
					default:
						adInfos = null;
						break;
					}
				}
			} catch (Exception e) {
				LogUtils.error("adlog: request page ad fails: " + e.getMessage());
			}
        }
        return adInfos;
    }

	/**
	 * Builds the H5 player URL with the same slot, location and device parameters as the VAST
	 * request, minus the policy and the slot-specific extras. No request is made. Returns null
	 * only when an exception escapes the outer try.
	 */
	public String buildH5AdUrl(AdSlot adSlot) {
		String url = null;
		StringBuffer buffer = new StringBuffer("http://#player.adserver.example/html5/player.html#");
		buffer.append("plat=aph");
		buffer.append("&pos=" + adSlot.getPosId());
		buffer.append("&vvid=" + adSlot.getTitle());
		buffer.append("&clid=" + adSlot.getLinkUrl());
		buffer.append("&chid=" + (TextUtils.isEmpty(adSlot.packageName)? adSlot.getImageUrl() : adSlot.packageName));
		if (!TextUtils.isEmpty(adSlot.label)) {
			buffer.append("&sectionid=" + adSlot.label );
		}
		buffer.append("&sid=" + adSlot.getImageUrl());
		// The UUID is optional here as well, and a failed lookup leaves userUnique out.
		try{
			UUIDDatabaseHelper helper = UUIDDatabaseHelper.getInstance(context);
			String uuid = helper.getUUID();
			buffer.append("&userUnique=" + uuid);
		} catch (Exception e) {}
		if (!TextUtils.isEmpty(UtmStorage.getUtm(context))) {
			buffer.append("&utm=" + UtmStorage.getUtm(context));
		}
		if (!TextUtils.isEmpty(adSlot.getCallbackUrl())) {
			buffer.append("&ctype=" + adSlot.getCallbackUrl());
		}
		buffer.append("&live=" +adSlot.getPosition());

		buffer.append("&platform=32");
		buffer.append("&latitude=" + AdLocation.getinstance().getLatitude());
		buffer.append("&longitude=" + AdLocation.getinstance().getLongitude());
		buffer.append("&accuracy=" + AdLocation.getinstance().getAccuracy());
		// Only the inner group of device values is URL-encoded. An encoding failure skips the rest
		// of that group but still returns the URL.
		try {
			try {
				buffer.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				buffer.append("&mod=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
				buffer.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
				buffer.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
				buffer.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
				buffer.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
				buffer.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
				buffer.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error("encode vast url params error:" + e.toString());
			}
			buffer.append("&osver=" + Build.VERSION.RELEASE);

			buffer.append("&dnt=0");
			buffer.append("&did=" + DeviceInfo.getIMEI(context));
			buffer.append("&carrier=" + DeviceInfo.getISP(context));


			buffer.append("&os=android");
			buffer.append("&osv=" + Build.VERSION.RELEASE);
			buffer.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
			buffer.append("&devicetype=1");
			buffer.append("&mac=" + NetworkUtils.getMacAddressPure(context));

			buffer.append("&js=1");
			buffer.append("&flashver=");
			buffer.append("&vlen=" + adSlot.getDuration());
			if (AccountPreferences.getLogin(context)) {
				buffer.append("&username=" + AccountPreferences.getUsername(context));
			}

			buffer.append("&resolution="+ DeviceInfo.getDisplayHeight(context)+"x"+ DeviceInfo.getDisplayWidth(context));

			url = buffer.toString();
			LogUtils.info("adlog: H5 ad url:" + url);
		} catch (Exception e1) {
			LogUtils.error("adlog: H5 ad url error:" +e1.getMessage());
			url = null;
		}
		return  url;
	}

}
