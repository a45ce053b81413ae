/*
 * List row for a live program without a head-to-head matchup, exposing flat fields through
 * LiveListItemData. Live status is computed on each call from the section start and end times
 * against the server clock. The recommendation value, icon and commentator label are derived from
 * flags, list and commentators rather than stored.
 */
package com.mivaro.live.entity;

import com.mivaro.live.support.PayTypes;
import com.mivaro.live.logic.model.LiveListItem;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表item
 *
 */
public class LiveListNOVSItemData implements LiveListItem.LiveListItemData {

    public String id;
    public String title;
    public String match;// 赛事
    public String icon;// 角标
    public String hotPoint;  // 热topic
    /**
     * Live sections of this program; more than one entry switches the commentator label to the
     * multi-commentary text.
     */
    public List<LiveListResultEntity.LiveSection> list;// 直播节目列表
    public String commentatorName; // 解说员名字
    public String beforeVideoFlag;// 视频标志
    public String afterVideoFlag;
    public LiveListResultEntity.Flags flags;
    /**
     * Starts as an empty list, so it is non-null unless reassigned; its size feeds
     * getCommentatorName.
     */
    public List<LiveListItem.LiveListItemData.Commentator> commentators = new ArrayList<>();// 解说员列表
    public String sectionEndTime;
    public String sectionStartTime;
    public String time;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMatch() {
        return match;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public List<LiveListResultEntity.LiveSection> getLiveSectionList() {
        return list;
    }

    /**
     * Recomputes and overwrites commentatorName on every call, so a value assigned to the field
     * directly is replaced. Section count wins: two sections give "多路解说" even with commentators
     * present. Otherwise three commentators give "3名解说", and none gives "".
     */
    public String getCommentatorName() {
        if (list != null && list.size() > 1) {
            commentatorName = "多路解说";
        } else if (commentators != null && commentators.size() > 0) {
            commentatorName = commentators.size() + "名解说";
        } else {
            commentatorName = "";
        }
        return commentatorName;
    }

    @Override
    public List<LiveListItem.LiveListItemData.Commentator> getCommentators() {
        return commentators;
    }

    /**
     * Any exception, whether flags is null or recommendFlag is null or not an integer, leaves the
     * result at 0; "2" yields 2.
     */
    @Override
    public int getRecommend() {
        int result = 0;
        try {
            result = Integer.parseInt(flags.recommendFlag);
        } catch (Exception e) {

        }
        return result;
    }

    public String getBeforeVideoFlag() {
        return beforeVideoFlag;
    }

    @Override
    public String getAfterVideoFlag() {
        return afterVideoFlag;
    }

    public String getHotPoint() {
        return hotPoint;
    }

    public LiveListResultEntity.Flags getFlags() {
        return flags;
    }

    /**
     * Same value as getId; the program id doubles as the section id.
     */
    @Override
    public String getSectionId() {
        return id;
    }

    @Override
    public String getSectionEndTime() {
        return sectionEndTime;
    }

    @Override
    public String getSectionStartTime() {
        return sectionStartTime;
    }

    /**
     * Returns "" when either time is null; otherwise it compares the server time to the parsed
     * bounds. For start 10:00 and end 12:00, 09:00 gives "0", 11:00 gives "1" and 13:00 gives "2".
     */
    @Override
    public String getLiveStatus() {
        String currentTime = "";
        long lCurrentTime = ServerTime.getInstance().getCurrentServerTime();
        if (sectionStartTime != null && sectionEndTime != null) {
            //字符串转化long型
            long startTime = DateUtil.parseDateAuto(sectionStartTime).getTime();
            long endTime = DateUtil.parseDateAuto(sectionEndTime).getTime();
            //直播状态判断
            if (lCurrentTime < startTime) {
                //即将直播
                currentTime = "0";
            } else if (startTime < lCurrentTime && endTime > lCurrentTime) {
                //正在直播
                currentTime = "1";
            } else if (lCurrentTime > endTime) {
                //直播结束
                currentTime = "2";
            }
        }

        return currentTime;
    }

    @Override
    public String getTime() {
        return time;
    }

    /**
     * The icon comes from flags.icon, read at each call; a null flags yields a null icon.
     */
    @Override
    public PayTypes.IconInfo getIconField() {
        return new PayTypes.IconInfo() {
            @Override
            public String getIcon() {
                return flags != null ? flags.icon : null;
            }
        };
    }




    /**
     * Only icon is exposed through the interface; id has a plain getter outside it.
     */
    public static class Commentator implements LiveListItem.LiveListItemData.Commentator {
        public String icon;
        public String id;

        @Override
        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }
    }
}
