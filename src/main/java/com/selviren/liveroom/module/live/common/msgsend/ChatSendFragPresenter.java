/*
 * Presenter for the chat input dialog, which turns typed text or a VIP emoji into a
 * ChatParamsRecord and sends it through ChatManage. Plain and private chat (types 1 and 2), the
 * two paid bullet kinds (types 3 and 4) and VIP emoji all share messageCallback for the reply. The
 * callback parses the JSON and posts codes to mHandler to clear the input, dismiss the dialog or
 * report consumption, and it shows tips for low balance, sensitive words, muting, unbound phones
 * and other errors. The isRequestServer flag is raised before a request and cleared when its reply
 * arrives, so sendMessage and sendVipEmoji refuse taps while a request is pending. loadDatas and
 * onDestroy dispatch the full-screen chat view visibility event with -1 when the dialog opens and
 * 1 when it is destroyed.
 */
package com.selviren.liveroom.module.live.common.msgsend;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.chat.ChatManage;
import com.selviren.liveroom.chat.parse.impl.SelterelChatParser;
import com.selviren.liveroom.chat.parse.impl.PublicChatParse;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.ChatParamsRecord;
import com.selviren.liveroom.chat.server.ChatServerCallback;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.ConsumeReportHelper;
import com.selviren.liveroom.module.live.common.gift.GiftDialogFragment;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.RoomStealthy;
import com.selviren.liveroom.record.UserInfoRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSendFragPresenter extends BaseMvpDialogFragPresenter<ChatSendFragment> {

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the presenter, and messages the callback posts are handled there. Code 1 empties the
     * input box, 3 hides the soft keyboard and dismisses the dialog, and 4 records a consumption
     * entry.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 清除当前输入框的内容
                    mFragment.getEditText().setText("");
                    break;
                case 3:
                    mFragment.configSoftInputWindow(false);
                    mFragment.dismissAllowingStateLoss();
                    break;
                case 4:
                    // Reporting needs a live room, room info and a user model; room id, play id,
                    // the room info's user id and the line number are turned into strings by
                    // appending "", and 1000L is passed as given.
                    if (RoomModel.getInstance().isLive() && RoomModel.getInstance().getRoomInfoRecord() != null && YoyoExt.getInstance().getUserModel() != null) {
                        RoomInfoRecord infoRecord = RoomModel.getInstance().getRoomInfoRecord();
                        ConsumeReportHelper.addConsume(infoRecord.getRoomId()+"", infoRecord.getPlayId()+"", infoRecord.getUserId()+"", RoomModel.getInstance().getRealLineNum()+"", 1000L);
                    }
                    break;
            }
        }
    };

    /**
     * Clears isRequestServer before parsing, so a later send is allowed even if parsing fails, and
     * always posts code 1 so the input is emptied. Replies whose itemType is "appbs" or
     * "shijiefeiping" (the tags sendDanmu uses) are judged by "result"; all others by "status".
     * Any JSONException ends handling silently.
     */
    private ChatServerCallback<String> messageCallback = new ChatServerCallback<String>() {
        @Override
        public void onResponse(String response) {
            isRequestServer = false;
            mHandler.sendEmptyMessage(1);
            JSONObject json;
            try {
                json = new JSONObject(response);
                if ("appbs".equals(json.optString("itemType")) || "shijiefeiping".equals(json.optString("itemType"))) {
                    // getString throws when "result" is absent, which skips every branch below. On
                    // "1" the dialog closes, a consumption entry is posted, and the stealthy
                    // profile and balance are refreshed if the reply carries them.
                    if ("1".equals(json.getString("result"))) {
                        mHandler.sendEmptyMessage(3);
                        mHandler.sendEmptyMessage(4);

                        //更新用户财富等级信息
                        if (json.has("profiles")) {
                            JSONObject profiles = json.optJSONObject("profiles");
                            if (null != profiles && profiles.has("stealthy")) {
                                RoomStealthy roomStealthy = new RoomStealthy(profiles.optJSONObject("stealthy"));
                                // Sends the current user's uid with the parsed stealthy data so
                                // listeners of action_update_user_info can refresh the wealth
                                // level shown.
                                Event.dispatchCustomEvent("action_update_user_info", new UserInfoRecord(YoyoExt.getInstance().getUserModel().getUid(), roomStealthy));
                            }
                        }

                        // balance
                        if (json.has("balance")) {
                            double balance = json.getDouble("balance");
                            YoyoExt.getInstance().getUserModel().updateUserBalance(balance);
                        }
                    } else if ("-10".equals(json.optString("result"))) {
                        // Result "-10" closes the dialog before the coin-shortage tip is shown.
                        mHandler.sendEmptyMessage(3);
                        ViewUtil.showCoinNotEnoughTip(mFragment.getActivity());
                    } else if ("-401".equals(json.optString("result"))) {
                        // In landscape the soft keyboard is hidden first; the dialog itself stays
                        // open so the user can edit the text.
                        if (mFragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mFragment.configSoftInputWindow(false);
                        }
                        ViewUtil.showTipDialog(mFragment.getActivity(), "温馨提示", "内容包含敏感词汇,\n请重新输入!");
                    } else {
                        // If errmsg is missing, getString throws and the catch at the end swallows
                        // it, so no toast appears.
                        if (json.optString("errmsg") != null) {
                            ToastUtil.tip(mFragment.getActivity(), json.getString("errmsg"));
                        }
                    }
                } else {
                    // getString throws when "status" is missing. A non-empty data.displayMessage
                    // is checked before the 102004 and 102010 branches, so it wins over them: a
                    // 102004 reply with a displayMessage only shows that text as a toast.
                    String status = json.getString("status");
                    JSONObject data = null;
                    String message = "";
                    if (json.has("data")) {
                        data = json.getJSONObject("data");
                        if (data.has("displayMessage"))
                            message = data.getString("displayMessage");
                    }
                    if ("10000".equals(status)) {
                        // Status 10000 closes the dialog, hands the sent text to MsgFilter via
                        // setChat, then feeds the returned msg object through sendToChat.
                        mHandler.sendEmptyMessage(3);
                        setChat(json);
                        if (data != null) {
                            JSONObject msg = data.optJSONObject("msg");
                            sendToChat(msg);
                        }
                    } else if (!TextUtils.isEmpty(message)) {
                        ToastUtil.tip(mFragment.getContext(), message);
                    } else if ("102004".equals(status)) {
                        // 禁言提示
                        String title = "";
                        String content = null;
                        boolean showOkBtn = false;
                        // The mute dialog appears only when data carries blockedExpire; without it
                        // nothing is shown for this status.
                        if (data != null && data.has("blockedExpire")) {
                            long dateTime = data.getLong("blockedExpire");
                            // A 10-digit value is read as seconds and scaled to milliseconds, e.g.
                            // 1700000000 becomes 1700000000000; other lengths are kept as
                            // milliseconds.
                            if (("" + dateTime).length() == 10) {
                                dateTime *= 1000;
                            }
                            if (dateTime >= 3849955200000L) {
                                // 2092年1月1日(北京时间)及以后即为永久禁言
                                title = "您已被永久禁言";
                            } else {
                                // The temporary case fills content with the formatted expiry time
                                // and turns on the OK button; the permanent case leaves content
                                // null and showOkBtn false.
                                content = TimeUtil.getStandardTime(dateTime) + " 前无法使用发送聊天信息、弹幕、私信功能";
                                title = "您已被禁言";
                                showOkBtn = true;
                            }
                            // The left action opens the VIP page, the right one opens the guard
                            // page only when room info exists, and the plain dialog's right button
                            // closes this input dialog through code 3.
                            ViewUtil.showTipOpenGuard(getActivity(), title, content, "确定", false, Gravity.CENTER, new ViewUtil.CommonTipPopupCallback() {
                                @Override
                                public void onLeftCallback() {
                                    // 开vip
                                    YoyoExt.getInstance().getYoyoAgent().gotoVip(getActivity(), 1);
                                }

                                @Override
                                public void onRightCallback() {
                                    // 开守护
                                    if (RoomModel.getInstance().getRoomInfoRecord() != null) {
                                        YoyoExt.getInstance().getYoyoAgent().gotoGuard(getActivity(), RoomModel.getInstance().getRoomInfoRecord());
                                    }
                                }
                            }, new ViewUtil.SimpleCommonTipDialogCallback() {
                                @Override
                                public void onRightCallback() {
                                    mHandler.sendEmptyMessage(3);
                                }
                            }, showOkBtn);
                        }
                    } else if ("102010".equals(status)) {// 未绑定手机号
                        // Run through runOnUiThread so the bind-phone check touches views on the
                        // UI thread, whatever thread delivered the reply.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtil.isBindPhone(getActivity());
                            }
                        });
                    } else {
                        // optString with a null fallback returns null only when "message" is
                        // absent, and then the default "发送失败" text is shown.
                        String errorMsg = (json.optString("message", null) == null) ? "发送失败" : json.optString("message");
                        ToastUtil.tip(mFragment.getContext(), errorMsg);
                    }
                }
            } catch (JSONException e) {
            }
        }
    };

    /**
     * Set true just before a request goes out and false at the start of onResponse. sendChat sets
     * it only after every check passes, so a rejected message leaves it false.
     */
    private boolean isRequestServer = false;

    /**
     * Measures length with each recognised emoji code counting as one character. For every [em_N]
     * match that EmojiTool knows, the match minus its leading bracket is collected and then
     * subtracted. Example: "hi[em_12]" has length 9, the match adds "em_12]" (6), giving 3. Codes
     * EmojiTool does not know count in full.
     */
    private int getLength(String message) {
        Pattern patten = Pattern.compile("\\[em_(\\d+)\\]");
        Matcher matcher = patten.matcher(message);
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer str = new StringBuffer();
        while (matcher.find()) {
            str.delete(0, str.length());
            str.append(matcher.group());
            if (EmojiTool.getInstance().containsEmoji(str.toString())) {
                stringBuffer.append(str.toString().substring(1));
            }
        }
        return message.length() - stringBuffer.length();
    }

    /**
     * Server error events need no handling here.
     */
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    /**
     * Wraps the server's msg object in a {"type":"chat","msg":...} envelope, parses it with
     * SelterelChatParser, and dispatches each resulting record as action_chat_message_update; a
     * null msg does nothing.
     */
    private void sendToChat(JSONObject msg) {
        if (msg != null) {
            SelterelChatParser parser = new SelterelChatParser();
            parser.setParseCallBack(new PublicChatParse.PublicChatCallBack() {
                @Override
                public void onMessage(String channl, ChatMessageRecord record) {
                    Event.dispatchCustomEvent("action_chat_message_update", record);
                }
            });
            parser.parse("{\"type\":\"chat\",\"msg\":" + msg + "}");
        }
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // -1 is sent when the dialog loads and 1 in onDestroy, so listeners can toggle the
        // full-screen chat view around this dialog's life.
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", Integer.valueOf(-1));
        mapEvent("update_forbid_barrage_status", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                // Re-reads the forbid-barrage flag from RoomModel each time the event fires,
                // rather than taking it from the event payload.
                mFragment.forbidBarrage(RoomModel.getInstance().isForbidBarrage());
                return true;
            }
        });
    }

    @Override
    protected void onClick(View view, String id) {
        if ("send".equals(id)) {
            sendMessage();
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.send_bs, "{\"label\":\"send_bs\"}");
        } else if ("face".equals(id)) {// 点击切换到表情
            mFragment.switchFaceAndKeyboard();
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.emoji, "{\"label\":\"emoji\"}");
        } else if ("keyboard".equals(id)) {// 点击进入键盘
            mFragment.switchFaceAndKeyboard(false);
        } else if (id.startsWith("face_")) {
            mFragment.switchFace(Integer.parseInt(id.substring(5)));
        } else if (id.equals("barrage")) {
            mFragment.switchChatType(3);
        } else if (id.equals("worldfly")) {
            mFragment.switchChatType(4);
        } else if ("gift".equals(id)) {// 送礼物
            // Opens the gift dialog for the fragment's current target and fullScreen argument,
            // then closes this dialog through code 3.
            showGiftDialogFragment(mFragment.toUid,
                    mFragment.toAlias,
                    mFragment.getArguments().getBoolean("fullScreen", false));
            mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", Integer.valueOf(1));
    }

    /**
     * Checks run in order: connection, empty text, level 9 for private chat, length, then
     * MsgFilter. The length limit is skipped when the current uid equals the room info's user id.
     * Otherwise users below level 9 get 10 characters and others 50, so a level 5 user typing 11
     * characters gets the 10-character tip.
     */
    protected void sendChat(String value, int type) {
        if (!ChatManage.getInstance().isConnected()) {
            ToastUtil.tip(mFragment.getActivity(), "聊天服务器连接中...");
            return;
        }
        if (value.length() == 0) {
            ToastUtil.tip(mFragment.getActivity(), "发送不能为空");
            return;
        }

        int userLvl = YoyoExt.getInstance().getUserModel().getUserLvl();

        if (type == 2 && userLvl < 9) {
            ToastUtil.tip(mFragment.getActivity(), "您未满三富9级，不能使用私聊功能");
            return;
        }
        int length = getLength(value);
        if (!YoyoExt.getInstance().getUserModel().getUid().equals(RoomModel.getInstance().getRoomInfoRecord().getUserId())) {
            if (userLvl < 9 && length > 10) {
                ToastUtil.tip(mFragment.getActivity(), "当前等级只能发送10个字");
                return;
            } else if (userLvl >= 9 && length > 50) {
                ToastUtil.tip(mFragment.getActivity(), "当前等级只能发送50个字");
                return;
            }
        }
        // A request is sent only when MsgFilter.interceptor returns false for the text.
        if (!MsgFilter.interceptor(mFragment.getActivity(), value)) {
            isRequestServer = true;
            String toUid = mFragment.getToUid();
            ChatParamsRecord record = new ChatParamsRecord();
            record.setRoomId(String.valueOf(RoomModel.getInstance().getRoomId()));
            record.setContent(value);
            record.setToId(toUid);
            record.setPrivate((type == 2));
            ChatManage.getInstance().sendMessage(true, record, messageCallback);
        }
    }

    /**
     * Bullet messages have a flat 50-character limit at every level and skip the MsgFilter check;
     * the tag goes in as an extra "type" parameter and the request is marked as paid.
     */
    protected void sendDanmu(String value, String tag) {
        if (!ChatManage.getInstance().isConnected()) {
            ToastUtil.tip(mFragment.getActivity(), "聊天服务器连接中...");
            return;
        } else if (value.length() == 0) {
            ToastUtil.tip(mFragment.getActivity(), "发送不能为空");
            return;
        } else {
            int length = getLength(value);
            if (length > 50) {
                ToastUtil.tip(mFragment.getActivity(), "弹幕消息最多只能输入50个字");
                return;
            }
        }

        String toUid = mFragment.getToUid();

        ChatParamsRecord record = new ChatParamsRecord();
        record.setRoomId(String.valueOf(RoomModel.getInstance().getRoomId()));
        record.setContent(value);
        record.setToId(toUid);
        record.addUndenfinedParameter("type", tag);
        record.setPayMsg(true);
        isRequestServer = true;
        ChatManage.getInstance().sendDanmu(true, record, messageCallback);
    }

    /**
     * Maps the fragment's type to a sender: 3 and 4 go to sendDanmu with their tags, 1 and 2 to
     * sendChat, and any other type sends nothing.
     */
    public void sendMessage() {
        if (isRequestServer) {
            ToastUtil.tip(mFragment.getActivity(), "消息正在发送中,点击不要过快噢!");
            return;
        }
        String value = mFragment.getEditText().getText().toString();
        // 发送请求
        int type = mFragment.getType();
        if (type == 3) {
            sendDanmu(value, "appbs");
        } else if (type == 4) {
            sendDanmu(value, "shijiefeiping");
        } else if (type == 1 || type == 2) {
            sendChat(value, type);
        }
    }

    /**
     * Skips the connection, empty-text, length and filter checks used for typed text; the emoji
     * code itself is the content, and the message is private when type is 2.
     */
    public void sendVipEmoji(String emojiCode, int type) {
        if (isRequestServer) {
            ToastUtil.tip(mFragment.getActivity(), "消息正在发送中,点击不要过快噢!");
            return;
        }
        String toUid = mFragment.getToUid();

        ChatParamsRecord record = new ChatParamsRecord();
        record.setRoomId(String.valueOf(RoomModel.getInstance().getRoomId()));
        record.setContent(emojiCode);
        record.setToId(toUid);
        record.setPrivate((type == 2));
        isRequestServer = true;
        ChatManage.getInstance().sendVipEmoji(record, messageCallback);
    }

    /**
     * Passes data.msg.msg to MsgFilter.setChat; if data or msg is missing nothing happens, and a
     * missing inner msg string throws and is swallowed.
     */
    void setChat(@NonNull JSONObject response) {
        try {
            JSONObject array = response.optJSONObject("data");
            if (array != null && array.optJSONObject("msg") != null) {
                MsgFilter.setChat(array.getJSONObject("msg").getString("msg"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 显示礼物
     */
    public void showGiftDialogFragment(String uid, String userName, boolean isFullScreen) {
        // The gift dialog opens only once gift configs are loaded and the room's gift strategy has
        // at least one tab; otherwise a loading tip is shown. Its arguments use the keys gift_uid,
        // gift_user_name and fullScreen.
        if (ConfigModel.getInstance().getGiftConfigs() != null
                && RoomModel.getInstance().getGiftStrategy() != null
                && RoomModel.getInstance().getGiftStrategy().getTabItems() != null
                && RoomModel.getInstance().getGiftStrategy().getTabItems().size() != 0) {
            GiftDialogFragment dialogFragment = new GiftDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gift_uid", uid);
            bundle.putString("gift_user_name", userName);
            bundle.putBoolean("fullScreen", isFullScreen);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(mFragment.getActivity().getSupportFragmentManager(), "gift");
        } else {
            ToastUtil.tip(mFragment.getActivity(), "正在获取礼物列表...");
        }
    }
}
