/*
 * Shows the user's bank cards. On creation it closes at once outside the test environment, resets
 * session state when the host account has changed, and draws whatever BankCardStore already holds.
 * After login it either offers real-name authentication or asks BankCardListPresenter for the
 * list. BankCardListCallback saves a successful result into the BankCardStore singleton and
 * redraws. The adapter, row clicks and child screens all work by row position in that one list.
 * Each path to the add-card screen passes PayPwdVerifier first. A child screen returning
 * RESULT_OK, or the "open_insurance_broadcast" broadcast, reloads the list.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.BankListActivity;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdVerifier;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.CommonUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.bank.BankCodes;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.ArrayList;

/**
 * 我的银行卡主vcontroller
 */
public class BankCardManagerActivity extends EPAPluginBaseActivity {

    /**
     * listContainer, addContainer and errorLayout are the page's three states: the card list, the
     * empty-state add panel and a tap-to-retry error panel. Each path that changes one of them
     * sets the others too.
     */
    private RelativeLayout listContainer;
    private LinearLayout addContainer;
    private ListView cardListView;
    private LinearLayout addBankCardButton;
    private LinearLayout addCardButton;
    private TextView bankListButton;
    /**
     * Holds the most recent response handed to BankCardListCallback, whatever its response code.
     */
    private BankCardInfoBean cardInfo;
    private LinearLayout errorLayout;

    /**
     * Created in initViews. It stays null if onCreate returns early, which is why onDestroy checks
     * for null.
     */
    private BankCardListPresenter cardLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside the test environment the cookies are cleared and the activity finishes before
        // any view or receiver is set up.
        if (!AppStatsHelper.isTestEnv()) {
            RequestControllers.getController().clearCookie();
            this.finish();
            return;
        }
        String userId = AppStatsHelper.getAccountInfo();
        // TrustLoginManager.currentUserId is static and outlives this activity. When it differs
        // from the host account, the cookie, cached user and login flag are reset, so the
        // requestLoginCallback below must log in afresh.
        if (!TrustLoginManager.currentUserId.equals(userId)) { // 登录账号变更，需登录
            RequestControllers.getController().clearCookie();
            UserInfoHelper.clearUser();
            TrustLoginManager.currentUserId = userId;
            TrustLoginManager.loggedIn = false;
        }
        setContentView(R.layout.fragment_bankcard_main);
        showTitle("我的银行卡");
        setPageName(getString(R.string.statisticsdata0011));
        sendStatistics(getString(R.string.statisticsdata0011));
        initViews();
        // Draws from the BankCardStore cache before any request, so a list loaded earlier appears
        // at once. A null or empty cache shows the add panel.
        updateCardView();
        // Nothing happens when login fails. When it succeeds, an auth flag of "01" shows a dialog
        // offering real-name authentication with request code 112, which onActivityResult handles.
        // Any other flag loads the cards directly.
        requestLoginCallback(new TrustLoginManager.LoginResultListener() {
            @Override
            public void onLoginResult(boolean logged) {
                // The login result can arrive after the activity is gone. Showing dialogs or
                // touching views then would act on a dead window.
                if (ActivityUtils.isActivityInvalid(hostActivity))
                    return;
                if (logged) {
                    if ("01".equals(UserInfoHelper.getAuthFlagSimple2())) {
                        MyHintDialog.showHintDialogCancelable(getString(R.string.epafusion_toauth),getString(R.string.epafusion_toauth_cancel),
                                getString(R.string.epafusion_toauth_go), null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startRealNameAuth(112);
                                        MyHintDialog.dismissDialog();
                                    }
                                }, getFragmentManager(), false);
                    }else {
                        loadCards();
                    }
                }
            }
        });
    }

    /**
     * 请求银行卡列表
     */
    private void loadCards() {
        // Only this method installs the listener. The other refresh paths call requestBankCardList
        // directly.
        cardLoader.setBankCardListener(new BankCardListCallback());
        cardLoader.requestBankCardList();
    }

    private void initViews() {
        listContainer = findViewById(R.id.framelayout_bankcard_list);
        cardListView = findViewById(R.id.listview_deposit_card);

        addBankCardButton = findViewById(R.id.add_bank_card);

        addBankCardButton.setOnClickListener(clickListener);
        // The clicked position indexes BankCardStore directly, which matches the rows because
        // updateCardView builds the adapter from that same list. Only cards whose rcsStatus is
        // "00" open; any other status shows a toast that the bank channel is under maintenance.
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if("00".equals(BankCardStore.getInstance().getBankCardInfos().get(position).rcsStatus)){
                    openCardDetail(position);
                }else{
                    ToastHelper.showAppToast("该银行渠道维护中，暂不可用");
                }
            }
        });
        addContainer = findViewById(R.id.framelayout_bankcard_add);
        addCardButton = findViewById(R.id.cardmanage_add_card);
        bankListButton = findViewById(R.id.banklist);
        addCardButton.setOnClickListener(clickListener);
        bankListButton.setOnClickListener(clickListener);
        errorLayout = findViewById(R.id.framelayout_bankcard_net_error);
        errorLayout.setOnClickListener(clickListener);

        // Registered here and unregistered in onDestroy, so the receiver is active only after
        // onCreate gets past the environment check.
        IntentFilter filter = new IntentFilter();
        filter.addAction("open_insurance_broadcast");
        registerReceiver(insuranceReceiver, filter);

        // Must exist before loadCards, the receiver, onResume or onActivityResult call it, all of
        // which happen after onCreate has reached this point.
        cardLoader = new BankCardListPresenter();

        TextView tip = (TextView)findViewById(R.id.tip);
        // The hint text is chosen by BankCodes from the stored ID type.
        tip.setText(BankCodes.getBankListText(UserInfoHelper.getIdType2()));
    }

    /**
     * Passes only the row index, not the card data. Request code 0 means a RESULT_OK reply goes
     * through the general refresh branch of onActivityResult.
     */
    private void openCardDetail(int position) {
        Intent intent = new Intent(hostActivity, BankCardDetailsActivity.class);
        intent.putExtra("position", position);
        launchForResult(intent, 0);
    }

    /**
     * Reached from a row's open-quick button, which is clickable only for cards whose rcsStatus is
     * "00". It records a click statistic before launching.
     */
    private void openActivateQuickCard(int position) {
        AppStatsHelper.trackClickRes(this, R.string.sn090011);
        Intent intent = new Intent(hostActivity, ActivateQuickCardActivity.class);
        intent.putExtra("position", position);
        launchForResult(intent, 0);
    }

    /**
     * Handles every card-list response. The progress dialog is dismissed before the validity check
     * so it never stays on screen. A 5015 code queues a re-login and retry. Any other code except
     * "0000" shows the server message and leaves only the error panel visible. "0000" stores the
     * result and redraws.
     */
    public class BankCardListCallback implements Callback2<BankCardInfoBean> {
        @Override
        public void onResult(BankCardInfoBean response) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityInvalid(hostActivity))
                return;
            cardInfo = response;
            // 5015 未登录需要重新登录
            if ("5015".equals(response.getResponseCode())) {
                // The listener is added before checkLogin so it is in place when login completes.
                // It re-requests the list without looking at the logged flag.
                addLoginCallback(new TrustLoginManager.LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean logged) {
                        if (ActivityUtils.isActivityInvalid(hostActivity))
                            return;
                        cardLoader.requestBankCardList();
                    }
                });
                checkLogin();
            }else if (!"0000".equals(cardInfo.getResponseCode())) {//0000 请求成功
                ToastHelper.showAppToast(cardInfo.getResponseMsg());
                errorLayout.setVisibility(View.VISIBLE);
                addContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.GONE);
                // The response's baoxianText and baoxianUrl go into the store through
                // setBankCardNo and setBankName. The card list goes in too, and the adapter and
                // row clicks read it.
                BankCardStore.getInstance().setBankCardNo(cardInfo.baoxianText);
                BankCardStore.getInstance().setBankName(cardInfo.baoxianUrl);
                BankCardStore.getInstance().setBankCardInfos(cardInfo.getmList());
                updateCardView();
            }
        }
    }

    /**
     * 更新银行卡显示UI
     */
    private void updateCardView() {
        // A null list and an empty list both count as no cards.
        if (BankCardStore.getInstance().getBankCardInfos() == null
                || BankCardStore.getInstance().getBankCardInfos().isEmpty()) { // 无卡
            findViewById(R.id.head_right).setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            addContainer.setVisibility(View.VISIBLE);
        } else { // 有卡
            addContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            // With cards present, the inline add button is hidden and the header button replaces
            // it, behind the same pay-password gate.
            findViewById(R.id.add_bank_card).setVisibility(View.GONE);
            ImageView rightBtn = findViewById(R.id.head_right);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PayPwdVerifier.getInstance().verify(hostActivity, new PayPwdVerifier.VerifyCallback() {
                        @Override
                        public void onVerified() {
                            openAddShortCutCard();
                        }
                    });
                }
            });
            // A new adapter is built on every redraw, over the store's current list, so rows
            // always match what the click handler indexes.
            BankCardAdapter adapter = new BankCardAdapter(hostActivity, BankCardStore
                    .getInstance().getBankCardInfos());
            cardListView.setAdapter(adapter);
            CommonUtils.fitListViewHeight(cardListView);
        }
    }

    /**
     * 添加快捷卡
     */
    private void openAddShortCutCard() {
        AppStatsHelper.trackClickRes(this, R.string.sn090012);
        launchForResult(new Intent(hostActivity, AddShortCutCardActivity.class), 0);
    }

    /**
     * One listener serves the four views wired in initViews and branches on view id. The
     * empty-state add button and the bank-list link require login first. The inline add button
     * goes straight to pay-password checking. The error panel retries the request after login.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cardmanage_add_card) {
                requestLoginCallback(new TrustLoginManager.LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean logged) {
                        if (ActivityUtils.isActivityInvalid(hostActivity))
                            return;
                        if (logged) {
                            // The same auth-flag gate as in onCreate: "01" offers real-name
                            // authentication instead of adding a card.
                            if ("01".equals(UserInfoHelper.getAuthFlagSimple2())) {
                                MyHintDialog.showHintDialogCancelable(getString(R.string.epafusion_toauth),getString(R.string.epafusion_toauth_cancel),
                                        getString(R.string.epafusion_toauth_go), null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startRealNameAuth(112);
                                                MyHintDialog.dismissDialog();
                                            }
                                        }, getFragmentManager(), false);
                            }else {
                                PayPwdVerifier.getInstance().verify(hostActivity, new PayPwdVerifier.VerifyCallback() {
                                    @Override
                                    public void onVerified() {
                                        openAddShortCutCard();
                                    }
                                });
                            }
                        }
                    }
                });
            } else if (id == R.id.banklist) {
                requestLoginCallback(new TrustLoginManager.LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean logged) {
                        if (ActivityUtils.isActivityInvalid(hostActivity))
                            return;
                        if (logged) {
                            AppStatsHelper.trackClick(getResources().getString(R.string.sn090024));
                            Intent intent = new Intent(hostActivity, BankListActivity.class);
                            launch(intent);
                        }
                    }
                });
            } else if (id == R.id.add_bank_card) {
                // Unlike the empty-state add button, this one skips the login and auth-flag
                // checks.
                PayPwdVerifier.getInstance().verify(hostActivity, new PayPwdVerifier.VerifyCallback() {
                    @Override
                    public void onVerified() {
                        openAddShortCutCard();
                    }
                });
            } else if (id == R.id.framelayout_bankcard_net_error) {
                requestLoginCallback(new TrustLoginManager.LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean logged) {
                        if (ActivityUtils.isActivityInvalid(hostActivity))
                            return;
                        if (logged) {
                            // Retries with the listener left by an earlier loadCards. The error
                            // panel is hidden again only when a later response succeeds.
                            cardLoader.requestBankCardList();
                        }
                    }
                });
            }
        }
    };

    private BroadcastReceiver insuranceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent
                    && intent.getAction().equals("open_insurance_broadcast")) {
                // The progress dialog shown here is dismissed by BankCardListCallback when the
                // response arrives.
                ProgressDialogManager.getInstance().show(hostActivity);
                cardLoader.requestBankCardList();
            }
        }
    };

    @Override
    public void onDestroy() {
        // cardLoader is null when onCreate finished the activity early.
        if (cardLoader != null) {
            cardLoader.cancel();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when onCreate returned early. The exception is swallowed here.
        try {
            unregisterReceiver(insuranceReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 matches the code given to startRealNameAuth. After successful authentication,
        // loadCards installs the listener and loads the list for the first time. Any other
        // RESULT_OK reloads with a progress dialog. Non-OK results leave the page unchanged.
        if (requestCode == 112 && resultCode == RESULT_OK){
            loadCards();
        }else if (resultCode == RESULT_OK) { // 其他界面还回修改刷新界面
            ProgressDialogManager.getInstance().show(hostActivity);
            cardLoader.requestBankCardList();
        }
    }

    /**
     * When true, every onResume reloads the list behind a progress dialog.
     */
    private boolean needRefresh = false;

    @Override
    public void onResume() {
        if (needRefresh) {
            ProgressDialogManager.getInstance().show(hostActivity);
            cardLoader.requestBankCardList();
        }
        super.onResume();
    }

    /**
     * Reads the list reference it is given, which is the store's list, and reuses row views
     * through ViewHolder2 tags.
     */
    private class BankCardAdapter extends BaseAdapter {

        private ArrayList<BankCardInfoBean.BankCardInfo> cards = null;
        private LayoutInflater inflater = null;
        /**
         * Reassigned at the start of every getView call, so it is valid only within that call.
         */
        private ViewHolder2 holder;

        public BankCardAdapter(Context context,
                               ArrayList<BankCardInfoBean.BankCardInfo> data) {
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.cards = data;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.list_item_bankcard_main, null);
                holder = new ViewHolder2();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_back);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.bcm_card_item_icon);
                holder.bankName = (TextView) convertView
                        .findViewById(R.id.bcm_card_item_bankname);
                holder.userInfo = (TextView) convertView
                        .findViewById(R.id.bcm_card_item_userinfo);
                holder.cardNum = (TextView) convertView.findViewById(R.id.card_num);
                holder.openQuickButton = (Button) convertView.findViewById(R.id.open_quick);
                holder.quickIcon = (ImageView) convertView.findViewById(R.id.image_quick_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.bankName.setText(cards.get(position).bankName);
            // cardType "1" is labelled as a debit card and anything else as a credit card. An
            // isSNBankEA debit card uses cardTypeMsg, or el_account when that is empty. It also
            // overwrites the item's color with "06", so the switch below picks
            // credit_card_bg_snbankel.
            if ("1".equals(cards.get(position).cardType)) {
                if (cards.get(position).isSNBankEA) {
                    holder.userInfo.setText(TextUtils.isEmpty(cards.get(position).cardTypeMsg) ? getString(R.string.el_account) : cards.get(position).cardTypeMsg);
                    cards.get(position).color = "06";
                } else {
                    holder.userInfo.setText(getString(R.string.debit_card));
                }
            } else {
                holder.userInfo.setText(getString(R.string.credit_card));
            }
            // Every "*" is removed and a fixed mask is prepended. For example, "************1234"
            // becomes "**** **** **** 1234".
            holder.cardNum.setText("**** **** **** " + cards.get(position).cardNo.replace("*", ""));
            // Volley shows bank_default while the icon loads and if loading fails.
            RequestControllers.getController().getImageLoader().get(cards.get(position).iconUrl,ImageLoader.getImageListener(holder.icon, R.drawable.bank_default, R.drawable.bank_default));
            // A non-null, non-empty quickCardId marks quick payment as already open, so the icon
            // replaces the open button.
            if (cards.get(position).quickCardId != null
                    && !"".equals(cards.get(position).quickCardId)) {
                holder.openQuickButton.setVisibility(View.GONE);
                holder.quickIcon.setVisibility(View.VISIBLE);
            } else {
                holder.openQuickButton.setVisibility(View.VISIBLE);
                holder.quickIcon.setVisibility(View.GONE);
            }
            //银行卡背景色
            if ("00".equals(cards.get(position).rcsStatus)) {
                switch (cards.get(position).color) {
                    case "01": // 红色
                        holder.layout.setBackgroundResource(R.drawable.credit_card_bg_red);
                        break;
                    case "02": // 蓝色
                        holder.layout.setBackgroundResource(R.drawable.credit_card_bg_blue);
                        break;
                    case "03": // 绿色
                        holder.layout.setBackgroundResource(R.drawable.credit_card_bg_green);
                        break;
                    case "06":
                        holder.layout.setBackgroundResource(R.drawable.credit_card_bg_snbankel);
                        break;
                    default:
                        holder.layout.setBackgroundResource(R.drawable.credit_card_bg_default);
                        break;
                }
            } else {
                holder.layout.setBackgroundResource(R.drawable.credit_card_bg_gray);
            }
            // Rows are recycled, so both branches set clickability and alpha explicitly. Otherwise
            // a row would keep the previous card's state. Unavailable cards are shown at half
            // opacity.
            if ("00".equals(cards.get(position).rcsStatus)) {
                holder.openQuickButton.setClickable(true);
                holder.openQuickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final and captured here, so the button opens the card this
                        // row showed when it was bound.
                        openActivateQuickCard(position);
                    }
                });
                holder.bankName.setAlpha(1);
                holder.userInfo.setAlpha(1);
                holder.cardNum.setAlpha(1);
                holder.openQuickButton.setAlpha(1);
            } else {
                holder.openQuickButton.setClickable(false);
                holder.bankName.setAlpha(0.5f);
                holder.userInfo.setAlpha(0.5f);
                holder.cardNum.setAlpha(0.5f);
                holder.openQuickButton.setAlpha(0.5f);
            }
            return convertView;
        }

        private class ViewHolder2 {
            private LinearLayout layout;
            private ImageView icon;
            private TextView bankName;
            private TextView userInfo;
            private TextView cardNum;
            private Button openQuickButton;
            private ImageView quickIcon;
        }

    }

}
