/*
 * POST parameters for submitting a guess in a box, naming match, box, question, chosen value,
 * token, username and gold amount, with the reply parsed as BoxSumbitResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.BoxSumbitResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class BoxGuesssParam extends BaseChatPostParams{
    public String matchId;

    public String boxId;

    public String questionId;

    public String choiceVal;

    public String token;

    public String username;
    /**
     * A primitive int, so it stays 0 unless set.
     */
    public int goldNum;


    @Override
    public String getAction() {
        // Delegates to the base, so the action is the fixed query prefix with no extra pairs.
        return super.getAction();
    }

    @Override
    public String getHost() {
        return ServerUrls.currentSubmitGuessOrderUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxSumbitResult.class;
    }
}
