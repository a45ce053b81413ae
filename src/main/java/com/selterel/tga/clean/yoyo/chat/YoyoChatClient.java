/*
 * Implements the live-room ChatClient on top of YoyoMessageHandler and two use cases, all injected
 * in the constructor. connect registers a message listener on the handler and starts it. joinRoom
 * runs the join use case; on join info it requests room notifications, enters the room in the
 * handler, restarts it, and converts the domain results into protocol records for the caller's
 * ChatJoinCallBack. Incoming messages and "summon" notifications are wrapped as JSON text of the
 * form {"type":...,"msg":...}. They go to the ChatMessageCallback stored by onMessage, which
 * disconnect clears.
 */
package com.selterel.tga.clean.yoyo.chat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.group.NotificationUseCaseWrapper;
import com.selterel.basedomain.biz.notification.NotificationUseCase;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.GiftHistoryBean;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.JoinRoomMsg;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.onlinelist.OnlineUser;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selviren.liveroom.chat.record.ChatParamsRecord;
import com.selviren.liveroom.chat.server.ChatClient;
import com.selviren.liveroom.chat.server.ChatConnectCallback;
import com.selviren.liveroom.chat.server.ChatJoinCallBack;
import com.selviren.liveroom.chat.server.ChatMessageCallback;
import com.selviren.liveroom.chat.server.ChatServerCallback;
import com.selviren.liveroom.record.GuardAndVehicleRecord;
import com.selviren.liveroom.record.JoinRedPacketRecord;
import com.selviren.liveroom.record.JoinRoomRecord;
import com.selviren.liveroom.record.RoomGiftRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class YoyoChatClient implements ChatClient {
    private static String TAG = YoyoChatClient.class.getName();
    /**
     * Shared by the handler listener and the notification callback. It is null until onMessage is
     * called and is reset by disconnect, and while it is null incoming messages are dropped.
     */
    private ChatMessageCallback messageCallback = null;
    @Inject
    YoyoMessageHandler messageHandler;
    @Inject
    JoinRoomsUseCase joinRoomsUseCase;
    @Inject
    NotificationUseCaseWrapper groupUseCase;

    /**
     * Injection runs inside the constructor, so the three fields are set once construction
     * returns.
     */
    public YoyoChatClient() {
        SelteRelSdk.getInstance().getLzSdkMgrComponent()
                .yoyoComponent()
                .chatComponent()
                .inject(this);
    }

    /**
     * roomId must be decimal digits within int range, or Integer.valueOf throws
     * NumberFormatException; "3000000000" passes the digit check in joinRoom and still throws
     * here. The user id falls back to "0" when extras is null or lacks "userId". For example,
     * extras {"userName":"a"} gives name "a", a null avatar and user id "0".
     */
    private LiveRoomInfo buildLiveRoomInfo(String roomId, Map<String, String> extras) {
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        BaseRoomInfo baseRoomInfo = new BaseRoomInfo();
        baseRoomInfo.setId(Integer.valueOf(roomId));
        if (extras != null) {
            baseRoomInfo.setName(extras.get("userName"));
            baseRoomInfo.setAvatar(extras.get("userAvatar"));
            baseRoomInfo.setId(Integer.valueOf(roomId));
        }
        baseRoomInfo.setUserId(extras != null && extras.get("userId") != null ? extras.get("userId") : "0");
        liveRoomInfo.setBaseRoomInfo(baseRoomInfo);
        return liveRoomInfo;
    }

    /**
     * Returns null for null input. Private-room type and permission are turned into strings by
     * concatenation, so a room type of 2 becomes "2"; with no private room both fields stay null.
     */
    private JoinRoomRecord toJoinRoomRecord(JoinRoomInfo roomInfo) {

        JoinRoomRecord liveRoomInfo = null;
        if (roomInfo != null) {
            liveRoomInfo = new JoinRoomRecord();
            liveRoomInfo.setChattype(roomInfo.getChattype());
            liveRoomInfo.setGroup(roomInfo.getGroup());
            liveRoomInfo.setKickedout(roomInfo.getKickedout());
            liveRoomInfo.setOnline(roomInfo.getOnline());
            liveRoomInfo.setServerdomain(roomInfo.getServerdomain());
            liveRoomInfo.setServerport(roomInfo.getServerport());
            liveRoomInfo.setPrivateType(roomInfo.getPrivateroom() != null ? roomInfo.getPrivateroom().getRoomType() + "" : null);
            liveRoomInfo.setPrivatePerm(roomInfo.getPrivateroom() != null ? roomInfo.getPrivateroom().getRoomPerm() + "" : null);
            liveRoomInfo.setForbidbarrage(roomInfo.getForbidbarrage());
            List<GiftHistoryBean> gifts = roomInfo.getGifts();
            // Gifts and messages are converted between types by writing the domain lists to JSON
            // and reading them back as protocol record lists. Fields therefore match by their JSON
            // names, and fields with no counterpart are dropped. A null list is written as "null"
            // and read back as null.
            String girftStr = new Gson().toJson(gifts);
            List<JoinRoomMsg> msgs = roomInfo.getMsgs();
            String msgStr = new Gson().toJson(msgs);
            try {

                liveRoomInfo.setGifts(new Gson().fromJson(girftStr, new TypeToken<List<RoomGiftRecord>>() {
                }.getType()));
                liveRoomInfo.setMsgs(new Gson().fromJson(msgStr, new TypeToken<List<JoinRedPacketRecord>>() {
                }.getType()));
            } catch (JsonSyntaxException e) {
                // A parse failure is only printed. The record is still returned with the fields
                // already set, and the gifts or msgs field that failed stays unset.
                e.printStackTrace();
            }
        }

        return liveRoomInfo;
    }

    private void fetchNotifications(int roomid) {
        // Room ids of zero or below skip the request. Only notifications whose item type is
        // "summon" are forwarded, wrapped as {"type":"yoyonotification","msg":<notification
        // JSON>}.
        if (roomid > 0) {
            NotificationUseCase.NotificationParameter notificationParameter = new NotificationUseCase.NotificationParameter();
            notificationParameter.setRoomid(roomid);
            groupUseCase.execute(notificationParameter, new NotificationUseCase.NotificationCallback() {
                @Override
                public void onNotification(Notifications.Notification result) {
                    if (messageCallback != null && result != null && "summon".equals(result.getItemType()))
                        messageCallback.onMessage("{\"type\":\"yoyonotification\",\"msg\":" + new Gson().toJson(result) + "}");
                }
            });
        }
    }

    /**
     * Returns null for null input, otherwise copies each field. A user info record is always
     * attached and stays empty when the vehicle carries no user info.
     */
    public UserCarRecord toUserCarRecord(UserRoomIdentity.VehicleInfoBean entiy) {

        UserCarRecord carRecord = null;
        if (entiy != null) {
            carRecord = new UserCarRecord();
            carRecord.setVipType(entiy.getVipType());
            carRecord.setWebChatPicUrl(entiy.getWebChatPicUrl());
            carRecord.setWebMallUrl(entiy.getWebMallUrl());
            carRecord.setWebUserCenterPicUrl(entiy.getWebUserCenterPicUrl());
            carRecord.setCost(entiy.getCost());
            carRecord.setGiftFlashId(entiy.getGiftFlashId());
            carRecord.setGuardType(entiy.getGuardType());
            carRecord.setId(entiy.getId());
            carRecord.setIsYearGuard(entiy.isIsYearGuard());
            carRecord.setName(entiy.getName());
            carRecord.setRestrictType(entiy.getRestrictType());
            carRecord.setShowFlash(entiy.isShowFlash());
            carRecord.setType(entiy.getType());

            UserCarRecord.UserInfoBean userInfoRecord = new UserCarRecord.UserInfoBean();

            if (entiy.getUserInfo() != null) {

                userInfoRecord.setAvatar(entiy.getUserInfo().getAvatar());
                userInfoRecord.setNewGrade(entiy.getUserInfo().getNewGrade());
                userInfoRecord.setUid(entiy.getUserInfo().getUid());
                userInfoRecord.setUsername(entiy.getUserInfo().getUsername());
                UserCarRecord.UserInfoBean.StealthyBean stealthyRecord = new UserCarRecord.UserInfoBean.StealthyBean();
                stealthyRecord.setAvatar(entiy.getUserInfo().getStealthy().getAvatar());
                stealthyRecord.setIsHide(entiy.getUserInfo().getStealthy().isHide());
                stealthyRecord.setNickname(entiy.getUserInfo().getStealthy().getNickname());
                userInfoRecord.setStealthy(stealthyRecord);
            }

            carRecord.setUserInfo(userInfoRecord);
        }


        return carRecord;
    }

    /**
     * Returns null for null input, otherwise copies the guard fields one by one.
     */
    public UserGuardInfoRecord toUserGuardInfoRecord(UserRoomIdentity.GuardInfoBean entiy) {
        UserGuardInfoRecord userGuardInfoRecord = null;
        if (entiy != null) {
            userGuardInfoRecord = new UserGuardInfoRecord();
            userGuardInfoRecord.setType(entiy.getType());
            userGuardInfoRecord.setExpire(entiy.getExpire());
            userGuardInfoRecord.setIsExpired(entiy.isExpired());
            userGuardInfoRecord.setIsYearGuard(entiy.isYearGuard());
            userGuardInfoRecord.setRemainingDays(entiy.getRemainingDays());
            userGuardInfoRecord.setYearGuardRemainingDays(entiy.getYearGuardRemainingDays());
        }
        return userGuardInfoRecord;
    }

    @Override
    public void connect(String wsUrl, final String token, final ChatConnectCallback connectTimes) {
        messageHandler.setMsgCallback(new YoyoMessageHandler.MessageHandlerSubcomponent() {
            @Override
            public void onMessage(PollMsgBean msg) {
                // The type is quoted but msg is inserted raw, so msg must already be JSON text for
                // the result to parse. For example, type "gift" and msg {"id":1} give
                // {"type":"gift","msg":{"id":1}}. Messages with a null msg are skipped.
                if (msg.getMsg() != null && messageCallback != null)
                    messageCallback.onMessage("{\"type\":" + "\"" + msg.getType() + "\"" + ",\"msg\":" + msg.getMsg() + "}");
            }
        });
        messageHandler.execute();
        // The success callback fires as soon as execute returns, without waiting for any server
        // reply.
        if (connectTimes != null) {
            connectTimes.onSuccess("连接成功");
        }
    }

    @Override
    public void disconnect() {
        // Releases the handler and clears the callback, then releases both use cases; the fields
        // themselves stay assigned.
        if (messageHandler != null) {
            messageHandler.release();
            messageCallback = null;
        }
        if (groupUseCase != null) {
            groupUseCase.release();
        }
        if (joinRoomsUseCase != null) {
            joinRoomsUseCase.release();
        }
    }

    @Override
    public boolean isConnected() {
        return messageHandler != null;
    }

    @Override
    public void joinRoom(final String roomId, final Map<String, String> extras, final ChatJoinCallBack joinCallback) {
        // Null or non-numeric room ids return at once with no callback; "12a", for example, is
        // ignored.
        if (roomId == null || !roomId.matches("\\d+")) {
            return;
        }
        joinRoomsUseCase.execute(new JoinRoomsUseCase.ReqParams(Integer.valueOf(roomId)), new JoinRoomsUseCase.JoinRoomCallback() {
            @Override
            public void onJoinInfo(JoinRoomInfo result) {
                // On join, notifications are requested first. The handler then enters the room
                // with the built room info and the join result and is started, and only after that
                // does the caller get the converted record.
                fetchNotifications(Integer.valueOf(roomId));
                messageHandler.enterRoom(buildLiveRoomInfo(roomId, extras), result);
                messageHandler.execute();
                if (joinCallback != null) joinCallback.joinRoom(toJoinRoomRecord(result));

            }

            @Override
            public void onOnlineUser(OnlineUser user) {
                // nothing
            }

            @Override
            public void onTaskDone() {
                // Completion of the task is reported to the caller as onJoinTenthRoom.
                if (joinCallback != null)
                    joinCallback.onJoinTenthRoom();

            }

            @Override
            public void onMission(int type, int remainingTime) {
                // Mission type and remaining time are passed on unchanged as a box countdown.
                if (joinCallback != null)
                    joinCallback.onShowBoxCountDown(type, remainingTime);
            }

            @Override
            public void onKickedOut(long kickTime) {
                if (joinCallback != null) joinCallback.kickRoom(kickTime);
            }

            @Override
            public void onIdentity(UserRoomIdentity identityInfo) {
                // A null identity is ignored. Otherwise the guard part, the vehicle part, or both
                // may be null in the record.
                if (identityInfo != null) {
                    GuardAndVehicleRecord guardAndVehicleRecord = new GuardAndVehicleRecord();
                    UserGuardInfoRecord userGuardInfoRecord = toUserGuardInfoRecord(identityInfo.getGuardInfo());
                    UserCarRecord userCarRecord = toUserCarRecord(identityInfo.getVehicleInfo());
                    guardAndVehicleRecord.setGuardInfo(userGuardInfoRecord);
                    guardAndVehicleRecord.setVehicleInfo(userCarRecord);
                    if (joinCallback != null)
                        joinCallback.onGetUserIdentity(guardAndVehicleRecord);
                }

            }

            @Override
            public void onPrivateRoom(PrivateRoom privateRoom) {
                if (privateRoom != null) {
                    // Copied into the protocol PrivateRoom record; the fully qualified name is
                    // needed because the domain PrivateRoom is imported.
                    com.selviren.liveroom.record.PrivateRoom record = new com.selviren.liveroom.record.PrivateRoom();
                    record.setRoomPerm(privateRoom.getRoomPerm());
                    record.setRoomType(privateRoom.getRoomType());
                    if (joinCallback != null)
                        joinCallback.getPrivateRoom(record);
                }

            }

            @Override
            public void onGuardState(UserGuardTypeEntity entity) {
                // nothing

            }
        });
    }

    @Override
    public void onMessage(ChatMessageCallback callback) {
        // Replaces any earlier callback; passing null stops forwarding.
        this.messageCallback = callback;
    }

    @Override
    public void sendEmojiMessage(String msg, String color, ChatServerCallback<String> callback) {
        // nothing
    }

    @Override
    public void sendMessage(ChatParamsRecord chatRecord, ChatServerCallback<String> callback) {
        // nothing
    }
}
