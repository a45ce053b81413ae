/*
 * Renders a match's event timeline as one RecyclerView item, reading the event list from a
 * LiveDetailViewModel shared by the host activity. onBindViewHolder caches the holder, the view
 * model and the tracking strings, sets the start markers from the live status, wires the expand
 * and collapse buttons, and then calls show. notifyRefresh and both click handlers re-run show
 * with that cached state, so they depend on an earlier bind. show rebuilds the rows from scratch:
 * it keeps either only level "1" events or all of them, depending on layoutState, and it collects
 * every GIF URL. Tapping a row that has a GIF passes that list, a title and an index to an
 * OnShowPicListener.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.SmartEye;
import com.mivaro.live.entity.TimeLineEntity;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.utils.LiveStatUtils;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 事件锚点
 */

public class EventTimeLineViewItem extends BaseItem {

    private static final String TAG = EventTimeLineViewItem.class.getSimpleName();

    /**
     * The most recently bound holder. notifyRefresh and the expand/collapse handlers draw into it.
     */
    private EventViewHolder viewHolder;
    /**
     * This is the view model's own list object, assigned by reference rather than copied, so
     * Collections.reverse on it reorders the data the view model holds.
     */
    private List<TimeLineEntity> timeLineEntityList;

    /**
     * Null until the first bind, which fetches it from the activity. show reads it without a null
     * check when no event has level "1".
     */
    private LiveDetailViewModel liveDetailViewModel;

    // 0,显示关键事件。1显示所有事件
    private int layoutState = 0;

    // 埋点参数
    private String mLiveStatusDes = "";
    /**
     * Both tracking strings are refreshed on every bind and sent with the GIF-click statistics
     * event.
     */
    private String mLiveIds = "";

    // 是否已经倒转
    private boolean isReverse = false;

    /**
     * The activity from the last bind, passed to StatisticsUtils.onEvent when a GIF row is tapped.
     */
    private Activity mActivity;

    @Override
    public int getLayoutId() {
        return R.layout.view_event_timeline;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        // The holder looks up every child view once in its constructor, so show can reuse those
        // references on each redraw.
        return new EventViewHolder(itemView);
    }

    /**
     * Re-renders with fresh view-model data into the holder cached by the last bind. If there has
     * been no bind yet, the null holder throws, and the catch below only prints the error.
     */
    public void notifyRefresh() {
        LogUtil2.logInfo("doubin", "event time line refresh");
        try {
            if (null != liveDetailViewModel) {
                // Any null link in this chain throws a NullPointerException, which is caught and
                // printed, so nothing is redrawn.
                timeLineEntityList = liveDetailViewModel.getLiveDetailEntity().matchData.matchEventData.data.timeline;
                // When the status is "1", the list is reversed in place before rendering, so the
                // newest events come first.
                if ("1".equals(getLiveStatusByType(liveDetailViewModel.getLiveDetailEntity()))) {
                    Collections.reverse(timeLineEntityList);
                }
                show(timeLineEntityList, viewHolder, viewHolder.context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebinding rereads the list, the marker visibility and the listeners, and then redraws the
     * whole timeline through show.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventViewHolder) {
            viewHolder = (EventViewHolder) holder;
            // The cast assumes the item's context is an AppCompatActivity. ViewModelProviders
            // scopes the view model to that activity, so every item in the same activity gets the
            // same instance.
            AppCompatActivity activity = (AppCompatActivity) viewHolder.context;
            if (null != activity) {
                mActivity = activity;
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
                mLiveStatusDes = LiveStatUtils.getPagePath(liveDetailViewModel.getLiveDetailEntity());
                mLiveIds = LiveStatUtils.getSectionKey(liveDetailViewModel.getLiveDetailEntity());
            }
            try {
                // Rereading on each bind picks up a replaced timeline list; a null anywhere in the
                // chain ends in the empty catch below.
                timeLineEntityList = liveDetailViewModel.getLiveDetailEntity().matchData.matchEventData.data.timeline;

                // 状态为"1"时显示直播中的开始标识，并将事件倒序一次
                if ("1".equals(getLiveStatusByType(liveDetailViewModel.getLiveDetailEntity()))) {
                    // Live layout: only the live start marker is shown. The live end marker stays
                    // hidden until show meets a visible event -1.
                    viewHolder.matchEventStart.setVisibility(View.GONE);
                    viewHolder.matchEventEnd.setVisibility(View.GONE);
                    viewHolder.matchEventStartLiving.setVisibility(View.VISIBLE);
                    viewHolder.matchEventEndLiving.setVisibility(View.GONE);
                    // isReverse stops a rebind from flipping the shared list back. For example,
                    // [A,B,C] becomes [C,B,A] on the first bind and stays that way afterwards.
                    if (!isReverse) {
                        Collections.reverse(timeLineEntityList);
                        isReverse = true;
                    }
                } else {
                    // Not live: the static start marker is shown. matchEventEnd is left as it is
                    // here, because show sets it when it handles event -1.
                    viewHolder.matchEventStart.setVisibility(View.VISIBLE);
                    viewHolder.matchEventStartLiving.setVisibility(View.GONE);
                    viewHolder.matchEventEndLiving.setVisibility(View.GONE);
                }

                // In collapsed mode, only the expand text is offered. In state 1, the visibility
                // set by the last click, or by show, is kept.
                if (layoutState == 0) {
                    viewHolder.upAllEventText.setVisibility(View.GONE);
                    viewHolder.downAllEventText.setVisibility(View.VISIBLE);
                    viewHolder.bottomIndexLayout.setVisibility(View.GONE);
                }
                viewHolder.upAllEventText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapse back to key events and redraw. show sets layoutState to 1 again
                        // if the list has no level "1" event.
                        layoutState = 0;
                        viewHolder.upAllEventText.setVisibility(View.GONE);
                        viewHolder.downAllEventText.setVisibility(View.VISIBLE);
                        viewHolder.bottomIndexLayout.setVisibility(View.GONE);
                        show(timeLineEntityList, viewHolder, viewHolder.context);
                    }
                });
                viewHolder.downAllEventText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expand to all events. This also reveals bottomIndexLayout, which is
                        // otherwise shown only by show for status "2".
                        layoutState = 1;
                        viewHolder.upAllEventText.setVisibility(View.VISIBLE);
                        viewHolder.downAllEventText.setVisibility(View.GONE);
                        viewHolder.bottomIndexLayout.setVisibility(View.VISIBLE);
                        show(timeLineEntityList, viewHolder, viewHolder.context);
                    }
                });
                show(timeLineEntityList, viewHolder, viewHolder.context);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Clears eventLayout and appends one row per displayed event in list order, so the list's
     * current order (reversed or not) is the on-screen order. The end-of-match marker and score
     * are set from the event -1 entry rather than as a row.
     */
    public void show(List<TimeLineEntity> timeLineEntityList, EventViewHolder holder, Context context) {
        final EventViewHolder viewHolder = holder;
        // Without clearing, each redraw would append a second copy of every row.
        viewHolder.eventLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Scans for any key (level "1") event; only its presence matters, so the scan stops at the
        // first match.
        int size = timeLineEntityList.size();
        boolean hasLevel = false;
        for (int i = 0; i < size; i++) {
            TimeLineEntity entity = timeLineEntityList.get(i);
            if (!TextUtils.isEmpty(entity.level) && entity.level.equals("1")) {
                hasLevel = true;
                break;
            }
        }
        // With no key events, collapsing would show nothing, so all events are shown and the
        // expand/collapse controls are hidden. layoutState stays at 1 after this.
        if (!hasLevel) {
            layoutState = 1;
            viewHolder.operateLayout.setVisibility(View.GONE);
            if ("2".equals(getLiveStatusByType(liveDetailViewModel.getLiveDetailEntity()))) {
                viewHolder.bottomIndexLayout.setVisibility(View.VISIBLE);
            }
        }
        // Filled during this same pass, so it is complete before any row can be tapped. A GIF is
        // collected before the level filter, so events hidden in collapsed mode still appear in
        // the viewer list.
        final ArrayList<String> gifList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            final TimeLineEntity timeLine = timeLineEntityList.get(i);
            final SmartEye smartEye = timeLine.smartEye;

            // Events outside -2..8 produce no row, no marker change and no GIF entry.
            if (timeLine.event < -2 || timeLine.event > 8) {
                continue;
            }
            if (null != timeLine.smartEye && !TextUtils.isEmpty(timeLine.smartEye.gif)) {
                gifList.add(timeLine.smartEye.gif);
            }

            // Collapsed mode skips non-key events. If the skipped one is full time (-1), the end
            // marker for the current status is hidden as well.
            if (layoutState == 0 && (TextUtils.isEmpty(timeLine.level) || !timeLine.level.equals("1"))) {
                if (timeLine.event == -1 && null != liveDetailViewModel) {
                    if (TextUtils.equals(getLiveStatusByType(liveDetailViewModel.getLiveDetailEntity()), "1")) {
                        viewHolder.matchEventEndLiving.setVisibility(View.GONE);
                    } else if (TextUtils.equals(getLiveStatusByType(liveDetailViewModel.getLiveDetailEntity()), "2")) {
                        viewHolder.matchEventEnd.setVisibility(View.GONE);
                    }
                }
                continue;
            } else if (timeLine.event == -1) {
                if (null != liveDetailViewModel) {
                    if (TextUtils.equals(getLiveStatusByType(liveDetailViewModel.getLiveDetailEntity()), "1")) {
                        viewHolder.matchEventEndLiving.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(getLiveStatusByType(liveDetailViewModel.getLiveDetailEntity()), "2")) {
                        viewHolder.matchEventEnd.setVisibility(View.VISIBLE);
                    }
                }
                // 全场结束的时候获取比分
                String result = "";
                // A score is appended only when both sides are non-empty. For example, "2" and "1"
                // give "全场结束2-1", while a missing score gives just "全场结束".
                if (!TextUtils.isEmpty(timeLine.homeScore) && !TextUtils.isEmpty(timeLine.guestScore)) {
                    result = timeLine.homeScore + "-" + timeLine.guestScore;
                }
                viewHolder.matchOverResultText.setText("全场结束" + result);
                viewHolder.matchOverResultLivingText.setText("全场结束" + result);
            } else if (timeLine.event == -2) {
                ViewGroup item = (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.item_event_timeline_text_view, null);
                TextView matchHalfResultText = (TextView) item.findViewById(R.id.textView);
                // 中场结束时获取比分
                String result = "";
                if (!TextUtils.isEmpty(timeLine.homeScore) && !TextUtils.isEmpty(timeLine.guestScore)) {
                    result = timeLine.homeScore + "-" + timeLine.guestScore;
                }
                matchHalfResultText.setText("中场结束" + result);
                viewHolder.eventLayout.addView(item, params);
            } else {
                final ViewGroup item = (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.match_event_timeline_item, null);
                TextView title = (TextView) item.findViewById(R.id.time);
                title.setText(timeLine.minute);
                LinearLayout layout;
                final View child;
                // The row is added before the side is known. For a type other than "1" or "2", the
                // loop moves on and leaves this row showing only its minute.
                viewHolder.eventLayout.addView(item, params);
                // Type "1" fills the main-team column and type "2" the guest column, each with its
                // own child layout.
                if ("1".equals(timeLine.type)) {
                    layout = (LinearLayout) item.findViewById(R.id.main_team_layout);
                    child = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_main_new, null);
                } else if ("2".equals(timeLine.type)) {
                    layout = (LinearLayout) item.findViewById(R.id.guest_team_layout);
                    child = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_guest_new, null);
                } else {
                    continue;
                }
                ImageView imageView = (ImageView) child.findViewById(R.id.playGifIcon);
                // Only events with a GIF get the play icon and a click handler. INVISIBLE keeps
                // the icon's space so rows stay aligned.
                if (smartEye != null && !TextUtils.isEmpty(smartEye.gif)) {
                    imageView.setVisibility(View.VISIBLE);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsUtils.onEvent("20000210", timeLine.event + mLiveStatusDes, mLiveIds, mActivity);
                            // indexOf returns the first match, so if two events share a GIF URL,
                            // both open at the earlier position.
                            notifyShowPic(gifList, gifList.indexOf(smartEye.gif));
                        }
                    });
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
                layout.setVisibility(View.VISIBLE);
                layout.addView(child);
                TextView nameTextView1 = (TextView) child.findViewById(R.id.name1);
                TextView nameTextView2 = (TextView) child.findViewById(R.id.name2);
                nameTextView1.setText(timeLine.pname);
                ImageView eventImageView1 = (ImageView) child.findViewById(R.id.event_img1);
                ImageView eventImageView2 = (ImageView) child.findViewById(R.id.event_img2);
                // event (0 进球, 1 点球进球, 2 乌龙球, 3 黄牌, 4 红牌, 5 黄牌转红牌, 6 替换, 8 点球不进)
                if (timeLine.event == 0) {
                    eventImageView1.setBackgroundResource(R.drawable.jinqiu);
                    // A goal with an assist adds a second name line with the assist icon.
                    if (!TextUtils.isEmpty(timeLine.assistpname)) {
                        nameTextView2.setText(timeLine.assistpname);
                        nameTextView2.setVisibility(View.VISIBLE);
                        eventImageView2.setImageResource(R.drawable.zhugong);
                        eventImageView2.setVisibility(View.VISIBLE);
                    }
                } else if (timeLine.event == 1) {
                    eventImageView1.setImageResource(R.drawable.dianqiujinqiu);
                } else if (timeLine.event == 2) {
                    eventImageView1.setImageResource(R.drawable.wulongqiu);
                } else if (timeLine.event == 3) {
                    eventImageView1.setImageResource(R.drawable.yellowcard);
                } else if (timeLine.event == 4) {
                    eventImageView1.setImageResource(R.drawable.redcard);
                } else if (timeLine.event == 5) {
                    eventImageView1.setImageResource(R.drawable.yellow_to_red);
                } else if (timeLine.event == 6) {
                    // For a substitution, the first line is replaced by the player going off and
                    // the second shows the player coming on. Either part is skipped if its name is
                    // empty.
                    if (!TextUtils.isEmpty(timeLine.downname)) {
                        nameTextView1.setText(timeLine.downname);
                        eventImageView1.setImageResource(R.drawable.huanxia);
                    }
                    if (!TextUtils.isEmpty(timeLine.upname)) {
                        nameTextView2.setText(timeLine.upname);
                        nameTextView2.setVisibility(View.VISIBLE);
                        eventImageView2.setImageResource(R.drawable.huanshang);
                        eventImageView2.setVisibility(View.VISIBLE);
                    }
                } else if (timeLine.event == 8) {
                    eventImageView1.setImageResource(R.drawable.dianqiubujin);
                }
                // The vertical connector is 2dp wide and grows from 50dp to 68dp when the second
                // name line is visible. Only the goal-with-assist and substitution branches set
                // that line visible here.
                if (nameTextView2.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(context, 2.0F),
                            ScreenUtils.dp2px(context, 68.0F));
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    View line = item.findViewById(R.id.v_line_vercital);
                    line.setLayoutParams(params2);
                } else {
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(context, 2.0F),
                            ScreenUtils.dp2px(context, 50.0F));
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    View line = item.findViewById(R.id.v_line_vercital);
                    line.setLayoutParams(params2);
                }
            }
        }
    }

    /**
     * Type "1" reads liveFlag and type "2" reads matchStatus. A null entity, an empty type or any
     * other type returns "", which matches neither "1" nor "2" in the callers.
     */
    private String getLiveStatusByType(LiveDetailEntity entity) {
        String result = "";
        if (null != entity && !TextUtils.isEmpty(entity.type)) {
            switch (entity.type) {
                case "1":
                    result = entity.liveFlag;
                    break;
                case "2":
                    result = entity.matchStatus;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * When this is null, a tapped GIF row still logs its statistics event but opens nothing.
     */
    private OnShowPicListener showPicListener;

    /**
     * Drops the call when the list is null or empty, or when the index is out of range; this also
     * covers -1 from indexOf. A missing section or team object only leaves the title as "".
     */
    private void notifyShowPic(ArrayList<String> list, int position) {
        if (null != list && !ListUtils.isEmpty(list) && position >= 0 && position < list.size()) {
            String title = "";
            try {
                SectionInfoBean sectionInfoBean = liveDetailViewModel.getLiveDetailEntity().sectionInfo;
                // Example: title "Final", home "A" and guest "B" give "Final AVSB", because no
                // spaces are added around "VS".
                title = sectionInfoBean.title + " " + sectionInfoBean.getTeamInfo().home.teamName + "VS" + sectionInfoBean.getTeamInfo().guest.teamName;
            } catch (NullPointerException e) {
                LogUtil2.logErrorToFile(EventTimeLineViewItem.class.getSimpleName(), e.getMessage());
            }
            if (null != showPicListener) {
                showPicListener.onShowPic(list, title, position);
            }
        }
    }

    public void setShowPicListener(OnShowPicListener listener) {
        this.showPicListener = listener;
    }

    /**
     * Receives every GIF URL collected in the last render, the match title, and the tapped GIF's
     * position in that list.
     */
    public interface OnShowPicListener {
        void onShowPic(ArrayList<String> list, String title, int position);
    }

    /**
     * context is the item view's context, which onBindViewHolder casts to AppCompatActivity to
     * reach the shared view model.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView title;
        TextView matchOverResultText;
        TextView matchOverResultLivingText;
        View matchEventStart;
        View matchEventEnd;
        LinearLayout eventLayout;
        TextView upAllEventText;
        TextView downAllEventText;
        LinearLayout bottomIndexLayout;
        LinearLayout operateLayout;
        LinearLayout matchEventStartLiving;
        LinearLayout matchEventEndLiving;

        EventViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            title = (TextView) itemView.findViewById(R.id.textView3);
            matchOverResultText = (TextView) itemView.findViewById(R.id.matchOverResult);
            matchOverResultLivingText = (TextView) itemView.findViewById(R.id.matchOverResultLiving);
            matchEventStart = itemView.findViewById(R.id.match_event_start);
            matchEventEnd = itemView.findViewById(R.id.match_event_end);
            eventLayout = (LinearLayout) itemView.findViewById(R.id.event_layout);
            upAllEventText = (TextView) itemView.findViewById(R.id.upAllEventLayout);
            downAllEventText = (TextView) itemView.findViewById(R.id.downAllEventLayout);
            bottomIndexLayout = (LinearLayout) itemView.findViewById(R.id.bottomIndexLayout);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.operateLayout);
            matchEventStartLiving = (LinearLayout) itemView.findViewById(R.id.match_event_start_living);
            matchEventEndLiving = (LinearLayout) itemView.findViewById(R.id.match_event_end_living);
        }

    }
}
