/*
 * Shows chat messages as scrolling overlay entries on a DanmakuView. showMessage acts only while
 * displayMode is 2 and the presenter is both started and enabled. It skips messages without a
 * sender or chat and those from roles "4" and "5". Text messages use the content's prepared
 * stringBuilder, while props messages use a gift line from buildPropText. The rendering method is
 * chosen by the sender's flag. addMessages queues a batch and drains it through showMessage, and
 * updateUnreadCount switches the mode, discarding the queue on mode 1.
 */
package com.mivaro.sports.chat.box;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.mivaro.sports.chat.callback.ChatListCallback;
import com.mivaro.sports.chat.entity.model.MsgContent;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.entity.model.PropInfo;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.mivaro.sports.comment.util.UserInfoHelper;

import java.util.LinkedList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuPresenter2 implements ChatListCallback {

    private boolean started = false;

    private Context context;
    private DanmakuView danmakuView;
    private boolean enabled;

    private DanmakuContext danmakuContext;

    private int danmakuTextSize;
    private int offsetX;

    /**
     * Starts at 1, so nothing is shown until updateUnreadCount sets 2.
     */
    private int displayMode = 1;

    LinkedList<MsgEntity> pendingMessages = new LinkedList<>();

    /**
     * Builds "name:" and then a target from value.to ("1" the home team, "2" the guest team,
     * anything else a plain gift phrase), followed by propName, "X" and count; a prop named rocket
     * with count 3 ends in "rocketX3". Any exception returns null, which both show methods reject
     * as empty.
     */
    public SpannableStringBuilder buildPropText(MsgEntity entity) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(ChatTextUtils.getDisplayName(entity.sender)+":");
        PropInfo value = (PropInfo)entity.chat.content.value;
        try{
            if(TextUtils.equals(value.to, "1")){
                stringBuilder.append("  赠送给" + entity.sender.homeTeamName);
            }else if(TextUtils.equals(value.to, "2")){
                stringBuilder.append("  赠送给" + entity.sender.guestTeamName);
            }else{
                stringBuilder.append("  赠送出");
            }
            stringBuilder.append(value.propName + "X" +value.count);
            return stringBuilder;
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public void updateUnreadCount(int mode) {
        displayMode = mode;
        if(displayMode == 1 && pendingMessages != null){
            pendingMessages.clear();
        }
    }

    /**
     * Puts a VIP label sized by offsetX before the text and two spaces after it; the user's own
     * messages are yellow (0xffffdb00), others white.
     */
    public void showTextDanmaku(final SpannableStringBuilder entity, boolean isSelf) {
        if (!enabled || context == null || danmakuView == null) {
            return;
        }
        if (TextUtils.isEmpty(entity)) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku != null) {
            danmaku.textSize = danmakuTextSize;
            danmaku.text = ChatTextUtils.createVipLabel(context, offsetX)
                    .append(entity)
                    .append("  ");
            danmaku.n = 1;
            danmaku.isLive = true;
            // Each entry is scheduled 1200 ms after the view's current time.
            danmaku.setTime(danmakuView.getCurrentTime() + 1200);
            danmaku.e = "1";
            if (isSelf) {
                danmaku.textColor = 0xffffdb00;
            } else {
                danmaku.textColor = Color.WHITE;
            }
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Shows the text without a label; the user's own messages are orange (0xffef760e), others
     * white.
     */
    public void showStyledDanmaku(final SpannableStringBuilder entity, boolean isSelf) {
        if (!enabled || context == null || danmakuView == null) {
            return;
        }
        if (TextUtils.isEmpty(entity)) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku != null) {
            danmaku.textSize = danmakuTextSize;
            danmaku.text = entity;
            danmaku.isLive = true;
            danmaku.setTime(danmakuView.getCurrentTime() + 1200);
            danmaku.i = 0xff000000;
            if (isSelf) {
                danmaku.n = 1;
                danmaku.textColor = 0xffef760e;
            } else {
                danmaku.textColor = Color.WHITE;
            }
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * realtime is not used here. A message counts as the user's own when its username matches the
     * logged-in user's.
     */
    @Override
    public void showMessage(MsgEntity entity, boolean realtime) {
        if (displayMode == 2 && started && enabled) {
            if (entity.sender == null || entity.chat == null || "5".equals(entity.sender.role) || "4".equals(entity.sender.role)) {
                return;
            }
            SpannableStringBuilder builder = null;
            MsgContent content = entity.chat.content;
            if ("text".equals(content.type)) {
                builder = content.stringBuilder;
                if (UserInfoHelper.isLoggedIn() &&
                        TextUtils.equals(entity.sender.username, UserInfoHelper.getUserName())) {
                    // Flag "1" gets the labeled renderer; any other flag, including null, gets the
                    // plain styled one.
                    if(TextUtils.equals(entity.sender.flag, "1")){
                        showTextDanmaku(builder, true);
                    }else{
                        showStyledDanmaku(builder, true);
                    }
                } else {
                    if(TextUtils.equals(entity.sender.flag, "1")){
                        showTextDanmaku(builder, false);
                    }else{
                        showStyledDanmaku(builder, false);
                    }
                }
            } else if ("props".equals(content.type)) {
                builder = buildPropText(entity);
                if (UserInfoHelper.isLoggedIn() &&
                        TextUtils.equals(entity.sender.username, UserInfoHelper.getUserName())) {
                    showStyledDanmaku(builder, true);
                } else {
                    showStyledDanmaku(builder, false);
                }
            }
        }
    }

    /**
     * Items are queued only in mode 2 while started and enabled; otherwise the batch is dropped.
     * The loop stops as soon as enabled turns false, leaving the rest queued until the next batch
     * drains it or mode 1 clears it.
     */
    @Override
    public void addMessages(List<MsgEntity> items) {
        if (displayMode == 2 && started && enabled) {
            pendingMessages.addAll(items);
            while (enabled && pendingMessages.peek() != null) {
                showMessage(pendingMessages.poll(), false);
            }
        }
    }
}
