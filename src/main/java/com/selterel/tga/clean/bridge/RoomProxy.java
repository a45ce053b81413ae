/*
 * Implements the live room's Proxy hooks for the host app. It tracks activities on a shared stack
 * and subscribes to EventBus between attach and detach to learn about unread private IM messages.
 * It also stores strings in a PreferenceStore, records watched rooms in view history, and runs a
 * barrage layer. initBarrage must run before loadBarrage and filterType, since both do nothing
 * while the manager or adapter is null. Room barrage type names are mapped onto the manager's type
 * constants in two places: filterType and each item's getType.
 */
package com.selterel.tga.clean.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livecore.barrage.BarrageContainer;
import com.selterel.livecore.barrage.BarrageItem;
import com.selterel.livecore.barrage.BarrageManager;
import com.selterel.livecore.barrage.BarrageMessage;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.event.ImUnreadEvent;
import com.selterel.tga.clean.personal.message.MyMessageDialogFragment;
import com.selterel.tga.data.cache.AccountCache;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.CustomEvent;
import com.selviren.liveroom.chat.parse.ChatParseManager;
import com.selviren.liveroom.operation.JumpModel;
import com.selviren.liveroom.operation.JumpService;
import com.selviren.liveroom.protocol.Proxy;
import com.selviren.liveroom.record.RoomInfoRecord;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomProxy implements Proxy {

    /**
     * Gives the barrage manager its container view and the filtered type tags. Tags start as an
     * empty array, and setTags later stores whatever filterType passes, which can be null.
     */
    public static final class BarrageAdapter implements BarrageContainer {

        ViewGroup container;

        String[] tags;

        public BarrageAdapter(ViewGroup container) {
            tags = new String[0];
            this.container = container;
        }

        @Override
        public ViewGroup getContainer() {
            return container;
        }

        void setTags(String[] t) {
            tags = t;
        }

        @NonNull
        @Override
        public Context getContext() {
            return container.getContext();
        }

        @Override
        public String[] getFilterTypes() {
            return tags;
        }

        @Override
        public void destroy() {
            // Removes every child view from the container but leaves the container itself in
            // place.
            container.removeAllViews();
        }
    }

    private ViewHistoryManager viewHistoryService;
    /**
     * Set by imUnreadMessage and read by hasUnReadPrivateMsg. Starts as false.
     */
    private boolean unreadPrivateMsg = false;
    private boolean unreadNotifiMsg = false;
    /**
     * initBarrage replaces it together with barrageAdapter. It stays null until the first call
     * with a non-null container.
     */
    BarrageManager barrageManager = null;
    BarrageAdapter barrageAdapter = null;

    PreferenceStore sharedStore;
    private AccountCache accountCache;

    @Inject
    public RoomProxy(ViewHistoryManager viewHistoryService,
                     PreferenceStore sharedStore,
                     AccountCache accountCache) {
        this.accountCache = accountCache;
        this.viewHistoryService = viewHistoryService;
        this.sharedStore = sharedStore;
    }

    private void registerEventBus() {
        // The check keeps repeated attach calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



    int parseIntOrZero(String value) {
        // Accepts only digit strings: "7" gives 7, while null, "" or "-7" give 0. Digit strings
        // beyond int range throw in Integer.valueOf.
        return  (value != null && value.matches("\\d+")) ? Integer.valueOf(value) : 0;
    }

    public boolean isLoggedIn() {
        return accountCache != null && accountCache.isLogin();
    }

    @Override
    public void attach(@NonNull Activity activity) {
        registerEventBus();
    }

    @Override
    public void detach(@NonNull Activity activity) {
        unregisterEventBus();
    }

    @Override
    public Drawable downloadImage(String load) {
        // A null URL, or a bitmap with no width or height, becomes a transparent ColorDrawable, so
        // every path returns a drawable.
        if (load == null) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        Bitmap bitmap = ImageLoader2
                .getBitmap(YoyoExt.getInstance().getApplicationContext(), load, 0, 0);
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            return new BitmapDrawable(bitmap);
        }
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public void filterType(String... types) {
        // Without an initialized barrage, the call is ignored and the filters are not kept.
        if (barrageAdapter != null) {

            if (types != null) {
                // Rewrites the caller's array in place. For example, {"appbs","other"} becomes
                // {"FJFP_TYPE","other"}. Unknown names pass through unchanged.
                for (int i = 0; i < types.length; i++) {
                    if ("appbs".equals(types[i])) {
                        types[i] = "FJFP_TYPE";
                    } else if ("shijiefeiping".equals(types[i])) {
                        types[i] = "SJFP_TYPE";
                    } else if ("dragon".equals(types[i])) {
                        types[i] = "DRAGON_TYPE";
                    }
                }
            }
            barrageAdapter.setTags(types);
        }

    }

    @Override
    public String getAsString(String key) {

        // Returns null when there is no store or the key is empty.
        if (sharedStore == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return sharedStore.getStringValue(key);

    }

    @Override
    public int getMsgPointShowStatus() {
        // Returns 0 when no account or no profiles are cached.
        return accountCache.getUserAccount() != null && accountCache.getUserAccount().getProfiles() != null
                ? accountCache.getUserAccount().getProfiles().getMsgReceiveStatus() : 0;
    }

    @Override
    public boolean hasUnReadNotifiMsg() {
        return unreadNotifiMsg;
    }

    @Override
    public boolean hasUnReadPrivateMsg() {

        return unreadPrivateMsg;
    }

    /**
     * The subscription is sticky and on the main thread. An unread event posted before
     * registration is delivered as soon as attach registers this proxy.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void imUnreadMessage(ImUnreadEvent event) {
        // Logged-out users and null events leave the flag unchanged and post nothing.
        if (isLoggedIn() && event != null) {
            // Counts as unread only when the count changed and is positive. A count of 3 after 1
            // gives true, while 3 after 3 or 0 after 2 gives false.
            unreadPrivateMsg = (event.getCurrentCount() != event.getPreviousCount() && event.getCurrentCount() > 0);
            // The action_chat_private custom event is posted after every accepted update, whatever
            // the new flag value.
            EventBus.getDefault().post(new CustomEvent("action_chat_private", null));
        }
    }

    @Override
    public void initBarrage(ViewGroup container) {
        // The previous manager is destroyed and dropped first. With a null container, the manager
        // stays null while the old adapter object is kept.
        if (barrageManager != null) {
            barrageManager.destroy();
            barrageManager = null;
        }
        if (container != null) {
            barrageAdapter = new BarrageAdapter(container);
            barrageManager = new BarrageManager(barrageAdapter);
        }
    }

    @Override
    public void loadBarrage(final String type, final CharSequence content, final Map<String, String> extras, final JumpService jumpService) {
        // Items are dropped until initBarrage has created a manager.
        if (barrageManager != null) {
            barrageManager.addBarrage(new BarrageItem() {
                /**
                 * 复写此方法设置弹幕类型
                 */
                @Override
                public String getType() {
                    // Paid types, as ChatParseManager decides them, are checked first. Any
                    // unmatched type, including dragon_type, falls back to DRAGON_TYPE.
                    if (ChatParseManager.isPayDanmu(type)) {
                        return "FJFP_TYPE";
                    }
                    if ("shijiefeiping".equals(type)) {
                        return "SJFP_TYPE";
                    }
                    if ("huanhu_type".equals(type)) {
                        return "HUANHU_TYPE";
                    }
                    return "DRAGON_TYPE";
                }

                /**
                 * 返回具体的弹幕内容
                 */
                @Override
                public Object getPayload() {
                    // Only dragon_type items carry a BarrageMessage built from extras. All other
                    // types carry the raw content.
                    return "dragon_type".equals(type) ? buildBarrageMessage() : content;
                }

                @Override
                public void onClick(@Nullable View view) {
                    // A click triggers a jump only when a JumpService was supplied.
                    if (jumpService != null) {
                        JumpModel jm = new JumpModel(jumpService);
                        jm.jumpToResource();
                    }
                }

                private BarrageMessage buildBarrageMessage() {
                    BarrageMessage msg = null;
                    // Null extras give a null payload.
                    if (extras != null) {
                        msg = new BarrageMessage();
                        String gn = extras.get("giftNum");
                        // giftNum becomes the priority when it is all digits, so "5" gives 5. A
                        // missing or non-numeric value gives 1.
                        msg.setPriority((gn != null && gn.matches("\\d+")) ? Integer.valueOf(gn) : 1);
                        msg.setType(extras.get("roomName"));
                        msg.setTag(extras.get("username"));
                        // Only the exact string "true" turns highlighting on.
                        msg.setHighlighted("true".equals(extras.get("isStealthy")));
                    }
                    return msg;
                }

                /**
                 * @return 附加信息
                 */
                @Override
                public Map<String, String> getExtras() {
                    return extras;
                }
            });
        }
    }

    @Override
    public void onCreate(@NonNull Activity activity) {
        ActivityStack.pushActivity(activity);
    }

    @Override
    public void onDestory(@NonNull Activity activity) {
        ActivityStack.removeActivity(activity);
    }

    @Override
    public void onHiddenChanged(@NonNull Activity activity, boolean hidden) {
    }

    @Override
    public void onPause(@NonNull Activity activity) {

    }

    @Override
    public void onResume(@NonNull Activity activity) {

    }

    @Override
    public void onSaveViewHistory(RoomInfoRecord recordBean) {
        // The record must be non-null, because it is dereferenced directly. The broadcast's game
        // id is preferred, and the record's play game id is used when there is no broadcast.
        int gameId = recordBean.getBroadcast() != null ?
                recordBean.getBroadcast().getGameId() : recordBean.getPlayGameId();
        ViewHistory viewHistory = new ViewHistory(recordBean.getCover(), recordBean.getRoomId(),
                recordBean.getDomain(), recordBean.getName(), recordBean.getLogo(), recordBean.getTitle(), gameId);
        viewHistoryService.recordViewHistory(viewHistory);
    }

    @Override
    public void putString(String key, String value) {

        if (sharedStore != null) {
            // Stored with putSerializable; getAsString reads the same key back with
            // getStringValue. If there is no store, the value is dropped.
            sharedStore.putSerializable(key, value);
        }

    }

    @Override
    public void showPrivateChatView(@NonNull FragmentActivity activity, String uid, String username,
                                    String grade, String newGrade, String avatar) {
        ImMessageBean.SenderInfoBean infoBean = new ImMessageBean.SenderInfoBean();
        infoBean.setUid(uid);
        infoBean.setUsername(username);
        // Grades that are not plain digit strings are stored as 0.
        infoBean.setGrade(parseIntOrZero(grade));
        infoBean.setNewGrade(parseIntOrZero(newGrade));
        infoBean.setAvatar(avatar);
        // When the bean's uid reads back as 0, the dialog gets null instead of sender info.
        MyMessageDialogFragment.showPrivateMessageDialog(activity.getSupportFragmentManager(), false, (infoBean.getUid() == 0 ? null : infoBean));
    }
}
