/*
 * Renders a titled list of live programmes, one row per entry, with a start time, a name split at
 * its first space, a sized thumbnail and a reservation status button. setData stores the Module
 * and its list, then calls initViews and fillData. initViews adds the title at child 0, a vertical
 * container of rows at child 1, then a divider. fillData fills the existing rows by index, and
 * bindReserveState picks each row's status look and click action from the schedule state and the
 * LiveReserveDao. Reserving or cancelling writes to the DAO, schedules or cancels an alarm, then
 * rebinds the row.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The constructor casts its Context to Activity to measure the screen width, so the Context passed
 * in must be an Activity or construction throws ClassCastException.
 */
public class LiveRecomTemplate extends BaseView {

    private ArrayList<Live> lives;
    private Module module;
    private Context context16;
    private LayoutInflater inflater;
    /**
     * Created once per view and shared by every row's status binding, the click listeners and
     * openLive.
     */
    private LiveReserveDao reserveDao = null;
    private int screenWidth;

    /**
     * Holds the views of one row; addItems stores it as the row's tag, and fillData and
     * bindReserveState read it back with getTag.
     */
    public class ItemHolder {
        public AsyncImageView image;
        public TextView name;
        public TextView subTitle;
        public TextView playTime;
        public TextView status;

        public ItemHolder() {
        }
    }

    public LiveRecomTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        this.context16 = context;
        reserveDao = new LiveReserveDao(context);
        this.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
        this.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.category_tv_live_recom_padding_t));
        this.setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context16);
        // Read once here; fillData uses it to size every row's thumbnail, so rows keep this width
        // for the life of the view.
        screenWidth = DisplayUtil.getDisplayWidth((Activity) context);
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context16);
        addView(title);
    }

    private void updateTitle() {
        // Child 0 is the TemplateTitle that initViews adds first; the cast relies on that order.
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null) title.bind(module, viewFrom);
    }

    /**
     * Builds one row per entry in the list at build time; later fillData calls never add rows, so
     * a longer list than this one shows only the first rows.
     */
    private void addItems() {
        if (lives != null) {
            LinearLayout layout = new LinearLayout(context16);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0, size = lives.size(); i < size; i++) {
                final ItemHolder holder = new ItemHolder();
                // Passing this as the parent with attachToRoot false gives the row layout params
                // from this view without attaching it; the row is added to the inner container
                // instead.
                View item = inflater.inflate(R.layout.template_live_recom_item, this, false);
                holder.image = (AsyncImageView) item.findViewById(R.id.live_tv_image);
                holder.name = (TextView) item.findViewById(R.id.live_tv_name);
                holder.subTitle = (TextView) item.findViewById(R.id.live_subTitle);
                holder.playTime = (TextView) item.findViewById(R.id.play_time);
                holder.status = (TextView) item.findViewById(R.id.program_status);
                item.setTag(holder);
                layout.addView(item);
            }
            addView(layout);
        }
    }

    @Override
    public void initViews() {
        // The add order (title, rows, divider) puts the title at index 0 and the row container at
        // index 1, and fillData and updateTitle depend on those indexes.
        if (lives != null && module != null) {
            this.addTitle();
            this.addItems();
            this.addDivider();
        }
    }

    /**
     * The status text comes from computeStatusForDates and the numeric case from the static
     * ScheduleState.lastStatus, which is read straight after that call. A stored reservation lifts
     * case 0 to case 1. Cases 0 and 1 install reserve and cancel listeners on the status view, and
     * case 8 makes the whole row open the live detail. A status that matches no case leaves the
     * view's earlier text and listener in place.
     */
    public void bindReserveState(final View item, final Live live) {
        if (item == null) return;
        ItemHolder holder = (ItemHolder) item.getTag();
        final TextView statusView = holder.status;
        String newStatus = ScheduleState.computeStatusForDates(live.getStartTime(), live.getEndTime(), "yyyy-MM-dd HH:mm");
        int status = ScheduleState.lastStatus;

        // The DAO key is the start time plus ":00", so a minute-precision time such as "... 20:30"
        // becomes "... 20:30:00"; insert, lookup and delete all add the same suffix so the keys
        // match.
        Boolean hasReserve = reserveDao.hasReserve(live.getID(), live.getStartTime() + ":00");
        if (status == 0 && hasReserve) {
            status = 1;
            newStatus = "已预订";
        }

        switch (status) {
            case 0:
                statusView.setText(newStatus);
                statusView.setTextColor(context16.getResources().getColor(R.color.category_tv_reserve_text));
                statusView.setBackgroundColor(context16.getResources().getColor(R.color.category_tv_reserve_text_bg));
                statusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A result of -1 or less is treated as a failed insert; then the view and
                        // alarm stay unchanged.
                        long result = reserveDao.insertReserve(live.getID(), live.getTitle(), live.getStartTime() + ":00", live.getEndTime() + ":00", new Date().getTime(), 1, live.getIconUrl(), live.getVtype());
                        if (result > -1) {
                            statusView.setText("已预订");
                            statusView.setTextColor(context16.getResources().getColor(R.color.category_tv_reserved_text));
                            statusView.setBackgroundColor(context16.getResources().getColor(R.color.default_blue_color));
                            // The long row id is passed through a string to ParseUtil.parseInt to
                            // get the int id that the alarm is scheduled under; cancelAlarm later
                            // receives the id looked up from the DAO.
                            LiveAlarmReceiver.scheduleAlarm(context16, live.getID(), live.getTitle(), live.getStartTime() + ":00", viewFrom, ParseUtil.parseInt(result + ""));
                            // Rebinding recomputes the row from the stored reservation, so the
                            // status view gets the listener for its new case in place of the one
                            // that just ran.
                            bindReserveState(item, live);
                            AccountManager2.reportEvent(context16, "live_alarm_click");
                        }
                    }
                });
                break;

            case 8:
                statusView.setText(newStatus);
                statusView.setTextColor(context16.getResources().getColor(R.color.category_tv_live_text));
                statusView.setBackgroundColor(context16.getResources().getColor(R.color.default_orange_color));
                statusView.setOnClickListener(null);
                // Only this case sets a row click listener, and no other case clears it, so a row
                // that reached case 8 keeps opening the live detail after a later rebind.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLive(live);
                    }
                });
                break;

            case 4:
                statusView.setText(newStatus);
                statusView.setTextColor(Color.GRAY);
                statusView.setBackgroundColor(context16.getResources().getColor(R.color.transparent));
                statusView.setOnClickListener(null);
                break;

            case 5:
                statusView.setText(newStatus);
                statusView.setTextColor(Color.GRAY);
                statusView.setBackgroundColor(context16.getResources().getColor(R.color.transparent));
                statusView.setOnClickListener(null);
                break;

            case 1:
                statusView.setText(newStatus);
                statusView.setTextColor(context16.getResources().getColor(R.color.category_tv_reserved_text));
                statusView.setBackgroundColor(context16.getResources().getColor(R.color.default_blue_color));
                statusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read before the delete because it is needed afterwards to
                        // cancel the alarm scheduled under it.
                        int id = reserveDao.getIdByVidAndStartTime(live.getID(), live.getStartTime() + ":00");
                        int result = reserveDao.deleteByVidAndStartTime(live.getID(), live.getStartTime() + ":00");
                        // The view and alarm change only when a row id was found and exactly one
                        // row was deleted.
                        if (id > -1 && result == 1) {
                            statusView.setText("预订");
                            statusView.setTextColor(context16.getResources().getColor(R.color.category_tv_reserve_text));
                            statusView.setBackgroundColor(context16.getResources().getColor(R.color.category_tv_reserve_text_bg));
                            LiveAlarmReceiver.cancelAlarm(context16, live.getID(), live.getTitle(), live.getStartTime() + ":00", viewFrom, id);
                            bindReserveState(item, live);
                            AccountManager2.reportEvent(context16, "live_alarm_cancel");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void fillData(BaseModel data) {
        // A null model returns early and keeps the previous module and list.
        if (data != null) {
            module = (Module) data;
            lives = (ArrayList<Live>) ((Module) data).list;
        } else {
            return;
        }

        if (lives != null) {
            this.setModuleType(module.moudleId);
            this.updateTitle();

            // Child 1 is the row container from addItems; it is null until initViews has run, and
            // then only the title and module type are updated.
            ViewGroup container = (ViewGroup) getChildAt(1);
            if (container != null) {
                container.setPadding(0, 0, 0, DisplayUtil.dip2px(context16, 14f));
                // Rows are matched to list entries by index; a null entry hides its row and
                // entries past the row count are never shown.
                for (int i = 0, n = container.getChildCount(); i < n; i++) {
                    // Rows beyond the list size are hidden.
                    if (i >= lives.size()) {
                        container.getChildAt(i).setVisibility(GONE);
                        continue;
                    }
                    Live live = lives.get(i);
                    ItemHolder holder = (ItemHolder) container.getChildAt(i).getTag();
                    if (live == null) {
                        container.getChildAt(i).setVisibility(GONE);
                    } else {
                        container.getChildAt(i).setVisibility(VISIBLE);
                        // Reformats the start time to hours and minutes only, e.g. "yyyy-MM-dd
                        // 20:30" becomes "20:30".
                        String time = DateUtils.stringToString(live.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm");
                        holder.playTime.setText(time);

                        String name = live.getTitle();
                        // "A B C" shows name "A" and subtitle "B C"; a null title throws inside
                        // the try and is logged, leaving the row's previous text.
                        try {
                            int index = name.indexOf(" ");
                            if (index > -1) {
                                holder.name.setText(name.substring(0, index));
                                holder.subTitle.setText(name.substring(index).trim());
                            } else {
                                holder.name.setText(name);
                            }
                        } catch (Exception e) {
                            LogUtils.error(e.toString());
                        }

                        final int padding = context16.getResources().getDimensionPixelSize(R.dimen.template_slot_image_space);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                        // Three thumbnails' worth of width: with screenWidth 1080 and padding 10,
                        // (1080 - 20) / 3 = 353 by integer division, minus 20 gives 333, and a
                        // 0.5625 ratio gives a height of 187.
                        params.width = (screenWidth - padding * 2) / 3 - padding * 2;
                        params.height = (int) ((double) params.width * 0.5625);
                        // The fade value is 600 plus a random 0 to 399, so it lies between 600 and
                        // 999 and differs per row.
                        holder.image.setFadeInImageUrl(live.getImg(), 600 + new Random().nextInt(400), -1);

                        bindReserveState(container.getChildAt(i), live);
                    }
                }

                this.updateBorder(module);
            }
        }

    }

    /**
     * Builds a LiveVideo from the programme id and the part of the title before its first space,
     * then starts the detail screen. If a reservation row exists for the video's vid and begin
     * time, that row is updated with the current time and an event is reported. Any exception,
     * including a non-numeric id, is logged and nothing else happens.
     */
    protected void openLive(Live live) {
        try {
            LiveList.LiveVideo video = new LiveList.LiveVideo();
            video.setVid(ParseUtil.parseInt(live.getID()));
            String name = live.getTitle();
            if (!TextUtils.isEmpty(name)) {
                try {
                    int index = name.indexOf(" ");
                    if (index > -1) {
                        video.setNowPlayName(name.substring(0, index));
                    } else {
                        video.setNowPlayName(name);
                    }
                } catch (Exception e) {
                    LogUtils.error(e + "");
                }
            }
            new LiveDetailLauncher.Builder(context16)
                    .withVideo(video)
                    .withViewFrom(viewFrom)
                    .withCid(live.getVtype())
                    .build()
                    .start();
            //如果提醒，更新
            if (reserveDao.getIdByVidAndStartTime(video.getVid() + "", video.getNowPlayBeginTime()) > -1) {
                reserveDao.updateReserve(video.getVid() + "", video.getNowPlayBeginTime(), new Date().getTime(), 1);
                AccountManager2.reportEvent(context16, "live_alarm_play");
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    @Override
    public void updateData(BaseModel data) {
        // Rebinds the existing rows without rebuilding them, so the new list is subject to the
        // same row-count limit.
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        // The stored module and list are replaced before initViews, which reads both; rows are
        // then built and filled from the same list.
        if (data != null) {
            module = (Module) data;
            lives = (ArrayList<Live>) ((Module) data).list;
        } else {
            return;
        }

        if (lives != null) {
            moduleId = module.moudleId;
            this.initViews();
            this.fillData(data);
        }
    }

}
