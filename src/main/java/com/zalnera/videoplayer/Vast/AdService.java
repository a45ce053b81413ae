/*
 * Fetches and assembles VAST ads for the video player. An ad policy is read from a per-URL file
 * cache under the VAST ad directory. It is refreshed from the server when the file is missing or
 * older than a day, and a response is kept only if it contains "Policy". getVastAdInfos turns the
 * parsed policy into a delivery request, parses the VAST reply, resolves wrapper ads and their
 * backups through requestVastThirdAdInfos, flattens each ad with fillAdInfo, and drops ignored
 * ads. fillAdInfo reads the third-party info that requestVastThirdAdInfos stored, so the
 * third-party requests must run first.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import com.zalnera.download.util.PreferencesUtils;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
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
import com.zalnera.videoplayer.Vast.VastAdInfo.PlayMode;
import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.MD5;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.TimeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class AdService {

	/**
	 * Marker that a server reply must contain before getAdPolicyFromServer accepts it and writes
	 * it to the cache file.
	 */
	public static final String POLICY_TAG = "Policy";
	// 是否开启测试广告
	private boolean testAdEnabled = false;
	/**
	 * Used for HTTP clients, cookies, preferences, device info and the package name in the
	 * delivery URL.
	 */
	private Context context;
	/**
	 * Template error log: each failed request clones it rather than changing it, so one template
	 * serves every report; when it is null, no error log is sent.
	 */
	private BaseBipLog bipLog;
	/**
	 * Source of the play type (live or not), section id, user kind and user name that are written
	 * into the delivery URL.
	 */
	private PPTVVideoViewManager videoViewManager;

	private AdService(Context ctx, BaseBipLog bipLog, PPTVVideoViewManager videoViewManager) {
		this.context = ctx;
		this.bipLog = bipLog;
		this.videoViewManager = videoViewManager;
	}

	/**
	 * Builds a fresh instance on every call; nothing is cached or shared between instances except
	 * the static helpers and the file cache.
	 */
	public static AdService get(Context ctx, BaseBipLog bipLog, PPTVVideoViewManager videoViewManager) {
		AdService service = new AdService(ctx, bipLog, videoViewManager);
		return service;
	}

	/**
	 * Plain GET with the app user agent: HttpRequestUtil supplies the client, CookieUtils stores
	 * response cookies for the URL, and the body comes back as a string; HTTP status is not
	 * checked here.
	 */
	public static String doAdHttpGetRequest(Context ctx, String url) throws ClientProtocolException, IOException {

		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("user-agent", NetworkUtils.USER_AGENT);
		HttpResponse httpResponse = HttpRequestUtil.getHttpClient(ctx, url, httpGet).execute(httpGet);
		CookieUtils.setCookie(ctx, url, httpResponse);
		String responseStr = readResponseBody(httpResponse);

		return responseStr;
	}

	public static BaseLocalModel doAdHttpGetRequestWithStatus(Context ctx, String url) {

		Map<String, String> headerProperties = new HashMap<String, String>();
		headerProperties.put("user-agent", NetworkUtils.USER_AGENT);

		// Unlike doAdHttpGetRequest, the result keeps the status code, so callers can read getData
		// for the body and getErrorCode for the HTTP status.
		BaseLocalModel result = HttpUtils.httpGet(ctx, url, null, 5 * 1000, true, headerProperties, true, null, null, 0,
				false, false);

		return result;

	}

	/**
	 * Copies the entity stream in 512-byte chunks into memory, then decodes the whole buffer at
	 * once with the platform default charset.
	 */
	private static String readResponseBody(HttpResponse httpResponse) throws IOException {

		InputStream is = httpResponse.getEntity().getContent();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buff = new byte[512];
		int read = 0;
		while ((read = is.read(buff)) != -1) {
			baos.write(buff, 0, read);
		}
		return new String(baos.toByteArray());
	}

	/**
	 * Returns the policy text for an address: without an SD card, or when the cache directory
	 * cannot be created, it always hits the network and skips the cache; otherwise a cache file
	 * named by the 32-char MD5 of the address decides between a local read and a server fetch.
	 */
	public static String doAdRequest(Context ctx, String adPolicyAddr) throws ClientProtocolException, IOException {
		String adPolicyCache = null;
		if (!AdUtils.existSdCard()) {
			adPolicyCache = doAdHttpGetRequest(ctx, adPolicyAddr);
		} else {

			File vastAdDir = new File(DirectoryManager.VAST_AD_DIR);
			if (!vastAdDir.exists()) {
				// If mkdirs fails there is nowhere to cache, so the request goes straight to the
				// server and nothing is written.
				if (!vastAdDir.mkdirs()) {
					adPolicyCache = doAdHttpGetRequest(ctx, adPolicyAddr);
				} else {
					// The directory has just been created, so this file normally does not exist
					// yet and the server branch runs.
					File policyDir = new File(DirectoryManager.VAST_AD_DIR + MD5.MD5_32(adPolicyAddr));
					if (policyDir.exists() && !TimeUtil.longerThanOneDay(policyDir.lastModified())) {
						// 上次修改时间小于一天，从本地读取
						adPolicyCache = getAdPolicyFromLocal(policyDir);
					} else {
						// 上次修改时间大于一天 或者 本地策略文件不存在,

						adPolicyCache = getAdPolicyFromServer(ctx, adPolicyAddr, policyDir);
					}
				}
			} else {
				// Same cache rule as above: a file modified less than a day ago is read back;
				// otherwise the server is asked and the file may be rewritten.
				File policyDir = new File(DirectoryManager.VAST_AD_DIR + MD5.MD5_32(adPolicyAddr));

				if (policyDir.exists() && !TimeUtil.longerThanOneDay(policyDir.lastModified())) {
					// 上次修改时间小于一天，从本地读取
					adPolicyCache = getAdPolicyFromLocal(policyDir);
				} else {
					// 上次修改时间大于一天 或者 本地策略文件不存在
					adPolicyCache = getAdPolicyFromServer(ctx, adPolicyAddr, policyDir);
				}
			}

		}
		return adPolicyCache;
	}

	/**
	 * Reads the cached policy as UTF-8. Lines are joined with no separator, so line breaks in the
	 * file are dropped; an empty file yields "".
	 */
	public static String getAdPolicyFromLocal(File file) throws IOException {
		InputStreamReader read = null;
		BufferedReader bufferedReader = null;
		String line = "";
		String adPolicy = "";
		try {
			read = new InputStreamReader(new FileInputStream(file), "UTF-8");
			bufferedReader = new BufferedReader(read);
			while ((line = bufferedReader.readLine()) != null) {
				adPolicy += line;
			}
		} finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
			if (read != null) {
				read.close();
			}
		}

		return adPolicy;
	}

	/**
	 * Fetches the policy and uses the file as fallback and cache: a reply without "Policy" falls
	 * back to the existing file, even a stale one, or to null when there is none. A valid reply
	 * overwrites the file, which also resets its modified time for the one-day check.
	 */
	public static String getAdPolicyFromServer(Context ctx, String adPolicyUrl, File sd)
			throws ClientProtocolException, IOException {

		HttpGet httpGet = new HttpGet(adPolicyUrl);
		httpGet.setHeader("user-agent", NetworkUtils.USER_AGENT);
		HttpResponse httpResponse = HttpRequestUtil.getHttpClient(ctx, adPolicyUrl, httpGet).execute(httpGet);
		CookieUtils.setCookie(ctx, adPolicyUrl, httpResponse);
		InputStream is = httpResponse.getEntity().getContent();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buff = new byte[512];
		int read = 0;
		while ((read = is.read(buff)) != -1) {
			baos.write(buff, 0, read);
		}
		String responseStr = "";
		// Decoded with the platform default charset, while the cache file is written and read as
		// UTF-8.
		responseStr = new String(baos.toByteArray());
		// 返回的结果如果没有包含"Policy"字符串, 认为结果不可信
		if (!responseStr.contains(POLICY_TAG)) {
			// 磁盘中原来已经存在了策略文件
			if (sd.exists()) {
				responseStr = getAdPolicyFromLocal(sd);
			} else {
				// Null tells callers such as getAdPolicy that no usable policy exists, and they
				// then return no policy at all.
				return null;
			}
		}
		// 策略文件不存在 或者 原来存在的文件 上次修改时间 大于一天
		else {
			// Rewriting the file updates lastModified, so later calls within a day read this copy
			// instead of the network.
			OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(sd), "UTF-8");
			BufferedWriter bufferdWriter = new BufferedWriter(osw);
			bufferdWriter.write(responseStr);
			bufferdWriter.close();
		}

		return responseStr;
	}

	/**
	 * Builds the app policy URL for the current release channel and resolves it through
	 * doAdRequest, including its cache rules.
	 */
	public static String getAdPolicyStr(Context ctx) throws ClientProtocolException, IOException {
		StringBuffer sb = new StringBuffer("http://#ads.example/policy/v1.0/app?format=xml&platform=aph"
				+ "&channel=" + DataService.getReleaseChannel());

		LogUtils.error(sb.toString());
		return doAdRequest(ctx, sb.toString());
	}

	/**
	 * Instance forms of the static helpers, bound to the stored context.
	 */
	public String doAdHttpGetRequest(String url) throws ClientProtocolException, IOException {

		return doAdHttpGetRequest(context, url);
	}

	public BaseLocalModel doAdHttpGetRequestWithStatus(String url) {

		return doAdHttpGetRequestWithStatus(context, url);
	}

	public String doAdRequest(String adPolicyAddr) throws ClientProtocolException, IOException {

		return doAdRequest(context, adPolicyAddr);
	}

	/**
	 * 根据不同的视频时长请求对应的广告策略
	 */
	public VastAdPolicy getAdPolicy(String adPosition, long videoLength, long watchTimeSinceLastAd, boolean local)
			throws ClientProtocolException, IOException {
		LogUtils.info("adlog: getAdPolicy---local: " + local);
		VastAdPolicy vastAdPolicy = null;
		// Pause ads use a built-in policy string and never touch the network or the cache.
		if (adPosition.equals(AdPosition.VAST_PAUSE_AD)) {
			vastAdPolicy = new VastAdPolicy();
			vastAdPolicy.policystr = VastAdPolicyParser.PAUSE_AD_POLICY;
		} else {

			// The same URL that getAdPolicyStr builds, so both share one cache file keyed by its
			// MD5.
			StringBuffer sb = new StringBuffer("http://#ads.example/policy/v1.0/app?format=xml&platform=aph"
					+ "&channel=" + DataService.getReleaseChannel());

			LogUtils.info("adlog: policy url: " + sb.toString());

			// Unlike doAdRequest, a failed mkdirs is not detected here; the cache lookup below
			// then finds no file and goes to the server, whose write can throw IOException to the
			// caller.
			File vastAdDir = new File(DirectoryManager.VAST_AD_DIR);
			if (!vastAdDir.exists()) {
				vastAdDir.mkdirs();
			}
			File policyDir = new File(DirectoryManager.VAST_AD_DIR + MD5.MD5_32(sb.toString()));

			String adPolicyStr = null;
			if (policyDir.exists() && !TimeUtil.longerThanOneDay(policyDir.lastModified())) {
				// 上次修改时间小于一天，从本地读取
				adPolicyStr = getAdPolicyFromLocal(policyDir);
			} else {
				// 上次修改时间大于一天 或者 本地策略文件不存在,
				adPolicyStr = getAdPolicyFromServer(context, sb.toString(), policyDir);
			}

			if (adPolicyStr == null) {
				vastAdPolicy = null;
			} else {

				// The parser picks the entry for this position, video length and time since the
				// last ad; local marks local playback.
				vastAdPolicy = new VastAdPolicyParser(videoLength, watchTimeSinceLastAd, adPosition, adPolicyStr, local)
						.parsePolicy();
			}

		}
		return vastAdPolicy;
	}

	/**
	 * 获取广告数据
	 */
	public ArrayList<VastAdInfo> getVastAdInfos(String adPosition, AdParam param) {
		ArrayList<VastAdInfo> vastAdInfos = null;
		try {

			LogUtils.error("VideoLength=" + param.getProgramVideoLength() + ", WatchTimeSinceLastAd="
					+ param.getWatchTimeSinceLastAd());
			// Exceptions from the policy lookup are caught by the outer catch below, so the caller
			// gets null rather than an exception.
			VastAdPolicy vastAdPolicy = getAdPolicy(adPosition, param.getProgramVideoLength(),
					param.getWatchTimeSinceLastAd(), param.localPlay);

			if (vastAdPolicy == null || vastAdPolicy.policystr == null) {
				LogUtils.error("vastAdPolicy == null || vastAdPolicy.policystr == null");
				return null;
			} else {
				// Trimmed before the comparison, so whitespace around the NO_STRATEGY marker still
				// means "no ads".
				vastAdPolicy.policystr = vastAdPolicy.policystr.trim();
				if (vastAdPolicy.policystr.equals(VastAdPolicyParser.NO_STRATEGY)) {
					LogUtils.error("vastAdPolicy.policystr==NO_STRATEGY");
					return null;
				}

				StringBuffer sb = new StringBuffer("http://#ads.example/ikandelivery");
				sb.append("/vast/3.0draft/");
				sb.append("?");
				sb.append("pos=" + adPosition);
				sb.append("&vvid=" + param.getVvid());
				// clid is omitted when empty, while vvid is always appended, even when it is null
				// or empty.
				if (!TextUtils.isEmpty(param.getClid())) {
					sb.append("&clid=" + param.getClid());
				}
				// chid carries the sid when one is set and otherwise falls back to the chid; the
				// sid parameter below always carries the chid.
				sb.append("&chid=" + (TextUtils.isEmpty(param.getSid()) ? param.getChid() : param.getSid()));
				sb.append("&sid=" + param.getChid());

				// The policy string is appended raw, so it must already be a query fragment, such
				// as key=value pairs joined by '&'.
				sb.append("&" + vastAdPolicy.policystr);
				sb.append("&platform=32768");
				sb.append("&appid=" + context.getPackageName());

				sb.append("&latitude=" + AdLocation.getinstance().getLatitude());
				sb.append("&longitude=" + AdLocation.getinstance().getLongitude());
				sb.append("&accuracy=" + AdLocation.getinstance().getAccuracy());
				// live=1 only for PlayType.LIVE; every other play type sends live=0.
				if (videoViewManager.s_playType == PlayType.LIVE) {
					sb.append("&live=1");
				} else {
					sb.append("&live=0");
				}

				// A failure inside this block is only logged, so the URL is sent with whatever
				// device fields were added before the failure.
				try {
					sb.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
					sb.append("&mod=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
					sb.append("&ver=" + URLEncoder.encode("2.0.20180611.0", "UTF-8"));
					sb.append("&o=" + URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
					sb.append("&did=" + DeviceInfo.getIMEI(context));
					sb.append("&make=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
					sb.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
					sb.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
					sb.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
					sb.append("&dnt=0");
					sb.append("&carrier="
							+ DeviceInfo.getISP(context));
					sb.append("&os=android");
					sb.append("&osv=" + Build.VERSION.RELEASE);
					sb.append("&connectiontype="
							+ NetworkUtils.getConnectionType(context));
					sb.append("&devicetype=1");
					sb.append("&mac=" + NetworkUtils.getMacAddressPure(context));
					sb.append("&js=1");
					sb.append("&flashver=");
					sb.append("&sectionid=" + videoViewManager.s_sectionid);

					sb.append("&vlen=").append(param.getProgramVideoLength());

				} catch (Exception e) {
					LogUtils.error("baseUrl.append error: " + e.toString());
				}
				// User kind "0" or an empty name leaves out the username; this encode sits outside
				// the inner try, so a failure here reaches the outer catch and the method returns
				// null.
				if (!videoViewManager.s_userKind.equals("0") && !TextUtils.isEmpty(videoViewManager.s_userName)) {
					sb.append("&username=" + URLEncoder.encode(videoViewManager.s_userName, "UTF-8"));
				}
				sb.append("&resolution=" + DeviceInfo.getDisplayWidth(context) + "X"
						+ DeviceInfo.getDisplayHeight(context));

				String adUrlStr = sb.toString();

				LogUtils.error("ad url: " + adUrlStr);
				CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();
				// A stored "rqcontrolv20" value is attached as a cookie for the ad URL before the
				// request; sync pushes it to the CookieManager store.
				String cookie = PreferencesUtils.getPreferences(context).getString("rqcontrolv20", null);
				if (!TextUtils.isEmpty(cookie)) {
					cookieManager.setCookie(adUrlStr, cookie);
				}
				syncManager.sync();

				String vastAdContent = "";
				// A null result leaves vastAdContent as "", and the parse below still runs on the
				// empty string.
				BaseLocalModel result = doAdHttpGetRequestWithStatus(adUrlStr);
				if (result != null) {
					if (result.getData() != null) {
						vastAdContent = result.getData();
					} else {
						vastAdContent = "";
					}
					LogUtils.error("vastAdContent=" + vastAdContent);
					// Any status outside 200..299 is reported, including 0, which is also logged
					// with the URL; the body is still parsed afterwards.
					if (result.getErrorCode() < 200 || result.getErrorCode() >= 300) {
						// 发送bip异常日志
						if (bipLog != null) {
							if (result.getErrorCode() == 0) {
								LogUtils.error("adlog: request vast http status code is 0 happened, vast url : "
										+ adUrlStr);
							}
							try {
								// The template is cloned so the error type, count, URL and code
								// set here never change the shared bipLog; a failed clone only
								// skips the report.
								AdErrorLog adErrorLog = (AdErrorLog) bipLog.clone();
								adErrorLog.setErrorType(AdErrorEnum.REQ_VAST_FAIL.val());
								adErrorLog.setCnt(0);
								adErrorLog.setReqUrl(adUrlStr);
								adErrorLog.setRspCode(result.getErrorCode() + "");
								adErrorLog.sendLog(context);

							} catch (CloneNotSupportedException e) {
								LogUtils.error("clone error log obj fails");
							}
						}
					}
				}

				vastAdInfos = new VastAdInfoParser(vastAdContent).parse();
			}
		} catch (Exception e) {
			LogUtils.error("vastAdInfos Exception: " + e.toString());
			vastAdInfos = null;
		}
		// A null list, from an exception or from the parser, ends the request with null; an empty
		// list goes on and returns an empty list.
		if (vastAdInfos == null) {
			LogUtils.error("vastAdInfos == null");
			return null;
		} else {
			// Backups come only from the first ad's first Extension, read from the part that its
			// order says to use first, and they are matched to ads by index.
			List<VastAdInfo> backupAdList = new ArrayList<VastAdInfo>();
			if (vastAdInfos != null && !vastAdInfos.isEmpty()) {
				VastAdInfo vastAdInfo = vastAdInfos.get(0);
				if (vastAdInfo.getOrder() == AdOrder.INLINE_FIRST) {
					if (vastAdInfo.getInLine() != null && vastAdInfo.getInLine().getExtensions() != null
							&& !vastAdInfo.getInLine().getExtensions().isEmpty()) {
						Extension extension = vastAdInfo.getInLine().getExtensions().get(0);
						backupAdList = extension.getBackupAdList();
					}

				} else if (vastAdInfo.getOrder() == AdOrder.WRAPPER_FIRST) {
					if (vastAdInfo.getWrapper() != null && vastAdInfo.getWrapper().getExtensions() != null
							&& !vastAdInfo.getWrapper().getExtensions().isEmpty()) {
						Extension extension = vastAdInfo.getWrapper().getExtensions().get(0);
						backupAdList = extension.getBackupAdList();
					}
				}
			}

			// Third-party responses must be fetched for every ad before fillAdInfo, which reads
			// the stored third-party info for wrapper-first ads.
			for (int i = 0; i < vastAdInfos.size(); i++) {
				VastAdInfo vastAdInfo = vastAdInfos.get(i);
				requestVastThirdAdInfos(vastAdInfo, param);
				// Index 0 is skipped because requestVastThirdAdInfos on an ad already recurses
				// into the first backup of that ad's own first Extension.
				if (i > 0 && backupAdList != null && i < backupAdList.size()) {
					requestVastThirdAdInfos(backupAdList.get(i), param);
				}

				// Each ad is filled with its own index, so ad i gets backupAdList.get(i) when one
				// exists.
				fillAdInfo(vastAdInfo, backupAdList, i, false);
			}

			// Ads whose creative extension set ignoreAdvert to a non-zero value are left out of
			// the returned list.
			ArrayList<VastAdInfo> vastAdInfosNew = new ArrayList<VastAdInfo>();
			for (int i = 0; i < vastAdInfos.size(); i++) {
				VastAdInfo vastAdInfo = vastAdInfos.get(i);
				if (vastAdInfo.ignoreAdvert == 0) {
					vastAdInfosNew.add(vastAdInfo);
				} else {
					LogUtils.error("ignoreAdvert: " + i);
				}
			}

			// playIndex is renumbered after filtering: for ignoreAdvert values [0, 1, 0], the two
			// kept ads get indices 0 and 1, and so do their backups.
			for (int i = 0; i < vastAdInfosNew.size(); i++) {
				VastAdInfo vastAdInfo = vastAdInfosNew.get(i);
				vastAdInfo.playIndex = i;
				if (vastAdInfo.getBackupAd() != null) {
					vastAdInfo.getBackupAd().playIndex = i;
				}
			}
			return vastAdInfosNew;
		}
	}

	/**
	 * Resolves a wrapper ad: it fetches the tag URI, stores the first parsed ad as third-party
	 * info, sends the matching notice URL, and then repeats for the wrapper's first backup. An
	 * inline ad only passes on to its first backup. The recursion goes as deep as backup lists
	 * nest.
	 */
	public void requestVastThirdAdInfos(VastAdInfo vastAdInfo, AdParam param) {
		VastAdInfo thirdAdInfo = null;
		Wrapper wrapper = vastAdInfo.getWrapper();
		// The wrapper is checked first, whatever order the ad declares.
		if (wrapper != null) {
			String vastAdTagUri = wrapper.getVastAdTagUri();
			String vastContent = "";
			// The tag URI is used as given; an empty or null URI still reaches the request helper,
			// whose result is handled like any other.
			BaseLocalModel result = doAdHttpGetRequestWithStatus(vastAdTagUri);

			if (result != null) {
				if (result.getData() != null) {
					vastContent = result.getData();
				} else {
					vastContent = "";
				}
				// Reported as a third-party failure, unlike REQ_VAST_FAIL for the main delivery
				// request; any exception while reporting is only logged.
				if (result.getErrorCode() < 200 || result.getErrorCode() >= 300) {
					// 发送bip异常日志
					if (bipLog != null) {
						try {
							AdErrorLog adErrorLog = (AdErrorLog) bipLog.clone();
							adErrorLog.setErrorType(AdErrorEnum.REQ_THIRD_VAST_FAIL.val());
							adErrorLog.setCnt(0);
							adErrorLog.setReqUrl(vastAdTagUri);
							adErrorLog.setRspCode(result.getErrorCode() + "");
							adErrorLog.sendLog(context);

						} catch (Exception e) {
							LogUtils.error("clone error log obj fails");
						}
					}
				}
			}
			// Parsed even when the body is empty, so a failed fetch leaves the third-party info
			// unset.
			List<VastAdInfo> thirdAdInfos = new VastAdInfoParser(vastContent).parse();

			if (thirdAdInfos != null && !thirdAdInfos.isEmpty()) {
				thirdAdInfo = thirdAdInfos.get(0);
				vastAdInfo.setThirdAdInfo(thirdAdInfo);
			}

			String noticeUrl = "";
			// 没广告返回
			if (TextUtils.isEmpty(vastContent) || null == thirdAdInfos || thirdAdInfos.size() == 0) {

				// No ad returned: the no-ad notice comes from the wrapper's first creative's first
				// creative extension, and a missing link anywhere in that chain is caught and
				// logged.
				if (!TextUtils.isEmpty(vastAdTagUri)) {
					try {

						noticeUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear()
								.getCreativeExtensions().get(0).getNoAdReturnNoticeUrl();
						sendNoticeUrlStatistics(param, noticeUrl, vastAdInfo);
					} catch (Exception e) {
						LogUtils.info("adlog: send no return url error : " + e.getMessage());
					}
				}

			}

			// Exactly one of the fill or backup notices is considered for every wrapper, so on a
			// no-ad reply the no-ad notice above and the backup notice below can both go out.
			try {
				// 填充成功
				if (!TextUtils.isEmpty(vastAdTagUri) && !TextUtils.isEmpty(vastContent) && null != thirdAdInfos
						&& thirdAdInfos.size() != 0) {
					// Sent only when the URI, the body and the parsed list are all non-empty.
					noticeUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear()
							.getCreativeExtensions().get(0).getWrapperFillNoticeUrl();
					sendNoticeUrlStatistics(param, noticeUrl, vastAdInfo);
				} else {
					// 走了兜底
					noticeUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear()
							.getCreativeExtensions().get(0).getWrapperBackupNoticeUrl();
					// The backup notice URL must parse as a URI; a malformed one throws and is
					// caught below, so nothing is sent.
					URI uri = new URI(noticeUrl);
					LogUtils.error("uri--query: " + uri.getQuery());
					String query = uri.getQuery();
					if (!TextUtils.isEmpty(query)) {
						// The query is split into pairs on '&', and an exact pair is needed:
						// "a=1&existBackupAd=1" matches (case ignored), while "existBackupAd=10"
						// does not.
						String[] queryArray = query.split("&");

						if (null != queryArray) {
							// 查找是否存在existBackupAd=1,有则发送统计
							boolean isExist = false;
							for (int i = queryArray.length - 1; i >= 0; i--) {
								if (queryArray[i].equalsIgnoreCase("existBackupAd=1")) {
									// 存在
									isExist = true;
									break;
								}
							}
							if (isExist) {
								sendNoticeUrlStatistics(param, noticeUrl, vastAdInfo);
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtils.info("adlog: send wrapper url error : " + e.getMessage());
			}

			// The backup is resolved after the notices, so its own wrapper fetch and notices come
			// after those of its parent.
			List<Extension> ExtensionList = wrapper.getExtensions();
			if (ExtensionList != null && !ExtensionList.isEmpty()) {
				List<VastAdInfo> backupAdList = ExtensionList.get(0).getBackupAdList();

				if (backupAdList != null && !backupAdList.isEmpty()) {
					VastAdInfo backupAdInfo = backupAdList.get(0);
					LogUtils.debug("adlog: " + backupAdInfo.getId());
					requestVastThirdAdInfos(backupAdInfo, param);
				}
			}

		} else {
			// Inline ads need no fetch themselves, but their backup may be a wrapper that does.
			InLine inLine = vastAdInfo.getInLine();
			if (inLine != null) {
				List<Extension> ExtensionList = inLine.getExtensions();
				if (ExtensionList != null && !ExtensionList.isEmpty()) {
					List<VastAdInfo> backupAdList = ExtensionList.get(0).getBackupAdList();

					if (backupAdList != null && !backupAdList.isEmpty()) {
						VastAdInfo backupAdInfo = backupAdList.get(0);
						LogUtils.debug("adlog: " + backupAdInfo.getId());
						requestVastThirdAdInfos(backupAdInfo, param);
					}
				}
			}
		}
	}

	/**
	 * Flattens an ad into the fields the player reads: impressions, tracking, clicks, the first
	 * media file, duration, play mode and extension flags, and attaches a backup from the list at
	 * curIndex. isbackup stops a backup from getting a backup of its own. Any exception is logged
	 * and leaves the ad partly filled.
	 */
	private void fillAdInfo(VastAdInfo vastAdInfo, List<VastAdInfo> backupAdList, int curIndex, boolean isbackup) {
		vastAdInfo.playIndex = curIndex;
		vastAdInfo.isbackup = isbackup;
		try {

			VastAdInfo backupAdInfo = null;
			MediaFile mediaFile = null;
			int duration = 0;
			ArrayList<Macro> macros = null;
			// For inline-first ads, tracking and extension fields are copied only when the first
			// linear has at least one media file.
			if (vastAdInfo.getOrder() == AdOrder.INLINE_FIRST && vastAdInfo.getInLine() != null) {
				List<String> impressions = vastAdInfo.getInLine().getImpressions();

				if (impressions != null && !impressions.isEmpty()) {
					vastAdInfo.impressions.addAll(impressions);
				}

				List<Creative> creatives = vastAdInfo.getInLine().getCreatives();
				if (null != creatives && !creatives.isEmpty()) {
					Linear linear = creatives.get(0).getLinear();
					if (null != linear && null != linear.getMediaFiles() && !linear.getMediaFiles().isEmpty()) {

						List<MediaFile> mediaFiles = linear.getMediaFiles();
						mediaFile = mediaFiles.get(0);
						duration = linear.getDuration() != null ? TimeUtil.getSeconds(linear.getDuration()) : 0;

						if (linear.getTrackingEvents() != null) {
							vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
						}

						if (linear.getClickTrackings() != null) {
							vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
						}

						if (linear.getVideoClicks() != null) {
							vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
						}

						// Only the first creative extension counts; isOral is read here, before
						// the backup check below needs it.
						if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
							CreativeExtension creativeExtension = linear.getCreativeExtensions().get(0);
							vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
							vastAdInfo.mute = creativeExtension.getMute();
							vastAdInfo.owner = creativeExtension.getOwner();
							vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
							vastAdInfo.isOral = creativeExtension.isOraAd();
							vastAdInfo.adUi = creativeExtension.getUi();
							vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
							vastAdInfo.macros = creativeExtension.getMacros();
						}
					}

				}

				// Backups are attached only to non-backup, non-oral ads that have an entry at the
				// same index.
				if (backupAdList != null && curIndex < backupAdList.size() && !isbackup && !vastAdInfo.isOral) {
					backupAdInfo = backupAdList.get(curIndex);
				}
			} else if (vastAdInfo.getOrder() == AdOrder.WRAPPER_FIRST && vastAdInfo.getWrapper() != null) {
				// A wrapper gives tracking and extension data but no media file; the playable
				// media comes from the stored third-party inline ad.
				List<String> impressions = vastAdInfo.getWrapper().getImpressions();

				if (impressions != null && !impressions.isEmpty()) {
					vastAdInfo.impressions.addAll(impressions);
				}

				List<Creative> creatives = vastAdInfo.getWrapper().getCreatives();
				if (null != creatives && !creatives.isEmpty()) {
					Linear linear = creatives.get(0).getLinear();
					if (null != linear) {

						// As in the InLine branch, a null list is skipped.
						if (linear.getTrackingEvents() != null) {
							vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
						}

						if (linear.getClickTrackings() != null) {
							vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
						}

						if (linear.getVideoClicks() != null) {
							vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
						}

						if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
							CreativeExtension creativeExtension = linear.getCreativeExtensions().get(0);
							vastAdInfo.sdkMonitor = creativeExtension.getSdkMonitor();
							vastAdInfo.mute = creativeExtension.getMute();
							vastAdInfo.owner = creativeExtension.getOwner();
							vastAdInfo.ignoreAdvert = creativeExtension.getIgnoreAdvert();
							vastAdInfo.isOral = creativeExtension.isOraAd();
							vastAdInfo.adUi = creativeExtension.getUi();
							vastAdInfo.noAdReturnNoticeUrl = creativeExtension.getNoAdReturnNoticeUrl();
							vastAdInfo.macros = creativeExtension.getMacros();
						}
					}

				}

				// Third-party data is merged after the wrapper's own lists, so wrapper impressions
				// and tracking come first in each list.
				VastAdInfo thirdAdInfo = vastAdInfo.getThirdAdInfo();
				// A third-party response that parsed to a wrapper has no InLine and is skipped, so
				// the backup is still set below.
				if (thirdAdInfo != null && thirdAdInfo.getInLine() != null) {
					List<String> impressionList = thirdAdInfo.getInLine().getImpressions();
					if (impressionList != null && !impressionList.isEmpty()) {
						// Macros from the wrapper's creative extension are filled into the
						// third-party impression URLs, and the list is changed in place before it
						// is copied.
						replaceMacros(vastAdInfo.macros, impressionList);
						vastAdInfo.impressions.addAll(impressionList);
					}

					List<Creative> creativeList = thirdAdInfo.getInLine().getCreatives();
					if (null != creativeList && !creativeList.isEmpty()) {
						Linear linear = creativeList.get(0).getLinear();
						if (null != linear && null != linear.getMediaFiles() && !linear.getMediaFiles().isEmpty()) {

							List<MediaFile> mediaFiles = linear.getMediaFiles();
							mediaFile = mediaFiles.get(0);
							duration = linear.getDuration() != null ? TimeUtil.getSeconds(linear.getDuration()) : 0;

							// Tracking URLs are rewritten on the third-party objects themselves,
							// through one-element lists so that replaceMacros can be reused.
							macros = vastAdInfo.macros;
							List<TrackingEvent> trackingEvents = linear.getTrackingEvents();
							if (macros != null && trackingEvents != null) {
								int size = trackingEvents.size();
								for (int i = 0; i < size; i++) {
									TrackingEvent trackingEvent = trackingEvents.get(i);
									if (trackingEvent != null) {
										ArrayList<String> trackingStrs = new ArrayList<String>();
										trackingStrs.add(trackingEvent.getTracking());
										replaceMacros(macros, trackingStrs);
										trackingEvent.setTracking(trackingStrs.get(0));
									}
								}
							}

							if (trackingEvents != null) {
								vastAdInfo.trackingEvents.addAll(trackingEvents);
							}

							List<ClickTracking> clickTrackings = linear.getClickTrackings();
							// Click-tracking URLs get the same macro filling, in place, before
							// they are added.
							replaceClickTrackingMacros(vastAdInfo.macros, clickTrackings);
							vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());

							if (linear.getVideoClicks() != null) {
								vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
							}
						}

					}
				}

				if (backupAdList != null && curIndex < backupAdList.size() && !isbackup && !vastAdInfo.isOral) {
					backupAdInfo = backupAdList.get(curIndex);
				}

			}

			// Without a media file, currentMediaFile, duration and playMode keep their previous
			// values.
			if (mediaFile != null) {
				// The test override applies to the first filled ad only, because the flag is
				// cleared once it has been used.
				if (testAdEnabled) {
					mediaFile.type = "image/jpeg";
					mediaFile.url = "http://10.200.142.38/4k-1.jpg";

					duration = 15;

					testAdEnabled = false;

				}

				vastAdInfo.currentMediaFile = mediaFile;
				vastAdInfo.duration = duration;
				// The URL must be valid and the type decides the mode: an image type gives IMAGE,
				// a video type gives VIDEO, and anything else, including a null or invalid URL,
				// gives UNKNOW.
				if (mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isImgAd(mediaFile.getType())) {
					vastAdInfo.playMode = PlayMode.IMAGE;
				} else if (mediaFile != null && mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isVideoAd(mediaFile.getType())) {
					vastAdInfo.playMode = PlayMode.VIDEO;

				} else {
					vastAdInfo.playMode = PlayMode.UNKNOW;
				}
			}

			// The backup is filled recursively with isbackup true, so that it never gets its own
			// backup.
			if (backupAdInfo != null) {
				fillAdInfo(backupAdInfo, backupAdList, curIndex, true);

				// 时长为0时默认15秒
				if (vastAdInfo.duration == 0) {
					vastAdInfo.duration = 15;
				}
				// A zero duration means 15 seconds, and the backup then takes the smaller of the
				// two: main 30 with backup 0 gives a 15-second backup; main 0 with backup 20 gives
				// a main of 15 and a backup of 15.
				if (backupAdInfo.duration == 0) {
					backupAdInfo.duration = 15;
				}

				// 备用广告时长取主、备两者中较小的
				backupAdInfo.duration = vastAdInfo.duration > backupAdInfo.duration ? backupAdInfo.duration
						: vastAdInfo.duration;

				vastAdInfo.setBackupAd(backupAdInfo);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	// 将字符串中的宏名（忽略大小写）替换为宏的值
	// The name is already escaped for regex use by the parser; the value is taken literally. A macro
	// without a value is skipped.
	private static void replaceMacros(ArrayList<Macro> macros, List<String> source) {
		// Each macro is applied to every string in turn, so text inserted by an earlier macro can
		// be matched by a later one; the regex is case-insensitive.
		if (null != macros && null != source) {
			for (int i = 0; i < macros.size(); i++) {
				if (macros.get(i).value == null) {
					continue;
				}
				for (int j = 0; j < source.size(); j++) {
					source.set(j, source.get(j).replaceAll("(?i)" + macros.get(i).name,
							Matcher.quoteReplacement(macros.get(i).value)));
				}
			}
		}
	}

	/**
	 * Rewrites every non-null click-tracking URL in place through a one-element list; a null macro
	 * or source list leaves everything unchanged.
	 */
	private static void replaceClickTrackingMacros(ArrayList<Macro> macros, List<ClickTracking> source) {
		if (null != macros && null != source) {
			for (int i = 0; i < source.size(); i++) {
				ClickTracking clickTracking = source.get(i);

				if (clickTracking != null) {
					ArrayList<String> modifiedUrlStrs = new ArrayList<String>();
					modifiedUrlStrs.add(clickTracking.getClickTrackingUrl());

					replaceMacros(macros, modifiedUrlStrs);
					String modifiedUrl = modifiedUrlStrs.get(0);

					clickTracking.setClickTrackingUrl(modifiedUrl);
				}
			}
		}
	}

	/**
	 * Sends a wrapper notice URL through SendMonitorRequest2 together with the SDK monitor value
	 * from the wrapper's first creative extension; it is called only from the wrapper branch.
	 */
	protected void sendNoticeUrlStatistics(AdParam param, String nu, VastAdInfo vastAdInfo) {

		if (null != vastAdInfo && null != param && null != nu) {

			BaseBipLog bipLog = null;
			// Only the preroll position gets a filled log with ad uid, vvid, platform, OS,
			// version, maker and area code; other positions send with a null log.
			if (param.getAdId().equals(AdPosition.VAST_PREROLL_AD)) {
				bipLog = new AdErrorLog();
				bipLog.setAdUid(CookieUtils
						.getCookieByKey(context, "http://#ads.example/ikandelivery/vast/3.0draft/", "aduid"));
				if (param != null) {
					bipLog.setVvid(param.getVvid());
				}
				bipLog.setPlatform(BipHelper.s_appplt);
				bipLog.setPositionId(AdPosition.VAST_PREROLL_AD);
				bipLog.setOsv(Build.VERSION.RELEASE);
				bipLog.setVer(DeviceInfo.getAppVersionName(context));
				bipLog.setMake(Build.MANUFACTURER);
				bipLog.setAreaCode(AdLocation.getinstance().getCityCode());
			}
			LogUtils.info("adlog: send no return url : " + nu);

			// Assumes the wrapper and its first creative extension exist; a missing link throws to
			// the caller, which catches and logs it.
			CreativeExtension creativeExtension = vastAdInfo.getWrapper().getCreatives().get(0)
					.getLinear().getCreativeExtensions().get(0);
			String smu = creativeExtension == null ? "" : creativeExtension.getSdkMonitor();

			SendMonitorRequest2.sendMonitor(context, bipLog, nu, smu, false);
		}
	}

}
