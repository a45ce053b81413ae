/*
 * Rx filter predicate that returns true for any non-null item, unchecked cast aside.
 */
package com.selterel.basedomain.f;

import rx.functions.Func1;

public class NotNullFilter<T> implements Func1 {

    public Boolean isNotNull(T t) {
        return t!=null;
    }

    @Override
    public Object call(Object o) {
        return isNotNull((T) o);
    }

}
