/*
 * Fetches recorded chat messages window by window on its own thread and feeds them to a
 * MessagePlayer for paced playback. The worker starts when a subscriber attaches. It waits until
 * the shared ticker nears the next window start, requests the messages between batchStart and
 * batchEnd over HTTP, and queues the parsed batch on the player, whose output is forwarded to the
 * subscriber. If the ticker jumps ahead or falls too far behind, the cursor moves to the ticker
 * and the player is replaced, so queued batches are discarded. After a failed request the worker
 * waits three seconds and resyncs to the ticker.
 */
package com.selterel.chat.replay;

import android.util.Log;

import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatSession;
import com.selterel.chat.Ticker;
import com.selterel.chat.executor.ExecutorFactory;
import com.selterel.chat.executor.TaskExecutor;
import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpResponse2;
import com.selterel.chat.observer.BaseObserver;
import com.selterel.chat.observer.EmptyObserver;
import com.selterel.chat.observer.Observer2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayFetcher extends BaseObserver<Void, String> implements Ticker.TickerListener, Runnable {


    private final static String TAG = ReplayFetcher.class.getSimpleName();

    private ChatConfig setting;
    private ChatSession provider;
    /**
     * Start of the next window to request, in ticker units; it moves to batchEnd after a
     * successful response and to the ticker on a resync.
     */
    private long nextTime;
    private TaskExecutor executor;
    private MessagePlayer player;
    private Ticker clock;
    private long batchStart, batchEnd;
    /**
     * Window length taken from the config page size; each batch also carries it so the player can
     * pace the window.
     */
    private int interval;
    private int maxPerBatch;
    private Object lock = new Object();

    public ReplayFetcher(ChatSession provider, ChatConfig setting, long nextTime) {
        this.setting = setting;
        this.provider = provider;
        this.nextTime = nextTime;
        this.clock = setting.getTicker();
        // Registers for ticker callbacks; onConnected and onDisconnected do nothing here.
        this.clock.addListener(this);
        this.interval = setting.getPageSize();
        this.maxPerBatch = setting.getMaxCount();
        //创建消息回放pool
        createPlayer();
    }



    /**
     * The player is added to this fetcher's subscriptions, so disposing the fetcher disposes the
     * player too. A player keeps only its first subscriber, so a repeated call with the same
     * player forwards nothing new.
     */
    private void forwardMessages(final MessagePlayer pool, final Observer2<String> callback) {
        if (pool == null || disposed.get()) {
            return;
        }
        //订阅消息池
        pool.subscribe(new EmptyObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                Log.e(TAG, "get msg from pool" + s);
                //接收来自消息池的消息，传递给msgparser生成msgEntity
                callback.onNext(s);
            }
        });
        //添加消息池为订阅者
        this.add(pool);
    }


    /**
     * 解析消息
     */
    private void parseMessages(JSONArray array) throws JSONException {
        int iterRange;
        List<String> messages = new ArrayList<>();
        // Only the first maxPerBatch entries are kept; with maxPerBatch 50 and 80 entries, entries
        // 50 through 79 are dropped.
        if (array.length() <= maxPerBatch) {
            iterRange = array.length();
        } else {
            iterRange = maxPerBatch;
        }

        // An empty array queues nothing, so the player never receives an empty batch from here.
        if (iterRange != 0) {

            for (int i = 0; i < iterRange; ++i) {
                JSONObject c = array.getJSONObject(i);
                String message = c.toString();
                messages.add(message);
            }

            // The batch is stamped with the window start so the player can compare it with the
            // ticker.
            player.onNext(new ReplayBatch(messages, batchStart, interval));
        }

    }


    //获取回放数据
    private void startWorker() {
        // Each call creates a new single-thread executor. dispose shuts it down through cancelAll,
        // which interrupts the worker's sleeps.
        executor = ExecutorFactory.newSingleThread();
        executor.schedule(this);
    }


    private void advanceCursor() {
        // Called only after a successful response; on failure the cursor is instead moved by
        // backOffAndResync.
        nextTime = batchEnd;
    }

    private boolean prepareWindow() {
        batchStart = nextTime;
        batchEnd = batchStart + interval;
        // A true result is what run treats as the end of replay; for example, with a delay of
        // 3600, a window starting at 3601 stops the worker.
        return batchStart > clock.getDelay();
    }

    private void backOffAndResync() {
        try {
            // Waits three seconds, then restarts from the ticker's current position instead of
            // retrying the failed window. An interrupt skips the resync.
            Thread.sleep(3000);
            nextTime = clock.getInterval();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void waitForNext() {
        Log.e(TAG, "waitForNext");
        while (!disposed.get()) {
            long currentTime = clock.getInterval();
            //当前时间与上次获取数据的更新时间比较
            long waitTime = nextTime - currentTime;
            Log.e(TAG, "waitForNext next:" + nextTime + ",current:" + clock.getInterval() + "," + waitTime);
            if (waitTime <= 0) {
                //waitTime<-5 表示nextTime比current小5以上，出现跳帧，需要更新nextTime到current并重建播放器。
                if (waitTime < -5) {
                    nextTime = clock.getInterval();
                    // The fresh player discards batches that were queued for the skipped range.
                    schedulePlayer();
                    Log.e(TAG, "waitForNext跳帧" + clock.getInterval());
                }
                return;
            } else if (waitTime <= interval + 5)// 可以加载了
            {
                // 临近下一次请求，短暂等待
                long delay = waitTime <= 1 ? waitTime * 1000 : 500;
                try {
                    // A waitTime of exactly 1 sleeps 1000 ms; larger values poll every 500 ms.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else// 请求回退到当前状态
            {
                //waitTime > interval + 5 时间误差比较大的情况。回退到当前时间并重建播放器
                nextTime = clock.getInterval();
                schedulePlayer();
                Log.e(TAG, "waitForNext回退" + clock.getInterval());
                return;
            }
        }
    }

    private void schedulePlayer() {

        // Without a subscriber there is nothing to forward to, so the current player is kept.
        if (disposed.get() || observer == null) {
            return;
        }

        if (player != null) {
            // Disposing the old player stops its loop and drops its queued batches before the
            // replacement is created.
            player.dispose();
            player = null;
        }

        player = createPlayer();
        forwardMessages(player, observer);

    }

    private MessagePlayer createPlayer() {
        if (player != null) {
            player = MessagePlayer.copyOf(player);
        } else {
            player = new MessagePlayer(setting.getTicker());
        }

        // Both branches assign the field as well as returning the player, so callers may ignore
        // the result.
        return player;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onSubscribe(final Observer2<String> observer) {
        // Runs from inside BaseObserver.subscribe, before forwardMessages wires the player;
        // batches queued before then wait in the player's queue.
        super.onSubscribe(observer);
        startWorker();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void subscribe(Observer2<String> subscribe) {
        super.subscribe(subscribe);
        // Connects the player made in the constructor to the new subscriber, which starts its
        // playback loop.
        forwardMessages(player, subscribe);
    }


    @Override
    public void dispose() {
        // super.dispose also disposes the player and the subscriber held in the subscriptions;
        // after that the ticker is started and the worker executor is shut down.
        super.dispose();
        setting.getTicker().start();
        if (executor != null) {
            executor.cancelAll();
        }
    }

    @Override
    public void run() {
        while (!disposed.get()) {
            waitForNext();

            //1.不订阅就暂停
            if (disposed.get()) {
                break;
            }
            //2.没有时间了，暂停
            if (prepareWindow()) {
                // Reaching the end stops this worker for good; only a new subscription on a new
                // fetcher starts another.
                break;
            }
            //3.获取该时间段的数据
            HttpCall call = provider.getApi().fetchMessages(setting.getHostUrl(), batchStart, batchEnd);
            try {
                HttpResponse2 response = call.execute();
                //4.请求成功
                if (response.isSuccessful()) {
                    // The cursor advances before the body is read. A read or parse error then
                    // reaches the catch, which moves the cursor to the ticker anyway.
                    advanceCursor();
                    //5.读取body数据
                    String content = response.readBody();
                    JSONObject root = new JSONObject(content);
                    // optJSONArray returns null when data is missing or is not an array, and that
                    // case is skipped without error.
                    JSONArray array = root.optJSONArray("data");
                    //6.解析消息
                    if (array != null) {
                        parseMessages(array);
                    }
                } else {
                    //7.请求失败
                    //当取消订阅后，终止请求
                    if (!disposed.get()) {
                        backOffAndResync();
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                // Network, read and JSON errors take the same back-off path as an unsuccessful
                // response, unless the fetcher was disposed.
                t.printStackTrace();
                if (!disposed.get()) {
                    backOffAndResync();
                } else {
                    break;
                }
            }
        }
    }
}
