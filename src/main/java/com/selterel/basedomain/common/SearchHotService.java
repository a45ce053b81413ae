/*
 * Declares one argument-free call that emits the list of hot search keywords.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;

import java.util.List;

import rx.Observable;

/**
 * 热门搜索
 */

public interface SearchHotService extends ServiceContext {
    Observable<List<SearchHotKeywords>> getHotKeywords();
}
