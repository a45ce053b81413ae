/*
 * Buffers chat items and hands them to a ListView in batches on Handler ticks. add sends instant
 * items straight to the view and queues the rest by priority, trimming normal items once the queue
 * passes 100. Each MSG_CHECK tick moves a batch and reschedules itself while items remain. pause
 * stops the ticks and resume restarts them. release clears the queue and makes ticks return early
 * until reset is called.
 */
package com.selterel.lzroom.chatlist.view;

import android.os.Handler;
import android.os.Message;

import com.selterel.utils.log.Logger2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChatListPool<T extends PriorityChatItem> {

    private static final int MSG_CHECK = 1;
    private static final int MSG_TAKE_ALL = 2;
    private static final int FPS = 15;
    /**
     * Integer division gives 1000 / 15 = 66 ms between ticks, about 15 per second.
     */
    private static final long DURATION = 1000 / FPS;

    private boolean isRelease;
    private boolean isPause;
    /**
     * Kept highest priority first; priority-0 items are appended in arrival order at the tail.
     */
    private List<T> chatQueue = Collections.synchronizedList(new LinkedList<T>());

    public ListView<T> listView;

    public ChatListPool(ListView<T> listView) {
        this.listView = listView;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the pool, so the
     * drain and the view calls run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log("Pool:" + chatQueue.size());
            if (isRelease) {
                return;
            }
            try {
                int queue = chatQueue.size();
                if (queue > 0) {
                    // MSG_TAKE_ALL drains everything; otherwise a queue of 3 yields 1 item and a
                    // queue of 8 yields all 8, so a backlog over 5 is flushed in one tick.
                    int take = msg.what == MSG_TAKE_ALL ? queue : (queue > 5 ? queue : 1);
                    List<T> tParis = new LinkedList<>();
                    int count = 0;
                    Iterator<T> it = chatQueue.iterator();
                    while (it.hasNext()) {
                        if (count < take) {
                            T paris = it.next();
                            tParis.add(paris);
                            it.remove();
                            count++;
                        } else {
                            break;
                        }
                    }
                    int queue2 = tParis.size();
                    Logger2.log("ChatlistPool:queue:" + queue2);
                    listView.addAll(tParis);
                    // Scrolling is forced only for batches under 20 items; a batch of 25 passes
                    // false.
                    listView.scrollToBottom(!(queue2 >= 20));
                }
                // The hasMessages check keeps at most one MSG_CHECK pending, so repeated add calls
                // do not stack ticks.
                if (!isRelease && !isPause && chatQueue.size() > 0 && !handler.hasMessages(MSG_CHECK)) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK, DURATION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void enqueue(T paris) {
        // A positive priority is inserted after every item of equal or higher priority; queue
        // priorities [3,1,0,0] plus a new 1 give index 2 and [3,1,1,0,0].
        if (paris.getPriority() > 0) {
            int index = 0;
            Iterator<T> it = chatQueue.iterator();
            while (it.hasNext()) {
                T item = it.next();
                if (item.getPriority() >= paris.getPriority()) {
                    index++;
                } else {
                    break;
                }
            }
            chatQueue.add(index, paris);
        } else {
            chatQueue.add(paris);
        }

        // Removes priority-0 items from the head, oldest first, until the size is back to 100. If
        // too few normal items exist, the iterator runs out and the queue stays above 100.
        if (chatQueue.size() > 100) {
            Iterator<T> it = chatQueue.iterator();
            //从队列头开始，清除普通消息
            while (chatQueue.size() > 100) {
                if (it.hasNext()) {
                    T item = it.next();
                    if (item.getPriority() == 0) {
                        it.remove();
                    }
                } else {
                    break;
                }
            }
        }
    }

    void add(T paris) {
        if (paris == null) {
            return;
        }
        // Instant items bypass the queue and pause state; the force flag depends on the current
        // queue size, not on this item.
        if (paris.isInstant()) {
            listView.add(paris);
            listView.scrollToBottom(!(chatQueue.size() >= 20));
            return;
        }
        enqueue(paris);
        // The first tick is sent without delay; only later ticks wait DURATION.
        if (!isPause && !handler.hasMessages(MSG_CHECK)) {
            handler.sendEmptyMessage(MSG_CHECK);
        }
    }

    public void pause() {
        isPause = true;
        // Pending ticks are dropped, but queued items stay until resume.
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        isRelease = true;
        chatQueue.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears both flags but sends no tick; draining restarts on the next add or resume.
     */
    public void reset() {
        isRelease = false;
        isPause = false;
    }

    public void resume() {
        // After release, resume does nothing until reset is called.
        if (!isRelease) {
            isPause = false;
            if (!handler.hasMessages(MSG_CHECK)) {
                handler.sendEmptyMessage(MSG_CHECK);
            }
        }
    }

    public interface ListView<T> {
        void add(T item);

        void addAll(List<T> items);

        void scrollToBottom(boolean force);
    }
}
