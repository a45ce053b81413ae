/*
 * Contract covering activity lifecycle events, view history, simple string storage, barrage setup
 * and loading, unread-message state, image download and opening a private chat.
 */
package com.selviren.liveroom.protocol;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.selviren.liveroom.operation.JumpService;
import com.selviren.liveroom.record.RoomInfoRecord;

import java.util.Map;

public interface Proxy {

    public void onCreate(@NonNull Activity activity);

    public void onResume(@NonNull Activity activity);

    public void onPause(@NonNull Activity activity);

    public void onDestory(@NonNull Activity activity);

    public void onHiddenChanged(@NonNull Activity activity, boolean hidden);

    public void onSaveViewHistory(RoomInfoRecord roomInfoRecord);

    void attach(@NonNull Activity activity);

    void detach(@NonNull Activity activity);

    /**
     * putString and getAsString are the write and read calls for the same key.
     */
    void putString(String key, String value);

    String getAsString(String key);

    void filterType(String... strings);

    void initBarrage(ViewGroup vgBarrage);
    /**
     * 是否有未读私信
     */
    public boolean hasUnReadPrivateMsg();

    /**
     * 是否有未读通知
     */
    public boolean hasUnReadNotifiMsg();

    /**
     * 消息小红点状态
     */
    public int getMsgPointShowStatus();

    public Drawable downloadImage(String url);

    void showPrivateChatView(@NonNull FragmentActivity activity, String uid, String nick, String avatar, String fromWhere, String objId);

    /**
     * Receives a JumpService, the same type JumpModel reads its style, params and activity from.
     */
    void loadBarrage(String path, CharSequence title, Map<String, String> params, JumpService service);
}
