/*
 * Builds a list panel of upcoming scheduled shows for one live video and lets the user book or
 * cancel a reminder for each. The constructor filters the video's daily parade lists into a flat
 * list of ParadeItem, each a parade paired with its day's date string. createView then wraps that
 * list in a ParadeAdapter inside a ListView. Every time check joins date and time into a
 * "yyyy-MM-dd HH:mm:ss" stamp and compares it with ServerTimeSync's clock. Booking state lives in
 * LiveReserveDao, keyed by the vid string and the begin stamp, and each toggle also schedules or
 * cancels an alarm through LiveAlarmReceiver and redraws the list.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.LineLinearLayout;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveBookingPanel {

    /**
     * Reserve store opened in the constructor; the booked check, the insert and the delete all use
     * the same vid-and-begin-stamp key.
     */
    private LiveReserveDao alarmStore;
    private LiveList.LiveVideo liveVideo;
    private BaseAdapter adapter;
    /**
     * Filled only in the constructor and read by the adapter by position, so the list is fixed at
     * construction.
     */
    private List<ParadeItem> paradeItems = new ArrayList<ParadeItem>();
    private Context context;
    private LayoutInflater inflater;
    private AdapterView.OnItemClickListener onItemClickListener;
    private String channelId;

    public LiveBookingPanel(LiveList.LiveVideo liveVideo,Context context,String channelId) {
        this.context = context;
        this.liveVideo = liveVideo;
        this.channelId = channelId;

        inflater = LayoutInflater.from(context);

        alarmStore = new LiveReserveDao(context);


        // A null video or a null parade list leaves paradeItems empty, and createView then returns
        // null.
        if (liveVideo != null && liveVideo.listParade != null) {
            for(int i = 0 ;i< liveVideo.listParade.size();i++){
                LiveParade liveParade = liveVideo.listParade.get(i);

                // Skips a null day and any day whose date at 23:23:23 is not after server time;
                // isAfterNow also returns false for an unparsable date, so such days drop out too.
                if (liveParade == null || !isAfterNow(liveParade.getParadeDate()+" 23:23:23")) {
                    continue;
                }

                if(liveParade.getParadeList()==null){
                    continue;
                }

                // once the first unfinished parade is found, every following one is listed
                boolean currentFind = false;

                // Within a day, the first parade whose end stamp is after now switches currentFind
                // on; that parade is listed together with the one just before it, and every later
                // parade is listed without further checks. For example, with 08:00-09:00,
                // 09:00-10:00 and 10:00-11:00 and now at 09:30, the first ends at 09:00 and is
                // passed over, the second ends at 10:00 so the first and second are added, and the
                // third follows. On a future day the first parade already qualifies at j 0, so no
                // earlier one is added.
                for(int j = 0;j<liveParade.getParadeList().size();j++){
                    LiveParade.Parade parade  = liveParade.getParadeList().get(j);
                    if (!currentFind) {
                        if (isAfterNow(liveParade.getParadeDate()+" "+parade.getEndTime())) {
                            currentFind = true;

                            // The j>0 guard keeps the just-ended show in the list and avoids
                            // get(-1) when the first parade of the day is already unfinished.
                            if(j>0){
                                LiveParade.Parade prev = liveParade.getParadeList().get(j-1);

                                ParadeItem paradeItem = new ParadeItem();
                                paradeItem.parade = prev;
                                paradeItem.paradeDate = liveParade.getParadeDate();
                                paradeItems.add(paradeItem);
                            }


                            ParadeItem paradeItem = new ParadeItem();
                            paradeItem.parade = parade;
                            paradeItem.paradeDate = liveParade.getParadeDate();
                            paradeItems.add(paradeItem);

                        }
                    } else {
                        ParadeItem paradeItem = new ParadeItem();
                        paradeItem.parade = parade;
                        paradeItem.paradeDate = liveParade.getParadeDate();
                        paradeItems.add(paradeItem);
                    }
                }

            }

        }

    }



    /**
     * Each item keeps its day's date next to the parade, because full stamps are built by joining
     * paradeDate with the parade's time strings.
     */
    private static class  ParadeItem {
        String paradeDate;
        LiveParade.Parade parade;
    }

    /**
     * Draws each item as a timeline row with a day header, the start time and title, and a book
     * button, using paradeItems and the outer context, inflater and helpers.
     */
    private class ParadeAdapter extends BaseAdapter{

        int lineColor =  0xff969696;
        int dotOffset;
        int dotSpacingTop;
        int dotSpacingBottom;
        /**
         * Converts the dp sizes to pixels once per adapter with the screen density; at density 2.0
         * the dot offset is 20 px, the top spacing 16 px and the bottom spacing 24 px.
         */
        public ParadeAdapter(){
            float density = context.getResources().getDisplayMetrics().density;
            dotOffset = (int) (10 * density);
            dotSpacingTop = (int) (8*density);
            dotSpacingBottom = (int) (12*density);
        }

        public ParadeItem getParade(int pos){
            return paradeItems.get(pos);
        }

        @Override
        public int getCount() {
            return paradeItems.size();
        }

        @Override
        public Object getItem(int i) {
            return getParade(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when one is given; that is why the branches below set
            // visibility, text and colour again instead of relying on the inflated defaults.
            if (view == null) {
                view = inflater.inflate(R.layout.live_selectitem, viewGroup, false);
            }
            ParadeItem item = getParade(i);

            // Server time arrives in seconds and is multiplied by 1000 to match Date milliseconds.
            long serverTime = ServerTimeSync.getServerTimeSeconds();


            Date currentTime = new Date(serverTime*1000l);
            boolean begin = false;
            Date beginDate = DateUtils.stringToDate(item.paradeDate +" "+item.parade.getBeginTime(),
                    "yyyy-MM-dd HH:mm:ss");

            // begin is true only when the begin stamp parses and lies before now; an unparsable
            // begin leaves it false, and the row then shows the book button.
            if (beginDate != null) {
                begin = (beginDate.getTime()) < (serverTime*1000l);
            }

            boolean playing = false;

            Date end = DateUtils.stringToDate(item.paradeDate+" "+item.parade.getEndTime(),"yyyy-MM-dd HH:mm:ss");
            // playing is set when the end lies before now and the begin before the end, or when
            // begin and end both lie before now and the begin falls on a different day from now.
            // Traced through the branches below, a show that has begun and not yet ended gets blue
            // text and a blue background. One whose end has passed after an earlier begin gets the
            // grey style.
            if(beginDate!=null && end!=null && end.compareTo(currentTime)<0 && beginDate.compareTo(end)<0){
                playing = true;
            }else if(end!=null && beginDate!=null && end.compareTo(currentTime)<0 && beginDate.compareTo(currentTime) <0){
                if(!DateUtils.isSameDay(beginDate.getTime(), currentTime.getTime())){
                    playing = true;
                }
            }


            String day= "";

            if(beginDate!=null){
                // A result of 0 gives the today label and 1 the tomorrow label; any other value
                // shows the first 10 characters of the date, or nothing when the date is shorter.
                int dayOfNow = DateUtils.isWhatToday(beginDate.getTime());

                if(dayOfNow==0){
                    day = "今天";
                }else if(dayOfNow==1){
                    day = "明天";
                }else{
                    if(item.paradeDate.length()>=10)
                        day = item.paradeDate.substring(0,10);
                }
            }

            TextView contentText = (TextView)view.findViewById(R.id.content_text);
            view.findViewById(R.id.height).setVisibility(View.VISIBLE);

            // Keeps the first six characters of the begin time, so "20:30:00" shows as "20:30:"
            // before the title; a shorter or null time shows the title alone.
            if(item.parade.getBeginTime()!=null && item.parade.getBeginTime().length()>=6){
                contentText.setText(item.parade.getBeginTime().substring(0,6)+" "+item.parade.getTitle());
            }else{
                contentText.setText(item.parade.getTitle());
            }
            TextView bookButton = (TextView)view.findViewById(R.id.book);
            bindBookButton(item, bookButton);

            // The first row always shows its day header and gets the bottom spacing; the dot
            // offset goes to it only when it is also the last row, that is, when the list has a
            // single item.
            if(i==0){
                if(getCount()==1){
                    ((LineLinearLayout)view).setLine(dotSpacingTop, dotSpacingBottom, dotOffset, lineColor);
                }else{
                    ((LineLinearLayout)view).setLine(dotSpacingTop, dotSpacingBottom, 0, lineColor);
                }

                view.findViewById(R.id.day_layout).setVisibility(View.VISIBLE);
                TextView dayText = (TextView)view.findViewById(R.id.day_text);
                dayText.setText(day);
                ImageView dayBg = (ImageView) view.findViewById(R.id.day_image);
                dayBg.setImageResource(R.drawable.live_gray_roundbg);

            }else{
                // Apart from a single-item list, the last row is the only one given the dot
                // offset, and it hides the height spacer.
                if(getCount()==i+1){
                    view.findViewById(R.id.height).setVisibility(View.GONE);
                    ((LineLinearLayout)view).setLine(dotSpacingTop, 0, dotOffset, lineColor);
                }else{
                    ((LineLinearLayout)view).setLine(dotSpacingTop, 0, 0, lineColor);
                }

                // A header appears only when this item's first 10 date characters differ from the
                // previous item's, so rows of one day share a single header.
                if(isSameDay(item, getParade(i-1))){
                    view.findViewById(R.id.day_layout).setVisibility(View.GONE);
                }else{
                    view.findViewById(R.id.day_layout).setVisibility(View.VISIBLE);
                    TextView dayBg = (TextView) view.findViewById(R.id.day_text);
                    dayBg.setText(day);
                }
                contentText.setTextColor(Color.WHITE);

            }

            // A begun show hides the book button, so booking is offered only before the start.
            if(begin){
                view.findViewById(R.id.book).setVisibility(View.GONE);
                if(playing){
                    contentText.setTextColor(Color.WHITE);
                    ImageView bg = (ImageView) view.findViewById(R.id.content_image);
                    bg.setImageResource(R.drawable.live_gray_roundbg);

                }else{
                    contentText.setTextColor(0xff009bef);
                    ImageView bg = (ImageView) view.findViewById(R.id.content_image);
                    bg.setImageResource(R.drawable.live_blue_roundbg);

                }
            }else{
                view.findViewById(R.id.book).setVisibility(View.VISIBLE);
                contentText.setTextColor(Color.WHITE);
                ImageView bg = (ImageView) view.findViewById(R.id.content_image);
                bg.setImageResource(R.drawable.live_gray_roundbg);

            }
            return view;
        }
    }




    /**
     * Styles the button as booked or not from the store, then tags it with the item so the one
     * shared listener knows which show was tapped.
     */
    private void bindBookButton(ParadeItem paradeItem, TextView bookText) {
        String beginTime = paradeItem.paradeDate + " " + paradeItem.parade.getBeginTime();
        if (alarmStore.hasReserve(liveVideo.getVid()+"", beginTime)) {
            bookText.setTextColor(0xffffffff);
            bookText.setText("已预订");
            bookText.setBackgroundResource(R.drawable.round_blue);


        } else {
            bookText.setTextColor(0xff009bef);
            bookText.setText("预订");
            bookText.setBackgroundResource(R.drawable.round_blue_stroke);

        }

        bookText.setTag(paradeItem);
        bookText.setOnClickListener(bookClickListener);
    }

    private View.OnClickListener bookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in bindBookButton carries the item; the click toggles the booking
            // against the store's current state, not the button's look.
            ParadeItem item = (ParadeItem) v.getTag();
            String beginTime = item.paradeDate + " " + item.parade.getBeginTime();
            String endTime = item.paradeDate + " " + item.parade.getEndTime();

            if (!alarmStore.hasReserve(liveVideo.getVid()+"", beginTime)) {
                // The returned id doubles as the alarm id; a value below 0 is taken as a failed
                // insert, and no alarm is scheduled.
                long alarmId = alarmStore.insertReserve(liveVideo.getVid()+"",
                        item.parade.getTitle(), beginTime,
                        endTime, new Date().getTime(), 1, liveVideo.getImgURL(),channelId);
                if (alarmId > -1) {
                    LiveAlarmReceiver.scheduleAlarm(context, liveVideo.getVid()+"",
                            item.parade.getTitle(), beginTime, 32, ParseUtil.parseInt(alarmId+""));
                    AccountManager2.sendEvent(context, "live_alarm_click");
                }
            } else {
                // The id is read before the delete, because the row is gone afterwards; the alarm
                // is cancelled only when the id is valid and exactly one row was removed.
                int alarmId = alarmStore.getIdByVidAndStartTime(liveVideo.getVid()+"", beginTime);
                int i = alarmStore.deleteByVidAndStartTime(liveVideo.getVid() + "", beginTime);
                if (alarmId > -1 && i == 1) {
                    LiveAlarmReceiver.cancelAlarm(context, liveVideo.getVid()+"",
                            item.parade.getTitle(), beginTime, 32,alarmId);
                    adapter.notifyDataSetChanged();
                    AccountManager2.sendEvent(context, "live_alarm_cancel");
                }
            }

            // Redraws every row so bindBookButton restyles the tapped button; adapter is set in
            // createView, and the buttons exist only in its rows.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns false when the stamp does not parse, so callers treat a bad date as already past.
     */
    private boolean  isAfterNow(String dateTimeStr){
        boolean result = false;

        Date dateTime = DateUtils.stringToDate(dateTimeStr, "yyyy-MM-dd HH:mm:ss");
        if(dateTime!=null){
            long serverTime = ServerTimeSync.getServerTimeSeconds();
            Date serverDate =new Date(serverTime*1000l);
            result = dateTime.getTime() > serverDate.getTime();
        }

        return result;
    }

    /**
     * Returns null when there is nothing to show, so the caller must check before adding the view;
     * otherwise it inflates the list layout without a parent and attaches a new ParadeAdapter.
     */
    public View createView() {
        View parentView = null;

        if (!paradeItems.isEmpty()) {
            parentView = inflater.inflate(R.layout.live_list_select, null);

            ListView listView = (ListView) parentView.findViewById(R.id.list);
            listView.setOnItemClickListener(onItemClickListener);

            adapter = new ParadeAdapter();
            listView.setAdapter(adapter);
        }

        return parentView;
    }

    /**
     * Compares only the first 10 characters, the yyyy-MM-dd part; null items, null dates or dates
     * shorter than 10 characters count as different days.
     */
    protected boolean isSameDay(ParadeItem arg0, ParadeItem arg1) {

        if (arg0 != null && arg0.paradeDate != null && arg1 != null && arg1.paradeDate != null)
            if (arg0.paradeDate.length() >= 10 && arg1.paradeDate.length() >= 10) {

                return arg0.paradeDate.substring(0, 10).equals(arg1.paradeDate.substring(0, 10));
            }

        return false;
    }

}
