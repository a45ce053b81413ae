/*
 * Wraps a guess list response. Its data field holds a rules URL, a GuessRank with a show flag and
 * a rank URL, and the list of BoxGuessEntity.
 */
package com.mivaro.live2.entity.model;

import com.android.volley.request.BaseResult;

import java.util.List;

public class BoxGuessListResult extends BaseResult {
    public BoxGuessListEntity data;

    /**
     * Both nested classes are inner, not static, so each one needs a BoxGuessListResult instance
     * to be created.
     */
    public class BoxGuessListEntity {
        public String guessRuleUrl;
        public GuessRank guessRank;
        public List<BoxGuessEntity> guessList;
    }

    public class GuessRank {
        public String showFlag;
        public String rankUrl;
    }
}
