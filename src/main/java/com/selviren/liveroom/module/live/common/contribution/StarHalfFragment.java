/*
 * Shows the week-star ranking. The current week's list goes into a ListView through StarAdapter,
 * with an empty placeholder, and last week's list goes to a StarBottomView. initView reads both
 * lists from RoomModel, and StarHalfPresenter refreshes them through setData, whose thisWeek flag
 * picks the target. When the logged-in user's id equals the room owner's id, the empty text
 * changes and the total-rank button is hidden. showTime and setDay format a Monday-to-Sunday date
 * range for a timestamp.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.StarAdapter;
import com.selviren.liveroom.module.live.common.contribution.StarBottomView.StarBottomView;
import com.selviren.liveroom.record.WeekStarRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StarHalfFragment extends BaseMvpFragment<StarHalfPresenter> {
    private StarAdapter mAdapter = null;
    private StarBottomView starBottomView;
    private  ListView starList;
    private  View starNull;
    private  View totalRank;
    private View starContent;
    private boolean fullScreen = true;
    private TextView emptyText;


    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", true);
        }
        mAdapter = new StarAdapter(getActivity(),fullScreen);
    }

    @Override
    protected void initEvents() {
        addOnClickListener(totalRank, "totalRank");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_star_half, null);
        starList = (ListView) view.findViewById(R.id.star_list);
        starList.setAdapter(mAdapter);
        starNull = view.findViewById(R.id.star_null);
        starContent = view.findViewById(R.id.star_content);
        starBottomView = (StarBottomView) view.findViewById(R.id.star_last_view);
        totalRank = view.findViewById(R.id.total_rank);
        emptyText = (TextView)view.findViewById(R.id.empty_desc);
        // The bottom view is set to non-full-screen here, whatever the fullScreen argument holds.
        starBottomView.updateFullScreen(false);
        this.setData(RoomModel.getInstance().getWeekStarList(true),true);
        this.setData(RoomModel.getInstance().getWeekStarList(false),false);
        handleSinger();
        return view;
    }

    private void handleSinger() {
        // The room's user id is turned into a string with + "" so it can be compared with the
        // logged-in uid string.
        if (YoyoExt.getInstance().getUserModel().isLogin() &&
                YoyoExt.getInstance().getUserModel().getUid().equals(RoomModel.getInstance().getRoomInfoRecord().getUserId() + "")) {
            emptyText.setText(getResources().getText(R.string.singer_null_star));
            totalRank.setVisibility(View.GONE);
        } else {
            totalRank.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called by the presenter on the lucky-gift event; the loading itself happens inside
     * StarBottomView.
     */
    public void loadLucky(){
        starBottomView.loadLucky();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!fullScreen){
            starList.setBackgroundColor(Color.parseColor("#f3f4f6"));
            starList.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
            // Same rounding as the gift list: half a dp in whole pixels, so density 3.0 gives 2
            // px.
            starList.setDividerHeight((int)(0.5+getResources().getDisplayMetrics().density*0.5));
        }
    }

    /**
     * Reruns the presenter's loading and event mapping, then empties the current-week list so the
     * placeholder shows.
     */
    void reLoadView(){
        presenter().loadDatas();
        setData(new ArrayList<WeekStarRecord>(),true);
    }

    void setData(List<WeekStarRecord> list,boolean thisWeek) {
        if(thisWeek) {
            mAdapter.setList(list, thisWeek);
            // Visibility follows the adapter's count after setList, so an empty list shows the
            // placeholder and hides the ListView.
            starNull.setVisibility(mAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
            starList.setVisibility(mAdapter.getCount() <= 0 ? View.GONE : View.VISIBLE);
        }else{
            starBottomView.updateLastView(list);
        }
    }

    /**
     * Takes seconds since the epoch, hence the multiply by 1000 for Date. With Monday as the first
     * day of the week, both lookups fall in the same week: a Wednesday timestamp gives the Monday
     * two days earlier and the Sunday four days later.
     */
    public String showTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        long timestampLong = time * 1000L;
        Date d = new Date(timestampLong);
        c.setTime(d);

        //将每周的第一天设为周一
        c.setFirstDayOfWeek(Calendar.MONDAY);
        String monDay = setDay(c, Calendar.MONDAY);
        String sunday = setDay(c, Calendar.SUNDAY);

        return monDay + "到" + sunday;
    }

    /**
     * @param mCalendar 日历
     * @param i         要定位到的星期几
     * @return yyyy-MM-dd 格式的日期
     */
    public String setDay(Calendar mCalendar, int i) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        // Changes the caller's calendar in place, so the Sunday lookup in showTime starts from the
        // Monday already set.
        mCalendar.set(Calendar.DAY_OF_WEEK, i);
        return mSimpleDateFormat.format(mCalendar.getTime());
    }


}
