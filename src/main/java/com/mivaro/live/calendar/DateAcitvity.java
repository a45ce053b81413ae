/*
 * Shows a month calendar marked with match counts and lets the user pick a day. initViews reads
 * the intent extras and sets the current date. It then builds the presenter and a single
 * DateFragment in the ViewPager, and shows a loading dialog. initTopBar then picks one of four
 * presenter queries, and bindCalendarInfos turns the result into CalendarDayInfo entries for the
 * calendar view. NoticeCenter notices drive the rest: a date click dispatches CLICK_DATE_DATA and
 * blocks further clicks until SET_CLICKABLE arrives, LOAD_CLEANDAR_DATA reloads another month, and
 * NOTICE_DATEACTIVITY_FINISH closes the screen.
 */
package com.mivaro.live.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.calendar.component.MonthView;
import com.mivaro.live.calendar.model.CalendarDayInfo;
import com.mivaro.live.calendar.views.ADCircleCalendarView;
import com.mivaro.live.entity.CalendarMatchNumEntity;
import com.mivaro.live.logic.presenter.CalendarListPresenter;
import com.mivaro.live.logic.presenter.schedule.LiveDataSource;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.base.ViewPagerAdapter;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * Listens on NoticeCenter so other components can reload a month, unblock date clicks or close
 * this screen.
 */
public class DateAcitvity extends BaseActivity implements NoticeTriggerListener {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private List<CalendarDayInfo> calendarDayInfos = new ArrayList<CalendarDayInfo>();
    private ADCircleCalendarView calendarView;
    private String competitionId = "";
    /**
     * An empty matchKey makes initTopBar choose the queries that take no match key.
     */
    private String matchKey = "";
    /**
     * Type 1 selects the competition-scoped queries; any other value uses the general ones.
     */
    private int type = 0;
    private int year;
    /**
     * Month is 1-based, as set in initViews, and is sent to the presenter as a string, e.g. March
     * becomes "3".
     */
    private int month;
    private int day;
    private Calendar calendar;
    private LiveDataSource.Api presenter;
    private ImageView refreshIcon;
    private TextView refreshText;
    private LinearLayout loadingLayout;
    /**
     * "1" lets date clicks through; "2" means a click is being handled, and only a SET_CLICKABLE
     * notice sets it back.
     */
    private String clickState = "1";
    /**
     * One trigger object is reused for every click, with its fields overwritten before each
     * dispatch.
     */
    private NoticeTrigger clickTrigger = new NoticeTrigger();
    private LoadingDialog loadingDialog2;

    /**
     * Reads the year and month fields, so callers set them first. For example, type 0 with an
     * empty matchKey goes to loadDefault, and type 1 with a non-empty matchKey goes to
     * loadByCompetitionAndType.
     */
    private void initTopBar() {
        if (type == 1) {
            if (!TextUtils.isEmpty(matchKey)) {
                loadByCompetitionAndType();
            } else {
                loadByCompetition();
            }
        } else {
            if (!TextUtils.isEmpty(matchKey)) {
                loadByType();
            } else {
                loadDefault();
            }
        }
    }

    private void checkClipboard() {
        // getStringExtra returns null when the extra is absent, replacing the empty-string
        // default.
        competitionId = getIntent().getStringExtra("competitionId");
        // A missing extra gives 0, which routes to the non-competition queries.
        type = getIntent().getIntExtra("type", 0);
    }


    private void reserveStepF() {
    }

    private void reserveStepG() {
    }

    private void loadByCompetitionAndType() {
        // Year and month go out as decimal strings. A result is bound to the calendar, while an
        // error only closes the dialog, leaving earlier calendar entries in place. onCompleted
        // does nothing, so on success the dialog is closed inside bindCalendarInfos.
        presenter.loadCalendarMatchNums(year + "", month + "", competitionId, matchKey).subscribe(new Subscriber<List<CalendarMatchNumEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(loadingDialog2);
            }

            @Override
            public void onNext(List<CalendarMatchNumEntity> obj) {
                bindCalendarInfos(obj);
            }
        });
    }

    private void loadByType() {
        // Same handling as above, filtered by match key only.
        presenter.loadCalendarMatchNums(year + "", month + "", matchKey).subscribe(new Subscriber<List<CalendarMatchNumEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(loadingDialog2);
            }

            @Override
            public void onNext(List<CalendarMatchNumEntity> obj) {
                bindCalendarInfos(obj);
            }
        });
    }

    private void loadByCompetition() {
        // Uses loadMoreCalendarMatchNums with the competition id and no match key.
        presenter.loadMoreCalendarMatchNums(year + "", month + "", competitionId).subscribe(new Subscriber<List<CalendarMatchNumEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(loadingDialog2);
            }

            @Override
            public void onNext(List<CalendarMatchNumEntity> obj) {
                bindCalendarInfos(obj);
            }
        });
    }

    private void loadDefault() {
        // Month-only query with no competition or match key filter.
        presenter.loadCalendarMatchNums(year + "", month + "").subscribe(new Subscriber<List<CalendarMatchNumEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(loadingDialog2);
            }

            @Override
            public void onNext(List<CalendarMatchNumEntity> obj) {
                bindCalendarInfos(obj);
            }
        });
    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // Shows the inline loading area while a clicked date is handled; a SET_CLICKABLE notice
        // hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshText.setVisibility(View.VISIBLE);
        refreshText.setVisibility(View.VISIBLE);
        refreshText.setText("加载中...");
        startRotation(refreshIcon);
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        refreshText.setVisibility(View.GONE);
        refreshText.setVisibility(View.GONE);
    }

    /**
     * 设置动画
     */
    public void startRotation(ImageView view) {
        // Pivot is the view's centre (0.5 of its own width and height); one full turn takes 1000
        // ms, and a repeat count of -1 repeats it indefinitely.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(-1);
        rotate.setDuration(1000);//设置动画持续周期
        // A linear interpolator keeps the spin speed constant instead of easing at each turn.
        rotate.setInterpolator(new LinearInterpolator());//设置匀速
        view.startAnimation(rotate);
    }

    @Override
    public void onNoticeTrigger(NoticeTrigger trigger) {
        if (trigger.getTriggerID() == NoticeTriggerID.NOTICE_DATEACTIVITY_FINISH) {
            finish();
        } else if (trigger.getTriggerID() == NoticeTriggerID.LOAD_CLEANDAR_DATA) {
            // The casts expect Integer year and 1-based month values in object1 and object2;
            // anything else throws at the cast or unboxing. The reload keeps the current type and
            // matchKey.
            year = (Integer) trigger.getObject1();
            month = (Integer) trigger.getObject2();
            initTopBar();
        } else if (trigger.getTriggerID() == NoticeTriggerID.SET_CLICKABLE) {
            // Re-enables date clicks after the clicked date's handling reports back.
            clickState = "1";
            hideLoading();
        }
    }

    protected void dismissDialog(LoadingDialog loadingDialog) {
        // Safe to call when the dialog is null or already closed, since the error paths and
        // bindCalendarInfos may both reach it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Parses each entity's utc_date and splits it into year, month and day. A matchNum of "0"
     * gives an empty label, and any other value gets a suffix, e.g. "5" becomes "5场".
     * attentionFlag goes through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    public void bindCalendarInfos(List<CalendarMatchNumEntity> obj) {
        for (int i = 0; i < obj.size(); i++) {
            String matchNum = obj.get(i).matchNum;
            String attentionFlag = obj.get(i).attentionFlag;
            Date date = DateUtil.parseDateAuto(obj.get(i).utc_date);
            int y = DateUtil.getYear(date);
            int m = DateUtil.getMonth(date);
            int d = DateUtil.getDayOfMonth(date);
            if ("0".equals(matchNum)) {
                calendarDayInfos.add(new CalendarDayInfo(y, m, d, "", Integer.parseInt(attentionFlag)));
            } else {
                calendarDayInfos.add(new CalendarDayInfo(y, m, d, matchNum + "场", Integer.parseInt(attentionFlag)));
            }
        }
        // Entries are appended to the field list without clearing it, so entries from earlier
        // loaded months are passed along too.
        calendarView.setCalendarInfos(calendarDayInfos);
        dismissDialog(loadingDialog2);
    }



    @Override
    protected void initViews() {
        super.initViews();
        // Registered before the first load so notices arrive; removed in onDestroy.
        NoticeCenter.getInstance().addListener(this);
        // Extras must be read before the fragment and first query, both of which use type and
        // competitionId.
        checkClipboard();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        //Calendar类中的月是以0开始的,所以获取当前月要加1
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendarView = (ADCircleCalendarView) findViewById(R.id.calendar_view);
        presenter = new CalendarListPresenter();
        presenter.subscribe();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        refreshIcon = (ImageView) findViewById(R.id.iv_refresh_circle);
        refreshText = (TextView) findViewById(R.id.tv_refresh_title);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        // The fragment gets the starting date and filters once, at construction; later month
        // reloads here do not pass new values to it.
        DateFragment dateFragment = new DateFragment(type, year, month, day, competitionId, matchKey);
        fragments.add(dateFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        calendarView.setDateClick(new MonthView.DateClickListener() {

            @Override
            public void onDateClick(int year, int month, int day) {
                // Ignores clicks while one is still being handled, so one CLICK_DATE_DATA notice
                // is outstanding at a time.
                if (!"2".equals(clickState)) {
                    showLoading();
                    clickState = "2";
                    clickTrigger.setObject1(year);
                    clickTrigger.setObject2(month);
                    clickTrigger.setObject3(day);
                    // Object4 carries the screen's type with the clicked year, month and day.
                    clickTrigger.setObject4(type);
                    clickTrigger.setTriggerID(NoticeTriggerID.CLICK_DATE_DATA);
                    NoticeCenter.getInstance().dispatchNotice(clickTrigger);
                }
            }
        });
        loadingDialog2 = new LoadingDialog(this);
        // Shown before the first query and closed by bindCalendarInfos or the query's onError.
        loadingDialog2.show();

        initTopBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter subscriptions started in initViews.
        presenter.unsubscribe();
        NoticeCenter.getInstance().removeListener(this);
        calendar = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same page name that onResume starts, keeping the statistics pairs matched.
        StatisticsUtils.onPageEnd("直播模块-直播列表页-推荐-日历", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart("直播模块-直播列表页-推荐-日历", this);
    }
}
