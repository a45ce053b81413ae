/*
 * Circular progress badge for a room's daily challenge. It receives TaskProgressEvent posts on the
 * main thread through EventBus, keeps the latest stage and progress, and draws the ring, its
 * colors and a "第N关" label. bindRoom and setRoomId hide it and reset stage and progress to -1; the
 * first accepted event then makes it visible and posts a RoomTaskEvent carrying this view, while
 * release posts one carrying null. Afterwards setTaskEnabled and setTaskVisible drive its
 * visibility, keeping it hidden until valid progress exists. A click opens the challenge mission
 * screen for the stored user.
 */
package com.selterel.tga.clean.view.roomtast;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.base.text.span.ColorTextBuilder;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.challenges.QtChallengeMissionActivity;
import com.selterel.tga.clean.view.roomtast.base.RoomTaskEvent;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.zalnera.selterel.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 不负责主动更新状态。状态更新由外层负责.
 */

public class RoomTaskView extends BaseRelativeLayout implements View.OnClickListener {

    @BindView(R.id.song_name)
    CircleTaskView taskView;

    @BindView(R.id.song_price)
    TextView tvIndex;

    //首次收到进度时显示视图并通知外层
    AtomicBoolean firstShowPending = new AtomicBoolean(true);
    //所有实例共用，只上报一次
    private static AtomicBoolean reportPending = new AtomicBoolean(true);

    /**
     * Hex colors without the leading '#'; setColor and buildStageLabel add it before parsing.
     */
    private final String[] colors = new String[]{"6bfff5", "6ef09e", "ffe14d", "ff941a", "ff6f00", "ff5100", "3dbce3", "af4fff", "ff4262", "fbd08e"};

    public RoomTaskView(Context context) {
        super(context);
    }

    public RoomTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the given day as currentDay and reports whether it matches the day stored before; the
     * first call, or any change of day, returns false. Example: calls with "a", "a", "b" return
     * false, true, false.
     */
    private boolean isSameDay(String day) {
        boolean isSame = false;
        Logger2.debug("current day :" + currentDay + "        new day:" + day);
        if (TextUtils.isEmpty(currentDay)) {
            currentDay = day;
        } else if (!currentDay.equals(day)) {
            currentDay = day;
        } else {
            isSame = true;
        }
        return isSame;
    }

    /**
     * 同一天内关卡或进度没有前进时忽略本次进度
     */
    private boolean shouldIgnoreProgress(String day, int stage, int progress) {
        // Ignored by default, so an event is dropped when the ring view is not bound.
        boolean ignore = true;
        if (!ConnectivityUtils.isNull(taskView)) {
            // With no stored progress the event is taken without calling isSameDay, so currentDay
            // is first recorded on the second accepted event.
            if (!hasValidProgress()) {
                ignore = false;
            } else if (!isSameDay(day)) {
                ignore = false;
            } else {
                Logger2.debug("当前index:" + this.stage);
                // On the same day an event is taken only when it moves forward: a higher stage, or
                // the same stage with more progress. Example: stored stage 2 at 50 accepts stage 2
                // at 60 or stage 3 at 0, but drops stage 2 at 50 and stage 1 at 90.
                if ((stage >= this.stage) && (stage != this.stage || progress > taskView.getProgress())) {
                    ignore = false;
                }
            }
        }
        return ignore;
    }

    private String getStageColor(int stage) {
        int index = stage - 1;
        if (index >= 0 && index > colors.length - 1) {
            index = colors.length - 1;
        }
        return String.valueOf(colors[2]);
    }

    private boolean hasValidProgress() {
        // Both fields start at -1 and are reset to -1 by bindRoom and setRoomId, so this is false
        // until an event has been accepted.
        return progress >= 0 && stage >= 0;
    }

    int progress = -1;
    int stage = -1;

    private void setColor(int stage) {
        String color = getStageColor(stage);
        int argb = Color.parseColor(String.valueOf("#" + color));
        // The "#20" prefix makes an #AARRGGBB string, giving the same color at alpha 0x20; this
        // faint variant is passed first to setRingColors.
        int etcArgb = Color.parseColor(String.valueOf("#20" + color));
        taskView.setRingColors(etcArgb, argb);
    }


    /**
     * 当前关卡label处理
     *
     * @param stage 关卡
     * @return SpannableStringBuilder对象
     */
    public SpannableStringBuilder buildStageLabel(int stage) {
        String color = getStageColor(stage);
        int argb = Color.parseColor(String.valueOf("#" + color));
        ColorTextBuilder showMetalName = new ColorTextBuilder();
        // Builds a white "第", the stage number in the stage color, then a white "关"; for stage 3
        // only the 3 is colored. The stage is also stored as tvIndex's tag.
        showMetalName.append("第", 0xffffffff)
                .append("" + stage, argb)
                .append("关", 0xffffffff);
        tvIndex.setTag(stage);
        return showMetalName.build();
    }

    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The whole layout is clickable and handled by onClick.
        setOnClickListener(this);
    }

    boolean taskEnabled;

    /**
     * 绑定房间ID
     *
     * @param roomId 房间ID
     */
    public void bindRoom(int roomId, boolean enabled) {
        Logger2.trace("setRoomId", Logger2.stackDepth + 1);
        // Resets to the hidden, no-progress state, so the next accepted TaskProgressEvent shows
        // the view again and reposts RoomTaskEvent; userId and currentDay are kept.
        this.taskEnabled = enabled;
        this.roomId = roomId;
        firstShowPending.set(true);
        progress = -1;
        stage = -1;
        setVisibility(View.GONE);
    }

    public void setTaskEnabled(boolean enabled) {
        this.taskEnabled = enabled;
        // Without progress the view stays hidden whatever the flag; before the first event is
        // accepted, visibility is left unchanged.
        if (!hasValidProgress()) {
            setVisibility(View.GONE);
        } else if (!firstShowPending.get()) {
            if (enabled) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void release() {
        super.release();
        // Posts a RoomTaskEvent carrying null, the counterpart of the one carrying this view that
        // is posted on first show.
        EventBus.getDefault().post(new RoomTaskEvent(null));
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.view_room_task;
    }

    int roomId;

    public int getRoomId() {
        return roomId;
    }

    private String userId;
    private String currentDay;

    @Override
    public void onClick(View v) {
        // The stored user id string is parsed to a number for the mission screen; the click report
        // sends the current stage, which is -1 if no progress was accepted yet.
        QtChallengeMissionActivity.getInstance()
                .setUserId(NumberUtil.parseInt(userId))
                .startActivity(getContext());

        EventReporter.reportTaskClick(roomId, stage);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setProgress(TaskProgressEvent event) {
        Logger2.debug("---------------->" + event.toString());
        Logger2.debug(event.toString());

        // An event is rejected here only when all three hold: its room differs, a user id is set,
        // and its user id differs from the stored one.
        if (event.getRoomId() != roomId && userId != null && !userId.equals(event.getUserId())) {
            Logger2.error("the roomId is wrong");
            return;
        }

        if (shouldIgnoreProgress(event.getDay(), event.getStage(), event.getProgress())) {
            Logger2.debug("progress error");
            return;
        }

        progress = event.getProgress();
        stage = event.getStage();

        // The first accepted event shows the view regardless of taskEnabled and announces it with
        // a RoomTaskEvent.
        if (firstShowPending.get()) {
            firstShowPending.set(false);
            Logger2.info("isFirst");
            this.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new RoomTaskEvent(this));

        }
        // reportPending is static, so the show report goes out once per process across all
        // RoomTaskView instances, not once per room.
        if (reportPending.get()) {
            reportPending.getAndSet(false);
            EventReporter.reportTaskShow(roomId);
        }
        // Ring colors, progress and label are refreshed on every accepted event.
        setColor(event.getStage());
        taskView.setProgress(event.getProgress());
        tvIndex.setText(buildStageLabel(event.getStage()));
    }

    public void setRoomId(int roomId) {
        Logger2.trace("setRoomId", Logger2.stackDepth + 1);
        // Same reset as bindRoom, but taskEnabled is left unchanged.
        this.roomId = roomId;
        progress = -1;
        stage = -1;

        firstShowPending.set(true);
        this.setVisibility(View.GONE);
    }

    public void setTaskVisible(int visibility) {
        // The requested visibility is applied only when progress exists and the task is enabled;
        // otherwise the view is forced to GONE.
        if (!hasValidProgress()) {
            Logger2.info("111");
            this.setVisibility(View.GONE);
        } else if (!taskEnabled) {
            Logger2.info("2222");
            this.setVisibility(View.GONE);
        } else {
            Logger2.info("3333");
            this.setVisibility(visibility);
        }
    }

    public void setUserId(String userUd) {
        this.userId = userUd;
    }

}
