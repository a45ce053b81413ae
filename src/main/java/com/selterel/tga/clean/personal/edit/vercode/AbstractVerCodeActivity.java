/*
 * Base screen for entering a phone number and a verification code. A countdown label asks the
 * presenter to send a code, and the next button checks the agreement tick and the inputs before
 * asking the presenter to submit them. Subclasses supply the request type through getReqType,
 * which initPresenter hands to the presenter during injection. The presenter reports back through
 * VerCodeView methods such as showErrorMessage, clearErrorHint, showSendSuccess and
 * startCountDown. Typing in either field clears the error hint.
 */
package com.selterel.tga.clean.personal.edit.vercode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.clean.AgreementBean;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.utils.common.ActivityUtils;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.CountDownTextView;
import com.selterel.views.TipPopup;
import com.zalnera.androidphone.R;

import javax.inject.Inject;

public abstract class AbstractVerCodeActivity extends MvpActivity<ActivityInjector, VerCodePresenter> implements
        VerCodeView {
    @Inject protected VerCodePresenter presenter;
    @Inject AppNavigator userCache;
    @BindView(com.selterel.tga.R.id.edit_phone_num) protected EditText editPhone;
    @BindView(com.selterel.tga.R.id.edit_vercode) protected EditText editVercode;
    @BindView(com.selterel.tga.R.id.tv_countdown) protected CountDownTextView tvCountDown;
    @BindView(com.selterel.tga.R.id.tv_tips) protected TextView tvTips;
    @BindView(com.selterel.tga.R.id.btn_next) protected Button btnNext;
    @BindView(com.selterel.tga.R.id.tv_error_hint) TextView tvErrorHint;
    @BindView(com.selterel.tga.R.id.iv_approve_sel) ImageView iv_approve_sel;
    @BindView(com.selterel.tga.R.id.v_approve_sel) View v_approve_sel;
    @BindView(com.selterel.tga.R.id.tv_agreement) TextView tv_agreement;
    /**
     * Made on the first tap of the next button while the agreement is not checked.
     */
    private TipPopup tipPopup;
    /**
     * Starts true, so the box counts as ticked until the user first taps v_approve_sel.
     */
    private boolean agreeChecked = true;
    private long delayMillis = 1500L;

    @Override
    public void showErrorMessage(int code, String message) {
        // The type code is ignored; only the text is shown.
        tvErrorHint.setText(message);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setContentView(com.selterel.tga.R.layout.activity_vercode);
    }

    protected abstract ReqType getReqType();

    @Override
    protected void afterInit() {
        super.afterInit();
        // The countdown label doubles as the send button; the presenter validates the phone and
        // ignores taps while a send is pending.
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editPhone.getText().toString();

                if (presenter != null) {
                    presenter.requestCode(phone);
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            // Clearing in beforeTextChanged means any edit, including a deletion, removes a stale
            // error at once.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tvErrorHint.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };

        editPhone.addTextChangedListener(textWatcher);
        editVercode.addTextChangedListener(textWatcher);
    }

    @OnClick({com.selterel.tga.R.id.btn_next, com.selterel.tga.R.id.v_approve_sel })
    void onClick(View view) {
        // Fast repeated taps on either view are ignored before any branch runs.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (com.selterel.tga.R.id.btn_next == view.getId()) {
            // With the agreement unticked, a popup explains why and nothing is submitted. The text
            // names the configured agreement when AppConfig.AppState.agreement has a non-empty
            // name, and otherwise uses a fixed string.
            if (!agreeChecked) {
                AgreementBean agreement = AppConfig.AppState.agreement;
                String text = getResources().getText(com.selterel.tga.R.string.uncheck_register_agreement).toString();
                if (!ConnectivityUtils.isNull(agreement) && !TextUtils.isEmpty(agreement.getName())) {
                    text = String.format(getResources().getString(com.selterel.tga.R.string.uncheck_register_config_auth, agreement.getName()).toString());
                }
                // One popup is made lazily and reused for later taps.
                if (tipPopup == null) {
                    tipPopup = new TipPopup(this);
                }
                tipPopup.setContent(text);
                tipPopup.show(getWindow().getDecorView());
                return;
            }
            String phone = editPhone.getText().toString();
            String vercode = editVercode.getText().toString();
            // The checks run in the order empty phone, phone format, then empty code, and only the
            // first failing one shows a toast.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil2.showToast(this, "未填写手机号码");
                return;
            }
            if (!NumberUtil.isMobileNumber(phone)) {
                ToastUtil2.showToast(this, "手机号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(vercode)) {
                ToastUtil2.showToast(this, "未填写验证码");
                return;
            }
            ActivityUtils.hideSoftInput(this);
            // The presenter validates the same input again and also checks connectivity before
            // calling the network.
            presenter.submitCode(editPhone.getText().toString(), editVercode.getText().toString());
        } else if (com.selterel.tga.R.id.v_approve_sel == view.getId()) {
            toggleAgreement();
        }
    }

    private void toggleAgreement() {
        // The flag and the image stay in step because both change only here.
        agreeChecked = !agreeChecked;
        iv_approve_sel.setImageResource(agreeChecked ? com.selterel.tga.R.drawable.btn_approve_agree : com.selterel.tga.R.drawable.btn_approve_noagree);
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Inject
    protected void initPresenter() {
        presenter.setReqType(getReqType());
    }

    public VerCodePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showSendSuccess() {
        ToastUtil2.showToast(this, com.selterel.tga.R.string.msg_send_success);
    }

    @Override
    public void startCountDown() {
        tvCountDown.start();
    }

    @Override
    public void clearErrorHint() {
        tvErrorHint.setText("");
    }
}
