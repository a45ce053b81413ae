/*
 * Serializable model of one live section: string fields, its channels and named streams, and pay
 * views. Equality and hashing rest on id alone, so duplicate sections collapse in hash-based
 * collections. getPayField adapts the section's icon and program_pay to a PayTypes provider, and
 * LiveChannel does the same with its own fields. convertToSectionItemBean copies a subset of
 * fields into a LiveHotListBeanJackson.SectionsItemBean.
 */
package com.zalnera.androidphone.sport.api.model.epg;

import com.zalnera.androidphone.sport.api.model.live.LiveHotListBeanJackson;
import com.mivaro.live.support.PayTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LiveSectionModel implements Serializable {

    public String id;
    public String title;
    public String commentator;
    public String guestTeamTitle;
    public String homeTeamTitle;
    public String guestTeamid;
    public String homeTeamid;
    public String studio;
    public String end_time;
    public String start_time;
    public String isjump;
    public String diff_time; //距离开始或结束的时间
    public String vip_pay;
    public String program_pay;
    public String common_pay; //是否收费
    public String visible; //是否可见
    public String copyrightPlatform; //播放平台
    public ArrayList<LiveChannel> channel_before;
    public ArrayList<LiveChannel> channel_after;
    /**
     * LinkedHashMap keeps streams in key insertion order when iterated, and it is Serializable
     * like the LiveStream values it holds.
     */
    public LinkedHashMap<String, LiveStream> streams;
    public String outlink;
    public LiveEpgCata epgcata;
    public String icon;
    public String score;
    public String serverTimeStamp;

    public static class LiveEpgCata implements Serializable {
        public String epgcata_id;
        public String epgcata_title;

    }

    public static class LiveChannel implements Serializable {
        public String channel_id;
        public String title;
        public String sloturl;
        public String props;
        public String weblink;
        public String clientlink;
        public String pay;
        public String icon;

        /**
         * The anonymous provider reads this channel's icon and pay at each call, so later field
         * changes show through; it uses the channel's pay, not the section's program_pay.
         */
        public PayTypes.PayTypeProvider getPayField() {
            return new PayTypes.IconPayType() {
                @Override
                public String getIcon() {
                    return icon;
                }

                @Override
                public String getPay() {
                    return pay;
                }
            };
        }
    }

    public static class LiveStream implements Serializable {
        public String link;
        public String playlink;
        public String synacast;
        public String channel_id;
        public String id;
        public String title;
        public String description;
        public String visible;
        public String image;
        public String order;
        public String ispay;
        public String m3u8;
        public ArrayList<String> fbs;
        public String position;
    }

    /**
     * Only id decides equality: two sections with id "42" but different titles are equal, so a
     * HashSet keeps just the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, a subclass instance never equals a
        // LiveSectionModel, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        LiveSectionModel that = (LiveSectionModel) o;

        // id must be non-null here and in hashCode, because a null id throws NullPointerException.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Section-level provider whose getPay returns program_pay, not common_pay or vip_pay, read
     * fresh at each call.
     */
    public PayTypes.PayTypeProvider getPayField() {
        return new PayTypes.IconPayType() {
            @Override
            public String getIcon() {
                return icon;
            }

            @Override
            public String getPay() {
                return program_pay;
            }
        };
    }

    /**
     * Copies nine fields into a new SectionsItemBean; teams, end_time, streams, channels, score
     * and every pay field except common_pay are not passed on.
     */
    public LiveHotListBeanJackson.SectionsItemBean convertToSectionItemBean(){
        LiveHotListBeanJackson.SectionsItemBean item = new LiveHotListBeanJackson.SectionsItemBean();
        item.setTitle(this.title);
        item.setCommentator(this.commentator);
        item.setId(this.id);
        item.setCommonPay(this.common_pay);
        item.setIcon(this.icon);
        item.setOutlink(this.outlink);
        item.setIsjump(this.isjump);
        item.setVisible(this.visible);
        item.setStartTime(this.start_time);
        return item;
    }
}
