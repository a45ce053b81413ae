/*
 * Presents a viewer's live room: it loads the room, connects and joins the room chat, registers
 * chat message listeners, and reacts to many named app events by updating the fragment. loadDatas
 * requests room info and maps the event handlers. The room-info success event runs getRoomInfoOK,
 * which starts requests and named periodic timers and connects the chat. A successful connect
 * calls joinRoom, and the join result runs enterAuthRoomSuccess, which starts more timers and
 * dispatches the event whose handler registers the message listeners. Room state lives in the
 * RoomModel singleton, and clearData removes every timer by name, so timer names added here must
 * match the names removed there.
 */
package com.selviren.liveroom.module.live.pull.livebasic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.chat.ChatManage;
import com.selviren.liveroom.chat.builder.ChatMainBean;
import com.selviren.liveroom.chat.parse.impl.RoomStateChangeParser;
import com.selviren.liveroom.chat.parse.task.AchievedParser;
import com.selviren.liveroom.chat.parse.task.OpenBoxParser;
import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;
import com.selviren.liveroom.chat.record.bean.WeekStarUpdateRecord;
import com.selviren.liveroom.chat.server.ChatConnectCallback;
import com.selviren.liveroom.chat.server.ChatJoinCallBack;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.module.live.ConsumeReportHelper;
import com.selviren.liveroom.module.live.common.auth.PrivateJoinFragment;
import com.selviren.liveroom.module.live.common.contribution.ContriListRecord;
import com.selviren.liveroom.module.live.common.giftlayer.FireworksAnimView;
import com.selviren.liveroom.module.live.common.longdan.LongDanDialog;
import com.selviren.liveroom.module.live.common.privatechat.PrivateChatCallBackImpl;
import com.selviren.liveroom.module.live.common.privatechat.record.PrivateChatRecord;
import com.selviren.liveroom.module.live.common.privatechat.record.Recent;
import com.selviren.liveroom.module.live.pull.LiveRoomActivity;
import com.selviren.liveroom.module.live.pull.end.ViewEndActivity;
import com.selviren.liveroom.record.AttentionRecord;
import com.selviren.liveroom.record.ChallengeTaskRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.GuardAndVehicleRecord;
import com.selviren.liveroom.record.JoinRedPacketRecord;
import com.selviren.liveroom.record.JoinRoomRecord;
import com.selviren.liveroom.record.PrivateRoom;
import com.selviren.liveroom.record.RedpacketRecord;
import com.selviren.liveroom.record.RoomGroupRecord;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;
import com.selviren.liveroom.record.VipJoinRoomRecord;
import com.selviren.liveroom.record.WeekStarRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.ConfigServer;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.serverapi.MServiceServer;
import com.selviren.liveroom.serverapi.TaskServer;
import com.selviren.liveroom.serverapi.UserApiServer;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter tied to LiveBasicFragment through BaseMvpFragPresenter, with mFragment as its view; it
 * adds the room's load, chat and event-handling flow on top of the base class.
 */
public class LiveBasicPersenter extends BaseMvpFragPresenter<LiveBasicFragment> {

    /**
     * Background pool used only for incremental week-star merges, so that calWeekStar's replace
     * and sort run off the event's calling thread.
     */
    protected final ExecutorService exec = Executors.newCachedThreadPool();
    protected final List<RoomGroupRecord.RoomGroupStreams> streams = new ArrayList<>();
    /**
     * One private-chat handler registered for three chat message types in the
     * action_chat_connection handler, so all three share its state.
     */
    private final PrivateChatCallBackImpl callback = new PrivateChatCallBackImpl();
    /**
     * Set once teardown has run, so releaseResource unregisters and clears only on its first call
     * even if it is called again, for example by onDestroy after an earlier manual release.
     */
    private boolean isRelease = false;
    /**
     * Last known follow state, written by the check_attention and do_attention_host handlers and
     * passed to the end-of-live screen as the followStatus extra.
     */
    private boolean followStatus = false;

    /**
     * Becomes true when the user leaves the kick dialog through its VIP or guard link; clearData
     * resets it, and isGoBack exposes it.
     */
    boolean goBack = false;

    /**
     * Used by both the first connect in getRoomInfoOK and the reconnect in the
     * action_room_enter_success handler, so every successful connect leads to a room join. Connect
     * errors are ignored here.
     */
    protected ChatConnectCallback connectCallback = new ChatConnectCallback() {
        @Override
        public void onSuccess(String id) {
            // The connection id is not used; joinRoom does nothing until room info is in
            // RoomModel.
            joinRoom();
        }

        @Override
        public void onError() {
        }
    };

    /**
     * Receives the server's answers to the room join started in joinRoom: a private-room gate, a
     * normal join, a kick, the user's guard and vehicle, and box countdowns.
     */
    private ChatJoinCallBack joinCallBack = new ChatJoinCallBack() {
        @Override
        public void getPrivateRoom(PrivateRoom privateRoom) {
            // A null private room does nothing; otherwise its int room type is turned into a
            // string for the auth dialog.
            if (privateRoom != null) {
                enterAuthRoom(privateRoom.getRoomType() + "");
            }
        }

        @Override
        public void joinRoom(JoinRoomRecord data) {
            // Marks the socket as joined before anything else; the get_user_guard_vehicle handler
            // calls addOwnInfo only once this flag is set.
            RoomModel.getInstance().setSocketClient(true);
            RoomModel.getInstance().loadRoomGifts(data.getGifts());
            RoomModel.getInstance().setForbidBarrage(data.isForbidbarrage());
            List<JoinRedPacketRecord> redPackets = data.getMsgs();
            //恢复红包
            if (redPackets != null && redPackets.size() > 0) {
                // Each restored packet is re-dispatched only if its status is 1. For example, from
                // three packets with statuses 1, 0 and 1, two room_get_red_packet events are sent.
                for (JoinRedPacketRecord redPacket : redPackets) {
                    RedpacketRecord red = redPacket.getMsg();
                    if (red.getStatus() == 1) {
                        Event.dispatchCustomEvent("room_get_red_packet", red);
                    }
                }
            }
            // Runs only after gifts, the barrage ban and red packets are restored, so the chat
            // resumes and the timers start against a filled model.
            enterAuthRoomSuccess();
        }

        @Override
        public void kickRoom(long kickTime) {
            // The kick time is forwarded as is; the show_kick_dialog handler in loadDatas
            // multiplies it by 1000 before formatting it.
            Event.dispatchCustomEvent("show_kick_dialog", kickTime);
        }

        @Override
        public void onGetUserIdentity(GuardAndVehicleRecord mGuardAndVehicle) {
            // Guard and car are stored in RoomModel before the events go out, because addOwnInfo,
            // which runs from the get_user_guard_vehicle handler, reads them back from the model.
            if (mGuardAndVehicle != null) {
                RoomModel.getInstance().setUserGuardInfoRecord(mGuardAndVehicle.getGuardInfo());
                RoomModel.getInstance().setSelfCar(mGuardAndVehicle.getVehicleInfo());
                Event.dispatchCustomEvent("get_user_guard_info", mGuardAndVehicle.getGuardInfo());
                Event.dispatchCustomEvent("get_user_guard_vehicle", mGuardAndVehicle);
            }
        }

        @Override
        public void onJoinTenthRoom() {
            LongDanDialog.createDialog().show(mFragment.getFragmentManager(), LongDanDialog.class.getName());
        }

        @Override
        public void onShowBoxCountDown(int countDown, int period) {
            // Builds a stand-alone challenge record with id "-1", empty name and day, progress 100
            // and the countdown as its stage, then feeds it through the gift layer's task-finish
            // path with the given period. Nothing happens when the fragment or its gift layer is
            // missing.
            if (mFragment != null && mFragment.mGiftLayerFrag != null) {
                ChallengeTaskRecord simuClrRecord = new ChallengeTaskRecord();
                simuClrRecord.id = "-1";
                simuClrRecord.name = "";
                simuClrRecord.day = "";
                simuClrRecord.stage = countDown;
                simuClrRecord.progress = 100;
                FireworksAnimView.TaskFinishBean data = new FireworksAnimView.TaskFinishBean(simuClrRecord, "", period);
                mFragment.mGiftLayerFrag.onGetOneTaskFinishData(data);
            }
        }
    };

    /**
     * 加入自己
     */
    private void addOwnInfo() {
        // Announces the current user's own entrance only when they are logged in, are not the
        // room's host and are not hidden. Guard fields are copied only when the stored guard type
        // is above 0.
        if (YoyoExt.getInstance().getUserModel().isLogin() && !YoyoExt.getInstance().getUserModel().getUid().equals(
                RoomModel.getInstance().getSingerUid()) && !YoyoExt.getInstance().getUserModel().isHide()) {
            UserModel selfUser = YoyoExt.getInstance().getUserModel();
            VipJoinRoomRecord vipJoinRoom = new VipJoinRoomRecord();
            if (RoomModel.getInstance().getUserGuardInfoRecord() != null && RoomModel.getInstance()
                    .getUserGuardInfoRecord().getType() > 0) {
                UserGuardInfoRecord userGuard = RoomModel.getInstance().getUserGuardInfoRecord();
                vipJoinRoom.setGuardType(userGuard.getType());
                vipJoinRoom.setYearGuard(userGuard.isIsYearGuard());
            }
            vipJoinRoom.setVipType(selfUser.getVipType());
            vipJoinRoom.setUserName(selfUser.getName());
            vipJoinRoom.setNewGrade(selfUser.getUserLvl());
            vipJoinRoom.setAvatar(selfUser.getAvatar());
            vipJoinRoom.setUserId(selfUser.getUid());
            vipJoinRoom.setUserMessage(createUserMessage(selfUser.getUserLvl()));
            // The special entrance event fires only for a guard (guard type above 0) or a VIP (VIP
            // type above 0); ordinary users get just the chat line below.
            if (vipJoinRoom.getGuardType() > 0 || selfUser.getVipType() > 0) { //守护或vip用户加入房间
                Event.dispatchCustomEvent("special_user_enter_room", vipJoinRoom);
            }
            // With a stored car, the car record serves as the chat entry message and also drives
            // the car animation and the car list; without one, the VIP record is posted as the
            // chat message.
            if (RoomModel.getInstance().getSelfCar() != null) {
                Event.dispatchCustomEvent("action_chat_message_update", RoomModel.getInstance()
                        .getSelfCar());
                Event.dispatchCustomEvent("add_one_car_anim", RoomModel.getInstance().getSelfCar());
                Event.dispatchCustomEvent("update_car_list_data", RoomModel.getInstance().getSelfCar());
            } else {
                Event.dispatchCustomEvent("action_chat_message_update", vipJoinRoom);
            }
        }
    }

    /**
     * 计算新的日周星数据
     *
     * @param list
     */
    private void calWeekStar(List<WeekStarRecord> list) {
        // A null list leaves the current-period list untouched and sends no refresh event.
        if (list == null)
            return;
        // Merges by id: every stored record whose id appears in the incoming list is removed, then
        // all incoming records are appended. For example, stored ids A and B plus incoming B' and
        // C give A, B', C before sorting.
        List<String> entitys = new ArrayList<>();
        for (WeekStarRecord star : list) {
            entitys.add(star.id);
        }
        List<WeekStarRecord> remove = new ArrayList();
        for (WeekStarRecord starRecord : RoomModel.getInstance().getWeekStarList(true)) {
            if (entitys.contains(starRecord.id)) {
                remove.add(starRecord);
            }
        }
        RoomModel.getInstance().getWeekStarList(true).removeAll(remove);
        RoomModel.getInstance().getWeekStarList(true).addAll(list);
        // Declared outside the comparator so the cost table can be filled once and reused for
        // every tie during this one sort; each call to calWeekStar builds a new table.
        final Map<String, Integer> giftEnum = new HashMap<>();

        // Sorts the current-period list in place. Records whose ranks are both all-digit strings
        // go in ascending numeric order. Records whose rank is missing or not all digits go after
        // the numeric ones and keep their relative order. Equal ranks fall through to
        // a contribution score.
        Collections.sort(RoomModel.getInstance().getWeekStarList(true), new Comparator<WeekStarRecord>() {

            @Override
            public int compare(WeekStarRecord lhs, WeekStarRecord rhs) {
                int weight = 0;
                if (lhs != null && rhs != null && lhs.rank != null && lhs.rank.matches("\\d+") && rhs.rank !=
                        null && rhs.rank.matches("\\d+")) {
                    // Both ranks are known to be all digits here, so for example rank "2" sorts
                    // before rank "10", which a string compare would reverse.
                    int l = Integer.valueOf(lhs.rank);
                    int r = Integer.valueOf(rhs.rank);
                    if (l < r) {
                        weight = -1;
                    } else if (l > r) {

                        weight = 1;
                    } else {// rank相同，比较贡献

                        int lSocre = 0;
                        int rSocre = 0;
                        // The gift cost table is built the first time two ranks tie during this
                        // sort, and is reused for the rest of it. Costs are multiplied by 100 and
                        // rounded to int, so cost 0.5 becomes 50 and 0.29 becomes 29.
                        if (giftEnum.size() == 0) {
                            ConfigModel configModel = ConfigModel.getInstance();
                            for (GiftConfigRecord giftConfigRecord : configModel.getGiftConfigs()) {
                                if (giftConfigRecord != null) {
                                    giftEnum.put(String.valueOf(giftConfigRecord.getId()), (int) Math.round(giftConfigRecord
                                            .getCostValue() * 100));
                                }
                            }
                        }
                        // A record's score is its cost times 100, rounded, multiplied by its
                        // count. For example, cost 0.5 with count "3" gives 50 × 3 = 150. A gift
                        // id missing from the config, or a count that is null or not all digits,
                        // scores 0.
                        if (giftEnum.containsKey(lhs.id)) {
                            int costValue = giftEnum.get(lhs.id);

                            lSocre = costValue * (lhs.count != null && lhs.count.matches("\\d+") ? Integer.valueOf
                                    (lhs.count) : 0);
                        }
                        if (giftEnum.containsKey(rhs.id)) {
                            int costValue = giftEnum.get(rhs.id);

                            rSocre = costValue * (rhs.count != null && rhs.count.matches("\\d+") ? Integer.valueOf
                                    (rhs.count) : 0);
                        }
                        // The higher score sorts first. Equal scores return 0.
                        if (lSocre > rSocre) {
                            weight = -1;
                        } else if (lSocre < rSocre) {
                            weight = 1;
                        }
                    }
                } else {
                    // A null record, or one whose rank is null or not all digits, gets key 1 and a
                    // numeric one gets key 0. The difference of -1, 0 or 1 places numeric ranks
                    // first, and 0 between two non-numeric records leaves their order as is.
                    int lKey = lhs != null && lhs.rank != null && lhs.rank.matches("\\d+") ? 0 : 1;
                    int rKey = rhs != null && rhs.rank != null && rhs.rank.matches("\\d+") ? 0 : 1;
                    weight = lKey - rKey;
                }
                return weight;
            }
        });
        // Called from the background executor while the caller holds the list lock, so listeners
        // of the refresh event are notified from that thread.
        runWeekStarOnUiThread();
    }

    /**
     * Picks the entrance phrase by user level: 49 and up gets one phrase, 35 to 48 another, and
     * anything lower the default. For example, level 40 gets the second phrase.
     */
    private String createUserMessage(int level) {
        String message = "进入直播间";
        if (level >= 49) {
            message = "驾到";
        } else if (level >= 35) {
            message = "大驾光临";
        }
        return message;
    }

    /**
     * Pauses the video, pauses and disconnects the chat, and clears the audience list before
     * showing the private-room join dialog with the room id and type. The chat connects again only
     * when action_room_enter_success is dispatched, whose handler in loadDatas reconnects it.
     */
    private void enterAuthRoom(String roomType) {
        Event.dispatchCustomEvent("action_video_pouse");
        ChatManage.getInstance().onPause();
        ChatManage.getInstance().disconnect();
        RoomModel.getInstance().getAudienceUpdateHelper().clearUserList();
        PrivateJoinFragment.create(RoomModel.getInstance().getRoomId() + "", roomType).show(mFragment
                .getFragmentManager(), "ChargeRoomFragment");
    }

    /**
     * Dispatching action_chat_connection here is what registers all the chat message listeners, so
     * messages are handled only after a successful join. Both timers fire immediately (delay 0),
     * then repeat every 30 s and every 60 s.
     */
    private void enterAuthRoomSuccess() {
        ChatManage.getInstance().onResume();
        Event.dispatchCustomEvent("action_video_start");
        Event.dispatchCustomEvent("update_receive_gift_list");
        Event.dispatchCustomEvent("action_chat_connection");
        // 定时请求在线人数
        TimerManage.getInstance().addTask("online_num", new BaseTimerTask() {
            @Override
            protected void run() {
                // The online count is skipped while the room id is 0 or below, which keeps the
                // timer alive without sending requests.
                if (RoomModel.getInstance().getRoomId() > 0) {
                    LiveApiServer.getOnlineNum(RoomModel.getInstance().getRoomId());
                }
            }
        }, 0, 30 * 1000);
        // 定时请求房间用户列表
        TimerManage.getInstance().addTask("get_room_user_list", new BaseTimerTask() {
            @Override
            protected void run() {
                LiveApiServer.getRoomUserList(mFragment.getRoomId(), 0, 100);
            }
        }, 0, 60 * 1000);
    }

    /**
     * Runs on the room-info success event. Nothing is started while RoomModel holds no room info,
     * and every timer name used here is removed again by clearData.
     */
    private void getRoomInfoOK() {
        final RoomInfoRecord roomInfoRecord = RoomModel.getInstance().getRoomInfoRecord();
        if (roomInfoRecord != null) {
            int gameId = 0;
            // The game id comes from the broadcast when one exists and from the room record
            // otherwise, then is passed to the fragment as a string.
            if (roomInfoRecord.getBroadcast() != null) {
                gameId = roomInfoRecord.getBroadcast().getGameId();
            } else {
                //没有直播信息时从房间信息里取gameId
                gameId = roomInfoRecord.getPlayGameId();
            }
            mFragment.updateRoomView("" + gameId);
            YoyoExt.getInstance().getProxy().onSaveViewHistory(roomInfoRecord);
            YoyoExt.getInstance().getYoyoAgent().setRoomDomain(roomInfoRecord.getDomain());
            LiveApiServer.getSupperManager(0);
            ConfigServer.getRoomGiftConfig(mFragment.getRoomId());
            if (RoomModel.getInstance().getSuperManagerList() == null) {
                LiveApiServer.getSupperManager(0);
            }
            if (YoyoExt.getInstance().getUserModel().isLogin()) {
                UserApiServer.getCardUserInfo(RoomModel.getInstance().getRoomId(), Integer.parseInt(YoyoExt
                        .getInstance().getUserModel().getUid()), true);
            }
            // Refreshes the host's card info right away and then every 60 s, for as long as the
            // task stays registered.
            TimerManage.getInstance().addTask("get_host_info", new BaseTimerTask() {
                @Override
                protected void run() {
                    UserApiServer.getCardUserInfo(RoomModel.getInstance().getRoomId(), roomInfoRecord.getUserId(),
                            false);
                }
            }, 0, 60 * 1000);
            LiveApiServer.getLuckyGift();//获取幸运礼物
            //请求周榜
            LiveApiServer.getRankList(RoomModel.getInstance().getRoomId() + "", ContriListRecord.Rank.WEEK);
            //定时请求日榜
            TimerManage.getInstance().addTask("get_day_rank", new BaseTimerTask() {
                @Override
                protected void run() {
                    // Requests the day rank every 20 s while the room is live; once it is not, the
                    // task calls completeOnce instead of requesting.
                    if (RoomModel.getInstance().isLive()) {
                        LiveApiServer.getRankList(RoomModel.getInstance().getRoomId() + "", ContriListRecord.Rank.DAY);
                    } else {
                        completeOnce();
                    }
                }
            }, 0, 20 * 1000);

            //统计数据
            ConsumeReportHelper.startConsumeReport();

            LiveApiServer.getIntimateList(roomInfoRecord.getUserId() + "");

            // Heartbeat task every 30 s; reportUserHeart sends only while the fragment is visible
            // and resumed, and completeOnce is called after each run.
            TimerManage.getInstance().addTask("room_report_heart_beat", new BaseTimerTask() {
                @Override
                protected void run() {
                    reportUserHeart();
                    completeOnce();
                }
            }, 0, 30 * 1000);

            // First user-task request after 100 ms, then every 10 × 60 × 1000 = 600000 ms, that is
            // 10 minutes.
            TimerManage.getInstance().addTask("task_request", new BaseTimerTask() {
                @Override
                protected void run() {
                    TaskServer.getUserTask(RoomModel.getInstance().getRoomId());
                }
            }, 100, 10 * 60 * 1000);
            //获取用户签到信息
            if (YoyoExt.getInstance().getUserModel() != null && YoyoExt.getInstance().getUserModel().isLogin())
                MServiceServer.getCheckInInfo(roomInfoRecord.getUserId());
            //初始化聊天室
            ChatManage.getInstance().connect("", "", connectCallback);
            ///初始化最近栏
            initRecent(roomInfoRecord);

            TaskServer.getHostTask(roomInfoRecord.getUserId());//获取主播日周模式任务，（需要主播id）
            //请求日周星数据
            LiveApiServer.getWeekStar(RoomModel.getInstance().getRoomId() + "", true);
            LiveApiServer.getWeekStar(RoomModel.getInstance().getRoomId() + "", false);
        }
    }

    /**
     * Joins the chat room under the fragment's room id, with joinCallBack receiving the answers.
     * Does nothing without stored room info.
     */
    private void joinRoom() {
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("userName", RoomModel.getInstance().getRoomInfoRecord().getUserName());
            params.put("userId", RoomModel.getInstance().getRoomInfoRecord().getUserId() + "");
            ChatManage.getInstance().join("" + mFragment.getRoomId(), null, joinCallBack);
        }
    }

    private void runWeekStarOnUiThread() {
        Event.dispatchCustomEvent("aciton_room_refresh_week_star_data");
    }

    /**
     * Resets the return flag, clears the room model, disconnects the chat, removes each named
     * timer and destroys the recent list. A timer added with a new name elsewhere must also be
     * listed here, or it keeps running after the room is left.
     */
    public void clearData() {
        goBack = false;
        RoomModel.getInstance().clearData();
        ChatManage.getInstance().disconnect();
        TimerManage.getInstance().removeTask("room_advert_delay");
        TimerManage.getInstance().removeTask("get_room_user_list");
        TimerManage.getInstance().removeTask("get_guard_list");
        TimerManage.getInstance().removeTask("room_online_ticket");
        TimerManage.getInstance().removeTask("get_host_info");
        TimerManage.getInstance().removeTask("get_day_rank");
        TimerManage.getInstance().removeTask("room_report_heart_beat");
        TimerManage.getInstance().removeTask("task_request");
        TimerManage.getInstance().removeTask("online_num");
        Recent.destory();
    }

    /**
     * A failed room-info load sets loading status 2, and the retry button sets it back to 1. A
     * failed follow request shows a generic server error tip; other error events are ignored.
     */
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
        if ("plu_get_room_info_ok".equals(event.getName())) {
            mFragment.setLoadingStatus(2);
        } else if ("do_attention_host".equals(event.getName())) {
            ToastUtil.tip(getActivity(), R.string.server_other_error);
        }
    }

    /**
     * Rebuilds the recent list from scratch each time it is called. With a user model present, it
     * seeds a welcome private message from the host, using the host's id, name and logo, then
     * dispatches action_chat_private so views refresh. Without one, it starts an empty-uid list.
     */
    protected void initRecent(RoomInfoRecord roomInfoRecord) {
        Recent.destory();
        if (YoyoExt.getInstance().getUserModel() != null) {
            Recent.init(YoyoExt.getInstance().getUserModel().getUid());
            //主播私信
            ChatPlainRecord recentFrom = new ChatPlainRecord();
            recentFrom.setUid(String.valueOf(roomInfoRecord.getUserId()));
            recentFrom.setUsername(String.valueOf(roomInfoRecord.getUserName()));
            recentFrom.setAvatar(String.valueOf(roomInfoRecord.getLogo()));
            PrivateChatRecord privateChatRecord = new PrivateChatRecord.Builder().setMsg("欢迎来到本宝宝的房间，喜欢我就关注" +
                    "我吧~", false).setFrom(recentFrom).build();
            Recent.addOneChat(privateChatRecord);
            Event.dispatchCustomEvent("action_chat_private", null);
        } else {
            Recent.init("");
        }
    }

    public boolean isGoBack() {
        return goBack;
    }

    /**
     * Sends the room-info request first; its answer comes back as the plu_get_room_info_ok event
     * mapped below, which starts the rest of the load. Every handler returns true.
     */
    @Override
    public void loadDatas() {
        LiveApiServer.getRoomInfo(mFragment.getRoomId());//获取房间信息
        // Reconnects the chat after private-room entry; the reconnect goes through connectCallback
        // and so ends in a new join.
        mapEvent("action_room_enter_success", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                ChatManage.getInstance().disconnect();
                ChatManage.getInstance().connect(null, null, connectCallback);
                return true;
            }
        });
        // One parser built with the application context handles most chat message types, so their
        // handling shares its state.
        final ChatMainBean bean = new ChatMainBean(mFragment.getActivity().getApplicationContext());
        //在聊天室里加入这些handler处理各种消息
        mapEvent("action_chat_connection", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                ChatManage.getInstance().addMessageListener("type_selterel_private_chat", callback); //私聊数据
                ChatManage.getInstance().addMessageListener("type_selterel_chat", bean); //弹幕数据
                ChatManage.getInstance().addMessageListener("mh-achieved", new
                        AchievedParser.AchieveChatCallback()); //任务完成
                ChatManage.getInstance().addMessageListener("mh-openbox", new OpenBoxParser
                        .BoxParserChatCallback());//任务中宝箱抽奖
                ChatManage.getInstance().addMessageListener("type_chat_private", callback); //最近栏弹幕数据
                ChatManage.getInstance().addMessageListener("type_chat_follow", callback); //关注
                ChatManage.getInstance().addMessageListener("type_user_grade_notice", bean); //用户等级变化
                ChatManage.getInstance().addMessageListener("type_user_grade_balance_notice", bean); //用户等级平衡
                ChatManage.getInstance().addMessageListener("type_chat_public", bean); //提示信息
                ChatManage.getInstance().addMessageListener("type_weekstar_get", bean); //弹幕周星信息
                ChatManage.getInstance().addMessageListener("type_rece_envelope", bean); //弹幕红包信息
                ChatManage.getInstance().addMessageListener("type_chat_public_to", bean); //群聊广播
                ChatManage.getInstance().addMessageListener("type_chat_gift", bean); //礼物信息
                ChatManage.getInstance().addMessageListener("type_chat_toggle_manager", bean); //用户角色变化:设为管理、取消管理
                ChatManage.getInstance().addMessageListener("type_chat_toggle_block", bean); //禁言、取消禁言
                ChatManage.getInstance().addMessageListener("type_chat_kick", bean); //踢人
                ChatManage.getInstance().addMessageListener("type_room_new_guard", bean); //新守护
                ChatManage.getInstance().addMessageListener("type_room_rob_sofa", bean); //抢沙发
                ChatManage.getInstance().addMessageListener("type_user_notice_pay_back", bean); //龙眼返还
                ChatManage.getInstance().addMessageListener("type_room_changed", new
                        RoomStateChangeParser.DefaultRoomStateChanged(mFragment.getActivity())); //房间状态改变
                ChatManage.getInstance().addMessageListener("type_chat_enter_room", bean); //用户加入房间
                ChatManage.getInstance().addMessageListener("car_user_enter", bean); //上坐骑的用户加入房间
                ChatManage.getInstance().addMessageListener("yoyo_choose_song", bean); //点歌
                return true;
            }
        });
        mapEvent("action_user_kick", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                //当前登录用户被踢出房间
                if (String.valueOf(obj).equals(YoyoExt.getInstance().getUserModel().getUid())) {
                    LiveBasicPersenter.this.showDisallowEnterPopup("您已被管理员踢出房间");
                }
                return true;
            }
        });
        mapEvent("force_hide_keyboard", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object object) {
                // Hides the soft keyboard only when the window has a focused view, since its
                // window token is needed.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getWindow().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
                }
                return true;
            }
        });
        //视频与细节界面切换
        mapEvent("room_switch_video_full_screen", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // A null or non-Boolean payload counts as leaving full screen. The report's status
                // is 1 for full screen and 0 otherwise.
                boolean isFull = false;
                if (null != obj && obj instanceof Boolean) {
                    isFull = (Boolean) obj;
                }
                mFragment.switchVideo(isFull);

                YoyoReport.report(YoyoReport.YoyoSuipaiEvent.switch_screen, "{\"label\":\"switch_screen\",\"staus\":" +
                        (isFull ? 1 : 0) + "}");

                return true;
            }
        });
        mapEvent("plu_get_room_info_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                getRoomInfoOK();
                return true;
            }
        });
        //设置关注
        mapEvent("check_attention", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // Status 0 means not followed. Any other status means followed, and a status above
                // 1 also marks the check-in and stores the status as intimacy; for example, 3 sets
                // intimacy to 3. A null payload changes nothing.
                if (null != obj) {
                    int status = (Integer) obj;
                    if (status == 0) {//0 - 未关注
                        mFragment.updateFollow(false, false);
                        followStatus = false;
                    } else {
                        if (status > 1) {
                            RoomModel.getInstance().setCheckIn(true);
                            RoomModel.getInstance().setIntimacy(status);
                        }
                        mFragment.updateFollow(true, false);
                        followStatus = true;
                    }
                }
                return true;
            }
        });
        mapEvent("do_attention_host", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (null != obj) {
                    AttentionRecord record = (AttentionRecord) obj;
                    // Only 10000 updates the follow button. 102006 sets followStatus without
                    // touching the view and shows a tip. The other codes show their own tips and
                    // leave followStatus unchanged.
                    if (record.getStatus() == 10000) {
                        mFragment.updateFollow(true, false);
                        followStatus = true;
                    } else if (record.getStatus() == 102006) {
                        followStatus = true;
                        ToastUtil.showToast(mFragment.getContext(), R.string.str_has_attentioned, Toast.LENGTH_SHORT);
                    } else if (record.getStatus() == 102007) {
                        ToastUtil.showToast(mFragment.getContext(), R.string.str_attention_limited, Toast.LENGTH_SHORT);
                    } else if (record.getStatus() == 102008) {
                        ToastUtil.showToast(mFragment.getContext(), R.string.str_attention_yourself, Toast.LENGTH_SHORT);
                    } else if (record.getStatus() == 102009) {
                        ToastUtil.showToast(mFragment.getContext(), R.string.str_user_empty, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(mFragment.getContext(), R.string.str_attention_fail, Toast.LENGTH_SHORT);
                    }
                }
                return true;
            }
        });

        mapEvent("room_weekstar_list_local", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (null != obj) {
                    // The current-period list is replaced under its own lock, the same lock the
                    // incremental merge takes, so a replace cannot interleave with a merge.
                    synchronized (RoomModel.getInstance().getWeekStarList(true)) {
                        if (RoomModel.getInstance().getWeekStarList(true).size() > 0)
                            RoomModel.getInstance().getWeekStarList(true).clear();
                        List<WeekStarRecord> list = (List<WeekStarRecord>) obj;
                        RoomModel.getInstance().getWeekStarList(true).addAll(list);
                    }
                    runWeekStarOnUiThread();
                }
                return true;
            }
        });

        mapEvent("room_weekstar_list_last", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (null != obj) {
                    // The previous-period list is replaced without taking a lock and then
                    // announced with update_last_week.
                    if (RoomModel.getInstance().getWeekStarList(false).size() > 0)
                        RoomModel.getInstance().getWeekStarList(false).clear();
                    List<WeekStarRecord> list = (List<WeekStarRecord>) obj;
                    RoomModel.getInstance().getWeekStarList(false).addAll(list);
                    Event.dispatchCustomEvent("update_last_week");
                }
                return true;
            }
        });

        mapEvent("action_room_week_star_update", new Event.EventCallback() {

            @Override
            public boolean onEvent(String name, Object obj) {

                if (null != obj) {
                    final WeekStarUpdateRecord record = (WeekStarUpdateRecord) obj;
                    if (record.DataType == 1) {
                        synchronized (RoomModel.getInstance().getWeekStarList(true)) {
                            RoomModel.getInstance().getWeekStarList(true).clear();
                            RoomModel.getInstance().getWeekStarList(true).addAll(record.toRank());
                        }
                        runWeekStarOnUiThread();
                    } else if (record.DataType == 2) {
                        // DataType 2 merges on the shared background executor. Locking the
                        // current-period list keeps two merges from interleaving. DataType 1
                        // replaces the list directly on the calling thread, under the same lock. Any
                        // other DataType is ignored.
                        exec.execute(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (RoomModel.getInstance().getWeekStarList(true)) {
                                    List<WeekStarRecord> list = record.toRank();
                                    calWeekStar(list);
                                }
                            }
                        });

                    }
                }

                return true;
            }
        });

        mapEvent("update_car_list_data", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (null != obj) {
                    // The car is added only when the car-list helper exists; otherwise it is
                    // dropped.
                    UserCarRecord userCar = (UserCarRecord) obj;
                    if (RoomModel.getInstance().getCarListUpdateHelper() != null)
                        RoomModel.getInstance().getCarListUpdateHelper().addOneCar(userCar);
                }
                return true;
            }
        });
        mapEvent("update_car_list_data_del", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (null != obj) {
                    // The payload is unboxed to an int user id, so it must be a non-null Integer.
                    int userId = (int) obj;
                    if (RoomModel.getInstance().getCarListUpdateHelper() != null)
                        RoomModel.getInstance().getCarListUpdateHelper().removeOneCar(userId, true);
                }
                return true;
            }
        });

        mapEvent("get_user_guard_vehicle", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // Runs addOwnInfo only after the join callback has set the socket flag, so an own
                // entrance is not announced for a guard and vehicle answer that arrives before the
                // join.
                if (RoomModel.getInstance().isSocketClient())
                    addOwnInfo();
                return true;
            }
        });

        mapEvent("room_end_live", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // The host extras are added only when room info is loaded; the end screen is
                // started either way, and this activity is finished right after.
                Intent intent = new Intent(mFragment.getActivity(), ViewEndActivity.class);
                if (RoomModel.getInstance().getRoomInfoRecord() != null) {
                    intent.putExtra("followStatus", followStatus);
                    intent.putExtra("singerName", RoomModel.getInstance().getRoomInfoRecord().getUserName());
                    intent.putExtra("singerIcon", RoomModel.getInstance().getRoomInfoRecord().getLogo());
                    intent.putExtra("roomId", RoomModel.getInstance().getRoomInfoRecord().getRoomId());
                    intent.putExtra("singerId", RoomModel.getInstance().getRoomInfoRecord().getUserId());
                    intent.putExtra("coverImg", RoomModel.getInstance().getRoomInfoRecord().getCover());
                }
                mFragment.getActivity().startActivity(intent);

                mFragment.getActivity().finish();
                return true;
            }
        });

        //显示任务
        mapEvent("show_task_dialog", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // Requests tasks and opens the task dialog only when ViewUtil.isLogin returns
                // true.
                if (ViewUtil.isLogin(mFragment.getActivity(), "", "你尚未登录，是否现在登录")) {
                    TaskServer.getUserTask(RoomModel.getInstance().getRoomId());
                    mFragment.showTaskDialog();
                }
                return true;
            }
        });

        //在房间内登录成功
        mapEvent("action_room_login_success", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // After an in-room login, follow state, check-in, card, recent list, tasks, guard
                // and vehicle are all fetched again for the new user. Nothing is fetched while room
                // info has not loaded.
                if (YoyoExt.getInstance().getUserModel().isLogin() && RoomModel.getInstance().getRoomInfoRecord() != null) {
                    MServiceServer.getUserFollowed(YoyoExt.getInstance().getUserModel().getUid(), RoomModel
                            .getInstance().getRoomInfoRecord().getUserId() + "");
                    MServiceServer.getCheckInInfo(RoomModel.getInstance().getRoomInfoRecord().getUserId());

                    //更新card信息
                    Event.dispatchCustomEvent("update_card_info");

                    //更新最近栏
                    initRecent(RoomModel.getInstance().getRoomInfoRecord());

                    //重新获取任务信息
                    TaskServer.getUserTask(RoomModel.getInstance().getRoomId());
                    //重新请求用户CARD信息
                    UserApiServer.getCardUserInfo(RoomModel.getInstance().getRoomInfoRecord().getRoomId()
                            , Integer.parseInt(YoyoExt.getInstance().getUserModel().getUid()), true);
                    UserApiServer.getGuardAndVehicle(RoomModel.getInstance().getRoomId());
                }
                return true;
            }
        });

        mapEvent("hide_task_dialog", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {

                mFragment.hideTaskDialog();
                return true;
            }
        });

        mapEvent("update_redpoint_data", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // The red-point helper may be missing; refresh_more_redpoint is still dispatched.
                if (RoomModel.getInstance().getRedPointHelper() != null) {
                    RoomModel.getInstance().getRedPointHelper().refreshRedPoint();
                }
                Event.dispatchCustomEvent("refresh_more_redpoint");
                return true;
            }
        });

        mapEvent("task_open_share", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                // The share, gift and chat shortcuts work only when the host activity is
                // LiveRoomActivity, and each one hides the task dialog after handing its action to
                // the action panel with the current full-screen state.
                if (getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).getActionPanelHelper().handleAction("share",
                            mFragment.isFullScreen());
                    mFragment.hideTaskDialog();
                }
                return true;
            }
        });
        mapEvent("task_open_sendgift", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).getActionPanelHelper().handleAction("gift",
                            mFragment.isFullScreen());
                    mFragment.hideTaskDialog();
                }
                return true;
            }
        });
        mapEvent("task_open_danmu", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).getActionPanelHelper().handleAction("chat",
                            mFragment.isFullScreen());
                    mFragment.hideTaskDialog();
                }
                return true;
            }
        });

        mapEvent("show_kick_dialog", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object obj) {
                if (YoyoExt.getInstance().getUserModel().isLogin() && RoomModel.getInstance()
                        .getRoomInfoRecord() != null) {
                    // A null payload counts as 0. The kick time is multiplied by 1000 before
                    // formatting; for example, 600 becomes 600000. In the first callback, left
                    // opens the VIP page and right opens the guard page when room info is present,
                    // and both set goBack. The second callback's right button finishes the
                    // activity.
                    long kickTime = obj != null ? (long) obj : 0;
                    ViewUtil.showTipOpenGuard(LiveBasicPersenter.this.getActivity(), "您已被踢出房间", TimeUtil
                            .getTimeShort(kickTime * 1000) + " 前无法进入该房间", "确定", false, 17,
                            new ViewUtil.CommonTipPopupCallback() {
                        @Override
                        public void onLeftCallback() {
                            YoyoExt.getInstance().getYoyoAgent().gotoVip(getActivity(), 1);
                            goBack = true;
                        }

                        @Override
                        public void onRightCallback() {
                            if (RoomModel.getInstance().getRoomInfoRecord() != null) {
                                YoyoExt.getInstance().getYoyoAgent().gotoGuard(LiveBasicPersenter.this.getActivity(),
                                        RoomModel.getInstance().getRoomInfoRecord());
                                goBack = true;
                            }
                        }
                    }, new ViewUtil.SimpleCommonTipDialogCallback() {
                        @Override
                        public void onRightCallback() {
                            getActivity().finish();
                        }
                    }, true);
                }
                return true;
            }
        });
    }

    @Override
    protected void onClick(View v, String name) {
        // Retry sets loading status 1 and restarts the video at once, then re-requests room info
        // 1000 ms later through the root view's message queue.
        if ("retry".equals(name)) { // 重新加载
            mFragment.setLoadingStatus(1);
            mFragment.getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveApiServer.getRoomInfo(mFragment.getRoomId());
                }
            }, 1000);
            mFragment.retryStartVideo();
        } else if ("videoRetry".equals(name)) { // 重新开始视频
            mFragment.retryStartVideo();
        } else if ("close".equals(name)) { // 关闭按钮
            getActivity().finish();
        }
    }

    @Override
    protected void onDestroy() {
        releaseResource();
        super.onDestroy();
    }

    /**
     * Events are unregistered before clearData, so no mapped handler runs while the model and the
     * chat are torn down.
     */
    public void releaseResource() {
        if (!isRelease) {
            mFragment.unRegisterEvents();
            clearData();
            isRelease = true;
        }
    }

    void reportUserHeart() {
        // A heartbeat is sent only while the fragment is both visible and resumed; otherwise this
        // timer tick sends nothing.
        if (mFragment.isVisible() && mFragment.isResumed()) {
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.heart_beat, "");
        }
    }

    /**
     * Shows a forced tip whose button finishes the activity, and also posts a message that calls
     * the same callback after 2000 ms, so the activity closes on tap or after two seconds. The
     * no-argument Handler binds to the calling thread's Looper, so this must be called on a thread
     * that has one.
     */
    public void showDisallowEnterPopup(String message) {
        final ViewUtil.SimpleCommonTipDialogCallback callback = new ViewUtil.SimpleCommonTipDialogCallback() {
            @Override
            public void onRightCallback() {
                getActivity().finish();
            }
        };
        ViewUtil.showCommonTipPopupWithForce(getActivity(), message, callback);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callback.onRightCallback();
            }
        }.sendEmptyMessageDelayed(0, 2000L);
    }
}
