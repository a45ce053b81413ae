package com.zalnera.androidphone.ui.widget;

import android.content.Context;
import android.net.Uri;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Images that the home-screen widget and push notifications show, downloaded ahead and kept as
 * files (named by the hash of their url) so that RemoteViews can show them by uri. The cache keeps
 * the newest {@link #MAX_FILES} files.
 */
public class WidgetImageCache {
    static final int MAX_FILES = 60;

    private static File cacheDir;

    private static File dir(Context context) {
        // The directory is fixed by the first call that has a context: the external cache if there
        // is one, else the internal cache. Later calls only recreate the folder if it was deleted.
        if (cacheDir == null && context != null) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            cacheDir = new File(base, "widget_images");
        }
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private static File file(String url, Context context) {
        File dir = dir(context);
        // The name is the hex of String.hashCode(), so urls with equal hashes map to one file;
        // e.g. "a" hashes to 97, giving "61.img".
        return dir == null || url == null ? null : new File(dir, Integer.toHexString(url.hashCode()) + ".img");
    }

    /** The uri of the cached image of this url, or null when it isn't cached. */
    public static Uri getCachedImageUri(String url, Context context) {
        File file = file(url, context);
        // An empty file counts as not cached.
        return file != null && file.isFile() && file.length() > 0 ? Uri.fromFile(file) : null;
    }

    /** Opens the image's download, or null when it fails. The caller hands it to saveImage. */
    public static InputStream fetchImageStream(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect and ten per read. On success the open stream keeps the
            // connection alive until saveImage closes it; any other status disconnects and returns
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return connection.getInputStream();
            }
            connection.disconnect();
        } catch (Exception e) {
            LogUtils.error("widget image " + url + ": " + e);
        }
        return null;
    }

    /** Writes the stream to the url's cache file and closes it; a failed write leaves no file. */
    public static void saveImage(String url, InputStream in, Context context) {
        File file = file(url, context);
        if (in == null || file == null) {
            return;
        }
        // Writes go to a ".part" file that is renamed when complete, so a reader never finds a
        // half-written image under the real name.
        File part = new File(file.getPath() + ".part");
        OutputStream out = null;
        try {
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Closed before the rename so every byte is on disk, then nulled so finally does not
            // close it again.
            out.close();
            out = null;
            if (!part.renameTo(file)) {
                part.delete();
            }
        } catch (Exception e) {
            LogUtils.error("widget image " + url + ": " + e);
            part.delete();
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }

    /** Deletes the oldest cached images past the newest MAX_FILES. */
    public static void trimImageCache() {
        // Uses only the folder an earlier call set up; until then it does nothing. ".part" files
        // count toward the limit too.
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files == null || files.length <= MAX_FILES) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first, so from index MAX_FILES on are the oldest; with 65 files the 5
                // oldest go.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = MAX_FILES; i < files.length; i++) {
            files[i].delete();
        }
    }
}
