/*
 * Lets the user enter an 18-digit id card number to replace a stored 15-digit one. The input uses
 * a secure keyboard in mode 1 and a card-number formatter, and a TextWatcher enables the confirm
 * button only at a fixed length. On confirm, the number with spaces removed must pass
 * IdCardValidator and isIdCardPairValid against the stored id before IdCardUpgradeRequest is sent.
 * A response code of "0000" stores the new number, sets RESULT_OK and finishes. The guide screen
 * then relays that result to its own caller.
 */
package com.mivaro.epa_plugin.account.updateidcard;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.updateidcard.request.IdCardUpgradeRequest;
import com.mivaro.epa_plugin.auth.bean.IdCardValidator;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.InputFormatter;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

public class UpdateIdCardActivity extends EPAPluginBaseActivity implements View.OnClickListener {

    private IdCardUpgradeRequest upgradeRequest;
    private EditText idCardInput;
    private TextView confirmButton;
    private SafeKeyboardHelper keyboard;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.statisticsdata10076));
        sendStatistics(getString(R.string.statisticsdata10076));
        setContentView(R.layout.activity_update_id_card);
        initViews();
    }


    /**
     * The request object and the keyboard helper are created before any view wiring, because the
     * watcher and onClick both use them.
     */
    private void initViews() {
        upgradeRequest = new IdCardUpgradeRequest();
        keyboard = new SafeKeyboardHelper(activity);
        showTitle("身份验证");
        confirmButton = (TextView) findViewById(R.id.tvConfirm);
        confirmButton.setOnClickListener(this);
        TextView nameView = (TextView) findViewById(R.id.tvName);
        nameView.setText(UserInfoHelper.maskName(UserInfoHelper.getUserName2()));
        CommEditNew commShowIdCard = (CommEditNew) findViewById(R.id.commShowIdCard);
        idCardInput = commShowIdCard.getEditText();
        InputFormatter.addCardNumberFormatter(idCardInput);
        idCardInput.addTextChangedListener(idCardWatcher);
        keyboard.bindEditText(idCardInput);
        keyboard.setMode(1);
    }


    /**
     * This is a field initializer, so the watcher already exists when initViews attaches it.
     */
    TextWatcher idCardWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // The length is counted before spaces are stripped, so it includes any separators the
            // formatter inserted. At exactly 20, confirm is enabled and the keyboard hidden. At
            // any other length, including after a deletion, confirm is disabled.
            if (idCardInput.getText().toString().trim().length() == 20) {
                confirmButton.setEnabled(true);
                keyboard.hide();
            } else {
                confirmButton.setEnabled(false);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                AppStatsHelper.trackClickRes(activity, R.string.sn560003);
                // The stored id is the old number that the entered one is paired against.
                String idcardNoOld = UserInfoHelper.getIdNo2();
                String idcardNoNew = idCardInput.getText().toString().trim().replace(" ", "");// 前端校验下
                // 18位数
                // 字
                IdCardValidator idCardValidator = new IdCardValidator();

                // Both checks must pass. A failure of either shows the same toast, and no request
                // is sent.
                if (!idCardValidator.isValidIdCard(idcardNoNew) || !isIdCardPairValid(idcardNoOld, idcardNoNew)) {
                    ToastHelper.showAppToast("身份证不正确!");
                } else {
                    upgradeIdCard(idcardNoNew);
                }
                break;
            default:
                break;

        }
    }


    /**
     * 对比身份证(15-18)是否符合对应关系 并校验是否都合法
     */
    private boolean isIdCardPairValid(String idCard15, String idCard18) {
        // Rejects null or empty input, and any pair whose lengths are not exactly 15 (after trim)
        // and 18. Otherwise the result comes from comparing idCard18 with the string
        // calculateCheckCode returns for idCard15.
        if (TextUtils.isEmpty(idCard15) || TextUtils.isEmpty(idCard18)) {
            return false;
        }
        if (idCard15.trim().length() != 15 || idCard18.length() != 18) {
            return false;
        }
        String checkCodeOld = new IdCardValidator().calculateCheckCode(idCard15);
        if (idCard18.equals(checkCodeOld)) {
            return true;
        }
        return false;
    }

    private void upgradeIdCard(final String idcardNo) {
        // The dialog is shown before sending. It is dismissed in the callback only when the
        // activity is still valid.
        ProgressDialogManager.getInstance().show(activity);
        upgradeRequest.requestUpgrade(idcardNo, new Callback2<ResponseBean>() {
            @Override
            public void onResult(ResponseBean bean) {
                if (ActivityUtils.isActivityInvalid(activity)) {
                    return;
                }
                ProgressDialogManager.getInstance().dismiss();
                if ("0000".equals(bean.getResponseCode())) {
                    // Re-reads the field instead of using idcardNo, stripping spaces the same way
                    // onClick did.
                    UserInfoHelper.setIdNo2(idCardInput.getText().toString().replace(" " , ""));
                    ToastHelper.showAppToast("验证通过");
                    // RESULT_OK lets the guide screen, which launched this one with request code
                    // 1000, finish with RESULT_OK too.
                    activity.setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastHelper.showAppToast(bean.getResponseMsg());
                }
            }
        });
    }


    @Override
    public void onPause() {
        // Guarded because keyboard is only assigned inside initViews.
        if (keyboard != null) {
            keyboard.hide();
        }
        super.onPause();
    }

}
