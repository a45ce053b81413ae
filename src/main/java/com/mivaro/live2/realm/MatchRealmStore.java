package com.mivaro.live2.realm;

import com.mivaro.live2.entity.CommentorRealmBean;
import com.mivaro.live2.entity.MatchRealmBean;
import com.mivaro.live2.entity.result.PushGuessBean;
import com.mivaro.localdb.DataStatusHelper;

/**
 * What the user did on a match page, kept on the device: whether a match or a commentator was
 * praised, and the last guess pushed for a match.
 */
public class MatchRealmStore {

    /** The match's praise state, or null when none is stored. */
    public static MatchRealmBean query(String matchId) {
        // Looked up by the type name "MatchRealmBean" and the match id. The result is cast to that
        // bean type.
        return (MatchRealmBean) DataStatusHelper.loadStatusBean("MatchRealmBean", matchId);
    }

    /**
     * Stores the praise flag under the "MatchRealmBean" type, the same type query reads back. The
     * third field is left empty.
     */
    public static void save(String matchId, String isPraise) {
        DataStatusHelper.saveDataStatus(matchId, isPraise, "", "MatchRealmBean");
    }

    /** The commentator's praise state, or null when none is stored. */
    public static CommentorRealmBean queryCommentor(String commentatorId) {
        // This class only reads "CommentorRealmBean" entries and never writes them.
        return (CommentorRealmBean) DataStatusHelper.loadStatusBean("CommentorRealmBean", commentatorId);
    }

    /** The last guess pushed for the match, or null. */
    public static PushGuessBean findPushBean(String matchId) {
        return (PushGuessBean) DataStatusHelper.loadStatusBean("PushGuessBean", matchId);
    }
}
