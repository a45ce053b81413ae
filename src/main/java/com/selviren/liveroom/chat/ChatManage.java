/*
 * Single entry point for the chat connection, holding at most one ChatClient and one
 * ChatParseManager at a time. connect builds the client from the class YoyoExt supplies and routes
 * incoming messages through ChatMessageImpl into a fresh parser. disconnect tears both down so
 * connect can run again. Listeners, pause and resume need the parser, so they only work between
 * connect and disconnect. The send methods need a connected client and otherwise log and drop the
 * request; join can instead fall back to the HTTP path in ChatSelfServer.
 */
package com.selviren.liveroom.chat;

import com.selviren.liveroom.YoyoExt;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.chat.parse.ChatParseManager;
import com.selviren.liveroom.chat.record.ChatParamsRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.chat.server.ChatClient;
import com.selviren.liveroom.chat.server.ChatConnectCallback;
import com.selviren.liveroom.chat.server.ChatJoinCallBack;
import com.selviren.liveroom.chat.server.ChatServerCallback;

import java.util.Map;

/**
 * <p>
 * 聊天系统入口管理
 *
 * @Description 一次只能直连一个聊天服务器
 */
public class ChatManage {

  private static String TAG = ChatManage.class.getSimpleName();
  private ChatClient mClient;
  private ChatParseManager parseManger;

  /**
   * Creates a new instance of the configured client class on each call. It returns null when
   * instantiation throws, which connect logs as a parameter error.
   */
  private ChatClient getClient() {
    ChatClient client = null;
    try {
      client = YoyoExt.getInstance().getChatClientCls().newInstance();
    } catch (java.lang.InstantiationException | IllegalAccessException e) {
    }
    return client;
  }

  public static ChatManage getInstance() {
    return ChatManage.ChatManagerInstance.instance;
  }

  public void addMessageListener(String type, BaseChatCallback callback) {
    if (parseManger == null) {
      Logger2.e(TAG, "client is not connected yet when addMessageListener");
      return;
    }
    parseManger.addChatCallBack(type, callback);
  }

  /**
   * 开启连接服务器
   *
   * @param host 聊天IP
   */
  public void connect(String host, String port, ChatConnectCallback callback) {
    // A second connect while a client exists is ignored; disconnect must run first.
    if (mClient != null) {
      Logger2.e(TAG, "client is connected already");
      return;
    }
    mClient = getClient();
    if (mClient == null) {
      Logger2.e(TAG, "Connection parameter error");
      return;
    }
    // Each connection gets a new parser, so message listeners must be added after connect.
    parseManger = new ChatParseManager();
    mClient.onMessage(new ChatMessageImpl(parseManger));
    mClient.connect(host, port, callback);
  }

  public void disconnect() {
    if (mClient != null) {
      mClient.disconnect();
    }
    // Both fields are cleared unconditionally, so disconnect can be called repeatedly or before
    // any connect.
    mClient = null;
    if (parseManger != null) {
      parseManger.release();
    }
    parseManger = null;
  }

  public boolean isConnected() {
    // Returns false when no client exists.
    return mClient != null ? mClient.isConnected() : false;
  }

  /**
   * <p>
   * 加入直播间
   */
  public void join(String roomId, Map<String, String> undenfined, ChatJoinCallBack callback) {
    join(false, roomId, undenfined, callback);
  }

  /**
   * A connected client always takes priority. isSelfServer only matters when no client is
   * connected, and then the room is joined through the HTTP call.
   */
  public void join(boolean isSelfServer, String roomId, Map<String, String> undenfined, ChatJoinCallBack callback) {
    if (mClient != null && mClient.isConnected()) {
      mClient.joinRoom(roomId, undenfined, callback);
    } else if (isSelfServer) {
      ChatSelfServer.joinroom(roomId, callback);
    } else {
      Logger2.e(TAG, "client not connected ! ");
    }
  }

  /**
   * 当应用切换到后台，暂停处理所有消息
   */
  public void onPause() {
    if (parseManger == null) {
      Logger2.e(TAG, "client is not connected yet when addMessageListener");
      return;
    }
    parseManger.pause();
  }

  public void onResume() {
    if (parseManger == null) {
      Logger2.e(TAG, "client is not connected yet when addMessageListener");
      return;
    }
    parseManger.resume();
  }

  public void sendDanmu(ChatParamsRecord chatParams, ChatServerCallback<String> callback) {
    sendMessage(false, chatParams, callback);
  }

  public void sendDanmu(boolean isSelfServer, ChatParamsRecord chatParams, ChatServerCallback<String> callback) {
    // Connection is checked before the self-server branch, so the HTTP send still needs a
    // connected client.
    if (mClient == null || !isConnected()) {
      Logger2.e(TAG, "client is not connected yet when sendMessage");
      return;
    }
    // 开启自己服务器模式
    if (isSelfServer) {
      ChatSelfServer.sendPayDanmu(chatParams, callback);
      return;
    }
    mClient.sendMessage(chatParams, callback);
  }

  public void sendMessage(ChatParamsRecord chatParams, ChatServerCallback<String> callback) {
    sendMessage(false, chatParams, callback);
  }

  public void sendMessage(boolean isSelfServer, ChatParamsRecord chatParams, ChatServerCallback<String> callback) {
    if (mClient == null || !isConnected()) {
      Logger2.e(TAG, "client is not connected yet when sendMessage");
      return;
    }
    // 开启自己服务器模式
    if (isSelfServer) {
      ChatSelfServer.sendMessage(chatParams, callback);
      return;
    }
    mClient.sendMessage(chatParams, callback);
  }

  public void sendVipEmoji(ChatParamsRecord chatParams, ChatServerCallback<String> callback) {
    if (mClient == null || !isConnected()) {
      Logger2.e(TAG, "client is not connected yet when sendMessage");
      return;
    }
    // Always sends over HTTP, yet it still refuses when the chat connection is down.
    ChatSelfServer.sendVipEmoji(chatParams, callback);
  }

  /**
   * <p>
   * 内部类实现单例模式,与外部类初始化不同
   */
  private static final class ChatManagerInstance {

    /**
     * Created on first access to the holder class, which the JVM initializes once and
     * thread-safely.
     */
    private static final ChatManage instance = new ChatManage();
  }

}
