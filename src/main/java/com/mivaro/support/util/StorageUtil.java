package com.mivaro.support.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folder where saved pictures go: the app's pictures folder on external storage, else its files
 * folder.
 */
public class StorageUtil {

    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Null when external storage is not available; the internal files folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the path is returned even if the folder
            // could not be made.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
