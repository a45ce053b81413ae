/*
 * Runs the VIP checkout screen: a four-row list (header, package prices, coupon, pay ways) above
 * an amount bar and a confirm button that starts a payment through PayOrderUtil. Prices, the best
 * coupon and the pay-way module are each fetched on a ThreadPool worker, and each result is posted
 * to MessageHandler. On the main thread, MessageHandler writes the result into the shared PageItem
 * rows, updates the selected price, coupon or pay way, and refreshes the adapter. Those selection
 * fields feed the coupon query, the amount text and startPayment. After a payment, the order
 * status is rechecked from onResume, the payment-result broadcast or a delayed query. The
 * onPayResult and refreshPriceView overrides then show a failure or success dialog.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult.VipPrice;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.mvip.MVipApiClient;
import com.zalnera.android.data.passport.Coupon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.pay.PayOrderUtil;
import com.zalnera.androidphone.pay.PayOrderUtil.BuyType;
import com.zalnera.androidphone.pay.PayOrderUtil.PayType;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.vip.VipPayWayLayout.PayWay;
import com.zalnera.androidphone.ui.usercenter.vip.view.VipPayPageHeaderView;
import com.zalnera.androidphone.ui.usercenter.vip.view.VipPayPagePriceView;
import com.zalnera.androidphone.ui.usercenter.vip.view.VipPayPageWaysView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements three callbacks: PayOrderUtil reports the created order id here, and the price and
 * pay-way child views report the user's selection, which replaces the defaults set by
 * MessageHandler.
 */
public class VipPayPageActivity extends UserCenterVipBaseActivity implements PayOrderUtil.OrderIdCallback,
        VipPayPagePriceView.OnPriceSelectedListener, VipPayPageWaysView.OnPayWaySelectedListener {

    // 页面激活标志
    public static boolean active = false;
    /**
     * One list row: type is the adapter view type (1 header, 2 prices, 3 coupon, 4 pay ways).
     * MessageHandler fills or mutates module in place, then refreshes the adapter.
     */
    private static class PageItem {
        int type;
        Module module;
        PageItem(int type) {
            this.type = type;
        }
    }

    /**
     * Holds any of the four row kinds, but only the coupon row (type 3) has its own views to bind.
     */
    private static class PageViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        TextView couponNameText;
        TextView choseText;
        PageViewHolder(View io, int viewType) {
            super(io);
            this.viewType = viewType;
            // Only coupon rows look these views up, so bind stays a no-op for every other view
            // type because both fields remain null.
            if (viewType == 3) {
                couponNameText = (TextView) io.findViewById(R.id.coupon_name);
                choseText = (TextView) io.findViewById(R.id.chose_tv);
            }
        }

        void bind(Module module) {
            if (couponNameText != null && choseText != null && module != null) {
                // The two placeholder titles are the resource strings MessageHandler sets when no
                // coupon applies. For those titles the chose text is hidden, and any real coupon
                // name shows it.
                if ("暂无优惠券".equals(module.title) ||
                        "不使用优惠券".equals(module.title)) {
                    choseText.setVisibility(View.GONE);
                }else {
                    choseText.setVisibility(View.VISIBLE);
                }
                couponNameText.setText(module.title);
            }
        }
    }

    /**
     * Adapter over a private copy of the activity's row list; the PageItem objects themselves are
     * shared with pageItems.
     */
    private static class PageAdapter extends RecyclerView.Adapter {
        private VipPayPageActivity activity;
        private List<PageItem> items;
        private PageAdapter(VipPayPageActivity activity) {
            if (activity != null) {
                this.activity = activity;
                this.items = new ArrayList<>();
            }
        }

        /**
         * Maps view types 1, 2 and 4 to the custom header, price and pay-way views, and inflates a
         * layout for type 3. An unknown type leaves io null.
         */
        public PageViewHolder createItemView(ViewGroup parent, final int viewType) {
            View io = null;
            LayoutInflater inflater = LayoutInflater.from(activity);
            switch (viewType) {
                case 1:
                    io = new VipPayPageHeaderView(activity, "");
                    break;

                case 2:
                    io = new VipPayPagePriceView(activity, "");
                    break;

                case 3:
                    // Passing parent with false gives the row RecyclerView layout params without
                    // attaching it; the RecyclerView attaches it itself.
                    io = inflater.inflate(R.layout.vip_pay_page_coupon_item, parent, false);
                    break;

                case 4:
                    io = new VipPayPageWaysView(activity, "");
                    break;
                default:
                    break;
            }
            return new PageViewHolder(io, viewType);
        }

        public void bindItem(PageViewHolder holder, int position) {
            // Rows whose item slot is null are left unbound.
            if (items == null || items.get(position) == null) {return;}
            final PageItem pageItem = items.get(position);
            if (holder.viewType == 3) {
                holder.bind(pageItem.module);
                // Tapping the coupon row opens module.link as an html5 page. MessageHandler builds
                // that link with the current coupon id, product type and price detail id, so it
                // always reflects the latest selection.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageItem.module == null) {return;}
                        DlistItem dlistItem = new DlistItem();
                        dlistItem.target = "html5";

                        dlistItem.link = pageItem.module.link;
                        CategoryNavigator.navigate(activity, dlistItem, -1);
                    }
                });
            }else if (holder.itemView instanceof BaseView){
                ((BaseView) holder.itemView).setData(pageItem.module);
            }
        }

        /**
         * Copies the given list, but the PageItem objects are shared with the activity. Later
         * in-place edits by MessageHandler therefore appear after notifyDataSetChanged without
         * another setItems call. A null argument is ignored.
         */
        public void setItems(List<PageItem> items) {
            if (items != null && this.items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null slot reports type -1, which createItemView does not handle.
            return items != null && items.get(position) != null ?
                    items.get(position).type : -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }
    }

    /**
     * Applies worker results on the main thread. Message what 1 carries the price list, 2 the
     * pay-way module and 3 a Coupon or null. Holding the activity only weakly lets a destroyed
     * page be collected even while messages are still queued.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<VipPayPageActivity> activityRef;

        private MessageHandler(VipPayPageActivity activity) {
            if (activity != null) {
                this.activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the activity is gone or initPayWayList has not yet built the
            // rows.
            if (activityRef == null ||
                    activityRef.get() == null ||
                    activityRef.get().pageItems == null) {return;}
            // Every reply hides the loading overlay first, including replies that return early
            // below without refreshing the list.
            activityRef.get().showLoading(false);
            switch (msg.what) {
                // The price row is slot 1 of pageItems, as laid out by initPayWayList.
                case 1:
                    List prices = (List) msg.obj;
                    if (prices == null || prices.size() == 0 ||
                            activityRef.get().pageItems.get(1) == null) {
                        return;
                    }
                    PageItem pageItem = activityRef.get().pageItems.get(1);
                    if (pageItem.module == null) {
                        pageItem.module = new Module();
                    }
                    // vipPrice is non-null here because loadPriceLists assigns it before posting.
                    // The row title follows the product code, and any other code leaves the title
                    // unchanged.
                    if ("android_vip".equals(activityRef.get().vipPrice.pricecode)) {
                        pageItem.module.title = activityRef.get().getString(R.string.normal_vip);
                    }else if ("androidsvip".equals(activityRef.get().vipPrice.pricecode)) {
                        pageItem.module.title = activityRef.get().getString(R.string.super_vip);
                    }
                    pageItem.module.list = prices;
                    // loadPriceLists has already moved the one-month package, or the user's
                    // previous pick, to index 0. Selecting index 0 therefore keeps that choice,
                    // and the amount is recomputed from it.
                    activityRef.get().vipPrice = (VipPrice) prices.get(0); //默认选中第一个
                    activityRef.get().refreshAmountText();
                    break;

                // The pay-way row is slot 3. Only the first module posted is stored, but every
                // posted module still resets the default pay way.
                case 2:
                    Module module = (Module) msg.obj;
                    if (module == null || module.list == null ||
                            activityRef.get().pageItems.get(3) == null) {
                        return;
                    }
                    PageItem payment = activityRef.get().pageItems.get(3);
                    if (payment.module == null) {
                        payment.module = module;
                    }
                    // body.focus is the index of the default entry in module.list, and its id is
                    // mapped to a PayWay. A missing body, a bad index or an unknown id is only
                    // logged, and selectedPayWay keeps its previous value.
                    try {
                        activityRef.get().selectedPayWay =
                                VipPayWayLayout.PayWay.getPayWayById(((DlistItem) module.list.get(module.body.focus)).id);
                    }catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                    break;

                // The coupon row is slot 2. A non-null coupon becomes the active one and is shown
                // by its code.
                case 3:
                    Coupon coupon = (Coupon) msg.obj;
                    PageItem couponItem = activityRef.get().pageItems.get(2);
                    if (couponItem.module == null) {
                        couponItem.module = new Module();
                    }
                    if (coupon != null) {
                        couponItem.module.title = coupon.getCode();
                        couponItem.module.link = "http://pay.vip.streaming.example/couponcode/chose?couponCode=" +
                                coupon.getCouponId() + "&pricecode=" + activityRef.get().productType +
                                "&detailid=" + (activityRef.get().vipPrice != null ? activityRef.get().vipPrice.detailId : "");
                        activityRef.get().coupon = coupon;
                    }else {
                        // arg1 4 is set only by readCouponFromIntent when parsing the returned
                        // coupon fails; it shows the "not using a coupon" text. Any other null
                        // coupon shows the "no coupon" text.
                        couponItem.module.title = msg.arg1 == 4 ? activityRef.get().getString(R.string.no_use_coupon_string) :
                                activityRef.get().getString(R.string.empty_coupon_string);
                        // With no coupon, the chooser link uses coupon code 0. It still carries
                        // the product type and price detail id, so the chooser can list coupons
                        // for this package.
                        couponItem.module.link = "http://pay.vip.streaming.example/couponcode/chose?couponCode=0&pricecode=" +
                                activityRef.get().productType + "&detailid=" +
                                (activityRef.get().vipPrice != null ? activityRef.get().vipPrice.detailId : "");
                        activityRef.get().coupon = null;
                    }
                    // Recomputes the payable amount, because the discount depends on both the
                    // coupon and vipPrice.
                    activityRef.get().refreshAmountText();
                    break;
            }
            // Reached only when no case returned early; the rows were mutated in place, so a full
            // refresh is enough.
            activityRef.get().adapter.notifyDataSetChanged();
        }
    }
    /**
     * Target pages passed in by the user-center screen; refreshPriceView jumps to one of them
     * instead of showing the success dialog.
     */
    private ArrayList<DlistItem> completePages;
    private boolean fromUsercenter;
    private RecyclerView pageRecycler;
    private PageAdapter adapter;
    private List<PageItem> pageItems;
    private TextView realAmountText, discountText;
    private MessageHandler handler;
    private Coupon coupon;
    private View noNetView, loadingView;
    private Dialog payDialog;
    private TextView cancelText, confirmText, dialogTitleText, cancelInfoText;
    private LinearLayout couponTipsLayout;
    /**
     * Set only when the success dialog is shown, so that onBackPressed also reports RESULT_OK.
     */
    private boolean payResultOk = false;

    /**
     * 启动支付的统一接口
     */
    private void startPayment(PayWay payWay, VipPrice vipPrice, String couponCode) {
        // With no pay way or package chosen, the confirm tap does nothing. An empty couponCode
        // means no coupon is applied.
        if (payWay == null || vipPrice == null) {return;}

        switch (payWay) {

            case ALIPAY:
                new PayOrderUtil(this, BuyType.VIP).payVipPriceWithExtra(vipPrice, PayType.ALIPAY, couponCode);
                break;

            case UPPAY:
                new PayOrderUtil(this, BuyType.VIP, getString(R.string.paying_with_up)).payVipPriceWithExtra(
                        vipPrice, PayType.UPPAY, couponCode);
                break;

            case WXPAY:
                new PayOrderUtil(this, BuyType.VIP, getString(R.string.paying_with_wexin)).payVipPriceWithExtra(
                        vipPrice, PayType.WEXIN, couponCode);
                break;

            // Each case builds a new PayOrderUtil with this activity as context and callback, plus
            // a pay-way label. Pay ways not listed here fall to default and start nothing.
            case RENBENIX:
                new PayOrderUtil(this, BuyType.VIP, getString(R.string.paying_with_suning)).payVipPriceWithExtra(
                        vipPrice, PayType.SUNING, couponCode);
                break;

            case CMBPAY:
                new PayOrderUtil(this, BuyType.VIP, getString(R.string.paying_with_cmb)).payVipPriceWithExtra(
                        vipPrice, PayType.CMBPAY, couponCode);
                break;

            case PUFAPAY:
                new PayOrderUtil(this, BuyType.VIP, "").payVipPriceWithExtra(
                        vipPrice, PayType.PUFAPAY, couponCode);
                break;

            case HWPAY:
                // Only HWPAY raises the overlay here. It is hidden again by checkPayResult,
                // onPayResult, refreshVipState or a handler reply.
                showLoading(true);
                new PayOrderUtil(this, BuyType.VIP, "").payVipPriceWithExtra(
                        vipPrice, PayType.HWPAY, couponCode);
                break;

            default:
                break;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. This broadcast is how the ALIPAY
     * result arrives, which is why onResume skips polling for that pay way.
     */
    private BroadcastReceiver alipayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION".equals(intent.getAction())) {
                try  {
                    checkPayResult();
                }catch (Exception e) {
                    LogUtils.error("jdoe alipay error " + e.getMessage());
                }
            }
        }
    };
    /**
     * 解析跳转优惠券页面返回的数据
     */
    private void readCouponFromIntent(Intent intent) {
        // Reads the coupon picked on the chooser page from the new intent's extras. The name is
        // URL-decoded, the code becomes the coupon id and content becomes its value. Type "1" is
        // PURPOSE and "2" is DISCOUNT; any other type leaves the coupon's type unset. With no
        // extras, nothing happens.
        Bundle bundle = intent.getExtras();
        Coupon coupon;
        if (bundle != null) {
            try {
                coupon = new Coupon();
                coupon.setCode(URLDecoder.decode(bundle.getString("couponName"), "UTF-8"));
                coupon.setCouponId(bundle.getString("couponCode"));
                coupon.setValue(Double.parseDouble(bundle.getString("content")));
                String type = bundle.getString("type");
                if ("1".equals(type)) {
                    coupon.setType(Coupon.CouponType.PURPOSE);
                }else if ("2".equals(type)) {
                    coupon.setType(Coupon.CouponType.DISCOUNT);
                }
                LogUtils.info("coupon : couponName:" + URLDecoder.decode(bundle.getString("couponName"), "UTF-8") +
                        " couponDiscountAmount:" + Double.parseDouble(bundle.getString("content")));
                // Posted as what 3, so the coupon row, its link and the amount are all updated on
                // the main thread.
                handler.sendMessage(handler.obtainMessage(3, coupon));
            }catch (Exception e) {
                LogUtils.error("" + e);
                Message m = handler.obtainMessage();
                m.what = 3;
                m.arg1 = 4; // 优惠券标记为使用失败
                handler.sendMessage(m);
            }
        }
    }

    /**
     * 加载套餐列表（第一项为默认选中项目）
     */
    private void loadPriceLists(final String pricecode) {
        // Shows the overlay, then queries packages on a worker. The membership check picks a
        // different client, and that branch ignores pricecode and queries by account instead.
        showLoading(true);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                VipPriceResult prices;
                if (UserCenterVipActivity.isMVip(VipPayPageActivity.this)) {
                    MVipApiClient apiClient = new MVipApiClient();
                    prices = apiClient.queryVipPrices(AccountPreferences.getUsername(VipPayPageActivity.this),
                            AccountPreferences.getLoginToken(VipPayPageActivity.this));
                }else {

                    prices = DataService.get(VipPayPageActivity.this).getPriceLists(pricecode);
                }
                // A null or empty result posts nothing, so the price row and vipPrice keep their
                // current values.
                if (prices != null && prices.priceLists != null && prices.priceLists.size() != 0) {

                    if (vipPrice == null) {
                        // With no package chosen yet, every entry whose name contains the
                        // one-month text is swapped to index 0. Example: [12-month, 1-month,
                        // 3-month] with a match at index 1 becomes [1-month, 12-month, 3-month],
                        // and the 1-month entry is then selected.
                        for (int i = 0; i < prices.priceLists.size(); i++) {
                            if (!TextUtils.isEmpty(prices.priceLists.get(i).priceDetailName) &&
                                    prices.priceLists.get(i).priceDetailName.contains(getString(R.string.string_one_month))) {
                                Collections.swap(prices.priceLists, 0, i);
                            }
                        }
                        vipPrice = prices.priceLists.get(0);
                    }else {// 用户之前选过某一项,保持选中
                        // When a package was already chosen, the entry with the same detailId is
                        // removed and the held vipPrice object is put at index 0, so
                        // MessageHandler reselects it.
                        for (int i = 0; i < prices.priceLists.size(); i++) {
                            if (vipPrice != null && !TextUtils.isEmpty(prices.priceLists.get(i).detailId) &&
                                    prices.priceLists.get(i).detailId.equals(vipPrice.detailId)) {
                                prices.priceLists.remove(i);
                                prices.priceLists.add(0, vipPrice);
                            }
                        }
                    }

                    handler.sendMessage(handler.obtainMessage(1, prices.priceLists));
                }
            }
        });
    }

    /**
     * Looks up the views and creates the handler before anything is posted to it. It then takes
     * the preselected package from the "price" extra; its pricecode becomes productType for the
     * later queries.
     */
    private void initViews() {
        TitleBar title = (TitleBar) findViewById(R.id.pay_page_title);
        pageRecycler = (RecyclerView) findViewById(R.id.vip_pay_page_recycle);
        realAmountText = (TextView) findViewById(R.id.pay_amount_real_tv);
        discountText = (TextView) findViewById(R.id.pay_amount_discount_tv);
        loadingView = findViewById(R.id.loading);
        // The empty click listener makes the overlay consume taps, so the list and the buy button
        // underneath cannot be used while loading.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载时拦截点击
            }
        });

        title.setText(getString(R.string.vip_buy_confirm_buy));
        handler = new MessageHandler(this);
        vipPrice = (VipPrice) getIntent().getSerializableExtra("price");
        if (vipPrice != null) {
            productType = vipPrice.pricecode;
        }

        // The coupon query starts here, before the price list arrives, so it uses the package from
        // the intent or the one-month fallback.
        loadCoupon();

        findViewById(R.id.confirm_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing autoRefresh marks that a payment was launched, so the next onResume
                // checks the order status.
                autoRefresh = false;
                startPayment(selectedPayWay, vipPrice, coupon == null ? "" : coupon.getCouponId());
            }
        });
    }

    /**
     * 根据套餐请求可用优惠券
     */
    private void loadCoupon() {
        // Asks for coupons valid for the current package by detailid. With no package yet, it
        // sends month 1 instead.
        final Bundle params = new Bundle();
        if (vipPrice == null) {
            params.putString("month", "1");
        }else {
            params.putString("detailid", vipPrice.detailId);
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // The username is URL-encoded and the stored token URL-decoded before
                    // generateQuery builds the request, together with the current productType.
                    params.putString("username", URLEncoder.encode(
                            AccountPreferences.getUsername(VipPayPageActivity.this), "UTF-8"));
                    String token = AccountPreferences.getLoginToken(VipPayPageActivity.this);
                    params.putString("token", URLDecoder.decode(token, "UTF-8"));
                    params.putString("pricecode", productType);
                    BaseLocalModel model = HttpUtils.httpGet("https://api.vip.streaming.example/coupon/query",
                            HttpUtils.generateQuery(params, false));
                    if (!TextUtils.isEmpty(model.getData())) {
                        JSONObject mData  = new JSONObject(model.getData());
                        // Only errorCode "0" posts a result. A failed reply or exception posts
                        // nothing, so the previous coupon stays applied.
                        if ("0".equals(mData.optString("errorCode"))) {
                            JSONArray coupons = mData.optJSONArray("coupons");
                            Coupon coupon = parseCoupon(coupons);
                            handler.sendMessage(handler.obtainMessage(3, coupon));
                        }
                    }
                }catch (Exception e){
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * 关闭支付结果窗口
     */
    private void dismissPayDialog() {
        // State is reset only when the dialog was actually showing. Paying ends, onResume stops
        // polling again, and the login listener added after a successful order is removed.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            isPaying = false;
            autoRefresh = true;
            unregisterLoginListener();
        }
    }


    private String getBuyFailedMessage() {
        if (vipPrice == null) {return "";}
        String mMessage = this.getString(R.string.vip_pay_buy_failed_msg);
        // A formatUnit of Integer.MAX_VALUE shows a fixed one-month label. Otherwise the count is
        // joined with its unit text and put into the failure template.
        String cycleValue = (vipPrice.formatUnit == Integer.MAX_VALUE) ? "1个月" :
                (vipPrice.counts + vipPrice.getUnit(vipPrice.formatUnit));
        return String.format(mMessage, cycleValue);
    }

    private void initPayWayList() {
        // The slot order is fixed, because MessageHandler addresses rows by index: 1 prices, 2
        // coupon, 3 pay ways.
        pageItems = new ArrayList<>();
        pageItems.add(0, new PageItem(1));
        pageItems.add(1, new PageItem(2));
        pageItems.add(2, new PageItem(3));
        pageItems.add(3, new PageItem(4));

        adapter = new PageAdapter(this);
        pageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pageRecycler.setAdapter(adapter);
        adapter.setItems(pageItems);

        // Only shows the retry view; onCreate still starts the loads, which simply post nothing if
        // they fail.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNet();
        }
    }

    /**
     * Called from the payment broadcast; it re-queries the current orderId and reports through
     * payOrderCallback.
     */
    private void checkPayResult() {
        showLoading(false);
        PayOrderUtil.createOrder(this, orderId, BuyType.VIP, payOrderCallback);
    }
    /**
     * 优惠券选择策略，挑选可用的第一个
     */
    public Coupon parseCoupon(JSONArray coupons) {
        // Picks the first entry whose useable flag is true and copies its id, name, amount, value,
        // type and description into the Coupon. Null or empty input returns null.
        if (coupons == null || coupons.length() == 0) {return null;}
        Coupon coupon = null;
        try {
            // The Coupon is created before the loop, so if no entry is usable it is returned with
            // none of its fields set.
            coupon = new Coupon();
            for (int i = 0; i < coupons.length(); i++) {
                JSONObject jsonCoupon = coupons.getJSONObject(i);
                if (jsonCoupon.optBoolean("useable")) { // 选取第一张可用的优惠券
                    coupon.setCouponId(jsonCoupon.optString("couponCode"));
                    coupon.setCode(jsonCoupon.optString("couponName"));
                    coupon.setAmount(jsonCoupon.optDouble("discountAmount"));
                    coupon.setValue(jsonCoupon.optDouble("content"));
                    coupon.setUsable(jsonCoupon.optBoolean("useable"));
                    String type = jsonCoupon.optString("type");
                    if ("1".equals(type)) {
                        coupon.setType(Coupon.CouponType.PURPOSE);
                    }else if ("2".equals(type)) {
                        coupon.setType(Coupon.CouponType.DISCOUNT);
                    }
                    coupon.setDescription(jsonCoupon.optString("specification"));
                    break;
                }
            }
        }catch (Exception e) {
            LogUtils.error("" + e);
            coupon = null;
        }
        return coupon;
    }

    /**
     * 显示无网络视图
     */
    public void showNoNet() {
        // The stub is inflated on the first call only, and later calls just make it visible again.
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        }else {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_channel_list_no_net);
            noNetView = stub.inflate();
            noNetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap retries only when the network is available again. It then reruns all
                    // three loads, each of which posts back to MessageHandler.
                    if (NetworkUtils.isNetworkAvailable(VipPayPageActivity.this)) {
                        noNetView.setVisibility(View.GONE);
                        showLoading(true);
                        loadPriceLists(productType);
                        loadCoupon();
                        loadPayModules();
                    }
                }
            });
        }
    }

    @Override
    protected void onPayResult(OrderInfo orderInfo) {
        showLoading(false);
        if (isFinishing()) {return;}
        // Status 1 with a "success" payResult counts as paid. The login listener is registered and
        // auto-login started, so the account state refreshes while the overlay stays up.
        if (orderInfo != null && orderInfo.getStatus() == 1 &&
                "success".equals(orderInfo.getPayResult().trim())) {
            AccountManager2.addListener(loginListener);
            PPTVAuth.autoLogin(this);
            showLoading(true);
        }else {
            // On failure, other screens are told to refresh coupons, because the order may have
            // consumed or held the coupon.
            EventBus.getDefault().post(new KeyValuePair<>("refresh_user_coupon"));
            initPayDialog();
            if (payDialog != null && !payDialog.isShowing()) {
                cancelText.setVisibility(View.VISIBLE);
                dialogTitleText.setVisibility(View.VISIBLE);
                // The coupon tip appears only when a coupon was part of the failed order.
                if (coupon == null) {
                    couponTipsLayout.setVisibility(View.GONE);
                }else{
                    couponTipsLayout.setVisibility(View.VISIBLE);
                }
                cancelInfoText.setText(getBuyFailedMessage());
                confirmText.setText(getString(R.string.vip_buy_re_buy));
                // The re-buy button closes the dialog and re-queries coupons, so a coupon held by
                // the failed order is dropped or replaced.
                confirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPayDialog();
                        loadCoupon(); // 刷新优惠券状态
                    }
                });

                // isPaying stops a second result from showing the dialog again while it is already
                // open.
                if (!isPaying) {
                    payDialog.show();
                    payResultOk = false;
                    isPaying = true;
                }
            }
        }
    }

    @Override
    public void onPriceSelected(VipPrice vipPrice) {
        this.vipPrice = vipPrice;
        // Coupon validity depends on the package's detail id. The amount is recomputed once the
        // coupon reply arrives, in MessageHandler case 3.
        loadCoupon(); // 选中了某一项就需要重新请求下优惠券
    }

    @Override
    public void onPayWaySelected(PayWay payWay) {
        this.selectedPayWay = payWay;
    }

    @Override
    public void onOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    void refreshVipState() {
        // Only hides the overlay raised after a successful payment.
        showLoading(false);
    }

    @Override
    protected void refreshPriceView() {
        // Coming from the user center, the first complete page whose id matches the bought product
        // (normal or super) is opened without a tool bar and with a back button. This page then
        // finishes, so no success dialog appears.
        if (fromUsercenter && completePages != null) {// 需要跳转指定套餐
            for (DlistItem item : completePages) {
                if ("vip_buy_1".equals(item.id) &&
                        "android_vip".equals(vipPrice.pricecode)) {
                    item.bundle = new Bundle();
                    item.bundle.putBoolean("extra_tool_bar_show", false);
                    item.bundle.putBoolean("extra_top_back", true);
                    CategoryNavigator.navigate(this, item, -1);
                    finish();
                    return;
                }else if ("svip_buy_1".equals(item.id) &&
                        "androidsvip".equals(vipPrice.pricecode)) {
                    item.bundle = new Bundle();
                    item.bundle.putBoolean("extra_tool_bar_show", false);
                    item.bundle.putBoolean("extra_top_back", true);
                    CategoryNavigator.navigate(this, item, -1);
                    finish();
                    return;
                }
            }
        }
        // Otherwise the shared dialog is reused as a success notice with no cancel text. Its
        // confirm button returns RESULT_OK and closes the page.
        initPayDialog();
        if (payDialog != null && !payDialog.isShowing()) {
            cancelText.setVisibility(View.GONE);
            dialogTitleText.setVisibility(View.VISIBLE);
            couponTipsLayout.setVisibility(View.GONE);
            cancelInfoText.setText(getString(R.string.vip_buy_success_msg));
            confirmText.setText(getString(R.string.confirm));
            dialogTitleText.setText(getString(R.string.vip_bug_success));
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPayDialog();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            // payResultOk is set before the dialog shows, so leaving with the back key also
            // returns RESULT_OK.
            if (!isPaying) {
                payResultOk = true;
                payDialog.show();
                isPaying = true;
            }
        }
    }

    public void initPayDialog() {
        // The dialog and its views are built once and reused by both the success and the failure
        // paths; their texts and confirm action are set at each use.
        if (payDialog == null) {
            payDialog = new Dialog(this, R.style.dim_back_dialog);
            payDialog.setContentView(R.layout.pay_cancel_layout);

            Window window = payDialog.getWindow();
            if (window != null) {
                final WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog is four fifths of the screen width, for example 864 px on a 1080 px
                // wide screen.
                lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
                lp.gravity = Gravity.CENTER;
            }
            payDialog.setCanceledOnTouchOutside(false);
            // Touching outside is disabled, but a back-key cancel resets the same state as
            // dismissPayDialog.
            payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isPaying = false;
                    autoRefresh = true;
                    unregisterLoginListener();
                }
            });
            cancelInfoText = (TextView) payDialog.findViewById(R.id.cancel_info_tv);
            couponTipsLayout = (LinearLayout) payDialog.findViewById(R.id.coupon_container_tips);
            cancelText = (TextView) payDialog.findViewById(R.id.cancel_tv);
            confirmText = (TextView) payDialog.findViewById(R.id.confirm_tv);
            dialogTitleText = (TextView) payDialog.findViewById(R.id.title_tv);
            TextView couponCloseBtn = (TextView) payDialog.findViewById(R.id.coupon_close_tv);
            couponCloseBtn.setText(Html.fromHtml(getString(R.string.vip_pay_close_coupon_string)));
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPayDialog();
                    finish();
                }
            });

            // The coupon tip sends a logged-out user to login with request code 0x101. A logged-in
            // user is sent to the order page as an html5 target.
            couponTipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccountPreferences.getLogin(VipPayPageActivity.this)) {
                        PPTVAuth.login(VipPayPageActivity.this, 0x101, new Bundle[0]);
                    }else {
                        DlistItem dlistItem = new DlistItem();
                        dlistItem.target = "html5";
                        dlistItem.link = "http://ddp.vip.streaming.example/h5/myorder/";
                        CategoryNavigator.navigate(VipPayPageActivity.this, dlistItem, -1);
                    }
                }
            });
        }
    }


    public void loadPayModules() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches the payment page's module list on a worker and posts every module
                    // with template t_payment as what 2.
                    AppModulesObject m = DataService.get(VipPayPageActivity.this)
                            .getModuleLists("pptv://page/payment/vip", true, false);
                    if (m == null || m.moduleLists == null || m.moduleLists.size() == 0) {return;}
                    for (int i = 0; i < m.moduleLists.size(); i++) {
                        Module module = m.moduleLists.get(i);
                        if (module != null && "t_payment".equals(module.templateId)) {
                            handler.sendMessage(handler.obtainMessage(2, module));
                        }
                    }
                }catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        active = false;
    }


    @SuppressLint("DefaultLocale")
    public void refreshAmountText() {
        if (vipPrice == null) {return;}
        // With no coupon, the full package amount is shown and the discount text cleared.
        double totalAmount = vipPrice.amount;
        double discount = 0.0;
        if (coupon == null) {
            discountText.setText("");
        }else {
            if (coupon.getType() == Coupon.CouponType.DISCOUNT) { // 优惠券折扣
                // A DISCOUNT coupon's value is the rate paid, so the saving is (1 - value) x
                // amount. Building both BigDecimals from strings keeps 1 - 0.8 at exactly 0.2.
                // Example: amount 30 with value 0.8 saves 6.00 and shows 24.00.
                BigDecimal b1 = new BigDecimal(Double.toString(1));
                BigDecimal b2 = new BigDecimal(Double.toString(coupon.getValue()));
                double value = b1.subtract(b2).doubleValue();
                discount = value * totalAmount;
            }else if (coupon.getType() == Coupon.CouponType.PURPOSE) { // 优惠券抵值
                // A PURPOSE coupon takes its value off directly. For example, value 5 on 30 shows
                // 25.00. A coupon with neither type saves nothing.
                discount = coupon.getValue();
            }

            if (discount <= 0) {
                discountText.setText("");
            }else{
                BigDecimal b = new BigDecimal(discount);
                // The saving is rounded to two places, half-down, before it is shown and
                // subtracted, so the two texts agree.
                discount = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                String discountStr = String.format("%.2f", discount);
                discountText.setText(getResources().getString(
                        R.string.vip_pay_page_discount, discountStr));
                totalAmount = totalAmount - discount;
            }
        }
        // A total of zero or below is shown as 0 instead of a negative price.
        Object totalAmountArg = totalAmount <= 0 ? Integer.valueOf(0) : String.format("%.2f", totalAmount);
        realAmountText.setText(getResources().getString(
                R.string.vip_pay_page_amount, totalAmountArg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handed to handleActivityResult.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            handleActivityResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports success to the caller if the success dialog was shown before the user backed
        // out.
        if (payResultOk) setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_pay_page_layout);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);

        // initViews must run first, because it creates the handler and sets productType, which the
        // loads after it need.
        initViews();
        initPayWayList();
        loadPriceLists(productType);
        loadPayModules();
        active = true;

        fromUsercenter = getIntent().getBooleanExtra("from_usercenter_vip_activity", false);
        // Complete pages are read only for a user-center launch and are used later by
        // refreshPriceView.
        if (fromUsercenter && getIntent().getSerializableExtra("complete_page") != null) {
            completePages = (ArrayList<DlistItem>) getIntent().getSerializableExtra("complete_page");
        }

        // Payment results arrive from this broadcast whether or not the page is in front, until
        // onDestroy unregisters it.
        registerReceiver(alipayReceiver, new IntentFilter("com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued worker replies so none touch the views after destruction. Clearing
        // payOrderCallback cuts the link to any pending order query.
        handler.removeCallbacksAndMessages(null);
        payOrderCallback = null;
        unregisterLoginListener();
        unregisterReceiver(alipayReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The coupon chooser returns its selection as a new intent to this page.
        readCouponFromIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh is false only after the confirm button started a payment, so a normal resume
        // does nothing here.
        if (!isFinishing() && !autoRefresh) {
            View titleText = findViewById(R.id.progress_text);
            if (titleText != null) titleText.setVisibility(View.VISIBLE);
            // For these pay ways, the order is queried 3000 ms after returning, and only once an
            // order id has been received through onOrderId.
            if (selectedPayWay == PayWay.UPPAY || selectedPayWay == PayWay.RENBENIX
                    || selectedPayWay == PayWay.CMBPAY || selectedPayWay == PayWay.HWPAY) {
                if (!TextUtils.isEmpty(orderId)) { // 延迟查询支付状态
                    showLoading(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PayOrderUtil.createOrder(VipPayPageActivity.this, orderId, BuyType.VIP, payOrderCallback);
                        }
                    }, 3000);
                }
            }else if (selectedPayWay != PayWay.ALIPAY && selectedPayWay != PayWay.ALIPAY_MONTHY){ // 阿里支付使用回调广播
                showLoading(false);
                PayOrderUtil.createOrder(this, orderId, BuyType.VIP, payOrderCallback);
            }else {
                showLoading(false);
            }
        }
    }
}
