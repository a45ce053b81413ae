/*
 * Loads game sections for yesterday, today and the following four days on a thread pool, groups
 * them under day headers and shows them in a pinned-header list with pull-to-refresh. The worker
 * task posts message 1 with the day-to-sections map, or message 2 when nothing usable came back.
 * The main-thread handler turns these into a list update or the empty state. The refreshing flag
 * ties the paths together: it blocks overlapping pull refreshes, keeps the current rows visible
 * during a refresh, and is cleared when either message arrives.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.category.item.SectionItem;
import com.zalnera.androidphone.ui.search.SearchActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 比赛直播模块
 */
public class GameLiveActivity extends BaseFragmentActivity {
    private PinnedPullToRefreshListView listView;
    private GameListAdapter adapter;
    /**
     * True while a pull refresh is in flight; while it is set, loadSections leaves the current
     * rows in place.
     */
    private boolean refreshing = false;

    private View loadingView;
    private View emptyView;
    private TitleBar titleBar;

    private void initViews(){
        setContentView(R.layout.activity_game_live);
        loadingView = findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);

        emptyView=findViewById(R.id.empty);
        // Tapping the empty view retries the load, or only shows a network-error toast when
        // offline.
        emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable(GameLiveActivity.this)) {
                        ToastUtil.showShortMsg(GameLiveActivity.this, R.string.network_error);
                    } else {
                        loadSections();
                    }
                }
            });
        emptyView.setVisibility(View.GONE);


        titleBar= (TitleBar) findViewById(R.id.titlebar);
        titleBar.setRightImage(R.drawable.titlebar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameLiveActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        listView = (PinnedPullToRefreshListView) findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        // The adapter must already exist here, which is why onCreate runs initData before
        // initViews.
        listView.setAdapter(adapter);
        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override public void onLoadMore() {
            }

            @Override public void onRefresh() {
                // A pull is ignored while a previous refresh is still loading, so pulls never
                // queue overlapping tasks.
                if (refreshing) {
                    return;
                }
                refreshing = true;
                loadSections();
            }
        });
    }

    private void initData(Bundle savedInstanceState){
        refreshing = false;
        adapter = new GameListAdapter(GameLiveActivity.this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the adapter is created first, then the views that use it, then the first
        // load, which touches emptyView.
        initData(savedInstanceState);
        initViews();
        loadSections();
    }

    private void onSectionsLoaded(Map<String, ArrayList<Section>> sections) {
        // For a pull refresh, the old rows are dropped only here, once new data has arrived.
        adapter.clear();
        if (refreshing) {
            listView.stopRefresh();
            refreshing = false;
        }
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        ArrayList<SectionItem> sectionItems = buildListItems(sections);
        adapter.addItems(sectionItems);
    }

    /**
     * Flattens the ordered map into rows: each non-empty day key yields a header item (position 0)
     * followed by one game item (position 1) per non-null section. A day with two sections gives
     * three rows, and an entry with an empty key is skipped along with its sections. Returns null
     * for a null or empty map.
     */
    private ArrayList<SectionItem> buildListItems(Map<String, ArrayList<Section>> sections) {
        if (sections == null || sections.isEmpty()) {
            return null;
        }

        ArrayList<SectionItem> itemList = new ArrayList<SectionItem>();
        for (Map.Entry<String, ArrayList<Section>> entry : sections.entrySet()) {
            String day = entry.getKey();
            ArrayList<Section> daySections = entry.getValue();
            if (!TextUtils.isEmpty(day)) {
                SectionItem item0 = new SectionItem();
                item0.position = 0;
                item0.title = day;
                itemList.add(item0);
                if (daySections != null && !daySections.isEmpty()) {
                    for (Section section : daySections) {
                        if (section != null) {
                            SectionItem item1 = new SectionItem();
                            item1.position = 1;
                            item1.section = section;
                            itemList.add(item1);
                        }
                    }
                }
            }
        }
        return itemList;
    }

    private void loadSections() {
        if (!refreshing) {
            // A first load or an empty-view retry clears the list; a pull refresh keeps it until
            // onSectionsLoaded replaces it.
            adapter.clear();
        }
        emptyView.setVisibility(View.GONE);
        ThreadPool.add(new SectionLoadTask(this, "game"));
    }


    /**
     * Created while the activity is constructed on the main thread, so messages from the worker
     * are handled on the UI thread: 1 carries the sections map, and 2 means there is nothing to
     * show.
     */
    private final Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked") Map<String, ArrayList<Section>> sections = (Map<String, ArrayList<Section>>) msg.obj;
                    onSectionsLoaded(sections);
                    break;
                case 2:
                    showEmptyState();
                    break;
                default:
                    break;
            }
        }
    };

    private void showEmptyState() {
        if (refreshing) {
            listView.stopRefresh();
            refreshing = false;
        }
        loadingView.setVisibility(View.GONE);
        // The empty view appears only when the list has no rows, so a failed refresh keeps the
        // rows already shown.
        if (adapter == null || adapter.getCount() == 0) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showShortMsg(this, R.string.network_error);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onBackPressed() {
        // The refer page is recorded before the default back handling runs.
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

    static class SectionLoadTask implements Runnable {
        /**
         * Weak reference so a queued or running task does not keep a closed activity alive.
         */
        private final WeakReference<GameLiveActivity> activityRef;
        private final String category;
        /**
         * LinkedHashMap keeps insertion order, so the day headers appear as yesterday first, then
         * today onward.
         */
        private Map<String, ArrayList<Section>> sections = new LinkedHashMap<>();;

        SectionLoadTask(GameLiveActivity activity, String category) {
            this.activityRef = new WeakReference<GameLiveActivity>(activity);
            this.category = category;
        }

        /**
         * Runs on the thread pool and holds the activity only weakly. Exceptions are logged and
         * reported as message 2, so a failure shows the empty state.
         */
        @Override public void run() {
            try {
                if(activityRef.get() == null || activityRef.get().isFinishing()){
                    return;
                }

                // Yesterday's list is fetched with the date for offset -1 and trimmed by
                // keepUpcomingSections. If anything remains, it is sorted by Section's natural
                // order and keyed by a weekday, month and day label.
                ArrayList<Section> section = DataService.get(activityRef.get()).getSectionList(
                        DateUtils.stringFrom(-1, "yyyy-MM-dd"), category);
                LiveDataLoader.keepUpcomingSections(section);
                if (section != null && !section.isEmpty()) {
                    Collections.sort(section);
                    String day = DateUtils.stringFrom(-1, "EEEE MM月dd日");
                    sections.put(day, section);
                }

                // Five more requests cover offsets 0 to 4. Each list passes through
                // removeEndedItems and filterVipSections before sorting, and a day with nothing
                // left gets no header.
                for (int i = 0; i < 5; i++) {
                    section = DataService.get(activityRef.get()).getSectionList(
                            DateUtils.stringFrom(i, "yyyy-MM-dd"), category);
                    if (section != null && !section.isEmpty()) {
                        section = (ArrayList<Section>) LiveDataLoader.removeEndedItems(activityRef.get(), section);
                        section = LiveDataLoader.filterVipSections(activityRef.get(), section);
                        if (section != null && !section.isEmpty()) {
                            Collections.sort(section);
                            String day = DateUtils.stringFrom(i, "EEEE MM月dd日");
                            sections.put(day, section);
                        }
                    }
                }
                // An empty map after all six requests is reported as message 2, the same as a
                // failure.
                if (!sections.isEmpty()) {
                    Message msg = activityRef.get().handler.obtainMessage(1,sections);
                    activityRef.get().handler.sendMessage(msg);
                }else {
                    Message msg = activityRef.get().handler.obtainMessage(2);
                    activityRef.get().handler.sendMessage(msg);
                }

            } catch (Exception e) {
                LogUtils.error("" + e);
                GameLiveActivity activity = activityRef.get();
                if (activity != null) {
                    activity.handler.sendEmptyMessage(2);
                }
            }
        }

    }

}
