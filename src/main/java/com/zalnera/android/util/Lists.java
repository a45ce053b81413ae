package com.zalnera.android.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shorthands for new lists whose element type the caller's declaration gives, and the size of a
 * list that may be null.
 */
public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    /**
     * Every write copies the whole array, so an iteration never sees a change made during it. This
     * suits lists that are read far more than written.
     */
    public static <E> CopyOnWriteArrayList<E> newCopyOnWriteArrayList() {
        return new CopyOnWriteArrayList<E>();
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
