/*
 * Lets the user move red-packet money out to their balance. On view creation it queries the
 * withdrawable amount for the faresAccountType argument, and the result passes through
 * messageHandler3 into maxAmount, which drives the input hint and the withdraw-all link. Each edit
 * goes through amountWatcher, which trims the text to a money format and then calls
 * updateSubmitState to enable submit or show the over-limit error. Submitting needs complete user
 * info and a pay-password check. It then runs createWithdrawOrder on the RedPacketWithdrawApi that
 * requestWithdrawInfo created, and a successful order moves on to NewRedPacketPwdCheckActivity.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.redpackets.net.RedPacketWithdrawApi;
import com.mivaro.epa_plugin.redpackets.net.bean.NewRedPacketWithdrawOrderInfoBean;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdVerifier;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

/**
 * 红包转出首页
 */

public class NewRedPacketWithdrawFragment extends EPAPluginBaseFragment {

    /**
     * Created in requestWithdrawInfo and reused by submitWithdraw, so the balance query must have
     * run before any submit.
     */
    private RedPacketWithdrawApi request;

    private SafeKeyboardHelper safeKeyboard;

    private EditText amountEditText;

    private CommEditNew amountInput;

    private TextView withdrawAllView;

    private TextView maxErrorView;

    private View submitView;

    private TextView submitTextView;

    private ImageView submitIconLeft;

    private ImageView submitIconRight;

    /**
     * Withdrawable amount from the balance query, in the unit MoneyUtil.toYuan converts from.
     * Empty means unknown: the withdraw-all link is hidden and the over-limit check is skipped.
     */
    private String maxAmount = "";

    /**
     * Read from the fragment arguments with an empty default. It is passed to both the balance
     * query and the withdraw order, then forwarded to the password-check screen.
     */
    private String faresAccountType;

    /**
     * 状态为余额查询
     */
    private static final int MSG_WHAT_UPDATE_AMOUNT = 111;

    /**
     * Applies balance results on the handler's thread. A String payload becomes maxAmount, and any
     * other or missing payload clears it; either way the hint and withdraw-all link are refreshed.
     */
    private Handler messageHandler3 = new Handler() {
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_UPDATE_AMOUNT: {
                    if (msg.obj != null && msg.obj instanceof String) {
                        String amount = (String) msg.obj;
                        maxAmount = amount;
                        updateAmountHint(maxAmount);
                    } else {
                        maxAmount = "";
                        updateAmountHint(maxAmount);
                    }
                    break;
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The keyboard is closed first. Users without complete info get a real-name prompt
            // instead of the password check.
            if (id == R.id.btn_submit_to_confirm) {
                hideKeyboard();
                AppStatsHelper.trackClickRes(getActivity(), R.string.sn530001);
                if (UserInfoHelper.isUserInfoFull2()) {
                    PayPwdVerifier.getInstance().verify(getActivity(), new PayPwdVerifier.VerifyCallback() {
                        @Override
                        public void onVerified() {
                            // The verifier calls back later, so the fragment may be gone by then;
                            // in that case no order is created.
                            if (ActivityUtils.isActivityInvalid(getActivity()) || isDetached()) {
                                return;
                            }
                            submitWithdraw();
                        }
                    });
                } else {
                    MyHintDialog.showRealNameHint(getFragmentManager(), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startRealNameAuth(110);
                            MyHintDialog.dismissDialog();
                        }
                    }, null);
                }
            } else if (id == R.id.new_redpkg_withdraw_all) {
                AppStatsHelper.trackClickRes(getActivity(), R.string.sn530002);
                // The field is filled only when compareAmounts ranks zero below maxAmount, that
                // is, when a positive balance is known. The new text runs amountWatcher and so
                // updateSubmitState, and the cursor is moved to the end.
                String input = MoneyUtil.toFen("0.00");
                if (MoneyUtil.compareAmounts(input, maxAmount) < 0) {
                    amountEditText.setText(MoneyUtil.toYuan(maxAmount));
                    amountEditText.setSelection(amountEditText.length());
                }
            }
        }
    };

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Each deletion below edits the Editable, which runs this method again, so one extra
        // character is removed per pass. Examples: "." is cleared, "05" becomes "0", and "12.345"
        // has length 6 and dot index 2, 6-2=4>3, so it becomes "12.34".
        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();
            if (value.length() > 0) {//控制小数
                if (".".equals(value)) {
                    editable.clear();
                } else if (value.startsWith("0") && !value.startsWith("0.")) {
                    int last = editable.length();
                    if (last > 1) {
                        editable.delete(last - 1, last);
                    }
                } else if (value.contains(".")) {
                    int start = editable.length();
                    int dot = value.indexOf(".");
                    if (start - dot > 3) {
                        editable.delete(start - 1, start);
                    }
                }
                // Length caps use the text as it was before the edits above: 8 characters without
                // a dot, 11 with one (8 digits, dot, 2 decimals). For example, "123456789" is cut
                // to "12345678".
                if (value.contains(".")) {//控制整数
                    int start = editable.length();
                    if (start > 11) {
                        editable.delete(start - 1, start);
                    }
                } else {
                    int start = editable.length();
                    if (start > 8) {
                        editable.delete(start - 1, start);
                    }
                }
            }
            // Runs on every change, including each re-entry caused by the deletions above.
            updateSubmitState();
        }
    };

    private View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyHintDialog.dismissDialog();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * The progress dialog is dismissed before the lifecycle check, so it closes even when the
     * fragment is gone. An empty amount is posted with no payload, which makes the handler clear
     * maxAmount.
     */
    private RedPacketWithdrawApi.BalanceCallback requestCallback = new RedPacketWithdrawApi.BalanceCallback() {
        @Override
        public void onSuccess(String amount) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            // Drops any pending update so only the latest balance is applied.
            messageHandler3.removeMessages(MSG_WHAT_UPDATE_AMOUNT);
            Message msg = messageHandler3.obtainMessage(MSG_WHAT_UPDATE_AMOUNT);
            if (!TextUtils.isEmpty(amount)) {
                msg.obj = amount;
            }
            messageHandler3.sendMessage(msg);
        }

        @Override
        public void onError(String code, String msg) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            // Code "0003" shows a dialog whose button finishes the activity. Any other error posts
            // an empty update, leaving the no-amount hint.
            if ("0003".equals(code)) {
                MyHintDialog.showHintDialog(msg, "", "确定", null, finishClickListener, getFragmentManager(), false);
            } else {
                messageHandler3.removeMessages(MSG_WHAT_UPDATE_AMOUNT);
                Message msg3 = messageHandler3.obtainMessage(MSG_WHAT_UPDATE_AMOUNT);
                messageHandler3.sendMessage(msg3);
            }
        }
    };

    private RedPacketWithdrawApi.WithdrawCallback withdrawCallback = new RedPacketWithdrawApi.WithdrawCallback() {
        @Override
        public void onSuccess(NewRedPacketWithdrawOrderInfoBean info) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            // The class loader is set so the order bean extra can be unpacked. The order and
            // account type go to the password-check screen, started for a result with code 666.
            Intent intent = new Intent(hostActivity, NewRedPacketPwdCheckActivity.class);
            intent.setExtrasClassLoader(NewRedPacketWithdrawOrderInfoBean.class.getClassLoader());
            intent.putExtra("orderInfo", info);
            intent.putExtra("faresAccountType", faresAccountType);
            launchForResult(intent, 666);
        }

        @Override
        public void onError(String code, String msg) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            // "H0037" shows a dialog that finishes the activity. Otherwise the server message is
            // shown as a long toast, or a generic network error when that message is empty.
            if ("H0037".equals(code)) {
                MyHintDialog.showHintDialog(msg, "", "确定", null, finishClickListener, getFragmentManager(), false);
            } else if (!TextUtils.isEmpty(msg)) {
                ToastHelper.showToastWithDuration(getActivity(), msg, Toast.LENGTH_LONG);
            } else {
                ToastHelper.showAppToast(getActivity().getResources().getString(R.string.networkerror));
            }
        }
    };

    private void requestWithdrawInfo() {
        if (getArguments() != null) {
            faresAccountType = getArguments().getString("faresAccountType", "");
        }
        request = new RedPacketWithdrawApi();
        ProgressDialogManager.getInstance().show(getActivity());
        request.queryBalance(faresAccountType, requestCallback);
    }

    /**
     * Button state, text colour and both icons change together so the enabled look always matches.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitView.setEnabled(true);
            submitTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
            submitIconLeft.setBackgroundResource(R.drawable.new_redpkg_submit_icon_enable);
            submitIconRight.setBackgroundResource(R.drawable.new_redpkg_submit_icon_enable);
        } else {
            submitView.setEnabled(false);
            submitTextView.setTextColor(getActivity().getResources().getColor(R.color.colorbbb));
            submitIconLeft.setBackgroundResource(R.drawable.new_redpkg_submit_icon_disable);
            submitIconRight.setBackgroundResource(R.drawable.new_redpkg_submit_icon_disable);
        }
    }

    private void initViews(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText("转出到余额");

        ImageView backView = (ImageView) view.findViewById(R.id.back_icon);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        amountInput = (CommEditNew) view.findViewById(R.id.new_redpkg_withdraw_amount);
        amountEditText = amountInput.getEditText();
        //使用安全键盘
        safeKeyboard = new SafeKeyboardHelper(this.getActivity(), amountEditText, 2);
        amountEditText.addTextChangedListener(amountWatcher);

        withdrawAllView = (TextView) view.findViewById(R.id.new_redpkg_withdraw_all);
        withdrawAllView.setOnClickListener(clickListener);

        maxErrorView = (TextView) view.findViewById(R.id.new_redpkg_withdraw_max_error);
        maxErrorView.setVisibility(View.GONE);

        submitView = view.findViewById(R.id.btn_submit_to_confirm);
        submitView.setOnClickListener(clickListener);

        submitTextView = (TextView) view.findViewById(R.id.txt_submit);
        submitIconLeft = (ImageView) view.findViewById(R.id.new_redpkg_submit_icon_left);
        submitIconRight = (ImageView) view.findViewById(R.id.new_redpkg_submit_icon_right);

        // Starts disabled; only updateSubmitState enables it once the input is valid.
        setSubmitEnabled(false);
    }

    private void hideKeyboard() {
        if (safeKeyboard != null) {
            safeKeyboard.dismiss();
        }
    }

    private void submitWithdraw() {
        if (amountEditText == null || amountEditText.getText() == null) {
            return;
        }
        String amountStr = amountEditText.getText().toString();
        ProgressDialogManager.getInstance().show(getActivity());
        // The typed text is sent after MoneyUtil.toFen conversion, with the same account type used
        // for the balance query.
        request.createWithdrawOrder(faresAccountType, MoneyUtil.toFen(amountStr), withdrawCallback);
    }

    private void updateAmountHint(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            // The hint shows maxAmount converted by MoneyUtil.toYuan; withdraw-all is visible only
            // when an amount is known.
            String hint = String.format(getString(R.string.new_redpkg_withdraw_hint_amount), MoneyUtil.toYuan(maxAmount));
            amountEditText.setHint(hint);
            withdrawAllView.setVisibility(View.VISIBLE);
        } else {
            String hint = getString(R.string.new_redpkg_withdraw_hint_noamount);
            amountEditText.setHint(hint);
            withdrawAllView.setVisibility(View.GONE);
        }
    }

    /**
     * Enables submit only for a non-zero amount that does not end with a dot and does not exceed
     * maxAmount. The over-limit error text is set only while the error is hidden; every path that
     * is not over the limit falls through and hides it.
     */
    private void updateSubmitState() {
        if (amountEditText == null || amountEditText.getText() == null) {
            setSubmitEnabled(false);
        } else {
            String amountStr = amountEditText.getText().toString();
            // "", "0", "0.", "0.0", "0.00" and any text ending with "." keep the button disabled.
            if (TextUtils.isEmpty(amountStr) || "0".equals(amountStr) || "0.".equals(amountStr) || "0.0".equals(amountStr) || "0.00".equals(amountStr) || amountStr.endsWith(".")) {
                setSubmitEnabled(false);
                //大于最大可转出额度
                if (!TextUtils.isEmpty(maxAmount) && MoneyUtil.compareAmounts(MoneyUtil.toFen(amountStr), maxAmount) > 0) {
                    if (maxErrorView.getVisibility() != View.VISIBLE) {
                        String messageStr = String.format(getString(R.string.new_redpkg_withdraw_max_error), MoneyUtil.toYuan(maxAmount));
                        maxErrorView.setText(messageStr);
                        maxErrorView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            } else {
                //大于最大可转出额度
                if (!TextUtils.isEmpty(maxAmount) && MoneyUtil.compareAmounts(MoneyUtil.toFen(amountStr), maxAmount) > 0) {
                    setSubmitEnabled(false);
                    if (maxErrorView.getVisibility() != View.VISIBLE) {
                        String messageStr = String.format(getString(R.string.new_redpkg_withdraw_max_error), MoneyUtil.toYuan(maxAmount));
                        maxErrorView.setText(messageStr);
                        maxErrorView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                setSubmitEnabled(true);
            }
        }
        // Reached only when the amount is within the limit or no limit is known.
        if (maxErrorView.getVisibility() != View.GONE) {//不大于最大可转出额度
            maxErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * initViews must run before requestWithdrawInfo, because the balance callbacks update the
     * views it binds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaplugin_fragment_new_redpacket_withdraw, container, false);
        blockClicks(root);
        initViews(root);
        requestWithdrawInfo();
        return root;
    }

    /**
     * Closes the safe keyboard so it does not stay open while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        //隐藏安全键盘
        hideKeyboard();
    }



}
