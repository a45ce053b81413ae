/*
 * Callback interface that hands a single primitive long to onLongValue.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;

public interface LongValueCallback extends Marker {

    void onLongValue(long value);

}
