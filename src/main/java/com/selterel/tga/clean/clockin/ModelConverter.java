/*
 * Maps server-side beans such as users, rooms and polled messages into live-room domain models.
 * toHeadLineModel reads a polled message's type, position and flags to pick one headline model
 * subclass, then copies room and user fields shared by every subclass. Gift and box-item details
 * are built in toGiftHeadModel, and stealth data in toStealthyEntity, which the public converters
 * share.
 */
package com.selterel.tga.clean.clockin;

import android.support.annotation.Nullable;

import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.BoxItem;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.livecore.domain.entity.BoxGiftEntity;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.livecore.domain.model.AdmissionNoticeModel;
import com.selterel.livecore.domain.model.LiveRoomInfoModel;
import com.selterel.livecore.domain.model.headline.AggregationGiftModel;
import com.selterel.livecore.domain.model.headline.BuyGuardModel;
import com.selterel.livecore.domain.model.headline.BuyVipModel;
import com.selterel.livecore.domain.model.headline.FlashScreenModel;
import com.selterel.livecore.domain.model.headline.GiftHeadModel;
import com.selterel.livecore.domain.model.headline.HeadLineModel;
import com.selterel.livecore.domain.model.headline.WeekStarHeadModel;
import com.selterel.livecore.domain.model.headline.ZuoJiaHeadModel;
import com.selterel.liveroom.model.LiveRoomInfoBean;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class ModelConverter {

    /**
     * Returns null for a null input, so the callers pass a null stealth value straight through to
     * their models.
     */
    private static StealthyEntity toStealthyEntity(StealthyInfo bean) {
        StealthyEntity entity = null;
        if (bean != null) {
            entity = new StealthyEntity();
            entity.setAvatar(bean.getAvatar());
            entity.setHide(bean.isHide());
            entity.setNickname(bean.getNickname());
        }
        return entity;
    }

    /**
     * Never returns null. A null user gives a model with every field left at its default.
     */
    public static AdmissionNoticeModel toAdmissionNotice(UserBean userBean) {
        AdmissionNoticeModel admissionNotice = new AdmissionNoticeModel();
        if (userBean != null) {
            admissionNotice.setUserId(userBean.getUid());
            admissionNotice.setUserName(userBean.getUsername());
            admissionNotice.setNewGrade(userBean.getNewGrade());
            admissionNotice.setGuardType(userBean.getGuardType());
            admissionNotice.setYearGuard(userBean.isYearGuard());
            admissionNotice.setVipType(userBean.getViptype());
            admissionNotice.setVipUrl(userBean.getVipIcon());
            admissionNotice.setStealthyEntity(toStealthyEntity(userBean.getStealthy()));
            // Grade is filled from the same new-grade value as newGrade, so both fields always
            // match.
            admissionNotice.setGrade(userBean.getNewGrade());
            admissionNotice.setAdmissionText(userBean.getUserMessage());
        }
        return admissionNotice;
    }


    /**
     * bean must not be null, because getBaseRoomInfo is called on it unchecked. Without base room
     * info, the returned model is empty.
     */
    public static LiveRoomInfoModel toLiveRoomInfoModel(LiveRoomInfo bean) {
        LiveRoomInfoModel entity = new LiveRoomInfoModel();
        BaseRoomInfo baseRoomInfo = bean.getBaseRoomInfo();
        if (baseRoomInfo != null) {
            entity.setRoomId(baseRoomInfo.getId());
            entity.setAvatar(baseRoomInfo.getAvatar());
            entity.setUserId(NumberUtil.parseInt(baseRoomInfo.getUserId()));
        }
        return entity;

    }

    /**
     * Same mapping as the LiveRoomInfo overload, except that the user id is copied directly rather
     * than parsed through NumberUtil.
     */
    public static LiveRoomInfoModel toLiveRoomInfoModel(LiveRoomInfoBean bean) {
        LiveRoomInfoModel entity = new LiveRoomInfoModel();
        LiveRoomInfoBean.BaseRoomInfoBean baseRoomInfo = bean.getBaseRoomInfo();
        if (baseRoomInfo != null) {
            entity.setRoomId(baseRoomInfo.getId());
            entity.setAvatar(baseRoomInfo.getAvatar());
            entity.setUserId(baseRoomInfo.getUserId());
        }
        return entity;
    }


    /**
     * Returns null when the message or its user is missing, or when the type and position match no
     * branch.
     */
    @Nullable
    public static HeadLineModel toHeadLineModel(PollMsgBean bean) {
        if (bean == null) {
            return null;
        }
        UserBean userBean = bean.getUser();
        if (userBean == null) {
            return null;
        }
        // Two groups: headline messages (including week-star messages at the headline position)
        // and rolling messages at the headline position. A message of any other type, such as
        // "rollgift" at position "banner", stays null.
        HeadLineModel entity = null;
        if ("headline".equals(bean.getType())
                || ("rollweekstar".equals(bean.getType()) && "headline".equals(bean.getPosition()))) {//判断是否为头条
            // Week star messages at the headline position also enter this branch and are built here.
            if ("rollweekstar".equals(bean.getType())
                    && "headline".equals(bean.getPosition())) {
                Logger2.debug("week star头条");
                WeekStarHeadModel headModel = new WeekStarHeadModel();
                headModel.setMoneyCost(bean.getMoney());  //消费钱数
                headModel.setGiftName(bean.getGiftName());//礼物名称
                headModel.setGiftUrl(bean.getGiftUrl());//礼物url
                entity = headModel;
            } else if (bean.isOpenGuard()) {//守护头条
                Logger2.debug("守护头条");
                BuyGuardModel headModel = new BuyGuardModel();
                headModel.setBuyYearGuard(bean.isBuyYearGuard());//是否年守护
                headModel.setBuyGuard(bean.isBuyGuard());//是否购买守护
                headModel.setHostName(bean.getHostName());//主播名
                headModel.setTime(bean.getBuyGuardOriginalDays());//时间
                headModel.setCurrentBuyGuardType(bean.getCurrentBuyGuardType()); //当前是哪种类型的守护
                entity = headModel;
            } else if ("shijiefeiping".equals(bean.getItemType()) || "appbs".equals(bean.getItemType())) {//世界飞屏
                Logger2.debug("发送飞屏");
                FlashScreenModel headModel = new FlashScreenModel();
                headModel.setGiftName(bean.getGiftName());
                headModel.setGiftUrl(bean.getGiftUrl());
                headModel.setHostName(bean.getHostName());
                entity = headModel;
            } else if (bean.isPolymer()) {//聚合头条
                AggregationGiftModel headModel = new AggregationGiftModel();
                headModel.setGiftName(bean.getGiftName());
                headModel.setGiftNum(bean.getNumber());
                headModel.setHostName(bean.getHostName());
                entity = headModel;
            } else {
                entity = toGiftHeadModel(bean);//送礼头条
            }
        } else if ("headline".equals(bean.getPosition())) {//滚屏消息
            if ("rollingusergift".equals(bean.getType())) {//相互送礼 用户之间
                Logger2.debug("相互送礼");
                entity = toGiftHeadModel(bean);
            } else if ("rollvip".equals(bean.getType())) {//用户购买vip
                BuyVipModel headModel = new BuyVipModel();
                headModel.setVipType(userBean.getViptype());
                entity = headModel;
            } else if ("rollvehicle".equals(bean.getType())) {//用户购买坐驾
                ZuoJiaHeadModel headModel = new ZuoJiaHeadModel();
                // The vehicle name is read from the message's item type field, not from a separate
                // name field.
                headModel.setZuiJiaName(bean.getItemType());
                entity = headModel;
            }
        }

        // Applied after branch selection, so every headline subclass gets the room id, sender id,
        // name and stealth entity the same way.
        if (entity != null) {
            entity.setRoomId(bean.getRoomId());
            entity.setUserId(userBean.getUid());
            entity.setUserName(userBean.getUsername());
            entity.setStealthyEntity(toStealthyEntity(userBean.getStealthy()));
        }
        return entity;
    }


    /**
     * Used both for gifts sent to the host and for gifts sent between users. The presence of a
     * target user decides which recipient fields are filled.
     */
    private static GiftHeadModel toGiftHeadModel(PollMsgBean bean) {
        Logger2.debug("用户相互送礼 和 给主播送礼头条");
        Logger2.debug("sale:" + bean.getSale());
        GiftHeadModel headModel = new GiftHeadModel();
        headModel.setGiftName(bean.getGiftName());
        headModel.setGiftNum(bean.getNumber());
        UserBean targetUser = bean.getTargetUser();
        // With a target user, the recipient is that user and the host name is left unset. Without
        // one, only the host name is set.
        if (targetUser != null) {
            headModel.setToUserName(targetUser.getUsername());
            headModel.setTargetUId(targetUser.getUid());
        } else {
            headModel.setHostName(bean.getHostName());
        }
        headModel.setGiftUrl(bean.getGiftUrl());
        // Always gives the model a list, never null. A null or empty box list leaves it empty.
        ArrayList<BoxGiftEntity> boxGiftEntities = new ArrayList<>();
        List<BoxItem> list = bean.getBoxItems();
        if (list != null && list.size() > 0) {
            for (BoxItem boxItem : list) {
                // Null entries are skipped, so three box items with one null produce two
                // BoxGiftEntity objects.
                if (boxItem == null) {
                    continue;
                }
                BoxGiftEntity boxGiftEntity = new BoxGiftEntity();
                boxGiftEntity.setGiftUrl(boxItem.getGiftUrl());
                boxGiftEntity.setCount(boxItem.getCount());
                boxGiftEntity.setName(boxItem.getName());
                boxGiftEntity.setTitle(boxItem.getTitle());
                boxGiftEntities.add(boxGiftEntity);
            }
        }
        headModel.setSale(bean.getSale());
        headModel.setBoxItems(boxGiftEntities);
        return headModel;
    }
}
