/*
 * Describes a GET to the activity host backing one team of a match; deviceId and sign are private
 * and change only together in setDeviceId.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.zalnera.videoplayer.utils.MD5;
import com.mivaro.live.entity.result.SupportTeamResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 点赞球队
 */

public class SupportTeamParam extends JGetParams {

    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/support/supportTeam.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SupportTeamResult.class;
    }

    public int teamFlag; // "本队=1,客队=2"
    public String matchId;
    private String sign;
    private String deviceId;

    public void setDeviceId(String deviceId) {
        // Both fields change here together; the sign is recomputed on every call from the new id
        // plus a fixed suffix, and a null id is concatenated as the text "null".
        this.deviceId = deviceId;
        // 签名: MD5(设备ID + 盐值)
        sign = MD5.MD5_32(deviceId + "SIGN_SALT_PLACEHOLDER");
    }

}
