/*
 * Shows search results for a keyword and lets the user search again from an autocomplete input.
 * Typing asks the presenter for suggestions, which come back through showHighlights into a
 * drop-down. Pressing search or enter, or picking a suggestion, runs searchKeyword, which calls
 * presenter.search and saves history. The presenter answers with either showSearchResults or
 * showStreams, and both swap fragments in R.id.content so only one of the result and
 * recommendation fragments is visible. Cancel and back return result code 2 carrying the current
 * text and close the screen.
 */
package com.selterel.tga.clean.search.searchresult;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.search.AssociationalWordsAdapter;
import com.selterel.tga.clean.search.QtSearchActivity;
import com.selterel.tga.clean.search.SearchHistoryManager;
import com.selterel.tga.clean.search.searchresult.searchrec.QtSearchReFragment;
import com.selterel.tga.clean.search.searchresult.searchrec.SearchReFragment;
import com.selterel.tga.clean.search.searchresult.searchresult.QtSearchResultFragment;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.tga.util.StatusBarUtil;
import com.selterel.tga.view.ClearEditText;
import com.selterel.utils.log.Logger2;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.utils.common.ScreenUtil2;
import com.zalnera.selterel.R;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

/**
 * des:搜索结果
 */
public class SearchResultActivity extends MvpStatusActivity<ActivityInjector, SearchResultPresenter> implements SearchView {

    private String[] tabTitles = new String[]{"主播", "视频"};

    @BindView(com.selterel.tga.R.id.cancelBtn)
    Button mBtnCancel;

    /**
     * Filled by InjectRegistry.inject from the launch extras; used as the input hint and as the
     * fallback search term when the input is empty.
     */
    @PrineRex
    String hotSearchKeyword;

    @BindView(com.selterel.tga.R.id.search_text)
    ClearEditText mInputKeyWordsEdt;

    private AssociationalWordsAdapter suggestionAdapter;
    private boolean itemClicked;

    @Inject
    SearchResultPresenter presenter;

    @Inject
    DbUtils dbUtils;

    SearchHistoryManager searchHelper;

    private SearchResultFragment searchResultFragment;
    private SearchReFragment searchRecFragment;

    /**
     * Launch keyword, also filled by InjectRegistry.inject; initData searches for it and writes it
     * into the input.
     */
    @PrineRex
    String keyword;

    /**
     * Last text typed by hand, kept so a suggestion click can report what was typed before the
     * pick.
     */
    private String lastInput;

    public SearchResultPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // If either bound view is missing, none of the listeners below are installed.
        if (mInputKeyWordsEdt == null || mBtnCancel == null) {
            return;
        }
        mInputKeyWordsEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mInputKeyWordsEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only ACTION_DOWN is handled, so one press searches once instead of again on
                // key-up; the drop-down is closed first so it does not cover the results.
                if ((KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) && KeyEvent.ACTION_DOWN == event.getAction()) {
                    mInputKeyWordsEdt.dismissDropDown();
                    String keywords = mInputKeyWordsEdt.getText().toString().trim();
                    EventReporter.report("search", EventReporter.EventAction.SEARCH, "{\"text\":\"" + keywords + "\"}");
                    searchKeyword(keywords);
                    handled = true;
                }
                return handled;
            }
        });
        mInputKeyWordsEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears old suggestions before the text changes, unless the pop-up is open, so
                // stale entries are not shown for the new input.
                if (suggestionAdapter != null && !mInputKeyWordsEdt.isPopupShowing()) {
                    suggestionAdapter.setSuggestions(null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text set by choosing a suggestion, and empty text, start no new suggestion
                // request.
                if (!mInputKeyWordsEdt.isPerformingCompletion() && !TextUtils.isEmpty(s)) {
                    lastInput = s.toString();
                    presenter.searchAssociationalWords(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputKeyWordsEdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClicked = true;
                String keywords = mInputKeyWordsEdt.getText().toString().trim();
                // Example: typing "ab" and picking "abc" at position 2 gives
                // {"label":"associate_se","input":"ab","associate":"abc","index":2}; the fixed
                // Locale keeps the number format stable.
                String eventExt = String.format(Locale.CHINA, "{\"label\":\"associate_se\",\"input\":\"%1$s\",\"associate\":\"%2$s\",\"index\":%3$d}", lastInput, keywords, position);
                EventReporter.report("search", EventReporter.EventAction.SEARCH, eventExt);
                mInputKeyWordsEdt.dismissDropDown();
                searchKeyword(keywords);
            }
        });
        // The drop-down fills the screen minus the status bar and the dip2px value for 36; e.g. on
        // a 1920 px screen, with 108 and 72 px taken off, it is 1740 px tall.
        mInputKeyWordsEdt.setDropDownHeight(getResources().getDisplayMetrics().heightPixels - ScreenUtil2.dip2px(this, 36.0F) - StatusBarUtil.getStatusBarHeight(this));


        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearchAndFinish();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(com.selterel.tga.R.layout.activity_search_result_clean);
        super.initView();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Runs even when the keyword is empty; the presenter's responses decide what is shown.
        presenter.search(keyword);
        if (mInputKeyWordsEdt != null) {
            // searchHelper is created only here, so searchKeyword saves no history until initData
            // has run with the input bound.
            if (searchHelper == null) {
                searchHelper = new SearchHistoryManager(null, null, dbUtils);
            }
            if (!TextUtils.isEmpty(keyword)) {
                mInputKeyWordsEdt.setText(keyword);
                // Places the cursor after the pre-filled keyword so typing appends to it.
                mInputKeyWordsEdt.setSelection(keyword.length());
            }
            if (!TextUtils.isEmpty(hotSearchKeyword)) {
                mInputKeyWordsEdt.setHint(hotSearchKeyword);
            } else {
                mInputKeyWordsEdt.setHint(com.selterel.tga.R.string.hint_keyword_search);
            }
        }
    }

    @Override
    public void showSearchResults(String keyword, @NonNull final BaseListItem<SearchBean> hostData,
                                  @NonNull final BaseListItem<SearchBean> roomData) {
        // Concatenating with "" makes a null keyword log as "null".
        Logger2.log("" + keyword);
        if (searchResultFragment == null) {
            // The first call builds the fragment with the launch keyword from the field, not the
            // parameter; later calls pass the new keyword and data to the existing fragment.
            searchResultFragment = QtSearchResultFragment.getInstance()
                    .withHost(hostData)
                    .withMKeyword(this.keyword)
                    .withRoom(roomData)
                    .toFragment();
        } else {
            searchResultFragment.search(keyword, hostData, roomData);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment not yet added is first removed in its own commit, then added to R.id.content
        // in a new transaction; commitAllowingStateLoss keeps a commit from throwing after the
        // activity state is saved.
        if (!searchResultFragment.isAdded()) {
            transaction.remove(searchResultFragment).commitAllowingStateLoss();
            transaction = fragmentManager.beginTransaction();
            transaction.add(com.selterel.tga.R.id.content, searchResultFragment);
        }
        // Hiding the other fragment keeps only one visible in the shared container.
        if (null != searchRecFragment && searchRecFragment.isAdded()) {
            transaction.hide(searchRecFragment);
        }
        transaction.show(searchResultFragment).commitAllowingStateLoss();
    }

    @Override
    public void showLoadError(Throwable e, boolean isRefresh) {
        Logger2.log("request AssociationWordsError");
    }

    @Override
    public void showStreams(List<SuipaiStream> data) {
        // Mirrors showSearchResults with the roles swapped: the recommendation fragment is built
        // on first use and refreshed afterwards, and the result fragment is hidden.
        if (searchRecFragment == null) {
            searchRecFragment = QtSearchReFragment.getInstance().setData(data).createFragment();
        } else {
            searchRecFragment.refreshData(data);
        }
       FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!searchRecFragment.isAdded()) {
            transaction.remove(searchRecFragment).commitAllowingStateLoss();
            transaction = fragmentManager.beginTransaction();
            transaction.add(com.selterel.tga.R.id.content, searchRecFragment);
        }
        if (null != searchResultFragment && searchResultFragment.isAdded()) {
            transaction.hide(searchResultFragment);
        }

        transaction.show(searchRecFragment).commitAllowingStateLoss();
    }

    @Override
    public void showHighlights(List<SpannableStringBuilder> highlights, String key, boolean isRefresh) {
        if (mInputKeyWordsEdt != null) {
            // The adapter is created and attached on the first suggestions only, then reused.
            if (suggestionAdapter == null) {
                suggestionAdapter = new AssociationalWordsAdapter();
                mInputKeyWordsEdt.setAdapter(suggestionAdapter);
            }
            suggestionAdapter.setSuggestions(highlights);
            if (!mInputKeyWordsEdt.isPopupShowing()) {
                mInputKeyWordsEdt.showDropDown();
            }
        }
    }

    @Override
    public void showEmpty() {
        Logger2.log("onSearchComplete");
        // Switches to content 300 ms after the search completes, through a one-item delayed
        // Observable composed with bindToLifecycle.
        Observable.just(1).delaySubscription(300, TimeUnit.MILLISECONDS)
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onSafeNext(Integer aLong) {
                        super.onSafeNext(aLong);
                        showContent();

                    }
                });
    }

    private void searchKeyword(String keyword) {
        // Empty input falls back to the hint keyword: with empty text and hotSearchKeyword "news"
        // the search runs for "news"; with neither, a toast is shown and nothing is searched.
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(hotSearchKeyword)) {
                DialogHelper.showShortToast(activity, getString(com.selterel.tga.R.string.empty_keyword));
                return;
            }
            keyword = hotSearchKeyword;
        }
        // A call within 200 ms of the last, as ClickThrottle measures it, is dropped, so the key
        // listener and the item click cannot both start a search.
        if (ClickThrottle.isFastClickWithin(200)) {
            return;
        }
        hideKeyboardIfEditing();
        presenter.search(keyword);


        // History is saved only after initData has created searchHelper.
        if (searchHelper != null) {
            searchHelper.saveKeyword(keyword);
        }
    }

    private void submitSearchAndFinish() {
        // Result code 2 carries the trimmed input, or "" if the input is not bound, in an intent
        // built by QtSearchActivity's builder.
        String keywords = mInputKeyWordsEdt != null ? mInputKeyWordsEdt.getText().toString().trim() : "";
        setResult(2, QtSearchActivity.getInstance()
                .withKeyWord(keywords)
                .createIntent(activity));
        finish();
    }

    @Override
    public String getPageName() {
        // Sets the pageName field to "search_res" unless it already is "search", yet always
        // returns "search_res".
        if (!"search".equals(pageName)) {
            pageName = "search_res";
        }
        return "search_res";
    }

    @Override
    public void onBackPressed() {
        submitSearchAndFinish();
        super.onBackPressed();
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        if (presenter != null) {
            // Retries with the current input text, with the same empty-input fallback and throttle
            // as a typed search.
            searchKeyword(mInputKeyWordsEdt.getText().toString().trim());
        }
    }

    @Override
    public void showError(int code, String message) {
        Logger2.log("code:" + code + " msg:" + message);
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);

        // Dagger fields are injected first, then the PrineRex extras keyword and hotSearchKeyword.
        InjectRegistry.inject(this);
    }

    /**
     * Returns the injected presenter instead of building one, so it is null until initComponent
     * has run.
     */
    @Override
    public PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    /**
     * Passes the refresh flag to the base class's showError(boolean); the presenter calls this
     * when a search fails.
     */
    @Override
    public void showLoading(boolean isReFresh) {
        showError(isReFresh);
    }
}
