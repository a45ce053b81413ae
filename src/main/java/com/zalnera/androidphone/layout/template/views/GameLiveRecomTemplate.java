/*
 * Shows a title and rows of live sections from a Module, at most maxItems rows. Each row shows a
 * start time, the first catalog's icon and name, the section title and a status badge that can
 * reserve a section, cancel a reservation or, while a section is live, make the row start
 * playback. setData stores the module and its list, then initViews adds the title at child index
 * 0, a container of rows at index 1 and a divider, then fillData binds data by those indices. The
 * status comes from ScheduleState using the section's start and end times, and a record in
 * LiveReserveDao changes a status of 0 into the reserved status 1. filterRecommended trims a list
 * in place to recommended sections that have not ended.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.livecenter.Catalog;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.live.LiveDataLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameLiveRecomTemplate extends BaseView {
    /**
     * This field holds the same list object as module.list; it is not a copy.
     */
    private ArrayList<Section> sections;
    private Module module;
    /**
     * A static, mutable value shared by every instance; it caps both the rows built in addItems
     * and the sections kept by filterRecommended.
     */
    public static int maxItems = 2;

    private static class LiveItemHolder {
        TextView timeView;
        TextView nameView;
        TextView titleView;
        AsyncImageView iconView;
        TextView statusView;
    }


    public GameLiveRecomTemplate(Context context, String moduleType) {
        super(context, moduleType);
        // The field initializer that sets reserveDao to null runs before this constructor body, so
        // this assignment is the value that remains.
        reserveDao = new LiveReserveDao(context);
        setOrientation(VERTICAL);
    }

    //计算显示状态
    private void updateStatus(final View itemView, final Section section) {
        if (itemView == null || section == null) {
            return;
        }
        LiveItemHolder holder = (LiveItemHolder) itemView.getTag();
        if (holder == null) {
            return;
        }


        final TextView statusView = holder.statusView;
        if (statusView == null) {
            return;
        }
        // computeStatusForDates returns the label and leaves its numeric status in the static
        // ScheduleState.lastStatus, so that field must be read right after this call.
        String statusText = ScheduleState.computeStatusForDates(section.startTime, section.endTime, "yyyy-MM-dd HH:mm:ss");
        int lastStatus = ScheduleState.lastStatus;
        final Stream stream = section.getStreamWithHighestPosition();
        boolean hasSub = false;
        if (stream != null) {
            hasSub = reserveDao.hasReserve(stream.channelID, section.startTime);
        }
        // A reservation stored for the stream's channel and start time turns status 0 into 1, with
        // the reserved label.
        if (lastStatus == 0 && hasSub) {
            lastStatus = 1;
            statusText = "已预订";
        }

        statusView.setText(statusText);
        // The title color is reset on each call, so a row that was shown in orange as live goes
        // back to the normal color.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));

        // Statuses 4 and 5 show grey and clear both click listeners; 0 lets the badge reserve; 1
        // lets it cancel; 8 makes the whole row start playback. Any other status changes only the
        // text and title color.
        switch (lastStatus) {

            case 4: {
                statusView.setTextColor(Color.GRAY);
                statusView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                statusView.setOnClickListener(null);
                itemView.setOnClickListener(null);
                break;
            }
            case 5: {
                statusView.setTextColor(Color.GRAY);
                statusView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                statusView.setOnClickListener(null);
                itemView.setOnClickListener(null);
                break;
            }
            case 0: {
                statusView.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
                statusView.setBackgroundColor(context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                statusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stream != null) {
                            long id = reserveDao.insertReserve(stream.channelID,
                                    section.title,
                                    section.startTime,
                                    section.endTime,
                                    new Date().getTime(),
                                    1,
                                    "",
                                    "104");
                            // An id above -1 means the insert worked; the id is then passed to
                            // scheduleAlarm as an int. The updateStatus call that follows now
                            // finds the reservation and switches the badge to the cancel listener
                            // of status 1.
                            if (id > -1) {
                                statusView.setText("已预订");
                                statusView.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
                                statusView.setBackgroundColor(context.getResources().getColor(R.color.default_blue_color));
                                LiveAlarmReceiver.scheduleAlarm(context, stream.channelID, section.title, section.startTime, viewFrom, ParseUtil.parseInt(id + ""));
                                updateStatus(itemView, section);
                                AccountManager2.reportEvent(context, "live_alarm_click");
                            }
                        }
                    }
                });
                itemView.setOnClickListener(null);
                break;
            }
            case 1: {
                statusView.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
                statusView.setBackgroundColor(context.getResources().getColor(R.color.default_blue_color));
                statusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stream != null) {
                            // The id is looked up before the delete because the record is gone
                            // afterwards. The alarm is cancelled only when an id was found and
                            // exactly one row was deleted, and it uses the same id the alarm was
                            // scheduled with.
                            int reserveId = reserveDao.getIdByVidAndStartTime(stream.channelID, section.startTime);
                            int result = reserveDao.deleteByVidAndStartTime(stream.channelID, section.startTime);
                            if (reserveId > -1 && result == 1) {
                                statusView.setText("预订");
                                statusView.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
                                statusView.setBackgroundColor(context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                                LiveAlarmReceiver.cancelAlarm(context, stream.channelID, section.title, section.startTime, viewFrom, reserveId);
                                updateStatus(itemView, section);
                                AccountManager2.reportEvent(context, "live_alarm_cancel");
                            }
                        }
                    }
                });
                itemView.setOnClickListener(null);
                break;
            }
            case 8: {
                statusView.setTextColor(context.getResources().getColor(R.color.category_tv_live_text));
                statusView.setBackgroundColor(context.getResources().getColor(R.color.default_orange_color));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                statusView.setOnClickListener(null);
                // Android's setOnClickListener marks a view clickable even when given null, so
                // clickability is turned off here and taps on the badge are not consumed by it.
                statusView.setClickable(false);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveDataLoader.playLiveSection(context, section, reserveDao, "104");
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context);
        // Inserting at index 0 is what lets updateTitle find the title with getChildAt(0).
        addView(title, 0);
    }

    private void addItems() {
        LinearLayout rows = new LinearLayout(context);
        rows.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        rows.setOrientation(LinearLayout.VERTICAL);
        // The rows container is added after the title, at index 1, which is where bindItems looks
        // for it.
        addView(rows);

        // With five sections and maxItems at 2, only two rows are built; the number of rows is
        // fixed here and bindItems only hides or shows them later.
        int itemSize = sections.size();
        if (itemSize > maxItems) {
            itemSize = maxItems;
        }
        for (int i = 0; i < itemSize; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.template_banner_item3, this, false);
            LiveItemHolder holder = new LiveItemHolder();
            holder.timeView = (TextView) itemView.findViewById(R.id.live_time);
            holder.nameView = (TextView) itemView.findViewById(R.id.live_name);
            holder.titleView = (TextView) itemView.findViewById(R.id.live_title);
            holder.iconView = (AsyncImageView) itemView.findViewById(R.id.aiv_icon);
            holder.statusView = (TextView) itemView.findViewById(R.id.live_status);
            itemView.setTag(holder);
            rows.addView(itemView);
        }
    }

    private void updateTitle() {
        View itemView = getChildAt(0);
        if (itemView != null && itemView instanceof TemplateTitle) {
            TemplateTitle title = (TemplateTitle) itemView;
            title.bind(module, viewFrom);
        }
    }

    private void bindItems() {
        // This cast assumes initViews has already put the rows container at index 1; before that,
        // getChildAt(1) gives null and nothing is bound.
        ViewGroup itemsViewGroup = (ViewGroup) getChildAt(1);
        if (itemsViewGroup == null) {
            return;
        }

        int childCount = itemsViewGroup.getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View itemView = itemsViewGroup.getChildAt(i);
            // With fewer sections than rows, the extra rows are hidden.
            if (i >= sections.size()) {
                if (itemView != null) {
                    itemView.setVisibility(GONE);
                }
                continue;
            }
            Section section = sections.get(i);
            if (itemView == null || section == null) {
                continue;
            }
            itemView.setVisibility(VISIBLE);
            LiveItemHolder holder = (LiveItemHolder) itemView.getTag();


            // The start time is converted from the full date-time pattern to month, day, hour and
            // minute; an empty start time leaves the earlier text in place.
            if (!TextUtils.isEmpty(section.startTime)) {
                String timeText = DateUtils.stringToString(section.startTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                holder.timeView.setText(timeText);
            }

            holder.titleView.setText(section.title);
            ArrayList<Catalog> catalogs = section.getCatalogs();
            Catalog catalog = null;
            // Only the first catalog is used; with no catalogs, the icon and name keep whatever
            // they showed before.
            if (catalogs != null && !catalogs.isEmpty()) {
                catalog = catalogs.get(0);
            }
            if (catalog != null) {
                holder.iconView.setImageUrl(catalog.icon, R.drawable.image_default_bg);
                holder.nameView.setText(catalog.title);
            }
            updateStatus(itemView, section);
        }

    }


    @Override
    public void initViews() {
        // No views are built without both a module and at least one section.
        if (module == null || sections == null || sections.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        addTitle();
        addItems();
        // The divider is added after the rows, so the title and rows keep indices 0 and 1.
        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {
        // This checks the current field as well as the argument, so a call made before setData
        // does nothing.
        if (module == null || data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) data;
        // The list is cast without checking its elements, and bindItems reads each one as a
        // Section, so the module's list must hold Section objects.
        sections = (ArrayList) module.list;
        if (sections == null || sections.isEmpty()) {
            LogUtils.error("module data is null");
            // An empty list hides the whole template; a later non-empty list shows it again.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setModuleType(module.moudleId);
        updateTitle();
        bindItems();
        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel data) {
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) data;
        sections = (ArrayList) module.list;

        // An empty list stores the module but builds no views; a later fillData call then hides
        // the template or, with data, finds no rows to bind.
        if (sections == null || sections.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        moduleId = module.moudleId;
        initViews();
        fillData(module);
    }

    /**
     * Set in the constructor and used by updateStatus and its click listeners to read, add and
     * remove reservations.
     */
    private LiveReserveDao reserveDao = null;


    /**
     * Keeps, in their original order, sections that are non-null, marked recommended and have no
     * end date or an end after now, and stops once maxItems are kept. For example, with maxItems
     * 2, [ended A, recommended future B, unrecommended C, recommended D with no end, recommended
     * future E] becomes [B, D].
     */
    public static void filterRecommended(List<Section> sections) {
        if (sections == null || sections.isEmpty()) {
            return;
        }
        ArrayList<Section> tmp = new ArrayList<Section>();
        for (Section section : sections) {
            if (tmp.size() >= maxItems) {
                break;
            }
            Date endDate = new Date();
            if (section != null && (section.getEndDate() == null || section.getEndDate().compareTo(endDate) > 0)) {
                if (section.isRecommend) {
                    tmp.add(section);
                }
            }
        }
        // Clearing and refilling the same list changes it in place, so the caller's list object
        // holds the result.
        sections.clear();
        sections.addAll(tmp);
    }
}
