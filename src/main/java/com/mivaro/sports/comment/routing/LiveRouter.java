/*
 * Holds one public-chat message, with its type, text, two candidate URLs and an Android Context,
 * in public fields set by the constructor. dispatchByType runs the first branch whose type literal
 * equals messageType. That branch passes the text and the stored context to sendWithFallback,
 * which checks primaryUrl before fallbackUrl.
 */
package com.mivaro.sports.comment.routing;

import android.content.Context;
import android.text.TextUtils;

/**
 * 公用聊天发送消息处理
 *
 */

public class LiveRouter {
    public String  messageType;
    public String  messageText;
    public Context context;
    public String primaryUrl;
    public String  fallbackUrl;

    /**
     * References are stored as given, with no null or empty checks. TextUtils.isEmpty judges the
     * URLs later and treats null and zero-length strings alike.
     */
    public LiveRouter (String messageType,
                  String messageText,
                  String primaryUrl,
                  String fallbackUrl,
                  Context context) {
        this.messageType = messageType;
        this.messageText = messageText;
        this.context = context;
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
    }

    private void sendWithFallback(String url, Context context) {
        if (!TextUtils.isEmpty(primaryUrl)) {
            if (!TextUtils.isEmpty(fallbackUrl)) {
            }
        } else if (!TextUtils.isEmpty(fallbackUrl)) {
        }
    }

    /**
     * equals is called on each literal, so a null messageType matches no branch and nothing
     * throws. At most one branch runs.
     */
    public void dispatchByType() {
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
