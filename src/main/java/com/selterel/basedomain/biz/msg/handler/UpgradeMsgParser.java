/*
 * Enriches an upgrade message with gift details and a cost flag, then posts onGiftCost through
 * notifyResult. parse resets lastFlag, picks an item type from host status or grade, copies the
 * matching biz.config AppConfig values onto the message, and lets applyCostFlag set lastFlag from
 * the gift kind. The flag is read into a local before posting, every step mutates the message in
 * place, and parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.callbacks.GiftCostCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 升级消息解析器
 *
 */
public class UpgradeMsgParser extends BaseMsgParser<GiftCostCallback> {
    /**
     * This field is shared across calls and reset to 0 at the start of each parse, so a message
     * that sets nothing reports 0.
     */
    private int lastFlag = 0;

    private PollMsgBean applyItemType(PollMsgBean bean) {
        // Hosts get the first configured item type; non-hosts at grade 7 or above get the second,
        // and grade 6 or below keeps the message's existing item type.
        if (bean.isHost()) {
            bean.setItemType(AppConfig.OtherConfig.values[0]);
        } else {
            if (bean.getCurGrade() >= 7) {
                bean.setItemType(AppConfig.OtherConfig.values[1]);
            }
        }
        return applyGiftInfo(bean);
    }

    /**
     * Kinds 0, 1 and 5 can raise the flag to 2, kinds 2 and 3 can raise it to 6, and any other
     * kind leaves the value set by parse.
     */
    private void applyCostFlag(PollMsgBean bean, int kind) {
        switch (kind) {
            case 0:
            case 1:
            case 5:
                double moneyCost = bean.getMoneyCost();
                int costType = bean.getCostType();
                // For example, kind 1 with a cost of 3.0 and cost type 1 sets flag 2; a zero cost
                // or another cost type leaves it unchanged.
                if (moneyCost > 0 && costType == 1) {
                    lastFlag = 2;
                }
                break;
            case 2:
            case 3:
            {
                String cosAppIconUrl = bean.getConsumeAppIconUrl();
                String costApIcon = bean.getConsumeAppIcon();
                // Both the icon name and its URL must be non-empty; either one empty leaves the
                // flag unchanged.
                if (!TextUtils.isEmpty(cosAppIconUrl) && !TextUtils.isEmpty(costApIcon)) {
                    lastFlag = 6;
                }
            }
            break;
        }
    }

    private PollMsgBean applyGiftInfo(PollMsgBean bean) {
        com.selterel.basedomain.biz.config.AppConfig.AppConfigValues giftInfo = com.selterel.basedomain.biz.config.AppConfig.getInstance().getValues(bean.getItemType());
        // No values for the item type means no field is touched and the flag stays 0.
        if (giftInfo != null) {
            bean.setGiftKind(giftInfo.getStatus());
            bean.setGiftName(giftInfo.getToken());
            bean.setNewBannerIcon(giftInfo.getDeviceId());
            bean.setGiftTitle(giftInfo.getToken());
            bean.setBackgroundAppIcon2(giftInfo.getChannel());
            bean.setBackgroundAppIcon2Url(giftInfo.getVersion());
            bean.setConsumeAppIcon(giftInfo.getBuild());
            bean.setConsumeAppIconUrl(giftInfo.getUserName());
            bean.setMoneyCost(giftInfo.getScore());
            if (giftInfo.getLevel() == 1) {
                bean.setContribution(giftInfo.getCount());
            }
            String giftUrl = AppConfig.ResourceKeys.giftIconUrl(bean.getItemType(), giftInfo.getDeviceId());
            bean.setGiftUrl(giftUrl);

            // Called after the setters above, so the flag tests the cost and icon values just
            // copied from the configuration.
            applyCostFlag(bean, giftInfo.getStatus());
        }
        return bean;
    }


    @Override
    boolean parse(final MsgConfig config, final PollMsgBean msg, final GiftCostCallback callback) {

        if (msg != null && callback != null) {

            lastFlag = 0;
            // Any exception from the lookup or setters is swallowed; the message is still posted
            // with whatever fields and flag were set before the failure.
            try {
                applyItemType(msg);
            } catch (Exception e) {

            }

            final int flag = lastFlag;
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    if (msg != null) {
                        // The flag is taken when the message is posted, so a later parse cannot
                        // change it before this call.
                        callback.onGiftCost(msg, flag);
                    }
                }
            });
        }
        return true;
    }


}
