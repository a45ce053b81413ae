/*
 * Defines a GET request with an empty action, getExtFlag and getExtFlag2 both true, and a
 * LiveReportEntity reply; it has no getHost override, so the host comes from the base class.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.LiveReportEntity;

public class LiveReportParam extends JGetParams {

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LiveReportEntity.class;
    }
}
