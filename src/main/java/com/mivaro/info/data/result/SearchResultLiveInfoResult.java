/*
 * Holds the parsed search response for live matches. data carries utc_time as text and timestamp
 * as a long, plus a list whose entries each pair a match's period, id, status, both scores and
 * play time with a section id and the commentators' names and avatars.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class SearchResultLiveInfoResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public String utc_time;
        public long timestamp;
        public List<ListBean> list;

        public static class ListBean {

            public MatchInfoBean matchInfo;
            public String sectionId;
            public List<CommentatorListBean> commentatorList;

            public static class MatchInfoBean {
                public String period;
                public int matchId;
                public String status;
                /**
                 * Scores are strings, so any arithmetic on them needs parsing first.
                 */
                public String homeTeamScore;
                public String guestTeamScore;
                public String playTime;
            }

            public static class CommentatorListBean {

                public String name;
                public String avatar;
            }
        }
    }
}
