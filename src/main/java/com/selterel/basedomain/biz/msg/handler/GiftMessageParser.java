/*
 * Turns gift-related poll messages into BroadcastCallback calls. parse works in a fixed order:
 * headline and roll messages first; then it drops world-broadcast items, weekstar messages for
 * other rooms and suppressed self-sent messages. Next it handles thunder/yomonkey items, or
 * otherwise looks up the gift config and applies cost and effect type. Guard purchases come after
 * that, and everything left falls through to onBroadcast. The private helpers read the inherited
 * callback field rather than the parse argument, so a null field silences them even when parse
 * received a callback.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.selterel.basedomain.biz.config.AppConfig;
import com.selterel.basedomain.biz.msg.callbacks.BroadcastCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.BoxItem;

public class GiftMessageParser extends BaseMsgParser<BroadcastCallback> {

    /**
     * Copies score, level and count into msg, then chooses an effect type from the config status.
     * For example, status 0 with score 50 and level 1 gives 2, while status 4 stays at -1000 and
     * nothing is sent.
     */
    private void applyGiftCost(final MsgConfig config, AppConfig.AppConfigValues values, final PollMsgBean msg) {
        msg.setMoneyCost(values.getScore());
        msg.setCostType(values.getLevel());
        msg.setContribution(values.getCount());

        // -1000: no gift effect to notify
        int giftType = -1000;
        // Statuses 0, 1 and 5 yield type 2 only for a positive score at level 1; statuses 2 and 3
        // yield 6 or 7 as below; every other status keeps -1000.
        switch (values.getStatus()) {
            case 0:
            case 1:
            case 5:
                if (values.getScore() > 0 && values.getLevel() == 1) {
                    giftType = 2;
                }
                break;
            case 2:
            case 3:
                // For "vehiclejoin", only the vehicle data's flash flag decides: 7 when set,
                // otherwise no notification.
                if ("vehiclejoin".equals(msg.getType())) {
                    if (msg.getVehicleData() != null && msg.getVehicleData().isShowFlash()) {
                        giftType = 7;
                    } else {
                        giftType = -1000;
                    }
                } else {
                    // Other status 2 or 3 messages need both the user name and the build value,
                    // which GiftInfoHelper also copied into consumeAppIconUrl and consumeAppIcon.
                    if (!TextUtils.isEmpty(values.getUserName()) && !TextUtils.isEmpty(values.getBuild())) {
                        giftType = 6;
                    }
                }
                break;
            default:
                break;
        }

        // A chosen type is still dropped when the room config's filter rejects it.
        if (giftType == -1000 || isGiftFiltered(config, giftType)) return;

        notifyGift(msg, giftType);
    }

    private void notifyGift(final PollMsgBean msg, final int giftType) {
        // Reads the inherited callback field; when it is null, nothing is posted.
        if (callback == null) return;
        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onCountUpdate(msg, giftType);
            }
        });
    }

    private boolean isGiftFiltered(MsgConfig config, int type) {
        // A type counts as filtered only when config and its filter both exist and fiterGiftType
        // returns true; a null config or filter lets every type through.
        return config != null && config.getFilter() != null && config.getFilter().fiterGiftType(type);
    }

    /**
     * True only for exactly "thunder" or "yomonkey"; null gives false.
     */
    public static boolean isThunderItem(String type) {
        return "thunder".equals(type)
                || "yomonkey".equals(type);
    }

    /**
     * 处理itemType为thunder、yomonkey的消息。
     *
     * @return 是否已处理。
     */
    private boolean handleItemGift(MsgConfig config, final PollMsgBean msg) {
        // Returns true for thunder/yomonkey even when type 1 is filtered out; parse then skips the
        // config lookup and goes on to the guard check and the final onBroadcast.
        boolean handled = true;
        String itemType = msg.getItemType();
        if (isThunderItem(itemType)) {
            // These items take only their contribution from config; no cost or effect type is
            // applied.
            AppConfig.AppConfigValues values = AppConfig.getInstance().getValues(itemType);
            if (values != null) {
                msg.setContribution(values.getCount());
            }

            if (!isGiftFiltered(config, 1)) {
                // Host-sent items get a fixed alias, and their avatar falls back to the config
                // subtitle when empty.
                if (msg.isSendHost()) {
                    msg.setAliaName("主播");
                    if (TextUtils.isEmpty(msg.getAvatar())) {
                        msg.setAvatar(config.getSubtitle());
                    }
                }
                // The same bean is posted, so if the Runnable runs later it sees the type already
                // changed to "chat".
                notifyGift(msg, 1);

                // 将消息类型改为chat
                msg.setType("chat");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleRollMessage(final PollMsgBean msg) {
        // With no callback field set this returns false and parse continues with the normal gift
        // path.
        if (callback == null) return false;
        String type = msg.getType();
        // An open-guard "headline" and every "rollvip" are posted without any gift config lookup.
        if ("headline".equals(type) && msg.isOpenGuard()) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onHeadline(msg);
                }
            });
            return true;
        } else if ("rollvip".equals(type)) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onHeadline(msg);
                }
            });
            return true;
        } else {
            // findGiftConfig also fills the bean. When this method later returns false, parse may
            // call findGiftConfig again for the same message.
            final AppConfig.AppConfigValues values = findGiftConfig(msg);
            if (values == null) return false;

            // "rollweekstar" and "rollingusergift" reach onHeadline only when their position is
            // "headline"; a plain "rollingusergift" returns true with no callback.
            if ("headline".equals(msg.getPosition()) && "rollweekstar".equals(type)) {
                notifyResult(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHeadline(msg);
                    }
                });
            } else if ("headline".equals(msg.getPosition()) && "rollingusergift".equals(type)) {
                notifyResult(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHeadline(msg);
                    }
                });
            } else if ("rollingusergift".equals(type)) {
                // consumed without notifying
            } else if ("headline".equals(type)) {
                notifyResult(new Runnable() {
                    @Override
                    public void run() {
                        // The polymer flag is computed when the Runnable runs, from the entry's
                        // enabled flag and a match against a fixed token literal.
                        msg.setPolymer(values.isEnabled() && "诺亚方舟".equals(values.getToken()));
                        callback.onHeadline(msg);
                    }
                });
            } else {
                // Any other type returns false, so parse handles it as an ordinary gift.
                return false;
            }
            return true;
        }
    }

    /**
     * 查找礼物配置项并填充到{@link PollMsgBean}对象。
     */
    private AppConfig.AppConfigValues findGiftConfig(PollMsgBean msg) {
        String itemType;

        // For weekstar messages the item type's own config is kept as the week-star gift, while
        // the bean fields are filled from the "weekstar" entry.
        if ("weekstar".equals(msg.getType())) {
            // 周星礼物
            msg.setWeekStarGift(AppConfig.getInstance().getValues(msg.getItemType()));
            itemType = "weekstar";
        } else {
            itemType = msg.getItemType();
        }

        // Each box item takes its gift URL from the region of its own config; items without a
        // config entry are left unchanged.
        if (msg.getBoxItems() != null && msg.getBoxItems().size() > 0) {
            for (BoxItem item : msg.getBoxItems()) {
                AppConfig.AppConfigValues values = AppConfig.getInstance().getValues(item.getName());
                if (values != null) {
                    item.setGiftUrl(values.getRegion());
                }
            }
        }

        return GiftInfoHelper.fillGiftInfo(msg, itemType);
    }

    /**
     * Handle guard purchase messages.
     */
    private boolean handleGuard(final PollMsgBean msg) {
        boolean hasGuard = msg.isBuyGuard() || msg.isBuyYearGuard();
        // A guard purchase returns true even when the callback field is null, so parse skips the
        // final onBroadcast and a guard message is broadcast at most once.
        if (!hasGuard || callback == null) return hasGuard;
        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onBroadcast(msg);
            }
        });
        return hasGuard;
    }

    /**
     * Fetch gift configuration into the {@link PollMsgBean} and notify the callback.
     */
    @Override
    public boolean parse(MsgConfig config, final PollMsgBean msg, final BroadcastCallback callback) {
        // Missing config, message or callback ends parsing with true and no notification.
        if (config == null || msg == null || callback == null) return true;

        // Handle roll and head line message.
        if (handleRollMessage(msg)) return true;

        // GlobalBroadcastParser accepts only this item type, so it is dropped here.
        if ("shijiefeiping".equals(msg.getItemType())) return true;
        // 周星消息只处理当前房间的
        if ("weekstar".equals(msg.getType())) {
            // A weekstar message goes on only when its room id equals config.getVipType().
            if (config.getVipType() != msg.getRoomId()) return true;
        }

        boolean isGuard = msg.isBuyGuard() || msg.isBuyYearGuard();
        // Self-sent messages are dropped while config is disabled, unless they come from yoyo or
        // are guard purchases.
        if (!config.isEnabled() && msg.isSendSelf() && !msg.isFromYoyo() && !isGuard) {
            return true;
        }

        // Handle thunder / yomonkey items, otherwise the normal gift.
        if (!handleItemGift(config, msg)) {
            AppConfig.AppConfigValues values = findGiftConfig(msg);
            // A missing config for "gift" or "usergift" triggers an AppConfig refresh, but the
            // message itself is still dropped.
            if (values == null) {
                if ("gift".equals(msg.getType()) || "usergift".equals(msg.getType())) {
                    // Update app config if not found gift config.
                    AppConfig.getInstance().refresh();
                }
                return true;
            }

            // Special gifts get their config filled but no cost fields and no effect notification.
            if ("special_gift".equals(msg.getType())) {
                // special gifts skip the cost handling
            } else {
                applyGiftCost(config, values, msg);
            }
        }
        // Handle guard.
        if (handleGuard(msg)) return true;

        // Reached by every message not consumed earlier, including thunder items and gifts whose
        // effect was filtered.
        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onBroadcast(msg);
            }
        });
        return true;
    }

}
