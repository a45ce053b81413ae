/*
 * Loads native libraries copied from the app's assets, decides per URL whether a request uses the
 * fastest-DNS path, and runs background checkers for a local HTTP proxy and an HTTPS client.
 * initProxy and initLibrary rely on loadLibrary, which copies the ABI-specific asset into the
 * files directory and loads it with System.load; initProxy then starts the native proxy and stores
 * its port in MAAGlobal. Each start method replaces the running checker under its own lock, and
 * each checker probes a heartbeat URL and publishes the result in MAAGlobal.isMAA_START_PROXY or
 * isMAA_START_HTTPS. The warmup flags are shared with the close methods, so the first successful
 * probe after any stop warms connections again.
 */
package com.mivaro.maa.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.Log;
import com.mivaro.maa.monitor.AppMonitor;
import com.mivaro.maa.utils.DeviceUtils;
import com.mivaro.maa.utils.HookUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.text.MessageFormat;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpOptimizer {
	public static final String TAG = "HttpOptimizer";
	/**
	 * Passed to the native side in initProxy only when non-empty, before the proxy is started.
	 */
	static String snpxConfig = null;
	/**
	 * Built with running=false and never started, so the start method can always clear the flag of
	 * the current thread before replacing it.
	 */
	private static ProxyCheckThread proxyCheckThread = new ProxyCheckThread(false);
	private static Object proxyLock = new Object();
	private static Object httpsLock = new Object();
	private static HttpsCheckThread httpsCheckThread = new HttpsCheckThread(false);
	/**
	 * Both checkers exit once their consecutive failure count reaches this value.
	 */
	private static int maxFailures = 5;
	/**
	 * Forwarded to HookUtils.setDnsTaskCheck during initProxy.
	 */
	static int dnsTaskCheck = 0;
	private static boolean proxyEnabled = true;
	/**
	 * Reset to true whenever a checker stops or is closed, and cleared on the first successful
	 * probe, so warmup runs once per checker run.
	 */
	private static boolean httpsWarmupPending = true;
	private static boolean proxyWarmupPending = true;

	/**
	 * 关闭http代理检测线程
	 */
	public static void closeCheckThread() {
		// The published flag drops at once, but the thread sees running=false only at its next
		// loop check, after any sleep in progress.
		MAAGlobal.isMAA_START_PROXY = false;
		proxyCheckThread.running = false;
		proxyWarmupPending = true;
	}

	/**
	 * 关闭https检测线程
	 */
	public static void closeHttpsCheckThread() {
		MAAGlobal.isMAA_START_HTTPS = false;
		httpsCheckThread.running = false;
		httpsWarmupPending = true;
	}

	/**
	 * For example "armeabi-v7a" gives "arm" and "x86" is returned unchanged; loadLibrary also uses
	 * this value as the asset folder name.
	 */
	public static String getCPUAbi() {
		String abi = Build.CPU_ABI;
		if (abi.contains("arm") || abi.contains("ARM")) {
			return "arm";
		}
		return abi;
	}

	/**
	 * 任一开关打开时，启动线程获取MAA的配置信息
	 */
	public static void getMAAConfig(boolean dnsOpen, boolean proxyOpen, String proxyParameter, Context context) {
		// When both switches are off, no thread is started.
		if (dnsOpen || proxyOpen) {
			new MaaConfigThread(context, proxyParameter, proxyOpen, dnsOpen).start();
		}

	}

	/**
	 * 初始化http代理的库
	 */
	protected static void initProxy(Context context) {
		if (getCPUAbi().equals("arm") && Build.VERSION.SDK_INT >= 14) {// 只支持SDK版本不低于14的arm平台
			boolean isSuccess = loadLibrary(context, "libnghttp2maa");
			if (isSuccess) {
				Log.d(TAG, "ProxyLibrary加载成功");
				// The config must be handed over before startProxy so the native proxy starts with
				// it.
				if (!TextUtils.isEmpty(snpxConfig)) {
					HookUtils.SetSnpxConfig(snpxConfig);
				}
				HookUtils.setDnsTaskCheck(dnsTaskCheck);
				// A returned port of 0 leaves the previous MAAGlobal.PROXY_PORT in place.
				int port = HookUtils.startProxy(MAAGlobal.getProxyParameter());
				HookUtils.snpxActive();
				HookUtils.setNetworkType(DeviceUtils.getNetworkType(context));
				if (port != 0) {
					MAAGlobal.PROXY_PORT = port;
				}
				// Set whenever the library loaded, even if startProxy returned 0.
				MAAGlobal.isMAA_PROXYINIT = true;
			}
		} else {
			Log.d(TAG, "当前Library平台不支持，当前CPU类型:" + getCPUAbi() + " sdk版本号:" + Build.VERSION.SDK_INT);
		}
	}

	/**
	 * 初始化dns hook的库
	 */
	public static void initLibrary(boolean snpx, Context context) {
		if (snpx) {
			if (getCPUAbi().equals("arm") && Build.VERSION.SDK_INT >= 14) {
				boolean isSuccess = loadLibrary(context, "libTKHooklib");
				boolean isSuccess2 = loadLibrary(context, "libonehook");
				// The non-short-circuit & is applied after both load attempts, and the hook counts
				// as loaded only if both succeed.
				boolean result = isSuccess & isSuccess2;
				if (result) {
					Log.d(TAG, "Library加载成功");
					HookUtils.setHookLoaded(true);
				} else {
					Log.d(TAG, "Library加载失败");
					HookUtils.setHookLoaded(false);
				}
			} else {
				Log.d(TAG, "当前Library平台不支持，当前CPU类型:" + getCPUAbi() + " sdk版本号:" + Build.VERSION.SDK_INT);
			}
		}
	}

	/**
	 * 是否使用DNS做域名解析,判断是否连接到最快的DNS服务器
	 */
	public static boolean isFastestDNSOpen(URL url) {
		boolean isFastestDNSOpen = false;
		String host = url.getHost().toString();
		// Statuses other than OPEN and SAMPLE always give false.
		switch (MAAGlobal.MAA_STATUS) {
		case OPEN:
			// An exact URL match in the whitelist wins; otherwise the host must be whitelisted
			// unless filtering is off.
			if (MAAGlobal.whiteList.contains(url.toString())) {
				isFastestDNSOpen = true;
			} else {
				if (!MAAGlobal.isMAAFilter || MAAGlobal.whiteList.contains(host)) {
					isFastestDNSOpen = true;
				}
			}
			break;
		case SAMPLE:
			if (MAAGlobal.whiteList.contains(url.toString())) {
				isFastestDNSOpen = true;
			} else {
				// The draw is 0 to 99 and passes when not above percent: with percent 30, draws 0
				// to 30 pass, so about 31 of 100 requests qualify.
				if ((MAAGlobal.isMAAFilter && !MAAGlobal.whiteList.contains(host)) || ((int) (Math.random() * 100) > MAAGlobal.percent)) {
					break;
				}
				isFastestDNSOpen = true;
			}
			break;
		default:
			break;
		}
		return isFastestDNSOpen;
	}

	/**
	 * 是否使用DNS做域名解析,判断是否连接到最快的DNS服务器
	 */
	public static boolean isFastestDNSOpenHttps(URL url) {
		boolean isFastestDNSOpenHttps = false;
		String host = url.getHost().toString();
		// Same rules as isFastestDNSOpen, but with the HTTPS status, whitelist, filter flag and
		// percentage.
		switch (MAAGlobal.MAA_STATUS_HTTPS) {
		case OPEN:
			if (MAAGlobal.whiteListHttps.contains(url.toString())) {
				isFastestDNSOpenHttps = true;
			} else {
				if (MAAGlobal.isMAAFilterHttps && !MAAGlobal.whiteListHttps.contains(host)) {
					break;
				}
				isFastestDNSOpenHttps = true;
			}
			break;
		case SAMPLE:
			if (MAAGlobal.whiteListHttps.contains(url.toString())) {
				isFastestDNSOpenHttps = true;
			} else {
				if ((MAAGlobal.isMAAFilterHttps && !MAAGlobal.whiteListHttps.contains(host)) || ((int) (Math.random() * 100) > MAAGlobal.percentHttps)) {
					break;
				}
				isFastestDNSOpenHttps = true;
			}
			break;
		default:
			break;
		}

		return isFastestDNSOpenHttps;
	}

	/**
	 * 加载库
	 */
	public static boolean loadLibrary(Context context, String libname) {
		FileOutputStream fos = null;
		String libPath = context.getFilesDir().getAbsolutePath();
		libPath = libPath + File.separator + libname + ".so";
		File outfile = new File(libPath);
		// A fresh copy is written on every call; a failed delete is only logged, and
		// openFileOutput then overwrites the file.
		if (outfile.exists()) {
			Log.d(TAG, libname + " already exists delete it");
			if (!outfile.delete()) {
				Log.d(TAG, "failed to delete " + libname);
			}
		}
		InputStream fis = null;
		try {
			String cpuAbi = getCPUAbi();
			// The asset name has no extension, for example "arm/libonehook", while the written
			// file is "libonehook.so".
			String libPathType = MessageFormat.format("{0}/{1}", cpuAbi, libname);
			fis = context.getAssets().open(libPathType);
			fos = context.openFileOutput(libname + ".so", 0);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			fos.flush();
		} catch (IOException e) {
			// A copy failure is only logged; loadSoFile is still tried, so the return value
			// reflects whether loading succeeded.
			Log.e(TAG, e.getMessage(), e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e1) {
			}
		}

		if (!loadSoFile(libPath)) {
			Log.d(TAG, "try load library failture");
			return false;
		}
		return true;
	}

	/**
	 * 加载so文件
	 */
	private static boolean loadSoFile(String path) {
		try {
			System.load(path);
			return true;
		} catch (Throwable e) {
			File file = new File(path);
			file.deleteOnExit();
			Log.d(TAG, "unable to install liblocalproxy    " + e.getMessage());
			return false;
		}
	}

	/**
	 * 开启http代理检测线程
	 */
	public static void startCheckThread() {
		try {
			if (GlobalContext.IsHttpFastest) {// 判断可配置
				String netType = DeviceUtils.getNetworkType(GlobalContext.getContext());
				// No checker starts without a network, a port other than -1, finished proxy init
				// and a status other than CLOSE; the published flag is then left as it was.
				if (!DeviceUtils.NetworkType.NONE.equals(netType) && MAAGlobal.PROXY_PORT != -1 && MAAGlobal.isProxyInitFinish && !MAAGlobal.MAA_STATUS.equals(MAAGlobal.maa_status.CLOSE)) {
					synchronized (proxyLock) {
						// The lock makes concurrent starts replace the checker one at a time; the
						// old thread can still finish its current iteration.
						proxyCheckThread.running = false;
						proxyCheckThread = new ProxyCheckThread(true);
						proxyCheckThread.setName("ProxyCheckThread");
						proxyCheckThread.start();
						Log.d(TAG, "ProxyCheckThread...startCheckThread ");
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "ProxyCheckThread...Exception e:" + e);
		}
	}

	private final static class ProxyCheckThread extends Thread {
		private boolean running = true;
		/**
		 * backCheckStartTime marks when the app was first seen in the background, and
		 * backCheckTime holds the latest reading.
		 */
		private long backCheckTime = 0;
		private long backCheckStartTime = 0;
		private boolean backCheckStarted = false;

		public ProxyCheckThread(boolean running) {
			this.running = running;
		}

		@Override
		public final void run() {
			int failureCount = 0;
			int times = 0;
			while (running) {
				DefaultHttpClient client = null;
				try {
					if (MAAGlobal.MAA_STATUS.equals(MAAGlobal.maa_status.CLOSE) || failureCount >= maxFailures) {
						MAAGlobal.isMAA_START_PROXY = false;
						proxyWarmupPending = true;
						return;
					}
					// Foreground with an active monitor resets the timer; after 120000 ms, two
					// minutes, of continuous background the checker exits.
					if (!DeviceUtils.isBackground(GlobalContext.getContext()) && AppMonitor.isActive) {
						backCheckStarted = false;
					} else {
						if (!backCheckStarted) {
							backCheckStartTime = System.currentTimeMillis();
							backCheckStarted = true;
						} else {
							backCheckTime = System.currentTimeMillis();
							if (backCheckTime - backCheckStartTime >= 120000L) {
								Log.d(TAG, "ProxyCheckThread...(backchecktime - backcheckstarttime)" + (backCheckTime - backCheckStartTime));
								MAAGlobal.isMAA_START_PROXY = false;
								proxyWarmupPending = true;
								return;
							}
						}
					}
					int statusCode = -1;

					// The probe runs only when localhost resolves to a loopback address; otherwise
					// statusCode stays -1 and counts as a failed probe.
					String localHost = InetAddress.getByName("localhost").getHostAddress();
					if (localHost.equals("127.0.0.1") || localHost.equals("::1")) {
						// proxyEnabled picks the HttpURLConnection path when true and the Apache
						// client path when false.
						if (!proxyEnabled) {
							client = new DefaultHttpClient();
							HttpHost hosts = new HttpHost("127.0.0.1", MAAGlobal.PROXY_PORT);
							client.getParams().setParameter("http.route.default-proxy", hosts);
							HttpGet hg = new HttpGet(MAAGlobal.getHeartUrl());
							HttpResponse response = client.execute(hg);
							StatusLine status = response.getStatusLine();
							statusCode = status.getStatusCode();
						} else {
							Proxy proxy1 = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MAAGlobal.PROXY_PORT));
							HttpURLConnection httpcon1 = (HttpURLConnection) new URL(MAAGlobal.getHeartUrl()).openConnection(proxy1);
							statusCode = httpcon1.getResponseCode();
							httpcon1.disconnect();
							if (statusCode == 200 && proxyWarmupPending) {
								// 首次成功后，通过由代理端口换算出的端口预热连接
								try {
									// Cleared before the attempts, so a failed warmup is not
									// repeated in this run.
									proxyWarmupPending = false;
									// Integer arithmetic: PROXY_PORT 8123 gives 3000, and 8323
									// gives 3100. The warmup responses overwrite statusCode, so
									// the last completed call decides the result.
									Proxy proxy2 = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", (MAAGlobal.PROXY_PORT - 8123) / 2 + 3000));
									HttpURLConnection httpcon2 = (HttpURLConnection) new URL(MAAGlobal.getHeartUrl()).openConnection(proxy2);
									statusCode = httpcon2.getResponseCode();
									httpcon2.disconnect();
									Proxy proxy3 = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", (MAAGlobal.PROXY_PORT - 8123) / 2 + 3000));
									// A fixed image URL is fetched through the same derived port
									// as part of the warmup.
									HttpURLConnection httpcon3 = (HttpURLConnection) new URL("http://images.example/uimg/cms/img/145821510115197461.png").openConnection(proxy3);
									statusCode = httpcon3.getResponseCode();
									httpcon3.disconnect();
								} catch (Exception e) {
								}
							}
						}

					}
					Log.d(TAG, "ProxyCheckThread....statuscode:" + statusCode);
					if (statusCode == 200) {
						MAAGlobal.isMAA_START_PROXY = true;
					} else {
						// The first two non-200 results retry at once without sleeping or
						// counting; times resets only on success. Starting from a clean state,
						// failing probes run: retry, retry, failure 1 then sleep 100 ms, failure 2
						// then sleep 200 ms, failures 3 to 5 then sleep 40 s each, and the checker
						// exits at the next loop check.
						if (times < 2) {
							times++;
							continue;
						}
						MAAGlobal.isMAA_START_PROXY = false;
						failureCount++;
					}
					int sleep = 40 * 1000;
					if (MAAGlobal.isMAA_START_PROXY) {
						times = 0;
						failureCount = 0;
					} else if (failureCount == 1) {
						sleep = 100;
					} else if (failureCount == 2) {
						sleep = 200;
					}
					Thread.sleep(sleep);
				} catch (IOException e) {
					Log.d(TAG, "ProxyCheckThread....IOException e " + e);
					MAAGlobal.isMAA_START_PROXY = false;
					failureCount++;
				} catch (InterruptedException e) {
					MAAGlobal.isMAA_START_PROXY = false;
					proxyWarmupPending = true;
					return;
				} catch (Exception e) {
					MAAGlobal.isMAA_START_PROXY = false;
					proxyWarmupPending = true;
					return;
				} finally {
					// Runs on every exit from the iteration, including the retry continue, so each
					// Apache client is shut down.
					if (client != null) {
						client.getConnectionManager().shutdown();
					}
				}
			}
		}
	}

	/**
	 * 开启https代理检测线程
	 */
	public static void startHttpsCheckThread() {
		try {
			if (GlobalContext.IsHttpsFastest) {
				String netType = DeviceUtils.getNetworkType(GlobalContext.getContext());
				// Unlike the proxy checker, no port or init precondition is checked here.
				if (!DeviceUtils.NetworkType.NONE.equals(netType) && !MAAGlobal.MAA_STATUS_HTTPS.equals(MAAGlobal.maa_status.CLOSE)) {
					synchronized (httpsLock) {
						httpsCheckThread.running = false;
						httpsCheckThread = new HttpsCheckThread(true);
						httpsCheckThread.setName("HttpsCheckThread");
						httpsCheckThread.start();
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "HttpsCheckThread...Exception e:" + e);
		}
	}

	private final static class HttpsCheckThread extends Thread {
		private boolean running = true;
		private long backCheckTime = 0;
		private long backCheckStartTime = 0;
		private boolean backCheckStarted = false;

		public HttpsCheckThread(boolean running) {
			this.running = running;
		}

		@Override
		public final void run() {
			int failureCount = 0;
			while (running) {
				try {
					if (MAAGlobal.MAA_STATUS_HTTPS.equals(MAAGlobal.maa_status.CLOSE) || failureCount >= maxFailures) {
						MAAGlobal.isMAA_START_HTTPS = false;
						httpsWarmupPending = true;
						return;
					}
					if (!DeviceUtils.isBackground(GlobalContext.getContext()) && AppMonitor.isActive) {
						backCheckStarted = false;
					} else {
						if (!backCheckStarted) {
							backCheckStartTime = System.currentTimeMillis();
							backCheckStarted = true;
						} else {
							backCheckTime = System.currentTimeMillis();
							if (backCheckTime - backCheckStartTime >= 120000L) {
								Log.d(TAG, "HttpsCheckThread...(backchecktime - backcheckstarttime)" + (backCheckTime - backCheckStartTime));
								MAAGlobal.isMAA_START_HTTPS = false;
								httpsWarmupPending = true;
								return;
							}
						}
					}
					// A probe succeeds only when it returns 200 and MAAGlobal.useH2OrSpdy is set;
					// a 200 without that flag counts as a failure.
					int statusCode2 = GlobalContext.snMaaOkUrlFactory.open(new URL(MAAGlobal.configHeartUrlHttps)).getResponseCode();
					if (statusCode2 == 200 && MAAGlobal.useH2OrSpdy) {
						if (httpsWarmupPending) {
							httpsWarmupPending = false;
							// Two extra heartbeat requests on the first success after a start warm
							// the client's connections.
							GlobalContext.snMaaOkUrlFactory.open(new URL(MAAGlobal.configHeartUrlHttps)).getResponseCode();
							GlobalContext.snMaaOkUrlFactory.open(new URL(MAAGlobal.configHeartUrlHttps)).getResponseCode();
						}
						MAAGlobal.isMAA_START_HTTPS = true;
						failureCount = 0;
					} else {
						MAAGlobal.isMAA_START_HTTPS = false;
						failureCount++;
					}
				} catch (IOException e) {
					// Unlike the proxy checker, an I/O failure still waits the full interval
					// before the next probe.
					Log.d(TAG, "HttpsCheckThread....IOException e " + e);
					MAAGlobal.isMAA_START_HTTPS = false;
					failureCount++;
				} catch (Exception e) {
					Log.d(TAG, "HttpsCheckThread....Exception e " + e);
					MAAGlobal.isMAA_START_HTTPS = false;
					httpsWarmupPending = true;
					return;
				}
				try {
					// Fixed 50 s interval, so five straight failures stop the checker after about
					// four intervals plus the probe times.
					Thread.sleep(50000);
				} catch (InterruptedException e) {
					MAAGlobal.isMAA_START_HTTPS = false;
					httpsWarmupPending = true;
					return;
				}
			}
		}
	}
}
