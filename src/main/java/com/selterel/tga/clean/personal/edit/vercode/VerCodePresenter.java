/*
 * Drives the phone verification flow for a VerCodeView. requestCode validates the phone, starts
 * the view's countdown and sends a code. submitCode validates the phone and code, checks
 * connectivity, then either binds the phone or checks the code depending on reqType. The three use
 * cases call back into this presenter; each callback touches the view only while it is attached,
 * and an empty error text is replaced by the network error string. The sending flag stays set from
 * a send request until its success or failure callback, so further code requests are ignored in
 * the meantime.
 */
package com.selterel.tga.clean.personal.edit.vercode;

import android.text.TextUtils;

import com.selterel.basedomain.biz.BindPhoneUseCase;
import com.selterel.basedomain.biz.CheckVerCodeUseCase;
import com.selterel.basedomain.biz.SendVerCodeUseCase;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

public class VerCodePresenter extends BasePresenter2<VerCodeView> implements
        BindPhoneUseCase.BindPhoneCallback, CheckVerCodeUseCase.VerCodeCallback,
        SendVerCodeUseCase.SendVerCodeCallback {
    private boolean sending; //是否正在发送验证码
    /**
     * Defaults to REGISTER until setReqType is called; BINDPHONE sends submissions to
     * bindPhoneUseCase, and any other value sends them to checkVerCodeUseCase.
     */
    private ReqType reqType = ReqType.REGISTER;
    private CheckVerCodeUseCase checkVerCodeUseCase;
    private BindPhoneUseCase bindPhoneUseCase;
    private SendVerCodeUseCase sendVerCodeUseCase;

    @Inject
    public VerCodePresenter(ActivityDeps deps,
            SendVerCodeUseCase sendVerCodeUseCase,
            CheckVerCodeUseCase checkVerCodeUseCase,
            BindPhoneUseCase bindPhoneUseCase) {
        super(deps, sendVerCodeUseCase, checkVerCodeUseCase);
        this.sendVerCodeUseCase = sendVerCodeUseCase;
        this.checkVerCodeUseCase = checkVerCodeUseCase;
        this.bindPhoneUseCase = bindPhoneUseCase;
    }

    public void setReqType(ReqType reqType) {
        this.reqType = reqType;
    }

    @Override
    public void onError(String errorMsg) {
        if (isViewAttached()) {
            getView().hideLoading();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getContext().getString(R.string.network_error);
            }
            getView().showError(errorMsg);
        }
    }

    @Override
    public void onSuccess(String key, String telephone) {
        if(isViewAttached()){
            getView().hideLoading();
            getView().onVerifySuccess(key,telephone);
        }

    }

    @Override
    public void onVerifyFailed(String errorMsg) {
        if (isViewAttached()) {
            getView().hideLoading();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getContext().getString(R.string.network_error);
            }
            getView().showError(errorMsg);
        }
    }

    @Override
    public void onVerifySuccess(String key, String
            phone) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().onVerifySuccess(key, phone);
        }
    }

    @Override
    public void onSendSuccess() {
        // The flag is cleared before the attached check so a detached view cannot leave sending
        // stuck.
        sending = false;
        if (isViewAttached()) {
            getView().showSendSuccess();
        }
    }

    @Override
    public void onSendFailed(String errorMsg) {
        sending = false;
        if (isViewAttached()) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getContext().getString(R.string.network_error);
            }
            getView().showError(errorMsg);
        }
    }

    /**
     * 提交验证码
     */
    public void submitCode(String phone, String verCode) {
        if (validateInput(phone, verCode)) {
            if (isViewAttached()) {
                // An offline device gets a toast, and the loading indicator is never shown.
                if (!RxNetUtil.with(getContext()).isConnected()) {
                    ToastUtil2.showToast(getContext(), R.string.net_error);
                    return;
                }
                getView().showLoading();
                if (reqType == ReqType.BINDPHONE) {
                    bindPhoneUseCase.execute(
                            new BindPhoneUseCase.BindPhoneReq(phone, verCode),
                            this);
                    // The return keeps a BINDPHONE submission from also running the code check.
                    return;
                }
                checkVerCodeUseCase.execute(
                        new CheckVerCodeUseCase.CheckVerCodeReq(reqType, phone, verCode),
                        this);
            }

        }
    }

    /**
     * 验证手机号和验证码输入
     */
    private boolean validateInput(String phone, String verCode) {
        // Returns false at once when no view is attached, so submitCode does nothing.
        if (!isViewAttached()) return false;
        if (!validatePhone(phone)) return false;
        if (TextUtils.isEmpty(verCode)) {
            // The code error uses type 2, while phone errors in validatePhone use type 1.
            getView().showErrorMessage(2, "验证码为空");
            return false;
        }
        getView().clearErrorHint();
        return true;
    }

    /**
     * 验证手机号
     */
    public boolean validatePhone(String phone) {
        boolean valid = false;

        int messageId = 0;
        // Example: an empty string picks error_empty_phone, and a non-empty string that NumberUtil
        // rejects picks error_phone_format. messageId stays 0 only when the phone is valid, and in
        // that case it is never read.
        if (TextUtils.isEmpty(phone)) {
            messageId = R.string.error_empty_phone;
        } else if (!NumberUtil.isMobileNumber(phone)) {
            messageId = R.string.error_phone_format;
        } else {
            valid = true;
        }
        if (isViewAttached()) {
            if (valid) {
                getView().clearErrorHint();
            } else {
                getView().showErrorMessage(1, getContext().getString(messageId));
            }
            return valid;
        }
        // Without a view the result is false even for a valid number, so callers stop.
        return false;
    }

    /**
     * 请求验证码
     */
    public void requestCode(String phone) {
        // A second tap while a send is in flight does nothing, not even validation.
        if (sending) {
            return;
        }
        if (!validatePhone(phone)) {
            return;
        }
        if (isViewAttached()) {
            getView().startCountDown();
            sending = true;
            sendVerCodeUseCase.execute(
                    new SendVerCodeUseCase.SendVerCodeReq(reqType, phone, "1"),
                    this);
        }

    }
}
