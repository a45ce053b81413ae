/*
 * Verifies the user's payment password for a red packet withdrawal order and returns RESULT_OK to
 * the caller once the server accepts it. After login succeeds, the order is read from the
 * launching intent and either the simple-password dialog or the normal-password dialog is shown.
 * The submitted password goes to RedPacketPasswordApi, whose callback either finishes with
 * success, swaps in an SMS check fragment, or posts a handler message that shows a retry or
 * password-recovery hint. Recovery opens an external app through an implicit intent and falls back
 * to a download prompt. The submit listeners rely on orderInfo and netRequest, which only the
 * login callback sets.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.redpackets.net.RedPacketPasswordApi;
import com.mivaro.epa_plugin.redpackets.net.bean.NewRedPacketWithdrawOrderInfoBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;

/**
 * 校验密码（支持常规密码、简易密码、以及鉴权二次短信）
 */
public class NewRedPacketPwdCheckActivity extends EPAPluginBaseActivity {

    /**
     * Read from the "orderInfo" parcelable in the login callback; a missing value finishes the
     * activity, so it is non-null whenever a password dialog is showing.
     */
    private NewRedPacketWithdrawOrderInfoBean orderInfo;
    /**
     * Created just before a dialog is shown, so both submit listeners find it set.
     */
    private RedPacketPasswordApi netRequest;

    /**
     * Stays null when the intent lacks the extra and is passed unchanged to both validation calls.
     */
    private String accountType;

    /**
     * At most one of these is assigned, chosen by orderInfo.isSimplePwd(); listeners below test
     * the simple one first and fall back to the normal one.
     */
    private NewSimplePwdDialogFragment simplePwdDialog;
    private NewNormalPwdDialogFragment normalPwdDialog;

    /**
     * Turns API results into UI work: what 101 carries the token from onData, and 102 to 104 carry
     * error descriptions from onError. A message whose obj is not a String shows nothing, but 101
     * still dismisses the password dialog.
     */
    private Handler messageHandler2 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message == null)
                return;

            switch (message.what) {
                case 101:
                    // 需要短信验证
                    if (orderInfo != null && message.obj != null && message.obj instanceof String) {
                        // The SMS step needs the bound mobile number, the token as verify id and
                        // the order's consumer number, all passed as fragment arguments.
                        EPAPluginBaseFragment smsCheckFragment = new NewRedPacketSmsCheckFragment();
                        Bundle b = new Bundle();
                        b.putString("new_repkg_sms_phoneno", UserInfoHelper.getBindMobile2());
                        b.putString("new_repkg_sms_verifyid", (String) message.obj);
                        b.putString("new_repkg_sms_consumno", orderInfo.consumerNo);
                        smsCheckFragment.setArguments(b);
                        replaceFragment(smsCheckFragment, "", false, R.id.new_redpkg_pwdcheck_container);
                    }

                    if (simplePwdDialog != null) {
                        simplePwdDialog.dismissDialog();
                    } else if (normalPwdDialog != null) {
                        normalPwdDialog.dismissDialog();
                    }
                    break;

                case 102:
                    // 重试密码
                    if (message.obj != null && message.obj instanceof String) {
                        // Sent for error code 4001; "retry" clears the simple dialog's input, and
                        // the second button goes to password recovery.
                        MyHintDialog.showHintDialog((String) message.obj, "重试", "找回密码",
                                simplePwdRetryListener, retryListener, getFragmentManager(), false);
                    }
                    break;

                case 103:
                    // 重试密码
                    if (message.obj != null && message.obj instanceof String) {
                        // Sent for error code 7404; same hint as above, but "retry" clears the
                        // normal dialog's input.
                        MyHintDialog.showHintDialog((String) message.obj, "重试", "找回密码",
                                normalPwdRetryListener, retryListener, getFragmentManager(), false);
                    }
                    break;

                case 104:
                    // 找回密码
                    if (message.obj != null && message.obj instanceof String) {
                        // Sent for 7405 or 4002; no retry is offered, and "cancel" closes the
                        // password dialog and finishes.
                        MyHintDialog.showHintDialog((String) message.obj, "取消", "找回密码",
                                cancelListener, retryListener, getFragmentManager(), false);
                    }
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_new_redpacket_pwdcheck);
        // Read before the login check so it is available whenever a password is submitted.
        if (getIntent() != null && getIntent().hasExtra("faresAccountType")) {
            accountType = getIntent().getStringExtra("faresAccountType");
        }

        // 检查登录
        ensureLogin();
        // When already logged in, the callback runs synchronously, so the password dialog appears
        // during onCreate.
        if (!TrustLoginManager.loggedIn) {
            addLoginCallback(loginListener);
            checkLogin();
        } else {
            loginListener.onLoginResult(true);
        }

        setPageName(getString(R.string.statisticsdata10069));
        sendStatistics(getString(R.string.statisticsdata10069));
    }

    private TrustLoginManager.LoginResultListener loginListener = new TrustLoginManager.LoginResultListener() {

        @Override
        public void onLoginResult(boolean loginResult) {
            if (ActivityUtils.isFinishing(hostActivity)) {
                return;
            }

            // A failed login finishes without setting a result, so the caller gets the platform
            // default RESULT_CANCELED.
            if (!loginResult) {
                finish();
                return;
            }

            if (getIntent() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().getParcelable("orderInfo") != null) {
                orderInfo = (NewRedPacketWithdrawOrderInfoBean) getIntent().getExtras().getParcelable("orderInfo");
            }

            if (orderInfo == null) {
                finish();
                return;
            }

            // The password type is fixed per order: isSimplePwd() picks the dialog and therefore
            // which validation call is used.
            netRequest = new RedPacketPasswordApi();
            // 简易密码校验
            if (orderInfo.isSimplePwd()) {
                simplePwdDialog = NewSimplePwdDialogFragment.getInstance();
                simplePwdDialog.show(getFragmentManager(), simplePwdCloseListener, simplePwdSubmitListener, simplePwdCancelListener);
            } else {
                // 常规密码校验
                normalPwdDialog = NewNormalPwdDialogFragment.getInstance();
                normalPwdDialog.show(getFragmentManager(), normalPwdCloseListener, normalPwdSubmitListener, normalPwdCancelListener);
            }
        }

    };

    /**
     * Attached to the recover-password button of every hint dialog; closes the hint and leaves for
     * the external app.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyHintDialog.dismissDialog();
            redirectToPayApp();
        }
    };

    /**
     * Closes both the hint and the password dialog before finishing, so no dialog outlives the
     * activity.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyHintDialog.dismissDialog();
            if (simplePwdDialog != null) {
                simplePwdDialog.dismissDialog();
            } else if (normalPwdDialog != null) {
                normalPwdDialog.dismissDialog();
            }
            finish();
        }
    };

    /**
     * Keeps the activity open so the user can type the simple password again.
     */
    private View.OnClickListener simplePwdRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyHintDialog.dismissDialog();
            if (simplePwdDialog != null) {
                simplePwdDialog.resetInput();
            }
        }
    };

    private View.OnClickListener normalPwdRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyHintDialog.dismissDialog();
            if (normalPwdDialog != null) {
                normalPwdDialog.resetInput();
            }
        }
    };

    /**
     * Closing the password dialog ends the activity with no result set.
     */
    private NewSimplePwdDialogFragment.CloseListener simplePwdCloseListener = new NewSimplePwdDialogFragment.CloseListener() {

        @Override
        public void onDialogCancel() {
            finish();
        }
    };

    private NewSimplePwdDialogFragment.PwdSubmitListener simplePwdSubmitListener = new NewSimplePwdDialogFragment.PwdSubmitListener() {

        @Override
        public void onPwdSubmit(String simplePwd) {
            // The simple password goes to validatePassword, while the normal one uses
            // validateRawPassword; both send the order and consumer numbers and share
            // requestCallback.
            netRequest.validatePassword(accountType, simplePwd, orderInfo.orderNo, orderInfo.consumerNo, requestCallback);
        }
    };

    private NewSimplePwdDialogFragment.CancelListener simplePwdCancelListener = new NewSimplePwdDialogFragment.CancelListener() {

        @Override
        public void onCancelled() {
            MyHintDialog.dismissDialog();
            redirectToPayApp();
        }
    };

    private NewNormalPwdDialogFragment.DialogCallback normalPwdCloseListener = new NewNormalPwdDialogFragment.DialogCallback() {

        @Override
        public void onDialogCancel() {
            finish();
        }
    };

    private NewNormalPwdDialogFragment.PwdSubmitListener normalPwdSubmitListener = new NewNormalPwdDialogFragment.PwdSubmitListener() {

        @Override
        public void onPwdSubmit(String normalPwd) {
            netRequest.validateRawPassword(accountType, normalPwd, orderInfo.orderNo, orderInfo.consumerNo, requestCallback);
        }
    };

    private NewNormalPwdDialogFragment.CancelListener normalPwdCancelListener = new NewNormalPwdDialogFragment.CancelListener() {

        @Override
        public void onCancelled() {
            MyHintDialog.dismissDialog();
            redirectToPayApp();
        }
    };

    /**
     * Every method first checks whether the host is finishing, because a response can arrive after
     * the user has left.
     */
    private RedPacketPasswordApi.PasswordCallback requestCallback = new RedPacketPasswordApi.PasswordCallback() {

        @Override
        public void onSuccess() {
            if (ActivityUtils.isFinishing(hostActivity)) {
                return;
            }

            // The only place a success result is set for the caller.
            hostActivity.setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onData(String faresToken) {
            if (ActivityUtils.isFinishing(hostActivity)) {
                return;
            }

            // Removing any queued 101 first means repeated callbacks leave at most one pending SMS
            // switch.
            messageHandler2.removeMessages(101);
            Message msg = messageHandler2.obtainMessage(101);
            msg.obj = faresToken;
            messageHandler2.sendMessage(msg);
        }

        @Override
        public void onError(String errCode, String errDesc) {
            if (ActivityUtils.isFinishing(hostActivity)) {
                return;
            }

            // Example: errCode "4001" posts what 102, which shows a hint whose retry resets the
            // simple dialog; "7404" does the same for the normal dialog via what 103.
            if ("7404".equals(errCode)) {
                // 重试
                messageHandler2.removeMessages(103);
                Message msg = messageHandler2.obtainMessage(103);
                msg.obj = errDesc;
                messageHandler2.sendMessage(msg);
            } else if ("4001".equals(errCode)) {
                // 重试
                messageHandler2.removeMessages(102);
                Message msg = messageHandler2.obtainMessage(102);
                msg.obj = errDesc;
                messageHandler2.sendMessage(msg);
            } else if ("7405".equals(errCode) || "4002".equals(errCode)) {
                messageHandler2.removeMessages(104);
                Message msg = messageHandler2.obtainMessage(104);
                msg.obj = errDesc;
                messageHandler2.sendMessage(msg);
            } else {
                // Any other code shows a toast, either the server text or a fixed fallback when
                // errDesc is null or empty, then finishes without a result.
                if (TextUtils.isEmpty(errDesc)) {
                    ToastHelper.showAppToast("抱歉，服务器忙，请稍后重试。");
                } else {
                    ToastHelper.showAppToast(errDesc);
                }
                finish();
            }
        }

    };

    /**
     * Records a click statistic, then tries the external app with the download prompt enabled and
     * no custom URI.
     */
    private void redirectToPayApp() {
        AppStatsHelper.trackClickRes(hostActivity, R.string.sn530003);
        launchExternalApp("请下载示例钱包APP找回支付密码",
                getString(R.string.load), true, "");
    }

    public void launchExternalApp(String msg, String loadText, boolean showDownloadDialog, String customData) {
        Intent intent = new Intent();
        // Empty or null customData selects the built-in default URI.
        intent.setData(!TextUtils.isEmpty(customData) ? Uri.parse(customData)
                : Uri.parse("www://wallet.example"));
        // finish only runs when startActivity does not throw; when nothing can handle the intent,
        // control moves to the catch block.
        try {
            hostActivity.startActivity(intent);
            finish();
        } catch (Exception e) {
            if (showDownloadDialog) {
                // With the prompt, cancel just finishes, while the load button calls
                // startLoadActivity and then finishes. Without the prompt, startLoadActivity is
                // called and this activity stays open.
                MyHintDialog.showHintDialog(msg, getString(R.string.cancel), loadText,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                MyHintDialog.dismissDialog();
                                finish();
                            }

                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startLoadActivity();
                                MyHintDialog.dismissDialog();
                                finish();
                            }

                        }, getFragmentManager(), false);
            } else {
                startLoadActivity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 142 with RESULT_OK, a simple dialog is reset for new input, while a
        // normal dialog is closed and the activity finishes. Any other result resets whichever
        // dialog exists.
        switch (requestCode) {
            case 142:
                if (resultCode == Activity.RESULT_OK) {
                    if (simplePwdDialog != null) {
                        simplePwdDialog.resetInput();
                    } else if (normalPwdDialog != null) {
                        normalPwdDialog.dismissDialog();
                        finish();
                    }
                } else {
                    if (simplePwdDialog != null) {
                        simplePwdDialog.resetInput();
                    } else if (normalPwdDialog != null) {
                        normalPwdDialog.resetInput();
                    }
                }
                break;

            default:
                break;
        }
    }
}
