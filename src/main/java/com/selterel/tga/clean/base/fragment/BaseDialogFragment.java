package com.selterel.tga.clean.base.fragment;

import android.content.Context;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: inflates getLayout(), binds its views, then calls initView and, once
 * that is done, initData.
 */
public abstract class BaseDialogFragment extends RxDialogFragment {

    /**
     * Whether the dialog takes the full-screen style; subclasses set it before onCreate reads it.
     */
    protected boolean mIsFullScreen = true;

    private Unbinder unbinder;

    /** The activity the dialog is attached to (set in onAttach). */
    protected Activity mContext;

    @LayoutRes
    protected abstract int getLayout();

    /**
     * Runs after initView, so the views found there are set.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * The inflated, bound layout.
     */
    protected void initView(View view) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
