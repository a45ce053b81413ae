/*
 * Keeps loaded danmaku items in a TreeSet ordered by start time and answers time-window queries
 * for callers. addDanmus merges new items and widens the tracked range to the earliest and latest
 * start times. getDanmus returns the requested window and then deletes everything from the tracked
 * start up to the query start, so the set shrinks as playback moves forward. The public methods
 * lock on the container, so loader and playback threads can call them at the same time.
 */
package com.zalnera.androidphone.danmuv2.container;

import android.util.Log;

import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render.DanmakuItemFactory;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 弹幕储存
 */
public class DanmuContainer {

    private TreeSet<DanmakuItem> danmus = new TreeSet<DanmakuItem>(new Comparator() {

        // 不同弹幕即使时间相同也不视为相等，以便保留重复时间的弹幕
        public int compareItems(DanmakuItem item1, DanmakuItem item2) {
            if (item1 == item2)
                return 0;
            return item1.startTime > item2.startTime ? 1 : -1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((DanmakuItem) o1, (DanmakuItem) o2);
        }

    });

    /**
     * range[0] is the earliest start time still kept, moved forward by pruning; range[1] is the
     * latest start time added. clear() resets both to 0.
     */
    private long[] range = new long[2];

    /**
     * 查询 弹幕资源
     */
    private Collection<DanmakuItem> findRange(long startTime, long endTime) {
        // Returns null for an empty set or an invalid window. Otherwise it builds two default
        // items that carry only the bound times and takes subSet between them. That subSet is a
        // live view backed by danmus, so clearing it removes the items from the set itself.
        if (danmus.size() == 0 || startTime < 0 || endTime < 0 || startTime > endTime)
            return null;
        Collection<DanmakuItem> result = null;
        DanmakuItem item = DanmakuItemFactory.createDefault();
        item.setStartTime(startTime);
        DanmakuItem item2 = DanmakuItemFactory.createDefault();
        item2.setStartTime(endTime);
        result = danmus.subSet(item, item2);
        return result;
    }

    /**
     * 获取对应时间段的弹幕
     */
    public synchronized Collection<DanmakuItem> getDanmus(long startTime, long endTime) {
        if (danmus.size() == 0 || startTime < 0 || endTime < 0 || startTime > endTime) {
            return null;
        } else {
            Collection<DanmakuItem> danmuItems = findRange(startTime, endTime);
            // Example: range[0] = 0 and a query for 5000 to 8000 clears the view from 0 to 5000
            // and moves range[0] to 5000. A later query starting at 3000 gets null here, because
            // 5000 > 3000, so nothing is pruned.
            Collection<DanmakuItem> redundantDanmus = findRange(this.range[0], startTime);
            if (redundantDanmus != null && redundantDanmus.size() != 0) {
                redundantDanmus.clear();
                this.range[0] = startTime;
            }
            return danmuItems;
        }
    }

    public synchronized void clear() {
        danmus.clear();
        range[1] = range[0] = 0;
    }

    /**
     * 添加弹幕资源
     */
    public boolean addDanmus(Collection<DanmakuItem> danmus) {
        boolean result = false;
        if (danmus == null || danmus.size() == 0) {
            return false;
        }
        synchronized (this) {
            Log.d("DanmuContainer", "add danmu");
            result = this.danmus.addAll(danmus);
            // The set cannot be empty after a non-empty addAll, so first() and last() return
            // items. The range is reset to span every stored item, so the next getDanmus prunes
            // again from the earliest one.
            DanmakuItem firstItem = this.danmus.first();
            DanmakuItem lastItem = this.danmus.last();
            if (firstItem != null && lastItem != null) {
                this.range[0] = firstItem.startTime;
                this.range[1] = lastItem.startTime;
            }
        }
        return result;
    }
}
