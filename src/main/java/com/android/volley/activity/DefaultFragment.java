package com.android.volley.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.network.RequestManager;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment of the screens that load through the request layer. Requests sent through it
 * answer in resolveResultData or onRequestError while the fragment is added. When the fragment is
 * first shown onLazyLoad(false, true) runs; each later return to the screen calls
 * onLazyLoad(true, false), and leaving it calls onLazyStop.
 */
public class DefaultFragment extends SupportFragment implements ICallBackData {

    private RequestManager requestManager;
    private RequestManager loadingRequestManager;
    private boolean lazyInitDone;
    private boolean shown;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        lazyInitDone = true;
        shown = true;
        // The first show always reports init, never refresh.
        onLazyLoad(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shown flag stops a second onLazyLoad when onResume and onHiddenChanged both report
        // the same return.
        if (lazyInitDone && !shown && !isHidden() && getUserVisibleHint()) {
            shown = true;
            onLazyLoad(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // shown makes onLazyStop run once per show, whether the screen is left by pause or by
        // hiding.
        if (shown) {
            shown = false;
            onLazyStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && shown) {
            shown = false;
            onLazyStop();
        } else if (!hidden && lazyInitDone && !shown && isResumed()) {
            shown = true;
            onLazyLoad(true, false);
        }
    }

    /**
     * The fragment is shown: init is true the first time, refresh on later returns.
     */
    protected void onLazyLoad(boolean refresh, boolean init) {
    }

    /**
     * The fragment is no longer shown.
     */
    protected void onLazyStop() {
    }

    protected void request(IParams params) {
        if (requestManager == null) {
            // One manager per loading mode, made on first use and reused for the fragment's life.
            requestManager = new RequestManager(this, false);
        }
        requestManager.request(params);
    }

    protected void requestWithLoading(IParams params) {
        if (loadingRequestManager == null) {
            loadingRequestManager = new RequestManager(this, true);
        }
        loadingRequestManager.request(params);
    }

    /**
     * Sends the request, with a loading dialog when withLoading is true.
     */
    protected void requestDataWithFlag(IParams params, boolean withLoading) {
        if (withLoading) {
            requestWithLoading(params);
        } else {
            request(params);
        }
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    /**
     * Null once the fragment left its activity, so late results are dropped.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }
}
