/*
 * Static requests for in-room user management and user identity data, mostly against
 * HostUrls.UserApi, with guard-and-vehicle identity from HostUrls.MbTga. Each method builds its
 * parameters, calls HttpClient.callServer with an anonymous callback and a response type, and
 * returns at once. Moderation calls only broadcast results through Event. The identity calls also
 * write into the shared RoomModel before broadcasting; get_host_fan carries no payload at all, so
 * the model update has to come first. The host-info and online-ticket calls also report to
 * TimerManage tasks.
 */
package com.selviren.liveroom.serverapi;

import com.google.gson.reflect.TypeToken;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.base.http.params.PluPostParamHandler;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.BaseRecordWithCode;
import com.selviren.liveroom.record.BlockUserRecord;
import com.selviren.liveroom.record.CardListRecord;
import com.selviren.liveroom.record.DelBlockUserRecord;
import com.selviren.liveroom.record.GuardAndVehicleRecord;
import com.selviren.liveroom.record.GuardListRecord;
import com.selviren.liveroom.record.UserCardInfoRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;

/**
 * Holds no state; all methods are static and their results come back asynchronously through Event,
 * RoomModel or TimerManage.
 */
public class UserApiServer {


    /**
     * 禁言用户
     *
     * @param time     禁言时长
     */
    public static void blockUser(int roomId, int targetId, long time) {

        // time is sent unchanged under expiredSeconds as a decimal string, so 600 becomes
        // expiredSeconds=600; success and failure share result_block_user.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("UserManage/BlockUser")
                .addParam("roomId", "" + roomId)
                .addParam("userId", "" + targetId)
                .addParam("expiredSeconds", "" + time)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("result_block_user", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("result_block_user", code, msg);
            }
        }, BlockUserRecord.class);
    }

    /**
     * 解除用户禁言
     */
    public static void delBlockUser(int roomId, int targetId) {
        // Sends the same roomId and userId parameters as blockUser but no duration; both outcomes
        // use del_block_user.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("UserManage/DeleteBlockedUser")
                .addParam("roomId", "" + roomId)
                .addParam("userId", "" + targetId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("del_block_user", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("del_block_user", code, msg);
            }
        }, DelBlockUserRecord.class);
    }

    /**
     * 踢出用户
     */
    public static void kickOutUser(int roomId, int targetId) {

        // The response type is the plain BaseRecordWithCode class, without the type argument that
        // getCardUserInfo supplies through a TypeToken.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("usermanage/kickoutroomuser")
                .addParam("roomId", "" + roomId)
                .addParam("userId", "" + targetId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("kickout_user", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("kickout_user", code, msg);
            }
        }, BaseRecordWithCode.class);
    }

    /**
     * 添加房管
     */
    public static void addAdminUser(int roomId, int targetId, int role) {
        // role is forwarded as a decimal string. Add and delete send the same parameters and
        // expect BlockUserRecord, differing only in endpoint and event name: result_add_admin
        // here, result_del_admin in deleteAdminUser.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("UserManage/AddUserRole")
                .addParam("roomId", "" + roomId)
                .addParam("userId", "" + targetId)
                .addParam("role", "" + role)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("result_add_admin", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("result_add_admin", code, msg);
            }
        }, BlockUserRecord.class);
    }

    /**
     * 删除房管
     */
    public static void deleteAdminUser(int roomId, int targetId, int role) {
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("UserManage/RemoveUserRole")
                .addParam("roomId", "" + roomId)
                .addParam("userId", "" + targetId)
                .addParam("role", "" + role)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("result_del_admin", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("result_del_admin", code, msg);
            }
        }, BlockUserRecord.class);
    }

    /**
     * 获取用户卡片信息
     *
     * @param needCardInfo 是否需要获取用户的卡片信息
     */
    public static void getCardUserInfo(int roomId, int targetId, boolean needCardInfo) {
        // needCardInfo picks one of two modes sharing this request. True fetches a user card and
        // broadcasts it; false updates the host's fan count and follow state and settles the
        // get_host_info timer task. The TypeToken subclass keeps the generic argument, so Gson can
        // parse the data field into a UserCardInfoRecord instead of a generic map.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("user/getappusercardinfo")
                .addParam("roomId", "" + roomId)
                .addParam("userId", "" + targetId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                if (needCardInfo) {
                    // Only getData is passed on, and it may be null. The medal is stored only for
                    // the logged-in user's own card: targetId 123 with uid "123" gives
                    // "123".equals("123"), so the medal is saved, while any other id leaves
                    // RoomModel alone.
                    UserCardInfoRecord cardInfoRecord = ((BaseRecordWithCode<UserCardInfoRecord>) obj).getData();
                    if (cardInfoRecord != null && cardInfoRecord.getMedal() != null && YoyoExt.getInstance().getUserModel().isLogin()
                            && (targetId+"").equals(YoyoExt.getInstance().getUserModel().getUid())) {
                        RoomModel.getInstance().setMedal(cardInfoRecord.getMedal());
                    }
                    Event.dispatchCustomEvent("get_user_card_info", cardInfoRecord);
                } else {
                    // In this mode a null response does nothing at all, not even the timer update.
                    if (obj != null) {
                        UserCardInfoRecord cardInfoRecord = ((BaseRecordWithCode<UserCardInfoRecord>) obj).getData();
                        if (cardInfoRecord != null && cardInfoRecord.getFollowInfo() != null) {
                            // Fan count goes into RoomModel before the events because get_host_fan
                            // is sent with a null payload; check_attention carries the follow
                            // status.
                            RoomModel.getInstance().setFansNum(cardInfoRecord.getFollowInfo().getFansCount());
                            Event.dispatchCustomEvent("get_host_fan", null);
                            Event.dispatchCustomEvent("check_attention", cardInfoRecord.getFollowStatus());
                        }
                        // Runs for any non-null response, even when card data or follow info is
                        // missing: the task is first completed and then removed from TimerManage.
                        TimerManage.getInstance().completeOnceTask("get_host_info");
                        TimerManage.getInstance().removeTask("get_host_info");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (needCardInfo) {
                    Event.dispatchErrorEvent("get_user_card_info", code, msg);
                } else {
                    // On failure in this mode the task is only completed, not removed, and the
                    // error goes out under get_host_fan.
                    TimerManage.getInstance().completeOnceTask("get_host_info");
                    Event.dispatchErrorEvent("get_host_fan", code, msg);
                }
            }
        }, new TypeToken<BaseRecordWithCode<UserCardInfoRecord>>() {
        }.getType());
    }

    /**
     * 获取房间用户身份 守护 和 座驾
     */
    public static void getGuardAndVehicle(int roomId) {
        // The only request in this class sent to HostUrls.MbTga. A null response and any error are
        // ignored, so no event fires in those cases.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.MbTga).setMethod("chatroom/JoinRoomIdentity")
                .addParam("roomId", "" + roomId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                if (obj != null) {
                    GuardAndVehicleRecord record = (GuardAndVehicleRecord) obj;
                    // Both parts are stored in RoomModel before the events. get_user_guard_info
                    // gets only the guard part, under the same name getUserGuardInfo uses for its
                    // whole record, while get_user_guard_vehicle gets the whole
                    // GuardAndVehicleRecord.
                    RoomModel.getInstance().setUserGuardInfoRecord(record.getGuardInfo());
                    RoomModel.getInstance().setSelfCar(record.getVehicleInfo());
                    Event.dispatchCustomEvent("get_user_guard_info", record.getGuardInfo());
                    Event.dispatchCustomEvent("get_user_guard_vehicle", record);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }, GuardAndVehicleRecord.class);
    }

    /**
     * 获取房间用户守护信息
     */
    public static void getUserGuardInfo(int roomId) {
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("guard/userinroom")
                .addParam("roomId", "" + roomId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("get_user_guard_info", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("get_user_guard_info", code, msg);

            }
        }, UserGuardInfoRecord.class);
    }

    /**
     * 获取房间的守护列表
     */
    public static void getGuardList(int roomId, int pageIndex, int pageSize) {
        // pageIndex and pageSize are forwarded unchanged as decimal strings, and
        // get_room_guard_list serves both outcomes.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("guard/room")
                .addParam("roomId", "" + roomId)
                .addParam("pageIndex", "" + pageIndex)
                .addParam("pageSize", "" + pageSize)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("get_room_guard_list", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("get_room_guard_list", code, msg);

            }
        }, GuardListRecord.class);
    }


    /**
     * 获取房间座驾列表
     */
    public static void getCarList(int roomId) {
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("vehicle/GetRoomVehicleList")
                .addParam("roomId", "" + roomId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                // Nothing happens unless the record and its data are non-null. The same list then
                // goes to RoomModel and to its car-list update helper before get_car_list is sent,
                // and errors are dropped silently.
                if (obj != null) {
                    CardListRecord record = (CardListRecord) obj;
                    if (record.getData() != null) {
                        RoomModel.getInstance().setCarList(record.getData());
                        RoomModel.getInstance().getCarListUpdateHelper().setCarList(record.getData());
                        Event.dispatchCustomEvent("get_car_list", record);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }, CardListRecord.class);

    }

    /**
     * 发送plu到userapi, 上报在线状态
     */
    public static void onlineTicket(String plu) {
        // The only call in this class built with PluPostParamHandler; plu is passed through as
        // given and xxform is fixed at 1.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.UserApi).setMethod("online/otv2")
                .addParam("plu", plu)
                .addParam("xxform", "1")
                .build(PluPostParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                // Both outcomes complete the room_online_ticket timer task, so a failed report is
                // handled the same as a success.
                TimerManage.getInstance().completeOnceTask("room_online_ticket");
            }

            @Override
            public void onError(int code, String msg) {
                TimerManage.getInstance().completeOnceTask("room_online_ticket");

            }
        }, null);

    }
}
