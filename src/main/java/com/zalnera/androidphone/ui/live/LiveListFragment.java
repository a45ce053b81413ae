/*
 * Shows sports competitions as a horizontal strip of tabs above a ViewPager that holds one list
 * page per visible tab, each page built and cached by a LiveTabListBuilder. Tabs are read
 * synchronously from a local cache first, then fetched on a ThreadPool worker whose result comes
 * back to the main thread as message 1 or 2 on the inner handler. updateTabs then rebuilds the
 * strip and resets the pager. Page scrolling moves the strip and the cover rectangle under the tab
 * names, and page selection recolors tab text and reloads that tab's builder. A corner promotional
 * bubble is fetched in the background, shown through BubbleHandler and hidden after 15 seconds. A
 * counted progress indicator stays up for a minimum time.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.bubble.BubblePreference;
import com.zalnera.android.data.bubble.BubbleStatReporter;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.model.AdSlotConfig;
import com.zalnera.android.data.model.ScheduledItem;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.sports.CompetitionLoader;
import com.zalnera.android.data.sports.model.CompetitionList;
import com.zalnera.android.data.sports.model.SportsTab;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.live.layout.LiveLinearLayout;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LiveListFragment extends Fragment {

    /**
     * One builder per tab, created lazily by the pager adapter and looked up by SportsTab as a map
     * key; the shown code only adds entries, so a builder and its view outlive page destruction
     * and are reused.
     */
    private Map<SportsTab, LiveTabListBuilder> tabBuilders = new HashMap<>();

    private ViewPager pager;

    private PagerAdapter pagerAdapter;

    private HorizontalScrollView tabScrollView;

    private LiveLinearLayout tabContainer;

    private View moreTabsView;

    /**
     * Visible tabs derived from remoteTabs by LiveTabStore.buildTabs; an index in this list is
     * both the pager page index and the child index in tabContainer.
     */
    private List<SportsTab> tabs;

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Makes initViews run once even when onViewCreated runs again for the retained rootView.
     */
    private boolean initialized;

    /**
     * Set before a network load starts and cleared only on the main thread by the handler, so a
     * second retry tap while a fetch is running does nothing.
     */
    private boolean tabsLoading;

    private View rootView;

    private View progressView;

    private View tabFailView;

    /**
     * Turned false once a bubble image has been shown, which stops showBubble from running again
     * and makes later image completions ignored.
     */
    private boolean bubbleEnabled = true;

    private BubbleHandler bubbleHandler;

    private ScheduledItem bubbleInfo;

    private ViewGroup bubbleLayout;

    private AsyncImageView bubbleImage;

    private View statusBarView;

    private View loadingView;

    /**
     * Full tab list from the cache or the network; the network worker assigns it off the main
     * thread before sending message 1, and the main thread reads it when that message arrives.
     */
    private List<SportsTab> remoteTabs;

    private LiveReserveDao tabDataStore;

    /**
     * Tab whose page is current; kept across updateTabs calls so the same tab stays selected when
     * it is still visible.
     */
    private SportsTab selectedTab;

    /**
     * Callbacks from the tab edit dialog: a changed or added tab rebuilds the strip from
     * remoteTabs, and opening a tab reuses the normal tab click path.
     */
    private LiveTabEditDialog.TabEditListener customizeListener = new LiveTabEditDialog.TabEditListener() {
        @Override
        public void onTabsChanged() {
            updateTabs(null);
        }

        @Override
        public void onTabOpened(SportsTab tabToOpen) {
            // Looks the tab view up by identity, so a tab not present in the strip is ignored.
            View selectedTabView = findTabView(tabToOpen);
            if (selectedTabView != null) {
                tabClickListener.onClick(selectedTabView);
            }
        }

        @Override
        public void onTabAdded(SportsTab newTab) {
            updateTabs(newTab);
        }
    };

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in updateTabs holds the tab; moving the pager then fires onPageSelected,
            // which does the highlighting and reload.
            SportsTab matchInfo = (SportsTab) v.getTag();
            if (pager != null && tabs != null && tabs.contains(matchInfo)) {
                pager.setCurrentItem(tabs.indexOf(matchInfo));
            }
        }
    };

    /**
     * Number of builder loads in progress; showLoading adds one and hideLoading takes one away
     * while the progress view is up.
     */
    private int loadingCount;

    /**
     * elapsedRealtime at which the progress view last became visible, used to compute its minimum
     * display time.
     */
    private long loadingStartTime;

    /**
     * Main-thread handler with three message codes: 1 means the network fetch produced tabs, 2
     * means it failed, 3 is the delayed hide of the progress view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Re-checks the shared list because message 1 only reports that the worker stored
                // a non-empty list.
                if (remoteTabs != null && !remoteTabs.isEmpty()) {
                    updateTabs(null);
                    moreTabsView.setVisibility(View.VISIBLE);
                    setLoadingVisible(false);
                    tabsLoading = false;
                } else {
                    showLoadFailed();
                }
            } else if (msg.what == 2) {
                showLoadFailed();
            } else if (msg.what == 3) {
                progressView.setVisibility(View.GONE);
            }
        }

        // Shows the retry view only when no tabs are on screen at all; when cached tabs exist a
        // failed refresh leaves them in place.
        private void showLoadFailed() {
            if (remoteTabs == null || remoteTabs.isEmpty()) {
                tabFailView.setVisibility(View.VISIBLE);
            }
            setLoadingVisible(false);
            tabsLoading = false;
        }

    };

    /**
     * Forwards each builder's load start and finish to the shared progress indicator, so several
     * pages loading at once keep one indicator up.
     */
    private LiveTabListBuilder.ScheduleListener tabBuilderListener = new LiveTabListBuilder.ScheduleListener() {

        @Override
        public void onLoadStart(String url) {
            showLoading();
        }

        @Override
        public void onDataUpdated(String url) {
            hideLoading(true);
        }

        @Override
        public void onDataReady(String url) {
            hideLoading(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The inflated view is kept and returned again on later calls; it is first detached from
        // its old parent because a view can be added to only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.livelist, container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Also skips the setup when onCreateView never produced a root view.
        if (initialized || rootView == null) {
            return;
        }
        initialized = true;
        tabDataStore = new LiveReserveDao(context);
        loadingView = rootView.findViewById(R.id.loading);
        tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.tab_scroll);
        moreTabsView = rootView.findViewById(R.id.more_tabs);
        progressView = rootView.findViewById(R.id.progress);
        tabFailView = rootView.findViewById(R.id.live_tabfail);
        // The failure view doubles as a retry button.
        tabFailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabsFromNetwork();
            }
        });
        tabContainer = (LiveLinearLayout) rootView.findViewById(R.id.tab_content);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab strip and the cover rectangle in step with the pager; nothing is
                // done when the strip has fewer children than the page index, for example before
                // updateTabs has added the tab views.
                if (tabContainer.getChildCount() > position) {
                    Rect tempRect = null;
                    float offset = 0;
                    View leftUnderneathView = tabContainer.getChildAt(position);
                    View leftUnderneathText = leftUnderneathView.findViewById(R.id.text);
                    Rect leftUnderneathRect = new Rect();
                    Rect leftUnderneathTextRect = new Rect();
                    leftUnderneathView.getHitRect(leftUnderneathRect);
                    leftUnderneathText.getHitRect(leftUnderneathTextRect);
                    // Center of the current tab in tabContainer coordinates, the starting point
                    // for interpolation.
                    int startScroll = leftUnderneathRect.centerX();
                    int scrollToLeft = 0;
                    int textWidth = 0;
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Half the screen width; subtracting it from a tab center gives the scroll
                    // that puts that center in the middle of the screen.
                    screenWidth = screenWidth / 2;
                    if (positionOffset >= 0) {
                        if (tabContainer.getChildCount() > 1 + position) {
                            View rightUnderneathView = tabContainer.getChildAt(1 + position);
                            Rect rightUnderneathRect = new Rect();
                            rightUnderneathView.getHitRect(rightUnderneathRect);
                            View ringView = rightUnderneathView.findViewById(R.id.text);
                            tempRect = new Rect();
                            ringView.getHitRect(tempRect);
                            int middleRight = rightUnderneathRect.centerX();
                            // Moves the center toward the next tab in proportion to the swipe.
                            // Example: centers 300 and 420 at offset 0.5 give a shift of 60.
                            offset = (middleRight - startScroll) * positionOffset;
                            scrollToLeft = (int) offset;

                        }
                    } else {
                        if (position > 0) {
                            View leftLeftView = tabContainer.getChildAt(position - 1);
                            Rect leftLeftRect = new Rect();
                            leftLeftView.getHitRect(leftLeftRect);
                            View ringView = leftLeftView.findViewById(R.id.text);
                            tempRect = new Rect();
                            ringView.getHitRect(tempRect);
                            int middleLeft = leftLeftRect.centerX();
                            offset = (startScroll - middleLeft) * positionOffset;
                            scrollToLeft = (int) offset;
                        }
                    }

                    // Continuing the example on a 1080 px screen, scrollX = 300 - 540 + 60 = -180,
                    // the scroll that centers the point 360.
                    int scrollX = startScroll - screenWidth + scrollToLeft;

                    float absPosition = Math.abs(positionOffset);

                    if (tempRect == null) {
                        textWidth = leftUnderneathTextRect.width();
                    } else {
                        // Blends the two text widths for the cover rectangle: the current tab's
                        // width at offset 0, the neighbor's near offset 1.
                        textWidth = (int) (leftUnderneathTextRect.width() * (1 - absPosition) + tempRect.width() * absPosition);
                    }
                    // scrollX + screenWidth is the interpolated center (360 in the example); with
                    // blended text widths 100 and 140 giving 120, the cover spans 300 to 420.
                    int middleLeft = scrollX + screenWidth - textWidth / 2;
                    int middleRight = screenWidth + scrollX + textWidth / 2;

                    // The cover rectangle uses the unclamped scrollX so that it stays at the
                    // interpolated center in container coordinates, and it takes its height from
                    // the current tab's text.
                    tabContainer.setCoverRect(new Rect(middleLeft, leftUnderneathTextRect.top, middleRight, leftUnderneathTextRect.bottom));
                    // The strip cannot scroll to a negative position, so tabs near the start stay
                    // left-aligned, as in the example where -180 becomes 0.
                    scrollX = Math.max(scrollX, 0);
                    tabScrollView.scrollTo(scrollX, tabScrollView.getScrollY());
                }
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.error("---onPageSelected");
                // Guards against a page index beyond the current tab list after the list has
                // shrunk.
                if (tabs != null && tabs.size() > position) {
                    SportsTab tab = tabs.get(position);

                    // Must run before selectedTab is reassigned, because highlightTab uses the old
                    // selectedTab to find the view it turns grey.
                    highlightTab(tab);
                    selectedTab = tab;
                    // 刷新当前状态,防止过期数据显示,有页面一定有builder
                    LiveTabListBuilder builder = tabBuilders.get(selectedTab);
                    if (builder != null) {
                        builder.reload();
                    }

                    if (tab != null) {
                        // Reports the tab id as the value of the competition click event.
                        AccountManager2.reportEventWithValue(context, "competition_click", "competition_click_" + tab.id);
                    }
                }
            }
        });
        pagerAdapter = new ListPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // The edit dialog gets the full remoteTabs list, not only the visible tabs, and reports
        // back through customizeListener.
        moreTabsView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LiveTabEditDialog dialogFullScreen = new LiveTabEditDialog();
                dialogFullScreen.show(context, customizeListener, remoteTabs);
                AccountManager2.reportEvent(context, "customized_vv");
            }
        });
        // Stays hidden until cached or fetched tabs have been laid out.
        moreTabsView.setVisibility(View.INVISIBLE);
        statusBarView = rootView.findViewById(R.id.statusbar_bg);
        SystemBarUtils.setAndroidNativeLightStatusBar(statusBarView, true);
        // The cache is shown first so tabs appear at once; the network result then replaces them
        // through message 1.
        loadCachedTabs();
        loadTabsFromNetwork();
        showBubble();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only a pending display message; an already scheduled auto-hide (message 1) still
        // fires later.
        if (bubbleHandler != null) {
            bubbleHandler.removeMessages(0);
        }
        // 页面统计暂停
        SuningStatisticsManager.getInstance().onPause("videoapp://page/competition");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the visible tab's list on each return to the fragment; nothing happens before
        // the first selection is made.
        if (initialized && selectedTab != null) {
            // 刷新当前状态,防止过期数据显示,有页面一定有builder
            LiveTabListBuilder builder = tabBuilders.get(selectedTab);
            if (builder != null) {
                builder.reload();
            }
        }

        BipManager.onEventPageShow(getContext(), "videoapp://page/competition");
        // 页面统计开始
        SuningStatisticsManager.getInstance().onResume("videoapp://page/competition");
    }

    @Override
    public void onStart() {
        super.onStart();
        SystemBarUtils.setAndroidNativeLightStatusBar(statusBarView, true);
        // Sends the same click event as onPageSelected each time the fragment starts with a tab
        // already selected.
        if (selectedTab != null) {
            AccountManager2.reportEventWithValue(context, "competition_click", "competition_click_" + selectedTab.id);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadTabsFromNetwork() {
        // Drops the call while a fetch is running; the flag is cleared by the handler when message
        // 1 or 2 arrives.
        if (tabsLoading) {
            return;
        }
        tabFailView.setVisibility(View.GONE);
        tabsLoading = true;
        // The full loading view is shown only when nothing is on screen; with cached tabs the
        // refresh happens silently.
        if (remoteTabs == null || remoteTabs.isEmpty()) {
            setLoadingVisible(true);
        }
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                CompetitionLoader loader = new CompetitionLoader();
                CompetitionList list = loader.loadCompetitions();
                if (list != null && list.tabs != null && !list.tabs.isEmpty()) {
                    remoteTabs = list.tabs;
                    // The message is sent before the raw response is written to the cache, so the
                    // UI does not wait for the cache write.
                    handler.sendEmptyMessage(1);
                    LiveTabStore.saveTabCache(loader.getRawData());
                } else {
                    handler.sendEmptyMessage(2);
                }

            }
        });
    }

    /**
     * Runs on the main thread and parses synchronously; unlike the network path it accepts an
     * empty tab list, and it leaves tabsLoading untouched.
     */
    private void loadCachedTabs() {
        String content = LiveTabStore.loadTabCache();
        if (content != null) {
            CompetitionLoader loader = new CompetitionLoader();
            CompetitionList list = loader.parseCompetitionList(content);
            if (list != null && list.tabs != null) {
                remoteTabs = list.tabs;
                updateTabs(null);
                moreTabsView.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
            }
        }
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every tab view from remoteTabs and resets the adapter so the pager recreates its
     * pages. The page to show is chosen in this order: the argument when it is visible and differs
     * from the current tab, then the current selectedTab when it is still visible, then the first
     * tab.
     */
    private void updateTabs(final SportsTab selected) {
        LiveTabStore.TabResult result = LiveTabStore.buildTabs(remoteTabs, context);
        // A null result or list leaves the strip and pager as they were.
        if (result != null && result.visibleTabs != null) {
            tabs = result.visibleTabs;
        } else {
            return;
        }

        // When filtering leaves no visible tabs but tabs exist remotely, the edit dialog is opened
        // so the user can choose some; the empty adapter clears the pager meanwhile.
        if (tabs == null || tabs.isEmpty()) {
            tabContainer.removeAllViews();
            pager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            if (remoteTabs != null && !remoteTabs.isEmpty()) {
                moreTabsView.performClick();
            }
            return;
        }

        tabContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            SportsTab tab = tabs.get(i);
            // Inflated with the container as parent but not attached, so the layout params come
            // from the container and addView attaches it.
            View tabView = layoutInflater.inflate(R.layout.livelist_tabitem, tabContainer, false);
            ((AsyncImageView) tabView.findViewById(R.id.img)).setImageUrl(tab.icon);
            ((TextView) tabView.findViewById(R.id.text)).setText(tab.name);
            tabView.setTag(tab);
            tabView.setOnClickListener(tabClickListener);
            tabContainer.addView(tabView);
        }

        // For a newly added tab, it becomes selected and its page is jumped to.
        if (selected != null && tabs.contains(selected) && selectedTab != selected) {
            selectedTab = selected;
            int index = tabs.indexOf(selectedTab);
            setTabTextSelected(tabContainer.getChildAt(index), true);
            tabContainer.setTabIndex(index);
            // Setting the adapter again makes the pager drop its current pages and instantiate
            // them for the new list before the current item is set.
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(index);
            pagerAdapter.notifyDataSetChanged();
        } else if (selectedTab != null && tabs.contains(selectedTab)) {
            setTabTextSelected(tabContainer.getChildAt(tabs.indexOf(selectedTab)), true);
            tabContainer.setTabIndex(tabs.indexOf(selectedTab));
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(tabs.indexOf(selectedTab));
            pagerAdapter.notifyDataSetChanged();
        } else {
            selectedTab = tabs.get(0);
            setTabTextSelected(tabContainer.getChildAt(0), true);
            tabContainer.setTabIndex(0);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();
        }

        // Queued on the main handler, so it runs after this method has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                highlightTab(selectedTab);
            }
        });
    }

    private void showBubble() {
        // Stays off for the rest of the fragment's life once a bubble has been displayed.
        if (!bubbleEnabled) {
            return;
        }
        BubblePreference mPref = BubblePreference.getInstance(context, BubblePreference.BubbleType.SPORT);
        // The preference object keeps a daily display count; once the limit is reached no request
        // is made.
        if (mPref.isDailyLimitReached()) {
            LogUtils.info("live tab bubble hasShowedMax");
            return;
        }

        // The worker gets the application context, so the background request holds no reference to
        // the activity.
        final Context appContext = context.getApplicationContext();
        bubbleHandler = new BubbleHandler(this);
        bubbleLayout = (ViewGroup) rootView.findViewById(R.id.bubble_layout);
        bubbleImage = (AsyncImageView) rootView.findViewById(R.id.sport_bubble);
        bubbleImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (bubbleInfo != null && !TextUtils.isEmpty(bubbleInfo.getLinkUrl())) {

                    BaseFansModel.BaseDataItem item = new BaseFansModel.BaseDataItem();
                    item.linkurl = bubbleInfo.getLinkUrl();
                    item.title = bubbleInfo.getTitle();
                    // Any link without "http" in it is routed as a native page, the rest as a web
                    // page.
                    if (!bubbleInfo.getLinkUrl().contains("http") && !bubbleInfo.getLinkUrl().contains("https")) {
                        item.linktype = "native";
                    } else {
                        item.linktype = "html5";
                    }
                    CategoryNavigator.navigate(context, item, 26);
                    BubbleStatReporter.sendPushStat(context, bubbleInfo.getId(), "click");
                    hideBubble();
                }
            }
        });
        bubbleLayout.findViewById(R.id.bubble_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideBubble();

            }
        });
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                0, 0);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rllp.setMargins(0, 0, DisplayUtil.dip2px(context, 15.0),
                DisplayUtil.dip2px(context, 15.0));
        // The bubble is a square whose side is a third of the screen height; a 1920 px tall screen
        // gives 639 px. It sits 15 dp from the bottom and right edges.
        int w = (int) (DisplayUtil.screenHeightPx(context) * 0.333);
        rllp.width = w;
        rllp.height = w;
        bubbleLayout.setLayoutParams(rllp);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {

                AdSlotConfig slotItem = new AdSlotConfig();
                slotItem.slotIds = new ArrayList<String>();
                slotItem.slotIds.add("APP_BOTTOMRIGHT_SPORT");
                // Requests the bubble for a single named slot and uses only the first item
                // returned; no item means no message and no bubble.
                List<ScheduledItem> onlineList = DataService.get(appContext).getBubbleInfo(slotItem);
                if (onlineList != null && onlineList.size() > 0) {
                    bubbleInfo = onlineList.get(0);
                    bubbleHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Shows the bubble only when the daily limit is still open and its id differs from the id
     * stored at the last display, so each bubble appears at most once per stored id.
     */
    private void showBubbleWithImage() {
        BubblePreference mPref = BubblePreference.getInstance(context, BubblePreference.BubbleType.SPORT);
        if (bubbleInfo != null && !mPref.isDailyLimitReached()
                && !mPref.getShowedId().equals(bubbleInfo.getId())) {
            bubbleImage.setImageUrl(bubbleInfo.getImageUrl(), -1, new ImageLoadListener() {
                @Override
                public void onLoadingFail(String imageUri) {

                }

                @Override
                public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                    // Display and counting happen only after the image has loaded; a failed load
                    // shows nothing and consumes no daily quota.
                    if (bitmap != null && bubbleEnabled) {
                        BubblePreference pref = BubblePreference.getInstance(context, BubblePreference.BubbleType.SPORT);
                        bubbleLayout.setVisibility(View.VISIBLE);
                        pref.setShowedId(bubbleInfo.getId());
                        // Schedules the automatic hide 15 seconds after display through
                        // BubbleHandler's message 1.
                        bubbleHandler.sendEmptyMessageDelayed(1, 15000);
                        pref.recordShown();
                        BubbleStatReporter.sendPushStat(context, bubbleInfo.getId(), "display");
                        bubbleEnabled = false;
                    }
                }
            });
        } else {
            LogUtils.info("live tab bubble not show");
        }
    }

    private void showLoading() {
        // Every start is counted, but the start time is reset only when the indicator changes from
        // hidden to visible.
        loadingCount++;
        if (progressView.getVisibility() != View.VISIBLE) {
            // 标记当前loading进度条显示的时间点
            loadingStartTime = SystemClock.elapsedRealtime();
            progressView.setVisibility(View.VISIBLE);
        }

        // A new load cancels a pending delayed hide, so the indicator stays up without flicker.
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
    }

    private void hideLoading(boolean removeDelay) {
        // Returns without decrementing when the indicator is already hidden, so a finish with no
        // matching visible start leaves the count unchanged.
        if (progressView.getVisibility() != View.VISIBLE) {
            return;
        }

        loadingCount--;

        // Hides only after the last running load finishes; a negative count is clamped back to 0.
        if (loadingCount <= 0) {
            loadingCount = 0;

            long nowTime = SystemClock.elapsedRealtime();
            long duration = nowTime - loadingStartTime;
            if (duration < 3000) {
                // keep the progress bar up about 3 s in total, and at least 1 s more
                long removeTime = Math.max(3000 - duration, 1000);
                handler.sendEmptyMessageDelayed(3, removeTime);
            } else {
                progressView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Selected tab text is white; other tab text is a grey value.
     */
    private void setTabTextSelected(View tabView, boolean selected) {
        TextView textView = (TextView) tabView.findViewById(R.id.text);
        if (selected) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(0xff969696);
        }
    }

    /**
     * Does nothing when the tab is the current selectedTab or has no view in the strip; otherwise
     * it turns the tab white and the view of selectedTab grey.
     */
    private void highlightTab(SportsTab tab) {
        View tabView = findTabView(tab);
        if (tabView != null && tabView.getTag() != selectedTab && tabView.getTag() != null) {
            View selectedTabView = findTabView(selectedTab);
            setTabTextSelected(tabView, true);
            if (selectedTabView != null) {
                setTabTextSelected(selectedTabView, false);
            }
        }
    }

    /**
     * Matches by object identity against each child's tag, so an equal tab from a newer list would
     * not match; returns null when nothing matches.
     */
    private View findTabView(SportsTab tab) {
        View tabView = null;
        if (tabContainer != null) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                if (tab == tabContainer.getChildAt(i).getTag()) {
                    tabView = tabContainer.getChildAt(i);
                    break;
                }
            }
        }
        return tabView;
    }

    private class ListPagerAdapter extends PagerAdapter {

        /**
         * Only detaches the view; its builder stays in tabBuilders and the same view is attached
         * again later.
         */
        @Override
        public void destroyItem(View collection, int position, Object arg2) {
            ((ViewPager) collection).removeView((View) arg2);
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        /**
         * A page view that belongs to a builder is reported at its tab's index in the current
         * list, so pages follow their tabs when the list changes.
         */
        @Override
        public int getItemPosition(Object object) {
            for (Entry<SportsTab, LiveTabListBuilder> entry : tabBuilders.entrySet()) {
                if (entry.getValue().getView() == object) {
                    return tabs.indexOf(entry.getValue().getMatchInfo());
                }
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View resultView = null;
            if (tabs != null && tabs.size() > position) {
                SportsTab tab = tabs.get(position);
                // Reuses the cached builder and attaches its view only if it is not already in the
                // container.
                if (tabBuilders.containsKey(tab)) {
                    LiveTabListBuilder builder = tabBuilders.get(tab);
                    resultView = builder.getView();
                    if (resultView.getParent() == null) {
                        container.addView(resultView);
                    }
                } else {
                    // First use of a tab creates its builder, hooks it to the shared progress
                    // indicator and adds the view at index 0 of the pager.
                    LiveTabListBuilder builder = new LiveTabListBuilder(context, tab, tabDataStore, container);
                    builder.setListener(tabBuilderListener);
                    container.addView(builder.getView(), 0);
                    tabBuilders.put(tab, builder);
                    resultView = builder.getView();
                }
            }
            return resultView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the builder views themselves, so the object returned by instantiateItem is
            // the view.
            return arg0 == arg1;
        }
    }

    /**
     * Holds the fragment weakly, so a delayed auto-hide message does not keep it alive, and drops
     * messages once the activity is gone or finishing.
     */
    private static class BubbleHandler extends Handler {
        private WeakReference<LiveListFragment> fragmentRef;

        BubbleHandler(LiveListFragment fragment) {
            this.fragmentRef = new WeakReference<LiveListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveListFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            if (msg.what == 0) {// 查询结束后显示气泡
                fragment.showBubbleWithImage();
            } else if (msg.what == 1) {
                fragment.hideBubble();
            }
        }
    }

    /**
     * Cancels any pending auto-hide, hides the layout and reports a close; any exception here is
     * logged and not thrown.
     */
    private void hideBubble() {
        try {
            bubbleHandler.removeMessages(1);
            bubbleLayout.setVisibility(View.GONE);
            BubbleStatReporter.sendPushStat(context, bubbleInfo.getId(), "close");
        } catch (Exception e) {
            LogUtils.error("live list bubble error: " + e.getMessage());
        }
    }
}
