/*
 * Defines where the app keeps its files under external storage and returns each directory's path,
 * creating it when missing. All path constants are built from ROOT_DIR once, when the class loads.
 * Two log getters first remove a deprecated log folder with the recursive delAllFile. Captured
 * bitmaps are saved as JPEG files with generated names and passed to the media scanner. Cloud play
 * history files are read whole into a string through a file channel, and written by truncating the
 * file and filling a memory-mapped region.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Random;

public class DirectoryManager {
    public static final String LOCAL_FILE_INDEX = ".downloads.index";
    /**
     * Each constant ends in "/", so appending a name to it gives a nested path such as ROOT_DIR +
     * "ad/".
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/pptv/";
    public static final String AD_DIR = ROOT_DIR + "ad/";
    public static final String CLOUD_DIR = ROOT_DIR + ".cloud/";
    public static final String CLOUD_PLAY_HISTORY = CLOUD_DIR + ".play_history";
    public static final String CLOUD_PLAY_HISTORY_INFO = CLOUD_DIR + ".play_history_info";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    /**
     * Unlike the other directory constants, this value is a literal and is not built from
     * ROOT_DIR.
     */
    public static final String DOWNLOAD_DIR_91 = "/pptv/download/91/";
    public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";
    @Deprecated
    public static final String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";
    public static final String LOG_DIR = ROOT_DIR + ".log/";
    public static final String PLAYER_TMP_LOG = ROOT_DIR + "tmp/";
    public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";
    public static final String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player.log";
    public static final String SUBTITLE_DIR = ROOT_DIR + "subtitles/";
    private static final String padAppLogDir = ROOT_DIR + ".log/pad/";
    @Deprecated
    private static final String oldLogDir = ROOT_DIR + "log/";
    public static final String IMAGE_DIR_NAME = ".img/";
    public static final String IMAGE_DIR = ROOT_DIR + IMAGE_DIR_NAME;
    public static final String OLD_VAST_AD_DIR = ROOT_DIR + "vast_ad/";
    public static final String VAST_AD_DIR = ROOT_DIR + ".vast_ad/";
    public static final String CAPTURE_IMAGE_DIR = ROOT_DIR + "capture/";
    public static final String VAST_AD_OFFLINE = VAST_AD_DIR + "offline/";
    public static final String VAST_AD_OFFLINE_LOG = VAST_AD_OFFLINE + ".log";
    public static final String BIP_DIR = ROOT_DIR + "bip/";
    @Deprecated
    public static final String DEPRECATED_IMAGE_DIR_1 = ROOT_DIR + "image/";
    @Deprecated
    public static final String DEPRECATED_IMAGE_DIR_2 = ROOT_DIR + ".image/";

    private static final String fluencyLogDir = ROOT_DIR + ".fluency/";
    private static final String blockLogDir = ROOT_DIR + ".block/";

    /**
     * 删除指定文件夹下所有文件
     * @param path 文件夹完整绝对路径
     */
    public static void delAllFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists())
                return;
            if (file.isFile()) {
                file.delete();
                return;
            }
            String[] files = file.list();
            for (String filePath : files) {
                File afile = new File(file, filePath);
                if (afile.isFile())
                    afile.delete();
                else if (afile.isDirectory()) {
                    // The recursion must run first, because File.delete fails on a directory that
                    // still has entries.
                    delAllFile(afile.getAbsolutePath());
                    afile.delete();
                }
            }
            file.delete();
        } catch (Exception e) {
            LogUtils.error(path, e);
        }
    }

    /**
     * 获取运行Log路径
     */
    public static final String getAppLogPath() {
        //日志统一放在根目录下的.log中
        delAllFile(oldLogDir);
        File f = new File(LOG_DIR);
        if (!f.exists())
            f.mkdirs();
        return f.getAbsolutePath();
    }

    /**
     * Same as getAppLogPath, but returns the pad log folder nested inside LOG_DIR.
     */
    public static final String getPadAppLogPath() {
        //日志统一放在根目录下的.log中，pad日志放在.log/pad中
        delAllFile(oldLogDir);
        File f = new File(padAppLogDir);
        if (!f.exists())
            f.mkdirs();
        return f.getAbsolutePath();
    }

    /**
     * 获取BIP Log路径
     */
    public static final String getBipLogPath() {
        // The result of mkdirs is not checked here or in the similar getters, so the path is
        // returned even if the directory could not be made.
        File f = new File(BIP_DIR);
        if (!f.exists())
            f.mkdirs();
        return f.getAbsolutePath();
    }

    public static final String getOfflineAdPath() {
        File file = new File(VAST_AD_OFFLINE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    /**
     * Ensures the offline folder exists, then returns the path of a log file inside it; the file
     * itself is not created.
     */
    public static final String getOfflineAdLogPath() {
        File file = new File(VAST_AD_OFFLINE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return VAST_AD_OFFLINE_LOG;
    }

    public static String getFluencyLogDir() {
        File f = new File(fluencyLogDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static String getBlockLogDir() {
        File f = new File(blockLogDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }
    public static String getImageDir() {
        File f = new File(IMAGE_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static String getCaptureImageDir() {
        File f = new File(CAPTURE_IMAGE_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    /**
     * Returns null only when context or bitmap is null. Otherwise it returns the file even when
     * compressing or scanning threw, because the error is only logged. The stream is closed in
     * finally on every path.
     */
    public static File saveBitmapToCaptureFile(Context context, Bitmap b) {
        if (context == null || b == null)
            return null;
        File f = genTempFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // JPEG is written at quality 100, the highest the compressor accepts.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 通知图库更新
            MediaScannerConnection.scanFile(context, new String[] { f.getAbsolutePath() }, null, null);
        } catch (Exception e) {
            LogUtils.error("saveBitmapToCaptureFile error " + e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.error("saveBitmapToCaptureFile close error " + e);
                }
            }
        }

        return f;
    }

    /**
     * Calling getCaptureImageDir creates the capture folder as a side effect. The name joins the
     * current milliseconds with a random 0–9999 suffix, e.g. "_1700000000000_42.jpg", so two calls
     * within one millisecond usually get different names.
     */
    public static File genTempFile() {
        return new File(getCaptureImageDir() + "/pptv_" + System.currentTimeMillis()
                + "_" + new Random().nextInt(10000) + ".jpg");
    }

    public static String getCloudPlayHistoryContent() {
       return getContentFrom(CLOUD_PLAY_HISTORY);
    }

    /**
     * Returns null when the file does not exist or an IOException occurs. Otherwise it reads the
     * whole file into a buffer sized from the channel and decodes it with the platform default
     * charset, matching how updateContentOf encodes its bytes.
     */
    public static String getContentFrom(String path) {
        String result = null;
        FileChannel fc = null;
        try {
            File file = new File(path);
            if (!file.exists()) return result;
            fc = new RandomAccessFile(path, "rw").getChannel();
            int size = (int)fc.size();
            byte[] buffer = new byte[size];
            fc.read(ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder()));
            result = new String(buffer);
        } catch(IOException e) {
            LogUtils.debug("devuser cloud play history " +e);
        } finally {
            // The channel is closed in finally, whether or not the read succeeded.
            Resources.closeChannel(fc);
        }
        return result;
    }

    public static String getCloudPlayHistoryInfoContent() {
        return getContentFrom(CLOUD_PLAY_HISTORY_INFO);
    }


    public static void updateCloudPlayHistoryFrom(String content) {
        updateContentOf(content, CLOUD_PLAY_HISTORY);
    }

    /**
     * dir is the target file path. Content that Strings.isNullOrEmpty rejects is not written, and
     * the file is left as it was. CLOUD_DIR is created with mkdir, which makes only that last
     * level.
     */
    public static void updateContentOf(String content, String dir) {
        if (Strings.isNullOrEmpty(content)) return;
        File file = new File(CLOUD_DIR);
        if (!file.exists())
            file.mkdir();
        FileChannel fc = null;
        try {
            fc = new RandomAccessFile(dir, "rw").getChannel();
            // The mapping covers only the new byte length and the file is truncated to it, so
            // writing 5 bytes over an older 8-byte file leaves no old bytes in place.
            fc.truncate(content.getBytes().length);
            // The mapping is exactly the byte length of the content, so put fills the truncated
            // file completely. The bytes reach the file through the mapping, not through a write
            // call.
            MappedByteBuffer mapper = fc.map(FileChannel.MapMode.READ_WRITE,  0, content.getBytes().length);
            mapper.put(content.getBytes());
        } catch (Exception e) {
            LogUtils.debug("devuser cloud play history = " + e);
        } finally {
            Resources.closeChannel(fc);
        }
    }

    public static void updateCloudPlayHistoryInfoFrom(String content) {
       updateContentOf(content, CLOUD_PLAY_HISTORY_INFO);
    }

    /**
     * Returns null when the folder is missing and cannot be created. Otherwise it returns
     * File.getPath, which has no trailing slash.
     */
    public static  String getRequestCache() {
        File file = new File(ROOT_DIR + ".cache/request/");
        if(!file.exists()) {
            if(!file.mkdirs()) {
                return  null;
            }
        }

        return file.getPath();
    }

    /**
     * Failure is reported as "" rather than null. An existing directory is returned at once. A
     * plain file at that path is deleted first, so that mkdirs can create the directory.
     */
    public static String getMp4CacheDir() {
        File file = new File(ROOT_DIR, ".cache/mp4");
        if (file.exists()) {
            if (file.isDirectory()) return file.getAbsolutePath();
            if (file.isFile() && !file.delete()) return "";
        }
        return file.mkdirs() ? file.getAbsolutePath() : "";
    }
}
