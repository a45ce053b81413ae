/*
 * Shows a full-screen dialog for picking and sending gift props in a chat room. It has one prop
 * pager per team tab, with a second tab only when the provider reports custom team names, plus a
 * backpack pager that the back button toggles in. The PropController supplies the lists and the
 * gold balance through PropCallback, and the ChatInputPresenter reports sent and received props
 * back through PropListener. A send tap deducts one item or its gold locally and builds
 * pendingProp; for combo-type props it also starts a three-second timer. Each combo tap deducts
 * again, bumps comboCount and restarts the timer, and the accumulated count is sent when the timer
 * expires or when finishCombo runs.
 */
package com.mivaro.sports.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.videoplayer.utils.ParseUtil;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.PorpPagerAdapter;
import com.mivaro.sports.chat.adapter.PropGridAdapter;
import com.mivaro.sports.chat.box.ChatInputPresenter;
import com.mivaro.sports.chat.box.PropController;
import com.mivaro.sports.chat.entity.model.PropInfo;
import com.mivaro.sports.chat.entity.model.PropModel;
import com.mivaro.sports.chat.entity.result.PropInfoList;
import com.mivaro.sports.chat.ui.CoinDialog;
import com.mivaro.sports.chat.ui.ViewAnimators;
import com.mivaro.sports.comment.app.AppContextHolder;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class PropSelectDialog implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * True while the backpack pager replaces the tab pager; the load callbacks check it so that a
     * response for the page no longer shown changes nothing.
     */
    private boolean showingBackPage;

    private Context context;

    private Dialog dialog;
    private View contentView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<View> tabViews = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private PropController dataProvider;
    private PropViewPager normalPropPager;
    private PropViewPager vipPropPager;
    private PropViewPager backPropPager;
    private TextView sendButton;
    private String firstTabTitle;
    private String secondTabTitle;
    private boolean hasVipTab;
    /**
     * Set to 1 on the send tap, raised by each combo tap and reset to 0 by sendProp.
     */
    private int comboCount;//当前选中商品已连击次数
    private RelativeLayout comboLayout;//连击布局
    private TextView comboText;//连击倒计时
    private CircleView comboBgView;
    /**
     * Time of the first send tap, copied into pendingProp.groupId so every PropModel rebuilt
     * during one combo shares the same group; 0 when nothing is pending.
     */
    private long sendTime;
    private TextView chargeView;
    /**
     * The prop being sent or comboed; non-null only between a successful send tap and sendProp,
     * which is how finishCombo knows whether anything still needs sending.
     */
    private PropModel pendingProp;
    private TextView goldCountView;
    /**
     * Local gold balance: set by onGoldLoaded, lowered locally on each paid tap and raised again
     * by onPropSent.
     */
    private int goldCount;
    /**
     * Index of the current team tab; it decides toWhatTeam for backpack props.
     */
    private int selectedTab;
    /**
     * Grid item the user picked; its from field is "1" for pager props paid in gold and "2" for
     * backpack props whose num is decremented instead.
     */
    private PropInfoList selectedProp;
    private ImageView backButton;
    private NoDataViewChat noDataView;
    private RelativeLayout emptyLayout;
    private LoadingView loadingView;
    private boolean loadFailed;
    private LinearLayout tabParentLayout;
    /**
     * Every grid adapter across all pagers, rebuilt by refreshPagers and used both for click
     * wiring and for redraws.
     */
    private List<PropGridAdapter> propAdapters;
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The tab setup is read from the provider before initViews, because initViews builds the tabs
     * from hasVipTab and the two titles.
     */
    public PropSelectDialog(Context context, PropController dataProvider) {
        this.dataProvider = dataProvider;
        this.context = context;
        propAdapters = new ArrayList<>();
        hasVipTab = this.dataProvider.isCustomTeamNames();
        firstTabTitle = this.dataProvider.getHomeTeamName();
        secondTabTitle = this.dataProvider.getAwayTeamName();
        dialog = new Dialog(context, R.style.Chat_Room_Input);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.new_prop_select_popup, null);
        dialog.setContentView(contentView);
        initViews();
    }

    /**
     * Runs 3000 ms with 10 ms ticks to drive the combo countdown ring; with 2500 ms left the label
     * reads ceil(2.5) = 3s and the ring sits at 2500/3000 ≈ 0.83. On expiry it restores the send
     * button and sends pendingProp with the accumulated comboCount.
     */
    private CountDownTimer comboTimer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            int sec = (int) Math.ceil(millisUntilFinished / 1000f);
            comboBgView.setPercent(millisUntilFinished / 3000f);
            comboText.setText(sec + "s");
        }

        @Override
        public void onFinish() {
            showSendButton();
            sendProp(pendingProp);
        }
    };

    /**
     * 更新标签样式
     *
     * @param selected 选中索引
     */
    private void updateTabStyles(int selected) {
        // Resets every tab to the unselected look first, then highlights only the selected one;
        // only the first and last tabs get a background here, so a middle tab would keep whatever
        // background it already had.
        for (int i = 0; i < tabViews.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            TriangleView img_indi = (TriangleView) tab.getCustomView().findViewById(R.id.img_indi);
            if (i == 0) {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_tab_prop_unselected_bg));
            } else if (i == tabLayout.getTabCount() - 1) {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_tab_prop_unselected_bg_right));
            }
            textView.setTextColor(context.getResources().getColor(R.color.color_ff7701));
            img_indi.setVisibility(View.INVISIBLE);
        }
        // Callers pass an index within the tab count, so the tab at selected is expected to exist.
        View tabView = tabLayout.getTabAt(selected).getCustomView();
        if (tabView == null) {
            return;
        }
        TextView textView = (TextView) tabView.findViewById(R.id.tv_tab);
        TriangleView img_indi = (TriangleView) tabView.findViewById(R.id.img_indi);
        if (selected == 0) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_tab_prop_selected_bg));
        } else if (selected == tabLayout.getTabCount() - 1) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_tab_prop_selected_bg_right));
        }
        textView.setTextColor(context.getResources().getColor(R.color.white));
        img_indi.setVisibility(View.VISIBLE);
    }

    /**
     * Adds msg.count back to the local tallies. For a backpack prop (from "2") the matching
     * entry's num rises, e.g. "3" with count 2 becomes "5"; otherwise goldCount rises by gold
     * times count, e.g. 100 + 10 * 3 = 130. This undoes the per-tap deductions from onClick when
     * sendProp runs offline, and it also runs whenever the presenter reports a sent prop.
     */
    private void onPropSent(PropInfo msg) {
        if (TextUtils.equals("2", msg.from)) {
            String selectPropId = msg.propId;
            if (dataProvider != null && !ImageUtil.isCollectionEmpty(dataProvider.getBackProps())) {
                for (int i = 0; i < dataProvider.getBackProps().size(); i++) {
                    PropInfoList info = dataProvider.getBackProps().get(i);
                    if (TextUtils.equals(selectPropId, info.getPropId())) {
                        info.num = "" + (ParseUtil.parseInt(info.num) + msg.count);
                        break;
                    }
                }
            }
            notifyAdapters();
        } else {
            // The compound assignment truncates the double product back to int, so a price of 2.5
            // with count 3 adds 7.
            goldCount += ParseUtil.parseDouble(msg.gold) * msg.count;
            refreshGold();
        }
    }

    /**
     * 发送道具
     *
     * @param pendingProp 待发送道具
     */
    private void sendProp(PropModel pendingProp) {
        // Does nothing when pendingProp is null, so finishCombo may call it unconditionally.
        if (pendingProp != null) {
            PropInfo propInfo = new PropInfo();
            propInfo.propId = pendingProp.propId;
            propInfo.gold = pendingProp.gold;
            propInfo.to = pendingProp.to;
            // The count is the number of taps in this combo, not pendingProp.count, which
            // buildPendingProp always sets to 1.
            propInfo.count = comboCount;
            propInfo.from = pendingProp.from;
            propInfo.isPromotion = pendingProp.promotionFlag;
            // With no network, the locally deducted items or gold are added back at once instead
            // of being sent.
            if (!NetworkTypeUtil.isNetworkConnected(context)) {
                onPropSent(propInfo); //未连接　直接更新
                this.pendingProp = null;
                sendTime = 0;
                comboCount = 0;
            } else {
                ((ChatInputPresenter) dataProvider.getChatListener()).sendProp(propInfo);
                // Both branches clear the pending state so a later finishCombo does not send the
                // same prop again.
                this.pendingProp = null;
                sendTime = 0;
                comboCount = 0;
            }
        }
    }

    /**
     * A null or empty gold marks the members-only prompt, whose right button goes through
     * signIfOnline. A non-empty gold marks the low-balance prompt, which shows the balance and
     * only records a click on its right button. The left button's own listener is empty.
     */
    private void showConfirmDialog(final String gold, String info, String left, String right) {
        CoinDialog coinDialog = new CoinDialog(context);
        coinDialog.setContent(info);
        coinDialog.setLeftButton(left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        coinDialog.setRightButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(gold)) {
                    signIfOnline(CommentConstants.SOURCE_OPEN_MEMBER);
                } else {
                    StatisticsUtils.trackClick("20000132", "直播模块-直播详情页-直播中-" + roomId, PropSelectDialog.this.context);
                }
            }
        });
        if (!TextUtils.isEmpty(gold)) {
            coinDialog.showRemainingCoins(gold);
        }
        coinDialog.show();
    }

    /**
     * Shows a no-network toast when offline and otherwise closes this dialog.
     */
    private void signIfOnline(String rule) {
        if (!NetworkTypeUtil.isNetworkConnected(context)) {
            ToastUtils2.showToastRes(R.string.network_unconnect);
        } else {
            dismiss();
        }
    }

    private void initViews() {

        tabParentLayout = (LinearLayout) contentView.findViewById(R.id.tab_parent_layout);
        sendButton = (TextView) contentView.findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);

        comboLayout = (RelativeLayout) contentView.findViewById(R.id.combo_layout);
        comboLayout.setOnClickListener(this);
        comboText = (TextView) contentView.findViewById(R.id.tv_combo);
        chargeView = (TextView) contentView.findViewById(R.id.tv_charge);
        chargeView.setOnClickListener(this);
        noDataView = (NoDataViewChat) contentView.findViewById(R.id.no_data_view);
        noDataView.getSignBtn().setOnClickListener(this);
        comboBgView = (CircleView) contentView.findViewById(R.id.combo_bg_view);
        goldCountView = (TextView) contentView.findViewById(R.id.tv_gold_count);
        loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);
        backButton = (ImageView) contentView.findViewById(R.id.prop_back_layout);
        backButton.setOnClickListener(this);
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
        emptyLayout.setOnClickListener(this);

        tabLayout = (TabLayout) contentView.findViewById(R.id.tab);
        backPropPager = (PropViewPager) contentView.findViewById(R.id.prop_back_pager);
        // Column count 1 marks the normal pager and 2 the second-team pager; refreshPagers maps a
        // click back to its pager by this number and treats any other count as the backpack pager.
        normalPropPager = new PropViewPager(context, 1);
        tabTitles.add(firstTabTitle);
        tabViews.add(normalPropPager);
        if (hasVipTab) {
            vipPropPager = new PropViewPager(context, 2);
            tabViews.add(vipPropPager);
            tabTitles.add(secondTabTitle);
        }
        PorpPagerAdapter pagerAdapter = new PorpPagerAdapter(tabViews, tabTitles);
        viewPager = (ViewPager) contentView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per pager page, so the loop below can fetch tab i for
        // each title.
        tabLayout.setupWithViewPager(viewPager);
        // Registers this class as tab selection listener, receiving the onTabSelected, onTabUnselected
        // and onTabReselected callbacks below.
        tabLayout.addOnTabSelectedListener(this);

        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View customTab = LayoutInflater.from(context).inflate(R.layout.new_prop_tab, null);
            TextView textView = (TextView) customTab.findViewById(R.id.tv_tab);
            TriangleView img_indi = (TriangleView) customTab.findViewById(R.id.img_indi);
            if (i == 0) {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_tab_prop_selected_bg));
                textView.setTextColor(context.getResources().getColor(R.color.white));
                img_indi.setVisibility(View.VISIBLE);
            } else {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_tab_prop_selected_bg_right));
                textView.setTextColor(context.getResources().getColor(R.color.color_ff7701));
                img_indi.setVisibility(View.INVISIBLE);
            }
            textView.setText("送给" + tabTitles.get(i));
            // onTabSelected reads this Integer tag to get the index and ignores any tab without a
            // tag.
            tabAt.setTag(Integer.valueOf(i));
            tabAt.setCustomView(customTab);
        }
        int pendingCount = dataProvider.getPendingCount();
        // The provider's pending count picks the starting tab only when it is a valid index: with
        // two tabs, 1 selects the second tab and 2 or more fall back to 0.
        int selected = pendingCount >= tabLayout.getTabCount() ? 0 : pendingCount;
        //高亮初始选中的标签
        updateTabStyles(selected);
        viewPager.setCurrentItem(selected);

        // The callbacks are registered after the views exist, because each one writes to pagers
        // and status views.
        dataProvider.setCallback(new PropController.PropCallback() {
            @Override
            public void onListLoaded() {
                loadFailed = false;
                // getBarProps feeds the first tab and getSendProps the second.
                normalPropPager.setData(dataProvider.getBarProps());
                if (hasVipTab) {
                    PropSelectDialog.this.vipPropPager.setData(dataProvider.getSendProps());
                    PropSelectDialog.this.tabLayout.setVisibility(View.VISIBLE);
                }
                // Adapters are collected again after setData so the newly loaded grids get click
                // listeners.
                refreshPagers();
                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            }

            @Override
            public void onGoldLoaded(String gold) {
                // Double.parseDouble throws on a null or non-numeric string, and the cast
                // truncates the fraction, so "12.9" gives 12.
                goldCount = (int) Double.parseDouble(gold);
                refreshGold();
            }

            @Override
            public void onListEmpty() {
                // Remembered so that leaving the backpack page can show the failure view again.
                loadFailed = true;
                if (!showingBackPage) {
                    loadingView.setVisibility(View.GONE);
                    noDataView.setNoDataType(NoDataViewChat.NoDataType.TYPE_DATA_LOAD_FAIL);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBackListLoaded() {
                // Ignored if the user left the backpack page before the response arrived.
                if (!showingBackPage) return;
                backPropPager.setData(dataProvider.getBackProps());
                loadingView.setVisibility(View.GONE);
                refreshPagers();
            }

            @Override
            public void onBackListEmpty() {
                if (!showingBackPage) return;
                loadingView.setVisibility(View.GONE);
                // An empty backpack shows the sign-type empty view, whose button is handled by the
                // sign_btn branch of onClick.
                noDataView.setNoDataType(NoDataViewChat.NoDataType.TYPE_SIGN_CHAT_ROOM);
                noDataView.setVisibility(View.VISIBLE);
            }
        });

        ((ChatInputPresenter) dataProvider.getChatListener()).setPropListener(new ChatInputPresenter.PropListener() {
            @Override
            public void onPropSent(PropInfo msg) {
                PropSelectDialog.this.onPropSent(msg);
            }

            // Removes the first backpack entry that has the received propId and a num of exactly
            // "0", clearing the selection if that entry was selected. The loop breaks right after
            // remove, so the shifted indices never matter.
            @Override
            public void onPropReceived(PropInfo propInfo) {
                if (dataProvider == null || ImageUtil.isCollectionEmpty(dataProvider.getBackProps()))
                    return;

                for (int i = 0; i < dataProvider.getBackProps().size(); i++) {
                    if (TextUtils.equals(propInfo.propId, dataProvider.getBackProps().get(i).propId)
                            && TextUtils.equals("0", dataProvider.getBackProps().get(i).num)) {
                        dataProvider.getBackProps().remove(i);
                        if (selectedProp != null && TextUtils.equals(propInfo.propId, selectedProp.propId)) {
                            clearSelection();
                        }
                        notifyAdapters();
                        break;
                    }
                }
            }
        });
    }

    private boolean isMember() {
        return TextUtils.equals("1", UserInfoHelper.getUserId());
    }

    private void refreshGold() {
        goldCountView.setText("" + goldCount);
    }

    /**
     * Swaps the combo countdown back for the send button.
     */
    private void showSendButton() {
        comboLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * 收集所有pager的适配器并设置点击监听
     */
    private void refreshPagers() {
        // The list is cleared first so repeated loads do not keep adapters from replaced data or
        // wire the same adapter twice.
        propAdapters.clear();
        propAdapters.addAll(normalPropPager.getAdapters());
        if (hasVipTab) {
            propAdapters.addAll(vipPropPager.getAdapters());
        }
        propAdapters.addAll(backPropPager.getAdapters());

        for (int i = 0; i < propAdapters.size(); i++) {
            final PropGridAdapter adapter = propAdapters.get(i);

            adapter.setOnPropClickListener(new PropGridAdapter.OnPropClickListener() {
                @Override
                public void onPropClick(int position) {
                    // The adapter's column count identifies its pager: 1 is normal, 2 is
                    // second-team and anything else is the backpack.
                    PropViewPager clickedPager = adapter.getColumnCount() == 1 ? normalPropPager
                            : adapter.getColumnCount() == 2 ? vipPropPager : backPropPager;
                    // A tap on the prop already in a running combo is ignored so that the combo
                    // keeps counting.
                    if (pendingProp != null && pendingProp.propId.equals(clickedPager.selectProp(position).getPropId()))
                        return;
                    finishCombo(); //选中一个道具则结束上一个道具
                    // Checked marks are cleared on every pager so that only the new item shows as
                    // selected.
                    normalPropPager.clearChecked();
                    if (hasVipTab) {
                        vipPropPager.clearChecked();
                    }
                    backPropPager.clearChecked();
                    // toWhatTeam is set as follows: the first pager targets "1" with two tabs and
                    // "0" with one, the second pager targets "2", and backpack props follow the
                    // current tab. A from of "1" means paid in gold and "2" means taken from the
                    // backpack, which onClick uses to choose what to deduct.
                    if (adapter.getColumnCount() == 1) {
                        selectedProp = normalPropPager.selectProp(position);
                        if (hasVipTab) {
                            selectedProp.toWhatTeam = "1";
                        } else {
                            selectedProp.toWhatTeam = "0";
                        }
                        selectedProp.from = "1";
                    } else if (adapter.getColumnCount() == 2) {
                        selectedProp = vipPropPager.selectProp(position);
                        selectedProp.toWhatTeam = "2";
                        selectedProp.from = "1";
                    } else {
                        selectedProp = backPropPager.selectProp(position);
                        selectedProp.from = "2";
                        if (hasVipTab) {
                            if (selectedTab == 0) {
                                selectedProp.toWhatTeam = "1";
                            } else {
                                selectedProp.toWhatTeam = "2";
                            }
                        } else {
                            selectedProp.toWhatTeam = "0";
                        }
                    }
                    for (int i = 0; i < propAdapters.size(); i++) {
                        propAdapters.get(i).notifyDataSetChanged();
                    }
                    // The send button turns to its active background; clearSelection greys it
                    // again.
                    sendButton.setBackgroundResource(R.drawable.live_send_prop_bg);
                    StatisticsUtils.trackClickWithName("20000117", "直播模块-直播详情页-直播中-" + roomId, selectedProp.getName(), context);
                }
            });
        }
    }

    /**
     * Only the gold balance is requested here; the result arrives in onGoldLoaded.
     */
    private void requestUserInfo() {
        dataProvider.requestGold(0);
    }

    /**
     * Hides any earlier failure view; the results arrive in onListLoaded or onListEmpty.
     */
    private void requestPropList() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        dataProvider.loadProps(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs ends any combo, sending its count, and drops the selection, because a
        // backpack prop's toWhatTeam was fixed from the tab that was current when it was picked.
        if (tab.getTag() != null) {
            int position = (int) tab.getTag();
            selectedTab = position;
            updateTabStyles(selectedTab);
            finishCombo();
            clearSelection();

            if (selectedTab == 0) {
                StatisticsUtils.trackClick("20000122", "直播模块-直播详情页-直播中-" + roomId, context);
            } else if (selectedTab == 1) {
                StatisticsUtils.trackClick("20000123", "直播模块-直播详情页-直播中-" + roomId, context);
            }
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 结束当前使用道具
     */
    private void finishCombo() {
        // The timer is cancelled first so that its onFinish does not fire later for a prop this
        // call has already sent.
        comboTimer.cancel();
        showSendButton();
        sendProp(pendingProp);
    }

    private void notifyAdapters() {
        if (propAdapters != null && propAdapters.size() > 0) {
            for (int i = 0; i < propAdapters.size(); i++) {
                propAdapters.get(i).notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击连击按钮弹跳
     */
    private void pulseCombo() {
        ViewAnimators.scale(comboLayout, 1.0f, 0.9f, 1.0f).start();
    }

    /**
     * 显示连击布局
     */
    private void showComboLayout() {
        comboLayout.setVisibility(View.VISIBLE);
        ViewAnimators.scaleWithDuration(comboLayout, 0.7f, 1.2f, 1.0f, 200L).start();
    }

    /**
     * 构建待发送道具
     */
    private void buildPendingProp() {
        // Needs selectedProp to be non-null. It runs on every send and combo tap, so each tap gets
        // a fresh PropModel carrying the same groupId taken from sendTime.
        pendingProp = new PropModel();
        pendingProp.propName = selectedProp.getName();
        pendingProp.propId = selectedProp.getPropId();
        pendingProp.sendIcon = selectedProp.getSendIcon();
        pendingProp.sendEffect = selectedProp.getSendEffect();
        pendingProp.propType = selectedProp.getPropType();
        pendingProp.count = 1;
        // The promotion price is charged only when promotionFlag is exactly "1".
        if (TextUtils.equals("1", selectedProp.promotionFlag)) {
            pendingProp.gold = selectedProp.promotionPrice;
        } else {
            pendingProp.gold = selectedProp.price;
        }
        pendingProp.username = UserInfoHelper.getUserName();
        pendingProp.userNickName = UserInfoHelper.getDisplayName();
        pendingProp.superCode = selectedProp.getSuperCode();
        pendingProp.to = selectedProp.toWhatTeam;
        pendingProp.groupId = sendTime;
        pendingProp.from = selectedProp.from;
        pendingProp.promotionFlag = selectedProp.promotionFlag;
    }

    /**
     * Stretches the dialog window to the whole screen with no decor padding, and requests the prop
     * list and gold again on every show before displaying it.
     */
    public void show() {
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = 0;
        win.setAttributes(lp);
        requestPropList();
        requestUserInfo();
        dialog.show();
        showGuideIfNeeded();
    }

    private void showGuideIfNeeded() {
        // The guide stays until its OK button stores the flag, so it appears on every show until
        // then.
        if (!SharedPrefsUtil.getInstance(AppContextHolder.getInstance().getContext()).getBoolean("hasShowedPropGuide")) {
            contentView.findViewById(R.id.rl_guide).setVisibility(View.VISIBLE);
            // Giving the guide background a click listener makes it clickable, so taps on it do
            // not reach the prop grid underneath.
            contentView.findViewById(R.id.bg_guide_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil2.info("", "");
                }
            });
            contentView.findViewById(R.id.iv_guide_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentView.findViewById(R.id.rl_guide).setVisibility(View.GONE);
                    SharedPrefsUtil.getInstance(AppContextHolder.getInstance().getContext()).putBoolean("hasShowedPropGuide", true);
                }
            });
        }
    }

    public void dismiss() {
        dialog.cancel();
    }


    /**
     * 重置选中状态
     */
    public void clearSelection() {
        // This leaves pendingProp alone, so a combo in progress keeps running; callers that need
        // the combo ended also call finishCombo.
        normalPropPager.clearFirstChecked();
        if (vipPropPager != null) {
            vipPropPager.clearFirstChecked();
        }
        if (showingBackPage) {
            backPropPager.clearFirstChecked();
        }
        selectedProp = null;
        if (propAdapters != null && propAdapters.size() > 0) {
            for (int i = 0; i < propAdapters.size(); i++) {
                propAdapters.get(i).notifyDataSetChanged();
            }
        }
        // The grey background marks the send button as having nothing selected.
        sendButton.setBackgroundResource(R.color.color_ABB2BD);
    }

    /**
     * Routes taps by view id: send, combo tap, recharge, backpack toggle, the empty area and the
     * sign button of the empty view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) { //送出
            if (selectedProp != null) {
                // Members-only props stop here for non-members, before anything is deducted.
                if (TextUtils.equals(selectedProp.memberFlag, "1") && !isMember()) {
                    showConfirmDialog(null, "该道具只有会员才可使用", "取消", "去开通");
                    return;
                }
                // The first tap counts as combo one, and its time becomes the combo's group id.
                comboCount = 1;
                sendTime = System.currentTimeMillis();
                buildPendingProp();
                int remains = (int) ParseUtil.parseDouble(selectedProp.num);
                if (TextUtils.equals("2", selectedProp.from)) { //消耗背包道具
                    // A backpack prop with nothing left is refused and the pending prop is
                    // dropped; otherwise one item is taken locally, e.g. num "3" becomes "2".
                    if (remains < 1) {
                        ToastUtils2.showToastText("道具已使用完");
                        pendingProp = null;
                        return;
                    }
                    selectedProp.num = "" + (remains - 1);
                    notifyAdapters();
                } else {
                    // Paid props need goldCount to be at least the price; with 5 gold and a price
                    // of 10, the low-balance prompt shows 5 and nothing is sent.
                    final int gold = (int) ParseUtil.parseDouble(pendingProp.gold);
                    if (goldCount < gold) {
                        showConfirmDialog("" + goldCount, "能不能再穷点", "我没钱", "去充值");
                        pendingProp = null;
                        return;
                    } else {
                        goldCount -= gold;
                        refreshGold();
                    }
                }
                dataProvider.showProp(pendingProp, false, true);
                // Type "1" props can combo. If this tap used the last backpack item, as when num
                // "1" becomes "0", the combo ends at once and count 1 is sent; otherwise the
                // countdown starts. Other types are sent immediately and the dialog closes.
                if ("1".equals(pendingProp.propType)) {
                    if (TextUtils.equals("2", pendingProp.from) && ParseUtil.parseInt(selectedProp.num) < 1) {
                        finishCombo();
                        return;
                    } else {
                        sendButton.setVisibility(View.GONE);
                        showComboLayout();
                        comboTimer.start();
                    }

                } else {
                    sendProp(pendingProp);
                    dismiss();
                }
                StatisticsUtils.trackClick("20000118", "直播模块-直播详情页-直播中-" + roomId, context);
            }
        } else if (v.getId() == R.id.combo_layout) {//连击
            // Each combo tap rebuilds pendingProp, deducts one more item or price, adds one to
            // comboCount and restarts the three-second timer; for example, a send tap plus two
            // combo taps sends count 3 once the timer expires.
            if (selectedProp != null) {
                buildPendingProp();
                int remains = ParseUtil.parseInt(selectedProp.num);
                if (TextUtils.equals("2", selectedProp.from)) {
                    // When the backpack runs out, finishCombo sends the taps made so far before
                    // the toast appears.
                    if (remains < 1) {
                        finishCombo();
                        ToastUtils2.showToastText("道具已使用完");
                        return;
                    }
                    selectedProp.num = "" + (remains - 1);
                    notifyAdapters();
                } else {
                    final int gold = (int) ParseUtil.parseDouble(pendingProp.gold);
                    // Likewise, a short balance sends the combo so far and then shows the
                    // low-balance prompt.
                    if (goldCount < gold) {
                        finishCombo();
                        showConfirmDialog("" + goldCount, "能不能再穷点", "我没钱", "去充值");
                        return;
                    } else {
                        goldCount -= gold;
                        refreshGold();
                    }
                }
                pulseCombo();
                comboCount++;
                dataProvider.showProp(pendingProp, true, true);
                comboTimer.cancel();
                comboTimer.start();
                StatisticsUtils.trackClick("20000118", "直播模块-直播详情页-直播中-" + roomId, context);
            }
        } else if (v.getId() == R.id.tv_charge) { //充值
            StatisticsUtils.trackClick("20000131", "直播模块-直播详情页-直播中-" + roomId, context);
            dismiss();

        } else if (v.getId() == R.id.prop_back_layout) { //背包图标
            clearSelection();
            // Leaving the backpack clears its data and restores the tab pager, putting the failure
            // view back if the main list had failed.
            if (showingBackPage) {
                showingBackPage = false;
                dataProvider.clearBackProps();
                backPropPager.setData(dataProvider.getBackProps());
                backPropPager.setVisibility(View.GONE);

                if (loadFailed)
                    noDataView.setVisibility(View.VISIBLE);
                else {
                    noDataView.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                backButton.setImageResource(R.drawable.prop_back);

            } else {
                // Entering shows the loading view until onBackListLoaded or onBackListEmpty
                // answers.
                showingBackPage = true;
                dataProvider.requestBackProps(0);
                loadingView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                backPropPager.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                backButton.setImageResource(R.drawable.prop_icon_item);
            }
            // Any running combo is ended and sent whichever way the page toggles.
            finishCombo();
        } else if (v.getId() == R.id.empty_layout) { //空布局
            // Tapping the empty area closes the dialog.
            dismiss();
        } else if (v.getId() == R.id.sign_btn) { //点击登录按钮
            signIfOnline(CommentConstants.SOURCE_SIGN_BUTTON);
            StatisticsUtils.trackClick("20000143", "直播模块-直播详情页-直播中-" + roomId, context);
        }
    }
}
