/*
 * Defines a GET request to UrlConfig.roomInfoUrl whose path is built from realFlag and group, with
 * a 3000 timeout override and a GetRoomInfoResult reply. Both values are private and set through
 * setters, which must run before getAction is called for the path to hold real values.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GetRoomInfoResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GetRoomInfoParam extends JGetParams {

    @JsonIgnore
    private String realFlag;

    @JsonIgnore
    private String group;

    public void setRealFlag(String realFlag) {
        this.realFlag = realFlag;
    }

    public void setGroup(String group1) {
        this.group = group1;
    }

    public String getRealFlag() {
        return realFlag;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public int getTimeOut() {
        return 3000;
    }


    @Override
    public String getHost() {
        return UrlConfig.roomInfoUrl;
    }

    @Override
    public String getAction() {
        // realFlag "1" and group "g9" give "init_1_g9.htm"; either left unset appears as null.
        return "init_" + realFlag + "_" + group + ".htm";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetRoomInfoResult.class;
    }
}
