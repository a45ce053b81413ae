/*
 * GET request for the fixed path /club/special/question, read as CircleQuestionResult. getHost is
 * not overridden, so JGetParams supplies the host, and clubId and teamId are not part of the path.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.entity.CircleQuestionResult;

public class CircleQuestionParam extends JGetParams{

    public String clubId;


    public String teamId;

    @Override
    public String getAction() {
        return "/club/special/question";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleQuestionResult.class;
    }
}
