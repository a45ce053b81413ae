/*
 * Finds a folder for app data on removable storage. getVolumes uses reflection on the storage
 * service's getVolumePaths and getVolumeList to pair each volume's path with its removable flag.
 * getStoragePath walks those pairs, builds the Android/data/package folder chain on a removable
 * volume, and returns the first chain that exists. It returns "internal" when none does, and null
 * when the context or its external files dir is missing, or when the volume list is null or empty.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class StorageUtils {

    public static String getStoragePath(Context mContext) {
        if (mContext == null || mContext.getExternalFilesDir(null) == null) {
            return null;
        }

        mContext.getExternalFilesDir(null).getAbsolutePath();
        VolumeInfo[] volumes = getVolumes(mContext);
        if (volumes != null) {
            int length = volumes.length;
            if (length > 0) {

                for (int i = 0; i < length; i++) {
                    // Entries left null by getVolumes are skipped here.
                    if (volumes[i] != null && volumes[i].removable) {
                        String path = volumes[i].path;
                        try {
                            String[] dirs = new String[]{"/Android", "/data",  "/com.zalnera.androidphone"};
                            for (int j = 0; j < dirs.length; j++) {
                                // Each pass appends one level and creates it, so a volume path P
                                // becomes P/Android, then P/Android/data, then
                                // P/Android/data/com.zalnera.androidphone. mkdir makes a single
                                // level, which is why the chain is built step by step.
                                path = path + dirs[j];
                                File df = new File(path);
                                if (!df.exists()) {
                                    df.mkdir();
                                }
                            }
                        } catch (Exception exception) {
                            LogUtils.error("path get ext app error");
                        }
                        // Returned only if the final folder exists. Otherwise the loop tries the
                        // next removable volume.
                        File dir = new File(path);
                        if (dir.exists()) {
                            LogUtils.error("path ext app dir " + path);
                            return path;

                        }
                    }
                }
                // Reached when no removable volume produced an existing folder, including when
                // every entry is null.
                return "internal";
            }
        }
        return null;
    }

    private static VolumeInfo[] getVolumes(Context context) {
        VolumeInfo[] volumes = null;
        try {
            Object sm = context.getSystemService(Context.STORAGE_SERVICE);
            // The array is sized by getVolumePaths, but its entries are filled from getVolumeList
            // at the same indexes.
            Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
            String[] volumePaths = (String[]) getVolumePaths.invoke(sm);

            int length = volumePaths.length;
            volumes = new VolumeInfo[length];

            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Object storageVolumes = getVolumeList.invoke(sm);
            Class storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");

            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");// 判断是否可移除
            Method getPath = storageVolumeClazz.getMethod("getPath");// 获得路径
            for (int i = 0; i < length; i++) {
                Object storageVolume = Array.get(storageVolumes, i);
                Object remobale = isRemovable.invoke(storageVolume);
                Object path = getPath.invoke(storageVolume);
                // A volume missing its path or flag stays null. On any reflection failure, the
                // array filled so far is returned, or null if it was never created.
                if (path != null && remobale != null) {
                    volumes[i] = new VolumeInfo((String) path, (Boolean) remobale);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("get sdcard " + e);
        }
        return volumes;
    }

    public static class VolumeInfo {
        /**
         * 路径
         */
        public String path;
        /**
         * 是否可移除
         */
        public boolean removable;

        public VolumeInfo(String path, boolean removable) {
            this.path = path;
            this.removable = removable;
        }
    }

}
