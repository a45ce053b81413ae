/*
 * Keeps one process-wide list of chat messages (Danmu) and tells listeners how many were just
 * added. A message typed locally is built from the stored account and appended on its own. A batch
 * from elsewhere first loses the current user's own entries, so those do not show twice. Every
 * append is posted to the Handler and runs under a lock, where the count listener receives the
 * number added.
 */
package com.zalnera.androidphone.ui.singtoknown.chat;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveChatView;

import java.util.Iterator;
import java.util.List;

/**
 * 聊天消息管理器
 */
public class ChatMessageManager {

    private static ChatMessageManager instance = null;

    public FifoList<Danmu> messages = new FifoList<>();          // 消息列表(长度不固定)

    public interface CountListener {
        void onCountChanged(int count);
    }
    public interface TextListener {
        void onText(String text);
    }

    private Object lock = new Object();
    private TextListener textListener;

    private Handler handler;
    private CountListener countListener;

    private ChatMessageManager() {
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance,
        // so every posted append runs on that thread, and that thread must have a Looper.
        handler = new Handler();
    }

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Filters the caller's list in place, comparing each userName with
     * LiveChatView.currentUsername; entries with a null userName are kept. Because this runs
     * before the post, the later count covers only the remaining entries.
     */
    private void removeMessagesFromUser(List<Danmu> messages) {
        // 移除自身发出来的消息
        Iterator<Danmu> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Danmu msg = iterator.next();
            if (msg.userName != null && msg.userName.equals(LiveChatView.currentUsername)) {
                iterator.remove();
            }
        }
    }

    /**
     * 发送消息
     * @param text 消息内容
     */
    public void sendMessage(Context ctx, String text) {
        // The text listener is told at once, before the message reaches the list, because the
        // append below is deferred to the Handler.
        if (textListener != null) {
            textListener.onText(text);
        }
        // 先构建消息
        Danmu msg = buildMessage(ctx, text);
        // 再将消息添加到消息列表中
        addMessage(msg);
    }

    public void addMessage(final Danmu message) {
        if (message != null && messages != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        messages.add(message);
                        if (countListener != null) {
                            // The listener gets the number added by this call, here always 1, not
                            // the list's total size.
                            countListener.onCountChanged(1);
                        }
                    }
                }
            });
        }
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    public void addMessages(final List<Danmu> messages) {
        // Null or empty batches return without posting, so the count listener never hears zero.
        if (messages == null || messages.size() == 0) {
            return;
        }
        if (this.messages == null) {
            Log.e("ChatMessageManager", "ChatMessageManager未被创建！");
            return;
        }
        removeMessagesFromUser(messages);

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    ChatMessageManager.this.messages.addAll(messages);
                    if (countListener != null) {
                        countListener.onCountChanged(messages.size());
                    }
                }
            }
        });
    }

    public Danmu buildMessage(Context ctx, String text) {
        Danmu danmu = new Danmu();
        // Sender fields come from the account stored for ctx; the content is the text exactly as
        // given.
        danmu.userName = AccountPreferences.getUsername(ctx);
        danmu.nickName = AccountPreferences.getNickName(ctx);
        danmu.content = text;
        danmu.facePic = AccountPreferences.getAvatarURL(ctx);
        return danmu;
    }

    /**
     * Clears the list and drops both listeners at once; appends already posted may still run
     * afterwards and refill the list, but with no listener left they notify no one.
     */
    public void release() {
        messages.clear();
        textListener = null;
        countListener = null;
    }
}
