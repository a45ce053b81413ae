/*
 * Builds the POST body for a chat-room message. Apart from posting to the chat host, it has the
 * same fields and methods as SendBoxMsgParam. Fill it with setMessage or setVIPComeMSg, and set
 * the action before sending, since getAction reads it.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.model.VIPPresence;
import com.mivaro.live2.entity.result.SendChatMsgResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class SendChatMsgParam extends JPostParams {

    public Chat chat;

    public Sender sender;

    @JsonIgnore
    private String action;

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
     * Returns the action between ? and &: for example, an action of id=7 gives ?id=7&.
     */
    @Override
    public String getAction() {
        return "?" + action + "&";
    }

    @Override
    public String getHost() {
        return UrlConfig.SEND_CHAT_MSG_HOST;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SendChatMsgResult.class;
    }

    /**
     * Builds fresh chat and sender objects on each call. A flag of true becomes 1 and false
     * becomes 0.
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
     * Only role is set on the new sender, so flag remains null and chat is left unchanged.
     */
    public void setVIPComeMSg(String role) {
        presence = new VIPPresence();
        sender = new Sender();
        sender.role = role;
    }
}
