/*
 * Defines a GET request to UrlConfig.groupStatusUrl with an empty action, getExtFlag and
 * getExtFlag2 both true, and a GroupStatusResult reply.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GroupStatusResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GroupStatusParam extends JGetParams {

    /**
     * All four fields are strings with no defaults, so each stays null until the caller sets it.
     */
    public String groupNo;
    public String goodsNo;
    public String userName;
    public String token;

    @Override
    public String getHost() {
        return UrlConfig.groupStatusUrl;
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
        return GroupStatusResult.class;
    }
}
