/*
 * GET parameters for the match guess list of one matchId, on the same currentSispWebRoot host as
 * BoxDetailParam but with the /realMatchGuess/list.do path.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.BoxGuessListResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class QryBoxGuessParam extends BaseChatGetParams {

    public String matchId;

    @Override
    public String getAction() {
        return "/realMatchGuess/list.do";
    }

    @Override
    public String getHost() {
        return ServerUrls.currentSispWebRoot;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxGuessListResult.class;
    }
}
