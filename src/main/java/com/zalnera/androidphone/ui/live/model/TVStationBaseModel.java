/*
 * Serializable base type shared by the TV station list item models.
 */
package com.zalnera.androidphone.ui.live.model;

import java.io.Serializable;

public class TVStationBaseModel implements Serializable{

    private static final long serialVersionUID = -3502139764093885382L;

}
