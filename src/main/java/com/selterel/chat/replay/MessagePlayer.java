/*
 * Replays batches of chat messages at a paced rate on its own single-thread executor. Batches
 * arrive through onNext into a queue. The loop that starts when a subscriber attaches waits on
 * that queue, then emits each message to the subscriber with a sleep between messages. Each
 * batch's timestamp is checked against the shared clock, and batches or messages more than 10
 * clock units away are dropped. dispose stops the loop and shuts the executor down.
 */
package com.selterel.chat.replay;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.chat.Ticker;
import com.selterel.chat.executor.ExecutorFactory;
import com.selterel.chat.executor.TaskExecutor;
import com.selterel.chat.observer.BaseObserver;
import com.selterel.chat.observer.Observer2;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessagePlayer extends BaseObserver<ReplayBatch, String> implements Runnable {


    private final static String TAG = MessagePlayer.class.getSimpleName();

    private ConcurrentLinkedQueue<ReplayBatch> queue;
    private TaskExecutor executor;
    private Ticker clock;

    public MessagePlayer(Ticker clock) {
        this.executor = ExecutorFactory.newSingleThread();
        this.queue = new ConcurrentLinkedQueue<>();
        this.clock = clock;
    }

    /**
     * 计算每条消息的发送间隔（毫秒）
     * 消息少且时间段不超过10s时固定为1s，否则把时间段平均分给每条消息
     */
    private long computeDelay(int messageCount, long batchInterval) {
        // Examples: 3 messages over 8000 ms give 1000 ms each; 20 messages over 10000 ms give 500
        // ms. With 0 messages over 20000 ms the divisor is clamped to 1, giving 20000.
        if (messageCount < 5 && batchInterval <= 10000) {
            return 1000;
        }

        return batchInterval / (long) Math.max(1, messageCount);
    }

    /**
     * 发布消息
     */
    @Override
    public void onNext(ReplayBatch l) {
        super.onNext(l);
        Log.e("ReplayMsg", "onnext" + l);
        // Locking on the queue pairs with waitForMessage, so notifyAll wakes the player thread
        // parked in wait.
        synchronized (queue) {
            queue.add(l);
            queue.notifyAll();
        }
    }

    /**
     * 以同一时钟创建新的播放器
     */
    public static MessagePlayer copyOf(MessagePlayer prev) {
        // The new player shares only the clock; its queue, executor and subscriber start fresh.
        return new MessagePlayer(prev.clock);
    }


    private boolean isOutOfSync(long curTime) {

        // With the clock at 100, positions 90 through 110 are in sync and anything further away is
        // not.
        return Math.abs(curTime - clock.getInterval()) > 10;
    }


    @Override
    public void onSubscribe(Observer2<String> subscription) {
        super.onSubscribe(subscription);
        // The replay loop runs on this player's own single-thread executor, so batches play
        // strictly in arrival order.
        executor.schedule(this);
    }

    /**
     * 获取消息
     */
    private boolean waitForMessage() {
        // Checked under the queue lock, so a batch added before wait is seen here.
        synchronized (queue) {
            if (queue.size() > 0) {
                return true;
            }
            try {
                // An interrupt, such as the shutdownNow triggered by dispose, makes this return
                // false; a plain wake-up returns true and run rechecks the queue.
                queue.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * 处理消息
     */
    private void playBatch() {
        if (queue.size() == 0) {
            return;
        }

        ReplayBatch batch = queue.poll();
        long curPosition = batch.timestamp;
        List<String> messages = batch.messages;
        // batch.interval is multiplied by 1000 before pacing; for example, an interval of 10 with
        // 20 messages gives 500 ms per message.
        long interval = computeDelay(messages.size(), (batch.interval) * 1000);
        //消息时间间隔修正（根据消息数频率）
        long delta = (long) (interval * 1f / 1000);

        // A batch that is already out of sync is dropped whole, before any message is emitted.
        if (isOutOfSync(curPosition)) {
            return;
        }

        for (String message : messages) {

            // While the position is out of sync, messages are skipped without sleeping or
            // advancing the position.
            if (isOutOfSync(curPosition)) {
                continue;
            }

            if (!TextUtils.isEmpty(message)) {
                // Empty or null strings are not emitted but still use up a delay slot.
                observer.onNext(message);
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt during the sleep ends the batch only if the player was disposed;
                // otherwise playback goes on with the next message.
                if (disposed.get()) {
                    return;
                }
            }

            // delta is the pace in whole clock units, truncated: a 500 ms pace adds 0 and a 2000
            // ms pace adds 2.
            curPosition += delta;
        }

    }


    @Override
    public void dispose() {
        // super.dispose sets the flag the loop checks, and cancelAll then interrupts the thread so
        // that a pending wait or sleep returns.
        super.dispose();
        executor.cancelAll();
    }


    @Override
    public void run() {
        Log.e(TAG, "startLoop");
        while (!disposed.get()) {
            boolean hasMsg = waitForMessage();
            // When the wait fails after dispose, control falls through to the inner loop, which
            // exits at once because disposed is set.
            if (!hasMsg && !disposed.get()) {
                Log.e(TAG, "end loop1");
                break;
            }
            Log.e(TAG, "hasMsg");
            // Drains every queued batch before waiting again.
            while (!disposed.get() && queue.size() > 0) {
                playBatch();
            }
        }

    }
}
