/*
 * POST request for /teamPlayerFollow.do on ApiHosts.HOST, whose reply maps to
 * InfoTeamListAttentionOpModel. Its public fields hold a label's id, name, logo and labelType,
 * plus a separate int type; the ints default to 0 if unset.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoTeamListAttentionOpModel;

public class MyTeamListAttentionOpParam extends JPostParams {

    public String labelId;
    public String labelName;
    public String labelLogo;
    public int labelType;
    public int type;

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        return "/teamPlayerFollow.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamListAttentionOpModel.class;
    }
}
