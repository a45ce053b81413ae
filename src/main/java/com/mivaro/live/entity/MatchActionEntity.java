/*
 * Serializable bundle of a match's base team info, timeline, statistics in two forms and video out
 * links. The nested TechnicalStatisticEntity2 splits newer statistics into category entries and
 * item rows.
 */
package com.mivaro.live.entity;

import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live.entity.livedetial.TeamInfo;

import java.io.Serializable;
import java.util.List;

public class MatchActionEntity implements Serializable {

    /**
     * Only baseinfo is created up front; the lists and statistics2 stay null until assigned.
     */
    public TeamInfo baseinfo = new TeamInfo();

    public List<TimeLineEntity> timeline;
    public List<TechnicalStatisticEntity> statistics;
    public TechnicalStatisticEntity2 statistics2;

    public List<SectionInfoBean.VideoOutLink> outLinks;

    //  新的技术统计
    public static class TechnicalStatisticEntity2 implements Serializable {

        /**
         * code : 1
         * name : 比赛详情
         */

        public List<CatesBean> cates;
        /**
         * guestValue : 100
         * homeValue : 0
         * itemName : 控球率(%)
         * parentId : 0
         * showType : 2
         */

        public List<ItemsBean> items;

        public static class CatesBean implements Serializable{
            public int code;
            public String name;
        }

        /**
         * The home and guest values and the type fields are ints, so missing data reads as 0 and
         * cannot be told apart from a real zero.
         */
        public static class ItemsBean implements Serializable{
            public int guestValue;
            public int homeValue;
            public String itemName;
            public int parentId;
            public int showType;
        }
    }
}
