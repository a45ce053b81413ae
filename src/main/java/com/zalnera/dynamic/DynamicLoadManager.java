/*
 * Downloads plugin files listed in a cached remote configuration into a per-CPU directory under
 * the app's data folder, and checks them by MD5. download reads the cached config, fetching and
 * saving it first through downloadConfigCenterInfo when it is absent. It then picks the node list
 * for the current CPU and plugin type, skips nodes whose local file already matches its checksum,
 * and queues the rest with DownloadManager under a ".temp" name. When a download completes,
 * verifyAndFinishDownload checks the MD5 on a pool thread, renames the file (".apk" becomes
 * ".zip") and reports the final path; the query methods reread the same config file on every call.
 */
package com.zalnera.dynamic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.download.extend.BaseNotificationHandler;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicLoadManager {

	/**
	 * Holds "/data/data/<package>/<arch>", the directory where plugin files, temp files and
	 * renamed zips live. It is public and mutable, and every path the class builds starts from it.
	 */
	public String pluginDir = null;

	private Context context;
	private String cpuAbi;

	/**
	 * Each constant's type string is the key of its node array inside the per-architecture config
	 * object.
	 */
	public enum PluginType {
		CLOUD("cloud"), // p2p cloud
		P2PSDK("p2psdk"), // p2p通道
		GAMECENTER("gamecenter"), PPKUAICHUAN("ppkuaichuan");

		String type;

		PluginType(String type) {
			this.type = type;
		}

		String getType() {
			return type;
		}
	}

	private DynamicLoadManager(Context context) {
		this.context = context;
		this.cpuAbi = getCpuArch();
		this.pluginDir = "/data/data/" + this.context.getPackageName() + "/" + cpuAbi;
	}

	/**
	 * The singleton keeps the Context from the first getInstance call; later calls ignore their
	 * argument.
	 */
	public static DynamicLoadManager instance = null;

	public static synchronized DynamicLoadManager getInstance(Context context) {
		if (null == instance) {
			instance = new DynamicLoadManager(context);
		}
		return instance;
	}

	/**
	 * Collapses the ABI to two values: an empty ABI or one containing "arm" gives "arm", anything
	 * else gives "x86". For example, "armeabi-v7a" gives "arm" and "x86_64" gives "x86". The
	 * result is the key looked up in the config object and the last part of pluginDir.
	 */
	public static String getCpuArch() {
		return TextUtils.isEmpty(android.os.Build.CPU_ABI) ? "arm" :
				android.os.Build.CPU_ABI.toLowerCase().contains("arm") ? "arm" : "x86";
	}

	/**
	 * Strips the last extension from the downloaded name, and if what remains ends in ".apk",
	 * swaps that for ".zip". For example, "plugin.apk.temp" becomes "plugin.zip", and
	 * "lib.so.temp" becomes "lib.so". A name without a dot makes substring throw; the exception is
	 * caught and logged.
	 */
	private void renameDownloadedFile(String fileName) {
		try {
			if (!TextUtils.isEmpty(fileName)) {
				// 去掉最后一个扩展名(如 .temp)
				String downloadedFilePathPrefix = fileName.substring(0, fileName.lastIndexOf("."));
				String fileFullName = pluginDir + "/" + downloadedFilePathPrefix;

				if (!TextUtils.isEmpty(fileFullName)) {
					File tempFile = new File(pluginDir + "/" + fileName);
					File targetFile = null;
					if (tempFile.exists()) {
						if (fileFullName.toLowerCase().endsWith(".apk")) { // apk 改名为 zip
							fileFullName = fileFullName.substring(0,
									fileFullName.lastIndexOf("."));
							targetFile = new File(fileFullName + ".zip");
							tempFile.renameTo(targetFile);
						} else {
							targetFile = new File(fileFullName);
							tempFile.renameTo(targetFile);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	/**
	 * Runs on ThreadPool so that MD5 hashing stays off the thread delivering the download
	 * callback. On a checksum mismatch it deletes the ".temp" file and reports failure with the
	 * node's mode. On a match, ".apk" links report the derived ".zip" path at once. Other links
	 * report success only when isAllDownloaded sees every node of the type valid, so with several
	 * non-apk nodes the earlier completions report nothing.
	 */
	private void verifyAndFinishDownload(final String fileName, final String checksum, final int mode, final String uri,
										 final PluginType type, final DownloadCallback callback) {

		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				boolean checkFileMd5 = checkFileMd5(fileName, checksum);
				if (!checkFileMd5) {
					File file = new File(pluginDir, fileName);
					if (file.exists()) {
						file.delete();
					}
					// 出错
					if (callback != null) {
						callback.onFailure("Check is not passed", mode);
					}
				} else {
					renameDownloadedFile(fileName);
					if (uri.toLowerCase().endsWith(".apk")) {
						String fileFullName;
						try {
							// Rebuilds the name renameDownloadedFile produced, starting from the
							// link: ".../plugin.apk" becomes pluginDir + "/plugin.zip".
							fileFullName = pluginDir + "/" + uri.substring(uri.lastIndexOf("/") + 1);
							fileFullName = fileFullName.substring(0, fileFullName.lastIndexOf("."));
							fileFullName += ".zip";
							LogUtils.info("vivi_fileFullName:" + fileFullName);
							if (callback != null) {
								callback.onSuccess(fileFullName);
							}
						} catch (Exception e) {
							LogUtils.error("" + e);
						}
					} else if (callback != null && isAllDownloaded(type)) {
						callback.onSuccess(pluginDir + "/" + uri.substring(uri.lastIndexOf("/") + 1));
					}
				}
			}
		});
	}

	/**
	 * Reads the private file that downloadConfigCenterInfo writes. It returns only the
	 * "dependencies" object, and only when resultcode is 1 and configvalue parses. A missing file
	 * or parse error is logged and gives null, which download treats as a signal to fetch the
	 * config first.
	 */
	private JSONObject loadConfigCache(Context context) {

		JSONObject configCache = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		try {
			fis = context.openFileInput("configcenter.txt");
			bis = new BufferedInputStream(fis);

			StringBuffer sb = new StringBuffer();

			byte[] buf = new byte[512];
			int n = -1;
			while ((n = bis.read(buf)) != -1) {
				sb.append(new String(buf, 0, n));
			}
			String jsonData = sb.toString();
			// get content

			if (TextUtils.isEmpty(jsonData)) {
				return configCache;
			}

			JSONObject jobj = new JSONObject(jsonData);

			if (jobj != null && jobj.optInt("resultcode") == 1) {
				String configvalue = jobj.optString("configvalue");
				if (!TextUtils.isEmpty(configvalue)) {
					JSONObject config = new JSONObject(configvalue);

					if (config != null && config.has("dependencies")) {
						configCache = config.getJSONObject("dependencies");
					}
				}
			}

		} catch (Exception e) {
			LogUtils.error(e.toString());
		} finally {
			try {
				if (fis != null) {
					fis.close();

				}
			} catch (Exception e) {
				LogUtils.error("" + e);
			}

			try {
				if (bis != null) {
					bis.close();

				}
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
		}

		return configCache;
	}

	/**
	 * Fetches the config and then reruns download from the start, so the second pass finds the
	 * newly written cache. A fetch failure is passed on with mode -1.
	 */
	private void fetchConfigAndDownload(final PluginType type, final DownloadCallback callback) {
		downloadConfigCenterInfo(new DownloadCallback() {
			@Override
			public void onProgress(float percent) {

			}

			@Override
			public void onSuccess(String pluginPath) {
				download(type, callback);
			}

			@Override
			public void onFailure(String description, int mode) {
				if (callback != null) {
					callback.onFailure(description, -1);
				}
			}
		});

	}

	/**
	 * In onFailure, mode carries the config node's mode when a single file fails, and -1 for
	 * config, network-policy or setup errors. onSuccess receives "" when nothing needed
	 * downloading or when only the config fetch finished.
	 */
	public interface DownloadCallback {

		void onProgress(float percent);

		void onSuccess(String pluginPath);

		void onFailure(String description, int mode);
	}

	// delete origin files
	private void deletePluginFiles(String mapVersion) {
		// Removes the installed file, its leftover ".temp.pdd" partial and, for ".apk" names, the
		// renamed ".zip" too, so a mode-1 node always downloads from scratch.
		File ppMap1 = new File(pluginDir, mapVersion);
		if (ppMap1.exists()) {
			ppMap1.delete();
			LogUtils.info("vivi delete " + mapVersion);
		}

		String ppMap2 = pluginDir + "/" + mapVersion + ".temp.pdd";
		File targetFile = new File(ppMap2);
		if (targetFile.exists()) {
			targetFile.delete();
		}

		// apk 对应的 zip 文件也删除
		if (mapVersion.toLowerCase().endsWith(".apk")) {
			File tempFile = new File(pluginDir + "/"
					+ mapVersion.substring(0, mapVersion.lastIndexOf(".")) + ".zip");
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	// 检测本地文件有效性
	private boolean isLocalFileValid(String md5, String uri) {
		// Maps the link to its on-disk name the same way the rename does (".apk" to ".zip"). It
		// then compares the lowercased expected checksum with the string from MD5.MD5_32 by exact
		// equality. A missing file, an empty uri or any thrown error gives false.
		boolean isTarget = false;
		String fileName = "";
		try {
			if (!TextUtils.isEmpty(uri)) {
				// Takes the text after the last slash, so ".../a/lib.so" gives "lib.so"; a link
				// with no slash is used whole.
				fileName = uri.substring(uri.lastIndexOf("/") + 1);
				if (fileName.toLowerCase().endsWith(".apk")) {
					fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".zip";
				}
				LogUtils.info("vivi filename:" + fileName);
				File ppMap = new File(pluginDir, fileName);

				if (!ppMap.exists()) {
					LogUtils.info("vivi SD卡上不存在:" + fileName);
				} else {
					LogUtils.info("vivi SD卡上存在该文件,开始比较大小");
					String localMD5 = MD5.MD5_32(ppMap);
					LogUtils.info("vivi localMD5:" + localMD5);
					if (md5.toLowerCase().equals(localMD5)) {
						LogUtils.info("vivi check:success");
						isTarget = true;
					} else {
						LogUtils.info("vivi check:fail");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return isTarget;
	}

	public void download(final PluginType type, final DownloadCallback callback) {

		try {
			if (type == null) {
				if (callback != null) {
					callback.onFailure("type error", -1);
				}
				return;
			}
			// 1.判断目标文件自身有效性,无效继续
			boolean isAllDownloaded = isAllDownloaded(type);
			if (isAllDownloaded) {
				if (callback != null) {
					callback.onSuccess("");
				}
				return;
			}

			// 2.其他插件仅在 wifi 下下载
			if (!PluginType.GAMECENTER.equals(type) && !PluginType.CLOUD.equals(type) && !PluginType.PPKUAICHUAN.equals(type)) {
				boolean isWifi = NetworkUtils.isWifiNetwork(context);
				if (!isWifi) {
					if (callback != null) {
						callback.onFailure("deny download", -1);
					}
					return;
				}
			}

			// 3加载config到内存
			JSONObject config = loadConfigCache(context);
			// config文件不存在,取配置中心源先
			if (config == null) {
				fetchConfigAndDownload(type, callback);
				return;
			}

			JSONObject jobj = config;
			final String cpuArch = this.cpuAbi;
			JSONArray allNodes = null;

			// A config without the current arch key, or with no nodes for this type, fails with an
			// empty message and mode -1.
			if (!(jobj != null && jobj.has(cpuArch))) {
				if (callback != null) {
					callback.onFailure("", -1);
				}
				return;
			}

			jobj = jobj.getJSONObject(cpuArch);
			allNodes = jobj.optJSONArray(type.getType());

			if (allNodes == null || allNodes.length() <= 0) {
				if (callback != null) {
					callback.onFailure("", -1);
				}
				return;
			}

			final DownloadManager downManager = DownloadManager.getInstance(context);

			// Each node that needs work becomes its own download task, so one call can start
			// several downloads. The caller's callback then receives progress, failure and success
			// from each task independently.
			for (int i = 0; i < allNodes.length(); i++) {
				JSONObject jobjSub = allNodes.optJSONObject(i);
				if (jobjSub == null) {
					continue;
				}

				// 检查本地文件
				String localFileCheckSum = jobjSub.optString("checksum");
				String tempLink = jobjSub.optString("link");
				boolean isLocalFileValid = isLocalFileValid(localFileCheckSum, tempLink);
				if (isLocalFileValid) {
					continue;
				}

				// mode=1 时先删除旧文件
				final int mode = jobjSub.optInt("mode");
				final String link = jobjSub.optString("link");
				final String checksum = jobjSub.optString("checksum");
				String srcJarName = "";
				if (!TextUtils.isEmpty(link)) {
					srcJarName = link.substring(link.lastIndexOf("/") + 1);
				}

				// Downloads go to "<name>.temp", and renameDownloadedFile later strips that
				// suffix. Leftover partials are cleaned up under the extra ".pdd" suffix.
				final String jarName = srcJarName + ".temp";

				// Mode 1 removes the previous file and its zip before downloading; any other mode
				// removes only a stale partial and leaves the current file in place during the
				// download.
				if (1 == mode) {
					// 删除原文件
					deletePluginFiles(srcJarName);
				} else {
					// 删除残留的临时下载文件
					String dstTempFile = pluginDir + "/"
							+ jarName + ".pdd";
					File targetFile = new File(dstTempFile);
					if (targetFile.exists()) {
						targetFile.delete();
					}
				}

				DownloadInfo task = new DownloadInfo();
				task.mFileName = jarName;
				task.mMimeType = "dynamic/download";
				task.mHint = jarName;
				task.mUri = link;

				downManager.addTask(task, new IDownloadListener.SimpleOnDownloadListener() {
					@Override
					public void onTaskAdd(int taskId, String taskUrl) {

						downManager
								.setNotificationHandler(taskId, new BaseNotificationHandler() {

									@Override
									public int makeNotification() {
										return 0;
									}

								});
					}

					@Override
					public void onFailure(int taskId, int error) {
						LogUtils.info("vivi_download_onFailure:" + error);
						if (callback != null) {
							callback.onFailure("", mode);
						}
					}

					@Override
					public void onSuccess(int taskId) {
						// verify and tidy files
						verifyAndFinishDownload(jarName, checksum, mode, link, type, callback);
					}

					@Override
					public void onProgress(int taskId, float max, float percent) {
						LogUtils.info("vivi_progress:" + percent);
						if (callback != null) {
							callback.onProgress(percent);
						}
					}

				});
			}

		} catch (final Exception e) {
			// Any exception, including a JSON error while walking the config, is reported with its
			// message and mode -1.
			if (callback != null) {
				callback.onFailure(e.getMessage(), -1);
			}
			LogUtils.error("" + e);
		}
	}

	public void downloadConfigCenterInfo(final DownloadCallback callback) {
		// Runs on a pool thread. It sends device, OS and app-version details as URL-encoded query
		// parameters in a GET with a 10000 ms timeout. The raw response is saved to
		// "configcenter.txt" only when resultcode is 1 and configvalue contains a "dependencies"
		// object. Every other outcome, including an empty body or an exception, reports onFailure
		// with mode -1 and leaves the existing cache file untouched.
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle parameters = new Bundle();
					parameters.putString("configType", URLEncoder.encode("dynamic"));
					parameters.putString("devicetype", URLEncoder.encode(android.os.Build.MANUFACTURER + "|"
							+ android.os.Build.MODEL + "|"
							+ android.os.Build.DEVICE));

					parameters.putString("osv",
							URLEncoder.encode(android.os.Build.VERSION.RELEASE));
					parameters.putString("sv",
							URLEncoder.encode(DataService.getLocalVersionName(context)));
					parameters.putString("platform", URLEncoder.encode("android_phone"));
					parameters.putString("ver", URLEncoder.encode("1"));
					parameters.putString("channel",
							URLEncoder.encode(DataService.getReleaseChannel()));

					parameters.putString("appplt", URLEncoder.encode("aph"));
					parameters.putString("appver",
							URLEncoder.encode(DataService.getLocalVersionName(context)));
					parameters.putString("appid", URLEncoder.encode(context.getPackageName()));
					String queryString = HttpUtils.generateQuery(parameters, false);

					String strUrl = "http://#cldctrl.mobile.example/generalConfig";
					String data = HttpUtils.httpGet(strUrl, queryString, 10000, false).getData();
					if (TextUtils.isEmpty(data)) {
						if (callback != null) {
							callback.onFailure("", -1);
						}
						return;
					}

					JSONObject jobj = new JSONObject(data);
					// 未获取到有效配置
					if (jobj.optInt("resultcode") == 0) {
						if (callback != null) {
							callback.onFailure("", -1);
						}
					}
					// 获取到有效远程配置,写入本文件
					else if (jobj.optInt("resultcode") == 1) {
						if (!TextUtils.isEmpty(jobj.optString("configvalue"))) {
							String configvalue = jobj.optString("configvalue");
							JSONObject jobj1 = new JSONObject(configvalue);

							if (jobj1.has("dependencies")) {
								JSONObject tempObject = jobj1.getJSONObject("dependencies");
								if (tempObject != null) {
									// write content to file
									FileOutputStream fos = context.openFileOutput("configcenter.txt",
											Context.MODE_PRIVATE);
									// The whole response is stored, not just the dependencies,
									// because loadConfigCache checks resultcode again and reparses
									// configvalue on each read.
									fos.write(data.getBytes());
									fos.close();

									if (callback != null) {
										callback.onSuccess("");
									}
								} else {
									if (callback != null) {
										callback.onFailure("", -1);
									}
								}
							} else {
								if (callback != null) {
									callback.onFailure("", -1);
								}
							}
						} else {
							if (callback != null) {
								callback.onFailure("", -1);
							}
						}
					} else {
						if (callback != null) {
							callback.onFailure("", -1);
						}
					}
				} catch (Exception e) {
					LogUtils.error("downloadConfigCenterInfo error " + e.getMessage());
					if (callback != null) {
						callback.onFailure("", -1);
					}
				}
			}
		});
	}

	public boolean isAllDownloaded(PluginType module) {
		// Returns true only when the type has a node array and every node's file passes
		// isLocalFileValid; a missing config, arch key or array gives false. An empty array gives
		// true, since count and length are both 0. Each call rereads the config and hashes every
		// file.
		try {
			JSONObject config = loadConfigCache(context);
			if (!(config != null && config.has(cpuAbi))) {
				return false;
			}

			JSONArray allNodes = config.getJSONObject(cpuAbi).optJSONArray(module.getType());
			if (allNodes != null) {
				int length = allNodes.length();
				JSONObject nodeJobj = null;
				int count = 0;
				for (int i = 0; i < length; i++) {
					nodeJobj = allNodes.getJSONObject(i);
					if (nodeJobj == null) {
						continue;
					}

					String checksum = nodeJobj.optString("checksum");
					String uri = nodeJobj.optString("link");

					if (isLocalFileValid(checksum, uri)) {
						count++;
					}
				}

				if (count == length) {
					return true;
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}

		return false;
	}

	/**
	 * 有效性校验
	 */
	protected boolean checkFileMd5(String fileName, String checkSum) {
		// Hashes the file inside pluginDir under exactly the given name (the ".temp" name during
		// verification), so it must run before renameDownloadedFile moves that file.
		boolean isTarget = false;
		if (!TextUtils.isEmpty(fileName)) {
			File downloadedFile = new File(pluginDir + "/" + fileName);
			if (downloadedFile.exists()) {
				String md5_32 = MD5.MD5_32(downloadedFile);
				if (checkSum.toLowerCase().equals(md5_32)) {
					LogUtils.error("vivi_download_file_check:success");
					isTarget = true;
				} else {
					LogUtils.error("vivi_download_file_check:fail");
				}
			}
		}
		return isTarget;
	}

	/**
	 * 检测插件文件完整性
	 */
	public boolean isPluginFilesExist(PluginType module) {
		// Checks only that each node's file exists, with ".apk" mapped to ".zip", and never hashes
		// content, which makes it cheaper than isAllDownloaded. A node with an empty link makes
		// the whole result false. An empty array gives true.
		try {
			JSONObject config = loadConfigCache(context);

			if (!(config != null && config.has(cpuAbi))) {
				return false;
			}

			JSONArray allNodes = config.getJSONObject(cpuAbi).optJSONArray(module.getType());
			if (allNodes != null) {

				int length = allNodes.length();
				JSONObject nodeJobj = null;
				int count = 0;
				for (int i = 0; i < length; i++) {
					nodeJobj = allNodes.getJSONObject(i);
					if (nodeJobj == null) {
						continue;
					}

					String uri = nodeJobj.optString("link");
					if (TextUtils.isEmpty(uri)) {
						return false;
					}

					String fileName = uri.substring(uri.lastIndexOf("/") + 1);

					if (fileName.toLowerCase().endsWith(".apk")) {
						fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".zip";
					}

					File ppMap = new File(pluginDir, fileName);
					if (!ppMap.exists()) {
						return false;
					}
					count++;
				}

				if (count == length) {
					return true;
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return false;
	}

	/**
	 * Apk Plugin Origin Name
	 */
	public String getPluginOriginName(PluginType module) {

		// Returns pluginDir plus the file name of the first node whose link ends in ".apk", or
		// null when no such node exists. If the type has no array, allNodes is null, the loop
		// throws, and the exception is logged before null is returned.
		String destName = null;

		try {
			JSONObject config = loadConfigCache(context);
			if (config != null && config.has(cpuAbi)) {
				JSONArray allNodes = config.getJSONObject(cpuAbi).optJSONArray(module.getType());
				for (int i = 0; i < allNodes.length(); i++) {
					JSONObject nodeJobj = allNodes.optJSONObject(i);

					if (nodeJobj != null) {
						String uri = nodeJobj.optString("link");

						if (!TextUtils.isEmpty(uri)) {

							if (uri.toLowerCase().endsWith(".apk")) {

								String fileName = uri.substring(uri.lastIndexOf("/") + 1);

								destName = pluginDir + "/" + fileName;
								break;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			LogUtils.error("getPluginOriginName error " + ex.getMessage());
		}

		return destName;
	}

	/**
	 * Apk Plugin Full Name
	 */
	public String getPluginFullName(PluginType module) {

		// Prefers the renamed ".zip" when it exists on disk and otherwise returns the ".apk" path
		// from getPluginOriginName. For example, pluginDir + "/p.apk" yields pluginDir + "/p.zip"
		// once the verified rename has happened. It returns null when no apk node is configured.
		String destName = null;

		try {
			String originName = getPluginOriginName(module);

			if (!TextUtils.isEmpty(originName)) {
				if (originName.toLowerCase().endsWith(".apk")) {

					String zipName = originName.substring(0, originName.lastIndexOf("."))
							+ ".zip";
					if (new File(zipName).exists()) {
						destName = zipName;
					} else {
						destName = originName;
					}
				} else {
					destName = originName;
				}
			}
		} catch (Exception ex) {
			LogUtils.error("getPluginFullName error " + ex.getMessage());
		}

		return destName;
	}

}
