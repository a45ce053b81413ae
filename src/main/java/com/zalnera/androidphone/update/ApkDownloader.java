/*
 * Downloads a file into a directory and, when its extension is apk, opens the system installer on
 * it. Progress is published through public static fields that the progress screen polls:
 * downloading marks a transfer in flight, totalBytes and downloadedBytes count progress, and
 * downloadFailed records an error. downloadApk starts a download only when none is marked running.
 * It launches the progress activity and then downloads on the calling thread, so it blocks until
 * the transfer ends.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class ApkDownloader {
	public static int totalBytes = 0;
	public static int downloadedBytes = 0;
	public static boolean downloading = false;
	public static boolean downloadFailed = false;

	private static String getMimeType(File file) {
		String type = "*";
		String fName = file.getName();
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav"))
			type = "audio";
		else if (end.equals("3gp") || end.equals("mp4"))
			type = "video";
		else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp"))
			type = "image";
		else if (end.equals("apk"))
			type = "application/vnd.android.package-archive";
		else
			type = "*";
		// Only the apk type is already complete; every other family still needs its wildcard
		// subtype.
		if (!end.equals("apk"))
			type += "/*";
		return type;
	}

	public static void installApk(Context context, File file) {
		LogUtils.error("----begin install ----");
		Intent intent = new Intent();
		// NEW_TASK is required because the context passed in may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(file);
		LogUtils.error("----MIMEType ----" + type);
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}


	/**
	 * 自更新下载APK
	 */
	public static void downloadApk(Context context, final String url, final File file) {
		LogUtils.error("有更新4");
		if (!downloading)
			startDownload(context, url, file);
	}

	private static void startDownload(final Context context, final String url, final File file) {
		try {
			// The flags are set before the progress activity starts, so its polling loop sees a
			// download in flight and does not exit at once.
			downloading = true;
			downloadFailed = false;
			context.startActivity(new Intent(context, UpdateProgressActivity.class));
			synchronized(ApkDownloader.class) {
				downloadFile(context,url, file);
			}
			downloading = false;
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
			downloading = false;
			downloadFailed = true;
		}
		// The counters are reset after both success and failure, once downloading has already told
		// the progress screen to stop.
		totalBytes = 0;
		downloadedBytes = 0;
	}
	
	private static void downloadFile(Context context, String url, File file2) throws Exception {
		InputStream instream = null;
		FileOutputStream output = null;
		Response response = null;
		File file = null;
		String kind = null;
		try {
			OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().url(url).cookie(false).enableCache(false).redirectSupport(false).get().build();
			response = client.execute();
			if (!file2.isDirectory()) {
				file2.mkdir();
			}
			instream = response.body().byteStream();
			// The name and extension come from the url's last segment. Example: a url ending in
			// /files/app.apk gives name app and kind apk.
			kind = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
			String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
			file = new File(file2, name + "." + kind);
			output = new FileOutputStream(file);
			// OkHttp reports -1 when the length is unknown. This leaves totalBytes non-positive,
			// which skips both the completeness check below and the progress percentage.
			totalBytes = (int) response.body().contentLength();
			downloadedBytes = 0;
			byte[] buffer = new byte[128];
			LogUtils.error("----begin load file----");
			int len = 0;
			while ((len = instream.read(buffer)) > 0) {
				output.write(buffer, 0, len);
				downloadedBytes += len;
			}
			// A known length that differs from the bytes actually read counts as a failed
			// download.
			if (totalBytes > 0 && downloadedBytes != totalBytes) {
				throw new IOException("incomplete download: " + downloadedBytes + "/" + totalBytes);
			}
		} catch (Exception e) {
			LogUtils.error("get Data Source error " + e.getMessage());
			// The exception is rethrown so that startDownload marks the download as failed.
			throw e;
		} finally {
			// Each close is guarded on its own, so a failed close, or a stream that is still null
			// after an early failure, does not stop the other resources from closing.
			try {
				instream.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(),e);
			}
			try {
				output.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(),e);
			}
			OkHttpUtils.close(response);
		}
		// Installation runs only after the streams are closed. A calling activity that is still
		// open is finished first.
		if ("apk".equals(kind)) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			installApk(context, file);
		}
	}

}
