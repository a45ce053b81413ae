/*
 * Process-wide holder for gift and VIP configuration. Gift records live in an owned list that
 * setGiftConfigs replaces as a whole. getGiftConfig scans that list, while getHashGiftConfig
 * answers the same lookup by name from a map rebuilt lazily from it. VIP data is one record, from
 * which emoji face entities, emoji URLs and icon configs are derived on each call.
 */
package com.selviren.liveroom.model;

import android.text.TextUtils;

import com.selterel.tga.R;
import com.selviren.liveroom.base.model.BaseModel;
import com.selviren.liveroom.face.FaceEntity;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.JumpStrategyRecord;
import com.selviren.liveroom.record.VipConfigRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigModel extends BaseModel {
    private static ConfigModel instance = new ConfigModel();
    //-------------------------------------gift-------------------------------------
    public static final String GIFT_HEAD_URL = "http://img.cdn.example/live/props/";
    public static final String GIFT_MIDDLE_URL = "/gift-control-b-";
    public static final String GIFT_END_URL = ".png";
    private final List<GiftConfigRecord> giftConfigs = new ArrayList<>();
    private final Map<String, GiftConfigRecord> giftFoundCollection = new HashMap<>();
    private VipConfigRecord vipConfigs;

    public JumpStrategyRecord getJumpStrategyRecord() {
        return jumpStrategyRecord;
    }

    public void setJumpStrategyRecord(JumpStrategyRecord jumpStrategyRecord) {
        this.jumpStrategyRecord = jumpStrategyRecord;
    }

    private JumpStrategyRecord jumpStrategyRecord;
    private ConfigModel() {
    }

    public static ConfigModel getInstance() {
        return instance;
    }

    public static String getGiftImgUrl(GiftConfigRecord gift) {
        if (gift.getResID() > 0) {
            return "res:///" + gift.getResID();
        }
        return GIFT_HEAD_URL + gift.getName() + GIFT_MIDDLE_URL + gift.getName() + gift.getNewBannerIcon() + GIFT_END_URL;
    }

    /**
     * Linear scan that returns the first record whose name equals giftId; a null or empty id gives
     * null.
     */
    public GiftConfigRecord getGiftConfig(String giftId) {
        if (TextUtils.isEmpty(giftId) || giftConfigs == null)
            return null;
        for (GiftConfigRecord giftConfig : giftConfigs) {
            if (giftId.equals(giftConfig.getName())) {
                return giftConfig;
            }
        }
        return null;
    }

    public List<GiftConfigRecord> getGiftConfigs() {
        return giftConfigs;
    }

    /**
     * The map is refilled from the list when it is empty or its size differs from the list's.
     * Records with a null name are skipped and repeated names collapse to the later record, so in
     * those cases the sizes never match and every call refills. A null giftId returns null without
     * touching the map.
     */
    public GiftConfigRecord getHashGiftConfig(String giftId) {
        GiftConfigRecord giftConfig = null;

        if (giftId != null && giftConfigs != null) {
            if (giftFoundCollection.size() == 0 ||
                    giftFoundCollection.size() != giftConfigs.size()) {
                for (GiftConfigRecord record : giftConfigs) {
                    if (record != null && record.getName() != null) {
                        giftFoundCollection.put(record.getName(), record);
                    }
                }
            }
            giftConfig = giftFoundCollection.get(giftId);
        }
        return giftConfig;
    }

    public VipConfigRecord getVipConfigs() {
        return vipConfigs;
    }

    /**
     * Returns null when no VIP config is set, but an empty list when the config has no emojis.
     * Each emoji becomes a new FaceEntity named by its id.
     */
    public List<FaceEntity> getVipFaceList() {

        if (vipConfigs == null)
            return null;
        List<FaceEntity> vipFaceList = new ArrayList<>();
        if (vipConfigs.getEmojis() != null) {
            Iterator<VipConfigRecord.EmojisBean> iterator = vipConfigs.getEmojis().iterator();
            while (iterator.hasNext()) {
                VipConfigRecord.EmojisBean bean = iterator.next();
                FaceEntity entity = new FaceEntity();
                entity.setName(bean.getId());
                entity.setResUrl(bean.getResUrl());
                vipFaceList.add(entity);

            }

        }
        return vipFaceList;
    }

    /**
     * Returns the resource URL of the first emoji whose id equals resId, or null if none matches
     * or no VIP config is set.
     */
    public String getVipFaceUrl(String resId) {
        if (vipConfigs == null)
            return null;
        String url = null;

        if (vipConfigs.getEmojis() != null) {
            Iterator<VipConfigRecord.EmojisBean> iterator = vipConfigs.getEmojis().iterator();
            while (iterator.hasNext()) {
                VipConfigRecord.EmojisBean bean = iterator.next();
                if (bean.getId().equals(resId)) {
                    url = bean.getResUrl();
                    break;
                }

            }
        }
        return url;
    }

    public List<VipConfigRecord.ConfigsBean> getVipIconConfigs() {

        if (vipConfigs == null)
            return null;
        return vipConfigs.getConfigs();
    }

    /**
     * Only types 0, 1 and 2 map to bundled icons; any other type yields an empty string.
     */
    public String getVipIconUrl(int type) {
        String url = "";
        switch (type) {
            case 0:
                url = "res:///" + R.mipmap.icon_vip_no;
                break;
            case 1:
                url = "res:///" + R.mipmap.icon_vip_gold;
                break;
            case 2:
                url = "res:///" + R.mipmap.icon_vip_purple;
                break;
        }
        return url;
    }

    /**
     * Copies the records into the owned list and clears the name map, which forces the next
     * getHashGiftConfig to rebuild it. A null argument leaves the list empty.
     */
    public void setGiftConfigs(List<GiftConfigRecord> configs) {
        giftConfigs.clear();
        if (configs != null) {
            giftConfigs.addAll(configs);
        }
        giftFoundCollection.clear();
    }

    /**
     * A null argument is ignored, so once set the VIP config cannot be cleared through this
     * setter.
     */
    public void setVipConfigs(VipConfigRecord vipConfigs) {
        if (vipConfigs != null) {
            this.vipConfigs = vipConfigs;
        }
    }
}
