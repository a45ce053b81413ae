/*
 * Process-wide registry that holds queued ShareTasks until they are run, keyed by the millisecond
 * timestamp at which each was added. addTask stores a task and returns its key. runTask executes
 * the task under that key and then drops it, so a key can run only once.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

public class ShareTaskManager {
	
	private static ShareTaskManager instance;
	
	private HashMap<Long,ShareTask> tasks;
	
	private ShareTaskManager() {
		tasks = new HashMap<Long,ShareTask>();
	}
	
	public static ShareTaskManager getInstance(Context context) {
		if(instance == null) {
			instance = new ShareTaskManager();
		}
		return instance;
	} 
	
	public long addTask(int type, ShareParam param, ShareResultListener listener) {
		// A second task added within the same millisecond overwrites the first under that key.
		long timeStamp = System.currentTimeMillis();
		ShareTask task = new ShareTask(type, param, listener);
		tasks.put(timeStamp, task);
		LogUtils.error("share task list size : " + tasks.size());
		return timeStamp;
	}
	
	public void runTask(long timeStamp) {
		ShareTask task = tasks.get(timeStamp);
		if(task != null) {
			task.execute();
		}
		// The entry is removed even when no task was found, and getTask returns null afterwards.
		removeTask(timeStamp);
	}
	
	public void removeTask(long timeStamp) {
		tasks.remove(timeStamp);
		LogUtils.error("share task list size : " + tasks.size());
	}
	
	public ShareTask getTask(long timeStamp) {
		return tasks.get(timeStamp);
	}
}
