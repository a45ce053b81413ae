/*
 * Groups the reports for one WebView page: a page timing entry, any number of resource timing
 * entries, and AJAX entries. It serializes them into one string in which each entry carries a kind
 * tag and entries are separated by "$^$".
 */
package com.mivaro.statistics.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * H5WebView statistics bean
 *
 */
public final class WebViewStatsData {
	// pageTiming params
	private PageData pageTiming;
	// some resTiming params
	private List<ReportRecord> resTimings;
	// Ajax data
	private List<AjaxErrorInfo> ajaxList;

	/**
	 * @purpose 获取此条数据记录条数
	 * @return 记录条数
	 */
	public final int countEntries() {
		// Counts entries, not lists: page timing adds 1, e.g. a page with 3 resources and 2 AJAX
		// items gives 6.
		int count = 0;
		if (pageTiming != null) {
			count += 1;
		}
		if (resTimings != null) {
			count += resTimings.size();
		}
		if (ajaxList != null) {
			count += ajaxList.size();
		}
		return count;
	}

	/**
	 * @purpose 设置页面加载参数
	 * @param target
	 */
	public final void setPageTiming(PageData target) {
		pageTiming = target;
	}

	/**
	 * @purpose 存储单个资源性能参数集合
	 * @param resource
	 */
	public final void addResTimings(List<ReportRecord> resource) {
		// Created lazily on the first call, so later calls append to the same list instead of
		// replacing it.
		if (resTimings == null) {
			resTimings = new ArrayList<ReportRecord>();
		}
		this.resTimings.addAll(resource);
	}

	/**
	 * @purpose AJax请求信息
	 * @param ajax
	 */
	public final void setAjaxList(List<AjaxErrorInfo> ajax) {
		// Unlike addResTimings, this replaces the whole list and keeps the caller's list
		// reference.
		ajaxList = ajax;
	}

	@Override
	public final String toString() {
		// pageTiming must be set before calling toString, because it is dereferenced without a
		// null check. The page part always comes first.
		StringBuffer bf = new StringBuffer(100);

		/*
		 * wv_pageTiming_data#!#数据主体 $^$wv_resTiming_data#!#数据主体 （资源数据多条）
		 * $^$wv_ajax_data#!#数据主体 (AJAX数据多条)
		 */
		bf.append("wv_pageTiming_data#!#")
				.append(pageTiming.toString());

		// Null or empty lists add nothing; each resource and each AJAX item gets its own tagged
		// segment.
		if (null != resTimings && !resTimings.isEmpty()) {
			for (int i = 0; i < resTimings.size(); i++) {
				bf.append("$^$wv_resTiming_data#!#").append(resTimings.get(i).toString());

			}
		}
		if (null != ajaxList && !ajaxList.isEmpty()) {
			for (int i = 0; i < ajaxList.size(); i++) {
				bf.append("$^$wv_ajax_data#!#").append(ajaxList.get(i).toString());
			}
		}

		return bf.toString();
	}
}
