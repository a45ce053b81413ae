/*
 * Builds the POST body for sending a message into a box room. Callers fill it through setMessage
 * for a chat message or through setVIPComeMSg for a VIP arrival notice. They must call setAction
 * before sending, because getAction wraps that stored value into the query string appended to the
 * host.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.model.VIPPresence;
import com.mivaro.live2.entity.result.SendChatMsgResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class SendBoxMsgParam extends JPostParams {

    public Chat chat;

    public Sender sender;

    /**
     * 拼接到请求地址中的查询参数
     */
    @JsonIgnore
    private String action;

    /**
     * These are non-static inner classes, so an instance needs an enclosing param, which is how
     * setMessage creates them.
     */
    public class Chat {
        public Content content;
    }

    public class Content {
        public String type;

        public Object value;
    }

    public class Sender {
        public String role;
        public String flag;
    }

    public VIPPresence presence;

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Wraps the stored action as a query string: an action of a=1 gives ?a=1&.
     */
    @Override
    public String getAction() {
        return "?" + action + "&";
    }

    @Override
    public String getHost() {
        return UrlConfig.SEND_BOX_MSG_HOST;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SendChatMsgResult.class;
    }

    /**
     * Replaces chat and sender on every call and stores flag as text: true gives 1 and false gives
     * 0.
     */
    public void setMessage(String type, Object value, String role, boolean flag) {
        chat = new Chat();
        chat.content = new Content();
        chat.content.type = type;
        chat.content.value = value;
        sender = new Sender();
        sender.role = role;
        sender.flag = flag ? "1" : "0";
    }

    /**
     * Creates a new presence and a new sender with only the role set. sender.flag stays null, and
     * any chat set earlier is kept.
     */
    public void setVIPComeMSg(String role) {
        presence = new VIPPresence();
        sender = new Sender();
        sender.role = role;
    }
}
