/*
 * Sends a private chat message typed in the fragment and handles the server's reply. A click
 * tagged "send" or the Enter key calls sendMessage, which refuses to send again while
 * isRequestServer is set. sendChat checks the connection, empty input, user level and counted
 * length, then passes a ChatParamsRecord to ChatManage with messageCallback. The callback clears
 * the flag, re-parses the returned message through the private chat parser, and posts UI changes
 * to the fragment through mHandler.
 */
package com.selviren.liveroom.module.live.common.msgsend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.chat.ChatManage;
import com.selviren.liveroom.chat.parse.impl.SelterelPrivateChatParser;
import com.selviren.liveroom.chat.record.ChatParamsRecord;
import com.selviren.liveroom.chat.server.ChatServerCallback;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.privatechat.PrivateChatCallBackImpl;
import com.selviren.liveroom.module.live.common.privatechat.record.PrivateChatRecord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatMsgSendFragPresenter extends BaseMvpFragPresenter<PrivateChatMsgSendFragment> {
    /**
     * Set just before ChatManage.sendMessage and cleared only in messageCallback.onResponse; while
     * it is true, sendMessage shows a tip instead of sending.
     */
    private boolean isRequestServer = false;
    /**
     * Built with no Looper, so it runs on the thread that created the presenter; what 1 empties
     * the input and what 3 hides the keyboard.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mFragment.getEditText().setText("");
                    break;
                case 3:
                    mFragment.showKeyboard(false);
                    break;
            }
        }
    };

    public void sendMessage() {
        if (isRequestServer)
            ToastUtil.tip(mFragment.getActivity(), "消息正在发送中,点击不要过快噢!");
        else sendChat(mFragment.getEditText().getText().toString());
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void onClick(View view, String tag) {
        if ("send".equals(tag)) sendMessage();
        else if ("face".equals(tag)) mFragment.switchFaceAndKeyboard();
    }

    //获取内容长度，表情码不按全长计算
    private int getLength(String content) {
        // Counts each known emoji code as one character: for "hi[em_12]" (9 chars) the known match
        // "[em_12]" adds its 6 chars after "[" to efcms, so 9 - 6 = 3 is returned. Codes EmojiTool
        // does not contain keep their full length.
        Pattern pattern = Pattern.compile("\\[em_(\\d+)\\]");
        Matcher matcher = pattern.matcher(content);
        StringBuffer efcms = new StringBuffer();
        while (matcher.find()) {
            String efcm = matcher.group();
            if (EmojiTool.getInstance().containsEmoji(efcm))
                efcms.append(efcm.substring(1));
        }
        return content.length() - efcms.length();
    }

    //发送私聊
    private void sendChat(String content) {
        if (!ChatManage.getInstance().isConnected())
            ToastUtil.tip(mFragment.getActivity(), "聊天服务器连接中...");
        else if (content.length() == 0)
            ToastUtil.tip(mFragment.getActivity(), "发送不能为空");
        else {
            int level = YoyoExt.getInstance().getUserModel().getUserLvl();
            if (level < 9)
                ToastUtil.tip(mFragment.getActivity(), "您未满三富9级，不能使用私聊功能");
            else {
                int len = getLength(content);
                // Only a sender whose uid differs from the room record's user id is
                // length-checked, using getLength's count; the room record's own user may send any
                // length.
                if (!YoyoExt.getInstance().getUserModel().getUid()
                        .equals(RoomModel.getInstance().getRoomInfoRecord().getUserId())) {
                    if (level < 9 && len > 10) {
                        ToastUtil.tip(mFragment.getActivity(), "当前等级只能发送10个字");
                        return;
                    } else if (level >= 9 && len > 50) {
                        ToastUtil.tip(mFragment.getActivity(), "当前等级只能发送50个字");
                        return;
                    }
                }
                // Raised before the request so a second tap cannot send a duplicate while this one
                // is pending.
                isRequestServer = true;
                String uid = mFragment.getToUid();
                ChatParamsRecord m = new ChatParamsRecord();
                m.setRoomId(String.valueOf(RoomModel.getInstance().getRoomId()));
                m.setContent(content);
                m.setToId(uid);
                m.setPrivate(true);
                ChatManage.getInstance().sendMessage(true, m, messageCallback);
            }
        }
    }

    private ChatServerCallback<String> messageCallback = new ChatServerCallback<String>() {
        public void onResponse(String json) {
            isRequestServer = false;
            // The input is cleared on every response, before status is read, so a rejected message
            // is removed from the box too.
            mHandler.sendEmptyMessage(1);
            try {
                JSONObject obj = new JSONObject(json);
                final String status = obj.getString("status");
                // When data is present, its msg value is wrapped in a yoyo_chat envelope and run
                // through SelterelPrivateChatParser and PrivateChatCallBackImpl; if status is not
                // 10000, the first parsed entry gets State false.
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    String msg = data.getString("msg");
                    SelterelPrivateChatParser parser = new SelterelPrivateChatParser();
                    parser.setParseCallBack(new PrivateChatCallBackImpl() {
                        @Override
                        public void onMessage(PrivateChatRecord m) {
                            super.onMessage(m);
                            if (!"10000".equals(status) && m.getMsg().size() > 0)
                                m.getMsg().get(0).State = false;
                        }
                    });
                    parser.parse("{\"type\":\"yoyo_chat\",\"msg\":" + msg + "}");
                }
                // 10000 hides the keyboard, 102010 dispatches the bind-phone event, and any other
                // status shows the server's message. A missing message key throws JSONException,
                // which is caught and ignored, so no tip appears; the flag and input were already
                // reset above.
                if ("10000".equals(status))
                    mHandler.sendEmptyMessage(3);
                else if ("102010".equals(status))
                    Event.dispatchCustomEvent("action_room_bind_phone");
                else {
                    String tip = obj.getString("message");
                    if (!TextUtils.isEmpty(tip))
                        ToastUtil.tip(mFragment.getActivity(), tip + "");
                }
            } catch (JSONException e) {
            }
        }
    };
}
