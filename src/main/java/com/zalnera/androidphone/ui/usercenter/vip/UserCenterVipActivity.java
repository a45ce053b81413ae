/*
 * Drives a VIP purchase screen: tabs choose the plan type in vipType, and background tasks on
 * ThreadPool fetch page modules, prices and coupon and ticket counts. Those tasks send their
 * results to a VipHandler as numbered messages, so all view updates go through it. A tap on a
 * price enters onPurchase, which leads to login, account upgrade, a monthly pay-way dialog or a
 * separate pay page. Outcomes come back through onActivityResult, onPayResult and onResume, which
 * share the flags firstIn and isPaying and the inherited orderId to decide whether to query an
 * order and which dialog to show.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.mvip.MVipApiClient;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.layout.template.views.ActivityBannerTemplate2;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.pay.PayOrderUtil;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeChecker;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.ticket.TicketApi;
import com.zalnera.androidphone.ui.usercenter.vip.holder.VipActivityViewHolder;
import com.zalnera.androidphone.ui.usercenter.vip.view.StickViewGroup;
import com.zalnera.androidphone.ui.usercenter.vip.view.VipHeaderView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Besides the inherited purchase state (vipPrice, selectedPayWay, orderId, isPaying, phoneNumber),
 * it receives order ids from PayOrderUtil and purchase taps from VipActivityViewHolder.
 */
public class UserCenterVipActivity extends UserCenterVipBaseActivity implements PayOrderUtil.OrderIdCallback, VipActivityViewHolder.PurchaseListener {
    /**
     * Value of the "target_tab" intent extra. initTabs compares it with "SVIP", "VIP" and "MVIP",
     * and addPriceItems compares it with "MVIP".
     */
    private String source;
    private Context context;
    /**
     * One of "android_vip", "androidsvip" or "android_mvip". It selects the price list, which
     * module ids fillVipModule keeps, and which complete-page item refreshPriceView opens.
     */
    private String vipType = "android_vip";

    public VipAdapter adapter;
    public RecyclerView listView;
    private VipPayWayLayout payWayLayout = null;
    private VipHandler handler;
    public View loadingView = null;
    private View noNetView;

    /**
     * Cleared when the user leaves for a payment, so the next onResume queries the pending order.
     * It is set back to true when a result dialog or other result returns.
     */
    private boolean firstIn = true;
    /**
     * Set by EventBus events on the main thread. Each is acted on in onResume rather than at once.
     */
    private boolean refreshCoupon = false;
    private boolean enterMonthlyManage;

    private ActivityBannerTemplate2 bannerView;
    private FrameLayout tipsLayout;

    /**
     * Items shown after a successful purchase. They are passed to the pay page and searched in
     * refreshPriceView.
     */
    private ArrayList<Module.DlistItem> completeList;
    public StickViewGroup stickViewGroup;

    /**
     * Stops a second account-upgrade screen from opening. It is cleared only when request 260
     * comes back with RESULT_OK.
     */
    private boolean upgradeInProgress = false;

    public static boolean isMVip(Context context) {
        return AccountPreferences.isMVip(context);
    }

    /**
     * True only for a logged-in IMEI login whose linked account ID in AccountPreferences is empty.
     * onPurchase then runs the account-upgrade check instead of paying.
     */
    private boolean needSuningBind(Context context) {
        return AccountPreferences.getLogin(context)&& AccountPreferences.isImeiLogin(context) && TextUtils.isEmpty(AccountPreferences.getSuningID(context));
    }
    /**
     * Sets up the views and starts loading. The handler is created and initTabs runs before
     * loadData, so every worker has a message target and reads the settled vipType.
     */
    private void initViews() {
        context = this;
        listView = (RecyclerView) findViewById(R.id.listview);
        listView.addItemDecoration(new SpanSpacingDecoration(this));
        payWayLayout = (VipPayWayLayout) findViewById(R.id.vip_buy_pay_way);
        loadingView = findViewById(R.id.loading);
        handler = new VipHandler(this);
        headerView = (VipHeaderView) findViewById(R.id.vip_header_view);
        stickViewGroup = (StickViewGroup) findViewById(R.id.stick_view_group);
        // Must run after onCreate has read source from the intent, because the initial tab choice
        // depends on it.
        initTabs();
        // Without a network, no loads start; the no-network view offers a retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
                loadData();
        } else {
            showNoNet();
        }

        payWayLayout.populatePayWays();
        findViewById(R.id.order_info_detail_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 257 sends the login result to onActivityResult, which reloads every
                // section once the user is logged in.
                if(!AccountPreferences.getLogin(UserCenterVipActivity.this)) {
                    PPTVAuth.login(context, 257, new Bundle[0]);
                } else {
                    // A logged-in user gets an item built on the spot with the html5 target,
                    // handed to CategoryNavigator.
                    Module.DlistItem item = new Module.DlistItem();
                    item.target="html5";
                    item.link="";
                    CategoryNavigator.navigate(context, item, -1);
                }
            }
        });
        tipsLayout = (FrameLayout) findViewById(R.id.tips_layout);
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wires the two tab containers and picks the starting plan type. Each tab swaps which
     * underline is visible and reloads the privilege modules only when the type actually changes,
     * so repeated taps on the same tab do nothing.
     */
    private void initTabs() {
        LinearLayout vipTabs = (LinearLayout) findViewById(R.id.vip_tab_container);
        LinearLayout svipTabs = (LinearLayout) findViewById(R.id.svip_tab_container);
        final View lineSelectOne = findViewById(R.id.tab_line_selected_one);
        final View lineSelectTwo = findViewById(R.id.tab_line_selected_two);
        vipTabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineSelectTwo.setVisibility(View.GONE);
                lineSelectOne.setVisibility(View.VISIBLE);
                if(!("android_vip".equals(vipType))) {
                    vipType = "android_vip";
                    loadPrivilegeModules();
                }
            }
        });
        svipTabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineSelectTwo.setVisibility(View.VISIBLE);
                lineSelectOne.setVisibility(View.GONE);
                if(!("androidsvip".equals(vipType))){
                    vipType = "androidsvip";
                    loadPrivilegeModules();
                }
            }
        });
        // An explicit target tab wins over the user's membership. "MVIP" hides the SVIP tab and
        // makes both tabs unclickable, so the type cannot be changed afterwards.
        if(!TextUtils.isEmpty(source)) {
            if ("SVIP".equals(source)) {
                lineSelectTwo.setVisibility(View.VISIBLE);
                lineSelectOne.setVisibility(View.GONE);
                vipType = "androidsvip";
            } else if ("VIP".equals(source)){
                lineSelectTwo.setVisibility(View.GONE);
                lineSelectOne.setVisibility(View.VISIBLE);
                vipType = "android_vip";
            } else if ("MVIP".equals(source)) {
                vipType = "android_mvip";
                svipTabs.setVisibility(View.GONE);
                svipTabs.setClickable(false);
                vipTabs.setClickable(false);
            }
        } else {
            // With no target tab, an SVIP member starts on the SVIP tab. An MVIP member is then
            // switched to the MVIP type, which overrides that choice and keeps whichever underline
            // was set.
            if(AccountPreferences.isSVip(this)) {
                lineSelectTwo.setVisibility(View.VISIBLE);
                lineSelectOne.setVisibility(View.GONE);
                vipType = "androidsvip";
            } else {
                lineSelectTwo.setVisibility(View.GONE);
                lineSelectOne.setVisibility(View.VISIBLE);
            }
            if (isMVip(this)) {
                vipType = "android_mvip";
                svipTabs.setVisibility(View.GONE);
                svipTabs.setClickable(false);
                vipTabs.setClickable(false);
            }
        }
    }

    /**
     * Hides the no-network view and starts four independent background loads. Their results arrive
     * at the handler in no fixed order.
     */
    private void loadData() {
        if (noNetView != null) {
            noNetView.setVisibility(View.GONE);
        }
        loadCouponCount();
        loadTicketCount();
        loadPrivilegeModules();
        loadPayModules();
    }

    public VipHeaderView headerView;

    /**
     * Fetches the payment page modules on a worker thread. Each module with template "t_payment"
     * goes to the handler as message 32. A null or empty result sends nothing, and exceptions are
     * only logged.
     */
    private void loadPayModules() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    AppModulesObject appModulesObject = DataService.get(context).getModuleLists("pptv://page/payment/vip", true, false);
                    if (appModulesObject == null) {
                        return;
                    }
                    if (appModulesObject.moduleLists == null || appModulesObject.moduleLists.size() == 0) {
                        return;
                    }
                    ArrayList<Module> list = appModulesObject.moduleLists;
                    for (int i = 0; i < list.size(); i++) {
                        Module module = list.get(i);
                        if (module == null) {
                            continue;
                        }
                        if ("t_payment".equals(module.templateId)) {
                            Message msg = handler.obtainMessage();
                            msg.what = 32;
                            msg.obj = module;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Builds the list behind the RecyclerView on a worker thread and sends it to the handler. The
     * loading view is shown here on the calling thread before the task is queued.
     */
    private void loadPrivilegeModules() {
        loadingView.setVisibility(View.VISIBLE);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // Locking the activity keeps two queued reloads from a fast tab switch from
                // running together. Each run reads vipType when it starts, so a queued task uses
                // the newest tab.
                synchronized (UserCenterVipActivity.this) {
                    ArrayList<Module> list;
                    List<ListItem2> privilegeItems = new ArrayList<>();
                    DlistItem listItem = new DlistItem();
                    if("android_vip".equals(vipType)) {
                        listItem.title = getResources().getString(R.string.vip_privilege_string);
                    } else if ("androidsvip".equals(vipType)) {
                        listItem.title = getResources().getString(R.string.vip_privilege_string);
                    } else if("android_mvip".equals(vipType)) {
                        listItem.title = getResources().getString(R.string.mvip_privilege_string);
                    }
                    listItem.title = getResources().getString(R.string.vip_privilege_string);
                    // The list always begins with a type 0 header item. Module entries are
                    // appended after it in the order they arrive.
                    privilegeItems.add(new ListItem2(0, listItem));
                    AppModulesObject appModulesObject = DataService.get(context).getModuleLists("pptv://page/usercenter/vip", true, false);
                    // A null response or a null module list sends message 17 and stops, so no list
                    // message follows.
                    if (appModulesObject == null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 17;
                        handler.sendMessage(msg);
                        return;
                    }
                    if (appModulesObject.moduleLists == null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 17;
                        handler.sendMessage(msg);
                        return;
                    }
                    list = appModulesObject.moduleLists;
                    List<DlistItem> vipBuyitems = new ArrayList<DlistItem>();
                    for (int i = 0; i < list.size(); i++) {
                        Module module = list.get(i);
                        if (module == null) {
                            continue;
                        }
                        // Banner modules are sent to the handler one at a time as they are found
                        // (message 20). Fee-set modules are split by fillVipModule, and vertical
                        // modules add a type 5 header followed by their entries as type 6.
                        if ("t_activity_banner_2".equals(module.templateId)) {
                            Message msg = handler.obtainMessage();
                            msg.what = 20;
                            msg.obj = module;
                            handler.sendMessage(msg);
                        } else if ("t_feeset_1".equals(module.templateId)) {
                            if (module.list != null) {
                                fillVipModule(module, privilegeItems);
                            }
                        } else if ("t_vertical_1".equals(module.templateId)) {
                            privilegeItems.add(new ListItem2(5, module));
                            privilegeItems.addAll(toListItems(module.list, 6));
                        } else if ("vip_buy".equals(module.moudleId)) {
                            // A module with id "vip_buy" reaches this branch only if none of the
                            // template checks above matched. The entries of all such modules are
                            // merged into one list.
                            if (module.list != null) {
                                vipBuyitems.addAll((ArrayList) module.list);
                            }
                        }
                    }
                    // Message 23 carrying the merged buy items is sent before the privilege list
                    // (message 22), and only when at least one item exists.
                    if (vipBuyitems.size() > 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 23;
                        msg.obj = vipBuyitems;
                        handler.sendMessage(msg);
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 22;
                    msg.obj = privilegeItems;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Entry point for a price tap. The price is stored first, so a purchase resumed after login or
     * upgrade, and the failure message, can use it.
     */
    @Override
    public void onPurchase(VipPriceResult.VipPrice price) {
        if (price == null) {
            return;
        }
        this.vipPrice = price;
        // The checks run in this order: login first, then account upgrade, then the monthly plan,
        // and only then the normal pay page.
        if (!AccountPreferences.getLogin(this)) {
            PPTVAuth.login(this, 257, new Bundle[0]);
        } else if (needSuningBind(this)) {
            checkAccountUpgrade();
        } else if (price.formatUnit == Integer.MAX_VALUE) {
            // formatUnit equal to Integer.MAX_VALUE marks the monthly auto-renew plan that
            // addPriceItems adds. Phone pay is the default pay way until the dialog reports
            // another choice.
            selectedPayWay = VipPayWayLayout.PayWay.PHONEPAY;
            // A user who already has the monthly plan gets a toast and no dialog.
            if (AccountPreferences.isVipMonthly(this)) {
                ToastUtil.showShortMsg(this, R.string.vip_monthly_tips);
            } else {
                // The dialog receives the monthly amount and the privilege entries stored by
                // setPrivilegeList.
                MonthlyPayWayDialog payWayDialog = new MonthlyPayWayDialog(this, price.amount,privilegeItems);
                payWayDialog.setOnPayWayListener(new MonthlyPayWayDialog.OnPayWaySelectedListener() {
                    @Override
                    public void onPayWaySelected(VipPayWayLayout.PayWay payWay) {
                        if (payWay != null) {
                            selectedPayWay = payWay;
                            // Every branch sets firstIn to false, so that when the user returns,
                            // onResume queries the order that was just placed. Phone pay opens the
                            // number input screen under request 259, whose result is parsed into
                            // an order id.
                            switch (payWay) {
                                case PHONEPAY:
                                    Intent intent = new Intent(UserCenterVipActivity.this, VipBuyPhoneInputActivity.class);
                                    startActivityForResult(intent, 259);
                                    firstIn = false;
                                    break;
                                case ALIPAY:
                                    // For the three monthly payment routes, pricecode and detailId
                                    // are reset before the order is made.
                                    vipPrice.pricecode = "";
                                    vipPrice.detailId = "";
                                    new PayOrderUtil(UserCenterVipActivity.this,
                                            PayOrderUtil.BuyType.VIP,
                                            getString(R.string.paying_with_alipay))
                                            .payVipPrice(vipPrice, PayOrderUtil.PayType.ALIPAY_MONTHLY);
                                    firstIn = false;
                                    break;
                                case RENBENIX:
                                    vipPrice.pricecode = "";
                                    vipPrice.detailId = "";
                                    new PayOrderUtil(UserCenterVipActivity.this,
                                            PayOrderUtil.BuyType.VIP,
                                            getString(R.string.paying_with_suning))
                                            .payVipPrice(vipPrice, PayOrderUtil.PayType.RENBENIX_MONTHLY);
                                    firstIn = false;
                                    break;
                                case WXPAY:
                                    IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "");
                                    // The WeChat route places an order only when the WeChat app is
                                    // installed; otherwise it shows a toast. firstIn is set to
                                    // false in both cases.
                                    if (api.isWXAppInstalled()) {
                                        vipPrice.pricecode = "";
                                        vipPrice.detailId = "";
                                        new PayOrderUtil(UserCenterVipActivity.this,
                                                PayOrderUtil.BuyType.VIP,
                                                getString(R.string.paying_with_wxpay))
                                                .payVipPrice(vipPrice, PayOrderUtil.PayType.WXPAY_MONTHLY);
                                    } else {
                                        ToastUtil.showShortMsg(UserCenterVipActivity.this, "");
                                    }
                                    firstIn = false;
                                    break;
                            }
                        }
                    }
                });
                payWayDialog.show();
            }

        } else {
            // Non-monthly prices go to the pay page under request 258. A RESULT_OK from it closes
            // this screen. The complete-page list is attached only when it has entries.
            Intent intent = new Intent(this, VipPayPageActivity.class);
            intent.putExtra("price", price);
            intent.putExtra("from_usercenter_vip_activity", true);
            if (completeList != null && completeList.size() > 0) {
                intent.putExtra("complete_page", completeList);
            }
            startActivityForResult(intent, 258);
        }
    }

    /**
     * The account values are read on the calling thread and captured as finals for the worker.
     */
    private void checkAccountUpgrade() {
        final String username = AccountPreferences.getUsername(this);
        final String ppToken = AccountPreferences.getLoginToken(this);
        final String snToken = AccountPreferences.getSuningToken(this);
        final String scene = "";
        final String dfpToken = AccountPreferences.getDfpToken(this);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                AccountUpgrade result = AccountUpgradeChecker.check(username, ppToken, snToken, scene, dfpToken);
                // An upgrade is offered only when the check returned errorCode "0" and a status
                // other than "1". That case sends message 25 with the result. Every other case,
                // null included, sends empty message 24.
                if (result != null && "0".equals(result.errorCode) && !"1".equals(result.status)) {
                    result.setScene(scene);
                    Message msg = handler.obtainMessage();
                    msg.what = 25;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(24);
                }
            }
        });
    }

    /**
     * Asks the coupon service for the user's coupons and sends message 18 with the count in arg1.
     * The message is obtained before the try block, so the catch block can reuse it.
     */
    private void loadCouponCount() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    String username = AccountPreferences.getUsername(UserCenterVipActivity.this);
                    String token = AccountPreferences.getLoginToken(UserCenterVipActivity.this);
                    username=URLEncoder.encode(username,"UTF-8");
                    token=URLDecoder.decode(token,"utf-8");
                    String url = "https://api.vip.example/coupon/list";
                    String body = "username=" + username + "&token=" + token +"&status="+1;
                    String content = HttpUtils.httpGet(url, body, 5000).getData();
                    JSONObject object = new JSONObject(content);
                    String errorCode = object.optString("errorCode");
                    // Any errorCode other than "0" sends no message, so the handler keeps its
                    // previous count.
                    if (errorCode.equals("0")) {
                        // optJSONArray returns null when "coupons" is absent. The resulting
                        // exception lands in the catch block, which reports -1 as the count.
                        int couponCount = object.optJSONArray("coupons").length();
                        msg.what = 18;
                        msg.arg1 = couponCount;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // -1 in arg1 is how a failed request is told apart from a real count.
                    msg.what = 18;
                    msg.arg1 = -1;
                    handler.sendMessage(msg);
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Schedules the ticket-count request on ThreadPool and sends the count to the handler as
     * message 19, with no error check of its own.
     */
    @WorkerThread
    private void loadTicketCount() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                int ticketCount = (new TicketApi(UserCenterVipActivity.this, null)).requestTicketCount(null);
                Message msg = handler.obtainMessage();
                msg.what = 19;
                msg.arg1 = ticketCount;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the text for the failure dialog. It is empty when no price has been chosen. For a
     * normal plan, the template is filled with the count followed by the unit text, for example
     * counts 3 and the unit from getUnit give "3" plus that unit.
     */
    private String buildPayFailMessage() {
        String errorMsg = "";
        if (vipPrice == null) {
            return errorMsg;
        }
        errorMsg = getString(R.string.vip_buy_failed_msg);
        if (vipPrice.formatUnit == Integer.MAX_VALUE) {
            errorMsg = String.format(errorMsg, "");
        } else {
            errorMsg = String.format(errorMsg, vipPrice.counts + vipPrice.getUnit(vipPrice.formatUnit));
        }
        return errorMsg;
    }

    /**
     * Splits one fee-set module into three groups by the prefix of each entry id, keeping only
     * entries for the current plan. The MVIP type is treated like VIP here, because only
     * "androidsvip" turns svip on.
     */
    @WorkerThread
    private void fillVipModule(Module module,List<ListItem2> items) {
        boolean svip;
        if ("android_vip".equals(vipType)) {
            svip = false;
        } else if ("androidsvip".equals(vipType)) {
            svip = true;
        } else {
            svip = false;
        }
        List<ListItem2> vipSubjects = new ArrayList<>();
        List<ListItem2> subjects = new ArrayList<>();
        List<ListItem2> prices = new ArrayList<>();
        boolean hasPriceHeader = false;
        // Example with vipType "android_vip" and ids vip_upsubject_a, svip_p1, vip_card_b, vip_p2:
        // the upsubject goes to vipSubjects, svip_p1 is dropped, vip_card_b goes to subjects, and
        // prices becomes a header followed by vip_p2.
        for (int index = 0; index < module.list.size(); index++) {
            DlistItem item = (DlistItem) module.list.get(index);
            if (item == null) {
                continue;
            }
            if (!svip && item.id.startsWith("vip_upsubject")) {
                ListItem2 i = new ListItem2(2);
                i.model = item;
                vipSubjects.add(i);
            } else if  (svip && item.id.startsWith("svip_upsubject")) {
                ListItem2 i = new ListItem2(2);
                i.model = item;
                vipSubjects.add(i);
            } else if (!svip && (item.id.startsWith("vip_subject") || item.id.startsWith("vip_card"))) {
                ListItem2 i = new ListItem2(2);
                i.model = item;
                subjects.add(i);
            } else if (svip && (item.id.startsWith("svip_subject") || item.id.startsWith("svip_card"))) {
                ListItem2 i = new ListItem2(2);
                i.model = item;
                subjects.add(i);
            } else if (!svip && item.id.startsWith("vip_p")) {
                // A single type 3 header, which carries the whole module, comes before the first
                // price entry. Later entries add only type 4 items.
                if (!hasPriceHeader) {
                    prices.add(new ListItem2(3, module));
                    hasPriceHeader = true;
                }
                ListItem2 i = new ListItem2(4);
                i.model = item;
                prices.add(i);
            } else if (svip && item.id.startsWith("svip_p")){
                if (!hasPriceHeader) {
                    prices.add(new ListItem2(3, module));
                    hasPriceHeader = true;
                }
                ListItem2 i = new ListItem2(4);
                i.model = item;
                prices.add(i);
            }
        }
        // The final order is upgrade subjects, then the type 1 price cards from addPriceItems,
        // then subjects and cards, then the price header and its entries.
        items.addAll(vipSubjects);
        addPriceItems(items);
        items.addAll(subjects);
        items.addAll(prices);
    }

    /**
     * Wraps each model in a ListItem2 of the given view type, keeping the input order.
     */
    private List<ListItem2> toListItems(List<? extends BaseModel> models, int type) {
        List<ListItem2> result = new ArrayList<>();
        for (int index = 0; index < models.size(); index++) {
            ListItem2 item = new ListItem2(type);
            item.model = models.get(index);
            result.add(item);
        }
        return result;
    }
    /**
     * Appends type 1 price items on the worker thread. MVIP users, or an "MVIP" target tab, get
     * prices from MVipApiClient using their username and token; everyone else gets the DataService
     * price list for the current vipType.
     */
    @WorkerThread
    private void addPriceItems(List<ListItem2> items) {
        if (isMVip(context) || "MVIP".equals(source)) {
            MVipApiClient mVipApiClient = new MVipApiClient();
            VipPriceResult vipPriceResult = mVipApiClient.queryVipPrices(AccountPreferences.getUsername(context), AccountPreferences.getLoginToken(context));
            if (vipPriceResult != null) {
                items.addAll(toListItems(vipPriceResult.priceLists, 1));
            }
        } else {
            VipPriceResult priceResult = DataService.get(context).getPriceLists(vipType);
            //有省心自动续费入口
            if ("android_vip".equals(vipType)) {
                // For the VIP type, a monthly auto-renew price of 15.0 is built here and placed
                // before the fetched prices. Its Integer.MAX_VALUE formatUnit is the marker that
                // onPurchase and buildPayFailMessage check.
                ListItem2 priceItem = new ListItem2(1);
                VipPriceResult.VipPrice vipPrice = new VipPriceResult.VipPrice();
                vipPrice.amount = 15.0f;
                vipPrice.priceDetailName = "";
                vipPrice.pricecode = "android_vip";
                vipPrice.desc = "省心自动续费 可随时取消";
                vipPrice.label = "";
                vipPrice.formatUnit = Integer.MAX_VALUE;
                priceItem.model = vipPrice;
                items.add(priceItem);
            }
            // A null price result adds nothing, and the synthetic monthly item, when added, stays
            // on its own.
            if (priceResult != null) {
                items.addAll(toListItems(priceResult.priceLists, 1));
            }
        }
    }

    /**
     * Adds 1dp gaps between span-4 grid items. It keeps the position of the first item in the
     * current row as state across getItemOffsets calls.
     */
    private static class SpanSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing, firstPosition;
        private boolean hasStarted = false;

        private SpanSpacingDecoration(Context context){
            super();
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // One dp in pixels, truncated; at a density of 3.0 this gives 3 pixels.
            this.spacing = (int)(1 * metrics.density);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            final int spanSize = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);

            // items with span size 4 are laid out three per row
            if(spanSize == 4) {
                // For a row at positions 5, 6 and 7: 5 starts the row and gets right and bottom
                // gaps, 6 gets left, right and bottom gaps, and 7 gets left and bottom gaps and
                // ends the row. A span-4 item at any other position while a row is open gets no
                // gap.
                if(!hasStarted){
                    hasStarted = true;
                    firstPosition = position;
                    outRect.bottom = this.spacing;
                    outRect.right = this.spacing;
                } else {
                    if(position == firstPosition + 1) {
                        outRect.bottom = this.spacing;
                        outRect.right = this.spacing;
                        outRect.left = this.spacing;
                    } else if(position == firstPosition + 2) {
                        outRect.left = this.spacing;
                        outRect.bottom = this.spacing;
                        hasStarted = false;
                    }
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }

    /**
     * Inflates the ViewStub on the first call only, because a ViewStub can be inflated once. Later
     * calls just show the view again.
     */
    public void showNoNet() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = (ViewStub) findViewById(R.id.stub_channel_list_no_net);
            noNetView = viewStub.inflate();
            noNetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry tap does nothing while the network is still unavailable.
                    if (NetworkUtils.isNetworkAvailable(UserCenterVipActivity.this)) {
                        loadData();
                    }
                }
            });
        }
    }

    /**
     * Handles the order query result. The loading view is hidden first, so it does not stay up
     * when the activity is already finishing.
     */
    @Override
    protected void onPayResult(OrderInfo orderInfo) {
        loadingView.setVisibility(View.GONE);
        if (isFinishing()) {
            return;
        }
        // Success needs status 1 and a payResult of "success", ignoring surrounding spaces. The
        // account is then logged in again with loginListener registered, so the new VIP state is
        // loaded, and loading shows until that completes.
        if (orderInfo != null && orderInfo.getStatus() == 1 && "success".equals(orderInfo.getPayResult().trim())) {
            AccountManager2.addListener(loginListener);
            PPTVAuth.autoLogin(this);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(this, SimpleDialogActivity.class);
            intent.putExtra("extra_touch_out_side", false);
            intent.putExtra("extra_confirm_text", getString(R.string.vip_buy_re_buy));
            intent.putExtra("content", buildPayFailMessage());
            // isPaying lets only one result dialog open at a time. onActivityResult clears it when
            // the dialog returns, and onBackPressed is ignored until then.
            if (!isPaying) {
                startActivityForResult(intent, 513);
                isPaying = true;
            }
        }
    }

    /**
     * Opens the upgrade screen under request 260 with the upgrade info and a buy-VIP mode, after
     * BipManager.sendInfo has been given the intent.
     */
    public void startAccountUpgrade(AccountUpgrade result) {
        if (!upgradeInProgress) {
            Intent intent = new Intent(this, AccountUpgradeActivity.class);
            intent.putExtra("extra_imei_upgrade", AccountUpgradeActivity.IMEI_UPGRADE.buyVip);
            intent.putExtra("extra_account_upgrade_info", result);
            BipManager.sendInfo(intent, this, "pptv://page/usercenter/accountupgrade");
            startActivityForResult(intent, 260);
            upgradeInProgress = true;
        }
    }

    /**
     * The banner is created and added to tipsLayout on the first call; later calls only refill it.
     * When it is visible, the sticky area is set to 30dp.
     */
    public void showBanner(Module module) {
        if (bannerView == null) {
            bannerView = new ActivityBannerTemplate2(this, "t_activity_banner_2", BaseView.Type.RecyclerView);
            bannerView.setData(module);
            tipsLayout.addView(bannerView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            bannerView.fillData(module);
        }
        if (bannerView.getVisibility() == View.VISIBLE) {
            stickViewGroup.setStickHeight(DisplayUtil.dip2px(this,30.0));
        }
    }

    /**
     * Called by PayOrderUtil; onResume uses this id to query the order.
     */
    @Override
    public void onOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCompleteList(ArrayList<Module.DlistItem> list) {
        completeList = list;
    }

    /**
     * Called after the post-payment login. For one of the two marker values of phoneNumber, a user
     * who is now VIP gets a success toast and the screen closes; otherwise the list and header
     * redraw with the new state.
     */
    @Override
    protected void refreshVipState() {
        loadingView.setVisibility(View.GONE);
        if (isFinishing()) {
            return;
        }
        if (("".equals(phoneNumber) || "quguanggao".equals(phoneNumber)) && AccountPreferences.isVip(this)) {
            ToastUtils.showToast(this, R.string.vip_buy_success, 0);
            finish();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
            headerView.refreshUserInfo();
        }
    }

    List<Module.DlistItem> privilegeItems;
    /**
     * Keeps the module's entries for the monthly pay-way dialog. A null module or a null list
     * leaves the earlier value in place.
     */
    public void setPrivilegeList(Module module) {
        if (module != null && module.list != null) {
            this.privilegeItems = (List<Module.DlistItem>) module.list;
        }
    }

    /**
     * After a successful payment, opens the complete page that matches the current plan,
     * "vip_buy_1" for VIP or "svip_buy_1" for SVIP, with the toolbar hidden and a back control.
     * orderId is cleared so onResume does not query the same order again.
     */
    @Override
    protected void refreshPriceView() {
        if(completeList != null && completeList.size()> 0) {
            for (Module.DlistItem item : completeList) {
                if ("vip_buy_1".equals(item.id) && "android_vip".equals(vipType)) {
                    item.bundle = new Bundle();
                    item.bundle.putBoolean("extra_tool_bar_show", false);
                    item.bundle.putBoolean("extra_top_back", true);
                    CategoryNavigator.navigate(this, item, -1);
                    orderId = null;
                    return;
                } else if ("svip_buy_1".equals(item.id) &&"androidsvip".equals(vipType)) {
                    item.bundle = new Bundle();
                    item.bundle.putBoolean("extra_tool_bar_show", false);
                    item.bundle.putBoolean("extra_top_back", true);
                    CategoryNavigator.navigate(this, item, -1);
                    orderId = null;
                    return;
                }
            }
        }
        // With no matching complete page, a success dialog opens under request 512; its RESULT_OK
        // later closes this screen.
        Intent intent = new Intent(this, SimpleDialogActivity.class);
        intent.putExtra("cancel", false);
        intent.putExtra("extra_touch_out_side", false);
        intent.putExtra("content", getString(R.string.vip_buy_success_msg));
        if (!isPaying) {
            startActivityForResult(intent, 512);
            isPaying = true;
        }
    }

    /**
     * The checks below are separate ifs followed by one else-if chain. A request such as 257 or
     * 258 can therefore also reach the final branch when the chosen pay way is not WeChat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                    if(AccountPreferences.getLogin(this)) {
                        if ("quguanggao".equals(phoneNumber)) {
                            // For that marker phoneNumber, a login that already gives full VIP
                            // closes the screen. The reloads still start before the finish takes
                            // effect.
                            if(AccountPreferences.isTrueVip(this)) finish();
                        }
                        loadTicketCount();
                        loadCouponCount();
                        loadPrivilegeModules();
                        loadPayModules();
                    }
            } else {
                showNoNet();
            }
        }
        if (requestCode == 258 && resultCode == Activity.RESULT_OK) {
            finish();
        }
        if (requestCode == 259 ) {
            // Request 259 carries the phone-pay input. parseOrderId reads the order id from it.
            parseOrderId(data);
        } else if (requestCode == 10) {
            // Request 10 returns a "pay_result" extra. Success, fail and cancel each pick their
            // toast text, matched without regard to case.
            if (data != null && data.getExtras() != null) {
                String   msg    = "";
                final String result = data.getExtras().getString("pay_result");
                if (TextUtils.isEmpty(result)) {
                    msg = "";
                } else if (result.equalsIgnoreCase("success")) {
                    msg = "";
                } else if (result.equalsIgnoreCase("fail")) {
                    msg = "";
                } else if (result.equalsIgnoreCase("cancel")) {
                    msg = "用户取消了支付";
                }
                ToastUtil.showShortMsg(this, msg);
            }
        } else if(requestCode == 513 || requestCode == 512 || selectedPayWay != VipPayWayLayout.PayWay.WXPAY) {
            // Resets the payment flags, so the next resume does not query an order and back
            // presses work again. It also drops the login listener.
            firstIn = true;
            isPaying = false;
            unregisterLoginListener();

            if (requestCode == 512 && resultCode == Activity.RESULT_OK) {
                finish();
            }
            // Cancelling the failure dialog under request 513 closes the screen. Its confirm
            // button only resets the flags, so the user can buy again.
            if (requestCode == 513 && resultCode == Activity.RESULT_CANCELED) {
               //cancel
                finish();
            }
            if (requestCode == 260 && resultCode == Activity.RESULT_OK) {
               // Only a finished upgrade frees startAccountUpgrade to open the screen again.
               upgradeInProgress = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a result dialog is pending. Otherwise an open pay-way panel is
        // closed with its animation before the activity itself is left.
        if (isPaying) {
            return;
        }
        if (payWayLayout.getVisibility() == View.VISIBLE) {
            payWayLayout.hideWithAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the extras before initViews, because initTabs and addPriceItems depend on source.
     * EventBus registration comes last, after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_vip_activity_layout);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "fromvid" value, defaulting to 0, and phoneNumber are also written to
            // VipPreferences; onDestroy clears both.
            orderTime = bundle.getLong("fromvid", 0);
            phoneNumber = bundle.getString("");
            source = bundle.getString("target_tab","");
            LogUtils.error("" + orderTime + "" + phoneNumber);
            VipPreferences.getInstance().setFromVid(this, orderTime);
            VipPreferences.getInstance().saveValue(this, phoneNumber);

        }
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the callback and removing all pending handler messages keeps late worker
        // results and order callbacks from touching views after destruction.
        payOrderCallback = null;
        unregisterLoginListener();
        VipPreferences.getInstance().clearFromVid(this);
        VipPreferences.getInstance().clearStringValue(this);

        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only records the event. The monthly-manage refresh and the coupon reload run in the next
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterVipMonthlyManage(KeyValuePair keyValuePair) {
        if ("enter_vip_monthly_manage".equals(keyValuePair.getKey())) {
            enterMonthlyManage = true;
        } else if ("refresh_user_coupon".equals(keyValuePair.getKey())) {
            refreshCoupon = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Runs the work that waits for the user to return: the monthly-management refresh, a coupon
     * reload, and the order query after leaving for payment. A finishing activity skips all of it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        LogUtils.error("onResume: isFirstIn: " + firstIn + "mOrderId: " + orderId + "payType: " + selectedPayWay);
        if (enterMonthlyManage) {
            enterMonthlyManage = false;
            // A fresh listener is added on every monthly-manage return. Its onLogin posts to the
            // UI thread, because it may be called from elsewhere.
            AccountManager2.addListener(new AccountManager2.AccountListener() {
                @Override
                public void onLogin() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            headerView.refreshUserInfo();
                        }
                    });
                }

                @Override
                public void onLogout() {

                }
            });
            PPTVAuth.autoLogin(this, null);
            loadingView.setVisibility(View.VISIBLE);
        }
        if (refreshCoupon) {
            loadCouponCount();
        }
        // firstIn is false only after leaving for payment. Without an orderId the method returns
        // here, after the progress text has been shown.
        if (!firstIn) {
            View progressText = findViewById(R.id.progress_text);
            if (progressText != null) {
                progressText.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            // These five pay ways get a 3000 ms delay before the order is created, with the
            // loading view shown meanwhile. Every other pay way queries at once, with loading
            // hidden.
            if (selectedPayWay == VipPayWayLayout.PayWay.UPPAY
                    || selectedPayWay == VipPayWayLayout.PayWay.RENBENIX || selectedPayWay == VipPayWayLayout.PayWay.CMBPAY
                    || selectedPayWay == VipPayWayLayout.PayWay.ALIPAY_MONTHY || selectedPayWay == VipPayWayLayout.PayWay.RENBENIX_MONTHY) {
                loadingView.setVisibility(View.VISIBLE);
                // query the order after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // orderId is checked again when the delay ends, because refreshPriceView
                        // or a new result may have cleared it in the meantime.
                        if (!TextUtils.isEmpty(orderId)) {
                            PayOrderUtil.createOrder(UserCenterVipActivity.this, orderId, PayOrderUtil.BuyType.VIP, payOrderCallback);
                        }
                    }
                }, 3000l);
            } else {
                loadingView.setVisibility(View.GONE);
                PayOrderUtil.createOrder(this, orderId, PayOrderUtil.BuyType.VIP, payOrderCallback);
            }
        }
        LogUtils.error("vid:onresume_ " + orderTime + "" + phoneNumber);
    }

    // list entry for the adapter: view type and its model
    public static class ListItem2 {
        /**
         * View type code given by the builders: 0 title, 1 price card, 2 subject, 3 price header,
         * 4 price entry, 5 vertical header, 6 vertical entry.
         */
        public int type;
        public BaseModel model;

        /**
         * Leaves model null; the builders set it right after creating the item.
         */
        ListItem2(int type) {
            this.type = type;
        }

        ListItem2(int type, BaseModel model) {
            this.type = type;
            this.model = model;
        }
    }
}
