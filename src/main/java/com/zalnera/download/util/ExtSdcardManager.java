/*
 * Finds a removable storage volume through reflection on the system storage service and prepares
 * an app directory on it. getSdcardVolumes pairs each reported volume path with its removable
 * flag. getExtAppExtDir walks those pairs, builds a subdirectory chain under the first removable
 * volume where that works, and returns the resulting path. It returns INTERNAL when volumes were
 * listed but none gave an existing directory, and null when there is no context, no external files
 * dir, or no volume array.
 */
package com.zalnera.download.util;

import android.content.Context;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class ExtSdcardManager {
	/**
	 * Sentinel returned by getExtAppExtDir when volumes exist but no removable one produced a
	 * usable directory, so callers must compare against it before treating the result as a path.
	 */
	public static final String INTERNAL = "internal";

	/**
	 * getVolumePaths supplies only the count; path and isRemovable are read from the StorageVolume
	 * objects at the same indices. An entry whose reflective calls return null stays null in the
	 * array. Any reflection failure is logged, and the method returns whatever was built so far,
	 * possibly null.
	 */
	private static Sdcard[] getSdcardVolumes(Context context) {
		Sdcard[] sdcards = null;

		try {
			Object storageManager = context.getSystemService(Context.STORAGE_SERVICE);

			// 获取所有存储卷路径
			Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
			String[] paths = (String[]) getVolumePathsMethod.invoke(storageManager);

			int len = paths.length;
			sdcards = new Sdcard[len];

			Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
			Object list = getVolumeList.invoke(storageManager);
			Class<?> className = Class.forName("android.os.storage.StorageVolume");
			Method isRemovable = className.getMethod("isRemovable");
			Method getPath = className.getMethod("getPath");

			for (int i = 0; i < len; i++) {
				Object remove = isRemovable.invoke(Array.get(list, i));
				Object path = getPath.invoke(Array.get(list, i));
				if (path != null && remove != null) {
					sdcards[i] = new Sdcard((String) path, (Boolean) remove);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("get sdcard " + e);
		}
		return sdcards;
	}

	public static String getExtAppExtDir(Context context) {
		String path = null;
		// Returns null here, not INTERNAL, so callers can tell "no external storage at all" apart
		// from "no removable volume worked".
		if (context == null || context.getExternalFilesDir(null) == null) {
			return path;
		}
		Sdcard[] sdcards = getSdcardVolumes(context);
		if (sdcards != null && sdcards.length > 0) {
			int len = sdcards.length;
			for (int i = 0; i < len; i++) {
				if (sdcards[i] != null && sdcards[i].external) {
					path = sdcards[i].path;
					try {
						// Appends one segment at a time and creates each level with mkdir, so
						// "/mnt/x" grows to "/mnt/x/Android", then "/mnt/x/Android/data", then the
						// package-level folder.
						String[] res = {"/Android", "/data", "/com.zalnera.androidphone"};
						for (int x = 0; x < res.length; ++x) {
							path += res[x];
							File exists = new File(path);
							if (!exists.exists()) {
								exists.mkdir();
							}
						}
					} catch (Exception e) {
						LogUtils.error("path get ext app error");
					}
					// Success is judged only by the final directory existing, so a volume where
					// mkdir failed is passed over and the loop tries the next removable volume.
					File check = new File(path);
					if (check.exists()) {
						LogUtils.error("path ext app dir " + path);
						return path;
					}
				}
			}
			// Reached only when the volume array was non-empty but no removable entry yielded an
			// existing directory.
			return INTERNAL;
		}
		return path;
	}

	public static class Sdcard {

		public String path;
		public boolean external;

		public Sdcard(String path, boolean external) {
			this.path = path;
			this.external = external;
		}
	}
}
