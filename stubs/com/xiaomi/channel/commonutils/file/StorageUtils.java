// Stand-in for the Xiaomi push SDK, which no registry serves: only the members this program calls.
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

public class StorageUtils {
    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
