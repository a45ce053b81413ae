/*
 * Response wrapper for box guesses: data holds the guess list, a rule URL and a GuessRank with a
 * rank URL and a showFlag kept as a string.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.chat.entity.BoxGuessEntity;

import java.util.List;

/**
 * @function 包厢竞猜实体
 */

public class BoxGuessListResult extends BaseResult {

    public BoxGuessListEntity data;

    public class BoxGuessListEntity {
        public List<BoxGuessEntity> guessList;
        public GuessRank guessRank;
        public String guessRuleUrl;
    }

    public class GuessRank {
        public String rankUrl;
        public String showFlag;
    }
}
