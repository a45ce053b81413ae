/*
 * Runs the search screen: a stream list under a header, a keyword box with a suggestion drop-down,
 * and hand-off of queries to QtSearchResultActivity. SearchPresenter2 loads the list and
 * suggestions and calls the view methods here. These set an item's player status or subscribe
 * button and redraw its row at position + 1, because the header is row 0. playingPosition holds
 * the single previewed item: onItemAction moves it, and stopPlayerAt resets that item. A result
 * returning under SEARCH_RESULT_REQUEST_CODE rewrites the box, with ignoreNextChange keeping that
 * edit from requesting suggestions.
 */
package com.selterel.tga.clean.search;

import com.selterel.tga.clean.liveroom.QtLiveActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.calvavel.ptrlayout.PtrState;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.report.JsonParams;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.hometab.tabSub.TabSubAdapter2;
import com.selterel.tga.clean.search.searchresult.QtSearchResultActivity;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.util.StatusBarUtil;
import com.selterel.tga.view.ClearEditText;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ActivityUtils;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.zalnera.selterel.R;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@PrineRex
public class SearchActivity extends MvpListActivity<Stream, ActivityInjector, SearchPresenter2> implements TabSubAdapter2.ItemActionListener, SearchHeaderFragment.OnSearchInterface,SearchView2 {


    private final static String[] SAMPLE_KEYWORDS = new String[]{
            "Belgium",
            "France",
            "Italy",
            "Germany",
            "Spain",
            "你好",
            "你很不错",
            "你太棒了"
    };

    @BindView(com.selterel.tga.R.id.cancelBtn)
    Button mBtnCancel;
    @BindView(com.selterel.tga.R.id.search_text)
    ClearEditText mInputKeyWordsEdt;

    @Inject
    SearchPresenter2 searchPresenter;

    /**
     * Written by QtSearchActivity.injectFields when the launching intent carried a keyword that
     * ArgsData marked as set.
     */
    @PrineRex
    String keyWord;
    @Inject
    DbUtils dbUtils;
    TabSubAdapter2 listAdapter;
    LinearLayoutManager listLayoutManager;
    @Inject
    ScreenUtil2 imageLoader;

    @Inject
    AccountCache accountCache;
    @Inject
    AppNavigator loginNavigator;

    /**
     * Created in initData and used by performSearch to save each submitted keyword, so
     * performSearch needs initData to have run.
     */
    private SearchHistoryManager associationPresenter;
    /**
     * Set by onDefaultKeywordLoaded; it serves as the query for an empty submission and is passed
     * to the result screen as the hot keyword.
     */
    private String defaultKeyWord;
    /**
     * One-shot flag: raised right before onActivityResult changes the box text, and cleared by the
     * next onTextChanged instead of a suggestion request.
     */
    private boolean ignoreNextChange;
    /**
     * Becomes true only once onDefaultKeywordLoaded ran while the input box existed; until then an
     * empty submission shows a toast.
     */
    private boolean hasDefaultHint = false;
    /**
     * The llTextHead view inside the list header; showEmptyState hides it while the list is empty.
     */
    private LinearLayout headerContainer;

    /**
     * Cancel action: hides the soft keyboard when the box exists, then closes the screen.
     */
    private void shouldShowEmpty() {
        if (null != mInputKeyWordsEdt) {
            ActivityUtils.hideSoftInput(mInputKeyWordsEdt, SearchActivity.this);
        }
        SearchActivity.this.finish();
    }

    /**
     * Shows the net_error toast and returns false when RxNetUtil reports no connection; subscribe
     * clicks and stream clicks stop there.
     */
    private boolean checkNetwork() {
        if (!RxNetUtil.with(activity).isConnected()) {
            DialogHelper.showToastMessage(activity, activity.getString(com.selterel.tga.R.string.net_error));

            return false;
        }
        return true;
    }

    /**
     * Created on the first suggestion result and attached to the input box; error callbacks clear
     * it by passing null suggestions.
     */
    private AssociationalWordsAdapter associationAdapter;
    /**
     * Last non-empty typed text, sent alongside the picked suggestion in the associate_se report.
     */
    private String lastInput;

    /**
     * Sentinel for no previewed item; stopPlayerAt does nothing for it.
     */
    private final int initialPosition = -1;
    private int playingPosition = initialPosition;

    /**
     * Opens the live room unless ConnectivityUtils.isNull(room, game) holds. The room id string is
     * parsed with 0 as the fallback argument, and the cover is used unless it is empty, when the
     * snapshot is used instead. The STREAM_CLICK report always sends index 1, whatever the
     * position.
     */
    private void reportStreamClick(final Stream stream, int position, boolean bySelf) {
        if (checkNetwork() && stream != null) {
            if (ConnectivityUtils.isNull(stream.getRoom(), stream.getGame())) {
                return;
            }
            String gameId = stream.getGame().getId() + "";
            String roomId = stream.getRoom().getId();

            activity.startActivity(QtLiveActivity.obtain()
                    .withRoomId(NumberUtil.parseInt(roomId, 0))
                    .withEvent(new TabRefreshEvent("" + getInstanceId()))
                    .withCoverUrl(TextUtils.isEmpty(stream.getCover()) ? stream.getSnapshot() : stream.getCover())
                    .createIntent(activity));

            JSONObject jsonObject = new JSONObject();
            JsonParams.putInt(jsonObject, "index", 1);
            JsonParams.putString(jsonObject, "roomid", stream.getRoom().getId());
            JsonParams.putString(jsonObject, "rec_alg_id", AppConfig.text);
            EventReporter.report(EventReporter.EventType.STREAM_CLICK, jsonObject.toString());
        }
    }

    /**
     * Adds the room id and rec_alg_id to the caller's JSON and sends ROOM_CLICK; the stream and
     * its room must be non-null.
     */
    private void reportRoomClick(JSONObject jsonObject, int position, Stream stream) {
        JsonParams.putString(jsonObject, "room", stream.getRoom().getId());
        JsonParams.putString(jsonObject, "rec_alg_id", AppConfig.text);
        EventReporter.report(EventReporter.EventType.ROOM_CLICK, jsonObject.toString());
    }


    /**
     * Stops the preview at a data position. It releases the presenter's use cases, then, if the
     * position is below the item count, sets that item's player status to 0 and redraws row
     * position + 1. Exceptions while touching the item are printed and dropped. Callers reassign
     * playingPosition themselves.
     */
    private void stopPlayerAt(int position) {
        if (searchPresenter != null && position != initialPosition) {
            searchPresenter.releaseUseCases();
            if (listAdapter != null && listAdapter.getItemCount() > position) {
                try {
                    Stream stream = listAdapter.getItem(position);
                    if (null != stream) {
                        stream.setPlayerStatus(0);
                        listAdapter.notifyItemChangedSafely(position + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateSubscribeButton(int position, int subscribeStatus) {
        if (listAdapter != null && listAdapter.getItemCount() > position) {
            //列表第0项是header
            View itemView = listAdapter.getLayoutManager().findViewByPosition(position + 1);
            // A row scrolled off screen has no view and is left to be drawn later.
            if (null == itemView) {
                return;
            }
            View view = itemView.findViewById(com.selterel.tga.R.id.btnSubState);
            if (null != view) {
                Button subscribeButton = (Button) view;
                listAdapter.updateFollowState(subscribeButton, subscribeStatus, listAdapter.getItem(position));
            }
        }
    }

    /**
     * Launches the result screen with defaultKeyWord as the hot keyword; its reply arrives in
     * onActivityResult under request code 2.
     */
    private void startSearchResult(String searchKeyWords) {
        if (null != mInputKeyWordsEdt) {
            ActivityUtils.hideSoftInput(mInputKeyWordsEdt, SearchActivity.this);
        }
        Logger2.debug("search info start : " + searchKeyWords);

        QtSearchResultActivity.builder().keyword(searchKeyWords).hotSearchKeyword(defaultKeyWord).requestCode(SEARCH_RESULT_REQUEST_CODE).start(activity);
    }

    /**
     * Returns the injected presenter, which is null until initComponent has run; createPresenter
     * hands this to the base class.
     */
    public SearchPresenter2 initListView() {
        return searchPresenter;
    }

    /**
     * Request code shared by startSearchResult and onActivityResult.
     */
    static final int SEARCH_RESULT_REQUEST_CODE = 2;

    /**
     * Builds the list header from search_header_fragment_container and keeps its llTextHead child
     * for showEmptyState. It installs the adapter with the image helper and adds a scroll listener
     * that auto-previews when scrolling stops. It does nothing if the recycler view or adapter is
     * missing.
     */
    protected void showSelectedCity() {
        if (null != recyclerView && null != listAdapter) {
            LinearLayout headerFragment = (LinearLayout) View.inflate(this, com.selterel.tga.R.layout.search_header_fragment_container, null);
            headerFragment.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerContainer = (LinearLayout) headerFragment.findViewById(com.selterel.tga.R.id.llTextHead);
            listAdapter.setHeaderView(headerFragment);
            listAdapter.setImageHelper(imageLoader);
            recyclerView.setAdapter(listAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == 0) { //滑动停止
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                            // The first visible position counts the header as 0 and is passed on
                            // unchanged as the item index, so while the header is visible item 0
                            // is chosen; -1 means nothing is visible and is skipped.
                            int position = linearLayoutManager.findFirstVisibleItemPosition();

                            //0是header
                            Logger2.info("position: " + position);
                            if (position >= 0) {
                                // At the end of the list the last item is chosen instead, but only
                                // when there is more than one item.
                                if (isAtBottom()) {
                                    if (listAdapter != null && listAdapter.getItemCount() > 1) {
                                        onItemAction(3, false, listAdapter.getItemCount() - 1, listAdapter.getItem(listAdapter.getItemCount() - 1), false);
                                    }
                                } else {
                                    //第一个可见的view的position
                                    if (listAdapter != null && listAdapter.getItemCount() > position) {
                                        onItemAction(3, false, position, listAdapter.getItem(position), false);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
        }
    }


    @Override
    public void initComponent() {
        super.initComponent();
        // Fills the @Inject fields; searchPresenter, dbUtils, accountCache and the others are null
        // before this.
        getSdkComponent().inject(this);
    }

    @Override
    public void showPageRange(int position, int status) {
        // A failed subscription puts the item's button back to unsubscribed.
        updateSubscribeButton(position, 0);


        // Reports SUBSCRIBE with status 0 after the reset above.
        JSONObject jsonObject = new JSONObject();
        JsonParams.putString(jsonObject, "label", "substitute");
        JsonParams.putInt(jsonObject, "status", 0);
        EventReporter.report(EventReporter.EventType.SUBSCRIBE, jsonObject.toString());
    }

    @Override
    public void showPageItems(int position, int subscribeStatus, int range) {
        updateSubscribeButton(position, subscribeStatus);

        // Reports SUBSCRIBE with status 1 after the button is redrawn with the new status.
        JSONObject jsonObject = new JSONObject();
        JsonParams.putString(jsonObject, "label", "substitute");
        JsonParams.putInt(jsonObject, "status", 1);
        EventReporter.report(EventReporter.EventType.SUBSCRIBE, jsonObject.toString());
    }

    @Override
    public void showPageMessage(int status, String message) {
        //接口出错,Toast提示
        DialogHelper.showToastMessage(activity, message);

    }

    /**
     * Subscribe-button handler: it needs a connection and sends logged-out users to login.
     * Otherwise it asks the presenter to change the subscription for that id and position.
     */
    @Override
    public void onImageResult(int subscribeStatus, String id, int position, Bitmap bitmap) {
        if (checkNetwork()) {
            if (!accountCache.isLogin()) {
                loginNavigator.gotoLogin(activity, true);
            } else {
                if (searchPresenter != null) {
                    searchPresenter.changeSubscription(subscribeStatus, id, position);
                }
            }
        }
    }

    /**
     * Drives previews and taps. Action 3 comes from the scroll listener. It falls through to
     * action 1 only on Wi-Fi and only for a free stream: a null stream or room, or a room that is
     * not lockable and has a fee of 0 or less. Off Wi-Fi, a free stream only resets the old
     * preview to status 0. A locked or paid room stops the old preview and moves playingPosition
     * without a room check. Action 2 opens the room when the tap is active and the status is 2, or
     * when the room is locked or paid.
     */
    @Override
    public void onItemAction(int actionType, boolean wifi, int position, Stream stream, boolean isActiveAction) {
        switch (actionType) {
            case 3:
                if (stream == null || stream.getRoom() == null || (!stream.getRoom().isLockable() && stream.getRoom().getFee() <= 0)) {
                    if (!RxNetUtil.with(activity).isWifi()) {
                        if (position != playingPosition && playingPosition != initialPosition && listAdapter.getItemCount() > playingPosition) {
                            listAdapter.getItem(playingPosition).setPlayerStatus(0);
                            listAdapter.notifyItemChangedSafely(playingPosition + 1);
                        }
                        break;
                    }
                } else {
                    if (playingPosition != position) {
                        stopPlayerAt(playingPosition);
                        playingPosition = position;
                    }
                    break;
                }
            case 1:
                // Action 1 always passes this test; action 3 arrives with wifi false and passes
                // only when the position differs from playingPosition, so stopping on the item
                // already previewed does not restart it.
                if (searchPresenter != null && stream != null && stream.getRoom() != null && (wifi || 1 == actionType || playingPosition != position)) {
                    stopPlayerAt(playingPosition);
                    searchPresenter.checkRoomStatus(stream.getRoom().getDomain(), NumberUtil.parseInt(stream.getRoom().getId(), 0), position);
                    playingPosition = position;

                    JSONObject jsonObject = new JSONObject();
                    if (3 == actionType) {//推荐
                        JsonParams.putString(jsonObject, "rec_alg_id", AppConfig.text);
                        JsonParams.putString(jsonObject, "room", stream.getRoom().getId());
                        EventReporter.report(EventReporter.EventType.RECOMMEND, jsonObject.toString());
                    } else {
                        // AppConfig.enabled is cleared before reporting, so later non-Wi-Fi taps
                        // skip ROOM_CLICK until the flag is set again.
                        if (!RxNetUtil.with(activity).isWifi() && AppConfig.enabled) {
                            AppConfig.enabled = false;
                            reportRoomClick(jsonObject, position, stream);
                        }
                    }
                }
                break;
            case 2:
                if (listAdapter.getItemCount() > position) {
                    // Status 2 is the value showStreamInfo sets once a stream url is known.
                    if (isActiveAction && 2 == listAdapter.getItem(position).getPlayerStatus()) {
                        reportStreamClick(stream, position, false); //手动
                        break;
                    }
                    if (listAdapter.getItem(position).getRoom() != null && (listAdapter.getItem(position).getRoom().isLockable() || listAdapter.getItem(position).getRoom().getFee() > 0)) {
                        reportStreamClick(stream, position, false);
                    } else {
                        // A free room in any other status is ignored.
                        return;
                    }
                }
                break;

        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The flag is ignored: this shows the loading status while the first load is pending.
        showLoadingState(false);
        super.initData(savedInstanceState);
        //初始化搜索
        if (null == associationPresenter) {
            // SearchHistoryManager receives null for its first two arguments plus the injected
            // DbUtils, so initComponent must already have run.
            associationPresenter = new SearchHistoryManager(null, null, dbUtils);
        }
        // The first stream load starts before showSelectedCity installs the adapter and header.
        searchPresenter.loadHomeStreams();
        refreshLayout.setEnabled(true);
        showSelectedCity();

    }

    //相关搜索
    public void performSearch(String searchKeyWords) {
        // A call made too soon after the previous one, as judged by ClickThrottle with 200, is
        // dropped.
        if (ClickThrottle.isFastClickWithin(200)) return;

        if (TextUtils.isEmpty(searchKeyWords)) {
            // An empty query falls back to the loaded default keyword; without one it shows
            // str_search_not_null and stops.
            if (!hasDefaultHint) {
                DialogHelper.showShortToast(activity, getResources().getString(com.selterel.tga.R.string.str_search_not_null));
                return;
            } else {
                searchKeyWords = defaultKeyWord;
            }
        }
        // Saved to history before launching, so every submitted keyword, including the default, is
        // recorded.
        associationPresenter.saveKeyword(searchKeyWords);
        startSearchResult(searchKeyWords);
    }

    @Override
    public void showPageTitle(String message, int actionType, int position) {
        // Action type 2 resets the item's subscribe button to 0 before the toast.
        if (actionType == 2) {
            updateSubscribeButton(position, 0);
        }
        DialogHelper.showToastMessage(activity, message);
    }

    @Override
    public void showError(Throwable e, boolean b) {
        // Suggestion errors empty the drop-down by passing null suggestions.
        Logger2.debug("request AssociationWordsError");
        if (null != associationAdapter) {
            associationAdapter.setSuggestions(null);
        }
    }

    @Override
    public void showAssociationalWords(List<SpannableStringBuilder> result, String info, boolean status) {
        // Creates and attaches the suggestion adapter on the first result, then replaces its
        // suggestions and opens the drop-down if it is closed.
        if (mInputKeyWordsEdt != null) {
            if (associationAdapter == null) {
                associationAdapter = new AssociationalWordsAdapter();
                mInputKeyWordsEdt.setAdapter(associationAdapter);
            }
            associationAdapter.setSuggestions(result);
            if (!mInputKeyWordsEdt.isPopupShowing()) {
                mInputKeyWordsEdt.showDropDown();
            }
        }
    }

    @Override
    public void showRoomState(boolean isSuccess, int position) {
        if (listAdapter != null && listAdapter.getItemCount() > position) {
            // Success sets player status 3 and failure 4; either way row position + 1 is redrawn.
            if (isSuccess) {
                listAdapter.getItem(position).setPlayerStatus(3);
                listAdapter.notifyItemChangedSafely(position + 1);
            } else {
                listAdapter.getItem(position).setPlayerStatus(4);
                listAdapter.notifyItemChangedSafely(position + 1);
            }
        }
    }

    @Override
    public void showRoomLoading(int position, int status) {
        if (listAdapter != null && listAdapter.getItemCount() > position) {
            // The presenter's status is copied onto the item unchanged.
            listAdapter.getItem(position).setPlayerStatus(status);
            listAdapter.notifyItemChangedSafely(position + 1);
        }
    }

    @Override
    public void showSearchHint(int code, String info) {
        Logger2.debug("code:" + code + " msg:" + info);
        // Like showError, any suggestions left from an earlier request are cleared.
        if (null != associationAdapter) {
            associationAdapter.setSuggestions(null);
        }
    }

    @Override
    public void onKeywordSearched(String keyword) {
        // Goes through performSearch, so it is throttled, handles empty input and saves history;
        // onHotKeywordSelected below skips all three.
        performSearch(keyword);

    }

    @Override
    public void onHotKeywordSelected(String keyword) {
        startSearchResult(keyword);
    }

    @Override
    public void showStreamInfo(String url, int position, int html) {
        // This guard subtracts one: with a count of 5, positions 0 to 3 are updated and 4 is not.
        if (listAdapter != null && listAdapter.getItemCount() - 1 > position) {
            // Status 2 is what action 2 of onItemAction checks before opening the room.
            listAdapter.getItem(position).setPlayerStatus(2);
            listAdapter.getItem(position).setHtml(html);
            listAdapter.getItem(position).setUrl(url);
            listAdapter.notifyItemChangedSafely(position + 1);
        }
    }

    @Override
    public void onDefaultKeywordLoaded(String keyword) {
        // Ignored while the input box is missing, in which case hasDefaultHint stays false.
        if (mInputKeyWordsEdt != null) {
            hasDefaultHint = true;

            defaultKeyWord = keyword;
            mInputKeyWordsEdt.setHint(keyword);
        }
    }

    /**
     * 初始化成功后执行
     */
    @Override
    protected void afterInit() {
        super.afterInit();

        if (null != listAdapter) {
            listAdapter.setListener(this);
        }

        if (null != getTitleBar()) getTitleBar().setVisibility(View.GONE);
        // All keyboard, text and click handling is wired only when both the input box and the
        // cancel button exist.
        if (null != mInputKeyWordsEdt && null != mBtnCancel) {
            mInputKeyWordsEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mInputKeyWordsEdt.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Only the key-down of Search or Enter is consumed; the matching key-up and
                    // other keys pass through. The trimmed text is reported as SEARCH_INPUT before
                    // the search.
                    if ((KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        mInputKeyWordsEdt.dismissDropDown();
                        String input = mInputKeyWordsEdt.getText().toString().trim();
                        JSONObject textParams = new JSONObject();
                        JsonParams.putString(textParams, "text", input);
                        EventReporter.reportAction("search", EventReporter.EventAction.SEARCH_INPUT,
                                textParams.toString());
                        performSearch(input);
                        handled = true;
                    }
                    return handled;
                }
            });
            mInputKeyWordsEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Logger2.debug("beforeTextChanged:" + s);
                    // Before each edit, stale suggestions are cleared unless the drop-down is
                    // showing.
                    if (null != associationAdapter && !mInputKeyWordsEdt.isPopupShowing()) {
                        associationAdapter.setSuggestions(null);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Logger2.debug("onTextChanged:" + s);
                    // Text set by picking a suggestion is skipped, and so is the single change
                    // after onActivityResult. Other non-empty text is kept in lastInput and sent
                    // to presenter.searchAssociationalWords, while clearing the box sends no
                    // request.
                    if (!mInputKeyWordsEdt.isPerformingCompletion()) {
                        if (ignoreNextChange) {
                            ignoreNextChange = false;
                        } else {
                            if (!TextUtils.isEmpty(s)) {
                                lastInput = s.toString();
                                presenter.searchAssociationalWords(s);
                                Logger2.info(s);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Logger2.debug("afterTextChanged:" + s);
                }
            });
            // Drop-down height is the screen height minus 36 dp and the status bar; e.g. a 1920 px
            // screen, 108 px for the 36 dp and a 75 px status bar leave 1737 px.
            int visibleHeight = getResources().getDisplayMetrics().heightPixels - ScreenUtil2.dip2px(this, 36.0F) - StatusBarUtil.getStatusBarHeight(this);
            mInputKeyWordsEdt.setDropDownHeight(visibleHeight);

            mInputKeyWordsEdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the box after the pick and reports it with lastInput, the text typed
                    // before it, and the picked index; then it searches it.
                    String associationResult = mInputKeyWordsEdt.getText().toString().trim();
                    JSONObject strParams = new JSONObject();
                    JsonParams.putString(strParams, "label", "associate_se");
                    JsonParams.putString(strParams, "input", String.valueOf(lastInput));
                    JsonParams.putString(strParams, "associate", associationResult);
                    JsonParams.putInt(strParams, "index", position);
                    EventReporter.reportAction("search", EventReporter.EventAction.SEARCH_INPUT, strParams.toString());
                    mInputKeyWordsEdt.dismissDropDown();
                    performSearch(associationResult);
                }
            });
            //取消
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shouldShowEmpty();
                }
            });
        }
    }

    @Override
    public void showEmptyState(boolean show) {
        // Always shows content and ends the refresh as successful; show only decides whether the
        // header text area is hidden.
        showContent();
        refreshLayout.setState(PtrState.REFRESH_SUCCESS);
        if (null != headerContainer) {
            headerContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        // Lazily fixes the page name to "search" on first request.
        if (pageName == null) {
            pageName = "search";
        }
        return pageName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only replies to startSearchResult that carry data are handled. The keyword is read
        // through QtSearchActivity.getArgsData. Either way ignoreNextChange is raised before the
        // box is set to the keyword or cleared, so no suggestion request follows. The drop-down is
        // then closed.
        if (SEARCH_RESULT_REQUEST_CODE == requestCode) {
            if (null != data) {
                QtSearchActivity.ArgsData argsData = QtSearchActivity.getArgsData(data);
                String keyWords = argsData.getKeyWord();
                if (!TextUtils.isEmpty(keyWords)) {
                    if (mInputKeyWordsEdt != null) {
                        ignoreNextChange = true;
                        mInputKeyWordsEdt.setText(keyWords);
                        // Puts the caret after the restored keyword.
                        mInputKeyWordsEdt.setSelection(keyWords.length());
                    }
                }else{
                    if(mInputKeyWordsEdt != null){
                        ignoreNextChange = true;
                        mInputKeyWordsEdt.setText("");
                    }
                }
                if (mInputKeyWordsEdt != null) {
                    mInputKeyWordsEdt.dismissDropDown();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != listAdapter) {
            // The adapter's player is released before the base class tears the activity down.
            listAdapter.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        showLoading(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview at playingPosition without resetting it, then the adapter's video; the
        // keyboard is hidden only when the adapter exists.
        stopPlayerAt(playingPosition);
        if (listAdapter != null) {
            listAdapter.stopPlayVideo();
            if (mInputKeyWordsEdt != null) {
                ActivityUtils.hideSoftInput(mInputKeyWordsEdt, this);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Forgets the previewed item without going through stopPlayerAt, then reloads the streams.
        playingPosition = initialPosition;
        if (presenter != null) {
            presenter.loadHomeStreams();
        }
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return initListView();
    }

    @Override
    public int getLayoutId() {
        return com.selterel.tga.R.layout.activity_search_clean_new;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Kept so createAdapter can pass it to TabSubAdapter2; createAdapter gets null unless this
        // ran first.
        listLayoutManager = new LinearLayoutManager(this);
        return listLayoutManager;
    }

    @Override
    protected HeaderFooterAdapter<Stream> createAdapter() {
        // Stored in listAdapter for the item callbacks; the adapter also receives the layout
        // manager and recycler view.
        listAdapter = new TabSubAdapter2(this, listLayoutManager, recyclerView);
        return listAdapter;
    }
}
