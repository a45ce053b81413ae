/*
 * Full-size FrameLayout that queues barrage items by type and starts a new one only while fewer
 * than three are listed as showing, placing them in top, middle and bottom slots. addBarrage puts
 * each item into its type's queue and schedules dispatchNext, which runs on the main thread after
 * a hop through a single-thread executor. dispatchNext takes the next item by type priority, and
 * showBarrage creates a renderer and binds it with a per-item config. The renderer's state
 * callbacks claim and free slots, drop the item from the showing list and schedule further
 * dispatches. Items of the supported types, SJFP_TYPE and HUANHU_TYPE, start only on an empty
 * screen and hold back every other item while they are showing.
 */
package com.selterel.livecore.barrage.impl;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.selterel.livecore.R;
import com.selterel.livecore.barrage.BarrageContainer;
import com.selterel.livecore.barrage.BarrageDispatcher;
import com.selterel.livecore.barrage.BarrageItem;
import com.selterel.livecore.barrage.BarrageRenderer;
import com.selterel.livecore.barrage.BarrageViewConfig;
import com.selterel.livecore.barrage.show.BarrageView;
import com.selterel.livecore.barrage.show.DragonAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * default barrage dispatch view
 */

public class DefaultDispatchView extends FrameLayout implements BarrageDispatcher {

    /**
     * Shared by every instance; it posts work to the main looper so that view changes happen on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker per view; tasks run one at a time, so dispatch requests reach the main handler in
     * the order they were scheduled.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set when a config hands out a slot or its renderer reports state 5, cleared on state 6, and
     * all three are reset once nothing is showing or queued.
     */
    boolean[] slotOccupied = new boolean[]{false, false, false};//slot0表示top，slot1表示middle，slot2表示bottom
    private ViewGroup parentView;
    /**
     * Types shown exclusively; every constructor fills it with the same two entries.
     */
    private List<String> supportedTypes = new ArrayList<>();
    /**
     * Items currently on screen, newest last; pause, resume, hide and show act on the last entry.
     */
    final List<BarrageItem> showingItems = new ArrayList<>();
    /**
     * Renderer bound to each showing item, used by pause and resume; an entry is removed together
     * with its item on state 6.
     */
    final Map<BarrageItem, BarrageRenderer> showingRenderers = new HashMap<>();
    /**
     * One FIFO queue per known type; getData drains them in the fixed order huanhu, sjfp, dragon,
     * fjfp.
     */
    final LinkedList<BarrageItem> huanhuQueue = new LinkedList<>();
    final LinkedList<BarrageItem> sjfpQueue = new LinkedList<>();
    final LinkedList<BarrageItem> fjfpQueue = new LinkedList<>();
    final LinkedList<BarrageItem> dragonQueue = new LinkedList<>();

    public DefaultDispatchView(Context context) {
        super(context);
        ///////添加增加支持的type静态配置
        supportedTypes.add("SJFP_TYPE");
        supportedTypes.add("HUANHU_TYPE");
    }

    public DefaultDispatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ///////添加增加支持的type静态配置
        supportedTypes.add("SJFP_TYPE");
        supportedTypes.add("HUANHU_TYPE");
    }

    public DefaultDispatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ///////添加增加支持的type静态配置
        supportedTypes.add("SJFP_TYPE");
        supportedTypes.add("HUANHU_TYPE");
    }

    /**
     * An SJFP_TYPE item replaces the whole showing list with itself; any other type is appended
     * only while fewer than three are listed, otherwise it is not recorded.
     */
    private void addToShowing(BarrageItem data) {
        if (data != null) {
            synchronized (showingItems) {
                if ("SJFP_TYPE".equals(data.getType())) {
                    showingItems.clear();
                    showingItems.add(data);
                } else {
                    if (showingItems.size() < 3)
                        showingItems.add(data);
                }
            }
        }
    }

    /**
     * Records the item as showing, creates a type-specific renderer and binds it with an anonymous
     * config whose callbacks then drive slot bookkeeping and later dispatches.
     */
    private void showBarrage(final BarrageItem item) {
        if (item == null || item.getPayload() == null) {//如果没有获取道弹幕数据，直接执行dispatchNext
            scheduleDispatch();
            return;
        }

        addToShowing(item);

        final BarrageRenderer renderer = createRenderer(item);
        if (renderer == null) return;
        // Stored before bind so that pause and resume can reach this renderer as soon as it
        // starts.
        showingRenderers.put(item, renderer);

        renderer.bind(new BarrageViewConfig() {
            // Slot handed out by getLayoutParams; it stays 0 until that is called, and
            // onStateChanged marks or frees whichever slot it holds.
            int slot = 0;

            @Override
            public ViewGroup getContainer() {
                return DefaultDispatchView.this;
            }

            @Override
            public String getExtra(String k) {
                return item.getExtras() != null ? item.getExtras().get(k) : null;
            }

            @Override
            public float toFraction(float pixels) {
                // Scales a pixel distance by twice the text size: with a text size of 20, 80
                // pixels gives 2.
                return pixels / (renderer.getTextSize() * 2);
            }

            @Override
            public void onStateChanged(int state) {
                // State 5 marks this item's slot as taken; state 6 frees it and forgets the item
                // so that a new one can be dispatched.
                if (state == 5) {
                    slotOccupied[slot] = true;
                } else if (state == 6) {
                    slotOccupied[slot] = false;
                    showingItems.remove(item);
                    showingRenderers.remove(item);
                }

                if (state == 6) {

                    // Number of dispatches to schedule after an item ends; none are scheduled
                    // unless fewer than three items remain showing.
                    int size = 1;
                    if (showingItems.size() < 3) {
                        if ("SJFP_TYPE".equals(getType())) {
                            // For an ending SJFP item, fills the free places but never more than
                            // are queued: with one item still showing and two queued, 2 >= 3 - 1
                            // gives 2; with one queued it gives 1; with more than three queued it
                            // gives 3.
                            if (getDataSize() <= 3) {
                                size = getDataSize() >= -showingItems.size() + 3 ? 3 - showingItems.size() : getDataSize();
                            } else {
                                size = 3;
                            }
                        } else {
                            // Any other type triggers a single dispatch.
                            size = 1;
                        }
                        for (int i = 0; i < size; i++) {
                            scheduleDispatch();
                        }
                    }
                }
            }

            /**
             * 获取添加view所使用的layout params
             */
            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                // Full width and natural height; the gravity set below places the view in the
                // chosen slot.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (!slotOccupied[0]) {
                    slotOccupied[0] = true;
                    slot = 0;
                    params.gravity = Gravity.TOP;
                } else if (!slotOccupied[1]) {
                    slotOccupied[1] = true;
                    slot = 1;
                    params.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    // With top and middle taken, the bottom slot is used without checking its
                    // flag.
                    slotOccupied[2] = true;
                    slot = 2;
                    params.gravity = Gravity.BOTTOM;
                }
                return params;
            }

            /**
             * 获取弹幕存储的对象，在render中会用到该数据
             */
            @Override
            public Object getData() {
                return item.getPayload();
            }

            @Override
            public Drawable getBackground() {
                // SJFP, FJFP and DRAGON types get their own drawables; any other type, including
                // HUANHU, gets a transparent background so the non-null contract holds.
                return "SJFP_TYPE".equals(getType()) ? getResources().getDrawable(R.drawable.sjfp)
                        : "FJFP_TYPE".equals(getType()) ? getResources().getDrawable(R.drawable.fjfp)
                        : "DRAGON_TYPE".equals(getType()) ? getResources().getDrawable(R.mipmap.barrage_bg)
                        : new ColorDrawable(Color.TRANSPARENT);
            }


            /**
             * 获取弹幕类型
             */
            @Override
            public String getType() {
                return item.getType();
            }

            /**
             * 获取弹幕动画时长
             */
            @Override
            public long getDuration() {
                // The same duration for every item, whatever its type.
                return 1500;
            }

            @Override
            public TimeInterpolator getEnterInterpolator() {
                // Returns a new interpolator on each call: decelerating on entry and accelerating
                // on exit.
                return new DecelerateInterpolator();
            }

            @Override
            public TimeInterpolator getExitInterpolator() {
                return new AccelerateInterpolator();
            }

            @Override
            public void onClick(View v) {
                // Clicks on the bound view are forwarded to the item.
                item.onClick(v);
            }
        });
    }

    /**
     * SJFP and FJFP use BarrageView, DRAGON and HUANHU use DragonAnimationView, and any other type
     * yields null.
     */
    private BarrageRenderer createRenderer(BarrageItem item) {
        return "SJFP_TYPE".equals(item.getType()) ? new BarrageView(getContext())
                : "FJFP_TYPE".equals(item.getType()) ? new BarrageView(getContext())
                : "DRAGON_TYPE".equals(item.getType()) || "HUANHU_TYPE".equals(item.getType()) ? new DragonAnimationView(getContext())

                : null;
    }

    /**
     * Lets getData and getDataPeek skip the dragon queue while a dragon item is already on screen,
     * so dragon items start one at a time.
     */
    private boolean hasDragonShowing() {
        for (BarrageItem showingItem : showingItems) {
            if (showingItem != null && "DRAGON_TYPE".equals(showingItem.getType()))
                return true;
        }
        return false;
    }

    private void scheduleDispatch() {
        // Hops through the executor and then the main looper, so dispatchNext always runs on the
        // UI thread and never inside the caller's own call.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchNext();
                    }
                });
            }
        });
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        // Fills the parent in both directions; used on attach and again after a rotation.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private synchronized void dispatchNext() {
        // Starts one item only while fewer than three are showing and something is queued.
        if (showingItems.size() < 3 && getDataSize() > 0) {

            // An unsupported next item may join those on screen, but a supported one waits for an
            // empty screen, and nothing starts while a supported item is showing: with one FJFP
            // showing, a queued FJFP starts while a queued HUANHU waits.
            if (!isNextSupported() || showingItems.size() == 0) {
                if (hasSupportedShowing()) {
                    return;
                }

                // getData follows the same order as the peek above, so this removes the item that
                // was just checked.
                showBarrage(getData());
            }

        } else if (showingItems.size() == 0 && getDataSize() == 0) {
            // With nothing showing or queued, all slots are freed so that the next item starts at
            // the top.
            slotOccupied[0] = slotOccupied[1] = slotOccupied[2] = false;
        }
    }

    @Override
    public void pause() {
        // Acts on the bound renderer of the last showing item, the view already on screen.
        if (showingItems.size() > 0) {
            BarrageItem item = showingItems.get(showingItems.size() - 1);
            if (item == null) return;
            BarrageRenderer renderer = showingRenderers.get(item);
            if (renderer != null) renderer.pauseAnimation();
        }
    }

    @Override
    public void addBarrage(BarrageItem data) {
        // The item must be non-null because its type is read directly; unknown types match no
        // branch and are dropped, but a dispatch is still scheduled.
        if ("HUANHU_TYPE".equals(data.getType())) {
            huanhuQueue.add(data);
        } else if ("SJFP_TYPE".equals(data.getType())) {
            sjfpQueue.add(data);
        } else if ("FJFP_TYPE".equals(data.getType())) {
            fjfpQueue.add(data);
        } else if ("DRAGON_TYPE".equals(data.getType())) {
            dragonQueue.add(data);
        }
        scheduleDispatch();
    }

    @Override
    public void attach(BarrageContainer dispatchView) {
        if (dispatchView == null) {
            return;
        }

        // Adds this view into the container's ViewGroup at full size; a null container or
        // ViewGroup leaves it unattached.
        parentView = dispatchView.getContainer();
        if (parentView != null) {
            parentView.addView(this, createLayoutParams());
        }
    }

    /**
     * 是否为支持的type
     *
     * @param type
     * @return 是否在支持的type列表中
     */
    public boolean isSupportedType(String type) {
        // Exact string match against SJFP_TYPE and HUANHU_TYPE.
        return supportedTypes.contains(type);
    }

    @Override
    public void resume() {
        // Mirrors pause by resetting the animation of the newest showing item's stored renderer.
        if (showingItems.size() > 0) {
            BarrageItem item = showingItems.get(showingItems.size() - 1);
            if (item == null) return;
            BarrageRenderer renderer = showingRenderers.get(item);
            if (renderer != null) renderer.resetAnimation();
        }
    }

    @Override
    public void hide() {
        // Hides the whole parent group, not only this view.
        if (parentView != null) parentView.setVisibility(GONE);
        if (showingItems.size() > 0) {
            BarrageItem item = showingItems.get(showingItems.size() - 1);
            if (item == null) return;
            BarrageRenderer renderer = createRenderer(item);
            if (renderer != null) renderer.stopAnimation();
        }
    }

    @Override
    public void show() {
        // Makes the parent group visible again.
        if (parentView != null) parentView.setVisibility(VISIBLE);
        if (showingItems.size() > 0) {
            BarrageItem item = showingItems.get(showingItems.size() - 1);
            if (item == null) return;
            BarrageRenderer renderer = createRenderer(item);
            if (renderer != null) renderer.init();
        }
    }

    @Override
    public void detach() {
        // Removes this view from its parent, if it has one; the showing items and the queues are
        // left as they are.
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }

    }

    @Override
    public void clear() {
        // Removes all child views and empties the showing list, the renderer map and every queue.
        removeAllViews();
        showingItems.clear();
        showingRenderers.clear();
        huanhuQueue.clear();
        sjfpQueue.clear();
        fjfpQueue.clear();
        dragonQueue.clear();
    }

    // 显示中是否有支持的type
    public boolean hasSupportedShowing() {
        for (BarrageItem showingItem : showingItems) {
            if (showingItem != null && isSupportedType(showingItem.getType()))
                return true;
        }
        return false;
    }

    public BarrageItem getData() {
        // Polls by priority: huanhu, then sjfp, then dragon only while no dragon is showing, then
        // fjfp; with one dragon queued, one showing and no fjfp left, it returns null.
        return huanhuQueue.size() > 0 ? huanhuQueue.poll() :
                sjfpQueue.size() > 0 ? sjfpQueue.poll() :
                        dragonQueue.size() > 0 && !hasDragonShowing() ? dragonQueue.poll() :
                                fjfpQueue.size() > 0 ? fjfpQueue.poll() : null;
    }

    public BarrageItem getDataPeek() {
        // Same order and dragon rule as getData, but the queues are left unchanged.
        return huanhuQueue.size() > 0 ? huanhuQueue.peek() :
                sjfpQueue.size() > 0 ? sjfpQueue.peek() :
                        dragonQueue.size() > 0 && !hasDragonShowing() ? dragonQueue.peek() :
                                fjfpQueue.size() > 0 ? fjfpQueue.peek() : null;

    }

    public int getDataSize() {
        // Counts every queued item, including dragon items that getData cannot take yet.
        return huanhuQueue.size() + sjfpQueue.size() + fjfpQueue.size() + dragonQueue.size();
    }

    public boolean isNextSupported() {
        BarrageItem item = getDataPeek();
        // True only when the item getData would take next is SJFP_TYPE or HUANHU_TYPE; when
        // nothing can be taken, it is false.
        return item != null && isSupportedType(item.getType());
    }

    /**
     * 屏幕方向旋转时调用
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies full-size layout params only when the new orientation differs from the one the
        // resources report.
        if (newConfig.orientation != getResources().getConfiguration().orientation) {

            setLayoutParams(createLayoutParams());
        }
    }
}
