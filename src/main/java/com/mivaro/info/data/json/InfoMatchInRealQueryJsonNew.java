package com.mivaro.info.data.json;

import java.util.List;

/**
 * The scores of several matches as they stand, for the feed's match entries.
 */
public class InfoMatchInRealQueryJsonNew extends InfoResponseJson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String utc_time;
        private List<MatchBean> list;

        public String getUtc_time() {
            return utc_time;
        }

        /**
         * May be null when the answer has no list. Entries are found by matchId.
         */
        public List<MatchBean> getList() {
            return list;
        }

        /**
         * Scores and status are strings; a missing one stays null.
         */
        public static class MatchBean {
            private String matchId;
            private String status;
            private String homeTeamScore;
            private String guestTeamScore;

            public String getMatchId() {
                return matchId;
            }

            public String getStatus() {
                return status;
            }

            public String getHomeTeamScore() {
                return homeTeamScore;
            }

            public String getGuestTeamScore() {
                return guestTeamScore;
            }
        }
    }
}
