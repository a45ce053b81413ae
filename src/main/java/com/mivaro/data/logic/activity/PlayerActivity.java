/*
 * Shows one player's profile: a collapsing header with name, photo, team, number, position and
 * flag, a follow button, and three tab pages built from fragments. initView reads the intent
 * extras, fills the header from them and requests player data. resolveResultData hands each reply
 * to handleResult, which stores playerData, refreshes the header and, when the user is logged in,
 * chains a follow-status request. A tap on the follow button sends a request tagged "on"; its
 * reply updates playerData.flag, the button and an RxBus event. After each reply, the activity
 * result (code 11) carries isAttention and playerId back to the caller.
 */
package com.mivaro.data.logic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.gong.photoPicker.utils.ContextUtils;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.data.R;
import com.mivaro.data.common.AppBarStateChangeListener;
import com.mivaro.data.common.ImageLoader2;
import com.mivaro.data.entity.AttentionPaermModel;
import com.mivaro.data.entity.InfoPlayerDataData;
import com.mivaro.data.entity.InfoPlayerDataModel;
import com.mivaro.data.entity.InfoTeamListAttentionOpModel;
import com.mivaro.data.entity.param.AttentionPaerm;
import com.mivaro.data.entity.param.MyPlayerDataParam;
import com.mivaro.data.entity.param.MyTeamListAttentionOpParam;
import com.mivaro.data.logic.adapter.MyTeamMainAdapter;
import com.mivaro.data.logic.fragment.InfoPlayerDataFragment;
import com.mivaro.data.logic.fragment.InfoPlayerDyFragment;
import com.mivaro.data.logic.fragment.InfoPlayerNumFragment;
import com.mivaro.data.view.PushOpenPop;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;
import com.mivaro.sports.modulepublic.utils.StatusBarUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 球员主体页
 *
 */
public class PlayerActivity extends BaseRvActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, InfoPlayerDataFragment.DataResultListener, InfoPlayerDyFragment.PlayerDyResultListener, InfoPlayerNumFragment.PlayerNumResultListener {

    private Context context;
    private String playerId;
    /**
     * Tab to open first, as a 1-based string from the "contenttype" extra; initViewPager turns "2"
     * into page index 1.
     */
    private String contentType;
    /**
     * Follow state sent back to the caller in the result intent; it starts true and is only
     * changed by a follow-status or follow-operation reply.
     */
    private boolean isAttention = true;

    private CoordinatorLayout rootLayout;
    private TextView playerNameView;//球员名
    private String playerLogo;
    private String playerName;
    private String playerNum;
    /**
     * Latest player data from the server, null until the first successful reply; its flag is 1
     * when followed and 2 when not, and both handleResult and onClick read and write it.
     */
    private InfoPlayerDataData playerData;
    private CircleImageView playerImgView;//球员头像
    private ImageView attentionView;//关注
    private TextView playerEnNameView;//英文名
    private TextView ageView;//年龄
    private TextView teamNameView;//球队
    private TextView numView;
    private TextView positionView;
    private ImageView nationalFlagView;//国旗
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private InfoPlayerDyFragment dynamicFragment;//动态frag
    private InfoPlayerNumFragment numFragment;//数据frag
    private InfoPlayerDataFragment dataFragment;//资料frag
    private List<String> titles;
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.info_player_team;
    }

    @Override
    protected void initView() {
        context = this;
        playerId = getIntent().getStringExtra("player_id");
        contentType = getIntent().getStringExtra("contenttype");
        playerLogo = getIntent().getStringExtra("player_logo");
        playerName = getIntent().getStringExtra("player_name");
        playerNum = getIntent().getStringExtra("player_num");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);

        rootLayout = (CoordinatorLayout) findViewById(R.id.root);
        playerNameView = (TextView) findViewById(R.id.player_name_a);
        numView = (TextView) findViewById(R.id.num_a);
        playerEnNameView = (TextView) findViewById(R.id.player_e_name_a);
        teamNameView = (TextView) findViewById(R.id.team_name_a);
        ageView = (TextView) findViewById(R.id.age_a);
        positionView = (TextView) findViewById(R.id.position);
        nationalFlagView = (ImageView) findViewById(R.id.national_flag_a);
        playerImgView = (CircleImageView) findViewById(R.id.player_img_a);
        attentionView = (ImageView) findViewById(R.id.attention_a);
        // The button starts with the not-followed drawable; updateAttentionButton switches it once
        // a follow status is known.
        attentionView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qiudui_guanzhu));
        attentionView.setOnClickListener(this);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        nestedScrollView.setFillViewport(true);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Uses the intent's name for the collapsed title until showPlayerInfo installs a listener
        // with the server's name.
        setupAppBarListener(playerName);
        // Shows the intent's photo at once; showPlayerInfo loads the server's logo over it later.
        Glide.with(context).load(playerLogo).asBitmap().into(playerImgView);

        playerNameView.setText(playerName);
        numView.setText(playerNum);
        // The reply reaches handleResult, which shows the data and then asks for the follow status
        // if logged in.
        requestPlayerData(playerId);
    }

    @Override
    protected void handleBundle(Bundle savedInstanceState) {
        super.handleBundle(savedInstanceState);
        // tabLayout is assigned in initViews, so initViews must have run before this call, or
        // addOnTabSelectedListener hits a null reference.
        initTabListener();
        initStatusBar();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message message) {
    }

    @Override
    protected void showNoData(NoDataView.NoDataType noDataType) {
        // Always shows the plain no-data state, whatever type the caller passes.
        super.showNoData(NoDataView.NoDataType.TYPE_NO_DATA);
    }

    @Override
    protected String getEmptyText() {
        return "暂无球员数据";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code onClick uses for the login screen; once login succeeds, the
        // follow status is fetched so the button reflects this user.
        if (resultCode == Activity.RESULT_OK && requestCode == 10010) {
            if (isLoggedIn()) {
                requestFollowStatus(playerId);
            }
        }
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    /**
     * 重新请求球员资料
     *
     * @param result
     */
    @Override
    public void onResult(IResult result) {
        // Reloading player data also re-requests the follow status through handleResult when
        // logged in.
        requestPlayerData(playerId);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.attention_a) {
            // Checks run in order: network first, then login (which opens the login screen for a
            // result), and only then the follow logic.
            if (!NetworkTypeUtil.isNetworkConnected(this)) {
                ToastUtils2.showToastRes(R.string.network_error);
            } else if (!isLoggedIn()) {
                JumpRouteUtil.startLoginActivityForResult(this, 10010);
            } else {
                if (playerData != null) {
                    // Flag 2 is the not-followed state (handleResult sets 2 after an "off" reply),
                    // so a tap sends a follow request with type 1.
                    if (playerData.flag == 2) {
                        requestAttention(1);
                        // The push-permission popup is only considered when system notifications
                        // or the app's "push_switch" setting are off.
                        if (!ListUtils.isNotificationEnabled(this) || !SharedPrefsUtil.getInstance(this).getBooleanDefaultTrue("push_switch")) {
                            Long openPushTime = SharedPrefsUtil.getInstance(this).getLong("push_setting_time");
                            boolean isInteval = false;
                            // Whole days since the popup was last shown: 10 days ago gives 10,
                            // below 15, so no popup; 20 days ago gives 20, so it shows again. A
                            // stored value of -1 also shows it.
                            if (((Long.valueOf(new Date().getTime()) - openPushTime) / (1000 * 86400)) < 15) {
                                isInteval = false;
                            } else {
                                isInteval = true;
                            }
                            if (openPushTime == -1 || isInteval) {
                                if (ContextUtils.isActivityValid(this)) {
                                    // The current time is stored before the popup opens, so the
                                    // next prompt waits at least 15 days.
                                    SharedPrefsUtil.getInstance(this).putLong("push_setting_time", new Date().getTime());
                                    new PushOpenPop(this, rootLayout);
                                }
                            }
                        }
                    } else if (playerData.flag == 1) {
                    }
                } else {
                    ToastUtils2.showToast("关注状态拉取失败");
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestAttention(int type) {
        // params is the inherited request field; each request builder replaces it. This needs
        // playerData to be non-null, which onClick checks before calling.
        params = new MyTeamListAttentionOpParam();
        ((MyTeamListAttentionOpParam) params).labelId = String.valueOf(playerData.playerId);
        ((MyTeamListAttentionOpParam) params).labelName = playerData.playerName;
        ((MyTeamListAttentionOpParam) params).labelType = 9;
        ((MyTeamListAttentionOpParam) params).labelLogo = playerData.playerLogo;
        ((MyTeamListAttentionOpParam) params).type = type;
        // The tag is read back from the reply in handleResult to decide whether the player was
        // followed or unfollowed.
        if (type == 1) {
            params.setTag("on");// 加关注
        } else if (type == 2) {
            params.setTag("off");// 取消关注
        }
        executeRequest(params);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with onResume, so this activity receives offset callbacks only while it is in the
        // foreground.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * 后台返回结果处理
     *
     * @param result
     */

    @Override
    public void resolveResultData(IResult result) {
        handleResult(result);
    }

    /**
     * 处理返回结果
     *
     * @param result
     */
    private void handleResult(IResult result) {
        // 球员资料
        if (result instanceof InfoPlayerDataModel) {
            InfoPlayerDataModel infoPlayerDataModel = (InfoPlayerDataModel) result;
            // retCode "0" means success; any other code or null data leaves the screen as it is,
            // but the result intent below is still set.
            if ("0".equals(infoPlayerDataModel.retCode)) { // 0：成功
                if (infoPlayerDataModel.data != null) {
                    playerData = infoPlayerDataModel.data;
                    showPlayerInfo(playerData);
                    if (isLoggedIn()) {
                        requestFollowStatus(playerId);
                    }
                }
            }
        } else if (result instanceof AttentionPaermModel) { //球员关注状态
            // A follow-status reply is used only once playerData exists, since the flag is stored
            // on it.
            AttentionPaermModel attentionPaermModel = (AttentionPaermModel) result;
            if ("0".equals(attentionPaermModel.retCode)) { // 0：成功
                if (attentionPaermModel.data != null && playerData != null) {
                    // This writes into playerData. A status request sent after login may arrive
                    // before player data is stored; the player data reply requests it again.
                    playerData.flag = attentionPaermModel.data.flag;
                    isAttention = playerData.flag == 1;
                    updateAttentionButton(playerData.flag);
                }
            }
        } else if (result instanceof InfoTeamListAttentionOpModel) {
            InfoTeamListAttentionOpModel attentionOpModel = (InfoTeamListAttentionOpModel) result;
            // A failed follow or unfollow shows the server's message and returns before the result
            // intent is set.
            if (!"0".equals(attentionOpModel.retCode) && attentionOpModel != null) {
                ToastUtils2.showToastMessage(attentionOpModel.retMsg);
                return;
            }
            if ("on".equals(attentionOpModel.getTag())) {
                isAttention = true;
                ToastUtils2.showToastMessage("关注成功");
                playerData.flag = 1;
                updateAttentionButton(playerData.flag);
                // Subscribers to this tag receive the updated playerData, so other screens can
                // refresh their follow lists.
                RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", playerData);
            } else if ("off".equals(attentionOpModel.getTag())) {
                isAttention = false;
                ToastUtils2.showToastMessage("取消关注成功");
                playerData.flag = 2;
                updateAttentionButton(playerData.flag);
                RxBus.get().post("com.zalnera.androidphone.sport.TAG_REFRESH_FOLLOW", playerData);
            }
        }
        // Set after each reply of any type, so the last reply decides what the caller gets back
        // with result code 11.
        Intent intent = new Intent();
        intent.putExtra("isAttention", isAttention);
        intent.putExtra("playerId", playerId);
        setResult(11, intent);
    }


    private boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    /**
     * 球员资料
     *
     * @param playerId
     */
    private void requestPlayerData(String playerId) {
        // The reply comes back as an InfoPlayerDataModel and is handled in handleResult.
        params = new MyPlayerDataParam(playerId);
        executeRequest(params);
    }

    /**
     * 请求关注状态
     *
     * @param labId
     */
    private void requestFollowStatus(String labId) {
        // The reply is an AttentionPaermModel; handleResult copies its flag into playerData.
        params = new AttentionPaerm();
        ((AttentionPaerm) params).labelId = labId;
        ((AttentionPaerm) params).labelType = 9;
        executeRequest(params);
    }


    private void initStatusBar() {
        // From KitKat on, the status bar is made translucent and content draws beneath it, so the
        // toolbar is pushed down by the status bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getApplicationContext());
            StatusBarUtil.setTranslucentStatus(this);
        }
    }

    /**
     * tab 选中状态监听
     */
    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Relies on the custom tab views made in initTabs; a tab with no custom view is left
     * unchanged. The selected tab gets the red_1 colour and a visible indicator, the others get
     * color_e8 and a hidden indicator.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        if (tab != null) {
            View selectView = tab.getCustomView();
            if (selectView != null) {
                TextView tv_title = (TextView) selectView.findViewById(R.id.tab_title);
                View view_indicator = selectView.findViewById(R.id.view_indicator);
                if (isSelect) {
                    tv_title.setTextColor(getResources().getColor(R.color.red_1));
                    tv_title.getPaint().setFakeBoldText(false);
                } else {
                    tv_title.setTextColor(getResources().getColor(R.color.color_e8));
                    tv_title.getPaint().setFakeBoldText(false);
                }
                view_indicator.setBackgroundResource(R.drawable.rectangle_x);
                view_indicator.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs only once the three fragments exist. At offset 0 the header is fully expanded, and
        // the ViewPager asks its parents not to intercept touches.
        if (fragments != null && fragments.size() == 3) {
            boolean isPull = verticalOffset == 0;
            viewPager.requestDisallowInterceptTouchEvent(isPull);
        }
    }

    /**
     * The toolbar shows "球员" in white over the expanded header; when collapsed or in between, it
     * shows the given name, or "球员" if the name is empty.
     */
    private void setupAppBarListener(String tvTitle) {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //expanded
                    toolbarTitle.setText("球员");
                    toolbarTitle.setTextColor(getResources().getColor(R.color.white));
                    toolbar.setNavigationIcon(R.drawable.ic_back_white);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else if (state == State.COLLAPSED) {
                    //collapsed
                    toolbarTitle.setText(!TextUtils.isEmpty(tvTitle) ? tvTitle : "球员");
                    toolbarTitle.setTextColor(getResources().getColor(R.color.color_20));
                    toolbar.setNavigationIcon(R.drawable.ic_back_black);
                    // The light status bar flag gives dark status icons over the collapsed
                    // toolbar, matching the black back icon.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    toolbarTitle.setText(!TextUtils.isEmpty(tvTitle) ? tvTitle : "球员");
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
    }

    /**
     * 设置fragment
     */
    @Override
    protected void initViews() {
        // Fragments must exist before the adapter is built from them; the second
        // setupWithViewPager call creates tabs from the adapter that is now set.
        initFragments();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        MyTeamMainAdapter adapter = new MyTeamMainAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter is attached, so setCurrentItem and getTabAt find real pages and
        // tabs.
        initViewPager();
    }

    /**
     * 更新关注状态
     *
     * @param flag
     */
    private void updateAttentionButton(int flag) {
        // Made visible here, since a follow state is now known.
        attentionView.setVisibility(View.VISIBLE);
        if (flag == 1) {
            attentionView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qiudui_yiguanzhu));
        } else {
            attentionView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qiudui_guanzhu));
        }
    }

    /**
     * 显示球员信息
     */

    private void showPlayerInfo(InfoPlayerDataData playerData) {
        // Only non-empty server fields overwrite the header, so values from the intent (name,
        // number) stay when the server leaves them blank.
        playerNameView.setText(playerData.playerName);
        setupAppBarListener(playerData.playerName);
        if (!TextUtils.isEmpty(playerData.playerLogo)) {
            Glide.with(context).load(playerData.playerLogo).asBitmap().into(playerImgView);
        } else {
            // An empty logo replaces the intent's photo with the default head image.
            playerImgView.setImageResource(R.drawable.null_heard);
        }
        if (!TextUtils.isEmpty(playerData.playerEnName)) {
            playerEnNameView.setText(playerData.playerEnName);
        }
        if (!TextUtils.isEmpty(playerData.age)) {
            ageView.setText(playerData.age + context.getResources().getString(R.string.player_age_u));
            ageView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(playerData.teamName)) {
            teamNameView.setText(context.getResources().getString(R.string.team_fu_hao) + playerData.teamName);
            teamNameView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(playerData.playerNum)) {
            // The number becomes the team_fu_hao prefix, then the number, then the player_num_u
            // suffix.
            numView.setText(context.getResources().getString(R.string.team_fu_hao) + playerData.playerNum + context.getResources().getString(R.string.player_num_u));
        }
        if (!TextUtils.isEmpty(playerData.position)) {
            positionView.setText(context.getResources().getString(R.string.team_fu_hao) + playerData.position);
        }
        if (!TextUtils.isEmpty(playerData.countryLogo)) {
            // Reads the playerData field, which handleResult assigns to the same object just
            // before calling this method.
            ImageLoader2.loadImage(context, nationalFlagView, this.playerData.countryLogo);
            nationalFlagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // Pages go in at indices 0, 1 and 2 so they match the titles in initTitleList and the
        // three-page check in onOffsetChanged.
        fragments = new ArrayList<Fragment>();
        dynamicFragment = InfoPlayerDyFragment.newInstance(playerId);
        fragments.add(0, dynamicFragment);
        dynamicFragment.setListener(this);
        numFragment = InfoPlayerNumFragment.newInstance(playerId);
        fragments.add(1, numFragment);
        numFragment.setListener(this);
        dataFragment = InfoPlayerDataFragment.newInstance(playerId);
        fragments.add(2, dataFragment);
        dataFragment.setResultListener(this);
        initTitleList();
    }

    /**
     * Tab texts in page order, used by initTabs for the custom tab views.
     */
    private void initTitleList() {
        titles = new ArrayList<String>();
        titles.add("动态");
        titles.add("数据");
        titles.add("资料");
    }

    /**
     * 处理tab
     */

    private void initTabs() {
        // Each tab gets a custom view that starts in the unselected style; updateTabStyle later
        // marks the chosen one.
        for (int i = 0; i < titles.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.attention_tab, null);// item view
            TextView title = (TextView) view.findViewById(R.id.tab_title);
            title.setText(titles.get(i));
            TabLayout.Tab tab = tabLayout.getTabAt(i);// TabLayout's tab
            if (tab != null) {
                tab.setCustomView(view);
                TextView tv_title = (TextView) view.findViewById(R.id.tab_title);
                tv_title.setTextColor(getResources().getColor(R.color.color_e8));
                View view_indicator = view.findViewById(R.id.view_indicator);
                view_indicator.setVisibility(View.GONE);
            }
            tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);//平均分配布局空间
            tabLayout.setTabMode(tabLayout.MODE_FIXED);

        }
    }

    private void initViewPager() {
        // A missing contentType opens the first tab.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "1";
        }
        // A string that cannot be parsed leaves -1, which skips the initial page, the custom tabs
        // and the page listener.
        int type = -1;
        try {
            type = Integer.parseInt(contentType);
        } catch (NumberFormatException e) {

        }
        // Example: "2" selects page 1 and highlights tab 1. For "4" the pager is asked for page 3,
        // which ViewPager limits to the last of the three pages, and the tab at index 2 is
        // highlighted.
        if (type >= 1) {
            viewPager.setCurrentItem(type - 1);
            initTabs();//处理tab
            if (type == 4) {
                updateTabStyle(tabLayout.getTabAt(type - 2), true);
            } else {
                updateTabStyle(tabLayout.getTabAt(type - 1), true);
            }
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 1:
                            viewPager.setCurrentItem(1);
                            break;
                        case 2:
                            viewPager.setCurrentItem(2);
                            break;
                        case 3:
                            viewPager.setCurrentItem(3);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
