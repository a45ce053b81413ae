/*
 * Keeps the download task table and the download directory in step. Static methods insert, read,
 * update and delete task rows through the DownloadDatabaseHelper singleton, and others measure
 * free space, pick a save path and decide whether a download may start. The control column drives
 * most filters: the shown code writes 1 on resume, 2 on pause and 3 for scanned local files, and
 * treats 3 as finished in the finished list, the cancel guards and the stale-file cleanup. The
 * save directory comes from the STORAGE_DIRECTORY entry of the "download" preferences, which
 * generateSaveFile, check and one branch of checkAvailableSize read. Most methods log exceptions
 * and return a fallback such as null, -1, 0, false or 3 instead of throwing. check can show the
 * mobile-data prompt only after setIDownloadAlertListener has stored a listener in the shared
 * static field.
 */
package com.zalnera.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.download.database.DownloadDatabaseHelper;
import com.zalnera.download.extend.IDownloadListener;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 对下载模块的数据库提供增、删、改、查操作
 */
public class DownloadHelper {

    /**
     * Suffix added to every path that generateSaveFile builds. findUniqueFileName treats a name as
     * taken when either the plain file or the file with this suffix exists.
     */
    public static final String TEMP_EXTENSION = ".pdd";

    /**
     * Quality codes that getFtString turns into bracketed labels. FT_MIDDLE_400 and FT_LOW_300
     * share one label, and the value 4 has no constant here, so it gets no label.
     */
    public static final int FT_MIDDLE_400 = 0;

    public static final int FT_MIDDLE_600 = 1; // 高清

    public static final int FT_HIGH = 2; // 超清

    public static final int FT_BD = 3; //蓝光
    
    public static final int FT_LOW_300 = 5; // 流畅

    /**
     * Fallback directory that getDownloadPath returns until a STORAGE_DIRECTORY value has been
     * saved.
     */
    public static final String DEFAULT_DIRECTORY = DirectoryManager.DOWNLOAD_DIR;

    /**
     * Name of the index file that saveLocal appends task names to, one per line, inside the given
     * directory.
     */
    public static final String LOCAL_FILE_INDEX = ".downloads.index";
    
    /**
     * Held in a static field, so one listener serves every caller of check. While it is null,
     * check only returns false when the mobile-data prompt would be needed.
     */
    private static IDownloadListener.IDownloadAlertListener alertListener;
    
    /**
     * Return codes of checkAvailableSize. Callers compare against these values, so their numbers
     * must stay distinct.
     */
    public static final int CHECK_NO_ROOM = 0;
    
    /** 空间不足，但不弹出Toast */
    public static final int CHECK_NO_ROOM_NO_TOAST = 1;
    
    public static final int CHECK_HAS_ROOM = 2;

    /**
     * Builds the quality suffix for file names. For example, ft 2 gives "[超清]" and ft 4 gives
     * null, so generateSaveFile appends nothing in that case.
     */
    public static final String getFtString(Context context, int ft) {
        String type = null;

        switch (ft) {
            case FT_LOW_300:
            case FT_MIDDLE_400:
                type = "流畅";
                break;
            case FT_MIDDLE_600:
                type = "高清";
                break;
            case FT_HIGH:
                type = "超清";
                break;
           case FT_BD:
                type = "蓝光";
                break;
            default:
                type = null;
                break;
        }
        // The brackets are added here, so the labels in the switch stay bare.
        return type != null ? "[" + type + "]" : null;
    }

    /**
     * 检查可用空间：空间不足(0)，空间不足但下载目录有足够空间并已发出切换广播(1)，有足够空间(2)
     * 
     * @param context
     * @param filename
     * @param freeSpace
     * @return
     */
    public static int checkAvailableSize(int mid , Context context, String filename, long freeSpace, boolean noToast) {
        // Starts as CHECK_NO_ROOM. When space is short and noToast is true, the inner branch is
        // skipped and 0 is returned without trying the download directory.
        int free = 0;

        File path = new File(filename);
        // 可用空间（字节）
        long available = getAvailableSize(context, path.getParent());
        // Space is measured on the parent directory of filename. For example, 200 MB available
        // against freeSpace 300 MB takes this branch, while exactly 300 MB counts as enough and
        // returns CHECK_HAS_ROOM.
        if (available < freeSpace) {
            LogUtils.error("download aborted - not enough free space");
            if(!noToast){
                boolean alreadySend = false;
                // Falls back to the preferred download directory and creates it if it is missing.
                // The second measurement is taken there only when the directory exists or could be
                // made.
                File base = new File(getDownloadPath(context));
                // 如果所指定的路径不存在，创建
                if (base.isDirectory() || base.exists() || base.mkdirs()) {
                    available = getAvailableSize(context, base.getPath());
                    // This test is strict, unlike the one above. If the preferred directory has
                    // exactly freeSpace bytes, no broadcast is sent and the result is
                    // CHECK_NO_ROOM.
                    if (available > freeSpace) { // 下载目录有足够空间
                        // The intent names DownloadReceiver explicitly, so only that receiver gets
                        // the task id (mid) and the original file name to act on the directory
                        // change.
                        Intent intent = new Intent("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV");
                        intent.setClassName(context, DownloadReceiver.class.getName());
                        intent.putExtra("mid", mid);
                        intent.putExtra("file", filename);
                        context.sendBroadcast(intent);
                        alreadySend = true;
                    }
                }
                // Returning 1 tells the caller that the broadcast already went out, so it can skip
                // its own out-of-space toast.
                if (alreadySend) {
                    free = CHECK_NO_ROOM_NO_TOAST;
                } else {
                    free = CHECK_NO_ROOM;
                }
            }
        } else {
            free = CHECK_HAS_ROOM;
        }

        return free;
    }

    public static long getAvailableSize(Context context, String path) {
        StatFs stat = new StatFs(path);
        // StatFs reports block size and block count separately. Their product is the number of
        // bytes available to the app in the volume that holds the path.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        stat.getFreeBlocks();
        // Both factors are held in long before the multiplication, so large volumes do not
        // overflow. For example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000
        // bytes, which is beyond the int range.
        return availableBlocks * blockSize;
    }

    /**
     * 获取用户下载路径（SharePreference）
     * 
     * @param context
     * @return
     */
    public static String getDownloadPath(Context context) {
        // If STORAGE_DIRECTORY has never been saved,
        // DirectoryManager.DOWNLOAD_DIR is used.
        SharedPreferences sp = context.getSharedPreferences("download", Context.MODE_PRIVATE);
        // The preference is read on each call, so a new directory saved under this key is used by
        // the next space check or save-path build.
        return sp.getString("STORAGE_DIRECTORY", DEFAULT_DIRECTORY);
    }

    /**
     * 目录是否可用
     * 
     * @param path
     * @return
     */
    public static boolean isDirectoryAvailable(String path) {
        // Returns false for a null or empty path and when File throws. Note that mkdirs runs as a
        // side effect, so checking a missing path creates it.
        boolean available = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                available = file.isDirectory() || file.exists() || file.mkdirs();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return available;
    }
    
    /**
     * An unusable directory counts as full. Otherwise the threshold is the larger of 1 MB and
     * requiredSize: for example, requiredSize 0 needs 1,048,576 bytes and requiredSize 50 MB needs
     * 50 MB.
     */
    public static boolean isDirectoryFull(Context context, String path, long requiredSize) {
        if (isDirectoryAvailable(path)) {
            long size = getAvailableSize(context, path);
            if (size < Math.max(1024 * 1024, requiredSize)) { // 至少1M大小
                LogUtils.error("download aborted - not enough free space");
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 获取未完成任务列表
     * 
     * @param context
     * @return
     */
    public static ArrayList<DownloadInfo> getShedualTasks(Context context) {
        // Lists every row whose control is not 3. It returns an empty list when no rows match, and
        // null only when the query throws or yields no cursor, so callers must handle both
        // results.
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(null,
                    "control <>? ", new String[] { "3" }, null);

            if (cursor != null) {
                ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
                while (cursor.moveToNext()) {
                    DownloadInfo task = new DownloadInfo();
                    task.buildInfo(cursor);
                    // Rows with mime type dynamic/download or vas_ad are read but left out of the
                    // list.
                    if ("dynamic/download".equals(task.mMimeType) || "vas_ad".equals(task.mMimeType)) {
                    } else {
                        tasks.add(task);
                    }
                }
                return tasks;
            }
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取已完成任务列表
     * 
     * @param context
     * @return
     */
    public static ArrayList<DownloadInfo> getFinishedTasks(Context context, String keyWord) {
        Cursor cursor = null;
        try {
            // Lists rows with control 3 of every mime type. It returns null on failure in the same
            // way as the unfinished list.
            cursor = DownloadDatabaseHelper.getInstance(context).query(null,
                    "control =? ", new String[] { "3" }, null);

            if (cursor != null) {
                ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
                while (cursor.moveToNext()) {
                    DownloadInfo task = new DownloadInfo();
                    task.buildInfo(cursor);
                    tasks.add(task);
                }
                return tasks;
            }
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取所有任务列表
     * 
     * @param context
     * @return
     */
    public static ArrayList<DownloadInfo> getAllTasks(Context context) {
        Cursor cursor = null;
        try {
            // Reads every row with no filter or sort order, so the list follows whatever order the
            // helper's query returns.
            cursor = DownloadDatabaseHelper.getInstance(context).query(null, null, null, null);

            if (cursor != null) {
                ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
                while (cursor.moveToNext()) {
                    DownloadInfo task = new DownloadInfo();
                    task.buildInfo(cursor);
                    tasks.add(task);
                }
                return tasks;
            }
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 新建下载记录
     * 
     * @param context
     * @param info
     * @return
     */
    public static long insertDownload(Context context, DownloadInfo info) {
        // Passes null as the extra argument, so the location_code column is stored as null.
        return insertDownload(context, info, null);
    }

    /**
     * Copies the DownloadInfo fields into columns and returns the new row id. It returns -1 when
     * any step throws, since the exception is logged, not rethrown.
     */
    public static long insertDownload(Context context, DownloadInfo info, String imsiMobile) {
        long id = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("control", info.mControl);
            values.put("_data", info.mFileName);
            values.put("total_bytes", info.mTotalBytes);
            // A zero timestamp is replaced by the current time and written back into info, so the
            // caller's object carries the same lastmod value as the row.
            if (info.dateModified == 0) {
                info.dateModified = System.currentTimeMillis();
            }
            values.put("lastmod", info.dateModified);
            values.put("mimetype", info.mMimeType);
            values.put("uri", info.mUri);
            values.put("cid", info.cid);
            values.put("ppType", info.ppType);
            values.put("visibility", 1);
            values.put("hint", info.mHint);
            values.put("title", info.mTitle);
            values.put("playlink_id", info.videoId);
            values.put("channel_type", info.channelType);
            values.put("channel_vid", info.channelVid);
            values.put("channel_name", info.channelName);
            values.put("channel_playcode", info.channelPlaycode);
            values.put("channel_imgurl", info.channelImgurl);
            values.put("channel_act", info.channelAct);
            values.put("channel_mark", info.channelMark);
            values.put("channel_duration", info.channelDuration);
            values.put("ft", info.ft);
            values.put("video_title", info.videoTitle);
            values.put("video_sloturl", info.videoSolturl);
            values.put("channel_vt", info.channelVt);

            // 广告相关
            values.put("app_sid", info.appSid);
            values.put("app_icon", info.appIcon);
            values.put("app_link", info.appLink);
            values.put("app_finish_report", info.appFinishReport);
            // allow_3g reflects the network at insert time, not a field of info. It is 1 when the
            // device is on a mobile network and 0 otherwise.
            values.put("allow_3g", NetworkUtils.isMobileNetwork(context) ? 1 : 0);
            values.put("app_install", info.tjInstall);
            values.put("app_installsuc", info.tjInstallsuc);
            values.put("virtual_weburl", info.virtualWeburl);
            values.put("virtual_siteid", info.virtualSiteid);
            values.put("virtual_extid", info.virtualExtid);
            values.put("virtual_contenttype", info.virtualContenttype);
            values.put("notificationpackage", info.appPackage);
            values.put("location_code", imsiMobile);
            values.put("read", info.isRead ? 1 : 0);

            // uuid
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString();
                values.put("uuid", info.uuid);
            }

            // The insert result is the row id that callers later pass as _id to updateControl,
            // delete and the other lookups.
            id = DownloadDatabaseHelper.getInstance(context).insert(values);
            LogUtils.error("id:" + id);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return id;
    }

    /**
     * 生成下载保存文件名
     * 
     * @param context
     * @param url
     * @param ft
     * @param freeSpace
     * @return
     * @throws FileNotFoundException
     */
    public static DownloadFileInfo generateSaveFile(Context context, String url, final int ft, long freeSpace)
            throws FileNotFoundException {
        String filename = null;
        String extension = null;
        // Stays 0 on the success path and is handed to DownloadFileInfo with the built name.
        int status = 0;

        DownloadFileInfo fi;
        int dotIndex = url.lastIndexOf(".");
        if (dotIndex < 0) {
            // A url with no dot yields status 492 with no file name, and nothing is created on
            // disk.
            fi = new DownloadFileInfo(null, null, 492);
        } else {
            LogUtils.error(url);

            String orgUrl = url.substring(dotIndex + 1); // 后缀名
            filename = url.substring(0, dotIndex);

            // The base directory comes from preferences. If it cannot be created, a broadcast is
            // sent and status 492 is returned before any space check.
            File base = new File(getDownloadPath(context));
            if (!base.isDirectory() && !base.exists()) {
                if (!base.mkdirs()) {
                    LogUtils.error("download aborted - can't create base directory " + base.getPath());
                    context.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV"));
                    fi = new DownloadFileInfo(null, null, 492);
                    return fi;
                }
            }

            // 可用空间（字节）
            long available = getAvailableSize(context, base.getPath());
            // Too little space sends a broadcast and returns status 492. No file name is built and
            // no file is created.
            if (available < freeSpace) {
                LogUtils.error("download aborted - not enough free space");
                context.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_FULL_PPTV"));
                fi = new DownloadFileInfo(null, null, 492);
                return fi;
            }

            // Clean up the filename a bit
            filename = Pattern.compile("[\\\\/:*?\"<>|\\s]").matcher(filename).replaceAll("").trim();
            String format = getFtString(context, ft);
            if (format != null) {
                filename += format;// 视频清晰度进行区分
            }
            extension = orgUrl;

            LogUtils.error("filename:" + filename);
            String newFilename = filename;
            LogUtils.error("newFilename:" + newFilename);

            if (newFilename == null) {
                try {
                    newFilename = findUniqueFileName(context, base, URLEncoder.encode(newFilename, "UTF-8"),
                            extension);
                    LogUtils.error("newFilename:" + newFilename);

                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }

            filename = newFilename;
            // A null name here yields status 492 instead of a path.
            if (filename == null) {
                fi = new DownloadFileInfo(null, null, 492);
            } else {
                // For example, base "/sdcard/dl" gives "/sdcard/dl/httphamovie[高清].mp4.pdd". Only
                // the path is built here; no file is created on this route.
                filename = base.getPath() + File.separator + filename + "." + extension;
                // 加上这个应该不会有人采用路径带有".pdd"这样的文件名？
                filename += TEMP_EXTENSION;
                fi = new DownloadFileInfo(filename, null, status);
            }
        }

        return fi;
    }

    /**
     * 为下载内容创建唯一名称
     * 
     * @param context
     * @param dir
     * @param filename
     * @param extension
     * @return
     */
    private static String findUniqueFileName(Context context, File dir, String filename, String extension) {
        // Returns a name without directory or extension. It reserves that name by creating the
        // temp file, and returns null if the temp file cannot be created.
        String fullFilename = dir.getPath() + File.separator + filename + "." + extension;
        String fullTempFilename = fullFilename + TEMP_EXTENSION;

        File f = new File(fullFilename);
        File tempFile = new File(fullTempFilename);
        int rename = 0;
        // Probes name, name(1), name(2) and so on. For example, if movie.mp4 exists and neither
        // movie(1).mp4 nor movie(1).mp4.pdd exists, the result is "movie(1)".
        while (f.exists() || tempFile.exists()) {
            // A temp file with no finished file and no task row whose _data matches the plain path
            // counts as leftover. It is deleted and its name reused, so rename keeps its current
            // count.
            if (!f.exists() && tempFile.exists()) {
                boolean taskInsql = DownloadHelper.isFileExist(context, fullFilename);
                if (!taskInsql) {
                    LogUtils.error("下载任务不存在，删除文件：" + fullTempFilename);
                    tempFile.delete();
                    break;
                }
            }

            rename++;
            fullFilename = dir.getPath() + File.separator + filename + "(" + rename + ")." + extension;
            fullTempFilename = fullFilename + TEMP_EXTENSION;

            f = new File(fullFilename);
            tempFile = new File(fullTempFilename);
        }

        // Adds the counter to the returned name so it matches the path that was probed last.
        if (rename > 0) {
            filename = filename + "(" + rename + ")";
        }
        try {
            // createNewFile is atomic in the file system. If another caller claimed the temp name
            // after the probe, this returns false and the method gives back null.
            if (!tempFile.createNewFile()) { // 如果对应的临时文件已存在，需要重新查找文件名
                return null;
            }
        } catch (IOException e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
        return filename;
    }

    /**
     * 存在任务文件，保存本地
     * 
     * @param context
     * @param name
     * @param path
     */
    public static void saveLocal(Context context, String name, String path) {
        // Appends name and a newline to the index file in path, creating the file first if needed.
        // Errors are only logged, and context is not read.
        FileWriter fw = null;
        try {
            File ff = new File(path + File.separator + LOCAL_FILE_INDEX);
            if (!ff.exists()) {
                ff.createNewFile();
            }
            // Opens the file in append mode, so earlier entries are kept and repeated names are
            // written again.
            fw = new FileWriter(ff, true);
            fw.write(name);
            fw.write("\n");
        } catch (Exception e) {
            LogUtils.error("save local downloads " + e);
        } finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                    fw = null;
                } catch (Exception e) {
                    LogUtils.error("save local downloads close " + e);
                }
            }
        }
    }

    public static void verifyLocal(Context context, String path) {
    }
    
    /**
     * Adds a finished row for each file that Mp4FileFilter accepts in path and that has no row yet
     * with the same canonical _data.
     */
    public static void scanLocalFiles(Context context, String path) {
        File pathf = new File(path);
        // listFiles returns null when path is not a readable directory. The loop below then throws
        // inside the try block, and the error is logged.
        File[] files = pathf.listFiles(new Mp4FileFilter());
        
        try {
            // One failing file stops the scan. Rows inserted for earlier files remain.
            for (File f : files) {
                String name = f.getCanonicalPath();
                if(name != null){
                    name = name.trim();
                }
                // isFileExist compares canonical paths, which is also the form stored in mFileName
                // below, so a rescan does not insert the same file twice.
                if(!DownloadHelper.isFileExist(context, name)){
                    DownloadInfo info = new DownloadInfo();
                    info.mMimeType = "video/mp4-local";
                    info.mTitle = f.getName();
                    info.ft = -1;
                    // Control 3 and the video/mp4-local type put these rows in the finished list,
                    // in the play-item cursor and in the deleteUnExistFile cleanup.
                    info.mControl = 3;
                    info.mFileName = f.getCanonicalPath();
                    info.channelType = "local";
                    info.dateModified = System.currentTimeMillis();
                    insertDownload(context, info);
                }
            }
        } catch (Exception e) {
            LogUtils.error("download add local error " + e);
        }
    }

    /**
     * 暂停任务
     * 
     * @param context
     * @param id
     * @return
     */
    public static void pauseTask(Context context, int id) {
        // Writes control 2. Through updateControl, this also stores last_control 2 and clears
        // allow_3g.
        updateControl(context, id, 2);
    }

    /**
     * 继续任务
     * 
     * @param context
     * @param id
     * @return
     */
    public static void resumeTask(Context context, int id) {
        updateControl(context, id, 1);
    }

    /**
     * 更新控制
     * 
     * @param context
     * @param id
     * @param control
     * @return
     */
    public static int updateControl(Context context, long id, int control) {
        // Returns the number of rows updated. The result is 0 for an unknown id or when the update
        // throws.
        int flag = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("control", control);
            // allow_3g is 1 only when resuming (control 1) on a mobile network. For example,
            // control 1 on Wi-Fi or control 2 anywhere stores 0.
            int wifi = control == 1
                    ? (NetworkUtils.isMobileNetwork(context) ? 1 : 0)
                    : 0;
            // Control 6 stores last_control 2, while every other value is copied into last_control
            // unchanged.
            if (control == 6) {
                values.put("last_control", 2);
            } else {
                values.put("last_control", control);
            }
            values.put("allow_3g", wifi);
            flag = DownloadDatabaseHelper.getInstance(context).update(values, "_id=?",
                    new String[] { id + "" });
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return flag;
    }
    
    /**
     * Passes "true" or "false" to MediaSDK.setStatus under the keys "network" and "status".
     */
    public static void setUdpStatus(boolean useUdp){
        MediaSDK.setStatus("network", "status", String.valueOf(useUdp));
        LogUtils.error("udp status: " + String.valueOf(useUdp));
    }

    /**
     * 取消下载
     * 
     * @param context
     * @param id
     * @return
     */
    public static void cancelDownload(Context context, long id) {
        // Negative ids are ignored. Only the row is removed here; no file on disk is touched.
        if (id >= 0) {
            int control = getDownloadControl(context, id);
            // getDownloadControl also returns 3 when the row is missing or the lookup fails, so in
            // those cases nothing is deleted.
            if (control == 3) {
                LogUtils.error(id + " already downloaded");
            } else {
                try {
                    DownloadDatabaseHelper.getInstance(context).delete("_id=?", new String[] { id + "" });
                } catch (Exception e) {
                    LogUtils.error("e.getMessage:" + e.getMessage());
                }
            }
        }
    }
    /**
     * 按频道ID取消下载
     * @param context
     * @param channelVid
     */
    public static void cancelDownloadByChannel(Context context, long channelVid) {
        // Removes every unfinished row of the channel in one statement. Rows with control 3 are
        // kept, and no files are touched.
        if (channelVid >= 0) {
            try {
                DownloadDatabaseHelper
                        .getInstance(context)
                        .delete("channel_vid == '" + channelVid
                                + "' AND control != '3'",
                                null);
            } catch (Exception e) {
                LogUtils.error("e.getMessage:" + e.getMessage());
            }
        }
    }
    /**
     * 按频道ID删除下载完成的视频和记录
     * @param context
     * @param channelVid
     */
    public static void deleteDownloadByChannel(Context context, long channelVid) {
        
        // Files are deleted before the rows because their paths live only in the _data column of
        // those rows.
        Cursor cursor = null;
        String delsql = "channel_vid == '" + channelVid
                + "' AND control == '3'";
        // Errors while deleting files are swallowed. The row deletion below still runs, so rows
        // can be removed even when some files remain.
        try {
            cursor = DownloadDatabaseHelper
                            .getInstance(context)
                            .query(new String[]{"_data"}, delsql,
                                            null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String fileName = cursor.getString(0);
                    if (!TextUtils.isEmpty(fileName)) {
                        File file = new File(fileName);
                        file.delete();
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        // Uses the same condition as the file query above, so exactly the rows whose files were
        // visited are removed.
        try {
            DownloadDatabaseHelper
                    .getInstance(context)
                    .delete("channel_vid == '" + channelVid
                            + "' AND control == '3'",
                            null);
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }
    

    /**
     * 删除任务
     * 
     * @param context
     * @param id
     * @return
     */
    public static int delete(Context context, long id) {
        // Returns the number of deleted rows, or -1 when the helper throws. The control value is
        // not checked, so finished rows are removed too.
        int flag = -1;
        try {
            flag = DownloadDatabaseHelper.getInstance(context).delete("_id=?", new String[] { id + "" });
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
        return flag;
    }

    /**
     * 上报利用虚拟ID删除
     * 
     * @param context
     * @param id
     * @return
     */
    public static int deleteVirtual(Context context, long id) {
        // Deletes by playlink_id in two steps: it reads the _id of the first match, then deletes
        // that _id. It returns 0 when nothing matches.
        Cursor cursor = null;
        int flag = 0;
        long vid = -1;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id", "control" },
                    "playlink_id =?", new String[] { id + "" }, null);

            // Only the first matching row is deleted, even if several rows share the playlink_id.
            if (cursor.moveToFirst()) {
                int control = cursor.getInt(1);
                vid = cursor.getLong(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }

        try {
            // -1 is the "not found" marker set above, so no delete is issued when the lookup
            // failed or matched nothing.
            if (vid != -1) {
                flag = DownloadDatabaseHelper.getInstance(context).delete("_id=?", new String[] { vid + "" });
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return flag;
    }

    /**
     * The control 3 condition means the row is deleted only if it is finished. Any other id leaves
     * the table unchanged.
     */
    public static void deleteDownloadedByID(Context context, DownloadInfo taskInfo) {
        try {
            DownloadDatabaseHelper.getInstance(context).delete(
                    "_id=? AND control == '3'",
                    new String[] { taskInfo.mId + "" });

        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * Deletes each id in its own statement whatever its control value. A null or empty array does
     * nothing.
     */
    public static void deleteDownloadingByIDs(Context context, int[] items) {
        try {
            if (items != null) {
                // One exception ends the loop. Ids deleted before it stay deleted, and later ids
                // remain in the table.
                for (int i = 0; i < items.length; i++) {
                    DownloadDatabaseHelper.getInstance(context).delete("_id =?",
                            new String[] { items[i] + "" });
                }
            }
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * 删除动态下载类型的记录
     * 
     * @param context
     */
    public static void deleteDynamicDownloadType(Context context) {
        // Removes every dynamic/download row, which getShedualTasks already leaves out of its
        // list.
        try {
            String where = "mimetype=?";
            DownloadDatabaseHelper.getInstance(context).delete(where, new String[] { "dynamic/download" });
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * 删除文件已不存在的已完成下载记录
     * 
     * @param context
     */
    public static void deleteUnExistFile(Context context) {
        // This query runs outside the try block, so a failure here reaches the caller. Rows come
        // newest first by lastmod.
        Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id", "_data" },
                "control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
                new String[] { "video/mp4", "video/mp4-local", "video/virtual" }, null, null,
                "lastmod DESC");

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {// 遍历数据库，如果文件存在则保留
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        // A row is deleted when its path is empty or the file is gone. Rows whose
                        // files still exist are kept.
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (!file.exists()) {
                                DownloadDatabaseHelper.getInstance(context).delete("_id == ?",
                                        new String[] { id + "" });
                            }
                        } else {
                            // 删除没有文件路径的记录
                            DownloadDatabaseHelper.getInstance(context).delete("_id == ?",
                                    new String[] { id + "" });
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LogUtils.error("deleteUnExistFile error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 批量删除所有本地文件
     * @param context
     */
    public static void deleteAllLocal(Context context){
        // Removes only the rows of scanned local files. The files themselves stay on disk.
        try {
            DownloadDatabaseHelper.getInstance(context).delete("mimetype = 'video/mp4-local'",
                    null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * 下载类型
     * 
     * @param id
     * @return
     */
    public static int getDownloadControl(Context context, long id) {
        // Defaults to 3, so a missing row or a failed query looks the same as a finished task to
        // callers such as cancelDownload.
        int control = 3;

        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "control" },
                    "_id=?", new String[] { id + "" }, null);
            // Only the first row's control is read. The _id match selects at most one row.
            control = cursor.moveToFirst() ? cursor.getInt(0) : 3;
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return control;
    }

    /**
     * 下载类型
     * 
     * @param context
     * @param playcode
     * @param videoId
     * @return
     */
    public static int getDownloadControl(Context context, String playcode, long videoId) {
        // Matches on either the play code or the playlink id. With several matches, the control of
        // whichever row comes first is returned.
        int control = 3;
        Cursor cursor = null;
        try {
            // String.valueOf turns a null playcode into the text "null". Such a call then matches
            // only rows whose channel_playcode is that text, or rows found by videoId.
            cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "control" },
                    "channel_playcode=? OR playlink_id==" + videoId,
                    new String[] { String.valueOf(playcode) }, null);
            control = cursor.moveToFirst() ? cursor.getInt(0) : 3;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return control;
    }

    /**
     * Returns the _id of the first row matching the play code or playlink id. It returns 3 when
     * nothing matches or the query fails.
     */
    public static int getDownloadIDByVideo(Context context, String playcode, long videoId) {
        int id = 3;
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" },
                    "channel_playcode=? OR playlink_id==" + videoId,
                    new String[] { String.valueOf(playcode) }, null);
            id = cursor.moveToFirst() ? cursor.getInt(0) : 3;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return id;
    }

    /**
     * 是否存在此记录
     * 
     * @param context
     * @param playcode
     * @param videoId
     * @return
     */
    public static boolean isExist(Context context, String playcode, long videoId) {
        // Uses the same condition as getDownloadControl and getDownloadIDByVideo, and returns true
        // when at least one row of any control value matches.
        boolean flag = false;
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(null,
                    "channel_playcode == ? OR playlink_id == " + videoId,
                    new String[] { String.valueOf(playcode) }, null);
            int count = cursor.getCount();
            flag = count > 0 ? true : false;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return flag;
    }

    /**
     * 利用虚拟ID是否存在记录
     * 
     * @param context
     * @param id
     * @return
     */
    public static boolean isVirtualExist(Context context, long id) {
        boolean flag = false;
        // An id of 0 returns false without querying.
        if (id != 0) {
            Cursor cursor = null;
            try {
                cursor = DownloadDatabaseHelper.getInstance(context).query(null, "playlink_id=?",
                        new String[] { id + "" }, null);
                int count = cursor.getCount();
                flag = count > 0 ? true : false;
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }
        }
        return flag;
    }

    /**
     * 获取视频播放列表游标
     * 
     * @param channelType
     * @param channelVid
     * @return
     */
    public static Cursor getDownloadPlayItemCursor(String channelType, long channelVid, Context context) {
        // Returns an open cursor that the caller must close. It selects only finished video rows
        // of the channel.
        String sortField = "_id";
        // For channel types "2" and "3", rows sort by video_title as a number. For example, titles
        // "10", "2" and "1" come back as 1, 2, 10 rather than in text order.
        if ("2".equals(channelType) || "3".equals(channelType)) {
            sortField = " cast(video_title as int), _id";
        }
        Cursor cs = DownloadDatabaseHelper.getInstance(context).query(null,
                "channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
                new String[] { channelVid + "", "video/mp4", "video/mp4-local", "video/virtual" }, sortField);

        return cs;
    }

    /**
     * 获取已下载完成的广点播数量
     * 
     * @return
     */
    public static int getDMPDownloadedNum(Context context) {
        // Counts finished video/dmp rows. The result is 0 when the query throws.
        int len = 0;
        try {
            String selection = "control == ?  AND mimetype =?  ";
            String[] selectionArgs = new String[] { "3", "video/dmp" };

            Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, selectionArgs, null);

            len = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return len;
    }

    /**
     * 获得正在下载的广点播
     * 
     * @param context
     * @return
     */
    public static int getDMPDownloadingNum(Context context, String dmpTaskId) {
        // Counts unfinished video/dmp rows whose channel_type equals dmpTaskId.
        int len = 0;
        try {
            String selection = "control != ?  AND mimetype =? AND channel_type =?  ";
            String[] selectionArgs = new String[] { "3", "video/dmp", dmpTaskId };

            Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, selectionArgs, null);

            len = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return len;
    }

    /**
     * Counts only video/mp4 rows whose control is exactly 1, so paused rows and other types are
     * excluded.
     */
    public static int getVideoDownloadingNum(Context context) {
        int len = 0;
        try {
            String selection = "control = ?  AND mimetype =? ";
            String[] selectionArgs = new String[] { "1", "video/mp4" };
            Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, selectionArgs, null);
            len = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return len;
    }

    public static int getCount(Context context, String type) {
        int count = 0;
        Cursor cursor = null;
        try {
            // Only "video/mp4" is queried. Any other type, including null, returns 0.
            if ("video/mp4".equals(type)) {
                cursor = DownloadDatabaseHelper.getInstance(context).query(null,
                        "mimetype=?", new String[] { type }, null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            }
        } catch (Exception e) {
            LogUtils.error("get download num " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Returns the first unfinished row for the app sid as a DownloadInfo, or null when there is
     * none or the query fails.
     */
    public static DownloadInfo getTaskByAppSid(Context context, String appSid) {
        Cursor cursor = null;
        try {

            String selection = "app_sid =?  AND control !=? ";
            String[] selectionArgs = new String[] { appSid, "3" };
            cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, selectionArgs, null);
            if (cursor.moveToFirst()) {
                DownloadInfo info = new DownloadInfo();
                info.buildInfo(cursor);
                return info;
            }
            return null;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 _id 获取数据库中对应的任务
     * 
     * @param context
     * @param id
     * @return
     */
    public static DownloadInfo getTask(Context context, int id) {
        // The id is an int placed directly into the selection text. It returns null when no row
        // matches.
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(null, "_id=" + id,
                    null, null);
            if (cursor.moveToFirst()) {
                DownloadInfo info = new DownloadInfo();
                info.buildInfo(cursor);
                return info;
            }
            return null;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 _id 获取数据库中对应的name
     * 
     * @param context
     * @param id
     * @return
     */
    public static String getNameByID(Context context, long id) {
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "title" },
                    "_id=?", new String[] { id + "" }, null, null, null);
            cursor.moveToFirst();
            // If no row matches, moveToFirst returns false and getString throws. The exception is
            // caught and the method returns null.
            return cursor.getString(0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 _id 获取数据库中对应的频道类型
     * 
     * @param context
     * @param id
     * @return
     */
    public static String getVideoTypeByID(Context context, long id) {
        // Returns null both when the row is missing and when its channel_type is null.
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "channel_type" },
                    "_id=?", new String[] { id + "" }, null, null, null);
            String channelType = null;
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                channelType = cursor.getString(0);
            }
            return channelType;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 _id 获取数据库中对应的MIMETYPE
     * 
     * @param context
     * @param id
     * @return
     */
    public static String getMIMETypeByID(Context context, long id) {
        // Returns the row's mime type, or null when the row is missing or the query fails.
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "mimetype" },
                    "_id=?", new String[] { id + "" }, null, null, null);
            String type = null;
            if (cursor != null && cursor.moveToFirst()) {
                type = cursor.getString(0);
            }

            return type;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 是否有可以开始下载的任务
     * 
     * @param context
     * @return
     */
    public static boolean canAllStart(Context context, int channelVid) {
        // True when at least one row of the channel has control 2 or 4. A channelVid of -1 counts
        // rows across every channel.
        int len = countStartableTasks(context, channelVid);
        return len > 0;
    }

    /**
     * 统计 control 为 2 或 4 的任务数
     * 
     * @param context
     * @return
     */
    private static int countStartableTasks(Context context, int channelVid) {
        Cursor cursor = null;
        int total = 0;
        try {
            String where = "control == '2' OR control == '4'";
            // The parentheses are needed because SQL binds AND tighter than OR. Without them,
            // control 2 rows from every channel would also be counted.
            if (channelVid != -1) {
                where = "(" + where + ") AND channel_vid == '" + channelVid + "'";
            }

            cursor = DownloadDatabaseHelper.getInstance(context).query(null, where, null, null);

            total = cursor.getCount();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * Replaces the listener for all later check calls. Passing null stops the prompt.
     */
    public static void setIDownloadAlertListener(IDownloadListener.IDownloadAlertListener l) {
        alertListener = l;
    }
    /**
     * 检查是否可以下载
     * @param context
     * @param showDialog 是否提示消息框；false-只返回结果
     * @param listener 提示监听
     * @return 成功与否
     */
    public static boolean check(Context context, boolean showDialog, boolean alert3g,
            DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2, boolean wifiNext){
        // Tests in a fixed order: directory present, at least 1 MB free (through isDirectoryFull
        // with 0), network up, then mobile data. The first failure decides the outcome.
        boolean isSuccess = false;
        String path = getDownloadPath(context);
        if (!isDirectoryAvailable(path)) {// 不存在路径
            if (showDialog) {
                Toast.makeText(context, "本地下载目录不存在", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(context, "下载目录不存在,请重新设置", Toast.LENGTH_SHORT).show();
        } else if (isDirectoryFull(context, path, 0)) {// 容量不足
            if (showDialog) {
                Toast.makeText(context, "本地下载目录容量不足", Toast.LENGTH_SHORT).show();
            }
        } else if (!NetworkUtils.isNetworkAvailable(context)) {// 无网络
            if (showDialog) {
                Toast.makeText(context, "没有找到网络，去设置一下吧~", Toast.LENGTH_SHORT).show();
            }
        } else if (!(alert3g && NetworkUtils.isMobileNetwork(context))) {// 无需移动网络提示
            isSuccess = true;
        } else if(showDialog && alertListener != null){// 可以提示信息
            alertListener.onAlert(context, listener, listener2, wifiNext);
        }

        return isSuccess;
    }
    
    public static void umengAPPVideoStatistic(Context context, long id, String source, String gallery){
        String type = DownloadHelper.getVideoTypeByID(context, id);
        String mimeType = DownloadHelper.getMIMETypeByID(context, id);
        String title = DownloadHelper.getNameByID(context, id);

        if (mimeType != null) {
            mimeType.equals("application/vnd.android.package-archive");
        }
    }
    /**
     * 按 _id 更新下载记录
     * @param context
     * @param id
     * @param values
     * @return
     */
    public static int updateStatus(Context context, long id, ContentValues values) {
        // Returns -1 when context or values is null or id is negative. Database exceptions are not
        // caught here, so they reach the caller.
        int flag = -1;
        if (context != null) {
            if (id >= 0 && values != null) {
                flag = DownloadDatabaseHelper.getInstance(context).update(values, "_id=?",
                        new String[] { id + "" });
            }
        }

        return flag;
    }

    /**
     * 更新已读状态
     */
    public static void updateReadStatus(Context context, long vid_channel, boolean bRead) {
        // Updates every row of the channel at once. Any Throwable from the update is logged, not
        // rethrown.
        ContentValues values = new ContentValues();
        values.put("read", bRead ? 1 : 0);
        try {
            DownloadDatabaseHelper.getInstance(context).update(values,
                    "channel_vid = " + vid_channel, null);
        } catch (Throwable e) {
            LogUtils.error("jdoe " + e, e);
        }
    }

    /**
     * Fills only seven fields, and the others keep their defaults. getColumnIndexOrThrow throws
     * IllegalArgumentException when the cursor lacks one of these columns.
     */
    public static DownloadInfo parseCursorToDownloadInfo(Cursor c) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.videoId = c.getLong(c.getColumnIndexOrThrow("playlink_id"));
        downloadInfo.channelVid = c.getInt(c.getColumnIndexOrThrow("channel_vid"));
        downloadInfo.mFileName = c.getString(c.getColumnIndexOrThrow("_data"));
        downloadInfo.channelName = c.getString(c.getColumnIndexOrThrow("channel_name"));
        downloadInfo.videoTitle = c.getString(c.getColumnIndexOrThrow("video_title"));
        downloadInfo.mTitle = c.getString(c.getColumnIndexOrThrow("title"));
        downloadInfo.channelType = c.getString(c.getColumnIndexOrThrow("channel_type"));
        return downloadInfo;
    }

    /**
     * 是否存在此文件的记录
     * 
     * @param context
     * @param fileName
     * @return
     */
    public static boolean isFileExist(Context context, String fileName) {
        // Returns false for an empty name and when resolving the path or querying throws.
        boolean flag = false;
        if (!TextUtils.isEmpty(fileName)) {
            Cursor cursor = null;
            try {
            	File file = new File(fileName);
                // Compares canonical paths, so a stored _data counts as a match only if it was
                // saved in canonical form, as scanLocalFiles does.
                cursor = DownloadDatabaseHelper.getInstance(context).query(null, "_data =? ",
                        new String[] { file.getCanonicalPath() }, null);
                int count = cursor.getCount();
                flag = count > 0 ? true : false;
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }
        }
        return flag;
    }

    /**
     * Has no catch block, so query errors reach the caller. It returns the first vas_ad row whose
     * hint equals name, or null.
     */
    public static DownloadInfo getAdDownloadInfoByName(Context context, String name) {
        DownloadInfo info = null;
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(null, "hint=? and mimetype='vas_ad'",
                    new String[] { String.valueOf(name) }, null);
            if (cursor != null && cursor.moveToNext()) {
                info = new DownloadInfo();
                info.buildInfo(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Fills only id, control, total, speed and current bytes from the first matching video/dmp
     * row. It returns null when nothing matches or reading fails.
     */
    public static DownloadInfo getDMPDownloadInfo(Context context, String channelType, String channelName) {
        DownloadInfo task = null;
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance(context).query(null,
                    "mimetype=? AND channel_type =?  and  channel_name=?",
                    new String[] { "video/dmp", channelType, channelName }, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    task = new DownloadInfo();
                    // getColumnIndex returns -1 for a missing column, which makes the read throw.
                    // The catch then resets task to null.
                    task.mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    task.mControl = cursor.getInt(cursor.getColumnIndex("control"));
                    task.mTotalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                    task.mSpeedBytes = cursor.getLong(cursor.getColumnIndex("download_speed"));
                    task.mCurrentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
                }

            }
        } catch (Exception e) {
            task = null;
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return task;
    }
}
