package com.mivaro.info.data.json;

import java.util.List;

/**
 * A live match's banner, polled while the match runs: the teams with their scores, the match
 * clock and status, and the events so far.
 */
public class InfoLiveMatchBannerPollingJson extends InfoResponseJson {
    private DataBean data;

    /**
     * Any field here may be null when the answer lacks it; the scores are strings.
     */
    public DataBean getDataX() {
        return data;
    }

    public static class DataBean {
        private String utc_time;
        private BaseinfoBean baseinfo;
        private List<TimelineBean> timeline;

        public String getUtc_time() {
            return utc_time;
        }

        public BaseinfoBean getBaseinfo() {
            return baseinfo;
        }

        public List<TimelineBean> getTimeline() {
            return timeline;
        }

        /**
         * InfoMatchInRealQueryJson reuses this class, so a field added or renamed here changes
         * both answers.
         */
        public static class BaseinfoBean {
            private String matchPlayTime;
            private String status;
            private TeamBean home;
            private TeamBean guest;

            public String getMatchPlayTime() {
                return matchPlayTime;
            }

            public String getStatus() {
                return status;
            }

            public TeamBean getHome() {
                return home;
            }

            public TeamBean getGuest() {
                return guest;
            }
        }

        /**
         * score is text, so it must be parsed before any arithmetic.
         */
        public static class TeamBean {
            private String teamName;
            private String teamLogo;
            private String score;

            public String getTeamName() {
                return teamName;
            }

            public String getTeamLogo() {
                return teamLogo;
            }

            public String getScore() {
                return score;
            }
        }

        /** One event: a goal (with its assist), a card, a substitution (upname in, downname out). */
        public static class TimelineBean {
            private String assistpname;
            private String downname;
            private int event;
            private String minute;
            private String pname;
            private String type;
            private String upname;

            public String getAssistpname() {
                return assistpname;
            }

            public String getDownname() {
                return downname;
            }

            public int getEvent() {
                return event;
            }

            public String getMinute() {
                return minute;
            }

            public String getPname() {
                return pname;
            }

            public String getType() {
                return type;
            }

            public String getUpname() {
                return upname;
            }
        }
    }
}
