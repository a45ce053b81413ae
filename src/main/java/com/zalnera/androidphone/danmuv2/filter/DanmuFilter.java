/*
 * Per-item check run by a filter chain; returning true marks the item as filtered.
 */
package com.zalnera.androidphone.danmuv2.filter;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuCounter;

/**
 * 弹幕过滤
 */
public interface DanmuFilter {
    boolean filter(DanmakuItem item, DanmuTimer timer, DanmuCounter counter);
}
