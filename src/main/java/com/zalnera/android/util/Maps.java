package com.zalnera.android.util;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shorthands for new maps whose types the caller's declaration gives.
 */
public class Maps {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap() {
        // Unlike HashMap, this map accepts no null keys or values.
        return new ConcurrentHashMap<K, V>();
    }
}
