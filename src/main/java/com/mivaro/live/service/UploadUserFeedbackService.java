/*
 * An IntentService that sends a user feedback report and then uploads the app's cached log files.
 * A request either comes from the user with error type, name, message and contact details, or is
 * an automatic check. A user request appends its message to the stored one and marks an upload as
 * pending; an automatic check proceeds only while that flag is set. The report is posted as a
 * form, and the id read from the redirected URL then labels a zip of the cache directory's non-zip
 * files, sent as a multipart upload. UploadPrefs keeps the message, pending flag and last upload
 * time in shared preferences; success clears flag and message, and any exception sets the flag
 * again so a later automatic check retries.
 */
package com.mivaro.live.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalnera.androidphone.sport.utils.Logs;
import com.zalnera.videoplayer.utils.PreferencesUtils;
import com.mivaro.support.util.ChannelUtil;
import com.mivaro.live.net.MultipartUploader;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.hw.common_utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 *  上传客户反馈日志服务
 */
public class UploadUserFeedbackService extends IntentService {

    /**
     * Platform keywords sent as pfkw; PHONE_SPORTS is the default used for automatic checks and
     * null intents.
     */
    public static final String PHONE_LIVE_SPORTS = "aphone_live_sports";
    public static final String PHONE_SPORTS = "sports_aphone";
    /**
     * Fallback used only until onCreate replaces it with the service's own cache directory.
     */
    private static String cacheDirPath = "/storage/emulated/0/Android/data/com.zalnera.androidphone.sport/cache/";

    /**
     * Android instantiates services through a public no-argument constructor; the name labels the
     * IntentService worker thread.
     */
    public UploadUserFeedbackService() {
        super("UploadUserFeedbackService");
    }

    public UploadUserFeedbackService(String name) {
        super(name);
    }

    /**
     * Lists regular files directly in cacheDirPath, leaving out .zip files so that feedback.zip,
     * created before this is called, is not packed into itself. Subdirectories are not included.
     */
    private List<File> listUploadFiles() throws IOException {
        File dir = new File(cacheDirPath);
        List<File> uploadFiles = new ArrayList<File>();
        if (dir.exists()) {
            File[] file = dir.listFiles();
            if (dir.listFiles() != null) {
                for (int i = 0; i < file.length; i++) {
                    if (file[i].isFile() && !file[i].getName().endsWith(".zip")) {
                        uploadFiles.add(file[i]);
                    }
                }
            }
        }


        return uploadFiles;
    }


    /**
     * Adds f under basePath; a directory adds no entry of its own but recurses with its path as
     * the new base, so file b.txt inside directory a lands as "a/b.txt". The entry name is rebuilt
     * by reading the path's ISO-8859-1 bytes as GB2312.
     */
    private static void addToZip(File f, ZipOutputStream out, String basePath) throws FileNotFoundException, IOException {
        String t = basePath + (basePath.trim().length() == 0 ? "" : File.separator) + f.getName();
        String name = new String(t.getBytes("8859_1"), "GB2312");
        if (!f.isDirectory()) {
            // Copy buffer of 1 MiB (1024 × 1024 bytes).
            int BUFFER = 1048576;
            byte[] data = new byte[BUFFER];
            int count;
            BufferedInputStream origin = null;
            FileInputStream fi = new FileInputStream(f);
            origin = new BufferedInputStream(fi, BUFFER);
            ZipEntry entry = new ZipEntry(name);
            out.putNextEntry(entry);
            while ((count = origin.read(data)) != -1) {
                out.write(data, 0, count);
            }
            origin.close();
            out.flush();
            out.closeEntry();
        } else {
            File[] files = f.listFiles();
            for (File subFile : files) {
                addToZip(subFile, out, name);
            }
        }
    }

    /**
     * Posts params as a URL-encoded form to path and returns the id the server hands back through
     * a redirect. Values are encoded as UTF-8 but keys are not, and the trailing '&' is removed,
     * so {a=1, b="x y"} becomes "a=1&b=x+y" in the map's iteration order.
     */
    public static String getRedirectUrl(String path, Map<String, String> params) throws Exception {
        StringBuilder postData = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                postData.append(param.getKey()).append('=');
                try {
                    postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                postData.append('&');
            }
            postData.deleteCharAt(postData.length() - 1);
        }
        byte[] postDataBytes = postData.toString().getBytes();
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Cache-Control", "no-cache");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setConnectTimeout(6000);
        conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
        //请求头的设置完毕,得到请求头的输出流
        OutputStream OutStream = conn.getOutputStream();
        //把拼装好的数据(注意编码一致)一次过发送出去
        OutStream.write(postDataBytes);
        // getResponseCode sends the request, and since HttpURLConnection follows redirects by
        // default, getURL then gives the final URL. Any code of 200 or above passes.
        if (conn.getResponseCode() >= 200) {
            String url2 = conn.getURL().toString();

            if (url2 != null) {
                // Everything after "stat=" is taken as the id: a final URL ending "?stat=123"
                // yields "123", and any later parameters would stay in it.
                int pos = url2.indexOf("stat=");
                if (pos > 0) {
                    Log.i("Feedback", "第一次请求重定向地址 location=" + url2.substring(pos + 5));
                    return url2.substring(pos + 5);
                }
            }
        }

        // Returned when the final URL has no stat parameter or the code is below 200; the caller
        // then uses it as the id.
        return "10000";
    }

    /**
     * Every file goes in at the archive root; closing the stream writes the zip's central
     * directory, so the archive is only complete once this returns.
     */
    public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
        int BUFFER = 1048576;
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER));

        for (File f : files) {
            addToZip(f, out, "");
        }
        out.close();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // External cache when available, otherwise internal cache. This runs before any intent is
        // handled, so both the log listing and the zip location use this directory.
        cacheDirPath = getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath() : getCacheDir().getAbsolutePath();
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the network and file work
     * here stays off the main thread.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent confing) {

        String pfkw = PHONE_SPORTS;
        String message = "";
        String errorName = "";
        String contactInfo = "";
        // A null intent skips both branches and sends a report with the default pfkw and empty
        // fields.
        if (confing != null) {


            boolean autocheck = confing.getBooleanExtra("autocheck", false);
            // Automatic checks send only while an earlier upload is still pending, reusing the
            // stored message.
            if (autocheck) {
                if (!UploadPrefs.isNeedUpload(getApplicationContext())) {
                    return;
                }
                message = UploadPrefs.getMessage(getApplicationContext());


            } else {
                pfkw = confing.getStringExtra("errorType");
                String msg = confing.getStringExtra("message");
                errorName = confing.getStringExtra("errorName");
                contactInfo = confing.getStringExtra("contactInfo");

                // The new message is appended to any stored unsent one. The pending flag is
                // committed before the network work, so a failure or a killed process leaves it
                // set for an automatic retry.
                message = UploadPrefs.saveMessage(getApplicationContext(), msg);
                UploadPrefs.setNeedUpload(getApplicationContext(), true);
            }


        }

        try {

            Map<String, String> pairs = new HashMap<String, String>();
            pairs.put("error", errorName);
            // The username is sent only for verified users.
            if (UserManager.isVerified()) {
                pairs.put("username", UserManager.getNickname());
            }
            pairs.put("pfkw", pfkw);
            pairs.put("message", message);
            pairs.put("backUrl", "http://client-tip.example/static_page/client_feedback_tip#succ");
            pairs.put("account", contactInfo);

            //参数加渠道号
            pairs.put("channel", ChannelUtil.getChannel());
            String id = getRedirectUrl("http://feedback.example/api/api/errorLog", pairs);

            if (id != null) {
                //获取目录下缓存日志文件
                File zipFileTarget = new File(cacheDirPath + "/feedback.zip");
                // A previous archive is removed so zipFiles writes a fresh one.
                if (zipFileTarget.exists()) {
                    zipFileTarget.delete();
                }
                zipFileTarget.createNewFile();

                List<File> files = listUploadFiles();
                // With no log files nothing is uploaded, and the pending flag stays as it was.
                if (files.size() != 0) {

                    zipFiles(files, zipFileTarget);
                    // The second request carries only the id from the first and the platform
                    // keyword, plus the archive as the "annex" part named log.zip.
                    pairs.clear();
                    pairs.put("id", id);
                    pairs.put("pfkw", pfkw);
                    MultipartUploader.upload("http://feedback.example/api/api/do_upload", pairs, new MultipartUploader.FilePart("log.zip", zipFileTarget, "annex", "application/zip"));
                    // Only after upload returns without an exception are the flag cleared, the
                    // time saved and the message emptied.
                    UploadPrefs.setNeedUpload(getApplicationContext(), false);
                    UploadPrefs.saveUploadTime(getApplicationContext());
                    UploadPrefs.clearMessage(getApplicationContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including in the first request, keeps an upload pending for the next
            // automatic check.
            UploadPrefs.setNeedUpload(getApplicationContext(), true);
        }
    }

    /**
     * With autocheck true the service only resends a pending report; any exception from
     * startService is swallowed here.
     */
    public static void run(Context context, boolean autocheck, String videoname, String videoid) {
        Intent intent = new Intent(context, UploadUserFeedbackService.class);
        intent.putExtra("autocheck", autocheck);
        intent.putExtra("videoid", videoid);
        intent.putExtra("videoname", videoname);
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Starts a user-initiated report; unlike the other run, an exception from startService reaches
     * the caller.
     */
    public static void run(Context context, String errorTyep, String erroName, String message, String contackInfo) {
        Intent intent = new Intent(context, UploadUserFeedbackService.class);
        intent.putExtra("autocheck", false);
        intent.putExtra("errorType", errorTyep);
        intent.putExtra("errorName", erroName);
        intent.putExtra("message", message);
        intent.putExtra("contactInfo", contackInfo);
        context.startService(intent);
    }

    /**
     * Helpers over shared preferences using the keys MESSAGE, NEED_UPLOAD and UPLOAD_TIME; each
     * one logs and swallows its own exceptions. commit writes synchronously, so a value is stored
     * before the caller continues.
     */
    public static class UploadPrefs {

        /**
         * Appends message to the stored one with a comma, so stored "a" plus "b" becomes "a,b",
         * and returns the combined text; on an exception it returns an empty string.
         */
        public static String saveMessage(Context context, String message) {
            String old = "";
            try {
                old = getMessage(context);
                if (!StringUtils.isEmpty(old)) {
                    message = old + "," + message;
                }
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                editor.putString("MESSAGE", message);
                editor.commit();
                old = message;
            } catch (Exception e) {
                Logs.log(e);
                old = "";
            }
            return old;
        }


        public static void setNeedUpload(Context context, boolean needUpload) {
            try {
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                editor.putBoolean("NEED_UPLOAD", needUpload);
                editor.commit();
            } catch (Exception e) {
                Logs.log(e);
            }
        }

        /**
         * False when the flag was never set or reading fails.
         */
        public static boolean isNeedUpload(Context context) {
            boolean value = false;
            try {
                value = PreferencesUtils.getPreferences(context).getBoolean("NEED_UPLOAD", false);
            } catch (Exception e) {
                Logs.log(e);
            }
            return value;
        }


        public static void clearMessage(Context context) {

            try {
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                editor.putString("MESSAGE", "");
                editor.commit();
            } catch (Exception e) {
                Logs.log(e);
            }
        }

        public static String getMessage(Context context) {
            String value = "";
            try {
                value = PreferencesUtils.getPreferences(context).getString("MESSAGE", "");
            } catch (Exception e) {
                Logs.log(e);
            }
            return value;
        }

        /**
         * In-memory copy of UPLOAD_TIME; 0 means not yet loaded.
         */
        public static long lastUploadTime = 0;

        public static void saveUploadTime(Context context) {
            try {
                lastUploadTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                editor.putLong("UPLOAD_TIME", System.currentTimeMillis());
                editor.commit();
            } catch (Exception e) {
                Logs.log(e);
            }
        }


        /**
         * Reads preferences while the cached value is 0, so a time that was never saved is read
         * again on every call; on an exception the current time is returned.
         */
        public static long getUploadTime(Context context) {
            long value = 0;
            try {
                if (lastUploadTime == 0) {
                    value = PreferencesUtils.getPreferences(context).getLong("UPLOAD_TIME", 0);
                    lastUploadTime = value;
                } else {
                    value = lastUploadTime;
                }
            } catch (Exception e) {
                Logs.log(e);
                value = System.currentTimeMillis();
            }
            return value;
        }
    }
}
