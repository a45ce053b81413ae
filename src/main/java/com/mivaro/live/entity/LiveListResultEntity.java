/*
 * Response model for the live list: BaseResult plus the error, isOk and exception fields, with
 * data holding entries grouped under string keys. Each LiveListEntity bundles section, match, TV
 * and hot-point parts with a Flags object. Pay and recommendation are derived from those flags on
 * demand. Most nested classes are plain field holders filled from the response.
 */
package com.mivaro.live.entity;

import android.text.TextUtils;

import com.android.volley.request.BaseResult;
import com.mivaro.live.support.PayTypes;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class LiveListResultEntity extends BaseResult {

    public Error error;

    public LiveListDataEntity data;

    public boolean isOk;

    public String exception;

    /**
     * Each part starts null, so readers check the part they use (sectionInfo, matchInfo or tvInfo)
     * before dereferencing it.
     */
    public static class LiveListEntity implements PayTypes.RecommendProvider, Serializable {
        public SectionInfo sectionInfo;
        public MatchInfo matchInfo;
        public String cataLogo;
        public String cataTitle;
        public String type;
        public TvInfo tvInfo;
        public HotPoint hotPoint;
        public String attentionFlag;
        public Flags flags;

        /**
         * Returns 0 when flags or recommendFlag is null or not an integer, because every exception
         * is caught.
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

        /**
         * The pay code is read from flags.baseFlag each time getPay is called; a null flags yields
         * null.
         */
        public PayTypes.PayTypeProvider getPayField() {
            return new PayTypes.PayCodeType() {
                @Override
                public String getPay() {
                    return flags != null ? flags.baseFlag : null;
                }
            };
        }
    }

    public static class SectionInfo {
        public String id;
        public String title;
        public String startTime;
        public String afterVideoFlag;
        public String beforeVideoFlag;
        public List<LiveSection> list;
        /**
         * Defaults to "0", so an unset book flag reads as "0" rather than null; MatchInfo.book
         * does the same.
         */
        public String book = "0";
        public String endTime;
        public List<Commentator> showCommentatorList;

        public String getBook() {
            return book;
        }

        public void setBook(String book) {
            this.book = book;
        }
    }

    public static class LiveSection {
        public String id;
        public String gameId;

        public String startTime;
        public String icon;
        public String cp;
        public String endTime;
        public String type;
        public String broadcast;
        public List<Commentator> commentatorList;
    }

    public static class HomeTeam {
        public String logo;
        public String score;
        public String title;
        public String teamId;
        public String followHome;
    }

    public static class GuestTeam {
        public String logo;
        public String score;
        public String title;
        public String teamId;
        public String followGuest;
    }

    /**
     * vs 和vs vs 数据
     */
    public static class MatchInfo {
        public String matchId;
        public String playTime;
        public String period;
        public String matchDatetime;
        public GuestTeam guestTeam;
        public HomeTeam homeTeam;
        public String status;
        public String groupName;
        public String stageName;
        public String roundName;
        public String book = "0";
        /**
         * True only when both teams are present with non-empty titles. A null homeTeam maps to "",
         * which TextUtils.isEmpty treats as empty, so the result is false.
         */
        public boolean checkAgainst() {//判断有无对手，若没对手，则返回false
            return !(TextUtils.isEmpty(guestTeam == null ? "" : guestTeam.title)
                    || TextUtils.isEmpty(homeTeam == null ? "" : homeTeam.title));
        }

        public String getBook() {
            return book;
        }

        public void setBook(String book) {
            this.book = book;
        }
    }

    /**
     * Every flag is a string that this class gives no meaning to, and any of them may be null.
     */
    public static class Flags {
        public String icon;// 类型，角标，类似直播它是一个图标
        public String baseFlag;// 是否付费
        public String actFlag; // 是否活动
        public String cashFlag; // 是否竞猜
        public String selterelFlag; // 龙珠平台标示
        public String outlink;
        public String outlinkType; // 赛事跳转类型
        public String recommendFlag;//推荐标示
        public String goldGuessFlag; // 彩金竞猜标示
    }

    public static class TvInfo {

        public String tvId;
        public String tvName;
        public String tvCoverImg;
        public List<TvSectionInfo> tvSectionList;

    }

    public static class TvSectionInfo {

        public String sectionEndTime;
        public String sectionStartTime;
        /**
         * Carries both formatted start and end times and timestamp strings; nothing here keeps the
         * pairs consistent.
         */
        public String sectionStartTimestamp;
        public String sectionEndTimestamp;
        public String sectionName;
    }

    public static class Next {
        public String pageIndex;
        public String startDate;
    }

    public static class Commentator {
        public String name;
        public String avatar;
    }

    public static class Error {
        public String code;
        public String message;
    }

    public static class LiveListDataEntity {
        /**
         * LinkedHashMap keeps keys in insertion order, so iterating it yields the groups in the
         * order they were added.
         */
        public LinkedHashMap<String, List<LiveListEntity>> list;
        public String timestamp;
        public Next next;
        public String attentionFlag;
    }
}
