/*
 * Response envelope for calendar match counts, pairing the inherited retCode and retMsg fields
 * with a data object that holds the day list.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

public class CalendarMatchNumResultEntity extends BaseResult {


    /**
     * data : {"list":[{"utc_date":"20160121","utc_time":"1453381559862"},{"utc_date":"20160121","utc_time":"1453383030783"}]}
     */

    public CalendarMatchNumDataEntity data;

    /**
     * retCode : 0
     * retMsg : OK
     */
}
