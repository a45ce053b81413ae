/*
 * Shows a paged list of short videos for one category and drives inline playback inside it, while
 * the host activity, acting as PlayerListener, does the actual playing in whichever row container
 * the fragment hands it. Scroll callbacks record the visible list positions in scrollRange and
 * compare them with lastScrollRange. adjustRange stores only the newly shown slice in playRange,
 * which feeds impression reporting and, for single-list data, auto-play. The fields
 * currentPlayerView, currentView, currentVideo and currentPosition describe the playing row;
 * playVideoAt and playVideoOnComment set them and resetPlayback clears them. savedPosition carries
 * a row across pauses, and both lifecycle and visibility changes route through pausePlay and
 * resumeOnVisible.
 */
package com.zalnera.androidphone.ui.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoRecommendApi;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.ShortVideoCateNativeAd;
import com.zalnera.androidphone.layout.IPullToRefreshListViewFooter;
import com.zalnera.androidphone.ui.category.CategoryTitleCallback;
import com.zalnera.androidphone.ui.category.ChannelRecommendView;
import com.zalnera.androidphone.ui.category.HomeFragment;
import com.zalnera.androidphone.ui.fans.BaseListFragment;
import com.zalnera.androidphone.utils.Pair2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频列表
 */
public class ShortVideoListFragment extends BaseListFragment<ShortVideo> implements ChannelRecommendView {

    /**
     * The category and local-first flag travel as fragment arguments and are read back in
     * onCreate, so they survive the fragment being recreated.
     */
    public static ShortVideoListFragment newInstance(String categoryName, boolean localFirst) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_NAME, categoryName);
        args.putBoolean(ARG_LOCAL_FIRST, localFirst);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Number of items requested from fetchShortVideos per page.
     */
    private static final int PAGE_SIZE = 20;

    private static final String ARG_CATEGORY_NAME = "arg_category_name";
    private static final String ARG_LOCAL_FIRST = "arg_local_first";
    /**
     * Used as the API category, in page-show events and in every log line.
     */
    private String categoryName;
    /**
     * When true, onCreateView shows the cached first page before the network load, and fetchData
     * passes reviewLocal for CURRENT loads.
     */
    private boolean localFirst;

    /**
     * 首次加载
     */
    private boolean firstLoad = true;
    /**
     * 取消本地数据显示
     */
    private boolean localCancelled = false;
    /**
     * 是否处于横屏状态
     */
    private boolean fullScreen;
    /**
     * 播放窗口的可见区域
     */
    private Rect visibleRect = new Rect();
    /**
     * 当前播放、视图、视频的数据
     */
    private ViewGroup currentPlayerView;
    /**
     * Row that holds the playing container; autoPlayFirstVisible treats null as nothing playing,
     * and addNoMoreFooter measures it to compute the scroll distance.
     */
    private View currentView;
    /**
     * Passed to the listener on stop and visibility callbacks.
     */
    private ShortVideo currentVideo;
    /**
     * 当前播放的index
     */
    private int currentPosition = -1;
    /**
     * 保存的播放index
     */
    private int savedPosition = -1;
    /**
     * 播放窗口回调接口
     */
    private PlayerListener listener;
    /**
     * listView滑动时的区域range
     */
    private Pair2<Integer, Integer> playRange = new Pair2<>(-1, -1);
    /**
     * Header-inclusive list positions of the visible rows as a half-open range, with trailing
     * footer rows removed; -1 means not yet measured.
     */
    private Pair2<Integer, Integer> scrollRange = new Pair2<>(-1, -1);
    /**
     * Last range already reported, compared with scrollRange to detect a change.
     */
    private Pair2<Integer, Integer> lastScrollRange = new Pair2<>(-1, -1);
    /**
     * 是否为单列表类型
     */
    private boolean singleListType = false;
    /**
     * 界面是否可见
     */
    private boolean visible;
    /**
     * 是否自动滚动中
     */
    private boolean autoScrolling;
    /**
     * 判断Range是否发生变化
     */
    private boolean rangeChanged;
    /**
     * fragment的OnResume()状态
     */
    private boolean resumed;
    /**
     * 暂停后是否需要恢复播放
     */
    private boolean resumePending;

    /**
     * Writes into data the part of [start, end) that was not inside [last_start, last_end). When
     * the ranges overlap, only the slice above the old start or, failing that, below the old end
     * counts. Example: old [3,8) and new [5,10) give [8,10); old [3,8) and new [1,6) give [1,3);
     * new [4,7) gives -1,-1. Without overlap the whole new range is used, so the first measurement
     * against -1,-1 reports everything visible.
     */
    private void adjustRange(int start, int end, int last_start, int last_end, Pair2<Integer, Integer> data) {

        // -1 marks "nothing new"; reportItemsShown needs first >= 0 before it reports anything.
        int first = -1, second = -1;

        if (end >= last_start && start <= last_end) {
            if (start < last_start) {
                first = start;
                second = last_start;
            } else if (end > last_end) {
                first = last_end;
                second = end;
            }
        } else {
            first = start;
            second = end;
        }
        data.first = first;
        data.second = second;
    }

    /**
     * Runs only when no scroll animation is running, the page is visible, nothing is playing and
     * data exists. It plays the first visible data row whose top edge is not above the list, and
     * otherwise falls back to item 0 via playSavedOrFirst(true).
     */
    private void autoPlayFirstVisible() {
        if (!autoScrolling && visible && currentView == null
                && dataList != null && dataList.size() > 0) {
            //播放区域之外的
            int start = scrollRange.first;
            // A start of 0 or -1 skips the search and goes straight to the first item.
            if (start > 0) {
                int headerCount = listView.getHeaderViewsCount();
                int end = scrollRange.second;
                // Header rows hold no data, so the search begins at the first data position.
                if (headerCount > start) {
                    start = headerCount;
                }
                if (start < end) {
                    //循环找出可播放的
                    View child;
                    for (int index = start; index < end; index++) {
                        // Children are indexed from the first visible position. With scrollRange
                        // [4,9) and one header, position 4 is child 0 and maps to data index 3.
                        child = listView.getChildAt(index - scrollRange.first);
                        if (child != null && child.getTop() >= 0 && index - headerCount < dataList.size()) {
                            playVideo(dataList.get(index - headerCount), true);
                            return;
                        }
                    }
                }
            }
            //播放保存的或第一个
            playSavedOrFirst(true);
        }
    }

    /**
     * Gates scroll-range tracking. lastVisible is an exclusive end, so lastVisible - 1 is the last
     * visible position. For example, with one header and positions 0 to 2 showing, 2 > 1 holds.
     */
    private boolean canAutoPlay(int firstVisibleItem, int headerCount, int lastVisible) {
        return visible && firstVisibleItem >= 0 //位置有效
                && !isAdapterEmpty() //数据不空
                && lastVisible - 1 > headerCount //至少1个主数据
                && listView.getHeaderHeight() == 0; //header不可见
    }

    /**
     * Walks backward from the last visible child, at most footerCount steps, and counts the
     * pull-to-refresh footer views found. Example: first 10, last 16 and one footer checks child 5
     * only. It stops early if the walk would pass the first visible child.
     */
    private int countFooterViews(int firstVisibleItem, int lastVisibleItem, int footerCount) {
        if (footerCount != 0) {
            int ct = 0;
            int index = lastVisibleItem - 1;
            for (int i = 0; i < footerCount; i++) {
                int position = index - firstVisibleItem;
                if (position < 0) {
                    break;
                }
                View view = listView.getChildAt(position);
                if (view instanceof IPullToRefreshListViewFooter) {
                    ++ct;
                }
                index--;
            }
            return ct;
        }
        return 0;
    }

    /**
     * Acts only for single-list data. With first true, or with no saved position, it picks item 0.
     * With first false, it picks the saved item if that index is still in range, and otherwise
     * nothing. playVideo may still do nothing when the chosen row is off screen or not playable.
     */
    private void playSavedOrFirst(boolean first) {
        if (singleListType) {
            ShortVideo video = null;
            if (!first && savedPosition != -1) {
                if (dataList != null
                        && dataList.size() > savedPosition
                        && savedPosition >= 0) {
                    video = dataList.get(savedPosition);
                }
            } else if (dataList != null && dataList.size() > 0) {
                video = dataList.get(0);
            }
            if (video != null) {
                playVideo(video, true);
            }
        }
    }

    /**
     * 播放条目
     */
    private void playVideoOnComment(View view, final ShortVideo video, final int position) {

        // Moves the player to the tapped row and starts it through onVideoStart. Unlike
        // playVideoAt, it has no same-position or network check.
        LogUtils.info("ShortVideoListFragment -->" + categoryName + " playVideoOnClickComment :" + position);

        // The previous row's container is hidden first, so only one container is visible at a
        // time.
        if (currentPlayerView != null) {
            currentPlayerView.setVisibility(View.INVISIBLE);
        }

        currentPlayerView = ((ShortVideoListAdapter) adapter).getPlayerContainer(view);
        currentView = view;
        currentPosition = position;
        currentPlayerView.setVisibility(View.VISIBLE);
        // The report runs on the thread pool to keep the network call off the UI thread; this path
        // always sends code 3.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ShortVideoRecommendApi.postRecommendHide(context, video.id, 3);
            }
        });

        if (listener != null) {
            listener.onVideoStart(video, currentPlayerView);
        }
    }

    /**
     * Does nothing if the position is already playing, so repeated auto-play triggers do not
     * restart the video. The auto flag is stored on the video before the network check, so it is
     * set even when playback is refused.
     */
    private void playVideoAt(View view, final ShortVideo video, final int position,
                             PlayerListenerAdapter adListener, final boolean isAuto) {
        if (currentPosition == position) {
            return;
        }
        LogUtils.info("ShortVideoListFragment -->" + categoryName + " playVideoOnCurItem :" + position + " isAuto " + isAuto);

        video.setAuto(isAuto);
        // Without a network the previous playback state is left untouched.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showShortMsg(context, context.getString(R.string.network_error));
            return;
        }

        if (currentPlayerView != null) {
            currentPlayerView.setVisibility(View.INVISIBLE);
        }
        currentPlayerView = ((ShortVideoListAdapter) adapter).getPlayerContainer(view);
        currentView = view;
        currentVideo = video;
        currentPosition = position;
        currentPlayerView.setVisibility(View.VISIBLE);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // Sends 4 for automatic starts and 3 for taps.
                ShortVideoRecommendApi.postRecommendHide(context, video.id, isAuto ? 4 : 3);
            }
        });

        if (listener != null) {
            listener.onVideoPlay(video, currentPlayerView, false, adListener);
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected void initViews() {
        // Applies the same horizontal margin on both sides, then installs the scroll listener that
        // drives playback tracking and impression reporting.
        super.initViews();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.media_detail_listview_padding);
        params.rightMargin = params.leftMargin;
        listView.setLayoutParams(params);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles, the range recorded by the last onScroll is used both for
                // auto-play and for reporting newly shown rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int start = scrollRange.first;
                    int end = scrollRange.second;
                    int last_start = lastScrollRange.first;
                    int last_end = lastScrollRange.second;
                    if (start >= 0 && end >= 0) {
                        if (singleListType) {
                            autoPlayFirstVisible();
                        }
                        // lastScrollRange is overwritten before adjustRange runs, but the old
                        // bounds are still in the locals, so the slice is computed against the
                        // previous range.
                        if ((last_start != start || last_end != end)) {
                            lastScrollRange.first = start;
                            lastScrollRange.second = end;
                            adjustRange(start, end, last_start, last_end, playRange);
                            reportItemsShown();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipped in full screen because the player then no longer sits in its row.
                if (currentPlayerView != null && !fullScreen) {
                    LogUtils.info("wemedia: "
                            + " mCurPos: " + currentPosition
                            + " headercount: " + listView.getHeaderViewsCount()
                            + " firstVisible: " + firstVisibleItem
                            + " visibleItemCount: " + visibleItemCount);
                    currentPlayerView.getLocalVisibleRect(visibleRect);
                    // currentPosition is a data index, so the header count is added before
                    // comparing with list positions. Example: one header and currentPosition 4
                    // give position 5, which is stopped once firstVisibleItem reaches 6. A
                    // container scrolled fully out of the top also stops playback.
                    if (currentPosition + listView.getHeaderViewsCount() < firstVisibleItem
                            || currentPosition + listView.getHeaderViewsCount() >= firstVisibleItem + visibleItemCount
                            || (visible && visibleRect.bottom < 0)) {
                        stopVideo(currentVideo, currentPlayerView, false);
                    } else if (listener != null) {
                        listener.onVideoVisible(currentVideo, currentPlayerView);
                    }
                }
                int headerCount = listView.getHeaderViewsCount();
                int footerCount = listView.getFooterViewsCount();
                int lastVisibleItem = firstVisibleItem + visibleItemCount;
                if (canAutoPlay(firstVisibleItem, headerCount, lastVisibleItem)) {
                    scrollRange.first = firstVisibleItem;
                    int removeCount = countFooterViews(firstVisibleItem, lastVisibleItem, footerCount);
                    scrollRange.second = lastVisibleItem - removeCount;
                    // rangeChanged lets onScroll report and auto-start only once per data load;
                    // onDataLoaded clears it, and later changes are reported when the scroll goes
                    // idle.
                    if (!rangeChanged && !scrollRange.equalsPair(lastScrollRange)) {
                        rangeChanged = true;
                        adjustRange(scrollRange.first,
                                scrollRange.second,
                                lastScrollRange.first,
                                lastScrollRange.second,
                                playRange);
                        lastScrollRange.first = scrollRange.first;
                        lastScrollRange.second = scrollRange.second;
                        reportItemsShown();
                        if (singleListType) {
                            playSavedOrFirst(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Left empty; scrolling stays with the listener installed in initViews.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {

    }

    /**
     * Required by ChannelRecommendView; no effect here.
     */
    @Override
    public void setPosition(int index) {

    }

    /**
     * Only items accepted by isLiveOrPlaceholder are played. indexOf finds the data index, which
     * is turned into a child index, for example one header, index 5 and first visible 3 give child
     * 3. resetPlayback clears currentPosition first so the same-position guard in playVideoAt
     * cannot block the restart.
     */
    public void playVideo(final ShortVideo data, boolean isAuto) {
        if (ShortVideoTypes.isLiveOrPlaceholder(data)) {
            int index = adapter.getItems().indexOf(data);
            LogUtils.info("ShortVideoListFragment -->" + categoryName + " playVideo :" + index);
            if (index != -1) {
                int pos = listView.getHeaderViewsCount() + index - listView.getFirstVisiblePosition();
                View child = listView.getChildAt(pos);
                if (child != null) {
                    resetPlayback();
                    playVideoAt(child, data, index, child instanceof ShortVideoCateNativeAd
                            ? ((ShortVideoCateNativeAd) child).getOuterAdPlayerListener() : null, isAuto);
                }
            }
        }
    }

    /**
     * Fields are cleared before the listener is called, so the listener receives the video and
     * container from the parameters, which still hold the old values.
     */
    private void stopVideo(final ShortVideo video, final ViewGroup currentPlayerView, final boolean isPause) {
        LogUtils.info("ShortVideoListFragment -->" + categoryName + " stopPlayVideoOnCurItem " + currentPosition);
        if (currentPlayerView != null) {
            currentPlayerView.setVisibility(View.INVISIBLE);
        }
        resetPlayback();
        if (listener != null) {
            listener.onVideoStop(video, currentPlayerView, isPause);
        }
    }

    private boolean isAdapterEmpty() {
        return adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty();
    }

    @Override
    public void setCallback(CategoryTitleCallback topVideo) {

    }

    /**
     * Reads the cached first page on the thread pool and delivers it on the UI thread only if the
     * activity still exists, is not finishing, and no result has yet reached onDataLoaded. Pinned
     * items are stripped from the cached list. The activity is held weakly so the pending task
     * does not keep it reachable.
     */
    protected void loadLocalData(final WeakReference<Activity> activity) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("wemedia getLocalData: " + categoryName);
                final List<ShortVideo> list = ShortVideoRecommendApi.getLocalShortVideos(categoryName, 1);
                if (list != null && list.size() > 0
                        && activity != null
                        && activity.get() != null
                        && !activity.get().isFinishing()) {
                    if (!localCancelled) {
                        removeTopVideos(list);
                        activity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onDataLoaded(list, LoadType.CURRENT);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDataLoaded(List<ShortVideo> list, LoadType loadType) {

        try {
            LogUtils.info("wemedia onLoadSuccess cancelLocal: " + localCancelled + " category: " + categoryName);
            // Set on every delivery, including a local one, so any local load that finishes
            // afterwards is dropped rather than replacing newer data.
            localCancelled = true;
            // An empty or null list (a local cache of only top-pinned items) changes nothing else,
            // so the loading and no-network views stay as they are.
            if (list == null || list.isEmpty()) {
                return;
            }
            // The list type comes from the first item.
            singleListType = list.get(0).listType == 1;
            super.onDataLoaded(list, loadType);
            // Cleared so the next onScroll reports the new rows and, for single lists, starts
            // playback again.
            rangeChanged = false;
            // A full reload while visible invalidates the stored positions, so playback stops and
            // every range goes back to -1.
            if (visible && loadType == LoadType.CURRENT) {
                stopVideo(currentVideo, currentPlayerView, false);
                resetRanges();
            }
        } catch (Exception e) {
            // Any exception in handling the result is logged and swallowed, leaving the list as it
            // was.
            LogUtils.error("ShortVideoListFragment onLoadSuccess: " + e.getMessage());
        }
    }

    /**
     * Saves -1 when nothing is playing, which later resume paths treat as nothing to restore.
     */
    private void savePlayPosition() {
        savedPosition = currentPosition;
        LogUtils.info("ShortVideoListFragment -->" + categoryName + " savePlay " + savedPosition);
    }

    /**
     * The pause flag only decides whether the position is saved; the listener is always told the
     * video stopped, with pause false.
     */
    public void stopPlayback(boolean pause) {
        if (pause) {
            savePlayPosition();
        }
        stopVideo(currentVideo, currentPlayerView, false);
    }

    @Override
    protected void initData() {
        // Paging flags for the base list; the adapter and its item callbacks are created only
        // once, even if initData runs again.
        canRefresh = true;
        hasPreData = false;
        hasNextData = true;
        if (adapter == null) {
            adapter = new ShortVideoListAdapter(context);
            ((ShortVideoListAdapter) adapter).setListener(new ShortVideoListAdapter.ItemActionListener() {
                @Override
                public void onComment(View view, ShortVideo data, int position) {
                    LogUtils.info("ShortVideoListFragment -->" + categoryName + " onClickComment " + data.getTitle
                            () + ", pos: " + position);
                    // A comment tap counts as a manual start.
                    data.setAuto(false);
                    playVideoOnComment(view, data, position);
                }

                @Override
                public void onPlay(View view, ShortVideo data, int position, PlayerListenerAdapter adListener) {
                    if (ShortVideoTypes.isLiveOrPlaceholder(data)) {
                        LogUtils.info("ShortVideoListFragment -->" + categoryName + " onClickPlay " + data
                                .getTitle() + ", pos: " + position);
                        // Play taps start the row manually, with the row's own ad listener passed
                        // on to the host.
                        playVideoAt(view, data, position, adListener, false);
                    }
                }

                @Override
                public void onAdPlayState(View view, ShortVideo data, int position, boolean isPlaying) {
                    if (listener != null) {
                        // The ad's playing state is forwarded to the host as the play-mode flag.
                        listener.onPlayModeChanged(isPlaying);
                    }
                }
            });
        }
    }

    /** The home tab tapped again: the playing video stops and the list reloads from its top. */
    public void initFragmentData() {
        // Stopping first keeps no player attached to a row while the list scrolls and reloads.
        stopPlayback(false);
        scrollToTop();
        loadData(LoadType.CURRENT);
    }

    /**
     * While true, onScroll leaves the current player running regardless of where its row is.
     */
    public void setFullScreen(boolean flag) {
        this.fullScreen = flag;
        LogUtils.info("ShortVideoListFragment -->" + categoryName + " setPlayMode pos:" + currentPosition + ", full: " + flag);
    }

    @Override
    protected void onRefreshStarted() {
        super.onRefreshStarted();
        // fetchData strips pinned items from later pages whenever containsRefresh reports this
        // category.
        WeMedia.WeMediaDingHelper.saveRefresh(categoryName);
    }

    /**
     * Removes pinned items from the list in place, so the list must be mutable. Stepping the index
     * back after a removal re-checks the item that shifted into that slot. For example, [top, top,
     * plain] loses both pinned items.
     */
    private void removeTopVideos(List<ShortVideo> data) {
        if (data != null && data.size() > 0) {
            LogUtils.info("wemedia before delete ding : " + data.size());
            for (int index = 0; index < data.size(); index++) {
                if (data.get(index).isTop()) {
                    data.remove(index);
                    index--;
                }
            }
            LogUtils.info("wemedia after delete ding : " + data.size());
        }
    }

    @Override
    protected boolean hasMoreData(LoadType loadType) {
        // True only when the adapter already holds 4000 or more items; the load type is not
        // consulted.
        return adapter != null && adapter.getCount() >= 4000;
    }

    @Override
    protected List<ShortVideo> fetchData(LoadType loadType) {
        List<ShortVideo> list = null;
        LogUtils.info("wemedia getData: " + categoryName);
        if (loadType == LoadType.CURRENT || loadType == LoadType.NEXT) {
            ShortVideo last = null;
            if (dataList != null && dataList.size() > 0) {
                last = dataList.get(dataList.size() - 1);
            }
            boolean prev = loadType == LoadType.CURRENT;
            boolean reviewLocal = localFirst && loadType == LoadType.CURRENT;
            String rules = "pptv://page/cate/vine";
            int start = 0;
            if (loadType != LoadType.CURRENT && last != null &&  last.indexExcludeAd >= 0) {
                start = last.indexExcludeAd + 1;
            }
            list = ShortVideoRecommendApi.fetchShortVideos(context, categoryName,
                    PAGE_SIZE, rules, 1, prev, start, reviewLocal);
            if (WeMedia.WeMediaDingHelper.containsRefresh(categoryName)) {
                removeTopVideos(list);
            }
        }
        return list;
    }

    /**
     * Unlike stopPlayback, this reports a pause to the listener.
     */
    public void saveAndPausePlayback() {
        savePlayPosition();
        stopVideo(currentVideo, currentPlayerView, true);
    }

    /**
     * In a multi-item list, reaching the end just stops the video. In a single list, it scrolls
     * the next row toward the list centre and plays it. Example: row top 100, player height 400,
     * list height 1000 and row height 500 scroll by (100 + 200 - 500) + 500 = 300 px.
     * autoScrolling blocks autoPlayFirstVisible while the animation runs.
     */
    public void addNoMoreFooter() {
        if (!singleListType) {
            stopVideo(currentVideo, currentPlayerView, false);
        } else {
            int next = currentPosition + 1;
            LogUtils.info("ShortVideoListFragment -->" + categoryName + " playVideoOnNextItem next: " + next);
            //最后一位之前，有可在播放的view
            if (next < adapter.getCount() && currentPlayerView != null) {
                autoScrolling = true;
                //当前view顶部加播放器半高与list中心的差，再加当前view的高度即listview需要滚动的距离
                int scrollBy = (currentView.getTop() + currentPlayerView.getHeight() / 2 - listView.getHeight() / 2) + currentView.getHeight();
                listView.smoothScrollBy(scrollBy, 300);
                stopVideo(currentVideo, currentPlayerView, false); //停掉当前播放
                //如果下一条可播放
                if (ShortVideoTypes.isLiveOrPlaceholder(adapter.getItem(next))) {
                    // Waits 350 ms, just past the 300 ms scroll animation, before looking up the
                    // next child so its position is final. autoScrolling is cleared inside this
                    // runnable, or right away when the next item cannot be played.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The child index is taken after the scroll has settled, because the
                            // first visible position has moved.
                            int pos = listView.getHeaderViewsCount()
                                    + next
                                    - listView.getFirstVisiblePosition();
                            View child = listView.getChildAt(pos);
                            if (child != null) {
                                if (child instanceof ShortVideoCateNativeAd) {
                                    //如果是广告条目，由广告自行播放
                                    ((ShortVideoCateNativeAd) child).playVideo(false);
                                } else {
                                    //普通条目直接根据数据播放
                                    playVideoAt(child, adapter.getItem(next), next, null, true);
                                }
                            }
                            autoScrolling = false;
                        }
                    }, 350);
                } else {
                    autoScrolling = false;
                }
            } else {
                stopVideo(currentVideo, currentPlayerView, false);
            }
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears only the bookkeeping; callers that need the container hidden or the host notified use
     * stopVideo.
     */
    public void resetPlayback() {
        LogUtils.info("ShortVideoListFragment -->" + categoryName + " reset");
        currentPlayerView = null;
        currentPosition = -1;
        currentVideo = null;
        currentView = null;
    }

    /**
     * With every range at -1, the next measured range always counts as changed and is reported in
     * full.
     */
    public void resetRanges() {
        scrollRange.first = -1;
        scrollRange.second = -1;
        lastScrollRange.first = -1;
        lastScrollRange.second = -1;
        playRange.first = -1;
        playRange.second = -1;
    }

    /**
     * Skipped while the parent home page is switching tabs automatically; otherwise it logs the
     * page view for this category and reports the rows in playRange.
     */
    public void reportPageShow() {

        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof HomeFragment && ((HomeFragment) fragment).autoSwitching) {
            LogUtils.debug("vine: flag true");
        } else {
            BipManager.onEventPageShow(getContext(), "pptv://page/cate/vine?name=" + categoryName);
            reportItemsShown();
        }
    }

    /**
     * Converts playRange list positions into data indexes by removing headers and clipping to the
     * data size. Example: two headers, playRange [1,6) and three items give start 0 and end 3, so
     * items 0 to 2 are reported. Items with id 0 are skipped, and positions are reported 1-based
     * without ads.
     */
    public void reportItemsShown() {
        if (adapter != null && visible && listView != null) {
            int headerCount = listView.getHeaderViewsCount();
            if (playRange.first >= 0
                    && playRange.first < playRange.second
                    && playRange.second > headerCount
                    && adapter.getItems().size() > 0) {
                int start, end;
                if (playRange.first >= headerCount) {
                    start = playRange.first - headerCount;
                    end = playRange.second - headerCount;
                } else {
                    start = 0;
                    end = playRange.second - headerCount;
                }
                int size = adapter.getItems().size();
                if (end > size) {
                    end = size;
                }
                if (start >= 0 && end > start) {
                    ShortVideo data;
                    for (int index = start; index < end; index++) {
                        data = adapter.getItems().get(index);
                        if (data != null && data.id != 0) {
                            //列表条目曝光日志
                            BipManager.onEventInnerShow(getContext(), "pptv://page/cate/vine",
                                    "1." + (data.indexExcludeAd + 1), data.requestUUID, "" + data.id, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes savedPosition so it is not restored twice. The player restarts, flagged as a
     * resume, only if the saved row is currently on screen.
     */
    public void resumePlayback() {
        LogUtils.info("ShortVideoListFragment -->" + categoryName + " resumePlay " + savedPosition);
        currentPosition = savedPosition;
        savedPosition = -1;
        if (adapter != null && currentPosition >= 0 && currentPosition < adapter.getItems().size() && listView != null) {
            currentVideo = adapter.getItems().get(currentPosition);
            currentView = listView.getChildAt(currentPosition + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
            if (currentView != null) {
                currentPlayerView = ((ShortVideoListAdapter) adapter).getPlayerContainer(currentView);
                currentPlayerView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onVideoPlay(currentVideo, currentPlayerView, true, null);
                }
            }
        }
    }

    /**
     * The host must implement PlayerListener; any other host fails fast on attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlayerListener) {
            listener = (PlayerListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryName = getArguments().getString(ARG_CATEGORY_NAME);
            localFirst = getArguments().getBoolean(ARG_LOCAL_FIRST);
        }
        // Registered here and unregistered in onDestroy, matching the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built and first loaded only once; on later calls the cached view is
        // detached from its old parent and reused, so no reload happens.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base, null);
            initViews();
            if (localFirst && firstLoad) {
                loadLocalData(new WeakReference<Activity>(getActivity()));
            }
            loadData(LoadType.CURRENT);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        firstLoad = false;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches a detached activity; every use of it checks for null.
        listener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteClick(KeyValuePair keyValuePair) {
        // Only the favorite-click key triggers a redraw, and only while the page is visible.
        if (visible && keyValuePair.getKey() == "short_video_favorite_click") {
            refreshAdapter();
        }
    }

    /**
     * 视频播放窗口回调接口
     */
    public interface PlayerListener {
        /**
         * 视频开始
         */
        void onVideoStart(ShortVideo data, ViewGroup playerContainer);

        /**
         * 视频停止
         */
        void onVideoStop(ShortVideo data, ViewGroup playerContainer, boolean pause);

        /**
         * 视频播放
         */
        void onVideoPlay(ShortVideo data, ViewGroup playerContainer, boolean isResume,
                         PlayerListenerAdapter adListener2);

        /**
         * 视频播放模式切换
         */
        void onPlayModeChanged(boolean isFullScreen);

        /**
         * 视频可见
         */
        void onVideoVisible(ShortVideo data, ViewGroup playerContainer);
    }

    @Override
    public void onPause() {
        LogUtils.debug("vine: onPause ");
        super.onPause();
        // A pause while visible sets resumePending, so the next resume restores the exact row
        // through resumePlayback and the stop is reported as a pause.
        resumed = false;
        if (visible) {
            resumePending = true;
        }
        pausePlay();
    }

    /**
     * Hides ads in the adapter, and saves and stops the player only when one is showing.
     */
    private void pausePlay() {
        if (adapter != null) {
            ((ShortVideoListAdapter) adapter).setShowAd(false);
        }
        if (currentPlayerView != null) { //保存此刻的播放状态
            savePlayPosition();
            stopVideo(currentVideo, currentPlayerView, resumePending);
        }
    }

    /**
     * A pending pause resumes the saved row in place; otherwise a saved position is replayed
     * through playSavedOrFirst, which acts only for single lists. A page-show event follows in
     * both cases.
     */
    private void resumeOnVisible() {
        if (adapter != null) {
            ((ShortVideoListAdapter) adapter).setShowAd(true);
        }
        if (resumePending) {
            resumePending = false;
            resumePlayback();
        } else if (savedPosition != -1) {
            playSavedOrFirst(false);
        }
        reportPageShow();
    }

    @Override
    public void onResume() {
        LogUtils.debug("vine: onResume " + visible);
        super.onResume();
        resumed = true;
        // Playback resumes only if the page is also the visible tab; a hidden page stays paused.
        if (visible) {
            resumeOnVisible();
        } else {
            pausePlay();
        }
    }

    @Override
    public void onStop() {
        LogUtils.debug("vine: onStop ");
        super.onStop();
    }

    /**
     * The visibility hint can arrive before or after onResume. It is acted on only while resumed,
     * and otherwise onResume applies the stored visible flag later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.debug("vine: setUserVisibleHint  " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (resumed) {
            if (isVisibleToUser) {
                resumeOnVisible();
            } else {
                pausePlay();
            }
        }
    }
}
