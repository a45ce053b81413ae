/*
 * Callback through which a view receives one TV station list item to display.
 */
package com.zalnera.androidphone.ui.live.layout;

import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;

public interface TVStationDataListener {
    public void setTVData(TVStationBaseModel data);
}
