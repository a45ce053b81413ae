/*
 * Response envelope whose data is a list of month-grouped team match sections.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class InfoTeamMatchNewModel extends BaseResult {

    public List<InfoTeamMathNewData> data;
}
