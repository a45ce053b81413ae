/*
 * Keeps one process-wide map from bracketed emotion keys to absolute GIF file paths and knows
 * nothing about image data. The map is filled by scanning the emotion folder on disk and by
 * EmotionLoader after it unzips a pack. It is emptied per pack by removeCatalog, and being a
 * ConcurrentHashMap, it can be used from pool threads and the UI at the same time. It also returns
 * the built-in emotion lists from EmotionData.
 */
package com.zalnera.androidphone.emotion;

import android.text.TextUtils;

import com.zalnera.androidphone.emotion.model.EmotionItem;

import java.io.File;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表情资源管理  只管理路径。
 **/
public class EmotionManager {

    //{"[pp辟邪]" : "emotion/[pp辟邪]pp辟邪.gif" , "[etc 啊~]" : "emotion/[pp辟邪]pp辟邪.gif"};
    private ConcurrentHashMap<String, String> emotionPaths = new ConcurrentHashMap<>(130);

    private EmotionManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily and safely across threads.
     */
    private static class SingletonHolder {
        private static final EmotionManager instance = new EmotionManager();
    }

    public static EmotionManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取表情文件路径
     *
     * @param key 表情键
     */
    public String getEmotionPath(String key) {
        // Returns null for a key that is not known; a null key throws, as ConcurrentHashMap does
        // not accept null keys.
        return emotionPaths.get(key);
    }

    public void addEmotions(HashMap<String, String> maps) {
        // Overwrites existing keys, unlike scanLocalEmotions, which keeps a path that is already
        // there.
        emotionPaths.putAll(maps);
    }

    /**
     * Needs EmotionLoader's constructor to have run; otherwise the directory name is null and
     * creating the File throws. Only subfolders whose name is in EmotionData.seriesNames are read,
     * and files follow the same key rule as the loader's unzip step.
     */
    public void scanLocalEmotions() {
        File root_dir = new File(EmotionLoader.getEmotionDir());
        if (!root_dir.exists() || !root_dir.isDirectory()) {
            return;
        }
        File[] series = root_dir.listFiles();
        int series_length = series.length;
        for (int i = 0; i < series_length; i++) {
            if (series[i].isDirectory()) {
                String series_name = series[i].getName();
                series_name = series_name.replace("", "");
                if (!EmotionData.seriesNames.contains(series_name)) {
                    continue;
                }
                File[] emotions = series[i].listFiles();
                for (File emotion : emotions) {
                    String name = emotion.getName();
                    int startIndex = name.indexOf("[");
                    int endIndex = name.indexOf("]");
                    if (startIndex != -1 && endIndex != -1) {
                        if (!name.contains("gif")) {
                            continue;
                        }
                        String key = name.substring(startIndex, endIndex + 1);
                        // The first path found for a key wins; later duplicates are skipped.
                        if (!emotionPaths.containsKey(key)) {
                            emotionPaths.put(key, emotion.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }


    /**
     * 移除整个表情目录
     *
     * @param path like：emotion/pp
     */
    public void removeCatalog(String path) {
        // Uses the first series name contained in the path. Every map key whose text contains that
        // name is removed, then each file in the series folder is deleted, and then the folder
        // itself. A path that matches no series changes nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String key = null;
        for (String sp_key : EmotionData.seriesNames) {
            if (path.contains(sp_key)) {
                key = sp_key;
                break;
            }
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removing through the key set's iterator removes the entries from the map itself.
        Set<String> list = ((AbstractMap<String, String>) emotionPaths).keySet();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            String s = (String) iterator.next();
            if (s.contains(key)) {
                iterator.remove();
            }
        }
        File dir = new File(EmotionLoader.getEmotionDir() + File.separator + key + "");
        if (dir.exists() && dir.isDirectory()) {
            File[] emotions = dir.listFiles();
            for (File f : emotions) {
                // Results of delete are ignored; the folder delete only succeeds when every file
                // in it has been removed.
                f.delete();
            }
            dir.delete();
        }
    }

    public enum EmotionType {
        panda, yunzai, dinosaur;
    }

    /**
     * Returns the shared EmotionData list itself, so a caller that changes it changes it for
     * everyone.
     */
    public List<EmotionItem> getPandaEmotions() {
        return EmotionData.pandaEmotions;
    }

    public List<EmotionItem> getYunzaiEmotions() {
        return EmotionData.cloudEmotions;
    }

    public List<EmotionItem> getDinosaurEmotions() {
        return EmotionData.dinoEmotions;
    }
}
