/*
 * Builds a headline banner model from a raw push and picks the model class from the message type
 * and a few flags. The gift title and icon URL come from GiftCache by item type and feed both the
 * gift and the week-star models. getGiftHeadModel fills the gift variant, including an optional
 * target user. Room, sender and stealth data are then copied onto whichever model was chosen, and
 * a null return means the message yields no banner.
 */
package com.selterel.chatmsg.parse;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.BaseParseResult;
import com.selterel.chat.parse.Message2;
import com.selterel.chat.parse.MessageTypes;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.model.headline.BuyGuardModel;
import com.selterel.livecore.domain.model.headline.GiftHeadModel;
import com.selterel.livecore.domain.model.headline.HeadLineModel;
import com.selterel.livecore.domain.model.headline.WeekStarHeadModel;
import com.selterel.liveroom.model.UserBean;

import org.json.JSONObject;

public class HeadLineMsgParser extends AbstractParser<HeadLineModel> {


    @Override
    protected HeadLineModel parseRawString(String msg) {
        HeadLineModel headLineModel = null;
        try {
            // Any exception, including one from a missing msg object, is caught below, and the
            // method returns what was built so far, which is null unless a model was already
            // chosen.
            JSONObject msgJson = new JSONObject(msg).optJSONObject("msg");
            UserBean userBean = CommonParse.parseUserBean(msgJson);
            String type = MessageTypes.extractType(msg);
            String itemType = msgJson.optString("itemType");
            String giftName = "";
            String giftUrl = "";
            // When the item type is not in GiftCache, the gift name and URL stay empty strings
            // rather than null.
            Gifts gifts = GiftCache.getInstance().getGiftByName(itemType);
            if (gifts != null) {
                giftUrl = AppConfig.ResourceKeys.giftIconUrl(itemType, gifts.getNewBannerIcon());
                giftName = gifts.getTitle();
            }

            switch (type){
                case "headline":
                case "rolling":
                    // These two item types never produce a banner for headline or rolling
                    // messages.
                    if ("shijiefeiping".equals(itemType) || "appbs".equals(itemType)) {
                        break;
                    }
                    boolean isBuyGuard = msgJson.optBoolean("isBuyGuard",false);
                    boolean isBuyYearGuard = msgJson.optBoolean("isBuyYearGuard", false);
                    // A plain gift banner is built unless either guard flag is set; for example,
                    // isBuyGuard false with isBuyYearGuard true still builds a BuyGuardModel.
                    if (!isBuyGuard && !isBuyYearGuard) {
                        headLineModel = getGiftHeadModel(giftName,giftUrl, msgJson);
                    } else {
                        headLineModel = new BuyGuardModel();
                        ((BuyGuardModel)headLineModel).setBuyYearGuard(isBuyYearGuard);
                        ((BuyGuardModel)headLineModel).setBuyGuard(isBuyGuard);
                        ((BuyGuardModel)headLineModel).setHostName(msgJson.optString("hostName"));
                        ((BuyGuardModel)headLineModel).setTime(msgJson.optInt("buyGuardOriginalDays"));
                        ((BuyGuardModel)headLineModel).setCurrentBuyGuardType(msgJson.optInt("currentBuyGuardType"));
                    }

                    break;
                // Rolling user gifts and week-star rolls become banners only when position is
                // headline; other positions and unknown types leave the model null.
                case ("rollingusergift"):
                    if ("headline".equals(msgJson.optString("position"))) {
                        headLineModel = getGiftHeadModel(giftName, giftUrl, msgJson);
                    }
                    break;
                case ("rollweekstar"):
                    if ("headline".equals(msgJson.optString("position"))) {
                        headLineModel = new WeekStarHeadModel();
                        ((WeekStarHeadModel)headLineModel).setMoneyCost(msgJson.optDouble("moneyCost"));
                        ((WeekStarHeadModel)headLineModel).setGiftName(giftName);
                        ((WeekStarHeadModel)headLineModel).setGiftUrl(giftUrl);
                    }
                    break;
            }


            if (headLineModel != null) {
                // The common fields are set after the switch so that every model variant gets
                // them; the uid becomes a string by concatenation.
                headLineModel.setRoomId(msgJson.optInt("roomId"));
                headLineModel.setUserId(userBean.getUid() + "");
                headLineModel.setUserName(userBean.getUsername());
                headLineModel.setStealthyEntity(userBean.getStealthy());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return headLineModel;
    }


    /**
     * With a targetUser object, the banner shows the receiver's name and uid; otherwise it shows
     * the hostName field.
     */
    private GiftHeadModel getGiftHeadModel(String giftName, String giftUrl, JSONObject msgJson) throws Exception {

        UserBean targetUser = null;
        if (msgJson.has("targetUser")) {
            // getJSONObject throws when the value is not an object, which reaches the caller's
            // catch and drops the banner.
            JSONObject targetUserJsObj = msgJson.getJSONObject("targetUser");
            if (targetUserJsObj != null) {
              targetUser = new UserBean();
              targetUser.setUid(targetUserJsObj.optInt("uid"));
              targetUser.setUsername(targetUserJsObj.optString("username"));
              targetUser.setAvatar(targetUserJsObj.optString("avatar"));

                // When absent, the stealth avatar and nickname default to null rather than an
                // empty string.
                if (targetUserJsObj.has("stealthy")) {
                    JSONObject stealthyObj = targetUserJsObj.getJSONObject("stealthy");
                    StealthyEntity stealthyEntity = new StealthyEntity();
                    stealthyEntity.setHide(stealthyObj.optBoolean("isHide", false));
                    stealthyEntity.setAvatar(stealthyObj.optString("avatar", null));
                    stealthyEntity.setNickname(stealthyObj.optString("nickname", null));
                    targetUser.setStealthy(stealthyEntity);

                }


            }
        }
        GiftHeadModel headModel = new GiftHeadModel();
        headModel.setGiftName(giftName);
        // A missing number becomes 0.
        headModel.setGiftNum(msgJson.optInt("number"));
        if (targetUser != null) {
            headModel.setToUserName(targetUser.getUsername());
            headModel.setTargetUId(targetUser.getUid() + "");
        }else {
            headModel.setHostName(msgJson.optString("hostName"));
        }
        headModel.setGiftUrl(giftUrl);
        return headModel;
    }


    @Override
    protected BaseParseResult<HeadLineModel> parseResult(Message2<HeadLineModel> message) {
        // Adds no filtering of its own, so the model goes straight to the base class's result
        // handling.
        return super.parseResult(message);
    }
}
