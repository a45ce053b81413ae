/*
 * Holds one in-room chat message, with sender and receiver ids, type, text, two candidate URLs and
 * an Android Context, in public fields. doSend compares sender with receiver, shows a toast and
 * then calls dispatchByType. That method routes by messageType to sendWithFallback, where
 * primaryUrl is checked before fallbackUrl.
 */
package com.mivaro.sports.comment.routing;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sports.comment.util.ToastUtils2;

/**
 * 房间内聊天发送消息处理
 *
 */

public class RoomRouter {
    public String  senderId;
    public String  receiverId;
    public String  messageType;
    public String  messageText;
    public Context context;
    public String primaryUrl;
    public String  fallbackUrl;

    public RoomRouter (String senderId,
                         String receiverId,
                         String messageType,
                         String messageText,
                         String primaryUrl,
                         String fallbackUrl,
                         Context context) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.messageType = messageType;
        this.messageText = messageText;
        this.context = context;
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * senderId.equals(receiverId) dereferences senderId, so senderId must be non-null; a null
     * receiverId simply counts as different. Both branches show a toast and then dispatch, so the
     * comparison decides only which toast call runs.
     */
    public void doSend(){
        if (senderId.equals(receiverId)) {
            ToastUtils2.showToastText("");
            dispatchByType();
        } else {
            ToastUtils2.showToastText("");
            dispatchByType();
        }
    }

    private void sendWithFallback(String url, Context context) {
        if (!TextUtils.isEmpty(primaryUrl)) {
            if (!TextUtils.isEmpty(fallbackUrl)) {
            }
        } else if (!TextUtils.isEmpty(fallbackUrl)) {
        }
    }

    /**
     * This method is private, so doSend is its only caller. Because equals is called on the
     * literal, a null messageType matches no branch without throwing.
     */
    private void dispatchByType() {
        if ("".equals(messageType)) {
            sendWithFallback("" + messageText, context);
        } else if ("".equals(messageType)) {
            sendWithFallback("" + messageText, context);
        } else if ("".equals(messageType)) {
            sendWithFallback("" + messageText, context);
        } else if ("".equals(messageType)) {
            sendWithFallback("" + messageText, context);
        }else if ("".equals(messageType)) {
            sendWithFallback("" + messageText, context);
        }else if ("".equals(messageType)) {
            sendWithFallback("" + messageText, context);
        }else if ("".equals(messageType)) {
            sendWithFallback("" + messageText, context);
        }
    }


}
