/*
 * Shows the user's available balance and any frozen amount, and decides whether the withdraw
 * button may proceed. onCreate waits for login if needed, then loadBalance fires several
 * AccountRequest queries whose callbacks fill the views and set accountLevel, balanceInsufficient
 * and withdrawStatus. The withdraw click handler reads those three fields, so it acts on defaults
 * until the responses arrive. A permitted withdrawal passes pay password verification and a freeze
 * check before WithdrawActivity opens for a result. A successful result reloads the balance,
 * frozen amount and level.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.bean.SwitchInfo;
import com.mivaro.epa_plugin.assets.request.AccountFreezeChecker;
import com.mivaro.epa_plugin.assets.request.AccountRequest;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdVerifier;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ConfirmInfoDialog;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.Map;

import org.json.JSONException;

public class AccountBalanceActivity extends EPAPluginBaseActivity {

    private TextView balanceAmountView;
    private TextView withdrawView;
    private TextView freezeAmountView;
    private LinearLayout freezeLayout;
    private ImageView backIcon;

    private final int bankRequestCode = 100;
    /**
     * Passed to launchForResult in gotoWithdraw and matched in onActivityResult to trigger the
     * reload.
     */
    private final int withdrawRequestCode = 123;

    private AccountRequest balanceLoader;   // 可用余额
    /**
     * Stays "3" until the level response arrives, and withdrawal is blocked only on an exact "0",
     * so an early tap is not blocked by level.
     */
    private String accountLevel = "3";  // 用户实名认证级别
    /**
     * Set only by BalanceCallback, and true only when the parsed amount equals zero.
     */
    private boolean balanceInsufficient = false;   // 可用余额是否不足
    /**
     * Starts open and changes only when the switch query returns a non-empty WITHDRAW status; only
     * "0" blocks withdrawal.
     */
    private String withdrawStatus = "1";  // 0:关闭 1：打开

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.back_icon) {
                AppStatsHelper.trackClickRes(AccountBalanceActivity.this, R.string.sn040003);
                finish();

            } else if (i == R.id.withdraw) {
                AppStatsHelper.trackClickRes(AccountBalanceActivity.this, R.string.sn040001);
                // The checks run in order: switch off, then zero balance, then level "0". A later
                // check is reached only when every earlier one passes.
                if (withdrawStatus.equals("0")) {
                    showDownloadAppDialog();
                } else if (balanceInsufficient) {   // 可用余额不足
                    ToastHelper.showAppToast("账户余额不足");
                } else if (accountLevel.equals("0")) {   // 判断是否高级实名
                    ToastHelper.showAppToast("根据监管要求，本次交易您需要完成高级实名认证后才能继续提现，请打开云钱包APP高级实名");
                } else {
                    // gotoWithdraw runs only from onVerified, so the freeze check never starts
                    // without a verified pay password.
                    PayPwdVerifier.getInstance().verify(hostActivity, new PayPwdVerifier.VerifyCallback() {
                        @Override
                        public void onVerified() {
                            gotoWithdraw();
                        }
                    });
                }

            } else if (i == R.id.freeze_amount) {
                AppStatsHelper.trackClickRes(AccountBalanceActivity.this, R.string.sn040005);
                // Tapping the frozen amount only shows an explanatory message; no detail request
                // is made.
                showTitleWithLoading("办理特殊业务时会造成部分资金暂不可用，查询明细请下载云钱包APP查询");
            } else if(i == R.id.limit_tip) {
                openH5Page(ConfigNetwork.getInstance().getAccountCategoryUrl());
            }
        }
    };

    // 查询用户实名认证级别
    private Response.Listener<ResponseBean> balanceResponseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            // The shared progress dialog is dismissed before the destroyed check, so it is not
            // left showing when the screen is gone.
            ProgressDialogManager.getInstance().dismiss();
            if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
                if (response == null) {
                    ToastHelper.showAppToast(getResources().getString(R.string.network_not_normal));
                } else {
                    // Only "0000" counts as success; any other code shows the server message, and
                    // a null response shows the network error string.
                    if (!"0000".equals(response.getResponseCode())) {
                        ToastHelper.showAppToast(response.getResponseMsg());
                    } else {
                        try {
                            // The level is updated only when the key is present; a JSONException
                            // is swallowed and leaves the previous level in place.
                            if (response.getJSONObjectData().has("level")) {
                                accountLevel = response.getJSONObjectData().getString("level");
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_account_balance);

        setPageName(getString(R.string.snpage00010));
        sendStatistics(getString(R.string.statisticsdata0004));

        ensureLogin();

        initViews();
        bindClickListeners();

        // 如果还没有登录成功，需要监听登录结果再加载数据
        if (!TrustLoginManager.loggedIn) {
            // The listener is registered before checkLogin so the result is not missed; balances
            // load only on success and only while the activity is alive.
            addLoginCallback(new TrustLoginManager.LoginResultListener() {
                @Override
                public void onLoginResult(boolean success) {
                    if (!ActivityUtils.isActivityDestroyed(hostActivity) && success) {
                        loadBalance();
                    }
                }
            });
            // 触发登录
            checkLogin();
        } else {
            loadBalance();
        }
    }


    /**
     * <p>Summary: </p> 查询可用余额、冻结金额，以及查询用户实名认证级别
     */
    private void loadBalance() {
        // A fresh AccountRequest is created, and each callback is set just before its query so
        // that query's result reaches the right handler.
        balanceLoader = new AccountRequest();
        balanceLoader.setBalanceCallback(new BalanceCallback());
        balanceLoader.queryAccountBalance();

        // 查询异常余额
        balanceLoader.setQueryCallback(new FreezeAmountCallback());
        balanceLoader.queryAccountBalanceDirect(); // 查询异常余额

        // 查询用户实名认证级别
        balanceLoader.queryUserAuthAndLevel(balanceResponseListener);

        // 查询控制开关
        balanceLoader.querySwitchFunctions("BALANCE", new AccountRequest.SwitchCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(Map<String, SwitchInfo> switchMap) {
                if (!ActivityUtils.isActivityDestroyed(hostActivity) && switchMap != null &&
                        switchMap.get("WITHDRAW") != null &&
                        !TextUtils.isEmpty(switchMap.get("WITHDRAW").getModuleStatus())) {
                    withdrawStatus = switchMap.get("WITHDRAW").getModuleStatus();
                }
            }
        });
    }


    private class FreezeAmountCallback implements Callback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean data) {
            // Shares the progress dialog with the other responses, so whichever arrives first
            // dismisses it.
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityDestroyed(AccountBalanceActivity.this)) {
                return;
            }

            // 如果冻结金额大于0，显示此字段
            String freezeAmount = (String) data.getData();
            // An empty value hides the row with INVISIBLE, which keeps its layout space.
            if (TextUtils.isEmpty(freezeAmount)) {
                freezeLayout.setVisibility(View.INVISIBLE);
            } else {
                // Only a positive amount is shown. It is converted with MoneyUtil.toYuan and
                // grouped with formatThousands into the freeze_amount format string; zero or
                // negative hides the row.
                if (MoneyUtil.compareAmounts(freezeAmount, "0") > 0) {
                    freezeAmount = MoneyUtil.toYuan(freezeAmount);
                    freezeLayout.setVisibility(View.VISIBLE);
                    freezeAmountView.setText(String.format(getString(R.string.freeze_amount), MoneyUtil.formatThousands(freezeAmount)));
                } else {
                    freezeLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(clickListener);
        withdrawView.setOnClickListener(clickListener);
        freezeAmountView.setOnClickListener(clickListener);
        // limit_tip has no field and is looked up only here.
        findViewById(R.id.limit_tip).setOnClickListener(clickListener);
    }


    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.back_icon);

        balanceAmountView = (TextView) findViewById(R.id.balance_amount);
        withdrawView = (TextView) findViewById(R.id.withdraw);
        freezeLayout = (LinearLayout) findViewById(R.id.freeze_layout);
        freezeAmountView = (TextView) findViewById(R.id.freeze_amount);

        showTitle("账户余额");
        // The header button only shows a message telling the user where to find detailed records.
        setHeadRightButton("收支明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleWithLoading("更多收支明细请下载云钱包查询");
            }
        }, Color.parseColor("#666666"));
    }


    private class BalanceCallback implements Callback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean data) {
            // "define_error" responses are dropped silently. "5015" triggers checkLogin and
            // returns without touching the views.
            if (ActivityUtils.isActivityDestroyed(hostActivity) || "define_error".equals(data.getResponseCode())) {
                return;
            }
            if("5015".equals(data.getResponseCode())) {
                checkLogin();
                return;
            }
            // A non-empty message is treated as an error and shown as a toast. Otherwise the data
            // is taken as the amount string.
            if (!TextUtils.isEmpty(data.getResponseMsg())) {
                ToastHelper.showAppToast(data.getResponseMsg());
            } else {
                String sAmount = (String) data.getData();
                if (!TextUtils.isEmpty(sAmount)) {
                    balanceAmountView.setText(sAmount);
                    // The balance is stored through UserInfoHelper as well as displayed.
                    UserInfoHelper.setAccountBalance2(sAmount);
                    try {
                        // For example, "0.00" parses to 0 and marks the balance insufficient,
                        // while "12.50" clears the flag. A non-numeric string throws and leaves
                        // the flag unchanged.
                        if (Double.parseDouble(sAmount) == 0) {
                            balanceInsufficient = true;
                        } else {
                            balanceInsufficient = false;
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
    }


    /**
     * <p>Summary: 提现</p> 判断提现前是否被风控冻结
     */
    private void gotoWithdraw() {
        AccountFreezeChecker freezeChecker = new AccountFreezeChecker();
        // The dialog is shown before the asynchronous freeze check and dismissed first thing in
        // its callback.
        ProgressDialogManager.getInstance().show(hostActivity);
        freezeChecker.checkAccountFreeze(new Callback2<String>() {
            @Override
            public void onResult(String data) {
                ProgressDialogManager.getInstance().dismiss();
                if (!ActivityUtils.isActivityDestroyed(hostActivity)) {
                    // Both "1" and "0" open WithdrawActivity with withdrawRequestCode. Any other
                    // value only dismisses the dialog.
                    if ("1".equals(data)) {
                        Intent bankList = new Intent(hostActivity, WithdrawActivity.class);
                        launchForResult(bankList, withdrawRequestCode);
                    } else if ("0".equals(data)) {
                        Intent bankList = new Intent(hostActivity, WithdrawActivity.class);
                        launchForResult(bankList, withdrawRequestCode);
                    }
                }
            }
        }, hostActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (withdrawRequestCode == requestCode) {
            // A result of 1 repeats the balance, frozen amount and level queries. The withdraw
            // switch is not queried again.
            if (1 == resultCode) {
                // 重新加载余额
                balanceLoader = new AccountRequest();
                balanceLoader.setBalanceCallback(new BalanceCallback());
                balanceLoader.queryAccountBalance();

                // 查询异常余额
                balanceLoader.setQueryCallback(new FreezeAmountCallback());
                balanceLoader.queryAccountBalanceDirect();

                // 查询用户实名认证级别
                balanceLoader.queryUserAuthAndLevel(balanceResponseListener);
            }
        } else if (bankRequestCode == requestCode) {
            // -1 equals Activity.RESULT_OK. The card suffix is cut to its last four characters for
            // the message.
            if (-1 == resultCode) {
                String status = data.getStringExtra("isSuccess");
                String amount = data.getStringExtra("amount");
                String bankName = data.getStringExtra("bankName");
                String cardType = data.getStringExtra("cardType");
                String suffixNum = data.getStringExtra("suffixNum");
                String arrival = data.getStringExtra("arrival");
                String bankCard = suffixNum.substring(suffixNum.length() - 4, suffixNum.length());

                // Logs every returned extra under the "url" tag.
                Logger2.logInfoWithTag("url", data.getExtras().toString());

                // The confirmation dialog appears only when isSuccess is "T". It shows the amount,
                // bank, card tail, card type and arrival time.
                if ("T".equals(status)) {
                    StringBuffer message = new StringBuffer();
                    message.append("您已申请转出").append(amount).append("元到").append(bankName)
                            .append("（尾号").append(bankCard).append("）").append(cardType).append("。\n");
                    message.append("到账时间为：").append(arrival);
                    ConfirmInfoDialog.showMessage(message.toString());
                    ConfirmInfoDialog.showConfirmDialog(hostActivity.getFragmentManager());
                }
            }
        }
    }

    private void showDownloadAppDialog() {
        // Cancel only dismisses. The load button tries to open the wallet app through a URI that
        // carries the logon id, and falls back to startLoadActivity if startActivity throws, for
        // example when no app handles the URI.
        MyHintDialog.showHintDialogCancelable("请下载云钱包APP提现", getString(R.string.cancel), getString(R.string.load),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyHintDialog.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyHintDialog.dismissDialog();
                        // 唤起APP
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("com.example.wallet://t.example?key=accountbalance" + "&account=" + UserInfoHelper.getLogonId2()));
                        try {
                            hostActivity.startActivity(intent);
                        } catch (Exception e) {
                            startLoadActivity();
                        }
                    }
                }, getFragmentManager(), false);
    }
}
