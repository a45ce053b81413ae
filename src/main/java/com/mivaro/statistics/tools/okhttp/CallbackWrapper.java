/*
 * Wraps an okhttp Callback so a failed call is recorded and reported before the caller sees it,
 * and a successful response reaches the caller through the SNCall.
 */
package com.mivaro.statistics.tools.okhttp;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.SNCall;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.http.RequestTracker;

import java.io.IOException;

public final class CallbackWrapper implements Callback {
    private SNCall call;
    private Callback callback;


    public CallbackWrapper(SNCall call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {

        // Fills the current request record with the failure, marks it complete and reports it
        // before forwarding, so the report goes out even if the wrapped callback throws.
        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();

        StatisticsHelper.fillExceptionInfo(entry, e);

        RequestTracker.getCurrent().markComplete();
        RequestTracker.getCurrent().finishAndReport();

        callback.onFailure(request, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        callback.onResponse(call.setResponse(response));
    }
}
