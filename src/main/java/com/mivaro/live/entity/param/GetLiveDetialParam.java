/*
 * Describes a GET for one live section's detail on the section host, whose path is a per-section
 * page name built from the section id and parsed into GetLiveDetialResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 直播详情
 */

public class GetLiveDetialParam extends JGetParams {

    @Override
    public String getHost() {
        return ApiHosts.SECTION_HOST;
    }

    @Override
    public String getAction() {
        return action;
    }

    @JsonIgnore
    private String action;

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetLiveDetialResult.class;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    public GetLiveDetialParam(String sectionId) {
        // For sectionId "123" the action is "section__123.htm"; it is fixed at construction and
        // has no setter.
        action = "section__" + sectionId + ".htm";
    }
}
