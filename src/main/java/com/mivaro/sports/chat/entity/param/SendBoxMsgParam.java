/*
 * POST body for sending a box chat message: setMessage fills chat and sender, setVIPComeMSg fills
 * presence and sender, and setAction supplies the query pairs that getAction wraps. Each setter
 * replaces sender with a new object, so the later call's role wins.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.model.VIPPresence;
import com.mivaro.sports.chat.entity.result.SendChatMsgResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class SendBoxMsgParam extends BaseChatPostParams {

    @JsonIgnore
    private String action;

    public Chat chat;

    public VIPPresence presence;

    public Sender sender;

    public void setMessage(String type, Object value, String role, boolean flag) {
        this.chat = new Chat();
        this.chat.content = new Content();
        this.chat.content.type = type;
        this.chat.content.value = value;
        this.sender = new Sender();
        this.sender.role = role;
        // true becomes "1" and false "0".
        this.sender.flag = flag ? "1" : "0";
    }

    public void setVIPComeMSg(String role){
        // Leaves any earlier chat in place and sender.flag null.
        this.presence = new VIPPresence();
        this.sender = new Sender();
        this.sender.role = role;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        // Does not call the base action: action "a=b" gives "?a=b&", so the fixed source and
        // version pairs are not included; a null action gives "?null&".
        return  "?" + action + "&";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentBoxSendMsgUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SendChatMsgResult.class;
    }


    /**
     * Chat, Content and Sender are non-static inner classes, so each instance holds a reference to
     * its enclosing param object.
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

}
