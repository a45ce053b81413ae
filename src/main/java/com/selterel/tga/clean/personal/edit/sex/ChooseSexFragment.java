/*
 * Lets the user pick one of two sex values by tapping one of two images, uploads the pick through
 * the presenter, and reports the outcome to a listener set by the host. A tap stores the value in
 * selectedSex and starts the upload. The presenter later calls onUploadSuccess or onUploadFailure.
 * On success the stored value goes to the listener and then to the account cache; on failure the
 * listener is asked to undo its selection. With no listener set, both outcomes do nothing,
 * including the cache write.
 */
package com.selterel.tga.clean.personal.edit.sex;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.utils.common.ConnectivityUtils;
import com.zalnera.androidphone.R;

import javax.inject.Inject;

public class ChooseSexFragment extends MvpFragment<FragmentInjector, ChooseSexPresenter> implements ChooseSexView {
    /**
     * Holds the last tapped value, 1 for the female image and 2 for the male image, and is read
     * back when the upload succeeds; it is 0 until the first tap.
     */
    private int selectedSex;//1:女  2：男
    private SexSelectionListener listener;
    @Inject
    ChooseSexPresenter presenter;

    protected ChooseSexPresenter getPresenter() {
        return presenter;
    }

    public void setListener(SexSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUploadSuccess() {
        if (!ConnectivityUtils.isNull(listener)) {
            listener.applySex(selectedSex);
            presenter.saveSexToCache(selectedSex);
        }
    }

    @Override
    public void onUploadFailure() {
        if (!ConnectivityUtils.isNull(listener)) {
            listener.revertSelection();
        }
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_select_sex;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }

    @BindView(com.selterel.tga.R.id.iv_select_female) ImageView iv_select_female;
    @BindView(com.selterel.tga.R.id.iv_select_male) ImageView iv_select_male;

    @OnClick({com.selterel.tga.R.id.iv_select_female, com.selterel.tga.R.id.iv_select_male, com.selterel.tga.R.id.llView })
    public void onClick(View v) {
        // Taps are ignored until injection has set presenter.
        if (ConnectivityUtils.isNull(presenter)) {
            return;
        }
        if (v.getId() == com.selterel.tga.R.id.iv_select_female) {
            // The field is set before the upload so onUploadSuccess reports the value that was
            // sent; a second tap before the first answer replaces it.
            selectedSex = 1;
            presenter.uploadSex(1);
        } else if (v.getId() == com.selterel.tga.R.id.iv_select_male) {
            selectedSex = 2;
            presenter.uploadSex(2);
        } else if (v.getId() == com.selterel.tga.R.id.llView) {
        }
    }

    /**
     * 应用变化，失败恢复
     */
    public interface SexSelectionListener {
        void revertSelection();

        void applySex(int sex);
    }
}
