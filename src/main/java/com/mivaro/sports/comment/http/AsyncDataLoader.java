package com.mivaro.sports.comment.http;

import com.android.volley.pojos.params.IParams;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.comment.network.RequestManager;

/**
 * Loads the data of a comment screen through the comment request manager; the result comes back
 * to the callback's resolveResultData or onRequestError.
 */
public class AsyncDataLoader {

    private final ICallBackData callback;
    private boolean showLoading;
    private boolean cancelable;
    private String host;
    private String loadingText;
    private RequestManager manager;

    public AsyncDataLoader(ICallBackData callback, boolean showLoading) {
        this.callback = callback;
        this.showLoading = showLoading;
    }

    /**
     * The manager gets cancelable only when it is built, so a changed value drops it and the next
     * load builds a new one with the kept host and loading text.
     */
    public void setCancelable(boolean cancelable) {
        if (this.cancelable != cancelable) {
            manager = null;
        }
        this.cancelable = cancelable;
    }

    /**
     * The host is kept for a later manager and also passed to a live one.
     */
    public void setHost(String host) {
        this.host = host;
        if (manager != null) {
            manager.setBaseUrl(host);
        }
    }

    public void setLoadingText(String text) {
        loadingText = text;
        // A null text is kept but never passed to the live manager.
        if (manager != null && text != null) {
            manager.setLoadingMessage(text);
        }
    }

    public void load(IParams params) {
        load(params, showLoading);
    }

    /**
     * The showLoading of this call is set on every request, so it overrides the value the manager
     * was built with.
     */
    public void load(IParams params, boolean showLoading) {
        RequestManager m = manager();
        m.setShowLoading(showLoading);
        m.execute(params);
    }

    /**
     * Built on first use so a host and loading text set earlier are applied to it.
     */
    private RequestManager manager() {
        if (manager == null) {
            manager = new RequestManager(callback, showLoading, cancelable);
            if (host != null) {
                manager.setBaseUrl(host);
            }
            if (loadingText != null) {
                manager.setLoadingMessage(loadingText);
            }
        }
        return manager;
    }
}
