/*
 * Shows match highlight videos under a competition, round and video-type selector that sits as a
 * list header and has a pinned copy above the list. A pull refresh first loads categories when
 * none exist or a reload is flagged. The category response fills both selectors, and a selection
 * stores the filters and starts a reload of the video list, with later pages fetched by the
 * server's page index. Both responses arrive in resolveResultData and are split by type;
 * categories and the accumulated videos are also written to the shared MatchVideoCache, which is
 * cleared on detach.
 */
package com.mivaro.live2.logic.fragment;

import com.zalnera.androidphone.sport.AppContextHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.api.model.NullBean;
import com.mivaro.live.logic.adapter.StageRoundAdapter;
import com.mivaro.live.logic.adapter.VideoCategoryAdapter;
import com.mivaro.live.logic.adapter.VideoTypeAdapter;
import com.mivaro.live2.entity.param.GetMatchVideoCategoryParam;
import com.mivaro.live2.entity.param.GetMatchVideoListParam;
import com.mivaro.live2.entity.result.MatchVideoCategory;
import com.mivaro.live2.entity.result.MatchVideoCategoryResult;
import com.mivaro.live2.entity.result.MatchVideoPlayListResult;
import com.mivaro.live2.entity.result.Placeholder;
import com.mivaro.live2.logic.cache.MatchVideoCache;
import com.mivaro.live2.logic.adapter.support.MatchVideoDelegate;
import com.mivaro.live2.logic.adapter.MatchReviewAdapter;
import com.mivaro.live2.view.ReviewCategoryView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveMatchReviewFragment extends BaseRvLazyFragment implements MatchVideoDelegate.VideoSelectListener {
    /**
     * Current filters, copied into each video request by applyFilters and compared by
     * trackSelection; null until a selector click sets them.
     */
    public String competitionId;
    public String roundId;
    public String stageId;
    public String seasonId;
    private static final String TAG = LiveMatchReviewFragment.class.getSimpleName();
    /**
     * Five minutes, 300000 ms; refreshIfNeeded reloads only when more time than this has passed
     * since the last category request.
     */
    private static final long REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(5);

    /**
     * Starts empty and is replaced by the server's list on each non-empty category response;
     * onRefresh treats an empty list as a reason to load categories.
     */
    private List<MatchVideoCategory> categories = new ArrayList<>();
    /**
     * Every video received since the last pull refresh, in page order; copied into the cache after
     * each non-empty page.
     */
    private List<MatchVideoPlayListResult.MatchVideoPlayItem> playItems = new ArrayList<>();

    private MatchVideoCache reviewDataCache = MatchVideoCache.getInstance();

    private RelativeLayout pinnedContainer;
    private ReviewCategoryView categoryView;
    private ReviewCategoryView pinnedCategoryView;
    private TextView titleView;
    /**
     * Nothing in this class changes it, so the scrollToPosition calls that use it go to the first
     * row.
     */
    private int scrollPosition = 0;
    /**
     * Set when a selection changes the filters and cleared after any video response or request
     * error, so only the next response may replace the list with the empty view.
     */
    private boolean needResetList;
    /**
     * Page index given by the server for the following page; null or empty means no more pages,
     * and loadNextPage then ends load-more at once.
     */
    private String nextPageIndex;
    private VideoCategoryAdapter categoryAdapter;
    private StageRoundAdapter roundAdapter;
    public String videoType;

    private VideoTypeAdapter typeAdapter;

    /**
     * True from initView and refreshIfNeeded: the next pull refresh then reloads categories
     * instead of the video list and clears the flag.
     */
    private boolean refreshing = false;
    /**
     * Becomes true on the first pull refresh that loads categories and is never reset here; read
     * through isCategoryRefreshed.
     */
    private boolean categoryRefreshed = false;
    /**
     * Time of the last category request in ms; starting at 0 makes the first refreshIfNeeded call
     * reload.
     */
    private long lastRefreshTime = 0;

    public interface ScrollOffsetProvider {
        int getScrollOffset();
    }

    /**
     * Gives the adapter the visible height below the header selector: with ptrLayout 1200 px and a
     * shown selector of 200 px it returns 1000, without the selector 1200, and before initView
     * sets ptrLayout, 0.
     */
    private ScrollOffsetProvider scrollOffsetProvider = new ScrollOffsetProvider() {
        @Override
        public int getScrollOffset() {
            if (ptrLayout != null) {
                return categoryView != null && categoryView.isShown() ? ptrLayout.getHeight() - categoryView.getHeight() : ptrLayout.getHeight();
            }
            return 0;
        }
    };

    public static LiveMatchReviewFragment newInstance() {
        LiveMatchReviewFragment reviewListFragment = new LiveMatchReviewFragment();
        return reviewListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_review_list;
    }

    /**
     * The header selector is built in code rather than found in the layout; it joins the list only
     * once categories arrive, and its clicks change the filters.
     */
    private void initCategoryView() {
        categoryView = new ReviewCategoryView(getActivity());
        categoryView.setOnItemClickListene(new ReviewCategoryView.OnItemClickListener() {

            @Override
            public void onClick(String cId, String saId, String staId, String rId, String vType) {
                onCategorySelected(cId, saId, staId, rId, vType);
            }

            ;
        });
    }

    @Override
    protected void initView(View rootView) {
        // Makes the first pull refresh take the category branch of onRefresh.
        refreshing = true;
        initCategoryView();
        pinnedContainer = (RelativeLayout) rootView.findViewById(R.id.pinned_container);
        titleView = (TextView) pinnedContainer.findViewById(R.id.title);
        pinnedCategoryView = (ReviewCategoryView) pinnedContainer.findViewById(R.id.catagoryView);
        pinnedCategoryView.setOnItemClickListene(new ReviewCategoryView.OnItemClickListener() {

            @Override
            public void onClick(String cId, String saId, String staId, String rId, String vType) {
                // Copies the pinned selector's three positions into the header selector, then
                // hides the pinned bar and scrolls back to the top where the header selector
                // shows.
                categoryView.setSelection(pinnedCategoryView.getCompetitionPosition(),
                        pinnedCategoryView.getRoundPosition(),
                        pinnedCategoryView.getTypePosition(), false);
                pinnedContainer.setVisibility(View.GONE);
                recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
            }

            ;
        });
        pinnedContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the collapsed title bar expands it; the pinned selector first takes the
                // header selector's current positions so both show the same choice.
                titleView.setVisibility(View.GONE);
                pinnedCategoryView.setSelection(categoryView.getCompetitionPosition(),
                        categoryView.getRoundPosition(),
                        categoryView.getTypePosition(), false);
                pinnedCategoryView.setVisibility(View.VISIBLE);
            }
        });
        ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        ptrLayout.disableWhenHorizontalMove(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Past the first row the header selector has scrolled away, so a title bar with
                // its text is pinned instead; at row 0 the header selector shows and the title
                // hides.
                int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstItem > 0) {
                    if (firstItem > 0) {
                        // The title already shows, so return and avoid resetting its text on every
                        // scroll step.
                        if (titleView.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (categoryView != null) {
                            pinnedContainer.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText(categoryView.getTitle());
                        }
                    } else {
                        pinnedContainer.setVisibility(View.GONE);
                    }
                    // An expanded pinned selector collapses back to the title bar as soon as the
                    // list scrolls.
                    if (pinnedContainer.getVisibility() == View.VISIBLE && pinnedCategoryView.getVisibility() == View.VISIBLE) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(categoryView.getTitle());
                        pinnedCategoryView.setVisibility(View.GONE);
                    }
                } else {
                    if (categoryView != null) {
                        categoryView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Reports one event per selection, for the first field that differs from the stored filter:
     * competition, then round, then video type. It must run before onCategorySelected overwrites
     * the stored fields, since it compares against them.
     */
    private void trackSelection(final String cId, final String rId, String vType) {
        int i;
        if (!TextUtils.isEmpty(cId) && !cId.equals(competitionId)) {
            // Looks up the competition name to report; if the id is not in categories nothing is
            // reported, yet the method still returns.
            for (i = 0; i < categories.size(); i++) {
                if (cId.equals(categories.get(i).competitionId)) {
                    StatisticsUtils.onEvent("20000138",
                            "直播模块-直播列表页-回顾", categories.get(i).competitionName, getContext());
                    break;
                }
            }
            return;
        }
        if (!TextUtils.isEmpty(rId) && !rId.equals(roundId)) {
            for (int m = 0; m < categories.size(); m++) {
                // The round is searched only inside the chosen competition, and both loops stop at
                // the first match.
                if (cId.equals(categories.get(m).competitionId)) {
                    for (i = 0; i < categories.get(m).stageRoundList.size(); i++) {
                        if (rId.equals(categories.get(m).stageRoundList.get(i).roundId)) {
                            StatisticsUtils.onEvent("20000139",
                                    "直播模块-直播列表页-回顾", categories.get(m).stageRoundList.get(i).stageRoundName, getContext());
                            break;
                        }
                    }
                    break;
                }
            }
            return;
        }
        if (!TextUtils.isEmpty(vType) && !vType.equals(videoType)) {
            // Video type "1" and any other non-empty value report different events.
            if ("1".equals(vType)) {
                StatisticsUtils.onEvent("20000136",
                        "直播模块-直播列表页-回顾", getContext());
            } else {
                StatisticsUtils.onEvent("20000137",
                        "直播模块-直播列表页-回顾", getContext());
            }
        }
    }

    private void onCategorySelected(final String cId, final String saId, String staId, final String rId, final String vType) {
        trackSelection(cId, rId, vType);
        competitionId = cId;
        roundId = rId;
        stageId = staId;
        seasonId = saId;
        videoType = vType;
        // Lets an empty first page clear the old videos instead of leaving the previous filter's
        // results on screen.
        needResetList = true;
        if (ptrLayout.isRefreshing()) {
            // 下拉刷新.分类改变需要同步刷新playList
            loadFirstPage();
        } else {
            // Outside a running pull refresh, the reload goes through the base class's
            // refreshData.
            refreshData();
        }
    }

    @Override
    protected void loadData(IParams request, boolean needCancleIfExists) {
        // The offline branch applies only while the activity is alive; with a dead activity the
        // request is still sent. Offline, no request is made and the running refresh or load-more
        // is ended instead.
        if (ContextUtils.isAlive(getActivity()) && !NetworkTypeUtil.isNetworkConnected(getActivity())) {
            needRefresh = false;
            if (ptrLayout != null) {
                if (ptrLayout.isRefreshing()) {
                    ptrLayout.refreshComplete();
                    // With rows already shown, or a custom empty state, a toast is enough; an
                    // empty list gets the network-error view after 500 ms, but only if the
                    // fragment is visible.
                    if (isCustomEmptyHandled() || (adapter != null && adapter.getData().size() > 0)) {
                        ToastUtils2.showToastRes(R.string.circle_network_error);
                    } else if (isVisible()) {
                        ptrLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
                                finishLoading();
                            }
                        }, 500);
                    }
                } else if (ptrLayout.isLoadingMore()) {
                    ToastUtils2.showToastRes(R.string.circle_network_error);
                    // Load-more ends with true after 500 ms, so the user can try again once back
                    // online.
                    ptrLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrLayout.loadMoreComplete(true);
                        }
                    }, 500);
                }
            }
        } else {
            if (needCancleIfExists) {
                requestDataWithFlag(request, needCancleIfExists);
            } else {
                request(request);
            }
        }

    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        // Categories come first: with none loaded, or with refreshing set, this pull refresh loads
        // them and clears the flag; otherwise it reloads page one of the videos with the current
        // filters.
        if (!ListUtils.isEmpty(categories) && !refreshing) {
            loadFirstPage();
        } else {
            categoryRefreshed = true;
            refreshing = false;
            loadCategories();
        }
    }

    @Override
    protected void appendData(List list) {
        // A null list ends load-more with no further pages.
        if (list == null) {
            if (ptrLayout != null) {
                ptrLayout.loadMoreComplete(false);
            }
        } else {
            adapter.addAll(list);
            if (ptrLayout != null) {
                // While pageSize stays 0 as set in initViews, every non-null list meets this check
                // and leaves load-more open.
                if (list.size() >= pageSize) {
                    // 可以加载更多
                    ptrLayout.loadMoreComplete(true);
                } else if (adapter != null && adapter.getData().size() > pageSize) {
                    ptrLayout.loadMoreComplete(false);
                } else {
                    ptrLayout.setLoadMoreEnable(false);
                    ptrLayout.loadMoreComplete(false);
                }
            }
        }
    }

    @Override
    protected void onLoadStateChanged(boolean isLoading, boolean isFirstLoad) {
        super.onLoadStateChanged(isLoading, isFirstLoad);
        // The page-start event is sent on every load state change, not once per visit.
        StatisticsUtils.onPageStart("直播模块-直播列表页-集锦",
                AppContextHolder.context); // 统计
    }

    @Override
    protected void initViews() {
        pageSize = 0;
        // The adapter shares the base class's dataList and gets the offset provider and this
        // fragment as its video-select listener.
        adapter = new MatchReviewAdapter(getActivity(), dataList, scrollOffsetProvider, this);
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        loadNextPage();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The page-end event is sent from the lazy-load callback.
        StatisticsUtils.onPageEnd("直播模块-直播列表页-集锦",
                AppContextHolder.context);
    }

    /**
     * Writes the stored filters into param and returns that same object: competitionId is always
     * copied, even when null or empty, while the other fields are set only when non-empty so the
     * param's own values stay.
     */
    private GetMatchVideoListParam applyFilters(GetMatchVideoListParam param) {
        param.competitionId = competitionId;
        if (!TextUtils.isEmpty(videoType)) {
            param.videoType = videoType;
        }
        if (!TextUtils.isEmpty(stageId)) {
            param.stageId = stageId;
        }
        if (!TextUtils.isEmpty(roundId)) {
            param.roundId = roundId;
        }
        if (!TextUtils.isEmpty(seasonId)) {
            param.seasonId = seasonId;
        }
        return param;
    }

    private void loadFirstPage() {
        GetMatchVideoListParam param = new GetMatchVideoListParam();
        applyFilters(param);
        loadData(param, true);
    }

    private void loadNextPage() {
        // A null or empty page index means the last page was reached, so load-more ends without a
        // request.
        if (TextUtils.isEmpty(nextPageIndex)) {
            ptrLayout.loadMoreComplete(false);
        } else {
            GetMatchVideoListParam param = new GetMatchVideoListParam();
            param.pageIndex = nextPageIndex;
            applyFilters(param);
            loadData(param, true);
        }
    }

    private void loadCategories() {
        // Stamped before the request, so a failed category load also counts for refreshIfNeeded.
        lastRefreshTime = System.currentTimeMillis();
        GetMatchVideoCategoryParam categoryParam = new GetMatchVideoCategoryParam();
        categoryParam.type = "1";
        loadData(categoryParam, true);
    }

    /**
     * Called from outside, and only after initView since it uses titleView. Example:
     * lastRefreshTime 1000 and now 301001 gives 300001 > 300000, so it sets refreshing and
     * reloads; a gap of exactly 300000 does nothing.
     */
    public void refreshIfNeeded() {
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL) {
            refreshing = true;
            titleView.setVisibility(View.GONE);
            titleView.setText("");
            refreshData();
        }
    }

    public boolean isCategoryRefreshed() {
        return categoryRefreshed;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // MatchVideoCache is a single shared instance, so the categories and videos written to it
        // are dropped when this fragment detaches.
        reviewDataCache.clearAll();
    }

    @Override
    public void onRequestError(VolleyError error) {
        // No header means categories never arrived, so the list shows one NullBean row as its
        // empty state; otherwise the running load is ended, load-more with true so it can be
        // retried.
        if (headerAdapter.getHeadersCount() == 0) {
            final List<NullBean> dataList = new ArrayList<NullBean>();
            dataList.add(new NullBean());
            handleResult(dataList);
        } else if (ptrLayout.isLoadingMore()) {
            ptrLayout.loadMoreComplete(true);
        } else if (ptrLayout.isRefreshing()) {
            ptrLayout.refreshComplete();
        }
        needResetList = false;
    }

    @Override
    public void resolveResultData(IResult result) {
        // Both request kinds share this callback, so the result class decides which handler runs;
        // any other type is ignored.
        if (result != null && result instanceof MatchVideoCategoryResult) {
            handleCategoryResult((MatchVideoCategoryResult) result);
        } else if (result != null && result instanceof MatchVideoPlayListResult) {
            handlePlayListResult((MatchVideoPlayListResult) result);
        }
    }

    private void handleCategoryResult(MatchVideoCategoryResult result) {
        // Only retCode "0" with non-null data counts as success.
        if (result.retCode != null && result.retCode.equals("0") && result.data != null) {
            if (!ListUtils.isEmpty(result.data.list)) {
                categories = result.data.list;
                reviewDataCache.setCategories(categories);
                updateCategoryViews(categories);
            } else {
                // No categories: the header selector is removed and the list shows a single
                // NullBean row.
                headerAdapter.removeHeaderView(categoryView);
                List<NullBean> dataList = new ArrayList<NullBean>();
                dataList.add(new NullBean());
                handleResult(dataList);
            }
        } else {
            // A failure is reported with retCode and retMsg joined by "---", then handled like an
            // empty category list.
            BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, result.retCode + "---" + result.retMsg);
            headerAdapter.removeHeaderView(categoryView);
            List<NullBean> dataList = new ArrayList<NullBean>();
            dataList.add(new NullBean());
            handleResult(dataList);
        }
    }

    private void updateCategoryViews(List<MatchVideoCategory> cate) {
        // The adapters are updated first because both selectors receive them in setData; the
        // header view is added only after its data is set.
        updateAdapters(cate);
        pinnedCategoryView.setData(cate, false, categoryAdapter, roundAdapter, typeAdapter);
        categoryView.setData(cate, true, categoryAdapter, roundAdapter, typeAdapter);
        headerAdapter.addHeaderView(categoryView);
        recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
    }

    private void updateAdapters(List<MatchVideoCategory> cate) {
        // For the two competition ids listed, stageRoundFlag ends as "0" and every video type in
        // info gets videoFlag "0", changing the shared category objects; both branches clear the
        // same type flags, so these competitions yield an empty type list when selected.
        for (int i = 0; i < cate.size(); i++) {
            if ("210358".equals(cate.get(i).competitionId) || "210359".equals(cate.get(i).competitionId)) {
                if ("1".equals(cate.get(i).info.stageRoundFlag)) {
                    cate.get(i).info.stageRoundFlag = "0";
                    for (int j = 0; j < cate.get(i).info.videoTypeList.size(); j++) {
                        cate.get(i).info.videoTypeList.get(j).videoFlag = "0";
                    }
                } else {
                    for (int j = 0; j < cate.get(i).info.videoTypeList.size(); j++) {
                        cate.get(i).info.videoTypeList.get(j).videoFlag = "0";
                    }
                }

            }
        }
        if (categoryAdapter == null) {
            categoryAdapter = new VideoCategoryAdapter(cate, getActivity());
        } else {
            categoryAdapter.setCategories(cate);
        }
        // A selection kept from an earlier list can be out of range: if the list shrank from 5 to
        // 3 entries with position 4 selected, the round and type adapters keep their old data.
        if (cate.size() > categoryAdapter.getSelectedPosition()) {
            // With stageRoundFlag "1" the types come from the selected round; otherwise the round
            // adapter is reset to position 0 and the types come from the competition's info.
            if ("1".equals(cate.get(categoryAdapter.getSelectedPosition()).info.stageRoundFlag)) {
                if (roundAdapter == null) {
                    roundAdapter = new StageRoundAdapter(cate.get(categoryAdapter.getSelectedPosition()).stageRoundList, getActivity());
                } else {
                    roundAdapter.setStageRounds(cate.get(categoryAdapter.getSelectedPosition()).stageRoundList);
                }
                List typeList = new ArrayList<>();
                if (cate.get(categoryAdapter.getSelectedPosition()).stageRoundList.size() > roundAdapter.getSelectedPosition()) {
                    // Only types with videoFlag "1" are kept: flags "1", "0", "1" give the type
                    // adapter entries 0 and 2.
                    for (int i = 0; i < cate.get(categoryAdapter.getSelectedPosition()).stageRoundList.get(roundAdapter.getSelectedPosition()).videoTypeList.size(); i++) {
                        if ("1".equals(cate.get(categoryAdapter.getSelectedPosition()).stageRoundList.get(roundAdapter.getSelectedPosition()).videoTypeList.get(i).videoFlag)) {
                            typeList.add(cate.get(categoryAdapter.getSelectedPosition()).stageRoundList.get(roundAdapter.getSelectedPosition()).videoTypeList.get(i));
                        }
                    }
                }
                if (typeAdapter == null) {
                    typeAdapter = new VideoTypeAdapter(typeList, getActivity());
                } else {
                    typeAdapter.setVideoTypes(typeList);
                }
            } else {
                if (roundAdapter != null) {
                    roundAdapter.setSelectedPosition(0);
                } else {
                    // A round adapter is still created, with an empty list, when none exists yet.
                    roundAdapter = new StageRoundAdapter(new ArrayList<>(), getActivity());
                }
                roundAdapter.setSelectedPosition(0);
                List typeList = new ArrayList<>();
                for (int i = 0; i < cate.get(categoryAdapter.getSelectedPosition()).info.videoTypeList.size(); i++) {
                    if ("1".equals(cate.get(categoryAdapter.getSelectedPosition()).info.videoTypeList.get(i).videoFlag)) {
                        typeList.add(cate.get(categoryAdapter.getSelectedPosition()).info.videoTypeList.get(i));
                    }
                }
                if (typeAdapter == null) {
                    typeAdapter = new VideoTypeAdapter(typeList, getActivity());
                } else {
                    typeAdapter.setVideoTypes(typeList);
                }
            }
        }
    }

    private void handlePlayListResult(MatchVideoPlayListResult result) {
        if (result.retCode != null && result.retCode.equals("0") && result.data != null) {
            if (!ListUtils.isEmpty(result.data.list)) {
                boolean hasNext = true;
                // A non-empty next page index means more pages; hasNext is passed to
                // loadMoreComplete on the load-more path.
                if (result.data != null && result.data.next != null && !TextUtils.isEmpty(result.data.next.pageIndex)) {
                    nextPageIndex = result.data.next.pageIndex;
                    hasNext = true;
                } else {
                    nextPageIndex = "";
                    hasNext = false;
                }
                // A pull refresh replaces playItems and the rows, with a Placeholder object ahead
                // of the videos; load-more appends to both. If neither is running, the page is not
                // shown.
                if (ptrLayout.isRefreshing()) {
                    // 下拉刷新
                    playItems.clear();
                    playItems.addAll(result.data.list);
                    List<Object> dataList = new ArrayList<Object>();
                    dataList.add(new Placeholder());
                    dataList.addAll(result.data.list);
                    handleResult(dataList);
                } else if (ptrLayout.isLoadingMore()) {
                    playItems.addAll(result.data.list);
                    handleResult(result.data.list);
                    ptrLayout.loadMoreComplete(hasNext);
                }
                // The cache receives the whole accumulated list after each non-empty page.
                reviewDataCache.setPlayItems(playItems);
            } else if (ptrLayout.isRefreshing()) {
                // After a filter change an empty page replaces the rows with a NullBean row and
                // empties playItems and the cache; otherwise the current rows stay, and a NullBean
                // row appears only when the adapter is empty.
                if (needResetList) {
                    List<Object> dataList = new ArrayList<>();
                    dataList.add(new NullBean());
                    handleResult(dataList);
                    playItems.clear();
                    reviewDataCache.clearPlayItems();
                } else {
                    if (adapter.getItemCount() > 0) {
                        ptrLayout.refreshComplete();
                    } else {
                        final List<Object> dataList = new ArrayList<>();
                        dataList.add(new NullBean());
                        handleResult(dataList);
                    }
                }
            } else if (ptrLayout.isLoadingMore()) {
                // No videos on a later page: load-more ends and the page index is cleared, so no
                // further pages are requested.
                ptrLayout.loadMoreComplete(false);
                nextPageIndex = "";
            }
        } else {
            // A failed response is only reported; the refresh or load-more state is not ended
            // here.
            BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, result.retCode + "---" + result.retMsg);
        }
        // Cleared after every response, so the reset applies only to the first response after a
        // selection.
        needResetList = false;
    }
}
