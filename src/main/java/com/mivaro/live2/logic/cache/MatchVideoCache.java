/*
 * Keeps match video play items and categories in one shared instance created on first getInstance
 * call. Both setters replace their list only when the input is non-empty, so an empty input keeps
 * the current data, and clearAll empties both lists. Every mutating method is synchronized on the
 * instance.
 */
package com.mivaro.live2.logic.cache;

import com.mivaro.live2.entity.result.MatchVideoCategory;
import com.mivaro.live2.entity.result.MatchVideoPlayListResult;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据容器
 */
public class MatchVideoCache {
    private static MatchVideoCache instance;
    private List<MatchVideoPlayListResult.MatchVideoPlayItem> playItems = new ArrayList<>();
    private List<MatchVideoCategory> categories = new ArrayList<>();
    private MatchVideoCache() {
    }

    public static MatchVideoCache getInstance() {
        if (instance == null) {
            instance = new MatchVideoCache();
        }
        return instance;
    }

    /**
     * If there are three cached items and an empty list is passed, the three remain; only a list
     * with items replaces them, by clearing the old items and copying the new ones.
     */
    public synchronized void setPlayItems(List<MatchVideoPlayListResult.MatchVideoPlayItem> items) {
        if (playItems == null) {
            playItems = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(items)) {
            playItems.clear();
            playItems.addAll(items);
        }
    }

    public synchronized void clearPlayItems() {
        if (playItems != null) {
            playItems.clear();
        }
    }

    public synchronized void setCategories(List<MatchVideoCategory> items) {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(items)) {
            categories.clear();
            categories.addAll(items);
        }
    }

    /**
     * Both clear methods lock the same object, and Java locks are reentrant, so calling them from
     * here does not block.
     */
    public synchronized void clearAll() {
        clearCategories();
        clearPlayItems();
    }

    public synchronized void clearCategories() {
        if (categories != null) {
            categories.clear();
        }
    }
}
