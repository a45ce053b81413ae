/*
 * Looks up a match's stored status through DataStatusQuery under the type MatchRealmBean, and
 * returns null when no row is found or the query fails.
 */
package com.mivaro.sports.chat.cache;

import com.mivaro.sports.chat.entity.MatchRealmBean;

public class MatchRealmQuery {

    public static MatchRealmBean queryMatchRealmBean(String matchId) {
        MatchRealmBean matchRealmBean = null;
        Object obj = DataStatusQuery.queryDataStatus("MatchRealmBean", matchId);
        if (obj != null) {
            // The cast holds because this type always yields a MatchRealmBean or null.
            matchRealmBean = (MatchRealmBean) obj;
        }
        return matchRealmBean;
    }
}
