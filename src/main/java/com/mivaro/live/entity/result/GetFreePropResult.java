/*
 * Extends BaseResult with PropData, an inner non-static class, so code creating one needs an
 * enclosing instance, as in result.new PropData().
 */
package com.mivaro.live.entity.result;

import com.android.volley.request.BaseResult;

/**
 * <p/>
 * 免费领取道具返回结果
 */

public class GetFreePropResult extends BaseResult {

    public PropData data;

    public class PropData {
        public String actMsg;
        public String productId;
        public String remain;
        public String productImg;
    }
}
