/*
 * Acts as the single receiver for the chat parsers' callbacks and turns each parsed record into
 * one or more custom events through Event.dispatchCustomEvent, where listeners tell the kinds of
 * event apart by the action string. Most callbacks post the record under
 * "action_chat_message_update". Car entry, song and grade upgrade records also post extra actions.
 * Week star headlines post only "action_headline_data_update". The stored Context is used only
 * when building a week star headline, which onHeadLine schedules through ThreadHelper before
 * configWeekStarHeadLineData builds and dispatches it.
 */
package com.selviren.liveroom.chat.builder;

import android.content.Context;
import android.os.Looper;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.parse.impl.CarUserEnterParser;
import com.selviren.liveroom.chat.parse.impl.EnterRoomParser;
import com.selviren.liveroom.chat.parse.impl.EnvelopeReceParser;
import com.selviren.liveroom.chat.parse.impl.GiftChatParser;
import com.selviren.liveroom.chat.parse.impl.GuardParser;
import com.selviren.liveroom.chat.parse.impl.KickChatParser;
import com.selviren.liveroom.chat.parse.impl.PayBackNoticeParser;
import com.selviren.liveroom.chat.parse.impl.PublicChatParse;
import com.selviren.liveroom.chat.parse.impl.RobSofaParser;
import com.selviren.liveroom.chat.parse.impl.SongParser;
import com.selviren.liveroom.chat.parse.impl.ToggleBlockParser;
import com.selviren.liveroom.chat.parse.impl.ToggleManagerParser;
import com.selviren.liveroom.chat.parse.impl.UpGradeUserBalanceParser;
import com.selviren.liveroom.chat.parse.impl.UpGradeUserParser;
import com.selviren.liveroom.chat.parse.impl.WeekStarParser;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.bean.ChatSongRecord;
import com.selviren.liveroom.chat.record.bean.ChatUpdateGradeBalanceRecord;
import com.selviren.liveroom.chat.record.bean.ChatUpdateGradeRecord;
import com.selviren.liveroom.chat.record.bean.GiftChatRecord;
import com.selviren.liveroom.chat.record.bean.GuardRecord;
import com.selviren.liveroom.chat.record.bean.PayBackNoticeRecord;
import com.selviren.liveroom.chat.record.bean.RedEnvelope;
import com.selviren.liveroom.chat.record.bean.RobSofaRecord;
import com.selviren.liveroom.chat.record.bean.ToggleRecord;
import com.selviren.liveroom.chat.record.bean.WeekStarChatRecord;
import com.selviren.liveroom.record.UpgradeInfoRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.record.VipJoinRoomRecord;
import com.selviren.liveroom.utils.ThreadHelper;

/**
 * 聊天消息解析相关监听
 * <p/>
 * 统一派发custom 消息 利用不同接收区分不同回调信息
 */
public class ChatMainBean implements WeekStarParser.WeekStarNotifiCallback,
        GiftChatParser.GiftChatCallBack, PublicChatParse.PublicChatCallBack, ToggleBlockParser.ToggleBloakChatCallBack,
        ToggleManagerParser.ToggleManagerChatCallBack,
        KickChatParser.KickChatCallBack, EnvelopeReceParser.EnvelopReceCallBack,
        UpGradeUserParser.UpGradeUserCallBack, UpGradeUserBalanceParser.UpGradeUserBalanceCallBack,
        CarUserEnterParser.CarEnterCallBack, EnterRoomParser.EnterChatCallBack, RobSofaParser.RobSofaCallBack, PayBackNoticeParser.PayBackNoticeInterface,
        SongParser.SongCallback, GuardParser.GuardCallBack {
    /**
     * Kept for the life of this object and passed to buildHeadline; none of the other callbacks
     * read it.
     */
    private Context mContext;

    public ChatMainBean(Context context) {
        mContext = context;
    }

    /**
     * build the headline of the week star record and dispatch it
     */
    public void configWeekStarHeadLineData(WeekStarChatRecord record) {
        // The headline is built before the dispatch so listeners of "action_headline_data_update"
        // get the built record; both steps run on whichever thread onHeadLine scheduled the
        // runnable for.
        record.buildHeadline(mContext);
        Event.dispatchCustomEvent("action_headline_data_update", record);
    }

    @Override
    public void onCarEnter(UserCarRecord carBean) {
        Event.dispatchCustomEvent("action_chat_message_update", carBean);
        // Every car entry goes to the chat list first. Only records flagged isShowFlash are also
        // queued for the car animation, so a record with the flag off produces one event and a
        // record with it on produces two.
        if (carBean.isShowFlash()) {
            Event.dispatchCustomEvent("add_one_car_anim", carBean);//车动画加入播放队列
        }
    }

    @Override
    public void onEnter(VipJoinRoomRecord bean) {
        Event.dispatchCustomEvent("action_chat_message_update", bean);
    }

    @Override
    public void onGetSongMsg(ChatSongRecord bean) {
        Event.dispatchCustomEvent("action_chat_message_update", bean);
        // A song request fans out to three listeners in this order: the chat list, the song gift
        // list and the single-song handler.
        Event.dispatchCustomEvent("action_song_gift_list_update", bean);
        Event.dispatchCustomEvent("get_one_song_msg", bean);
    }

    @Override
    public void onGiftMsg(GiftChatRecord bean) {
        Event.dispatchCustomEvent("action_chat_message_update", bean);//加入消息集合
    }

    @Override
    public void onGuard(GuardRecord guardRecord) {
        Event.dispatchCustomEvent("action_chat_message_update", guardRecord);//加入消息集合
    }

    @Override
    public void onHeadLine(final WeekStarChatRecord bean) {
        // A null record or a record without a user is dropped here without any event.
        if (bean != null && bean.user != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    configWeekStarHeadLineData(bean);
                }
            };
            // The scheduler depends on the calling thread. From the main looper's thread the work
            // goes to ThreadHelper.execute, and from any other thread it is posted through
            // ThreadHelper.ruuOnUiThread. In neither branch is configWeekStarHeadLineData called
            // directly here.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                ThreadHelper.execute(runnable);
            } else {
                ThreadHelper.ruuOnUiThread(runnable);
            }
        }
    }

    @Override
    public void onKick(ToggleRecord bean) {
        Event.dispatchCustomEvent("action_chat_message_update", bean);
    }

    @Override
    public void onMessage(ChatUpdateGradeBalanceRecord chatUserPaybackNoticeBean) {
        Event.dispatchCustomEvent("action_chat_message_update", chatUserPaybackNoticeBean);
    }

    @Override
    public void onMessage(ChatUpdateGradeRecord chatPublicMessage) {
        // Only the outer record is null-checked. Its user field is read below without a check, so
        // a record reaching here must carry a user.
        if (chatPublicMessage != null) {

            Event.dispatchCustomEvent("action_chat_message_update", chatPublicMessage);

            // Derives a separate upgrade tip from the same message by copying the username, grade
            // and userType into an UpgradeInfoRecord, which is posted under "user_upgrade_tip"
            // after the chat entry.
            UpgradeInfoRecord record = new UpgradeInfoRecord();
            record.setUsername(chatPublicMessage.user.getUsername());
            record.setGrade(chatPublicMessage.grade);
            record.setUserType(chatPublicMessage.userType);
            Event.dispatchCustomEvent("user_upgrade_tip", record);
        }
    }

    @Override
    public void onMessage(PayBackNoticeRecord noticeBean) {
        Event.dispatchCustomEvent("action_chat_message_update", noticeBean);
    }

    @Override
    public void onMessage(RedEnvelope redEnvelope) {
        Event.dispatchCustomEvent("action_chat_message_update", redEnvelope);
    }

    @Override
    public void onMessage(RobSofaRecord robSofaRecord) {
        Event.dispatchCustomEvent("action_chat_message_update", robSofaRecord);//加入消息集合
    }

    @Override
    public void onMessage(WeekStarChatRecord weekStarChatRecord) {
        Event.dispatchCustomEvent("action_chat_message_update", weekStarChatRecord);
    }

    @Override
    public void onMessage(String msg, ChatMessageRecord chatMessageRecord) {
        Event.dispatchCustomEvent("action_chat_message_update", chatMessageRecord);
    }

    @Override
    public void onToggleBlock(ToggleRecord bean) {
        Event.dispatchCustomEvent("action_chat_message_update", bean);
    }

    @Override
    public void onToggleManager(ToggleRecord bean) {
        Event.dispatchCustomEvent("action_chat_message_update", bean);
    }
}
