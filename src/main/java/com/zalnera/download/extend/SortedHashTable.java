package com.zalnera.download.extend;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A Hashtable that keeps its keys in the order they were first put.
 */
public class SortedHashTable<K, V> extends Hashtable<K, V> {

    private final ArrayList<K> keyList = new ArrayList<K>();

    /** The keys in insertion order (the live list). */
    public synchronized ArrayList<K> getKeys() {
        // The live list changes with the table; modifying it directly puts keys and entries out of
        // step.
        return keyList;
    }

    /** A null value is not stored. */
    @Override
    public synchronized V put(K key, V value) {
        // Hashtable would throw on a null value; here the put is skipped and null returned.
        if (value == null) {
            return null;
        }
        // A key that is put again keeps its first position.
        if (!containsKey(key)) {
            keyList.add(key);
        }
        return super.put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        keyList.remove(key);
        return super.remove(key);
    }

    @Override
    public synchronized void clear() {
        keyList.clear();
        super.clear();
    }
}
