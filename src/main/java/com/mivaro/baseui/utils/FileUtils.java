package com.mivaro.baseui.utils;

import java.io.File;

/**
 * Folder and file chores of the play logs.
 */
public class FileUtils {

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean createDirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // isDirectory comes first because mkdirs returns false for a folder that already exists.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing file counts as deleted.
        return !file.exists() || file.delete();
    }

    /** Deletes everything in the folder, keeping the folder. */
    public static void clearDir(String path) {
        File[] children = path == null ? null : new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder is emptied first because File.delete fails on a non-empty folder;
                // failures are not reported.
                clearDir(child.getPath());
            }
            child.delete();
        }
    }
}
