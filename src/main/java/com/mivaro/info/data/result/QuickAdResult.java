/*
 * A BaseResult whose data is a list of InfoAdverJson items.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;
import com.mivaro.info.data.json.InfoAdverJson;

import java.util.List;

public class QuickAdResult extends BaseResult {
	public List<InfoAdverJson> data;
}
