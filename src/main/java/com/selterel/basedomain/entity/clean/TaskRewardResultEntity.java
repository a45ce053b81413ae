/*
 * Holds a response's numeric code, message and integer array payload in public fields, with no
 * accessors.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class TaskRewardResultEntity implements Serializable{

    public int code;
    public String message;
    public int[] data;

}
