/*
 * Dialog form of the MVP fragment: createPresenter builds the presenter in onCreate, after the
 * dialog style is set and before the view is built.
 */
package com.selterel.livearch.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter.Presenter;

public abstract class MvpDialogFragment<P extends Presenter> extends BaseDialogFragment {

    protected P presenter;

    /**
     * 创建presenter
     *
     * @return {@link Presenter}
     */
    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
