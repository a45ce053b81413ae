package com.mivaro.sports.modulepublic.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.support.util.ActivityUtil;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the sports screens. Setting the layout runs initView and initViews, so the views are
 * found right away; once onCreate is done, initData and initListeners run. Requests sent through it answer in resolveResultData or
 * onRequestError, and only while the screen is alive.
 */
public class BaseActivity extends SupportActivity implements ICallBackData {

    private RequestManager requestManager;
    private RequestManager loadingRequestManager;

    @Override
    public void setContentView(int layoutResID) {
        // super first, so the layout's views exist when the hooks look them up. Only this
        // layout-id overload runs the hooks.
        super.setContentView(layoutResID);
        initView();
        initViews();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // onPostCreate comes after onCreate and onStart, so initData and initListeners see the
        // views the subclass set up in onCreate.
        super.onPostCreate(savedInstanceState);
        initData();
        initListeners();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    /**
     * Sends the request without a loading dialog.
     */
    protected void request(IParams params) {
        // Made on first use and reused. Plain and loading requests keep separate managers because
        // the loading flag is fixed at creation.
        if (requestManager == null) {
            requestManager = new RequestManager(this, false);
        }
        requestManager.request(params);
    }

    /**
     * Sends the request with a loading dialog shown until it answers.
     */
    protected void requestWithLoading(IParams params) {
        if (loadingRequestManager == null) {
            loadingRequestManager = new RequestManager(this, true);
        }
        loadingRequestManager.request(params);
    }

    /**
     * Same as request: no loading dialog.
     */
    protected void executeRequest(IParams params) {
        request(params);
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    public Context getContext() {
        // null once the activity is finishing or gone, so anything using this context must allow
        // for null.
        return ActivityUtil.isActivityAlive(this) ? this : null;
    }
}
