package com.selviren.liveroom.chat.server;

import com.selviren.liveroom.chat.record.ChatParamsRecord;

import java.util.Map;

public interface ChatClient {


    /**
     * 发送文本信息
     *
     * @param userChatParams 请求参数
     * @param response       回调函数
     */
    void sendMessage(ChatParamsRecord userChatParams, ChatServerCallback<String> response);


    /**
     * 消息回调
     *
     * @param messageCallback
     */
    void onMessage(ChatMessageCallback messageCallback);

    /**
     * 链接socket服务器
     *
     * @param serverUrl
     * @param token
     */
    void connect(String serverUrl, String token, ChatConnectCallback chatConnectCallback);

    /**
     * join某个房间
     *
     * @param roomID
     * @param params
     */
    void joinRoom(String roomID, Map<String, String> params, ChatJoinCallBack chatJoinCallBack);

    /**
     * 关闭socket
     */
    void disconnect();

    /**
     * Reports the current link state; the other calls take no connection guard of their own.
     */
    boolean isConnected();


    /**
     * Sends an emoji by its id to the given room; the result string arrives through the response
     * callback.
     */
    void sendEmojiMessage(String roomId, String emotId, final ChatServerCallback<String> response);

}
