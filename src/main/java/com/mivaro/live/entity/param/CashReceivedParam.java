/*
 * Describes a GET to the activity host asking for the total cash already received, parsed into
 * CashReceivedResult whose data holds totalMoney.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.CashReceivedResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 获取已领取的红包总金额
 */

public class CashReceivedParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/gift/cash/query/totalReward.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CashReceivedResult.class;
    }

    /**
     * token, actId and username are the same three identity fields the grab request carries, under
     * the same names.
     */
    public String token;
    public String actId;
    public String username;
}
