/*
 * Shows a match's timeline entries as rows in eventContainer and stays hidden until some are
 * rendered. setData posts the action on RxBus and, unless the list is null, empty or only an end
 * entry, hands it to renderEvents, which clears the container and rebuilds one row per accepted
 * entry. The event code picks the row layout and icon, and type "1" or "2" picks the side. Two
 * toggle texts switch expandState and rerender the stored list.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.MatchActionEntity;
import com.mivaro.live.entity.TimeLineEntity;

import java.util.List;

public class EventTimeLineView extends LinearLayout {
    private Context context;
    private LinearLayout eventContainer;
    private TextView title;
    private View startMarker;
    private View endMarker;
    /**
     * Starts at 1, which lets codes -1 to 8 through; the upAllEventView click sets 0 and the
     * downAllEventView click sets 1, each followed by a rerender.
     */
    private int expandState = 1;

    private TextView upAllEventView;
    private TextView downAllEventView;
    private LinearLayout bottomIndexLayout;
    /**
     * Last list passed to renderEvents, kept so the toggle clicks can rebuild from it; null until
     * the first render.
     */
    private List<TimeLineEntity> timeLines;

    public EventTimeLineView(Context context) {
        super(context);
        initView(context);
    }

    public EventTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EventTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_event_timeline, this, true);
        title = (TextView) findViewById(R.id.textView3);
        startMarker = findViewById(R.id.match_event_start);
        endMarker = findViewById(R.id.match_event_end);
        eventContainer = (LinearLayout) findViewById(R.id.event_layout);
        upAllEventView = (TextView) findViewById(R.id.upAllEventLayout);
        downAllEventView = (TextView) findViewById(R.id.downAllEventLayout);
        bottomIndexLayout = (LinearLayout) findViewById(R.id.bottomIndexLayout);

        upAllEventView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expandState = 0;
                upAllEventView.setVisibility(GONE);
                downAllEventView.setVisibility(VISIBLE);
                bottomIndexLayout.setVisibility(GONE);
                // Rebuilds from the stored list with the new state, while the toggle texts and
                // bottomIndexLayout switch visibility in step.
                renderEvents(timeLines);
            }
        });
        downAllEventView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expandState = 1;
                upAllEventView.setVisibility(VISIBLE);
                downAllEventView.setVisibility(GONE);
                bottomIndexLayout.setVisibility(VISIBLE);
                renderEvents(timeLines);
            }
        });
        // Hidden until renderEvents runs, which setData skips for a null, empty or end-only list.
        setVisibility(GONE);
    }

    public void renderEvents(List<TimeLineEntity> timeLines) {
        this.timeLines = timeLines;
        setVisibility(VISIBLE);
        // Every call clears all rows first, so rendering again never duplicates them.
        eventContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < timeLines.size(); i++) {
            TimeLineEntity event = timeLines.get(i);
            // Only codes -1 to 8 are handled; anything else is dropped in both states.
            if (event.event < -1 || event.event > 8) {
                continue;
            }
            // In the collapsed state, codes below 0 or above 6 are skipped.
            if (expandState == 0 && (event.event < 0 || event.event > 6)) {
                continue;
            }
            if (event.event == -1) {
                // Code -1 adds no row and only reveals endMarker.
                endMarker.setVisibility(View.VISIBLE);
            } else if (event.event == 7) {
                // Code 7 gets a plain text row with a fixed label instead of the time layout.
                ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_event_timeline_text_view, null);
                TextView item = (TextView) root.findViewById(R.id.textView);
                item.setText("中场结束0-1");
                eventContainer.addView(root, layoutParams);
            } else {
                ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.match_event_timeline_item, null);
                TextView timeView = (TextView) root.findViewById(R.id.time);
                // The time row is added before the side is checked, so an entry whose type is
                // neither "1" nor "2" leaves a row holding only its time.
                timeView.setText(event.minute);
                eventContainer.addView(root, layoutParams);

                View item;
                ViewGroup itemElement;
                // Type "1" puts the entry in main_team_layout with the main item layout, and "2"
                // puts it in guest_team_layout with the guest layout; calling equals on the
                // literal also sends a null type to the skip branch.
                if ("1".equals(event.type)) {
                    itemElement = (ViewGroup) root.findViewById(R.id.main_team_layout);
                    item = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_main, null);
                } else if ("2".equals(event.type)) {
                    itemElement = (ViewGroup) root.findViewById(R.id.guest_team_layout);
                    item = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_guest, null);
                } else {
                    continue;
                }
                // itemElement becomes visible only for the side that receives an item.
                itemElement.setVisibility(View.VISIBLE);
                itemElement.addView(item);
                TextView textView = (TextView) item.findViewById(R.id.name);
                // pname is the default label; code 6 may replace it below.
                textView.setText(event.pname);
                ImageView imageView = (ImageView) item.findViewById(R.id.event_img);
                // Codes 0 to 6 and 8 each pick a drawable, set as the icon's background; codes 0
                // and 6 can add a second item on the same side.
                if (event.event == 0) {
                    imageView.setBackgroundResource(R.drawable.jinqiu);
                    // A non-empty assistpname adds a second item with the zhugong drawable to the
                    // same side container.
                    if (!TextUtils.isEmpty(event.assistpname)) {
                        View aItem;
                        if ("1".equals(event.type)) {
                            aItem = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_main, null);
                        } else {
                            aItem = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_guest, null);
                        }
                        TextView aTextView = (TextView) aItem.findViewById(R.id.name);
                        aTextView.setText(event.assistpname);
                        ImageView aView = (ImageView) aItem.findViewById(R.id.event_img);
                        aView.setBackgroundResource(R.drawable.zhugong);
                        itemElement.addView(aItem);
                    }
                } else if (event.event == 1) {
                    imageView.setBackgroundResource(R.drawable.dianqiujinqiu);
                } else if (event.event == 2) {
                    imageView.setBackgroundResource(R.drawable.wulongqiu);
                } else if (event.event == 3) {
                    imageView.setBackgroundResource(R.drawable.yellowcard);
                } else if (event.event == 4) {
                    imageView.setBackgroundResource(R.drawable.redcard);
                } else if (event.event == 5) {
                    imageView.setBackgroundResource(R.drawable.yellow_to_red);
                } else if (event.event == 6) {
                    // Code 6 uses downname and upname: downname replaces pname and sets the
                    // huanxia icon, and a non-empty upname adds a second item with huanshang; if
                    // downname is empty the item keeps pname and gets no icon.
                    if (!TextUtils.isEmpty(event.downname)) {
                        textView.setText(event.downname);
                        imageView.setBackgroundResource(R.drawable.huanxia);
                    }
                    if (!TextUtils.isEmpty(event.upname)) {
                        View aItem;
                        if ("1".equals(event.type)) {
                            aItem = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_main, null);
                        } else {
                            aItem = LayoutInflater.from(context).inflate(R.layout.match_event_single_text_item_guest, null);
                        }
                        TextView aTextView = (TextView) aItem.findViewById(R.id.name);
                        aTextView.setText(event.upname);
                        ImageView aView = (ImageView) aItem.findViewById(R.id.event_img);
                        aView.setBackgroundResource(R.drawable.huanshang);
                        itemElement.addView(aItem);
                    }
                }else if (event.event == 8){
                    imageView.setBackgroundResource(R.drawable.dianqiubujin);
                }

            }
        }
    }

    public void setData(MatchActionEntity action) {

        List<TimeLineEntity> timeline = action.timeline;

        // The whole action is posted under the tag_refresh_live_timeline tag before any check, so
        // subscribers get it even when nothing is rendered.
        RxBus.get().post("tag_refresh_live_timeline",new Object[]{action});

        // 只有一条且为结束事件(-1)时不展示
        if (null != timeline && timeline.size() > 0
                && (timeline.size() != 1 || timeline.get(0).event != -1)) {

            renderEvents(timeline);

            setVisibility(VISIBLE);

        }
    }
}
