/*
 * Uploads a log file in two steps. uploadLog sends the bundle's parameters to the log service to
 * ask whether an upload is wanted and parses the reply as an UpgradeCheckResult. Only then does it
 * post the file to the address that reply gives. Both steps report failure as false rather than
 * throwing.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.model.UpgradeCheckResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.io.File;

import okhttp3.Response;

public class LogUploader {

	public static boolean uploadLog(Bundle params, File file) {
		return uploadWithBundle(params, file);
	}

	public static boolean uploadFile(String urlStr, File file) {
		boolean success = false;
		Response resp = null;
		try {
			resp = new OkHttpWrapperClient.Builder().url(urlStr)
					.cookie(false)
					.enableCache(false)
					.connectTimeout(10000)
					.readTimeout(10000)
					.writeTimeout(10000)
					.redirectSupport(false)
					.postFile("file", file.getName(), file,
							"application/octet-stream").build().execute();
			// Success means only that the request completed without an exception; the HTTP status
			// is not checked, though a failure while reading the body below still resets this to
			// false.
			success = true;
			LogUtils.info("logupload 响应：" + resp.body().string().trim());
		} catch (Exception e) {
			LogUtils.error("logupload:" + e);
			success = false;
		} finally {
			OkHttpUtils.close(resp);
		}
		return success;
	}

	private static boolean uploadWithBundle(Bundle params, File file) {
		boolean success = false;
		try {
			String url = "http://log.client.example/up.do";
			String ret = HttpUtils.httpGets(url, params).getData();
			UpgradeCheckResult result = new UpgradeCheckResult().parse(ret);
			// The file is sent only when the reply succeeded, asks for a dump and has upType 2;
			// any other reply returns false without uploading.
			if (result.success && result.upDump && result.upType == 2) {
				success = uploadFile(result.upUrl, file);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(), e);
		}
		return success;
	}
}
