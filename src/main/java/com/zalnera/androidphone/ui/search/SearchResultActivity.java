/*
 * Shows search results for a keyword: onCreate reads the keyword and source from the launching
 * Intent, builds the views and starts the first search. Each search runs on its own SearchTask
 * thread, which calls SearchClient and posts a numbered message to uiHandler. On the main thread
 * the handler merges that page into searchResult and switches between the result list, the
 * recommendation, empty and no-network views, and it also starts ads and the web page. The
 * keyword, page counters, filter fields, searchSource and the volatile loading flag are shared by
 * both threads. A new keyword always goes through resetForKeyword, which clears filter and ad
 * state before reloadResults requests page one.
 */
package com.zalnera.androidphone.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.dac.analytics.SearchStatistics;
import com.zalnera.android.data.database.SearchHistoryDao;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.search.SearchClient;
import com.zalnera.android.data.search.model.FilterItem;
import com.zalnera.android.data.search.model.FilterOption;
import com.zalnera.android.data.search.model.Video;
import com.zalnera.android.data.search.model.ScopedVideoList;
import com.zalnera.android.data.search.model.SearchResult;
import com.zalnera.android.data.search.request.SearchRequest;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.PauseOnScrollListener;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.comment.keyboard.CommentPanel;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.search.view.SearchFilterView;
import com.zalnera.androidphone.ui.search.view.VoiceRecognitionView;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.web.CommonWebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchResultActivity extends BaseActivity {

    private RelativeLayout contentLayout;
    private VoiceRecognitionView voiceView;

    /**
     * Source code sent with every search request to statistics: 1 for typing or the button, 5 for
     * a tip click, 7 for a suggestion word, 11 for the filter navigation, 12 and 13 for main and
     * related paging, and otherwise the Intent's "source" extra. reloadResults treats 11 as a
     * filter search.
     */
    int searchSource = 1;

    private EditText inputView;
    private View clearButton;

    /**
     * Keyword tips list bound to inputView; it is hidden when a result page is shown, and a back
     * press closes it before anything else.
     */
    private TipsList tipsList;
    private Button searchButton;
    // 广告
    private CommonAdWrapper normalAdWrapper;
    /**
     * Ad shown with the empty state; loadAds picks this one or normalAdWrapper, depending on
     * whether any result came back.
     */
    private CommonAdWrapper noDataAdWrapper;
    private View noNetworkView;
    private View suggestLayer;
    private TextView suggestText;
    ExpandableListView listView;
    SearchResultListAdapter resultAdapter;
    private RelativeLayout loadingLayout;
    private View noResultLayout;
    private EmptyView emptyView;
    private SearchRecommendView recommendView;
    private String keyword;
    /**
     * 1-based counters for main and related paging. reloadResults sets both back to 1 and loadMore
     * advances them.
     */
    private int searchPage = 1;
    private int relatedPage = 1;
    /**
     * Accumulated result: a first-page message replaces it and later pages are merged into it. The
     * adapter, footer logic and filter views all read it.
     */
    private SearchResult searchResult;
    /**
     * The most recently started thread. Earlier threads keep running, and isStale makes them drop
     * their results once the filters have changed.
     */
    private SearchTask searchTask;
    private CommonWebView webView;
    /**
     * Set once an ad has started for the current keyword and cleared by resetForKeyword, so
     * loadAds starts at most one ad per keyword.
     */
    private boolean adLoaded;

    /**
     * True when the current reload came from the filter navigation. It picks the empty-state image
     * and text and keeps the filter panel from being refilled.
     */
    private boolean isFilterSearch;// 记录是否筛选
    SearchFilterView filterView;
    SearchFilterNavigation filterNavigation;
    /**
     * Lets updateFilterViews show filterView only on the first result page for a keyword.
     */
    private boolean filterShown = false;
    /**
     * Set when a result reports hitFields. It makes requests use filterIds instead of
     * filterCategory, changes the footer rule and adds filter ids to statistics.
     */
    boolean filterApplied;
    /**
     * Single category used when filterApplied is false; CATEGORY_ALL means no category. isStale
     * compares each task's category against it.
     */
    int filterCategory = SearchTask.CATEGORY_ALL;
    /**
     * Option ids picked in the filter navigation; each change replaces the list.
     */
    private List<Integer> filterIds;

    View footerView;

    /**
     * Written by the SearchTask threads and the handler. The handler sets it back to false after
     * every message.
     */
    volatile boolean loading = false;

    /**
     * Message codes: -1 for a failed request, 0 for no results (obj holds the recommendation), 1
     * for a result page (arg1 is the request type, arg2 the page), 2 when paging for the type in
     * obj ran dry, 3 for no network, 4 when related page one failed, 5 when related page one was
     * empty.
     */
    @SuppressLint("HandlerLeak")
    final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared on every message; only code 3 shows it again.
            noNetworkView.setVisibility(View.GONE);
            switch (msg.what) {
                case -1:
                    loadingLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    resultAdapter.notifyDataSetChanged();
                    ToastUtil.showShortMsg(SearchResultActivity.this, R.string.STR_loadFail);
                    break;
                case 0:
                    loadingLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    // The filter bar stays only when it was already visible and this was a filter
                    // search, so a filter that matched nothing can still be changed.
                    boolean viewVisible = filterNavigation.getVisibility() == View.VISIBLE;
                    filterNavigation.setVisibility((isFilterSearch && viewVisible) ? View.VISIBLE : View.GONE);
                    suggestLayer.setVisibility(View.GONE);
                    // obj is null when the recommendation fetch returned nothing, and that case
                    // falls through to emptyView.
                    RecommendResult recommend = (RecommendResult) msg.obj;

                    if (recommend != null && recommend.getItems() != null && recommend.getItems().size() > 0) {
                        noResultLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        recommendView.setRecommendContent(recommend);
                    } else {
                        noResultLayout.setVisibility(View.GONE);
                        emptyView.setImageRes(isFilterSearch ? R.drawable.no_data_find : R.drawable.no_data_search);
                        String title = getString(isFilterSearch ? R.string.search_no_result_found : R.string.search_empty);
                        emptyView.setTitleAndSubTitle(title,
                                isFilterSearch ? getString(R.string.search_no_result_found_sub) : null);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    // true selects the no-data ad wrapper.
                    loadAds(keyword, true);
                    break;
                case 1:
                    // loadMore sends code 1 with no obj and arg1 0 when the second unfiltered page
                    // is already part of the first result. The null page is then skipped and only
                    // the adapter is refreshed with the new searchPage.
                    SearchResult page = (SearchResult) msg.obj;
                    // arg1 -1 is SearchTask.ALL: a first page replaces everything held so far.
                    if (msg.arg1 == -1) {
                        searchResult = page;
                    } else if (msg.arg1 == SearchTask.RELATED) {
                        // related videos
                        if (msg.arg2 == 1) {
                            // clean type1 and add result, scroll to top
                            searchResult.mergeVideoResult(page);
                            // 如果type1 scope 作为人物应该固定15个 且剩余的作为video显示
                            if (searchResult.getPeopleInfo() != null) {
                                // After merging, if people info exists, removes up to the first 15
                                // entries of the incoming page's type-1 list. This matches the 15
                                // that SearchTask moves into peopleResult for first pages.
                                List<Video> dataS = page.getVideosType1();
                                if (dataS != null) {
                                    int removed = 0;
                                    Iterator<Video> iterator = dataS.iterator();
                                    while (iterator.hasNext() && removed < 15) {
                                        iterator.next();
                                        iterator.remove();
                                        removed++;
                                    }
                                }

                            }
                            // Scrolls only when the first visible row belongs to group 10; see
                            // scrollToTopPosition.
                            scrollToTopPosition();
                        } else {
                            if (page != null) {
                                searchResult.mergeFrom(page);
                            }
                        }
                    } else {
                        // videos
                        if (page != null) {
                            searchResult.mergeFrom(page);
                        }
                    }
                    // Selects the normal ad wrapper; this does nothing once adLoaded is set.
                    loadAds(keyword, false);
                    resultAdapter.setChannelType(filterCategory);
                    resultAdapter.setData(searchResult);
                    // Rendering errors are only logged, so the filter data and web page steps
                    // below still run.
                    try {
                        updateFilterViews();
                        updateSuggestViews();
                        resultAdapter.setPage(searchPage);
                        updateFooterState();
                        listView.setVisibility(View.VISIBLE);
                        resultAdapter.notifyDataSetChanged();
                        expandAllGroups();
                        loadingLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);

                        tipsList.hideIfShowing();
                    } catch (Exception e) {
                        LogUtils.error(e.toString(), e);
                    }
                    // A filter search keeps the panel's current options; any other search refills
                    // them from the result's advanced filters.
                    if (!isFilterSearch) {
                        filterView.setFilterDatas(searchResult.getAdvancedFilters());
                    }
                    loadWebPage(searchResult.dynamicFigure);
                    break;
                case 2:
                    // obj is the request type that SearchTask boxed. Turning off that section's
                    // flag stops further load-more calls for it.
                    int type = (Integer) msg.obj;
                    resultAdapter.setFlag(type, false);
                    resultAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // 网络不可用
                    noNetworkView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    resultAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    resultAdapter.setFlag(SearchTask.RELATED, false);
                    ToastUtil.showShortMsg(SearchResultActivity.this, "数据请求失败");
                    break;
                case 5:
                    // Related page one came back empty, so the type-1 scope is emptied and shows
                    // nothing. The footer flags are then recomputed against the smaller data.
                    ScopedVideoList scopeList = searchResult.getScopeType1();
                    if (scopeList != null) {
                        scopeList.showNumber = 0;
                        if (scopeList.videos != null) {
                            scopeList.videos.clear();
                        }
                    }
                    resultAdapter.setData(searchResult);
                    resultAdapter.notifyDataSetChanged();
                    updateFooterState();
                    break;
                default:
                    break;
            }
            // Runs after every message code, including unknown ones, so the list can ask for more
            // again and the next paging task is not rejected.
            resultAdapter.resetLoadMore();
            // 隐藏脚部
            footerView.setVisibility(View.INVISIBLE);
            loading =
                    false;
        }

    };

    /**
     * keyword must not be null here because its length sets the cursor. setText also fires the
     * text watcher, which sets searchSource to 1.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        inputView = (EditText) findViewById(R.id.search_input);
        clearButton = findViewById(R.id.clear_btn);
        searchButton = (Button) findViewById(R.id.search_btn);
        contentLayout = (RelativeLayout) findViewById(R.id.search_result_content);
        setupSoftInput();
        filterView = (SearchFilterView) findViewById(R.id.search_filter_view);
        filterView.setOnFilterChangedListener(new SearchResultFilterListener(this));

        filterNavigation = (SearchFilterNavigation) findViewById(R.id.category_nav_filterlist);
        suggestLayer = findViewById(R.id.search_suggest_layer);
        suggestText = (TextView) findViewById(R.id.search_suggest);
        suggestText.setHighlightColor(Color.TRANSPARENT);
        listView = (ExpandableListView) findViewById(R.id.video_list_view);
        normalAdWrapper = (CommonAdWrapper) findViewById(R.id.search_ad_normal);
        // Height is the value divided by the ratio and truncated; for 1080 px, 1080 / 4.621212
        // gives 233 px.
        int screenWidth = DisplayUtil.screenHeightPx(SearchResultActivity.this);
        float normalAdRatio = 4.621212F;
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / normalAdRatio));
        normalAdWrapper.setLayoutParams(wrapperParams);
        noDataAdWrapper = (CommonAdWrapper) findViewById(R.id.search_ad_no_data);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        noResultLayout = findViewById(R.id.no_result_layout);
        recommendView = (SearchRecommendView) findViewById(R.id.no_result_recommend);
        recommendView.setListOnScrollListener(new ScrollHideListener());
        emptyView = (EmptyView) findViewById(R.id.no_result_no_recommend_layout);

        inputView.setText(keyword);
        inputView.setSelection(keyword.length());
        // Losing focus, for example when the list is touched, hides the soft keyboard.
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });
        // The IME search action goes through the button click, so it follows the same path as a
        // tap.
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchButton != null) {
                        searchButton.performClick();
                    }
                    ret = true;
                }
                return ret;
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including ones made by setInputText, resets the source to 1. Callers
                // that need another source set it after changing the text.
                searchSource = 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        if (!TextUtils.isEmpty(keyword)) {
            clearButton.setVisibility(View.VISIBLE);
        }
        // Empties the input before closing, so finish returns an empty keyword to the caller.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputText("");
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        footerView = getLayoutInflater().inflate(R.layout.category_list_footer, listView, false);
        footerView.setVisibility(View.INVISIBLE);
        resultAdapter = new SearchResultListAdapter(SearchResultActivity.this, searchResult, keyword);
        resultAdapter.setVideoClickListener(new SearchResultListAdapter.VideoClickListener() {

            @Override
            public void onVideoClick(int category, int type, long vid, String keyWord, int index, int section, int sourceType, boolean isPeople) {
                // Source type 2 is reported as hit 1; every other type is passed through
                // unchanged.
                int hit = sourceType == 2 ? 1 : sourceType;

                // The label is the selected "type" filter value, or "" when none is selected.
                // People items always use the fixed people label.
                FilterItem typeItem = filterView.getSelectedFilter("type");
                String filter = typeItem == null ? "" : String.valueOf(typeItem.value);
                if (isPeople) {
                    filter = "人物";
                }
                int[] filters = null;
                // Filter ids are copied into the event only while filterApplied is set.
                if (filterApplied && filterIds != null) {
                    filters = new int[filterIds.size()];
                    for (int i = 0; i < filters.length; i++) {
                        filters[i] = filterIds.get(i);
                    }
                }
                SearchStatistics.sendSearchClick(SearchResultActivity.this, keyword, hit, vid, keyWord, index, section, filter, type, category,
                        filterApplied, filters);
            }

            @Override
            public void onPreviewClick(List<Video> list) {
                Intent intent = new Intent(SearchResultActivity.this, SearchShortVideosActivity.class);
                intent.putExtra("extra_search_key", keyword);
                // The cast throws ClassCastException at runtime if the list does not implement
                // Serializable.
                intent.putExtra("extra_preview_short_videos", (Serializable) list);
                startActivity(intent);
            }

        });
        resultAdapter.setLoadMoreListener(new SearchResultListAdapter.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadMore(SearchTask.MAIN);
            }
        });
        listView.setAdapter(resultAdapter);
        listView.addFooterView(footerView);
        // Touching the list pulls focus away from the input, so its focus listener hides the
        // keyboard. Returning false leaves scrolling to the list.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusableInTouchMode(true);
                view.setFocusable(true);
                view.requestFocus();
                return false;
            }
        });
        listView.setOnScrollListener(new PauseOnScrollListener(false, true, new SearchResultScrollListener(this)));
        // Consuming group clicks keeps groups from collapsing, and expandAllGroups keeps every
        // group open after each data change.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandAllGroups();
        filterNavigation.setOnFilterChangedListener(new SearchFilterNavigation.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(Map<Integer, FilterOption> items) {
                hideKeyboard();
                // Pending result messages are dropped so a page for the old filters is not drawn.
                // Source 11 makes reloadResults mark this as a filter search.
                uiHandler.removeMessages(1);// 清除结果
                searchSource = 11;
                List<Integer> ids = new ArrayList<Integer>();
                Set<Integer> keys = items.keySet();
                // Ids come from the non-null options, in the order of the map's key set.
                for (Iterator<Integer> iterator = keys.iterator(); iterator.hasNext();) {
                    FilterOption item = items.get(iterator.next());
                    if (item != null) {
                        ids.add(item.getId());
                    }
                }
                filterIds = ids;
                reloadResults();
            }
        });
        tipsList = new TipsList(SearchResultActivity.this);
        tipsList.setSearchInput(inputView);
        tipsList.setListView((ListView) findViewById(R.id.tips_list));
        tipsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The current input text is used as the keyword, and its 1-based position goes to
                // statistics.
                searchSource = 5;
                String keyword = inputView.getText().toString().trim();
                SearchStatistics.sendAdClick(SearchResultActivity.this, keyword, position + 1);
                hideKeyboard();
                resetForKeyword(keyword);
                saveSearchHistory(keyword);
            }
        });
        noNetworkView = findViewById(R.id.no_network);
        noNetworkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries the first page after a no-network state.
                reloadResults();
            }
        });
    }

    /**
     * Creates the voice view once, pinned to the bottom of the content layout, and reuses it after
     * that. A positive mode shows it; zero or below hides only its voice part. The first
     * recognized candidate becomes the input and is searched, and an empty list shows an error
     * toast.
     */
    private void toggleVoiceInput(int voiceCommentMode) {
        inputView.setCursorVisible(true);
        inputView.requestFocus();
        if (voiceCommentMode > 0) {
            if (voiceView == null) {
                voiceView = new VoiceRecognitionView(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                contentLayout.addView(voiceView, params);
                voiceView.setRecognizedResultListener(new VoiceRecognitionView.RecognizedResultListener() {
                    @Override
                    public void onRecognized(ArrayList<String> list) {
                        if (list == null || list.size() == 0) {
                            ToastUtil.showLongMsg(getBaseContext(), R.string.voice_search_error);
                        } else {
                            setInputText(list.get(0));
                            performSearch();
                        }
                    }
                });
            }
            voiceView.setVisibility(View.VISIBLE);
        } else {
            stopVoiceInput();
        }
    }

    /**
     * Hides only the voice part; the view stays attached for reuse.
     */
    private void stopVoiceInput() {
        if (voiceView != null) {
            voiceView.setVoiceVisible(false);
        }
    }

    /** Empties the result list, before a search with other filters. */
    final void clearResults() {
        resultAdapter.setData((SearchResult) null);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * isFilterSearch comes from searchSource, so callers set the source first. Re-setting the
     * adapter clears the list, both paging flags go off, both pages go back to 1, and the first
     * page is requested with the loading overlay. Ads are stopped only when none has started for
     * this keyword.
     */
    final void reloadResults() {
        isFilterSearch = searchSource == 11;

        tipsList.hideIfShowing();
        resultAdapter.setData((SearchResult) null);
        listView.setAdapter(resultAdapter);
        resultAdapter.setFlag(SearchTask.MAIN, false);
        resultAdapter.setFlag(SearchTask.RELATED, false);
        resultAdapter.setKeyword(keyword);
        searchPage = 1;
        relatedPage = 1;
        startSearch(false, SearchTask.ALL, 1);
        if (!adLoaded)
            resetAds();

    }

    /**
     * One thread per request. requestType ALL fetches a first page, MAIN the next main page and
     * RELATED the alternate list. The constructor used decides whether requests carry a single
     * category or a list of option ids. Values captured at creation are checked against the
     * activity's current filters in isStale before anything is posted.
     */
    private class SearchTask extends Thread {
        private static final int CATEGORY_ALL = -2;
        private static final int MAIN = 0;
        private static final int RELATED = 1;
        private static final int ALL = -1;
        private String keyword;
        private int page;
        private List<Integer> categoryIds;
        private int categoryId = CATEGORY_ALL;
        private int requestType;
        private Map<String, Object> requestParams;

        /**
         * Leaves categoryIds null, which selects the single-category request builders.
         */
        private SearchTask(String keyword, int page, int categoryId, int requestType) {
            this.keyword = keyword;
            this.page = page;
            this.categoryId = categoryId;
            this.requestType = requestType;
        }

        /**
         * Sets categoryIds; categoryId keeps CATEGORY_ALL.
         */
        private SearchTask(String keyword, int page, List<Integer> items, int requestType) {
            this.keyword = keyword;
            this.page = page;
            this.categoryIds = items;
            this.requestType = requestType;
        }

        void setRequestParams(Map<String, Object> extraParams) {
            requestParams = extraParams;
        }

        @Override
        public void run() {
            // Without a network no request is made, and code 3 shows the no-network view.
            if (!isNetworkAvailable()) {
                uiHandler.sendEmptyMessage(3);
                return;
            }
            // A paging task that finds another load in flight clears the flag and gives up. A
            // first-page task always runs. The handler also resets the flag after every message it
            // handles.
            if (loading && requestType != ALL) {
                loading = false;
                return;
            }
            loading = true;
            try {
                SearchResult pageResult = null;
                if (requestType == ALL) {
                    pageResult = fetchFirstPage();
                    // A first page with people info moves up to the first 15 type-1 videos into
                    // peopleResult and lowers the scope's showNumber by the number moved. With 20
                    // videos and showNumber 40, people get 15, 5 remain and showNumber becomes 25.
                    if (pageResult != null && pageResult.getPeopleInfo() != null) {
                        List<Video> tmp = new ArrayList<Video>();
                        // 如果人物一项 type1 展示15个scoped，且剩余的数据全部展示在视频中
                        List<Video> dataS = pageResult.getVideosType1();
                        if (dataS != null) {
                            int removed = 0;
                            Iterator<Video> iterator = dataS.iterator();
                            while (iterator.hasNext() && removed < 15) {
                                tmp.add(iterator.next());
                                iterator.remove();
                                removed++;
                            }
                            pageResult.peopleResult.videos = tmp;
                            ScopedVideoList scopeList = pageResult.getScopeType1();
                            if (scopeList != null) {
                                scopeList.showNumber = scopeList.showNumber - removed;
                            }
                        }

                    }
                    // A stale task returns before any message or statistics.
                    if (isStale()) {
                        return;
                    }
                    // Any videos produce code 1 with arg1 -1. Otherwise the recommendation is
                    // fetched on this thread and sent as code 0.
                    if (pageResult != null && pageResult.getTotalVideoCount() > 0) {
                        uiHandler.obtainMessage(1, requestType, 0, pageResult).sendToTarget();
                        reportSearchResult(pageResult);
                    } else {
                        RecommendResult recommend = DataService.get(SearchResultActivity.this).getSearchRecommend(SearchResultActivity.this);
                        Message msg = uiHandler.obtainMessage(0, recommend);
                        uiHandler.sendMessage(msg);
                    }
                } else if (requestType == RELATED || requestType == MAIN) {
                    if (requestType == MAIN) {
                        pageResult = fetchNextPage();

                    } else if (requestType == RELATED) {
                        pageResult = fetchAlternate();
                    }
                    if (isStale()) {
                        return;
                    }
                    if (pageResult != null) {
                        // A non-empty page posts code 1 with its page number. An empty page past
                        // page 1 posts code 2 to end that section's paging, and an empty related
                        // page one posts code 5.
                        if (pageResult.getTotalVideoCount() > 0) {
                            uiHandler.obtainMessage(1, requestType, page, pageResult).sendToTarget();
                        } else if (page > 1) {
                            Message msg = uiHandler.obtainMessage(2, requestType);
                            uiHandler.sendMessage(msg);
                        } else if ((page == 1 && requestType == RELATED)) {
                            uiHandler.sendEmptyMessage(5);
                        }
                    } else {
                        // A failed request past page 1 also ends paging with code 2, while a
                        // failed related page one posts code 4.
                        if (page > 1) {
                            Message msg = uiHandler.obtainMessage(2, requestType);
                            uiHandler.sendMessage(msg);
                        } else if (requestType == RELATED && page == 1) {
                            // 第一页请求出错
                            uiHandler.sendEmptyMessage(4);
                        }
                    }
                }

                // Statistics use the task's own ids, and only while filterApplied is set.
                // hitFields is read from the activity's current searchResult.
                int[] filters = null;
                if (filterApplied && categoryIds != null) {
                    filters = new int[categoryIds.size()];
                    for (int i = 0; i < filters.length; i++) {
                        filters[i] = categoryIds.get(i);
                    }
                }
                SearchStatistics.sendSearchRequest(SearchResultActivity.this, keyword, searchSource, searchResult != null && searchResult.hitFields, filters);
                // The reported count is the video scope's showNumber, or 0 when the page or scope
                // is missing.
                int count = (pageResult != null && pageResult.videoResult != null) ? pageResult.videoResult.showNumber : 0;
                SuningStatisticsManager.getInstance().setSearchParams(keyword, String.valueOf(searchSource), "pptv://page/search/result", String.valueOf(count));
            } catch (Exception e) {
                uiHandler.sendEmptyMessage(-1);
                LogUtils.error(e.toString(), e);
            }

        }

        /**
         * With no ids and CATEGORY_ALL this is a plain keyword request, with a category a typed
         * request, and with ids a filter request. The filter map captured by startSearch travels
         * as extra params.
         */
        private SearchResult fetchFirstPage() {
            SearchRequest r;
            if (categoryIds == null) {
                if (categoryId == CATEGORY_ALL) {
                    r = SearchRequest.create(SearchResultActivity.this, keyword);
                } else {
                    r = SearchRequest.createWithType(SearchResultActivity.this, keyword, categoryId);
                }
            } else {
                r = SearchRequest.createWithFilters(SearchResultActivity.this, keyword, categoryIds);
            }
            r.extraParams = requestParams;
            return new SearchClient(r).execute();
        }

        /**
         * Related requests use the sort-type builder for a single category or the filter-list
         * builder for ids, both with this task's page.
         */
        private SearchResult fetchAlternate() {

            SearchRequest r;
            if (categoryIds == null) {
                r = SearchRequest.createWithSortType(SearchResultActivity.this, keyword, categoryId, page);
            } else {
                r = SearchRequest.createWithFilterListAndType(SearchResultActivity.this, keyword, categoryIds, page);
            }
            r.extraParams = requestParams;
            return new SearchClient(r).execute();
        }

        /**
         * Main paging uses the page-size builder for a single category or the filter-list builder
         * for ids.
         */
        private SearchResult fetchNextPage() {
            // next page, fetch videos
            SearchRequest r;
            if (categoryIds == null) {
                r = SearchRequest.createWithPageSize(SearchResultActivity.this, keyword, categoryId, page);
            } else {
                r = SearchRequest.createWithFilterList(SearchResultActivity.this, keyword, categoryIds, page);
            }
            r.extraParams = requestParams;
            return new SearchClient(r).execute();
        }

        /**
         * Unpacks the four joined strings by position; missing positions stay empty. Nothing is
         * sent when collectResultStats returns null.
         */
        private void reportSearchResult(SearchResult searchResult) {
            ArrayList<String> ids = collectResultStats(searchResult);
            if (ids != null) {
                String episodeId = "";
                String videoId = "";
                String groupId = "";
                String videoCount = "";

                int size = ids.size();
                if (size > 0) {
                    episodeId = ids.get(0);
                }
                if (size > 1) {
                    videoId = ids.get(1);
                }
                if (size > 2) {
                    groupId = ids.get(2);
                }
                if (size > 3) {
                    videoCount = ids.get(3);
                }

                SearchStatistics.sendGameDac(SearchResultActivity.this, "game", keyword, videoCount, episodeId, videoId, groupId, "");
            }
        }

        /**
         * 搜索统计 获取人物节目、混合1，混合2节目信息
         */
        private ArrayList<String> collectResultStats(SearchResult searchResult) {
            // Joins titles, gids and types of the mixed-1 list with "|". The count string gets "1"
            // for one item, then "|3" for two or more, then "2" for a non-empty mixed-2 list. Two
            // mixed-1 items plus mixed-2 give "1|3|2", and an empty mixed-1 list with mixed-2
            // gives "2". Returns null when the result or its mixed-1 list is null.
            if (searchResult != null) {
                List<Video> videoList1 = searchResult.getVideosMixed1();
                if (videoList1 != null) {
                    String episodeId = "";
                    String videoId = "";
                    String groupId = "";
                    String videoCount = "";
                    int size1 = videoList1.size();
                    for (int i = 0; i < size1; i++) {
                        episodeId += (i == 0 ? "" : "|") + videoList1.get(i).title;
                        videoId += (i == 0 ? "" : "|") + videoList1.get(i).gid;
                        groupId += (i == 0 ? "" : "|") + videoList1.get(i).type;
                    }

                    List<Video> videoList2 = searchResult.getVideosMixed2();

                    if (size1 > 0) {
                        videoCount += "" + 1;
                    }
                    if (size1 > 1) {
                        videoCount += "|3";
                    }

                    if (videoList2 != null && videoList2.size() > 0) {
                        videoCount += (TextUtils.isEmpty(videoCount) ? "" : "|") + 2;
                    }
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(episodeId);
                    list.add(videoId);
                    list.add(groupId);
                    list.add(videoCount);
                    return list;
                }
            }
            return null;
        }

        /**
         * Whether the filters changed since this task was created.
         */
        private boolean isStale() {
            // A single-category task is stale once filterCategory differs. Without a filter view
            // or with an empty map it is not stale; otherwise it is stale unless the captured
            // params equal the current map. An id-list task is stale unless its ids equal
            // filterIds.
            if (categoryIds == null) {
                if (categoryId != filterCategory) {
                    return true;
                }
                if (filterView == null) {
                    return false;
                }
                Map<String, Object> filterMap = filterView.getFilterMap();
                if (filterMap == null || filterMap.isEmpty()) {
                    return false;
                }
                return filterMap.equals(requestParams) ? false : true;
            } else {
                return categoryIds.equals(filterIds) ? false : true;
            }
        }
    }

    /**
     * null becomes an empty string. tipsList is detached while the text is set and reattached
     * after, and the cursor is placed at the end.
     */
    private void setInputText(String value) {
        if (value == null) {
            value = "";
        }
        tipsList.detach();
        inputView.setText(value);
        inputView.setSelection(value.length());
        tipsList.attach();
    }

    /**
     * Runs only for a non-empty keyword with no ad yet. Both wrappers are stopped and reset first,
     * so only the chosen one plays; the normal wrapper keeps its view while the no-data one does
     * not.
     */
    private void loadAds(String keyword, boolean noData) {
        if (!TextUtils.isEmpty(keyword) && !adLoaded) {
            normalAdWrapper.stopAdNoHide(0);
            normalAdWrapper.resetAdKeepView();
            noDataAdWrapper.stopAd(0);
            noDataAdWrapper.resetAd();
            CommonAdWrapper wrapper = noData ? noDataAdWrapper : normalAdWrapper;
            wrapper.initAd(this, new AdSlot("500040", keyword), new AdLogCallback() {
            }, null);
            wrapper.startAd();
            adLoaded = true;
        }
    }

    /**
     * Blank input is ignored. Otherwise the trimmed text starts a new search with source 1 and is
     * saved to history.
     */
    private void performSearch() {
        hideKeyboard();
        String text = inputView.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            searchSource = 1;
            resetForKeyword(text);
            saveSearchHistory(text);
            SearchAnalytics.onEvent(this, "searchResultShow");
        }
    }

    /**
     * Without filters, the step from searchPage 1 to 2 only posts an empty code 1 because that
     * page came with the first result. After that the request lags by one: searchPage 3 asks for
     * page 2 and 4 for page 3. With filters the request equals searchPage. Related paging starts
     * at page 2.
     */
    void loadMore(int requestType) {
        // 取数据
        int page = 1;
        if (requestType == SearchTask.MAIN) {
            searchSource = 12;
            searchPage += 1;
            page = searchPage;
            if (!filterApplied) {
                // the second page is already part of the first result
                if (searchPage == 2) {
                    uiHandler.sendEmptyMessage(1);
                    return;
                }
                if (page > 2) {
                    page--;
                }
            }
        } else if (requestType == SearchTask.RELATED) {
            searchSource = 13;
            relatedPage += 1;
            page = relatedPage;
        }
        startSearch(true, requestType, page);
    }

    /**
     * A blank keyword starts nothing. silent skips the loading overlay. The filter map is captured
     * now, and isStale compares it later.
     */
    private void startSearch(Boolean silent, int requestType, int page) {

        if (keyword == null || keyword.trim().equals("")) {
            return;
        }
        if (searchTask != null) {
            searchTask = null;
        }
        if (!silent)
            loadingLayout.setVisibility(View.VISIBLE);
        if (!filterApplied) {
            searchTask = new SearchTask(keyword, page, filterCategory, requestType);
        } else {
            searchTask = new SearchTask(keyword, page, filterIds, requestType);
        }
        searchTask.setRequestParams(filterView.getFilterMap());
        searchTask.start();
    }

    private void saveSearchHistory(String key) {
        SearchHistoryDao.getInstance(this).addKeyword(key);
    }

    /**
     * Resize mode lets the layout shrink above the keyboard. The panel reports height changes:
     * visible shows the voice input for its mode, hidden stops it.
     */
    private void setupSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final CommentPanel panel = new CommentPanel(this);
        panel.setListener(new CommentPanel.CommentPanelListener() {

            @Override
            public void onHeightChanged(boolean visible, int voiceCommentMode) {
                if (visible) {
                    toggleVoiceInput(voiceCommentMode);
                } else {
                    stopVoiceInput();
                }
            }

        });
    }

    /**
     * Every filter field and adLoaded are cleared before reloadResults, so the new first page uses
     * CATEGORY_ALL with no ids and loadAds may run again. The web view's pending load and history
     * are dropped. The caller's searchSource is kept.
     */
    private void resetForKeyword(final String key) {
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
        }
        adLoaded = false;
        filterView.clearFilters();
        keyword = key;
        filterShown = false;
        filterNavigation.clearSelection();
        filterNavigation.setVisibility(View.GONE);
        filterApplied = false;
        if (filterIds != null) {
            filterIds.clear();
        }
        suggestLayer.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        filterCategory = SearchTask.CATEGORY_ALL;
        reloadResults();
    }

    final void hideKeyboard() {
        // Uses the decor view's token, so the keyboard closes whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void loadWebPage(String dynamicFigure) {
        // Empty strings and the literal "null" are skipped. The web view is looked up once, kept
        // hidden while loading, and given a transparent background without toolbar.
        if (!TextUtils.isEmpty(dynamicFigure) && !"null".equals(dynamicFigure)) {
            if (webView == null) {
                webView = (CommonWebView) findViewById(R.id.common_webview);
                webView.setWebViewBackgroundColor(Color.TRANSPARENT);
                webView.setToolBarShow(false);
            }
            webView.setVisibility(View.GONE);// 开始不显示
            LogUtils.error("devuser == > start load url " + dynamicFigure + ", " + SystemClock.elapsedRealtime());
            webView.loadUrl(dynamicFigure);
        }
    }

    private void resetAds() {
        // Stops both wrappers.
        normalAdWrapper.stopAd(0);
        noDataAdWrapper.stopAd(0);
    }

    /**
     * 展开所有组
     */
    private void expandAllGroups() {
        // Needed after each data change because the adapter's group count can change.
        for (int i = 0; i < resultAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    private void updateFooterState() {
        // With filters, main paging stays on while the people-scoped count is below the video
        // scope's showNumber. Without filters, page 1 compares the children of groups 5 and 7 with
        // the type-0 showNumber; with 30 expected and 20 present paging stays on. Later pages
        // compare the people-scoped count instead.
        if (searchResult == null)
            return;
        if (filterApplied) {

            int actual = searchResult.getPeopleScopedVideoCount();
            boolean showFooter = actual < searchResult.videoResult.showNumber;
            resultAdapter.setFlag(SearchTask.MAIN, showFooter);
        } else {
            int expectNumber = searchResult.getScopeType0() == null ? 0 : searchResult.getScopeType0().showNumber;
            if (searchPage == 1 && resultAdapter.getChildrenCount(5) + resultAdapter.getChildrenCount(7) >= expectNumber) {
                resultAdapter.setFlag(SearchTask.MAIN, false);
            } else if (searchPage > 1 && searchResult.getPeopleScopedVideoCount() >= expectNumber) {
                resultAdapter.setFlag(SearchTask.MAIN, false);
            } else {
                resultAdapter.setFlag(SearchTask.MAIN, true);
            }

            // Related paging is on unless a type-1 scope exists and its count has reached the
            // showNumber; a missing scope leaves it on.
            ScopedVideoList scopeExpect = searchResult.getScopeType1();

            if (scopeExpect != null && searchResult.getVideosType1Count() >= scopeExpect.showNumber) {
                resultAdapter.setFlag(SearchTask.RELATED, false);
            } else {
                resultAdapter.setFlag(SearchTask.RELATED, true);

            }

        }
    }

    /**
     * 正在加载
     */
    final boolean isSearching() {
        // True only while a load is running and the latest task is a related request.
        return loading && searchTask != null && searchTask.requestType == SearchTask.RELATED;
    }

    private void scrollToTopPosition() {
        // Acts only when the first visible row belongs to group 10. The post makes the jump to
        // that group's header run after the current message finishes and the adapter change is
        // laid out.
        int firstPos = listView.getFirstVisiblePosition();
        int group = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(firstPos));
        if (group == 10) {
            listView.post(new Runnable() {

                @Override
                public void run() {
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(10);
                    int flatten = listView.getFlatListPosition(packedPosition);
                    listView.setSelection(flatten);
                }
            });
        }
    }

    private boolean isNetworkAvailable() {
        // Delegates to AppUtils' network check.
        return AppUtils.getInstance().checkNetwork(this);
    }

    private void updateFilterViews() {
        // Without hitFields, the panel is shown and the navigation hidden only on the first page
        // for a keyword, which also clears filterApplied. With hitFields, each page sets
        // filterApplied and refreshes and shows the navigation.
        if (!searchResult.hitFields) {
            if (!filterShown) {
                filterApplied = false;
                filterView.setVisibility(View.VISIBLE);
                filterNavigation.setVisibility(View.GONE);
                filterShown = true;
            }
        } else {
            filterApplied = true;
            filterNavigation.update(searchResult.filterTypes, searchResult.filterItems);
            filterNavigation.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.GONE);
        }
    }

    private void updateSuggestViews() {
        // Each word becomes a quoted item plus a space, with a span over the word alone. For "abc"
        // the item has 6 chars and the span covers 1 to 4. LinkMovementMethod is what lets the
        // spans receive clicks.
        List<String> words = searchResult.suggestWords;
        if (words != null && words.size() != 0) {
            suggestLayer.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.search_suggest));
            for (String title : words) {
                SpannableString itemStr = new SpannableString("“" + title + "” ");
                itemStr.setSpan(new KeywordSpan(title), 1, title.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(itemStr);
            }
            suggestText.setText(builder);
            suggestText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            suggestLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Clickable suggestion word that starts a new search for itself.
     */
    private class KeywordSpan extends ClickableSpan {
        private String keyword;

        KeywordSpan(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(keyword)) {
                setInputText(keyword);
                // Source 7 is set after setInputText because the text watcher resets it to 1.
                searchSource = 7;
                resetForKeyword(keyword);
                saveSearchHistory(keyword);
                SearchAnalytics.onEvent(v.getContext(), "searchResultShow");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Fixed opaque color without underline.
            ds.setColor(0xfffd5151);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void finish() {
        // Every finish, back included, returns the trimmed input as "keyword" with RESULT_OK.
        Intent data = new Intent();
        data.putExtra("keyword", inputView.getText().toString().trim());
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the tips list if it is open.
        if (!tipsList.hideIfShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.search_result_layout);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        Intent intent = getIntent();
        // keyword must be read before initViews, which fills the input. source must be read after
        // it, because that fill fires the text watcher and resets the source to 1.
        keyword = intent.getStringExtra("keyword");
        initViews();
        searchSource = intent.getIntExtra("source", 0);
        reloadResults();
        SearchAnalytics.onEvent(this, "searchResultShow");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The hardware search key acts like the search button.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (searchButton != null) {
                searchButton.performClick();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a visible web view is paused or resumed.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.pauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.resumeWebView();
        }
    }

    /**
     * Attached to the recommendation list. The filter views collapse only when the first visible
     * index grows, meaning the user scrolled down. The MAX_VALUE start keeps the first callback
     * from collapsing anything.
     */
    class ScrollHideListener implements AbsListView.OnScrollListener {
        int lastFirstVisible = Integer.MAX_VALUE;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (filterView == null || filterNavigation == null) {
                return;
            }
            if (lastFirstVisible < firstVisibleItem) {
                if (filterView.getVisibility() == View.VISIBLE && !filterView.isCollapsed()) {
                    filterView.collapse();
                }
                if (filterNavigation.getVisibility() == View.VISIBLE && !filterNavigation.isCollapsed()) {
                    filterNavigation.collapse();
                }
            }
            lastFirstVisible = firstVisibleItem;
        }
    }
}
