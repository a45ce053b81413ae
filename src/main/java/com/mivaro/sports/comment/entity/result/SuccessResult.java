/*
 * Success reply with a SuccessFlag under both data and status, each holding success and followed
 * booleans that default to false.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 *
 * 操作成功返回值，只表示成功或失败
 */
public class SuccessResult extends BaseResult {
    public SuccessFlag data;
	
	public SuccessFlag status;
	
	public static class SuccessFlag {
		public boolean success;
		public boolean followed;
	}
	
}
