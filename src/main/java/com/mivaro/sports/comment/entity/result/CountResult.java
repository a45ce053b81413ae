/*
 * Count reply holding a CountHolder under both data and status; a holder that is not set stays
 * null, so check it before reading count.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 *
 * 数量值返回值
 */
public class CountResult extends BaseResult {
    public CountHolder data;
	
	public CountHolder status;

	public static class CountHolder {
		public int count;
		public int status;
		public int collectState;
	}

}
