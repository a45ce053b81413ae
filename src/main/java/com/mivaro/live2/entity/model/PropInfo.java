/*
 * Describes a prop sent from one party to another: its id, an int count, gold and a promotion
 * flag. The name and icon fields carry JsonIgnore.
 */
package com.mivaro.live2.entity.model;

import com.android.volley.annotation.JsonIgnore;

import java.io.Serializable;

public class PropInfo implements Serializable{
    public String from;
    public String to;
    public String propId;
    @JsonIgnore
    public String propName;
    @JsonIgnore
    public String propIcon;
    public int count;
    public String gold;
    public String isPromotion;
}
