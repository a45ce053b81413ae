/*
 * Dialog counterpart of MvpFragment: after the parent's onCreate it applies the BaseDialog style
 * when mIsFullScreen is set, then creates the presenter. setStyle has to run in onCreate, before
 * the dialog is built. onDestroyView detaches the presenter's view but keeps the presenter object.
 */
package com.selterel.tga.clean.base.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.utils.log.Logger2;

/**
 * 增加presenter的抽象类
 */
public abstract class MvpDialogFragment<C extends BaseComponent, P extends PresenterLifecycle> extends DaggerDialogFragment<C> {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mIsFullScreen) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog);
        }
        // The cast to P is unchecked; createPresenter must return an instance of this class's P.
        mPresenter = (P) createPresenter();
    }

    protected abstract PresenterLifecycle createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //View销毁时解绑presenter
        if (mPresenter != null) {
            Logger2.debug("Presenter被销毁了");
            mPresenter.detachView();
        }
    }
}
