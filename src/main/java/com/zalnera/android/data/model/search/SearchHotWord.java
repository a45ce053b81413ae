/*
 * Serializable search hot word with an id, a title and numeric fields, plus a toString that prints
 * every field.
 */
package com.zalnera.android.data.model.search;

import java.io.Serializable;

public class SearchHotWord implements Serializable {
    /**
     * Changing this value stops instances serialized under the old value from deserializing.
     */
    private static final long serialVersionUID = 201611221713L;

    public long id;
    public String title;
    public int bkType;
    public float score;
    public int vv;
    public int trend;
    public long effectTime;

    public String toString() {
        return "{ id = " + id +
               ",  title = " + title +
               ",  bkType = " + bkType +
               ",  score = " + score +
               ",  vv = " + vv +
               ",  trend = " + trend +
               ",  effectTime = " + effectTime +
               " }";
    }
}
