/*
 * Draws time-windowed danmaku onto a canvas. Each draw pulls the current one-second window's items
 * from the container and merges items queued through addPending. drawItems then starts, filters,
 * lays out, draws and retires each active item. The counter tracks items that were laid out and
 * are not yet finished. clear also empties the layout engines, whose state is static and shared.
 */
package com.zalnera.androidphone.danmuv2.render2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.Log;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.container.DanmuContainer;
import com.zalnera.androidphone.danmuv2.filter.DanmuFilterChain;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.layout.LayoutDispatcher;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class DanmuRenderer implements Renderer {
    private DanmuContainer source;
    private TextPaint paint;

    private LinkedList<DanmakuItem> activeItems; //需要显示的弹幕放这里
    private LinkedList<DanmakuItem> pendingItems; //需要立即显示的放这里
    private boolean hasPending; // 有需要显示的
    private int textSize = 18; //弹幕字体大小
    private int alpha = 255;
    /**
     * Must be set before the first unseen item is drawn, because drawItems calls filter on it with
     * no null check.
     */
    private DanmuFilterChain config;
    private DanmuCounter counter;

    /**
     * The current load window, from windowStart to windowEnd, 1000 timer units wide.
     */
    private long windowStart;
    private long windowEnd;

    /**
     * windowLoaded means the current window has been fetched; windowReset makes the next fetch
     * restart the window at the current time.
     */
    private boolean windowLoaded;
    private boolean windowReset;


    public DanmuRenderer(DanmuContainer source) {
        this.source = source;
        this.counter = new DanmuCounter();

        paint = new TextPaint();
        paint.setAntiAlias(false);
        windowStart = 0;
        windowEnd = 1000;
        activeItems = new LinkedList<>();
        pendingItems = new LinkedList<>();
        windowLoaded = false;
        windowReset = true;
    }

    private void drawItems(Canvas canvas, DanmuTimer timer) {
        long currTime = timer.getTime();

        Iterator itemsIterator = this.activeItems.iterator();

        while(itemsIterator.hasNext()) {
            DanmakuItem item = (DanmakuItem)itemsIterator.next();

            // 未赋值的先赋值
            if(item.startTime < 0) {
                item.startTime = currTime;
            }

            // Items whose start is still ahead stay in the list untouched until a later pass.
            if(item.startTime <= currTime) {
                // 播放完成的移除，要播放的先layout
                if(item.isFinished()) {
                    // Finished items are released and uncounted; items dropped by the filter or by
                    // a failed layout were never counted, so the counter is left alone for them.
                    item.release();
                    itemsIterator.remove();
                    counter.decrement();
                } else {
                    if(!item.visible) {
                        //设置用户设定的字体大小
                        item.textSize = (int) (textSize * DanmuConfig.getStrokeWidth());
                        // Measured with the new textSize before filtering and before the layout
                        // engines, which read the item's height.
                        item.measure();

                        // 弹幕的显示过滤器处理，看看自己能否出现
                        if(config.filter(item, timer, counter)) {
                            itemsIterator.remove();
                            continue;
                        } else {
                            item.visible = true;
                            // 进行弹幕的排版
                            if(!LayoutDispatcher.dispatch(item)) {
                                itemsIterator.remove();
                                continue;
                            }

                            item.layout();
                            counter.increment();
                        }
                    }

                    // Each started item is drawn on every pass, using the timer's delta and the
                    // renderer-wide alpha.
                    item.draw(canvas, paint, timer.getDelta(), alpha);
                }
            }
        }
    }

    /**
     * A linear scan of all active items, including ones not yet started or laid out; returns the
     * first whose area contains the point, or null.
     */
    public DanmakuItem findItemAt(float x, float y) {
        DanmuPoint p = new DanmuPoint(x, y);
        Iterator it = this.activeItems.iterator();

        DanmakuItem item;
        do {
            if(!it.hasNext()) {
                return null;
            }

            item = (DanmakuItem)it.next();
        } while(!com.zalnera.androidphone.danmuv2.render3.DanmuRenderer.containsPoint(item, p));

        return item;
    }

    /**
     * Setting the window flags makes the next draw fetch a fresh window starting at that frame's
     * time.
     */
    public void clear() {
        Log.d("DanmuRenderer", "clear all danmus");
        this.counter.reset();
        this.activeItems.clear();
        this.source.clear();
        LayoutDispatcher.resetAll();
        this.windowReset = true;
        this.windowLoaded = false;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void onSizeChanged(int w, int h) {
    }

    @Override
    public void draw(Canvas canvas, DanmuTimer timer) {
        long t = timer.getTime();

        // scanPending get danmus
        if(!windowLoaded) {
            // On the first load, or the first load after clear, the window becomes t to t + 1000.
            if(windowReset) {
                windowStart = t;
                windowEnd = t + 1000L;
                windowReset = false;
            }

            Collection<DanmakuItem> danmakuList = null;

            // A failed fetch is logged and the window is still marked loaded, so that window's
            // items are skipped.
            try {
                danmakuList = this.source.getDanmus(windowStart, windowEnd);
            } catch (Exception e) {
                LogUtils.error("subAndRemove error " + e.getMessage());
            }

            if(danmakuList != null && danmakuList.size() != 0) {
                activeItems.addAll(danmakuList);
            }

            windowLoaded = true;
        } else if(t > windowEnd) {
            windowStart = windowEnd;
            windowEnd = windowStart + 1000L;
            windowLoaded = false;
        }

        // 将待插入的danmu移动到display队列
        if (hasPending) {
            // hasPending is tested outside the lock; the lock guards the move against concurrent
            // addPending calls.
            synchronized(pendingItems) {
                activeItems.addAll(pendingItems);
                pendingItems.clear();
                hasPending = false;
            }
        }

        if(activeItems != null && activeItems.size() != 0) {
            drawItems(canvas, timer);
        }
    }

    public void setConfig(DanmuFilterChain config) {
        this.config = config;
    }

    /**
     * Unlike addPending, items go straight into activeItems with no lock or flag.
     */
    public void addActive(Collection<DanmakuItem> danmakuList) {
        activeItems.addAll(danmakuList);
    }

    /**
     * Sets the flag and queues the item under the same lock that draw takes to drain the queue.
     */
    public void addPending(DanmakuItem item) {
        synchronized(pendingItems) {
            hasPending = true;
            pendingItems.add(item);
        }
    }

    /**
     * Shadow radius and vertical offset both equal the stroke width; a width of 2 gives a black
     * shadow 2 below the text.
     */
    public void setShadowEnabled(boolean enable) {
        if(enable) {
            float w = DanmuConfig.getStrokeWidth();
            paint.setShadowLayer(w,0.0F, w,Color.BLACK);
        } else {
            paint.clearShadowLayer();
        }
    }

    /**
     * Only zeroes the counter; items, the window and the layouts are untouched.
     */
    public void reset() {
        counter.reset();
    }

    /**
     * The base size, multiplied by the stroke width when each item first becomes visible, so items
     * already visible keep their size.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }
}
