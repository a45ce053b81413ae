/*
 * Generic list reply: data holds two untyped lists, items and list, so elements come back as
 * Object and callers must cast them.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 *
 * 对象列表返回值
 */
public class ObjectListResult extends BaseResult {
	
	public ObjectListHolder data;
	
	public static class ObjectListHolder {
		public List<Object> items;
		public List<Object> list;
	}

}
