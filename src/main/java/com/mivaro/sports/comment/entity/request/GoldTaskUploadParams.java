/*
 * Parameters for the gold task upload action: userId and taskType go in public fields beside a
 * sign built by fillSign, and the reply is read as GoldMissionListResult.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.entity.result.GoldMissionListResult;
import com.mivaro.sports.comment.util.Md5Util;

public class GoldTaskUploadParams extends JGetParams {

    public String userId;

    public String taskType;

    public String sign;

    /**
     * Hashes the arguments, not the fields, with Md5Util.md5 and stores the digest in sign, so
     * callers must set userId and taskType themselves to the same values; for example "42" and
     * "share" give the text "42_share" followed by the fixed salt, and a null argument is appended
     * as the text null.
     */
    public void fillSign(String userId, String taskType){
        StringBuilder sb = new StringBuilder();
        sb.append(userId).append("_").append(taskType);
        sign = Md5Util.md5(sb.toString()+"SIGN_SALT_PLACEHOLDER");
    }

    @Override
    public String getAction() {
        return "/smsp-web/goldTask/upload.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GoldMissionListResult.class;
    }
}
