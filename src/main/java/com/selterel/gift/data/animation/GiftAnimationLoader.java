/*
 * Turns a folder of numbered PNG frames, named by a gift key, into an AnimationDrawable.
 * loadAnimation does the work on the background pool: it takes sorted frame paths from pathCache
 * or, on a miss, lists and sorts the folder, which fills pathCache. It then decodes every frame
 * through the shared bitmap cache and calls the listener on the main thread. release cancels
 * pending tasks and clears pathCache.
 */
package com.selterel.gift.data.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.base.executor.Task;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.pptvcomponent.LzSdkMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动画加载器
 */
@Deprecated
public class GiftAnimationLoader extends AsyncLoader {
    /**
     * Sorted frame paths per key; only non-empty lists are stored, so a key with no usable frames
     * is listed from disk again on every load.
     */
    private Map<String, List<String>> pathCache = new HashMap<String, List<String>>();

    public GiftAnimationLoader(Context context) {
        super(context);
    }

    /**
     * Returns null for a null or empty list; otherwise one frame per non-empty path in list order,
     * each shown for a fixed 80 ms.
     */
    private AnimationDrawable buildDrawable(List<String> paths) {
        AnimationDrawable drawable = null;
        if (paths != null && paths.size() != 0) {
            drawable = new AnimationDrawable();
            for (String path : paths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                int duration = 80;
                Bitmap bitmap = BitmapUtil2.getInstance().getBitmap(path);
                // A missing or recycled cached bitmap is decoded from the file and stored back in
                // the shared cache for later loads.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapFactory.decodeFile(path);
                    BitmapUtil2.getInstance().putBitmap(3, path, bitmap);
                }

                drawable.addFrame(new BitmapDrawable(bitmap), duration);
            }
        }
        return drawable;
    }

    private List<String> listFramePaths(final String key) {
        List<String> paths = null;
        File cacheDir = new File(LzSdkMgr.LzProvider().getCacheDirPath("/common_gift"));
        if (TextUtils.isEmpty(key) || cacheDir == null) {
            return null;
        }
        // A missing or empty key folder makes listFiles return null or no entries, and the method
        // then returns null.
        File animationDir = new File(cacheDir.getAbsolutePath() + "/" + key);
        File[] list = animationDir.listFiles();
        if (list != null && list.length > 0) {
            paths = sortFramePaths(Arrays.asList(list), key);
        }

        return paths;
    }

    /**
     * Keys each png path by the number after the last underscore, e.g. gift_12.png gives 12;
     * SparseArray keeps keys ascending, so valueAt yields frames in numeric order.
     */
    private List<String> sortFramePaths(List<File> list, final String cacheKey) {
        List<String> paths = null;

        /**
         * 按文件名序列生成新集合并返回
         */
        SparseArray<String> treeMap = new SparseArray<String>();
        for (int i = 0; i < list.size(); i++) {
            try {
                if (list.get(i) == null) continue;
                String fileName = list.get(i).getName();
                String filePath = list.get(i).getAbsolutePath();
                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) continue;
                if (!filePath.endsWith("png")) continue;
                // A name without an underscore is keyed by its position in the listing; an equal
                // key from a later file replaces the earlier path.
                if (!fileName.contains("_")) {
                    treeMap.put(i, filePath);
                    continue;
                }
                int indexOfLine = fileName.lastIndexOf("_");
                int indexOf = fileName.lastIndexOf(".");
                String index = "";
                // A file is skipped when no dot follows the last underscore; a non-numeric index
                // makes Integer.valueOf throw, which the catch logs before the loop continues.
                if (fileName.length() > indexOf && indexOf > indexOfLine)
                    index = fileName.substring(indexOfLine + 1, indexOf);
                if (TextUtils.isEmpty(index)) continue;
                treeMap.put(Integer.valueOf(index), filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (treeMap.size() >= 0) {
            paths = new ArrayList<String>();
            for (int i = 0; i < treeMap.size(); i++) {
                paths.add(treeMap.valueAt(i));
            }
        }
        if (paths != null && paths.size() > 0) {
            pathCache.put(cacheKey, paths);
        }
        return paths;
    }

    public void loadAnimation(final String key, final OnLoadListener listener) {
        runInBackground(new Task() {
            @Override
            public void call() {
                List<String> paths = null;
                if (pathCache != null && pathCache.containsKey(key)) {
                    paths = pathCache.get(key);
                } else {
                    paths = listFramePaths(key);
                }
                // When the key has no frames, drawable is null and the listener still receives it.
                final AnimationDrawable drawable = buildDrawable(paths);
                runOnMain(new Task() {
                    @Override
                    public void call() {
                        if (listener != null) {
                            listener.onLoad(key, drawable);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels scheduled tasks and then drops all cached path lists, so a later load lists the
     * folders again.
     */
    public void release() {
        cancel();
        if (pathCache != null) pathCache.clear();
    }
}
