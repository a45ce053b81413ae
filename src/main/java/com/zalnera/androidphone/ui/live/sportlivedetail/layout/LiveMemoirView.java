/*
 * Shows a match's events as a timeline. setModuleData takes only data with the goal template id
 * and inflates one row per event into eventsContainer, picking a host or guest row layout from the
 * event's side. bindEvent fills each row with the minute and one text entry, or two for a
 * substitution, each with an icon. An end-of-match marker in the list adds a closing row after
 * every event row and changes the timeline's bottom margin. Schedule data and status can be passed
 * in through LiveModuleView, but they leave this view unchanged.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.GoalList;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;

import java.util.List;

public class LiveMemoirView extends LinearLayout implements LiveModuleView {
    private View timelineView;
    private LinearLayout eventsContainer;
    private Context context;
    private Resources resources;
    private float density;
    /**
     * Icon edge length in pixels, used for both width and height of each icon;
     * setCompoundDrawables draws a drawable only within the bounds set on it, so these bounds are
     * required.
     */
    private int drawableSize;
    private int eventPadding;
    private List<GoalList.GoalEvent> eventList;
    public LiveMemoirView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        drawableSize = resources.getDimensionPixelOffset(R.dimen.live_memoir_drawablesize);
        eventPadding = resources.getDimensionPixelOffset(R.dimen.live_event_padding);
        density = resources.getDisplayMetrics().density;
        init();
    }

    /**
     * Maps an event type code to its icon. Codes outside 0 to 5 get null, including 6, which
     * bindEvent handles itself, and the entry is then shown without an icon.
     */
    private Drawable getEventIcon(int eventType) {
        Drawable ret = null;
        switch (eventType) {
        case 0:
            ret = resources.getDrawable(R.drawable.goal);
            break;
        case 1:
            ret = resources.getDrawable(R.drawable.penalty);
            break;
        case 2:
            ret = resources.getDrawable(R.drawable.owngoal);
            break;
        case 3:
            ret = resources.getDrawable(R.drawable.yellowcard);
            break;
        case 4:
            ret = resources.getDrawable(R.drawable.redcard);
            break;
        case 5:
            ret = resources.getDrawable(R.drawable.y2rcard);
            break;
        default:
            break;
        }
        return ret;
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as root attaches the layout's children here, so the two lookups
        // that follow search inside this view.
        inflate(context, R.layout.live_memoir, this);
        timelineView = findViewById(R.id.timeline);
        eventsContainer = (LinearLayout) findViewById(R.id.events);
    }

    /**
     * Fills one inflated row, which must contain a time view and its own events container. That
     * container is cleared first, so the row holds only this event's entries. Minute 45 becomes
     * "45'". For event.type 1 the icons go after the text, and for any other type before it,
     * matching the host and guest layouts that setModuleData chooses.
     */
    private void bindEvent(View v, GoalList.GoalEvent event) {
        TextView tvTime = (TextView) v.findViewById(R.id.time);
        final LinearLayout events = (LinearLayout) v.findViewById(R.id.events);
        tvTime.setText(Integer.toString(event.minute) + "'");
        events.removeAllViews();
        if (event.eventType != 6) {
            TextView tv = createEventView();
            tv.setText(event.playerName);
            final Drawable drawable = getEventIcon(event.eventType);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawableSize, drawableSize);
                if (event.type == 1) {
                    tv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    tv.setCompoundDrawables(drawable, null, null, null);
                }
            }
            events.addView(tv);
        } else {
            // substitution: the player going off, then the player coming on
            TextView tv = createEventView();
            tv.setText(event.downPlayerName);
            final Drawable downDrawable = resources.getDrawable(R.drawable.sub_down);
            downDrawable.setBounds(0, 0, drawableSize, drawableSize);
            if (event.type == 1) {
                tv.setCompoundDrawables(null, null, downDrawable, null);
            } else {
                tv.setCompoundDrawables(downDrawable, null, null, null);
            }
            events.addView(tv);
            tv = createEventView();
            tv.setText(event.upPlayerName);
            final Drawable upDrawable = resources.getDrawable(R.drawable.sub_up);
            upDrawable.setBounds(0, 0, drawableSize, drawableSize);
            if (event.type == 1) {
                tv.setCompoundDrawables(null, null, upDrawable, null);
            } else {
                tv.setCompoundDrawables(upDrawable, null, null, null);
            }
            events.addView(tv);
        }
    }

    /**
     * Builds one event entry with 2dp of vertical padding and 4dp between icon and text, scaled by
     * the screen density; at density 3.0 these are 6px and 12px.
     */
    private TextView createEventView() {
        TextView tv = new TextView(context);
        tv.setPadding(0, (int)(2.0f * density), 0, (int)(2.0f * density));
        tv.setCompoundDrawablePadding((int)(4.0f * density));
        tv.setTextColor(resources.getColor(R.color.live_title));
        tv.setTextSize(13f);
        return tv;
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        
    }

    @Override
    public void setModuleData(CompetitionData data) {
        // Data for any other template, or data with no items, is ignored and the current rows
        // stay.
        if (data == null || data.items == null || !"t_competition_schedule_goal_1".equals(data.templateId)) {
            return;
        }
        
        View eventView;
        // The cast assumes every item is a GoalEvent; the list is kept in eventList.
        eventList = (List<GoalList.GoalEvent>) data.items;
        // Old rows are removed so that a repeated call rebuilds the timeline instead of appending
        // to it.
        eventsContainer.removeAllViews();
        // index counts only non-null entries, end markers included, and is compared with the full
        // list size to find the last entry.
        int index = 0;
        boolean hasEnd = false;
        for (GoalList.GoalEvent event : eventList) {
            if (event == null) {
                continue;
            }
            // a negative event type marks the end of the match
            if (event.eventType < 0) {
                index++;
                hasEnd = true;
                continue;
            }
            // With a null root, inflate returns the new row unattached; it is added below with
            // explicit layout params.
            if (event.type == 1) {
                eventView = inflate(context, R.layout.live_hostevent, null);
            } else {
                eventView = inflate(context, R.layout.live_guestevent, null);
            }
            bindEvent(eventView, event);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = eventPadding;
            // Each entry before the last gets eventPadding below it. The last gets the larger
            // memoir bottom margin only if no end marker came before it. Example: for [goal, card]
            // the card has index 1, which is not below 1, so it takes the memoir margin. For
            // [goal, end, card] hasEnd is already true, so the card keeps a bottom margin of zero.
            if (index < eventList.size() - 1) {
                params.bottomMargin = eventPadding;
            } else if (!hasEnd){
                params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.live_memoir_bottommargin);
            }
            eventsContainer.addView(eventView, params);
            index++;
        }
        
        // The end layout is inflated directly into eventsContainer, so it always sits after every
        // event row wherever the marker appears in the list. The cast requires the timeline's
        // parent to be a FrameLayout.
        if (hasEnd) {
            ((FrameLayout.LayoutParams)timelineView.getLayoutParams()).bottomMargin = (int)(10.0f * density);
            inflate(context, R.layout.live_endevent, eventsContainer);
        }
    }

    @Override
    public void setStatus(LiveSportsStatus status) {
        
    }
}
