/*
 * Connects to a room's chat stream and turns its chat messages into danmaku on a DanmakuRenderer.
 * reload opens a ChatConnection whose listener feeds each parsed message to sendChatMsgItem. Host
 * and self messages go straight to sendMsgDanmaku, and all others pass through a DataBufferPool
 * whose listener later calls sendMsgDanmaku. roomId is the shared state across the lifecycle:
 * pause drops the connection but keeps it, and resume reconnects to it without clearing what is
 * shown. stop or release clears everything and zeroes it, so a later resume does not reconnect.
 */
package com.selterel.pptvcomponent.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.parse.MessageListener;
import com.selterel.chat.parse.ParseConfig;
import com.selterel.chat.parse.ParseResult;
import com.selterel.chatmsg.GameRoomParseSuppliers;
import com.selterel.lzroom.chat.ChatClientProvider;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;
import com.selterel.lzroom.chatlist.model.User;
import com.selterel.pptvcomponent.buffer.DataBufferPool;
import com.selterel.pptvcomponent.impl.DanmakuRenderer;
import com.selterel.tga.sdk.CookieDataManager;
import com.selterel.tga.view.emoji.EmojiFilter;
import com.selterel.utils.log.Logger2;

public class DanmakuControl {
    private Context context;

    /**
     * Holds non-priority chat items; the listener set in the constructor is the only path from the
     * pool to the screen.
     */
    private DataBufferPool<ChatMsgItem> dataBufferPool;
    private IDanmaku iDanmaku;
    private ChatConnection chatRoomService; // 弹幕服务
    /**
     * Read only in createView, so a builder passed to setBulider must be set before the view is
     * created.
     */
    private IDanmaku.Bulider bulider;

    /**
     * Last room passed to reload; 0 means none, which makes pause and resume skip the connection.
     */
    private int roomId;


    public DanmakuControl(Context context) {
        this.context = context;
        iDanmaku = new DanmakuRenderer();
        dataBufferPool = new DataBufferPool<>();
        dataBufferPool.setListener(new DataBufferPool.BufferListener<ChatMsgItem>() {
            @Override
            public void onBuffer(ChatMsgItem items) {
                sendMsgDanmaku(items);
            }
        });
    }

    /**
     * 关闭弹幕连接
     *
     * @param clean 是否一并清空弹幕池
     */
    private void cancel(boolean clean) {
        // The connection is stopped but the reference is kept; the next reload replaces it with a
        // new one.
        if (chatRoomService != null) {
            chatRoomService.stop();
        }
        if (clean) {
            if (dataBufferPool != null) {
                dataBufferPool.clear();
            }
            if (iDanmaku != null) {
                iDanmaku.clean();
            }
        }

    }

    /**
     * 生成弹幕解析配置
     */
    private ParseConfig createConfig() {
        ParseConfig config = new ParseConfig.ParseConfigBuilder()
                .setParsers(new GameRoomParseSuppliers().getDanmakuParseSuppliers())
                .build();

        return config;
    }

    /**
     * 建立链接请求参数
     *
     * @param roomId 房间id
     */
    private ChatConfig createRequest(int roomId) {
        // The cookie is sent as the user name, and the room key is the room id as text.
        String cookie = CookieDataManager.getInstance().getCookieData().getCookie();
        return new ChatConfig.ChatConfigBuilder()
                .withProtocol(1)
                .withUserName(cookie)
                .withChannel("0")
                .withDeviceId("chat.example")
                .withAppVersion("8805")
                .withRoomKey(roomId + "")
                .build();
    }

    /**
     * 重新加载弹幕
     *
     * @param roomId 房间id
     * @param clean  是否一并清空弹幕池
     * @return 是否成功建立连接
     */
    private boolean reload(int roomId, boolean clean) {
        boolean flag = false;
        // Any old connection is stopped first, so two streams never feed the same renderer.
        cancel(clean);
        // A non-positive id only cancels and returns false.
        if (roomId > 0) {
            try {
                this.roomId = roomId;
                ChatConfig config = createRequest(roomId);
                ParseConfig parseConfig = createConfig();
                chatRoomService = ChatClientProvider.getClient(context).createConnection(config, parseConfig);
                chatRoomService.setListener(new MessageListener() {
                    @Override
                    public void getMsg(ParseResult comingData) {
                        // The cast assumes the danmaku parse suppliers from createConfig produce
                        // ChatMsgItem data.
                        ChatMsgItem chatMsgItem = (ChatMsgItem) comingData.getData();
                        sendChatMsgItem(chatMsgItem);
                    }
                });
                chatRoomService.start();
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 直接发送弹幕到屏幕
     */
    private void sendMsgDanmaku(ChatMsgItem msgItem) {
        // Only String payloads become danmaku; other data is dropped without notice.
        Object object = msgItem.getData();
        if (object instanceof String) {
            String content = (String) object;

            // Messages with emoji or a '*' are discarded before any Danmaku is built.
            if (EmojiFilter.containsEmoji(content)) {
                return;
            }

            if (!TextUtils.isEmpty(content) && content.contains("*")) {
                Logger2.d("*被过滤了：" + content);
                return;
            }


            IDanmaku.Danmaku danmaku = new IDanmaku.Danmaku();
            User user = msgItem.getUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    danmaku.setAvatar(user.getAvatar());
                }
                danmaku.setHost(user.isHost());
                danmaku.setSelf(user.isSelf());
                // VIP senders get a fixed colour; all others keep the Danmaku default of white.
                if (user.isVip()) {
                    danmaku.setColor(Color.parseColor("#ff6600"));
                }
            }
            danmaku.setContent(content);
            // A null result from the renderer means the item is not added.
            danmaku = iDanmaku.createDanmaku(danmaku);
            if (null != danmaku) {
                iDanmaku.addDanmaku(danmaku);
            }
        }
    }

    /**
     * 创建弹幕视图
     */
    public View createView() {
        // A default DanmakuBulider is created only when none was supplied.
        if (bulider == null) {
            bulider = new DanmakuBulider(context);
        }
        return iDanmaku.initView(context, bulider);
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (iDanmaku != null) {
            iDanmaku.hide();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (iDanmaku != null) {
            iDanmaku.pause();
        }
        // Only a loaded room has a connection to drop; cancel(false) keeps the buffer and the
        // on-screen danmaku, so resume continues from them.
        if (roomId > 0) {
            cancel(false);
        }

    }

    /**
     * 释放
     */
    public void release() {
        // stop clears the pool and renderer and zeroes the room first, then the buffer pool itself
        // is stopped.
        stop();
        if(dataBufferPool != null) {
            dataBufferPool.stop();
        }
    }

    /**
     * 重新加载
     */
    public boolean reload(int roomId) {
        return reload(roomId, true);
    }

    /**
     * 恢复
     */
    public void resume() {
        if (iDanmaku != null) {
            iDanmaku.resume();
        }
        if (roomId > 0) {
            // clean is false, so danmaku already shown and items still buffered survive the
            // reconnect.
            reload(roomId, false);
        }

    }


    public void sendChatMsgItem(ChatMsgItem msgItem) {
        // Only items of type "chat" with String data are handled; everything else is ignored.
        if ("chat".equals(msgItem.getType())) {
            Object object = msgItem.getData();
            if (object instanceof String) {
                String message = (String) object;
                // Host and self flags come from the message's user.
                User user = msgItem.getUser();
                // A missing user counts as neither self nor host, so such messages are buffered.
                boolean isSelf = user != null && user.isSelf();

                // 房主或自己的弹幕直接显示，其余进入缓冲池
                if ((user != null && user.isHost()) || isSelf) {
                    sendMsgDanmaku(msgItem);
                } else {
                    dataBufferPool.add(msgItem);
                }
            }
        }
    }

    /**
     * 设置自定义ui bulider
     */
    public void setBulider(IDanmaku.Bulider bulider) {
        this.bulider = bulider;
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int size) {
        // Unlike the other calls there is no null check here; iDanmaku is assigned in the
        // constructor.
        iDanmaku.setTextSize(size);
    }

    /**
     * 显示
     */
    public void show() {
        if (iDanmaku != null) {
            iDanmaku.show();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        cancel(true);
        // Zeroing the id stops a later pause or resume from touching the connection.
        roomId = 0;
    }



}
