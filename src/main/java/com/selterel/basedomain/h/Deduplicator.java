/*
 * Filters list batches so each non-empty key produced by keyExtractor passes only once; seenKeys
 * acts as the set of keys already passed. resetAndMark with isRefresh clears the set and marks a
 * first page, and filterNew then lets through only unseen items of later pages.
 */
package com.selterel.basedomain.h;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Deduplicator<T> {

    public KeyExtractor keyExtractor;
    private Map<String, String> seenKeys = new HashMap<>();

    private void markSeen(List<T> datas) {
        if (datas == null || datas.size() == 0 || keyExtractor == null) {
            return;
        }
        for (T data : datas) {
            String key = keyExtractor.extractKey(data);
            if (!TextUtils.isEmpty(key)) {
                seenKeys.put(key, key);
            }
        }
    }

    /**
     * 过滤掉重复的key的值
     *
     * @param datas
     * @return
     */
    public List<T> filterNew(List<T> datas) {
        // Without an extractor, or for a null or empty list, the input itself is returned
        // unfiltered.
        if (datas == null || datas.size() == 0 || keyExtractor == null) {
            return datas;
        }
        List<T> result = new ArrayList<>();
        for (T data : datas) {
            String key;
            // Null items and empty keys are dropped, and a key repeated within one batch keeps
            // only its first item. With seen {a}, input [a, b, b, null] gives [b].
            if (data != null && !TextUtils.isEmpty(key = keyExtractor.extractKey(data))
                    && seenKeys.containsKey(key) == false) {
                seenKeys.put(key, key);
                result.add(data);
            }
        }
        return result;
    }

    public void setKeyExtractor(KeyExtractor<T> keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    public void resetAndMark(List<T> datas, boolean isRefresh) {
        if (isRefresh) {
            seenKeys.clear();
            markSeen(datas);
        }
    }

    public interface KeyExtractor<T> {
        String extractKey(T t);
    }

}
