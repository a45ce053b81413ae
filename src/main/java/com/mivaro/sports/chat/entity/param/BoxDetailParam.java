/*
 * GET parameters for the real-time match guess list, carrying match, source, question and group
 * ids, with the reply parsed into BoxDetailResult.
 */
package com.mivaro.sports.chat.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.chat.entity.result.BoxDetailResult;
import com.mivaro.sports.comment.config.ServerUrls;

public class BoxDetailParam extends BaseChatGetParams {
    public String matchId;
    public String source;
    public String questionIds;
    public String extGroupId;

    @Override
    public String getHost() {
        return ServerUrls.currentSispWebRoot;
    }

    @Override
    public String getAction() {
        // Uses the same host as QryBoxGuessParam; only this path differs, by the extra /real/
        // segment.
        return "/realMatchGuess/real/list.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxDetailResult.class;
    }
}
