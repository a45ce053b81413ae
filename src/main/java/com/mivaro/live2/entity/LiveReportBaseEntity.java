/*
 * Abstract IResult subclass with no members; it cannot be instantiated directly.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public abstract class LiveReportBaseEntity extends IResult {
}
