/*
 * Response wrapper whose data carries a message, product id, product image and remaining count,
 * all as strings.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

public class GetFreePropResult extends BaseResult {

    public PropData data;

    public class PropData {
        public String actMsg;
        public String productId;
        public String productImg;
        public String remain;
    }
}
