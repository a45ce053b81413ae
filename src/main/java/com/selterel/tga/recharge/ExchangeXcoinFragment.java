/*
 * Lets a user convert one coin balance into another unit. initData fills in the account and unit
 * labels, sets every counter to zero, disables the exchange button and asks the presenter for
 * exchange info. onExchangeInfoLoaded stores that info in exchangeCoinEntity, enables the button
 * and fills the counters. A click checks the amount, disables the button, requires a bound phone
 * and then asks the presenter for the password status behind a progress dialog. The answer arrives
 * as onPwdCheckPassed (hand off to the host), onNeedInputPwd (password dialog whose confirm
 * submits exchangeAmount) or onCheckPwdFailed. Exchange results come back through
 * onExchangeSuccess, onExchangeError or onExchangeFailed, and each of these callbacks skips its
 * screen updates when the activity is gone or finishing.
 */
package com.selterel.tga.recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.tga.R;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 龙币兑换fragment
 */
public class ExchangeXcoinFragment extends MvpFragment implements ExchangeXcoinView {
    @BindView(R.id.xcoinEdit)
    EditText xcoinEdit; //龙币输入框
    @BindView(R.id.accountNameTv)
    TextView accountNameTv; //账号名字
    @BindView(R.id.accountNumTv)
    TextView accountNumTv; //账号数字
    @BindView(R.id.obtainedUnitTv)
    TextView obtainedUnitTv; //可获得的单位（龙币或者其他）
    @BindView(R.id.exchangedCoinTv)
    TextView exchangedCoinTv; //可兑换虚拟币数量
    @BindView(R.id.exchangeBtn)
    TextView exchangeBtn; //兑换按钮
    @BindView(R.id.exchangeDescriptionTv)
    TextView exchangeDescriptionTv; //兑换比例描述
    @BindView(R.id.xiandouTotalTv)
    TextView mXiandouTotalTv; //可用总远小兜
    @BindView(R.id.alreadyExchangeXcoinTv)
    TextView mAlreadyExchangeXcoinTv; //已兑换远小兜总数
    @BindView(R.id.canExchangeTotalXcoinTv)
    TextView mCanExchangeTotalXcoinTv; //可兑换总数
    @BindView(R.id.remainderCanExchangeXcoinTv)
    TextView mRemainderCanExchangeXcoinTv; //剩余可兑换数量
    /**
     * Filled by initInject. createPresenter also returns this field, so it is null if asked for
     * before injection.
     */
    @Inject
    ExchangeXcoinPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * The dialog and the three views below are rebuilt on every showPwdDialog call; each call
     * overwrites these references with the newest dialog's views.
     */
    private AlertDialog pwdDialog;
    private EditText pwdEditText;
    private Button confirmBtn;
    private ProgressBar loadingProgressBar;
    /**
     * Set in onAttach only when the host activity implements ExchangeListener, and cleared in
     * onDetach, so every use checks it for null.
     */
    private ExchangeListener listener;
    private String moneyType;
    /**
     * The last amount that passed the checks in onClick. The password dialog's confirm button
     * submits this field, so it must be set before the dialog opens.
     */
    private long exchangeAmount;
    /**
     * Stays null until exchange info loads or an exchange succeeds. While it is null,
     * checkBalanceInsufficient falls back to the xcoin in the user profile.
     */
    private ExchangeCoinEntity exchangeCoinEntity;

    public static ExchangeXcoinFragment newInstance() {
        ExchangeXcoinFragment fragment = new ExchangeXcoinFragment();
        return fragment;
    }

    private void showToastResId(int resId) {
        String msg = getString(resId);
        showToast(msg);
    }

    /**
     * 展示远小兜总额
     * @param xcoin
     */
    private void showTotalXcoin(long xcoin) {
        if (null == mAlreadyExchangeXcoinTv || null == mRemainderCanExchangeXcoinTv || null == mCanExchangeTotalXcoinTv || null == mXiandouTotalTv) {
            return;
        }
        mAlreadyExchangeXcoinTv.setVisibility(View.GONE);
        mRemainderCanExchangeXcoinTv.setVisibility(View.GONE);
        mCanExchangeTotalXcoinTv.setVisibility(View.GONE);
        String xcoinTotal = getString(R.string.xcoin_total_count, xcoin); //可用远小兜总数
        mXiandouTotalTv.setText(Html.fromHtml(xcoinTotal));
    }

    /**
     * 展示可兑换，已兑换和剩余可兑换龙币
     * @param xcoin 远小兜总数
     * @param exchangeCoin 已兑换远小兜总数
     * @param leftExchangeCoin 剩余可兑换远小兜
     * @param orgLimitedCoin 公会主播月度可兑换远小兜总数
     */
    private void showExchangeInfo(long xcoin, long exchangeCoin, long leftExchangeCoin, long orgLimitedCoin) {
        if (null == mAlreadyExchangeXcoinTv || null == mRemainderCanExchangeXcoinTv || null == mCanExchangeTotalXcoinTv || null == mXiandouTotalTv) {
            return;
        }
        mAlreadyExchangeXcoinTv.setVisibility(View.VISIBLE);
        mRemainderCanExchangeXcoinTv.setVisibility(View.VISIBLE);
        mCanExchangeTotalXcoinTv.setVisibility(View.VISIBLE);

        String xcoinTotal = getString(R.string.xcoin_total_count, xcoin); //可用远小兜总数
        mXiandouTotalTv.setText(Html.fromHtml(xcoinTotal));

        String exchangeTotal = getString(R.string.xcoin_can_exchange_count, orgLimitedCoin); //可兑换远小兜总数
        mCanExchangeTotalXcoinTv.setText(Html.fromHtml(exchangeTotal));

        String alreadyExchange = getString(R.string.already_exchange_xcoin, exchangeCoin); //已兑换远小兜总数
        mAlreadyExchangeXcoinTv.setText(Html.fromHtml(alreadyExchange));

        String leftXcoinTotalStr = getString(R.string.remainder_xcoin_tatol_num, leftExchangeCoin); //剩余可兑换远小兜
        mRemainderCanExchangeXcoinTv.setText(Html.fromHtml(leftXcoinTotalStr));
    }

    /**
     * Builds a centred toast from a padded TextView with white 16sp text; the 48dp and 32dp
     * paddings are converted to pixels for the current screen density.
     */
    private void showToast(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int paddingH = ScreenUtil2.dip2px(getContext(), 48.0F);
        int paddingV = ScreenUtil2.dip2px(getContext(), 32.0F);
        Toast toast = new Toast(getContext());
        TextView textView = new TextView(getContext());
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setBackgroundResource(R.drawable.shape_toast_corner_bg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setText(msg);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void submitExchange(String pwd, long xcoin) {
        presenter.exchangeCoin(pwd, xcoin);
    }

    /**
     * ret is 1 on success and 0 on failure or an empty password. Locale.CHINA fixes the number
     * format, so %d prints ASCII digits whatever the device locale.
     */
    private void reportExchangeStatus(int ret) {
        String data = String.format(Locale.CHINA, "{\"label\":\"submit_exchange_pwd\",\"status\":%d}", ret);
        EventReporter.report("uc_exchange", EventReporter.EventType.SUBMIT, data);
    }

    /**
     * 检查远小兜是否不够,是：返回true
     * @param exchangeAmount 兑换远小兜数额
     * @return
     */
    private boolean checkBalanceInsufficient(long exchangeAmount) {
        if (exchangeCoinEntity != null) {
            if (exchangeCoinEntity.isOrgAnchor()) {
                if (exchangeAmount > exchangeCoinEntity.getLeftExchangeCoin()) {
                    showOutOfBoundsError();
                    return true;
                }
            } else {
                if (exchangeAmount > exchangeCoinEntity.getXcoin()) { //不是公会兑换，判断是否大于用户的远小兜
                    showOutOfBoundsError();
                    return true;
                }
            }
        } else {
            // Fallback before any info is loaded. It reads the field this.exchangeAmount, which
            // onClick has already set to the same value as the parameter, and a null profile
            // counts as insufficient.
            UserInfoBean userInfoBean = presenter.getUserInfoBean();
            UserInfoProfilesBean profiles = userInfoBean.getProfiles();
            if (profiles == null || this.exchangeAmount > profiles.getXcoin()) {
                showOutOfBoundsError();
                return true;
            }
        }
        return false;
    }

    /**
     * isOrgAnchor decides which view is shown: the four-counter quota view or the single total.
     */
    private void bindCoinEntity(ExchangeCoinEntity coinEntity) {
        long xcoin = coinEntity.getXcoin(); //远小兜总数
        long canExchangeTotal = coinEntity.getOrgLimitedCoin(); //可以兑换总数
        long alreadyExchangeTotal = coinEntity.getAleadyExchangeCoin(); //已兑换总数
        long remainderCanExchangeXcoin = coinEntity.getLeftExchangeCoin(); //剩余可兑换远小兜总数
        if (coinEntity.isOrgAnchor()) {
            showExchangeInfo(xcoin, alreadyExchangeTotal, remainderCanExchangeXcoin, canExchangeTotal);
        } else {
            showTotalXcoin(xcoin);
        }
    }

    /**
     * 将各数量显示重置为0
     */
    private void resetCoinDisplay() {
        mXiandouTotalTv.setText(Html.fromHtml(getString(R.string.xcoin_total_count, 0)));
        mCanExchangeTotalXcoinTv.setText(Html.fromHtml(getString(R.string.xcoin_can_exchange_count, 0)));
        mAlreadyExchangeXcoinTv.setText(Html.fromHtml(getString(R.string.already_exchange_xcoin, 0)));
        mRemainderCanExchangeXcoinTv.setText(Html.fromHtml(getString(R.string.remainder_xcoin_tatol_num, 0)));
    }

    private void showOutOfBoundsError() {
        xcoinEdit.setError(getString(R.string.xcoin_out_of_bounds));
        xcoinEdit.requestFocus();
    }

    /**
     * Runs after onClick has disabled the button. Every early exit here, and each password-status
     * callback, turns the button back on.
     */
    private void startExchangeCheck() {
        UserInfoBean userInfoBean = presenter.getUserInfoBean();

        //先检查是否绑定手机
        UserInfoProfilesBean userInfoProfiles = userInfoBean.getProfiles();
        // A missing profile or an empty phone sends the user to the host's bind-phone flow instead
        // of the password check.
        if (userInfoProfiles == null || TextUtils.isEmpty(userInfoProfiles.getPhone())) {
            if (listener != null) {
                listener.onNeedBindPhone();
            }
            if (exchangeBtn != null) {
                exchangeBtn.setEnabled(true);
            }
            return;
        }

        String uid = userInfoBean.getUid();
        int userId = 0;
        // A non-numeric or null uid makes parseInt throw, which is caught, so userId 0 is sent
        // instead.
        try {
            userId = Integer.parseInt(uid);
        } catch (Exception e) {
            userId = 0;
        }

        // The progress dialog is created once and reused. onPwdCheckPassed, onNeedInputPwd or
        // onCheckPwdFailed dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(0);
            progressDialog.setMessage(getString(com.selterel.tga.R.string.loading));
        }
        // The isShowing check avoids showing the dialog twice when the check is started again
        // before the last one has answered.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        presenter.loadPasswordStatus(userId);
    }

    /**
     * A non-null loadingProgressBar means showPwdDialog has run, so confirmBtn and pwdEditText are
     * set too. This undoes the lock that the confirm click applies before submitting.
     */
    private void restorePwdInputState() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
            confirmBtn.setEnabled(true);
            pwdEditText.setEnabled(true);
        }
    }

    /**
     * Builds a fresh dialog on each call. The password is only read when confirm is tapped, and
     * the amount submitted is the exchangeAmount field.
     */
    private void showPwdDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        pwdDialog = new AlertDialog.Builder(getContext(), R.style.BaseDialog).create();
        View dialogView = View.inflate(getContext(), R.layout.dialog_input_exchange_xcoin_pwd_layout, null);
        pwdEditText = (EditText) dialogView.findViewById(R.id.pwdEdit);
        // The forgot-password link reports a jump event, then opens the reset-password screen with
        // empty arguments.
        dialogView.findViewById(R.id.findBackPwdTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report("uc_exchange", EventReporter.EventType.JUMP, "{\"label\":\"find_exchange_pwd\"}");
                QtResetExchangeXCoinPwdActivity.builder().startActivity(getActivity());
            }
        });

        loadingProgressBar = (ProgressBar) dialogView.findViewById(R.id.loadingProgressBar);
        confirmBtn = (Button) dialogView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trimmed empty password reports status 0 and keeps the dialog open. Otherwise
                // input is locked until a result callback calls restorePwdInputState or the dialog
                // is dismissed.
                String pwd = pwdEditText.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    pwdEditText.setError(getString(R.string.input_exchange_pwd_title));
                    pwdEditText.requestFocus();
                    reportExchangeStatus(0);
                    return;
                }
                loadingProgressBar.setVisibility(View.VISIBLE);
                confirmBtn.setEnabled(false);
                pwdEditText.setEnabled(false);
                submitExchange(pwd, exchangeAmount);
            }
        });

        pwdDialog.setCanceledOnTouchOutside(true);
        pwdDialog.setView(dialogView);
        // Only cancelling is reported, such as a tap outside or back. Dismissal after a successful
        // exchange does not go through this listener.
        pwdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventReporter.report("uc_exchange", EventReporter.EventType.CANCEL, "{\"label\":\"cancel_input_exchange_pwd\"}");
            }
        });
        pwdDialog.show();
    }

    @Override
    public void onExchangeError(int errorCode, String errorMsg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        reportExchangeStatus(0);
        restorePwdInputState();
        // For these two codes the message appears under the password field if the dialog is open;
        // with no dialog, it falls back to a toast like every other code.
        if (errorCode == 700003 || errorCode == 700002) {
            if (pwdDialog != null && pwdDialog.isShowing() && pwdEditText != null) {
                pwdEditText.setError(errorMsg); //在密码框下面显示错误提示
                pwdEditText.requestFocus();
            } else {
                showToast(errorMsg);
            }
            return;
        }
        showToast(errorMsg);
    }

    @Override
    public void onExchangeSuccess(ExchangeCoinEntity entity) {
        //兑换成功后发送事件
        EventBus.getDefault().post(new LongValueHolder(entity.getCoin()));
        this.exchangeCoinEntity = entity;

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        reportExchangeStatus(1);
        bindCoinEntity(entity);
        showToastResId(R.string.exchange_success);
        if (pwdDialog != null && pwdDialog.isShowing()) {
            pwdDialog.dismiss();
        }
    }

    protected ExchangeXcoinPresenter obtainPresenter() {
        return presenter;
    }

    @Override
    public void onExchangeInfoLoaded(ExchangeCoinEntity coinEntity) {
        this.exchangeCoinEntity = coinEntity;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        exchangeBtn.setEnabled(true);
        bindCoinEntity(coinEntity);
    }

    @Override
    public void onExchangeFailed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        reportExchangeStatus(0);
        restorePwdInputState();
        showToastResId(R.string.exchange_failed);
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return obtainPresenter();
    }

    @Override
    public void onCheckPwdFailed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (exchangeBtn != null) {
            exchangeBtn.setEnabled(true);
        }
        DialogHelper.showShortToast(getContext(), getString(R.string.check_pwd_failed));
    }

    @Override
    public void onExchangeInfoFailed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        DialogHelper.showToastById(R.string.get_xcoin_info_failed);
    }

    @Override
    public void onPwdCheckPassed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (exchangeBtn != null) {
            exchangeBtn.setEnabled(true);
        }
        if (listener != null) {
            listener.onVerifyPassed();
        }
    }

    @Override
    public void onNeedInputPwd() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (exchangeBtn != null) {
            exchangeBtn.setEnabled(true);
        }
        showPwdDialog();
    }

    @Override
    public String getLRTag() {
        return "uc_exchange";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_exchange_xcoin;
    }

    @Override
    protected void initData() {
        moneyType = SelteRelSdk.getsSelteRelInterface().getMoneyType();
        // An empty unit name from the SDK falls back to the built-in string resource.
        if (TextUtils.isEmpty(moneyType)) {
            moneyType = getString(R.string.longBiName);
        }
        obtainedUnitTv.setText(moneyType);

        String desc = getString(R.string.exchange_description);
        Logger2.log(desc);
        // The description resource takes three unit names and two "%" values passed as arguments,
        // so literal percent signs are written as format placeholders in the resource.
        String text = String.format(Locale.CHINA, desc, moneyType, moneyType, moneyType, "%", "%");
        exchangeDescriptionTv.setText(text);

        UserInfoBean userInfoBean = presenter.getUserInfoBean();
        accountNameTv.setText(userInfoBean.getUsername());
        accountNumTv.setText(userInfoBean.getUid());
        // Mirrors the typed text one-to-one into the amount to receive, showing "0" when the input
        // is empty.
        xcoinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    exchangedCoinTv.setText("0");
                } else {
                    exchangedCoinTv.setText(s);
                }
            }
        });

        //重置信息展示
        resetCoinDisplay();
        exchangeBtn.setEnabled(false); //点击之前禁止，等获取成功后才放开
        // The result arrives as onExchangeInfoLoaded or onExchangeInfoFailed.
        presenter.loadExchangeInfo();
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ExchangeListener) {
            this.listener = (ExchangeListener) context;
        }
    }

    @OnClick(R.id.exchangeBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.exchangeBtn) {
            EventReporter.report("uc_exchange", EventReporter.EventType.CLICK, "");
            String exchangeCountStr = xcoinEdit.getText().toString().trim();
            int len = exchangeCountStr.length();
            // The trimmed text must have at least four characters and end in "000". For example
            // "5000" passes, while "999" (too short) and "1500" fail.
            if (len < 4 || !exchangeCountStr.substring(len - 3, len).equals("000")) {
                xcoinEdit.setError(getString(R.string.exchange_input_hint));
                xcoinEdit.requestFocus();
                return;
            }
            exchangeAmount = 0;
            try {
                exchangeAmount = Long.parseLong(exchangeCountStr);
                // "0000" passes the format check but parses to 0, so it is rejected here with the
                // same hint.
                if (exchangeAmount == 0) {
                    xcoinEdit.setError(getString(R.string.exchange_input_hint));
                    xcoinEdit.requestFocus();
                    return;
                }
            } catch (Exception e) {
                exchangeAmount = 0;
            }

            if (checkBalanceInsufficient(exchangeAmount)) {
                return;
            }

            // Disabling the button blocks repeat taps until a check callback or the bind-phone
            // branch turns it back on.
            exchangeBtn.setEnabled(false);
            startExchangeCheck();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Callbacks for the host activity: the password check has passed, or the user must bind a
     * phone first.
     */
    interface ExchangeListener {
        void onVerifyPassed();

        void onNeedBindPhone();
    }
}
