/*
 * Shows the user-center page: a pull-to-refresh list whose modules come from HomeLayoutPresenter,
 * plus toolbar buttons for settings, scan and messages. The root view is built once in
 * onCreateView and reused, and onResume then drives list refreshes, the account-upgrade check and
 * the bind-phone dialog. Load callbacks switch between the loading, empty and list views and set
 * the unread-message badge from the first module. A broadcast receiver refreshes the list on
 * favorites or download events, while the upgradeInProgress and upgradeAllowed flags coordinate a
 * background upgrade check with the upgrade activity started for result.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity;
import com.zalnera.androidphone.ui.category.CategoryHelper;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.usercenter.homelayout.HomeLayoutPresenter;
import com.zalnera.androidphone.ui.usercenter.homelayout.data.LoadCallback;
import com.zalnera.androidphone.ui.usercenter.homelayout.data.ModuleLoader;
import com.zalnera.androidphone.ui.usercenter.homelayout.view.PullLayout;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoModel;
import com.zalnera.androidphone.ui.usercenter.view.BindPhoneGetVipDialog;
import com.zalnera.androidphone.utils.CacheManager;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.dlna.DlnaSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserCenterFragment extends Fragment {
    /**
     * Holds the fragment weakly, so a background check that outlives the fragment does not keep it
     * reachable; every access re-reads the reference and stops once it is cleared.
     */
    private static class AccountUpgradeChecker {

        /**
         * Static, so it is shared by every checker instance: while one check is in flight, further
         * calls to checkUpgrade return at once. It is set on the calling thread and cleared on the
         * pool thread once the check returns.
         */
        private static boolean upgradeRunning = false;

        private final WeakReference<UserCenterFragment> fragmentRef;

        private AccountUpgradeChecker(UserCenterFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        /**
         * Returns without work unless the fragment still has a context, no check is running, the
         * user is logged in, and both username and login token are non-empty. The four account
         * values are read on the calling thread and captured for the background task; source is
         * passed through unchanged.
         */
        private void checkUpgrade(final String source) {
            if (fragmentRef.get() == null || fragmentRef.get().getContext() == null) {
                return;
            }
            if (upgradeRunning) {
                return;
            }
            if (!AccountPreferences.getLogin(fragmentRef.get().getContext())) {
                return;
            }
            final String username = AccountPreferences.getUsername(fragmentRef.get().getContext());
            final String loginToken = AccountPreferences.getLoginToken(fragmentRef.get().getContext());
            final String suningToken = AccountPreferences.getSuningToken(fragmentRef.get().getContext());
            final String dfpToken = AccountPreferences.getDfpToken(fragmentRef.get().getContext());
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(loginToken)) {
                return;
            }
            upgradeRunning = true;

            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    // Runs on a ThreadPool thread; the flag is cleared right after the call
                    // returns, whatever the result, so a later resume can check again.
                    final AccountUpgrade upgrade = com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeChecker.check(username, loginToken, suningToken, source, dfpToken);
                    upgradeRunning = false;

                    if (fragmentRef.get() == null) {
                        return;
                    }

                    Activity activity = fragmentRef.get().getActivity();

                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    if (upgrade == null) {
                        return;
                    }

                    // The returned ID is stored before the remaining checks; when it is non-empty,
                    // later onResume calls skip the check, since they only run it while the stored
                    // ID is empty.
                    AccountPreferences.putSuningID(activity, upgrade.snId);

                    // upgradeAllowed is false when the fragment was stopped while the upgrade
                    // screen was open (see onStop); the result then goes to logoutIfNotUpgraded
                    // instead of showing the screen again.
                    if (!fragmentRef.get().upgradeAllowed) {
                        AccountUpgradeActivity.logoutIfNotUpgraded(activity);
                        return;
                    }

                    // The upgrade screen is shown only for errorCode "0" with a status other than
                    // "1"; e.g. errorCode "0" with status "0" reaches showAccountUpgrade, while
                    // status "1" stops here.
                    if (!"0".equals(upgrade.errorCode)) {
                        return;
                    }

                    if ("1".equals(upgrade.status)) {
                        return;
                    }

                    // showAccountUpgrade starts an activity, so it is posted to the UI thread,
                    // where the weak reference is checked once more.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fragmentRef.get() != null) {
                                // 显示账号升级界面
                                fragmentRef.get().showAccountUpgrade(upgrade);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Inner class so it can read homeLayout; both handled actions request refresh type 33554435,
     * the same type a plain onResume uses when no refresh is pending.
     */
    private class SyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no presenter is assigned are dropped.
            if (homeLayout == null) {
                return;
            }

            if ("com.zalnera.android.data.sync.FavoritesDataUpdate".equals(intent.getAction())) {
                homeLayout.refresh(33554435);
            } else if ("com.zalnera.androidphone.download.complete".equals(intent.getAction())) {
                homeLayout.refresh(33554435);
            }
        }

    }

    private Context context;

    /**
     * Set by requestRefresh and consumed by the next onResume, which then refreshes with type
     * 33554434 instead of 33554435.
     */
    private boolean refreshPending = false;

    private View statusBarBg;
    private PullLayout pullLayout;
    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private TextView unreadMsgText;
    private View msgContainer;
    private View rootView;

    private HomeLayoutPresenter homeLayout;

    private BroadcastReceiver receiver = null;

    /**
     * True from the moment onCreateView builds the root view until the end of the next onResume,
     * so that first resume skips its refresh.
     */
    private boolean justCreated = false;

    /**
     * Request code matched in onActivityResult to clear upgradeInProgress.
     */
    private static final int REQUEST_UPGRADE = 0x211;

    /**
     * Recomputed in each onStop and read by the background checker; upgradeInProgress is true from
     * starting the upgrade activity until its result arrives.
     */
    private boolean upgradeAllowed = true;
    private boolean upgradeInProgress = false;

    private AccountUpgradeChecker upgradeChecker;

    private void initViews(View view, Bundle savedInstanceState) {
        loadingView = view.findViewById(R.id.loading);
        // The loading view starts visible; onRequestDone or onModulesRefreshed hides it.
        loadingView.setVisibility(View.VISIBLE);

        pullLayout = (PullLayout) view.findViewById(R.id.pullLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        unreadMsgText = (TextView) view.findViewById(R.id.toolbar_message_num);
        unreadMsgText.setVisibility(View.GONE);

        msgContainer = view.findViewById(R.id.toolbar_msg_container);
        msgContainer.setVisibility(View.GONE);

        emptyView = view.findViewById(R.id.empty);
        // Tapping the empty view retries: it swaps back to the loading view and asks for the same
        // refresh type as pull-to-refresh.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                homeLayout.refresh(33554434);
            }
        });

        pullLayout.setPullTodRefreshListener(new PullToRefreshListView.PullAndRefreshListViewListener() {

            @Override
            public void onRefresh() {
                homeLayout.refresh(33554434);
            }

            @Override
            public void onLoadMore() {
            }
        });

        view.findViewById(R.id.toolbar_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DlistItem dlistItem = new DlistItem();
                dlistItem.target = "native";
                dlistItem.link = "pptv://page/usercenter/setting";
                DlistItemNavigator.jumpToLink(context, dlistItem, 26);
                EventTracker.getInstance(context).reportInstantClick("setting");
            }
        });

        view.findViewById(R.id.toolbar_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DlistItem dlistItem = new DlistItem();
                dlistItem.target = "native";
                dlistItem.link = "pptv://page/discover/scan";
                CategoryNavigator.navigate(context, dlistItem, 43);
                EventTracker.getInstance(context).reportInstantClick("scan");
            }
        });

        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the stored login flag is set.
                if (!AccountPreferences.getLogin(context)) {
                    return;
                }
                DlistItem dlistItem = new DlistItem();
                dlistItem.target = "native";
                dlistItem.link = "pptv://page/usercenter/message/list";
                DlistItemNavigator.handleItemClick(context, dlistItem, 0, null);
                BipManager.onEvent(context, "usercenter_msg", BipManager.EventType.mv, "app://aph.ixraren.com/v4/usercenter/msg");
                EventTracker.getInstance(context).reportInstantClick("message");
            }
        });

        statusBarBg = view.findViewById(R.id.statusbar_bg);
    }

    private void initHomeLayout() {
        // The presenter is built with the host activity, and initViews must already have run
        // because the callbacks below touch the views it finds.
        homeLayout = new HomeLayoutPresenter(getActivity());

        homeLayout.setListener(new LoadCallback() {
            @Override
            public void onModulesLoaded(ArrayList<Module> modules, int type) {

            }

            @Override
            public void onRequestDone(int type) {
                pullLayout.finishRefresh();
                loadingView.setVisibility(View.GONE);
                pullLayout.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);

                if (getContext() != null) {
                    ToastUtil.showShortMsg(getContext(), R.string.reward_err);
                }
            }

            @Override
            public void onModulesRefreshed(ArrayList<Module> modules, int type) {
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                pullLayout.setVisibility(View.VISIBLE);

                pullLayout.finishRefresh();

                if (modules == null || modules.isEmpty()) {
                    return;
                }

                Module head = modules.get(0);

                if (!"t_usercenter_login".equals(head.templateId)) {
                    return;
                }

                if (head.list == null || head.list.isEmpty()) {
                    msgContainer.setVisibility(View.GONE);
                    return;
                }

                if (!(head.list.get(0) instanceof UserBaseInfoModel)) {
                    msgContainer.setVisibility(View.GONE);
                    return;
                }

                final UserBaseInfoModel userBaseInfoModel = (UserBaseInfoModel) head.list.get(0);

                // The model's login flag and the stored login flag must both be true; otherwise
                // the message button is hidden and the activity badge reset to 0.
                if (!userBaseInfoModel.isLogin() || !AccountPreferences.getLogin(context)) {
                    msgContainer.setVisibility(View.GONE);

                    if (getActivity() != null && getActivity() instanceof MainFragmentActivity) {
                        MainFragmentActivity activity = (MainFragmentActivity) getActivity();
                        activity.updateMessageBadge(0);
                    }
                    return;
                }

                msgContainer.setVisibility(View.VISIBLE);

                // The activity badge is updated only for refresh types that
                // ModuleLoader.isLoginType accepts, while the toolbar counter below is updated for
                // every type.
                if (ModuleLoader.isLoginType(type)) {
                    if (getActivity() != null && getActivity() instanceof MainFragmentActivity) {
                        MainFragmentActivity activity = (MainFragmentActivity) getActivity();
                        activity.updateMessageBadge(userBaseInfoModel.unReadMsg);
                    }
                }

                // Counts under 10 use a 13dp square, 10 to 99 a 15dp one, and 100 or more are
                // shown as "99" at 15dp; e.g. 7 gives "7" at 13dp and 250 gives "99". Negative
                // counts leave the counter unchanged.
                if (userBaseInfoModel.unReadMsg == 0) {
                    unreadMsgText.setText("");
                    unreadMsgText.setVisibility(View.GONE);
                } else if (userBaseInfoModel.unReadMsg > 0) {

                    ViewGroup.LayoutParams layoutParams = unreadMsgText.getLayoutParams();
                    int num_w;
                    String num;
                    if (userBaseInfoModel.unReadMsg < 10) {
                        num_w = DisplayUtil.dip2px(context, 13.0);
                        num = userBaseInfoModel.unReadMsg + "";
                    } else if (userBaseInfoModel.unReadMsg < 100) {
                        num_w = DisplayUtil.dip2px(context, 15.0);
                        num = userBaseInfoModel.unReadMsg + "";
                    } else {
                        num_w = DisplayUtil.dip2px(context, 15.0);
                        num = "99";
                    }
                    layoutParams.width = num_w;
                    layoutParams.width = num_w;
                    layoutParams.height = num_w;
                    unreadMsgText.setLayoutParams(layoutParams);

                    unreadMsgText.setText(num);
                    unreadMsgText.setVisibility(View.VISIBLE);
                }
            }
        });

        homeLayout.attachRecyclerView(recyclerView);
    }

    private void registerReceiver() {
        // Registered on the inflater's context saved in onCreateView, the same context onDestroy
        // unregisters from; failures are logged, not thrown.
        try {
            if (context != null) {
                receiver = new SyncReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.zalnera.android.data.sync.FavoritesDataUpdate");
                intentFilter.addAction("com.zalnera.androidphone.download.complete");
                context.registerReceiver(receiver, intentFilter);
                LogUtils.error("recevier_register:" + receiver);
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * 是否需要刷新
     */
    public void requestRefresh() {
        // Only marks the flag; the refresh itself happens in the next onResume.
        refreshPending = true;
    }

    public void showAccountUpgrade(AccountUpgrade upgrade) {
        // Prevents a second upgrade screen while one is open; the flag is set after
        // startActivityForResult and cleared in onActivityResult.
        if (upgradeInProgress || getActivity() == null)
            return;

        Intent intent = new Intent(getActivity(), AccountUpgradeActivity.class);
        intent.putExtra("extra_account_upgrade_info", upgrade);
        BipManager.sendInfo(intent, getActivity(), "pptv://page/usercenter/accountupgrade");
        startActivityForResult(intent, REQUEST_UPGRADE);
        upgradeInProgress = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_UPGRADE:
                // Cleared for any result code, so a later check can show the screen again.
                upgradeInProgress = false;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheManager.getInstance().updateCacheSizeAsync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree, receiver and presenter are created once per fragment instance; later
        // calls reuse rootView, so it must be detached from its old parent first, because Android
        // refuses to add a view that already has a parent.
        if (rootView == null) {
            context = inflater.getContext();
            rootView = inflater.inflate(R.layout.usercenter_fragment, container, false);
            initViews(rootView, savedInstanceState);
            registerReceiver();
            initHomeLayout();
            justCreated = true;
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        CacheManager.getInstance().updateCacheSizeAsync();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // Uses the context saved in onCreateView; receiver stays null if registration never
            // ran.
            if (receiver != null && context != null) {
                LogUtils.error("recevier_unregister:" + receiver);
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SuningStatisticsManager.getInstance().onPause("pptv://page/usercenter");
    }

    @Override
    public void onResume() {
        super.onResume();

        BipManager.onEventPageShow(getContext(), "pptv://page/usercenter");
        SuningStatisticsManager.getInstance().onResume("pptv://page/usercenter");

        CategoryHelper.onPageResume(context);

        // Starts DmcManager when DlnaSDK reports it is not started but
        // AccountPreferences.isStartedDmc is true.
        if (!DlnaSDK.getInstance().isStarted() && AccountPreferences.isStartedDmc(context)) {
            DmcManager.getInstance().start(context);
        }
        // Skipped on the first resume after creation; later resumes refresh with 33554434 if
        // requestRefresh was called, else with 33554435.
        if (homeLayout != null && !justCreated) {
            if (refreshPending) {
                refreshPending = false;
                homeLayout.refresh(33554434);
            } else {
                homeLayout.refresh(33554435);
            }
        }

        if (upgradeChecker == null) {
            upgradeChecker = new AccountUpgradeChecker(this);
        }
        // The upgrade check runs only while no ID is stored; third-party logins pass the source
        // "REG_PPTV_SF", others an empty source.
        if (TextUtils.isEmpty(AccountPreferences.getSuningID(context))) {
            upgradeChecker.checkUpgrade(AccountPreferences.isThirdPartLogin(context) ? "REG_PPTV_SF" : "");
        }
        justCreated = false;
        // The bind-phone dialog appears for logged-in users when the config flag is on, the phone
        // is not bound and AppPreferences has no bind record for this username; the early return
        // only skips the dialog because nothing follows it in onResume.
        if (AccountPreferences.getLogin(context) && ConfigUtil.getPhoneGetVip(context)) {
            if (AccountPreferences.isPhoneBound(context)) {
                return;
            }
            String currentUserAccount = AccountPreferences.getUsername(context);
            if (!AppPreferences.isBindGetVip(context, currentUserAccount)) {
                BindPhoneGetVipDialog bindPhoneDialog = new BindPhoneGetVipDialog(getActivity());
                bindPhoneDialog.show();
                // After show(), the dialog window width is set to 0.72 of the value from
                // DisplayUtil.screenHeightPx, truncated; e.g. 1920 px gives 1382.
                int deveiceWidth = DisplayUtil.screenHeightPx(context);
                Window window = bindPhoneDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (deveiceWidth * 0.72);
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        SystemBarUtils.setAndroidNativeLightStatusBar(statusBarBg, true);
    }

    @Override
    public void onStop() {
        super.onStop();

        // upgradeAllowed becomes false when the fragment stops while the upgrade activity is open,
        // so the background checker then takes the logout path instead of showing the screen.
        if(upgradeInProgress){
            upgradeAllowed = false;
        }else{
            upgradeAllowed = true;
        }
    }
}
