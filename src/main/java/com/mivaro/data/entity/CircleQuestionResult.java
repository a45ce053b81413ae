/*
 * Response envelope extending BaseResult whose data field holds a CircleQuestionData payload.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

public class CircleQuestionResult extends BaseResult {
    public CircleQuestionData data;
}
