/*
 * Hosts the tabbed information area of a live match screen: a TabLayout bound to a ViewPager whose
 * pages are built from the LiveDetailEntity held in the activity's LiveDetailViewModel. initViews
 * first calls loadTabs to fill the shared fragments list in a fixed order (概况, then, when their
 * flags allow, 报道, chat, 阵容 and 数据/统计). It then builds the adapter, installs a custom title view
 * on each tab and picks fixed or scrollable tab mode from the summed tab widths. initData then
 * hooks the chat fragment so its speaker count shows as a badge on its tab and chat links open in
 * a sliding web overlay. Callbacks from the 概况 fragment open pop-ups or switch tabs, and rely on
 * the views from initView and on detailEntity set by loadTabs.
 */
package com.mivaro.live2.detail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.widget.autofittext.AutofitTextView;
import com.mivaro.info.screen.ScreenUtils;
import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.SectionPayEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.live2.logic.fragment.LiveNewsFragment2;
import com.mivaro.live2.logic.fragment.MyChatRoomFragment;
import com.mivaro.live2.view.LiveCommentatorPop;
import com.mivaro.live2.view.LiveOutLinkPop;
import com.mivaro.sports.chat.fragment.ChatRoomFragment;
import com.mivaro.sports.chat.view.ChatRoomWebView;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.base.BaseViewPagerAdapter;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.DensityUtil;
import com.mivaro.sports.modulepublic.web.UniformWebFragment;
import com.mivaro.support.util.LiveDetailTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LiveInfoFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, LiveCateFragment.EmptyListener, LiveDetailCallback {
    private RelativeLayout rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LiveCateFragment cateFragment;
    /**
     * 战报tab
     */
    private LiveNewsFragment2 newsFragment;
    /**
     * 聊天室
     */
    private MyChatRoomFragment chatFragment;
    /**
     * 阵容tab
     */
    private UniformWebFragment playersFragment;
    /**
     * 数据/统计tab
     */
    private UniformWebFragment analysisFragment;
    /**
     * 直播中心按钮
     */
    private View gameCenterView;
    private String defaultUrl = "http://www.portal.example";
    /**
     * Page list shared by loadTabs, the pager adapter and every tab loop; index i here matches tab
     * i of the TabLayout after setupWithViewPager.
     */
    private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Time of the previous touch on the chat tab, used with currentClickTime to detect a double
     * tap.
     */
    long lastClickTime = 0l;
    long currentClickTime = 0l;
    private boolean visibleFlag;
    ChatRoomWebView chatWebView;
    /**
     * Starts as portrait and is updated only by onConfigurationChanged; onSectionPaysLoaded reads
     * it to decide whether to force portrait first.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private int tabsWidth = 0;//所有tab的总宽度，用于判断tab是固定还是可滚动
    private int screenWidth = 0;//屏幕宽度
    /**
     * Set by loadTabs; onVideoOutLinksLoaded reads matchStatus from it, so it must have been
     * loaded before that callback arrives.
     */
    private LiveDetailEntity detailEntity;
    private LiveCommentatorPop commentatorPop;
    private LiveOutLinkPop outLinkPop;
    private View tabContainer;

    /**
     * Builds a web page fragment for a tab, with the top bar and pull-to-refresh both turned off
     * and the given URL as its page.
     */
    private UniformWebFragment createWebFragment(String url) {
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("TOP_BAR", false);
        localBundle.putBoolean("webview_refresh", false);
        localBundle.putString("webview_url", url);
        return UniformWebFragment.newInstance(localBundle);
    }

    public interface OnInfoListener {

    }

    private OnInfoListener infoListener;

    public static LiveInfoFragment newInstance() {
        LiveInfoFragment fragment = new LiveInfoFragment();
        return fragment;
    }

    /**
     * Moves the pager to the first page whose fragment is a LiveNewsFragment; if none is found the
     * current page stays as it is.
     */
    public void selectNewsTab() {
        if (fragments != null && fragments.size() > 0) {
            int length = fragments.size();
            for (int i = 0; i < length; i++) {
                if (fragments.get(i) instanceof LiveNewsFragment) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
        selectNewsTab();
    }

    /**
     * Falls back to the analysis tab, found by its title 数据 or 统计; the loop stops at the first
     * match and does nothing if neither title exists.
     */
    @Override
    public void onLoadFailed() {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && (TextUtils.equals(tab.getText(), "数据") || TextUtils.equals(tab.getText(), "统计"))) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    public void setInfoListener(OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Sends one tracking event per known tab title; titles without a case, such as 报道 and 统计, send
     * nothing.
     */
    private void trackTabClick(String tabTitle) {
        switch (tabTitle) {
            case "概况":
                LiveDetailTracker.trackEvent(getContext(),"20000267");
                break;
            case "聊天室":
                LiveDetailTracker.trackEvent(getContext(),"20000268");
                break;
            case "阵容":
                LiveDetailTracker.trackEvent(getContext(),"20000269");
                break;
            case "数据":
                LiveDetailTracker.trackEvent(getContext(),"20000270");
                break;
            default:
                break;
        }
    }

    /**
     * First resets every tab to the unselected look (15sp, normal weight, unselected colour, red
     * dot hidden), then gives the chosen tab 18sp bold and the selected colour. Resetting all tabs
     * avoids tracking which one was selected before.
     */
    private void updateTabStyles(TabLayout.Tab tab) {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab myTab = tabLayout.getTabAt(i);
            if (myTab != null) {
                View titleView = myTab.getCustomView();
                if (titleView != null) {
                    TextView titleTextView = (TextView) titleView.findViewById(R.id.tab_title);
                    titleTextView.setTextColor(getResources().getColor(R.color.color_tab_unselected));
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    titleTextView.setTypeface(Typeface.DEFAULT);
                    titleView.findViewById(R.id.live_tab_red_view).setVisibility(View.INVISIBLE);
                }
            }
        }
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tabTitle = customView.findViewById(R.id.tab_title);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tabTitle.setTextColor(getResources().getColor(R.color.color_tab_selected));
                customView.findViewById(R.id.live_tab_red_view).setVisibility(View.INVISIBLE);
                // Tracking runs on every selection made through this method, including the initial
                // call from initViews for tab 0.
                trackTabClick(tabTitle.getText().toString());
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabStyles(tab);
    }

    /**
     * Returns null when the fragment is not attached; the model is scoped to the activity, so it
     * is shared with the activity and other fragments that ask for it the same way.
     */
    private LiveDetailViewModel getDetailViewModel() {
        return getActivity() != null ? ViewModelProviders.of(getActivity()).get(LiveDetailViewModel.class) : null;
    }

    /**
     * Adds each page at most once: every block checks its own fragment field for null, so a
     * repeated call does not add duplicates. Nothing is added when the view model or its entity is
     * missing.
     */
    private void loadTabs() {
        LiveDetailViewModel detailViewModel = getDetailViewModel();
        if (detailViewModel != null && detailViewModel.getLiveDetailEntity() != null) {
            detailEntity = detailViewModel.getLiveDetailEntity();
            if (cateFragment == null) {
                cateFragment = LiveCateFragment.newInstance();
                cateFragment.setMoreClickListener(this);
                cateFragment.setPageName("概况");
                cateFragment.setEmptyListener(this);
                fragments.add(cateFragment);
            }
            // The 报道 tab is considered only when liveFlag or matchStatus is "0" or "2"; it then
            // also needs showFlag "1" and a non-empty request URL.
            if (("0".equals(detailEntity.liveFlag) || "2".equals(detailEntity.liveFlag)) ||
                    ("0".equals(detailEntity.matchStatus) || "2".equals(detailEntity.matchStatus))) {
                // Guards both spreadData and newsInfo before reading the show flag.
                if (detailEntity.spreadData != null && detailEntity.spreadData.newsInfo != null && TextUtils.equals("1", detailEntity.spreadData.newsInfo.showFlag) &&
                        !TextUtils.isEmpty(detailEntity.spreadData.newsInfo.requestUrl)) {
                    if (newsFragment == null) {
                        newsFragment = LiveNewsFragment2.newInstance(detailEntity.spreadData.newsInfo.requestUrl);
                        newsFragment.setPageName("报道");
                        fragments.add(newsFragment);
                    }
                }
            }

            if (detailEntity.actData != null && detailEntity.actData.mvpGuess != null &&
                    TextUtils.equals(detailEntity.actData.mvpGuess.showFlag, "1") &&
                    !TextUtils.isEmpty(detailEntity.actData.mvpGuess.requestUrl)) {

            }

            // The chat tab depends on isChatAvailable, so it appears only inside the chat room's
            // time window.
            if (isChatAvailable(detailEntity) && chatFragment == null) {
                chatFragment = MyChatRoomFragment.newInstance(detailEntity,true);
                chatFragment.setPageName(getString(R.string.match_live_chat));
                fragments.add(chatFragment);
            }

            // The 阵容 tab needs showFlag "1" and a non-empty wapUrl; the URL is loaded in a plain
            // web fragment.
            if (detailEntity.matchData != null && detailEntity.matchData.matchPlayers != null &&
                    TextUtils.equals(detailEntity.matchData.matchPlayers.showFlag, "1") &&
                    !TextUtils.isEmpty(detailEntity.matchData.matchPlayers.wapUrl) && playersFragment == null) {
                playersFragment = createWebFragment(detailEntity.matchData.matchPlayers.wapUrl);
                fragments.add(playersFragment.setPageName("阵容"));
            }
            // Like the lineup check, matchAnalysis itself is null-checked here.
            if(detailEntity.matchData!=null&&detailEntity.matchData.matchAnalysis!=null&&TextUtils.equals(detailEntity.matchData.matchAnalysis.showFlag, "1")&&
                    !TextUtils.isEmpty(detailEntity.matchData.matchAnalysis.wapUrl)&& analysisFragment ==null) {
                // In the label test below, && binds tighter than ||, so 统计 is chosen for type "1"
                // with liveFlag "1", or for type "2" with matchStatus "1"; every other case gets
                // 数据.
                analysisFragment =createWebFragment(detailEntity.matchData.matchAnalysis.wapUrl);

                //直播中显示统计，其他情况显示数据
                if ("1".equals(detailEntity.type)&&"1".equals(detailEntity.liveFlag)||"2".equals(detailEntity.type)&&"1".equals(detailEntity.matchStatus)) {
                    fragments.add(analysisFragment.setPageName("统计"));
                }else{
                    fragments.add(analysisFragment.setPageName("数据"));
                }
            }
            //如果只有概况一个tab，则不显示
            if (fragments.size() == 1) {
                // Uses tabContainer from initView, so initView must already have run.
                tabContainer.setVisibility(View.GONE);
            } else {
                tabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the game centre panel; its button simply finishes the host activity.
     */
    @Override
    public void onEmpty() {
        gameCenterView.setVisibility(View.VISIBLE);
        gameCenterView.findViewById(R.id.tv_game_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_info_layout;
    }

    @Override
    protected void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.pager);
        gameCenterView = view.findViewById(R.id.rl_game_center);
        tabContainer = view.findViewById(R.id.fl_tab);
    }

    /**
     * The pop-up is told whether matchStatus is "1", which needs detailEntity from loadTabs to be
     * non-null here.
     */
    @Override
    public void onVideoOutLinksLoaded(List<SectionInfoBean.VideoOutLink> links) {
        outLinkPop = new LiveOutLinkPop(getActivity(), links, TextUtils.equals(detailEntity.matchStatus, "1"));
        outLinkPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onSectionPaysLoaded(List<LiveEntity> liveEntityList, List<SectionPayEntity> sectionPays) {
        LiveDetailTracker.trackEvent(getContext(), "20000271");
        // In portrait the commentator pop-up is shown at once; in landscape the activity is first
        // asked to rotate to portrait and the pop-up is then shown.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            commentatorPop = new LiveCommentatorPop(getActivity(), liveEntityList, sectionPays);
            commentatorPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            commentatorPop = new LiveCommentatorPop(getActivity(), liveEntityList, sectionPays);
            commentatorPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        // When no activity exists in landscape, commentatorPop keeps any earlier instance, which
        // then gets the dismiss listener again.
        if (commentatorPop != null) {
            commentatorPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the pop-up refreshes the 概况 list so choices made in it are shown.
                    if (cateFragment != null) {
                        cateFragment.notifyDataChanged();
                    }
                }
            });
        }
    }

    public void dispatchVisibilityChanged(boolean isVisibleFlag) {
        this.visibleFlag = isVisibleFlag;
    }

    @Override
    protected void initViews() {
        loadTabs();
        // The adapter gets the same list that loadTabs filled, so the page order is the tab order.
        final BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page, which the loop below then decorates by
        // index.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        View customView;
        // The chat page gets its own tab layout and a touch listener; every other page shares the
        // plain tab layout.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof MyChatRoomFragment) {
                customView = LayoutInflater.from(getContext()).inflate(R.layout.live_tab_chat, null);
                final MyChatRoomFragment chatRoomFragment = (MyChatRoomFragment) fragments.get(i);
                customView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        currentClickTime = System.currentTimeMillis();
                        // Two touches on the chat tab less than 500 ms apart scroll the chat to
                        // its newest message; touches with equal timestamps are ignored. Returning
                        // false lets the tab still handle the click.
                        if (currentClickTime - lastClickTime > 0l && currentClickTime - lastClickTime < 500l) {
                            chatRoomFragment.isResumedState();
                        }
                        // Every touch updates the stored time, so a third quick touch counts again
                        // against the second.
                        lastClickTime = currentClickTime;
                        return false;
                    }
                });
            } else {
                customView = LayoutInflater.from(getContext()).inflate(R.layout.live_tab, null);
            }
            TextView textView = customView.findViewById(R.id.tab_title);
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            textView.setText(fragments.get(i).getPageName());
            // Width example: a title measuring 60 px plus 35 dp (105 px at density 3) gives a 165
            // px tab; three such tabs add 495 px to tabsWidth.
            float measureText = textView.getPaint().measureText(fragments.get(i).getPageName());
            if (tabAt != null) {
                tabAt.setCustomView(customView);
            }
            tabAt.getCustomView().getLayoutParams().width = (int) measureText + DensityUtil.dp2px(getActivity(), 35);
            tabsWidth = (int) measureText + tabsWidth + DensityUtil.dp2px(getActivity(), 35);
        }
        // Styles tab 0 as selected and the others as unselected at start-up.
        updateTabStyles(tabLayout.getTabAt(0));
        // Keeps every page alive in memory, so switching tabs never recreates a web or chat page.
        viewPager.setOffscreenPageLimit(fragments.size());
        //计算是否设置tablayout为fix还是scrolleable
        screenWidth = ScreenUtils.getAppScreenWidth();
        // Example: tabsWidth 495 on a 1080 px wide screen gives fixed tabs; a total above 1080
        // makes them scroll.
        if (tabsWidth > screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    @Override
    protected void initData() {
        if (chatFragment != null) {
            chatFragment.setChatListener(new ChatRoomFragment.ChatRoomListener() {
                @Override
                public void onSpeakerNumChange(final String speakerNum) {
                    // The count may arrive off the main thread, so the tab update is posted to the
                    // UI thread, and skipped when the fragment has no activity.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tabLayout != null) {
                                    for (int i = 0; i < fragments.size(); i++) {
                                        TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                                        // The chat tab is found by comparing its text with the
                                        // chat string resource; isAdded is checked first because
                                        // getString needs an attached fragment.
                                        if (tabAt != null && isAdded() && getString(R.string.match_live_chat).equals(tabAt.getText())) {
                                            View customView = tabAt.getCustomView();
                                            if (customView != null) {
                                                // Shows the speaker count as "(n)", for example
                                                // "(12)".
                                                addTabView(customView, "(" + speakerNum + ")");
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                // Opens a tapped chat link in a ChatRoomWebView laid over the whole root view;
                // empty URLs are ignored.
                @Override
                public void onLinkClick(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        //进行webView的跳转
                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 1,
                                Animation.RELATIVE_TO_SELF, 0
                        );
                        // The overlay starts one full height below its place and slides up over
                        // 200 ms.
                        translateAnimation.setDuration(200);
                        HashMap<String, String> extraData = new HashMap<String, String>();
                        extraData.put("TITLE_WEB", "帖子详情");
                        extraData.put("URL_WEB", url);
                        extraData.put("TYPE_TYPE", "1");
                        chatWebView = new ChatRoomWebView(getContext(), extraData);
                        rootView.addView(chatWebView);
                        chatWebView.startAnimation(translateAnimation);
                        // Clearing the field on dismiss drops the reference to the closed overlay.
                        chatWebView.setDismissListener(new ChatRoomWebView.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                chatWebView = null;
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 聊天室是否可用
     *
     * @param detailEntity 比赛详情
     * @return 是否可用
     */
    private boolean isChatAvailable(LiveDetailEntity detailEntity) {
        // Needs chat showFlag "1" and a liveRoom entry; start and end times are parsed only when
        // non-empty.
        if (detailEntity != null && detailEntity .chat != null && "1".equals(detailEntity .chat.showFlag) &&
                detailEntity .chat.liveRoom != null) {
            // The match entity's own timestamp is used as "now", not the device clock.
            Date currentTime = new Date(detailEntity .timestamp);
            Date startTime = TextUtils.isEmpty(detailEntity .chat.liveRoom.startTime) ? null :
                    DateUtil.parseDateAuto(detailEntity .chat.liveRoom.startTime);
            Date endTime = TextUtils.isEmpty(detailEntity .chat.liveRoom.endTime) ? null :
                    DateUtil.parseDateAuto(detailEntity .chat.liveRoom.endTime);
            // With both times the window is inclusive: a timestamp equal to the start or the end
            // still counts as available.
            if (startTime != null && endTime != null) {
                return !(currentTime.before(startTime) || currentTime.after(endTime));
            } else if (startTime != null) {
                // With only a start time the chat stays open from that time onwards; without a
                // start time, or if it cannot be parsed, the result is false.
                return !currentTime.before(startTime);
            }
        }
        return false;
    }

    /**
     * Replaces whatever is in the tab's ll_tab container with a single red one-line text showing
     * num.
     */
    private void addTabView(View customView, String num) {
        ((ViewGroup) customView.findViewById(R.id.ll_tab)).removeAllViews();
        AutofitTextView autofitTextView = new AutofitTextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        autofitTextView.setLayoutParams(layoutParams);
        autofitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        autofitTextView.setTextColor(getResources().getColor(R.color.common_red_tag));
        autofitTextView.setMaxLines(1);
        autofitTextView.setGravity(Gravity.CENTER);
        autofitTextView.setText(num);
        // Badge width is its measured text plus 35 dp, the same padding used for tab widths in
        // initViews.
        int length = (int) autofitTextView.getPaint().measureText(num);
        int totalWidth = ScreenUtils.dpToPx(35) + length;
        ((ViewGroup) customView.findViewById(R.id.ll_tab)).addView(autofitTextView);
        //聊天tab
        if (tabLayout == null || tabLayout.getTabMode() == 0) {
            // Mode 0 is MODE_SCROLLABLE, so a tab bar that already scrolls needs no change; a
            // missing tab bar is also skipped.
            return;
        }
        // tabsWidth is not increased here, so each new count is compared against the base width of
        // all tabs plus only the current badge.
        if (tabsWidth + totalWidth > screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the orientation used by onSectionPaysLoaded.
        orientation = newConfig.orientation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Does nothing when there is no 概况 fragment yet.
     */
    public void refreshCate() {
        if (cateFragment != null) {
            cateFragment.refreshItems();
        }
    }

    public void refreshCateContent() {
        if (cateFragment != null) {
            cateFragment.notifyDataChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
