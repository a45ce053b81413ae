package com.zalnera.download.extend;

import android.content.Context;

import com.zalnera.download.provider.DownloadInfo;

import java.util.ArrayList;

/**
 * The bound download service, as DownloadManager calls it.
 */
public interface IDownloadInterface {

    long addTask(DownloadInfo info, IDownloadListener listener, boolean onlyAdd);

    long addTask(String fileName, String url, IDownloadListener listener, boolean fake);

    /**
     * By name, or by the given task ids in the overload below.
     */
    void deleteAllTasks(String name, boolean startNext);

    void deleteAllTasks(int[] ids);

    long deleteTask(int id, boolean startNext);

    ArrayList<DownloadInfo> getAllTasks(Context context);

    ArrayList<DownloadInfo> getAllTasks(String name);

    ArrayList<DownloadInfo> getFinishedTasks(String mimeType);

    int getDownloadCount(String type);

    DownloadInfo getTask(int id);

    DownloadInfo getTask(String name);

    void pauseAllTasks(String name, boolean startNext);

    /**
     * This form reports completion through the listener.
     */
    void pauseAllTasks(boolean startNext, IAllPausedListener listener);

    void pauseTask(int id, boolean startNext);

    /**
     * Replaces the listener that hears of task id's events.
     */
    void setDownloadListener(int id, IDownloadListener listener);

    void resumeAllTask(String name);

    void resumeAllTask(boolean startNext);

    void resumeTask(int id);

    void scanLocal();

    /**
     * The handler supplies the notification id used for task id.
     */
    void setNotificationHandler(int id, BaseNotificationHandler handler);
}
