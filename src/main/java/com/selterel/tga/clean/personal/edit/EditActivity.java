/*
 * Base screen for editing a single user field, where the subclass supplies the edit view, its data
 * and the save step. initView sets the layout. initData creates the view, gives it data, registers
 * this activity as its result callback, copies its title into the title bar and adds it to the
 * content frame. The right title-bar action saves. onFieldUpdated shows a toast and closes the
 * screen with RESULT_OK when the result is positive.
 */
package com.selterel.tga.clean.personal.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.personal.edit.view.EditInfoView;
import com.selterel.tga.clean.personal.edit.view.EditResultView;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ActivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.views.TitleBarView;
import com.selterel.tga.R;

public abstract class EditActivity<T extends BasePresenter2> extends MvpActivity<ActivityInjector, T> implements EditResultView {
    @BindView(com.selterel.tga.R.id.titleBar)
    TitleBarView activityTitle;
    @BindView(com.selterel.tga.R.id.content)
    FrameLayout content;

    EditInfoView editInfoView = null;
    private long delayMillis = 1000L;
    @Override
    public void onClickLeft() {
        super.onClickLeft();
        // The soft keyboard is hidden after leaving so it does not stay open over the previous
        // screen.
        ActivityUtils.hideSoftInput(this);
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
        // Saving is only possible once initData has created the edit view.
        if (editInfoView != null) {
            saveData();
            ActivityUtils.hideSoftInput(this);
        }
    }


    @Override
    public void onFieldUpdated(int info, int rst, String msg) {
        String tip = msg;
        // When offline, the network-exception text replaces whatever message came back.
        if (!RxNetUtil.with(this).isConnected()) {
            tip = getString(com.selterel.tga.R.string.network_exception_hint);
        }
        ToastUtil2.showToast(getApplicationContext(), tip);
        // A positive rst is success: rst 1 returns RESULT_OK and closes the screen, while 0 or a
        // negative value keeps it open so the user can retry.
        if (rst > 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        editInfoView = createEditInfoView();
        // The edit view must also be a View to be added to the content frame; otherwise there is
        // nothing to edit, so the activity finishes.
        if (editInfoView != null && editInfoView instanceof View) {
            editInfoView.setData(getEditData());
            editInfoView.setCallback(this);
            String title = editInfoView.getTitle();
            Logger2.debug("title:" + title);
            activityTitle.setTitleText(title);
            content.addView((View) editInfoView);
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(com.selterel.tga.R.layout.activity_edit_user);
    }

    /**
     * Must return the view to host, or null, in which case initData finishes the activity.
     */
    protected abstract EditInfoView createEditInfoView();

    protected abstract void saveData();

    protected abstract EditInfoView.EditInfoViewData getEditData();
}
