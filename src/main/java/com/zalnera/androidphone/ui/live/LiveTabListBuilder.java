/*
 * Builds the view for one sports tab: a list of competition schedules grouped by day, with a
 * loading view, a retry view and a button that jumps back to the current match. Schedules arrive
 * page by page on worker threads through loadPage and reload. Each result is parked in shared page
 * state and then passed to the Handler, which runs on the thread that built this object. The
 * Handler merges results into dateKeys and schedulesByDate with addSchedules, and the adapter
 * reads only those two structures, so they change only on that thread and each change is followed
 * by refreshList. Reserve buttons write to the reservation database and schedule or cancel alarms.
 * A cached copy of the first page is shown at construction, before the network load starts.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.sports.ScheduleLoader;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.data.sports.model.CompetitionSchedule.State;
import com.zalnera.android.data.sports.model.CompetitionScheduleResult;
import com.zalnera.android.data.sports.model.SportsTab;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.toast.ToastMessage;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.layout.LiveListView;
import com.zalnera.androidphone.layout.QQListView;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerToastHelper;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds the views and paging state of one tab. It is built from the tab's SportsTab, a reservation
 * DAO and a parent used only for layout params; getView returns the inflated root.
 */
public class LiveTabListBuilder {

    private Context context;
    private SportsTab matchInfo;

    private View rootView;
    private LiveListView listView;
    private View failView;
    private MyAdapter adapter;
    private View loadingView;
    private LayoutInflater inflater;
    private View todayView;
    private TextView todayText;
    private LiveReserveDao alarmDb;
    private ToastMessage toast;
    /**
     * Day keys produced by dayStart, kept in ascending order with no duplicates. Adapter group i
     * is the day dateKeys.get(i).
     */
    private List<Long> dateKeys = new ArrayList<Long>();
    private PageUrls pageUrls = new PageUrls();
    /**
     * Schedules for each day key, in arrival order. Every key stored here is also in dateKeys,
     * because addSchedules adds both together.
     */
    private LongSparseArray<List<CompetitionSchedule>> schedulesByDate = new LongSparseArray<List<CompetitionSchedule>>();
    /**
     * Loading flag and latest result for the next (bottom) page. data is written by the worker
     * thread just before it posts message 2 or 5, and the handler reads it and then clears it.
     */
    private PageState nextPage = new PageState();
    /**
     * Same as nextPage but for the previous (top) page, paired with messages 3 and 6.
     */
    private PageState prevPage = new PageState();
    /**
     * Group and child last recorded by scrollToPosition. onScroll checks whether their flat
     * position is on screen to decide whether the today button is shown.
     */
    private int selectedGroup;
    private int selectedChild;
    /**
     * Tracks whether todayText currently shows the down arrow, so the drawable is swapped only
     * when the direction changes.
     */
    private boolean todayArrowDown;
    /**
     * True while a reload refresh runs, so a second reload cannot start another one before message
     * 7 arrives.
     */
    private boolean refreshing;
    /**
     * First page received from the network. It stays null until then, and while it is null reload
     * fetches the first page and the pull and load-more gestures do nothing.
     */
    private CompetitionScheduleResult currentData;
    /**
     * Result of a background refresh, written by the worker and merged into currentData's
     * schedules when message 7 is handled.
     */
    private CompetitionScheduleResult pendingData;
    private ScheduleListener listener;

    /**
     * Toggles a reservation for the tapped schedule. bindClock stores the schedule as the clicked
     * view's tag. The start and end times are epoch milliseconds formatted into the string form
     * the DAO and alarm use.
     */
    private View.OnClickListener reserveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (toast != null) {
                toast.cancel();
            }
            CompetitionSchedule item = (CompetitionSchedule) v.getTag();
            String start_date = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(item.startTime)));
            String end_date = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(item.endTime)));

            // Builds the reservation key. On tab "1" it is the first id, an underscore, then the
            // schedule id; for example first id 7 and id "123" give "7_123". On other tabs it is
            // the schedule id alone. bindClock builds the same key, so the two must change
            // together or the icon stops matching the database.
            String sp = null;
            if ("1".equals(matchInfo.id)) {
                sp = String.valueOf(item.getFirstId()) + "_" + item.id;
            } else {
                sp = item.id;
            }

            // For a new reservation, the row is inserted first. The alarm is scheduled only when a
            // non-negative row id comes back, and that row id becomes the alarm's request code.
            if (!alarmDb.hasReserve(sp, start_date)) {
                long rowid = alarmDb.insertReserve(sp, item.title, start_date, end_date, new Date().getTime(), 1, item.competitionIcon, "100");
                if (rowid > -1) {
                    LiveAlarmReceiver.scheduleAlarm(context, sp, item.title, start_date, 32, ParseUtil.parseInt(rowid + ""));
                    AccountManager2.reportEvent(context, "live_alarm_click");
                    toast = PlayerToastHelper.makeToastWithDuration("预定成功", context, true);
                } else {
                    toast = PlayerToastHelper.makeToastWithDuration("预定失败", context, true);
                }
            } else {
                // The row id is read before deleting because it is the request code the alarm was
                // scheduled with. The alarm is cancelled only when a row id was found and exactly
                // one row was deleted.
                int req_code = alarmDb.getIdByVidAndStartTime(sp, start_date);
                int cancel_result = alarmDb.deleteByVidAndStartTime(sp, start_date);
                if (req_code > -1 && cancel_result == 1) {
                    LiveAlarmReceiver.cancelAlarm(context, sp, item.title, start_date, 32, req_code);
                    refreshList();
                    AccountManager2.reportEvent(context, "live_alarm_cancel");
                    toast = PlayerToastHelper.makeToastWithDuration("取消预定", context, true);
                } else {
                    toast = PlayerToastHelper.makeToastWithDuration("取消预定失败", context, true);
                }
            }

            // Redraws the list so that bindClock swaps between the book and booked icons.
            refreshList();
            AccountManager2.reportEvent(context, "competition_reserve");
        }
    };

    /**
     * Maps an epoch-millisecond string to a whole-day key in local time. It adds the zone's raw
     * offset, divides by whole days and multiplies back. With an offset of +8h and a value of
     * 90000000: 90000000+28800000=118800000, which is 33 hours, so 1 day, giving a key of
     * 86400000. Every key is therefore a multiple of 86400000, and times on the same local date
     * share a key.
     */
    private long dayStart(String datetime) {
        long day = ParseUtil.parseLong(datetime);
        day += TimeZone.getDefault().getRawOffset();
        day /= 3600000;
        day /= 24;
        day *= 3600000;
        day *= 24;
        return day;
    }

    /**
     * Converts group and child to a flat list position. Only when animation is true does it move
     * the list, placing the row 28dp below the top. It always records the pair for onScroll.
     */
    private void scrollToPosition(int group, int child, boolean animation) {
        long pack = ExpandableListView.getPackedPositionForChild(group, child);
        int pos = listView.getFlatListPosition(pack);
        if (animation) {
            listView.setSelectionFromTop(pos, (int) (28 * context.getResources().getDisplayMetrics().density));
        }
        selectedChild = child;
        selectedGroup = group;
    }

    /**
     * Chooses the row that marks the present and hands it to scrollToPosition. If a match is
     * PLAYING, the target is the row just before the first one found, or that match itself when it
     * is the very first row. Otherwise the target is the last row, scanning in order, that comes
     * before any NOT_STARTED row of its own day. If no row qualifies, the target is 0,0.
     */
    private void scrollToPlaying(boolean animation) {
        if (dateKeys == null) {
            return;
        }
        int position = -1;
        int position_group = -1;

        int position_pre = -1;
        int position_group_pre = -1;

        for (int i = 0; i < dateKeys.size(); i++) {
            List<CompetitionSchedule> list = schedulesByDate.get(dateKeys.get(i));
            if (list == null) {
                continue;
            }
            boolean has_not_start = false;
            for (int s = 0; s < list.size(); s++) {
                CompetitionSchedule item = list.get(s);
                State state = item.getState();
                if (state == State.PLAYING) {
                    // If the scroll throws, the exception is swallowed and the scan goes on with
                    // the later rows.
                    try {
                        if (position_group_pre == -1 || position_pre == -1) {
                            scrollToPosition(i, s, animation);
                        } else {
                            scrollToPosition(position_group_pre, position_pre, animation);
                        }
                        return;
                    } catch (Exception e) {
                    }
                } else if (state == State.NOT_STARTED) {
                    has_not_start = true;
                }

                // Once a day has shown a NOT_STARTED row, its later rows no longer count. For
                // example, days [F,F] and [F,N,N] select day 1, child 0.
                if (has_not_start == false) {
                    position = s;
                    position_group = i;
                }

                position_pre = s;
                position_group_pre = i;
            }
        }
        // Falls back to the first row when no candidate was found; an exception here, such as on
        // an empty list, is swallowed.
        try {
            if (position_group == -1 || position == -1) {
                scrollToPosition(0, 0, animation);
            } else {
                scrollToPosition(position_group, position, animation);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a page of schedules into the day index; when clear is true, it first drops everything
     * so a first page replaces cached rows. Each schedule goes to the end of its day's list, and a
     * new day key is inserted so that dateKeys stays sorted.
     */
    private void addSchedules(boolean clear, CompetitionScheduleResult data) {
        if (clear) {
            dateKeys.clear();
            schedulesByDate.clear();
        }
        if (data != null && data.schedules != null) {
            for (int i = 0; i < data.schedules.size(); i++) {
                CompetitionSchedule item = data.schedules.get(i);
                long key = this.dayStart(item.startTime);
                if (dateKeys.contains(key) == false) {
                    // A key before the first or after the last is prepended or appended. Otherwise
                    // it belongs between two existing days; for example, keys [D1, D3] with D2
                    // insert at index 1. On the next pass the neighbour compared is D2 itself,
                    // which is not strictly smaller, so the key is added once.
                    if (dateKeys.isEmpty()) {
                        dateKeys.add(key);
                    } else {
                        if (dateKeys.get(0) > key) {
                            dateKeys.add(0, key);
                        } else if (dateKeys.get(dateKeys.size() - 1) < key) {
                            dateKeys.add(key);
                        } else {
                            LogUtils.debug("~~~sort err~ live fragment");
                            for (int t = 0; t < dateKeys.size() - 1; t++) {
                                if ((dateKeys.get(t) < key) && (dateKeys.get(t + 1) > key)) {
                                    dateKeys.add(t + 1, key);
                                }
                            }
                        }
                    }
                }

                // Creates the day's list on first use, so getChildrenCount and getSchedule see it.
                if (this.schedulesByDate.get(key) == null) {
                    this.schedulesByDate.put(key, new ArrayList<CompetitionSchedule>());

                }
                this.schedulesByDate.get(key).add(item);
            }
        }
    }

    /**
     * Starts a background fetch of the next or previous page. Each direction has its own loading
     * flag, so a repeat request is dropped until the handler resets the flag. A previous page
     * needs currentData, because the previous URL comes from the first page.
     */
    private void loadPage(boolean is_next) {

        if (is_next) {
            if (nextPage.loading == true) {
                return;
            }
            nextPage.loading = true;
        } else {

            if (prevPage.loading == true || currentData == null) {
                return;
            }
            prevPage.loading = true;

        }
        // The full-screen loading view is shown only when no rows are listed yet; otherwise the
        // list's own loading indicators cover the fetch.
        if (this.schedulesByDate.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        failView.setVisibility(View.GONE);
        LogUtils.info("~~~ loading begin:" + (is_next ? "next" : "previous") + ", id:" + matchInfo.id);
        // Before the first page arrives, both URLs are null, so the worker falls back to
        // loadScheduleByCompetition with the tab id.
        final String url = is_next ? pageUrls.nextUrl : pageUrls.prevUrl;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ScheduleLoader loader = new ScheduleLoader();
                CompetitionScheduleResult result = null;
                if (TextUtils.isEmpty(url) == false) {
                    result = loader.fetchSchedule(url);
                } else {
                    result = loader.loadScheduleByCompetition(matchInfo.id);
                }
                // The result is stored in the page state before the message is sent, so the
                // handler finds it there. A null result turns into failure message 5 or 6.
                if (is_next) {
                    nextPage.data = result;
                    handler.sendEmptyMessage(result == null ? 5 : 2);
                } else {
                    prevPage.data = result;
                    handler.sendEmptyMessage(result == null ? 6 : 3);
                }

                // Only a load with no URL, which is the first page, is written to the cache that
                // loadLocalCache reads.
                if (result != null && url == null) {
                    LiveTabStore.saveCacheFile(loader.getRawData(), matchInfo.id);
                }
            }
        });
    }


    /**
     * Shows the cached first page straight away, on the calling thread. Read errors are swallowed,
     * and nothing is shown unless parsing returns a result.
     */
    private void loadLocalCache() {
        ScheduleLoader loader = new ScheduleLoader();

        String localData = null;
        try {
            localData = LiveTabStore.loadCacheFile(matchInfo.id);
        } catch (Exception e) {
        }
        CompetitionScheduleResult local = loader.parseScheduleList(localData);
        if (local != null) {
            local.nextPage = null;
            local.prePage = null;

            listView.setLoadingState(false, false, true, true);
            listView.setLoadingState(false, false, false, true);
            // Cached rows fill the list, but currentData stays null. That is why reload in the
            // constructor fetches the first page, and why the handler treats that page as clear
            // and replaces these rows.
            addSchedules(true, local);
            refreshList();
            scrollToPlaying(true);
            LogUtils.error("~~~load from loacl ok:" + matchInfo.id);
        }

    }

    /**
     * Inflates the tab layout and wires the views and list callbacks. The order at the end
     * matters: the adapter is set before loadLocalCache fills it, then reload starts the network
     * fetch.
     */
    public LiveTabListBuilder(Context context, SportsTab matchInfo, LiveReserveDao dao, ViewGroup rootView) {
        this.matchInfo = matchInfo;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rootView = inflater.inflate(R.layout.livelist_tabview, rootView, false);
        failView = this.rootView.findViewById(R.id.live_itemfail);
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        // The list is added at index 0 of the root FrameLayout, so the loading, fail and today
        // views from the layout draw above it.
        listView = new LiveListView(context, null);
        ((FrameLayout) this.rootView).addView(listView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        loadingView = this.rootView.findViewById(R.id.tb_loading);
        todayView = this.rootView.findViewById(R.id.tb_today);
        todayText = (TextView) this.rootView.findViewById(R.id.tb_todaytext);
        todayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPlaying(true);
                todayView.setVisibility(View.GONE);
            }
        });
        this.alarmDb = dao;
        adapter = new MyAdapter();
        // Opens the detail screen for the tapped schedule using its id parsed as a long. On tab
        // "1" the first id is also passed as the section id, matching the reservation key rule.
        // Returns true so the click counts as consumed.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                CompetitionSchedule item = adapter.getSchedule(group, child);
                if (item != null) {
                    long competitionId = ParseUtil.parseLong(item.id);
                    LiveDetailLauncher.Builder builder = new LiveDetailLauncher.Builder(LiveTabListBuilder.this.context).
                            withCompetitionId(competitionId);
                    if ("1".equals(matchInfo.id)) {
                        builder.withUseSectionId(true).
                                withSectionId(item.getFirstId());
                    }
                    builder.withViewFrom(57).
                            withVersion(1)
                            .build().start();
                }
                return true;
            }
        });

        // Consumes every group click, so the day groups that refreshList expands can never be
        // collapsed by a tap.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // The top pull loads the previous page and the bottom loads the next page. Both do nothing
        // until the first network page has arrived.
        listView.setOnLoadingListener(new LiveListView.OnLoadingListener() {
            @Override
            public void onRefresh() {
                if (currentData != null) {
                    loadPage(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (currentData != null) {
                    loadPage(true);
                }
            }

            @Override
            public void onScroll(int first, int count) {
                // The flat position of the recorded row is checked against the visible range. If
                // the lookup throws, the today button is left as it is.
                int pos = -1;
                try {
                    pos = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(selectedGroup, selectedChild));
                } catch (Exception e) {
                    return;
                }
                // When the recorded row is off screen, the today button appears. Its arrow points
                // up when the row is above the first visible row and down when it is below. For
                // example, with first=10 and count=8, pos 4 shows up and pos 20 shows down.
                if (pos < first || pos > first + count) {
                    if (todayView.getVisibility() != View.VISIBLE) {
                        todayView.setVisibility(View.VISIBLE);
                    }
                    if (pos < first) {
                        if (todayArrowDown) {
                            todayText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.today_up, 0, 0, 0);
                            todayArrowDown = false;
                        }
                    } else {
                        if (todayArrowDown == false) {
                            todayText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.today_down, 0, 0, 0);
                            todayArrowDown = true;
                        }
                    }
                } else {
                    if (todayView.getVisibility() != View.GONE) {
                        todayView.setVisibility(View.GONE);
                    }
                }
            }
        });

        listView.setAdapter(adapter);
        loadLocalCache();
        reload();
    }


    public void setListener(ScheduleListener listener) {
        this.listener = listener;
    }

    public SportsTab getMatchInfo() {
        return matchInfo;
    }

    /**
     * Before the first page, this just loads it; the fail view's retry tap also ends up here.
     * After that, it re-fetches the first page in the background into pendingData and posts
     * message 7; only the listener's onLoadStart marks this path.
     */
    public void reload() {
        if (currentData == null) {
            this.loadPage(true);
        } else if (!refreshing) {
            if (listener != null) {
                listener.onLoadStart(matchInfo.id);
            }
            refreshing = true;
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    ScheduleLoader loader = new ScheduleLoader();
                    pendingData = loader.loadScheduleByCompetition(matchInfo.id);
                    handler.sendEmptyMessage(7);
                }
            });
        }
    }

    // 2/3: next/previous page loaded, 5/6: next/previous page failed, 7: refresh finished
    private Handler handler = new Handler() {
        // Runs on the thread that created the builder, so all list data and view changes happen
        // there. Message 7 returns early; every other message falls through to hide the loading
        // view.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 || msg.what == 3) {
                CompetitionScheduleResult result = msg.what == 2 ? nextPage.data : prevPage.data;
                if (result == null) {
                    LogUtils.error("~~~Fix me in live list handler!!!");
                    return;
                }
                // The first visible position is captured before rows are added; it is needed to
                // keep the view steady after a previous page.
                int first = 0;
                first = listView.getFirstVisiblePosition();
                // When currentData is null this is the first network page. In that case the result
                // can only be from the next-page path, since a previous page needs currentData.
                // Both links are taken from it, and cached rows are cleared.
                boolean clear = currentData == null;
                if (clear) {
                    currentData = nextPage.data;
                    pageUrls.nextUrl = nextPage.data.nextPage;
                    pageUrls.prevUrl = nextPage.data.prePage;
                    // setLoading's third argument picks the bottom end when true and the top end
                    // when false, as paired here with the next and previous URLs. The first
                    // argument says whether more pages remain. An empty next URL shows the tab's
                    // end tip when one exists.
                    if (TextUtils.isEmpty(pageUrls.nextUrl)) {
                        if (TextUtils.isEmpty(matchInfo.endTip)) {
                            listView.setLoading(false, false, true);
                        } else {
                            listView.setNoMoreDataText(matchInfo.endTip);
                            listView.setLoading(false, false, true);
                        }
                    } else {
                        listView.setLoading(true, false, true);
                    }
                    if (TextUtils.isEmpty(pageUrls.prevUrl)) {
                        listView.setLoading(false, false, false);
                    } else {
                        listView.setLoading(true, false, false);
                    }
                } else {
                    // A later page updates only the link and the indicator for the end it came
                    // from.
                    if (msg.what == 2) {
                        pageUrls.nextUrl = nextPage.data.nextPage;
                        if (TextUtils.isEmpty(pageUrls.nextUrl)) {
                            if (TextUtils.isEmpty(matchInfo.endTip)) {
                                listView.setLoading(false, false, true);
                            } else {
                                listView.setNoMoreDataText(matchInfo.endTip);
                                listView.setLoading(false, false, true);
                            }
                        } else {
                            listView.setLoading(true, false, true);
                        }
                    } else {
                        pageUrls.prevUrl = prevPage.data.prePage;
                        if (TextUtils.isEmpty(pageUrls.prevUrl)) {
                            listView.setLoading(false, false, false);
                        } else {
                            listView.setLoading(true, false, false);
                        }
                    }
                }

                // extraDay counts the new day groups, because each one adds a header row above its
                // children.
                int prevCount = dateKeys.size();
                addSchedules(clear, result);
                int extraDay = dateKeys.size() - prevCount;
                refreshList();

                if (msg.what == 2) {
                    nextPage.loading = false;
                    nextPage.data = null;
                } else if (msg.what == 3) {
                    prevPage.loading = false;
                    prevPage.data = null;

                    // For a previous page, the list keeps the row that was on top in place by
                    // shifting the selection down by every row inserted above it. For example, 1
                    // header, first=0, 5 new schedules and 2 new days give 1+0+5+2=8.
                    if (result.schedules != null && result.schedules.size() > 0) {
                        try {

                            int pos = listView.getHeaderViewsCount() + first + result.schedules.size() + extraDay;
                            listView.setSelection(pos);
                        } catch (Exception e) {
                        }
                    }

                }
                // The first page scrolls to the current match. Later pages call scrollToPlaying
                // without animation, which only re-records the target row for the today button.
                if (clear) {
                    scrollToPlaying(true);
                } else {
                    scrollToPlaying(false);
                }

            } else if (msg.what == 5 || msg.what == 6) {
                // The retry view appears only if nothing, cached or fetched, is listed.
                if (schedulesByDate.size() == 0) {
                    failView.setVisibility(View.VISIBLE);
                }
                if (msg.what == 5) {
                    nextPage.loading = false;
                    nextPage.data = null;
                    // Once the first page exists, the failure is shown on the list's end for that
                    // direction, with the second argument true.
                    if (currentData != null) {
                        listView.setLoading(false, true, true);
                    }
                } else {
                    prevPage.loading = false;
                    prevPage.data = null;
                    if (currentData != null) {
                        listView.setLoading(false, true, false);
                    }
                }
            } else if (msg.what == 7) {
                // Each existing schedule is refreshed in place from the matching pending item,
                // looked up by id and first id. Rows are neither added nor removed, and the day
                // grouping stays as it was.
                refreshing = false;

                boolean need_update = pendingData != null;
                if (currentData != null && currentData.schedules != null) {
                    if (pendingData != null && pendingData.schedules != null) {
                        for (CompetitionSchedule item : currentData.schedules) {
                            item.copyFrom(pendingData.findSchedule(item.id, item.getFirstId()));
                        }
                        pendingData = null;
                    }
                }

                refreshList();
                if (listener != null) {
                    // onDataUpdated fires when the refresh fetched something, and onDataReady when
                    // it returned null.
                    if (need_update) {
                        listener.onDataUpdated(matchInfo.id);
                    } else {
                        listener.onDataReady(matchInfo.id);
                    }
                }
                return;
            }

            loadingView.setVisibility(View.GONE);
        }
    };

    /**
     * Redraws and then expands every group. Group clicks are consumed and groups are never
     * collapsed, so every day always shows its schedules.
     */
    protected void refreshList() {
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Next and previous page links from the most recent page in each direction. A null link means
     * the first page has not loaded yet.
     */
    private class PageUrls {
        public String prevUrl;
        public String nextUrl;
    }

    /**
     * Per-direction fetch state shared between the worker thread and the handler.
     */
    private class PageState {
        boolean loading;
        CompetitionScheduleResult data;
    }

    /**
     * Caches the child row's views in the row's tag, so recycled rows skip the findViewById calls.
     */
    private static class ItemViewHolder {

        public TextView markText;
        public TextView commentatorText;
        public TextView raceText;
        public View competeView;
        public View markLayout;
        public TextView team2Text;
        public TextView team1Text;
        public View pkView;
        public TextView mark1Text;
        public TextView mark2Text;
        public AsyncImageView detailIcon;
        public AsyncImageView icon2;
        public ImageView clockIcon;
        public TextView timeText;
        public TextView subTitleText;
        public TextView typeText;
        public TextView statusText;
        public View clockClickView;
        public AsyncImageView itemBgImage;
    }

    /**
     * Exposes dateKeys as groups and each day's schedules as children. It also supplies the pinned
     * date header for QQListView by drawing it with getGroupView.
     */
    public class MyAdapter extends BaseExpandableListAdapter implements QQListView.QQHeaderAdapter {

        /**
         * Picks one badge in priority order. First comes a server-supplied iconDesc with its own
         * colors; if either color fails to parse, the text is kept and the default colors are
         * applied. Then iconType 12, iconType 10, iconType 1 or a VIP flag with text, iconType 11
         * and programPay follow. If none applies, the badge is hidden.
         */
        private void bindMark(TextView textView, CompetitionSchedule item) {
            if (item.iconDesc != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.iconDesc.displayName);
                try {
                    textView.setBackgroundColor(Color.parseColor(item.iconDesc.bgColor));
                    textView.setTextColor(Color.parseColor(item.iconDesc.wordColor));
                } catch (Exception e) {
                    textView.setTextColor(context.getResources().getColor(R.color.video_icon_live_text));
                    textView.setBackgroundResource(R.drawable.sports_pay_mark);
                }
            } else if (item.iconType == 12) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.video_icon_sport_preference);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.color.video_icon_sport_preference_bg);
            } else if (item.iconType == 10) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.video_icon_sport_benefit);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundColor(context.getResources().getColor(R.color.video_icon_sport_benefit_bg));
            } else if (item.iconType == 1 || (item.vipFlag == 1 && !TextUtils.isEmpty(item.vipInfo))) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.video_icon_live_vip);
                textView.setTextColor(context.getResources().getColor(R.color.video_icon_live_text));
                textView.setBackgroundColor(context.getResources().getColor(R.color.video_icon_live_bg));
            } else if (item.iconType == 11) {
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.sports_xinying_mark);
                textView.setText(R.string.sports_xy);
            } else if (item.programPay == 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(0xffffcf8d);
                textView.setBackgroundResource(R.drawable.sports_pay_mark);
                textView.setText(R.string.sports_pay);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        /**
         * The reserve clock appears only for matches starting within a week. The icon reflects the
         * database using the same key rule as reserveClickListener, and the schedule is set as the
         * tag that the listener reads back.
         */
        private void bindClock(ItemViewHolder holder, CompetitionSchedule item) {
            if (isWithinWeek(item)) {
                String start_date = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(item.startTime)));
                String preference = null;
                if ("1".equals(matchInfo.id)) {
                    preference = String.valueOf(item.getFirstId()) + "_" + item.id;
                } else {
                    preference = item.id;
                }
                if (alarmDb.hasReserve(preference, start_date) == true) {
                    holder.clockIcon.setImageResource(R.drawable.booked);
                } else {
                    holder.clockIcon.setImageResource(R.drawable.book);
                }
                holder.clockIcon.setVisibility(View.VISIBLE);
                holder.clockClickView.setVisibility(View.VISIBLE);
                holder.clockClickView.setTag(item);
                holder.clockClickView.setOnClickListener(reserveClickListener);
            } else {
                holder.clockIcon.setVisibility(View.GONE);
                holder.clockClickView.setVisibility(View.GONE);
            }

        }

        /**
         * True only when the start is strictly in the future and less than 7 days, or 604800000
         * ms, away. A start 3 days ahead passes; one already started or 8 days away does not.
         */
        private boolean isWithinWeek(CompetitionSchedule item) {
            if (item == null) {
                return false;
            }
            long distance = ParseUtil.parseLong(item.startTime) - System.currentTimeMillis();
            if (distance <= 0) {
                return false;
            }
            if (distance < 7 * 24 * 3600000L) {
                return true;
            }
            return false;
        }

        /**
         * The commentator line is shown only for versus matches that have commentary text.
         */
        private void bindSubTitle(TextView textView, CompetitionSchedule item) {
            if (!item.isVersus || TextUtils.isEmpty(item.commentary)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.commentary);
            }
        }

        // 2: last child of its group, 1: other child, 0: out of range
        @Override
        public int getHeaderState(int group, int child) {
            // A group out of range gives 0. The child index is compared only with the last
            // position, so any other index gives 1.
            if (group >= 0 && group < getGroupCount()) {
                if (child == getChildrenCount(group) - 1) {
                    return 2;
                }
                return 1;
            }
            return 0;
        }

        @Override
        public View createHeaderView(ExpandableListView parent) {
            return inflater.inflate(R.layout.livelist_titleitem, parent, false);
        }

        /**
         * Draws the pinned header with the same code as a group row, so it always matches the date
         * label of the group under it.
         */
        @Override
        public void configureHeader(View headerView, int group, int child, int alpha) {
            getGroupView(group, true, headerView, listView);
        }

        @Override
        public boolean isGroupClickable(int position) {
            return true;
        }

        /**
         * Returns null when the group is out of range, or when the child is past the end of its
         * day. An out-of-range group maps to -1, which cannot be a dayStart key because every key
         * is a whole multiple of a day.
         */
        public CompetitionSchedule getSchedule(int group, int child) {
            long key = this.getGroupDate(group);
            List<CompetitionSchedule> list = schedulesByDate.get(key);
            if (list == null || list.size() <= child) {
                return null;
            }
            return list.get(child);
        }

        @Override
        public boolean isGroupLocked(int group) {
            return true;
        }

        /**
         * Returns -1 for an out-of-range group, so callers get an empty day instead of an
         * exception.
         */
        public Long getGroupDate(int group) {
            if (dateKeys.size() > group && group >= 0) {
                return dateKeys.get(group);
            }
            return -1l;
        }

        @Override
        public Object getChild(int group, int child) {
            return this.getSchedule(group, child);
        }

        /**
         * Ids are positions, and hasStableIds claims they are stable even though inserting a
         * previous page shifts them.
         */
        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        /**
         * Fills a schedule row. Recycled rows reuse their holder, and every view is reset for the
         * current schedule's type and state.
         */
        @Override
        public View getChildView(int group, int child, boolean lastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.livelist_item, parent, false);
            }
            ItemViewHolder holder = null;
            if (convertView.getTag() == null) {
                holder = new ItemViewHolder();
                holder.markText = (TextView) convertView.findViewById(R.id.mark);
                holder.commentatorText = (TextView) convertView.findViewById(R.id.commentator);
                holder.raceText = (TextView) convertView.findViewById(R.id.race);
                holder.competeView = convertView.findViewById(R.id.compete);
                holder.markLayout = convertView.findViewById(R.id.mark_layout);
                holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
                holder.pkView = convertView.findViewById(R.id.pk);
                holder.mark1Text = (TextView) convertView.findViewById(R.id.mark1);
                holder.mark2Text = (TextView) convertView.findViewById(R.id.mark2);
                holder.team1Text = (TextView) convertView.findViewById(R.id.team1);
                holder.team2Text = (TextView) convertView.findViewById(R.id.team2);
                holder.detailIcon = (AsyncImageView) convertView.findViewById(R.id.detail_icon);
                holder.icon2 = (AsyncImageView) convertView.findViewById(R.id.icon2);
                holder.clockIcon = (ImageView) convertView.findViewById(R.id.clock);
                holder.timeText = (TextView) convertView.findViewById(R.id.time);
                holder.subTitleText = (TextView) convertView.findViewById(R.id.sub_title);
                holder.typeText = (TextView) convertView.findViewById(R.id.type);
                holder.clockClickView = convertView.findViewById(R.id.clock_click);
                holder.itemBgImage = (AsyncImageView) convertView.findViewById(R.id.item_bg);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            final ItemViewHolder itemHolder = holder;
            // A missing schedule leaves the row as it is, still bound to whatever it showed
            // before.
            CompetitionSchedule item = this.getSchedule(group, child);
            if (item == null) {
                LogUtils.error("group->" + group + ", count->" + getGroupCount());
                return convertView;
            }
            this.bindMark(itemHolder.markText, item);
            this.bindSubTitle(itemHolder.commentatorText, item);
            if (!TextUtils.isEmpty(item.bgImageUrl)) {
                itemHolder.itemBgImage.setImageUrl(item.bgImageUrl);
                itemHolder.itemBgImage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.itemBgImage.setImageUrl(null);
                itemHolder.itemBgImage.setVisibility(View.GONE);
            }
            // Posted so that it runs after layout. It stretches the background image to the
            // parent's measured height, so it covers the whole row.
            itemHolder.itemBgImage.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) itemHolder.itemBgImage.getParent();
                    if (parent != null) {
                        ViewGroup.LayoutParams params = itemHolder.itemBgImage.getLayoutParams();
                        params.height = parent.getMeasuredHeight();
                        itemHolder.itemBgImage.setLayoutParams(params);
                    }
                }
            });
            holder.timeText.setText(DateUtils.getTime(ParseUtil.parseLong(item.startTime), "HH:mm"));
            State item_status = item.getState();
            // Versus rows show the teams, logos and scores. The clock is hidden first, and only
            // bindClock in the not-started branch shows it again.
            if (item.isVersus) {
                holder.competeView.setVisibility(View.VISIBLE);
                holder.raceText.setVisibility(View.GONE);
                holder.team1Text.setText(item.homeName);
                holder.team2Text.setText(item.awayName);
                holder.detailIcon.setImageUrl(item.homeLogo, R.drawable.team_default);
                holder.icon2.setImageUrl(item.awayLogo, R.drawable.team_default);
                holder.subTitleText.setText(item.subtitle);
                holder.typeText.setText(item.label);
                holder.clockClickView.setVisibility(View.GONE);
                // A displayed score is the base score plus the extra points, each parsed
                // separately; for example, 2 plus 1 against 3 plus 0 shows 3 to 3.
                int mark1 = ParseUtil.parseInt(item.homeScore) + ParseUtil.parseInt(item.hostScorePoint);
                int mark2 = ParseUtil.parseInt(item.awayScore) + ParseUtil.parseInt(item.guestScorePoint);
                if (item_status == State.FINISHED) {
                    holder.statusText.setText("已结束");
                    holder.statusText.setTextColor(0xff9f9f9f);
                    holder.mark1Text.setBackgroundResource(R.drawable.live_mark_gary);
                    holder.mark2Text.setBackgroundResource(R.drawable.live_mark_gary);
                    holder.markLayout.setVisibility(View.VISIBLE);
                    holder.pkView.setVisibility(View.GONE);
                    holder.clockIcon.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.homeScore) && !TextUtils.isEmpty(item.awayScore) && TextUtils.isEmpty(item.label)) {
                        holder.typeText.setText("已结束");
                    }
                    holder.typeText.setTextColor(0xff969696);
                    convertView.setBackgroundColor(0xfff5f5f5);
                    // On finished matches, the winner's name gets the win icon on the side facing
                    // the score. A tie clears both icons.
                    if (mark1 < mark2) {
                        holder.team1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.team2Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_win, 0, 0, 0);
                    } else if (mark1 > mark2) {
                        holder.team1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_win, 0);
                        holder.team2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        holder.team1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.team2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (item_status == State.PLAYING) {
                    holder.statusText.setText("直播中");
                    holder.statusText.setTextColor(0xffffb300);
                    holder.mark1Text.setBackgroundResource(R.drawable.live_mark_red);
                    holder.mark2Text.setBackgroundResource(R.drawable.live_mark_red);
                    holder.markLayout.setVisibility(View.VISIBLE);
                    holder.pkView.setVisibility(View.GONE);
                    holder.clockIcon.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.homeScore) && !TextUtils.isEmpty(item.awayScore)) {
                        holder.typeText.setText("直播中");
                    }
                    holder.typeText.setTextColor(0xffffb300);
                    convertView.setBackgroundColor(0xfffafafa);
                    holder.team1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.team2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (item_status == State.NOT_STARTED) {
                    holder.statusText.setText("");
                    holder.pkView.setVisibility(View.VISIBLE);
                    holder.markLayout.setVisibility(View.GONE);
                    holder.typeText.setTextColor(0xff03aaf8);
                    convertView.setBackgroundColor(0xfffafafa);
                    bindClock(holder, item);
                    holder.team1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.team2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Scores are written when both base scores exist, or when the match has not
                // started. In either case the status text is hidden. Otherwise the status text is
                // shown in place of the score block.
                if ((!TextUtils.isEmpty(item.homeScore) && !TextUtils.isEmpty(item.awayScore) || item_status == State.NOT_STARTED)) {
                    holder.mark1Text.setText(String.valueOf(mark1));
                    holder.mark2Text.setText(String.valueOf(mark2));
                    holder.statusText.setVisibility(View.GONE);
                } else {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.markLayout.setVisibility(View.GONE);
                }

            } else {
                // Non-versus rows show only the title, colored by state, and the type label.
                holder.competeView.setVisibility(View.GONE);
                holder.raceText.setVisibility(View.VISIBLE);
                holder.subTitleText.setText(item.subtitle);
                if (item_status == State.FINISHED) {
                    holder.clockIcon.setVisibility(View.GONE);
                    holder.clockClickView.setVisibility(View.GONE);
                    holder.raceText.setText(item.title);
                    holder.raceText.setTextColor(0xff323232);
                    if (TextUtils.isEmpty(item.label)) {
                        holder.typeText.setText("已结束");
                    } else {
                        holder.typeText.setText(item.label);
                    }
                    holder.typeText.setTextColor(0xff969696);
                    convertView.setBackgroundColor(0xfff5f5f5);
                } else if (item_status == State.PLAYING) {
                    holder.clockIcon.setVisibility(View.GONE);
                    holder.clockClickView.setVisibility(View.GONE);
                    holder.raceText.setText(item.title);
                    holder.raceText.setTextColor(0xffffb300);
                    holder.typeText.setText("直播中");
                    holder.typeText.setTextColor(0xffffb300);
                    convertView.setBackgroundColor(0xfffafafa);
                } else if (item_status == State.NOT_STARTED) {
                    bindClock(holder, item);
                    holder.raceText.setText(item.title);
                    holder.raceText.setTextColor(0xff323232);
                    holder.typeText.setText("");
                    convertView.setBackgroundColor(0xfffafafa);
                }
            }

            // The type label collapses to zero height only for a non-versus row whose type text is
            // empty and whose title is wider than the screen minus 24dp. For example, a 720px
            // screen at density 2 gives a threshold of 672px.
            if (item.isVersus == false && TextUtils.isEmpty(holder.typeText.getText()) && holder.raceText.getPaint().measureText(item.title) > context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(context, 24.0)) {
                holder.typeText.getLayoutParams().height = 0;
            } else {
                holder.typeText.getLayoutParams().height = DisplayUtil.dip2px(context, 14.0);
            }

            return convertView;
        }

        /**
         * Counts the schedules of the group's day, or zero when the group is out of range.
         */
        @Override
        public int getChildrenCount(int group) {
            List<CompetitionSchedule> list = schedulesByDate.get(getGroupDate(group));
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getGroup(int group) {
            return getGroupDate(group);
        }

        @Override
        public int getGroupCount() {
            return dateKeys.size();
        }

        @Override
        public long getGroupId(int group) {
            return group;
        }

        /**
         * Draws the date header. Today's header gets the highlighted background; tomorrow and
         * yesterday get a relative word after the date, and other days get the weekday name.
         */
        @Override
        public View getGroupView(int group, boolean expand, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.livelist_titleitem, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            Long key = getGroupDate(group);
            long timestamp = 0;
            if (key == null) {
                timestamp = 0l;
            } else {
                timestamp = key;
            }
            String des_string = "";
            // Color is decided only by whether the day is today, so a recycled header also loses
            // the highlight when it shows another day.
            if (DateUtils.isToday(timestamp)) {
                des_string = "今天";
                convertView.setBackgroundResource(R.drawable.live_pinned_date_bg);
                textView.setTextColor(0xffffffff);
            } else {
                convertView.setBackgroundColor(0xffebebeb);
                textView.setTextColor(0xff323232);
            }
            if (DateUtils.isTomorrow(timestamp)) {
                des_string = "明天";
            } else if (DateUtils.isYestoday(timestamp)) {
                des_string = "昨天";
            }
            if (TextUtils.isEmpty(des_string)) {
                textView.setText(DateUtils.getTime(timestamp, "yyyy-MM-dd EEEE"));
            } else {
                textView.setText(DateUtils.getTime(timestamp, "yyyy-MM-dd ") + des_string);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Callback for reload's refresh path, each call carrying the tab id. onLoadStart fires before
     * the fetch, and one of the other two fires when message 7 is handled.
     */
    public interface ScheduleListener {
        void onDataUpdated(String sid);

        void onDataReady(String sid);

        void onLoadStart(String sid);
    }
}
