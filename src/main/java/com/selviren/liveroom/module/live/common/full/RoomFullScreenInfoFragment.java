/*
 * Drives the overlay drawn over a live room's video in full screen: a header with host info and an
 * audience strip, a chat list that fades when idle, a bottom action bar, a heart animation, and
 * popups for extra items and effect shielding. initArgs reads the push flag and room record from
 * the arguments. initView inflates and wires the views and sizes the chat list for the current
 * orientation. initEvents then binds each control to a click tag and routes popup and audience
 * taps to the presenter or to custom events. Callers push updates back through public methods such
 * as addOneMsg, updateOnlineNum, setLayerVisiable and the two effect toggles. The isLandscape flag
 * picks which of the paired vertical and horizontal badges and controls are visible, both at
 * creation and in onConfigurationChanged.
 */
package com.selviren.liveroom.module.live.common.full;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.ConsumeReportHelper;
import com.selviren.liveroom.module.live.common.adpter.ChatListAdapter;
import com.selviren.liveroom.module.live.common.privatechat.record.Recent;
import com.selviren.liveroom.record.MoreRecord;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.RoomUserRecord;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.view.MorePopupWindow;
import com.selviren.liveroom.view.ShieldPopupWindow;
import com.selviren.liveroom.view.heart.HeartAnimView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频观看全屏view
 */
public class RoomFullScreenInfoFragment extends BaseMvpFragment<RoomFullScreenInfoFragPersent> {
    private FragmentActivity mContext;
    private MorePopupWindow morePopupWindow;
    private ShieldPopupWindow fullShieldPop;
    private ListView mChatListView;
    private ChatListAdapter listAdapter;
    private ImageView privateChat;
    private ImageView mEffectImg;

    private View mActionPanel;
    private TextView name;
    private TextView people;
    private RoomInfoRecord record;
    private ImageView icon;
    private View follow;
    private ImageView mHalfScreenImg;

    private LinearLayout usrinfo;
    private ImageView chat;
    private ImageView gift;

    private ImageView share;
    private ImageView exit;
    private HeartAnimView heartView;

    private View rootView;
    private View horizontalCar;
    private View verticalCar;
    private ImageView verticalRankImg;
    private View verticalGuardImg;
    private ImageView horizontalRankImg;
    private View horizontalGuardImg;
    private View verticalStarImg;
    private View horizontalStarImg;
    private LinearLayout linearHead;

    public boolean isPush() {
        return isPush;
    }
    /**
     * True when the viewer is the one pushing the stream. It adjusts the soft input mode and
     * header layout, is passed to the chat adapter, and turns off tap-to-heart.
     */
    private boolean isPush = false;
    private boolean mFollowed = false;
    private View mPrivateChatTipView;
    /**
     * The effect button shows the "open" icon only while both this flag and showGiftEffect are
     * true.
     */
    private boolean showCarEffect = true;
    private boolean showGiftEffect = true;
    private boolean beautyStatus;

    private View moreTip;
    private View activityTip;
    private View taskTip;
    private ImageView newActivityImg;
    private ImageView newTaskImg;
    private View playMoreControl;
    private View verticalMore;
    private View landActivity;
    private View landTask;


    private RecyclerView audience;
    private AudienceAdapter audienceAdapter;

    @Override
    protected void initArgs() {
        // Runs before initView, which reads isPush and record, so these fields must be set first.
        mContext = getActivity();
        if (getArguments() != null) {
            isPush = getArguments().getBoolean("push");
            record = (RoomInfoRecord) getArguments().getSerializable("roominfo");
            // This key is "beautystatus", not "push"; it is only stored here.
            beautyStatus = getArguments().getBoolean("beautystatus");
            // Only reached when arguments exist; a bundle without "roominfo" leaves record null and
            // the room id unset.
            if (record != null) {
                RoomModel.getInstance().setRoomId(record.getRoomId());
            }
        }
        // Paired with stopConsumeReport in onDestroy.
        ConsumeReportHelper.startConsumeReport();
    }

    @Override
    protected void initEvents() {
        addOnClickListener(icon,"icon");
        addOnClickListener(follow, "follow");
        addOnClickListener(verticalRankImg, "contribution");
        addOnClickListener(horizontalRankImg, "contribution");
        addOnClickListener(verticalStarImg, "star");
        addOnClickListener(horizontalStarImg, "star");
        addOnClickListener(verticalGuardImg, "guard");
        addOnClickListener(horizontalGuardImg, "guard");
        addOnClickListener(mHalfScreenImg, "halfScreen");
        addOnClickListener(chat, "chat");
        addOnClickListener(privateChat, "private_chat");
        addOnClickListener(gift, "gift");
        addOnClickListener(share, "share");
        addOnClickListener(exit, "exit");
        addOnClickListener(verticalCar,"car");
        addOnClickListener(horizontalCar,"car");
        addOnClickListener(landActivity, "activitycenter");
        addOnClickListener(landTask, "taskcenter");
        addOnClickListener(mEffectImg, "effect");
        addOnClickListener(verticalMore, "more");
        audienceAdapter.setUserItemClick(new UserItemClick() {
            @Override
            public void userNum(int uid, boolean isRob) {
                // Opens a non-secret user card for the tapped audience member through a custom
                // event, then reports the icon tap.
                ShowCardRecord record = new ShowCardRecord();
                record.setSecret(false);
                record.setUserId(uid);
                Event.dispatchCustomEvent("show_room_card", record);
                YoyoReport.report(YoyoReport.YoyoSuipaiEvent.user_icon, "{\"label\":\"user_icon\"}");
            }
        });
        if (morePopupWindow != null) {
            // Activity items go through the presenter, while task items only raise an event for a
            // task dialog.
            morePopupWindow.setOnItemClick(new MorePopupWindow.OnPopItemClick() {
                @Override
                public void clickActivity() {
                    presenter().clickActivity();
                }

                @Override
                public void clickTask() {
                    Event.dispatchCustomEvent("show_task_dialog");
                }
            });
        }
        if (fullShieldPop != null) {
            fullShieldPop.setPopupClick(new ShieldPopupWindow.onPopupClick() {
                // Both shield items only raise events; the popup's labels and the effect icon
                // change later, when updateCarView and updateEffectView are called back.
                @Override
                public void clickCar() {
                    Event.dispatchCustomEvent("switch_car_effect");
                }

                @Override
                public void clickGift() {
                    Event.dispatchCustomEvent("click_gift_effect_switch");
                }

            });
        }
    }

    private void disMissMore() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isPush) {
            // A pushing user needs the window to resize for the keyboard and the keyboard kept
            // hidden at start.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Inflated with no parent, so layout params on the root come from the layout file rather
        // than a container.
        rootView = inflater.inflate(R.layout.frag_media_push_ui, null);
        setFitsSystemWindows(rootView, true);
        linearHead = (LinearLayout) rootView.findViewById(R.id.push_ui_head);
        if (isPush) {
            // Replaces the header's params with a 36dp-high, full-width row and a 12dp top margin,
            // for the push case only.
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(getContext(), 36f));
            mParams.setMargins(0, Util.dp2px(getContext(), 12f), 0, 0);
            linearHead.setLayoutParams(mParams);
        }
        verticalRankImg = (ImageView) rootView.findViewById(R.id.push_ui_vertical_rank);
        verticalGuardImg = rootView.findViewById(R.id.push_ui_vertical_guard);
        horizontalRankImg = (ImageView) rootView.findViewById(R.id.push_ui_horizontal_rank);
        horizontalGuardImg = rootView.findViewById(R.id.push_ui_horizontal_guard);
        verticalStarImg = rootView.findViewById(R.id.push_ui_vertical_star);
        horizontalStarImg = rootView.findViewById(R.id.push_ui_horizontal_star);

        audience = (RecyclerView) rootView.findViewById(R.id.push_ui_audience_list);
        audience.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        audience.addItemDecoration(getDecoration());
        // Horizontal audience strip with an 8dp transparent gap between items.
        audience.setAdapter(audienceAdapter = new AudienceAdapter(mContext));

        icon = (ImageView) rootView.findViewById(R.id.push_ui_icon);
        name = (TextView) rootView.findViewById(R.id.push_ui_name);
        people = (TextView) rootView.findViewById(R.id.push_ui_people);
        follow = rootView.findViewById(R.id.push_ui_follow);

        usrinfo = (LinearLayout) rootView.findViewById(R.id.push_ui_usrinfo);
        mHalfScreenImg = (ImageView) rootView.findViewById(R.id.video_switch);
        mEffectImg = (ImageView) rootView.findViewById(R.id.effect_switch);
        mActionPanel = rootView.findViewById(R.id.push_ui_foot_controller);
        chat = (ImageView) rootView.findViewById(R.id.push_ui_foot_chat);
        privateChat = (ImageView) rootView.findViewById(R.id.push_ui_foot_pletter);
        mPrivateChatTipView = rootView.findViewById(R.id.push_ui_pletter_tip);
        gift = (ImageView) rootView.findViewById(R.id.push_ui_foot_gift);
        share = (ImageView) rootView.findViewById(R.id.push_ui_foot_share);
        exit = (ImageView) rootView.findViewById(R.id.push_ui_foot_exit);
        heartView = (HeartAnimView) rootView.findViewById(R.id.heart_anim);
        verticalCar = rootView.findViewById(R.id.push_ui_vertical_car);
        horizontalCar = rootView.findViewById(R.id.push_ui_horizontal_car);

        moreTip = rootView.findViewById(R.id.room_more_tip);
        activityTip = rootView.findViewById(R.id.room_activity_tip);
        taskTip = rootView.findViewById(R.id.room_task_tip);
        newActivityImg = (ImageView) rootView.findViewById(R.id.room_activity_new);
        newTaskImg = (ImageView) rootView.findViewById(R.id.room_task_new);
        verticalMore = rootView.findViewById(R.id.play_more);
        landTask = rootView.findViewById(R.id.task_control);
        landActivity = rootView.findViewById(R.id.activity_control);
        playMoreControl = rootView.findViewById(R.id.play_more_control);

        // Built with the application context rather than the activity, unlike morePopupWindow in
        // initMore.
        fullShieldPop = new ShieldPopupWindow(YoyoExt.getInstance().getApplicationContext(), true);
        fullShieldPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        fullShieldPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mChatListView = (ListView) rootView.findViewById(R.id.push_ui_chat_list);
        mChatListView.setAdapter(listAdapter = new ChatListAdapter(getActivity(), true));
        mChatListView.setOnScrollListener(onScroll);
        listAdapter.setPush(isPush);

        // showView calls handleViewShow(false), which calls disMissMore while morePopupWindow is
        // still null; disMissMore's null check covers that. initMore must then run before
        // refreshRedPoint below, which uses the popup without a null check.
        showView();
        initMore();

        ViewGroup.LayoutParams layoutParams = mChatListView.getLayoutParams();
        // Chat list is 40% of screen width and 125dp high in landscape, or 75% and 175dp in
        // portrait. For example, a 1080px-wide screen gives 432px or 810px.
        if (isLandscape) {
            layoutParams.width = (int) (Util.getScreenWidth(getContext()) * 0.40);
            layoutParams.height = Util.dp2px(getContext(), 125);
        } else {
            layoutParams.width = (int) (Util.getScreenWidth(getContext()) * 0.75);
            layoutParams.height = Util.dp2px(getContext(), 175);
        }

        mChatListView.setLayoutParams(layoutParams);
        if (record != null) {
            // The heart timer is built only when a room record arrived in the arguments.
            setRoomInfo(record);
            presenter().buildHeartTimer();
        }

        if (RoomModel.getInstance().getRedPointHelper() != null) {
            refreshRedPoint(RoomModel.getInstance().getRedPointHelper().getMoreRecord());
        }
        return rootView;
    }

    private RecyclerView.ItemDecoration getDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, 0);
        decoration.setDiver(new ColorDrawable(Color.TRANSPARENT));
        decoration.setDiverHeight(Util.dp2px(getActivity(), 8f), null);
        return decoration;
    }

    private void initMore() {
        morePopupWindow = new MorePopupWindow(getContext(), true);
        morePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The follow button is visible only when following is enabled and the host is not yet
     * followed; otherwise it is GONE.
     */
    public void setFollowStatus(boolean isFollow) {
        mFollowed = isFollow;
        if (YoyoExt.getInstance().isOpenFollow()) {
            follow.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        } else {
            follow.setVisibility(View.GONE);
        }
    }

    public RoomInfoRecord getRecord() {
        return record;
    }

    /**
     * 关注状态
     */
    public boolean getFollowed() {
        return mFollowed;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning false leaves the touch unconsumed, so child views still get it; each
        // ACTION_DOWN adds one heart.
        if (!isPush) {//非推流用户触摸屏幕时加心
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        addActiveHeart();
                    }
                    return false;
                }
            });
        }
    }

    public void addActiveHeart() {
        if (heartView != null) {
            // The presenter is told first, then one heart is drawn at once; nothing happens if the
            // heart view is missing.
            presenter().updateIntervalHeart();
            heartView.addHeartNow();
        }
    }

    public void addOneMsg(ChatMessageRecord record) {
        if (record != null) {
            listAdapter.addOneData(record);
            // Scrolls toward the end so the newest message shows.
            mChatListView.setSelection(mChatListView.getBottom());
            // Cancels any pending dim, restores full opacity at once, then schedules a dim after
            // TIME_OUT. With steady messages the list stays opaque and fades to 0.7 three seconds
            // after the last one.
            osHandler.removeMessages(-1);
            osHandler.sendEmptyMessage(-2);
            osHandler.sendEmptyMessageDelayed(-1, TIME_OUT);
        }
    }


    private final static int TIME_OUT = 3000;
    /**
     * Message what -1 dims the chat list to 0.7 alpha, and -2 restores it to 1. Runs on the thread
     * that creates the fragment.
     */
    public final Handler osHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    mChatListView.setAlpha(0.7f);
                    break;
                case -2:
                    mChatListView.setAlpha(1f);
                    break;
            }
        }
    };

    private AbsListView.OnScrollListener onScroll = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // 0 and 1 are AbsListView's idle and touch-scroll states. Touch scrolling cancels the
            // dim and restores opacity, and going idle schedules a dim after 3000ms. Fling state 2
            // changes nothing.
            if (i == 0) {
                osHandler.sendEmptyMessageDelayed(-1, TIME_OUT);
            } else if (i == 1) {
                osHandler.removeMessages(-1);
                osHandler.sendEmptyMessage(-2);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = mChatListView.getLayoutParams();
        // Swaps the vertical badges for the horizontal ones in landscape, and back in portrait.
        if (isLandscape) {
            verticalRankImg.setVisibility(View.GONE);
            verticalGuardImg.setVisibility(View.GONE);
            verticalStarImg.setVisibility(View.GONE);
            verticalCar.setVisibility(View.GONE);

            horizontalRankImg.setVisibility(View.VISIBLE);
            horizontalGuardImg.setVisibility(View.VISIBLE);
            horizontalStarImg.setVisibility(View.VISIBLE);
            horizontalCar.setVisibility(View.VISIBLE);
            layoutParams.width = (int) (Util.getScreenWidth(getContext()) * 0.40);
            // An INVISIBLE chat list means layers were hidden through setLayerVisiable. In
            // landscape that also hides the header and horizontal badges, so they stay hidden
            // here.
            if (mChatListView.getVisibility() == View.INVISIBLE) {
                horizontalGuardImg.setVisibility(View.INVISIBLE);
                horizontalRankImg.setVisibility(View.INVISIBLE);
                horizontalStarImg.setVisibility(View.INVISIBLE);

                linearHead.setVisibility(View.INVISIBLE);
            }
            layoutParams.height = Util.dp2px(getContext(), 125);
        } else {
            verticalRankImg.setVisibility(View.VISIBLE);
            verticalGuardImg.setVisibility(View.VISIBLE);
            verticalStarImg.setVisibility(View.VISIBLE);
            verticalCar.setVisibility(View.VISIBLE);

            horizontalRankImg.setVisibility(View.GONE);
            horizontalStarImg.setVisibility(View.GONE);
            horizontalGuardImg.setVisibility(View.GONE);
            horizontalCar.setVisibility(View.GONE);
            layoutParams.width = (int) (Util.getScreenWidth(getContext()) * 0.75);
            // Portrait hiding (-1) leaves the header visible, so it is restored when rotating back
            // with layers hidden.
            if (mChatListView.getVisibility() == View.INVISIBLE) {
                linearHead.setVisibility(View.VISIBLE);
            }
            layoutParams.height = Util.dp2px(getContext(), 175);
        }
        // Also dismisses both popups, since their anchors move or change visibility with
        // orientation.
        handleViewShow(isLandscape);
        mChatListView.setLayoutParams(layoutParams);
    }


    public void setRoomInfo(RoomInfoRecord newRecord) {
        icon.setImageURI(Uri.parse(newRecord.getLogo()));
        // Html.fromHtml renders any markup in the user name rather than showing it as raw text.
        name.setText(Html.fromHtml(String.valueOf("" + newRecord.getUserName())));
        // The online count goes through the same formatter as updateOnlineNum.
        people.setText(FormatUtil.formatUserNum(newRecord.getOnlineCount()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (heartView != null) {
            // heartView is released here and also in onDetach.
            heartView.release();
        }
        ConsumeReportHelper.stopConsumeReport();
    }

    @Override
    public void onDestroyView() {
        if (listAdapter != null) {
            // The adapter is released and cleared before super so later calls see null instead of
            // a released adapter.
            listAdapter.destory();
            listAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (heartView != null) {
            heartView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (heartView != null) {
            heartView.pause();
            // Pausing also resets the heart view's drawing state, so onResume starts from a reset
            // state.
            heartView.resetDrawingState();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (heartView != null) {
            heartView.release();
        }
    }

    public void updateOnlineNum(int newNum) {
        people.setText(FormatUtil.formatUserNum(newNum));
    }

    protected void upDateUnRead() {
        // The private-chat tip shows only when there are unread recent chats and the stored
        // private-tip filter preference is false (default false).
        mPrivateChatTipView.setVisibility(
                Recent.getRecentUnReadCount() > 0
                        && !YoyoExt.getInstance().getPreference().getBoolean("selterel_yoyo_private_tip_filter", false) ? View.VISIBLE : View.GONE);

    }

    public void showScreenSwitchView(boolean show) {
        mHalfScreenImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateNewLabel(String data) {
        if (TextUtils.isEmpty(data)) {
        }
    }

    private void showView() {
        // Puts the overlay in its portrait defaults: the switch and gift buttons are shown, follow
        // depends on the feature flag, and the more button is used instead of the landscape
        // activity and task controls.
        mHalfScreenImg.setVisibility(View.VISIBLE);
        follow.setVisibility(YoyoExt.getInstance().isOpenFollow() ? View.VISIBLE : View.GONE);
        gift.setVisibility(View.VISIBLE);
        handleViewShow(false);
    }

    protected void setLayerVisiable(int data) {
        // -3 and 3 hide or show the whole root view. -1 and 1 change the chat list and action
        // panel; in portrait they stop there, but in landscape they fall through to -2 and 2,
        // which also change the header and the horizontal rank, star and guard badges. Other
        // values do nothing.
        switch (data) {
            case -3://隐藏全部
                if (getView() != null) {
                    getView().setVisibility(View.INVISIBLE);
                }
                break;
            case -1: //隐藏大部分layer
                mChatListView.setVisibility(View.INVISIBLE);
                mActionPanel.setVisibility(View.INVISIBLE);
                if (!isLandscape) {
                    break;
                }
            case -2: //隐藏所有layer
                mChatListView.setVisibility(View.INVISIBLE);
                mActionPanel.setVisibility(View.INVISIBLE);
                linearHead.setVisibility(View.INVISIBLE);
                horizontalRankImg.setVisibility(View.INVISIBLE);
                horizontalStarImg.setVisibility(View.INVISIBLE);
                horizontalGuardImg.setVisibility(View.INVISIBLE);
                break;
            case 1://显现大部分layer
                mChatListView.setVisibility(View.VISIBLE);
                mActionPanel.setVisibility(View.VISIBLE);
                if (!isLandscape) {
                    break;
                }
            case 2: //显现所有layer
                mChatListView.setVisibility(View.VISIBLE);
                mActionPanel.setVisibility(View.VISIBLE);
                linearHead.setVisibility(View.VISIBLE);
                horizontalRankImg.setVisibility(View.VISIBLE);
                horizontalStarImg.setVisibility(View.VISIBLE);
                horizontalGuardImg.setVisibility(View.VISIBLE);
                break;
            case 3://显示全部
                if (getView() != null) {
                    getView().setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void reloadView() {
        // Resets room state for a new stream: stops the "heart" timer task, empties chat and the
        // audience strip, and turns the gift effect back on.
        TimerManage.getInstance().removeTask("heart");
        listAdapter.clearData();
        updateAudienceList(new ArrayList<>());
        updateEffectView(true);
    }

    public void showRequestHeart(int count) {
        if (heartView != null && heartView.isCanAddHeart()) {
            // Adds only the difference between the requested count and the local count. For
            // example, count 12 with a local count of 9 adds 3 hearts, while a count of 9 or below
            // adds none. Nothing is added while the view reports it cannot add hearts.
            if (count > 0 && count > RoomModel.getInstance().getLocalHeartCount()) {
                Logger2.e("ADD-COUNT", "" + (count - RoomModel.getInstance().getLocalHeartCount()));
                heartView.addHearts((count - RoomModel.getInstance().getLocalHeartCount()));
            }
        }
    }

    public void changeHeartVisible(boolean isVisible) {
        if (heartView != null) {
            heartView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void refreshRedPoint(MoreRecord data) {
        if (data != null) {
            // Each flag shows or hides one red point; the popup then refreshes its own items from
            // the same record.
            showRedPoint(moreTip, data.isShowMoreTip());
            showRedPoint(newActivityImg, data.isFirstActive());
            showRedPoint(newTaskImg, data.isFirstTask());
            showRedPoint(taskTip, data.isHasFinishedTask());

            if (data != null) {
                morePopupWindow.handleMore(data);
            }
        }
    }

    /**
     * Visibility is only set when it differs from the current state; a null target is skipped.
     */
    private void showRedPoint(View target, boolean isShow) {
        if (target != null) {
            if (isShow) {
                if (target.getVisibility() != View.VISIBLE) {
                    target.setVisibility(View.VISIBLE);
                }
            } else {
                if (target.getVisibility() != View.GONE) {
                    target.setVisibility(View.GONE);
                }
            }
        }
    }

    private void handleViewShow(boolean landscape) {
        // Both popups are dismissed first so neither stays anchored to a control that is about to
        // be hidden.
        disMissMore();
        if (fullShieldPop != null && fullShieldPop.isShowing()) {
            fullShieldPop.dismiss();
        }
        // Landscape shows separate activity and task controls; portrait folds them into the single
        // more control.
        if (landscape) {
            playMoreControl.setVisibility(View.GONE);
            landActivity.setVisibility(View.VISIBLE);
            landTask.setVisibility(View.VISIBLE);
        } else {
            playMoreControl.setVisibility(View.VISIBLE);
            landActivity.setVisibility(View.GONE);
            landTask.setVisibility(View.GONE);
        }
    }

    public void updateCarView(boolean b) {
        if (fullShieldPop != null) {
            // The text offers the opposite action: with car effects on (true) the item reads as
            // "block", and with them off it reads as "enable".
            fullShieldPop.setCarText(b ? "屏蔽座驾特效" : "开启座驾特效");
        }
        showCarEffect = b;
        // For example, car true with gift false gives the close icon; only true and true gives the
        // open icon.
        if (showCarEffect && showGiftEffect) {
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_open);
        } else {
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_close);
        }
    }

    public void updateEffectView(boolean b) {
        if (fullShieldPop != null) {
            // Same rule as updateCarView, for the gift effect text and flag.
            fullShieldPop.setGiftText(b ? "屏蔽礼物特效" : "开启礼物特效");
        }
        this.showGiftEffect = b;
        if (showCarEffect && showGiftEffect) {
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_open);
        } else {
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_close);
        }
    }

    public void showShield() {
        if (fullShieldPop != null) {
            fullShieldPop.show(mEffectImg);
        }
    }

    public void updateAudienceList(List<RoomUserRecord> audienceList) {
        // Replaces the strip's whole contents; reloadView passes an empty list to clear it.
        audienceAdapter.setData(audienceList);
    }

    protected void clickMore() {
        if (morePopupWindow != null) {
            // Anchored to the portrait more button.
            morePopupWindow.show(verticalMore);
        }
    }

}
