/*
 * Guess-submission result carrying an exception text and a ReplyInfoData payload.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

public class SubmitGuessEntity extends BaseResult{
  public String exception; //当报异常时返回异常描述
  public ReplyInfoData data;
}
