/*
 * Callback for the feedback outcome: a numeric id on success, or a message on failure.
 */
package com.zalnera.feedback;

public interface FeedBackListener {
	/*反馈数据结果获取ID*/
	public void onSuccess(int id);

	public void onFail(String e);
}
