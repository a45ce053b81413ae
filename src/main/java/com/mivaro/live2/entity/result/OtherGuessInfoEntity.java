/*
 * Pairs a Question with a QuizBean.MatchInfo and holds no logic.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live2.entity.QuizBean;

/**
 * description:他投result
 */

public class OtherGuessInfoEntity {
    public Question question;
    public QuizBean.MatchInfo matchInfo;
}
