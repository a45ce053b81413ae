/*
 * Defines a GET request to UrlConfig.groupBookUrl with an empty action, getExtFlag and getExtFlag2
 * both true, and a reply parsed as GroupBookEntity rather than a class from the result package.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.GroupBookEntity;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GroupBookParam extends JGetParams {

    public String userType = "0";

    /**
     * appver, rightsNo and categoryNo have no defaults, while userType, appplt and appid start
     * with fixed strings.
     */
    public String appver;

    public String rightsNo;

    public String categoryNo;

    public String appplt = "aph";

    public String appid = "pptv.aphone.sports";


    @Override
    public String getHost() {
        return UrlConfig.groupBookUrl;
    }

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
        return GroupBookEntity.class;
    }
}
