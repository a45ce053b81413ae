/*
 * Filters incoming poll messages and routes them to a BarrageControl. Messages are dropped until
 * setEnabled(true) is called, and any with empty content, an asterisk or an emoji are skipped.
 * Each remaining message becomes a Barrage with a parsed color. It then goes to showBarrage as
 * Master for host messages or My for the user's own messages, and to pushBarrage for everyone
 * else.
 */
package com.selterel.tga.barrage;

import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.view.emoji.EmojiFilter;
import com.selterel.utils.log.Logger2;

/********************************
 * 此类作为 分发器
 **********************************/

public class BarrageDispatcher {

    private BarrageControl control;

    private boolean enabled;

    public BarrageDispatcher(BarrageControl control) {
        this.control = control;
    }

    /**
     * Strips "0x" and parses the rest as hex, so "0xFF0000" stays 0xFF0000. An empty color,
     * exactly 0xffffff, or any parse failure all fall back to Color.WHITE.
     */
    private void applyColor(PollMsgBean message, Barrage barrage) {
        try {
            String strColor = message.getColor();
            if (!TextUtils.isEmpty(strColor)) {
                int intColor = Integer.parseInt(strColor.replace("0x", ""), 16);
                if (intColor != 0xffffff) {
                    barrage.setColor(intColor);
                    Logger2.log("炫彩弹幕颜色值" + strColor);
                    return;
                }
            }
            barrage.setColor(Color.WHITE);
        } catch (Exception e) {
            barrage.setColor(Color.WHITE);
            e.printStackTrace();
        }
    }

    /**
     * 分发模式
     *
     * @param barrage
     * @param type
     */

    private void dispatchBarrage(Barrage barrage, BarrageView.UserState type) {

        control.showBarrage(type, barrage);
    }

    public void onMessage(PollMsgBean message) {
        if (control == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        String strContent = message.getContent();

        if (!TextUtils.isEmpty(strContent)) {
            if (!TextUtils.isEmpty(strContent) && strContent.contains("*")) {
                Logger2.log("*被过滤了：" + strContent);
                return;
            } else if (!TextUtils.isEmpty(strContent) && EmojiFilter.containsEmoji(strContent)) {
                Logger2.log("表情被过滤了：" + strContent);
                return;
            }
            Barrage newMessage = new Barrage();
            newMessage.setContent(strContent);
            applyColor(message, newMessage);
            // The host check comes first, so a message flagged as both host and self is shown as
            // Master.
            if (message.isSendHost()) {
                Logger2.log("主播弹幕：");
                dispatchBarrage(newMessage, BarrageView.UserState.Master);
            } else if (message.isSendSelf()) {
                dispatchBarrage(newMessage, BarrageView.UserState.My);
            } else {
                control.pushBarrage(newMessage);
                Logger2.info("---》是否是在主线程：" + String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
            }
        }
    }

    /**
     * The flag is also forwarded as onOrientationChanged. On a BarrageView, true restarts and
     * shows the view, and false hides and releases it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        control.onOrientationChanged(enabled);
    }
}
