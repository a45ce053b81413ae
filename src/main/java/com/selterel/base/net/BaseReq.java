/*
 * Base for HTTP requests: a subclass builds an HttpRequest from its params, and each run turns it
 * into a Call from the tracker's shared client, recorded so cancel() can stop it. A request runs
 * in one of three ways: blocking once with execute(), blocking with retries with execute(int), or
 * asynchronously with execute(C), which hands the raw body text to a RawDataCallback on the main
 * thread. cancel() sets the cancel flag, cancels every recorded call and every scheduled task, and
 * while the flag is set no new task is scheduled or delivered.
 */
package com.selterel.base.net;

import com.selterel.base.EventTracker;
import com.selterel.base.http.client.Call;
import com.selterel.base.http.client.Callback;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.executor.CompositeSubscription;
import com.selterel.base.executor.Task;
import com.selterel.base.executor.TaskSubscription;
import com.selterel.base.executor.ThreadPools;
import com.selterel.utils.log.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseReq<P extends Params, C extends ComCallback, R> implements Request {
    protected C callback;
    /**
     * Set by cancel() and cleared when a public execute method starts a request; execute(Task) and
     * notifyUI drop tasks while it is true, and the retry loop stops on it.
     */
    protected boolean isCancel;
    protected P params;
    private CompositeSubscription comSubscription = new CompositeSubscription();
    /**
     * Holds every Call this object has created; nothing removes entries, so calls from earlier
     * runs are cancelled again by cancel().
     */
    private List<Call> callList = new ArrayList<>();

    protected abstract HttpRequest createRequest(P params);

    /**
     * Returns null when the subclass gives no request or the client throws; callers then skip the
     * network step and return null or do nothing.
     */
    private Call createCall() {
        Call call = null;
        HttpRequest request = createRequest(params);
        if (request != null) {
            try {
                call = EventTracker.getInstance().getHttpClient().newCall(request);
                if (call != null) {
                    callList.add(call);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return call;
    }

    @Override
    public void cancel() {
        // Called on the main thread, the cancellation runs on a background pool; on any other
        // thread it runs at once, and it is dropped entirely if the flag is already set.
        execute(new Task() {
            @Override
            public void call() {
                try {
                    long time = System.currentTimeMillis();
                    isCancel = true;
                    for (Call c : callList) {
                        c.cancel();
                    }
                    comSubscription.cancel();
                    Logger2.debug("cancelTime=" + (System.currentTimeMillis() - time) + "|Thread=" + Thread.currentThread().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public R execute() throws IOException {
        isCancel = false;
        Call call = createCall();
        if (call != null) {
            // An IOException from the call reaches the caller here, unlike in the retrying
            // variant.
            return parseResponse(call.execute());
        }
        return null;
    }

    /**
     * Synchronous request, retried once per second until it succeeds,
     * retryCount attempts are used up or the request is cancelled.
     */
    public R execute(int retryCount) {
        isCancel = false;
        Call call = createCall();
        if (call != null) {
            HttpResponse response = null;
            try {
                response = call.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isSuccess = response == null ? false : response.isSuccessful();
            // count counts failed attempts: with retryCount 3 the call fails, is retried after 1
            // and 2 failures, and the loop stops at 3, so there are three attempts; 0 or 1 means a
            // single attempt.
            int count = 0;
            while (!isSuccess) {
                count++;
                if (count >= retryCount) {
                    break;
                } else if (isCancel()) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    response = call.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isSuccess = response == null ? false : response.isSuccessful();
            }
            // When the loop gives up, the last response, possibly null or unsuccessful, still goes
            // to parseResponse.
            return parseResponse(response);
        }
        return null;
    }

    protected void execute(Call call, C callback) {
        // Only a RawDataCallback gets results; for any other callback nothing is enqueued. Both
        // outcomes pass through notifyUI, so a cancel before delivery drops them.
        if (callback != null && callback instanceof RawDataCallback) {
            call.enqueue(new Callback() {
                @Override
                public void onFail(final Exception e) {
                    notifyUI(new Task() {
                        @Override
                        public void call() {
                            ((RawDataCallback) callback).onGetRawDataFail(e);
                        }
                    });
                }

                @Override
                public void onResponsed(HttpResponse response) {
                    // The body is read on the callback's thread, so the task posted to the UI
                    // carries only the string.
                    final String data = response.getBody();
                    notifyUI(new Task() {
                        @Override
                        public void call() {
                            ((RawDataCallback) callback).onGetRawData(data);
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs the task directly off the main thread, otherwise schedules it in the background.
     */
    protected void execute(Task task) {
        if (!isCancel()) {
            if (!"main".equals(Thread.currentThread().getName())) {
                task.call();
            } else {
                TaskSubscription subscription = ThreadPools.background().schedule(task);
                comSubscription.add(subscription);
            }
        }
    }

    public final void execute(C callback) {
        // With no params or no callback it returns silently and leaves the cancel flag unchanged.
        if (params == null || callback == null) {
            return;
        }
        isCancel = false;
        Call call = createCall();
        if (call != null) {
            execute(call, callback);
        }
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Runs the task directly on the main thread, otherwise posts it to the main thread.
     */
    protected void notifyUI(final Task task) {
        if (!isCancel()) {
            if ("main".equals(Thread.currentThread().getName())) {
                task.call();
            } else {
                TaskSubscription subscription = ThreadPools.mainThread().schedule(task);
                // Kept so that cancel() can also stop deliveries that are still pending.
                comSubscription.add(subscription);
            }
        }
    }

    /**
     * Returns null unless a subclass overrides it to turn a response into R.
     */
    protected R parseResponse(HttpResponse response) {
        return null;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public void setParams(P params) {
        this.params = params;
    }
}
