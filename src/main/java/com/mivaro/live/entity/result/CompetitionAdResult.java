/*
 * Extends BaseResult with a single CompetitonAdData holding an ad image URL and ad info.
 */
package com.mivaro.live.entity.result;

import com.android.volley.request.BaseResult;

public class CompetitionAdResult extends BaseResult {

    public CompetitonAdData data;
}
