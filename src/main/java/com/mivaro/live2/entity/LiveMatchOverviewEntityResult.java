/*
 * BaseResult response for a match overview. data groups spread content (forward videos and news),
 * hot matches, and match stats. The stats hold season numbers per home and guest player plus an
 * MVP block. Every nested class is static and Serializable, so the whole payload can be written
 * along with its parent.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.result.NewsEntity;

import java.io.Serializable;
import java.util.List;

public class LiveMatchOverviewEntityResult extends BaseResult {

    /**
     * Null until filled; each of its three blocks may also be null.
     */
    public LiveMatchOverviewEntity data;

    public static class LiveMatchOverviewEntity implements Serializable {

        public SpreadDataBean spreadData;
        /**
         * Same HotMatchEntity shape that recent-game lists read from.
         */
        public HotMatchEntity hotMatches;
        public MatchDataBean matchData;

        public static class SpreadDataBean implements Serializable {
            public List<ForwardVideoEntity> forwardVideoList;
            public List<NewsEntity> newsList;
        }


        public static class MatchDataBean implements Serializable{

            public StatBean stat;

            public static class StatBean implements Serializable{
                public SeasonPlayerStatBean seasonPlayerStat;
                public MvpBean mvp;

                /**
                 * name labels the comparison, and guest and home each hold one player with stat
                 * items.
                 */
                public static class SeasonPlayerStatBean implements Serializable{

                    public String name;
                    public GuestBean guest;
                    public HomeBean home;

                    public static class GuestBean implements Serializable{

                        public String playerName;
                        public String playerIcon;
                        public List<ListBean> list;

                        /**
                         * Same fields as HomeBean.ListBeanX but a distinct type, so guest and home
                         * items cannot be placed in the same list.
                         */
                        public static class ListBean implements Serializable{
                            public String itemValue;
                            public String itemName;
                        }
                    }

                    public static class HomeBean implements Serializable{

                        public String playerName;
                        public String playerIcon;
                        public List<ListBeanX> list;

                        public static class ListBeanX implements Serializable{
                            public String itemValue;
                            public String itemName;
                        }
                    }
                }

                public static class MvpBean implements Serializable{

                    public String playerId;
                    public String teamName;
                    public String playerName;
                    public String playerUrl;
                    /**
                     * Reuses HomeBean.ListBeanX for its items, so MVP items share the home side's
                     * item type.
                     */
                    public List<SeasonPlayerStatBean.HomeBean.ListBeanX>items;
                }
            }
        }

    }
}
