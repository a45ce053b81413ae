package com.selterel.livearch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.view.ContextProvider;

/**
 * Base activity with a presenter, created before the views so that initViews() can use it.
 */
public abstract class MvpActivity extends BaseActivity implements ContextProvider {

    protected Presenter presenter;

    protected abstract Presenter createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate(), which calls initViews(); moving it after would leave
        // presenter null there.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
