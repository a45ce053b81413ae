/*
 * Declares one argument-free call that emits the list of search hot words.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.HotWord;

import java.util.List;

import rx.Observable;

/**
 * 搜索热点词
 */

public interface HotWordService extends ServiceContext {
    Observable<List<HotWord>> getHotWords();
}
