/*
 * Presenter behind the chat input box. It builds send requests for text, props and a one-time VIP
 * arrival notice, posts them through a single RequestManager, and hands a local copy of each
 * message to the attached ChatMessenger at once instead of waiting for the server. Replies come
 * back through resolveResultData, which branches on retCode to update the input view, notify the
 * PropListener or toast the server message. createView must run before any send, because the send
 * methods read the role from inputView; setRoomId, setHostName and setBoxId supply the group,
 * unique and boxId parts of each action string.
 */
package com.mivaro.sports.chat.box;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.google.gson.Gson;
import com.mivaro.sports.chat.callback.ChatItemCallback;
import com.mivaro.sports.chat.entity.model.ChatEntity;
import com.mivaro.sports.chat.entity.model.ChatMessenger;
import com.mivaro.sports.chat.entity.model.ChatSenderEntity;
import com.mivaro.sports.chat.entity.model.MsgContent;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.entity.model.PropInfo;
import com.mivaro.sports.chat.entity.model.VIPPresence;
import com.mivaro.sports.chat.entity.param.SendBoxMsgParam;
import com.mivaro.sports.chat.entity.param.SendChatMsgParam;
import com.mivaro.sports.chat.entity.result.SendChatMsgResult;
import com.mivaro.sports.chat.view.ChatInputPopup;
import com.mivaro.sports.chat.view.ChatInputView;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.util.UserAccountUtil;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;

public class ChatInputPresenter implements ICallBackData, ChatItemCallback {

    private ChatInputView inputView;

    private int sequence = 1;

    private RequestManager requester;

    private boolean boxMode = false;

    private String groupId;

    private String uniqueId;

    private ChatInputPopup chatPanel;

    private PropListener propListener;

    /**
     * Set once sendVipCome has posted, so the VIP arrival goes out at most once per presenter.
     */
    private boolean vipSent;

    private String boxId;

    private ChatMessenger messenger;

    public ChatInputPresenter() {
        // The presenter is the callback, so every reply from this requester arrives in
        // resolveResultData or onRequestError.
        requester = new RequestManager(this, false);
    }

    /**
     * Used for retCode "400": forwards the PropInfo carried as the request tag to onPropSent, and
     * ignores any other tag type or a missing listener.
     */
    private void dispatchProp(Object tag2) {
        if (null != tag2 && null != propListener) {
            if (tag2 instanceof PropInfo) {
                propListener.onPropSent((PropInfo) tag2);
            }
        }
    }

    private void sendChatText(String text) {
        SendChatMsgParam param = new SendChatMsgParam();
        // With groupId "g1" and uniqueId "u1" the action is "group=g1&unique=u1".
        param.setAction("group=" + groupId + "&unique=" + uniqueId);
        param.setMessage("text", text, inputView.getRole(), UserAccountUtil.isVip());
        // The local echo is emitted before the request executes, so the message shows whatever the
        // server later answers; the account's VIP status goes in as the third argument, which
        // becomes the sender flag.
        emitMessage(text, inputView.getRole(), UserAccountUtil.isVip(), false);
        requester.execute(param);
        if (null != inputView) {
            // Only the normal chat path tells the view about the sent text; the box path does not.
            inputView.onSendText(text);
        }
    }

    private void sendBoxText(String text) {
        SendBoxMsgParam param = new SendBoxMsgParam();
        // Box messages add the box id, e.g. "group=g1&unique=u1&boxId=b7".
        param.setAction("group=" + groupId + "&unique=" + uniqueId + "&boxId=" + getBoxId());
        param.setMessage("text", text, inputView.getRole(), UserAccountUtil.isVip());
        emitMessage(text, inputView.getRole(), UserAccountUtil.isVip(), false);
        requester.execute(param);
    }

    @Override
    public View createView(Context context, ViewGroup group) {
        // The view is built once and reused; groupId is copied into it only here, so a later
        // setRoomId does not reach the view.
        if (null == inputView) {
            inputView = new ChatInputView(getChatPanel(context), context);
            inputView.setGroupId(groupId);
        }
        return inputView;
    }

    public ChatInputPopup getChatPanel(Context context) {
        // Created lazily with the presenter as listener; sendText reads this field directly, so it
        // relies on this having run.
        if (null == chatPanel) {
            chatPanel = new ChatInputPopup(context);
            chatPanel.setListener(this);
        }
        return chatPanel;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setPropListener(PropListener propListener) {
        this.propListener = propListener;
    }

    @Override
    public void setMessenger(ChatMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void showMessage(MsgEntity msg, boolean auto) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    public void sendProp(PropInfo entity) {
        if (null != entity) {
            SendChatMsgParam param = new SendChatMsgParam();
            param.setAction("group=" + groupId + "&unique=" + uniqueId);
            param.setMessage("props", entity, inputView.getRole(), UserAccountUtil.isVip());
            // The PropInfo rides along as tag2 so resolveResultData can recognise a prop reply for
            // retCode "0" and "400".
            param.setTag2(entity);
            // Rebuilds the requester if it was cleared, so the prop request always has one to go
            // through.
            if (null == requester) {
                requester = new RequestManager(this, false);
            }
            requester.execute(param);
            //弹幕立即显示
            emitPropMessage(entity, inputView.getRole());
        }
    }

    public void emitPropMessage(PropInfo info, String userId) {
        MsgEntity entity = new MsgEntity();
        ChatSenderEntity sender = new ChatSenderEntity();
        // The prop echo needs a logged-in user; otherwise nothing is shown locally, though the
        // request has already been sent.
        if (UserAccountUtil.hasLoginUser()) {
            sender.nickname = UserAccountUtil.getNickname();
            sender.username = UserAccountUtil.getUsername();
            sender.role = userId;
            ChatEntity eContent = new ChatEntity();
            eContent.content = new MsgContent();
            eContent.content.type = "props";
            // The whole PropInfo is stored as JSON in the content value, tagged with type "props".
            eContent.content.value = new Gson().toJson(info);
            eContent.timestamp = "" + System.currentTimeMillis();
            entity.chat = (eContent);
            entity.sender = sender;
            entity.msgType = 1;
            if (null != messenger) {
                messenger.onMessage(entity);
            }
        }
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void emitMessage(String value, String userId, boolean isHost, boolean isVip) {
        MsgEntity entity = new MsgEntity();
        ChatSenderEntity sender = new ChatSenderEntity();
        LogUtil2.info("ChatInput", "   send msg:" + entity.msgType);
        // Falls back to a placeholder nickname when the account has none.
        sender.nickname = TextUtils.isEmpty(UserAccountUtil.getNickname()) ? "示例用户" : UserAccountUtil.getNickname();
        sender.username = UserAccountUtil.getUsername();
        sender.role = userId;
        sender.flag = isHost ? "1" : "0";
        sender.type = "-1";
        // msgType is 3 in box mode and 1 otherwise; a VIP message overrides it to 1 and carries a
        // VIPPresence instead of chat content, so box mode with isVip false gives 3, and with
        // isVip true gives 1.
        entity.msgType = (isBoxMode() ? 3 : 1);
        if (isVip) {
            entity.presence = new VIPPresence();
            entity.msgType = 1;
        } else {
            ChatEntity eContent = new ChatEntity();
            eContent.content = new MsgContent();
            eContent.content.type = "text";
            eContent.content.value = value;
            eContent.timestamp = "" + System.currentTimeMillis();
            entity.chat = (eContent);
        }
        entity.sender = sender;
        LogUtil2.info("ChatInput", "   send msg:" + entity.msgType);
        if (null != messenger) {
            messenger.onMessage(entity);
        } else {
            LogUtil2.info("ChatInput", "  messenger is null! send msg:" + entity.msgType);
        }
    }

    public void setBoxMode(boolean isBoxMode) {
        this.boxMode = isBoxMode;
    }

    @Override
    public void setRoomId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onRequestError(VolleyError error) {

    }

    public boolean isBoxMode() {
        return boxMode;
    }

    public void sendVipCome() {
        // Sends only for a logged-in VIP and only if not already sent.
        if (!vipSent && UserAccountUtil.isLogin() && UserAccountUtil.isVip()) {
            SendChatMsgParam param = new SendChatMsgParam();
            param.setAction("group=" + groupId + "&unique=" + uniqueId);
            param.setVIPComeMSg(inputView.getRole());
            // Echo with both flags true, so it becomes a presence message with msgType 1 and flag
            // "1".
            emitMessage("", inputView.getRole(), true, true);
            requester.execute(param);
            vipSent = true;
        }
    }

    @Override
    public void setHostName(String name) {
        // The host name is kept as the unique part of every action string.
        uniqueId = name;
    }

    @Override
    public void resolveResultData(IResult response) {
        if (response instanceof SendChatMsgResult) {
            SendChatMsgResult result = (SendChatMsgResult) response;
            switch (result.retCode) {
                case "0":
                    // A successful prop reply notifies onPropReceived only when its from field is
                    // "2", and the break leaves the switch so no robot answer is checked; any
                    // other tag falls through to the answer check.
                    if (null != result.getTag2()) {
                        Object tag = result.getTag2();
                        if (tag instanceof PropInfo) {
                            PropInfo propInfo = (PropInfo) tag;
                            if (null != propListener && TextUtils.equals("2", ((PropInfo) tag).from)) {
                                propListener.onPropReceived(propInfo);
                            }
                            break;
                        }
                    }
                    if (null != result.data) {
                        if (null != result.data.answer) {
                            inputView.onRobotAnswer(result.data.answer);
                        }
                    }
                    break;

                case "100":
                    // Code "100" just clears the input view.
                    inputView.onInputCleared();
                    break;
                case "101":
                    // forbidden
                    inputView.showForbidden(result.data.forbiddenInfo);
                    break;
                case "400":
                    // Code "400" hands the prop tag back to the listener's onPropSent.
                    dispatchProp(result.getTag2());
                    break;

                case "423":
                    // Code "423" passes 0 to the view's close-shadow setter.
                    inputView.setmCloseShadow(0);
                    break;
                default:
                    // Any other code is reported with retCode and retMsg joined into one string,
                    // then retMsg is shown as a toast.
                    BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008,
                            BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005,
                            result.retCode + result.retMsg);
                    ToastUtils2.showToastText(result.retMsg);
                    break;
            }
        }
    }

    public void sendText(String text) {
        // Rejects null, empty or whitespace-only text; the rest is trimmed, e.g. "  hi " is sent
        // as "hi".
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            String data = text.trim();
            if (isBoxMode()) {
                sendBoxText(data);
            } else {
                sendChatText(data);
            }
            // The panel input is cleared only after a valid send.
            chatPanel.clearInput();
        }
    }

    /**
     * Receives prop events: onPropSent on retCode "400", onPropReceived on a "0" reply whose prop
     * came from "2".
     */
    public interface PropListener {

        void onPropSent(PropInfo propInfo);

        void onPropReceived(PropInfo info);
    }

}
