/*
 * Declares one call that takes a query string and emits a string.
 */
package com.selterel.basedomain.common;

import rx.Observable;

public interface StringQueryService extends ServiceContext {
    Observable<String> query(String query);
}
