/*
 * Feeds an endlessly looping ViewPager carousel of slides using only three reused page views.
 * instantiateItem maps a pager position to a slide by taking it modulo the slide count, and to a
 * page view by taking it modulo 3. It then rebinds the image and the booking badge and attaches
 * the view to the container. For slides with a cid, it reads and writes reservations through
 * LiveReserveDao and schedules a reminder alarm when the user books, and page taps are forwarded
 * to the SlideClickListener.
 */
package com.zalnera.androidphone.ui.selterel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.selterel.model.SelteRelSlideModel;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.imageloader.AsyncImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveTabSlidePagerAdapter extends PagerAdapter {

    private Context context;
    private List<SelteRelSlideModel.SlideItemModel> slides;
    /**
     * A fixed pool of three views is reused for every position; destroyItem never removes a page,
     * and instantiateItem moves a view into place.
     */
    private List<View> pageViews = new ArrayList<>();
    private SlideClickListener listener;

    public LiveTabSlidePagerAdapter(Context context, List<SelteRelSlideModel.SlideItemModel> slides) {
        this.context = context;
        this.slides = slides;
        initPageViews();
    }

    private void initPageViews() {
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(context, R.layout.live_tab_slide_item, null);
            pageViews.add(view);
        }
    }

    public void setListener(SlideClickListener listener) {
        this.listener = listener;
    }

    public void setSlides(List<SelteRelSlideModel.SlideItemModel> slides) {
        this.slides = slides;
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        int count = 0;
        if (slides != null && !slides.isEmpty()) {
            // A single slide gives one fixed page, while two or more report Integer.MAX_VALUE so
            // that swiping never reaches an end.
            count = slides.size() == 1 ? 1 : Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager re-instantiate every page after notifyDataSetChanged, so
        // setSlides rebinds the visible views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 slides, position 6 binds slide 6 % 4 = 2 into view 6 % 3 = 0; three views cover
        // the current page plus one neighbour on each side.
        final View pageView = pageViews.get(position % 3);
        final SelteRelSlideModel.SlideItemModel item = slides.get(position % slides.size());
        if (item != null) {
            AsyncImageView image = (AsyncImageView) pageView.findViewById(R.id.img);
            image.setImageUrl(item.image);
            final View bookLayout = pageView.findViewById(R.id.bookLayout);
            // The badge is reset first because the view may still carry the clickable state,
            // listener and visibility left by another slide.
            bookLayout.setClickable(true);
            bookLayout.setOnClickListener(null);
            bookLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.cid)) {
                final TextView bookText = (TextView) pageView.findViewById(R.id.bookText);
                final Boolean reserved = LiveReserveDao.getInstance(context).hasReserve(item.cid, DateUtils.getTime(item.starttime, "yyyy-MM-dd HH:mm:ss"));
                if (reserved) {
                    // starttime is in milliseconds, so server seconds are scaled by 1000; a
                    // reserved slide whose start has already passed keeps the badge hidden.
                    if (item.starttime > ServerTimeSync.getServerTimeSeconds() * 1000L) {
                        // 已预约
                        bookText.setText(context.getString(R.string.live_booked));
                        bookText.setTextColor(context.getResources().getColor(R.color.live_slide_booked_text));
                        bookText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_booked, 0, 0, 0);
                        bookLayout.setBackgroundResource(R.drawable.bg_live_booked);
                        bookLayout.setVisibility(View.VISIBLE);
                    }
                } else if (item.issubscribed == 1 && item.starttime > ServerTimeSync.getServerTimeSeconds() * 1000L) {
                    // 预约
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    // Booking is offered only for subscribable slides that have not yet started,
                    // and the label shows the start time as hours and minutes in the default time
                    // zone.
                    bookText.setText(context.getString(R.string.live_booking) + sdf.format(new Date(item.starttime)));
                    bookText.setTextColor(context.getResources().getColor(R.color.live_slide_book_text));
                    bookText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_book, 0, 0, 0);
                    bookLayout.setBackgroundResource(R.drawable.bg_live_book);
                    bookLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!reserved) {
                                long res = LiveReserveDao.getInstance(context).insertReserve(item.cid, item.title, DateUtils.getTime(item.starttime, "yyyy-MM-dd HH:mm:ss"), null, new Date().getTime(), 0, item.image, "106");
                                // Only a non-negative result from insertReserve counts as stored;
                                // that result, parsed to an int, is passed to the alarm along with
                                // 70.
                                if (res > -1) {
                                    LiveAlarmReceiver.scheduleLegacyAlarm(context, item.cid, item.title, item.target, item.link, DateUtils.getTime(item.starttime, "yyyy-MM-dd HH:mm:ss"), 70, ParseUtil.parseInt("" + res));
                                    //立即更新状态
                                    bookText.setText(context.getString(R.string.live_booked));
                                    bookText.setTextColor(context.getResources().getColor(R.color.live_slide_booked_text));
                                    bookText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_booked, 0, 0, 0);
                                    bookLayout.setBackgroundResource(R.drawable.bg_live_booked);
                                    //点击立即不可用
                                    bookLayout.setClickable(false);
                                }
                            }
                        }
                    });
                    bookLayout.setVisibility(View.VISIBLE);
                }
            }
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.cid)) {
                        // A slide tied to a cid forwards taps only once its start time has been
                        // reached, while slides without a cid always forward them.
                        if (item.starttime <= ServerTimeSync.getServerTimeSeconds() * 1000L) {
                            if (listener != null) {
                                listener.onSlideClick(item);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onSlideClick(item);
                        }
                    }
                }
            });
        }
        // Removing the pooled view first detaches it if it is still in the container, so addView
        // does not fail on a view that already has a parent.
        container.removeView(pageView);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 轮播点击事件
     */
    public interface SlideClickListener {
        void onSlideClick(SelteRelSlideModel.SlideItemModel item);
    }
}
