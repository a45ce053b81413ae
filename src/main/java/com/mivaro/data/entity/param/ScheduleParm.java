/*
 * GET request for a competition's current schedule on ApiUrls.currentUrl, read as ScheduleResult.
 * The public fields sportItemId and competitionId go into the path in that order, e.g. 1 and 2
 * give /client/dataChannel/currentSchedule/1/2.htm. Both ext flags are fixed at true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls;
import com.mivaro.data.entity.result.ScheduleResult;

public class ScheduleParm extends JGetParams {

    public String sportItemId;
    public String competitionId;

    @Override
    public String getHost() {
        return ApiUrls.currentUrl;
    }

    @Override
    public String getAction() {
        return String.format("/client/dataChannel/currentSchedule/%s/%s.htm", sportItemId,competitionId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ScheduleResult.class;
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
