/*
 * Forwards OkHttp callback events to the caller's callback after removing the request from
 * SNInstrumentation.callRequest. A failure is also recorded, completed and reported on the current
 * thread's RequestTracker before the caller's onFailure runs.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallbackWrapper implements Callback {
    Callback callback;

    public CallbackWrapper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        SNInstrumentation.callRequest.remove(call.request().hashCode());
        StatisticsHelper.fillExceptionInfo(RequestTracker.getCurrent()
                .getEntry(), e);
        RequestTracker.getCurrent().markComplete();
        RequestTracker.getCurrent().finishAndReport();
        callback.onFailure(call, e);
    }

    @Override
    public final void onResponse(Call call, Response response)
            throws IOException {

        SNInstrumentation.callRequest.remove(call.request().hashCode());
        // The tracker is reported only after the caller's onResponse returns. finishAndReport does
        // nothing unless something such as setResponse has already marked it complete.
        callback.onResponse(call, response);
        RequestTracker.getCurrent().finishAndReport();
    }

}
