package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

/**
 * The answer about the user's gold account for guessing; retCode "0" is success.
 */
public class GoldenAccountEntity extends BaseResult {
}
