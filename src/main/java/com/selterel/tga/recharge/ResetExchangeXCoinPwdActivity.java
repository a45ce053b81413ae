/*
 * Sets or resets the coin exchange password in three steps, each driven by a button: send a code,
 * verify the typed code, then confirm a new password. Each button calls the presenter, which
 * answers through the ResetExchangePwdView callbacks. Verification returns a token that is kept
 * here and sent along with the new password. The confirm button stays disabled until a token
 * arrives, which keeps the steps in order. The title depends on whether the screen sets a first
 * password or resets one.
 */
package com.selterel.tga.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.component.ActivityInjector;

/**
 * Sets or resets the password of the coin exchange: a verification code is sent to the bound
 * phone, the code is exchanged for a token, and the token lets the new password be saved.
 */
public class ResetExchangeXCoinPwdActivity extends MvpActivity<ActivityInjector, ResetExchangePwdPresenter>
        implements ResetExchangePwdView {

    /**
     * Package-visible so injection code can fill them.
     */
    ResetExchangePwdPresenter presenter;
    boolean isSetMode;
    String setModeParam;

    private EditText codeEdit;
    private EditText pwdEdit;
    private Button confirmBtn;
    /**
     * Null until showToken; confirm cannot be pressed before then.
     */
    private String token;

    @Override
    public ResetExchangePwdPresenter createPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reset_exchange_pwd);
        codeEdit = (EditText) findViewById(R.id.edit_vercode);
        pwdEdit = (EditText) findViewById(R.id.edit_new_pwd);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        QtResetExchangeXCoinPwdActivity.injectArgs(this);
        // The mode comes as a boolean extra or as its string form.
        if (!isSetMode && "true".equals(setModeParam)) {
            // Only the exact text "true" counts; "TRUE" or "1" leave the screen in reset mode.
            isSetMode = true;
        }
        setTitle(getString(isSetMode ? R.string.set_exchange_pwd_title : R.string.reset_exchange_pwd_title));
        ((TextView) findViewById(R.id.tv_tips)).setText(R.string.exchange_pwd_tips);
        // Stays disabled until showToken stores a token from code verification.
        confirmBtn.setEnabled(false);
        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVerifyCode();
            }
        });
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed; an empty code is still sent to the presenter.
                presenter.requestVerifyCode(codeEdit.getText().toString().trim());
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEdit.getText().toString().trim();
                // A blank or all-space password stops here with an error on the field, and no
                // request is made.
                if (TextUtils.isEmpty(pwd)) {
                    pwdEdit.setError(getString(R.string.input_exchange_pwd_title));
                    return;
                }
                presenter.resetPassword(pwd, token);
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeSent() {
        toast(getString(R.string.exchange_pwd_code_sent));
    }

    @Override
    public void showError(int responseCode, String msg) {
        toast(msg);
    }

    @Override
    public void showNetworkError() {
        toast(getString(R.string.network_error));
    }

    @Override
    public void showToken(String token) {
        this.token = token;
        // A new token replaces any earlier one, and the next confirm sends it.
        confirmBtn.setEnabled(true);
    }

    @Override
    public void showResetSuccess() {
        toast(getString(R.string.reset_pwd_success));
        // The screen closes only on success; on failure it stays open so the user can try again.
        finish();
    }

    @Override
    public void showResetFailed() {
        toast(getString(R.string.reset_pwd_failed));
    }
}
