/*
 * Shows the live home feed as a list, with BaseListFragment driving the loading and this class
 * supplying the fetch. Only the current load also looks up the page title and posts it to the
 * title callback. Scroll events start the header cover's auto-scroll while the first row is
 * visible and stop it once that row scrolls away, then pass the event to any outside listener.
 * Page-show events fire only when the fragment is both resumed and visible to the user, which two
 * flags track.
 */
package com.zalnera.androidphone.ui.selterel;

import android.view.View;
import android.widget.AbsListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ListViewItemPositionGetter;
import com.zalnera.androidphone.ui.category.ChannelRecommendView;
import com.zalnera.androidphone.ui.category.CategoryTitleCallback;
import com.zalnera.androidphone.ui.fans.BaseListFragment;
import com.zalnera.androidphone.ui.selterel.adapter.SelteRelRecommendAdapter;
import com.zalnera.androidphone.ui.selterel.live.SelteRelHomeLoader;
import com.zalnera.androidphone.ui.recommend.RecommendCover;

import java.util.List;

public class SelteRelRecommendFragment extends BaseListFragment<BaseSelteRelLiveModel> implements ChannelRecommendView {

    private RecommendCover recommendCover;
    private CategoryTitleCallback titleCallback;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Stored as a string so a value set before the list exists can be applied later; initViews
     * parses it back.
     */
    private String headerBackground;
    private ListViewItemPositionGetter positionGetter;

    /**
     * Starts as visible and paused, so no page-show event is sent before the first onResume.
     */
    private boolean userVisible = true;
    private boolean paused = true;

    @Override
    protected void initViews() {
        super.initViews();
        if (headerBackground != null) {
            listView.setHeaderBackground(Integer.parseInt(headerBackground));
        }
        positionGetter = new ListViewItemPositionGetter(listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When position 0 is the first visible row, child 0 is that row; it is kept as the
                // cover if it is a RecommendCover and started when it is not already scrolling.
                if (positionGetter.getFirstVisiblePosition() == 0) {
                    //第一个可见
                    View firstView = positionGetter.getChildAt(0);
                    if (firstView instanceof RecommendCover) {
                        recommendCover = (RecommendCover) firstView;
                    }
                    if (recommendCover != null && !recommendCover.isAutoScrolling()) {
                        recommendCover.startAutoScroll();
                    }
                }
                // Once the first row has scrolled away, a running cover is stopped.
                if (recommendCover != null && positionGetter.getFirstVisiblePosition() > 0) {
                    if (recommendCover.isAutoScrolling()) {
                        recommendCover.stopAutoScroll();
                    }
                }
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Refresh is allowed, but there is no paging in either direction.
        canRefresh = true;
        hasPreData = false;
        hasNextData = false;
        if (adapter == null) {
            adapter = new SelteRelRecommendAdapter(context);
        }
    }

    @Override
    protected void onDataLoaded(List<BaseSelteRelLiveModel> data, LoadType loadType) {
        super.onDataLoaded(data, loadType);
        // The adapter is attached only after a current load, not after other load types.
        if (loadType == LoadType.CURRENT) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void loadData(LoadType loadType) {
        super.loadData(loadType);
    }

    @Override
    protected boolean hasMoreData(LoadType loadType) {
        return true;
    }

    @Override
    protected List<BaseSelteRelLiveModel> fetchData(LoadType loadType) {
        if (loadType == LoadType.CURRENT) {
            AppModulesObject page = DataService.get(context).getModuleLists("pptv://page/cate/yoyo", true, false);
            // A null page gives an empty title; the callback runs through mainHandler rather than
            // on the thread that called fetchData.
            final String title = page == null ? "" : page.appTitle;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (titleCallback != null) {
                        titleCallback.onTitleChanged(title);
                    }
                }
            });
        }
        return SelteRelHomeLoader.loadHomeItems();
    }

    @Override
    public void setHeaderBackground(int resId) {
        headerBackground = String.valueOf(resId);
        if (listView != null) {
            listView.setHeaderBackground(resId);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setCallback(CategoryTitleCallback callback) {
        this.titleCallback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recommendCover != null) {
            recommendCover.startAutoScroll();
        }

        // Cleared on every resume and set again in onStop, so setUserVisibleHint can report only
        // between the two.
        paused = false;
        if (userVisible) {
            BipManager.onEventPageShow(context, "pptv://page/cate/yoyo");
            SelteRelReporter.reportPageShow("400001-ent");
            LogUtils.debug("mingyue ChannelRecommendFragment PageShow pptv://page/cate/yoyo");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
        if (recommendCover != null) {
            recommendCover.stopAutoScroll();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // One path covers becoming visible while resumed; onResume covers resuming while visible,
        // so each case reports once.
        if (userVisible && !paused) {
            BipManager.onEventPageShow(context, "pptv://page/cate/yoyo");
            SelteRelReporter.reportPageShow("400001-ent");
            LogUtils.debug("mingyue ChannelRecommendFragment PageShow pptv://page/cate/yoyo");
        }
        LogUtils.debug("mingyue ChannelRecommendFragment setUserVisibleHint isVisible = " + userVisible + ",pptv://page/cate/yoyo");
    }
}
