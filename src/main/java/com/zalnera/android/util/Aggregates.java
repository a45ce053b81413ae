package com.zalnera.android.util;

import java.util.Collection;

/**
 * Checks on collections that may be missing.
 */
public class Aggregates {

    /**
     * True for null as well as for an empty collection, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
