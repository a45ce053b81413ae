/*
 * Builds the spans for gift, tip and weekly-star chat rows by overriding three hooks of
 * ChatMessageFormatter. Each method appends colored text and icons to the given SpanBuilder, so
 * the order of the append calls is the order shown on screen.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.selterel.basedomain.biz.config.AppConfig.AppConfigValues;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.base.adapter.BaseViewHolder;
import com.selterel.tga.view.span.SpanBuilder;
import com.selterel.utils.common.NumberUtil;

/**
 * 聊天列表消息格式化
 */
public class ChatGiftSpanBuilder extends ChatMessageFormatter {

    public ChatGiftSpanBuilder(Context context) {
        super(context);
    }

    /**
     * The branches are checked in order. A message whose target user has a non-empty username
     * always goes to the base appendGiftMessage, even when it is also an open-guard record.
     * Otherwise an open-guard record is shown, and only after that does the item type choose the
     * layout.
     */
    @Override
    public void appendGiftSentText(SpanBuilder builder, PollMsgBean pollMsgBean) {
        // 如果礼物目标用户不为空
        if (pollMsgBean.getTargetUser() != null && !TextUtils.isEmpty(pollMsgBean.getTargetUser().getUsername())) {
            super.appendGiftMessage(builder, pollMsgBean);
        } else if (pollMsgBean.isOpenGuard()) {
            // 开通守护记录
            appendOpenGuardMessage(builder, pollMsgBean);
        } else {
            String giftTypeName = pollMsgBean.getGiftName();
            int amount = pollMsgBean.getNumber();
            String itemType = pollMsgBean.getItemType();
            //特殊类型礼物
            if (!TextUtils.isEmpty(itemType) && (itemType.contains("shijiefeiping") || itemType.contains("appbs"))) {
                // Item types containing either substring show the verb, the icon and the gift name
                // with no count appended.
                builder.appendColor(" 发出 ", Color.parseColor("#cc2d3c4e"));
                appendGiftIconUrl(builder, pollMsgBean.getGiftUrl());
                builder.appendColor(giftTypeName, Color.parseColor("#ff7e00"));

            } else if (!TextUtils.isEmpty(pollMsgBean.getItemType()) && pollMsgBean.getItemType().contains("hongbao")) {
                //红包类型
                builder.appendColor(" 送出 ", Color.parseColor("#ff7e00"));
                appendGiftIconUrl(builder, pollMsgBean.getGiftUrl());
                // The gift name, " x" and the boxed amount are passed to NumberUtil.concat, so the
                // count follows the name in the same orange span.
                giftTypeName = NumberUtil.concat(giftTypeName, " x", Integer.valueOf(amount));
                builder.appendColor(giftTypeName, Color.parseColor("#ff7e00"));
                appendSaleTag(builder, pollMsgBean);
            } else {
                //其它礼物类型
                builder.appendColor("送给 ", Color.parseColor("#cc2d3c4e"));
                // The fallback case names the host as receiver and lets appendGiftWithBoxItems add
                // the gift name and any box contents.
                builder.appendColor("主播 ", Color.parseColor("#ff7e00"));
                appendGiftWithBoxItems(builder, pollMsgBean, giftTypeName);
            }
        }
    }

    /**
     * Adds only the sender's username link, colored by getUserNameColor. A message without a user
     * adds nothing, so the row text stays empty for it.
     */
    @Override
    public void appendTipText(SpanBuilder spanBuilder, PollMsgBean msgBean, BaseViewHolder viewHolder) {
        if (msgBean.getUser() != null) {
            appendUsernameLink(spanBuilder, msgBean, Color.parseColor(getUserNameColor(msgBean)));
        }
    }

    @Override
    public void appendBlankSlot(SpanBuilder spanBuilder, final PollMsgBean msgBean, final BaseViewHolder viewHolder) {
        // Returns before appending anything unless the message has a user with a non-empty
        // username and a non-null week-star value. This keeps the "恭喜" line from being half built.
        if (msgBean == null || msgBean.getUser() == null
                || TextUtils.isEmpty(msgBean.getUser().getUsername())) {
            return;
        }
        if(msgBean.getWeekStarGift()==null){
            return;
        }

        AppConfigValues starGiftValues = msgBean.getWeekStarGift();
        // Defaults to an empty prefix so a missing token never puts the text "null" into the
        // reward line.
        String warlordRank = "";
        if (!TextUtils.isEmpty(starGiftValues.getToken())) {
            warlordRank = starGiftValues.getToken();
        }

        spanBuilder.appendColor("恭喜 ", Color.parseColor("#000000"));
        spanBuilder.appendColor(msgBean.getUser().getUsername(), Color.parseColor("#ff7e00"));
        spanBuilder.appendColor(" 获得 ", Color.parseColor("#000000"));
        appendGiftIconUrl(spanBuilder, starGiftValues.getRegion());// 加入图片
        // The money value is multiplied by 100 before formatting with zero decimals. For example,
        // getMoney() of 1.5 becomes 150.0 before formatting.
        spanBuilder.appendColor(warlordRank + " 周星奖励："
                + NumberUtil.formatDecimal(msgBean.getMoney() * 100.00, 0) + "云币", Color.parseColor("#ff5267"));
    }


}
