/*
 * HTTP versions of chat actions, each building a request with PluGetParamHandler and sending it
 * through HttpClient.callServer. Join parses the reply into a JoinRoomRecord and reports a kick,
 * the join, and a box countdown. Text and emoji sends pass the reply or the error message to the
 * callback. Paid screen messages rewrite the JSON reply with an errmsg, update the user's balance
 * on success, and feed the sender's own barrage locally.
 */
package com.selviren.liveroom.chat;

import android.support.annotation.NonNull;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.chat.parse.impl.BarrageChatParse;
import com.selviren.liveroom.chat.record.ChatParamsRecord;
import com.selviren.liveroom.chat.record.bean.ChatScreenRecord;
import com.selviren.liveroom.chat.server.ChatJoinCallBack;
import com.selviren.liveroom.chat.server.ChatServerCallback;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.record.JoinRoomRecord;
import com.selviren.liveroom.serverapi.HostUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSelfServer {

  public final static void joinroom(String roomId, final ChatJoinCallBack chatJoinCallBack) {
    BaseParamHandler baseParamHandler = new BaseParamHandler.Builder()
        .baseUrl(HostUrls.GiftApi)
        .setMethod("chatroom/joinroom")
        .addParam("roomId", roomId)
        .build(PluGetParamHandler.class);
    // JoinRoomRecord.class is passed as the result type, and onOK casts its response to that
    // class.
    HttpClient.callServer(baseParamHandler, new OnServerCallback() {
      @Override
      public void onError(int errorCode, String errorMsg) {
      }

      @Override
      public void onOK(Object response) {
        // Nothing is reported when there is no callback or no response.
        if (chatJoinCallBack == null || response == null) {
          return;
        }
        JoinRoomRecord record = (JoinRoomRecord) response;
        // A positive kicked-out value goes to kickRoom, and joinRoom is then not called.
        if (record.getKickedout() > 0) {
          chatJoinCallBack.kickRoom(record.getKickedout());
          return;
        }
        chatJoinCallBack.joinRoom(record);
        if (record.getMission() != null) {
          JoinRoomRecord.MissionBean mission = record.getMission();
          // A missing server time (0 or less) falls back to device time in seconds, so the
          // countdown still has a base.
          record.setServertime(record.getServertime() > 0 ? record.getServertime()
              : System.currentTimeMillis() / 1000);
          // Seconds left of a ten-second window that starts at the mission time. Example: server
          // time 1005 and mission time 1000 give 5; an older mission gives zero or a negative
          // count.
          int count = 10 - (int) (record.getServertime() - mission.getTime());
          chatJoinCallBack.onShowBoxCountDown(mission.getStage(), count);
        }
      }
    }, JoinRoomRecord.class);
  }

  public final static void sendMessage(@NonNull ChatParamsRecord chatParamsRecord, final ChatServerCallback<String> callback) {
    BaseParamHandler baseParamHandler = new BaseParamHandler.Builder()
        .baseUrl(HostUrls.YoyoAPI)
        .setMethod("api/chat/sendMessage")
        .addParam("roomId", chatParamsRecord.getRoomId())
        .addParam("toUid", chatParamsRecord.getToId())
        .addParam("message", chatParamsRecord.getContent())
        .addParam("inPrivate", chatParamsRecord.getPrivate())
        .build(PluGetParamHandler.class);
    HttpClient.callServer(baseParamHandler, new OnServerCallback() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onResponse(errorMsg);
        }
      }

      @Override
      public void onOK(Object response) {
        if (callback != null) {
          // String.valueOf turns a null response into the text null instead of throwing.
          callback.onResponse(String.valueOf(response));
        }
      }
    }, null);
  }

  public final static void sendPayDanmu(final ChatParamsRecord chatParams, final ChatServerCallback<String> callback) {
    // The type entry of the extra map picks the endpoint. Any value other than the one matched
    // here, including a missing one, uses the flash-screen endpoint.
    String http = "appbs".equals(chatParams.getUndenfined().get("type")) ? "chatroom/sendbulletscreengift" : "chatroom/sendflashscreengift";
    BaseParamHandler baseParamHandler = new BaseParamHandler.Builder()
        .baseUrl(HostUrls.GiftApi)
        .setMethod(http)
        .addParam("roomId", chatParams.getRoomId())
        .addParam("type", chatParams.getUndenfined().get("type"))
        .addParam("content", chatParams.getContent())
        .addParam("color", "0xffffff")
        .addParam("style", String.valueOf(1))
        .addParam("via", String.valueOf(2))
        .build(PluGetParamHandler.class);
    HttpClient.callServer(baseParamHandler, new OnServerCallback() {
      @Override
      public void onError(int errorCode, String errorMsg) {

      }

      @Override
      public void onOK(Object response) {
        // A null response is dropped and the callback is not told.
        if (response == null) {
          return;
        }
        try {
          String resp = String.valueOf(response);
          JSONObject jsonObject = new JSONObject(resp);
          // Echoes the requested type into the reply so the callback can tell which kind was sent.
          jsonObject.put("itemType", chatParams.getUndenfined().get("type"));
          // The result code picks errmsg, and the callback receives the rewritten JSON on success
          // and failure alike. For example, -10 sets the insufficient-balance text. A reply that
          // is not JSON or lacks an integer result throws JSONException, which is caught, so the
          // callback gets nothing.
          switch (jsonObject.getInt("result")) {
            case 1:
              jsonObject.put("errmsg", "发送成功");
              // On success the reply's balance updates the stored balance. A profiles object is
              // turned into a barrage record and broadcast as action_barrage_data_update, so the
              // sender sees their own message.
              YoyoExt.getInstance().getUserModel().updateUserBalance(jsonObject.getDouble("balance"));
              JSONObject profilesObject = jsonObject.optJSONObject("profiles");
              if (profilesObject != null) {
                ChatScreenRecord record = ChatScreenRecord.createUseSelfRecord(profilesObject);
                BarrageChatParse parse = new BarrageChatParse();
                parse.setParseCallBack(new BarrageChatParse.BarrageCallBack() {
                  @Override
                  public void onBarrage(ChatScreenRecord record) {
                    Event.dispatchCustomEvent("action_barrage_data_update", record);
                  }
                });
                parse.handData(record);
              }
              break;
            case -403:
              jsonObject.put("errmsg", "您已被禁言，需解除禁言后才能发送飞屏");
              break;
            case -401:
              jsonObject.put("errmsg", "您输入内容已被和谐");
              break;
            case -10:
              jsonObject.put("errmsg", "余额不足");
              break;
            case -11:
              jsonObject.put("errmsg", "库存不足");
              break;
            default:
              jsonObject.put("errmsg", "发送失败");
              break;
          }
          if (callback != null) {
            callback.onResponse(jsonObject.toString());
          }
        } catch (JSONException e) {
        }
      }
    }, null);
  }

  /**
   * Same request shape as sendMessage, but the content is sent as the emoji id.
   */
  public final static void sendVipEmoji(ChatParamsRecord chatParamsRecord, final ChatServerCallback<String> callback) {
    BaseParamHandler baseParamHandler = new BaseParamHandler.Builder()
        .baseUrl(HostUrls.YoyoAPI)
        .setMethod("api/chat/sendVipEmojj")
        .addParam("roomId", chatParamsRecord.getRoomId())
        .addParam("toUid", chatParamsRecord.getToId())
        .addParam("vipEmojjId", chatParamsRecord.getContent())
        .addParam("inPrivate", chatParamsRecord.getPrivate())
        .build(PluGetParamHandler.class);
    HttpClient.callServer(baseParamHandler, new OnServerCallback() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
          callback.onResponse(errorMsg);
        }
      }

      @Override
      public void onOK(Object response) {
        if (callback != null) {
          // A cast rather than String.valueOf, so a non-String response throws ClassCastException
          // here.
          callback.onResponse((String) response);
        }
      }
    }, null);
  }
}
