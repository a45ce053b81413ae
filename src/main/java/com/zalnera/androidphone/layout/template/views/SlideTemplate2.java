/*
 * Shows a module's live-show items as an endlessly looping pager of cards with image, subtitle,
 * start time and a status badge. Cards for upcoming shows add a countdown and a reserve button.
 * setData builds the pager in initViews and then binds it in fillData, which keeps the selected
 * adapter position in module.pos. Each card's status is computed from its start and end times, and
 * its reserve button reads and writes LiveReserveDao. The button also schedules or cancels an
 * alarm, then redraws itself for the new state. pauseScroll and resumeScroll forward to the pager
 * once it exists.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CountDownTimerView;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.recommend.AutoScrollViewPager;
import com.zalnera.androidphone.ui.recommend.CoverScrollControl;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推荐图文轮播
 *
 */
public class SlideTemplate2 extends BaseView implements CoverScrollControl {
    private AutoScrollViewPager pager;
    private com.zalnera.android.data.model.category.Module module;
    private ArrayList<DlistItem> dlistItems;
    private SlideItemPagerAdapter pagerAdapter;
    /**
     * Image height as a fraction of pagerWidth; the pager height is this image height plus
     * heightDip.
     */
    private float scale = 0.467f;
    /**
     * Starts as 37 but is replaced with pixels in the constructor, so it is used as pixels
     * everywhere.
     */
    private int heightDip = 37;
    private int pageMargin = context.getResources().getDimensionPixelSize(R.dimen.slide_play_view_pager_margin);
    private int padding = context.getResources().getDimensionPixelSize(R.dimen.slide_play_view_padding_l);
    /**
     * Page width in pixels; the image width is set to it.
     */
    private int pagerWidth = DisplayUtil.screenHeightPx(context) - padding * 2;
    private LiveReserveDao liveBookDao;

    public SlideTemplate2(Context context, String viewFrom) {
        super(context, viewFrom);
        // Replaces the dp value with its pixel size for 37 dp.
        heightDip = DisplayUtil.dip2px(context, 37.0);
        liveBookDao = new LiveReserveDao(context);
        setOrientation(LinearLayout.VERTICAL);

    }

    @Override
    public void initViews() {
         // Creates a new pager on each call, so it runs once per setData.
         pager = new AutoScrollViewPager(context);
         pager.setPageMargin(pageMargin);
         pager.setPadding(padding, 0, padding, 0);
         // With clipToPadding off, parts of the neighbouring pages show in the side padding.
         pager.setClipToPadding(false);
         addView(pager,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (pagerWidth * scale) + heightDip));
         addDivider();
    }

    @Override
    public void fillData(final BaseModel data) {
        module = (com.zalnera.android.data.model.category.Module) data;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }
        LogUtils.error("TAG janedoe SlidePlayViewTemplate--> " + module.title + ", " + this);
        dlistItems = (ArrayList<DlistItem>) module.list;

        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
        } else {
            setModuleType(module.moudleId);
            // The new scale is used only if it is non-zero and differs by more than 0.2; e.g. from
            // 0.467, a scale of 0.6 (0.133 apart) is ignored but 0.75 (0.283 apart) is applied.
            if(module.scale!=0&&Math.abs(scale-module.scale)>0.2f){
                scale = module.scale;
                // heightDip already holds pixels (converted in the constructor)
                pager.getLayoutParams().height = (int) (pagerWidth * scale) + heightDip;
            }
            if (pagerAdapter == null) {
                pagerAdapter = new SlideItemPagerAdapter();
                // Middle of the Integer.MAX_VALUE range, rounded down to a multiple of the list
                // size so it maps to item 0; e.g. size 3 gives 1073741823, since 1073741823 % 3 =
                // 0.
                module.pos = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % dlistItems.size();
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(module.pos);
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Only records the position; this template has no playback to move.
                        module.pos = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            } else {
                // A pos of 0 is taken as unset; any other value restores the page shown before the
                // rebind.
                if (module.pos == 0) {
                    module.pos = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % dlistItems.size();
                }
                pager.setCurrentItem(module.pos);
                pagerAdapter.notifyDataSetChanged();
            }
            updateBorder(data);
        }
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void resumeScroll() {
        // Scroll controls do nothing until initViews has created the pager.
        if (pager != null) {
            pager.resumeScroll();
        }
    }

    @Override
    public void setData(BaseModel model) {
        if (model == null) {
            LogUtils.error("module data is null");
            return;
        }

        // Stores the model and list, then builds and binds views only when the list has items.
        module = (com.zalnera.android.data.model.category.Module) model;
        dlistItems = (ArrayList<DlistItem>) module.list;
        if(dlistItems == null || dlistItems.isEmpty()){
            LogUtils.error("module dlist data is null");
        }else{
            moduleId = module.moudleId;
            initViews();
            fillData(module);
        }
    }

    @Override
    public void pauseScroll() {
        if (pager != null) {
            pager.pauseScroll();
        }
    }

    /**
     * Caches a card's child views; it is kept as the card's tag so reused cards skip the lookups.
     */
    private static class ItemViewHolder {
        AsyncImageView image;
        CountDownTimerView countDownView;
        TextView statusView;
        TextView liveTimeView;
        TextView titleView;
        View bookLayout;
        ImageView bookIcon;
        TextView bookText;

        static ItemViewHolder bindViews(View view) {
            ItemViewHolder holder = new ItemViewHolder();
            holder.image = (AsyncImageView) view.findViewById(R.id.image);
            holder.countDownView = (CountDownTimerView) view.findViewById(R.id.tv_count_down);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            holder.liveTimeView = (TextView) view.findViewById(R.id.tv_live_time);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.bookLayout = view.findViewById(R.id.layout_book);
            holder.bookIcon = (ImageView) view.findViewById(R.id.iv_book_icon);
            holder.bookText = (TextView) view.findViewById(R.id.tv_book_text);

            return holder;
        }
    }

    /**
     * Endless adapter that keeps removed cards in a pool and rebinds them for new positions.
     */
    private class SlideItemPagerAdapter extends PagerAdapter {
        private List<View> recycledViews = new ArrayList<>();

        @Override
        public int getCount() {
            // An empty list gives no pages; otherwise Integer.MAX_VALUE pages make the loop look
            // endless.
            return dlistItems == null || dlistItems.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every card.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual position onto the list, e.g. position 1073741824 with 3 items gives
            // index 1.
            int dataIndex = position % dlistItems.size();
            View itemView;
            ItemViewHolder holder;
            // Image sizes are set only on new cards; reused cards keep the size from when they
            // were inflated.
            if (recycledViews.isEmpty()) {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_slide_item_2,pager,false);
                holder = ItemViewHolder.bindViews(itemView);
                itemView.setTag(holder);
                holder.image.getLayoutParams().width = pagerWidth;
                holder.image.getLayoutParams().height = (int) (pagerWidth * scale);
            }else{
                itemView = recycledViews.get(0);
                recycledViews.remove(0);
                holder = (ItemViewHolder) itemView.getTag();
            }
            final DlistItem item =  dlistItems.get(dataIndex);
            holder.image.setImageUrl(item.img);
            holder.titleView.setText(item.subTitle);

            //直播时间
            String liveTime = "";
            if(!TextUtils.isEmpty(item.starttime)){
                // starttime is in seconds and is multiplied by 1000 for milliseconds before
                // formatting.
                liveTime = DateUtils.getTime(ParseUtil.parseLong(item.starttime)*1000L,"");
            }
            holder.liveTimeView.setText(liveTime);
            // INVISIBLE, not GONE, so an empty time still takes up its space in the layout.
            holder.liveTimeView.setVisibility(TextUtils.isEmpty(liveTime)?View.INVISIBLE:View.VISIBLE);

            //直播状态
            bindStatus(holder, item);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(item);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            recycledViews.add((View) object);
        }

        private void bindStatus(final ItemViewHolder holder, final DlistItem item) {
            // Status comes from the start and end strings; the branches below handle 5, 0, 8 and
            // 4.
            int itemStatus = ScheduleState.computeStatus(item.starttime + "", item.endtime + "");
            // Stops any countdown left running on a reused card before the new item is bound.
            holder.countDownView.stop();
            if (itemStatus == 5) {
                // Status 5 hides the reserve button, status label and countdown.
                holder.bookLayout.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                holder.countDownView.setVisibility(View.GONE);
            } else if (itemStatus == 0) { //直播预告
                holder.bookLayout.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                // Both times are in seconds.
                long now = ServerTimeSync.getServerTimeSeconds();
                long itemStartTime = ParseUtil.parseLong(item.starttime);
                // Counts down only when the start is less than 86400 seconds away, e.g. 3600 s
                // left gives setTime(3600000) ms.
                if (itemStartTime - now < 24 * 3600) {
                    holder.countDownView.setVisibility(View.VISIBLE);
                    holder.countDownView.setTime(1000L * (itemStartTime - now));
                    holder.countDownView.start();
                    holder.countDownView.setOnTimerListener(new CountDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long time) {
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, it is swapped for the status label with the
                            // living background colour.
                            holder.countDownView.setVisibility(View.GONE);
                            //显示直播中
                            holder.statusView.setVisibility(View.VISIBLE);
                            holder.statusView.setText("");
                            holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.status_living_bg));
                        }
                    });
                } else {
                    holder.countDownView.setVisibility(View.GONE);
                }
                // Upcoming items always get the reserve button, whether or not the countdown is
                // shown.
                bindBookButton(holder, item);
            } else if (itemStatus == 8) {
                // Status 8 shows only the status label with the living background colour.
                holder.countDownView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("");
                holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.status_living_bg));
                holder.bookLayout.setVisibility(View.GONE);
            } else if (itemStatus == 4) { //直播回放
                // Status 4 shows the status label with the finished background colour.
                holder.countDownView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("");
                holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.status_finish_bg));
                holder.bookLayout.setVisibility(View.GONE);
            }
        }

        private void bindBookButton(final ItemViewHolder holder, final DlistItem item) {
            // The reservation key vid is read from a query parameter of the item's link.
            final String vid = UrlParamUtils.getQueryParamValue(item.link, "");
            final String starttime = item.starttime + "";
            // Appending "000" turns the seconds start time into milliseconds (e.g. "120" becomes
            // 120000) before formatting; the same formatted string is used for every reservation
            // lookup, insert and delete.
            boolean hasBooked = liveBookDao.hasReserve(vid, DateUtils.getTime(ParseUtil.parseLong(starttime + "000"), "yyyy-MM-dd HH:mm:ss"));
            if (!hasBooked) { //未预约点击去预约
                holder.bookText.setText("");
                holder.bookText.setTextColor(context.getResources().getColor(R.color.book_text_color));
                holder.bookIcon.setImageResource(R.drawable.book);
                holder.bookLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the reservation with the formatted start and end times and the
                        // current time in milliseconds.
                        long returnId = liveBookDao.insertReserve(
                                vid,
                                item.title,
                                DateUtils.getTime(ParseUtil.parseLong(starttime + "000"), "yyyy-MM-dd HH:mm:ss"),
                                DateUtils.getTime(ParseUtil.parseLong(item.endtime + "000"), "yyyy-MM-dd HH:mm:ss"),
                                new Date().getTime(),
                                1,
                                item.img,"");
                        // A returned id above -1 counts as stored; the id is then used for the
                        // alarm.
                        if (returnId > -1) {
                            LiveAlarmReceiver.scheduleAlarm(context, vid, item.title, DateUtils.getTime(ParseUtil.parseLong(starttime + "000"), "yyyy-MM-dd HH:mm:ss"), 0, ParseUtil.parseInt("" + returnId));
                            // Rebinding reads the DAO again, so the button flips to the cancel
                            // state with a new click listener.
                            bindBookButton(holder, item);
                            AccountManager2.reportEvent(context, "live_alarm_click");
                        }
                    }
                });

            } else { //已预约点击取消预约
                holder.bookText.setText("");
                holder.bookText.setTextColor(context.getResources().getColor(R.color.booked_text_color));
                holder.bookIcon.setImageResource(R.drawable.booked);
                holder.bookLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read before the delete, because the alarm to cancel is keyed
                        // by it.
                        int id = liveBookDao.getIdByVidAndStartTime(vid, DateUtils.getTime(ParseUtil.parseLong(starttime + "000"), "yyyy-MM-dd HH:mm:ss"));
                        int valid = liveBookDao.deleteByVidAndStartTime(vid, DateUtils.getTime(ParseUtil.parseLong(starttime + "000"), "yyyy-MM-dd HH:mm:ss"));
                        // Cancels the alarm and flips the button only when an id was found and
                        // exactly one row was deleted.
                        if (id > -1 && valid == 1) {
                            LiveAlarmReceiver.cancelAlarm(context, vid, item.title, DateUtils.getTime(ParseUtil.parseLong(starttime + "000"), "yyyy-MM-dd HH:mm:ss"), 0, id);
                            bindBookButton(holder, item);
                            AccountManager2.reportEvent(context, "live_alarm_cancel");
                        }
                    }
                });
            }
        }
    }
}
