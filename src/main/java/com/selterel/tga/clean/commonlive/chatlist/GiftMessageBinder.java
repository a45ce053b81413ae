/*
 * Builds the rich text of gift chat rows on top of ChatMessageFormatter by overriding its append
 * hooks and adding one renderer. The added renderer puts a 15dp logo in front of messages that
 * carry a sport room id. appendGiftSentText picks the gift wording, and the sportRoom flag from
 * setSportRoom switches it to the sport-room cheer text. appendExtraContent handles only the
 * local_system type, and appendNewTypeMessage also greys the row background. All output goes into
 * the SpanBuilder passed in.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.R;
import com.selterel.tga.base.adapter.BaseViewHolder;
import com.selterel.tga.view.span.SpanBuilder;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.span.DrawableSpan;

/**
 * Function：礼物消息
 */

public class GiftMessageBinder extends ChatMessageFormatter {

    /**
     * Set only through setSportRoom and read only by appendGiftSentText, where sport wording also
     * needs a non-empty sport room id on the message; defaults to false.
     */
    private boolean sportRoom;

    public GiftMessageBinder(Context context) {
        super(context);
    }

    @Override
    protected void registerRenderers() {
        super.registerRenderers();
        // The priority of 1 is handed to the base class, which decides where this renderer runs
        // relative to the inherited renderers registered just before.
        addRenderer(new MessageRenderer() {
            @Override
            public int getPriority() {
                return 1;
            }

            @Override
            public void render(SpanBuilder spanBuilder, PollMsgBean msg, BaseViewHolder holder) {
                //如果是体育赛事 渲染内容
                if (!TextUtils.isEmpty(msg.getSportRoomId())) {
                    // Only a sport-room message with a logo URL and a non-null bitmap gets the
                    // icon; if any of these is missing, nothing is appended to the builder.
                    String logoUrl = msg.getHeadLogo();
                    if (!TextUtils.isEmpty(logoUrl)) {
                        Bitmap itemBitmap = BitmapUtil2.getInstance().getBitmap(logoUrl);
                        if (itemBitmap != null) {
                            // 15dp is converted to pixels for this screen and passed as both width
                            // and height of the span.
                            int defaultSize = ScreenUtil2.getInstance().dip2px(15f);
                            spanBuilder.appendSpan(" ", new DrawableSpan(new BitmapDrawable(context.getResources(), itemBitmap),
                                    defaultSize, defaultSize));
                            // The extra space keeps the icon apart from the text that follows.
                            spanBuilder.append(" ");
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks one wording in order of precedence: a target user with a username goes to the
     * inherited gift formatting, then guard openings, then item types containing either marker
     * string, and last the sent-to-host wording.
     */
    @Override
    public void appendGiftSentText(SpanBuilder builder, PollMsgBean msg) {
        Logger2.debug("bindGiftData=" + msg.getHostName());
        // 兼容处理互相送礼
        if (msg.getTargetUser() != null && !TextUtils.isEmpty(msg.getTargetUser().getUsername())) {
            Logger2.debug("bindGiftData=互相送礼");
            super.appendGiftMessage(builder, msg);
        } else if (msg.isOpenGuard()) {//开通守护消息
            Logger2.debug("bindGiftData=isOpenGuard");
            appendOpenGuardMessage(builder, msg);
        } else {
            String giftName = msg.getGiftName();
            String itemType = msg.getItemType();
            // Item types containing shijiefeiping or appbs show the gift icon from its URL between
            // the verb and the gift name.
            if (!TextUtils.isEmpty(itemType) && (itemType.contains("shijiefeiping") || itemType.contains("appbs"))) {
                builder.appendColor(" 发出 ", Color.parseColor("#cc2d3c4e"));
                appendGiftIconUrl(builder, msg.getGiftUrl());
                builder.appendColor(giftName, Color.parseColor("#ff7e00"));
            } else {
                Logger2.debug("bindGiftData=draw");
                String itemName = giftName;//道具名or礼物名
                String sportRoomId = msg.getSportRoomId();
                String hostName = msg.getHostName();
                // An empty host name falls back to 主播, but hostName is only shown in the
                // sport-room branch.
                if (TextUtils.isEmpty(hostName)) {
                    hostName = "主播";
                }
                // Sport wording needs both the flag from setSportRoom and a sport room id on the
                // message; if either is missing, the plain branch runs.
                if (sportRoom && !TextUtils.isEmpty(sportRoomId)) {
                    builder.appendColor(" 为", Color.parseColor("#cc2d3c4e"));
                    int nameColor = Color.RED;
                    // If the message colour string fails to parse, the stack trace is printed and
                    // the host name keeps the red default.
                    try {
                        nameColor = Color.parseColor(msg.getColor());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    builder.appendColor(hostName, nameColor);
                    builder.appendColor("加油!", Color.parseColor("#cc2d3c4e"));
                    builder.appendColor(" 送出 ", Color.parseColor("#cc2d3c4e"));

                    appendGiftWithBoxItems(builder, msg, itemName);
                } else {
                    // This branch always shows the fixed word 主播, whatever hostName holds.
                    builder.appendColor("送给 ", Color.parseColor("#cc2d3c4e"));
                    builder.appendColor("主播", Color.parseColor("#ff7e00"));
                    appendGiftWithBoxItems(builder, msg, itemName);

                }

            }
        }
    }


    /**
     * Appends nothing when the message has no user; otherwise the colour string from
     * getUserNameColor is parsed for the name link.
     */
    @Override
    public void appendTipText(SpanBuilder builder, PollMsgBean msg, BaseViewHolder viewHolder) {
        if (msg.getUser() != null) {
            appendUsernameLink(builder, msg, Color.parseColor(getUserNameColor(msg)));
        }
    }

    @Override
    public void appendExtraContent(SpanBuilder builder, String type, PollMsgBean msg, BaseViewHolder holder) {
        // The logo bitmap is looked up before the switch for every type and may be null.
        String logoUrl = msg.getHeadLogo();
        Bitmap bitmap = BitmapUtil2.getInstance().getBitmap(logoUrl);
        
        // Only local_system is handled; any other type appends nothing.
        switch (type) {
            case "local_system":
                Drawable drawable = holder.getDrawable(R.drawable.ic_zhibo_liaotian_xitong, drawableFactory);
                builder.appendSpan(" ", new DrawableSpan(drawable));
                // The two spaces separate the system icon from the optional logo.
                builder.append("  ");

                if (bitmap != null) {
                    builder.appendSpan(" ", new DrawableSpan(new BitmapDrawable(context.getResources(), bitmap)));
                }

                builder.appendColor(" 我 ", Color.parseColor(msg.getColor()));
                // NumberUtil.concat joins the three parts, with the host name in the middle, into
                // one black run.
                builder.appendColor(NumberUtil.concat("加入了", msg.getHostName(), "阵营"), Color.BLACK);
                break;
        }
    }

    /**
     * Affects only messages formatted after the call, since the flag is read each time
     * appendGiftSentText runs.
     */
    public void setSportRoom(boolean sportRoom) {
        this.sportRoom = sportRoom;
    }

    @Override
    public void appendNewTypeMessage(SpanBuilder spanBuilder, PollMsgBean msg, BaseViewHolder holder) {
        // Besides the grey text, this sets the background of the holder's rlContent view, so it
        // changes the row view itself and not only the span.
        spanBuilder.appendColor(context.getResources().getString(R.string.msg_newtype), Color.parseColor("#9B9B9B"));
        holder.findViewById(R.id.rlContent).setBackground(ContextCompat.getDrawable(context, R.drawable.item_danmu_gray_bg));
    }
}
