package com.mivaro.sports.modulepublic.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.network.RequestManager;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the sports fragments: the view comes from getLayoutId and is handed to initView; the
 * lazy setup (onLazyInitView) runs when the fragment is first shown. Requests sent through it
 * answer in resolveResultData or onRequestError, and only while the fragment is added.
 */
public abstract class BaseFragment extends SupportFragment implements ICallBackData {

    private RequestManager requestManager;
    private RequestManager loadingRequestManager;

    private String pageName = "";

    protected abstract int getLayoutId();

    /**
     * Title of the fragment's page in a pager.
     */
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    protected void initView(View rootView) {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void onLazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyLoad();
    }

    protected void request(IParams params) {
        if (requestManager == null) {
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

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    public Context getContext() {
        return isAdded() ? super.getContext() : null;
    }
}
