/*
 * Runs the search screen: a home list fed by six background loads, plus typed, spoken, tip,
 * history and hot-word searches. Each load runs on ThreadPool and posts its result to dataHandler,
 * which merges it into one shared SearchResponse on the main thread and refreshes the expandable
 * list. Every search path ends in doSearch, which picks the keyword, may jump straight to a player
 * link, and otherwise opens SearchResultActivity and saves history. Any text edit resets
 * searchSource to 1, so each picking path sets its own source after setKeyword and before
 * doSearch.
 */
package com.zalnera.androidphone.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.dac.analytics.SearchStatistics;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.search.SearchHotWord;
import com.zalnera.android.data.model.search.SearchResponse;
import com.zalnera.android.data.model.search.SearchResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.comment.keyboard.CommentPanel;
import com.zalnera.androidphone.ui.search.adapter.SearchHomeExpanListAdapter;
import com.zalnera.androidphone.ui.search.hotdata.SearchHotWordLoader;
import com.zalnera.androidphone.ui.search.hotword.HotWordClickListener;
import com.zalnera.androidphone.ui.search.view.TouchListview;
import com.zalnera.androidphone.ui.search.view.VoiceRecognitionView;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.util.ArrayList;

/**
 * Activity that owns all search views; the listeners built in initViews switch between the home
 * list, the history view and the tips list as focus and input change.
 */
public class SearchActivity extends BaseActivity {

    private static final String TAG = SearchActivity.class.getSimpleName();
    private Context appContext;
    private RelativeLayout contentLayout;
    private View loadingView;
    private View clearButton;
    private EditText searchInput;
    private TipsList tipsList;
    private VoiceRecognitionView voiceView;
    private View searchButton;

    private SearchHistoryView historyView;

    private String keyword = "";
    /**
     * Sent as the "source" extra and in the report string. It becomes 1 after any edit of the
     * input, 2 for a hot word, 5 for a tip and 6 for a history entry.
     */
    private int searchSource = 1;

    private SearchHomeExpanListAdapter homeAdapter;
    private ExpandableListView homeListView;
    private SearchHotWordLoader dataLoader;
    /**
     * Built by the first message that arrives. Each message fills only its own field, so the
     * adapter sees partial data until all six loads have reported.
     */
    private SearchResponse searchData;

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Loads can finish after the user has left; a finishing activity skips all view
            // updates.
            if (isFinishing()) {
                return;
            }

            if (searchData == null) {
                searchData = new SearchResponse();
            }

            // The message code selects the field, and obj is cast to what the matching runnable
            // posted. 4660 comes from loadHotWords, 4662 from getChannels(1), 4661 from
            // getChannels(2), 4663 from getChannels(3), 4664 from getChannels(4) and 4665 from
            // getHotPeople.
            switch (msg.what) {
                case 4660:
                    searchData.hotWords = (ArrayList<SearchHotWord>) msg.obj;
                    // Analytics fire only for a non-empty list; a null result still overwrites the
                    // field.
                    if(searchData.hotWords != null && searchData.hotWords.size() > 0) {
                        SearchAnalytics.onEvent(appContext, "searchHotShow");
                    }
                    break;
                case 4661:
                    searchData.recentChannels = (ArrayList<ChannelInfo>) msg.obj;
                    if(searchData.recentChannels != null && searchData.recentChannels.size() > 0) {
                        SearchAnalytics.onEvent(appContext, "searchTypeShow", "search电视剧");
                        BipManager.onEventInnerShow(appContext, "pptv://page/search", "search_tv");
                    }
                    break;
                case 4662:
                    searchData.channels = (ArrayList<ChannelInfo>) msg.obj;
                    if(searchData.channels != null && searchData.channels.size() > 0) {
                        SearchAnalytics.onEvent(appContext, "searchTypeShow", "search电影");
                        BipManager.onEventInnerShow(appContext, "pptv://page/search", "search_movie");
                    }
                    break;
                case 4663:
                    searchData.topChannels = (ArrayList<ChannelInfo>) msg.obj;
                    if(searchData.topChannels != null && searchData.topChannels.size() > 0) {
                        SearchAnalytics.onEvent(appContext, "searchTypeShow", "search动漫");
                        BipManager.onEventInnerShow(appContext, "pptv://page/search", "search_cartoon");
                    }
                    break;
                case 4664:
                    searchData.recommendChannels = (ArrayList<ChannelInfo>) msg.obj;
                    if(searchData.recommendChannels != null && searchData.recommendChannels.size() > 0) {
                        SearchAnalytics.onEvent(appContext, "searchTypeShow", "search综艺");
                        BipManager.onEventInnerShow(appContext, "pptv://page/search", "search_variety");
                    }
                    break;
                case 4665:
                    searchData.result = (SearchResult) msg.obj;
                    break;
                default:
                    break;
            }

            // Runs for every message, unknown codes included. The first arrival attaches the
            // adapter and expands groups 0 to 4; later ones only notify. If hot words arrive
            // first, the adapter is set and five groups are expanded; channel results arriving
            // afterwards just refresh.
            homeAdapter.setData(searchData);
            if (homeListView.getAdapter() == null) {
                homeListView.setAdapter(homeAdapter);
                for (int i = 0; i < 5; i++) {
                    homeListView.expandGroup(i);
                }
            } else {
                homeAdapter.notifyDataSetChanged();
            }
            // The spinner hides on the first result to arrive, not after all six.
            loadingView.setVisibility(View.GONE);
            hideKeyboard();
        }
    };
    private View noNetworkView;

    /**
     * When offline, this shows noNetworkView, whose click handler hides it and calls this method
     * again as a retry. When online, it makes a fresh loader and starts six independent loads
     * whose completion order is not fixed; the handler copes because each code writes a separate
     * field.
     */
    private void loadSearchData() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
            ToastUtil.showShortMsg(this, R.string.no_network);
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        // Must be assigned before loadHotWords, which does nothing while dataLoader is null.
        dataLoader = new SearchHotWordLoader(this);

        loadHotWords();

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChannelInfo> result = dataLoader.getChannels(1);
                Message msg = dataHandler.obtainMessage();
                msg.what = 4662;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }
        });

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChannelInfo> result = dataLoader.getChannels(2);
                Message msg = dataHandler.obtainMessage();
                msg.what = 4661;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }
        });

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChannelInfo> result = dataLoader.getChannels(3);
                Message msg = dataHandler.obtainMessage();
                msg.what = 4663;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }
        });

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChannelInfo> result = dataLoader.getChannels(4);
                Message msg = dataHandler.obtainMessage();
                msg.what = 4664;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }
        });


        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                SearchResult result = dataLoader.getHotPeople();
                Message msg = dataHandler.obtainMessage();
                msg.what = 4665;
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Called when the panel height changes. A positive bottom shows the voice view, and zero or
     * less stops voice input. The view is created once, anchored to the bottom of contentLayout,
     * and reused afterwards.
     */
    private void showVoiceSearch(int bottom) {
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();
        if (bottom > 0) {
            if (voiceView == null) {
                voiceView = new VoiceRecognitionView(this);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentLayout.addView(voiceView, lp);
                voiceView.setRecognizedResultListener(new VoiceRecognitionView.RecognizedResultListener() {
                    @Override
                    public void onRecognized(ArrayList<String> vals) {
                        // Only the first recognized string is used. setKeyword triggers the text
                        // watcher, so a spoken search goes out with source 1. An empty or null
                        // list shows a toast instead.
                        if (vals != null && vals.size() != 0) {
                            String keyword = vals.get(0);
                            setKeyword(keyword);
                            showKeyboard(searchInput);
                            doSearch();
                        } else {
                            ToastUtil.showLongMsg(SearchActivity.this, R.string.voice_search_error);
                        }
                    }
                });
            }
            voiceView.setVisibility(View.VISIBLE);
        } else {
            stopVoiceSearch();
        }
    }

    /**
     * Besides focusing the view and asking for the soft keyboard, this makes an existing voice
     * view visible again.
     */
    private void showKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        mgr.showSoftInput(view, 0);
        if (voiceView != null) {
            voiceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Together with scrollHandled, this drives a pull-up gesture on the history list that reopens
     * the keyboard.
     */
    private boolean isAtListEnd = false;
    private boolean scrollHandled = false;
    /**
     * When the list goes idle, the keyboard opens if the last state was a touch scroll at the
     * bottom and listview.getDy() is below -10. scrollHandled stops this happening twice in a row.
     * For example, a touch scroll at the bottom sets isAtListEnd, and an idle with getDy() of -15
     * shows the keyboard. The next idle takes the else branch, which clears scrollHandled and
     * hides the keyboard.
     */
    private void bindScrollListener(final TouchListview listview) {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == SCROLL_STATE_IDLE) {
                    if(isAtListEnd && listview.getDy() < -10 && !scrollHandled) {
                        searchInput.setCursorVisible(true);
                        showKeyboard(searchInput);
                        scrollHandled = true;
                        return;
                    } else {
                        scrollHandled = false;
                        hideKeyboard();
                    }
                }

                // This is true only during a touch scroll on a list that cannot move further down
                // but can move up. Any other state clears it, including a fling, so a gesture that
                // ends in a fling never opens the keyboard.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        && !view.canScrollVertically(1)
                        && view.canScrollVertically(-1)) {
                    // Now your listview has hit the bottom
                    isAtListEnd = true;
                } else {
                    isAtListEnd = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
        });
    }

    /**
     * A null keyword becomes "" and the cursor moves to its end. setText runs between
     * tipsList.detach and attach, and it still fires the text watcher, which resets searchSource
     * to 1.
     */
    private void setKeyword(String keyword) {
        if (keyword == null) {
            keyword = "";
        }
        tipsList.detach();
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        tipsList.attach();
    }

    /**
     * Posts the hot-word result under code 4660. loadSearchData calls it after creating the
     * loader.
     */
    private void loadHotWords() {
        if (dataLoader != null) {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    ArrayList<SearchHotWord> result = dataLoader.getHotWords();
                    Message msg = dataHandler.obtainMessage();
                    msg.what = 4660;
                    msg.obj = result;
                    dataHandler.sendMessage(msg);
                }
            });
        }
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.content_rl);
        loadingView = findViewById(R.id.loadingView);

        clearButton = findViewById(R.id.clear_btn);
        searchInput = (EditText) findViewById(R.id.search_input);
        // The cursor stays hidden until focus arrives, the clear button is pressed or voice input
        // starts.
        searchInput.setCursorVisible(false);
        initVoiceInput();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including programmatic ones from setKeyword, resets the source to
                // 1.
                searchSource = 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the input holds text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The IME search action hides the keyboard and searches. Other actions return
                // false so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard unless the voice view is showing. Gaining focus
                // hides the home list and shows history unless tips are visible; 0 equals
                // View.VISIBLE.
                if (!hasFocus) {
                    if (voiceView != null && voiceView.getVisibility() == View.VISIBLE) {

                    } else {
                        hideKeyboard();
                    }
                } else {
                    //如有用户重新编辑，思路类似自动提示框，显示历史记录
                    searchInput.setCursorVisible(true);
                    homeListView.setVisibility(View.GONE);
                    if (tipsList == null
                            || tipsList.getVisibility() != 0) {
                        historyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Emptying the text hides the clear button through the watcher, and refocusing lets the
        // focus listener bring up history.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                searchInput.setCursorVisible(true);
                searchInput.requestFocus();
            }
        });
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(searchClickListener);
        searchButton.requestFocus();

        tipsList = new TipsList(this);
        tipsList.setSearchInput(searchInput);
        tipsList.setListView((ListView) findViewById(R.id.tips_list));
        tipsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the trimmed input with a 1-based tip position; position 0 is sent as 1.
                searchSource = 5;
                String keywords = searchInput.getText().toString().trim();
                // 搜索自动提示的统计
                SearchStatistics.sendAdClick(SearchActivity.this, keywords, i + 1);
                doSearch();
            }
        });
        // A positive count shows tips and hides history; zero hides tips and shows history again.
        tipsList.setCountListener(new TipsList.CountListener() {
            @Override
            public void onCountChanged(int state) {
                if (state > 0) {
                    tipsList.setVisibility(View.VISIBLE);
                    historyView.setVisibility(View.GONE);
                } else {
                    tipsList.setVisibility(View.GONE);
                    historyView.setVisibility(View.VISIBLE);
                }
            }
        });

        homeListView = (ExpandableListView) findViewById(R.id.search_home);
        homeAdapter = new SearchHomeExpanListAdapter(this);
        homeAdapter.setHotWordClickListener(new HotWordClickListener() {
            @Override
            public void onClick(SearchHotWord hotWord) {
                setKeyword(hotWord.title);
                searchSource = 2;
                doSearch();
            }
        });
        // Consuming every group click keeps the groups expanded by dataHandler from collapsing.
        homeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        historyView = (SearchHistoryView) findViewById(R.id.search_history_layout);
        historyView.setOnItemClickListener(new SearchHistoryView.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                // setKeyword resets the source to 1, so 6 is assigned after it and before
                // doSearch.
                hideKeyboard();
                setKeyword(content);
                searchSource = 6;
                doSearch();
                SearchAnalytics.onEvent(SearchActivity.this,"searchHistoryClick");
            }
        });

        noNetworkView = findViewById(R.id.no_network);
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNetworkView.setVisibility(View.GONE);
                loadSearchData();
            }
        });

        // The pull-up gesture applies only to the history list.
        bindScrollListener(historyView.getSearchListview());
    }

    /**
     * The resize mode makes the window shrink when the keyboard appears. CommentPanel reports
     * height changes, which are routed to showVoiceSearch or stopVoiceSearch.
     */
    private void initVoiceInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        CommentPanel panel = new CommentPanel(this);
        panel.setListener(new CommentPanel.CommentPanelListener() {
            @Override
            public void onHeightChanged(boolean status, int bottom) {
                if (status) {
                    showVoiceSearch(bottom);
                } else {
                    stopVoiceSearch();
                }
            }
        });
    }

    /**
     * The keyword is the trimmed input, or failing that the "extra_key_words" extra that onCreate
     * shows as the hint. If both are empty, a toast appears and nothing is searched. For example,
     * with an empty box and an extra of "abc", the search runs for "abc".
     */
    private void doSearch() {

        String keyword = searchInput.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            keyword = getIntent().getStringExtra("extra_key_words");
        }

        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShortMsg(this, R.string.search_contentcannotempty);
            return;
        }

        // On the "vr" release channel, a positive number jumps to a video and "l" plus a positive
        // number jumps to a live stream. "12345" yields the halfscreen link plus
        // ?type=vod&vid=12345&activity=vr, and "l678" yields ?type=live&vid=678. Inputs like
        // "abc", "0" or "l" leave the link unchanged and fall through to a normal search.
        if ("vr".equals(DataService.getReleaseChannel())) {
            Module.DlistItem item1 = new Module.DlistItem();
            item1.target = "native";
            item1.link = "pptv://page/player/halfscreen";
            if (ParseUtil.parseLong(keyword, -1l) > 0) {
                item1.link += "?type=vod&vid=" + ParseUtil.parseLong(keyword, -1l);
            } else if (keyword.startsWith("l") && ParseUtil.parseLong(keyword.substring(1), -1l) > 0) {
                item1.link += "?type=live&vid=" + ParseUtil.parseLong(keyword.substring(1), -1l);
            }
            // An unchanged link means neither pattern matched. A jump returns early, so it skips
            // the result screen and history.
            if (!"pptv://page/player/halfscreen".equals(item1.link)) {
                item1.link += "&activity=vr";
                DlistItemNavigator.jumpToLink(this, item1, -1);
                return;
            }
        }

        hideKeyboard();

        // The same keyword and source go into both the report string and the intent extras.
        final String bip = String.format("pptv://page/search/result?keyword=%s&source=%s", keyword, searchSource);
        final Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("source", searchSource);

        BipManager.sendInfo(intent, appContext, bip);
        // The result screen may return a new keyword under this request code; see
        // onActivityResult. FragmentActivity takes only the lower 16 bits of a request code.
        startActivityForResult(intent, 0xBBCC);

        // Only keywords that reached the result screen are saved; empty input and vr jumps
        // returned earlier.
        if (historyView != null) {
            historyView.saveHistory(keyword);
        }
    }

    /**
     * A touch that starts outside the focused EditText clears its focus, which fires the focus
     * listener to hide the keyboard. Raw screen coordinates are compared with the global visible
     * rectangle, and the event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clearing focus here also fires the focus listener. Voice input is stopped as well, so every
     * hide ends any voice session.
     */
    private void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchInput.setCursorVisible(false);
        searchInput.clearFocus();
        stopVoiceSearch();
    }

    /**
     * The voice view stays attached and is only told to hide its voice part. Nothing happens
     * before the view is first created.
     */
    private void stopVoiceSearch() {
        if (voiceView != null) {
            voiceView.setVoiceVisible(false);
        }
    }

    /**
     * Only this button checks the network first; the IME, tip, history, hot-word and voice paths
     * call doSearch directly.
     */
    private final View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AccountManager2.reportEvent(SearchActivity.this, "search_button_click");
            hideKeyboard();
            if (AppUtils.getInstance().checkNetwork(appContext)) {
                doSearch();
            } else {
                ToastUtil.showShortMsg(appContext, R.string.network_error);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request started in doSearch with RESULT_OK is handled. The returned keyword is
        // put in the box, where null becomes "", and any tip list is closed.
        if (requestCode == 0xBBCC && resultCode == RESULT_OK) {
            keyword = data.getStringExtra("keyword");
            setKeyword(keyword);
            tipsList.hideIfShowing();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing tip list and leaves the screen only when none was shown.
        if(!tipsList.hideIfShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * The layout must be set before initViews looks up views. appContext and the views must exist
     * before loadSearchData, because its offline path and dataHandler use them. The extra keyword
     * appears only as a hint and is not typed into the box.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.search_layout);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        appContext = getBaseContext();
        initViews();
        if (getIntent().hasExtra("extra_key_words")) {
            String keywords = getIntent().getStringExtra("extra_key_words");
            if (!TextUtils.isEmpty(keywords)) {
                searchInput.setHint(keywords);
            }
        }
        loadSearchData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware search key takes the same path as the IME search action.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            hideKeyboard();
            keyword = searchInput.getText().toString();
            doSearch();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * History is reloaded every time the screen returns to the foreground, including after the
     * result screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        historyView.reloadHistory();
    }
}
