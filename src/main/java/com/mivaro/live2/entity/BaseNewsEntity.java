/*
 * Empty IResult subclass that adds no fields or behaviour.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class BaseNewsEntity extends IResult {
}
