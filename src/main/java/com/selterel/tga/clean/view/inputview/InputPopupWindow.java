/*
 * Shows a small popup above an anchor view with two icons: one opens the activity center dialog
 * and the other forwards a task tap to an optional listener. Each icon has a "new" dot that
 * mirrors a boolean preference defaulting to true, so the dot shows until the matching tap clears
 * the preference. showAt measures the content, places the popup above the anchor, then refreshes
 * the dots and the task red point, so their state is re-read on every show. The context must be a
 * FragmentActivity, because the activity center tap casts it to one to show the dialog.
 */
package com.selterel.tga.clean.view.inputview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.event.ActivityCenterEvent;
import com.selterel.tga.clean.personal.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.util.ClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InputPopupWindow extends PopupWindow {

    private Context context;
    private TaskClickListener callback;

    private View contentView;
    private ImageView activityCenterIcon, taskIcon;

    private ImageView activityCenterNewDot;
    private ImageView taskNewDot;
    private View taskRedPoint;

    /**
     * Passed unchanged to the activity center dialog as its game id.
     */
    private final int mode;
    /**
     * Copies of the preference flags, refreshed in updateBadges; the click handlers clear them so
     * a later tap in the same showing does not rewrite the preference.
     */
    private boolean activityCenterNewPending;
    private boolean taskNewPending;

    public InputPopupWindow(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.input_popup_window_layout, null);
        setContentView(contentView);
        // A background drawable is set so that touches outside the popup, enabled below, can
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        activityCenterIcon = (ImageView) contentView.findViewById(R.id.img_activity_center);
        taskIcon = (ImageView) contentView.findViewById(R.id.img_task);
        activityCenterNewDot = (ImageView) contentView.findViewById(R.id.iv_activity_center_new);
        taskNewDot = (ImageView) contentView.findViewById(R.id.img_task_new);
        taskRedPoint = contentView.findViewById(R.id.v_task_red_point);
    }

    private void bindListeners() {
        activityCenterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils.isFastClick reports are skipped, guarding against opening
                // the dialog repeatedly.
                if (!ClickUtils.isFastClick()) {
                    QtActivityCenterDialog.getInstance().withGameId(mode).build().show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
                    EventBus.getDefault().post(new ActivityCenterEvent(true));
                    // Only a tap while the dot is pending writes false, and after that
                    // updateBadges reads false, so the dot stays hidden in later shows too.
                    if (activityCenterNewPending) {
                        PrefsStore.putBoolean(context, AppConfig.AppInfo2.liveActivityKey, false);
                        activityCenterNewPending = false;
                        activityCenterNewDot.setVisibility(View.GONE);
                    }
                    dismiss();

                }
            }
        });

        taskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task tap has no fast-click guard and forwards to the listener only if one
                // was set.
                if (callback != null) {
                    callback.onTaskClick();
                }
                if (taskNewPending) {
                    // The task dot is cleared only for a logged-in user; for a guest the
                    // preference keeps its default of true, so the dot returns on the next show.
                    if (AccountFacade.isLoggedIn()) {
                        PrefsStore.putBoolean(context, AppConfig.AppInfo2.userTaskKey, false);
                        taskNewPending = false;
                        taskNewDot.setVisibility(View.GONE);
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Both flags default to true, so on first use both dots show until the matching icon is
     * tapped.
     */
    private void updateBadges() {
        activityCenterNewPending = PrefsStore.getBoolean(context, AppConfig.AppInfo2.liveActivityKey, true);
        if (activityCenterNewPending) {
            activityCenterNewDot.setVisibility(View.VISIBLE);
        } else {
            activityCenterNewDot.setVisibility(View.GONE);
        }

        taskNewPending = PrefsStore.getBoolean(context, AppConfig.AppInfo2.userTaskKey, true);
        if (taskNewPending) {
            taskNewDot.setVisibility(View.VISIBLE);
        } else {
            taskNewDot.setVisibility(View.GONE);
        }
    }

    /**
     * The red point is recomputed only while the task new dot is off; when the dot is pending the
     * method returns early and the red point keeps its previous visibility.
     */
    private void updateTaskRedPoint(){
        if(taskNewPending){
            return;
        }

        // temp turns true at the first task data entry with a non-empty award mission list; for
        // three entries where only the second has one award mission, the point shows. Null or
        // empty lists hide it.
        boolean temp = false;
        UserTaskDataList.UserTaskData[] lists = UserTaskDataList.lists;
        if (lists != null && lists.length > 0) {
            for (UserTaskDataList.UserTaskData data : lists) {
                List<UserTaskBean.MissionViewModelListBean> awardMissionViewModel = data.getAwardMissionViewModel();
                if(awardMissionViewModel != null && awardMissionViewModel.size() > 0){
                    temp = true;
                    break;
                }
            }
        }

        if (temp) {
            taskRedPoint.setVisibility(View.VISIBLE);
        }else{
            taskRedPoint.setVisibility(View.GONE);
        }

    }

    public void showAt(View v) {
        if (contentView != null) {
            // measure(0,0) passes unspecified specs, so the wrap-content height is known before
            // the popup is shown.
            contentView.measure(0,0);
            int height = contentView.getMeasuredHeight();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Gravity 0 places the popup at raw screen coordinates, and subtracting the height
            // puts its bottom edge on the anchor's top: an anchor at y=1500 with content height
            // 200 puts the popup at y=1300.
            showAtLocation(v, 0, location[0], location[1]- height);
            // Badges are refreshed after showing, so the views reflect the preferences as they are
            // at each show.
            updateBadges();
            updateTaskRedPoint();
        }
    }

    /**
     * Callback for the task icon; if none is set, a task tap only updates the dot and dismisses.
     */
    public interface TaskClickListener {
        void onTaskClick();
    }

    public void setCallback(TaskClickListener callback) {
        this.callback = callback;
    }
}
