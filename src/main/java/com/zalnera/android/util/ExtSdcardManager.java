/*
 * Finds a removable storage volume through reflective StorageManager calls and builds an app
 * folder on it. listSdcards records each volume's path and removable flag. getExtAppExtDir then
 * tries the removable volumes in order and returns the first one whose folder chain exists. It
 * falls back to INTERNAL when no removable volume works, and returns null when the volumes cannot
 * be listed.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class ExtSdcardManager {
    public static final String INTERNAL = "internal";

    /**
     * external holds the volume's isRemovable result.
     */
    public static class Sdcard {
        public String path;
        public boolean external;

        public Sdcard(String path, boolean external) {
            this.path = path;
            this.external = external;
        }
    }

    private static Sdcard[] listSdcards(Context context) {
        Sdcard[] sdcards = null;
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

            Method method = sm.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(sm);

            // The array is sized by getVolumePaths, and getVolumeList entries are read at the same
            // indices.
            sdcards = new Sdcard[paths.length];


            method = sm.getClass().getMethod("getVolumeList");
            Object sinfo = method.invoke(sm);
            Object o;
            Class<?> c = Class.forName("android.os.storage.StorageVolume");
            Boolean removable;
            String packname;
            Method isRemovable = c.getMethod("isRemovable");
            Method getPath = c.getMethod("getPath");
            for(int j=0;j<sdcards.length;j++){
            	o = Array.get(sinfo,j);
            	removable = (Boolean)isRemovable.invoke(o);
            	packname = (String)getPath.invoke(o);
            	// A volume with a missing path or flag is skipped, and its slot stays null.
            	if(packname==null || removable==null){
            		continue;
            	}
            	
                Sdcard info = new Sdcard(packname, removable);
                sdcards[j] = info;
            }
            
        } catch (Exception e) {
        	// After an exception the caller gets null, or the partly filled array if the failure
        	// came after allocation.
        	e.printStackTrace();
        	LogUtils.error("get sdcard " + e);
        }

        return sdcards;
    }

    /**
     * 获取额外卡上Apps的实际路径
     *
     * @param context 上下文
     * @return 额外卡的Apps路径或别名
     */
    public static String getExtAppExtDir(Context context) {
        String path = null;

        // Without a context or an app external files directory, the method returns null and no
        // volumes are listed.
        if (context == null || context.getExternalFilesDir(null) == null) {
            return null;
        }

        context.getExternalFilesDir(null).getAbsolutePath();

        Sdcard[] sdcards = listSdcards(context);
        if (sdcards != null) {
            int count = sdcards.length;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    // A null slot left by listSdcards is skipped here.
                    if (sdcards[i] != null && sdcards[i].external) {
                        path = sdcards[i].path;
                        try {
                            // The segments are appended one at a time, and mkdir creates one level
                            // per step. For example, a root R becomes R/Android, then
                            // R/Android/data, then the package folder.
                            String[] subStrs = { "/Android", "/data", "/com.zalnera.androidphone" };
                            for (int j = 0; j < subStrs.length; j++) {
                                path += subStrs[j];
                                File file = new File(path);
                                if (!file.exists())
                                    file.mkdir();
                            }
                        } catch (Exception e) {
                            LogUtils.error("path get ext app error");
                        }

                        // The path is returned only if the last folder exists. Otherwise the loop
                        // tries the next removable volume.
                        File appFile = new File(path);
                        if (appFile.exists()) {
                            LogUtils.error("path ext app dir " + path);
                            return path;
                        }
                    }
                }
                // Reached when volumes were listed but none produced an existing folder. Null is
                // returned instead only if the listing failed or was empty.
                path = INTERNAL;
            }
        }

        return path;
    }

}
