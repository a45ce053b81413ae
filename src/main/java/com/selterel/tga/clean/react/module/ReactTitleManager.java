/*
 * Lets React Native JavaScript, under the module name PLUReactTitle, restyle the right-hand item
 * of a ReactNativeActivity's title bar and hear about taps on it through emitEvent. showDeleteIcon
 * and showRightText turn the item into a button that emits a fixed action. showRankTitle turns it
 * into a drop-down that opens a PopupWindow of ranking periods. Picking a period updates the
 * label, emits the matching event and remembers the choice in titleSelected, so a later
 * showRankTitle shows it again. rightTextView is set by showRankTitle, which is the only path that
 * opens the popup whose options use it.
 */
package com.selterel.tga.clean.react.module;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.react.ActivityUtils;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.react.view.ptr.ReactPtrLayout;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.TitleBarView;

/**
 * 前台标题栏样式更改
 */
public class ReactTitleManager extends ReactContextBaseJavaModule {

    /**
     * The popup currently or last shown; option clicks dismiss it.
     */
    private PopupWindow rankSelectPop;
    private static final String RIGHT_TV_CLICK_ACTION = "Right_Tv_Click";
    private static final String START_DEL_ACTION = "PLU_DEL_VIEWHISTORY";
    private static final String ACTION_DAY_RANK = "rank_day_action";
    private static final String ACTION_WEEK_RANK = "rank_week_action";
    private static final String ACTION_MONTH_RANK = "rank_month_action";
    private static final String ACTION_WEEK_STAR_LAST = "week_star_last";
    private static final String ACTION_WEEK_STAR_THIS = "week_star_this";
    /**
     * Chooses between the week-star popup (this week or last week) and the rank popup (day, week
     * or month). It keeps its value across calls until showRankTitle receives a non-empty
     * argument.
     */
    private boolean isWeekStarList = false;
    /**
     * Label view saved by showRankTitle and updated by RankOptionClickListener.
     */
    private TextView rightTextView;

    /**
     * Last chosen label for each list: index 0 for the rank list and index 1 for the week-star
     * list. showRankTitle displays the entry for the current list, and option clicks overwrite it.
     */
    private String[] titleSelected = {"日榜", "本周"};

    public ReactTitleManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PLUReactTitle";
    }

    //显示删除按钮
    @ReactMethod
    public void showDeleteIcon() {
        // The work touches views, so it runs on the UI thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.checkReactActivity(getCurrentActivity());
                ReactNativeActivity mActivity = (ReactNativeActivity) getCurrentActivity();
                if (mActivity != null && mActivity.getTitleBarView() != null) {
                    mActivity.getTitleBarView().setRightDrawable(mActivity.getResources().getDrawable(R.drawable.btn_record_delete));
                    // The right text is cleared so only the delete drawable shows.
                    mActivity.getTitleBarView().setRightText("");
                    // A later tap on the icon emits START_DEL_ACTION to JavaScript.
                    emitAction(START_DEL_ACTION, mActivity);
                }
            }
        });
    }

    /**
     * 显示排行榜的标题栏
     */
    @ReactMethod
    public void showRankTitle(final String isWeekStar) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Boolean.parseBoolean gives true only for "true" in any letter case; an empty or
                // null argument leaves the previous isWeekStarList value in place.
                if (!TextUtils.isEmpty(isWeekStar)) {
                    isWeekStarList = Boolean.parseBoolean(isWeekStar);
                }
                Logger2.debug("isWeekStar" + isWeekStar + "----" + isWeekStarList);
                if (getCurrentActivity() != null && !(getCurrentActivity().isFinishing())) {
                    ReactNativeActivity mActivity = (ReactNativeActivity) getCurrentActivity();
                    if (mActivity.getTitleBarView() != null) {
                        rightTextView = mActivity.getTitleBarView().getRightCtv();
                        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        // With isWeekStarList true the label starts as titleSelected[1], which is
                        // "本周" until an option changes it; otherwise it starts as
                        // titleSelected[0].
                        if (isWeekStarList) {
                            rightTextView.setText(titleSelected[1]);
                        } else {
                            rightTextView.setText(titleSelected[0]);
                        }
                        mActivity.getTitleBarView().getRightCtv()
                                .setCompoundDrawablePadding(ScreenUtil2.dip2px(getCurrentActivity(), 4));
                        // The open-arrow drawable marks the item as a drop-down, and
                        // setRightTvListener replaces any click listener left by emitAction.
                        mActivity.getTitleBarView().setRightDrawable(getCurrentActivity().getResources().getDrawable(R.drawable.ic_nav_xiala_open_normal));
                        setRightTvListener(mActivity);
                    }
                }
            }
        });
    }

    /**
     * 设置标题的右上角文字
     */
    @ReactMethod
    public void showRightText(final String title) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !(getCurrentActivity().isFinishing())) {
                    ReactNativeActivity mActivity = (ReactNativeActivity) getCurrentActivity();
                    if (mActivity.getTitleBarView() != null) {
                        mActivity.getTitleBarView().setRightText(title);
                        mActivity.getTitleBarView().getRightCtv().setTextColor(getCurrentActivity().getResources().getColor(R.color.delete_text_color));
                        // An empty BitmapDrawable replaces any arrow or delete icon left by the
                        // other modes.
                        mActivity.getTitleBarView().setRightDrawable(new BitmapDrawable());
                        // Taps on the text now emit RIGHT_TV_CLICK_ACTION.
                        emitAction(RIGHT_TV_CLICK_ACTION, mActivity);
                    }
                }
            }
        });
    }


    /**
     * Replaces the right item's click listener with one that emits action to JavaScript, but only
     * while ReactPtrLayout.current_ptr_offset is zero or less; taps made while it is positive are
     * dropped.
     */
    private void emitAction(final String action, final ReactNativeActivity activity) {
        (activity).getTitleBarView().getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity != null && !activity.isFinishing()) {
                    if (ReactPtrLayout.current_ptr_offset <= 0) {
                        activity.emitEvent(action);
                    }
                }
            }
        });
    }

    /**
     * 标题栏右侧选项点击
     */
    private void setRightTvListener(final ReactNativeActivity activity) {
        // Each tap switches the arrow to its closed form and opens a new popup under the title
        // bar's right item.
        activity.getTitleBarView().getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarView titleBarView = activity.getTitleBarView();
                activity.getTitleBarView().setRightDrawable(getCurrentActivity().getResources().getDrawable(R.drawable.ic_nav_xiala_close_normal));
                showRankPop(titleBarView);
            }
        });
    }

    private void showRankPop( final TitleBarView titleBarView) {
        // The layout depends on isWeekStarList and has to contain the option ids that
        // setTypeSwitchListener looks up.
        View rankSelectView = LayoutInflater.from(getCurrentActivity()).inflate(isWeekStarList ? R.layout.pop_weekstar_time
                : R.layout.pop_rank_time, null);

        // The popup is focusable, and a background drawable together with outside touch lets a tap
        // outside close it.
        rankSelectPop = new PopupWindow(rankSelectView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rankSelectPop.setTouchable(true);
        rankSelectPop.setBackgroundDrawable(new BitmapDrawable());
        rankSelectPop.setOutsideTouchable(true);
        rankSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the arrow returns to its open form.
                titleBarView.setRightDrawable(getCurrentActivity().getResources().getDrawable(R.drawable.ic_nav_xiala_open_normal));
            }
        });
        // Shown just below the right item, shifted up by 8dp converted to pixels.
        rankSelectPop.showAsDropDown(titleBarView.getRightCtv(), 0, -ScreenUtil2.dip2px(getCurrentActivity(), 8));
        // Each popup has its own inflated view, so its options are wired up fresh every time it
        // opens.
        setTypeSwitchListener(rankSelectView);
    }

    private void setTypeSwitchListener(View view) {

        // Options 4 and 5 belong to the week-star layout and 1 to 3 to the rank layout;
        // RankOptionClickListener switches on these numbers.
        if (isWeekStarList) {
            view.findViewById(R.id.tv_thisWeek).setOnClickListener(new RankOptionClickListener(4));
            view.findViewById(R.id.tv_lastWeek).setOnClickListener(new RankOptionClickListener(5));
        } else {
            // 排行榜选项点击
            view.findViewById(R.id.tv_rankDay).setOnClickListener(new RankOptionClickListener(1));
            view.findViewById(R.id.tv_rankWeek).setOnClickListener(new RankOptionClickListener(2));
            view.findViewById(R.id.tv_rankMonth).setOnClickListener(new RankOptionClickListener(3));
        }

    }

    /**
     * Handles one popup option: it dismisses the popup, sets the label, emits the period event to
     * JavaScript and stores the label in titleSelected.
     */
    private class RankOptionClickListener implements View.OnClickListener {
        public int option;

        public RankOptionClickListener(int option) {
            this.option = option;
        }

        @Override
        public void onClick(View v) {

            // The event goes to whatever activity is current at tap time, cast to
            // ReactNativeActivity.
            final ReactNativeActivity activity = (ReactNativeActivity) getCurrentActivity();
            if (rankSelectPop != null) {
                // Dismissing first runs the dismiss listener, which restores the open arrow.
                rankSelectPop.dismiss();
            }
            // For example, option 2 shows "周榜", emits rank_week_action and saves "周榜" at index 0,
            // so the next showRankTitle for the rank list starts with it.
            switch (option) {
                case 1:
                    rightTextView.setText("日榜");
                    activity.emitEvent(ACTION_DAY_RANK);
                    titleSelected[0] = "日榜";
                    break;
                case 2:
                    rightTextView.setText("周榜");
                    activity.emitEvent(ACTION_WEEK_RANK);
                    titleSelected[0] = "周榜";
                    break;
                case 3:
                    rightTextView.setText("月榜");
                    activity.emitEvent(ACTION_MONTH_RANK);
                    titleSelected[0] = "月榜";
                    break;
                case 4:
                    rightTextView.setText("本周");
                    activity.emitEvent(ACTION_WEEK_STAR_THIS);
                    titleSelected[1] = "本周";
                    break;
                case 5:
                    rightTextView.setText("上周");
                    activity.emitEvent(ACTION_WEEK_STAR_LAST);
                    titleSelected[1] = "上周";
                    break;
            }

            // Reinstalls the popup-opening listener on the right item for the next tap.
            setRightTvListener(activity);
        }
    }

}
