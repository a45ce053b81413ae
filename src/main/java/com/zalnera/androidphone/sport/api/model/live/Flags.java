/*
 * Serializable holder of four string flags; ListBean.getPayField reads baseFlag as its pay code.
 */
package com.zalnera.androidphone.sport.api.model.live;

import java.io.Serializable;

public class Flags implements Serializable {
    public String baseFlag;
    public String recommendFlag;
    public String actFlag;
    public String selterelFlag;
}
