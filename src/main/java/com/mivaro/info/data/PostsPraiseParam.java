/*
 * Describes a JSON POST request that praises a club topic and carries clubId and topicId as public
 * fields. It targets ApiHosts.apiHost at a fixed topic path and names PostsPraiseResult as the
 * type the reply is parsed into.
 */
package com.mivaro.info.data;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.info.data.result.PostsPraiseResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class PostsPraiseParam extends JPostParams {
    public String clubId;
    public String topicId;

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostsPraiseResult.class;
    }

    @Override
    public String getHost() {
        return ApiHosts.apiHost;
    }

    @Override
    public String getAction() {
        return "/club/topic/parise";
    }
}
