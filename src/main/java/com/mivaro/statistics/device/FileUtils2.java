/*
 * Static helpers for the module's file storage. They choose a cache directory with an
 * external-first fallback, append to or replace a text file, list the files under a tree sorted by
 * FileComparator, delete a tree, and sum sizes with or without a cutoff. The methods share no
 * state: each takes paths or File objects and walks directories recursively through
 * File.listFiles. Writes go through RandomAccessFile in "rwd" mode, so each write of content is
 * synchronously written to the device before it returns.
 */
package com.mivaro.statistics.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FileUtils
 * 文件操作类
 *
 */
public final class FileUtils2 {


    /**
     * 获取文件夹大小，当文件大小超过阈值和大小时取消计算返回-1
     *
     */
    public static long getDirSizeLimited(File file, long thresh_size, int thresh_num) throws Exception {
        // Returns the byte total, or -1 as soon as either limit is exceeded, and a -1 from any
        // subdirectory is passed straight up. Each recursion level keeps its own file count, so
        // thresh_num caps the files directly inside one directory. thresh_size caps this level's
        // running total, which includes its subtrees. Example: with thresh_size 100, files of 60
        // and 50 bytes reach 110 on the second file, and the method returns -1.
        long result = 0;
        int num = 0;
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    long ret = getDirSizeLimited(fileList[i], thresh_size, thresh_num);
                    if (ret == -1) {
                        return ret;
                    }
                    result = result + ret;
                } else {
                    result = result + fileList[i].length();
                    ++num;
                }
                if (result > thresh_size || num > thresh_num) {
                    StatLog.logDebugLine("文件数量： " + num + " 文件大小:" + result + "超过阀值:大小" + thresh_size + " 个数：" + thresh_num);
                    return -1;
                }
            }
        } else {
            // A File that is not a directory, or that cannot be listed, yields 0 rather than -1.
            StatLog.logDebugLine(file.getName() + " fileList is null");
        }

        return result;
    }

    /**
     * 优先去SD卡上创建文件夹，当SD卡创建失败时，去系统内部创建文件夹;
     * (SD卡创建文件夹需要权限)
     *
     */
    public static File getCacheDirectory(Context context, String cacheDirectoryName) {
        // Tries app-specific external storage first, then a path built by hand under the external
        // storage root, then internal storage, and creates whichever directory is chosen if it is
        // absent. A failed mkdirs is only logged, so the returned File may not exist. An empty
        // name selects the cache directories; a non-empty one selects a named subdirectory of the
        // files area.
        File cacheDirectory = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 使用SD卡存储文件数据
            if (TextUtils.isEmpty(cacheDirectoryName)) {
                cacheDirectory = context.getExternalCacheDir();
            } else {
                cacheDirectory = context.getExternalFilesDir(cacheDirectoryName);
            }
            if (cacheDirectory == null) {
                // Reached when the platform call returns null. Because new File never yields null,
                // the internal fallback below is skipped whenever external storage is mounted.
                cacheDirectory = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + cacheDirectoryName);
            }
            if (cacheDirectory == null) {
                StatLog.logError("getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!cacheDirectory.exists()) {
                    if (!cacheDirectory.mkdirs()) {
                        StatLog.logError("getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            StatLog.logError("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        if (cacheDirectory == null) {
            if (TextUtils.isEmpty(cacheDirectoryName)) {
                cacheDirectory = context.getCacheDir();
            } else {
                cacheDirectory = new File(context.getFilesDir(), cacheDirectoryName);
            }
            if (!cacheDirectory.exists()) {
                if (!cacheDirectory.mkdirs()) {
                    StatLog.logError("getInternalDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        // This last existence check repeats directory creation for whichever branch produced the
        // directory.
        if (cacheDirectory == null) {
            StatLog.logError("getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!cacheDirectory.exists()) {
                if (!cacheDirectory.mkdirs()) {
                    StatLog.logError("getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        return cacheDirectory;
    }

    /**
     * append the content to the file, create the file if the file do not exist.
     *
     */
    public static String appendToFile(String content, String fileName) {
        // Returns the absolute path on success and null when any step throws; errors are logged,
        // not rethrown. Missing parent directories are created first. The stream is positioned at
        // the current length so that content lands after the existing bytes. content.getBytes()
        // encodes with the platform default charset.
        String fileAbsolutePath = null;
        RandomAccessFile randomFile = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                StatLog.logDebugLine("Create the file:" + fileName);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // 打开一个随机访问文件流，按读写方式
            randomFile = new RandomAccessFile(file, "rwd");
            randomFile.seek(file.length());
            randomFile.write(content.getBytes());
            fileAbsolutePath = file.getAbsolutePath();
        } catch (Exception e) {
            StatLog.logThrowable(e);
        } finally {
            try {
                if (randomFile != null) {
                    randomFile.close();
                }
            } catch (IOException e) {
            }

        }
        return fileAbsolutePath;
    }
    /**
     * overwrite the content to the file, create the file if the file do not exist.
     *
     */
    public static String overwriteFile(String content, String filePathName, String fileName) throws IOException  {
        // Unlike appendToFile, I/O errors propagate to the caller, and the finally block only
        // closes the stream. The path is joined from directory and name with the platform
        // separator. An existing file is deleted and recreated, so the seek to its length lands at
        // 0 and the file ends up holding exactly content.
        String fileAbsolutePath = null;
        String name = filePathName+File.separator+fileName;
        RandomAccessFile randomFile = null;
        try {
            File file = new File(name);
            if (!file.exists()) {
                StatLog.logDebugLine("Create the file:" + name);
                file.getParentFile().mkdirs();
            }
            else {
                file.delete();
            }
            file.createNewFile();
            // 打开一个随机访问文件流，按读写方式
            randomFile = new RandomAccessFile(file, "rwd");
            randomFile.seek(file.length());
            randomFile.write(content.getBytes());
            fileAbsolutePath = file.getAbsolutePath();
        }finally {
            if (randomFile != null) {
                randomFile.close();
            }
        }
        return fileAbsolutePath;
    }

    /**
     * Returns every regular file under path at any depth, sorted with FileComparator. A path that
     * is not a directory gives an empty list.
     */
    public static List<File> listFilesSorted(String path) {
        // 获取所有文件名
        List<File> listFile = collectFiles(path, new ArrayList<File>());
        if (null != listFile && listFile.size() > 0) {
            Collections.sort(listFile, new FileComparator());
        }
        return listFile;
    }

    /**
     * A depth-first walk that adds files to the caller's list and returns that same list.
     * Directories themselves are never added.
     */
    private static List<File> collectFiles(String path, List<File> fileList) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    collectFiles(f.getAbsolutePath(), fileList);
                } else {
                    fileList.add(f);
                }
            }
        }
        return fileList;
    }

    /**
     * 递归删除文件及文件夹
     * @param file 要删除的根目录
     */
    public static boolean deleteRecursively(File file) {
        // Returns true only when a directory was itself removed. For a plain file the delete
        // result is not checked and false is returned, and a null or missing file is logged and
        // gives false. Children are deleted first because File.delete removes only empty
        // directories. Their results are ignored, so one child that stays makes the parent's
        // delete return false.
        boolean success = false;

        if (null != file && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursively(childFile[i]);
                }
                if (file.delete()) {
                    success = true;
                }
            }
        } else {
            StatLog.logError("该文件不存在，path:" + (null==file?"null":file.getAbsolutePath()));
        }

        return success;
    }


    /**
     * 取得目录下所有文件的大小 大小 unit:B
     */
    public static long getDirSize(File dir) throws Exception {
        // Sums file lengths in bytes through all subdirectories, with no limits. getDirSizeLimited
        // is the capped variant.
        long result = 0;
        File[] fileList = dir.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                result += getDirSize(fileList[i]);
            } else {
                result = result + fileList[i].length();
            }
        }
        return result;
    }
}
