/*
 * Week-star ranking panel: a ListView shows the current week's list through StarAdapter, and
 * StarBottomView shows last week's data and the lucky section. Both are filled from RoomModel when
 * the view is built, then refreshed by StarPresenter through setData and loadLucky. If the
 * logged-in user owns the room, the total-rank entry is hidden and a different empty text is used.
 * Clicks on close, explain and total rank are registered here by tag; the presenter acts on them.
 */
package com.selviren.liveroom.module.live.common.star;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.StarAdapter;
import com.selviren.liveroom.module.live.common.contribution.StarBottomView.StarBottomView;
import com.selviren.liveroom.module.live.common.contribution.StarBottomView.WeekStarDialog;
import com.selviren.liveroom.record.WeekStarRecord;
import com.selviren.liveroom.report.YoyoReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StarFragment extends BaseMvpFragment<StarPresenter> {
    private View mStarClose, mStarExpain;
    private ListView mStarList;
    private StarAdapter mAdapter = null;
    private View mStarNull;
    private LinearLayout linearMain;
    private StarBottomView starBottomView;
    private View totalRank;
    private boolean fullScreen = true;
    private TextView emptyText;
    private WeekStarDialog weekStarDialog;
    private RelativeLayout relativeContainer;

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", true);
        }
        // The page report fires on each initArgs call, before any view exists.
        YoyoReport.reportStarRankListPage();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_star, null);
        linearMain = (LinearLayout) v.findViewById(R.id.linear_star);
        mStarClose = v.findViewById(R.id.star_close);
        mStarExpain = v.findViewById(R.id.star_explain);
        mStarList = (ListView) v.findViewById(R.id.star_list);
        mStarNull = v.findViewById(R.id.star_null);
        starBottomView = (StarBottomView) v.findViewById(R.id.star_last_view);
        totalRank = v.findViewById(R.id.star_all_rank);
        emptyText = (TextView) v.findViewById(R.id.empty_desc);
        relativeContainer = (RelativeLayout) v.findViewById(R.id.star_list_container);
        // The adapter must exist before the setData calls below, which read mAdapter.
        mAdapter = new StarAdapter(getActivity(), true);
        mStarList.setAdapter(mAdapter);
        starBottomView.loadLucky();
        starBottomView.updateFullScreen(true);
        // true loads the current week into the list; false sends last week's records to the bottom
        // view.
        setData(RoomModel.getInstance().getWeekStarList(true), true);
        setData(RoomModel.getInstance().getWeekStarList(false), false);
        handleSinger();
        return v;
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mStarClose, "close");
        addOnClickListener(mStarExpain, "expain");
        addOnClickListener(totalRank, "totalRank");
    }

    /**
     * Called by StarPresenter when the "get_lucky_gift" event arrives.
     */
    public void loadLucky() {
        starBottomView.loadLucky();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape is acted on here; a switch to portrait leaves the layout as
        // it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeListWidth(true);
            starBottomView.changeLand(true);
        }
    }

    private void changeListWidth(boolean making) {
        if (making) {
            ViewGroup.LayoutParams layoutParams = relativeContainer.getLayoutParams();
            // The container width takes Util.getScreenHeight's value, read through the application
            // context, and the height fills the parent.
            layoutParams.width = Util.getScreenHeight(YoyoExt.getInstance().getApplicationContext());
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            relativeContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Package-private so StarPresenter can push refreshed lists. The current flag picks the
     * target: the adapter for this week, the bottom view for last week.
     */
    void setData(List<WeekStarRecord> data, boolean current) {
        if (current) {
            mAdapter.setList(data, current);
            // An empty list shows the mStarNull placeholder and hides the ListView; anything else
            // does the reverse.
            mStarNull.setVisibility(mAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
            mStarList.setVisibility(mAdapter.getCount() <= 0 ? View.GONE : View.VISIBLE);
        } else {
            starBottomView.updateLastView(data);
        }
    }

    /**
     * Returns "Monday到Sunday" of the week holding time, with the calendar in GMT+8. With Monday as
     * the first day of the week, setting DAY_OF_WEEK to Sunday gives the end of that same week,
     * not the Sunday before it.
     */
    public String showTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        calendar.setTime(new Date(time));
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return setDay(calendar, Calendar.MONDAY) + "到" + setDay(calendar, Calendar.SUNDAY);
    }

    /**
     * Changes the shared calendar in place. Monday is set first and Sunday second, on the same
     * week.
     */
    private String setDay(Calendar calendar, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return sdf.format(calendar.getTime());
    }

    private void handleSinger() {
        // Compares the logged-in uid string with the room owner's userId turned into a string. A
        // logged-out user always gets the visible total-rank entry.
        if (YoyoExt.getInstance().getUserModel().isLogin() && YoyoExt.getInstance().getUserModel().getUid().equals(RoomModel.getInstance().getRoomInfoRecord().getUserId() + "")) {
            emptyText.setText(getResources().getText(R.string.singer_null_star));
            totalRank.setVisibility(View.GONE);
        } else {
            totalRank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the dialog once and reuses it, showing it under the tag "WeekStarDialogFull".
     */
    public void showWeekStarTip(){
        if(weekStarDialog==null) {
            weekStarDialog = new WeekStarDialog();
        }
        weekStarDialog.show(getActivity().getSupportFragmentManager(),"WeekStarDialogFull");
    }
}
