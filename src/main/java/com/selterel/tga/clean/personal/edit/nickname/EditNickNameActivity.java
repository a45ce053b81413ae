/*
 * Nickname editing screen. It fills its parent's edit flow with a nickname view and presenter,
 * loads the price and remaining free changes on start, and sends the entered name through the
 * presenter when the view confirms. Launch arguments are injected in initData rather than
 * initComponent, while the presenter field is filled by the component injection in initComponent.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import android.os.Bundle;
import android.view.View;

import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.personal.edit.EditActivity;
import com.selterel.tga.clean.personal.edit.view.EditInfoView;
import com.selterel.utils.common.ActivityUtils;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

/**
 * des:修改昵称
 */
@PrineRex
public class EditNickNameActivity extends EditActivity implements EditNickNameView {


    @PrineRex
    EditNickNameData nicknameData;
    private EditNickNameInfoView infoView;

    @Inject
    EditNickNamePresenter presenter;

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }


    /**
     * Arguments are injected before super.initData, which presumably reads getEditData() and so
     * needs nicknameData already set.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        QtEditNickNameActivity.inject(this);
        super.initData(savedInstanceState);
        // The title bar's right control is hidden; saving is triggered from the view's confirm
        // button instead.
        getTitleBar().getRightCtv().setVisibility(View.GONE);
        presenter.loadData();
    }

    @Override
    public void setPrice(int price) {
        if (infoView != null) {
            EditNickNameData data = infoView.getData();
            // getData() returns null while the nickname input is empty
            if (data != null) {
                // The price is written into the data object the view already holds, and setData
                // then refreshes the field and button label from it.
                data.setPrice(price);
                infoView.setData(data);
            }
        }
    }

    @Override
    protected void saveData() {
        // On the confirm path the view has already checked that the trimmed input has at least
        // four characters, so getData returns non-null there.
        presenter.changeNickname(infoView.getData().getNickname());
    }

    @Override
    public void setFreeChangeTimes(int times) {
        infoView.setFreeChangeTimes(times);
    }


    @Override
    protected EditInfoView.EditInfoViewData getEditData() {
        return nicknameData;
    }


    @Override
    public String getPageName() {
        return "rename_page";
    }


    @Override
    protected EditInfoView createEditInfoView() {
        infoView = new EditNickNameInfoView(this);
        infoView.setOnConfirmCallback(new EditNickNameInfoView.OnConfirmCallback() {
            @Override
            public void onConfirm() {
                ActivityUtils.hideSoftInput(EditNickNameActivity.this);
                saveData();
            }
        });
        return infoView;
    }

    @Override
    public PresenterLifecycle createPresenter() {
        // Returns the presenter field filled in by initComponent's injection.
        return getNickNamePresenter();
    }

    public EditNickNamePresenter getNickNamePresenter() {
        return presenter;
    }
}
