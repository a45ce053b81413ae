/*
 * Holds one public cancel flag for a poll task, false by default.
 */
package com.mivaro.info.data.viewmodel;

public class LivePollTaskBean {
	//取消任务
	public boolean isCancle;
}
