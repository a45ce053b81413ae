/*
 * Response with a UserGuessInfo in data, built on NewBaseResult instead of BaseResult.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live.entity.result.NewBaseResult;

public class LiveAfterUserInfoResult extends NewBaseResult {

    public UserGuessInfo data;
}
