/*
 * Serializable holder for one int match id, held in LiveListModel's suningMatch field; the id is 0
 * until set.
 */
package com.zalnera.androidphone.sport.api.model.live;

import java.io.Serializable;

public class SnMatch implements Serializable {

    public int matchId;

}
