/*
 * Serializable holder for a single live id, the element type of LiveListModel's suningLive list.
 */
package com.zalnera.androidphone.sport.api.model.live;

import java.io.Serializable;

public class LiveModel implements Serializable {

    public String id;

}
