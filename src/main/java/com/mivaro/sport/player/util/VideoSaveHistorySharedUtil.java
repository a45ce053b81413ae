/*
 * Keeps a most-recent-first list of playback positions, one entry per video id, in
 * SharedPreferences. The whole LinkedList is Java-serialized, Base64-encoded and stored under a
 * single key. Every get, save and delete reads the full list through readObject, and save and
 * delete write it back through writeObject. VideoSaveHistory equality depends on videoId alone, so
 * indexOf, contains and remove match entries by id. getInstance must run before the object
 * methods, because it sets the shared prefs.
 */
package com.mivaro.sport.player.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

public class VideoSaveHistorySharedUtil {


    /**
     * Set only on the first getInstance call; contexts passed to later calls are ignored.
     */
    private static SharedPreferences prefs;
    private static VideoSaveHistorySharedUtil instance;

    public static synchronized VideoSaveHistorySharedUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VideoSaveHistorySharedUtil();
            prefs = context.getSharedPreferences("hw_videosavehisotory", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * Builds a probe that carries only videoId. indexOf matches it by id, so the stored entry,
     * with its times, is returned. Returns null when nothing is stored, the list is empty, or the
     * id is absent.
     */
    public VideoSaveHistory getVideoSaveHistory(Context context, String videoId) {
        LinkedList<VideoSaveHistory> hisotries = (LinkedList<VideoSaveHistory>) VideoSaveHistorySharedUtil.getInstance(context).readObject("key_video_save_hisory");
        if (hisotries != null && hisotries.size() > 0) {
            VideoSaveHistory saveHistory = new VideoSaveHistory();
            saveHistory.videoId = videoId;
            int index = hisotries.indexOf(saveHistory);
            if (index > -1) {
                return hisotries.get(index);
            }
        }
        return null;
    }

    public Object readObject(String key) {
        Object object = null;
        try {
            // An absent key reads as an empty string and yields null without opening a stream.
            String wordBase64 = prefs.getString(key, "");
            if (!TextUtils.isEmpty(wordBase64)) {
                // 将base64格式字符串还原成byte数组
                byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                ObjectInputStream bis = new ObjectInputStream(bais);

                Object readResult = bis.readObject();
                bais.close();
                bis.close();
                object = readResult;
            }
        } catch (Exception e) {
            // Any decoding or deserialization failure, such as corrupt Base64 or an incompatible
            // serialized class, removes the key. The next read then starts from an empty history,
            // and this call returns null.
            e.printStackTrace();
            // 解析失败时清除数据
            this.removeObject(key);
        }
        return object;
    }

    public void saveVideoSaveHistory(Context context, VideoSaveHistory history) {
        VideoSaveHistorySharedUtil videoSaveHistorySharedUtil = VideoSaveHistorySharedUtil.getInstance(context);
        LinkedList<VideoSaveHistory> saveHistories = (LinkedList<VideoSaveHistory>) videoSaveHistorySharedUtil.readObject("key_video_save_hisory");
        if (saveHistories == null || saveHistories.size() == 0) {
            // An empty history is started only by an entry whose position and total are both
            // non-zero. Once the list has items, entries with zeros are accepted.
            if (history.hisotryTime == 0 || history.totalTime == 0) {
                return;
            }
            saveHistories = new LinkedList();
            saveHistories.addFirst(history);
        } else {
            // For example, with 20 entries and a new id, the last (oldest) entry is dropped and
            // the new one goes first, keeping the size at 20. An id already present has its old
            // entry removed and the new one put at the front, so each id appears once.
            if (saveHistories.size() >= 20 && !saveHistories.contains(history)) {
                saveHistories.removeLast();
                saveHistories.addFirst(history);
            } else {
                if (saveHistories.contains(history)) {
                    saveHistories.remove(history);
                    saveHistories.addFirst(history);
                } else {
                    saveHistories.addFirst(history);
                }
            }
        }
        // The full list is rewritten on every save.
        videoSaveHistorySharedUtil.writeObject("key_video_save_hisory", saveHistories);
    }

    public void writeObject(String key, Object object) {
        try {
            // 保存对象
            SharedPreferences.Editor sharedPreferences = prefs.edit();
            // 先将序列化结果写到byte缓存中，其实就分配一个内存空间
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // 将对象序列化写入byte缓存
            os.writeObject(object);
            // 将序列化的数据转为Base64保存
            String bytesToHexString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            sharedPreferences.putString(key, bytesToHexString);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            sharedPreferences.apply();
        } catch (IOException e) {
            // 写入失败时清除数据
            removeObject(key);
            e.printStackTrace();
        }
    }

    public void deleteVideoSaveHistory(Context context, String videoId) {
        Log.d("VideoSaveHistorySharedU", "deleteVideoSaveHistory: videoId : " + videoId);
        VideoSaveHistorySharedUtil videoSaveHistorySharedUtil = VideoSaveHistorySharedUtil.getInstance(context);
        LinkedList<VideoSaveHistory> hisotries = (LinkedList<VideoSaveHistory>) videoSaveHistorySharedUtil.readObject("key_video_save_hisory");
        if (hisotries != null && hisotries.size() > 0) {
            VideoSaveHistory saveHistory = new VideoSaveHistory();
            saveHistory.videoId = videoId;
            // The probe matches by videoId alone, and the list is written back only when an entry
            // was actually removed.
            if (hisotries.contains(saveHistory)) {
                hisotries.remove(saveHistory);
                videoSaveHistorySharedUtil.writeObject("key_video_save_hisory", hisotries);
            }
        }
    }

    /**
     * Stored in serialized form inside the list, so changing this class's fields can make earlier
     * stored data unreadable. readObject answers that by clearing the history.
     */
    public static class VideoSaveHistory implements Serializable {
        public String videoId;//视频ID
        public long hisotryTime;//历史播放位置
        public long totalTime;//当前视频总时长

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VideoSaveHistory history = (VideoSaveHistory) o;

            // Entries are equal when their videoIds are equal or both null, and the times are
            // ignored. Saving a new position for a video therefore replaces its old entry instead
            // of adding a second one.
            return videoId != null ? videoId.equals(history.videoId) : history.videoId == null;

        }

        @Override
        public int hashCode() {
            // Hashes only videoId, which keeps it consistent with equals.
            return videoId != null ? videoId.hashCode() : 0;
        }
    }

    public void removeObject(String key) {
        SharedPreferences.Editor sharedPreferences = prefs.edit();
        sharedPreferences.remove(key);
        sharedPreferences.apply();
    }

}
