/*
 * Wraps gift, inventory, red packet and song-request calls. Each method builds a request from a
 * HostUrls base URL, a method path and string parameters, hands it to HttpClient with a callback
 * and the type to parse, and returns at once. Results reach the rest of the app only as named
 * events through Event. dispatchCustomEvent carries data on success, and dispatchErrorEvent
 * carries a code and a message. Some calls wrap their callback in RiskServerCallback and parse a
 * BaseRiskRecord.
 */
package com.selviren.liveroom.serverapi;

import com.google.gson.reflect.TypeToken;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.chat.record.bean.InventoryRecord;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.record.BaseRecordWithCode;
import com.selviren.liveroom.record.BaseRiskRecord;
import com.selviren.liveroom.record.DragRedResultRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;
import com.selviren.liveroom.record.RedpacketDetailRecord;
import com.selviren.liveroom.record.RedpacketResultRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;
import com.selviren.liveroom.record.SongResultRecord;

import java.util.List;

public class GiftApiServer {

    /**
     * 查询礼物库存数量
     */
    public static void getFreeGiftNum(String item_key) {
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("chatroom/getiteminventory")
                .baseUrl(HostUrls.GiftApi)
                .addParam("item", item_key)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onOK(Object o) {

            }
        }, null);

    }

    /**
     * Both outcomes dispatch the same event. The payload is null on failure and the parsed object
     * on success, so listeners tell the two apart by the payload.
     */
    public static void getLongdan() {
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("missionv2/receivejointenreward")
                .baseUrl(HostUrls.TaskUPlu)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                Event.dispatchCustomEvent("action_longdan_receive_success", null);
            }

            @Override
            public void onOK(Object o) {
                Event.dispatchCustomEvent("action_longdan_receive_success", o);
            }
        }, null);

    }

    public static void getMyInventory() {
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("chatroom/myinventory")
                .baseUrl(HostUrls.GiftApi)
                .build(PluGetParamHandler.class), new OnServerCallback<List<InventoryRecord>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onOK(List<InventoryRecord> o) {
                // A null list dispatches nothing, and errors are silent too.
                if (o != null) {
                    Event.dispatchCustomEvent("get_user_inventory", o);
                }
            }
        }, new TypeToken<List<InventoryRecord>>() {
        }.getType());

    }

    /**
     * item_key is declared final so the anonymous callback can capture it.
     */
    public static void getPolymer(final String item_key, int roomId) {
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("chatroom/getpolymer")
                .baseUrl(HostUrls.GiftApi)
                .addParam("itemname", item_key)
                .addParam("roomId", roomId + "")
                .build(PluGetParamHandler.class), new OnServerCallback<BaseRecordWithCode<PolymerProgressRecord>>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onOK(BaseRecordWithCode<PolymerProgressRecord> o) {
                if (o != null) {
                    // Only code 0 produces an event. The requested item key is set on the record
                    // so listeners know which item the progress belongs to.
                    if (o.getCode() == 0) {
                        PolymerProgressRecord p = o.getData();
                        p.setPolymerItemName(item_key);
                        Event.dispatchCustomEvent("get_polymer_progress", p);
                    }
                }
            }
        }, new TypeToken<BaseRecordWithCode<PolymerProgressRecord>>() {
        }.getType());
    }

    public static void openDragRedpacket(String envelopeId) {
        // This callback receives the BaseRiskRecord wrapper itself and is not wrapped in
        // RiskServerCallback, unlike the one in openRedpacket.
        OnServerCallback callback = new OnServerCallback<BaseRiskRecord<DragRedResultRecord>>() {

            @Override
            public void onError(int errorCode, String msg) {
                // A failure goes out under a different name ("close_...") from a success
                // ("room_...").
                Event.dispatchErrorEvent("close_drag_red_packet_result", errorCode, msg);
            }

            @Override
            public void onOK(BaseRiskRecord<DragRedResultRecord> o) {
                if (o != null) {
                    DragRedResultRecord record = o.getData();
                    if (record != null) {
                        record.setCode(o.getCode());
                    }
                    Event.dispatchCustomEvent("room_drag_red_packet_result", record);
                }
            }
        };
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("redenvelope/geedrawv2")
                .baseUrl(HostUrls.EventApiPlu)
                .addParam("id", envelopeId)
                .build(PluGetParamHandler.class), callback, new TypeToken<BaseRiskRecord<DragRedResultRecord>>() {
        }.getType());
    }

    public static void openDragRedpacketDetail(String envelopeId) {
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("redenvelope/detail")
                .baseUrl(HostUrls.EventApiPlu)
                .addParam("id", envelopeId)
                .build(PluGetParamHandler.class), new OnServerCallback<RedpacketDetailRecord>() {
            @Override
            public void onError(int errorCode, String msg) {
                Event.dispatchErrorEvent("close_drag_red_packet_detail_result", errorCode, msg);
            }

            @Override
            public void onOK(RedpacketDetailRecord o) {
                Event.dispatchCustomEvent("room_drag_red_packet_detail_result", o);
            }
        }, RedpacketDetailRecord.class);
    }

    /**
     * Both ids are sent as decimal strings. The parse type is the BaseRiskRecord wrapper, while
     * the inner callback receives a bare RedpacketResultRecord; RiskServerCallback sits between
     * the two.
     */
    public static void openRedpacket(int envelopeId, int roomId) {
        OnServerCallback callback = new OnServerCallback<RedpacketResultRecord>() {
            @Override
            public void onError(int errorCode, String msg) {
                Event.dispatchErrorEvent("room_red_packet_result", errorCode, msg);
            }

            @Override
            public void onOK(RedpacketResultRecord o) {
                if (o != null) {
                    // A success is marked with result 0 before dispatch. Success and failure share
                    // one event name and differ only in being a custom event or an error event.
                    o.setResult(0);
                }
                Event.dispatchCustomEvent("room_red_packet_result", o);
            }
        };
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("redenvelope/moneydrawV2")
                .baseUrl(HostUrls.EventApiPlu)
                .addParam("id", envelopeId + "")
                .addParam("roomid", roomId + "")
                .build(PluGetParamHandler.class), new RiskServerCallback<RedpacketResultRecord>(callback), new TypeToken<BaseRiskRecord<RedpacketResultRecord>>() {
        }.getType());
    }

    /**
     * 赠送礼物
     *
     * @param roomId      房间id
     * @param giftId      礼物id
     * @param number      礼物数量
     * @param sendAll     是否全送
     * @param onlyPackage 未使用
     * @param costType    花费类型, 余额不足时用于区分错误码
     * @param price       礼物价格, 大于0时更新余额
     * @param targetUId   接收礼物的用户id
     * @param consumeType 消费方式
     */
    public static void sendGift(int roomId,
                                String giftId,
                                String number,
                                boolean sendAll,
                                boolean onlyPackage,
                                String costType,
                                double price,
                                String targetUId,
                                int consumeType) {
        // costType, price and consumeType are captured by the anonymous callback, so they must
        // stay effectively final within this method.
        OnServerCallback callback = new RiskServerCallback<SendGiftResultInfo>(new OnServerCallback<SendGiftResultInfo>() {

            @Override
            public void onError(int errorCode, String msg) {
                // Maps server codes to the app's own negative codes, and any code not listed
                // passes through unchanged. For 100013 the cost type decides: "1" gives -100001,
                // any other integer such as "2" gives -100002, and a null or non-numeric value
                // makes parseInt throw, giving -200000.
                int realErrorCode = errorCode;
                if (errorCode == 100013) {
                    try {
                        int realCost = Integer.parseInt(costType);
                        realErrorCode = realCost == 1 ? -100001 : -100002;
                    } catch (Exception ex) {
                        realErrorCode = -200000;
                    }
                } else if (errorCode == 10) {
                    realErrorCode = -100000;
                } else if (errorCode == 100014) {
                    realErrorCode = -100003;
                    // Only this code also shows a toast to the user ("send failed, not enough
                    // inventory").
                    ToastUtil.tip(YoyoExt.getInstance().getApplicationContext(), "赠送失败,库存不足");
                } else if (errorCode == 100016) {
                    realErrorCode = -100004;
                }
                // A failure uses the same event name as a success, but is sent as an error event.
                Event.dispatchErrorEvent("send_gift_ok", realErrorCode, msg);
            }

            @Override
            public void onOK(SendGiftResultInfo record) {
                if (record != null) {
                    record.setPrice(price);

                    // Level and stealth are updated only for a logged-in user, and only when the
                    // response includes profiles.
                    if (YoyoExt.getInstance().getUserModel().isLogin()) {
                        if (record.getProfiles() != null) {
                            YoyoExt.getInstance().getUserModel().updateUserLvl(record.getProfiles().getNewGrade());
                            YoyoExt.getInstance().getUserModel().setStealthy(record.getProfiles().getStealthy());
                        }
                    }
                    // The balance is refreshed only for a priced gift; with price 0 it is left as
                    // it is.
                    if (price > 0.0) {
                        YoyoExt.getInstance().getUserModel().updateUserBalance(record.getBalance());
                    }

                    // Consume type 2 is kept; any other value, such as 0, is recorded as 1021.
                    record.setConsumeType(consumeType == 2 ? consumeType : 1021);
                }
                // Dispatched even when the record is null.
                Event.dispatchCustomEvent("send_gift_ok", record);
            }
        });
        // sendAll is sent as "true" or "false", the gift id goes under "type", and via is always
        // "2"; onlyPackage is not sent.
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("chatroom/sendgiftv2")
                .baseUrl(HostUrls.GiftApi)
                .addParam("number", number)
                .addParam("roomId", roomId + "")
                .addParam("sendAll", String.valueOf(sendAll))
                .addParam("targetUserId", targetUId)
                .addParam("consumeType", consumeType + "")
                .addParam("type", giftId)
                .addParam("via", "2")
                .build(PluGetParamHandler.class), callback, new TypeToken<BaseRiskRecord<SendGiftResultInfo>>() {
        }.getType());
    }

    /**
     * 点歌
     *
     * @param roomId   房间id
     * @param songName 歌名
     */
    public static void song(String roomId, String songName) {
        // Uses the standalone host rather than one built from the environment prefix.
        HttpClient.callServer(new BaseParamHandler.Builder().setMethod("api/room/requestSong")
                .baseUrl(HostUrls.YoyoAPI)
                .addParam("roomId", roomId)
                .addParam("songName", songName)
                .build(PluGetParamHandler.class), new OnServerCallback<SongResultRecord>() {


            @Override
            public void onError(int errorCode, String msg) {
                Event.dispatchErrorEvent("song_suc", errorCode, msg);
            }

            @Override
            public void onOK(SongResultRecord o) {
                // Status 10000 counts as success. A successful response with no data dispatches
                // nothing.
                if (o.getStatus() == 10000) {
                    if (o.getData() != null) {
                        Event.dispatchCustomEvent("song_suc", o);
                    }
                } else {
                    // Other statuses go through onError, so business failures and transport
                    // failures arrive as the same error event.
                    onError(o.getStatus(), o.getMessage());
                }
            }
        }, SongResultRecord.class);

    }


}
