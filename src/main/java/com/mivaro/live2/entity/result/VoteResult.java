/*
 * Declares no members, so it carries exactly what NewBaseResult does.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live.entity.result.NewBaseResult;

public class VoteResult extends NewBaseResult {
}
