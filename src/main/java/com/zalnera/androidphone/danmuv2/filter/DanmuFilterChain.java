/*
 * Holds filters in the order they were added and asks each one about an item.
 */
package com.zalnera.androidphone.danmuv2.filter;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuCounter;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕过滤链
 */
public class DanmuFilterChain {
    private List<DanmuFilter> filters = new ArrayList<>();

    public void clear() {
        filters.clear();
    }

    public void addFilter(DanmuFilter filter) {
        // Null filters are ignored.
        if (filter != null)
            filters.add(filter);
    }

    public boolean filter(DanmakuItem item, DanmuTimer timer, DanmuCounter counter) {
        // Items with a non-zero mode are never filtered, whatever filters are installed.
        if (item.mode != 0)
            return false;
        // The first filter that returns true decides; later filters are not asked.
        for (DanmuFilter filter : filters) {
            if (filter.filter(item, timer, counter))
                return true;
        }
        return false;
    }
}
