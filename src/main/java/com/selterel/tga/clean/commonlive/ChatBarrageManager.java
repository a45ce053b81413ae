/*
 * Turns chat poll messages into barrage items and hands them to a BarrageManager supplied through
 * setBarrageView, which also creates the DragonBarrageProxy that sendGift relies on. addBarrage
 * and addRoomBarrage each build a sender span, append the parsed emoji content and wrap the result
 * in an anonymous BarrageItem, tagging it with the room id and name. Both of them also store the
 * current room's owner id in userId, which isOwnGift then reads to decide how a hidden sender's
 * name is shown. The Context is held weakly and cleared by destroy, after which any call that
 * needs it returns early.
 */
package com.selterel.tga.clean.commonlive;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.emoji.EmojiManager;
import com.selterel.livecore.barrage.BarrageItem;
import com.selterel.livecore.barrage.BarrageManager;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.commonlive.giftview.SuperGift;
import com.selterel.tga.clean.clockin.navigator.RoomNavigator;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.span.SpanBuilder;
import com.selviren.liveroom.chat.parse.ChatParseManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChatBarrageManager {
    BarrageManager barrage;
    DragonBarrageProxy dragonProxy;
    private WeakReference<Context> contextRef;
    /**
     * Owner id of the room most recently passed to addBarrage or addRoomBarrage; it stays null
     * until one of them gets room info, and isOwnGift compares against it.
     */
    private String userId;

    @Inject
    ChatBarrageManager(@ContextLevel Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Both this method and the confirm handler look the context up again, because destroy may
     * clear the weak reference while the dialog is open; the handler then skips navigation.
     */
    private void showLeaveRoomDialog(final String hostName, final int roomId) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        MyDialog.Builder builder = new MyDialog.Builder(context);
        // An empty host name falls back to a fixed message instead of formatting the resource
        // string with nothing.
        String content = !TextUtils.isEmpty(hostName)
                ? String.format(context.getString(R.string.jump_room), hostName)
                : "确定要跳转到新的直播间吗？";
        builder.setMessage(content);
        builder.setPositiveButton(context.getString(R.string.dialog_btn_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Context ctx = contextRef.get();
                        if (ctx != null) {
                            RoomNavigator.gotoRoom(roomId, ctx);
                        }
                    }
                });
        builder.setNegativeButton(context.getString(R.string.dialog_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public String buildSenderSpan(SpanBuilder spanBuilder, PollMsgBean pollMsgBean) {
        return appendSenderName(spanBuilder, pollMsgBean.getUser(), pollMsgBean);
    }

    /**
     * When isOwnGift is true, appends the fixed prefix followed by the account name in parentheses
     * and returns the two joined; otherwise appends and returns the stealth nickname, so the
     * visible name is kept hidden.
     */
    public String appendSenderName(SpanBuilder spanBuilder, UserBean user, PollMsgBean pollMsgBean) {
        String preUserName = null;
        String username = user.getStealthy().getNickname();
        String affixName = user.getUsername();
        if (isOwnGift(pollMsgBean)) {
            preUserName = "神秘人";
            spanBuilder.append(preUserName);

            affixName = "(" + affixName + ")";
            spanBuilder.append(affixName);

            username = preUserName + affixName;
        } else {
            spanBuilder.append(username);
        }
        return username;
    }

    public void stopBarrage() {
        if (barrage != null) {
            barrage.clear();
        }
    }

    /**
     * Uses the passed context for emoji parsing rather than the weak reference, and builds the
     * same span as addRoomBarrage but with no room-source label and no click action.
     */
    public void addBarrage(final Context context, PollMsgBean pollMsgBean, LiveRoomInfo roomInfo) {
        final Map<String, String> extras = new HashMap<>();

        BaseRoomInfo baseRoomInfo = roomInfo != null ? roomInfo.getBaseRoomInfo() : null;
        if (baseRoomInfo != null) {
            int roomId = baseRoomInfo.getId();
            // Set before buildSenderSpan runs, so isOwnGift compares against this message's room
            // and not a previous one.
            userId = baseRoomInfo.getUserId();
            extras.put("roomId", String.valueOf(roomId));
            extras.put("roomName", baseRoomInfo.getName());
        }

        final String itemType = pollMsgBean.getItemType();
        UserBean user = pollMsgBean.getUser();
        final SpanBuilder spanBuilder = new SpanBuilder();
        // Hidden senders go through appendSenderName; visible ones always show their account name.
        if (user.isHide()) {
            buildSenderSpan(spanBuilder, pollMsgBean);
        } else {
            spanBuilder.append(user.getUsername());
        }
        spanBuilder
                .append(" : ")
                .append(EmojiManager.getInstance().parse(context, pollMsgBean.getContent()));

        // Without a barrage view from setBarrageView, the span is built and then dropped.
        if (barrage != null) {
            barrage.addBarrage(new BarrageItem() {
                @Override
                public Object getPayload() {
                    return getText();
                }

                public CharSequence getText() {
                    return spanBuilder.getText();
                }

                @Override
                public Map<String, String> getExtras() {
                    return extras;
                }

                @Override
                public String getType() {
                    // Pay messages are checked first, so an item type that is both pay and world
                    // barrage maps to FJFP_TYPE.
                    return ChatParseManager.isPayDanmu(itemType) ? "FJFP_TYPE" : "shijiefeiping".equals(itemType) ? "SJFP_TYPE" : "DRAGON_TYPE";
                }

                @Override
                public void onClick(@Nullable View view) {

                }
            });
        }
    }

    /**
     * dragonProxy is only created in setBarrageView, so that call must come first; the context
     * argument is not used here.
     */
    public void sendGift(Context context, SuperGift superGift) {
        dragonProxy.showGift(superGift);
    }

    /**
     * Returns at once after destroy, since the weak context is needed for emoji parsing and for
     * the leave-room dialog.
     */
    public void addRoomBarrage(final PollMsgBean pollMsgBean, final LiveRoomInfo roomInfo) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        final Map<String, String> extras = new HashMap<>();

        BaseRoomInfo baseRoomInfo = roomInfo != null ? roomInfo.getBaseRoomInfo() : null;
        if (baseRoomInfo != null) {
            int roomId = baseRoomInfo.getId();
            userId = baseRoomInfo.getUserId();
            extras.put("roomId", String.valueOf(roomId));
            extras.put("roomName", baseRoomInfo.getName());
        }

        final String itemType = pollMsgBean.getItemType();
        UserBean user = pollMsgBean.getUser();
        final SpanBuilder spanBuilder = new SpanBuilder();
        if (user.isHide()) {
            buildSenderSpan(spanBuilder, pollMsgBean);
        } else {
            spanBuilder.append(user.getUsername());
        }
        spanBuilder
                .append(" : ")
                .append(EmojiManager.getInstance().parse(context, pollMsgBean.getContent()));

        if ("shijiefeiping".equals(itemType)) {
            // With no room info the current id is 0, so any message from a nonzero room counts as
            // coming from elsewhere; for example current room 100 and source room 200 adds the
            // host label, while source room 100 or 0 adds nothing.
            int currentRoomId = baseRoomInfo != null ? baseRoomInfo.getId() : 0;
            int barrageFromRoomId = pollMsgBean.getRoomId();
            if (barrageFromRoomId != 0 && currentRoomId != barrageFromRoomId) {
                spanBuilder.append("(来自于").append(pollMsgBean.getHostName()).append("的房间)");
            }
        }

        if (barrage != null) {
            // A final copy is needed because the anonymous item's onClick captures it.
            final BaseRoomInfo roomInfo1 = baseRoomInfo;
            barrage.addBarrage(new BarrageItem() {
                @Override
                public Object getPayload() {
                    return getText();
                }

                public CharSequence getText() {
                    return spanBuilder.getText();
                }

                @Override
                public void onClick(@Nullable View view) {
                    int currentRoomId = roomInfo1 != null ? roomInfo1.getId() : 0;
                    int barrageFromRoomId = pollMsgBean.getRoomId();
                    // As in the label check above, an unknown source room (0) does not open
                    // the leave dialog.
                    if (barrageFromRoomId != 0 && currentRoomId != barrageFromRoomId) {
                        showLeaveRoomDialog(pollMsgBean.getHostName(), barrageFromRoomId);
                    }
                }

                @Override
                public Map<String, String> getExtras() {
                    return extras;
                }

                @Override
                public String getType() {
                    return ChatParseManager.isPayDanmu(itemType) ? "FJFP_TYPE" : "shijiefeiping".equals(itemType) ? "SJFP_TYPE" : "DRAGON_TYPE";
                }
            });
        }
    }

    public void setBarrageView(BarrageManager barrageView) {
        this.barrage = barrageView;
        // The proxy receives whatever the weak reference holds at this moment, which is null if
        // destroy has already run.
        dragonProxy = new DragonBarrageProxy(contextRef.get(), barrage);
    }

    /**
     * 判断是否是自己的礼物
     */
    protected boolean isOwnGift(PollMsgBean pollMsgBean) {
        String type = pollMsgBean.getType();
        UserBean targetUser = pollMsgBean.getTargetUser();
        // Returns true only when a user is logged in and either a gift goes to the room owner
        // recorded in userId, or a user gift targets the current user; a null userId never
        // matches.
        String curUid = AccountFacade.getUserInfo().getUid();
        return curUid != null && ("gift".equals(type) && curUid.equals(userId)
                || ("usergift".equals(type) && targetUser != null && curUid.equals(targetUser.getUid())));
    }

    public void destroy() {
        // Clearing the reference makes addRoomBarrage and the leave dialog return early from now
        // on.
        if (contextRef != null) {
            contextRef.clear();
        }
        if (barrage != null) {
            barrage.destroy();
        }
    }
}
