/*
 * Presenter for the upper info layer of a full-screen live room. It subscribes to room and chat
 * events and forwards their data to RoomFullScreenInfoFragment, handles that fragment's named
 * click actions, and runs repeating timer tasks. loadDatas starts the "online" task and maps the
 * events, and the room-info event handler starts the "heart" task. localIntervalHeart counts calls
 * to updateIntervalHeart, is sent with each heart request, and is cleared when a heart_count
 * result arrives. releaseSource, run from onDestroy, removes the tasks by name and, for a pushing
 * fragment, also stops further tasks and the chat connection.
 */
package com.selviren.liveroom.module.live.common.full;

import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.chat.ChatManage;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.RoomActionPanelHelper;
import com.selviren.liveroom.module.live.common.privatechat.PrivateChatCallBackImpl;
import com.selviren.liveroom.module.live.common.privatechat.record.Recent;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.serverapi.OwnApiServer;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.List;

/**
 * 房间全屏上半部分信息fragment的代理
 */
public class RoomFullScreenInfoFragPersent extends BaseMvpFragPresenter<RoomFullScreenInfoFragment> {


    /**
     * Created in loadDatas; it handles every action name that onClick does not match itself.
     */
    private RoomActionPanelHelper mActionHelper;
    /**
     * Stays true until the first heart_count result after the last reset. buildHeartTimer and
     * releaseSource both set it back to true.
     */
    private boolean isFirstJoin = true;
    /**
     * Incremented by updateIntervalHeart, sent by the heart task, and zeroed by buildHeartTimer,
     * releaseSource and each heart_count result.
     */
    private int localIntervalHeart;

    /**
     * Finishes the activity only when the fragment is not pushing; with isPush true the exit
     * action does nothing here.
     */
    private void exit(){
        if (!mFragment.isPush()) {
            getActivity().finish();
        }

    }

    private boolean micOn = false;
    private boolean lightOn = false;

    /**
     * Continues only if ViewUtil.isLogin, given a prompt message, returns true. It then returns
     * silently if the host is already followed or room info is not loaded, and shows a toast if
     * the host id equals the current user's uid. The ids are compared as strings by prefixing ""
     * to the numeric host id. Otherwise it sends the attention request with the room id and
     * reports a subscribe event.
     */
    private void setFollow(){
        if(ViewUtil.isLogin(getActivity(), "", "登录后就可以关注了")){
            if (mFragment.getFollowed()) {
                return;
            }
            if (RoomModel.getInstance().getRoomInfoRecord() == null) {
                return;
            }
            if (("" + RoomModel.getInstance().getRoomInfoRecord().getUserId()).equals(YoyoExt.getInstance().getUserModel().getUid())) {
                ToastUtil.tip(getActivity(), "您无法关注自己");
                return;
            }
            OwnApiServer.doAttention(RoomModel.getInstance().getRoomInfoRecord().getUserId(), "" + RoomModel.getInstance().getRoomId());
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.subscribe, "{\"label\":\"subscribe\"}");
        }
    }

    public void buildHeartTimer() {
        // Both resets come before registering the task, so a restarted timer begins from a zero
        // count, and its first result is again not shown.
        localIntervalHeart = 0;
        isFirstJoin = true;
        TimerManage.getInstance().addTask("heart",
                new BaseTimerTask() {
                    @Override
                    protected void run() {
                        Logger2.e("Heart-count", "" + RoomModel.getInstance().getLocalHeartCount());
                        // Each run sends the room id from the room info record together with the
                        // current localIntervalHeart. The counter is not cleared here; only a
                        // heart_count result clears it.
                        LiveApiServer.heartCount("" + RoomModel.getInstance().getRoomInfoRecord().getRoomId(), localIntervalHeart);
                        this.completeOnce();
                    }
                }, 500L, 5000L);
    }

    /**
     * 点击活动
     */
    protected void clickActivity() {
        // Returns early when no agent exists or room info has not loaded, because the room id
        // comes from that record.
        if (YoyoExt.getInstance().getYoyoAgent() == null || RoomModel.getInstance().getRoomInfoRecord() == null) {
            return;
        }
        RoomInfoRecord roomInfoRecord = RoomModel.getInstance().getRoomInfoRecord();
        YoyoExt.getInstance().getYoyoAgent().showActivityCenterView(mFragment.getContext(), mFragment.getFragmentManager(), roomInfoRecord.getRoomId(), mFragment.isPush());
        YoyoReport.report(YoyoReport.YoyoSuipaiEvent.activity_btn, "{\"label\":\"event\"}");
    }

    /**
     * 在线人数
     */
    public void getOnLineNum() {
        // The task is registered under "online", the same key releaseSource removes.
        TimerManage.getInstance().addTask("online",
                new BaseTimerTask() {
                    @Override
                    protected void run() {
                        // The request is skipped while getRoomId() is 0 or negative.
                        if (RoomModel.getInstance().getRoomId() > 0) {
                            LiveApiServer.getOnlineNum(RoomModel.getInstance().getRoomId());
                        }
                        this.completeOnce();
                    }
                }, 0L, 30000L);
    }

    /**
     * Server error events are ignored by this presenter.
     */
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent errorRecord) {

    }


    @Override
    protected void loadDatas() {
        // The base setup runs first, then the action helper is created before any click can fall
        // through to it, then the online task starts and the events are mapped.
        super.loadDatas();
        mActionHelper = new RoomActionPanelHelper(getActivity());
        getOnLineNum();

        /*聊天服务器-聊天消息更新*/
        mapEvent("action_chat_message_update", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // Only ChatMessageRecord payloads reach the fragment, one message at a time;
                // anything else is dropped.
                if (eventData != null && eventData instanceof ChatMessageRecord) {
                    mFragment.addOneMsg((ChatMessageRecord) eventData);
                }
                return true;
            }
        });


        mapEvent("room_full_screen_chat_view_visibility", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                if (eventData instanceof Integer) {
                    mFragment.setLayerVisiable((Integer) eventData);
                }
                return true;
            }
        });
        //获取到房间信息（主播厅）
        mapEvent("plu_get_room_info_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // The room info is read from RoomModel, not from the event payload. The heart
                // timer is then rebuilt, which clears the counter and the first-result flag.
                mFragment.setRoomInfo(RoomModel.getInstance().getRoomInfoRecord());
                buildHeartTimer();
                return true;
            }
        });
        //获取到房间内用户列表
        mapEvent("plu_update_room_user_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // The payload is cast to a raw List; a payload of another type throws
                // ClassCastException here.
                mFragment.updateAudienceList((List) eventData);
                return true;
            }
        });
        //重新设置心跳长连
        mapEvent("heart_count", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // The payload must be a non-null Integer, or the unboxing cast throws. The first
                // result after a reset only clears isFirstJoin; later ones are shown. A count of
                // -2 is passed to showRequestHeart as -2 but stored in RoomModel as 0.
                int count = (int) eventData;
                localIntervalHeart = 0;
                if (isFirstJoin) {
                    isFirstJoin = false;
                } else {
                    mFragment.showRequestHeart(count);
                }

                RoomModel.getInstance().setLocalHeartCount(count < 0 ? 0 : count);
                return true;
            }
        });


        /*在线人数*/
        mapEvent("get_online_num", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // The null check is needed because the int cast unboxes the payload.
                if (eventData != null)
                    mFragment.updateOnlineNum((int) eventData);
                return true;
            }
        });

       /* 私聊状态的监听*/
        mapEvent("action_chat_private", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // The payload is ignored; the fragment works out the unread state itself.
                mFragment.upDateUnRead();
                return true;
            }
        });


        /*房间有直播的时候馆阵和更多的角标*/
        mapEvent("hide_first_guard", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // Only String payloads update the label.
                if (eventData != null && eventData instanceof String)
                    mFragment.updateNewLabel((String) eventData);
                return true;
            }
        });
        mapEvent("refresh_more_redpoint", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                // The red point is skipped until RoomModel has a red point helper.
                if (RoomModel.getInstance().getRedPointHelper() != null) {
                    mFragment.refreshRedPoint(RoomModel.getInstance().getRedPointHelper().getMoreRecord());
                }
                return true;
            }
        });


/*特效开关的修改*/
        mapEvent("update_gift_effect_switch", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object eventData) {
                // The boolean cast unboxes the payload, so a null or non-Boolean payload throws.
                mFragment.updateEffectView((boolean) eventData);
                return true;
            }
        });


/*座驾开关的修改*/
        mapEvent("switch_car_effect_result", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                mFragment.updateCarView((boolean) o);
                return true;
            }
        });


    }

    @Override
    protected void onClick(View view, String actionName) {
        // Actions are matched by name in order, and the first match wins. Names matched by no
        // branch go to mActionHelper with true.
        if ("icon".equals(actionName)) {
            if (RoomModel.getInstance().getRoomInfoRecord() == null) {
                return;
            }
            ShowCardRecord showCardRecord = new ShowCardRecord();
            showCardRecord.setSecret(false);
            // Room info has loaded by this point, as the check above ensures, like
            // clickActivity.
            showCardRecord.setUserId(RoomModel.getInstance().getRoomInfoRecord().getUserId());
            // The host card is dispatched as a custom event rather than shown by this presenter.
            Event.dispatchCustomEvent("show_room_card", showCardRecord);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.host_info, "{\"label\":\"host_info\"}");
        } else if ("exit".equals(actionName)) {
            exit();
        } else if ("activitycenter".equals(actionName)) {
            clickActivity();
        } else if ("follow".equals(actionName)) {
            setFollow();
        } else if ("halfScreen".equals(actionName)) {
            // The halfScreen action sends false on room_switch_video_full_screen.
            Event.dispatchCustomEvent("room_switch_video_full_screen", false);
        } else if ("activitycenter".equals(actionName)) {
            clickActivity();
        } else if ("more".equals(actionName)) {
            mFragment.clickMore();
        } else if ("taskcenter".equals(actionName)) {
            Event.dispatchCustomEvent("show_task_dialog");
        } else if ("effect".equals(actionName)) {
            mFragment.showShield();
        } else {
            mActionHelper.handleAction(actionName, true);
        }
    }

    /**
     * 更新实时心跳的时间间隔
     */
    public void updateIntervalHeart() {
        // Each call adds one to the count the next heart request sends, and one to RoomModel's
        // active heart count.
        localIntervalHeart++;
        RoomModel.getInstance().addActiveHeartCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseSource();
    }

    /**
     * Resets the heart state so a later buildHeartTimer starts fresh. The task names must match
     * the keys used in addTask. A pushing fragment also removes four more named tasks, disconnects
     * chat and calls Recent.destory.
     */
    protected void releaseSource() {
        localIntervalHeart = 0;
        isFirstJoin = true;
        TimerManage.getInstance().removeTask("heart");
        TimerManage.getInstance().removeTask("online");

        if (mFragment.isPush()) {
            TimerManage.getInstance().removeTask("get_room_user_list");
            TimerManage.getInstance().removeTask("get_guard_list");
            TimerManage.getInstance().removeTask("room_online_ticket");
            TimerManage.getInstance().removeTask("get_day_rank");
            ChatManage.getInstance().disconnect();
            Recent.destory();
        }
    }

    final PrivateChatCallBackImpl callback = new PrivateChatCallBackImpl();


}
