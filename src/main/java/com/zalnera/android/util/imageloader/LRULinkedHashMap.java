package com.zalnera.android.util.imageloader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxCapacity entries and drops the eldest one when a put goes past it.
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final int maxCapacity;

    public LRULinkedHashMap(int maxCapacity) {
        // Access order is on: a get moves the entry to the end, so the eldest is the least
        // recently used.
        super(16, 0.75f, true);
        this.maxCapacity = maxCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxCapacity;
    }
}
