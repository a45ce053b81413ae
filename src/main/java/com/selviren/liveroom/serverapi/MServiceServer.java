/*
 * Calls the relationship endpoints for checking in and for follow status. Each method passes a
 * record class to HttpClient.callServer, so its handler receives a parsed object. Results go out
 * through Event. The check-in query also updates RoomModel, and getUserFollowed reads the
 * RoomInfoRecord that LiveApiServer.getRoomInfo caches to decide which event to fire.
 */
package com.selviren.liveroom.serverapi;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.CheckInInfoRecord;
import com.selviren.liveroom.record.CheckInRecord;
import com.selviren.liveroom.record.FollowedRecord;

public class MServiceServer {

    //签到
    public static void doCheckIn(int userID) {
        // Checks in toward the given user. The parsed CheckInRecord is forwarded, and errors use
        // the same event name through the error dispatcher.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.MServiceSelterel)
                        .setMethod("relationship/checkin")
                        .addParam("toUserID", "" + userID)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            Event.dispatchCustomEvent("do_checkin", response);
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                        Event.dispatchErrorEvent("do_checkin", ec, err);
                    }
                }, CheckInRecord.class);
    }

    //是否签到
    public static void getCheckInInfo(int userID) {
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.MServiceSelterel)
                        .setMethod("relationship/checkininfo")
                        .addParam("userID", "" + userID)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            CheckInInfoRecord checkInInfoRecord = (CheckInInfoRecord) response;
                            // setCheckInSuccess records that the query itself succeeded: true
                            // here, false on error. It is separate from setCheckIn, which holds
                            // whether the user has checked in, and intimacy is cached alongside.
                            RoomModel.getInstance().setCheckInSuccess(true);
                            RoomModel.getInstance().setIntimacy(checkInInfoRecord.getIntimacy());
                            RoomModel.getInstance().setCheckIn(checkInInfoRecord.isCheckin());
                            Event.dispatchCustomEvent("get_checkin_info", response);
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // On failure only the success flag changes. Intimacy and check-in state
                        // keep their earlier values, and no event is sent.
                        RoomModel.getInstance().setCheckInSuccess(false);
                    }
                }, CheckInInfoRecord.class);
    }

    // 是否关注
    public static void getUserFollowed(String fromUserID, String toUserID) {
        // Both ids are passed as strings, and the answer is parsed into FollowedRecord.
        HttpClient.callServer(new BaseParamHandler.Builder()
                        .baseUrl(HostUrls.MServiceSelterel)
                        .setMethod("relationship/stat")
                        .addParam("fromUserID", "" + fromUserID)
                        .addParam("toUserID", "" + toUserID)
                        .build(PluGetParamHandler.class),
                new OnServerCallback() {
                    @Override
                    public void onOK(Object response) {
                        if (response != null) {
                            FollowedRecord followedRecord = (FollowedRecord) response;
                            // If toUserID equals the cached room host's user id, for example host
                            // 8842 and toUserID "8842", the result goes out as check_attention
                            // with 1 or 0. Otherwise, including when no room info is cached yet,
                            // it goes out as check_host_relationship with a boolean.
                            if (RoomModel.getInstance().getRoomInfoRecord() != null
                                    && toUserID.equals("" + RoomModel.getInstance().getRoomInfoRecord().getUserId())) {
                                Event.dispatchCustomEvent("check_attention", followedRecord.isIsFollow() ? 1 : 0);
                            } else {
                                Event.dispatchCustomEvent("check_host_relationship", followedRecord.isIsFollow());
                            }
                        }
                    }

                    @Override
                    public void onError(int ec, String err) {
                        // Errors always use check_host_relationship, even when the request was
                        // about the host.
                        Event.dispatchErrorEvent("check_host_relationship", ec, err);
                    }
                }, FollowedRecord.class);
    }


}
