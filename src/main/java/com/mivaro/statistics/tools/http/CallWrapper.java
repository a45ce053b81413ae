/*
 * Wraps an OkHttp Call and forwards every method to the wrapped call. Asynchronous completion is
 * handled by CallbackWrapper. When a synchronous execute throws IOException, the failure is
 * recorded on the current thread's RequestTracker and reported. On both paths the request's hash
 * code is removed from SNInstrumentation.callRequest once the call has finished.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class CallWrapper implements Call {
    private Call delegate;

    public CallWrapper(Call call) {
        this.delegate = call;
    }

    @Override
    public final void cancel() {
        delegate.cancel();
    }

    @Override
    public final void enqueue(Callback callback) {
        // The callback is wrapped so that CallbackWrapper can clean up and report when OkHttp
        // signals completion.
        delegate.enqueue(new CallbackWrapper(callback));
    }

    @Override
    public final Response execute() throws IOException {
        try {
            Response mResponse = delegate.execute();
            return mResponse;
        } catch (IOException e) {
            // The exception is stored in the entry and the tracker is marked complete before
            // finishAndReport, which skips trackers that are not complete. The exception is then
            // rethrown unchanged.
            StatisticsHelper.fillExceptionInfo(RequestTracker.getCurrent()
                    .getEntry(), e);
            RequestTracker.getCurrent().markComplete();
            RequestTracker.getCurrent().finishAndReport();
            throw e;
        } finally {
            // Runs whether execute returns or throws, so the request's callRequest entry is
            // dropped in both cases.
            SNInstrumentation.callRequest.remove(delegate.request().hashCode());
        }
    }

    @Override
    public final boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public final boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public final Request request() {
        return delegate.request();
    }


    @Override
    public final Call clone() {
        // The clone is wrapped again so its execution is tracked the same way.
        return new CallWrapper(delegate.clone());
    }

    @Override
    public final okio.Timeout timeout() {
        return delegate.timeout();
    }
}
