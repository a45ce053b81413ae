/*
 * Turns one advert item from a RoomAdvertBean into display fields; the item may be an activity
 * page or a pop-up ad. The bean constructor copies the id, the first material image, the target
 * URL, the name and the type. It sets the show flag only when the item's comma-separated platform
 * list contains the show platform code, and it parses start and end times from strings. Setters
 * let callers adjust fields afterwards, but setShow can only clear the show flag.
 */
package com.selterel.livecore.domain.entity;

import android.text.TextUtils;

import com.selterel.livecore.data.bean.RoomAdvertBean;

import java.util.List;

/**
 * 活动实体，兼容活动页和弹窗广告
 */
public class RoomAdvertEntity {

    /**
     * Values expected in type, which the bean constructor copies from the item's common type.
     */
    public static final String ROOM_ACTIVITY_TYPE = "et";   /// 活动页
    public static final String ROOM_ADVERT_TYPE = "ad";     /// 广告弹窗

    /**
     * Platform code that must appear in the item's platform list for isShow to become true;
     * getShowAdvertPlatform also returns it.
     */
    private static final String SHOW_ADVERT_PLATFORM = "2";

    private int id;
    /**
     * The empty-string defaults hold only for the no-arg constructor or a null item, because the
     * bean constructor assigns targetUrl and title straight from the bean.
     */
    private String advertIcon = "";
    private String targetUrl = "";
    private String title = "";
    private boolean isShow = false;
    private String type;
    private long startTime;
    private long endTime;
    private boolean isShowCountDown;
    /**
     * Starts at -1 and changes only through setCountDown; nothing in this class computes it.
     */
    private long countDown = -1;


    public RoomAdvertEntity() {

    }

    public RoomAdvertEntity(RoomAdvertBean.DataBean.ItemsBean itemsBean) {
        // A null item leaves every field at its default, as the no-arg constructor does.
        if (itemsBean != null) {
            id = itemsBean.getId();
            List<String> materialUrls = itemsBean.getMaterialUrls();
            // A null or empty list keeps advertIcon as the empty string.
            if (null != materialUrls && materialUrls.size() > 0){
                // 默认拿第一张素材图
                advertIcon = materialUrls.get(0);
            }

            targetUrl = itemsBean.getTargetUrl();
            title = itemsBean.getName();
            type = itemsBean.getCommonType();
            isShowCountDown = itemsBean.isShowCountdown();

            String platforms = itemsBean.getPlatfromVal();
            // Example: "1,2,3" splits into three codes, "2" matches and the loop stops; "1,3" or
            // an empty value leaves isShow false. Matching is exact, so " 2" with a leading space
            // does not count.
            if (!TextUtils.isEmpty(platforms)) {
                String platfromArray[] = platforms.split(",");
                if (platfromArray != null) {
                    for (String platform : platfromArray) {
                        if (SHOW_ADVERT_PLATFORM.equals(platform)) {
                            isShow = true;
                            break;
                        }
                    }
                }
            }

            // Both parses share one try. If start parses but end fails, startTime keeps its value
            // and endTime stays 0; if start fails, both stay 0.
            try {
                startTime = Long.parseLong(itemsBean.getStartTime());
                endTime = Long.parseLong(itemsBean.getEndTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static String getShowAdvertPlatform() {
        return SHOW_ADVERT_PLATFORM;
    }

    public String getAdvertIcon() {
        return advertIcon;
    }

    public long getCountDown() {
        return countDown;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isShowCountDown() {
        return isShowCountDown;
    }

    public void setAdvertIcon(String advertIcon) {
        this.advertIcon = advertIcon;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShow(boolean show) {
        // ANDs with the current value, so it can clear the flag but never set it: a false flag
        // stays false even after setShow(true).
        isShow = isShow & show;
    }

    public void setShowCountDown(boolean showCountDown) {
        isShowCountDown = showCountDown;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out type, isShowCountDown and countDown.
     */
    @Override
    public String toString() {
        return "RoomAdvertEntity{" +
                "id=" + id +
                ", advertIcon='" + advertIcon + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", title='" + title + '\'' +
                ", isShow=" + isShow +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
