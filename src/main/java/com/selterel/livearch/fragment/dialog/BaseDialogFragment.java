/*
 * Applies a fixed dialog style in onCreate and builds the view in onCreateView from
 * createCustomView or, if that returns null, from getLayoutId. Both paths run initView and then
 * afterViewCreated. onActivityCreated then sizes the window and runs initData. lazyLoad runs on a
 * visible hint only after viewCreated is set, and a hint that arrives earlier is dropped, not
 * replayed.
 */
package com.selterel.livearch.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selterel.livearch.R;

/**
 * Description: dialog基础类
 */
public abstract class BaseDialogFragment extends LifecycleDialogFragment {

    private boolean firstLoad = true;
    private boolean viewCreated;
    /**
     * setupWindow reads this in onActivityCreated, so setFullWidth must be called before then to
     * change the window.
     */
    protected boolean fullWidth = true;

    protected void initData(Bundle savedInstanceState) {

    }

    protected void initView(View rootView) {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void lazyLoad(boolean firstLoad) {
    }

    protected void afterViewCreated() {

    }

    public View createCustomView() {
        return null;
    }

    public void setupWindow() {
        // When the dialog is not full width, the window keeps the flags, background and size from
        // its style.
        if (!fullWidth) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) return;
        // 透明状态栏 | 全屏
        dialogWindow.addFlags(67109888);
        //设置窗体的背景为透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The width fills the screen and the height follows the content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
        initData(savedInstanceState);
        // Set after initData, so setUserVisibleHint never calls lazyLoad before the data setup has
        // run.
        viewCreated = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = createCustomView();//没有自定义View时，使用布局Id创建
        if (rootView != null) {
            initView(rootView);
            afterViewCreated();
        } else {
            rootView = View.inflate(getContext(), getLayoutId(), null);
            initView(rootView);
            afterViewCreated();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            lazyLoad(firstLoad);
            firstLoad = false;
        }
    }
}
