/*
 * Shows the signed-in user's assets as a three-column grid of tiles, each with a count fetched in
 * the background. onCreate binds the views and builds the adapter and handler, and onResume either
 * loads the module list or refreshes some counts. Worker runnables on ThreadPool never touch
 * views; they post Messages whose what code tells AssetHandler, on the main thread, which tile to
 * update, which busy flag to clear or which page to open. Tile clicks reach the activity through
 * ItemListener and follow the same request-then-message path to open a returned link as an html5
 * page.
 */
package com.zalnera.androidphone.ui.usercenter.asset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.passport.PassportResult;
import com.zalnera.android.data.passport.PassportUtil;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.login.UserStatsManager;
import com.zalnera.androidphone.ui.usercenter.ticket.TicketApi;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyAssetActivity extends BaseFragmentActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.explanation)
    View explanationView;

    private AssetHandler handler;
    private UserStatsManager loginHelper;
    private AssetAdapter adapter;

    /**
     * These flags stop duplicate requests: a loader sets its flag on the main thread before
     * queueing work, and AssetHandler clears it when the matching message arrives. yunZuanBusy is
     * shared by the drill count and the primary action, and sncouponBusy by the sncoupon count and
     * the secondary action, so each pair blocks the other.
     */
    private boolean yunZuanBusy = false;
    private boolean scoreBusy = false;
    private boolean stampBusy = false;
    private boolean couponBusy = false;
    private boolean longcoinBusy = false;
    private boolean ticketBusy = false;
    private boolean presentBusy = false;
    private boolean sncouponBusy = false;

    /**
     * Null until the first module message (what 8) arrives; onResume uses that to choose between a
     * full module load and a partial refresh.
     */
    private ArrayList<com.zalnera.android.data.model.category.Module.DlistItem> dlistItems;

    /**
     * Created on the first click on the explanation view and reused after that.
     */
    private AssetDescriptionDialog descriptionDialog;

    /**
     * Keeps only the digits before the first dot, so "12.50" gives 12. A null, empty or
     * non-numeric value gives 0, and so does ".5", because a dot at index 0 is not cut and the
     * whole text fails to parse.
     */
    private int parseCount(String count) {
        int result = 0;
        if (count != null) {
            try {
                int index = count.indexOf(".");
                result = Integer.valueOf(index > 0 ? count.substring(0, index) : count);
            } catch (NumberFormatException e) {
                // not a number: the count stays 0
            }
        }
        return result;
    }

    /**
     * Passes the count and the message's bundle to the adapter, which matches the tile by its id.
     */
    private void dispatchResult(int result, String id, Bundle bundle) {
        adapter.updateItemDate(id, result, bundle);
    }

    /**
     * Called from AssetHandler on what 8. The cast requires module.list to be an ArrayList. Every
     * tile is shown first, then each known id starts its own fetch; ids not in the chain stay as
     * the server sent them.
     */
    private void showModules(com.zalnera.android.data.model.category.Module module) {
        dlistItems = (ArrayList<com.zalnera.android.data.model.category.Module.DlistItem>) module.list;
        adapter.setItems(dlistItems);
        for (com.zalnera.android.data.model.category.Module.DlistItem item : dlistItems) {
            // The drill tile shows the cached count at once, or blank when it is 0 or does not
            // parse, until loadYunZuan returns the fresh value.
            if ("drill".equals(item.id)) {
                int yzCount = parseCount(AccountPreferences.getYunZuanNum(this));
                if (yzCount > 0) {
                    item.date = "" + yzCount;
                } else {
                    item.date = "";
                }
                loadYunZuan(item.id);
            } else if ("score".equals(item.id)) {
                // The score tile starts with the points already held by UserStatsManager, and
                // loadScore then overwrites them.
                item.date = loginHelper.getPoints();
                loadScore(item.id);
            } else if ("longcoin".equals(item.id)) {
                loadLongcoin();
            } else if ("coupon".equals(item.id)) {
                loadCoupon(item.id);
            } else if ("stamp".equals(item.id)) {
                loadStamp();
            } else if ("ticket".equals(item.id)) {
                loadTicket(item.id);
            } else if ("present".equals(item.id)) {
                loadPresent(item.id);
            } else if ("sncoupon".equals(item.id)) {
                loadSnCoupon(item.id);
            }
        }
    }

    /**
     * Fetches the count for the stored SuningID and caches the raw string, so the next showModules
     * or onResume can show it before the network answers. Success sends what 1 with the id and the
     * parsed count; an exception sends what 1 with no id, which only clears yunZuanBusy and leaves
     * the tile as it was.
     */
    private void loadYunZuan(final String id) {
        if (!yunZuanBusy) {
            yunZuanBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        String yunZuanCount = DataService.get(MyAssetActivity.this).getYunZuanCount(AccountPreferences.getSuningID(MyAssetActivity.this));
                        AccountPreferences.setYunZuanNum(MyAssetActivity.this, yunZuanCount);
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = id;
                        msg.arg1 = parseCount(yunZuanCount);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses both bound views. The handler is created here
     * on the main thread, so its messages run there. AssetAdapter gets itemListener, which is how
     * tile actions come back into this class.
     */
    private void initViews() {
        handler = new AssetHandler(this);
        loginHelper = UserStatsManager.getInstance(this);

        GridLayoutManager layoutManager = new GridLayoutManager(MyAssetActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, a count update redraws its tile in place instead of
        // cross-fading.
        animator.setSupportsChangeAnimations(false);
        adapter = new AssetAdapter(this, itemListener);
        recyclerView.setAdapter(adapter);
        explanationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (descriptionDialog == null) {
                    descriptionDialog = new AssetDescriptionDialog(MyAssetActivity.this);
                }
                // The isShowing check stops a second tap from showing the dialog twice or
                // reporting the click twice. The items are set on every open so the dialog follows
                // the latest dlistItems, which is null before modules load.
                if (!descriptionDialog.isShowing()) {
                    descriptionDialog.setItems(dlistItems);
                    descriptionDialog.show();
                    EventTracker.getInstance(MyAssetActivity.this).reportInstantClick("myassetdesc");
                }
            }
        });
    }

    /**
     * Both actions follow the same flow: refuse while the matching busy flag is set, send users
     * with no SuningID to the account upgrade flow, otherwise resolve item.link on a worker thread
     * and let the handler open the result or show a toast.
     */
    private ItemListener itemListener = new ItemListener() {
        @Override
        public void onPrimaryAction(final com.zalnera.android.data.model.category.Module.DlistItem item) {
            if (yunZuanBusy) {
                ToastUtil.showShortMsg(MyAssetActivity.this, "请稍后再试");
                return;
            }
            // With no SuningID the method returns before setting the busy flag, so the user can
            // tap again after the upgrade.
            if (TextUtils.isEmpty(AccountPreferences.getSuningID(MyAssetActivity.this))) {
                DetailUtils.upgradeAccount(MyAssetActivity.this,
                        "REG_PPTV_YZ",
                        new UpgradeCallback() {

                            @Override
                            public void onProceed() {

                            }

                            @Override
                            public void onNoNetwork() {

                            }

                            @Override
                            public void onRedirect() {

                            }
                        });
                return;
            }
            yunZuanBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    PassportResult result = PassportUtil.requestLink(MyAssetActivity.this, item.link);
                    // A null result or any non-zero code sends what 10, which clears the flag and
                    // shows a failure toast. Success sends what 9 with the URL-decoded link, which
                    // is opened as an html5 page.
                    if (result == null || result.code != 0) {
                        handler.sendEmptyMessage(10);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 9;
                        msg.obj = URLDecoder.decode(result.url);
                        handler.sendMessage(msg);
                    }
                }
            });
        }

        @Override
        public void onSecondaryAction(final com.zalnera.android.data.model.category.Module.DlistItem item) {
            // Mirrors onPrimaryAction, but uses sncouponBusy and message codes 12 for success and
            // 13 for failure.
            if (sncouponBusy) {
                ToastUtil.showShortMsg(MyAssetActivity.this, "请稍后再试");
                return;
            }
            if (TextUtils.isEmpty(AccountPreferences.getSuningID(MyAssetActivity.this))) {
                DetailUtils.upgradeAccount(MyAssetActivity.this,
                        "REG_PPTV_YZ",
                        new UpgradeCallback() {

                            @Override
                            public void onProceed() {

                            }

                            @Override
                            public void onNoNetwork() {

                            }

                            @Override
                            public void onRedirect() {

                            }
                        });
                return;
            }
            sncouponBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    PassportResult result = PassportUtil.requestLink(MyAssetActivity.this, item.link);
                    if (result == null || result.code != 0) {
                        handler.sendEmptyMessage(13);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 12;
                        msg.obj = URLDecoder.decode(result.url);
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    };

    /**
     * Callback given to AssetAdapter for the two actions a tile can trigger; each receives the
     * clicked item, whose link is resolved.
     */
    interface ItemListener {
        void onPrimaryAction(com.zalnera.android.data.model.category.Module.DlistItem item);

        void onSecondaryAction(com.zalnera.android.data.model.category.Module.DlistItem item);
    }

    /**
     * Builds the query from the stored username, SuningID and login token, with the token
     * URL-decoded first. The count is taken only when the response's result is "1", so any other
     * result shows 0. An exception sends what 11 with no id, which clears sncouponBusy without
     * touching the tile.
     */
    private void loadSnCoupon(final String id) {
        if (!sncouponBusy) {
            sncouponBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle params = new Bundle();
                        params.putString("userName", AccountPreferences.getUsername(MyAssetActivity.this));// 用户名：用户登录后的用户名
                        params.putString("memberId", AccountPreferences.getSuningID(MyAssetActivity.this)); //  用户ID：用户登录后返回唯一id
                        params.putString("couponStatus", "2");
                        params.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(MyAssetActivity.this), "UTF-8"));

                        String query = HttpUtils.generateQuery(params);
                        String data = HttpUtils.httpGet("https://coupons.example/ddpcs-web/querySncsCouponList?" + query, null).getData();
                        JSONObject jsonObject = new JSONObject(data);
                        final String result = jsonObject.optString("result");
                        Message msg = handler.obtainMessage();
                        msg.obj = id;
                        msg.what = 11;
                        msg.arg1 = 0;
                        if("1".equals(result)){
                            msg.arg1 =  parseCount(jsonObject.optString("couponNumber"));
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                        handler.sendEmptyMessage(11);
                    }
                }
            });
        }
    }

    /**
     * Has no busy flag, so each call starts its own request. Only the first module in the response
     * is checked: it must have moudleId "usercenter_myasset" and a non-empty list, or the handler
     * gets -1 and hides the explanation view.
     */
    private void loadModules() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                AppModulesObject modulesObject = DataService.get(MyAssetActivity.this).getModuleLists("pptv://page/usercenter/myproperty", true, true);
                if (modulesObject == null || modulesObject.moduleLists == null || modulesObject.moduleLists.size() == 0) {
                    handler.sendEmptyMessage(-1);
                } else {
                    com.zalnera.android.data.model.category.Module module = modulesObject.moduleLists.get(0);
                    if (module == null || !"usercenter_myasset".equals(module.moudleId) || module.list == null || module.list.size() == 0) {
                        handler.sendEmptyMessage(-1);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 8;
                        msg.obj = module;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * fetchUserInfo runs before getPoints is read, so the message carries the refreshed points;
     * for example, "1200.0" arrives as 1200.
     */
    private void loadScore(final String id) {
        if (!scoreBusy) {
            scoreBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    loginHelper.fetchUserInfo(AccountPreferences.getUsername(MyAssetActivity.this), AccountPreferences.getLoginToken(MyAssetActivity.this));
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = id;
                    msg.arg1 = parseCount(loginHelper.getPoints());
                    handler.sendMessage(msg);
                }
            });
        }
    }

    private void loadLongcoin() {

    }

    /**
     * The username is URL-encoded but the token is appended as stored. When errorCode is "0", the
     * count is the length of the coupons array, so three entries give 3; any other errorCode gives
     * 0.
     */
    private void loadCoupon(final String id) {
        if (!couponBusy) {
            couponBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        String paramStr = "username=" + URLEncoder.encode(AccountPreferences.getUsername(MyAssetActivity.this), "UTF-8") + "&token=" + AccountPreferences.getLoginToken(MyAssetActivity.this) + "&status=1";
                        String data = HttpUtils.httpGet("https://vip-api.example/coupon/list", paramStr, 5000).getData();
                        JSONObject jsonObject = new JSONObject(data);
                        String errorCode = jsonObject.optString("errorCode");
                        Message msg = handler.obtainMessage();
                        msg.obj = id;
                        msg.what = 4;
                        msg.arg1 = 0;
                        if ("0".equals(errorCode)) {
                            msg.arg1 = jsonObject.optJSONArray("coupons").length();
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                        handler.sendEmptyMessage(4);
                    }
                }
            });
        }
    }

    private void loadStamp() {

    }

    /**
     * TicketApi supplies the count directly, and it is sent as what 6.
     */
    private void loadTicket(final String id) {
        if (!ticketBusy) {
            ticketBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        int tickets = new TicketApi(MyAssetActivity.this, null).requestTicketCount(null);
                        Message msg = handler.obtainMessage();
                        msg.obj = id;
                        msg.what = 6;
                        msg.arg1 = tickets;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
            });
        }
    }

    /**
     * Only the JSON parsing is inside the try; the HTTP call runs before it. This response uses
     * the lowercase key "errorcode", and optInt gives 0 when "number" is missing.
     */
    private void loadPresent(final String id) {
        if (!presentBusy) {
            presentBusy = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    String paramStr = "username=" + AccountPreferences.getUsername(MyAssetActivity.this) + "&token=" + AccountPreferences.getLoginToken(MyAssetActivity.this);
                    String data = HttpUtils.httpGet("https://ddp-api.example/shareTicket/number", paramStr, 5000).getData();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String errorCode = jsonObject.optString("errorcode");
                        Message msg = handler.obtainMessage();
                        msg.obj = id;
                        msg.what = 7;
                        msg.arg1 = 0;
                        if ("0".equals(errorCode)) {
                            msg.arg1 = jsonObject.optInt("number");
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
            });
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep a closed activity in memory.
     * Messages that arrive after the activity is gone or finishing are dropped, and their busy
     * flags are left as they are.
     */
    private static class AssetHandler extends Handler {

        private final WeakReference<MyAssetActivity> activityRef;

        AssetHandler(MyAssetActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAssetActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A message sent from a catch block has no obj, so only the flag is cleared.
                    if (msg.obj instanceof String) {
                        activity.dispatchResult(msg.arg1, (String) msg.obj, msg.getData());
                    }
                    activity.yunZuanBusy = false;
                    break;
                case 2:
                    activity.scoreBusy = false;
                    if (msg.obj instanceof String) {
                        activity.dispatchResult(msg.arg1, (String) msg.obj, msg.getData());
                    }
                    break;
                case 4:
                    activity.couponBusy = false;
                    if (msg.obj instanceof String) {
                        activity.dispatchResult(msg.arg1, (String) msg.obj, msg.getData());
                    }
                    break;
                case 6:
                    activity.ticketBusy = false;
                    if (msg.obj instanceof String) {
                        activity.dispatchResult(msg.arg1, (String) msg.obj, msg.getData());
                    }
                    break;
                case 7:
                    activity.presentBusy = false;
                    if (msg.obj instanceof String) {
                        activity.dispatchResult(msg.arg1, (String) msg.obj, msg.getData());
                    }
                    break;
                // Shows the explanation view only once a valid module list has arrived; case -1
                // hides it.
                case 8:
                    activity.showModules((com.zalnera.android.data.model.category.Module) msg.obj);
                    activity.explanationView.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    activity.yunZuanBusy = false;
                    // A throwaway item carries the resolved link so CategoryNavigator opens it as
                    // an html5 page; case 12 does the same for sncoupon.
                    com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
                    item.link = (String) msg.obj;
                    item.target = "html5";
                    CategoryNavigator.open(activity, item, -1);
                    break;
                case 10:
                    activity.yunZuanBusy = false;
                    ToastUtil.showShortMsg(activity, "跳转失败");
                    break;
                case 11:
                    if (msg.obj instanceof String) {
                        activity.dispatchResult(msg.arg1, (String) msg.obj, msg.getData());
                    }
                    activity.sncouponBusy = false;
                    break;
                case 12:
                    activity.sncouponBusy = false;
                    com.zalnera.android.data.model.category.Module.DlistItem sncouponItem = new com.zalnera.android.data.model.category.Module.DlistItem();
                    sncouponItem.link = (String) msg.obj;
                    sncouponItem.target = "html5";
                    CategoryNavigator.open(activity, sncouponItem, -1);
                    break;
                case 13:
                    activity.sncouponBusy = false;
                    ToastUtil.showShortMsg(activity, "跳转失败");
                    break;
                case -1:
                    activity.explanationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the loading view by id on every call.
     */
    public void showLoading() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored. When the result carries error code "4" and the upgrade is not
        // complete, the user is told to sign in again, logged out and sent straight to login. Any
        // other incomplete upgrade shows a network error toast, and a completed upgrade does
        // nothing here.
        if (data != null) {
            try {
                boolean upgradeComplete = data.getBooleanExtra("extra_account_upgrade_complete", false);
                String errorCode = data.getStringExtra("extra_error_code");

                LogUtils.info("epa onActivityResult: "
                        + "upgradeComplete: " + upgradeComplete
                        + " errorCode: " + errorCode
                        + " member id: " + AccountPreferences.getSuningID(this));
                if ("4".equals(errorCode) && !upgradeComplete) {
                    ToastUtils.showToast(getApplicationContext(), "升级成功，请重新登录", Toast.LENGTH_SHORT);
                    PPTVAuth.logout(getApplicationContext());
                    PPTVAuth.login(getApplicationContext(), new IAuthUiListener() {
                        @Override
                        public void onComplete(User user) {
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else if (!upgradeComplete) {
                    ToastUtils.showToast(getApplicationContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                LogUtils.error("MyAssetActivity onActivityResult: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and bind must
        // come before initViews, which uses them.
        setContentView(R.layout.usercenter_asset);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume dlistItems is null, so the whole module list is loaded. Later
        // resumes re-apply the items and refresh only the drill and sncoupon counts; other tiles
        // keep their last values.
        if (dlistItems != null && dlistItems.size() > 0) {
            adapter.setItems(dlistItems);
            for (com.zalnera.android.data.model.category.Module.DlistItem item : dlistItems) {
                if ("drill".equals(item.id)) {
                    int yzCount = parseCount(AccountPreferences.getYunZuanNum(this));
                    if (yzCount > 0) {
                        item.date = "" + yzCount;
                    } else {
                        item.date = "";
                    }
                    loadYunZuan(item.id);
                } else if ("sncoupon".equals(item.id)) {
                    loadSnCoupon(item.id);
                }
            }
        } else {
            loadModules();
        }
    }
}
