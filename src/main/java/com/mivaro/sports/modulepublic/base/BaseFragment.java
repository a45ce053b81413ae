package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.activity.DefaultFragment;

/**
 * Base of the sports fragments: the view comes from getLayoutId and is handed to initView, then
 * initViews and initData run (lazy list fragments run those two themselves when first shown).
 * When the fragment is first shown initListener and onLazyLoad run.
 */
public abstract class BaseFragment extends DefaultFragment {

    /**
     * Starts as "", so an untitled page shows an empty tab title rather than null.
     */
    private String pageName = "";

    protected abstract int getLayoutId();

    /**
     * Title of the fragment's page in a pager.
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * Returns this so the title can be set in the same expression that creates the fragment.
     */
    public BaseFragment setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    protected void initView(View rootView) {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void onLazyLoad() {
    }

    /**
     * The page is shown (isLoad true; isFirst the first time) or left (isLoad false).
     */
    protected void onLoadStateChanged(boolean isLoad, boolean isFirst) {
    }

    @Override
    protected void onLazyLoad(boolean refresh, boolean init) {
        super.onLazyLoad(refresh, init);
        // init marks the first showing, passed on as isFirst.
        onLoadStateChanged(true, init);
    }

    @Override
    protected void onLazyStop() {
        super.onLazyStop();
        // Leaving the page never counts as a first time.
        onLoadStateChanged(false, false);
    }

    /**
     * Sends the request with a loading dialog showing the text; cancelable lets the user close
     * the dialog.
     */
    protected void request(com.android.volley.pojos.params.IParams params, String loadingText, boolean cancelable) {
        // A new manager for each call, so each request has its own loading dialog with its own
        // text and cancel setting.
        com.mivaro.sports.modulepublic.network.RequestManager manager =
                new com.mivaro.sports.modulepublic.network.RequestManager(this, true, cancelable);
        manager.setLoadingMessage(loadingText);
        manager.request(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lazy list fragments run these two when first shown, so running them here too would run
        // them twice.
        if (!(this instanceof BaseRvLazyFragment)) {
            initViews();
            initData();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // These run before super, on the first showing only, after the view and data are set up.
        initListener();
        onLazyLoad();
        super.onLazyInitView(savedInstanceState);
    }
}
