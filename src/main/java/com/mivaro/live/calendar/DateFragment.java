/*
 * Shows the matches for one calendar day in a list with paged "load more", and reloads when a date
 * is picked elsewhere in the app. loadPage builds a yyyyMMdd-style key from year, month and day,
 * then picks one of four presenter queries from dataMode and whether teamIds is set. Every query
 * sends its result to handleResult, which fills or appends to the adapter and records the next
 * page index. Each query, whether it succeeds or fails, then sends a SET_CLICKABLE notice through
 * NoticeCenter. The listener registered and the presenter subscribed in initView are released in
 * onDestroy.
 */
package com.mivaro.live.calendar;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.home.ui.widget.ListViewRefreshFooter;
import com.zalnera.androidphone.sport.ui.home.ui.widget.ListViewRefreshHeader;
import com.zalnera.androidphone.sport.ui.live.util.CompetitionStatusUtil;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live.logic.presenter.CalendarListPresenter;
import com.mivaro.live.logic.presenter.schedule.LiveDataSource;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;

/**
 * @des 日期fragment
 */
@SuppressLint("ValidFragment")
public class DateFragment extends BaseFragment implements NoticeTriggerListener{

    /**
     * Pull-to-refresh is turned off in initView, so this view is used only for its load-more
     * footer.
     */
    private XRefreshView refreshView;
    private ListView listView;
    private DateAdapter dateAdapter;

    /**
     * Created and subscribed in initView, and unsubscribed in onDestroy.
     */
    private LiveDataSource.Api presenter;

    /**
     * Passed to the category queries and to DateAdapter.
     */
    private String categoryId;
    /**
     * Year, month and day of the shown date; they are set by the constructor and replaced on each
     * CLICK_DATE_DATA notice.
     */
    private int year;
    private int month;
    private int day;
    // 筛选使用的参数
    private String teamIds;
    /**
     * Read only by loadHotData and loadLoginList.
     */
    private String filterKey;
    private String filterValue;
    // 加载模式
    private int dataMode = 1;
    /**
     * When dataMode equals this value, loadPage uses the category queries; any other value uses
     * the general live-list queries.
     */
    private static final int ALL_DATA = 1;
    // 请求日期
    private String dateKey;

    /**
     * Page to request next; it starts at 1 and is -1 once the server sends no next page.
     */
    private int nextPageIndex = 1;
    /**
     * The empty list handed to the adapter at creation; handleResult later points this field at
     * each response's slice for dateKey.
     */
    private List<LiveListResultEntity.LiveListEntity> liveList = new ArrayList<>();

    /**
     * One trigger object reused for every SET_CLICKABLE notice.
     */
    private NoticeTrigger clickTrigger = new NoticeTrigger();


    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Leaves every field at its default, so dataMode is 1 and the date and ids stay unset until a
     * CLICK_DATE_DATA notice arrives.
     */
    public DateFragment(){
    }

    /**
     * Values are kept only in fields, not in fragment arguments.
     */
    public DateFragment(int dataMode, int year, int month, int day, String categoryId, String teamIds) {
        this.categoryId = categoryId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.teamIds = teamIds;
        this.dataMode = dataMode;
    }


    /**
     * 按日期和加载模式请求指定页的数据
     * @param page
     */
    private void loadPage(int page){

        // Months and days below 10 get a leading zero, so month 3 and day 12 give year + "03" +
        // "12".
        if (month <= 9 && day <= 9) {
            dateKey = year + "0" + month + "0" + day;
        } else if (month <= 9 && day > 9) {
            dateKey = year + "0" + month + day;
        } else if (month > 9 && day <= 9) {
            dateKey = year + "" + month + "0" + day;
        } else {
            dateKey = year + "" + month + day;
        }

        // Four cases: ALL_DATA with teams gives category plus teams, ALL_DATA alone gives
        // category, another mode with teams gives the team query, and otherwise the plain date
        // query runs.
        if (ALL_DATA == dataMode){
            if (!TextUtils.isEmpty(teamIds)){
                loadCategoryTeams(page);
            } else {
                loadCategoryData(page);
            }
        } else {
            if (!TextUtils.isEmpty(teamIds)){
                loadHotTeams(page);
            } else {
                loadAllData(page);
            }
        }
    }

    /**
     * Page 1 (any page below 2) replaces the adapter's rows, and later pages append to them.
     */
    private void handleResult(int page, LiveListResultEntity entity) {
        LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> list = entity.data.list;
        // A missing next block or pageIndex marks the last page: load-more is turned off and
        // nextPageIndex becomes -1, which onLoadMore then checks. A non-numeric pageIndex makes
        // parseInt throw.
        if (entity.data.next!= null && entity.data.next.pageIndex != null) {
            nextPageIndex = Integer.parseInt(entity.data.next.pageIndex);
        } else {
            refreshView.setPullLoadEnable(false);
            nextPageIndex = -1;
        }
        // The response map is keyed by date, and only the entry for the current dateKey is shown.
        // A response without that key gives an empty liveList, so addItems and the loop below then
        // get no rows.
        liveList = list.get(dateKey);
        if (liveList == null) {
            liveList = new ArrayList<>();
        }
        if(page < 2){
            dateAdapter.clear();
            dateAdapter.addItems(liveList);
            refreshView.stopLoadMore();
            // 定位到第一场状态为 3 的赛事
            for (int index=0; index<liveList.size(); index++){
                // Status 3 is computed by CompetitionStatusUtil from startTime, endTime and
                // afterVideoFlag; entries without sectionInfo are skipped.
                if (liveList.get(index).sectionInfo != null &&
                        CompetitionStatusUtil.getCompetitionStatus(liveList.get(index).sectionInfo.startTime,
                                liveList.get(index).sectionInfo.endTime, liveList.get(index).sectionInfo.afterVideoFlag) == 3){
                    // Scrolls to the first match with that status, and the return ends the loop
                    // there; stopLoadMore has already been called above.
                    listView.setSelection(index);
                    return;
                }
            }

        } else {
            dateAdapter.addItems(liveList);
            refreshView.stopLoadMore();
        }
    }

    /**
     * @des 加载所有数据
     * @param page
     */
    private void loadAllData(int page){
        // The leading 0 and the page and dateKey arguments are the same in every query below; only
        // the extra filter arguments differ.
        presenter.loadLiveList(0, page, dateKey).subscribe(new Subscriber<LiveListResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Clickability is restored on failure too, so a failed load does not leave the
                // date cells blocked.
                isResumedState();
                // Reports the failure under the live product line; the message text tells the
                // query variants apart.
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "loadAllData err");
            }

            @Override
            public void onNext(LiveListResultEntity liveListResultEntity) {
                // The rows are handled before the click notice is sent, so the list is already
                // updated when dates become clickable again.
                handleResult(page,liveListResultEntity);
                isResumedState();
            }
        });
    }

    /**
     * @des 加载热门数据
     * @param page
     */
    private void loadHotTeams(int page){
        presenter.loadLiveList(0, page, dateKey, teamIds).subscribe(new Subscriber<LiveListResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isResumedState();
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "loadHotTeamIdsData err");
            }

            @Override
            public void onNext(LiveListResultEntity liveListResultEntity) {
                handleResult(page,liveListResultEntity);
                isResumedState();
            }
        });
    }

    private void loadHotData(int page){
        presenter.loadLiveList(0, page, dateKey, filterKey, filterValue).subscribe(new Subscriber<LiveListResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isResumedState();
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "loadHotData err");
            }

            @Override
            public void onNext(LiveListResultEntity liveListResultEntity) {
                handleResult(page, liveListResultEntity);
                isResumedState();
            }
        });
    }

    /**
     * @des 恢复日期的可点击状态
     */
    private void isResumedState(){
        // Any listener that handles SET_CLICKABLE through the NoticeCenter singleton receives this
        // notice.
        clickTrigger.setTriggerID(NoticeTriggerID.SET_CLICKABLE);
        NoticeCenter.getInstance().dispatchNotice(clickTrigger);
    }

    /**
     * @des 加载直播频道下的更多赛事
     * @param page
     */
    private void loadCategoryData(int page){
        // Filters by categoryId only, through the loadMoreLiveList variant.
        presenter.loadMoreLiveList(0, page, dateKey, categoryId).subscribe(new Subscriber<LiveListResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isResumedState();
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "loadCategoryData err");
            }

            @Override
            public void onNext(LiveListResultEntity liveListResultEntity) {
                handleResult(page,liveListResultEntity);
                isResumedState();
            }
        });
    }

    /**
     * @des 加载直播频道下指定球队的更多赛事
     * @param page
     */
    private void loadCategoryTeams(int page){
        // Filters by both categoryId and teamIds.
        presenter.loadMoreLiveList(0, page, dateKey, categoryId, teamIds).subscribe(new Subscriber<LiveListResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isResumedState();
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "loadCategoryTeamsData err");
            }

            @Override
            public void onNext(LiveListResultEntity liveListResultEntity) {
                handleResult(page,liveListResultEntity);
                isResumedState();
            }
        });
    }



    private void loadLoginList(int page){
        // Passes categoryId together with filterKey and filterValue to loadLiveList.
        presenter.loadLiveList(0, page, dateKey, categoryId, filterKey, filterValue).subscribe(new Subscriber<LiveListResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isResumedState();
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "loadLoginList err");
            }

            @Override
            public void onNext(LiveListResultEntity entity) {
                handleResult(page,entity);
                isResumedState();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.date_fragment_view;
    }

    @Override
    protected void initView(View rootView) {
        // Registered before the first load, so date notices are received from the start.
        NoticeCenter.getInstance().addListener(this);
        presenter = new CalendarListPresenter();
        presenter.subscribe();
        refreshView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
        listView = (ListView) rootView.findViewById(R.id.date_listview);
        // The adapter is built on the initial empty liveList; rows later reach it only through
        // clear and addItems.
        dateAdapter = new DateAdapter(getActivity(), liveList, categoryId);
        listView.setAdapter(dateAdapter);
        refreshView.setPullRefreshEnable(false);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setCustomHeaderView(new ListViewRefreshHeader(getContext()));
        refreshView.setCustomFooterView(new ListViewRefreshFooter(getContext()));
        refreshView.setAutoRefresh(true);
        // Only load-more is handled; onRefresh is left empty because pull-to-refresh is disabled.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean silent) {
                // Once the last page is known (-1), no request is made and the footer is simply
                // stopped.
                if (nextPageIndex == -1) {
                    refreshView.stopLoadMore();
                } else {
                    loadPage(nextPageIndex);
                }
            }
        });
        // nextPageIndex is still 1 here, so this loads the first page.
        loadPage(nextPageIndex);
    }

    @Override
    public void onNoticeTrigger(NoticeTrigger obj) {
        // The date comes in as the first three objects, which must be Integers. A non-null fourth
        // object replaces dataMode, so a date click can change which query runs.
        if (obj.getTriggerID() == NoticeTriggerID.CLICK_DATE_DATA){
            year = (int)obj.getObject1();
            month = (int)obj.getObject2();
            day = (int)obj.getObject3();
            if (obj.getObject4() != null){
                dataMode = (int)obj.getObject4();
            }
            // Rows are cleared and load-more is re-enabled before page 1 is requested, since the
            // previous date may have reached its last page and turned it off.
            dateAdapter.clear();
            refreshView.setPullLoadEnable(true);
            loadPage(1);
        } else if (obj.getTriggerID() == NoticeTriggerID.CHANGE_MONTH){
            // 切换月份时清空列表
            dateAdapter.clear();
        } else if (obj.getTriggerID() == NoticeTriggerID.CHANGE_CALENDAR_BOOK){
            // Only redraws the current rows; no new data is requested.
            dateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the subscribe and addListener calls in initView.
        presenter.unsubscribe();
        NoticeCenter.getInstance().removeListener(this);
    }
}
