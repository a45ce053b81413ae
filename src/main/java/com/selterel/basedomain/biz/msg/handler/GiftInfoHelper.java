/*
 * Copies a gift's configuration from the AppConfig singleton into a PollMsgBean. The entry looked
 * up by item type supplies the gift kind, name, title, icon fields and URLs. The same entry is
 * returned, so callers can reuse it or treat null as meaning no config was found. Any Throwable is
 * swallowed, and whatever values held at that point is returned.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.config.AppConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class GiftInfoHelper {

    /**
     * 查找礼物配置项并填充到{@link PollMsgBean}对象。
     */
    public static AppConfig.AppConfigValues fillGiftInfo(PollMsgBean bean, String itemType) {
        AppConfig.AppConfigValues values = null;
        try {
            values = AppConfig.getInstance().getValues(itemType);
            if (values != null) {
                // reset() is called on the entry before any getter is read, so every field below
                // comes from its state after the reset.
                values.reset();
                bean.setGiftKind(values.getStatus());
                bean.setGiftName(values.getToken());
                bean.setNewBannerIcon(values.getDeviceId());
                bean.setGiftTitle(values.getToken());
                bean.setBackgroundAppIcon2(values.getChannel());
                bean.setBackgroundAppIcon2Url(values.getVersion());
                bean.setConsumeAppIcon(values.getBuild());
                bean.setConsumeAppIconUrl(values.getUserName());
                // Contribution is only copied when the level is 1; for other levels the bean keeps
                // its existing contribution.
                if (values.getLevel() == 1) {
                    bean.setContribution(values.getCount());
                }
                bean.setGiftUrl(com.selterel.basedomain.config.AppConfig.ResourceKeys.giftIconUrl(bean.getItemType(), values.getDeviceId()));

                // For item types starting with "sofa", the token and index of the returned values
                // object are changed after the bean has been filled, so only the caller sees the
                // item type as the token and an index of 100.
                if (bean.getItemType() != null && bean.getItemType().startsWith("sofa")) {
                    // if sofa gift
                    values.setToken(bean.getItemType());
                    values.setIndex(100);
                }
            }
        } catch (Throwable e) {
        }
        // If an exception occurs after the lookup, the bean may already be partly filled and the
        // non-null entry is still returned.
        return values;
    }

}
