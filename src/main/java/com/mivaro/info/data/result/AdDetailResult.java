/*
 * A BaseResult whose data is a list of AdDetailEntity items, null when not filled in.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;
import com.mivaro.info.data.AdDetailEntity;

import java.util.List;

public class AdDetailResult extends BaseResult {
    public List<AdDetailEntity> data;
}
