/*
 * Runs the recharge screen: it loads a price grid and the account to credit, creates a pay order
 * for the chosen price and pay type, and opens the pay page. Clicks and RadioGroup changes feed
 * confirmPay and payByAmount, which ask RechargePresenter to create the order; the presenter
 * answers through the RechargeView callbacks. After an order is opened, idle turns false, and
 * onResume starts a result lookup when the user comes back. Failed lookups retry every five
 * seconds, up to a shared budget in pollCount, before a not-received page is shown. accountUid,
 * selectedPrice and payType are shared state, set by the UI and read when paying.
 */
package com.selterel.tga.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.recharge.OrderEntity;
import com.selterel.basedomain.entity.clean.recharge.PriceInfoEntity;
import com.selterel.basedomain.entity.clean.recharge.RechargeUserEntity;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeFragment extends MvpFragment implements View.OnClickListener, RechargeView {
    private static final String TAG = RechargeFragment.class.getSimpleName();
    private ImageView coinIcon;
    private TextView loadErrorTv;
    private RecyclerView priceRecycler;
    private RadioGroup payTypeGroup;
    private Button payNowBtn;
    private TextView remainedCoinTv;
    private ViewSwitcher contentSwitcher;
    private ViewSwitcher loadingSwitcher;
    private ViewSwitcher payResultSwitcher;
    private TextView payResultTv;
    private TextView payContentTv;
    private TextView rebateHintTv;
    private Button okBtn;
    private ImageView payImg;

    @Inject
    RechargePresenter rechargePresenter;
    private String selectedPrice, amount;
    /**
     * Lookup retry budget, read and decremented under its own lock in onLookPayError; starting at
     * 6 it allows five retries after the first lookup before the not-received page.
     */
    private final AtomicInteger pollCount = new AtomicInteger(6);
    /**
     * orderId is set by applyOrder and used by every result lookup; payType starts at -1 but
     * becomes 24 as soon as setupView checks the default radio button.
     */
    private int orderId, payType = -1;
    /**
     * idle is false from applyOrder until the result is shown; lookedUp lets onResume start the
     * first lookup only once.
     */
    private boolean idle = true, lookedUp = false;
    private ProgressDialog progressDialog = null;
    private String moneyType = "";
    private float rebate;

    @BindView(R.id.chargerUserAvatarIv)
    SimpleDraweeView mChargerUserAvatarIv;
    @BindView(R.id.clearBtn)
    ImageView mClearBtn;
    @BindView(R.id.rechargeUseName)
    TextView mRechargeUseName;
    @BindView(R.id.rechargeUserAccount)
    TextView mRechargeUserAccount;
    @BindView(R.id.remainedCoinLayout)
    View mRemainedCoinLayout;
    @BindView(R.id.switchRechargeAccountBtn)
    Button mSwitchRechargeAccountBtn;
    @BindView(R.id.switchUserAccEdt)
    EditText mSwitchUserAccEdt;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher mViewSwitcher;
    /**
     * Account that will be credited, written only by showUser; confirmPay refuses to pay while it
     * is empty.
     */
    private String accountUid = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        // Views must be bound before setupView, which uses them right away.
        initViews(getView());
        setupView();
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }

    @Override
    protected void initListener() {
        mSwitchUserAccEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field also clears the error set by the OK button, so a stale hint
                // is not left on an empty input.
                if (TextUtils.isEmpty(s)) {
                    mClearBtn.setVisibility(View.GONE);
                    mSwitchUserAccEdt.setError(null);
                } else {
                    mClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    @OnClick({R.id.pay_now_btn, R.id.switchRechargeAccountBtn, R.id.clearBtn, R.id.loadErrorTv, R.id.ok_btn, R.id.switchRechargeOkBtn, R.id.switchRechargeCancelBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_now_btn:
                // A new dialog is made only when none is showing, so double taps do not stack
                // dialogs; the dialog stays up through login or order creation and is dismissed by
                // the result callbacks.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage(getString(R.string.call_pay));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                }
                // A logged-out user is sent to login first; onLoginUserLoaded then calls
                // confirmPay to finish this same tap.
                if (!AccountFacade.isLoggedIn()) {
                    rechargePresenter.loginOauth();
                } else {
                    confirmPay();
                }
                break;
            case R.id.loadErrorTv:
                // Returns the loading switcher from the error text to its first child, then
                // retries both loads that the error view stands for.
                loadingSwitcher.showPrevious();
                loadUserInfoIfLogin();
                rechargePresenter.loadPayConfig(moneyType);
                break;
            case R.id.ok_btn:
                EventReporter.report(EventReporter.PageCode.RECHARGE, "{\"label\":\"finish_purchase\"}");
                getActivity().finish();
                break;
            case R.id.switchRechargeAccountBtn:
                EventReporter.report(EventReporter.EventAction.SWITCH_ACCOUNT, "{\"label\":\"rechage_else\"}");
                mViewSwitcher.showNext();
                mSwitchUserAccEdt.requestFocus();
                // Paying is blocked while the account-switch pane is open; cancel or a successful
                // user lookup turns the button back on.
                payNowBtn.setEnabled(false);
                break;
            case R.id.switchRechargeOkBtn:
                // This local shadows the accountUid field, so the field does not change until
                // onRechargeUserLoaded passes the new user to showUser.
                String accountUid = mSwitchUserAccEdt.getText().toString().trim();
                if (TextUtils.isEmpty(accountUid)) {
                    mSwitchUserAccEdt.setError(getString(R.string.hint_input_recharge_acc));
                    break;
                } else {
                    ((RechargePresenter) presenter).loadRechargeUser(accountUid);
                }
                break;
            case R.id.switchRechargeCancelBtn:
                mViewSwitcher.showPrevious();
                payNowBtn.setEnabled(true);
                mSwitchUserAccEdt.setText("");
                mSwitchUserAccEdt.clearFocus();
                break;
            case R.id.clearBtn:
                mSwitchUserAccEdt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * checkPayAmount returns -3, -2 or -1 for a rejected amount and 1 for a valid one; any other
     * value falls through with no action. A valid amount is stored for the result page, then
     * parsed and sent as an order, so "30" becomes moneyCount 30. A non-positive uid, a parse
     * failure or a needReport exception all end in the onOrderCreated failure snackbar.
     */
    private void payByAmount(String amount, int channelId, int uid) {
        int result = RechargeFormatUtil.checkPayAmount(amount);
        switch (result) {
            // amount rejected by the format check
            case -3:
            case -2:
            case -1:
                // Rejection undoes what confirmPay did before calling here: the switch button is
                // re-enabled and the pay dialog is closed.
                mSwitchRechargeAccountBtn.setEnabled(true);
                dismissDialog();
                Snackbar.make(contentSwitcher, getString(R.string.tip_amount_not_valide, moneyType), Snackbar.LENGTH_LONG).show();
                break;
            // amount is valid
            case 1:
                this.amount = amount;
                if (uid > 0) {
                    try {
                        int moneyCount = Integer.parseInt(amount);
                        boolean reportGoogle = needReport();
                        rechargePresenter.createRechargeOrder(reportGoogle, uid, moneyCount, channelId);
                    } catch (Exception e) {
                        onOrderCreated(new OrderEntity(), false);
                    }
                } else {
                    onOrderCreated(new OrderEntity(), false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus handler run on the main thread; the balance is shown only when the selected account
     * is the logged-in user, since the coin count belongs to that user.
     */
    @SuppressWarnings("ConstantConditions")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeCoinSuccess(LongValueHolder holder) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!((RechargePresenter) presenter).getUserInfoBean().getUid().equals(accountUid)) {
            return;
        }
        remainedCoinTv.setText(getString(R.string.remained_coin_unit, String.valueOf(holder.value)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // While an order waits for its result, the back arrow shows a tip and the screen stays
            // open.
            if (!idle) {
                showBackTip();
            } else {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    // The soft keyboard is hidden before finishing so it does not stay open once
                    // the screen is gone.
                    if (view instanceof EditText) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    view.clearFocus();
                }
                getActivity().finish();
            }
        }
        // The super call still runs after finish() or the tip, so the item goes on to default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void confirmPay() {
        // payType 24 is reported as type 2 and every other value as type 1.
        if (24 == payType) {
            EventReporter.report(EventReporter.PageCode.RECHARGE, "{\"label\":\"confirm\",type:2}");
        } else {
            EventReporter.report(EventReporter.PageCode.RECHARGE, "{\"label\":\"confirm\",type:1}");
        }
        int uid;
        // An empty accountUid means no user has been shown yet, for example when the login user
        // could not be loaded.
        if (TextUtils.isEmpty(accountUid)) {
            Toast.makeText(getContext(), R.string.invalid_acc, Toast.LENGTH_LONG).show();
            dismissDialog();
        } else {
            // Disabled so the account cannot change while an order is created; the failure
            // callbacks re-enable it.
            mSwitchRechargeAccountBtn.setEnabled(false);
            try {
                // A non-numeric uid becomes 0, which payByAmount sends down its failure path.
                uid = Integer.parseInt(accountUid);
            } catch (Exception ignore) {
                uid = 0;
            }
            // selectedPrice is set only by the price adapter listener, so it stays null until a
            // price is tapped.
            String amount = selectedPrice;
            payByAmount(amount, payType, uid);
        }
    }

    private void initViews(View view) {
        coinIcon = (ImageView) view.findViewById(R.id.ivRemainedCoinIcon);
        remainedCoinTv = (TextView) view.findViewById(R.id.remainedCoinCount);
        loadErrorTv = (TextView) view.findViewById(R.id.loadErrorTv);
        priceRecycler = (RecyclerView) view.findViewById(R.id.list);
        payTypeGroup = (RadioGroup) view.findViewById(R.id.rgPayType);
        payNowBtn = (Button) view.findViewById(R.id.pay_now_btn);
        contentSwitcher = (ViewSwitcher) view.findViewById(R.id.contentViewSwitcher);
        loadingSwitcher = (ViewSwitcher) view.findViewById(R.id.loadingViewSwitcher);
        payResultSwitcher = (ViewSwitcher) view.findViewById(R.id.payResultViewSwitcher);
        payResultTv = (TextView) view.findViewById(R.id.text_pay_result);
        payContentTv = (TextView) view.findViewById(R.id.text_pay_content);
        rebateHintTv = (TextView) view.findViewById(R.id.rebate_hint_tv);
        okBtn = (Button) view.findViewById(R.id.ok_btn);
        payImg = (ImageView) view.findViewById(R.id.img_pay);
    }

    /**
     * Called on both result outcomes; emptying pollCount stops any lookup retry still pending.
     */
    private void resetPayState() {
        idle = true;
        pollCount.set(0);
        dismissDialog();
    }

    private void loadUserInfoIfLogin() {
        if (AccountFacade.isLoggedIn()) {
            rechargePresenter.loadUserInfo();
        }
    }

    private void setupView() {
        // Moves the content switcher to its other child while the prices load; onPriceListLoaded
        // moves it back.
        contentSwitcher.showNext();
        moneyType = SelteRelSdk.getsSelteRelInterface().getMoneyType();
        // SDK values are used when set; an empty money type or a 0 resource id falls back to the
        // built-in name and icon.
        if (TextUtils.isEmpty(moneyType)) {
            moneyType = getString(R.string.longBiName);
        }
        int moneyResId = SelteRelSdk.getsSelteRelInterface().getMoneyResId();
        if (moneyResId == 0) {
            moneyResId = R.drawable.ic_user_longbi_small;
        }
        coinIcon.setImageResource(moneyResId);
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = checkedId;
                if (id == R.id.rbWeChat) {
                    payType = 24;
                } else if (id == R.id.rbZhiFuBao) {
                    payType = 12;
                }
            }
        });
        // check() fires the listener above, so payType is 24 before the user touches the group.
        payTypeGroup.check(R.id.rbWeChat);
        payNowBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        loadErrorTv.setOnClickListener(this);
        rechargePresenter.loadPayConfig(moneyType);
        loadUserInfoIfLogin();
    }

    /**
     * Returns true unless the SELTEREL_REPORT_APPKEY meta-data value equals "100006". Missing
     * meta-data throws, and each caller catches it.
     */
    private boolean needReport() throws PackageManager.NameNotFoundException {
        ApplicationInfo applicationInfo = getContext().getPackageManager()
                .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);

        String appKey = applicationInfo.metaData.get("SELTEREL_REPORT_APPKEY").toString();
        return TextUtils.isEmpty(appKey) || !appKey.equals("100006");
    }

    /**
     * Runs only once an order has been opened in another app or a web page; from here on the back
     * arrow is blocked and onResume will look up the result.
     */
    private void applyOrder(OrderEntity orderEntity) {
        payNowBtn.setEnabled(false);
        orderId = orderEntity.orderid;
        rebate= orderEntity.rebate;
        idle = false;
    }

    /**
     * Package lookup by name; NameNotFoundException leaves packageInfo null, so the answer is
     * false.
     */
    private boolean isAppInstalled(String pkg) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private void openWebView(String url) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // WebViewActivity reads the pay URL from the "payUrl" extra.
        intent.putExtra("payUrl", url);
        startActivity(intent);
    }

    @Override
    public void onOrderSuccess(OrderEntity orderEntity, boolean isCacheData) {
        // Presenter callbacks can arrive after the user leaves, so each one quits early once the
        // activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        dismissDialog();
        // orderEntity.data.Content holds the pay URL or deep link opened below.
        String url = orderEntity.data.Content;
        switch (payType) {
            // WeChat
            case 24: {
                if (isAppInstalled(getString(R.string.weix_pkg))) {
                    // A URL starting with the weixin scheme pattern is given to the system as an
                    // ACTION_VIEW intent; any other URL opens in the in-app web view.
                    if (url.startsWith(getString(R.string.weixin_scheme_pattern))) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        openWebView(url);
                    }
                    applyOrder(orderEntity);
                } else {
                    // With the app missing, applyOrder is not called, so the screen stays idle and
                    // the user may pick another pay type.
                    Snackbar.make(contentSwitcher, R.string.pay_wx_not_install, Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
            }
            break;
            // Alipay
            case 12:
                openWebView(url);
                applyOrder(orderEntity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderCreated(OrderEntity orderEntity, boolean isCacheData) {
        if (getActivity().isFinishing()) {
            return;
        }
        mSwitchRechargeAccountBtn.setEnabled(true);
        dismissDialog();
        Snackbar.make(contentSwitcher, R.string.order_handle_failed, Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void onRechargeOrderError(Throwable throwable, boolean isCacheData) {
        Logger2.log(throwable);
        if (getActivity().isFinishing()) {
            return;
        }
        mSwitchRechargeAccountBtn.setEnabled(true);
        dismissDialog();
        Snackbar.make(contentSwitcher, R.string.network_error, Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void onRechargeUserLoaded(RechargeUserEntity user) {
        // A negative uid means the account was not found, so the error is put on the input and the
        // switch pane stays open.
        long uid = user.getUid();
        if (uid < 0) {
            mSwitchUserAccEdt.setError(getString(R.string.obtain_recharge_user_failed));
        } else {
            String accountUid = String.valueOf(uid);
            Logger2.log(user);
            // A null balance makes showUser read the logged-in user's balance, or hide it for
            // another account.
            showUser(user.getAvatar(), user.getUsername(), accountUid, null);
            mViewSwitcher.showPrevious();
            payNowBtn.setEnabled(true);
        }
    }

    @Override
    public void onLoginUserLoaded(UserInfoBean userInfoBean) {
        if (userInfoBean != null && userInfoBean.getProfiles() != null) {
            Logger2.log(userInfoBean);
            showUser(userInfoBean.getAvatar(), userInfoBean.getUsername(), userInfoBean.getUid(), userInfoBean.getProfiles().getUserbalance());
        }
        // Runs even without a usable user; confirmPay then finds accountUid empty and shows the
        // invalid-account toast.
        confirmPay();
    }

    @Override
    public void onRechargeUserError() {
        mSwitchUserAccEdt.setError(getString(R.string.obtain_recharge_user_failed));
    }

    @Override
    public void onLoginError(Throwable throwable) {
        // Closes the dialog opened by the pay tap, since confirmPay will not run.
        dismissDialog();
        Snackbar.make(contentSwitcher, R.string.login_failed, Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean, boolean isCacheData) {
        if (getActivity().isFinishing()) {
            return;
        }
        // Beans without profiles are skipped, because showUser needs the balance from the profile.
        if (userInfoBean != null && userInfoBean.getProfiles() != null) {
            Logger2.log(userInfoBean);
            showUser(userInfoBean.getAvatar(), userInfoBean.getUsername(), userInfoBean.getUid(), userInfoBean.getProfiles().getUserbalance());
        }
    }

    @Override
    public void onUserInfoError(Throwable throwable, boolean isCacheData) {

    }

    /**
     * Only a paid order arrives here (the lookup use case reports an unpaid one through
     * onLookPayError). It resets the pay state, refreshes the balance and shows the success page.
     */
    @Override
    public void onLookPayResult(Boolean result, boolean isCacheData) {
        if (getActivity().isFinishing()) {
            return;
        }
        resetPayState();
        // Reloads the user so the shown balance includes the new coins.
        loadUserInfoIfLogin();
        payResultTv.setText(R.string.pay_result_title_success);
        String showAmount = RechargeAmountUtil.formatAmount(amount, false);
        String payContent = "";
        try {
            boolean reportGoogle = needReport();
            // The rebate text appears only when needReport is false and rebate is above 0; rebate
            // 0.25 is shown as 25.
            if (reportGoogle || rebate<=0f) {
                payContent = getString(R.string.pay_result_content, showAmount, amount, moneyType);
                rebateHintTv.setVisibility(View.GONE);
            } else {
                int rebateInt = (int) (rebate * 100);
                payContent = getString(R.string.pay_result_with_rebate_content, showAmount, amount, rebateInt,
                        moneyType, moneyType);
                rebateHintTv.setText(getString(R.string.rebate_hint_txt, String.valueOf(moneyType)));
                rebateHintTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rebateHintTv.setVisibility(View.GONE);
        }
        // Parsed as HTML so markup in the pay result strings is rendered.
        Spanned text = Html.fromHtml(payContent);
        payContentTv.setText(text);
        payResultSwitcher.showNext();
        // Level 0 selects the success image and level 1 the not-received one, on the same
        // drawable.
        payImg.setImageLevel(0);
    }

    @Override
    public void onLookPayError(Throwable throwable, boolean isCacheData) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (contentSwitcher != null) {
            // Each retry waits five seconds. With pollCount at 6, the decrements give 5, 4, 3, 2
            // and 1, each firing another lookup, and the sixth error reaches 0 and shows the
            // not-received page, for six lookups in all.
            contentSwitcher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again because it may finish during the delay.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        synchronized (pollCount) {
                            if (pollCount.decrementAndGet() > 0) {
                                rechargePresenter.lookPayResult(orderId);
                            } else {
                                showResultNotReceived();
                            }
                        }
                    }
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void onPayConfigError(Throwable throwable, boolean isCacheData) {
        if (getActivity().isFinishing()) {
            return;
        }
        // Switches to the error text; tapping it (loadErrorTv) switches back and reloads.
        loadingSwitcher.showNext();
    }

    @Override
    public void onPriceListLoaded(List<PriceInfoEntity> priceList, boolean isCacheData) {
        if (getActivity().isFinishing()) {
            return;
        }
        showPriceList(priceList);
        contentSwitcher.showPrevious();
    }

    private void showResultNotReceived() {
        resetPayState();
        rebateHintTv.setVisibility(View.GONE);
        payResultTv.setText(R.string.pay_result_not_received);
        payContentTv.setText(R.string.pay_result_not_received_content);
        payImg.setImageLevel(1);
        // The switcher is advanced only when the result layout is not already shown; since a
        // ViewSwitcher toggles between two children, showing next again would flip back to the
        // content.
        View child = payResultSwitcher.getChildAt(payResultSwitcher.getDisplayedChild());
        if (child != null && child.getId() != R.id.pay_result_layout) {
            payResultSwitcher.showNext();
        }
    }

    private void showBackTip() {
        Snackbar.make(contentSwitcher, R.string.look_up_recharge_result_back_tip, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user returns from the pay app or web view. progressDialog exists here
        // because the pay tap created it before any order was opened.
        if (!idle && orderId > 0) {
            progressDialog.setMessage(getString(R.string.look_up_recharge_result));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // lookedUp makes sure only the first resume starts a lookup; later retries come from
            // onLookPayError.
            if (!lookedUp) {
                lookedUp = true;
                rechargePresenter.lookPayResult(orderId);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void showUser(String icon, String nickName, String uid, String coins) {
        Logger2.log("avatar: " + icon);
        int avatarSize = ScreenUtil2.dip2px(getContext(), 30f);
        ImageLoader2.loadImage(mChargerUserAvatarIv, icon, -1, new ResizeOptions(avatarSize, avatarSize));
        mRechargeUseName.setText(nickName);
        // This is the only place the paying account changes; confirmPay reads it.
        accountUid = uid;
        mRechargeUserAccount.setText(getString(R.string.recharge_acc, uid));
        // The balance row appears only when the shown account is the logged-in user.
        if (!TextUtils.isEmpty(uid) && uid.equals(((RechargePresenter) presenter).getUserInfoBean().getUid())) {// 显示自己的充值状态，显示龙币数量
            mRemainedCoinLayout.setVisibility(View.VISIBLE);
            if (coins == null) {
                String userbalance = ((RechargePresenter) presenter).getUserInfoBean().getProfiles().getUserbalance();
                remainedCoinTv.setText(getString(R.string.remained_coin_unit, RechargeAmountUtil.formatAmount(userbalance, false)));
            } else {
                remainedCoinTv.setText(getString(R.string.remained_coin_unit,
                        RechargeAmountUtil.formatAmount(coins, false)));
            }
        } else {
            mRemainedCoinLayout.setVisibility(View.GONE);
        }
    }


    private void showPriceList(final List<PriceInfoEntity> priceInfoEntities) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Earlier items take one span each, so position % 3 is the last item's column, and
                // it takes the rest of its row: with 5 items, position 4 gets 3 - 1 = 2 spans;
                // with 7 items, position 6 gets 3.
                return position == priceInfoEntities.size() - 1 ? 3 - position % 3 : 1;
            }
        });
        priceRecycler.setLayoutManager(
                layoutManager
        );
        priceRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Pixel offsets of 20 on every side of each price cell.
                outRect.bottom = 20;
                outRect.right = 20;
                outRect.left = 20;
                outRect.top = 20;
            }
        });
        priceRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        priceRecycler.setHasFixedSize(true);
        RechargePriceAdapter adapter = new RechargePriceAdapter();
        adapter.setListener(new RechargePriceAdapter.OnPriceSelectListener() {
            @Override
            public void onPriceSelected(int position, String price) {
                // The tapped price becomes the amount confirmPay pays and is shown on the pay
                // button.
                selectedPrice = price;
                payNowBtn.setText(getString(R.string.recharge_buy_btn_amount_string, price));
            }
        });
        priceRecycler.setAdapter(adapter);
        adapter.setPriceList(priceInfoEntities);
        adapter.setUnit(moneyType);
    }

    public RechargePresenter getPresenter() {
        return rechargePresenter;
    }

    @Override
    public PresenterLifecycle createPresenter() {
        // Gives the base class the same injected presenter this fragment uses.
        return getPresenter();
    }

    /**
     * Lets callers check if an opened order still waits for its result.
     */
    public boolean isIdle() {
        return idle;
    }

    @Override
    public String getLRTag() {
        return "recharge";
    }
}
