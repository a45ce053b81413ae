/*
 * A BaseResult whose data field carries an InfoLikeRelData.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

public class InfoLikeRelResult extends BaseResult {
    public InfoLikeRelData data;

}
