/*
 * Screen for binding a phone number. It reuses the verification-code flow of its parent. When a
 * number arrives in the launch intent, it prefills and locks the phone field, and it finishes with
 * RESULT_OK once verification succeeds.
 */
package com.selterel.tga.clean.personal.edit.bindmobile;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.selterel.basedomain.entity.ReqType;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.personal.edit.vercode.AbstractVerCodeActivity;
import com.prinerex.andjump.api.PrineRex;

/**
 * des:绑定手机
 */
@PrineRex
public class BindPhoneNumActivity extends AbstractVerCodeActivity {
    @PrineRex
    String phoneNumber;

    @PrineRex
    boolean landscape;

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
        // Copies launch arguments into phoneNumber and landscape, which initData and initPresenter
        // then read.
        QtBindPhoneNumActivity.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText("绑定手机");
        btnNext.setText("绑定");
        // A number passed in is shown but cannot be edited, so the code goes to that number.
        if (!TextUtils.isEmpty(phoneNumber)) {
            editPhone.setText(phoneNumber);
            editPhone.setEnabled(false);
        }
    }

    @Override
    public void showError(String errorMsg) {
        showErrorMessage(1, errorMsg);
    }

    @Override
    public void onVerifySuccess(String success, String msg) {
        ToastUtil2.showToast(this, "绑定手机成功");
        // RESULT_OK tells the launching screen that the binding succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected ReqType getReqType() {
        return ReqType.BINDPHONE;
    }

    @Override
    public void showLoading() {
        ToastUtil2.showProgress(this, null, true);
    }

    @Override
    public void hideLoading() {
        ToastUtil2.dismissProgress();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
