/*
 * IResult with three int stats, goal, assist and totalPass, that default to zero.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class MvpDataEntity extends IResult {
    public int goal;
    public int assist;
    public int totalPass;
}
