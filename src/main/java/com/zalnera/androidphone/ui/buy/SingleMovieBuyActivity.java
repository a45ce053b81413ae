/*
 * Lets the user pay for one on-demand or live movie passed in intent extras. onCreate fetches
 * payment options from a CMS module on a ThreadPool thread and renders them as selectable rows on
 * the UI thread, falling back to Alipay and WeChat rows when none load. The confirm button goes
 * through login and, for IMEI logins, an account upgrade before handing the chosen PayType to
 * PayOrderUtil and clearing payPending. startPay then runs from onResume, or from an Alipay result
 * broadcast for Alipay, and its OrderInfo becomes a success or failure dialog whose result steers
 * onActivityResult.
 */
package com.zalnera.androidphone.ui.buy;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.hms.HmsManager;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.pay.PayOrderUtil;
import com.zalnera.androidphone.pay.PayOrderUtil.BuyType;
import com.zalnera.androidphone.pay.PayOrderUtil.OrderIdCallback;
import com.zalnera.androidphone.pay.PayOrderUtil.OrderInfoCallback;
import com.zalnera.androidphone.pay.PayOrderUtil.PayType;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity.IMEI_UPGRADE;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeChecker;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleMovieBuyActivity extends BaseActivity implements OnClickListener, OrderIdCallback {

    /**
     * Delivers the account-upgrade check result on the thread that created it, the UI thread in
     * requestAccountUpgrade. It holds the activity weakly so a pending message does not keep it
     * alive, and it drops messages once the activity is gone or finishing.
     */
    private static class BuyResultHandler extends Handler {
        private WeakReference<SingleMovieBuyActivity> activity;

        public BuyResultHandler(SingleMovieBuyActivity activity) {
            super();
            this.activity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SingleMovieBuyActivity activity = this.activity.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    // 1025 carries an AccountUpgrade that needs upgrading; 1026 covers every other
                    // outcome of the check and only shows a failure toast.
                    case 1025:
                        activity.openAccountUpgrade((AccountUpgrade) msg.obj);
                        return;
                    case 1026:
                        ToastUtils.showToast(activity, R.string.mvip_buy_movie_upgrade_fail, 0);
                        LogUtils.error("");
                        return;
                    default:
                        return;
                }
            }
        }
    }

    private View progressBar = null;

    private TextView titleView = null;

    private TextView priceView = null;

    private LinearLayout payWayContainer;

    private TextView payAmountView = null;

    /**
     * Pay type of the currently selected row; null until a row is selected, either by the loaded
     * focus index or by a tap.
     */
    private PayType selectedPayType;

    /**
     * False only between launching a payment in onClick and the next onActivityResult; while it is
     * false, onResume calls startPay to fetch the order result.
     */
    private boolean payPending = true;

    /**
     * Set by PayOrderUtil through onOrderId; startPay sends whatever value is stored here.
     */
    private String orderNo = "";

    /**
     * Stops a second result dialog from opening before the first returns; onActivityResult clears
     * it.
     */
    private boolean dialogShown = false;

    /**
     * After renderPayWays exactly one of movie and liveMovie is non-null, and onClick uses that to
     * choose the live or on-demand pay call.
     */
    private Video movie = null;
    private LiveList.LiveVideo liveMovie = null;

    /**
     * Only the model that matches the extras is set: livePriceInfo for live, vodPriceInfo for
     * new-style on-demand, channelDetail for old-style on-demand.
     */
    private DipChannelDetailModelV2.DipPriceInfo vodPriceInfo = null;
    private DipChannelDetailModel channelDetail = null;
    private DipLiveDetailModelV2.DipPriceInfo livePriceInfo = null;

    private BuyResultHandler handler;
    /**
     * upgradeStarted blocks a second upgrade screen while one is open; upgradeDone lets onClick
     * skip the upgrade check after request 3 returned RESULT_OK.
     */
    private boolean upgradeStarted = false;
    private boolean upgradeDone = false;

    /**
     * Receives the order status requested by startPay and routes it to the success or failure
     * dialog.
     */
    private OrderInfoCallback payCallback = new OrderInfoCallback() {

        @Override
        public void onOrderInfo(OrderInfo orderInfo) {
            handlePayResult(orderInfo);
        }
    };

    private BroadcastReceiver alipayResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Alipay completion arrives as this broadcast rather than through onResume, which
            // skips Alipay; the status is fetched only if Alipay is still the selected type.
            if (intent != null && intent.getAction().equals(
                    "com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION")) {
                try {
                    if (PayType.ALIPAY.equals(selectedPayType)) {
                        startPay();
                    }
                } catch (Exception e) {
                    LogUtils.error("jdoe alipay error " + e, e);
                }
            }
        }

    };

    private void bindViews() {
        progressBar = findViewById(R.id.pb);
        progressBar.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.info_title_tv);
        priceView = (TextView) findViewById(R.id.info_price_tv);
        payWayContainer = (LinearLayout) findViewById(R.id.pay_way_container);
        payAmountView = (TextView) findViewById(R.id.vip_buy_pay_amount_tv);
    }

    /**
     * Status 1 counts as paid and shows the success dialog (request 256). A null order or any
     * other status shows a re-buy dialog (request 1) that names the displayed title.
     */
    private void handlePayResult(OrderInfo orderInfo) {
        progressBar.setVisibility(View.GONE);
        // The spinner is hidden even when finishing, but no dialog is launched on a finishing
        // activity.
        if (!isFinishing()) {
            if (orderInfo != null && orderInfo.getStatus() == 1) {
                showSuccessDialog(orderInfo.getValidTime());
            } else {
                Intent intent = new Intent(SingleMovieBuyActivity.this, SimpleDialogActivity.class);
                intent.putExtra("extra_touch_out_side", false);
                intent.putExtra("extra_confirm_text",
                        getString(R.string.vip_buy_re_buy));
                intent.putExtra("content", getString(
                        R.string.single_movie_buy_failed_msg, titleView.getText().toString()));
                if (!dialogShown) {
                    startActivityForResult(intent, 1);
                    dialogShown = true;
                }
            }
        }
    }

    /**
     * loadPayWays calls this from a pool thread, and views may only be touched on the UI thread.
     */
    private void postPayWays(final ArrayList<PayWay> payWays) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                renderPayWays(payWays);
            }
        });
    }

    private void setListeners() {
        findViewById(R.id.vip_buy_sure_to_buy).setOnClickListener(this);
        // Returning true consumes every touch on the progress view, so while it is visible, taps
        // on it do not reach views behind it.
        progressBar.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Reformats the expiry from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd; a null or empty value goes into
     * the message unformatted.
     */
    private void showSuccessDialog(String exprieDate) {
        if (!TextUtils.isEmpty(exprieDate)) {
            exprieDate = DateUtils.stringToString(exprieDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        }
        Intent intent = new Intent(this, SimpleDialogActivity.class);
        intent.putExtra("cancel", false);
        intent.putExtra("extra_touch_out_side", false);
        intent.putExtra("content",
                getString(R.string.single_movie_buy_success_msg, exprieDate));
        if (!dialogShown) {
            // Request 256 finishes the activity on RESULT_OK. Because 256 has bit 0x100 set, a
            // cancel does not finish it.
            startActivityForResult(intent, 256);
            dialogShown = true;
        }
    }

    @SuppressLint("")
    private void renderPayWays(ArrayList<PayWay> payWays) {
        // Both extras are required. Without them, or when the deserialized objects are null below,
        // the screen closes instead of rendering.
        if (getIntent() == null || !getIntent().hasExtra("extra_model")
                || !getIntent().hasExtra("extra_movie")) {
            finish();
            return;
        }

        // extra_version_old selects the older DipChannelDetailModel, whose price comes from its
        // channel's promote price instead of getFirstVodPrice.
        boolean oldVersion = getIntent().getBooleanExtra("extra_version_old", false);
        boolean isLiveMovie = getIntent().getBooleanExtra("extra_is_live_movie", false);

        if (isLiveMovie) {
            movie = null;
            vodPriceInfo = null;
            liveMovie = (LiveList.LiveVideo) getIntent().getSerializableExtra("extra_movie");
            livePriceInfo = (DipLiveDetailModelV2.DipPriceInfo) getIntent().getSerializableExtra("extra_model");
            if (liveMovie == null || livePriceInfo == null) {
                finish();
                return;
            }
            titleView.setText(livePriceInfo.getTitle());
        } else {
            movie = (Video) getIntent().getSerializableExtra("extra_movie");

            if (oldVersion) {
                channelDetail = (DipChannelDetailModel) getIntent().getSerializableExtra(
                        "extra_model");
            } else {
                vodPriceInfo = (DipChannelDetailModelV2.DipPriceInfo) getIntent()
                        .getSerializableExtra("extra_model");
            }
            liveMovie = null;

            if (movie == null || (vodPriceInfo == null && (channelDetail == null || channelDetail.getChannel() == null))) {
                finish();
                return;
            }
            titleView.setText(movie.getTitle());
        }

        double movieprice ;

        if (isLiveMovie) {
            movieprice = livePriceInfo.getFirstVodPrice();
        } else {
            movieprice = oldVersion ? channelDetail.getChannel().getPromotePrice() : vodPriceInfo.getFirstVodPrice();
        }

        // The double is concatenated as text, so a price of 5 shows as 5.0. It is wrapped in a
        // colored font tag inside the vip_buy_pay_amount string.
        payAmountView.setText(Html.fromHtml(getString(
                R.string.vip_buy_pay_amount, "<font color='#C09F4A'>" + movieprice + "</font>")));
        priceView.setText(movieprice + "");

        //未加载到支付列表时使用本地默认的支付列表
        if (payWays.size() == 0) {
            // Fallback rows have empty titles and none is selected, so selectedPayType stays null
            // until the user taps one.
            PayWay alipay = new PayWay();
            alipay.type = PayWay.ALIPAY;
            alipay.title = "";
            payWays.add(alipay);

            PayWay wxpay = new PayWay();
            wxpay.type = PayWay.WXPAY;
            wxpay.title = "";
            payWays.add(wxpay);
        }

        // Each row is tagged with its PayType so that selection and onClick can read it back from
        // the view.
        for (PayWay payWay : payWays) {
            View view = LayoutInflater.from(this).inflate(R.layout.vip_buy_way_layout,
                    payWayContainer, false);
            TextView recommended = (TextView) view.findViewById(R.id.rec_tx);
            TextView payway_title_status = (TextView) view.findViewById(R.id.rec_tx_hint);
            ((TextView) view.findViewById(R.id.pay_way_title)).setText(payWay.title);
            if (payWay.style != null && !TextUtils.isEmpty(payWay.style.sttcolor)) {
                // Color.parseColor throws IllegalArgumentException on an unparseable sttcolor
                // string.
                payway_title_status.setTextColor(Color.parseColor(payWay.style.sttcolor));
            }

            if (PayWay.ALIPAY.equals(payWay.type)) {
                ((AsyncImageView) view.findViewById(R.id.img)).setImageUrl(payWay.icon,
                        R.drawable.alipay);
                view.setTag(PayType.ALIPAY);
            } else if (PayWay.WXPAY.equals(payWay.type)) {
                ((AsyncImageView) view.findViewById(R.id.img)).setImageUrl(payWay.icon,
                        R.drawable.wepay);
                view.setTag(PayType.WEXIN);
            } else if (PayWay.RENBENIX.equals(payWay.type)) {
                ((AsyncImageView) view.findViewById(R.id.img)).setImageUrl(payWay.icon,
                        R.drawable.renbenix);
                view.setTag(PayType.SUNING);
            } else if (PayWay.NONE.equals(payWay.type)) {
                // An HWPAY row is left out entirely, not just hidden, when HmsManager reports it
                // unavailable.
                if (!HmsManager.getInstance().getAvailable()) {
                    continue;
                }
                ((AsyncImageView) view.findViewById(R.id.img)).setImageUrl(payWay.icon,
                        R.drawable.hwpay);
                view.setTag(PayType.HWPAY);
            } else {
                ((AsyncImageView) view.findViewById(R.id.img)).setImageUrl(payWay.icon);
                view.setTag(PayType.UNKNOWN);
            }

            // The extra-info block is hidden only when both corner text and subtitle are empty;
            // otherwise each empty one is hidden on its own.
            if (TextUtils.isEmpty(payWay.cornerText) && TextUtils.isEmpty(payWay.subtitle)) {
                view.findViewById(R.id.extro_info).setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(payWay.cornerText)) {
                    recommended.setVisibility(View.GONE);
                } else {
                    recommended.setText(payWay.cornerText);
                }
                if (TextUtils.isEmpty(payWay.subtitle)) {
                    payway_title_status.setVisibility(View.GONE);
                } else {
                    payway_title_status.setText(payWay.subtitle);
                }
            }

            // If several rows are marked selected, the last one's type wins; loaded rows mark only
            // the one at the focus index.
            view.setSelected(payWay.selected);
            if (payWay.selected) {
                selectedPayType = (PayType) view.getTag();
            }
            payWayContainer.addView(view);
        }

        // Counts the rows actually added, which can be fewer than payWays when HWPAY rows are
        // skipped; the last one loses its divider.
        int count = payWayContainer.getChildCount();
        //hide bottom divider
        payWayContainer.getChildAt(count - 1).findViewById(R.id.divider)
                .setVisibility(View.INVISIBLE);

        for (int i = 0; i < count; i++) {
            // A tap clears every row's selected state first, so exactly one row appears selected
            // and its tag becomes the pay type.
            payWayContainer.getChildAt(i).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    clearSelection();
                    v.setSelected(true);
                    selectedPayType = (PayType) v.getTag();
                }
            });
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fetches the payment-option module for the single-purchase page with 5000 ms timeouts and no
     * redirects, cache or cookies. It parses modules[0].data.dlist into PayWay rows.
     */
    private void loadPayWays() {
        progressBar.setVisibility(View.VISIBLE);
        final String url = DataCommon.getCMSModuleUrl(this)
                + "&location=pptv://page/payment/single";
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                // Filled as items are parsed. On any network or parse failure the rows parsed so
                // far, possibly none, are still posted, and an empty list triggers the local
                // fallback rows.
                ArrayList<PayWay> payWays = new ArrayList<PayWay>();
                try {
                    OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                            .url(url)
                            .connectTimeout(5000)
                            .readTimeout(5000)
                            .writeTimeout(5000)
                            .redirectSupport(false)
                            .enableCache(false)
                            .cookie(false)
                            .get().build();

                    String jsonData = HttpUtils.doHttp(client).getData();
                    JSONObject json = new JSONObject(jsonData);
                    JSONArray modules = json.getJSONArray("modules");
                    json = modules.getJSONObject(0);
                    json = json.getJSONObject("data");
                    JSONObject bodyObj = json.optJSONObject("body");
                    // body.focus gives the index of the preselected row and defaults to 0. For
                    // example, focus 1 preselects the second dlist item, and an out-of-range focus
                    // selects none.
                    int focusIndex = bodyObj != null ? bodyObj.optInt("focus", 0) : 0;
                    JSONArray dlist = json.getJSONArray("dlist");
                    for (int i = 0; i < dlist.length(); i++) {
                        JSONObject item = dlist.getJSONObject(i);
                        PayWay payWay = new PayWay();
                        payWay.title = item.optString("title");
                        payWay.target = item.optString("target");
                        payWay.subtitle = item.optString("subtitle");
                        payWay.type = item.optString("");
                        payWay.icon = item.optString("icon");
                        payWay.selected = (focusIndex == i);
                        JSONObject styleObj = item.optJSONObject("style");
                        if (styleObj != null) {
                            payWay.style = new Module.Style();
                            payWay.style.sttcolor = styleObj.optString("sttcolor");
                        }
                        JSONObject cornericon_new = item.optJSONObject("cornericon_new");
                        if (cornericon_new != null) {
                            payWay.cornerText = cornericon_new.optString("txt");
                        }
                        payWays.add(payWay);
                    }
                } catch (Exception e) {
                    LogUtils.error(e + "");
                } finally {
                    postPayWays(payWays);
                }
            }
        });
    }

    private void clearSelection() {
        for (int i = 0; i < payWayContainer.getChildCount(); i++) {
            payWayContainer.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Shows the blocking spinner and asks PayOrderUtil about the order in orderNo; the OrderInfo
     * comes back through payCallback to handlePayResult.
     */
    private void startPay() {
        progressBar.setVisibility(View.VISIBLE);
        PayOrderUtil.createOrder(this, orderNo, BuyType.SINGLE_MOVIE, payCallback);
    }

    /**
     * Reads the account tokens on the UI thread, runs AccountUpgradeChecker.check on a pool thread
     * and posts the outcome to handler, which is created on first use.
     */
    private void requestAccountUpgrade() {
        if (this.handler == null) {
            this.handler = new BuyResultHandler(this);
        }

        final String username = AccountPreferences.getUsername(this);
        final String devKey = AccountPreferences.getLoginToken(this);
        final String sessionKey = AccountPreferences.getSuningToken(this);
        final String serviceTicket = "";
        final String dfptoken = AccountPreferences.getDfpToken(this);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                AccountUpgrade bean = AccountUpgradeChecker.check(username, devKey, sessionKey, serviceTicket, dfptoken);
                // An upgrade is offered only when the check succeeded with errorCode "0" and
                // status is not "1"; any other result, including a null bean, posts 1026.
                if (bean != null && "0".equals(bean.errorCode) && !"1".equals(bean.status)) {
                    bean.setScene("");
                    Message msg = handler.obtainMessage();
                    msg.what = 1025;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                    return;
                }
                handler.sendEmptyMessage(1026);
            }
        });
    }

    /**
     * Opens the upgrade screen with request code 3 and the checker's bean; upgradeStarted keeps
     * repeated 1025 messages from stacking screens until request 3 returns OK.
     */
    public void openAccountUpgrade(AccountUpgrade bean) {
        if (!this.upgradeStarted) {
            Intent intent = new Intent(this, AccountUpgradeActivity.class);
            intent.putExtra("extra_imei_upgrade", IMEI_UPGRADE.buyMovie);
            intent.putExtra("extra_account_upgrade_info", bean);
            BipManager.sendInfo(intent, this, "pptv://page/usercenter/accountupgrade");
            startActivityForResult(intent, 3);
            this.upgradeStarted = true;
        }
    }

    @Override
    public void onOrderId(String orderId) {
        this.orderNo = orderId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        payPending = true;
        dialogShown = false;
        if (requestCode == 256 && resultCode == RESULT_OK) {
            finish();
        }
        // Request 1 with RESULT_OK (re-buy) does nothing and keeps the screen open for another
        // try. Otherwise, request 2 OK reloads the pay ways, and a cancelled request without bit
        // 0x100 finishes. For example, request 1 or 3 cancelled (1 & 0x100 = 0) closes the screen,
        // while 256 cancelled (256 & 0x100 = 0x100) does not. Request 3 OK marks the upgrade done
        // and re-clicks confirm to resume paying.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                loadPayWays();
            } else {
                if ((requestCode & 0x100) == 0 && resultCode == RESULT_CANCELED) {
                    finish();
                }
                if (requestCode == 3 && resultCode == RESULT_OK) {
                    this.upgradeStarted = false;
                    this.upgradeDone = true;
                    findViewById(R.id.vip_buy_sure_to_buy).performClick();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_buy_sure_to_buy:
                // A null or UNKNOWN selection blocks payment with a toast asking the user to
                // choose a method.
                if (selectedPayType == null || PayType.UNKNOWN.equals(selectedPayType)) {
                    ToastUtil.showShortMsg(SingleMovieBuyActivity.this, "请选择一种支付方式");
                    return;
                }
                if (!AccountPreferences.getLogin(this)) {
                    // After a successful login, confirm is clicked again so every check reruns; an
                    // error or cancel leaves the screen as it is.
                    PPTVAuth.login(this, new IAuthUiListener() {

                        @Override
                        public void onComplete(User user) {
                            findViewById(R.id.vip_buy_sure_to_buy).performClick();
                        }

                        @Override
                        public void onError(String errorMsg) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }

                // IMEI logins whose stored ID in AccountPreferences is empty must upgrade before
                // paying, unless an upgrade already completed in this screen.
                if (AccountPreferences.isImeiLogin(this) && TextUtils.isEmpty(AccountPreferences.getSuningID(this))) {
                    if (!this.upgradeDone) {
                        requestAccountUpgrade();
                        return;
                    }
                }

                // Live purchases pass livePriceInfo and on-demand ones vodPriceInfo; this activity
                // is handed to PayOrderUtil as its context and OrderIdCallback.
                if (movie == null && liveMovie != null) {
                    new PayOrderUtil(this, BuyType.SINGLE_MOVIE, "正在跳转支付").payDipLiveChannel(livePriceInfo, selectedPayType);
                } else if (movie != null && liveMovie == null) {
                    new PayOrderUtil(this, BuyType.SINGLE_MOVIE, "正在跳转支付").payDipChannel(vodPriceInfo, selectedPayType);
                }

                // Marks a payment as launched, so the next onResume fetches its result unless
                // Alipay is selected, which waits for the broadcast instead.
                payPending = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_movie_buy);
        bindViews();
        setListeners();
        loadPayWays();
        // Registered here and unregistered in onDestroy, so Alipay results are received for the
        // activity's whole lifetime, even while paused.
        registerReceiver(alipayResultReceiver, new IntentFilter(
                "com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payCallback = null;
        // Must pair with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(alipayResultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, but payPending is still true then, so startPay fires only
        // after onClick has launched a payment.
        if (!payPending && !PayType.ALIPAY.equals(selectedPayType)) {
            startPay();
        }
    }

}
