/*
 * Wraps two optional statistics SDKs, SA (StatisticsProcessor) and Cloudytrace, behind static
 * methods that do nothing when an SDK is missing or before startup. The static initializer probes
 * each SDK once and records the result in hasSA and hasCloudytrace. start() configures and starts
 * whichever SDKs are present, then sets isStart. Almost every other method checks the matching
 * availability flag plus isStart before forwarding, so calls made before start() are silently
 * dropped. The URL and WebView helpers fall back to plain JDK or WebView behaviour without
 * Cloudytrace, while the HttpClient execute_SNIn overloads always call SNInstrumentation.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public final class StatisticsProcessorUtil {

	/**
	 * Written only by the static initializer. It gates every Cloudytrace call, including the
	 * fallback branches of the connection and WebView helpers.
	 */
	private static boolean hasCloudytrace = false;

	private static boolean hasSA = false;

	/**
	 * Stays false until start() finishes or setIsStart changes it. Nearly every forwarding method
	 * requires it, so earlier calls have no effect.
	 */
	private static boolean isStart;
	/**
	 * Values passed through as urlsitOrprd. The four-argument start() always uses URL_PRD.
	 */
	public static final int URL_SIT = 0;
	public static final int URL_PRD = 1;

	static {
		// Probes whether the Cloudytrace SDK is usable by building it once; any Exception leaves
		// hasCloudytrace false. A missing class raises a LinkageError, which also leaves it
		// false.
		try {
			new CloudytraceStatisticsProcessor.Build();
			hasCloudytrace = true;
			LogUtils.i("StatisticsProcessorUtil", "hasCloudytrace == " + hasCloudytrace);
		} catch (Exception e) {
			hasCloudytrace = false;
			LogUtils.logException(e);
		} catch (LinkageError e) {
			hasCloudytrace = false;
		}
		// The SA SDK gets the same probe. init() is called again in start() to obtain the builder
		// it configures.
		try {
            StatisticsProcessor.init();
			hasSA = true;
			LogUtils.i("StatisticsProcessorUtil", "hasSA == " + hasSA);
		} catch (Exception e) {
			hasSA = false;
			LogUtils.logException(e);
		} catch (LinkageError e) {
			hasSA = false;
		}
	}

	/**
	 * Delegates with a null appSecret.
	 */
	public static void start(Context aContext, String appKey, String channelInfo, boolean isDebug, boolean isLocationEnabled, final int urlsitOrprd, boolean isATInternal) {
		start(aContext, appKey, null, channelInfo, isDebug, isLocationEnabled, urlsitOrprd, isATInternal);
	}

	/**
	 * Defaults: location collection on, production URL, and isATInternal true, which turns on both
	 * Cloudytrace crash capture switches.
	 */
	public static void start(Context aContext, String appKey, String channelInfo, boolean isDebug) {
		start(aContext, appKey, channelInfo, isDebug, true, URL_PRD, true);
	}

	/**
	 * SA is configured and started before Cloudytrace. isStart is set only after both, so an
	 * exception from either SDK's start leaves every gated method a no-op. The SA branch casts
	 * getApplicationContext() to Application, so the context must yield an Application there.
	 */
	public static void start(Context aContext, String appKey, String appSecret, String channelInfo, boolean isDebug, boolean isLocationEnabled, final int urlsitOrprd,
			boolean isATInternal) {
		// The elapsedRealtime logs before and after each SDK block let the startup cost of each
		// one be read from the debug log.
		LogUtils.d("StatisticsProcessorUtil", "start 0 == " + SystemClock.elapsedRealtime());
		if (hasSA) {
			StatisticsProcessor.Build saBuild = StatisticsProcessor.init();
			saBuild.enableLocation(isLocationEnabled); // 是否采集地理位置信息
			saBuild.setUrlsitOrprd(urlsitOrprd);
			saBuild.enableDebug(isDebug); // 日志调试开关
			saBuild.setChannel(channelInfo);
			saBuild.start((Application) aContext.getApplicationContext());
		}

		LogUtils.d("StatisticsProcessorUtil", "start 1 == " + SystemClock.elapsedRealtime());

		if (hasCloudytrace) {
			CloudytraceStatisticsProcessor.Build cloudytraceBuild = CloudytraceStatisticsProcessor.setAppKey(appKey);
			cloudytraceBuild.enableLocation(isLocationEnabled); // 是否采集地理位置信息
			cloudytraceBuild.enableDebug(isDebug); // 日志调试开关
			if (!TextUtils.isEmpty(appSecret)) {
			}
			cloudytraceBuild.setChannel(channelInfo);
			cloudytraceBuild.setUrlsitOrprd(urlsitOrprd);
			// The single isATInternal flag drives both Java and native crash capture.
			cloudytraceBuild.enableCrash(isATInternal);
			cloudytraceBuild.enableNativeCrash(isATInternal);
			cloudytraceBuild.start(aContext);
		}

		LogUtils.d("StatisticsProcessorUtil", "start 2 == " + SystemClock.elapsedRealtime());
		isStart = true;
	}

	public static void setUrlsitOrprd(final int urlsitOrprd) {
		if (hasSA && isStart) {
			CloudytraceStatisticsProcessor.setUrlsitOrprd(urlsitOrprd);
			StatisticsProcessor.setUrlsitOrprd(urlsitOrprd);
		}

	}

	/**
	 * Codes 0 to 5 select the CloudytraceLog level in cloudytraceLog; WIF routes to wtf.
	 */
	public static final int CLOUDYTRACE_LOG_TYPE_D = 0;
	public static final int CLOUDYTRACE_LOG_TYPE_E = 1;
	public static final int CLOUDYTRACE_LOG_TYPE_I = 2;
	public static final int CLOUDYTRACE_LOG_TYPE_V = 3;
	public static final int CLOUDYTRACE_LOG_TYPE_W = 4;
	public static final int CLOUDYTRACE_LOG_TYPE_WIF = 5;

	/**
	 * 
	 * @param type
	 *            :CLOUDYTRACE_LOG_TYPE_D : CLOUDYTRACE_LOG_TYPE_E
	 *            :CLOUDYTRACE_LOG_TYPE_I : CLOUDYTRACE_LOG_TYPE_V :
	 *            CLOUDYTRACE_LOG_TYPE_W : CLOUDYTRACE_LOG_TYPE_WIF
	 * @param tag
	 * @param msg
	 */
	public static void cloudytraceLog(int type, String tag, String msg) {
		// A null or empty tag or message is dropped, and so is any call before start(). A type
		// outside 0 to 5 reaches default and logs nothing; type 3, for example, calls
		// CloudytraceLog.v.
		if (hasCloudytrace && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && isStart) {
			switch (type) {
			case CLOUDYTRACE_LOG_TYPE_D:
				CloudytraceLog.d(tag, msg);
				break;
			case CLOUDYTRACE_LOG_TYPE_E:
				CloudytraceLog.e(tag, msg);
				break;
			case CLOUDYTRACE_LOG_TYPE_I:
				CloudytraceLog.i(tag, msg);
				break;
			case CLOUDYTRACE_LOG_TYPE_V:
				CloudytraceLog.v(tag, msg);
				break;
			case CLOUDYTRACE_LOG_TYPE_W:
				CloudytraceLog.w(tag, msg);
				break;
			case CLOUDYTRACE_LOG_TYPE_WIF:
				CloudytraceLog.wtf(tag, msg);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The short overload sends empty strings for the four extra page fields.
	 */
	public static void onPause(android.support.v4.app.Fragment aFragment) {
		if (hasSA && isStart) {
			StatisticsProcessor.onPause(aFragment, "", "", "", "");
		}
	}

	public static void onPause(android.support.v4.app.Fragment aFragment, String numberString, String systemCode, String detailPage, String intro) {
		if (hasSA && isStart) {
			StatisticsProcessor.onPause(aFragment, numberString, systemCode, detailPage, intro);
		}
	}

	/**
	 * A null or empty alias selects the alias-free SA onResume; otherwise the alias is passed
	 * along.
	 */
	public static void onResume(android.support.v4.app.Fragment aFragment, String anAlias) {
		if (hasSA && isStart) {
			if (TextUtils.isEmpty(anAlias)) {
				StatisticsProcessor.onResume(aFragment);
			} else {
				StatisticsProcessor.onResume(aFragment, anAlias);
			}
		}
	}

	public static void reNamePageName(android.support.v4.app.Fragment aFragment, String aNewName) {
		if (hasSA && isStart) {
			StatisticsProcessor.reNamePageName(aFragment, aNewName);
		}
	}

	/**
	 * The platform android.app.Fragment overloads mirror the support-library ones and report only
	 * to SA, never to Cloudytrace.
	 */
	public static void onPause(Fragment aFragment) {
		if (hasSA && isStart) {
			StatisticsProcessor.onPause(aFragment, "", "", "", "");
		}
	}

	public static void onPause(Fragment aFragment, String numberString, String systemCode, String detailPage, String intro) {
		if (hasSA && isStart) {
			StatisticsProcessor.onPause(aFragment, numberString, systemCode, detailPage, intro);
		}
	}

	public static void onResume(Fragment aFragment, String anAlias) {
		if (hasSA && isStart) {
			if (TextUtils.isEmpty(anAlias)) {
				StatisticsProcessor.onResume(aFragment);
			} else {
				StatisticsProcessor.onResume(aFragment, anAlias);
			}
		}
	}

	public static void reNamePageName(Fragment aFragment, String aNewName) {
		if (hasSA && isStart) {
			StatisticsProcessor.reNamePageName(aFragment, aNewName);
		}
	}

	/**
	 * The Context overloads check isStart first and then report to each SDK that is present.
	 * Cloudytrace receives only the context; the four extra fields go to SA alone.
	 */
	public static void onPause(Context aActivity) {
		if (isStart) {
			if (hasSA) {
				StatisticsProcessor.onPause(aActivity, "", "", "", "");
			}
			if (hasCloudytrace) {
				CloudytraceStatisticsProcessor.onPause(aActivity);
			}
		}
	}

	public static void onPause(Context aActivity, String numberString, String systemCode, String detailPage, String intro) {
		if (isStart) {
			if (hasSA) {
				StatisticsProcessor.onPause(aActivity, numberString, systemCode, detailPage, intro);
			}
			if (hasCloudytrace) {
				CloudytraceStatisticsProcessor.onPause(aActivity);
			}
		}
	}

	public static void onResume(Context aActivity, String anAlias) {
		if (isStart) {
			if (hasSA) {
				if (TextUtils.isEmpty(anAlias)) {
					StatisticsProcessor.onResume(aActivity);
				} else {
					StatisticsProcessor.onResume(aActivity, anAlias);
				}
			}
			if (hasCloudytrace) {
				CloudytraceStatisticsProcessor.onResume(aActivity);
			}
		}
	}

	public static void reNamePageName(Context aActivity, String aNewName) {
		if (hasSA && isStart) {
			StatisticsProcessor.reNamePageName(aActivity, aNewName);
		}
	}

	/**
	 * Passes "click" as the event key, so the caller's aKey fills the page parameter of
	 * setCustomEvent.
	 */
	public static void setCustomEventOnClick(String aKey, String aLabel) {
		setCustomEvent("click", aKey, aLabel);
	}

	public static void setPreviousVersionName(String versionName) {
		if (hasSA && isStart) {
			StatisticsProcessor.setPreviousVersionName(versionName);
		}
	}

	/**
	 * 设置广告来源数据
	 * 
	 * @param aSource
	 *            数据来源渠道
	 * @param aActivityId
	 *            优惠活动：activityId
	 * @param aActivityName
	 *            优惠活动名称：activityname
	 * @param aActivityContent
	 *            优惠活动内容：activitycontent
	 * @param aActivityType
	 *            优惠活动类型：activitytype
	 */
	public static void setAdvertSource(String aSource, String aActivityId, String aActivityName, String aActivityContent, String aActivityType) {
		if (hasSA && isStart) {
			StatisticsProcessor.setAdvertSource(aSource, aActivityId, aActivityName, aActivityContent, aActivityType);
		}
	}

	/**
	 * 设置注册来源
	 * 
	 * @param registrChannel
	 *            注册渠道
	 */
	public static void setRegistr(String registrChannel) {
		if (hasSA && isStart) {
			StatisticsProcessor.setRegistr(registrChannel);
		}
	}

	/**
	 * 自定义事件属性统计接口
	 * 
	 * @param aKey
	 *            自定义事件的名称
	 * @param aPage
	 *            页面名称
	 * @param aLabel
	 *            领域标签
	 */
	public static void setCustomEvent(String aKey, String aPage, String aLabel) {
		if (hasSA && isStart) {
			StatisticsProcessor.setCustomEvent(aKey, aPage, aLabel);
		}
	}

	/**
	 * 用户登陆接口
	 * 
	 * @param userName
	 *            用户名
	 */
	public static void setLoginName(String userName) {
		if (hasSA && isStart) {
			StatisticsProcessor.setLoginName(userName);
		}
	}

	/**
	 * 用户退出接口
	 */
	public static void setLogout() {
		if (hasSA && isStart) {
			StatisticsProcessor.setLogout();
		}
	}

	/**
	 * 是否为会员
	 * 
	 * @param isRetailMember
	 */
	public static void setMembershipNumber(String isRetailMember) {
		if (hasSA && isStart) {
			StatisticsProcessor.setMembershipNumber(isRetailMember);
		}
	}

	/**
	 * 设置自定义独立维度
	 * 
	 * @param dimens
	 */
	public static void setCustomData(String dimens, String value, Object customArgs) {
		// The custom data overloads reach only Cloudytrace and need it present and started.
		if (hasCloudytrace && isStart) {
			CloudytraceStatisticsProcessor.setCustomData(dimens, value, customArgs);
		}
	}

	public static void setCustomData(String dimens, String value, Object customArgs, boolean isMainDimension) {
		if (hasCloudytrace && isStart) {
			CloudytraceStatisticsProcessor.setCustomData(dimens, value, customArgs, isMainDimension);
		}
	}

	public static void setCustomData(String dimens, String value, Object customArgs, boolean onlyOnLocal,
			boolean isMainDimension) {
		if (hasCloudytrace && isStart) {
			CloudytraceStatisticsProcessor.setCustomData(dimens, value, customArgs, onlyOnLocal, isMainDimension);
		}
	}

	/**
	 * The fixed first argument takes the dimens slot, so the caller's dimens arrives as the value
	 * and the caller's value as customArgs.
	 */
	public static void setCustomDataEPA(String dimens, String value) {
		setCustomData("示例机构", dimens, value);
	}

	/**
	 * 设置交易order
	 * 
	 * @param order
	 */
	public static void setOrder(String order, String orderType) {
		if (hasSA && isStart) {
			StatisticsProcessor.setOrder(order, orderType);
		}
	}

	/**
	 * 统计程序消耗的资源；
	 * 
	 * @param dimens
	 *            统计程序消耗的资源维度标识；
	 * @param value
	 *            维度标识对应的数值；
	 * @param mainDiemens
	 *            独立维度标识参数;
	 * @param mainValue
	 *            独立维度标数值;
	 * @param customArgs
	 *            自定义参数；
	 */
	public static void setPerfData(String dimens, String value, String mainDiemens, String mainValue, String customArgs) {
		if (hasCloudytrace && isStart) {
			CloudytraceStatisticsProcessor.setPerfData(dimens, value, mainDiemens, mainValue, customArgs);
		}
	}

	/**
	 * Kept as an empty method; calling it has no effect. The same holds for setUserId and
	 * setMSAUserId below.
	 */
	@Deprecated
	public static void setBSCustomData(String bcod) {

	}

	/**
	 * 设置云眼用户Id
	 * @param userId
     */
	public static void setCloudytraceUserId(String userId) {
		if (hasCloudytrace && isStart) {
			CloudytraceStatisticsProcessor.setUserId(userId);
		}
	}

	@Deprecated
	public static void setUserId(String userId) {

	}


	@Deprecated
	public static void setMSAUserId(String userId) {

	}

	/**
	 * 设置资源URL的采样率
	 * 
	 * @param rate
	 */
	public static void setResUrlSamplingRate(int rate) {
		if (hasCloudytrace && isStart) {
			CloudytraceStatisticsProcessor.setResUrlSamplingRate(rate);
		}
	}

	/**
	 * 设置非资源URL的采样率
	 * 
	 * @param rate
	 */
	public static void setNoResUrlSamplingRate(int rate) {
		if (hasCloudytrace && isStart) {
			CloudytraceStatisticsProcessor.setNoResUrlSamplingRate(rate);
		}
	}

	/**
	 * 设置统计是否已启动
	 * 
	 * @param isStart
	 */
	public static void setIsStart(boolean isStart) {
		// Writes the flag directly without starting any SDK. Setting it to true makes gated
		// methods forward to SDKs that start() never configured, and setting it to false silences
		// them all.
		StatisticsProcessorUtil.isStart = isStart;
	}

	/**
	 * 设置实时发送模式
	 * 
	 * @param oFF_ON
	 */
	public static void setTimelySendMode(int oFF_ON) {
		if (hasSA && isStart) {
			StatisticsProcessor.setTimelySendMode(oFF_ON);
		}
	}

	/**
	 * Only SA is stopped, and isStart is left true, so gated calls keep forwarding afterwards.
	 */
	public static void stop(Context context) {
		if (hasSA && isStart) {
			StatisticsProcessor.stop(context);
		}
	}

	/**
	 * A null URL or proxy returns null instead of throwing. Without Cloudytrace the connection
	 * comes straight from URL.openConnection.
	 */
	public static URLConnection openConn_SNIn(URL aUrl, Proxy aProxy) throws IOException {
		if (null == aUrl || null == aProxy) {
			return null;
		}
		if (!hasCloudytrace) {
			return aUrl.openConnection(aProxy);
		}
		return SNInstrumentation.openConnection(aUrl, aProxy);
	}

	public static URLConnection openConn_SNIn(URL aUrl) throws IOException {
		if (null == aUrl) {
			return null;
		}
		if (!hasCloudytrace) {
			return aUrl.openConnection();
		}
		return SNInstrumentation.openConnection(aUrl);
	}

	/**
	 * Without Cloudytrace the WebView is returned unchanged, and the given clients are not
	 * attached by this method.
	 */
	public static WebView setWebViewListener_SNIn(WebView aWebView, String bcod, JSWebViewClient aClient, JSWebChromeClient aWebChromeClient) {
		if (!hasCloudytrace) {
			return aWebView;
		}
		return SNInstrumentation.setWebViewListener(aWebView, bcod, aClient, aWebChromeClient);
	}

	public static void quitWebView_SNIn(WebView aWebView) {
		if (!hasCloudytrace) {
			return;
		}
		SNInstrumentation.quitWebView(aWebView);
	}

	/**
	 * Unlike the helpers above, the execute_SNIn overloads do not check hasCloudytrace. They
	 * always call SNInstrumentation, so that class must be loadable whenever they run.
	 */
	public static Object execute_SNIn(HttpClient httpclient, HttpUriRequest request, ResponseHandler<?> responseHandler) throws IOException {
		return SNInstrumentation.execute(httpclient, request, responseHandler);
	}

	public static HttpResponse execute_SNIn(HttpClient httpclient, HttpUriRequest request) throws IOException {
		return SNInstrumentation.execute(httpclient, request);
	}

	public static HttpResponse execute_SNIn(HttpClient httpclient, HttpUriRequest request, HttpContext context) throws IOException {
		return SNInstrumentation.execute(httpclient, request, context);
	}

	public static Object execute_SNIn(HttpClient httpclient, HttpUriRequest request, ResponseHandler<?> responseHandler, HttpContext context) throws IOException {
		return SNInstrumentation.execute(httpclient, request, responseHandler, context);
	}

	public static Object execute_SNIn(HttpClient httpclient, HttpHost target, HttpRequest request, ResponseHandler<?> responseHandler) throws IOException {
		return SNInstrumentation.execute(httpclient, target, request, responseHandler);
	}

	public static HttpResponse execute_SNIn(HttpClient httpclient, HttpHost target, HttpRequest request) throws IOException {
		return SNInstrumentation.execute(httpclient, target, request);
	}

	public static HttpResponse execute_SNIn(HttpClient httpclient, HttpHost target, HttpRequest request, HttpContext context) throws IOException {
		return SNInstrumentation.execute(httpclient, target, request, context);
	}

	public static Object execute_SNIn(HttpClient httpclient, HttpHost target, HttpRequest request, ResponseHandler<?> responseHandler, HttpContext context)
			throws IOException {
		return SNInstrumentation.execute(httpclient, target, request, responseHandler, context);
	}
}
