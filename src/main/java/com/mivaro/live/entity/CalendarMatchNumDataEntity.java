/*
 * Wraps the list of per-day match counts found under the data element of the calendar match-count
 * response.
 */
package com.mivaro.live.entity;

import java.util.List;

public class CalendarMatchNumDataEntity {

    /**
     * list : [{"utc_date":"20160121","utc_time":"1453381559862"},{"utc_date":"20160121","utc_time":"1453383030783"}]
     */

    public List<CalendarMatchNumEntity> list;


}
