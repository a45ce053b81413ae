/*
 * Adapter for a pinned-header list of game broadcasts. Header rows carry a day title; game rows
 * show a section's icon, time, title and a status badge. The badge text and colours come from the
 * section's schedule state combined with the local reservation table. The badge's click handler
 * either inserts a reservation and schedules an alarm, or deletes one and cancels the alarm, and
 * then rebinds the row. Live rows instead make the whole row start playback.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.livecenter.Catalog;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.ui.category.item.SectionItem;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 比赛直播列表adapter
 *
 */
public class GameListAdapter extends BaseAdapter implements PinnedPullToRefreshListView.PinnedSectionListAdapter {

    private Context context;
    private List<SectionItem> items = new ArrayList<SectionItem>();
    /**
     * Local reservation store, queried on every bind and updated by the badge click handlers.
     */
    private LiveReserveDao reservationDao;
    /**
     * Alarm type passed to both scheduleAlarm and cancelAlarm; the two calls must keep using the
     * same value.
     */
    private static int alarmType = 32;

    public GameListAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null list leaves the adapter empty; items can be added later with addItems.
     */
    public GameListAdapter(Context mContext, List<SectionItem> sectionItems) {
        this.context = mContext;

        if (sectionItems != null) {
            addItems(sectionItems);
        }

        reservationDao = new LiveReserveDao(mContext);
    }

    /**
     * Does nothing unless the row carries a GameItemViewHolder with a status view.
     */
    private void bindSectionState(final View convertView, final Section section) {
        if (convertView == null || section == null) {
            return;
        }
        final GameItemViewHolder holder = (GameItemViewHolder) convertView.getTag();
        if (holder == null) {
            return;
        }
        final TextView tvState = holder.status;
        if (tvState == null) {
            return;
        }
        // Start and end times are parsed with the yyyy-MM-dd HH:mm:ss pattern; the numeric status
        // that the switch below branches on is read from ScheduleState.lastStatus right after this
        // call.
        String statusText = ScheduleState.computeStatusForDates(section.startTime,
                section.endTime, "yyyy-MM-dd HH:mm:ss");
        int playStatus = ScheduleState.lastStatus;

        final Stream stream = section.getStreamWithHighestPosition();
        // A section counts as reserved when its highest-position stream has a reservation row for
        // that channel and start time; a section without a stream never counts as reserved.
        boolean hasReserve = stream != null ? reservationDao.hasReserve(stream.channelID,
                section.startTime) : false;

        // A reservable section (status 0) that already has a reservation is shown as reserved and
        // falls into case 1, so the badge offers cancelling instead of booking again.
        if (playStatus == 0 && hasReserve) {
            playStatus = 1;
            statusText = "已预订";
        }

        tvState.setText(statusText);

        // Time and title colours are reset on every bind because a recycled view may still carry
        // the orange of a former live row.
        holder.time.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));
        holder.title.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));

        switch (playStatus) {
            // 可预约
            case 0:
                tvState.setTextColor(
                        context.getResources().getColor(R.color.category_tv_reserve_text));
                tvState.setBackgroundColor(
                        context.getResources().getColor(R.color.category_tv_reserve_text_bg));

                // Booking inserts a reservation row stamped with the current time; a returned id
                // of -1 or less means the insert failed, and nothing else happens.
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (stream == null) {
                            return;
                        }
                        long id = reservationDao.insertReserve(stream.channelID, section.title,
                                section.startTime, section.endTime, new Date().getTime(), 1, "",
                                "104");
                        if (id > -1) {
                            tvState.setText("已预订");
                            tvState.setTextColor(context.getResources().getColor(
                                    R.color.category_tv_reserved_text));
                            tvState.setBackgroundColor(context.getResources()
                                    .getColor(R.color.default_blue_color));
                            // The new row id, converted to int, identifies the alarm. Rebinding
                            // afterwards finds the reservation, moves the row to case 1 and
                            // installs the cancel listener.
                            LiveAlarmReceiver.scheduleAlarm(context, stream.channelID, section.title,
                                    section.startTime, alarmType, ParseUtil.parseInt("" + id));
                            bindSectionState(convertView, section);
                            AccountManager2.reportEvent(context, "live_alarm_click");
                        }
                    }
                });
                // Clearing the row listener stops a recycled view from still starting playback as
                // it did when it showed a live row.
                convertView.setOnClickListener(null);
                break;
            // 已预订，点击取消
            case 1:
                tvState.setTextColor(
                        context.getResources().getColor(R.color.category_tv_reserved_text));
                tvState.setBackgroundColor(context.getResources().getColor(R.color.default_blue_color));

                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (stream == null) {
                            return;
                        }
                        // The id is looked up before deleting because the row no longer exists
                        // afterwards. The UI changes only when the id was found and exactly one
                        // row was deleted.
                        int sid = reservationDao.getIdByVidAndStartTime(stream.channelID,
                                section.startTime);
                        int deleteSize = reservationDao.deleteByVidAndStartTime(stream.channelID,
                                section.startTime);
                        if (sid > -1 && deleteSize == 1) {
                            tvState.setText("预订");
                            tvState.setTextColor(context.getResources()
                                    .getColor(R.color.category_tv_reserve_text));
                            tvState.setBackgroundColor(context.getResources()
                                    .getColor(R.color.category_tv_reserve_text_bg));
                            // The same id and alarm type used when scheduling are passed here;
                            // rebinding then finds no reservation and returns the row to case 0.
                            LiveAlarmReceiver.cancelAlarm(context, stream.channelID, section.title,
                                    section.startTime, alarmType, sid);
                            bindSectionState(convertView, section);
                            AccountManager2.reportEvent(context, "live_alarm_cancel");
                        }
                    }
                });
                convertView.setOnClickListener(null);
                break;
            // Statuses 4 and 5 get a grey badge on a transparent background, with no click
            // handling on the badge or the row.
            case 4:
                tvState.setTextColor(Color.GRAY);
                tvState.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                tvState.setOnClickListener(null);
                convertView.setOnClickListener(null);
                break;
            case 5:
                tvState.setTextColor(Color.GRAY);
                tvState.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                tvState.setOnClickListener(null);
                convertView.setOnClickListener(null);
                break;
            // 直播中，点击整行播放
            case 8:
                tvState.setTextColor(
                        context.getResources().getColor(R.color.category_tv_live_text));
                tvState.setBackgroundColor(
                        context.getResources().getColor(R.color.default_orange_color));
                holder.time.setTextColor(
                        context.getResources().getColor(R.color.default_orange_color));
                holder.title.setTextColor(
                        context.getResources().getColor(R.color.default_orange_color));
                // setOnClickListener(null) leaves the badge clickable from an earlier bind, so
                // setClickable(false) is needed for taps on it to reach the row, which plays the
                // section.
                tvState.setOnClickListener(null);
                tvState.setClickable(false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        LiveDataLoader.playLiveSection(context, section, reservationDao, "104");
                    }
                });
                break;
            default:
                break;
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Both clear and addItems notify observers so the list redraws; addItems ignores null, which
     * buildListItems returns for an empty map.
     */
    public void addItems(List<SectionItem> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Two view types, header (0) and game row (1). getItemViewType returns the item's position
     * field, so a recycled convertView matches the layout that getView expects for that type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? items.get(position).position : 0;
    }

    /**
     * Returns true only for argument 0, the value getItemViewType uses for header rows.
     */
    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever items are cleared or added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionItem item = items.get(position);
        View view;
        // Header rows store their TextView directly as the tag; game rows store a
        // GameItemViewHolder.
        switch (item.position) {
            case 0:
                TextView title;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.game_list_title_item,
                            parent, false);
                    title = (TextView) view.findViewById(R.id.title);
                    view.setTag(title);
                } else {
                    view = convertView;
                    title = (TextView) view.getTag();
                }
                title.setText(item.title);
                break;
            case 1:
                GameItemViewHolder holder;
                if (convertView == null) {
                    holder = new GameItemViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.game_list_item, parent, false);
                    holder.icon = (AsyncImageView) view.findViewById(R.id.aiv_icon);
                    holder.time = (TextView) view.findViewById(R.id.tv_time);
                    holder.title = (TextView) view.findViewById(R.id.tv_title);
                    holder.status = (TextView) view.findViewById(R.id.tv_status);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (GameItemViewHolder) view.getTag();
                }
                if (item.section != null) {
	                // The first catalog, if any, supplies the icon and title prefix, e.g. "League:
	                // Team A vs Team B". With no catalog, the default icon and section title are shown.
	                ArrayList<Catalog> catalogs = item.section.getCatalogs();
	                Catalog catalog = (catalogs != null && !catalogs.isEmpty()) ? catalogs.get(0) : null;
                    if (catalog != null) {
                        holder.icon.setImageUrl(catalog.icon, R.drawable.image_default_bg);
                        if (!TextUtils.isEmpty(catalog.title)) {
                        	holder.title.setText(catalog.title + ": " + item.section.title);
                        } else {
                        	holder.title.setText(item.section.title);
                        }
                    } else {
                        holder.icon.setImageUrl(null, R.drawable.image_default_bg);
                        holder.title.setText(item.section.title);
                    }
                }
                // The start time is reformatted to hours and minutes, so 19:30:00 on any day shows
                // as 19:30.
                holder.time
                        .setText(DateUtils.stringToString(item.section.startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                // bindSectionState reads the holder back from the view's tag, so the tag must
                // already be set when this is called.
                bindSectionState(view, item.section);
                break;
            default:
                view = convertView;
                break;
        }
        return view;
    }

    /**
     * Holder for game-row views; bindSectionState gets it back from the row's tag.
     */
    public static class GameItemViewHolder {
        public AsyncImageView icon;
        public TextView time;
        public TextView title;
        public TextView status;
    }
}
