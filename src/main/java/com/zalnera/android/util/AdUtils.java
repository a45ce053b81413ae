package com.zalnera.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.text.TextUtils;

import com.zalnera.videoplayer.Vast.VastAdInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The ad helpers of the app: the video player's (media types, sd card, ad files) with the local
 * cache of the ad materials, the click coordinates of the monitors and the ip sync's pace.
 */
public class AdUtils extends com.zalnera.videoplayer.Vast.AdUtils {

    /** The click monitors' placeholders of the press and release points. */
    public static final String DOWN_X = "__DOWN_X__";
    public static final String DOWN_Y = "__DOWN_Y__";
    public static final String UP_X = "__UP_X__";
    public static final String UP_Y = "__UP_Y__";

    private static final String PREFS = "ad_utils";
    private static final String KEY_IPDX_SYNC = "last_ipdx_sync";
    /** The ip sync runs at most once in this time. */
    private static final long IPDX_SYNC_INTERVAL = 24L * 60 * 60 * 1000;

    /** The local file of an ad material: its url's MD5 with the url's extension, in the ad folder. */
    public static String getMtrFileCacheName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String ext = "";
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
            ext = path.substring(dot);
        }
        return DirectoryManager.AD_DIR + MD5.MD5_32(url) + ext;
    }

    /** The local file of a VAST media file, its extension taken from its type when the url has none. */
    public static String getMtrFileCacheNameForVastAd(String url, String type) {
        String name = getMtrFileCacheName(url);
        if (TextUtils.isEmpty(name) || name.substring(name.lastIndexOf('/') + 1).contains(".")) {
            return name;
        }
        return name + "." + getVastAdMestrialFormat(url, type);
    }

    /** The material's format as the ad logs name it: "jpg", "png", "gif", "mp4" or "html". */
    public static String getVastAdMestrialFormat(String url, String type) {
        String t = type == null ? "" : type.toLowerCase(Locale.US);
        if (t.contains("png")) {
            return "png";
        } else if (t.contains("gif")) {
            return "gif";
        } else if (t.startsWith("image")) {
            return "jpg";
        } else if (t.startsWith("video")) {
            return "mp4";
        } else if (t.contains("html") || isValidHtmlUrl(url)) {
            return "html";
        }
        return t;
    }

    public static boolean isValidHtmlUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".html") || path.endsWith(".htm");
    }

    /** Whether the ad's chosen media file is already stored in the ad folder. */
    public static boolean hadLocalAdMaterial(Context context, VastAdInfo ad) {
        if (ad == null || ad.currentMediaFile == null || TextUtils.isEmpty(ad.currentMediaFile.getUrl())) {
            return false;
        }
        File file = new File(getMtrFileCacheNameForVastAd(ad.currentMediaFile.getUrl(), ad.currentMediaFile.getType()));
        return file.exists() && file.length() > 0;
    }

    /** The picture stored at the path, null when there is none. */
    public static Bitmap getBitmapByLocalPath(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            LogUtils.error("ad bitmap: " + e);
            return null;
        }
    }

    /**
     * The picture stored at the path, cut around its middle to the width-to-height ratio of the place
     * that shows it; null when there is none.
     */
    public static Bitmap getBitmapByLocalPath(Context context, String path, float ratio) {
        Bitmap bitmap = getBitmapByLocalPath(context, path);
        if (bitmap == null || ratio <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = Math.min(w, Math.round(h * ratio));
        int ch = Math.min(h, Math.round(w / ratio));
        if (cw <= 0 || ch <= 0 || (cw == w && ch == h)) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    /** The click monitor with the press and release points put in; -999 where a point is missing. */
    public static String replacePoint(String url, PointF down, PointF up) {
        if (url == null) {
            return null;
        }
        return url.replace(DOWN_X, coordinate(down, true)).replace(DOWN_Y, coordinate(down, false))
                .replace(UP_X, coordinate(up, true)).replace(UP_Y, coordinate(up, false));
    }

    private static String coordinate(PointF point, boolean x) {
        return point == null ? "-999" : String.valueOf((int) (x ? point.x : point.y));
    }

    /** The file's text, "" when it can't be read. */
    public static String getFileContent(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.error("read " + file + ": " + e);
            return "";
        } finally {
            close(in);
        }
    }

    /** Writes the text to the file, after what it holds when append is true. */
    public static boolean saveFile(String content, File file, boolean append) {
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file, append);
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            LogUtils.error("write " + file + ": " + e);
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }

    /** Whether a day has passed since the last ip sync. */
    public static boolean isTimeToIPDXSync(Activity activity) {
        long last = prefs(activity).getLong(KEY_IPDX_SYNC, 0);
        return Math.abs(System.currentTimeMillis() - last) >= IPDX_SYNC_INTERVAL;
    }

    public static void setLastIPDXSyncTime(Activity activity) {
        prefs(activity).edit().putLong(KEY_IPDX_SYNC, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
