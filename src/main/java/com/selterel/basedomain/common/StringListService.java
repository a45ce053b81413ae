/*
 * Declares one argument-free call that emits a list of strings.
 */
package com.selterel.basedomain.common;

import java.util.List;

import rx.Observable;

/**
 * 返回list
 */

public interface StringListService extends ServiceContext {

    Observable<List<String>> getStringList();

}
