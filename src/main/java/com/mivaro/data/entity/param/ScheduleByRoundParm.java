/*
 * GET request for one stage round's schedule on ApiUrls.currentUrl, read as ScheduleByRoundResult.
 * The three public ids must be set before getAction, which formats them as sportItemId,
 * competitionId, stageRoundId: 1, 2, 3 give /client/dataChannel/schedule/1/2/3.htm. Both ext flags
 * are fixed at true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls;
import com.mivaro.data.entity.result.ScheduleByRoundResult;

public class ScheduleByRoundParm extends JGetParams {

    public String sportItemId;
    public String competitionId;
    public String stageRoundId;

    @Override
    public String getHost() {
        return ApiUrls.currentUrl;
    }

    @Override
    public String getAction() {
        return String.format("/client/dataChannel/schedule/%s/%s/%s.htm", sportItemId,competitionId,stageRoundId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ScheduleByRoundResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
