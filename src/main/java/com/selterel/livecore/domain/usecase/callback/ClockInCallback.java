/*
 * Callback with two methods: onClockIn receives a ClockInBean, and onClockInEmpty takes no
 * argument.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.data.bean.ClockInBean;

public interface ClockInCallback extends Marker {

    void onClockIn(ClockInBean data);

    void onClockInEmpty();

}
