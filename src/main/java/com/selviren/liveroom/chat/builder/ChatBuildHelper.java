/*
 * Turns incoming live-room chat records into styled SpannableStringBuilder text and posts each
 * finished record to the Handler given at construction. buildMessage is the only public entry for
 * building: it drops calls with a null context, calls made on the main thread and records without
 * a chatType, then switches on chatType to one private builder per message kind. Many builders get
 * the sender's prefix from ParseHelper.getUserHeadSpan and finish inside its callback; the others
 * build directly. Each builder stores the text in the record's entity field, sometimes sets
 * backgroundType, and passes the record to addOneMsg. The boolean passed down from buildMessage
 * picks the full-screen or normal colour palette throughout.
 */
package com.selviren.liveroom.chat.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.User;
import com.selviren.liveroom.chat.record.bean.ChatScreenRecord;
import com.selviren.liveroom.chat.record.bean.ChatSongRecord;
import com.selviren.liveroom.chat.record.bean.ChatUpdateGradeBalanceRecord;
import com.selviren.liveroom.chat.record.bean.ChatUpdateGradeRecord;
import com.selviren.liveroom.chat.record.bean.ContriChatRecord;
import com.selviren.liveroom.chat.record.bean.GiftBox;
import com.selviren.liveroom.chat.record.bean.GiftChatRecord;
import com.selviren.liveroom.chat.record.bean.GiftUserChatRecord;
import com.selviren.liveroom.chat.record.bean.GuardRecord;
import com.selviren.liveroom.chat.record.bean.PayBackNoticeRecord;
import com.selviren.liveroom.chat.record.bean.PublicChatRecord;
import com.selviren.liveroom.chat.record.bean.RedEnvelope;
import com.selviren.liveroom.chat.record.bean.RobSofaRecord;
import com.selviren.liveroom.chat.record.bean.TaskBoxRecord;
import com.selviren.liveroom.chat.record.bean.ToggleRecord;
import com.selviren.liveroom.chat.record.bean.WeekStarChatRecord;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.RedpacketRecord;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;
import com.selviren.liveroom.record.VipJoinRoomRecord;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.utils.GradeTool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import static com.selviren.liveroom.base.utils.Util.dp2px;
import static com.selviren.liveroom.chat.parse.ParseHelper.getImageSpan;
import static com.selviren.liveroom.chat.parse.ParseHelper.getTextColorSpan;
import static com.selviren.liveroom.chat.parse.ParseHelper.measureTextDrawable;

/**
 * 消息内容处理
 * 不可以在主线程使用
 */
public final class ChatBuildHelper {
    /**
     * Receiver of every built record; if it is null, addOneMsg returns early, so text is still
     * built into the record but nothing is delivered.
     */
    private Handler mHandler;

    /**
     * 传入一个消息处理器
     */
    public ChatBuildHelper(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * 调用addOneMsg 封装Message
     */
    private void addOneMsg(ChatMessageRecord obj) {
        // A null record or a null handler makes this a silent no-op; callers never learn whether
        // the record was delivered.
        if (obj == null || mHandler == null)
            return;
        // obtainMessage ties the Message to mHandler, so sendToTarget delivers it on that
        // handler's Looper thread, which carries records built on a worker thread over to the
        // handler's thread.
        Message msg = mHandler.obtainMessage();
        msg.obj = obj;
        // Every record sent from this class uses this same what value, so the receiver cannot tell
        // message kinds apart by what and has to inspect the record in obj.
        msg.what = 32767;
        msg.sendToTarget();


    }

    /**
     * 下播事件处理
     */
    private void buildAchorEnd(ChatMessageRecord chatMessageRecord) {
        // Fixed system notice: an orange label, a space and a fixed sentence, with no user prefix
        // and no backgroundType change; the start notice below is built the same way.
        chatMessageRecord.entity = new SpannableStringBuilder()
                .append(getTextColorSpan("系统消息", Color.parseColor("#FF7E00")))
                .append(" ")
                .append("主播已经下播了~~");
        addOneMsg(chatMessageRecord);
    }

    /**
     * 开播事件处理
     */
    private void buildAchorStart(ChatMessageRecord chatMessageRecord) {
        chatMessageRecord.entity = new SpannableStringBuilder()
                .append(getTextColorSpan("系统消息", Color.parseColor("#FF7E00")))
                .append(" ")
                .append("主播已经开播了,大家欢迎~~");
        addOneMsg(chatMessageRecord);
    }

    /**
     * 弹幕赠送礼物事件处理
     */
    private void buildBarray(final Context context, final ChatMessageRecord o, final boolean fullScreen) {
        // Only ChatScreenRecord instances are handled; any other record of this chatType is
        // dropped without posting.
        if (o instanceof ChatScreenRecord) {
            final ChatScreenRecord record = ChatMessageRecord.getChatBean(ChatScreenRecord.class, o);
            // The gift is looked up by the record's itemType; if no config matches, nothing is
            // posted for this barrage.
            final GiftConfigRecord gift = ConfigModel.getInstance().getHashGiftConfig(record.itemType);
            if (gift != null) {
                Drawable giftDrawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(gift));
                // Scales the downloaded gift icon to the shared inline size, e.g. density 3.0
                // gives (int) 51.5 = 51 px.
                ParseHelper.measureTextDrawable(giftDrawable, (int) getDrawableSize(context));
                // An effectively final copy is needed because the anonymous callback captures it.
                final Drawable dstDrawable = giftDrawable;
                // The text is only assembled and posted when ParseHelper calls onResultParse, so
                // if that callback never fires, no message is delivered for this record.
                ParseHelper.getUserHeadSpan(context, record.user, dp2px(context, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                    @Override
                    public void onResultParse(User user, CharSequence userInfoSb) {

                        SpannableStringBuilder spb = new SpannableStringBuilder();
                        spb.append(userInfoSb)
                                .append(" ")
                                .append("送给")
                                .append(" ")
                                .append(getTextColorSpan("主播", Color.parseColor("#FF7E00")))
                                .append(" ")
                                .append(getImageSpan(dstDrawable))
                                .append(" ")
                                .append(getTextColorSpan(gift.getTitle(), Color.parseColor(fullScreen ? "#FF7575" : "#FF3333")))
                                .append(" ")
                                .append(getTextColorSpan("x" + record.number, Color.parseColor(fullScreen ? "#FF7575" : "#FF3333")));
                        // A sale value of 10 adds no discount text; 0 shows the free label; any
                        // other value is shown followed by the discount suffix, e.g. 7 becomes
                        // "7折".
                        if (record.getSale() != 10) {
                            String discountText = record.getSale() == 0 ? "免单" : (String.valueOf(record.getSale()) + "折");
                            spb.append("  哇! 人品爆发获得 ")
                                    .append(getTextColorSpan(discountText, Color.parseColor(fullScreen ? "#FF7575" : "#FF5267")));
                        }
                        o.entity = spb;
                        // The background comes from the user handed to the callback, not from
                        // record.user directly.
                        o.backgroundType = getBackGround(user);
                        addOneMsg(o);
                    }

                });
            }
        }

    }

    /**
     * 贵族座驾进场
     */

    private void buildCarEnterRoom(final Context context, final ChatMessageRecord chatMessageRecord, final boolean isFull) {
        // A null record produces nothing; the cast below expects a UserCarRecord for this
        // chatType.
        if (chatMessageRecord != null) {
            final UserCarRecord userCarRecord = (UserCarRecord) chatMessageRecord;
            SpannableStringBuilder carSpan = new SpannableStringBuilder();
            // The level badge is rendered from the user's new grade and placed before the
            // clickable name.
            Drawable gradeDrawable = new BitmapDrawable(GradeTool.getUserIcon(YoyoExt.getInstance().getApplicationContext(), userCarRecord.getRealUser().getNewGrade(), 0));
            ParseHelper.measureTextDrawable(gradeDrawable, dp2px(context, 14));
            carSpan.append(getImageSpan(gradeDrawable));
            // The name is parsed as HTML so markup in it becomes styling, then wrapped in a
            // SpannableString so a click span can be attached.
            Spanned sp = Html.fromHtml(userCarRecord.getRealUser().getUsername() + "");
            Spannable spannable = new SpannableString(sp);
            ClickableSpan clickableSpan = new ClickableSpan() {
                // Timestamp of the last tap, kept per span, used to debounce repeated taps.
                long time = 0;

                @Override
                public void onClick(View widget) {
                    // Taps within 1000 ms of the previous tap are ignored, and every tap moves the
                    // timestamp, e.g. taps at 0, 500 and 1200 ms fire only the first one, since
                    // 1200 − 500 = 700.
                    if (System.currentTimeMillis() - time > 1000) {
                        ShowCardRecord record = new ShowCardRecord();
                        record.setUserId(userCarRecord.getRealUser().getUid());
                        record.setSecret(false);
                        // Asks whatever listens for the show_room_card event to open this user's
                        // profile card, with secret set to false.
                        Event.dispatchCustomEvent("show_room_card", record);
                    }
                    time = System.currentTimeMillis();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super skips ClickableSpan's default link colour
                    // and underline; only this colour is applied.
                    ds.setColor(Color.parseColor(isFull ? "#F8E71C" : "#818a95"));
                }
            };
            // The click span covers the whole name, so tapping any part of it opens the card.
            spannable.setSpan(clickableSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            carSpan.append(" ")
                    .append(spannable)
                    .append(" ")
                    .append(getTextColorSpan("驾着", Color.parseColor(isFull ? "#ffffff" : "#cc2d3c4e")))
                    .append(" ")
                    .append(getTextColorSpan("【" + userCarRecord.getName() + "】", Color.parseColor("#ff7575")))
                    .append(" ")
                    .append(getTextColorSpan("潇洒进场了！列队列队～", Color.parseColor(isFull ? "#ffffff" : "#cc2d3c4e")));

            // The car notice is built and posted immediately, with no user-head callback and no
            // backgroundType.
            userCarRecord.entity = carSpan;
            addOneMsg(userCarRecord);
        }
    }

    /**
     * 本场贡献第一名
     */

    private void buildContriFrist(final Context context, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {
        if (chatMessageRecord != null) {
            final ContriChatRecord contriChatRecord = (ContriChatRecord) chatMessageRecord;
            ParseHelper.getUserHeadSpan(context, contriChatRecord.user, dp2px(context, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {

                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    final SpannableStringBuilder contriFrist = new SpannableStringBuilder();

                    // The greeting is coloured separately and comes before the user prefix
                    // returned by ParseHelper.
                    contriFrist.append(getTextColorSpan("恭喜 ", Color.parseColor(fullScreen ? "#FFFFFF" : "#992d3c4e")));
                    contriFrist.append(userInfoSb)
                            .append(" ");
                    contriFrist.append(" 获得 ");
                    // Only the rank text is highlighted, in the red shade chosen by the fullScreen
                    // flag.
                    contriFrist.append(getTextColorSpan("本场第一名", Color.parseColor(fullScreen ? "#FF7575" : "#ff3333")));
                    contriChatRecord.entity = contriFrist;
                    addOneMsg(contriChatRecord);
                }
            });
        }
    }

    /**
     * 进入房间消息
     */
    private void buildEnterRoomMessage(final Context context, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {
        if (chatMessageRecord != null) {
            // The cast expects a VipJoinRoomRecord for this chatType; a null record posts nothing.
            final VipJoinRoomRecord vipJoinRoomRecord = (VipJoinRoomRecord) chatMessageRecord;

            SpannableStringBuilder spb = new SpannableStringBuilder();
            //守护优先于普通vip
            if (vipJoinRoomRecord.getGuardType() > 0) {
                // Guard type 2 picks the gold badge and any other positive type the silver one,
                // each with a year variant when isYearGuard() is true; a guard badge replaces the
                // VIP badge.
                Drawable vipDrawable = YoyoExt.getInstance().getApplicationContext().getResources().getDrawable(vipJoinRoomRecord.getGuardType() == 2 ? (vipJoinRoomRecord.isYearGuard() ? R.mipmap.icon_gold_year : R.mipmap.icon_gold) : (vipJoinRoomRecord.isYearGuard() ? R.mipmap.icon_silver_year : R.mipmap.icon_silver));
                spb.append(getImageSpan(ParseHelper.measureTextDrawable(vipDrawable, dp2px(context, 14))));
            } else {
                if (vipJoinRoomRecord.getVipType() > 0) {
                    // With no guard, VIP type 2 shows the purple badge and any other positive type
                    // the gold badge; a type of 0 or less adds no badge.
                    Drawable vipDrawable = YoyoExt.getInstance().getApplicationContext().getResources().getDrawable(vipJoinRoomRecord.getVipType() == 2 ? R.mipmap.icon_vip_purple : R.mipmap.icon_vip_gold);
                    spb.append(getImageSpan(measureTextDrawable(vipDrawable, dp2px(context, 14))));
                }
            }
            // White is used in full-screen mode and the translucent dark colour otherwise, for
            // both the greeting and the trailing user message.
            int color1 = Color.parseColor("#FFFFFF");
            int color2 = Color.parseColor("#cc2d3c4e");

            spb.append(" ");
            spb.append(getTextColorSpan("欢迎", fullScreen ? color1 : color2));
            spb.append(" ");
            // The level badge from the visitor's new grade sits between the greeting and the name.
            spb.append(getImageSpan(measureTextDrawable(new BitmapDrawable(GradeTool.getUserIcon(YoyoExt.getInstance().getApplicationContext(), vipJoinRoomRecord.getNewGrade(), 0)), dp2px(context, 14))));
            spb.append(" ");

            Spanned sp = Html.fromHtml(vipJoinRoomRecord.getUserName() + "");
            Spannable spannable = new SpannableString(sp);
            ClickableSpan clickableSpan = new ClickableSpan() {
                long time = 0;

                @Override
                public void onClick(View widget) {
                    String userId = vipJoinRoomRecord.getUserId();
                    // The card is only requested when the user id is all digits, because it is
                    // parsed into an integer below; otherwise the tap does nothing and leaves the
                    // debounce timestamp unchanged.
                    if (userId != null && userId.matches("\\d+")) {
                        if (System.currentTimeMillis() - time > 1000) {
                            ShowCardRecord record = new ShowCardRecord();
                            record.setUserId(Integer.valueOf(vipJoinRoomRecord.getUserId()));
                            record.setSecret(false);
                            Event.dispatchCustomEvent("show_room_card", record);
                        }
                        time = System.currentTimeMillis();
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The leading 99 in these colours is an alpha byte, so the name is drawn
                    // partly transparent.
                    ds.setColor(Color.parseColor(fullScreen ? "#99F8E71C" : "#992d3c4e"));
                }
            };
            spannable.setSpan(clickableSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.append(spannable);

            spb.append(" ");

            // The visitor's own message text closes the line, in the same colour as the greeting.
            spb.append(getTextColorSpan(vipJoinRoomRecord.getUserMessage(), fullScreen ? color1 : color2));

            vipJoinRoomRecord.entity = spb;
            addOneMsg(vipJoinRoomRecord);


        }
    }

    /**
     * 发送礼物消息
     */
    private void buildGiftMsg(final Context mContext, @NonNull final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {
        // Both the chatType and the runtime type are checked again; if either does not match,
        // nothing is posted.
        if ("type_chat_gift".equals(chatMessageRecord.chatType) && chatMessageRecord instanceof GiftChatRecord) {
            final GiftChatRecord giftChatRecord = (GiftChatRecord) chatMessageRecord;
            final GiftConfigRecord gift = ConfigModel.getInstance().getHashGiftConfig(giftChatRecord.itemType);
            // When no gift config matches, downloadImage is called with a null URL, and the result
            // is whatever the proxy returns for that.
            Drawable giftDrawable = YoyoExt.getInstance().getProxy().downloadImage(gift != null ? ConfigModel.getGiftImgUrl(gift) : null);
            ParseHelper.measureTextDrawable(giftDrawable, (int) getDrawableSize(mContext));
            final Drawable dstDrawable = giftDrawable;
            ParseHelper.getUserHeadSpan(mContext, giftChatRecord.from, dp2px(mContext, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    SpannableStringBuilder spb = new SpannableStringBuilder();
                    spb.append(userInfoSb).append(" ").append("送给 ");

                    // Without an explicit target, the room owner's id stands in, so the gift is
                    // shown as sent to the anchor.
                    String userId = giftChatRecord.target == null ? ("" + RoomModel.getInstance().getRoomInfoRecord().getUserId()) : giftChatRecord.target.getUserId();

                    // Ids are compared as strings, so an owner id of 1001 matches a target id of
                    // "1001".
                    boolean isAnchor = userId != null && userId.equals("" + RoomModel.getInstance().getRoomInfoRecord().getUserId());
                    // The anchor is shown with a fixed orange label; anyone else is shown by the
                    // target's real name in the normal highlight colour.
                    spb.append(getTextColorSpan(isAnchor ? "主播" : giftChatRecord.target.getRealName(), isAnchor ? Color.parseColor("#FF7E00") : Color.parseColor(fullScreen ? "#f8e71c" : "#992d3c4e"))).append(" ");

                    spb.append(getImageSpan(dstDrawable)).append(" ");

                    spb.append(getTextColorSpan(giftChatRecord.giftName, Color.parseColor(fullScreen ? "#FF7575" : "#FF3333")))
                            .append(" ");

                    spb.append(getTextColorSpan("x" + giftChatRecord.giftNum, Color.parseColor(fullScreen ? "#FF7575" : "#FF3333")));

                    // Same discount rule as the barrage path: 10 shows nothing, 0 shows the free
                    // label, other values show the number with the suffix.
                    if (giftChatRecord.getSale() != 10) {
                        String discountText = giftChatRecord.getSale() == 0 ? "免单" : (String.valueOf(giftChatRecord.getSale()) + "折");
                        spb.append("  哇! 人品爆发获得 ")
                                .append(getTextColorSpan(discountText, Color.parseColor(fullScreen ? "#FF7575" : "#FF5267")));
                    }

                    // For gifts that contain boxes, each opened item is listed with its icon and
                    // its title × count.
                    if (giftChatRecord.hasBox()) {
                        spb.append(" 开出");
                        for (GiftBox box : giftChatRecord.getGiftBox()) {
                            // Empty boxes and boxes whose name has no gift config are skipped, so
                            // they add nothing to the line.
                            if (!box.isEmpty()) {
                                GiftConfigRecord giftConfig = ConfigModel.getInstance().getHashGiftConfig(box.name);
                                if (giftConfig != null) {
                                    Drawable drawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(giftConfig));
                                    ParseHelper.measureTextDrawable(drawable, (int) getDrawableSize(mContext));
                                    spb.append(" ").append(getImageSpan(drawable)).append(" ");
                                    spb.append(getTextColorSpan(box.title + "x" + box.count, Color.parseColor(fullScreen ? "#FF7575" : "#FF5267")));
                                }
                            }
                        }
                    }

                    giftChatRecord.entity = spb;

                    giftChatRecord.backgroundType = getBackGround(user);
                    addOneMsg(giftChatRecord);
                }
            });


        }
    }

    /**
     * 开通守护
     */
    private void buildGuard(final Context context, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {

        if (chatMessageRecord != null) {
            // The cast expects a GuardRecord; a null record posts nothing.
            final GuardRecord bean = (GuardRecord) chatMessageRecord;
            ParseHelper.getUserHeadSpan(context, bean.user, dp2px(context, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    //"2" 为黄金守护，否则为白银守护
                    boolean guardType = "2".equals(bean.currentBuyGuardType);
                    // The gold shades are used when the bought type is "2", otherwise the blue
                    // shades, each varying with the fullScreen flag.
                    int color = guardType ? Color.parseColor(fullScreen ? "#FFC773" : "#B99662") : Color.parseColor(fullScreen ? "#0036ff" : "#8196ff");

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(userInfoSb);
                    builder.append(" 为 ");
                    // The beneficiary is the room owner, whose name comes from the room model and
                    // is parsed as HTML.
                    Spanned sp = Html.fromHtml((RoomModel.getInstance().getRoomInfoRecord().getUserName()));
                    builder.append(getTextColorSpan(sp, Color.parseColor(fullScreen ? "#FFA349" : "#FF7E00")));

                    builder.append(" 开通了 ");
                    // The purchase counts as yearly if the flag string is "true" or the original
                    // duration is "360" days.
                    boolean isYear = "true".equals(bean.isBuyYearGuard) || "360".equals(bean.buyGuardOriginalDays);
                    Drawable drawable = YoyoExt.getInstance().getApplicationContext().getResources().getDrawable(guardType ? (isYear ? R.mipmap.icon_gold_year : R.mipmap.icon_gold) : (isYear ? R.mipmap.icon_silver_year : R.mipmap.icon_silver));
                    ParseHelper.measureTextDrawable(drawable, dp2px(YoyoExt.getInstance().getApplicationContext(), 17));
                    // Yearly purchases show the yearly label; others show the day count with the
                    // day suffix, e.g. "30" becomes "30天".
                    builder.append(getTextColorSpan(isYear ? "年费" : bean.buyGuardOriginalDays + "天", color));
                    builder.append(getTextColorSpan(guardType ? "黄金守护" : "白银守护", color));
                    // The guard badge goes at the end, sized to 17 dp through the application
                    // context rather than with getDrawableSize.
                    builder.append(" ").append(getImageSpan(drawable));

                    bean.entity = builder;
                    int type = user.getGuardType();
                    // The background follows only the user's guard type (2 → 2, 1 → 1, anything
                    // else → 0), unlike getBackGround, which also considers stealth and VIP.
                    bean.backgroundType = type == 2 ? 2 : (type == 1 ? 1 : 0);
                    addOneMsg(bean);
                }
            });
        }
    }

    /**
     * Announces a kick: the prefix belongs to the removed user (touser), followed by the
     * operator's name and the kick text.
     */
    private void buildOnKick(final Context context, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {

        if (chatMessageRecord instanceof ToggleRecord) {
            final ToggleRecord record = (ToggleRecord) chatMessageRecord;
            ParseHelper.getUserHeadSpan(context, record.touser, dp2px(context, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    SpannableStringBuilder spb = new SpannableStringBuilder();
                    spb.append(userInfoSb)
                            .append(" ")
                            .append("被")
                            .append(" ");
                    // The operator's real name is parsed as HTML and coloured like other secondary
                    // names.
                    Spanned sp = Html.fromHtml(record.operator.getRealName());
                    spb.append(getTextColorSpan(sp, Color.parseColor(fullScreen ? "#f8e71c" : "#992d3c4e")));
                    spb.append(" 踢出房间");
                    record.entity = spb;
                    record.backgroundType = getBackGround(user);
                    addOneMsg(record);
                }
            });
        }
    }

    /**
     * 返现通知
     */
    private void buildPayBackNotice(Context context, boolean fullScreen, ChatMessageRecord chatMessageRecord) {
        // getChatBean converts the generic record to a PayBackNoticeRecord; a null result posts
        // nothing.
        PayBackNoticeRecord record = ChatMessageRecord.getChatBean(PayBackNoticeRecord.class, chatMessageRecord);

        if (record != null) {
            // The refunded gift is looked up by giftItemName; if it is missing, no notice is
            // posted.
            final GiftConfigRecord gift = ConfigModel.getInstance().getHashGiftConfig(record.giftItemName);
            if (gift != null) {
                Drawable giftDrawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(gift));
                ParseHelper.measureTextDrawable(giftDrawable, (int) getDrawableSize(context));
                final Drawable dstDrawable = giftDrawable;

                SpannableStringBuilder spb = new SpannableStringBuilder();
                // Stealthy users' names are purple in both modes; otherwise the colour depends on
                // fullScreen.
                spb.append("恭喜")
                        .append(" ")
                        .append(getTextColorSpan(record.user.getUsername(), Color.parseColor(record.user.isStealthy() ? "#d955ff" : (fullScreen ? "#F8E71C" : "#FF7E00"))))
                        .append(" ")
                        .append("帮助主播成功升级，获得返现")
                        .append(" ")
                        .append(getImageSpan(dstDrawable))
                        .append(" ")
                        .append(getTextColorSpan(gift.getTitle() + "x" + record.giftItemCount, Color.parseColor(fullScreen ? "#FF7575" : "#FF5267")));
                record.entity = spb;
                addOneMsg(record);
            }
        }
    }

    /**
     * 发布公共消息
     */
    private void buildPublicMessage(final Context mContext, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {

        // Handles both the plain and the directed public chat types; the record must be a
        // PublicChatRecord.
        final PublicChatRecord publicChatRecord = (PublicChatRecord) chatMessageRecord;

        ParseHelper.getUserHeadSpan(mContext, publicChatRecord.from, dp2px(mContext, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
            @Override
            public void onResultParse(User user, CharSequence userInfoSb) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(userInfoSb).append(" ");
                // The addressee part is added only when a non-empty recipient is present.
                if (publicChatRecord.to != null && !publicChatRecord.to.isEmpty()) {
                    builder.append("对 ").append(getTextColorSpan(Html.fromHtml(publicChatRecord.to.getRealName()), Color.parseColor(fullScreen ? "#F8E71C" : "#992d3c4e"))).append(" ");
                }

                // An empty message leaves only the prefix and the optional addressee, but the
                // record is still posted.
                if (!TextUtils.isEmpty(publicChatRecord.msg)) {
                    // The colour is applied first, and the coloured sequence is then passed to
                    // EmojiTool for emoji conversion.
                    CharSequence msgColorContent = getColorContent(user, publicChatRecord.msg, fullScreen);
                    builder.append(EmojiTool.getInstance().getEmojiString(mContext, msgColorContent));
                }

                publicChatRecord.entity = builder;
                // chatMessageRecord and publicChatRecord are the same object, so this sets the
                // posted record's background.
                chatMessageRecord.backgroundType = getBackGround(user);

                addOneMsg(publicChatRecord);
            }

        });
    }

    /**
     * 发红包
     */
    private void buildRedEnvelope(final Context context, ChatMessageRecord chatMessageRecord, final boolean fullScreen) {
        if (chatMessageRecord != null) {
            RedEnvelope redEnvelope = (RedEnvelope) chatMessageRecord;
            Drawable drawable;
            // Only the common and summon packet types are handled; any other type returns without
            // posting.
            if (redEnvelope.type == RedpacketRecord.COMMON_REDENVELOPE) {
                drawable = context.getResources().getDrawable(R.mipmap.red_chat);
            } else if (redEnvelope.type == RedpacketRecord.SUMMON_REDENVELOPE) {
                drawable = context.getResources().getDrawable(R.mipmap.img_red_packet);
            } else {
                return;
            }
            ParseHelper.measureTextDrawable(drawable, (int) getDrawableSize(context));

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getImageSpan(drawable)).append(" ");
            // The receiver (myUser) uses type 0, the plain name colour; the sender uses type 1,
            // the anchor-style colour.
            builder.append(getUserName(0, 0, fullScreen, redEnvelope.myUser));
            builder.append(" 领取了 ");
            // The self flag is 1 only when sender and receiver are the same user and that user is
            // the one logged in, which switches the wording for the logged-in user's own packet.
            builder.append(getUserName(1, isSelfRedEnvelope(redEnvelope) && redEnvelope.user.getUserId() != null && redEnvelope.user.getUserId().equals(YoyoExt.getInstance().getUserModel().getUid()) ? 1 : 0, fullScreen, redEnvelope.user));
            builder.append(" 的 ");
            builder.append(getTextColorSpan("红包", Color.parseColor(fullScreen ? "#FF7575" : "#ff3333")));

            if (redEnvelope.type == RedpacketRecord.COMMON_REDENVELOPE) {
                // Common packets show the amount formatted by FormatUtil.formatBalance followed by
                // the currency word.
                builder.append(",获取了 ").append(getTextColorSpan(String.valueOf(FormatUtil.formatBalance(redEnvelope.money)), Color.parseColor("#ff3333"))).append(" 云币");
            } else if (redEnvelope.type == RedpacketRecord.SUMMON_REDENVELOPE) {
                // Summon packets look up a fixed gift config key through getGiftConfig and show
                // the gift won instead of an amount.
                GiftConfigRecord gift = ConfigModel.getInstance().getGiftConfig("6666");
                // Until the gift configs are loaded the line leaves out what was won.
                if (gift != null) {
                    Drawable giftDrawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(gift));
                    ParseHelper.measureTextDrawable(giftDrawable, (int) getDrawableSize(context));
                    // The gift count is the money times ten, rounded up, e.g. 1.25 → "1.25" →
                    // 12.50 → 13; going through a string keeps BigDecimal from inheriting binary
                    // double noise.
                    int giftNum = new BigDecimal(String.valueOf(Double.valueOf(redEnvelope.money))).multiply(BigDecimal.TEN).setScale(0, RoundingMode.CEILING).intValue();
                    builder.append(",获得 ")
                            .append(getImageSpan(giftDrawable))
                            .append(getTextColorSpan(" " + gift.getTitle() + "x" + giftNum, Color.parseColor("#ff3333")));
                }
            }

            redEnvelope.entity = builder;
            addOneMsg(redEnvelope);

        }
    }

    /**
     * True only when both users are present and their non-null ids are equal.
     */
    private boolean isSelfRedEnvelope(RedEnvelope redEnvelope) {
        return redEnvelope.user != null && redEnvelope.myUser != null && redEnvelope.user.getUserId() != null && redEnvelope.user.getUserId().equals(redEnvelope.myUser.getUserId());
    }


    /**
     * Announces a treasure-box opening with the rewards listed in one colour after the user's
     * prefix.
     */
    private void buildRobBoxChatMessage(final Context context, final ChatMessageRecord chatMessageRecord, boolean fullScreen) {
        if (chatMessageRecord != null) {
            final TaskBoxRecord bean = (TaskBoxRecord) chatMessageRecord;
            ParseHelper.getUserHeadSpan(context, bean.user, dp2px(context, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(userInfoSb)
                            .append(getTextColorSpan(" 开宝箱获得了", Color.parseColor("#fca83b")));
                    List<String> rewards = bean.rewards;
                    // With a null or empty reward list, nothing is posted, because the entity is
                    // only set inside this branch.
                    if (rewards != null && rewards.size() > 0) {
                        for (String s : rewards) {
                            builder.append(getTextColorSpan(s, Color.parseColor("#fca83b")));
                            // Each reward is followed by a separator unless its text equals the
                            // last reward, e.g. [gold, gem] gives gold、gem.
                            if (!s.equals(rewards.get(rewards.size() - 1))) {
                                builder.append("、");
                            }
                        }

                        bean.entity = builder;
                        addOneMsg(bean);
                    }
                }
            });
        }
    }

    private void buildRobSofa(final Context mContext, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {
        if (chatMessageRecord != null) {
            final RobSofaRecord bean = (RobSofaRecord) chatMessageRecord;
            ParseHelper.getUserHeadSpan(mContext, bean.user, dp2px(mContext, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    String sCarType;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(userInfoSb).append(" ");
                    builder.append("使用 ");
                    // The ticket count is shown as given in the number field, followed by the
                    // ticket word.
                    builder.append(getTextColorSpan(bean.number + "张票 ", Color.parseColor(fullScreen ? "#FF7575" : "#FF7E00")));

                    builder.append("抢了 ");
                    // itemType is checked for "01" to "05" in order and the first match picks the
                    // sofa number, e.g. "sofa_03" gives sofa 3; anything else falls back to sofa
                    // 1.
                    if (bean.itemType.contains("01")) {
                        sCarType = "1号沙发";
                    } else if (bean.itemType.contains("02")) {
                        sCarType = "2号沙发";
                    } else if (bean.itemType.contains("03")) {
                        sCarType = "3号沙发";
                    } else if (bean.itemType.contains("04")) {
                        sCarType = "4号沙发";
                    } else if (bean.itemType.contains("05")) {
                        sCarType = "5号沙发";
                    } else {
                        sCarType = "1号沙发";
                    }

                    builder.append(getTextColorSpan(sCarType + " ", Color.parseColor(fullScreen ? "#FF7575" : "#FF7E00")));
                    // The sofa icon goes last, at the shared inline size.
                    Drawable sofaDrawable = mContext.getResources().getDrawable(R.mipmap.icon_sofa);
                    ParseHelper.measureTextDrawable(sofaDrawable, (int) getDrawableSize(mContext));
                    builder.append(getImageSpan(sofaDrawable));
                    bean.entity = builder;
                    bean.backgroundType = getBackGround(user);
                    addOneMsg(bean);
                }
            });
        }
    }

    /**
     * 点歌
     */
    private void buildSong(final Context context, boolean fullScreen, final ChatMessageRecord chatMessageRecord) {
        if (chatMessageRecord != null) {
            ChatSongRecord yoyoChatSongRecord = (ChatSongRecord) chatMessageRecord;
            SpannableStringBuilder songSb = new SpannableStringBuilder();

            // This branch calls getUserHeadSpan with a null callback and uses its return value
            // directly, so it does not wait for onResultParse.
            if ("choose_song".equals(yoyoChatSongRecord.itemType)) {
                songSb.append(ParseHelper.getUserHeadSpan(context, yoyoChatSongRecord.user, dp2px(context, 14), fullScreen, null))
                        .append(ParseHelper.getTextColorSpan("点了一首", fullScreen ? Color.WHITE : Color.parseColor("#cc2d3c4e")))
                        .append(ParseHelper.getTextColorSpan(yoyoChatSongRecord.songInfo.getNewSongName(), Color.parseColor(fullScreen ? "#ff7575" : "#ff3333")));
            } else if ("accept_song".equals(yoyoChatSongRecord.itemType)) {
                // The accept notice names the anchor, then the requester, then the song name from
                // getSongName().
                songSb.append(ParseHelper.getTextColorSpan("主播", Color.parseColor("#ff7e00")))
                        .append(ParseHelper.getTextColorSpan("同意了", fullScreen ? Color.WHITE : Color.parseColor("#cc2d3c4e")));
                // Stealthy requesters get the purple name; others get the mode's normal name
                // colour.
                if (yoyoChatSongRecord.user.isStealthy()) {
                    songSb.append(ParseHelper.getTextColorSpan(yoyoChatSongRecord.user.getUsername(), Color.parseColor("#d955ff")));
                } else {
                    songSb.append(ParseHelper.getTextColorSpan(yoyoChatSongRecord.user.getUsername(), Color.parseColor(fullScreen ? "#f8e71c" : "#992d3c4e")));
                }
                songSb.append(ParseHelper.getTextColorSpan("点的歌曲", fullScreen ? Color.WHITE : Color.parseColor("#cc2d3c4e")))
                        .append(ParseHelper.getTextColorSpan(yoyoChatSongRecord.getSongName(), Color.parseColor(fullScreen ? "#ff7575" : "#ff3333")));
            }

            // Posted even when itemType matches neither branch, in which case the entity is empty.
            chatMessageRecord.entity = songSb;
            addOneMsg(chatMessageRecord);
        }
    }

    /**
     * Announces a mute change for touser; isEnable picks the mute or unmute wording, after the
     * operator's name.
     */
    private void buildToggleBlock(final Context context, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {

        if (chatMessageRecord instanceof ToggleRecord) {
            final ToggleRecord record = (ToggleRecord) chatMessageRecord;
            ParseHelper.getUserHeadSpan(context, record.touser, dp2px(context, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    SpannableStringBuilder spb = new SpannableStringBuilder();
                    spb.append(userInfoSb)
                            .append(" ")
                            .append("被")
                            .append(" ");
                    Spanned sp = Html.fromHtml(record.operator.getRealName());
                    spb.append(getTextColorSpan(sp, Color.parseColor(fullScreen ? "#f8e71c" : "#992d3c4e")));
                    spb.append(record.isEnable ? "禁言" : "解除禁言");
                    record.entity = spb;
                    record.backgroundType = getBackGround(user);
                    addOneMsg(record);
                }
            });
        }
    }

    /**
     * Announces a moderator change for touser; isEnable picks promotion or removal, and unlike the
     * mute and kick notices, no backgroundType is set.
     */
    private void buildToggleManager(final Context context, final ChatMessageRecord chatMessageRecord, final boolean fullScreen) {

        if (chatMessageRecord instanceof ToggleRecord) {
            final ToggleRecord record = (ToggleRecord) chatMessageRecord;
            ParseHelper.getUserHeadSpan(context, record.touser, dp2px(context, 14), fullScreen, new ParseHelper.ParseUserHeadCallBack() {
                @Override
                public void onResultParse(User user, CharSequence userInfoSb) {
                    SpannableStringBuilder spb = new SpannableStringBuilder();
                    spb.append(userInfoSb)
                            .append(" ")
                            .append("被")
                            .append(" ");
                    Spanned sp = Html.fromHtml(record.operator.getRealName());
                    spb.append(getTextColorSpan(sp, Color.parseColor(fullScreen ? "#f8e71c" : "#992d3c4e")));
                    spb.append(record.isEnable ? "提升为" : "解除了")
                            .append(getTextColorSpan("管理员", Color.parseColor("#FF3333")));
                    record.entity = spb;
                    addOneMsg(record);
                }
            });
        }
    }


    private void buildUpGrade(final Context context, boolean isFullScreen, ChatMessageRecord mChatMessageRecord) {

        // getChatBean converts the generic record; a null result posts nothing.
        ChatUpdateGradeRecord record = ChatMessageRecord.getChatBean(ChatUpdateGradeRecord.class, mChatMessageRecord);
        if (record != null) {
            int userType = record.userType;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // userType 1 is the anchor path, with a microphone icon and anchor label; any other
            // value names the user by real name.
            if (userType == 1) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_goldmic);
                measureTextDrawable(drawable, (int) getDrawableSize(context));
                builder.append(getImageSpan(drawable))
                        .append(" ")
                        .append("恭喜").append(" ")
                        .append(getTextColorSpan("主播", Color.parseColor(isFullScreen ? "#ffab59" : "#FF7E00")));
            } else {
                builder.append("恭喜").append(" ")
                        .append(getTextColorSpan(record.user.getRealName(), Color.parseColor(isFullScreen ? "#F8E71C" : "#FF7E00")));
            }
            builder.append(" ").append("升级为");

            // The new grade is drawn with the anchor icon set for userType 1 and the user icon set
            // otherwise.
            Drawable userGradeDrawable = new BitmapDrawable((userType == 1) ? GradeTool.getAnchorIcon(context, record.grade, 0) : GradeTool.getUserIcon(context, record.grade, 0));
            measureTextDrawable(userGradeDrawable, (int) getDrawableSize(context));
            builder.append(" ")
                    .append(getImageSpan(userGradeDrawable))
                    .append(" ")
                    .append((userType == 1) ? "大家继续为主播喝彩吧!" : "再接再厉噢~");

            record.entity = builder;
            addOneMsg(record);
        }


    }

    private void buildUpGradeBalance(final Context context, boolean isFullScreen, ChatMessageRecord mChatMessageRecord) {

        // Progress notice toward the next grade, with the same anchor/user split as buildUpGrade.
        ChatUpdateGradeBalanceRecord record = ChatMessageRecord.getChatBean(ChatUpdateGradeBalanceRecord.class, mChatMessageRecord);
        if (record != null) {
            int userType = record.userType;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (userType == 1) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_goldmic);
                measureTextDrawable(drawable, (int) getDrawableSize(context));
                builder.append(getImageSpan(drawable))
                        .append(" ")
                        .append(getTextColorSpan("主播", Color.parseColor(isFullScreen ? "#ffab59" : "#FF7E00")));
            } else {
                // Users get their current-grade badge before the name; the anchor path shows the
                // microphone icon instead.
                Drawable userGradeDrawable = new BitmapDrawable(GradeTool.getUserIcon(context, record.curGrade, 0));
                measureTextDrawable(userGradeDrawable, (int) getDrawableSize(context));
                builder.append(getImageSpan(userGradeDrawable))
                        .append(" ")
                        .append(getTextColorSpan(record.user.getRealName(), Color.parseColor(isFullScreen ? "#F8E71C" : "#992d3c4e")));
            }


            builder.append(" ").append("升级至");

            // The next grade's badge follows, drawn from the anchor or user icon set to match
            // userType.
            Drawable userGradeDrawable = new BitmapDrawable((userType == 1) ? GradeTool.getAnchorIcon(context, record.nextGrade, 0) : GradeTool.getUserIcon(context, record.nextGrade, 0));
            measureTextDrawable(userGradeDrawable, (int) getDrawableSize(context));
            builder.append(" ")
                    .append(getImageSpan(userGradeDrawable)).append(" ")
                    .append("还需").append(" ")
                    .append(getTextColorSpan(record.experience, Color.parseColor(isFullScreen ? "#ffab59" : "#FF7E00")))
                    .append(" ")
                    .append("经验值, 继续加油吧!")
                    .append(" ");

            record.entity = builder;
            addOneMsg(record);
        }
    }

    private void buildWeekStarChatMessage(final Context context, final boolean isFullScreen, ChatMessageRecord mChatMessageRecord) {
        if (mChatMessageRecord != null) {
            // The cast expects a WeekStarChatRecord; a null record posts nothing.
            WeekStarChatRecord record = (WeekStarChatRecord) mChatMessageRecord;

            final GiftConfigRecord gift = ConfigModel.getInstance().getHashGiftConfig(record.itemType);
            // Both the gift config and the user are required; if either is missing, nothing is
            // posted.
            if (gift != null && record.user != null) {
                String groupType = gift.getTitle();

                Drawable giftDrawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(gift));

                String moneyCost = record.moneyCost;
                int money = 0;
                // Only plain decimals are parsed, e.g. "12" or "12.5"; values like "-5" or "1e3"
                // leave the reward at 0.
                if (moneyCost != null && moneyCost.matches("\\d+|\\d+[.]\\d+")) {
                    money = FormatUtil.formatBalance(moneyCost);
                }


                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(getTextColorSpan("恭喜", Color.parseColor(isFullScreen ? "#FFFFFF" : "#992d3c4e"))).append(" ")
                        .append(getTextColorSpan(record.user.getUsername(), Color.parseColor(isFullScreen ? "#F8E71C" : "#ff7e00"))).append(" ");

                builder.append("获得").append(" ");

                builder.append(getTextColorSpan(groupType, Color.parseColor(isFullScreen ? "#FF7070" : "#FF1313"))).append(" ");

                // The icon is sized just before it is appended; the download happened earlier.
                measureTextDrawable(giftDrawable, (int) getDrawableSize(context));
                builder.append(getImageSpan(giftDrawable)).append(" ")
                        .append(getTextColorSpan("周星奖励: " + money + "云币", Color.parseColor(isFullScreen ? "#FF7070" : "#FF1313")));

                record.entity = builder;
                addOneMsg(record);
            }
        }

    }

    /**
     * Maps a user to a background code: 5 stealthy, 2 guard type 2, 1 guard type 1, 4 VIP type 2,
     * 3 VIP type 1, 0 otherwise or for null.
     */
    private int getBackGround(User user) {
        int ret = 0;
        if (user != null) {
            // Stealth wins over every other attribute.
            if (user.isStealthy()) {//隐身优先
                ret = 5;
            } else if (!(ParseHelper.isFirstAttri(user.getUserId()) && isLive()) && !ParseHelper.isWeekAttri(user.getUserId())) {
                if (user.getGuardType() == 2) {
                    ret = 2;
                } else if (user.getGuardType() == 1) {
                    ret = 1;
                } else if ("2".equals(String.valueOf(user.getVipType()))) {
                    ret = 4;
                } else if ("1".equals(String.valueOf(user.getVipType()))) {
                    ret = 3;
                }
            }
        }

        return ret;
    }

    /**
     * 每个人聊天内容颜色区分
     */
    private CharSequence getColorContent(@NonNull User user, @NonNull CharSequence string, boolean fullScreen) {
        // Priority for message colour: first rank while live, then week star, guard type 2, guard
        // type 1, then purple VIP; stealthy users and all others keep the text uncoloured.
        if (!user.isStealthy()) { // 隐身不染色
            if (ParseHelper.isFirstAttri(user.getUserId()) && isLive()) {
                string = getTextColorSpan(string, Color.parseColor(fullScreen ? "#FF7070" : "#FF1313"));
            } else if (ParseHelper.isWeekAttri(user.getUserId())) {//周星
                string = getTextColorSpan(string, Color.parseColor(fullScreen ? "#65efff" : "#00c9e1"));
            } else if (user.getGuardType() == 2) {
                string = getTextColorSpan(string, Color.parseColor(fullScreen ? "#FFC773" : "#b99662"));
            } else if (user.getGuardType() == 1) {
                string = getTextColorSpan(string, Color.parseColor(fullScreen ? "#8196ff" : "#0036ff"));
            } else if (ParseHelper.isPurVip(String.valueOf(user.getVipType()))) {
                string = getTextColorSpan(string, Color.parseColor(fullScreen ? "#FFFFFF" : "#d955ff"));
            }
        }

        return string;
    }

    /**
     * Inline icon size in pixels: 17 dp scaled by display density, plus 0.5 so the int cast
     * rounds, e.g. density 2.0 gives 34.5 → 34.
     */
    private static float getDrawableSize(@NonNull Context context) {
        return (context.getResources().getDisplayMetrics()).density * 17.0f + 0.5f;
    }

    /**
     * type picks the colour (0 plain name, 1 anchor-style); self picks between the two
     * second-person forms when the user is the logged-in user.
     */
    private CharSequence getUserName(int type, int self, boolean isQuater, RedEnvelope.RedEnvelopeUser redEnvelopeUser) {
        if (redEnvelopeUser != null) {
            int color = Color.parseColor(isQuater ? "#F8E71C" : "#992d3c4e");
            int colorAn = Color.parseColor(isQuater ? "#FFA349" : "#ff7e00");
            // The logged-in user is always shown in second person and, unlike others, is never
            // given the stealth colour.
            if (redEnvelopeUser.getUserId() != null && redEnvelopeUser.getUserId().equals(YoyoExt.getInstance().getUserModel().getUid())) {
                return getTextColorSpan(self == 0 ? "你" : "你自己", type == 0 ? color : colorAn);
            } else if (redEnvelopeUser.isStealthy()) {
                return getTextColorSpan(redEnvelopeUser.getUsername(), Color.parseColor("#d955ff"));
            } else {
                return getTextColorSpan(redEnvelopeUser.getUsername(), type == 0 ? color : colorAn);
            }
        }
        // A null user yields an empty sequence, so the surrounding text still builds.
        return "";
    }

    /**
     * 是否在直播
     */
    private static final boolean isLive() {
        // Used by getBackGround and getColorContent so first-rank highlighting applies only during
        // a live show.
        return RoomModel.getInstance().isLive();
    }


    /**
     * 对消息进行处理，各类型的消息数据处理
     */
    public void buildMessage(final Context context, ChatMessageRecord chatMessageRecord, final boolean isVideMode) {

        // A null context drops the record without posting.
        if (context == null) {
            return;
        }

        // Calls made on the main thread return silently, so callers must use a worker thread for
        // any record to be built.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return;
        }

        // Records without a chatType are ignored; the record itself is expected to be non-null
        // here.
        if (chatMessageRecord.chatType == null) {
            return;
        }

        // Dispatches on chatType; the flag passed as isVideMode becomes each builder's full-screen
        // palette choice.
        switch (chatMessageRecord.chatType) {
            case "type_chat_public":
            case "type_chat_public_to":
                buildPublicMessage(context, chatMessageRecord, isVideMode);
                break;
            case "type_chat_gift":
                buildGiftMsg(context, chatMessageRecord, isVideMode);
                break;
            case "type_chat_toggle_manager":
                buildToggleManager(context, chatMessageRecord, isVideMode);
                break;
            case "type_chat_toggle_block":
                buildToggleBlock(context, chatMessageRecord, isVideMode);
                break;
            case "type_chat_kick":
                buildOnKick(context, chatMessageRecord, isVideMode);
                break;
            case "type_room_changed_start":
                buildAchorStart(chatMessageRecord);
                break;
            case "type_room_changed_end":
                buildAchorEnd(chatMessageRecord);
                break;
            case "type_chat_barrage":
                buildBarray(context, chatMessageRecord, isVideMode);
                break;
            case "type_room_new_guard":
                buildGuard(context, chatMessageRecord, isVideMode);
                break;
            case "type_room_contri_first":
                buildContriFrist(context, chatMessageRecord, isVideMode);
                break;
            case "type_rece_envelope":
                buildRedEnvelope(context, chatMessageRecord, isVideMode);
                break;
            case "type_room_rob_sofa":
                buildRobSofa(context, chatMessageRecord, isVideMode);
                break;
            case "mh-openbox":
                buildRobBoxChatMessage(context, chatMessageRecord, isVideMode);
                break;
            case "type_weekstar_get":
                buildWeekStarChatMessage(context, isVideMode, chatMessageRecord);
                break;
            case "type_user_grade_balance_notice":
                buildUpGradeBalance(context, isVideMode, chatMessageRecord);
                break;
            case "type_user_grade_notice":
                buildUpGrade(context, isVideMode, chatMessageRecord);
                break;
            case "type_chat_enter_room":
                buildEnterRoomMessage(context, chatMessageRecord, isVideMode);
                break;
            case "car_user_enter":
                buildCarEnterRoom(context, chatMessageRecord, isVideMode);
                break;

            case "type_user_notice_pay_back":
                buildPayBackNotice(context, isVideMode, chatMessageRecord);
                break;
            case "yoyo_choose_song":
                buildSong(context, isVideMode, chatMessageRecord);
                break;

            // Unknown chat types are ignored and nothing is posted.
            default: {
                break;
            }
        }
    }


    /**
     * Builds a gift-user record for the logged-in user from UserModel and RoomModel, without
     * touching mHandler.
     */
    public static GiftUserChatRecord createUserRecordBySelf() {
        UserModel userModel = YoyoExt.getInstance().getUserModel();
        GiftUserChatRecord record = new GiftUserChatRecord();
        record.setUsername(userModel.getName());
        record.setUid(userModel.getUid());
        record.setAvatar(userModel.getAvatar());
        // Numeric level and VIP type are stored as strings.
        record.setGrade(userModel.getUserLvl() + "");
        record.setVipType(userModel.getVipType() + "");
        UserGuardInfoRecord guardInfoRecord = RoomModel.getInstance().getUserGuardInfoRecord();
        // Guard fields are set only when the room has guard info for this user; otherwise they
        // keep the record's defaults.
        if (guardInfoRecord != null) {
            record.setGuardType(String.valueOf(guardInfoRecord.getType()));
            record.setIsYearGuard(String.valueOf(guardInfoRecord.isIsYearGuard()));
        }
        // Stealth data combines the hide flag with the user's nickname.
        ChatMessageRecord.UserChatStealthy stealthy = new ChatMessageRecord.UserChatStealthy();
        stealthy.isHide = userModel.isHide();
        stealthy.nickname = userModel.getNickName();
        record.setStealthy(stealthy);
        // The room medal is copied only when one exists.
        if (RoomModel.getInstance().getMedal() != null) {
            record.setUserMedal(RoomModel.getInstance().getMedal());
        }

        return record;
    }


}
