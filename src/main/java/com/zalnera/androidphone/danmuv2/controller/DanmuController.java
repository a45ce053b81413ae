/*
 * Drives danmaku playback. create() builds the container, filter chain and renderer around a host
 * surface, and startAt() starts a dedicated HandlerThread with a DanmuTimer. Pause, resume, seek,
 * stop, click and replacement are posted as messages to DanmuHandler, so the timer and renderer
 * change on that one thread, while loaders feed the container directly through addDanmus. Each
 * MSG_DANMU_DISPATCH draws one frame through the surface and posts the next, which forms the frame
 * loop. Calls must follow create() and then a start; pause, resume, seek, stop and sendDanmu do
 * nothing (pause only logs) unless playing.
 */
package com.zalnera.androidphone.danmuv2.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.zalnera.androidphone.danmuv2.DanmuHost;
import com.zalnera.androidphone.danmuv2.DanmuItem;
import com.zalnera.androidphone.danmuv2.container.DanmuContainer;
import com.zalnera.androidphone.danmuv2.filter.DanmuFilterChain;
import com.zalnera.androidphone.danmuv2.filter.TimeDanmuFilter;
import com.zalnera.androidphone.danmuv2.loader.BaseDanmuLoader;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render.DanmakuItemFactory;
import com.zalnera.androidphone.danmuv2.layout.FlowLayout;
import com.zalnera.androidphone.danmuv2.render2.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;

import java.util.Collection;

/**
 * 弹幕 控制器
 */
public class DanmuController implements DanmuPlayer {

    /**
     * 弹幕容器
     */
    private DanmuContainer container;
    /**
     * 弹幕过滤链
     */
    private DanmuFilterChain filterChain;
    /**
     * 弹幕渲染器
     */
    private DanmuRenderer renderer;
    /**
     * 弹幕显示区域
     */
    private DanmuHost surface;
    /**
     * 弹幕 计时器
     */
    private DanmuTimer timer;
    /**
     * Set by the BaseDanmuLoader constructor; its reset() is called on every seek so it can forget
     * what it had loaded.
     */
    private BaseDanmuLoader loader;

    /**
     * Both are created in startAt. The handler is bound to this thread's looper and receives every
     * command message, so any method that posts to it needs startAt to have run first.
     */
    private HandlerThread thread;
    private Handler handler;
    /**
     * 弹幕 播放状态
     */
    private DanmuStatus status;
    /**
     * 计时器同步的目标时间
     */
    private long playPosition;
    /**
     * 帧率
     */
    private int frameRate;
    /**
     * When set, the next frame syncs the timer toward playPosition and then clears the flag.
     */
    private boolean seekPending;
    /**
     * 点击事件处理
     */
    private DanmuClickListener clickListener;

    /**
     * created spans create() to destroy(), and playing spans startAt to the end of stop(). paused
     * records whether the current pause was manual.
     */
    private boolean created = false;
    private boolean playing = false;
    private boolean paused = false;
    /**
     * 可以点击弹幕
     */
    private boolean clickEnabled = true;
    /**
     * filter
     */
    private ClickFilter clickFilter;

    @Override
    public void setStyle(int style) {
        // Style 1 limits the flow layout to the top half of the screen and style 0 to the full
        // height. Any other value keeps the current bounds but still resets the renderer.
        // FlowLayout.bounds is static, so this affects every controller.
        switch (style) {
            case 1:
                // 半屏 弹幕
                FlowLayout.bounds = new float[]{0, DanmuConfig.getScreenHeight() / 2.0f};
                break;
            case 0:
                // 全屏弹幕
                FlowLayout.bounds = new float[]{0, DanmuConfig.getScreenHeight()};
                break;
        }
        if (renderer != null) {
            renderer.reset();
        }
    }

    public void setSize(int width, int height) {
        if (renderer != null) {
            renderer.onSizeChanged(width, height);
        }
    }

    @Override
    public void start() {
        startAt(0);
    }

    public void startAt(long startTime) {
        if (!created) {
            Log.e("DanmuController", "DanmuController has not been created, call create() at first.");
        } else if (playing) {
            Log.d("DanmuController", "playback has already started");
        } else {
            // 添加 弹幕过滤链 ： 时间过滤
            filterChain.addFilter(new TimeDanmuFilter());
            Log.d("DanmuController", "start playback danmus");
            thread = new HandlerThread("DanmuThread");
            thread.start();
            // The timer begins at startTime, so playback time continues from that point. With
            // smoothing on, getTime advances in steady steps instead of raw clock jumps.
            timer = new DanmuTimer(startTime);
            timer.setSmoothing(true);
            status = DanmuStatus.PLAYING;
            playing = true;

            handler = new DanmuHandler(thread.getLooper());
            // This first dispatch starts the self-rescheduling frame loop.
            handler.sendEmptyMessage(DanmuHandler.MSG_DANMU_DISPATCH);
        }
    }

    public void onTouch(MotionEvent event) {
        if (playing && clickEnabled) {
            Message message = Message.obtain();
            message.what = DanmuHandler.MSG_DANMU_CLICK;
            message.arg1 = (int) event.getX();
            message.arg2 = (int) event.getY();
            // It goes to the front of the queue so the hit test runs before frames already
            // waiting. The coordinates are truncated to int to fit arg1 and arg2.
            handler.sendMessageAtFrontOfQueue(message);
        }
    }

    /**
     * 绑定 加载器
     */
    public void setLoader(BaseDanmuLoader loader) {
        this.loader = loader;
    }

    @Override
    public void create(DanmuHost surface) {
        // Repeated calls after a successful create do nothing. A null surface leaves the
        // controller uncreated, so a later start only logs.
        if (!created) {
            if (surface == null) {
                Log.e("DanmuController", "surfaceHolder can not be null");
                return;
            } else {
                this.surface = surface;
            }
            this.frameRate = 60;

            container = new DanmuContainer();
            filterChain = new DanmuFilterChain();
            renderer = new DanmuRenderer(container);
            renderer.setShadowEnabled(true);
            renderer.setConfig(filterChain);
            created = true;
            status = DanmuStatus.IDLE;
        }
    }

    public void setClickListener(DanmuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickFilter(ClickFilter clickFilter) {
        this.clickFilter = clickFilter;
    }

    /**
     * 发射 弹幕
     */
    public void sendDanmu(String content, int mode, int color, DanmuItem item, boolean isUploader) {
        // Outside playback the item is dropped. It is built and measured on the caller's thread
        // and then handed to the renderer's pending list.
        if (playing) {
            DanmakuItem danmakuItem = DanmakuItemFactory.createDanmu(getContext(), content, mode, color, item,isUploader);
            danmakuItem.measure();
            renderer.addPending(danmakuItem);
        }
    }


    /**
     * 添加弹幕资源
     */
    @Override
    public void addDanmus(Collection<DanmakuItem> danmus) {
        // Goes straight to the container, whose own lock guards it, instead of through the
        // handler; loaders call this from their worker thread.
        if (container != null) {
            container.addDanmus(danmus);
        }
    }

    public void pause(boolean isManual) {
        if (!playing) {
            Log.e("DanmuController", "playback has not started");
        } else {
            Message message = Message.obtain();
            message.what = DanmuHandler.MSG_DANMU_PAUSE;
            // isManual is boxed into obj; the handler stores it in paused, and resume later checks
            // that value.
            message.obj = isManual;
            handler.sendMessage(message);
        }
    }

    public void stop() {
        if (!playing) {
            return;
        } else {
            // STOP is queued first, and then any waiting frame messages are removed so no further
            // frames are drawn. The STOP handler quits the looper, which lets join return, and
            // only after that is playing cleared.
            handler.sendEmptyMessage(DanmuHandler.MSG_DANMU_STOP);
            handler.removeMessages(DanmuHandler.MSG_DANMU_DISPATCH);
            surface.onReady();
            try {
                thread.join();
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            playing = false;
        }
    }

    public void seek(long time) {
        if (playing) {
            // Drops any seek still waiting, so only the latest target time is applied.
            handler.removeMessages(DanmuHandler.MSG_DANMU_SEEK);
            Message message = Message.obtain();
            message.what = DanmuHandler.MSG_DANMU_SEEK;
            message.obj = time;
            handler.sendMessage(message);
        }
    }

    /**
     * The handler exists only after startAt. These items go to the renderer's active set on the
     * handler thread, not into the container.
     */
    public void replaceDanmus(Collection<DanmakuItem> danmus) {
        Message message = Message.obtain();
        message.what = DanmuHandler.MSG_DANMU_ADD;
        message.obj = danmus;
        handler.sendMessage(message);
    }

    public void resume(boolean isManual) {
        if (playing) {
            Message message = Message.obtain();
            message.what = DanmuHandler.MSG_DANMU_RESUME;
            message.obj = isManual;
            handler.sendMessage(message);
        }
    }

    /**
     * 判断是否点击到弹幕
     */
    public boolean isTouchingDanmu(MotionEvent event) {
        boolean result = false;
        if (playing && clickEnabled) {
            float x = event.getX();
            float y = event.getY();
            // True only when an item sits under the point, a click listener is set, and a click
            // filter is set and currently allows clicks.
            if (renderer.findItemAt(x, y) != null && clickListener != null && clickFilter != null && clickFilter.isClickable()) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void destroy() {
        // Stops first so the handler thread has ended before the parts it uses are released.
        this.stop();
        container = null;
        renderer = null;
        filterChain = null;
        Log.d("DanmuController", "destroy danmu controller");
        created = false;
    }

    /**
     * 设置 渲染器 textsize
     */
    public void setLines(int mode) {
        if (renderer != null) {
            renderer.setTextSize(mode);
        }
    }

    public void setSpeed(int level) {
        if (renderer != null) {
            renderer.setAlpha(level);
        }
    }

    public void setDebug(boolean enable) {
        FlowLayout.allowOverflow = enable;
    }

    public boolean isPlaying() {
        return playing;
    }

    public Context getContext() {
        // Null before create() has been given a surface.
        return surface != null ? surface.getContext() : null;
    }


    /**
     * 执行 绘制
     */
    private void dispatchFrame() {
        // Example: frameRate 60 gives 1000/60 ≈ 16.67 ms per frame, and a 5 ms render gives a
        // delay of (long)(16.67 - 5 - 1) = 10 ms. A render longer than about 15.67 ms is clamped
        // to 0, so the next frame is posted at once.
        long beginTime = SystemClock.elapsedRealtime();
        // The timer is ticked before drawing, so the frame is drawn against the current playback
        // time.
        timer.tick();
        if (seekPending) {
            timer.syncTo(playPosition);
            seekPending = false;
        }
        surface.drawFrame(renderer, timer);
        long renderTime = SystemClock.elapsedRealtime() - beginTime;
        long delay = 0;
        if (frameRate > 0) {
            delay = (long) ((1000.0f / frameRate) - renderTime - 1);
            if (delay < 0) {
                delay = 0;
            }
        }
        handler.sendEmptyMessageDelayed(DanmuHandler.MSG_DANMU_DISPATCH, delay);
    }


    class DanmuHandler extends Handler {

        /**
         * Message codes. The seek and dispatch codes are also passed to removeMessages to drop
         * queued copies.
         */
        private static final int MSG_DANMU_DISPATCH = 1;
        private static final int MSG_DANMU_PAUSE = 2;
        private static final int MSG_DANMU_RESUME = 3;
        private static final int MSG_DANMU_SEEK = 4;
        private static final int MSG_DANMU_STOP = 5;
        private static final int MSG_DANMU_CLICK = 6;
        private static final int MSG_DANMU_ADD = 7;

        public DanmuHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DANMU_DISPATCH: {
                    // 执行绘制
                    dispatchFrame();
                    break;
                }
                // 暂停
                case MSG_DANMU_PAUSE: {
                    if (status == DanmuStatus.PLAYING) {
                        // Removing queued frames stops the loop; RESUME restarts it by posting a
                        // fresh dispatch.
                        handler.removeMessages(MSG_DANMU_DISPATCH);
                        status = DanmuStatus.PAUSE;
                        timer.pause();
                        paused = (boolean)msg.obj;
                        Log.d("DanmuController", "danmu pause");
                    }
                    break;
                }
                // 继续
                case MSG_DANMU_RESUME: {
                    // A manual pause can only be ended by a manual resume. After pause(true),
                    // resume(false) leaves playback paused; after pause(false), either kind
                    // resumes it.
                    if (status == DanmuStatus.PAUSE && (!paused || (boolean)msg.obj)) {
                        status = DanmuStatus.PLAYING;
                        timer.resume();
                        Log.d("DanmuController", "danmu resume");
                        sendEmptyMessage(MSG_DANMU_DISPATCH);
                    }
                    break;
                }
                // seek
                case MSG_DANMU_SEEK:
                    long time = (Long) msg.obj;
                    // The timer jumps to the new time and the screen and on-screen items are
                    // wiped. The loader's reset hook then runs so that its next load starts from
                    // the new position.
                    timer.seekTo(time);
                    surface.drawBackground();
                    renderer.clear();
                    if (loader != null) {
                        loader.reset();
                    }
                    Log.d("DanmuController", "danmu seek to " + time);
                    break;
                case MSG_DANMU_STOP: {
                    status = DanmuStatus.STOP;
                    surface.drawBackground();
                    renderer.clear();
                    filterChain.clear();
                    // Quitting ends the looper after this message, which lets the join in stop()
                    // return.
                    thread.quit();
                    Log.d("DanmuController", "danmu stop playback");
                    break;
                }
                case MSG_DANMU_CLICK: {
                    float x = msg.arg1, y = msg.arg2;
                    timer.tick();
                    DanmakuItem danmakuItem = renderer.findItemAt(x, y);
                    if (danmakuItem != null && clickListener != null) {
                        clickListener.onDanmuClick(danmakuItem, (int) x, (int) y);
                    }
                    break;
                }
                case MSG_DANMU_ADD: {
                    // obj holds whatever collection replaceDanmus was given, cast without a check.
                    Collection<DanmakuItem> danmus = (Collection<DanmakuItem>) msg.obj;
                    renderer.addActive(danmus);
                    break;
                }
            }
        }
    }
}
